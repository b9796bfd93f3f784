/*
 * Adds nothing to AlertDialogListener; all behaviour is inherited, bound to a LobbyScreen2.
 */
package com.game.ui.lobby;

class LobbyStageListener extends AlertDialogListener {

	LobbyStageListener(LobbyScreen2 screen) {
		super(screen);
	}
}

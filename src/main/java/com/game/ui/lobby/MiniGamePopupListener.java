/*
 * Adds nothing to AlertDialogListener; all behaviour is inherited.
 */
package com.game.ui.lobby;

class MiniGamePopupListener extends AlertDialogListener {

	MiniGamePopupListener(LobbyScreen2 screen) {
		super(screen);
	}
}

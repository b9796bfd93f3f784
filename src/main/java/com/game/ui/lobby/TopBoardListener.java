/*
 * Adds nothing to AlertDialogListener beyond binding it to a LobbyScreen2.
 */
package com.game.ui.lobby;

class TopBoardListener extends AlertDialogListener {

	TopBoardListener(LobbyScreen2 screen) {
		super(screen);
	}
}

/*
 * Adds nothing to AlertDialogListener beyond binding it to a LobbyScreen2.
 */
package com.game.ui.lobby;

class TransferBoardTouchListener extends AlertDialogListener {

	TransferBoardTouchListener(LobbyScreen2 screen) {
		super(screen);
	}
}

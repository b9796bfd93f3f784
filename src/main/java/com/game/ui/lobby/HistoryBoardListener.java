/*
 * Adds nothing to AlertDialogListener; it only passes the LobbyScreen2 through.
 */
package com.game.ui.lobby;

class HistoryBoardListener extends AlertDialogListener {

	HistoryBoardListener(LobbyScreen2 screen) {
		super(screen);
	}
}

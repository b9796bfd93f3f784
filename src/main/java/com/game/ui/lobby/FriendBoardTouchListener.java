/*
 * Adds nothing to AlertDialogListener; it only passes the LobbyScreen2 through.
 */
package com.game.ui.lobby;

class FriendBoardTouchListener extends AlertDialogListener {

	FriendBoardTouchListener(LobbyScreen2 screen) {
		super(screen);
	}
}

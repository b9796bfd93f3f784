/*
 * Passes the lobby screen to AlertDialogListener and adds nothing of its own.
 */
package com.game.ui.lobby;

class UserInfoBoardListener extends AlertDialogListener {

	UserInfoBoardListener(LobbyScreen2 screen) {
		super(screen);
	}
}

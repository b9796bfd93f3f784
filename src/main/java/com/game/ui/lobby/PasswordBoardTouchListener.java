package com.game.ui.lobby;

/**
 * Inherits all of AlertDialogListener's behavior for a LobbyScreen2 and declares nothing of its
 * own.
 */
class PasswordBoardTouchListener extends AlertDialogListener {

	PasswordBoardTouchListener(LobbyScreen2 screen) {
		super(screen);
	}
}

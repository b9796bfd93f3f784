/*
 * Reuses AlertDialogListener unchanged: touches outside text fields dismiss the keyboard.
 */
package com.game.ui.lobby;

class BankruptBoardListener extends AlertDialogListener {

	BankruptBoardListener(LobbyScreen2 screen) {
		super(screen);
	}
}

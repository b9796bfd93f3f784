/*
 * Reuses AlertDialogListener unchanged: touches outside text fields dismiss the keyboard.
 */
package com.game.ui.lobby;

class BoardDismissListener extends AlertDialogListener {

	BoardDismissListener(LobbyScreen2 screen) {
		super(screen);
	}
}

/*
 * Reuses AlertDialogListener unchanged: touches outside text fields dismiss the keyboard.
 */
package com.game.ui.lobby;

class BoardInputListener extends AlertDialogListener {

	BoardInputListener(LobbyScreen2 screen) {
		super(screen);
	}
}

/*
 * Adds nothing to AlertDialogListener; it only passes the LobbyScreen2 through.
 */
package com.game.ui.lobby;

class InputOpenListener extends AlertDialogListener {

	InputOpenListener(LobbyScreen2 screen) {
		super(screen);
	}
}

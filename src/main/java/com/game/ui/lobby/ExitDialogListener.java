/*
 * Adds nothing to AlertDialogListener; it only passes the LobbyScreen2 through.
 */
package com.game.ui.lobby;

class ExitDialogListener extends AlertDialogListener {

	ExitDialogListener(LobbyScreen2 screen) {
		super(screen);
	}
}

/*
 * Adds nothing to AlertDialogListener; it only passes the LobbyScreen2 through.
 */
package com.game.ui.lobby;

class ConfirmDialogTouchListener extends AlertDialogListener {

	ConfirmDialogTouchListener(LobbyScreen2 screen) {
		super(screen);
	}
}

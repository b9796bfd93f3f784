/*
 * Adds nothing to AlertDialogListener; all behaviour is inherited.
 */
package com.game.ui.lobby;

class MessageDialogListener extends AlertDialogListener {

	MessageDialogListener(LobbyScreen2 screen) {
		super(screen);
	}
}

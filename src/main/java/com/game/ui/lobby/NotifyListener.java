/*
 * Adds nothing to AlertDialogListener; all behaviour is inherited.
 */
package com.game.ui.lobby;

class NotifyListener extends AlertDialogListener {

	NotifyListener(LobbyScreen2 screen) {
		super(screen);
	}
}

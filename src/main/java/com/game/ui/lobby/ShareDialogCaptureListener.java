/*
 * Adds nothing to AlertDialogListener beyond binding it to a LobbyScreen2.
 */
package com.game.ui.lobby;

class ShareDialogCaptureListener extends AlertDialogListener {

	ShareDialogCaptureListener(LobbyScreen2 screen) {
		super(screen);
	}
}

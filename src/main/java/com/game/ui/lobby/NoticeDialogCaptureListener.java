/*
 * Adds nothing to AlertDialogListener; all behaviour is inherited.
 */
package com.game.ui.lobby;

class NoticeDialogCaptureListener extends AlertDialogListener {

	NoticeDialogCaptureListener(LobbyScreen2 screen) {
		super(screen);
	}
}

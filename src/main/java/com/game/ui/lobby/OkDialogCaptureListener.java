/*
 * Inherits all of AlertDialogListener's behavior for a LobbyScreen2 and declares nothing of its
 * own.
 */
package com.game.ui.lobby;

class OkDialogCaptureListener extends AlertDialogListener {

	OkDialogCaptureListener(LobbyScreen2 screen) {
		super(screen);
	}
}

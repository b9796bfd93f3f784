/*
 * Inherits ConfirmCaptureListener unchanged: every touch on its actor is accepted.
 */
package com.b.a.a.ui;

class PopupDialogListener extends ConfirmCaptureListener {

	PopupDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

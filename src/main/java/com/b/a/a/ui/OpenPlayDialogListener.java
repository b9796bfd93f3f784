/*
 * Inherits ConfirmCaptureListener unchanged: every touch on its actor is accepted.
 */
package com.b.a.a.ui;

class OpenPlayDialogListener extends ConfirmCaptureListener {

	OpenPlayDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

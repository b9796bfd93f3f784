/*
 * Inherits ConfirmCaptureListener unchanged: every touch on its actor is accepted.
 */
package com.b.a.a.ui;

class PasswordDialogListener extends ConfirmCaptureListener {

	PasswordDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

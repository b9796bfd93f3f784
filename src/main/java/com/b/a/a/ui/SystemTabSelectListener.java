/*
 * All handling comes from ConfirmCaptureListener; this only binds it to the screen.
 */
package com.b.a.a.ui;

class SystemTabSelectListener extends ConfirmCaptureListener {

	SystemTabSelectListener(LobbyScreen screen) {
		super(screen);
	}
}

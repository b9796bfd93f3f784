/*
 * Inherits ConfirmCaptureListener unchanged: every touch on its actor is accepted.
 */
package com.b.a.a.ui;

class PaymentBoardListener extends ConfirmCaptureListener {

	PaymentBoardListener(LobbyScreen screen) {
		super(screen);
	}
}

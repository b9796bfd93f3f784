/*
 * Inherits ConfirmCaptureListener's accept-every-touch behaviour without change.
 */
package com.b.a.a.ui;

class ExchangeBoardListener extends ConfirmCaptureListener {

	ExchangeBoardListener(LobbyScreen screen) {
		super(screen);
	}
}

package com.b.a.a.ui;

/**
 * All handling comes from ConfirmCaptureListener, which receives this screen.
 */
class UserInfoListener extends ConfirmCaptureListener {

	UserInfoListener(LobbyScreen screen) {
		super(screen);
	}
}

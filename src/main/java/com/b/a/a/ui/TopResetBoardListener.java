package com.b.a.a.ui;

/**
 * All handling comes from ConfirmCaptureListener, which receives this screen.
 */
class TopResetBoardListener extends ConfirmCaptureListener {

	TopResetBoardListener(LobbyScreen screen) {
		super(screen);
	}
}

package com.b.a.a.ui;

/**
 * All handling comes from ConfirmCaptureListener, which receives this screen.
 */
class TopRichBoardListener extends ConfirmCaptureListener {

	TopRichBoardListener(LobbyScreen screen) {
		super(screen);
	}
}

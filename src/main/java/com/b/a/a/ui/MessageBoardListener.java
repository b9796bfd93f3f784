/*
 * Inherits ConfirmCaptureListener unchanged, accepting every touch on its actor.
 */
package com.b.a.a.ui;

class MessageBoardListener extends ConfirmCaptureListener {

	MessageBoardListener(LobbyScreen screen) {
		super(screen);
	}
}

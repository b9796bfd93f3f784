package com.b.a.a.ui;

import com.valtavik.game.platform.MessageHandler;

/**
 * Hands the table room's public chat messages to the screen.
 */
class ChangePasswordListener implements MessageHandler {
	final LobbyScreen screen;

	ChangePasswordListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onPublicMessage(String message, String sendName) {
		this.screen.onChatMessage(sendName, message);
	}
}

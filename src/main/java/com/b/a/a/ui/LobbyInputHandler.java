package com.b.a.a.ui;

import com.valtavik.game.device.InputHandler;

/**
 * The back and menu keys toggle the table menu (the mini games go back to the lobby).
 */
class LobbyInputHandler implements InputHandler {
	final LobbyScreen screen;

	LobbyInputHandler(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onBack() {
		this.screen.onReady();
	}

	@Override
	public void onMenu() {
		this.screen.onReady();
	}
}

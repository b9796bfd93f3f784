package com.game.ui.lobby;

import com.valtavik.game.device.InputHandler;

/**
 * Back key: the room choice goes back to the lobby, the lobby asks whether to quit. Menu key:
 * the screen's panel toggle.
 */
class LobbyInputHandler implements InputHandler {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	LobbyInputHandler(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	LobbyInputHandler(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void onBack() {
		if (this.screen != null) {
			this.screen.onBack();
		} else {
			this.owner.openPopup(this.owner.exitDialog);
		}
	}

	@Override
	public void onMenu() {
		if (this.screen != null) {
			this.screen.togglePanelVisibility();
		} else {
			this.owner.togglePanelVisibility();
		}
	}
}

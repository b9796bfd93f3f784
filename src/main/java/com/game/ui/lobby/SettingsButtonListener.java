/*
 * HUD button callback that opens LobbyScreen's settings dialog through the screen's openBoard.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

class SettingsButtonListener implements ButtonCallback {
	final LobbyScreen screen;

	SettingsButtonListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(HudButton button) {
		this.screen.openBoard(this.screen.settingsDialog);
	}
}

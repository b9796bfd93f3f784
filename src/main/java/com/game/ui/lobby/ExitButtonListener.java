/*
 * HUD button callback that forwards a click to LobbyScreen's onBack, so the exit button behaves
 * like the back action.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

class ExitButtonListener implements ButtonCallback {
	final LobbyScreen screen;

	ExitButtonListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(HudButton button) {
		this.screen.onBack();
	}
}

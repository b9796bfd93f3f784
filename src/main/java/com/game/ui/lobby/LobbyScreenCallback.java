/*
 * Device keys on the lobby screen: Back opens the exit dialog as a popup, and Menu toggles panel
 * visibility.
 */
package com.game.ui.lobby;

import com.valtavik.game.device.InputHandler;

class LobbyScreenCallback implements InputHandler {
	final LobbyScreen2 owner;

	LobbyScreenCallback(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onBack() {
		owner.openPopup(owner.exitDialog);
	}

	@Override
	public void onMenu() {
		owner.togglePanelVisibility();
	}
}

/*
 * HUD button callback that opens LobbyScreen2's rules board through openBoard, mirroring
 * HelpButtonListener on LobbyScreen.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

class HelpListener implements ButtonCallback {
	final LobbyScreen2 owner;

	HelpListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onClick(HudButton button) {
		owner.openBoard(owner.rulesBoard);
	}
}

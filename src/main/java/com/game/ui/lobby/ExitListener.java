/*
 * HUD button callback that opens the owner's exit dialog through openPopup; closing it is left to
 * ExitNoListener.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

class ExitListener implements ButtonCallback {
	final LobbyScreen2 owner;

	ExitListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onClick(HudButton button) {
		owner.openPopup(owner.exitDialog);
	}
}

/*
 * HUD button callback that opens the owner's boardRoot through LobbyScreen2.openBoard whenever the
 * button is pressed.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

class BorderClickListener implements ButtonCallback {
	final LobbyScreen2 owner;

	BorderClickListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onClick(HudButton button) {
		owner.openBoard(owner.boardRoot);
	}
}

/*
 * Hud button callback that requests quick play. It sends lobby.quick_play with UserSession.gameId
 * as game_id through LobbyScreen's socket client, e.g. game_id 7 after the Sâm icon was selected.
 */
package com.game.ui.lobby;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.UserSession;

class QuickPlayListener implements ButtonCallback {
	final LobbyScreen screen;

	QuickPlayListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(HudButton button) {
		SFSObject params = new SFSObject();
		params.putInt("game_id", UserSession.gameId);
		this.screen.socketClient.sendRequest("lobby.quick_play", params, true);
	}
}

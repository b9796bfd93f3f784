/*
 * When its carousel icon is selected, sets the session game id to 12 and switches the game assets
 * to XengGameState.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.core.UserSession;

class XengIconListener implements GameTypeInfo.Listener {
	final LobbyScreen2 owner;

	XengIconListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onSelect(GameTypeInfo info) {
		UserSession.gameId = 12;
		owner.gameAssets.changeState("XengGameState");
	}
}

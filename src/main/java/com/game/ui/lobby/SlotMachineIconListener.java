/*
 * When the slot machine entry is picked in the game type list, stores game id 11 in UserSession
 * and switches to the slot machine state.
 */
package com.game.ui.lobby;

import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.core.UserSession;

class SlotMachineIconListener implements GameTypeInfo.Listener {
	final LobbyScreen2 owner;

	SlotMachineIconListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onSelect(GameTypeInfo info) {
		UserSession.gameId = 11;
		owner.gameAssets.changeState("SlotMachineGameState");
	}
}

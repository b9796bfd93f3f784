/*
 * Result callback that, on success, requests either the Facebook invite list or a bonus of the
 * type given at construction.
 */
package com.game.ui.lobby;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.game.platform.ResultCallback;

class BonusCallback implements ResultCallback {
	final LobbyScreen2 owner;
	final int bonusType;

	BonusCallback(LobbyScreen2 screen, int bonusType) {
		owner = screen;
		this.bonusType = bonusType;
	}

	@Override
	public void onSuccess() {
		SFSObject inputData = new SFSObject();
		// A negative type picks the invite list: -1 sends lobby.list_facebook_invite with an empty
		// object, while 2 sends lobby.get_bonus with bonus_type 2.
		if (bonusType < 0) {
			owner.gameConnection.sendRequest("lobby.list_facebook_invite", inputData, true);
		} else {
			inputData.putInt("bonus_type", bonusType);
			owner.gameConnection.sendRequest("lobby.get_bonus", inputData, true);
		}
	}

	/**
	 * Failure sends no request.
	 */
	@Override
	public void onFailure() {
	}
}

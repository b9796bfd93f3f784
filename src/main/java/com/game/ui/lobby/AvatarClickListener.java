/*
 * Click handler that refreshes the board view and then asks the server for the current user's
 * statistics by sending lobby.get_user_statistic.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.UserSession;

class AvatarClickListener extends ClickListener {
	final LobbyScreen2 owner;

	AvatarClickListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.refreshBoard();
		SFSObject inputData = new SFSObject();
		// The user name is read from UserSession at click time, so it always matches the current
		// session.
		inputData.putUtfString("user_name", UserSession.userName);
		owner.gameConnection.sendRequest("lobby.get_user_statistic", inputData, true);
	}
}

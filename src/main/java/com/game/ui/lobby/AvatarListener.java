/*
 * Click handler for the LobbyScreen avatar that shows the panel through showPanel and then sends
 * lobby.get_user_statistic over the socket client.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.UserSession;

class AvatarListener extends ClickListener {
	final LobbyScreen screen;

	AvatarListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.showPanel();
		SFSObject params = new SFSObject();
		// The request carries the session's user name as read at click time.
		params.putUtfString("user_name", UserSession.userName);
		this.screen.socketClient.sendRequest("lobby.get_user_statistic", params, true);
	}
}

/*
 * On click, removes the selected friend and asks for the friend list again. It works on either
 * LobbyScreen or LobbyScreen2 and sends the same two requests through that screen's own
 * connection.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class RemoveFriendListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	RemoveFriendListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	RemoveFriendListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.screen != null) {
			SFSObject params = new SFSObject();
			// user_id is read from selectedFriendId at click time. The removal is sent before
			// lobby.get_list_friend, so the refreshed list is requested after it.
			params.putUtfString("user_id", this.screen.selectedFriendId);
			this.screen.socketClient.sendRequest("lobby.remove_friend", params, true);
			this.screen.socketClient.sendRequest("lobby.get_list_friend", new SFSObject(), true);
		} else {
			SFSObject params = new SFSObject();
			params.putUtfString("user_id", this.owner.selectedFriendId);
			this.owner.gameConnection.sendRequest("lobby.remove_friend", params, true);
			this.owner.gameConnection.sendRequest("lobby.get_list_friend", new SFSObject(), true);
		}
	}
}

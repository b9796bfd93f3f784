/*
 * Sends a friend request for the player the lobby is showing. A primary-button press dims
 * addFriendButton; the release restores its tint, sends lobby.add_friend with currentPlayerName as
 * user_name, and hides the button.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class AddFriendListener extends ClickListener {
	final LobbyScreen screen;

	AddFriendListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only button 0 (primary button or touch) is accepted. Returning false leaves the press
		// unhandled, so libGDX never delivers touchUp for it.
		if (button != 0) {
			return false;
		}
		this.screen.addFriendButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.addFriendButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ISFSObject params = new SFSObject();
		// The name is read at release time, so it is whichever player the screen holds at that
		// moment.
		params.putUtfString("user_name", this.screen.currentPlayerName);
		this.screen.socketClient.sendRequest("lobby.add_friend", params, true);
		this.screen.addFriendButton.setVisible(false);
	}
}

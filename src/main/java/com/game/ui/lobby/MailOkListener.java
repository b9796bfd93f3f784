/*
 * Sends the typed mail body to the selected friend as a lobby.send_message request carrying
 * user_id and content; the field's text is sent as it is, even when empty.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class MailOkListener extends ClickListener {
	final LobbyScreen screen;

	MailOkListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SFSObject params = new SFSObject();
		params.putUtfString("user_id", this.screen.selectedFriendId);
		params.putUtfString("content", this.screen.mailBodyField.getText());
		this.screen.socketClient.sendRequest("lobby.send_message", params, true);
	}
}

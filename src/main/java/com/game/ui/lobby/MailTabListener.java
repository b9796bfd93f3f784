/*
 * Switches the mailbox to the user-message list, shows the loading label instead of the empty one,
 * and requests the user messages from the server.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class MailTabListener extends ClickListener {
	final LobbyScreen screen;

	MailTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.smsList.setVisible(true);
		this.screen.mailList.setVisible(false);
		this.screen.emptyLabel.setVisible(false);
		this.screen.mailLoadingLabel.setVisible(true);
		this.screen.socketClient.sendRequest("lobby.get_user_message", new SFSObject(), true);
	}
}

/*
 * Opens the messenger tab on whichever screen built the listener. It hides the friends and compose
 * views, shows the message view with a loading text in its empty label, and requests the friend
 * messages.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class MessagesTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	MessagesTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	MessagesTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The constructors set exactly one of screen and owner, so this null check picks the
		// branch.
		if (this.screen != null) {
			this.screen.friendsContentTable.setVisible(false);
			this.screen.messengerContentTable.setVisible(true);
			this.screen.mailComposeTable.setVisible(false);
			this.screen.mailEmptyLabel.setText("Đang tải dữ liệu...");
			this.screen.mailEmptyLabel.setVisible(true);
			this.screen.socketClient.sendRequest("lobby.get_friend_message", new SFSObject(), true);
		} else {
			this.owner.friendsContainer.setVisible(false);
			this.owner.messageContainer.setVisible(true);
			this.owner.mailComposePanel.setVisible(false);
			this.owner.mailEmptyLabel.setText("Đang tải dữ liệu...");
			this.owner.mailEmptyLabel.setVisible(true);
			// The lobby branch sends the same request through gameConnection instead of
			// socketClient.
			this.owner.gameConnection.sendRequest("lobby.get_friend_message", new SFSObject(), true);
		}
	}
}

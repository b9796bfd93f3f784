/*
 * Opens LobbyScreen's friends board on the friends tab, with only the list view showing, and asks
 * the server for the friend list.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class FriendListener extends ClickListener {
	final LobbyScreen screen;

	FriendListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.friendTabButton.setChecked(true);
		this.screen.friendsContentTable.setVisible(true);
		this.screen.messengerContentTable.setVisible(false);
		this.screen.mailComposeTable.setVisible(false);
		// The empty-list label is shown with placeholder text before the request goes out.
		this.screen.friendEmptyLabel.setText("Đang tải dữ liệu...");
		this.screen.friendEmptyLabel.setVisible(true);
		this.screen.openBoard(this.screen.friendsPanel);
		// The request carries an empty SFSObject, since the friend list needs no parameters from
		// the client.
		this.screen.socketClient.sendRequest("lobby.get_list_friend", new SFSObject(), true);
	}
}

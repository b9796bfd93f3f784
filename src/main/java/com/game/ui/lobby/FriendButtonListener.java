/*
 * Serves two roles on LobbyScreen2. Without a user id, it opens the friends board on its list view
 * and asks the server for the friend list. With a user id, it marks that friend as selected.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class FriendButtonListener extends ClickListener {
	final LobbyScreen2 owner;
	final int index;
	final String nickName;
	final String userId;

	FriendButtonListener(LobbyScreen2 screen) {
		// Index -1 with a null name and id selects the open-board path in clicked.
		this(screen, -1, null, null);
	}

	FriendButtonListener(LobbyScreen2 screen, int index, String nickName, String userId) {
		owner = screen;
		this.index = index;
		this.nickName = nickName;
		this.userId = userId;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (userId == null) {
			owner.friendsTab.setChecked(true);
			owner.friendsContainer.setVisible(true);
			owner.messageContainer.setVisible(false);
			owner.mailComposePanel.setVisible(false);
			owner.friendEmptyLabel.setText("Đang tải dữ liệu...");
			owner.friendEmptyLabel.setVisible(true);
			owner.openBoard(owner.composePanel);
			owner.gameConnection.sendRequest("lobby.get_list_friend", new SFSObject(), true);
		} else {
			// Only the avatar at index stays visible, so -1 or an out-of-range index hides every
			// avatar.
			for (int i = 0; i < owner.friendAvatars.size(); i++) {
				owner.friendAvatars.get(i).setVisible(i == index);
			}
			owner.friendNameLabel.setText(nickName);
			owner.selectedFriendId = userId;
		}
	}
}

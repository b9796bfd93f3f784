/*
 * Selects one friend on LobbyScreen by showing only that friend's avatar, putting the nickname in
 * the label and storing the user id in selectedFriendId.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FriendClickListener extends ClickListener {
	final LobbyScreen screen;
	final int index;
	final String nickName;
	final String userId;

	FriendClickListener(LobbyScreen screen, int index, String nickName, String userId) {
		this.screen = screen;
		this.index = index;
		this.nickName = nickName;
		this.userId = userId;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Every avatar is visited, so any earlier selection is hidden; an index outside the list
		// hides them all.
		for (int i = 0; i < this.screen.friendAvatarImages.size(); i++) {
			this.screen.friendAvatarImages.get(i).setVisible(i == this.index);
		}
		this.screen.friendNameLabel.setText(this.nickName);
		this.screen.selectedFriendId = this.userId;
	}
}

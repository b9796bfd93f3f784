/*
 * Shows the friends list view of the friends board and hides the messages and compose views, for
 * either lobby screen type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FriendsTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	FriendsTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	FriendsTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The constructors set exactly one reference, so a non-null screen means LobbyScreen's
		// tables and otherwise LobbyScreen2's containers are used.
		if (this.screen != null) {
			this.screen.friendsContentTable.setVisible(true);
			this.screen.messengerContentTable.setVisible(false);
			this.screen.mailComposeTable.setVisible(false);
		} else {
			this.owner.friendsContainer.setVisible(true);
			this.owner.messageContainer.setVisible(false);
			this.owner.mailComposePanel.setVisible(false);
		}
	}
}

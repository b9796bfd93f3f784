/*
 * Opens LobbyScreen2's friendsListPanel in its waiting state, loading label shown and list panel
 * hidden, then sends lobby.top_reset over the game connection.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TopProductionButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	TopProductionButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Set before openBoard so the board never opens showing the previous list.
		owner.resetTopLabel.setVisible(true);
		owner.resetTopPanel.setVisible(false);
		owner.openBoard(owner.friendsListPanel);
		owner.gameConnection.sendRequest("lobby.top_reset", new SFSObject(), true);
	}
}

/*
 * Opens LobbyScreen2's friendsSearchPanel in its waiting state, loading label shown and list panel
 * hidden, then sends lobby.top_rich over the game connection.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TopRichButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	TopRichButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Set before openBoard so the board never opens showing the previous list.
		owner.richLoadingLabel.setVisible(true);
		owner.richPanel.setVisible(false);
		owner.openBoard(owner.friendsSearchPanel);
		owner.gameConnection.sendRequest("lobby.top_rich", new SFSObject(), true);
	}
}

/*
 * Opens LobbyScreen's top rank panel in its waiting state, loading label shown and list panel
 * hidden, then sends the lobby.top_rich request.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TopDaiGiaListener extends ClickListener {
	final LobbyScreen screen;

	TopDaiGiaListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Visibility is set before the board opens so the old list is not shown while the request
		// is out.
		this.screen.topRichLoadingLabel.setVisible(true);
		this.screen.topRichPanel.setVisible(false);
		this.screen.openBoard(this.screen.topRankPanel);
		this.screen.socketClient.sendRequest("lobby.top_rich", new SFSObject(), true);
	}
}

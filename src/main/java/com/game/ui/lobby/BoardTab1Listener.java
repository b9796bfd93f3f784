/*
 * Click handler for the first message tab that shows codeResultPanel, hides firstPlayPanel and
 * shows a loading label, then requests lobby.get_user_message.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class BoardTab1Listener extends ClickListener {
	final LobbyScreen2 owner;

	BoardTab1Listener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.codeResultPanel.setVisible(true);
		owner.firstPlayPanel.setVisible(false);
		// The empty-list notice is hidden so that an earlier "empty" result does not show while
		// the new list loads.
		owner.emptyListLabel.setVisible(false);
		owner.messageLoadingLabel.setVisible(true);
		owner.gameConnection.sendRequest("lobby.get_user_message", new SFSObject(), true);
	}
}

/*
 * Click handler for the second message tab that shows firstPlayPanel, hides codeResultPanel and
 * shows a loading label, then requests lobby.get_admin_message.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class BoardTab2Listener extends ClickListener {
	final LobbyScreen2 owner;

	BoardTab2Listener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.firstPlayPanel.setVisible(true);
		owner.codeResultPanel.setVisible(false);
		// The empty-list notice is hidden so that an earlier "empty" result does not show while
		// the new list loads.
		owner.emptyListLabel.setVisible(false);
		owner.messageLoadingLabel.setVisible(true);
		owner.gameConnection.sendRequest("lobby.get_admin_message", new SFSObject(), true);
	}
}

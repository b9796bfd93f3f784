/*
 * Starts a reply in LobbyScreen2: the content field is emptied, the mail detail panel and the
 * message container are both hidden, and the compose panel is shown.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplyMessageListener extends ClickListener {
	final LobbyScreen2 owner;

	ReplyMessageListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.mailContentField.setText("");
		owner.mailDetailPanel.setVisible(false);
		owner.messageContainer.setVisible(false);
		owner.mailComposePanel.setVisible(true);
	}
}

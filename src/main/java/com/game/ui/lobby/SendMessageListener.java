/*
 * Opens the mail compose panel in place of the friends container, starting each new message with
 * an empty body.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SendMessageListener extends ClickListener {
	final LobbyScreen2 owner;

	SendMessageListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Cleared first so text from an earlier message does not carry over.
		owner.mailContentField.setText("");
		owner.friendsContainer.setVisible(false);
		owner.mailComposePanel.setVisible(true);
	}
}

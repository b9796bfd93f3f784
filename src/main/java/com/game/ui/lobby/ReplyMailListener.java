/*
 * Starts a reply in LobbyScreen's mail view: the body field is emptied, the message content hidden
 * and the compose table shown.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplyMailListener extends ClickListener {
	final LobbyScreen screen;

	ReplyMailListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.mailBodyField.setText("");
		this.screen.messengerContentTable.setVisible(false);
		this.screen.mailComposeTable.setVisible(true);
	}
}

/*
 * Cancels writing a mail: hides the compose and messenger tables, shows the friends content and
 * checks the friend tab to match.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MailNoListener extends ClickListener {
	final LobbyScreen screen;

	MailNoListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.mailComposeTable.setVisible(false);
		this.screen.messengerContentTable.setVisible(false);
		this.screen.friendsContentTable.setVisible(true);
		this.screen.friendTabButton.setChecked(true);
	}
}

/*
 * Room choice closes the mail panel board; the lobby hides the mail detail panel directly by
 * setting it invisible.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MessengerCloseListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	MessengerCloseListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	MessengerCloseListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The constructor leaves screen null for LobbyScreen2, and that selects the lobby branch.
		if (this.screen != null) {
			this.screen.closeBoard(this.screen.mailPanel);
		} else {
			this.owner.mailDetailPanel.setVisible(false);
		}
	}
}

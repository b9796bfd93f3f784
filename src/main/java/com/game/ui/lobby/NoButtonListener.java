/*
 * Cancels the lobby's mail compose: hides the compose panel and brings the friends container back.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NoButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	NoButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.mailComposePanel.setVisible(false);
		owner.friendsContainer.setVisible(true);
	}
}

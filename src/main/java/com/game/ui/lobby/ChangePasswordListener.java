/*
 * Click handler that opens LobbyScreen's changePasswordPanel as a board through openBoard each
 * time its actor is clicked.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChangePasswordListener extends ClickListener {
	final LobbyScreen screen;

	ChangePasswordListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.openBoard(this.screen.changePasswordPanel);
	}
}

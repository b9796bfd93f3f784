/*
 * Closes LobbyScreen's top wealth panel, which TopPhaSanListener opens.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TopWealthCloseListener extends ClickListener {
	final LobbyScreen screen;

	TopWealthCloseListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.closeBoard(this.screen.topWealthPanel);
	}
}

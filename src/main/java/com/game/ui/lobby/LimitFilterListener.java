/*
 * Collapses the bet dropdown and chat table by setting their vertical scale to 0; their visibility
 * flags are left unchanged.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LimitFilterListener extends ClickListener {
	final LobbyScreen screen;

	LimitFilterListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.betDropdown.setScaleY(0);
		this.screen.chatTable.setScaleY(0);
	}
}

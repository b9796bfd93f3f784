/*
 * Toggles chatTable open or closed through its Y scale and always collapses betDropdown to Y scale
 * 0.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RoomTypeFilterListener extends ClickListener {
	final LobbyScreen screen;

	RoomTypeFilterListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Any positive scale becomes 0, and zero or below becomes 1, e.g. 0.5 collapses to 0.
		this.screen.chatTable.setScaleY(this.screen.chatTable.getScaleY() > 0 ? 0 : 1);
		this.screen.betDropdown.setScaleY(0);
	}
}

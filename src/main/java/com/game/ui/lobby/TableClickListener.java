/*
 * Collapses LobbyScreen's bet dropdown and chat table when a touch lands outside all of them, the
 * bet table and the room type table.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TableClickListener extends InputListener {
	final LobbyScreen screen;

	TableClickListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getTarget();
		if (!target.isDescendantOf(this.screen.getBetTable()) && !target.isDescendantOf(this.screen.betDropdown)
				&& !target.isDescendantOf(this.screen.getRoomTypeTable()) && !target.isDescendantOf(this.screen.chatTable)) {
			// Collapsed by zeroing the vertical scale rather than hiding, so both actors keep
			// their visible flag and layout.
			this.screen.betDropdown.setScaleY(0);
			this.screen.chatTable.setScaleY(0);
		}
		// Never claims the touch, so the touched actor still receives it.
		return false;
	}
}

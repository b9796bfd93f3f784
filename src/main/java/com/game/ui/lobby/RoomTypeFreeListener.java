/*
 * Selects room type 1. selectedRoomType and the label are set before filterRooms runs, so the
 * filter uses the new type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RoomTypeFreeListener extends ClickListener {
	final LobbyScreen screen;

	RoomTypeFreeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.selectedRoomType = 1;
		this.screen.roomTypeLabel.setText("TỰ DO");
		this.screen.filterRooms();
	}
}

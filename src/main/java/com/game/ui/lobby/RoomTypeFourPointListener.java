/*
 * Selects room type 2. selectedRoomType and the label are set before filterRooms runs, so the
 * filter uses the new type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RoomTypeFourPointListener extends ClickListener {
	final LobbyScreen screen;

	RoomTypeFourPointListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.selectedRoomType = 2;
		this.screen.roomTypeLabel.setText("4 ĐIỂM");
		this.screen.filterRooms();
	}
}

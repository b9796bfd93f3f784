/*
 * Selects room type 0. selectedRoomType and the label are set before filterRooms runs, so the
 * filter uses the new type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RoomTypeTraineeListener extends ClickListener {
	final LobbyScreen screen;

	RoomTypeTraineeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.selectedRoomType = 0;
		this.screen.roomTypeLabel.setText("TẬP SỰ");
		this.screen.filterRooms();
	}
}

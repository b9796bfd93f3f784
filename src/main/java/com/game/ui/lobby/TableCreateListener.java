/*
 * Clears the bet filter on LobbyScreen: sets selectedFee to -1 and the bet label to a fixed text,
 * then refilters the room list.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TableCreateListener extends ClickListener {
	final LobbyScreen screen;

	TableCreateListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.selectedFee = -1;
		this.screen.betLabel.setText("TẤT CẢ");
		this.screen.filterRooms();
	}
}

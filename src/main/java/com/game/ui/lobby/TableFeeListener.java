/*
 * Each fee button gets its own listener holding its amount; a click stores that amount as the
 * selected fee, shows it formatted in the bet label and refilters the rooms.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TableFeeListener extends ClickListener {
	final LobbyScreen screen;
	final int money;

	TableFeeListener(LobbyScreen screen, int money) {
		this.screen = screen;
		this.money = money;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Stored before filterRooms is called, as TableCreateListener does with -1.
		this.screen.selectedFee = this.money;
		this.screen.betLabel.setText(this.screen.formatMoney(this.money));
		this.screen.filterRooms();
	}
}

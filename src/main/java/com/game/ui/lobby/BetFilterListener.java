/*
 * Click handler that opens or closes the bet dropdown by switching its Y scale between 0 and 1,
 * and collapses the chat table on every click.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BetFilterListener extends ClickListener {
	final LobbyScreen screen;

	BetFilterListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Any positive scale counts as open, so a scale of 0.5 also collapses to 0.
		this.screen.betDropdown.setScaleY(this.screen.betDropdown.getScaleY() > 0 ? 0 : 1);
		this.screen.chatTable.setScaleY(0);
	}
}

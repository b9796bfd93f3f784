/*
 * On click, opens the lobby's card input with code 1, the viettelIcon drawable and the label
 * Viettel.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ViettelListener extends ClickListener {
	final LobbyScreen2 owner;

	ViettelListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.showCardInput(1, owner.viettelIcon, "Viettel");
	}
}

/*
 * Opens the card input form with code 3, cardDrawableB and a fixed label string.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MobifoneListener extends ClickListener {
	final LobbyScreen2 owner;

	MobifoneListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.showCardInput(3, owner.cardDrawableB, "Mobifone");
	}
}

/*
 * Click handler that starts card input for Mobifone by calling showCardInput with type 3, its
 * drawable and the label "Mobifone".
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardMobifoneListener extends ClickListener {
	final LobbyScreen screen;

	CardMobifoneListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.showCardInput(3, this.screen.cardMobifoneDrawable, "Mobifone");
	}
}

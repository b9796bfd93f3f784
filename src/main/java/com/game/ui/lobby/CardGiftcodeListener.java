/*
 * Click handler that starts card input for the gift code option by calling showCardInput with type
 * 6, its drawable and the label "Gift code".
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardGiftcodeListener extends ClickListener {
	final LobbyScreen screen;

	CardGiftcodeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.showCardInput(6, this.screen.cardGiftcodeDrawable, "Gift code");
	}
}

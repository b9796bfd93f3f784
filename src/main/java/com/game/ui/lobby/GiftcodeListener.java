/*
 * On click, asks the owner to show its card input form with the value 6, cardDrawableC and the
 * title "Gift code".
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftcodeListener extends ClickListener {
	final LobbyScreen2 owner;

	GiftcodeListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.showCardInput(6, owner.cardDrawableC, "Gift code");
	}
}

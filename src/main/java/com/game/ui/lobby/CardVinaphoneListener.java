/*
 * On a click, opens the lobby screen's card input with 2, the screen's Vinaphone drawable and the
 * label "Vinaphone"; the Viettel listener passes 1 instead.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardVinaphoneListener extends ClickListener {
	final LobbyScreen screen;

	CardVinaphoneListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.showCardInput(2, this.screen.cardVinaphoneDrawable, "Vinaphone");
	}
}

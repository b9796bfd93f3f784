/*
 * Shows the card input tab of the exchange board by making cardInputTable the only visible one of
 * its four tables. The other three tab listeners do the same for their tables.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardTabListener extends ClickListener {
	final LobbyScreen screen;

	CardTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardInputTable.setVisible(true);
		this.screen.exchangeCardsTable.setVisible(false);
		this.screen.creditTable.setVisible(false);
		this.screen.denominationTable.setVisible(false);
	}
}

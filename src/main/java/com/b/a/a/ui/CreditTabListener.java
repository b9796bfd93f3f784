/*
 * Shows the credit tab of the exchange board. creditTable becomes visible and cardInputTable,
 * exchangeCardsTable and denominationTable are hidden, so only one of the four shows.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CreditTabListener extends ClickListener {
	final LobbyScreen screen;

	CreditTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardInputTable.setVisible(false);
		this.screen.exchangeCardsTable.setVisible(false);
		this.screen.creditTable.setVisible(true);
		this.screen.denominationTable.setVisible(false);
	}
}

/*
 * Shows the SMS tab. exchangeCardsTable becomes the only visible table, and cardListTable is
 * cleared and refilled with the screen's smsButtons, one per row with 3 pixels of padding above
 * each.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SmsTabListener extends ClickListener {
	final LobbyScreen screen;

	SmsTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardInputTable.setVisible(false);
		this.screen.exchangeCardsTable.setVisible(true);
		this.screen.creditTable.setVisible(false);
		this.screen.denominationTable.setVisible(false);
		this.screen.cardListTable.clear();
		// When smsButtons is null the list is left empty instead of failing.
		if (this.screen.smsButtons != null) {
			for (Button smsButton : this.screen.smsButtons) {
				this.screen.cardListTable.add(smsButton).padTop(3);
				this.screen.cardListTable.row();
			}
		}
	}
}

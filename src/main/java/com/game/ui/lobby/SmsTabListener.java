/*
 * Switches the top-up area to its SMS page on either lobby screen. Each constructor sets one of
 * screen and owner and leaves the other null, and clicked branches on which one is set.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SmsTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	SmsTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	SmsTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the SMS grid stays visible; card grid, card list and price table are hidden.
		if (this.screen != null) {
			this.screen.cardGridTable.setVisible(false);
			this.screen.smsGridTable.setVisible(true);
			this.screen.cardListTable.setVisible(false);
			this.screen.priceTable.setVisible(false);
		} else {
			this.owner.cardTypePanel.setVisible(false);
			this.owner.smsPanel.setVisible(true);
			this.owner.iapPanel.setVisible(false);
			this.owner.exchangePanel.setVisible(false);
		}
	}
}

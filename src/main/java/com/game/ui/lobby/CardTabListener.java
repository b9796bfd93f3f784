/*
 * Click handler for the card tab that works with either lobby screen: it shows that screen's card
 * panel and hides its other three payment panels.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	/**
	 * Each constructor sets exactly one of screen and owner and leaves the other null; clicked
	 * relies on this.
	 */
	CardTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	CardTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A non-null screen means the LobbyScreen constructor was used; otherwise owner is the one
		// set.
		if (this.screen != null) {
			this.screen.cardGridTable.setVisible(true);
			this.screen.smsGridTable.setVisible(false);
			this.screen.cardListTable.setVisible(false);
			this.screen.priceTable.setVisible(false);
		} else {
			this.owner.cardTypePanel.setVisible(true);
			this.owner.smsPanel.setVisible(false);
			this.owner.iapPanel.setVisible(false);
			this.owner.exchangePanel.setVisible(false);
		}
	}
}

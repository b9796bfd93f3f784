package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Switches the recharge tabs to the exchange or price view by hiding three sibling panels and
 * showing one, on whichever screen the constructor was given.
 */
class RateTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	RateTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	RateTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the LobbyScreen constructor sets screen; the LobbyScreen2 constructor leaves it
		// null and sets owner.
		if (this.screen != null) {
			this.screen.cardGridTable.setVisible(false);
			this.screen.smsGridTable.setVisible(false);
			this.screen.cardListTable.setVisible(false);
			this.screen.priceTable.setVisible(true);
		} else {
			// LobbyScreen2 names the four views differently: the card-type, SMS and in-app panels
			// are hidden, and the exchange panel is shown.
			this.owner.cardTypePanel.setVisible(false);
			this.owner.smsPanel.setVisible(false);
			this.owner.iapPanel.setVisible(false);
			this.owner.exchangePanel.setVisible(true);
		}
	}
}

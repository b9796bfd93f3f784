/*
 * Shows the in-app purchase list of the top-up board and hides the card, SMS and price or exchange
 * pages, for either lobby screen type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IapTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	IapTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	IapTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each constructor sets one reference, so a non-null screen picks LobbyScreen's tables and
		// otherwise LobbyScreen2's panels are used.
		if (this.screen != null) {
			this.screen.cardGridTable.setVisible(false);
			this.screen.smsGridTable.setVisible(false);
			this.screen.cardListTable.setVisible(true);
			this.screen.priceTable.setVisible(false);
		} else {
			this.owner.cardTypePanel.setVisible(false);
			this.owner.smsPanel.setVisible(false);
			this.owner.iapPanel.setVisible(true);
			this.owner.exchangePanel.setVisible(false);
		}
	}
}

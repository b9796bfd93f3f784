/*
 * Confirms taking a seat on whichever screen it was built with. The listener hides the two panels,
 * deactivates the seat buttons, then sends the seat request.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OkClickListener extends ClickListener {
	PokerTableScreen poker;
	GameTableScreen xito;

	OkClickListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	OkClickListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each constructor sets only one field. The poker branch is taken whenever it is set, and
		// the other screen is used otherwise.
		if (this.poker != null) {
			this.poker.animateInfoPanel(false, true);
			this.poker.animateActionTable(false, true);
			this.poker.setSeatButtonsActive(false);
			// The request is sent only after the seat buttons are deactivated, so further seat
			// clicks cannot start a second request.
			this.poker.sendSeatRequest();
		} else {
			this.xito.setBetPanelShown(false, true);
			this.xito.setOptionsPanelShown(false, true);
			this.xito.setSeatButtonsActive(false);
			this.xito.sendSeatRequest();
		}
	}
}

/*
 * Click handler shared by two table screens. Whichever constructor ran sets one screen field, and
 * clicked sends code 4 with all the money of that screen's current seat.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.client.game.component.SeatComponent;

class AllInListener extends ClickListener {
	PokerTableScreen poker;
	GameTableScreen xito;

	AllInListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	AllInListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// poker is checked first. An instance built with the GameTableScreen constructor leaves
		// poker null, so the xito branch runs.
		if (this.poker != null) {
			this.poker.sendBet(4, this.poker.seats[this.poker.activeSeat].getComponent(SeatComponent.class).money);
		} else {
			this.xito.sendBet(4, this.xito.seats[this.xito.currentSeat].getComponent(SeatComponent.class).money);
		}
	}
}

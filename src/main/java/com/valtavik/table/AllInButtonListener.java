/*
 * Click handler that calls sendBet with code 4 and the full money of the SeatComponent at mySeat,
 * so the whole amount that seat holds goes into one bet.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.client.game.component.SeatComponent;

class AllInButtonListener extends ClickListener {
	final PokerTableScreen2 screen;

	AllInButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.sendBet(4, this.screen.players[this.screen.mySeat].getComponent(SeatComponent.class).money);
	}
}

/*
 * On click, calls sendBet on the second poker screen with the arguments 2 and 0, the same pair
 * CallListener sends.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CallButtonListener extends ClickListener {
	final PokerTableScreen2 screen;

	CallButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.sendBet(2, 0);
	}
}

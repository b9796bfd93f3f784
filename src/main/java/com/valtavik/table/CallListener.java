/*
 * On click, calls sendBet(2, 0) on whichever screen it was built with: the poker screen or the
 * game table screen.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CallListener extends ClickListener {
	PokerTableScreen poker;
	GameTableScreen xito;

	CallListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	CallListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each constructor sets only one field, so a null poker field means the game table screen
		// is the target.
		if (this.poker != null) {
			this.poker.sendBet(2, 0);
		} else {
			this.xito.sendBet(2, 0);
		}
	}
}

/*
 * Calls sendBet(3, 0) on whichever screen it was constructed with. Each constructor sets exactly
 * one of the two fields.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FoldListener extends ClickListener {
	PokerTableScreen poker;
	GameTableScreen xito;

	FoldListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	FoldListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The poker field is tested first; when it is null, the GameTableScreen path is taken.
		if (this.poker != null) {
			this.poker.sendBet(3, 0);
		} else {
			this.xito.sendBet(3, 0);
		}
	}
}

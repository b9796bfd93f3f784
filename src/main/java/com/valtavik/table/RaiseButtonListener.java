/*
 * Acts in two steps on a PokerTableScreen2. The first click opens the raise board and sets
 * raiseBoardOpen. Later clicks send sendBet(4, raiseAmount). Nothing here clears raiseBoardOpen.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RaiseButtonListener extends ClickListener {
	final PokerTableScreen2 screen;

	RaiseButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!this.screen.raiseBoardOpen) {
			this.screen.raiseBoardOpen = true;
			this.screen.showRaiseBoard(true, true);
		} else {
			this.screen.sendBet(4, this.screen.raiseAmount);
		}
	}
}

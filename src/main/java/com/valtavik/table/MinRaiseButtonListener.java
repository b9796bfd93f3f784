/*
 * When clicked, calls sendBet(4, raiseMin) on a PokerTableScreen2, using the screen's raiseMin as
 * read at click time.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MinRaiseButtonListener extends ClickListener {
	final PokerTableScreen2 screen;

	MinRaiseButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.sendBet(4, this.screen.raiseMin);
	}
}

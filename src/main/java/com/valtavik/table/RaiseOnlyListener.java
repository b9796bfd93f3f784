/*
 * When clicked, calls sendBet(4, minRaise) on a PokerTableScreen, using minRaise as read at click
 * time.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RaiseOnlyListener extends ClickListener {
	final PokerTableScreen screen;

	RaiseOnlyListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.sendBet(4, this.screen.minRaise);
	}
}

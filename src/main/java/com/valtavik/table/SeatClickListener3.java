/*
 * Click handler for PokerTableScreen seat 3. Each click calls chooseSeat(3), and the sibling
 * listeners cover the other poker seats up to 8.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SeatClickListener3 extends ClickListener {
	final PokerTableScreen screen;

	SeatClickListener3(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.chooseSeat(3);
	}
}

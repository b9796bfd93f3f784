/*
 * Click handler that requests seat index 6 through PokerTableScreen2's static requestSeatFor.
 * Seventh maps to 6 because seat indices start at 0.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SeventhSeatListener extends ClickListener {
	final PokerTableScreen2 screen;

	SeventhSeatListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PokerTableScreen2.requestSeatFor(this.screen, 6);
	}
}

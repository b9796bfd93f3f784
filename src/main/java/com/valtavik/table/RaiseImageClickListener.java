/*
 * Claims every touch on the raise image of a PokerTableScreen.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RaiseImageClickListener extends InputListener {
	final PokerTableScreen screen;

	RaiseImageClickListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true marks the press as handled and keeps the touch with this listener.
		// Nothing else is done with it.
		return true;
	}
}

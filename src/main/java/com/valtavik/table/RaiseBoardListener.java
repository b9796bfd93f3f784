/*
 * Claims every touch on the raise board of a PokerTableScreen2.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RaiseBoardListener extends InputListener {
	final PokerTableScreen2 screen;

	RaiseBoardListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true marks the press as handled and keeps the touch with this listener.
		// Nothing else is done with it.
		return true;
	}
}

/*
 * Consumes every touch-down on the actor it is attached to and does nothing else. Returning true
 * marks the event handled.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RangeBoardListener extends InputListener {
	final GameTableScreen screen;

	RangeBoardListener(GameTableScreen gameTableScreen) {
		this.screen = gameTableScreen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}
}

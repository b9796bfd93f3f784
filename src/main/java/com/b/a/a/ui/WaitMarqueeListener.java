/*
 * Swallows every touch on its actor: stop() halts propagation, and returning true claims the
 * touch, so nothing behind it reacts.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class WaitMarqueeListener extends InputListener {
	final LobbyScreen screen;

	WaitMarqueeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.stop();
		return true;
	}
}

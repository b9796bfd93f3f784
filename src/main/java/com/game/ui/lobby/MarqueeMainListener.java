/*
 * Gives a LobbyScreen2 actor the same touch swallowing as MarqueeAlertListener: each touch is
 * stopped and claimed.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MarqueeMainListener extends InputListener {
	final LobbyScreen2 owner;

	MarqueeMainListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.stop();
		return true;
	}
}

/*
 * Absorbs touch-downs on LobbyScreen panels: each one is stopped, which halts its propagation, and
 * claimed by returning true.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PanelTouchListener extends InputListener {
	final LobbyScreen screen;

	PanelTouchListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.stop();
		return true;
	}
}

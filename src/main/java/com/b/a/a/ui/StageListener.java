/*
 * Dismisses text input when the player touches anywhere outside a text field: it hides the
 * on-screen keyboard and clears the stage's keyboard focus.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class StageListener extends InputListener {
	final LobbyScreen screen;

	StageListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (event.getTarget() instanceof TextField) {
			return false;
		}
		Stage stage = event.getStage();
		Actor focus = stage.getKeyboardFocus();
		if (focus instanceof TextField) {
			((TextField) focus).getOnscreenKeyboard().show(false);
			stage.setKeyboardFocus(null);
		}
		// Returning false in both branches means this listener never claims the touch, so it gets
		// no touchUp or drag for it.
		return false;
	}
}

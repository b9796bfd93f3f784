/*
 * Ends password entry on Enter. When passwordField has keyboard focus and a carriage return or
 * line feed is typed, it hides the on-screen keyboard and clears stage focus. Other keys return
 * false.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PasswordFieldListener extends InputListener {
	final LobbyScreen screen;

	PasswordFieldListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.passwordField) {
			return false;
		}
		this.screen.passwordField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

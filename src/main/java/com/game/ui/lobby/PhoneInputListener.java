/*
 * Enter in LobbyScreen2's phone field hides the on-screen keyboard and clears keyboard focus. Any
 * other key, or Enter while focus is elsewhere, returns false.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PhoneInputListener extends InputListener {
	final LobbyScreen2 owner;

	PhoneInputListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.phoneField) {
			return false;
		}
		owner.phoneField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

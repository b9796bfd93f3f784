/*
 * Ends editing of LobbyScreen2's serial field when Enter is typed into it, hiding the on-screen
 * keyboard and clearing keyboard focus.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SerialListener extends InputListener {
	final LobbyScreen2 owner;

	SerialListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// Carriage return and line feed both count as Enter; any other key, or Enter while another
		// actor has focus, returns false and is left alone.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.serialField) {
			return false;
		}
		owner.serialField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

/*
 * Key handler that moves keyboard focus from the card code field to the serial field when Enter is
 * typed.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CardCodeListener extends InputListener {
	final LobbyScreen2 owner;

	CardCodeListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// Only CR or LF typed while the code field has focus is consumed; other keys return false.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.cardCodeField) {
			return false;
		}
		event.getStage().setKeyboardFocus(owner.serialField);
		return true;
	}
}

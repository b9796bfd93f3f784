/*
 * Enter handler for the card code field: with card type 6 it closes the keyboard and drops focus,
 * and otherwise it moves focus to the serial field.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CardNumberListener extends InputListener {
	final LobbyScreen screen;

	CardNumberListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.cardCodeField) {
			return false;
		}
		// Type 6 is the type the gift code option passes to showCardInput, so for that option
		// input ends at the code field.
		if (this.screen.cardType == 6) {
			this.screen.cardCodeField.getOnscreenKeyboard().show(false);
			event.getStage().setKeyboardFocus(null);
		} else {
			event.getStage().setKeyboardFocus(this.screen.cardSeriField);
		}
		return true;
	}
}

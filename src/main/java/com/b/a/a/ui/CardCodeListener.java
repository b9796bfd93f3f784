/*
 * Moves through the card entry fields on Enter. With cardCodeField focused, Enter moves focus to
 * cardSerialField. For cardType 6, which has no serial, it instead hides the on-screen keyboard
 * and clears focus.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CardCodeListener extends InputListener {
	final LobbyScreen screen;

	CardCodeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// Any other key, or Enter while another actor holds focus, returns false and is left to
		// other listeners.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.cardCodeField) {
			return false;
		}
		if (this.screen.cardType != 6) {
			event.getStage().setKeyboardFocus(this.screen.cardSerialField);
			return true;
		}
		this.screen.cardCodeField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

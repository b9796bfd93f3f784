/*
 * Key handler that moves keyboard focus from the amount field to the transfer content field when
 * Enter is typed.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class AmountListener extends InputListener {
	final LobbyScreen2 owner;

	AmountListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// Only Enter, as CR or LF, typed while the amount field has focus is consumed; every other
		// key returns false and passes through.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.amountField) {
			return false;
		}
		event.getStage().setKeyboardFocus(owner.transferContentField);
		return true;
	}
}

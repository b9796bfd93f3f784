/*
 * Enter in LobbyScreen2's recipient field moves keyboard focus on to the amount field. Other keys,
 * or Enter while focus is elsewhere, return false and stay unhandled.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RecipientListener extends InputListener {
	final LobbyScreen2 owner;

	RecipientListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.recipientField) {
			return false;
		}
		event.getStage().setKeyboardFocus(owner.amountField);
		return true;
	}
}

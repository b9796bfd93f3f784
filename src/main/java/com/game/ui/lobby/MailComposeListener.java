/*
 * Enter in the lobby's mail content field closes the on-screen keyboard and clears keyboard focus;
 * other keys, or Enter elsewhere, return false and pass on.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MailComposeListener extends InputListener {
	final LobbyScreen2 owner;

	MailComposeListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != owner.mailContentField) {
			return false;
		}
		owner.mailContentField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

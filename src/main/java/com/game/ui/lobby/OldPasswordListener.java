/*
 * Enter or Return typed in the old-password field moves keyboard focus to the new-password field,
 * on either LobbyScreen or LobbyScreen2 depending on the constructor used.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class OldPasswordListener extends InputListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	OldPasswordListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	OldPasswordListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// The constructors set exactly one of screen and owner, so a non-null screen means the
		// LobbyScreen variant.
		TextField field = this.screen != null ? this.screen.oldPasswordField : this.owner.oldPasswordField;
		// Other keys, and Enter while another actor has focus, return false and leave the event
		// unhandled.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != field) {
			return false;
		}
		event.getStage().setKeyboardFocus(this.screen != null ? this.screen.newPasswordField : this.owner.newPasswordField);
		return true;
	}
}

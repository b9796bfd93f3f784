/*
 * Closes the on-screen keyboard and clears focus when Enter is typed in the content field of
 * either lobby screen type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class ContentFieldListener extends InputListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	ContentFieldListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	ContentFieldListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		// The constructors set exactly one of screen and owner. LobbyScreen supplies contentField
		// and LobbyScreen2 supplies contentArea.
		TextField field = this.screen != null ? this.screen.contentField : this.owner.contentArea;
		// Non-Enter keys, or keys typed while another actor has focus, return false so other
		// listeners still see them.
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != field) {
			return false;
		}
		field.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

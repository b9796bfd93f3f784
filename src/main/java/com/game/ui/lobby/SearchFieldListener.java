/*
 * Enter in LobbyScreen's friend search field hides the on-screen keyboard and clears keyboard
 * focus. Other keys, or Enter while another actor has focus, return false.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SearchFieldListener extends InputListener {
	final LobbyScreen screen;

	SearchFieldListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.friendSearchField) {
			return false;
		}
		this.screen.friendSearchField.getOnscreenKeyboard().show(false);
		event.getStage().setKeyboardFocus(null);
		return true;
	}
}

/*
 * Enter in LobbyScreen's topic field moves keyboard focus to the content field, so typing
 * continues in the feedback body.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TopicFieldListener extends InputListener {
	final LobbyScreen screen;

	TopicFieldListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.topicField) {
			return false;
		}
		// Focus moves rather than being cleared, so the on-screen keyboard stays up.
		event.getStage().setKeyboardFocus(this.screen.contentField);
		return true;
	}
}

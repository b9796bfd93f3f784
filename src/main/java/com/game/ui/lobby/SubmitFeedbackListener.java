/*
 * Empties the topic and content fields of the feedback form, then closes LobbyScreen's rules
 * panel.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SubmitFeedbackListener extends ClickListener {
	final LobbyScreen screen;

	SubmitFeedbackListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.topicField.setText("");
		this.screen.contentField.setText("");
		this.screen.closeBoard(this.screen.rulesPanel);
	}
}

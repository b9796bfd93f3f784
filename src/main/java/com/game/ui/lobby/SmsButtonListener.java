/*
 * Handles a click on one SMS top-up option in LobbyScreen2 by passing that option's number and
 * message text to the screen's message handler.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SmsButtonListener extends ClickListener {
	final LobbyScreen2 owner;
	final long price;
	final Button button;
	/**
	 * Destination number and text for this option, fixed when the listener is built for its
	 * button.
	 */
	final String number;
	final String content;

	SmsButtonListener(LobbyScreen2 screen, long price, Button button, String number, String content) {
		owner = screen;
		this.price = price;
		this.button = button;
		this.number = number;
		this.content = content;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.messageHandler.playEffect(number, content, null);
	}
}

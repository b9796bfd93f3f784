package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * One SMS top-up option: the platform sends the message text to the number. The button stays
 * dimmed until a recharge_sms reply.
 */
class SmsButtonListener extends ClickListener {
	final LobbyScreen screen;
	final long price;
	final Button button;
	final String number;
	final String message;

	SmsButtonListener(LobbyScreen screen, long price, Button button, String number, String message) {
		this.screen = screen;
		this.price = price;
		this.button = button;
		this.number = number;
		this.message = message;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.button.setColor(1f, 1f, 1f, 0.5f);
		this.screen.lobbyHandler.playEffect(this.number, this.message, null);
	}
}

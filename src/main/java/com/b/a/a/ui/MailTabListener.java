/*
 * Cancels card entry from cardNoButton. The release hides cardInputContainer and brings back the
 * four provider buttons, their labels and rateTab. It also resets both card fields to empty text
 * with their hint texts.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MailTabListener extends ClickListener {
	final LobbyScreen screen;

	MailTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.cardNoButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.cardNoButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// MessengerCloseListener runs the same reset after sending a request, so a change to this
		// list of steps should be made in both places.
		this.screen.cardInputContainer.setVisible(false);
		this.screen.viettelButton.setVisible(true);
		this.screen.vinaphoneButton.setVisible(true);
		this.screen.mobifoneButton.setVisible(true);
		this.screen.giftcodeButton.setVisible(true);
		this.screen.viettelLabel.setVisible(true);
		this.screen.vinaphoneLabel.setVisible(true);
		this.screen.mobifoneLabel.setVisible(true);
		this.screen.giftCodeLabel.setVisible(true);
		this.screen.rateTab.setVisible(true);
		this.screen.cardSerialField.setMessageText("Số seri");
		this.screen.cardCodeField.setMessageText("Mã số thẻ");
		// Emptying the text matters as well as setting the hints: a hint only shows in an empty
		// field, and MessengerCloseListener tests these fields for emptiness.
		this.screen.cardSerialField.setText("");
		this.screen.cardCodeField.setText("");
	}
}

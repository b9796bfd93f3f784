/*
 * Click handler that backs out of LobbyScreen's card form: it hides the form, shows the four
 * provider buttons, their labels and the rate tab again, and resets both fields.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardNoListener extends ClickListener {
	final LobbyScreen screen;

	CardNoListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardFormTable.setVisible(false);
		this.screen.cardViettelButton.setVisible(true);
		this.screen.cardVinaphoneButton.setVisible(true);
		this.screen.cardMobifoneButton.setVisible(true);
		this.screen.cardGiftcodeButton.setVisible(true);
		this.screen.viettelLabel.setVisible(true);
		this.screen.vinaphoneLabel.setVisible(true);
		this.screen.mobifoneLabel.setVisible(true);
		this.screen.giftCodeLabel.setVisible(true);
		this.screen.rateTabButton.setVisible(true);
		// Placeholders are restored and the texts cleared, so the next provider choice starts with
		// an empty serial field and an empty code field.
		this.screen.cardSeriField.setMessageText("Số seri");
		this.screen.cardCodeField.setMessageText("Mã số thẻ");
		this.screen.cardSeriField.setText("");
		this.screen.cardCodeField.setText("");
	}
}

/*
 * Click handler that backs out of card entry: it hides the entry panel, shows the four provider
 * buttons, their labels and the rate tab again, and resets both card fields.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelListener extends ClickListener {
	final LobbyScreen2 owner;

	CancelListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.cardEntryPanel.setVisible(false);
		owner.viettelButton.setVisible(true);
		owner.vinaphoneButton.setVisible(true);
		owner.mobifoneButton.setVisible(true);
		owner.giftcodeButton.setVisible(true);
		owner.viettelLabel.setVisible(true);
		owner.vinaphoneLabel.setVisible(true);
		owner.mobifoneLabel.setVisible(true);
		owner.giftcodeLabel.setVisible(true);
		owner.rateTab.setVisible(true);
		// Placeholders are restored and the texts cleared, so the next provider choice starts with
		// an empty serial field and an empty code field.
		owner.serialField.setMessageText("Số seri");
		owner.cardCodeField.setMessageText("Mã số thẻ");
		owner.serialField.setText("");
		owner.cardCodeField.setText("");
	}
}

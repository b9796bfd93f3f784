package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardGiftcodeListener extends ClickListener {
	final LobbyScreen screen;

	CardGiftcodeListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardType = 6;
		this.screen.cardViettelButton.setVisible(false);
		this.screen.cardVinaphoneButton.setVisible(false);
		this.screen.cardMobifoneButton.setVisible(false);
		this.screen.cardGiftcodeButton.setVisible(false);
		this.screen.viettelLabel.setVisible(false);
		this.screen.vinaphoneLabel.setVisible(false);
		this.screen.mobifoneLabel.setVisible(false);
		this.screen.giftCodeLabel.setVisible(false);
		this.screen.rateTabButton.setVisible(false);
		this.screen.viettelImage.setDrawable(this.screen.cardGiftcodeDrawable);
		this.screen.viettelSmallLabel.setText("Gift code");
		this.screen.cardSeriField.setVisible(false);
		this.screen.seriImage2.setVisible(false);
		this.screen.cardCodeField.setMessageText("Gift code");
		this.screen.cardFormTable.setVisible(true);
	}
}

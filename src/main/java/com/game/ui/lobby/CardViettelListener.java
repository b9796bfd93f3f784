package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CardViettelListener extends ClickListener {
	final LobbyScreen screen;

	CardViettelListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardType = 1;
		this.screen.cardViettelButton.setVisible(false);
		this.screen.cardVinaphoneButton.setVisible(false);
		this.screen.cardMobifoneButton.setVisible(false);
		this.screen.cardGiftcodeButton.setVisible(false);
		this.screen.viettelLabel.setVisible(false);
		this.screen.vinaphoneLabel.setVisible(false);
		this.screen.mobifoneLabel.setVisible(false);
		this.screen.giftCodeLabel.setVisible(false);
		this.screen.rateTabButton.setVisible(false);
		this.screen.viettelImage.setDrawable(this.screen.cardViettelDrawable);
		this.screen.viettelSmallLabel.setText("Viettel");
		this.screen.cardSeriField.setVisible(true);
		this.screen.seriImage2.setVisible(true);
		this.screen.cardFormTable.setVisible(true);
	}
}

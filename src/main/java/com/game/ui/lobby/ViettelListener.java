package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ViettelListener extends ClickListener {
	final LobbyScreen2 owner;

	ViettelListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.tabIndex = 1;
		owner.viettelButton.setVisible(false);
		owner.vinaphoneButton.setVisible(false);
		owner.mobifoneButton.setVisible(false);
		owner.giftcodeButton.setVisible(false);
		owner.viettelLabel.setVisible(false);
		owner.vinaphoneLabel.setVisible(false);
		owner.mobifoneLabel.setVisible(false);
		owner.giftcodeLabel.setVisible(false);
		owner.rateTab.setVisible(false);
		owner.cardImage.setDrawable(owner.viettelIcon);
		owner.viettelDetailLabel.setText("Viettel");
		owner.serialField.setVisible(true);
		owner.serialBoxLower.setVisible(true);
		owner.cardEntryPanel.setVisible(true);
	}
}

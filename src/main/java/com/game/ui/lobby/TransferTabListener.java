/*
 * Switches LobbyScreen2's transfer area by showing transferContainer and hiding transferBody.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TransferTabListener extends ClickListener {
	final LobbyScreen2 owner;

	TransferTabListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.transferContainer.setVisible(true);
		owner.transferBody.setVisible(false);
	}
}

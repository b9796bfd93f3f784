/*
 * Switches the transfer board to its other page, hiding transferContainer and showing transferBody
 * when the tab is clicked.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GuideTabListener extends ClickListener {
	final LobbyScreen2 owner;

	GuideTabListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.transferContainer.setVisible(false);
		owner.transferBody.setVisible(true);
	}
}

package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click first toggles the panels through togglePanelVisibility and then opens exitDialog as a
 * popup.
 */
class QuitGameListener extends ClickListener {
	final LobbyScreen2 owner;

	QuitGameListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.togglePanelVisibility();
		owner.openPopup(owner.exitDialog);
	}
}

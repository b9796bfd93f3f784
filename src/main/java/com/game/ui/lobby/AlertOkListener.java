/*
 * Click handler for the alert's acknowledge button that closes the alert dialog through
 * LobbyScreen2.closePopup and does nothing else.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AlertOkListener extends ClickListener {
	final LobbyScreen2 owner;

	AlertOkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.closePopup(owner.alertDialog);
	}
}

/*
 * Stores the phone field's text in the shared UserSession.phone without any check, so it may be
 * empty. It then hides the on-screen keyboard and closes phoneDialog through closeBoard.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.UserSession;

class PhoneOkListener extends ClickListener {
	final LobbyScreen2 owner;

	PhoneOkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		UserSession.phone = owner.phoneField.getText();
		owner.phoneField.getOnscreenKeyboard().show(false);
		owner.closeBoard(owner.phoneDialog);
	}
}

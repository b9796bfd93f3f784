/*
 * Closes the messenger dialog by shrinking it to scale 0 over 0.4s; unlike
 * MessengerCloseListener2, it does not fade alpha.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MessengerCloseButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	MessengerCloseButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.messengerDialog.clearActions();
		owner.messengerDialog.addAction(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn));
	}
}

/*
 * On click, opens the owner's displayName as a URI and then closes the confirm dialog, so the
 * dialog closes only once openURI has returned.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmYesListener extends ClickListener {
	final LobbyScreen2 owner;

	ConfirmYesListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.net.openURI(owner.displayName);
		owner.closePopup(owner.confirmDialog);
	}
}

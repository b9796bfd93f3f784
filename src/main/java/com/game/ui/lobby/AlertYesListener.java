/*
 * Click handler for the alert's confirm button that opens the URI stored in the owner's
 * pendingDetail and then closes the alert dialog.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AlertYesListener extends ClickListener {
	final LobbyScreen2 owner;

	AlertYesListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.net.openURI(owner.pendingDetail);
		owner.closePopup(owner.alertDialog);
	}
}

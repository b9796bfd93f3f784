/*
 * Click handler that opens the link held in UserSession.adLink with the platform's URI opener each
 * time its actor is clicked.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.UserSession;

class AdLinkListener extends ClickListener {
	final LobbyScreen2 owner;

	AdLinkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.net.openURI(UserSession.adLink);
	}
}

/*
 * On click, closes the board holding the lobby's content table, sets the session game id to 12,
 * then switches the game assets to XengGameState.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.UserSession;

class XengListener extends ClickListener {
	final LobbyScreen2 owner;

	XengListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.closeBoard(owner.contentTable);
		UserSession.gameId = 12;
		owner.gameAssets.changeState("XengGameState");
	}
}

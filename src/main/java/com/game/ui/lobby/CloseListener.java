package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Room choice: closes the profile board. Lobby: closes the mini-game popup (closeButton3) or the
 * top-up board.
 */
class CloseListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	CloseListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	CloseListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.screen != null) {
			this.screen.closeBoard(this.screen.userInfoPanel);
		} else if (event.getListenerActor() == this.owner.closeButton3) {
			this.owner.closeBoard(this.owner.contentTable);
		} else {
			this.owner.closeBoard(this.owner.boardRoot);
		}
	}
}

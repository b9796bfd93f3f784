package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Room choice: keeps the touches on the top-up board from reaching what lies under it. Lobby:
 * closes the pop-up of the exchange_gift reply.
 */
class ExchangeCloseListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	ExchangeCloseListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	ExchangeCloseListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (this.screen != null) {
			event.stop();
			return true;
		}
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.owner.closePopup(this.owner.popupTable);
	}
}

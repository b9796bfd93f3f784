/*
 * LobbyScreen's version of an SMS top-up option: a click dims the option's button and hands its
 * number and message to the game's message handler.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.CasinoGame;

class SmsItemListener extends ClickListener {
	final LobbyScreen screen;
	final long money;
	final Button button;
	final String number;
	final String message;

	SmsItemListener(LobbyScreen screen, long money, Button button, String number, String message) {
		this.screen = screen;
		this.money = money;
		this.button = button;
		this.number = number;
		this.message = message;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// setColor replaces the whole tint with white at half opacity, so any earlier tint is
		// lost; the next line's cast needs gameAssets to be a CasinoGame or it throws
		// ClassCastException.
		this.button.setColor(1, 1, 1, 0.5f);
		((CasinoGame) this.screen.gameAssets).getMessageHandler().playEffect(this.number, this.message, null);
	}
}

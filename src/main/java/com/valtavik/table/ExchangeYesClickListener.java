/*
 * Confirms a money exchange on a PokerTableScreen. A primary-button press greys the button. On
 * release the listener sends the screen's exchangeAmount as the long "exchange_money" in a
 * "game.exchange_money" request, then hides the options panel and re-enables the betting button.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class ExchangeYesClickListener extends ClickListener {
	final PokerTableScreen screen;
	final Button button;

	ExchangeYesClickListener(PokerTableScreen pokerTableScreen, Button button) {
		this.screen = pokerTableScreen;
		this.button = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Other buttons return false, so no touchUp reaches this listener and nothing is sent for
		// them.
		if (button != 0) {
			return false;
		}
		this.button.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ISFSObject params = new SFSObject();
		// The amount is read at release time, so the server gets whatever exchangeAmount holds at
		// that moment.
		params.putLong("exchange_money", this.screen.exchangeAmount);
		this.screen.socketClient.sendRequest("game.exchange_money", params, false);
		this.screen.animateOptionsPanel(false, true);
		this.screen.bettingButton.setDisabled(false);
	}
}

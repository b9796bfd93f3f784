/*
 * On click, sends an empty "game.request_exchange_money" request through the poker screen's socket
 * client; the server's reply is handled elsewhere.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class ExchangeListener extends ClickListener {
	final PokerTableScreen screen;

	ExchangeListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.socketClient.sendRequest("game.request_exchange_money", new SFSObject(), false);
	}
}

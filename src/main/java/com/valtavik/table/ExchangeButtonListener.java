/*
 * On click, sends an empty "game.request_exchange_money" request through the socket client of
 * whichever screen it was built with.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class ExchangeButtonListener extends ClickListener {
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	ExchangeButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	ExchangeButtonListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each constructor sets only one field, so a null lieng field means the game table
		// screen's client sends the request.
		if (this.lieng != null) {
			this.lieng.socketClient.sendRequest("game.request_exchange_money", new SFSObject(), false);
		} else {
			this.xito.socketClient.sendRequest("game.request_exchange_money", new SFSObject(), false);
		}
	}
}

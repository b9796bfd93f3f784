/*
 * On click, asks the server to reveal one card by sending "game.show_one_card" with card_open set
 * to the game table screen's cardIds[0][1].
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class CardTwoClickListener extends ClickListener {
	GameTableScreen xito;

	CardTwoClickListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ISFSObject params = new SFSObject();
		// The id is read at click time; CardOneClickListener sends the entry at [0][0] instead.
		params.putInt("card_open", this.xito.cardIds[0][1]);
		this.xito.socketClient.sendRequest("game.show_one_card", params, false);
	}
}

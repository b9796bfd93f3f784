/*
 * Clicking starts an in-app purchase of the bound card's productId through the static
 * CasinoGame.purchaseManager.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.core.CasinoGame;

class IapCardListener extends ClickListener {
	final LobbyScreen2 owner;
	final IapCard card;

	IapCardListener(LobbyScreen2 screen, IapCard card) {
		owner = screen;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		CasinoGame.purchaseManager.purchase(card.productId);
	}
}

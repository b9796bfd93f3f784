/*
 * LobbyScreen counterpart of IapCardListener: a click starts an in-app purchase of the bound
 * card's productId through CasinoGame.purchaseManager.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.core.CasinoGame;

class IapItemListener extends ClickListener {
	final LobbyScreen screen;
	final IapCard card;

	IapItemListener(LobbyScreen screen, IapCard card) {
		this.screen = screen;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		CasinoGame.purchaseManager.purchase(this.card.productId);
	}
}

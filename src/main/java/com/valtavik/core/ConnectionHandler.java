package com.valtavik.core;

import com.valtavik.game.platform.EventListener;
import com.valtavik.game.platform.QueuedMessage;

/**
 * Passes the server's messages from the connection's thread into the game's MessageQueue, where
 * the current screen takes one per frame.
 */
class ConnectionHandler implements EventListener {
	final CasinoGame game;

	ConnectionHandler(CasinoGame game) {
		this.game = game;
	}

	@Override
	public void onMessage(QueuedMessage message) {
		game.getSceneManager().add(message);
	}
}

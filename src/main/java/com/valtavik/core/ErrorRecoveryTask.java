package com.valtavik.core;

import com.badlogic.gdx.utils.Timer;
import com.valtavik.game.platform.GameConnection;

/**
 * Runs 5 seconds after a frame threw and the current screen was stopped: the connection is closed
 * and the game starts over at the login screen.
 */
class ErrorRecoveryTask extends Timer.Task {
	final CasinoGame game;

	ErrorRecoveryTask(CasinoGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		GameConnection server = game.getServer();
		if (server != null) {
			server.disconnect();
		}
		game.changeState("LoginState");
	}
}

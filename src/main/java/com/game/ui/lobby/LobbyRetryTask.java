/*
 * Timer task that rejoins the lobby room, passing the same callback back so that it receives the
 * result.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.utils.Timer;

class LobbyRetryTask extends Timer.Task {
	final LobbyUserInfoCallback callback;

	LobbyRetryTask(LobbyUserInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.gameConnection.joinRoom("The Lobby", "", null, false, callback);
	}
}

/*
 * Connection callback for the lobby. On success it switches gameAssets to the state returned by
 * getGameState(); on failure it shows an error on the lobby screen.
 */
package com.game.ui.lobby;

import com.game.network.NetworkCallback;

class QuickPlayListener2 implements NetworkCallback {
	final LobbyScreen screen;

	QuickPlayListener2(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onConnected() {
		this.screen.gameAssets.changeState(this.screen.getGameState());
	}

	@Override
	public void onConnectionFailed() {
		this.screen.showError("Đã có lỗi xảy ra, vui lòng thử lại!");
	}
}

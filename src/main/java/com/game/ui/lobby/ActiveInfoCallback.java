/*
 * Runs as the callback of connection.login in the login path. On success it marks the screen as
 * logged in and asks the lobby for the account's active info. On failure it returns the screen to
 * Running and shows a network error.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** After login, requests the account's active info. */
class ActiveInfoCallback implements NetworkCallback {
	final LoginScreen owner;

	ActiveInfoCallback(LoginScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		// With this flag set, a later run of LoginRunnable or RegisterRunnable sends its request
		// directly instead of logging in again.
		owner.pendingRequest = true;
		owner.state = LoginState.Connecting;
		ISFSObject inputData = new SFSObject();
		inputData.putInt("partner_id", GameConfig.configVersion);
		inputData.putUtfString("user_name", owner.username);
		owner.connection.send("lobby.get_active_info", inputData, true);
	}

	@Override
	public void onConnectionFailed() {
		owner.state = LoginState.Running;
		owner.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
	}
}

/*
 * Login callback for the register path. After the login it marks the screen as logged in, returns
 * it to Running and sends lobby.register with the user name, password, referral code, platform
 * label, platform type and IMEI. On failure it shows a network error.
 */
package com.game.ui.lobby;

import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Platform;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** After login, sends the lobby.register command. */
class RegisterCallback implements NetworkCallback {
	final LoginScreen owner;

	RegisterCallback(LoginScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		// With pendingRequest set, a later RegisterRunnable run sends lobby.register straight
		// away, for example after the server rejects a taken name.
		owner.pendingRequest = true;
		owner.state = LoginState.Running;
		ISFSObject inputData = new SFSObject();
		inputData.putUtfString("user_name", owner.username);
		inputData.putUtfString("password", owner.password);
		inputData.putInt("partner_id", GameConfig.configVersion);
		inputData.putUtfString("ref_code", GameConfig.referralCode);
		inputData.putUtfString("platform", CasinoGame.platform + " - "
				+ ((CasinoGame) owner.gameAssets).getPlatformInfo().getPlatformName());
		// Type is 3 on iOS, and 2 on Android or any other platform; RegisterRunnable builds the
		// same payload.
		inputData.putInt("type", CasinoGame.platform == Platform.Android ? 2
				: CasinoGame.platform == Platform.iOS ? 3 : 2);
		inputData.putUtfString("imei", owner.deviceInfo.getImei());
		owner.connection.send("lobby.register", inputData, true);
	}

	@Override
	public void onConnectionFailed() {
		owner.state = LoginState.Running;
		owner.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
	}
}

/*
 * Connection callback for the forget-password path, used by LoginRunnable when no socket is open
 * yet. After connecting it logs in with the stored password, IMEI and config values and chains
 * ChangePassCallback as the next step. If the connection fails, it retries once on the fallback
 * address and then shows a network error.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** On connect logs in and continues with the change-password step; on failure retries with the fallback address. */
class PasswordFallbackCallback implements NetworkCallback {
	final LoginScreen owner;

	PasswordFallbackCallback(LoginScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		// Setting this flag before the login lets a repeated LoginRunnable run retry the login
		// instead of reconnecting.
		owner.waitingLogin = true;
		ISFSObject inputData = SFSObject.newInstance();
		inputData.putUtfString("password", owner.password);
		inputData.putInt("type", 0);
		inputData.putInt("partner_id", GameConfig.configVersion);
		inputData.putUtfString("ref_code", GameConfig.referralCode);
		inputData.putUtfString("imei", owner.deviceInfo.getImei());
		inputData.putUtfString("version_code", "15/5/2015");
		owner.connection.login("", "", inputData, GameConfig.appName,
				new ChangePassCallback(owner));
	}

	@Override
	public void onConnectionFailed() {
		// A failure that happens after the switch to the fallback address ends the flow, so at
		// most two connects are made.
		if(owner.apiUrl.equals("203.0.113.44")) {
			owner.state = LoginState.Running;
			owner.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
		} else {
			owner.apiUrl = "203.0.113.44";
			owner.connection.connect(owner.apiUrl, GameConfig.serverPort, new PasswordFallbackCallback(owner));
		}
	}
}

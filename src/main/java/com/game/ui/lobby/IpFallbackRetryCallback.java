/*
 * Connection callback for the register path, used by RegisterRunnable when no socket is open yet.
 * After connecting it logs in with the stored password, IMEI and config values and chains
 * RegisterCallback so that registration follows the login. A failed connect is retried once on the
 * fallback address before a network error is shown.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** On connect logs in and then registers; on failure retries with the fallback address. */
class IpFallbackRetryCallback implements NetworkCallback {
	final LoginScreen owner;

	IpFallbackRetryCallback(LoginScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		// This flag is set before the login is sent, so a later RegisterRunnable click retries the
		// login rather than the connect.
		owner.waitingLogin = true;
		ISFSObject inputData = SFSObject.newInstance();
		inputData.putUtfString("password", owner.password);
		inputData.putInt("type", 0);
		inputData.putInt("partner_id", GameConfig.configVersion);
		inputData.putUtfString("ref_code", GameConfig.referralCode);
		inputData.putUtfString("imei", owner.deviceInfo.getImei());
		inputData.putUtfString("version_code", "15/5/2015");
		owner.connection.login("", "", inputData, GameConfig.appName,
				new RegisterCallback(owner));
	}

	@Override
	public void onConnectionFailed() {
		// The fallback is reached only once: a second failure finds apiUrl already switched and
		// ends with the error instead of looping.
		if(owner.apiUrl.equals("203.0.113.44")) {
			owner.state = LoginState.Running;
			owner.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
		} else {
			owner.apiUrl = "203.0.113.44";
			owner.connection.connect(owner.apiUrl, GameConfig.serverPort, new IpFallbackRetryCallback(owner));
		}
	}
}

/*
 * Connection callback for the login path. Once the socket connects it sends a login carrying the
 * password, device IMEI and config values, and chains ActiveInfoCallback to run after that login.
 * If the connection fails it retries once against the fixed fallback address and then gives up
 * with an error.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** On connect logs in and then requests active info; on failure retries with the fallback address. */
class IpFallbackCallback implements NetworkCallback {
	final LoginScreen owner;

	IpFallbackCallback(LoginScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		// This flag marks the socket as up, so LoginRunnable and RegisterRunnable resume at the
		// login step instead of reconnecting.
		owner.waitingLogin = true;
		ISFSObject inputData = SFSObject.newInstance();
		inputData.putUtfString("password", owner.password);
		inputData.putInt("type", 0);
		inputData.putInt("partner_id", GameConfig.configVersion);
		inputData.putUtfString("ref_code", GameConfig.referralCode);
		inputData.putUtfString("imei", owner.deviceInfo.getImei());
		inputData.putUtfString("version_code", "15/5/2015");
		owner.connection.login("", "", inputData, GameConfig.appName,
				new ActiveInfoCallback(owner));
	}

	@Override
	public void onConnectionFailed() {
		// The retry stops here: a failure while already on the fallback address ends in the error,
		// not another connect.
		if(owner.apiUrl.equals("203.0.113.44")) {
			owner.state = LoginState.Running;
			owner.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
		} else {
			owner.apiUrl = "203.0.113.44";
			owner.connection.connect(owner.apiUrl, GameConfig.serverPort, new IpFallbackCallback(owner));
		}
	}
}

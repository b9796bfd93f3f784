/*
 * Validates the register form and then moves registration forward by one step. The field values
 * are copied onto the login screen, where the callbacks read them later. Depending on the screen's
 * flags it sends lobby.register directly, logs in with RegisterCallback, or connects with
 * IpFallbackRetryCallback, which logs in and then chains RegisterCallback.
 */
package com.game.ui.lobby;

import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Platform;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Handles the register button click - validates the input, then connects,
 * logs in and registers as needed. */
class RegisterRunnable implements Runnable {
	final RegisterButtonListener owner;

	RegisterRunnable(RegisterButtonListener listener) {
		this.owner = listener;
	}

	public void run() {
		// client side check register info first
		owner.screen.username = owner.screen.usernameField.getText();
		owner.screen.password = owner.screen.passwordField.getText();
		owner.screen.smsText = owner.screen.confirmPasswordField.getText();

		// Checks run in a fixed order and stop at the first failure, and each failure restores the
		// register button's alpha to full.
		if(owner.screen.username == null || owner.screen.username.length() <= 0) {
			owner.screen.showError("Chưa nhập tên đăng nhập!");
			owner.screen.registerButton.getColor().a = 1f;
		} else if(owner.screen.password == null
				|| owner.screen.password.length() <= 0) {
			owner.screen.showError("Chưa nhập mật khẩu!");
			owner.screen.registerButton.getColor().a = 1f;
		} else if(owner.screen.smsText == null || owner.screen.smsText.length() <= 0) {
			owner.screen.showError("Chưa xác nhận mật khẩu!");
			owner.screen.registerButton.getColor().a = 1f;
		} else if(owner.screen.password.length() < 6) {
			owner.screen.showError("Mật khẩu phải chứa ít nhất 6 ký tự!");
			owner.screen.registerButton.getColor().a = 1f;
		} else if(!owner.screen.password.equals(owner.screen.smsText)) {
			owner.screen.showError("Xác nhận mật khẩu không chính xác!");
			owner.screen.registerButton.getColor().a = 1f;
		} else if(owner.screen.pendingRequest) {
			// send register request
			ISFSObject inputData = new SFSObject();
			// Reached only after an earlier login set pendingRequest; this payload matches the one
			// RegisterCallback sends.
			inputData.putUtfString("user_name", owner.screen.username);
			inputData.putUtfString("password", owner.screen.password);
			inputData.putInt("partner_id", GameConfig.configVersion);
			inputData.putUtfString("ref_code", GameConfig.referralCode);
			inputData.putUtfString("platform", CasinoGame.platform + " - "
					+ ((CasinoGame) owner.screen.gameAssets).getPlatformInfo().getPlatformName());
			inputData.putInt("type", CasinoGame.platform == Platform.Android ? 2
					: CasinoGame.platform == Platform.iOS ? 3 : 2);
			inputData.putUtfString("imei", owner.screen.deviceInfo.getImei());
			owner.screen.connection.send("lobby.register", inputData, true);
		} else if(owner.screen.waitingLogin) {
			// Connected but not logged in: it logs in first and lets RegisterCallback send the
			// register request.
			owner.screen.state = LoginState.Connecting;
			ISFSObject inputData = SFSObject.newInstance();
			inputData.putUtfString("password", owner.screen.password);
			inputData.putInt("type", 0);
			inputData.putInt("partner_id", GameConfig.configVersion);
			inputData.putUtfString("ref_code", GameConfig.referralCode);
			inputData.putUtfString("imei", owner.screen.deviceInfo.getImei());
			inputData.putUtfString("version_code", "15/5/2015");
			owner.screen.connection.login("", "", inputData, GameConfig.appName,
					new RegisterCallback(owner.screen));
		} else {
			// Neither flag is set, so there is no socket yet; the connect callback handles the
			// login and the single fallback retry.
			owner.screen.state = LoginState.Connecting;
			owner.screen.connection.connect(owner.screen.apiUrl, GameConfig.serverPort,
					new IpFallbackRetryCallback(owner.screen));
		}
	}
}

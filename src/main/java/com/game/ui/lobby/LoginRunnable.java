/*
 * Moves the forget-password flow forward one step, choosing the step from flags on the login
 * screen. If the screen is already logged in, it sends lobby.get_change_pass_info. If only
 * connected, it logs in with ChangePassCallback. Otherwise it connects with
 * PasswordFallbackCallback, which logs in after connecting.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** Requests change-password info, connecting and logging in first if needed. */
class LoginRunnable implements Runnable {
	final ForgetPassListener owner;

	LoginRunnable(ForgetPassListener listener) {
		this.owner = listener;
	}

	public void run() {
		// The flags are tested from the furthest state back, so a logged-in screen never
		// reconnects and a connected one never opens a second socket.
		if(owner.screen.pendingRequest) {
			ISFSObject inputData = new SFSObject();
			inputData.putInt("partner_id", GameConfig.configVersion);
			owner.screen.connection.send("lobby.get_change_pass_info",
					inputData, true);
		} else if(owner.screen.waitingLogin) {
			owner.screen.state = LoginState.Connecting;
			ISFSObject inputData = SFSObject.newInstance();
			inputData.putUtfString("password", owner.screen.password);
			inputData.putInt("type", 0);
			inputData.putInt("partner_id", GameConfig.configVersion);
			inputData.putUtfString("ref_code", GameConfig.referralCode);
			inputData.putUtfString("imei", owner.screen.deviceInfo.getImei());
			inputData.putUtfString("version_code", "15/5/2015");
			owner.screen.connection.login("", "", inputData, GameConfig.appName,
					new ChangePassCallback(owner.screen));
		} else {
			owner.screen.state = LoginState.Connecting;
			owner.screen.connection.connect(owner.screen.apiUrl, GameConfig.serverPort,
					new PasswordFallbackCallback(owner.screen));
		}
	}
}

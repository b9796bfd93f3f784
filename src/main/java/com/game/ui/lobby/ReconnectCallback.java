/*
 * Connection callback shared by the login paths. On connect it sets waitingLogin so later attempts
 * can log in directly. It then logs in with the screen's stored username, password and quick-login
 * mode. A failure while already on the fixed fallback host sets the screen back to Running and
 * shows a network error.
 */
package com.game.ui.lobby;

import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.GameConfig;

class ReconnectCallback implements NetworkCallback {
    final LoginScreen screen;

    ReconnectCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConnected() {
        this.screen.waitingLogin = true;
        ISFSObject params = SFSObject.newInstance();
        params.putUtfString("password", this.screen.password);
        params.putInt("type", this.screen.quickLoginMode);
        params.putInt("partner_id", GameConfig.configVersion);
        params.putUtfString("ref_code", GameConfig.referralCode);
        params.putUtfString("imei", this.screen.deviceInfo.getImei());
        params.putUtfString("version_code", "15/5/2015");
        this.screen.connection.login(this.screen.username, this.screen.password, params, GameConfig.appName, new LoginCallback(this.screen));
    }

    @Override
    public void onConnectionFailed() {
        // Retry once against the fallback server before giving up
        if (this.screen.apiUrl.equals("203.0.113.10")) {
            this.screen.state = LoginState.Running;
            this.screen.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
            return;
        }
        // Changing apiUrl ends the loop, since the next failure sees the fallback host. It also
        // stays changed, so later connects from the login tasks go to the fallback too.
        this.screen.apiUrl = "203.0.113.10";
        this.screen.connection.connect(this.screen.apiUrl, GameConfig.serverPort, new ReconnectCallback(this.screen));
    }
}

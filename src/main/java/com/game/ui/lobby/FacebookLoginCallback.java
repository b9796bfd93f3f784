/*
 * Handles the result of a Facebook login. It stores the name, avatar and Facebook id in
 * UserSession, then uses that id as the game username with an empty password. If waitingLogin
 * shows a connection is already up, it logs in directly with the current quick-login mode.
 * Otherwise it connects first, and ReconnectCallback logs in once connected. On error it restores
 * the Facebook button's opacity and shows an error.
 */
package com.game.ui.lobby;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.game.net.FacebookCallback;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;

import java.util.Map;

class FacebookLoginCallback implements FacebookCallback {
    final LoginScreen screen;

    FacebookLoginCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Map<String, String> result) {
        UserSession.userName = result.get("name");
        UserSession.avatar = result.get("avatar");
        UserSession.facebookUserId = result.get("id");
        this.screen.username = UserSession.facebookUserId;
        this.screen.password = "";
        this.screen.state = LoginState.Connecting;
        if (this.screen.waitingLogin) {
            ISFSObject params = SFSObject.newInstance();
            params.putUtfString("password", this.screen.password);
            params.putInt("type", this.screen.quickLoginMode);
            params.putInt("partner_id", GameConfig.configVersion);
            params.putUtfString("ref_code", GameConfig.referralCode);
            params.putUtfString("imei", this.screen.deviceInfo.getImei());
            params.putUtfString("version_code", "15/5/2015");
            // The reply is handled by LoginCallback, the same handler used by every login path
            // here.
            this.screen.connection.login(this.screen.username, this.screen.password, params, GameConfig.appName, new LoginCallback(this.screen));
            return;
        }
        this.screen.connection.connect(this.screen.apiUrl, GameConfig.serverPort, new ReconnectCallback(this.screen));
    }

    @Override
    public void onError() {
        this.screen.facebookButton.getColor().a = 1.0f;
        this.screen.showError("Không thể đăng nhập vào facebook. Vui lòng kiểm tra lại mạng và thử lại");
    }
}

/*
 * Performs a quick login as the stored quick name with an empty password and quick-login mode 2.
 * If waitingLogin shows a connection is already up, it sends the login immediately. Otherwise it
 * connects and leaves the login to ReconnectCallback, which reads the username, password and mode
 * stored here. Both paths set the state to Connecting.
 */
package com.game.ui.lobby;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.GameConfig;

class PasswordLoginTask implements Runnable {
    final QuickLoginListener loginState;

    PasswordLoginTask(QuickLoginListener quickLoginListener) {
        this.loginState = quickLoginListener;
    }

    @Override
    public void run() {
        // These three fields must be set before either path, because ReconnectCallback.onConnected
        // reads them later.
        this.loginState.screen.quickLoginMode = 2;
        this.loginState.screen.username = this.loginState.screen.quickName;
        this.loginState.screen.password = "";
        if (this.loginState.screen.waitingLogin) {
            this.loginState.screen.state = LoginState.Connecting;
            ISFSObject params = SFSObject.newInstance();
            params.putUtfString("password", this.loginState.screen.password);
            params.putInt("type", this.loginState.screen.quickLoginMode);
            params.putInt("partner_id", GameConfig.configVersion);
            params.putUtfString("ref_code", GameConfig.referralCode);
            params.putUtfString("imei", this.loginState.screen.deviceInfo.getImei());
            params.putUtfString("version_code", "15/5/2015");
            this.loginState.screen.connection.login(this.loginState.screen.username, this.loginState.screen.password, params, GameConfig.appName, new LoginCallback(this.loginState.screen));
            return;
        }
        this.loginState.screen.state = LoginState.Connecting;
        this.loginState.screen.connection.connect(this.loginState.screen.apiUrl, GameConfig.serverPort, new ReconnectCallback(this.loginState.screen));
    }
}

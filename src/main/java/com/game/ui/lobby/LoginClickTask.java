/*
 * Runs the username/password login started from the login button. It reads both fields and rejects
 * empty input. It then either logs in on the existing connection or connects first. Quick-login
 * mode 0 marks a normal account login. Each rejection shows an error, and the two empty-field
 * cases also restore the login button's full opacity.
 */
package com.game.ui.lobby;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.GameConfig;

class LoginClickTask implements Runnable {
    final LoginButtonListener clickTarget;

    LoginClickTask(LoginButtonListener loginButtonListener) {
        this.clickTarget = loginButtonListener;
    }

    @Override
    public void run() {
        this.clickTarget.screen.quickLoginMode = 0;
        this.clickTarget.screen.username = this.clickTarget.screen.usernameField.getText();
        this.clickTarget.screen.password = this.clickTarget.screen.passwordField.getText();
        if (this.clickTarget.screen.username == null || this.clickTarget.screen.username.length() <= 0) {
            this.clickTarget.screen.showError("Chưa nhập tên đăng nhập!");
            this.clickTarget.screen.loginButton.getColor().a = 1.0f;
        } else if (this.clickTarget.screen.password == null || this.clickTarget.screen.password.length() <= 0) {
            this.clickTarget.screen.showError("Chưa nhập mật khẩu!");
            this.clickTarget.screen.loginButton.getColor().a = 1.0f;
        } else if (this.clickTarget.screen.accountActivated) {
            this.clickTarget.screen.showError("Vui lòng chờ kích hoạt tài khoản thành công!");
        } else if (this.clickTarget.screen.waitingLogin) {
            this.clickTarget.screen.state = LoginState.Connecting;
            ISFSObject params = SFSObject.newInstance();
            params.putUtfString("password", this.clickTarget.screen.password);
            params.putInt("type", 0);
            params.putInt("partner_id", GameConfig.configVersion);
            params.putUtfString("ref_code", GameConfig.referralCode);
            params.putUtfString("imei", this.clickTarget.screen.deviceInfo.getImei());
            params.putUtfString("version_code", "15/5/2015");
            this.clickTarget.screen.connection.login(this.clickTarget.screen.username, this.clickTarget.screen.password, params, GameConfig.appName, new LoginCallback(this.clickTarget.screen));
        } else {
            this.clickTarget.screen.state = LoginState.Connecting;
            this.clickTarget.screen.connection.connect(this.clickTarget.screen.apiUrl, GameConfig.serverPort, new ReconnectCallback(this.clickTarget.screen));
        }
    }
}

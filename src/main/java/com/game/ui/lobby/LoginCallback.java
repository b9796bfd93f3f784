/*
 * Handles the result of a login attempt. On success it copies the login name into UserSession,
 * saves state and switches to the lobby; on failure it returns to Running and restores both login
 * buttons to full opacity.
 */
package com.game.ui.lobby;

import com.game.network.NetworkCallback;
import com.valtavik.core.UserSession;

class LoginCallback implements NetworkCallback {
    final LoginScreen screen;

    LoginCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConnected() {
        // A changed name replaces the typed one before it is copied below; the flag is cleared
        // either way.
        if (UserSession.loginNameChanged && UserSession.newLoginName != null && UserSession.newLoginName.length() > 0) {
            this.screen.username = UserSession.newLoginName;
        }
        UserSession.loginNameChanged = false;
        // Mode 2 also sets the quick-login name; mode 1 leaves userName untouched; accountName and
        // loginType are set for every mode.
        if (this.screen.quickLoginMode == 2) {
            UserSession.quickLoginName = this.screen.username;
            this.screen.quickName = this.screen.username;
        }
        if (this.screen.quickLoginMode != 1) {
            UserSession.userName = this.screen.username;
        }
        UserSession.accountName = this.screen.username;
        UserSession.loginType = this.screen.quickLoginMode;
        this.screen.waitingLogin = false;
        this.screen.pendingDisconnect = true;
        this.screen.state = LoginState.Running;
        this.screen.saveState();
        this.screen.gameAssets.changeState("LobbyState");
    }

    @Override
    public void onConnectionFailed() {
        this.screen.state = LoginState.Running;
        this.screen.quickLoginButton.getColor().a = 1.0f;
        this.screen.facebookButton.getColor().a = 1.0f;
    }
}

/*
 * Connection callback for the change-password flow: once connected it marks a request as pending,
 * sets the state to Connecting and asks the lobby for change-password info with the partner id; if
 * the connection fails it sets the screen back to Running and shows a network error.
 */
package com.game.ui.lobby;

import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.GameConfig;

class ChangePassCallback implements NetworkCallback {
    final LoginScreen screen;

    ChangePassCallback(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConnected() {
        this.screen.pendingRequest = true;
        this.screen.state = LoginState.Connecting;
        ISFSObject params = new SFSObject();
        params.putInt("partner_id", GameConfig.configVersion);
        this.screen.connection.send("lobby.get_change_pass_info", params, true);
    }

    @Override
    public void onConnectionFailed() {
        this.screen.state = LoginState.Running;
        this.screen.showError("Đã có lỗi xảy ra, vui lòng kiểm tra\nkết nối mạng và thử lại!");
    }
}

/*
 * Connection callback for the lobby game socket. On connect it sets the lobby name and sends
 * lobby.user_info with the session's nick name, avatar, transport, platform label, partner id and
 * platform type. On failure it shows an error and schedules LobbyRetryTask, built from this
 * callback, three seconds later.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.utils.Timer;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Platform;
import com.valtavik.core.UserSession;
import com.valtavik.core.GameConfig;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.SFSObject;

/** After the socket connects, sends the user info to the lobby;
 * on failure retries after a delay. */
class LobbyUserInfoCallback implements NetworkCallback {
	final LobbyScreen2 owner;

	LobbyUserInfoCallback(LobbyScreen2 screen) {
		this.owner = screen;
	}

	@Override
	public void onConnected() {
		UserSession.lobbyName = "The Lobby";
		SFSObject inputData = new SFSObject();
		inputData.putUtfString("nick_name", UserSession.nickName);
		inputData.putUtfString("avatar", UserSession.avatar);
		// Connection status 0 is reported as tcp, and any other status as udp.
		inputData.putUtfString("protocol",
				owner.gameConnection.getStatus() == 0 ? "tcp" : "udp");
		inputData.putUtfString("platform", CasinoGame.platform + " - "
				+ ((CasinoGame) owner.gameAssets).getPlatformInfo().getPlatformName());
		inputData.putUtfString("version", "15/5/2015");
		inputData.putInt("partner_id", GameConfig.configVersion);
		// Type is 3 on iOS, and 2 on Android or any other platform.
		inputData.putInt("type", CasinoGame.platform == Platform.Android ? 2
				: CasinoGame.platform == Platform.iOS ? 3 : 2);
		inputData.putUtfString("package_game", "com.example.cardgame");
		owner.gameConnection.send("lobby.user_info", inputData, true);
	}

	@Override
	public void onConnectionFailed() {
		owner.showError("Đã có lỗi xảy ra, vui lòng thử lại!");
		// The retry task receives this callback, so the delayed attempt reuses the same screen
		// reference.
		Timer.schedule(new LobbyRetryTask(this), 3.0F);
	}
}

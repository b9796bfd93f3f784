/*
 * Starts the desktop game. Server settings are read first, so system properties can override them.
 * The game then gets its connection, device info and desktop services. Only after that does
 * LwjglApplication open the 800x480 window.
 */
package com.valtavik.core;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.fenvitia.baivip.SfsConnection;

/**
 * The desktop start. The game server is read from the system properties casino.host, casino.port
 * and casino.pictures (the profile picture address).
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		CasinoGame.platform = Platform.Desktop;
		GameConfig.serverHost = System.getProperty("casino.host", GameConfig.serverHost);
		// If the property is unset or not a number, the port GameConfig already holds is kept.
		GameConfig.serverPort = Integer.getInteger("casino.port", GameConfig.serverPort);
		GameConfig.profilePictureUrl = System.getProperty("casino.pictures", GameConfig.profilePictureUrl);
		final DesktopServices services = new DesktopServices();
		CasinoGame game = new CasinoGame() {
			@Override
			public void render() {
				// Keys are read before each frame renders, so Escape and F1 reach the current
				// screen's handler in the same frame.
				services.readKeys();
				super.render();
			}
		};
		game.setServer(new SfsConnection(game));
		game.setPlatformInfo(new DesktopDeviceInfo());
		// One services object is passed to all three setters.
		game.setMessageHandler(services);
		game.setGameListener(services);
		game.setAnalyticsTracker(services);
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Casino";
		cfg.width = 800;
		cfg.height = 480;
		new LwjglApplication(game, cfg);
	}
}

/*
 * Runs CasinoGame under Robolectric with libGDX instrumented and shadowed. GameHarness starts it
 * with a RecordingConnection that captures the commands sent to the server. Each test drives the
 * game frame by frame, then checks screen switches, settings, analytics, error recovery, pause and
 * resume, platform notices and purchases. Many checks read private fields through
 * GameHarness.field. The game keeps static state in CasinoGame, GameConfig, UserSession, Analytics
 * and TextureCache, so restore resets it after each test.
 */
package com.valtavik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;
import com.fenvitia.baivip.billing.UnpaidPurchaseService;
import com.game.ui.lobby.LobbyScreen2;
import com.game.ui.lobby.LoginScreen;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.services.Analytics;
import com.valtavik.game.platform.AnalyticsTracker;
import com.valtavik.table.CardTableScreen;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The jobs A1-A6 of CasinoGame. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class CasinoGameTest {

	// Analytics tracker that records screen names, and events as category/action/label with the
	// value dropped, so tests compare plain strings.
	static class Tracker implements AnalyticsTracker {
		final List<String> screens = new ArrayList<String>();
		final List<String> events = new ArrayList<String>();

		public void trackScreen(String name) {
			screens.add(name);
		}

		public void trackEvent(String category, String action, String label, Long value) {
			events.add(category + "/" + action + "/" + label);
		}
	}

	/** The GL stand-in answers 1 to every status query; frame buffers (the table screens' avatars) need "complete". */
	@After
	public void restore() {
		// These statics outlive a test, so restore puts back desktop and cable, clears the
		// purchase manager and tracker, and empties both texture caches so the next test starts
		// alike.
		CasinoGame.platform = Platform.Desktop;
		CasinoGame.connection = ConnectionType.Cable;
		CasinoGame.purchaseManager = null;
		GameConfig.purchasesEnabled = true;
		Analytics.setTracker(null);
		UserSession.gameId = 0;
		TextureCache.pixmaps.clear();
		TextureCache.textures.clear();
	}

	@Test
	public void startShowsTheLoginScreenAndSwitchesAtFrameEnd() {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		assertTrue(GameHarness.current(game) instanceof LoginScreen);
		assertTrue(game.changeState("LobbyState"));
		// changeState answers true at once, yet the login screen stays current; the switch lands
		// only after frames run.
		assertTrue(GameHarness.current(game) instanceof LoginScreen);
		GameHarness.frames(game, 2);
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}

	@Test
	public void a1StartRegistersTheScreensAndReadsSettings() {
		CasinoGame game = GameHarness.create();
		// Saved preferences and the sentinel values set before start show that start reads the
		// settings and fills configVersion and referralCode.
		Gdx.app.getPreferences("baivip").putBoolean("sound", false).putBoolean("vibrate", true).flush();
		GameConfig.configVersion = -1;
		GameConfig.referralCode = null;
		GameHarness.start(game, new RecordingConnection(game));
		Map<?, ?> states = (Map<?, ?>) GameHarness.field(game, "states");
		assertEquals(14, states.size());
		for (String name : Arrays.asList("LoginState", "LobbyState", "ChoiceRoomState", "TalaState", "TLDLState",
				"PokerState", "BacayState", "XitoState", "LiengState", "SamState", "MaubinhState", "TLMNState",
				"XengGameState", "SlotMachineGameState")) {
			assertNotNull(name, states.get(name));
		}
		assertFalse(GameConfig.soundEnabled);
		assertTrue(GameConfig.vibrateEnabled);
		assertEquals(1, GameConfig.configVersion);
		assertEquals("", GameConfig.referralCode);
		assertEquals(0, CasinoGame.viewport.x, 0);
		assertEquals(800, CasinoGame.viewport.width, 0);
		assertEquals(480, CasinoGame.viewport.height, 0);
		// Purchases end up off after starting on the desktop platform, even though restore turns
		// them on between tests.
		assertFalse(GameConfig.purchasesEnabled);
	}

	@Test
	public void a2SwitchingLogsTheTimeOfTheScreenLeft() {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		Tracker tracker = new Tracker();
		// The tracker is set after start, so only switches made from here are logged. Each logs a
		// SCREEN_TIME event for the screen left and tracks the new screen's name.
		Analytics.setTracker(tracker);
		assertTrue(game.changeState("LobbyState"));
		assertEquals(Arrays.asList("GENERAL_INFOMATION/SCREEN_TIME/Login_Screen"), tracker.events);
		assertEquals(Arrays.asList("LobbyScreen_Screen"), tracker.screens);
		UserSession.gameId = 4;
		assertTrue(game.changeState("ChoiceRoomState"));
		// The room-choice screen name carries UserSession.gameId, 4 here.
		assertEquals("ChoiceRoom_4", tracker.screens.get(1));
		assertEquals("GENERAL_INFOMATION/SCREEN_TIME/LobbyScreen_Screen", tracker.events.get(1));
		GameHarness.frames(game, 1);
		assertTrue(GameHarness.current(game) instanceof com.game.ui.lobby.LobbyScreen);
	}

	@Test
	public void a2QuitAsksTheAppToExit() {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		List<String> calls = new ArrayList<String>();
		Application app = Gdx.app;
		// The proxy forwards every call to the real application and notes its method name, so the
		// exit request can be seen.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] {Application.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(app, args);
				});
		// StateQuit is not among the fourteen registered states; changeState answers false and
		// asks the app to exit.
		assertFalse(game.changeState("StateQuit"));
		assertTrue(calls.contains("exit"));
	}

	@Test
	public void a3AFrameThatThrowsIsReportedAndRecoversToLogin() throws Exception {
		CasinoGame game = GameHarness.create();
		RecordingConnection connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		LoginScreen login = (LoginScreen) GameHarness.current(game);
		// Waits, with a limit of 5000, until the login screen's okDialog field is set before the
		// reply is fed in.
		GameHarness.until(game, () -> GameHarness.field(login, "okDialog") != null, 5000);
		// a register reply without is_success throws in the login screen's handler
		connection.receive(game, "register", new SFSObject());
		GameHarness.frames(game, 1);
		ISFSObject report = connection.last("report_error");
		assertNotNull(report);
		assertTrue(report.getUtfString("description").contains("NullPointerException"));
		assertEquals("Desktop", report.getUtfString("platform"));
		// After the failing frame no screen is current and showError is set; getting back to the
		// login screen is left to the toastPatch task.
		assertNull(GameHarness.current(game));
		assertEquals(Boolean.TRUE, GameHarness.field(game, "showError"));
		Timer.Task recovery = (Timer.Task) GameHarness.field(game, "toastPatch");
		assertTrue(recovery.isScheduled());
		// libGDX's timer runs on Robolectric's clock here, which stands still
		assertEquals(5000, recovery.getExecuteTimeMillis() - SystemClock.uptimeMillis());
		GameHarness.frames(game, 3);
		// Three more frames send no second report, so the error is reported once.
		assertEquals(1, java.util.Collections.frequency(connection.commands, "report_error"));
		// what the timer does when it is due
		recovery.cancel();
		recovery.run();
		GameHarness.frames(game, 1);
		assertTrue(GameHarness.current(game) instanceof LoginScreen);
		assertSame(login, GameHarness.current(game));
	}

	@Test
	public void a4PauseSavesSettingsAndResumeRebuildsTextures() {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		GameConfig.soundEnabled = false;
		GameConfig.vibrateEnabled = false;
		GameConfig.notificationsEnabled = true;
		game.pause();
		// pause writes the three flags to the preferences; each read passes the opposite default,
		// so a key that was never written would fail.
		assertFalse(Gdx.app.getPreferences("baivip").getBoolean("sound", true));
		assertFalse(Gdx.app.getPreferences("baivip").getBoolean("vibrate", true));
		assertTrue(Gdx.app.getPreferences("baivip").getBoolean("notification", false));

		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		TextureCache.pixmaps.put("avatar-1", pixmap);
		Texture lost = new Texture(pixmap);
		TextureCache.textures.put("avatar-1", lost);
		game.resume();
		// resume empties the texture cache at once. The next frame rebuilds avatar-1 from its
		// cached pixmap as a new texture object.
		assertTrue(TextureCache.textures.isEmpty());
		GameHarness.frames(game, 1);
		assertNotNull(TextureCache.textures.get("avatar-1"));
		assertNotSame(lost, TextureCache.textures.get("avatar-1"));
	}

	@Test
	public void a5PlatformNoticesReachTheCurrentScreen() throws Exception {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		LoginScreen login = (LoginScreen) GameHarness.current(game);
		GameHarness.until(game, () -> GameHarness.field(login, "okMessage") != null, 5000);
		game.sendStateMessage("Game bị mất kết nối");
		assertEquals("Game bị mất kết nối", ((Label) GameHarness.field(login, "okMessage")).getText().toString());

		// Wireless is set before the table is shown, and three frames run before any notice is
		// sent.
		CasinoGame.connection = ConnectionType.Wireless;
		CardTableScreen table = GameHarness.show(game, "TalaState");
		GameHarness.frames(game, 3);
		game.sendStateText("Xin chào");
		assertEquals("Xin chào", ((Label) GameHarness.field(table, "toastLabel")).getText().toString());
		// Command 0 shows the lost-connection toast and the first wifiSignalRegions drawable;
		// command 1 selects index 3.
		game.sendStateCommand(0);
		assertEquals("Kết nối mạng vừa mất!", ((Label) GameHarness.field(table, "toastLabel")).getText().toString());
		Drawable lost = ((Drawable[]) GameHarness.field(table, "wifiSignalRegions"))[0];
		assertSame(lost, ((Image) GameHarness.field(table, "signalImage")).getDrawable());
		game.sendStateCommand(1);
		assertSame(((Drawable[]) GameHarness.field(table, "wifiSignalRegions"))[3],
				((Image) GameHarness.field(table, "signalImage")).getDrawable());
	}

	@Test
	public void a6PurchaseOffersGoToTheStoreAndAPaymentIsVerified() {
		UnpaidPurchaseService billing = new UnpaidPurchaseService();
		CasinoGame.purchaseManager = billing;
		CasinoGame game = GameHarness.create();
		RecordingConnection connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		game.requestPurchaseOffers("GooglePlay", new String[] {"coins_1", "coins_2"});
		// On the desktop platform the offers are not passed to the store, and the service keeps no
		// observer.
		assertNull(billing.observer);

		CasinoGame.platform = Platform.Android;
		GameConfig.purchasesEnabled = true;
		game.requestPurchaseOffers("GooglePlay", new String[] {"coins_1", "coins_2"});
		assertEquals("GooglePlay", billing.storeName);
		assertEquals(2, billing.config.getOfferCount());
		assertEquals("coins_2", billing.config.getOffer(1).getIdentifier());
		// Starting a purchase sends nothing. Only pay makes the game ask the server to verify,
		// with the identifier, store name, an empty userId and the package name.
		billing.purchase("coins_1");
		assertNull(connection.last("lobby.verify_purchase"));
		billing.pay("coins_1");
		ISFSObject verify = connection.last("lobby.verify_purchase");
		assertEquals("coins_1", verify.getUtfString("identifier"));
		assertEquals("GooglePlay", verify.getUtfString("storeName"));
		assertEquals("", verify.getUtfString("userId"));
		assertEquals("com.example.cardgame", verify.getUtfString("package_game"));
	}
}

/*
 * Exercises the login screen from start to finish. Each test builds a fresh game through start,
 * using either a RecordingConnection that only records commands or the game's SfsConnection
 * talking to a scenario server on a loopback port. It then taps widgets, runs frames and waits on
 * conditions. Platform effects the screen asks for are kept in Services, and preferences are
 * cleared and seeded for each test. restore() disconnects and puts back the host, port and music
 * setting that start changes.
 */
package com.game.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvitia.baivip.SfsConnection;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.DesktopDeviceInfo;
import com.valtavik.core.DesktopServices;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.game.device.FxCallback;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

import standin.StandInServer;

/** The login screen's jobs B2-B8, B10 and B11; the logins go through the game's SfsConnection to the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class LoginScreenTest {

	/** The desktop services, with the platform effects (SMS, calls) they are asked for kept. */
	static class Services extends DesktopServices {
		/**
		 * Each effect is recorded as its name, with the command appended after a space when one is
		 * given; tests compare the whole list, so order and count matter.
		 */
		final List<String> effects = new ArrayList<String>();

		@Override
		public void playEffect(String name, FxCallback callback) {
			// The callback is never invoked, so nothing the screen does after a completed effect
			// runs in these tests.
			effects.add(name);
		}

		@Override
		public void playEffect(String name, String command, FxCallback callback) {
			effects.add(name + " " + command);
		}
	}

	// Read when the test instance is created, before start changes them, so restore() can put the
	// configured host and port back.
	private final String host = GameConfig.serverHost;
	private final int port = GameConfig.serverPort;
	private CasinoGame game;
	private LoginScreen screen;
	private Services services;

	@Before
	public void noPreviousLogin() {
		// UserSession is static and shared between tests; without this reset, a wait for money to
		// reach 5,000,000 could pass on a value left by an earlier login.
		UserSession.money = 0;
		UserSession.loginNameChanged = false;
	}

	@After
	public void restore() {
		// game is null when start was never called or failed before creating it.
		if (game != null) {
			game.getServer().disconnect();
		}
		GameConfig.serverHost = host;
		GameConfig.serverPort = port;
		GameConfig.musicEnabled = true;
	}

	/** Starts the game as DesktopLauncher does, with no saved login, and waits for the login screen's widgets. */
	private LoginScreen start(boolean standIn) throws Exception {
		// true selects the bundled scenario file; false passes null, which gives a
		// RecordingConnection game with no server.
		return start(standIn ? "stubs/scenario.txt" : null);
	}

	/**
	 * With a scenario, the game's server is a stand-in server playing it. The saved preferences are the
	 * key-value pairs given.
	 */
	private LoginScreen start(String scenario, String... saved) throws Exception {
		boolean standIn = scenario != null;
		if (standIn) {
			// Set before the game is created, so the game's connection goes to the scenario
			// server's game port on loopback.
			GameConfig.serverHost = "127.0.0.1";
			GameConfig.serverPort = standInServer(scenario);
			// the remote config is fetched from port 80 here, where another server could re-point the game
			GameConfig.musicEnabled = false;
		}
		game = GameHarness.create();
		// The preferences are cleared and flushed before game.create, so the login screen sees
		// only the key, value pairs passed in saved; for example, username, pass and quickname in
		// the saved-login test.
		Preferences prefs = Gdx.app.getPreferences("baivip");
		prefs.clear();
		// saved alternates key and value; an odd count would fail at saved[i + 1].
		for (int i = 0; i < saved.length; i += 2) {
			prefs.putString(saved[i], saved[i + 1]);
		}
		prefs.flush();
		GameConnection server = standIn ? new SfsConnection(game) : new RecordingConnection(game);
		services = new Services();
		game.setServer(server);
		game.setPlatformInfo(new DesktopDeviceInfo());
		game.setMessageHandler(services);
		game.setGameListener(services);
		game.setAnalyticsTracker(services);
		// One render after create runs before the current screen is taken, then the test waits up
		// to 20 seconds for it to reach Running.
		game.create();
		game.render();
		screen = (LoginScreen) GameHarness.current(game);
		assertTrue(until(() -> screen.state == LoginState.Running));
		return screen;
	}

	// Runs the scenario server on a daemon thread, so a server still running never keeps the JVM
	// alive, and returns its game port once a socket can connect to it.
	private static int standInServer(String scenario) throws Exception {
		// Both ports come from freePort; the http port is passed to the server but not kept here.
		int game = freePort();
		int http = freePort();
		Thread server = new Thread(() -> {
			try {
				StandInServer.main(new String[] {scenario, "" + game, "" + http, GameConfig.appName});
			} catch (Exception e) {
				// A server that fails to start only prints its exception; the probe loop below
				// then runs out of attempts and throws.
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		// the login screen falls back to another address when the first connect fails
		for (int i = 0;; i++) {
			try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), game)) {
				return game;
			} catch (IOException e) {
				if (i == 200) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	private static int freePort() throws IOException {
		// Port 0 lets the operating system pick a free port; the socket is closed on return so the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private boolean until(BooleanSupplier condition) throws InterruptedException {
		// The limit is 20,000 ms; the boolean result is meant for assertTrue at the call site.
		return GameHarness.until(game, condition, 20000);
	}

	/** A touch down and up in the middle of the actor, then the frames that run its actions. */
	private void tap(Actor actor) throws InterruptedException {
		Taps.tap(actor);
		// Twelve frames let the tap's listeners and actions run before the caller checks the
		// result.
		GameHarness.frames(game, 12);
	}

	private String dialogText() {
		// Wrapped lines of okMessage are joined with spaces, so a whole message compares as one
		// string.
		return ((Label) GameHarness.field(screen, "okMessage")).getText().toString().replace('\n', ' ');
	}

	private String toastText() {
		return ((Label) GameHarness.field(screen, "toastText")).getText().toString();
	}

	private void typeLogin(String name, String password) throws InterruptedException {
		// The login menu is tapped first so the form is shown; the login button itself is left for
		// the caller to tap.
		tap(screen.loginMenuButton);
		screen.usernameField.setText(name);
		screen.passwordField.setText(password);
	}

	@Test
	public void b2MenuOpensTheLoginAndRegisterFormsAndCancelReturns() throws Exception {
		start(false);
		assertTrue(screen.menuTable.isVisible());
		assertFalse(screen.formTable.isVisible());
		tap(screen.loginMenuButton);
		// Each tap is followed by thirty more frames so the form's show or hide finishes before
		// visibility is checked.
		GameHarness.frames(game, 30);
		assertTrue(screen.formTable.isVisible() && screen.loginTable.isVisible());
		assertFalse(screen.registerTable.isVisible());
		tap(screen.cancelLoginButton);
		GameHarness.frames(game, 30);
		assertTrue(screen.menuTable.isVisible());
		assertFalse(screen.loginTable.isVisible() || screen.formTable.isVisible());
		tap(screen.registerMenuButton);
		GameHarness.frames(game, 30);
		assertTrue(screen.formTable.isVisible() && screen.registerTable.isVisible());
		assertFalse(screen.loginTable.isVisible());
		tap(screen.cancelRegisterButton);
		GameHarness.frames(game, 30);
		assertTrue(screen.menuTable.isVisible());
		assertFalse(screen.registerTable.isVisible() || screen.formTable.isVisible());
	}

	@Test
	public void b3ALoginReachesTheLobby() throws Exception {
		start(true);
		typeLogin("tester", "secret1");
		// The remember box is a private field, read through GameHarness.field, and must be checked
		// for the password to be saved below.
		CheckBox remember = (CheckBox) GameHarness.field(screen, "rememberCheckBox");
		tap(remember);
		assertTrue(remember.isChecked());
		tap(screen.loginButton);
		assertTrue(until(() -> GameHarness.current(game) instanceof LobbyScreen2));
		assertEquals("tester", UserSession.userName);
		assertEquals(0, UserSession.loginType);
		// The money arrives after the screen has switched, so it is waited for separately.
		assertTrue(until(() -> UserSession.money == 5000000L));
		Preferences prefs = Gdx.app.getPreferences("baivip");
		assertEquals("tester", prefs.getString("username"));
		assertEquals("secret1", prefs.getString("pass"));
		assertTrue(prefs.getBoolean("save_pass"));
	}

	@Test
	public void b3ALoginAfterRegisteringReachesTheLobby() throws Exception {
		start(true);
		tap(screen.registerMenuButton);
		screen.usernameField.setText("newbie");
		screen.passwordField.setText("secret1");
		screen.confirmPasswordField.setText("secret1");
		tap(screen.registerButton);
		assertTrue(until(() -> "Đăng ký thành công!".equals(toastText())));
		// Registering fills the shared username and password fields; the test waits until the
		// screen is no longer waiting and is back in Running, then logs in with that same text.
		assertTrue(until(() -> !screen.waitingLogin && screen.state == LoginState.Running));
		tap(screen.loginButton);
		assertTrue(until(() -> GameHarness.current(game) instanceof LobbyScreen2));
		assertEquals("newbie", UserSession.userName);
	}

	@Test
	public void theVipTalaTableShowsItsRunningMatch() throws Exception {
		start(true);
		typeLogin("tester", "secret1");
		tap(screen.loginButton);
		assertTrue(until(() -> GameHarness.current(game) instanceof LobbyScreen2 && UserSession.money == 5000000L));
		// The tala icon's listener is called directly with a null argument instead of tapping the
		// icon in the lobby.
		new TalaIconListener((LobbyScreen2) GameHarness.current(game)).onSelect(null);
		GameHarness.frames(game, 3);
		LobbyScreen rooms = (LobbyScreen) GameHarness.current(game);
		// The room list is expected to hold three buttons, and the VIP one is found by its
		// tala_vip child.
		assertTrue(until(() -> rooms.buttonList.size() == 3));
		Actor vip = rooms.buttonList.stream().filter(b -> b.findActor("tala_vip") != null).findFirst().get();
		tap(vip);
		GameHarness.frames(game, 30);
		// After the first tap on the VIP room, noNotifyCheckBox is ticked and noticeNoButton
		// tapped; only the second tap on the room is expected to reach the card table.
		tap(rooms.noNotifyCheckBox);
		tap(rooms.noticeNoButton);
		tap(vip);
		assertTrue(until(() -> GameHarness.current(game) instanceof com.valtavik.table.CardTableScreen));
		assertTrue(until(() -> GameHarness.field(GameHarness.current(game), "bocBaiIconButton") != null
				&& ((Actor) GameHarness.field(GameHarness.current(game), "bocBaiIconButton")).isVisible()));
		Actor deck = (Actor) GameHarness.field(GameHarness.current(game), "bocBaiIconButton");
		// The deck button is read as a TextButton, and its text is expected to be 22 for the
		// running match.
		assertEquals("22", ((com.badlogic.gdx.scenes.scene2d.ui.TextButton) deck).getText().toString());
		// Thirty more frames check that the table screen stays current rather than leaving at
		// once.
		GameHarness.frames(game, 30);
		assertTrue(GameHarness.current(game) instanceof com.valtavik.table.CardTableScreen);
	}

	@Test
	public void b3AnEmptyUsernameShowsItsMessage() throws Exception {
		start(false);
		typeLogin("", "secret1");
		tap(screen.loginButton);
		assertEquals("Chưa nhập tên đăng nhập!", dialogText());
		assertTrue(screen.marquee.isVisible());
		assertTrue(until(() -> screen.okDialog.getScaleX() == 1f));
		assertEquals(LoginState.Running, screen.state);
		// With a RecordingConnection, an empty command list shows that the check stopped the login
		// before any request was made.
		assertTrue(((RecordingConnection) game.getServer()).commands.isEmpty());
		screen.usernameField.setText("tester");
		screen.passwordField.setText("");
		tap(screen.loginButton);
		assertEquals("Chưa nhập mật khẩu!", dialogText());
		// An alpha of 1 shows the login button was not left faded after the rejected attempt.
		assertEquals(1f, screen.loginButton.getColor().a, 0);
	}

	@Test
	public void b3ARefusedLoginShowsTheServersReason() throws Exception {
		start(true);
		typeLogin("locked", "secret1");
		tap(screen.loginButton);
		// The scenario refuses the name locked; its reason shows as a toast while the login screen
		// stays current and Running.
		assertTrue(until(() -> "Tài khoản đã bị khóa!".equals(toastText())));
		assertSame(screen, GameHarness.current(game));
		assertEquals(LoginState.Running, screen.state);
		assertEquals(1f, screen.loginButton.getColor().a, 0);
	}

	@Test
	public void b4QuickLoginKeepsTheNameTheServerGave() throws Exception {
		start(true);
		tap(screen.quickLoginButton);
		assertTrue(until(() -> GameHarness.current(game) instanceof LobbyScreen2));
		// Quick login sets loginType 2, where the password login in b3 gives 0.
		assertEquals(2, UserSession.loginType);
		assertTrue(UserSession.userName.startsWith("guest"));
		// The name the server gave is saved as quickname for the next quick login.
		assertEquals(UserSession.userName, Gdx.app.getPreferences("baivip").getString("quickname"));
	}

	@Test
	public void b3b4TheSavedLoginAndQuickNameAreUsedAgain() throws Exception {
		// The seeded username and pass appear in the fields, and quick login reuses guest42
		// instead of taking a new guest name.
		start("stubs/scenario.txt", "username", "tester", "pass", "secret1", "quickname", "guest42");
		assertEquals("tester", screen.usernameField.getText());
		assertEquals("secret1", screen.passwordField.getText());
		tap(screen.quickLoginButton);
		assertTrue(until(() -> GameHarness.current(game) instanceof LobbyScreen2));
		assertEquals("guest42", UserSession.userName);
		assertEquals("guest42", Gdx.app.getPreferences("baivip").getString("quickname"));
	}

	@Test
	public void b5FacebookIsUnavailableOnTheDesktop() throws Exception {
		start(false);
		tap(screen.facebookButton);
		// With no server, the button shows the network message in the ok dialog, and its alpha
		// stays at 1.
		assertEquals("Không thể đăng nhập vào facebook. Vui lòng kiểm tra lại mạng và thử lại", dialogText());
		assertEquals(1f, screen.facebookButton.getColor().a, 0);
	}

	@Test
	public void b6RegisterChecksTheFormThenRegisters() throws Exception {
		start(true);
		tap(screen.registerMenuButton);
		// Each row holds username, password, confirmation and the expected message; the
		// five-character password short is rejected even though it is confirmed.
		String[][] cases = {
				{"", "secret1", "secret1", "Chưa nhập tên đăng nhập!"},
				{"newbie", "", "secret1", "Chưa nhập mật khẩu!"},
				{"newbie", "secret1", "", "Chưa xác nhận mật khẩu!"},
				{"newbie", "short", "short", "Mật khẩu phải chứa ít nhất 6 ký tự!"},
				{"newbie", "secret1", "secret2", "Xác nhận mật khẩu không chính xác!"}};
		for (String[] c : cases) {
			screen.usernameField.setText(c[0]);
			screen.passwordField.setText(c[1]);
			screen.confirmPasswordField.setText(c[2]);
			tap(screen.registerButton);
			assertEquals(c[3], dialogText());
			assertEquals(LoginState.Running, screen.state);
		}
		// The last row left newbie, secret1 and secret2, so only the confirmation is corrected
		// before the real registration.
		screen.confirmPasswordField.setText("secret1");
		tap(screen.registerButton);
		assertTrue(until(() -> "Đăng ký thành công!".equals(toastText())));
		GameHarness.frames(game, 30);
		assertTrue(screen.loginTable.isVisible());
		assertFalse(screen.registerTable.isVisible());
	}

	@Test
	public void b7AnInactiveAccountAsksForTheSmsAndWaits() throws Exception {
		Path scenario = Paths.get("target", "login-scenario.txt");
		// Writes a copy of the bundled scenario under target, with an extra deny rule for the name
		// inactive carrying error code 43, and starts the game from that copy.
		Files.write(scenario, (new String(Files.readAllBytes(Paths.get("stubs/scenario.txt")), StandardCharsets.UTF_8)
				+ "\ndeny inactive \"<<{\\\"ec\\\":43,\\\"em\\\":\\\"\\\"}>>\"\n").getBytes(StandardCharsets.UTF_8));
		start(scenario.toString());
		typeLogin("inactive", "secret1");
		tap(screen.loginButton);
		assertTrue(until(() -> screen.confirmDialog.getScaleX() == 1f));
		String text = ((Label) GameHarness.field(screen, "confirmMessage")).getText().toString().replace('\n', ' ');
		assertTrue(text, text.startsWith("Bạn cần gửi một tin nhắn") && text.contains("KH GAME inactive gửi 8085"));
		tap(screen.confirmYesButton);
		// Confirming records exactly one effect, holding the number and the SMS text.
		assertEquals(Arrays.asList("8085 KH GAME inactive"), services.effects);
		tap(screen.loginButton);
		// Tapping login again while activation is pending shows the waiting message instead of
		// sending a login.
		assertEquals("Vui lòng chờ kích hoạt tài khoản thành công!", dialogText());
		SFSObject sms = new SFSObject();
		sms.putUtfString("action", "REG");
		sms.putLong("money_recharge", 1000L);
		sms.putLong("number_register", 1L);
		// The recharge_sms reply with action REG is queued straight into the scene manager, as the
		// server would deliver it.
		receive("recharge_sms", sms);
		// The test waits for accountActivated to turn false before reading the success dialog.
		assertTrue(until(() -> !screen.accountActivated));
		assertTrue(dialogText().startsWith("Bạn đã kích hoạt tài khoản thành công"));
	}

	@Test
	public void b8ForgotPasswordShowsTheSmsSyntaxAndSendsIt() throws Exception {
		start(true);
		typeLogin("", "");
		// Forgot password works with empty login fields, because the phone dialog has its own
		// username field.
		tap(screen.forgetPassButton);
		assertTrue(until(() -> screen.phoneDialog.getScaleX() == 1f));
		String text = ((Label) GameHarness.field(screen, "phoneMessage")).getText().toString().replace('\n', ' ');
		assertTrue(text, text.startsWith("Nhập tên đăng nhập để lấy lại mật khẩu") && text.contains("MK GAME gửi 8085"));
		tap(screen.phoneYesButton);
		// Tapping Yes with phoneUsernameField empty shows the missing-name message and records no
		// effect, which the later one-item list confirms.
		assertEquals("Chưa nhập tên đăng nhập!", dialogText());
		screen.phoneUsernameField.setText("tester");
		tap(screen.phoneYesButton);
		assertEquals(Arrays.asList("8085 MK GAME tester"), services.effects);
		// Forty frames let the phone dialog's closing run down to scale 0.
		GameHarness.frames(game, 40);
		assertEquals(0f, screen.phoneDialog.getScaleX(), 0);
	}

	@Test
	public void b10OkClosesTheErrorDialog() throws Exception {
		start(false);
		typeLogin("", "");
		tap(screen.loginButton);
		// The ok dialog's full scale and the visible marquee are both waited for; OK then hides
		// both.
		assertTrue(until(() -> screen.okDialog.getScaleX() == 1f && screen.marquee.isVisible()));
		tap(screen.okButton);
		GameHarness.frames(game, 40);
		assertFalse(screen.marquee.isVisible());
		assertEquals(0f, screen.okDialog.getScaleX(), 0);
	}

	@Test
	public void b9HotlineCallsTheNumberOfTheUser() throws Exception {
		start(false);
		String userName = GameConfig.userName;
		// GameConfig.userName is changed only around the tap and put back before the assertion, so
		// other tests see the configured value.
		GameConfig.userName = "0900000000";
		assertNotNull(screen.hotlineButton.getStage());
		tap(screen.hotlineButton);
		GameConfig.userName = userName;
		assertEquals(Arrays.asList("0900000000"), services.effects);
	}

	@Test
	public void b11BackKeyExits() throws Exception {
		start(false);
		List<String> calls = new ArrayList<String>();
		Application app = Gdx.app;
		// The proxy records each method name and forwards the call to the real application, so a
		// call to exit can be seen.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] {Application.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(app, args);
				});
		// onBack is called directly rather than through a key event.
		screen.onBack();
		assertTrue(calls.contains("exit"));
	}

	private void receive(String type, SFSObject data) {
		// Queues the message on the scene manager as if it had come from the server, without using
		// a connection; it is handled in later frames, which is why callers wait with until.
		com.valtavik.game.platform.QueuedMessage message = new com.valtavik.game.platform.QueuedMessage();
		message.type = type;
		message.data = data;
		game.getSceneManager().add(message);
	}
}

/*
 * Robolectric tests of the Android launcher, one per job: push registration, game start and
 * loading screen, analytics, daily notifications, Facebook login, share, invite and like, wifi
 * signal, the no-network dialog, device info, platform services and a live SmartFox connection.
 * Most tests call start, then inspect the activity, its bridges, Robolectric shadows and the
 * commands and params the connection recorded. The system properties facebook.user, facebook.app
 * and facebook.friends decide whether the Facebook calls succeed here; they are process-wide, so
 * one left set stays set for later tests in the same JVM.
 */
package com.fenvitia.baivip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.c.a.a.a.L;
import com.c.a.a.a.ac;
import com.c.a.a.a.q;
import com.facebook.Session;
import com.fenvitia.baivip.billing.UnpaidPurchaseService;
import com.fenvitia.baivip.notification.GameAlarmReceiver;
import com.fenvitia.baivip.notification.GameNotificationService;
import com.game.network.NetworkCallback;
import com.parse.Parse;
import com.parse.bO;
import com.parse.cJ;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Platform;
import com.valtavik.core.UserSession;
import com.valtavik.game.device.DeviceInfo;
import com.valtavik.game.device.InputHandler;
import com.valtavik.game.net.FacebookCallback;

import standin.StandInServer;

/** The jobs H1-H13 of the Android launcher, one test each. */
public class LauncherJobsTest extends LauncherTestBase {

	/**
	 * Callback that keeps the success map or sets an error flag; result stays null and error false
	 * until one of them fires.
	 */
	static class Login implements FacebookCallback {
		Map<String, String> result;
		boolean error;

		public void onSuccess(Map<String, String> result) {
			this.result = result;
		}

		public void onError() {
			error = true;
		}
	}

	/**
	 * The device's secure Android ID, expected both as the push UniqueId and as the reported IMEI.
	 */
	private static String androidId() {
		return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Test
	public void h1ApplicationRegistersForPush() {
		assertEquals("YOUR_PARSE_APPLICATION_ID", Parse.applicationId);
		assertEquals("YOUR_PARSE_CLIENT_KEY", Parse.clientKey);
		// The installation's UniqueId must be this device's Android ID.
		assertEquals(androidId(), cJ.b().fields.get("UniqueId"));
		assertTrue(bO.appliedFlag && bO.applied.flag);
	}

	@Test
	public void h2StartsTheGameAndTheLoadingScreen() {
		start();
		assertEquals(Platform.Android, CasinoGame.platform);
		assertSame(activity, Gdx.app);
		// The same game object serves as the launcher's game callback.
		assertSame(activity.game, activity.launcher.gameCallback);
		assertTrue(activity.game.getServer() instanceof SfsConnection);
		assertTrue(activity.game.getPlatformInfo() instanceof AndroidDeviceInfo);
		assertTrue(activity.game.getMessageHandler() instanceof MessageBridge);
		assertTrue(activity.game.getGameListener() instanceof EventBridge);
		assertTrue(activity.game.getAnalyticsTracker() instanceof ActivityBridge);
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		assertSame(activity.loadingRegion, activity.loadingView.getDrawable());
		// The loading view stays up until the first runnable queued on the activity runs; running
		// it here hides the view.
		activity.getRunnables().first().run();
		assertEquals(View.GONE, activity.loadingView.getVisibility());
	}

	@Test
	public void h3AnalyticsRecordsScreensEventsAndCrashes() {
		List<Throwable> handedOn = new ArrayList<Throwable>();
		// Installed before start so the test can check that crashes are handed on to this earlier
		// handler.
		Thread.UncaughtExceptionHandler previous = (thread, e) -> handedOn.add(e);
		Thread.setDefaultUncaughtExceptionHandler(previous);
		start();
		ac tracker = L.a(activity).trackers.get(L.a(activity).trackers.size() - 1);
		com.valtavik.app.services.Analytics.logScreen("Lobby_Screen");
		com.valtavik.app.services.Analytics.logEvent("Game", "play", "tala", 5);
		assertEquals("UA-00000000-0", tracker.trackingId);
		// &cd carries the screen name on the screen hit and is not carried over to the following
		// event hit.
		assertEquals("Lobby_Screen", tracker.hits.get(0).get("&cd"));
		assertEquals("play", tracker.hits.get(1).get("&ea"));
		assertNull(tracker.hits.get(1).get("&cd"));
		q crashes = (q) Thread.getDefaultUncaughtExceptionHandler();
		RuntimeException crash = new RuntimeException("crash");
		// Calling the default handler directly records the crash, adds an exception hit as the
		// third hit, and passes the crash on to the earlier handler.
		crashes.uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, crashes.recorded);
		assertEquals("exception", tracker.hits.get(2).get("&t"));
		assertEquals(Arrays.asList(crash), handedOn);
	}

	@Test
	public void h4DailyNotificationsOnlyWhenAwayAndTapOpensTheGame() {
		start();
		Application app = RuntimeEnvironment.getApplication();
		// start launches the notification service; creating it schedules two alarms, the first
		// repeating daily.
		assertEquals(GameNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(GameNotificationService.class).create();
		List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
		// The saved intent of the first alarm is what the receiver is given below.
		Intent alarm = shadowOf(alarms.get(0).operation).getSavedIntent();
		ActivityManager processes = app.getSystemService(ActivityManager.class);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// While the game's package is listed as running, the alarm posts no notification.
		shadowOf(processes).setProcesses(Arrays.asList(new RunningAppProcessInfo(app.getPackageName(), 1, null)));
		new GameAlarmReceiver().onReceive(app, alarm);
		assertNull(shadowOf(notifications).getNotification(1));
		// With only another package running, notification 1 is posted with the title and a text
		// from the chosen array.
		shadowOf(processes).setProcesses(Arrays.asList(new RunningAppProcessInfo("com.other", 2, null)));
		new GameAlarmReceiver().onReceive(app, alarm);
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("Bài Vip", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		// The alarm's extra, keyed by the Notification string, names the noon or evening message
		// array that the text comes from.
		int named = alarm.getIntExtra(app.getString(R.string.Notification), 0);
		assertTrue(named == R.array.NotificationNoon || named == R.array.NotificationEvening);
		assertTrue(Arrays.asList(app.getResources().getStringArray(named)).contains(text));
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		notifications.cancelAll();
		RunningAppProcessInfo away = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		// The game's process counts as away once it is cached, so a notification is posted again.
		away.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(processes).setProcesses(Arrays.asList(away));
		new GameAlarmReceiver().onReceive(app, alarm);
		assertNotNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void h5FacebookLoginGivesTheUserOrAnError() {
		start();
		Login failed = new Login();
		// Without facebook.user set, login reports an error instead of a result.
		activity.showFacebook(failed);
		assertTrue(failed.error);
		System.setProperty("facebook.user", "1001");
		Login login = new Login();
		// With the property set, the bridge returns id, name, avatar and token, all built from
		// that id, such as token-1001.
		new ActivityBridge(activity).showFacebook(login);
		assertEquals("1001", login.result.get("id"));
		assertEquals("Facebook 1001", login.result.get("name"));
		assertEquals("https://graph.facebook.com/1001/picture?width=100&height=100", login.result.get("avatar"));
		assertEquals("token-1001", login.result.get("access_token"));
		// The welcome toast is posted to the main looper, so the looper is idled before the toast
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Đăng nhập thành công, chào mừng Facebook 1001!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void h6ShareClaimsTheBonusOrFails() {
		System.setProperty("facebook.user", "1001");
		start();
		new ActivityBridge(activity).showDialog("share", null);
		// Sharing through the bridge claims bonus type 3 with one lobby.get_bonus request and asks
		// for publish_actions.
		assertEquals(Arrays.asList("lobby.get_bonus"), connection.sent);
		assertEquals(3, connection.params.get(0).getInt("bonus_type").intValue());
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertEquals("Chia sẻ thành công!", ShadowToast.getTextOfLatestToast());
		System.setProperty("facebook.app", "true");
		Result native_ = new Result();
		// With facebook.app set, the share succeeds through the callback; after both properties
		// are cleared, it fails with a failure toast.
		activity.showDialog("share", native_);
		assertTrue(native_.success);
		System.clearProperty("facebook.app");
		System.clearProperty("facebook.user");
		Result failed = new Result();
		activity.showDialog("share", failed);
		assertFalse(failed.success);
		assertEquals("Chia sẻ thất bại!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void h7InviteReportsTheInvitedFriends() {
		System.setProperty("facebook.user", "1001");
		System.setProperty("facebook.friends", "2001,2002");
		start();
		new ActivityBridge(activity).showDialog("invite", null);
		// Invited ids are kept in the session and sent joined by commas as list_facebook_id.
		assertEquals(Arrays.asList("2001", "2002"), UserSession.invitedFriendIds);
		assertEquals(Arrays.asList("lobby.list_facebook_invite"), connection.sent);
		assertEquals("2001,2002", connection.params.get(0).getUtfString("list_facebook_id"));
		assertEquals("Mời thành công!", ShadowToast.getTextOfLatestToast());
		System.clearProperty("facebook.user");
		// Without a user, the invite fails with a try-again toast.
		activity.showDialog("invite", null);
		assertEquals("Mời thất bại! Hãy thử lại", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void h8LikeIsCheckedWhenTheLikePageCloses() {
		System.setProperty("facebook.user", "1001");
		start();
		Result liked = new Result();
		activity.showDialog("like", liked);
		// Like starts the like page for a result; the callback is settled only when that result
		// comes back.
		Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LikeFacebookActivity.class.getName(), page.getComponent().getClassName());
		LikeFacebookActivity like = Robolectric.buildActivity(LikeFacebookActivity.class, page).setup().get();
		ViewGroup content = like.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
		assertTrue(like.isFinishing());
		shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
		// The outcome follows facebook.user, not the result code: both runs return
		// RESULT_CANCELED, yet only the run with the user set succeeds, and the callback field is
		// then cleared.
		assertTrue(liked.success);
		assertNull(activity.likeCallback);
		System.clearProperty("facebook.user");
		Result notLiked = new Result();
		activity.showDialog("like", notLiked);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(notLiked.success);
	}

	@Test
	public void h9WifiSignalLevelsSwitchThePing() {
		start();
		// start registers the signal listener with the telephony manager.
		assertSame(activity.signalListener, shadowOf(activity.telephonyManager).getListener());
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-96);
		shadowOf(activity.wifiManager).setConnectionInfo(wifi);
		// An RSSI of -96 gives signal level 3 and turns ping on; -55 gives level 1 and turns it
		// off.
		activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		// The broadcast is delivered through the main looper, so the looper is idled before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activity.wifiReceiver.nSignalLevel);
		assertEquals(Boolean.TRUE, connection.ping);
		shadowOf(wifi).setRssi(-55);
		activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.wifiReceiver.nSignalLevel);
		assertEquals(Boolean.FALSE, connection.ping);
	}

	@Test
	public void h10NoNetworkDialogOffersSettingsOrExit() {
		// No active network at start makes the launcher show the alert dialog used below.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens wireless settings and the negative one finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void h11DeviceInfo() {
		start();
		DeviceInfo info = activity.game.getPlatformInfo();
		assertEquals("android_google", info.getPlatformName());
		// The description starts with Device: and ends with - Android: and the OS release; the
		// IMEI reported is the Android ID.
		assertTrue(info.getDeviceDescription().startsWith("Device: "));
		assertTrue(info.getDeviceDescription().endsWith(" - Android: " + Build.VERSION.RELEASE));
		assertEquals(androidId(), info.getImei());
	}

	@Test
	public void h12PlatformServicesForTheGame() {
		start();
		// With a message body, playEffect opens an SMS composer to the number with that body; with
		// a null body, it dials the number.
		activity.game.getMessageHandler().playEffect("1900", "NAP tester", null);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:1900", sms.getDataString());
		assertEquals("NAP tester", sms.getStringExtra("sms_body"));
		activity.game.getMessageHandler().playEffect("19001000", null);
		assertEquals("tel:19001000", shadowOf(activity).getNextStartedActivity().getDataString());
		// rate opens the store page for the game's package, and the first recorded params carry
		// bonus type 1.
		activity.game.getAnalyticsTracker().showDialog("rate", null);
		assertEquals("market://details?id=com.fenvitia.baivip", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, connection.params.get(0).getInt("bonus_type").intValue());
		// A one-element array, so the anonymous handler can set a flag that the test reads.
		boolean[] back = new boolean[1];
		activity.game.getGameListener().handleInput(new InputHandler() {
			public void onBack() {
				back[0] = true;
			}

			public void onMenu() {
			}
		});
		// A back key-up is routed to the handler given to handleInput.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(back[0]);
		List<String> store = new ArrayList<String>();
		// A dynamic proxy records the name of each observer method called, so the order of
		// callbacks can be checked.
		PurchaseObserver observer = (PurchaseObserver) Proxy.newProxyInstance(PurchaseObserver.class.getClassLoader(),
				new Class<?>[] {PurchaseObserver.class}, (proxy, method, args) -> {
					store.add(method.getName());
					return null;
				});
		UnpaidPurchaseService billing = (UnpaidPurchaseService) CasinoGame.purchaseManager;
		billing.setup("GooglePlay", new PurchaseManagerConfig(), observer);
		// setup alone reports handleInstall; pay then reports handlePurchase synchronously.
		assertEquals(Arrays.asList("handleInstall"), store);
		billing.pay("coins_1");
		assertEquals(Arrays.asList("handleInstall", "handlePurchase"), store);
	}

	@Test
	public void h13SmartFoxConnectionReachesTheStandInServer() throws Exception {
		// Two free ports, the second passed as the HTTP port; the server runs on a daemon thread
		// so it cannot keep the JVM alive after the test.
		int port = freePort();
		int http = freePort();
		Thread server = new Thread(() -> {
			try {
				StandInServer.main(new String[] {"stubs/scenario.txt", "" + port, "" + http, GameConfig.appName});
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		SfsConnection sfs = new SfsConnection(new CasinoGame());
		// Every incoming message's type goes onto the same queue as the step results, so each poll
		// reads the next event of either kind.
		sfs.setEventListener(message -> events.add(message.type));
		NetworkCallback step = new NetworkCallback() {
			public void onConnected() {
				events.add("ok");
			}

			public void onConnectionFailed() {
				events.add("failed");
			}
		};
		String connected = "failed";
		// The server may not be listening yet, so connect is retried every 100 ms, up to 50 times,
		// with each attempt waiting up to 10 seconds for ok or failed.
		for (int i = 0; i < 50 && !"ok".equals(connected); i++) {
			Thread.sleep(100);
			sfs.connect("127.0.0.1", port, step);
			connected = events.poll(10, TimeUnit.SECONDS);
		}
		assertEquals("ok", connected);
		// Each step must answer ok before the next one: login, joining The Lobby, then a request
		// whose reply arrives as a user_info event.
		sfs.login("tester", "", new SFSObject(), GameConfig.appName, step);
		assertEquals("ok", events.poll(10, TimeUnit.SECONDS));
		sfs.joinRoom("The Lobby", "", null, false, step);
		assertEquals("ok", events.poll(10, TimeUnit.SECONDS));
		sfs.sendRequest("lobby.user_info", new SFSObject(), true);
		assertEquals("user_info", events.poll(10, TimeUnit.SECONDS));
		sfs.disconnect();
	}

	private static int freePort() throws Exception {
		// Port 0 asks the OS for a free port; the socket closes on return so the server can bind
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}

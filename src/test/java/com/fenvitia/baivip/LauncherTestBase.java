/*
 * Launches MainActivity under Robolectric with libGDX native loading switched off, then swaps the
 * activity's server connection for a recorder. A test calls start() to build the activity and put
 * a RecordingConnection in place. clean() runs before each test and again after it, clearing the
 * Facebook system properties and Session. After each test, the default uncaught-exception handler
 * captured when the test object was created is put back.
 */
package com.fenvitia.baivip;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.Session;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.game.platform.ResultCallback;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** Starts MainActivity under Robolectric with the game's view but no OpenGL ES and no natives. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"},
		shadows = {ShadowAndroidGraphics.class, ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public abstract class LauncherTestBase {

	/** The requests the activity's helpers send and the ping switch, instead of the socket. */
	static class RecordingConnection extends SfsConnection {
		/**
		 * Command names in the order they were sent; entry i pairs with entry i of params.
		 */
		final List<String> sent = new ArrayList<String>();
		/**
		 * The cast expects every request to be an SFSObject; any other type makes sendRequest
		 * throw ClassCastException.
		 */
		final List<SFSObject> params = new ArrayList<SFSObject>();
		/**
		 * Stays null until setPingEnabled is called, so a test can tell "never set" from false.
		 */
		Boolean ping;

		RecordingConnection(MainActivity activity) {
			super(activity.game);
		}

		@Override
		public synchronized void sendRequest(String cmd, Object request, boolean toZone) {
			// Synchronized, so the two adds happen together and the lists stay paired even when
			// requests come from several threads.
			sent.add(cmd);
			params.add((SFSObject) request);
		}

		@Override
		public void setPingEnabled(boolean enabled) {
			ping = enabled;
		}
	}

	static class Result implements ResultCallback {
		/**
		 * Stays null until a callback fires; after that, true or false tells which one ran.
		 */
		Boolean success;

		public void onSuccess() {
			success = true;
		}

		public void onFailure() {
			success = false;
		}
	}

	MainActivity activity;
	RecordingConnection connection;
	// Captured when the test object is built, so clearSettings can restore whatever a test
	// installed.
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void clean() {
		// Set before any activity is built, so libGDX skips loading its native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		System.clearProperty("facebook.user");
		System.clearProperty("facebook.friends");
		System.clearProperty("facebook.app");
		Session.reset();
	}

	@After
	public void clearSettings() {
		// Reuses the before-test reset, so no Facebook property or session carries into the next
		// test.
		clean();
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The swap happens only after setup() returns, so anything the activity sent while it was
		// being created is not recorded.
		connection = new RecordingConnection(activity);
		activity.sfsConnection = connection;
		return activity;
	}
}

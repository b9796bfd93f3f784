package com.valtavik.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import com.valtavik.core.BaseScreen2;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.DesktopDeviceInfo;
import com.valtavik.core.DesktopServices;
import com.valtavik.game.platform.GameConnection;

/**
 * Starts the real CasinoGame as DesktopLauncher does, on the stand-ins of GdxStubs; a frame is one render().
 * Tests that use it run with Robolectric and the two shadows of this package.
 */
public final class GameHarness {

	private GameHarness() {
	}

	public static CasinoGame create() {
		GdxStubs.install();
		return new CasinoGame();
	}

	public static CasinoGame start(CasinoGame game, GameConnection server) {
		DesktopServices services = new DesktopServices();
		game.setServer(server);
		game.setPlatformInfo(new DesktopDeviceInfo());
		game.setMessageHandler(services);
		game.setGameListener(services);
		game.setAnalyticsTracker(services);
		game.create();
		game.render();
		return game;
	}

	public static void frames(CasinoGame game, int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	/** A key pressed on the desktop, read as the desktop start reads the keys at the start of a frame. */
	public static void pressKey(CasinoGame game, int keycode) {
		Input input = Gdx.input;
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
				(proxy, method, args) -> method.getName().equals("isKeyJustPressed") ? args[0].equals(keycode) : method.invoke(input, args));
		try {
			((DesktopServices) game.getGameListener()).readKeys();
		} finally {
			Gdx.input = input;
		}
		game.render();
	}

	/** Switches to the named state and runs the frames that build it. */
	@SuppressWarnings("unchecked")
	public static <T extends BaseScreen2> T show(CasinoGame game, String state) {
		game.changeState(state);
		frames(game, 3);
		return (T) current(game);
	}

	public static BaseScreen2 current(CasinoGame game) {
		return (BaseScreen2) field(game, "currentState");
	}

	/** Reads a field of the object or of one of its superclasses, whatever its access. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Renders frames until the condition holds or the time is up. */
	public static boolean until(CasinoGame game, java.util.function.BooleanSupplier condition, long millis)
			throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			game.render();
			Thread.sleep(10);
		}
		return true;
	}
}

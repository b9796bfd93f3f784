package com.valtavik.testing;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.GL20;

/** Gdx.gl, graphics, app, audio and input answering defaults, so that screens are built with no native code. */
public final class GdxStubs {

	private GdxStubs() {
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type) {
		// Names are matched before anything else, on any stubbed interface, so getWidth and
		// getHeight report 800 by 480 and each frame's delta is a sixtieth of a second.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return type.getSimpleName();
			case "getWidth":
				return 800;
			case "getHeight":
				return 480;
			case "getDeltaTime":
				return 1 / 60f;
			case "getType":
				return Application.ApplicationType.Desktop;
			case "getPreferences":
				// Preferences are written as files under target/test-prefs, one per preferences
				// name.
				return new LwjglPreferences(new LwjglFileHandle(new File("target/test-prefs", (String) args[0]), FileType.Absolute));
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			// Runnables posted to the app run at once on the calling thread, so their effects are
			// in place when the call returns.
			case "postRunnable":
				((Runnable) args[0]).run();
				return null;
			}
			// GL queries write their results into IntBuffers; putting 1 at the current position
			// makes each such query read back 1, and the absolute put leaves the position where it
			// was.
			if (args != null) {
				for (Object arg : args) {
					if (arg instanceof IntBuffer) {
						((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
					}
				}
			}
			Class<?> r = method.getReturnType();
			if (r == int.class) {
				return 1;
			} else if (r == boolean.class) {
				return true;
			} else if (r == float.class) {
				return 0f;
			} else if (r == long.class) {
				return 0L;
			} else if (r == String.class) {
				return "";
			}
			// Interface returns are stubbed again, so chained calls keep answering; other object
			// types come back null.
			return r.isInterface() ? stub(r) : null;
		});
	}

	public static void install() {
		Gdx.gl = Gdx.gl20 = stub(GL20.class);
		Gdx.graphics = stub(Graphics.class);
		Gdx.app = stub(Application.class);
		Gdx.audio = stub(Audio.class);
		Gdx.input = stub(Input.class);
		Gdx.files = new LwjglFiles();
	}

}

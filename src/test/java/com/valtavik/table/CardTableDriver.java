package com.valtavik.table;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.BaseScreen2;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;

/**
 * A table of Tá lả, TLĐL, TLMN, Sâm or Ba cây built as CasinoGame builds it, its connection answering each
 * request with the replies stubs/scenario.txt gives in the table's room, as the stand-in server does.
 */
final class CardTableDriver extends RecordingConnection {

	private static final Map<String, Object> SCENARIOS = new java.util.HashMap<String, Object>();

	final CasinoGame game;
	BaseScreen2 screen;
	boolean answering = true;

	private CardTableDriver(CasinoGame game) {
		super(game);
		this.game = game;
	}

	/** The table of the state in the room, seated or not as table_info leaves it. */
	static CardTableDriver open(String state, String room, int gameId) {
		CasinoGame game = GameHarness.create();
		CardTableDriver table = new CardTableDriver(game);
		GameHarness.start(game, table);
		UserSession.userName = "tester";
		UserSession.roomName = room;
		UserSession.gameId = gameId;
		table.screen = GameHarness.show(game, state);
		try {
			// the assets load over frames; the screen builds its widgets once they are in
			if (!GameHarness.until(game, () -> table.last("report_error") != null
					|| "Running".equals(String.valueOf(GameHarness.field(table.screen, "screenState"))), 60000)) {
				throw new AssertionError(state + " did not load");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		table.assertNoCrash();
		table.frames(4);
		return table;
	}

	@Override
	public synchronized void sendRequest(String cmd, Object request, boolean toZone) {
		super.sendRequest(cmd, request, toZone);
		if (answering) {
			for (Object[] reply : replies(scenario("stubs/scenario.txt"), cmd, (SFSObject) request)) {
				receive(game, (String) reply[0], (SFSObject) reply[1]);
			}
		}
	}

	void frames(int n) {
		GameHarness.frames(game, n);
	}

	Object get(String field) {
		return GameHarness.field(screen, field);
	}

	/** A tap on the screen's widget: touchDown then touchUp at its centre, then the frames that follow. */
	void tap(String field) {
		tap((Actor) get(field));
	}

	void tap(Actor actor) {
		com.game.ui.lobby.Taps.tap(actor);
		frames(2);
	}

	/** The first actor on the screen's stages that carries a listener of that class. */
	Actor withListener(Class<?> listener) {
		for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Stage.class.isAssignableFrom(f.getType())) {
					Actor found = find((Stage) get(f.getName()) == null ? null : ((Stage) get(f.getName())).getRoot(), listener);
					if (found != null) {
						return found;
					}
				}
			}
		}
		throw new AssertionError("no actor with a " + listener.getSimpleName());
	}

	private static Actor find(Actor actor, Class<?> listener) {
		if (actor == null) {
			return null;
		}
		for (EventListener l : actor.getListeners()) {
			if (listener.isInstance(l)) {
				return actor;
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, listener);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Hands the server message written as in the scenario ({key: value ...}) to the game, and runs a frame. */
	void receive(String type, String body) {
		try {
			File file = File.createTempFile("reply", ".txt");
			file.deleteOnExit();
			Files.write(file.toPath(), ("on x\n  reply " + type + " " + body + "\n").getBytes(StandardCharsets.UTF_8));
			Object[] reply = replies(scenario(file.getPath()), "x", new SFSObject()).get(0);
			receive(game, type, (SFSObject) reply[1]);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		frames(2);
	}

	/** The requests sent with that command. */
	int count(String cmd) {
		int n = 0;
		for (String c : commands) {
			n += c.equals(cmd) ? 1 : 0;
		}
		return n;
	}

	ISFSObject sent(String cmd) {
		ISFSObject params = last(cmd);
		if (params == null) {
			throw new AssertionError(cmd + " not sent; sent: " + commands);
		}
		return params;
	}

	/** No frame threw: CasinoGame reports a frame's exception to the server as report_error. */
	void assertNoCrash() {
		if (last("report_error") != null) {
			throw new AssertionError("a frame threw: " + last("report_error").getUtfString("description"));
		}
	}

	private static Object scenario(String path) {
		try {
			Object scenario = SCENARIOS.get(path);
			if (scenario == null) {
				Method load = Class.forName("standin.Scenario").getDeclaredMethod("load", String.class);
				load.setAccessible(true);
				scenario = load.invoke(null, path);
				SCENARIOS.put(path, scenario);
			}
			return scenario;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Object[]> replies(Object scenario, String cmd, final SFSObject request) {
		List<Object[]> out = new ArrayList<Object[]>();
		try {
			Class<?> type = scenario.getClass();
			Method find = type.getDeclaredMethod("find", String.class, String.class, SFSObject.class);
			find.setAccessible(true);
			Object rule = find.invoke(scenario, cmd, UserSession.roomName, request);
			if (rule == null) {
				return out;
			}
			Method build = type.getDeclaredMethod("build", Map.class, Function.class);
			build.setAccessible(true);
			Function<String, Object> vars = name -> name.equals("user") ? UserSession.userName
					: name.equals("room") ? UserSession.roomName : request.get(name);
			for (Object reply : (List<Object>) member(rule, "replies")) {
				out.add(new Object[] {member(reply, "cmd"), build.invoke(null, member(reply, "params"), vars)});
			}
			return out;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Object member(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}

package com.valtavik.table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.Map;
import java.util.function.Function;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;

/**
 * The recording connection that answers each request from the rules of stubs/scenario.txt for the
 * current room, as the stand-in server would; used by the Poker, Liêng, Xì tố and Mậu binh tests.
 */
public class PokerTableServer extends RecordingConnection {

	private static Object scenario;

	private final CasinoGame game;
	public boolean answering = true;
	/** The replies after a wait, each wait's share at the next settle, unless another request comes first. */
	private final List<Object[]> later = new ArrayList<Object[]>();

	public PokerTableServer(CasinoGame game) {
		super(game);
		this.game = game;
	}

	@Override
	public synchronized void sendRequest(String cmd, Object request, boolean toZone) {
		super.sendRequest(cmd, request, toZone);
		if (cmd.equals("report_error")) {
			throw new AssertionError(((SFSObject) request).getUtfString("description"));
		}
		if (answering) {
			later.clear();
			for (Object[] reply : replies(cmd, (SFSObject) request)) {
				if ((Integer) reply[2] > 0 || !later.isEmpty()) {
					later.add(reply);
				} else {
					receive(game, (String) reply[0], (SFSObject) reply[1]);
				}
			}
		}
	}

	/** The replies the scenario gives to the request in the current room, each as {cmd, params}. */
	@SuppressWarnings("unchecked")
	static List<Object[]> replies(String cmd, final SFSObject request) {
		List<Object[]> out = new ArrayList<Object[]>();
		try {
			Class<?> type = Class.forName("standin.Scenario");
			if (scenario == null) {
				Method load = type.getDeclaredMethod("load", String.class);
				load.setAccessible(true);
				scenario = load.invoke(null, "stubs/scenario.txt");
			}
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
			for (Object reply : (List<Object>) field(rule, "replies")) {
				Object params = build.invoke(null, field(reply, "params"), vars);
				out.add(new Object[] {field(reply, "cmd"), params, field(reply, "delay")});
			}
			return out;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the game on this connection, seats nobody, and shows the table of that state in that room. */
	static <T extends com.valtavik.core.BaseScreen2> T open(PokerTableServer[] out, String state, String room, int gameId) {
		CasinoGame game = GameHarness.create();
		PokerTableServer server = new PokerTableServer(game);
		out[0] = server;
		GameHarness.start(game, server);
		UserSession.userName = "me";
		UserSession.roomName = room;
		UserSession.gameId = gameId;
		T screen = GameHarness.show(game, state);
		try {
			if (!GameHarness.until(game, () -> "Running".equals(String.valueOf(GameHarness.field(screen, "screenState"))), 30000)) {
				throw new AssertionError("the table did not load " + game.getAssetManager().getQueuedAssets() + " " + game.getAssetManager().getDiagnostics());
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		server.settle();
		return screen;
	}

	/**
	 * Hands the scenario's replies to the last request of that command, all but the one named held,
	 * whose params it returns; for requests sent while answering was off.
	 */
	SFSObject answerHolding(String cmd, String held) {
		SFSObject kept = null;
		for (Object[] reply : replies(cmd, (SFSObject) last(cmd))) {
			if (reply[0].equals(held)) {
				kept = (SFSObject) reply[1];
			} else {
				receive(game, (String) reply[0], (SFSObject) reply[1]);
			}
		}
		settle();
		return kept;
	}

	/** Hands on the replies up to the next wait and runs frames until every queued reply has been taken by the screen. */
	void settle() {
		for (int i = 0; !later.isEmpty() && (i == 0 || (Integer) later.get(0)[2] == 0); i++) {
			Object[] reply = later.remove(0);
			receive(game, (String) reply[0], (SFSObject) reply[1]);
		}
		GameHarness.frames(game, 40);
	}

	/** The actors of every stage of the screen that carry a listener of that class. */
	static List<Actor> withListener(Object screen, Class<?> listener) {
		List<Actor> found = new ArrayList<Actor>();
		for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Stage.class.isAssignableFrom(f.getType())) {
					Stage stage = (Stage) GameHarness.field(screen, f.getName());
					if (stage != null) {
						collect(stage.getRoot(), listener, found);
					}
				}
			}
		}
		return found;
	}

	private static void collect(Actor actor, Class<?> listener, List<Actor> found) {
		for (EventListener l : actor.getListeners()) {
			if (listener.isInstance(l) && !found.contains(actor)) {
				found.add(actor);
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, listener, found);
			}
		}
	}

	/** Presses and releases the one actor that carries that listener, at its centre, then runs frames. */
	void click(Object screen, Class<?> listener) {
		List<Actor> actors = withListener(screen, listener);
		if (actors.size() != 1) {
			throw new AssertionError(actors.size() + " actors with " + listener.getSimpleName());
		}
		click(actors.get(0));
	}

	void click(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(at.x);
			event.setStageY(at.y);
			event.setPointer(0);
			event.setButton(0);
			actor.fire(event);
		}
		settle();
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}

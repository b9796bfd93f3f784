package com.game.ui.lobby;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.network.NetworkCallback;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.platform.AppServices;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.core.BaseScreen2.ScreenState;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** Starts the game, logs nobody in and enters the lobby as the login screen leaves it: outside "The Lobby". */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public abstract class LobbyTestBase {

	CasinoGame game;
	RecordingConnection connection;
	LobbyScreen2 lobby;
	/** Calls made to the platform's effect layer (SMS, hotline), its services (Facebook, store) and Gdx.net. */
	final List<Object[]> fx = new ArrayList<Object[]>();
	final List<Object[]> services = new ArrayList<Object[]>();
	final List<Object[]> net = new ArrayList<Object[]>();

	@Before
	public void enterLobby() throws InterruptedException {
		UserSession.lobbyName = "";
		UserSession.userName = "tester";
		UserSession.nickName = "tester";
		// the remote config: payment permitted by card, SMS and IAP
		GameConfig.debugOverlay = true;
		GameConfig.fullscreen = GameConfig.paused = GameConfig.resetRequested = true;
		game = GameHarness.create();
		connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		game.setMessageHandler(recorder(FxLayer.class, fx, null));
		game.setAnalyticsTracker(recorder(AppServices.class, services, null));
		Gdx.net = recorder(Net.class, net, null);
		lobby = GameHarness.show(game, "LobbyState");
		GameHarness.until(game, () -> GameHarness.field(lobby, "mailService") == ScreenState.Running, 10000);
	}

	/** The lobby's user_info reply, as the stand-in scenario sends it, with these changes. */
	static SFSObject userInfo(long money, int openMoney, String phone) {
		SFSObject data = new SFSObject();
		data.putUtfString("nick_name", "tester");
		data.putUtfString("avatar", "");
		data.putLong("money", money);
		data.putInt("is_vip", 0);
		data.putUtfString("phone", phone);
		data.putInt("open_money", openMoney);
		data.putBool("is_refcode", false);
		data.putInt("use_transfer_coin", 1);
		data.putUtfString("card_types", "10000,20000");
		data.putUtfString("card_value", "10000,20000");
		return data;
	}

	/** The lobby room joined and its user_info handled: 5,000,000 xu, transfer allowed. */
	void enter(int openMoney, String phone) {
		((NetworkCallback) GameHarness.field(connection, "joinCallback")).onConnected();
		receive("user_info", userInfo(5000000L, openMoney, phone));
	}

	/** Opens the profile board from the avatar's info button, as the profile's buttons need. */
	void profile() {
		tap(get("infoButton"));
		settle();
	}

	/** Whether the board has finished opening. */
	boolean open(String board) {
		return this.<Actor>get(board).getScaleX() > 0.9f;
	}

	/** A server message's data from key and value pairs: String, Integer, Long, Boolean, an int list or an array of objects. */
	@SuppressWarnings("unchecked")
	static SFSObject obj(Object... pairs) {
		SFSObject data = new SFSObject();
		for (int i = 0; i < pairs.length; i += 2) {
			String key = (String) pairs[i];
			Object value = pairs[i + 1];
			if (value instanceof String) {
				data.putUtfString(key, (String) value);
			} else if (value instanceof Integer) {
				data.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				data.putLong(key, (Long) value);
			} else if (value instanceof Boolean) {
				data.putBool(key, (Boolean) value);
			} else if (value instanceof List) {
				data.putIntArray(key, (List<Integer>) value);
			} else {
				SFSArray array = new SFSArray();
				for (ISFSObject item : (ISFSObject[]) value) {
					array.addSFSObject(item);
				}
				data.putSFSArray(key, array);
			}
		}
		return data;
	}

	/** Hands a server message to the game and runs the frames that handle it and start its actions. */
	void receive(String type, SFSObject data) {
		connection.receive(game, type, data);
		GameHarness.frames(game, 3);
	}

	/** A field of the lobby screen, whatever its access. */
	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		return (T) GameHarness.field(lobby, name);
	}

	/** Runs frames for about a second, enough for a board's opening or closing animation. */
	void settle() {
		GameHarness.frames(game, 60);
	}

	/** A stand-in of the interface that records each call (method name, then the arguments) and passes it on to target, if any. */
	@SuppressWarnings("unchecked")
	static <T> T recorder(Class<T> type, List<Object[]> calls, T target) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			Object[] call = new Object[args == null ? 1 : args.length + 1];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			calls.add(call);
			if (target != null) {
				return method.invoke(target, args);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	/** The first recorded call of that method, or null. */
	static Object[] call(List<Object[]> calls, String method) {
		for (Object[] c : calls) {
			if (c[0].equals(method)) {
				return c;
			}
		}
		return null;
	}

	/** A press and release at the centre of a HUD button, as the screen feeds it touches. */
	static void press(HudButton button) {
		float x = button.getX() + button.getWidth() / 2;
		float y = button.getY() + button.getHeight() / 2;
		button.touchDown(x, y);
		button.touchUp(x, y);
	}

	/** The text of a label of the lobby, with the line breaks of its wrapping taken out. */
	String text(String label) {
		return this.<Label>get(label).getText().toString().replace('\n', ' ');
	}

	/**
	 * A tap on the actor, as the stage delivers it: touchDown then touchUp at its centre, primary button. The actor
	 * must be where a user can tap it: on the stage, shown, and not inside a board scaled to nothing.
	 */
	static void tap(Actor actor) {
		assertNotNull(actor + " is on no stage", actor.getStage());
		for (Actor a = actor; a != null; a = a.getParent()) {
			assertTrue(a + " of " + actor + " is hidden", a.isVisible() && a.getScaleX() > 0 && a.getTouchable() != Touchable.disabled);
		}
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(p.x);
			event.setStageY(p.y);
			event.setPointer(0);
			event.setButton(0);
			actor.fire(event);
		}
	}
}

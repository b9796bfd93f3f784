package com.game.ui.lobby;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.core.widget.HudButton;

import sfs2x.client.core.SFSEvent;

/** Test helpers of the room choice and table tests: taps as a user makes them, server data. */
public final class Taps {

	private Taps() {
	}

	/** Touches the actor down and up at its centre, as the stage does for a tap; a hidden actor cannot be tapped. */
	public static void tap(Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (!a.isVisible()) {
				throw new AssertionError("hidden: " + a);
			}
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

	/** Whether a touch at the actor's centre reaches it: the stage hits it there, nothing drawn above it takes the touch. */
	public static boolean reaches(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor hit = actor.getStage().hit(p.x, p.y, true);
		return hit != null && hit.isDescendantOf(actor);
	}

	public static void tap(HudButton button) {
		float x = button.getX() + button.getWidth() / 2, y = button.getY() + button.getHeight() / 2;
		button.touchDown(x, y);
		button.touchUp(x, y);
	}

	/** An SFSObject of key, value pairs; Boolean, Integer, Long, String, int[] and SFSArray values. */
	public static SFSObject obj(Object... pairs) {
		SFSObject o = new SFSObject();
		for (int i = 0; i < pairs.length; i += 2) {
			String k = (String) pairs[i];
			Object v = pairs[i + 1];
			if (v instanceof Boolean) {
				o.putBool(k, (Boolean) v);
			} else if (v instanceof Integer) {
				o.putInt(k, (Integer) v);
			} else if (v instanceof Long) {
				o.putLong(k, (Long) v);
			} else if (v instanceof String) {
				o.putUtfString(k, (String) v);
			} else if (v instanceof SFSArray) {
				o.putSFSArray(k, (SFSArray) v);
			} else if (v instanceof SFSObject) {
				o.putSFSObject(k, (SFSObject) v);
			} else {
				java.util.List<Integer> list = new java.util.ArrayList<Integer>();
				for (int n : (int[]) v) {
					list.add(n);
				}
				o.putIntArray(k, list);
			}
		}
		return o;
	}

	public static SFSArray array(SFSObject... items) {
		SFSArray a = new SFSArray();
		for (SFSObject item : items) {
			a.addSFSObject(item);
		}
		return a;
	}

	/** The SmartFox event the connection gets when the server answers a join or relays a chat line. */
	public static SFSEvent event(String type, Object... pairs) {
		Map<String, Object> args = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			args.put((String) pairs[i], pairs[i + 1]);
		}
		return new SFSEvent(type, args);
	}
}

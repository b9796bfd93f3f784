package com.valtavik.core;

import com.ecs.Entity;
import com.valtavik.client.game.component.Easing;

/**
 * Starts tweens on entities. Every tween takes a start and a change, not a target: the value goes
 * from start to start + change. A new tween of one kind replaces the running one.
 */
public final class Tweens {

	private Tweens() {
	}

	/**
	 * Moves the entity's position from (x, y) by (dx, dy); each axis has its own delay, duration
	 * and easing.
	 */
	public static void move(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		Tweening tweening = of(e);
		tweening.x.set(x, dx, delayX, durationX, easeX);
		tweening.y.set(y, dy, delayY, durationY, easeY);
	}

	/** Tweens the entity's alpha from start to start + change. */
	public static void fade(Entity e, float start, float change, float delay, float duration, Easing ease) {
		of(e).alpha.set(start, change, delay, duration, ease);
	}

	/** Tweens the entity's scale from start to start + change. */
	public static void scale(Entity e, float start, float change, float delay, float duration, Easing ease) {
		of(e).scale.set(start, change, delay, duration, ease);
	}

	private static Tweening of(Entity e) {
		Tweening tweening = e.getComponent(Tweening.class);
		if (tweening == null) {
			tweening = new Tweening();
			e.addComponent(tweening);
		}
		return tweening;
	}
}

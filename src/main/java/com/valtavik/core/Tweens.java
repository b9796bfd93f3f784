/*
 * Starts position, alpha and scale tweens on ECS entities by writing into a Tweening component
 * kept on the entity. The three workers move, fade and scale each fetch that component through of,
 * which adds one on first use. Each then calls set on its own channels: x and y for move, alpha
 * for fade, scale for scale. Every other public method forwards its arguments unchanged to one of
 * those three, so screens can use whichever name they call. No state lives in this class; all of
 * it sits on the entity's component.
 */
package com.valtavik.core;

import com.ecs.Entity;
import com.valtavik.client.game.component.Easing;

/**
 * Starts tweens on entities. Every tween takes a start and a change, not a target: the value goes
 * from start to start + change. A new tween of one kind replaces the running one.
 */
public class Tweens {

	/**
	 * Only static methods are used; the protected constructor stops plain instantiation but still
	 * allows a subclass.
	 */
	protected Tweens() {
	}

	/**
	 * Moves the entity's position from (x, y) by (dx, dy); each axis has its own delay, duration
	 * and easing.
	 */
	public static void move(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		// One lookup serves both axes, so x and y are written to the same component even when it
		// is created by this call.
		Tweening tweening = of(e);
		// Each axis keeps its own timing. With x = 100 and dx = -40, the x channel ends at 60,
		// while y can run on a different delay, duration and easing.
		tweening.x.set(x, dx, delayX, durationX, easeX);
		tweening.y.set(y, dy, delayY, durationY, easeY);
	}

	/** Tweens the entity's alpha from start to start + change. */
	public static void fade(Entity e, float start, float change, float delay, float duration, Easing ease) {
		// The first fade on an entity adds its Tweening component; a later call writes only the
		// alpha channel.
		of(e).alpha.set(start, change, delay, duration, ease);
	}

	/** Tweens the entity's scale from start to start + change. */
	public static void scale(Entity e, float start, float change, float delay, float duration, Easing ease) {
		// Only the scale channel is written. Start 0 with change 1 grows the entity from 0 to 1
		// over the duration.
		of(e).scale.set(start, change, delay, duration, ease);
	}

	/* The names the screens call move, fade and scale by. */

	public static void tweenMove(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		// Forwards unchanged to move, like every position alias below, keeping move's parameter
		// order and its start-plus-change meaning.
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void moveBy(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void animate(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void tween(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	/**
	 * Despite the name, dx and dy are changes, not a target: moveTo(e, 10, 20, 30, 0, …) ends at
	 * (40, 20).
	 */
	public static void moveTo(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void tweenActor(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void moveSprite(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	/**
	 * Only the x and y channels are set here; the scale channel is left as it is.
	 */
	public static void scaleAndMove(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void moveEntity(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void tweenPosition(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void tweenTransform(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void addMoveTween(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	public static void tweenTo(Entity e, float x, float y, float dx, float dy, float delayX, float delayY,
			float durationX, float durationY, Easing easeX, Easing easeY) {
		move(e, x, y, dx, dy, delayX, delayY, durationX, durationY, easeX, easeY);
	}

	/**
	 * Forwards unchanged to fade, as do the alpha aliases below, so each of them tweens alpha
	 * only.
	 */
	public static void tweenAlpha(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void tweenFade(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void fadeNumber(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void fadeText(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	/**
	 * Runs a single alpha tween from start to start + change; nothing here repeats it.
	 */
	public static void pulse(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void addFadeTween(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void fadeActor(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	/**
	 * change is added to start, so fadeTo(e, 1, -1, …) goes from alpha 1 to alpha 0.
	 */
	public static void fadeTo(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void floatText(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void fadeAlpha(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	public static void bounce(Entity e, float start, float change, float delay, float duration, Easing ease) {
		fade(e, start, change, delay, duration, ease);
	}

	/**
	 * Forwards unchanged to scale, as do the scale aliases below.
	 */
	public static void tweenScale(Entity e, float start, float change, float delay, float duration, Easing ease) {
		scale(e, start, change, delay, duration, ease);
	}

	public static void addScaleTween(Entity e, float start, float change, float delay, float duration, Easing ease) {
		scale(e, start, change, delay, duration, ease);
	}

	public static void popIn(Entity e, float start, float change, float delay, float duration, Easing ease) {
		scale(e, start, change, delay, duration, ease);
	}

	public static void animateScale(Entity e, float start, float change, float delay, float duration, Easing ease) {
		scale(e, start, change, delay, duration, ease);
	}

	/**
	 * This six-argument moveBy is a separate overload, chosen by argument count. It goes to scale,
	 * while the eleven-argument moveBy goes to move.
	 */
	public static void moveBy(Entity e, float start, float change, float delay, float duration, Easing ease) {
		scale(e, start, change, delay, duration, ease);
	}

	/**
	 * Returns the entity's Tweening component, creating and attaching one when the entity has
	 * none. Every tween call on one entity therefore shares a single instance, and channels set
	 * earlier stay in place.
	 */
	private static Tweening of(Entity e) {
		Tweening tweening = e.getComponent(Tweening.class);
		if (tweening == null) {
			tweening = new Tweening();
			// Attaching before returning makes the next lookup find this instance instead of
			// creating another.
			e.addComponent(tweening);
		}
		return tweening;
	}
}

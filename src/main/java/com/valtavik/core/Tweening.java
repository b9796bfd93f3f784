package com.valtavik.core;

import com.valtavik.client.game.component.Easing;

/**
 * The running tweens of one entity: position x and y, alpha and scale. Set by {@link Tweens},
 * advanced by the motion, fade and scale systems.
 */
public class Tweening {

	public final Tween x = new Tween();
	public final Tween y = new Tween();
	public final Tween alpha = new Tween();
	public final Tween scale = new Tween();

	/**
	 * One value going from start to start + change along an easing, after a delay.
	 */
	public static class Tween {

		private float start;
		private float change;
		private float delay;
		private float duration;
		private float elapsed;
		private Easing easing;
		private boolean active;

		public void set(float start, float change, float delay, float duration, Easing easing) {
			this.start = start;
			this.change = change;
			this.delay = delay;
			this.duration = duration;
			this.easing = easing;
			this.elapsed = 0;
			this.active = true;
		}

		public boolean isActive() {
			return active;
		}

		/** The value the tween ends on. */
		public float target() {
			return start + change;
		}

		/**
		 * Moves the tween on by delta seconds and returns the value it now gives. The start value
		 * holds while the delay runs; the end value is returned once and the tween stops.
		 */
		public float step(float delta) {
			elapsed += delta;
			float t = elapsed - delay;
			if (t <= 0) {
				return start;
			}
			if (t >= duration) {
				active = false;
				return start + change;
			}
			float progress = t / duration;
			return start + change * (easing == null ? progress : easing.apply(progress));
		}
	}
}

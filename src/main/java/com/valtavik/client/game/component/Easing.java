package com.valtavik.client.game.component;

import com.badlogic.gdx.math.Interpolation;

/**
 * Easing curves of the tweens.
 */
public enum Easing {
	Linear(Interpolation.linear),
	EaseOutCubic(Interpolation.pow3Out),
	EaseOutElastic(Interpolation.elasticOut),
	EaseInQuad(Interpolation.pow2In);

	private final Interpolation interpolation;

	Easing(Interpolation interpolation) {
		this.interpolation = interpolation;
	}

	/**
	 * @param t progress from 0 to 1
	 * @return eased progress, 0 at the start and 1 at the end
	 */
	public float apply(float t) {
		return interpolation.apply(t);
	}
}

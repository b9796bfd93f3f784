package com.valtavik.client.game.component;

/** The easings under the name some screens use. */
public final class Interpolation2 {
	public static final Easing Linear = Easing.Linear;
	public static final Easing EaseOutCubic = Easing.EaseOutCubic;
	public static final Easing EaseOutElastic = Easing.EaseOutElastic;
	public static final Easing EaseInQuad = Easing.EaseInQuad;

	private Interpolation2() {
	}
}

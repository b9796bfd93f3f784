package com.valtavik.client.game.component;

/** The easings under the name some screens use. */
public final class EaseType {
	public static final Easing Linear = Easing.Linear;
	public static final Easing EaseOutCubic = Easing.EaseOutCubic;
	public static final Easing EaseInQuad = Easing.EaseInQuad;

	private EaseType() {
	}
}

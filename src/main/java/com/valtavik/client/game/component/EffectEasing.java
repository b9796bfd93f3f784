package com.valtavik.client.game.component;

/** The easings under the name some screens use. */
public final class EffectEasing {
	public static final Easing EaseOutCubic = Easing.EaseOutCubic;

	private EffectEasing() {
	}
}

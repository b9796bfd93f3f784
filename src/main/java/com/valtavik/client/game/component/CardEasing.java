package com.valtavik.client.game.component;

/** The easings under the name some screens use. */
public final class CardEasing {
	public static final Easing Linear = Easing.Linear;
	public static final Easing EaseOutCubic = Easing.EaseOutCubic;

	private CardEasing() {
	}
}

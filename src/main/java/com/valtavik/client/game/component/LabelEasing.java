package com.valtavik.client.game.component;

/** The easings under the name some screens use. */
public final class LabelEasing {
	public static final Easing Linear = Easing.Linear;

	private LabelEasing() {
	}
}

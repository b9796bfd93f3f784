package com.valtavik.client.game.component;

/**
 * Opacity of a sprite (0..1), the pile its card belongs to and its mark.
 */
public class Alpha {
	public float value = 1.0f;
	public CardAnimation type;
	public CardMark mark = CardMark.NORMAL;
}

package com.valtavik.client.game.component;

/**
 * Value of a chip or card sprite.
 */
public class CardState {
	public int value;
}

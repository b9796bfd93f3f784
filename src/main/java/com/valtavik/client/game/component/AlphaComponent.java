package com.valtavik.client.game.component;

/**
 * Brightness of a seat: the renderers multiply the avatar and text colours by it.
 */
public class AlphaComponent {
	public float alpha = 1.0f;
}

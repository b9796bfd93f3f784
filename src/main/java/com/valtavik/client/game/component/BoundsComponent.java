package com.valtavik.client.game.component;

import com.badlogic.gdx.math.Rectangle;

/**
 * Screen area of a seat, written by its renderer every frame.
 */
public class BoundsComponent {
	public Rectangle bounds = new Rectangle();
}

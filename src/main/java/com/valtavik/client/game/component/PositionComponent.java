package com.valtavik.client.game.component;

/**
 * World position of a sprite (y down). z orders the drawing: higher is drawn on top.
 */
public class PositionComponent {
	public float x;
	public float y;
	public float z;

	public PositionComponent() {
	}

	public PositionComponent(float x, float y) {
		this.x = x;
		this.y = y;
	}
}

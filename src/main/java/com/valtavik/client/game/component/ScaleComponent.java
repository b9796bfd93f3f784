/*
 * Scale factor of an entity, starting at 1 when created.
 */
package com.valtavik.client.game.component;

public class ScaleComponent {
	public float scale = 1.0f;
}

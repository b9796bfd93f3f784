/*
 * Horizontal alignment that ActorFactory.createText stores on text visuals.
 */
package com.valtavik.client.game.component;

public enum Align {
	LEFT, CENTER, RIGHT
}

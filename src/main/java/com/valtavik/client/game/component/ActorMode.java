/*
 * Sprite mode that ActorFactory.createSprite stores in the visual.
 */
package com.valtavik.client.game.component;

public enum ActorMode {
	NORMAL
}

/*
 * Sprite layer; createSprite uses its ordinal as z, so later members draw on top.
 */
package com.valtavik.client.game.component;

public enum Layer {
	ACTOR_1, ACTOR_2, ACTOR_3
}

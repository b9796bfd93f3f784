/*
 * Chip tag: STAND chips make up stacks, FLY chips move between them.
 */
package com.valtavik.client.game.component;

public enum CardMotion {
	STAND, FLY
}

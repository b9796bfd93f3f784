/*
 * Tells which of a seat's face-down cards createCardBack builds.
 */
package com.valtavik.client.game.component;

public enum CardSide {
	ONE, TWO, THREE
}

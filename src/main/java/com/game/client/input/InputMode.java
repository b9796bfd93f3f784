package com.game.client.input;

/**
 * How a screen hands its input on: MOTION gives a HUD button the raw touches, GESTURE gives a
 * gesture listener the gestures a GestureDetector makes of them.
 */
public enum InputMode {
	MOTION, GESTURE
}

/*
 * Seat status: createSeat maps state 2 to VIEW, any other to PLAYING.
 */
package com.valtavik.client.game.component;

public enum PlayerStatus {
	PLAYING, VIEW
}

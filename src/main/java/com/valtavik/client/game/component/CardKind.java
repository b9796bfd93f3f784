/*
 * Poker card tag set on the visual: a community card or hole card.
 */
package com.valtavik.client.game.component;

public enum CardKind {
	FLOP_CARD, DOWN_FLOP_CARD, TURN_CARD, RIVER_CARD, HOLE_CARD1, HOLE_CARD2
}

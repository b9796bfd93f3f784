/*
 * Betting actions of a poker seat; new seats start at DEFAULT.
 */
package com.valtavik.client.game.component;

public enum ActionType {
	DEFAULT, FOLD, CHECK, CALL, RAISE, ALL_IN, SMALL_BLIND, BIG_BLIND
}

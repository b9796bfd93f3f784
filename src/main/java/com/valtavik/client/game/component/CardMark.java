/*
 * Mark kept in Alpha.mark; each new Alpha starts at NORMAL.
 */
package com.valtavik.client.game.component;

public enum CardMark {
	NORMAL, MARK
}

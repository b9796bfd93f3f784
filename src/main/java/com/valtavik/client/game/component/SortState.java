/*
 * Arranging state of a seat; TableFrame dims SORTING and SORT_AGAIN seats.
 */
package com.valtavik.client.game.component;

public enum SortState {
	DEFAULT, SORTING, SORT_DONE, SORT_AGAIN
}

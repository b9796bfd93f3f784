/*
 * Whether a board tap replaces the current selection or adds to it.
 */
package com.game.ui.avatar;

public enum ChoiceMode {
	SINGLE_CHOICE, MULTIPLE_CHOICE
}

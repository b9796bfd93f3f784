/*
 * Login screen phases; LoginCallback sets Running after either success or failure.
 */
package com.game.ui.lobby;

public enum LoginState {
	Loading, Running, Connecting
}

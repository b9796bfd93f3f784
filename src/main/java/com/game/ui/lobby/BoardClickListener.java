/*
 * Inherits all of PanelTouchListener's behavior and only binds it to a LobbyScreen.
 */
package com.game.ui.lobby;

class BoardClickListener extends PanelTouchListener {

	BoardClickListener(LobbyScreen screen) {
		super(screen);
	}
}

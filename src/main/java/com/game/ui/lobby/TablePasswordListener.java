/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class TablePasswordListener extends PanelTouchListener {

	TablePasswordListener(LobbyScreen screen) {
		super(screen);
	}
}

/*
 * Adds nothing to PanelTouchListener; it only passes the LobbyScreen through.
 */
package com.game.ui.lobby;

class HistoryPanelListener extends PanelTouchListener {

	HistoryPanelListener(LobbyScreen screen) {
		super(screen);
	}
}

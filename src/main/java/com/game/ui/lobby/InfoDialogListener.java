/*
 * Adds nothing to PanelTouchListener; it only passes the LobbyScreen through.
 */
package com.game.ui.lobby;

class InfoDialogListener extends PanelTouchListener {

	InfoDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

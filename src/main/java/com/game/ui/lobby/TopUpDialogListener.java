/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class TopUpDialogListener extends PanelTouchListener {

	TopUpDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

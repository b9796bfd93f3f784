/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class SettingsDialogListener extends PanelTouchListener {

	SettingsDialogListener(LobbyScreen screen) {
		super(screen);
	}
}

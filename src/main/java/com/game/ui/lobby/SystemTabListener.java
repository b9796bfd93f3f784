/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class SystemTabListener extends PanelTouchListener {

	SystemTabListener(LobbyScreen screen) {
		super(screen);
	}
}

/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class TopWealthListener extends PanelTouchListener {

	TopWealthListener(LobbyScreen screen) {
		super(screen);
	}
}

/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class TopRankListener extends PanelTouchListener {

	TopRankListener(LobbyScreen screen) {
		super(screen);
	}
}

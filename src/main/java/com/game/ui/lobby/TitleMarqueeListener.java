/*
 * Adds nothing to PanelTouchListener beyond binding it to a LobbyScreen.
 */
package com.game.ui.lobby;

class TitleMarqueeListener extends PanelTouchListener {

	TitleMarqueeListener(LobbyScreen screen) {
		super(screen);
	}
}

/*
 * Inherits all of PanelTouchListener's behaviour, bound to a LobbyScreen.
 */
package com.game.ui.lobby;

class MailMarqueeListener extends PanelTouchListener {

	MailMarqueeListener(LobbyScreen screen) {
		super(screen);
	}
}

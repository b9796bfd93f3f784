/*
 * Inherits all of PanelTouchListener's behaviour, bound to a LobbyScreen.
 */
package com.game.ui.lobby;

class NoticeListener extends PanelTouchListener {

	NoticeListener(LobbyScreen screen) {
		super(screen);
	}
}

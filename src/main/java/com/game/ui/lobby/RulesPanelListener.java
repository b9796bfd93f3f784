/*
 * Inherits PanelTouchListener's stop-and-claim handling of touch-downs for a LobbyScreen and adds
 * nothing.
 */
package com.game.ui.lobby;

class RulesPanelListener extends PanelTouchListener {

	RulesPanelListener(LobbyScreen screen) {
		super(screen);
	}
}

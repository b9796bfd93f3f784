/*
 * Closes the history board of whichever lobby screen type this listener was built with, through
 * that screen's closeBoard.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HistoryCloseListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	HistoryCloseListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	HistoryCloseListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Exactly one reference is non-null: screen selects historyPanel, and otherwise owner's
		// historyBoard is closed.
		if (this.screen != null) {
			this.screen.closeBoard(this.screen.historyPanel);
		} else {
			this.owner.closeBoard(this.owner.historyBoard);
		}
	}
}

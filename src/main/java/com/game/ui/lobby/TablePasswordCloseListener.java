/*
 * Closes the table password panel without entering; TablePasswordOkListener is the path that uses
 * the typed password.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TablePasswordCloseListener extends ClickListener {
	final LobbyScreen screen;

	TablePasswordCloseListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.closeBoard(this.screen.tablePasswordPanel);
	}
}

/*
 * Closes LobbyScreen's settings dialog through closeBoard, the counterpart of the open done by
 * SettingsButtonListener.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsCloseListener extends ClickListener {
	final LobbyScreen screen;

	SettingsCloseListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.closeBoard(this.screen.settingsDialog);
	}
}

package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

/**
 * Opens the settings dialog: the settings button of the room choice's profile board, and the
 * lobby's HUD settings button.
 */
class SettingListener extends ClickListener implements ButtonCallback {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	SettingListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	SettingListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.openBoard(this.screen.settingsDialog);
	}

	@Override
	public void onClick(HudButton button) {
		this.owner.openBoard(this.owner.settingsDialog);
	}
}

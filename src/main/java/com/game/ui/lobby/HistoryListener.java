/*
 * Opens LobbyScreen's history panel and sends lobby.get_transaction_log with empty parameters over
 * the socket client, as HistoryButtonListener does on LobbyScreen2.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class HistoryListener extends ClickListener {
	final LobbyScreen screen;

	HistoryListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.openBoard(this.screen.historyPanel);
		this.screen.socketClient.sendRequest("lobby.get_transaction_log", new SFSObject(), true);
	}
}

/*
 * Opens LobbyScreen2's history board, then asks the server for the transaction log with an empty
 * parameter object.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class HistoryButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	HistoryButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The board opens before the request is sent, so it is already visible while the log is
		// awaited.
		owner.openBoard(owner.historyBoard);
		owner.gameConnection.sendRequest("lobby.get_transaction_log", new SFSObject(), true);
	}
}

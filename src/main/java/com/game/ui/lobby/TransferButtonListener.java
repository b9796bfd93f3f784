/*
 * Opens LobbyScreen2's transfer board in its waiting state, hint label shown and form hidden, then
 * asks the server for transfer coin info.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TransferButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	TransferButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Set before openBoard so the board never opens on a form from an earlier visit.
		owner.transferHintLabel.setVisible(true);
		owner.transferForm.setVisible(false);
		owner.openBoard(owner.transferBoard);
		owner.gameConnection.sendRequest("lobby.get_transfer_coin_info", new SFSObject(), true);
	}
}

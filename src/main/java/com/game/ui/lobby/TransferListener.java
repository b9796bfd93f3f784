/*
 * On LobbyScreen the transfer button only passes a fixed message to showError; nothing is sent to
 * the server.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TransferListener extends ClickListener {
	final LobbyScreen screen;

	TransferListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.showError("Chức năng chuyển xu hiện tại không hỗ trợ. Vui lòng liên hệ CSKH!");
	}
}

/*
 * A primary-button press tints the invite button; release restores it, resets the invite list to a
 * loading state, opens openPlayDialog and sends game.get_list_invite.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The invite button: opens the invite board and asks for the players who can be invited.
 */
class TopWealthListener extends ClickListener {
	final LobbyScreen screen;

	TopWealthListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.inviteButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.inviteButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Emptying the table before the request keeps rows from an earlier opening out of the new
		// list.
		this.screen.inviteTable.clear();
		// The status reads "Loading data..." until the reply replaces it.
		this.screen.inviteStatusLabel.setText("Đang tải dữ liệu...");
		this.screen.inviteStatusLabel.setVisible(true);
		this.screen.openBoard(this.screen.openPlayDialog);
		this.screen.socketClient.sendRequest("game.get_list_invite", new SFSObject(), false);
	}
}

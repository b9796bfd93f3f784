/*
 * Gives the lock button press feedback: a primary-button press tints it grey, and release restores
 * white before acting on roomHasPassword as it stands at that moment.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * The lock button: clears the table password when one is set, otherwise opens the password
 * dialog.
 */
class TopRankCloseListener extends ClickListener {
	final LobbyScreen screen;

	TopRankCloseListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only the primary button (0) starts a press; returning false for the others means no
		// touchUp follows.
		if (button != 0) {
			return false;
		}
		this.screen.lockButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.lockButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (this.screen.roomHasPassword) {
			ISFSObject params = new SFSObject();
			// An empty pass asks the server to clear the password; roomHasPassword itself is not
			// changed here.
			params.putUtfString("pass", "");
			this.screen.socketClient.sendRequest("game.set_room_pass", params, false);
		} else {
			this.screen.passwordField.setText("");
			this.screen.openBoard(this.screen.passwordDialog);
		}
	}
}

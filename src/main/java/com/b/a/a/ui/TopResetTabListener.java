/*
 * Opens the top-reset ranking: on release it closes the user info board and opens the dialog in
 * its waiting state, then sends lobby.top_reset.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TopResetTabListener extends ClickListener {
	final LobbyScreen screen;

	TopResetTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.topResetButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.topResetButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.closeBoard(this.screen.userInfoTable);
		// The loading label is shown and the scroll list hidden before the request goes out, so
		// the dialog never opens showing the list before the reply.
		this.screen.topResetLoadingLabel.setVisible(true);
		this.screen.topResetScroll.setVisible(false);
		this.screen.openBoard(this.screen.topResetDialog);
		this.screen.socketClient.sendRequest("lobby.top_reset", new SFSObject(), true);
	}
}

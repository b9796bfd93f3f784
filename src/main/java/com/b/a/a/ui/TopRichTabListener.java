/*
 * Opens the top-rich ranking: on release it closes the user info board, switches the dialog to its
 * loading state, opens it and sends lobby.top_rich.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class TopRichTabListener extends ClickListener {
	final LobbyScreen screen;

	TopRichTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.topRichButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.topRichButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.closeBoard(this.screen.userInfoTable);
		// Loading shows and the list hides before the request, so the dialog opens waiting rather
		// than showing the list early.
		this.screen.topRichLoadingLabel.setVisible(true);
		this.screen.topRichScroll.setVisible(false);
		this.screen.openBoard(this.screen.topRichDialog);
		this.screen.socketClient.sendRequest("lobby.top_rich", new SFSObject(), true);
	}
}

/*
 * Opens the message board from the user info panel and loads the list for the selected tab. The
 * release closes userInfoTable and opens messageBoard. It requests user messages when personalTab
 * is checked, and admin messages otherwise.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class MailButtonListener extends ClickListener {
	final LobbyScreen screen;

	MailButtonListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.mailButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.mailButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.closeBoard(this.screen.userInfoTable);
		// Hiding the empty label and showing the loading label before the request makes the board
		// show a loading state, not an empty one, while the request is out.
		this.screen.emptyLabel.setVisible(false);
		this.screen.messageLoadingLabel.setVisible(true);
		this.screen.openBoard(this.screen.messageBoard);
		if (this.screen.personalTab.isChecked()) {
			this.screen.socketClient.sendRequest("lobby.get_user_message", new SFSObject(), true);
		} else {
			this.screen.socketClient.sendRequest("lobby.get_admin_message", new SFSObject(), true);
		}
	}
}

/*
 * Switches LobbyScreen's mail box to its system tab: shows the mail list with its loading label,
 * hides the SMS list and empty label, then asks the server for admin messages.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class SystemTabSelectListener extends ClickListener {
	final LobbyScreen screen;

	SystemTabSelectListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.mailList.setVisible(true);
		this.screen.smsList.setVisible(false);
		this.screen.emptyLabel.setVisible(false);
		this.screen.mailLoadingLabel.setVisible(true);
		// Sent with an empty SFSObject, since the request carries no parameters.
		this.screen.socketClient.sendRequest("lobby.get_admin_message", new SFSObject(), true);
	}
}

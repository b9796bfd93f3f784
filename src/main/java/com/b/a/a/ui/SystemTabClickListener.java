/*
 * Loads the admin messages on click: it hides the empty-state label and shows the loading label,
 * then sends an empty lobby.get_admin_message request, so the view is already waiting when the
 * reply comes.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class SystemTabClickListener extends ClickListener {
	final LobbyScreen screen;

	SystemTabClickListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.emptyLabel.setVisible(false);
		this.screen.messageLoadingLabel.setVisible(true);
		this.screen.socketClient.sendRequest("lobby.get_admin_message", new SFSObject(), true);
	}
}

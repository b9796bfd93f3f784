/*
 * Click handler that closes the mail list on either lobby screen: on LobbyScreen it hides
 * mailListTable, and on LobbyScreen2 it closes messagesListPanel through closeBoard.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseMessengerListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	CloseMessengerListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	CloseMessengerListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The constructor used leaves exactly one of screen and owner non-null, and that field
		// picks the branch.
		if (this.screen != null) {
			this.screen.mailListTable.setVisible(false);
		} else {
			this.owner.closeBoard(this.owner.messagesListPanel);
		}
	}
}

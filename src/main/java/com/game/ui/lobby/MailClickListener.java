/*
 * Shows the text of the friend entry whose button name matches the key, remembers that key and
 * makes the mail list table visible.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MailClickListener extends ClickListener {
	final LobbyScreen screen;
	final String key;

	MailClickListener(LobbyScreen screen, String key) {
		this.screen = screen;
		this.key = key;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		for (int i = 0; i < this.screen.friendButtons.size(); i++) {
			// friendButtons and friendNames are parallel lists, so index i must refer to the same
			// entry in both.
			if (this.screen.friendButtons.get(i).getName().equals(this.key)) {
				this.screen.mailBodyLabel.setText(this.screen.friendNames.get(i));
				this.screen.selectedMailKey = this.key;
				this.screen.mailListTable.setVisible(true);
			}
		}
	}
}

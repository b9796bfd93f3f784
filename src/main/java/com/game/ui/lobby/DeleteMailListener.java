/*
 * Removes the button whose name equals selectedMailKey, then hides the mail list table; with no
 * match, only the table hides.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DeleteMailListener extends ClickListener {
	final LobbyScreen screen;

	DeleteMailListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		for (int i = 0; i < this.screen.friendButtons.size(); i++) {
			if (this.screen.friendButtons.get(i).getName().equals(this.screen.selectedMailKey)) {
				// Takes the button out of the list and out of its parent, and drops the same index
				// from friendNames so both lists stay aligned.
				this.screen.friendButtons.remove(i).remove();
				this.screen.friendNames.remove(i);
				break;
			}
		}
		this.screen.mailListTable.setVisible(false);
	}
}

/*
 * Removes the mail button named like owner.selectedText and hides the detail panel; with no match,
 * only the panel hides.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DeleteMessageListener extends ClickListener {
	final LobbyScreen2 owner;

	DeleteMessageListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		for (int i = 0; i < owner.mailButtons.size(); i++) {
			if (owner.mailButtons.get(i).getName().equals(owner.selectedText)) {
				// The button leaves both the list and its parent, the same index leaves
				// friendNames, and break stops at the first match.
				owner.mailButtons.remove(i).remove();
				owner.friendNames.remove(i);
				break;
			}
		}
		owner.mailDetailPanel.setVisible(false);
	}
}

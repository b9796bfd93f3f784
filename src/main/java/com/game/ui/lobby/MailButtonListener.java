package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

/**
 * Room choice: the HUD mail button opens the mailbox. Lobby: the profile board's mail button
 * opens the mailbox; with a key, a friend's message row shows that message.
 */
class MailButtonListener extends ClickListener implements ButtonCallback {
	final LobbyScreen screen;
	final LobbyScreen2 owner;
	final String key;

	MailButtonListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
		this.key = null;
	}

	MailButtonListener(LobbyScreen2 screen) {
		this(screen, null);
	}

	MailButtonListener(LobbyScreen2 screen, String key) {
		this.screen = null;
		this.owner = screen;
		this.key = key;
	}

	@Override
	public void onClick(HudButton button) {
		MailListener.open(this.screen);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.key == null) {
			this.owner.showGameBoard();
		} else {
			for (int i = 0; i < this.owner.mailButtons.size(); i++) {
				if (this.owner.mailButtons.get(i).getName().equals(this.key)) {
					this.owner.mailBodyLabel.setText(this.owner.friendNames.get(i));
					this.owner.selectedText = this.key;
					this.owner.mailDetailPanel.setVisible(true);
				}
			}
		}
	}
}

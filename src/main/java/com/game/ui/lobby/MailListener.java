package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.HudButton;

/**
 * Opens the mailbox on its system messages: the mail button of the room choice's profile board,
 * and the lobby's HUD mail button.
 */
class MailListener extends ClickListener implements ButtonCallback {
	/**
	 * Set by the LobbyScreen constructor and used by clicked; it stays null when the listener is
	 * built for LobbyScreen2.
	 */
	final LobbyScreen screen;
	/**
	 * Set only by the LobbyScreen2 constructor, for the HUD button's onClick.
	 */
	final LobbyScreen2 owner;

	MailListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	MailListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		open(this.screen);
	}

	@Override
	public void onClick(HudButton button) {
		this.owner.showGameBoard();
	}

	/**
	 * Also called by MailButtonListener. It selects the system tab, shows the mail list with its
	 * loading label, requests the admin messages, and then opens the mail panel.
	 */
	static void open(LobbyScreen screen) {
		screen.systemTabButton.setChecked(true);
		screen.mailList.setVisible(true);
		screen.smsList.setVisible(false);
		screen.emptyLabel.setVisible(false);
		screen.mailLoadingLabel.setVisible(true);
		screen.socketClient.sendRequest("lobby.get_admin_message", new SFSObject(), true);
		screen.openBoard(screen.mailPanel);
	}
}

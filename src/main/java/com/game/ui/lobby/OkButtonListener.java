package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Room choice: OK of the info dialog. Lobby: OK of the message to a friend (okButton3), or of the
 * feedback form.
 */
class OkButtonListener extends ClickListener {
	/**
	 * Set only by the room-choice constructor; a non-null value selects the first branch.
	 */
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	OkButtonListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	OkButtonListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.screen != null) {
			this.screen.closeBoard(this.screen.infoDialog);
		} else if (event.getListenerActor() == this.owner.okButton3) {
			SFSObject params = new SFSObject();
			params.putUtfString("user_id", this.owner.selectedFriendId);
			params.putUtfString("content", this.owner.mailContentField.getText());
			this.owner.gameConnection.sendRequest("lobby.send_message", params, true);
		} else {
			// The fields are cleared before the rules board closes, so the form is empty when it
			// is shown again.
			this.owner.titleField.setText("");
			this.owner.contentArea.setText("");
			this.owner.closeBoard(this.owner.rulesBoard);
		}
	}
}

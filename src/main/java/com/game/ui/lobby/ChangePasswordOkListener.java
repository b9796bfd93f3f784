/*
 * Submit handler for the change-password board that checks the fields locally, then sends the old
 * and new passwords as lobby.change_pass and closes the board.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class ChangePasswordOkListener extends ClickListener {
	final LobbyScreen screen;

	ChangePasswordOkListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// An empty old or new password shows an error and sends nothing. The confirm field is only
		// compared with the new password, so a mismatch also shows an error.
		if (this.screen.oldPasswordField.getText().length() == 0 || this.screen.newPasswordField.getText().length() == 0) {
			this.screen.showError("Bạn chưa nhập mật khẩu!");
		} else if (!this.screen.newPasswordField.getText().equals(this.screen.confirmPasswordField.getText())) {
			this.screen.showError("Mật khẩu xác nhận không đúng!");
		} else {
			SFSObject params = new SFSObject();
			params.putUtfString("old_pass", this.screen.oldPasswordField.getText());
			params.putUtfString("new_pass", this.screen.newPasswordField.getText());
			this.screen.socketClient.sendRequest("lobby.change_pass", params, true);
			// The board closes right after the request is sent, before any server answer arrives.
			this.screen.closeBoard(this.screen.changePasswordPanel);
		}
	}
}

/*
 * Validates LobbyScreen2's password-change form on click. If the form passes, it sends the change
 * request and closes the board; if it fails, it shows an error and leaves the board open.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PasswordOkListener extends ClickListener {
	final LobbyScreen2 owner;

	PasswordOkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Old and new must both be non-empty. The confirm field is checked only by comparing it
		// with the new password, so an empty confirm fails at the second test.
		if (owner.oldPasswordField.getText().length() == 0 || owner.newPasswordField.getText().length() == 0) {
			owner.showError("Bạn chưa nhập mật khẩu!");
		} else if (!owner.newPasswordField.getText().equals(owner.confirmPasswordField.getText())) {
			owner.showError("Mật khẩu xác nhận không đúng!");
		} else {
			// The board closes right after the request is sent, without waiting for a reply.
			SFSObject inputData = new SFSObject();
			inputData.putUtfString("old_pass", owner.oldPasswordField.getText());
			inputData.putUtfString("new_pass", owner.newPasswordField.getText());
			owner.gameConnection.sendRequest("lobby.change_pass", inputData, true);
			owner.closeBoard(owner.passwordBoard);
		}
	}
}

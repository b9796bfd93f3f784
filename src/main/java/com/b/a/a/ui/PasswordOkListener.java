/*
 * Sends the table password from passwordOkButton. On release it checks the field and shows a toast
 * on bad input. Otherwise it sends game.set_room_pass with the text, hides the on-screen keyboard,
 * clears dialogStage's focus and closes passwordDialog.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Sends the table password typed in the password dialog: at least 3 characters, letters and
 * digits only.
 */
class PasswordOkListener extends ClickListener {
	final LobbyScreen screen;

	PasswordOkListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.passwordOkButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.passwordOkButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		String pass = this.screen.passwordField.getText();
		// matches requires the whole string to fit the pattern. So "ab1" passes, "ab" fails on
		// length, "ab 12" fails on the space, and accented letters fail too; any failure leaves
		// the dialog open.
		if (pass == null || pass.length() < 3 || !pass.matches("[a-zA-Z0-9]+")) {
			this.screen.showToast("Mật khẩu không hợp lệ!");
			return;
		}
		ISFSObject params = new SFSObject();
		params.putUtfString("pass", pass);
		this.screen.socketClient.sendRequest("game.set_room_pass", params, false);
		this.screen.passwordField.getOnscreenKeyboard().show(false);
		this.screen.dialogStage.setKeyboardFocus(null);
		this.screen.closeBoard(this.screen.passwordDialog);
	}
}

/*
 * Drives the lobby's change-password board through the shared test base. It checks that an empty
 * old or new password, or a confirmation that differs from the new one, each shows its message in
 * messageLabel. In every case no lobby.change_pass request is sent and the board stays open.
 */
package com.game.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks of the change-password board (PasswordOkListener). */
public class LobbyPasswordChecksTest extends LobbyTestBase {

	/**
	 * Every call overwrites all three fields, so no text is carried over from the previous case;
	 * the returned value is messageLabel's text right after the OK tap.
	 */
	private String change(String old, String neu, String confirm) {
		lobby.oldPasswordField.setText(old);
		lobby.newPasswordField.setText(neu);
		lobby.confirmPasswordField.setText(confirm);
		tap(get("passwordOkButton"));
		return text("messageLabel");
	}

	@Test
	public void missingOrUnconfirmedPasswordsAreNotSent() {
		enter(0, "0900000000");
		profile();
		tap(get("changePasswordButton"));
		settle();
		assertEquals("Bạn chưa nhập mật khẩu!", change("", "new1", "new1"));
		assertEquals("Bạn chưa nhập mật khẩu!", change("old", "", ""));
		assertEquals("Mật khẩu xác nhận không đúng!", change("old", "new1", "new2"));
		assertEquals("Mật khẩu xác nhận không đúng!", change("old", "new1", ""));
		assertNull(connection.last("lobby.change_pass"));
		settle();
		assertTrue(open("passwordBoard"));
	}
}

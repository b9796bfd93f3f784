/*
 * Checks the top-up board. With open_money 1 the board opens from addCoinsButton, a scratch card
 * needs both code and serial, and a gift code needs its code, and none of these failures sends a
 * recharge request. With open_money 0 the board never finishes opening.
 */
package com.game.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/** The checks of the top-up: the board only where payment is open, the scratch-card and gift-code form (OkListener). */
public class LobbyTopUpChecksTest extends LobbyTestBase {

	/**
	 * Both the card form and the gift-code form are driven here through the same two fields and
	 * okButton; the result is messageLabel's text after the tap.
	 */
	private String submit(String code, String serial) {
		this.<TextField>get("cardCodeField").setText(code);
		this.<TextField>get("serialField").setText(serial);
		tap(get("okButton"));
		return text("messageLabel");
	}

	@Test
	public void aCardNeedsCodeAndSerial() {
		enter(1, "0900000000");
		// addCoinsButton is a HudButton, so it gets press's direct touchDown and touchUp rather
		// than a stage event, then settle lets the board animate.
		press(get("addCoinsButton"));
		settle();
		tap(get("vinaphoneButton"));
		assertEquals("Chưa nhập mã số thẻ!", submit("", "987654321"));
		assertEquals("Chưa nhập số serial!", submit("123456789", ""));
		assertNull(connection.last("lobby.recharge_card"));
	}

	@Test
	public void aGiftCodeNeedsItsCode() {
		enter(1, "0900000000");
		press(get("addCoinsButton"));
		settle();
		tap(get("giftcodeButton"));
		assertEquals("Chưa nhập gift code!", submit("", ""));
		assertNull(connection.last("lobby.recharge_code"));
	}

	@Test
	public void withoutOpenMoneyTheBoardStaysShut() {
		enter(0, "0900000000");
		press(get("addCoinsButton"));
		settle();
		assertFalse(open("boardRoot"));
	}
}

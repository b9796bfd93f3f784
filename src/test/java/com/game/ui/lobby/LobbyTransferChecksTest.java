/*
 * Checks the transfer form against the limits sent in get_transfer_coin_info, which here are
 * 10,000 to 1,000,000 xu. A missing recipient, an empty amount or one written with a dot, an
 * amount outside the limits, or missing content each show their own message and send nothing. Both
 * limits themselves are accepted. When user_info lacks use_transfer_coin, the form refuses before
 * any check.
 */
package com.game.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.game.network.NetworkCallback;
import com.valtavik.core.GameConfig;
import com.valtavik.testing.GameHarness;

/** The checks of the transfer form (TransferCoinClickListener) against the limits of get_transfer_coin_info. */
public class LobbyTransferChecksTest extends LobbyTestBase {

	/**
	 * The limits arrive as a server reply after the board has opened, and the form's range checks
	 * use these values.
	 */
	private void openTransfer() {
		profile();
		tap(get("transferButton"));
		settle();
		receive("get_transfer_coin_info", obj("can_transfer", true, "min_money", 10000L, "max_money", 1000000L));
	}

	/** Fills the form, taps send and answers the message shown. */
	private String send(String recipient, String amount, String content) {
		lobby.recipientField.setText(recipient);
		lobby.amountField.setText(amount);
		lobby.transferContentField.setText(content);
		tap(lobby.sendButton);
		return text("messageLabel");
	}

	@Test
	public void eachMissingOrOutOfRangeFieldIsNamedAndNothingIsSent() {
		enter(0, "0900000000");
		openTransfer();
		assertEquals("Bạn chưa nhập người được chuyển xu", send("", "50000", "quà"));
		String invalid = "Bạn chưa nhập số tiền vào hoặc số tiền nhập không hợp lệ.";
		assertEquals(invalid, send("banbe1", "", "quà"));
		assertEquals(invalid, send("banbe1", "50.000", "quà"));
		// 1000001 is one above max_money and the content is empty, so the range message is
		// expected before the missing-content one.
		assertEquals("Số tiền gửi lớn hơn quy định.", send("banbe1", "1000001", ""));
		assertEquals("Số tiền gửi nhỏ hơn quy định.", send("banbe1", "9999", "quà"));
		assertEquals("Bạn chưa nhập vào nội dung chuyển!", send("banbe1", "50000", ""));
		assertNull(connection.last("lobby.transfer_coin"));
	}

	@Test
	public void theLimitsThemselvesAreAllowed() {
		enter(0, "0900000000");
		openTransfer();
		send("banbe1", "1000000", "quà");
		assertEquals(1000000L, connection.last("lobby.transfer_coin").getLong("money_transfer").longValue());
		// The board is opened again, with the limits resent, before the lower limit is tried.
		openTransfer();
		send("banbe1", "10000", "quà");
		assertEquals(10000L, connection.last("lobby.transfer_coin").getLong("money_transfer").longValue());
	}

	@Test
	public void withoutTransferInUserInfoNothingIsSent() {
		// Unlike userInfo(), which sets use_transfer_coin to 1, this reply leaves that key out.
		GameConfig.offlineMode = false;
		((NetworkCallback) GameHarness.field(connection, "joinCallback")).onConnected();
		receive("user_info", obj("nick_name", "tester", "avatar", "", "money", 5000000L, "is_vip", 0, "phone", "0900000000",
				"open_money", 0, "is_refcode", false, "card_types", "10000", "card_value", "10000"));
		openTransfer();
		assertEquals("Chức năng chuyển xu hiện tại không hỗ trợ. Vui lòng liên hệ CSKH!", send("banbe1", "50000", "quà"));
		assertNull(connection.last("lobby.transfer_coin"));
	}
}

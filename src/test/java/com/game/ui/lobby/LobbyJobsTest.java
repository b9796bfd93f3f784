/*
 * JUnit tests of the main lobby screen, one per job, built on LobbyTestBase. Each test enters the
 * lobby with a first argument of 0 or 1 and a phone number, feeds server replies through receive,
 * and taps or presses widgets fetched by name with get. It then asserts on connection's recorded
 * commands, on UserSession and GameConfig, and on which boards are open. Platform calls made
 * through the fx, services and net recorders are read back with call, and Gdx.app is wrapped with
 * recorder where a test must see exit. settle() runs after taps that open or close a board, before
 * open() is asserted.
 */
package com.game.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.fenvitia.baivip.SfsConnection;
import com.fenvitia.baivip.billing.UnpaidPurchaseService;
import com.game.client.effects.EffectRenderer;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.game.platform.ResultCallback;
import com.valtavik.testing.GameHarness;

/** One test per job of the lobby (jobs_protocol.md 1.C, C1-C16). */
public class LobbyJobsTest extends LobbyTestBase {

	private String state() {
		// Simple class name of the current screen, so tests compare states as plain strings.
		return GameHarness.current(game).getClass().getSimpleName();
	}

	@Test
	public void c1EnterJoinsTheLobbyRoomAndAppliesUserInfo() throws ReflectiveOperationException {
		// Takes the pending join callback, then clears the connection's own field, so the later
		// equality check proves the retry set it again.
		NetworkCallback join = (NetworkCallback) GameHarness.field(connection, "joinCallback");
		Field joining = SfsConnection.class.getDeclaredField("joinCallback");
		joining.setAccessible(true);
		joining.set(connection, null);
		// A failed lobby join shows the error message and schedules a retry.
		join.onConnectionFailed();
		assertEquals("Đã có lỗi xảy ra, vui lòng thử lại!", text("messageLabel"));
		// the retry is scheduled on the libGDX timer for 3 s later; its run joins again
		Array<?> timed = (Array<?>) GameHarness.field(Timer.instance(), "tasks");
		// Keeps the last LobbyRetryTask among the libGDX timer's tasks; if none was scheduled,
		// retry stays null and the next line throws NullPointerException.
		LobbyRetryTask retry = null;
		for (Object task : timed) {
			retry = task instanceof LobbyRetryTask ? (LobbyRetryTask) task : retry;
		}
		// Cancels the timed run so it cannot join a second time later, then runs the retry at once
		// instead of waiting 3 s.
		retry.cancel();
		retry.run();
		assertEquals(join, GameHarness.field(connection, "joinCallback"));
		// Once connected, the lobby sends user_info with the nick name and records the lobby name.
		join.onConnected();
		ISFSObject sent = connection.last("lobby.user_info");
		assertEquals("tester", sent.getUtfString("nick_name"));
		assertEquals("The Lobby", UserSession.lobbyName);
		receive("user_info", userInfo(1234567L, 0, "0900000000"));
		assertEquals(1234567L, UserSession.money);
		// The money label uses the default locale's grouping, so the expected text is formatted
		// the same way.
		assertEquals(NumberFormat.getInstance().format(1234567L), text("moneyLabel"));
		// Counts every play_mini_game request recorded since start; exactly two are expected.
		assertEquals(2, connection.commands.stream().filter("extra.play_mini_game"::equals).count());
	}

	@Test
	public void c2TappingTheSelectedGameOpensItsRoomChoice() {
		enter(0, "0900000000");
		// The game list fills the carousel; index 1 holds game 2, its second entry, and a tap at
		// 400, 270 opens the selected one.
		receive("game_view", obj("game", Arrays.asList(0, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12)));
		EffectRenderer carousel = get("gameBoard");
		assertEquals(1, carousel.getSelectedIndex());
		assertTrue(carousel.tap(400, 270, 1, 0));
		GameHarness.frames(game, 3);
		assertEquals(2, UserSession.gameId);
		assertEquals("LobbyScreen", state());
		assertEquals(2, connection.last("lobby.get_full_list_table").getInt("game_id").intValue());
	}

	@Test
	public void c3MiniGamePopupShowsTheTurnsAndOpensTheSlotMachine() {
		enter(0, "0900000000");
		// The label reads X5, which is turn_remain 3 plus number_free_spin 2.
		receive("play_mini_game", obj("game_id", 11, "turn_remain", 3, "number_free_spin", 2, "spin_fee", 1000,
				"match_id", "slot-1", "show_popup_minigame", 1));
		settle();
		assertTrue(open("contentTable"));
		assertEquals("X5", text("slotCountLabel"));
		tap(get("slotMachineButton"));
		GameHarness.frames(game, 3);
		assertEquals(11, UserSession.gameId);
		assertEquals("SlotMachineState", state());
	}

	@Test
	public void c4TopUpBoardOpensWithItsFourTabs() {
		enter(1, "0900000000");
		// After enter(1, ...), the session holds two price items.
		assertEquals(2, UserSession.priceItems.size());
		press(get("addCoinsButton"));
		settle();
		assertTrue(open("boardRoot"));
		// Each row pairs a tab with its panel. For every tab tapped, its own panel must be visible
		// and the other three hidden.
		String[][] tabs = {{"smsTab", "smsPanel"}, {"iapTab", "iapPanel"}, {"rateTab", "exchangePanel"}, {"cardTab", "cardTypePanel"}};
		for (String[] tab : tabs) {
			tap(get(tab[0]));
			for (String[] other : tabs) {
				// other == tab compares rows by reference, so it is true only for the tapped row;
				// the panel name is the failure message.
				assertEquals(tab[1], other == tab, this.<Actor>get(other[1]).isVisible());
			}
		}
	}

	@Test
	public void c4aScratchCardAndGiftCodeAreSent() {
		enter(1, "0900000000");
		press(get("addCoinsButton"));
		settle();
		tap(get("viettelButton"));
		this.<TextField>get("cardCodeField").setText("123456789");
		this.<TextField>get("serialField").setText("987654321");
		// The card request carries the code, the serial and card_type 1, and a waiting message
		// shows before any reply.
		tap(get("okButton"));
		ISFSObject card = connection.last("lobby.recharge_card");
		assertEquals("123456789", card.getUtfString("card_code"));
		assertEquals("987654321", card.getUtfString("card_serial"));
		assertEquals(1, card.getInt("card_type").intValue());
		assertEquals("Yêu cầu đã được gửi. Vui lòng chờ hệ thống xử lý!", text("messageLabel"));
		receive("recharge_card", obj("is_success", true, "money_recharge", 10000L, "new_money", 5010000L, "is_vip", 0));
		assertEquals(5010000L, UserSession.money);

		press(get("addCoinsButton"));
		settle();
		// The gift code reuses cardCodeField and okButton but sends recharge_code, and a failed
		// reply goes to the popup label.
		tap(get("giftcodeButton"));
		this.<TextField>get("cardCodeField").setText("GIFT1");
		tap(get("okButton"));
		assertEquals("GIFT1", connection.last("lobby.recharge_code").getUtfString("code"));
		receive("recharge_code", obj("is_success", false));
		assertEquals("Code không sử dụng được", text("popupMessageLabel"));
	}

	@Test
	public void c4bSmsOfferSendsTheSmsThroughThePlatform() {
		enter(1, "0900000000");
		// A single SMS offer; tapping its row hands the number and syntax to the fx hook as
		// entries 1 and 2 of the recorded call.
		receive("sms_info", obj("sms_info", new ISFSObject[] {obj("type", 0, "sms_number", "8085", "money_exchange", 10000,
				"fee", 10000, "syntax", "NAP tester")}, "high_value_telco", Arrays.asList(1)));
		press(get("addCoinsButton"));
		settle();
		tap(get("smsTab"));
		Table list = get("listTable");
		assertEquals(1, list.getChildren().size);
		tap(list.getChildren().first());
		Object[] sms = call(fx, "playEffect");
		assertEquals("8085", sms[1]);
		assertEquals("NAP tester", sms[2]);
		receive("recharge_sms", obj("money_recharge", 10000L, "new_money", 5010000L));
		assertEquals(5010000L, UserSession.money);
	}

	@Test
	public void c4cIapCardStartsAnUnpaidPurchase() {
		final List<String> bought = new ArrayList<String>();
		// Records each identifier and then lets the real purchase run.
		UnpaidPurchaseService store = new UnpaidPurchaseService() {
			@Override
			public void purchase(String identifier) {
				bought.add(identifier);
				super.purchase(identifier);
			}
		};
		// The observer is a recorder over services, so the purchase's outcome callbacks are logged
		// there.
		store.setup("store", new PurchaseManagerConfig(), recorder(PurchaseObserver.class, services, null));
		CasinoGame.purchaseManager = store;
		enter(1, "0900000000");
		receive("purchase", obj("fee", "20000", "exchange", "200000", "id", "coin_1", "google_key", "key"));
		press(get("addCoinsButton"));
		settle();
		tap(get("iapTab"));
		tap(this.<Table>get("iapPanel").getChildren().first());
		assertEquals(Arrays.asList("coin_1"), bought);
		// The purchase ends as cancelled, so no verify_purchase is sent and the balance stays at
		// 5000000.
		assertNotNull(call(services, "handlePurchaseCanceled"));
		assertNull(connection.last("lobby.verify_purchase"));
		assertEquals(5000000L, UserSession.money);
	}

	@Test
	public void c5FreeCoinsLikeAsksForTheBonus() {
		enter(0, "0900000000");
		// Only the share string starts with 0, and its button is dimmed to alpha 0.2 while the
		// rest stay active.
		receive("free_chip_info", obj("bonus_rate", "1#Đánh giá#1000", "bonus_like", "1#Thích#1000", "bonus_down", "1#Tải#1000",
				"bonus_share", "0#Chia sẻ#1000", "bonus_invite", "1#Mời#1000"));
		HudButton freeCoins = get("freeCoinButton");
		assertTrue(freeCoins.isEnabled());
		press(freeCoins);
		settle();
		assertTrue(open("messagesListPanel"));
		assertEquals(0.2f, this.<Actor>get("shareBonusButton").getColor().a, 0.001f);
		tap(get("likeBonusButton"));
		// Like goes through services' showDialog with "like"; running its ResultCallback's
		// onSuccess sends get_bonus with bonus_type 0.
		Object[] like = call(services, "showDialog");
		assertEquals("like", like[1]);
		((ResultCallback) like[2]).onSuccess();
		assertEquals(0, connection.last("lobby.get_bonus").getInt("bonus_type").intValue());
		receive("get_bonus", obj("bonus_money", 1000, "new_money", 5001000L, "bonus_type", 0, "can_bonus_next", false));
		assertEquals(5001000L, UserSession.money);
		// With can_bonus_next false in the reply, the like button is dimmed to 0.5.
		assertEquals(0.5f, this.<Actor>get("likeBonusButton").getColor().a, 0.001f);
	}

	@Test
	public void c6ProfileBoardAndItsButtons() {
		enter(1, "0900000000");
		profile();
		assertTrue(open("userInfoBoard"));
		assertEquals("tester", connection.last("lobby.get_user_statistic").getUtfString("user_name"));
		receive("get_user_statistic", obj("money", 5000000L, "user_id", 1001, "reset", 2, "statistic", new ISFSObject[] {
				obj("game_id", 0, "number_matchs", 10, "win", 6, "lose", 3, "draw", 1, "level", 3, "best_hand", 20000,
						"level_percent", 45, "money_change", 15000L)}));
		// The statistic reply sets userId to 1001 and puts the reset count 2 in the hint label.
		assertEquals(1001, UserSession.userId);
		assertEquals("(reset 2 lần)", text("hintLabel"));
		String[][] requests = {{"topRichButton", "lobby.top_rich"},
				{"infoMailButton", "lobby.get_admin_message"}, {"historyButton", "lobby.get_transaction_log"},
				{"friendButton", "lobby.get_list_friend"}, {"transferButton", "lobby.get_transfer_coin_info"}};
		// Each profile button must send its own request as the newest command; the button name is
		// the failure message.
		for (String[] r : requests) {
			tap(get(r[0]));
			assertEquals(r[0], r[1], connection.commands.get(connection.commands.size() - 1));
		}
		tap(get("changePasswordButton"));
		tap(get("infoSettingButton"));
		settle();
		assertTrue(open("passwordBoard"));
		assertTrue(open("settingsDialog"));
		// A top_rich reply shows the rich panel.
		receive("top_rich", obj("top", new ISFSObject[] {obj("fb_name", "daigia1", "money", 90000000L, "avatar", "")}));
		assertTrue(this.<Actor>get("richPanel").isVisible());
		tap(get("closeUserInfoButton"));
		settle();
		assertFalse(open("userInfoBoard"));
	}

	@Test
	public void c6aSettingsAndMailFromTheProfileShowAboveItAndClose() {
		enter(0, "0900000000");
		profile();
		String[][] boards = {{"infoSettingButton", "settingsDialog", "settingsCloseButton"}, {"infoMailButton", "boardDialog", "boardCloseButton"}};
		// Settings and mail opened from the profile must sit above it and take taps on their close
		// buttons; closing them leaves the profile open.
		for (String[] b : boards) {
			tap(get(b[0]));
			settle();
			assertTrue(b[1], this.<Actor>get(b[1]).getZIndex() > this.<Actor>get("userInfoBoard").getZIndex());
			assertTrue(b[1], Taps.reaches(get(b[2])));
			tap(get(b[2]));
			settle();
			assertFalse(open(b[1]));
			assertTrue(open("userInfoBoard"));
		}
	}

	@Test
	public void c7MailboxListsSystemMessagesAndOpensOne() {
		enter(0, "0900000000");
		receive("message_title", obj("admin_mesage", "Chào", "link_ad", "", "number_message_not_read", 3L));
		// The unread count of 3 shows on the mail badge.
		assertEquals("3", text("mailCountLabel"));
		press(get("mailButton"));
		settle();
		assertTrue(open("boardDialog"));
		assertNotNull(connection.last("lobby.get_admin_message"));
		receive("get_admin_message", obj("admin_message", new ISFSObject[] {
				obj("id", 2, "title", "Thông báo", "content", "Bảo trì lúc 2 giờ.", "gen_date", 1700000000000L, "is_read", 0)}));
		// One message gives one inbox row, and tapping it opens its content.
		List<Button> inbox = get("inboxButtons");
		assertEquals(1, inbox.size());
		tap(inbox.get(0));
		settle();
		assertTrue(open("messengerDialog"));
		assertEquals("Bảo trì lúc 2 giờ.", text("mailContentLabel"));
		tap(get("messengerCloseButton"));
		settle();
		assertFalse(open("messengerDialog"));
		// The second tab asks for the user's own messages.
		tap(get("boardTab1"));
		assertNotNull(connection.last("lobby.get_user_message"));
	}

	@Test
	public void c8FriendsListMessageAndRemove() {
		enter(0, "0900000000");
		profile();
		tap(get("friendButton"));
		settle();
		receive("get_list_friend", obj("friend", new ISFSObject[] {obj("user_id", "1002", "nick_name", "banbe1", "avatar", "", "is_online", 1),
				obj("user_id", "1003", "nick_name", "banbe2", "avatar", "", "is_online", 0)}));
		List<Button> friends = get("friendButtons");
		assertEquals(2, friends.size());
		tap(friends.get(0));
		// user_id arrives as a string, and selecting a row keeps it unchanged as selectedFriendId.
		assertEquals("1002", lobby.selectedFriendId);
		tap(get("removeFriendButton"));
		// Removing and messaging both use the selected id 1002.
		assertEquals("1002", connection.last("lobby.remove_friend").getUtfString("user_id"));
		tap(get("sendMessageButton"));
		assertTrue(this.<Actor>get("mailComposePanel").isVisible());
		lobby.mailContentField.setText("Chào bạn");
		tap(get("okButton3"));
		ISFSObject message = connection.last("lobby.send_message");
		assertEquals("1002", message.getUtfString("user_id"));
		assertEquals("Chào bạn", message.getUtfString("content"));
		receive("send_message", obj("reason", "Đã gửi tin nhắn!"));
		assertEquals("Đã gửi tin nhắn!", text("titleLabel"));
		tap(get("messagesTab"));
		assertNotNull(connection.last("lobby.get_friend_message"));
		receive("get_friend_message", obj("friend_message", new ISFSObject[] {obj("sender", "banbe1", "content", "Vào bàn không?",
				"gen_date", 1700000000000L, "id", 5)}));
		// Tapping a friend message opens its detail panel.
		tap(lobby.mailButtons.get(0));
		assertTrue(this.<Actor>get("mailDetailPanel").isVisible());
	}

	@Test
	public void c9TransferCoinsSendsTheTransfer() {
		enter(0, "0900000000");
		profile();
		tap(get("transferButton"));
		settle();
		// can_transfer true with limits of 10000 to 1000000 shows the form; the amount of 50000
		// used below lies inside them.
		receive("get_transfer_coin_info", obj("can_transfer", true, "min_money", 10000L, "max_money", 1000000L));
		assertTrue(this.<Actor>get("transferForm").isVisible());
		// The guide and transfer tabs switch between transferBody and transferContainer.
		tap(get("guideTab"));
		assertTrue(this.<Actor>get("transferBody").isVisible());
		tap(get("transferTab"));
		assertTrue(this.<Actor>get("transferContainer").isVisible());
		assertFalse(this.<Actor>get("transferBody").isVisible());
		lobby.recipientField.setText("banbe1");
		lobby.amountField.setText("50000");
		lobby.transferContentField.setText("quà");
		tap(lobby.sendButton);
		ISFSObject sent = connection.last("lobby.transfer_coin");
		assertEquals("banbe1", sent.getUtfString("user_receive"));
		// The amount is sent as a long, and a recipient typed as a name sends is_use_id false.
		assertEquals(50000L, sent.getLong("money_transfer").longValue());
		assertEquals("quà", sent.getUtfString("message"));
		assertFalse(sent.getBool("is_use_id"));
		receive("transfer_coin", obj("new_money", 4950000L, "is_success", true, "message", "Chuyển xu thành công!"));
		// 4950000 is the starting 5000000 less the 50000 sent.
		assertEquals(4950000L, UserSession.money);
		assertEquals("Chuyển xu thành công!", text("titleLabel"));
	}

	@Test
	public void c10ChangePasswordSendsOldAndNew() {
		enter(0, "0900000000");
		profile();
		tap(get("changePasswordButton"));
		settle();
		lobby.oldPasswordField.setText("old");
		lobby.newPasswordField.setText("new1");
		lobby.confirmPasswordField.setText("new1");
		tap(get("passwordOkButton"));
		// The confirmation matches the new password; only the old and new values are checked in
		// the request.
		ISFSObject sent = connection.last("lobby.change_pass");
		assertEquals("old", sent.getUtfString("old_pass"));
		assertEquals("new1", sent.getUtfString("new_pass"));
		receive("change_pass", obj("is_success", true));
		assertEquals("Đổi mật khẩu thành công!", text("titleLabel"));
	}

	@Test
	public void c11SettingsTogglesSetTheFlags() {
		enter(0, "0900000000");
		press(get("settingButton"));
		settle();
		assertTrue(open("settingsDialog"));
		// Reads the flags first so the test holds whatever they start as: each tap must flip its
		// own flag.
		boolean vibrate = GameConfig.vibrateEnabled, sound = GameConfig.soundEnabled, notify = GameConfig.notificationsEnabled;
		tap(get("vibrateCheckBox"));
		tap(get("soundCheckBox"));
		tap(get("notificationCheckBox"));
		assertEquals(!vibrate, GameConfig.vibrateEnabled);
		assertEquals(!sound, GameConfig.soundEnabled);
		assertEquals(!notify, GameConfig.notificationsEnabled);
		// Pausing the game saves the flags to the "baivip" preferences, where vibrate is read
		// back.
		game.pause();
		assertEquals(!vibrate, Gdx.app.getPreferences("baivip").getBoolean("vibrate"));
	}

	@Test
	public void c12RulesTermsAndFeedback() {
		enter(0, "0900000000");
		receive("game_view", obj("game", Arrays.asList(0, 2)));
		press(get("helpButton"));
		settle();
		assertTrue(open("rulesBoard"));
		// With games 0 and 2 listed, the game 0 button shows its rules title.
		tap(get("talaButton"));
		assertEquals("LUẬT CHƠI TÁ LẢ", text("rulesTitleLabel"));
		tap(get("termsTabButton"));
		assertTrue(this.<Actor>get("termsPanel").isVisible());
		tap(get("feedbackTabButton"));
		// The feedback tab hides the rules panel.
		assertTrue(this.<Actor>get("feedbackPanel").isVisible());
		assertFalse(this.<Actor>get("rulesInnerPanel").isVisible());
		lobby.titleField.setText("Lỗi");
		// Sending feedback clears the title field and closes the board.
		tap(get("okButton2"));
		settle();
		assertEquals("", lobby.titleField.getText());
		assertFalse(open("rulesBoard"));
	}

	@Test
	public void c13DialogNoticeIsListedAndOpensItsLink() {
		enter(0, "0900000000");
		receive("dialog", obj("title", "Khuyến mãi", "content", "Nạp thẻ\\nnhận 50%", "link", "http://example.org/km"));
		settle();
		assertTrue(open("boardTable"));
		// The content holds a literal backslash and n, which the label shows as a real line break.
		assertEquals("Nạp thẻ\nnhận 50%", this.<Label>get("dialogContentLabel").getText().toString());
		assertEquals(1, this.<Table>get("dialogTable").getChildren().size);
		tap(get("dialogLinkButton"));
		// The link reaches net's openURI as entry 1 of the recorded call.
		assertEquals("http://example.org/km", call(net, "openURI")[1]);
	}

	@Test
	public void c13PopUpAndVerifyPurchaseAreQueuedNotices() {
		enter(0, "0900000000");
		receive("pop_up", obj("new_money", 6000000L, "is_vip", 1, "content", "Bạn đã lên VIP", "link", "http://example.org/vip"));
		// pop_up applies new_money and is_vip to the session before its alert opens.
		assertEquals(6000000L, UserSession.money);
		assertTrue(UserSession.vip);
		settle();
		assertTrue(open("alertDialog"));
		assertEquals("Bạn đã lên VIP", text("alertLabel"));
		tap(get("alertYesButton"));
		assertEquals("http://example.org/vip", call(net, "openURI")[1]);
		settle();
		receive("verify_purchase", obj("is_success", false, "message", "Giao dịch không hợp lệ"));
		// A failed verify_purchase puts its message in the error label of messageDialog.
		assertEquals("Giao dịch không hợp lệ", text("errorLabel"));
		assertTrue(this.<Actor>get("messageDialog").isVisible());
	}

	@Test
	public void c13NotifyAllServerShowsABanner() {
		enter(0, "0900000000");
		receive("notify_all_server", obj("content", "Bảo trì lúc 2 giờ"));
		// The banner label becomes visible and carries the content.
		assertTrue(this.<Actor>get("extraLabel").isVisible());
		assertEquals("Bảo trì lúc 2 giờ", text("extraLabel"));
	}

	/** Frames (1/60 s each, at most limit) until the welcome ticker's x is, or is not, at rest; how many ran. */
	private int framesUntilTheTicker(boolean atRest, float rest, int limit) {
		// Returns how many frames ran; a result equal to limit means the state was never reached.
		// The exact float comparison relies on the ticker resting at the same stored x each time.
		int n = 0;
		while ((this.<Float>get("marqueeX") == rest) != atRest && n < limit) {
			GameHarness.frames(game, 1);
			n++;
		}
		return n;
	}

	@Test
	public void c13TheWelcomeTickerRestsScrollsOnceAndRestsAgain() {
		enter(0, "0900000000");
		receive("message_title", obj("admin_mesage", "Chào mừng bạn đến với sảnh game!", "link_ad", "", "number_message_not_read", 1L));
		// The x right after the message arrives is taken as the rest position.
		float rest = this.<Float>get("marqueeX");
		// it starts within the 5 s pause, then scrolls left once across the ad strip
		assertTrue(framesUntilTheTicker(false, rest, 330) < 330);
		// 330 frames, 5.5 s at 1/60 s each, cover the 5 s pause. Sixty frames after the ticker
		// starts, x must be more than 40 left of rest.
		GameHarness.frames(game, 60);
		assertTrue(this.<Float>get("marqueeX") < rest - 40);
		// 1800 frames bound one full scroll back to rest; the next check needs the rest to last
		// the whole 240-frame limit.
		assertTrue(framesUntilTheTicker(true, rest, 1800) < 1800);
		// and rests again for the pause
		assertEquals(240, framesUntilTheTicker(false, rest, 240));
	}

	@Test
	public void c13VersionInfoOffersTheUpdate() {
		enter(0, "0900000000");
		receive("version_info", obj("must_update", 0, "current_version", "1/6/2015", "link_update", "http://example.org/app"));
		settle();
		assertTrue(open("confirmDialog"));
		assertTrue(this.<Actor>get("confirmYesButton").isVisible());
		// version_info opens the confirm dialog, and its yes button opens link_update through net.
		tap(get("confirmYesButton"));
		assertEquals("http://example.org/app", call(net, "openURI")[1]);
	}

	@Test
	public void c13BonusFirstPlayShowsTheGift() {
		enter(0, "0900000000");
		receive("bonus_first_play", obj("content", "Quà chơi lần đầu!", "new_money", 5100000L));
		// new_money is applied, and startsWith allows more text after the content.
		assertEquals(5100000L, UserSession.money);
		assertTrue(text("popupMessageLabel").startsWith("Quà chơi lần đầu!"));
	}

	@Test
	public void c13AdBannerOpensTheAdLink() {
		enter(0, "0900000000");
		receive("message_title", obj("admin_mesage", "Chào", "link_ad", "http://example.org/ad", "number_message_not_read", 0L));
		tap(get("adImage"));
		// With link_ad set, tapping the ad opens that link.
		assertEquals("http://example.org/ad", call(net, "openURI")[1]);
	}

	@Test
	public void c14ShortPhoneAsksForTheNumber() {
		// An empty phone makes the lobby ask for a number; OK stores it in UserSession and closes
		// the dialog.
		enter(0, "");
		settle();
		assertTrue(open("phoneDialog"));
		lobby.phoneField.setText("0912345678");
		tap(get("phoneOkButton"));
		settle();
		assertEquals("0912345678", UserSession.phone);
		assertFalse(open("phoneDialog"));
	}

	@Test
	public void c15ExitAsksFirstAndLogoutReturnsToLogin() {
		enter(0, "0900000000");
		List<Object[]> app = new ArrayList<Object[]>();
		// Wraps Gdx.app so that exit is recorded and the test process keeps running.
		Gdx.app = recorder(Application.class, app, Gdx.app);
		press(get("exitButton"));
		settle();
		assertTrue(open("exitDialog"));
		tap(get("exitNoButton"));
		settle();
		assertFalse(open("exitDialog"));
		// The account menu's quit button closes the menu and opens the same exit dialog; Yes there
		// calls exit.
		lobby.togglePanelVisibility();
		settle();
		assertTrue(open("accountMenu"));
		tap(get("quitGameButton"));
		settle();
		assertFalse(open("accountMenu"));
		assertTrue(open("exitDialog"));
		tap(get("exitYesButton"));
		assertNotNull(call(app, "exit"));
		// Logout from the account menu returns to LoginScreen.
		lobby.togglePanelVisibility();
		settle();
		tap(get("logoutButton"));
		GameHarness.frames(game, 3);
		assertEquals("LoginScreen", state());
	}

	@Test
	public void c15aEscapeAndF1AreTheBackAndMenuKeysAndEscapeQuitsTheLoginAfterALogout() {
		enter(0, "0900000000");
		// Escape opens the exit dialog as back does, and F1 opens the menu that holds logout.
		GameHarness.pressKey(game, Input.Keys.ESCAPE);
		settle();
		assertTrue(open("exitDialog"));
		tap(get("exitNoButton"));
		GameHarness.pressKey(game, Input.Keys.F1);
		settle();
		tap(get("logoutButton"));
		GameHarness.frames(game, 3);
		assertEquals("LoginScreen", state());
		List<Object[]> app = new ArrayList<Object[]>();
		// Gdx.app is wrapped only after the logout, so the recorded exit comes from Escape on the
		// login screen.
		Gdx.app = recorder(Application.class, app, Gdx.app);
		GameHarness.pressKey(game, Input.Keys.ESCAPE);
		assertNotNull(call(app, "exit"));
	}

	@Test
	public void c16HotlineCallsThroughThePlatform() {
		enter(0, "0900000000");
		// The number handed to the fx hook is read from GameConfig.userName, so setting it here
		// fixes the expected value.
		GameConfig.userName = "19001234";
		tap(get("hotlineButton"));
		Object[] hotline = call(fx, "playEffect");
		assertEquals("19001234", hotline[1]);
	}
}

/*
 * Robolectric tests of the table features shared by table screens, run on a fresh harness per
 * test. Each test drives the screen by tapping actors or injecting server messages, then checks
 * the commands recorded on the connection, toasts, labels and whether boards are fully open. Tests
 * that need a seated player call sit first. After each test the debug flags are reset and any
 * error report fails the test.
 */
package com.b.a.a.ui;

import static com.b.a.a.ui.TableHarness.open;
import static com.b.a.a.ui.TableHarness.text;
import static com.game.ui.lobby.Taps.array;
import static com.game.ui.lobby.Taps.event;
import static com.game.ui.lobby.Taps.obj;
import static com.game.ui.lobby.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ecs.Entity;
import com.game.ui.lobby.LoginScreen;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.ConnectionType;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

import sfs2x.client.core.SFSEvent;

/** The features every table screen has from the table base, on the Tiến lên đếm lá table. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TableJobsTest {

	TableHarness t;
	LobbyScreen s;

	@Before
	public void enter() throws InterruptedException {
		t = new TableHarness();
		s = t.screen;
	}

	@After
	public void noCrash() {
		// These flags are static, so e7 turning them on would otherwise carry into later tests.
		GameConfig.debugMode = GameConfig.debugOverlay = false;
		t.noCrash();
	}

	@Test
	public void e1EnteringAsksForTheTableAndShowsIt() {
		// Counts every recorded command with that name, so a repeated request on entry fails.
		assertEquals(1, t.connection.commands.stream().filter("game.get_table_info"::equals).count());
		// A spectator who has not sat yet is prompted to sit down to play.
		assertEquals("Hãy ngồi xuống để bắt đầu chơi!", t.toast());
	}

	@Test
	public void e2ProfileOfAnotherPlayerAndAddFriend() {
		// The last argument is true here and false in e7, where the add-friend button stays
		// hidden.
		s.showUserInfo("Bot", "bot", "", true);
		s.requestUserStatistic("bot");
		t.settle();
		assertTrue(open(s.userInfoTable));
		assertEquals("bot", t.connection.last("lobby.get_user_statistic").getUtfString("user_name"));
		assertTrue(s.addFriendButton.isVisible());
		t.receive("get_user_statistic", obj("money", 3000000L, "is_friend", false, "user_id", 42, "reset", 2,
				"statistic", array(obj("game_id", 2, "number_matchs", 10, "win", 6, "lose", 3, "draw", 1, "level", 4,
						"best_hand", 1, "level_percent", 50, "money_change", 1000L))));
		// The ID label is built from user_id in the statistic reply.
		assertEquals("(ID: 42)", text(t.field("idLabel")));
		tap(s.addFriendButton);
		assertEquals("bot", t.connection.last("lobby.add_friend").getUtfString("user_name"));
		// The button hides as soon as the request is sent, before any server reply.
		assertFalse(s.addFriendButton.isVisible());
		tap(s.closeButton);
		t.settle();
		assertFalse(open(s.userInfoTable));
	}

	@Test
	public void e3InvitePlayers() {
		t.sit();
		assertTrue(s.inviteButton.isVisible());
		tap(s.inviteButton);
		assertNotNull(t.connection.last("game.get_list_invite"));
		t.receive("get_list_invite", obj("list_invite", array(obj("name", "u7", "user_nick", "Khách 7", "money", 90000L))));
		t.settle();
		assertTrue(open(s.openPlayDialog));
		// The first row invites by its name field, u7, not by its nickname.
		tap(s.inviteTable.getChildren().get(0));
		assertEquals("u7", t.connection.last("game.invite").getUtfString("user_name"));
	}

	@Test
	public void e4TablePasswordSetAndCleared() {
		t.sit();
		assertTrue(s.lockButton.isVisible());
		tap(s.lockButton);
		t.settle();
		assertTrue(open(s.passwordDialog));
		s.passwordField.setText("abc1");
		tap(s.passwordOkButton);
		// The request carries the typed text; the success toast is read only after the server's
		// reply.
		assertEquals("abc1", t.connection.last("game.set_room_pass").getUtfString("pass"));
		t.receive("set_room_pass", obj("is_success", true, "pass", "abc1"));
		assertEquals("Đặt mật khẩu bàn chơi thành công!", t.toast());
		// With a password set, the lock button sends an empty pass at once to clear it.
		tap(s.lockButton);
		assertEquals("", t.connection.last("game.set_room_pass").getUtfString("pass"));
		t.receive("set_room_pass", obj("is_success", true, "pass", ""));
		assertEquals("Hủy mật khẩu bàn chơi!", t.toast());
	}

	@Test
	public void e5TopUpByCardAndGiftCode() {
		t.receive("ask_reset", obj());
		t.settle();
		// Accepting the reset prompt, without sitting, leads to the exchange board used for cards
		// and gift codes.
		tap(s.askResetYesButton);
		t.settle();
		assertTrue(open(s.exchangeBoard));
		tap(s.viettelButton);
		s.cardCodeField.setText("123456789");
		s.cardSerialField.setText("987654321");
		tap(s.cardOkButton);
		ISFSObject card = t.connection.last("lobby.recharge_card");
		assertEquals("123456789", card.getUtfString("card_code"));
		assertEquals("987654321", card.getUtfString("card_serial"));
		// card_type 1 follows from the card-type button tapped before the card was entered.
		assertEquals(1, (int) card.getInt("card_type"));
		t.receive("recharge_card", obj("is_success", true, "money_recharge", 10000L, "new_money", 5010000L, "is_vip", 0));
		// The session balance becomes new_money from the reply, 5010000.
		assertEquals(5010000L, UserSession.money);
		assertTrue(text(t.field("notifyDialogLabel")).startsWith("Nạp tiền thành công"));
		// Gift-code mode reuses the card code field and sends only code, with a different command.
		tap(s.giftcodeButton);
		s.cardCodeField.setText("GIFT1");
		tap(s.cardOkButton);
		assertEquals("GIFT1", t.connection.last("lobby.recharge_code").getUtfString("code"));
	}

	@Test
	public void e6ResetAndVipPromptsAndBonusPopup() {
		t.sit();
		t.receive("ask_reset", obj());
		t.settle();
		assertTrue(open(s.askResetDialog));
		// The VIP prompt arrives while the reset dialog is open and opens inviteDialog, whose
		// label names the level.
		t.receive("ask_vip", obj("level", 5));
		t.settle();
		assertTrue(open(s.inviteDialog));
		assertTrue(text(t.field("vipLabel")).contains("level 5"));
		// The bonus is for seat 0, taken by sit, and its new_money becomes the session balance.
		t.receive("bonus_money", obj("bonus", 2000, "seat", 0, "new_money", 5002000L, "reason", "Thưởng chơi ván đầu"));
		t.settle();
		assertTrue(open(s.popupDialog));
		assertEquals(5002000L, UserSession.money);
		tap(s.popupOkButton);
		t.settle();
		assertFalse(open(s.popupDialog));
	}

	@Test
	public void e7MailAndTopListsFromOwnProfile() {
		GameConfig.debugMode = GameConfig.debugOverlay = true;
		// Own profile: neither the add-friend nor the reset-top button may show.
		s.showUserInfo("me", "me", "", false);
		t.settle();
		assertFalse(s.addFriendButton.isVisible() || s.topResetButton.isVisible());
		tap(s.mailButton);
		t.settle();
		assertTrue(open(s.messageBoard));
		// Either message request satisfies the check.
		assertTrue(t.connection.commands.contains("lobby.get_user_message") || t.connection.commands.contains("lobby.get_admin_message"));
		tap(s.topRichButton);
		t.settle();
		assertTrue(open(s.topRichDialog));
		assertNotNull(t.connection.last("lobby.top_rich"));
		t.receive("top_rich", obj("top", array(obj("fb_name", "Đại gia", "money", 9000000L, "avatar", ""))));
		// One entry in the reply gives one row.
		assertEquals(1, ((Group) t.field("topRichTable")).getChildren().size);
		tap(s.historyButton);
		t.settle();
		assertTrue(open(s.paymentBoard));
		assertNotNull(t.connection.last("lobby.get_transaction_log"));
	}

	@Test
	public void e8SignalLostShowsAToast() {
		ConnectionType before = CasinoGame.connection;
		// The connection type is static, so finally restores it even when the assert fails.
		CasinoGame.connection = ConnectionType.Wireless;
		try {
			// On a wireless connection, state command 0 shows the lost-network toast.
			t.game.sendStateCommand(0);
			assertEquals("Kết nối mạng vừa mất!", t.toast());
		} finally {
			CasinoGame.connection = before;
		}
	}

	@Test
	public void e9ChatOpenSendCloseAndIncomingLine() throws Exception {
		t.sit();
		Actor chatTable = t.actor("chatTable");
		tap(t.actor("chatButton"));
		t.settle();
		assertTrue(open(chatTable));
		((TextField) t.actor("chatInput")).setText("xin chào");
		tap(t.actor("sendButton"));
		assertEquals("[xin chào]", t.connection.chat.toString());
		// The sent line also shows in the speech bubble of the entity at seat 0.
		Entity me = ((Entity[]) t.field("seatActors"))[0];
		assertEquals("xin chào", me.getComponent(SpeechBubble.class).text);
		t.connection.dispatch(event(SFSEvent.PUBLIC_MESSAGE, "message", "chào bạn", "data", obj("send_name", "Bot")));
		// After one sent line and one incoming line, the history holds exactly one entry.
		assertEquals(1, ((List<?>) t.field("chatHistory")).size());
		tap(t.actor("closeChatButton"));
		t.settle();
		assertFalse(open(chatTable));
	}

	@Test
	public void e10TableMenu() {
		Actor menu = t.actor("menuTable");
		// The quit button opens the menu; a spectator can close it again.
		tap(t.actor("quitButton"));
		t.settle();
		assertTrue(open(menu));
		tap(t.actor("closeMenuButton"));
		t.settle();
		assertFalse(open(menu));
		t.sit();
		tap(t.actor("quitButton"));
		t.settle();
		tap(t.actor("standUpButton"));
		// Standing up and leaving both name seat 0, taken by sit.
		assertEquals(0, (int) t.connection.last("game.stand_up").getInt("seat"));
		tap(t.actor("chooseTableButton"));
		assertEquals(0, (int) t.connection.last("game.request_leave").getInt("seat"));
		// permit 0 is answered with the toast saying the leave is registered for the end of the
		// hand.
		t.receive("request_leave", obj("permit", 0));
		assertEquals("Bạn đã đăng ký rời bàn chơi sau khi hết ván!", t.toast());
		tap(t.actor("logoutButton"));
		GameHarness.frames(t.game, 2);
		// Logout reaches the login screen after two frames, without a server reply.
		assertTrue(GameHarness.current(t.game) instanceof LoginScreen);
	}

	@Test
	public void e10SpectatorGoesBackToTheRoomChoice() {
		tap(t.actor("quitButton"));
		t.settle();
		tap(t.actor("chooseTableButton"));
		GameHarness.frames(t.game, 2);
		// The check is on the lobby package's LobbyScreen, a different class from this package's
		// LobbyScreen.
		assertTrue(GameHarness.current(t.game) instanceof com.game.ui.lobby.LobbyScreen);
	}

	@Test
	public void e11OwnTurnTimesOut() throws InterruptedException {
		t.sit();
		// Thirteen cards are dealt and the turn is seat 0's, so the player's own turn is running.
		t.receive("deal_card", obj("fight_turn", 0, "cards", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}));
		t.receive("fight_turn", obj("fight_turn", 0, "can_skip", 0));
		// Nothing is sent at once; the timeout command must appear within the 60000 wait limit.
		assertNull(t.connection.last("game.turn_time_out"));
		assertTrue(GameHarness.until(t.game, () -> t.connection.last("game.turn_time_out") != null, 60000));
	}

	@Test
	public void e12GreetsANewcomer() {
		t.receive("new_player", obj("player_state", 0, "player_seat", 1, "player_money", 100000L, "player_avatar", "",
				"name", "Khách", "user_id", "k1", "is_vip", 0));
		// Greeting sends draw_user with the newcomer's seat from player_seat.
		assertEquals(1, (int) t.connection.last("game.draw_user").getInt("seat"));
	}
}

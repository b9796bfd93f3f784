/*
 * Robolectric tests that drive the room-choice screen of a harness-built CasinoGame. Each test
 * feeds server replies through a RecordingConnection, steps frames, and then checks widgets,
 * recorded commands and UserSession. start() builds the game with a connection that logs every
 * joinRoom as "data|pass" in joins and then passes the call on. noCrash() fails any test that sent
 * a report_error, using its description as the message. show() sets UserSession.gameId and waits
 * up to 20 s for the screen to run; receive, joined and settle then step 2, 2 or 45 frames before
 * a test asserts.
 */
package com.game.ui.lobby;

import static com.game.ui.lobby.Taps.array;
import static com.game.ui.lobby.Taps.obj;
import static com.game.ui.lobby.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.BaseScreen2.ScreenState;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.valtavik.game.device.InputHandler;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

import sfs2x.client.core.SFSEvent;

/** The jobs of the room choice (ChoiceRoomState): the table list, its filters, joining, quick play, invitations, back, side panels. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class ChoiceRoomJobsTest {

	CasinoGame game;
	RecordingConnection connection;
	// Entries look like "tala_2|1234"; a join with an empty password gives "tala_1|".
	final List<String> joins = new ArrayList<String>();

	@Before
	public void start() {
		game = GameHarness.create();
		connection = new RecordingConnection(game) {
			@Override
			public void joinRoom(Object data, String pass, Integer roomId, boolean asSpectator, NetworkCallback joinCallback) {
				joins.add(data + "|" + pass);
				super.joinRoom(data, pass, roomId, asSpectator, joinCallback);
			}
		};
		GameHarness.start(game, connection);
	}

	@After
	public void noCrash() {
		SFSObject report = (SFSObject) connection.last("report_error");
		// When a report exists, its description becomes the message and assertNull fails with it;
		// with no report, both arguments are null and the check passes.
		assertNull(report == null ? null : report.getUtfString("description"), report);
	}

	LobbyScreen show(int gameId) throws InterruptedException {
		UserSession.gameId = gameId;
		LobbyScreen screen = GameHarness.show(game, "ChoiceRoomState");
		// Polls the screen's private screenState; the 20000 limit stops a screen that never
		// reaches Running from hanging the test.
		assertTrue(GameHarness.until(game, () -> GameHarness.field(screen, "screenState") == ScreenState.Running, 20000));
		return screen;
	}

	static SFSObject room(int title, int fee, int min, String name, int players, int type, boolean vip, boolean lock) {
		// Builds one list_rooms entry with every key the screen reads; title is the table number
		// shown first in a plain row.
		return obj("title", title, "table_fee", fee, "min_join_money", min, "room_name", name, "number_players", players,
				"type", type, "is_vip", vip, "is_lock", lock);
	}

	void receive(String type, SFSObject data) {
		connection.receive(game, type, data);
		// Two frames let the reply be handled and the table rebuilt before the test looks.
		GameHarness.frames(game, 2);
	}

	void settle() {
		// Forty-five frames give a panel's open or close animation time to finish, so open() sees
		// the final scale.
		GameHarness.frames(game, 45);
	}

	String currentStateName() {
		// A reverse lookup in the game's private states map, matching by identity; it returns null
		// when the current screen is registered under no name.
		for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) GameHarness.field(game, "states")).entrySet()) {
			if (e.getValue() == GameHarness.current(game)) {
				return (String) e.getKey();
			}
		}
		return null;
	}

	static List<String> buttonTexts(Table list) {
		List<String> out = new ArrayList<String>();
		for (Actor a : list.getChildren()) {
			// Casts every child, so the list must hold only TextButtons or this throws.
			out.add(((TextButton) a).getText().toString());
		}
		return out;
	}

	/** The texts of the labels of a row, in the order they were added. */
	static List<String> texts(Button row) {
		List<String> out = new ArrayList<String>();
		// Only Label children count, so a VIP row whose first child is an Image yields the same
		// four texts as a plain row.
		for (Actor a : row.getChildren()) {
			if (a instanceof Label) {
				out.add(((Label) a).getText().toString());
			}
		}
		return out;
	}

	/** The room list of Tá lả: a free table, a locked one and a VIP one. */
	void listTala() throws InterruptedException {
		show(0);
		// Fees 1000 and 5000 become the filter entries. tala_2 is locked, and tala_vip is a VIP
		// table while the player's is_vip is 0.
		receive("get_full_list_table", obj("money", 5000000L, "is_vip", 0, "max_player", 4, "list_table_fee", new int[] {1000, 5000},
				"list_rooms", array(room(1, 1000, 10000, "tala_1", 0, 1, false, false), room(2, 1000, 10000, "tala_2", 2, 1, false, true),
						room(3, 5000, 50000, "tala_vip", 1, 1, true, false))));
	}

	/** The row of a table, found by the name of its lock image. */
	Button row(LobbyScreen screen, String roomName) {
		for (Button b : screen.buttonList) {
			// Each row holds an actor named after its room, so findActor picks out that row; an
			// unknown name fails the test with that name.
			if (b.findActor(roomName) != null) {
				return b;
			}
		}
		throw new AssertionError(roomName);
	}

	void joined() {
		// Fakes the server's ROOM_JOIN event; the frames after it let the screen switch to the
		// game's state.
		connection.dispatch(Taps.event(SFSEvent.ROOM_JOIN));
		GameHarness.frames(game, 2);
	}

	static boolean open(Actor board) {
		// A panel counts as open only at full scale, and any scale mid-animation reads as not
		// open, which is why tests settle first.
		return board.getScaleX() == 1;
	}

	@Test
	public void d1ListsTheTablesOfTheChosenGame() throws InterruptedException {
		LobbyScreen screen = show(4);
		// show(4) has already requested the list, and the request carries game_id 4.
		assertEquals(4, (int) connection.last("lobby.get_full_list_table").getInt("game_id"));
		receive("get_full_list_table", obj("money", 5000000L, "is_vip", 0, "max_player", 9, "list_table_fee", new int[] {1000, 5000},
				"list_rooms", array(room(1, 1000, 20000, "poker_1", 3, 1, false, false), room(2, 5000, 100000, "poker_2", 9, 1, true, true))));
		assertEquals(2, screen.roomTable.getChildren().size);
		// Rows come in reverse order of list_rooms, so poker_2 is row 0. For poker, the fee shows
		// beside its double (5000 gives 5K / 10K), min_join_money shows beside ten times itself
		// (100000 gives 100K / 1M), and players show as count / max_player.
		assertEquals("[2, 5K / 10K, 100K / 1M, 9 / 9]", texts(screen.buttonList.get(0)).toString());
		assertEquals("[1, 1K / 2K, 20K / 200K, 3 / 9]", texts(screen.buttonList.get(1)).toString());
		// The lock actor is visible only when is_lock is true.
		assertTrue(screen.buttonList.get(0).findActor("poker_2").isVisible());
		assertFalse(screen.buttonList.get(1).findActor("poker_1").isVisible());
		// A VIP row begins with an Image, while a plain row begins with its number Label.
		assertTrue(screen.buttonList.get(0).getChildren().first() instanceof Image);
		assertTrue(screen.buttonList.get(1).getChildren().first() instanceof Label);
		// poker_1's bar is scaled to players over max_player: 3 / 9 = 1/3.
		assertEquals(1f / 3, screen.imageList.get(1).getScaleX(), 1e-6);
		assertEquals(5000000L, UserSession.money);
		// The filter lists the fees from largest to smallest, followed by the last entry, which
		// shows every table.
		assertEquals("[5K, 1K, TẤT CẢ]", buttonTexts((Table) GameHarness.field(screen, "betList")).toString());
	}

	@Test
	public void d1MultipliersOfBaCayAndLieng() throws InterruptedException {
		LobbyScreen screen = show(3);
		receive("get_full_list_table", obj("money", 1L, "is_vip", 0, "max_player", 6, "list_table_fee", new int[] {1000},
				"list_rooms", array(room(1, 1000, 10000, "bacay_1", 0, 1, false, false))));
		// Game 3 shows the fee alone and the minimum beside five times itself: 10000 gives 10K /
		// 50K.
		assertEquals("[1, 1K, 10K / 50K, 0 / 6]", texts(screen.buttonList.get(0)).toString());
		screen = show(6);
		receive("get_full_list_table", obj("money", 1L, "is_vip", 0, "max_player", 9, "list_table_fee", new int[] {1000},
				"list_rooms", array(room(1, 1000, 20000, "lieng_1", 0, 1, false, false))));
		// Game 6 also shows the fee alone, but the minimum is beside ten times itself: 20000 gives
		// 20K / 200K.
		assertEquals("[1, 1K, 20K / 200K, 0 / 9]", texts(screen.buttonList.get(0)).toString());
	}

	@Test
	public void d2FiltersByFeeAndRefreshes() throws InterruptedException {
		listTala();
		LobbyScreen screen = (LobbyScreen) GameHarness.current(game);
		tap((Actor) GameHarness.field(screen, "betTable"));
		// Tapping the fee box opens the dropdown to scale 1, and picking an entry closes it to 0.
		assertEquals(1, screen.betDropdown.getScaleY(), 0);
		Table betList = (Table) GameHarness.field(screen, "betList");
		// Entry 1 is 1K, which leaves the two 1000-fee tables, tala_1 and tala_2.
		tap(betList.getChildren().get(1));
		assertEquals("1K", screen.betLabel.getText().toString());
		assertEquals(2, screen.roomTable.getChildren().size);
		assertEquals(0, screen.betDropdown.getScaleY(), 0);
		tap((Actor) GameHarness.field(screen, "betTable"));
		tap(betList.getChildren().get(2));
		// Entry 2 brings back all three tables.
		assertEquals(3, screen.roomTable.getChildren().size);
		// Remembers the count so the next assertion checks the first command sent by the refresh
		// tap, which also resets the fee label.
		int asked = connection.commands.size();
		tap((Actor) GameHarness.field(screen, "friendSearchTable"));
		assertEquals("lobby.get_full_list_table", connection.commands.get(asked));
		assertEquals("TẤT CẢ", screen.betLabel.getText().toString());
	}

	@Test
	public void d3JoinsAFreeTableAndOpensTheGame() throws InterruptedException {
		listTala();
		LobbyScreen screen = (LobbyScreen) GameHarness.current(game);
		tap(row(screen, "tala_1"));
		// A free table joins at once with an empty password, and the room name is stored in
		// UserSession.
		assertEquals("[tala_1|]", joins.toString());
		assertEquals("tala_1", UserSession.roomName);
		joined();
		// The join came from game 0's list, so the ROOM_JOIN event opens TalaState.
		assertEquals("TalaState", currentStateName());
	}

	@Test
	public void d3LockedTableAsksItsPassword() throws InterruptedException {
		listTala();
		LobbyScreen screen = (LobbyScreen) GameHarness.current(game);
		tap(row(screen, "tala_2"));
		// A locked row opens the password panel and joins nothing until OK is tapped.
		settle();
		assertTrue(open(screen.tablePasswordPanel));
		assertTrue(joins.isEmpty());
		screen.tablePasswordField.setText("1234");
		tap(screen.tablePasswordOkButton);
		assertEquals("[tala_2|1234]", joins.toString());
		// On a join error, the screen shows its error text and stays the current screen.
		connection.dispatch(Taps.event(SFSEvent.ROOM_JOIN_ERROR));
		GameHarness.frames(game, 2);
		assertEquals("Đã có lỗi xảy ra, vui lòng thử lại!", ((Label) GameHarness.field(screen, "dialogLabel")).getText().toString());
		assertSame(screen, GameHarness.current(game));
	}

	@Test
	public void d3VipTableAsksAPlayerWhoIsNotVip() throws InterruptedException {
		listTala();
		LobbyScreen screen = (LobbyScreen) GameHarness.current(game);
		tap(row(screen, "tala_vip"));
		settle();
		// With is_vip 0 in the list reply, a VIP table opens the notice instead of joining, and No
		// closes it.
		assertTrue(open(screen.noticePanel));
		assertTrue(joins.isEmpty());
		tap(screen.noticeNoButton);
		settle();
		assertFalse(open(screen.noticePanel));
	}

	@Test
	public void d4QuickPlayFoundOrNot() throws InterruptedException {
		LobbyScreen screen = show(2);
		tap((HudButton) GameHarness.field(screen, "quickPlayButton"));
		// Quick play sends the game id the screen was shown with.
		assertEquals(2, (int) connection.last("lobby.quick_play").getInt("game_id"));
		// A reply with is_found false only shows the dialog; one with is_found true joins the
		// named room directly.
		receive("quick_play", obj("is_found", false));
		assertEquals("Không tìm thấy bàn phù hợp!", ((Label) GameHarness.field(screen, "dialogLabel")).getText().toString());
		receive("quick_play", obj("is_found", true, "room_name", "tldl_1", "title", 1, "type", 1));
		assertEquals("[tldl_1|]", joins.toString());
		joined();
		assertEquals("TLDLState", currentStateName());
	}

	@Test
	public void d5InvitationMutedOrAccepted() throws InterruptedException {
		LobbyScreen screen = show(7);
		SFSObject invite = obj("game_id", 7, "user_invite", "Khách", "table_fee", 1000, "title", 1, "type", 1, "is_lock", false,
				"room_name", "sam_1");
		// With the mute box checked, the invitation is dropped and no dialog opens; with it
		// unchecked, the same invitation shows the dialog.
		screen.inviteMuteCheck.setChecked(true);
		receive("game_invite", invite);
		settle();
		assertFalse(open(screen.inviteDialog));
		screen.inviteMuteCheck.setChecked(false);
		receive("game_invite", invite);
		settle();
		assertTrue(open(screen.inviteDialog));
		tap(screen.inviteYesButton);
		// Accepting joins the invited room with no password.
		assertEquals("[sam_1|]", joins.toString());
		joined();
		assertEquals("SamState", currentStateName());
	}

	@Test
	public void d6BackToTheLobby() throws InterruptedException {
		LobbyScreen screen = show(0);
		tap((HudButton) GameHarness.field(screen, "exitButton"));
		GameHarness.frames(game, 2);
		// The exit button goes back to LobbyScreen2.
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}

	@Test
	public void d6TheBackKeyReturnsToTheLobby() throws InterruptedException {
		List<InputHandler> keys = new ArrayList<InputHandler>();
		// Records every InputHandler the game registers; the newest one is the handler the room
		// choice installed.
		game.setGameListener(keys::add);
		show(0);
		assertFalse("the room choice takes no keys", keys.isEmpty());
		keys.get(keys.size() - 1).onBack();
		GameHarness.frames(game, 2);
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}

	@Test
	public void d7ProfileAndCardTopUpFromTheSidePanels() throws InterruptedException {
		listTala();
		LobbyScreen screen = (LobbyScreen) GameHarness.current(game);
		tap(screen.infoButton);
		settle();
		assertTrue(open(screen.userInfoPanel));
		// Opening the profile requests statistics for the session's own user name.
		assertEquals(UserSession.userName, connection.last("lobby.get_user_statistic").getUtfString("user_name"));
		tap(screen.friendButton);
		assertNotNull(connection.last("lobby.get_list_friend"));
		// Tapping the VIP table again, then Yes on the notice, opens the exchange panel, and a
		// card top-up is sent from there.
		tap(row(screen, "tala_vip"));
		settle();
		tap(screen.noticeYesButton);
		settle();
		assertTrue(open(screen.exchangePanel));
		tap(screen.cardViettelButton);
		screen.cardCodeField.setText("123456789");
		screen.cardSeriField.setText("987654321");
		tap(screen.cardConfirmButton);
		// The first card button sends card_type 1.
		assertEquals(1, (int) connection.last("lobby.recharge_card").getInt("card_type"));
		receive("recharge_card", obj("is_success", true, "money_recharge", 10000L, "new_money", 5010000L));
		// After the reply, the balance equals its new_money, 5010000.
		assertEquals(5010000L, UserSession.money);
	}

	@Test
	public void d7TopRichFromTheProfileShowsAboveItAndCloses() throws InterruptedException {
		LobbyScreen screen = show(0);
		tap(screen.infoButton);
		settle();
		tap(screen.topDaigiaButton);
		settle();
		// The rank panel must sit above the profile and its close button must take taps; closing
		// it leaves the profile open.
		assertTrue(screen.topRankPanel.getZIndex() > screen.userInfoPanel.getZIndex());
		assertTrue(Taps.reaches(screen.topRankCloseButton));
		tap(screen.topRankCloseButton);
		settle();
		assertFalse(open(screen.topRankPanel));
		assertTrue(open(screen.userInfoPanel));
	}
}

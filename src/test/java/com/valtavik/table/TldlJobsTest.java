/*
 * Plays Tiến lên đếm lá jobs through CardTableDriver on a TLDLState table, game id 2. seated and
 * dealt are the two shared starting points, and dealt builds on seated by tapping start. The tests
 * read screen fields by name, such as myCards, tableCards and resultBoard. Buttons are judged by
 * their alpha through lit, not by an enabled flag.
 */
package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.ui.avatar.Board;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * Tiến lên đếm lá (TLDLState): the play jobs through TalaTableScreen, answered by the scenario's tldl_1 rules:
 * the player is seated at seat 0 as host, a guest sits at seat 2 and beats the player's lead with 51.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TldlJobsTest {

	// Seat 0 wins 13000, taking 5000000 to 5013000. Seat 2 loses 13000, taking 3000000 to 2987000,
	// and is left holding cards 1, 2 and 3.
	static final String RESULT = "{game_result: [{money_change: 13000L, total_money: 5013000L, seat: 0, remain_three_cub: false,"
			+ " note: \"\", card_remains: [], list_two_card: [], list_three_pair: [], list_four_of_kind: []},"
			+ " {money_change: -13000L, total_money: 2987000L, seat: 2, remain_three_cub: false, note: \"\","
			+ " card_remains: [1, 2, 3], list_two_card: [], list_three_pair: [], list_four_of_kind: []}]}";

	private static CardTableDriver seated() {
		CardTableDriver t = CardTableDriver.open("TLDLState", "tldl_1", 2);
		// The second seat button is tapped; the seat this becomes is checked in the first test.
		t.tap(((Actor[]) t.get("seatButtons"))[1]);
		t.frames(6);
		return t;
	}

	private static CardTableDriver dealt() {
		CardTableDriver t = seated();
		t.tap("startButton");
		t.frames(4);
		return t;
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> hand(CardTableDriver t) {
		return (List<Integer>) t.get("myCards");
	}

	private static boolean lit(CardTableDriver t, String button) {
		// A control counts as lit only at full alpha; any fade below 1 counts as off.
		return ((Actor) t.get(button)).getColor().a == 1f;
	}

	@Test
	public void choosingASeatSitsThePlayerAndTheHostGetsStart() {
		CardTableDriver t = seated();
		assertEquals(1, (int) t.sent("game.choose_seat").getInt("seat"));
		// Both seat commands carry 1, while mySeat holds 0.
		assertEquals(1, (int) t.sent("game.player_seat").getInt("seat"));
		assertEquals(0, t.get("mySeat"));
		assertTrue(((Actor) t.get("startButton")).isVisible());
		t.assertNoCrash();
	}

	@Test
	public void startDealsThirteenCardsAndThePlayerLeads() {
		CardTableDriver t = dealt();
		assertEquals(1, t.count("game.deal_card"));
		assertEquals(13, hand(t).size());
		assertFalse(((Actor) t.get("startButton")).isVisible());
		assertTrue(lit(t, "playButton"));
		t.assertNoCrash();
	}

	@Test
	public void playingSendsTheSelectedCardsAndTheGuestsPlayIsTheOneToBeat() {
		CardTableDriver t = dealt();
		((Board) t.get("cardSelector")).selectCards(Arrays.asList(0));
		t.tap("playButton");
		t.frames(8);
		assertEquals(Arrays.asList(0), t.sent("game.fight").getIntArray("cards"));
		assertFalse(hand(t).contains(0));
		// After the player leads card 0, the table holds only the guest's 51, which is now the set
		// to beat.
		assertEquals(Arrays.asList(51), t.get("tableCards"));
		assertTrue(lit(t, "skipButton"));
		assertEquals(0, t.count("game.turn_time_out"));
		t.assertNoCrash();
	}

	@Test
	public void passingSkipsAndANewRoundClearsTheTable() {
		CardTableDriver t = dealt();
		((Board) t.get("cardSelector")).selectCards(Arrays.asList(0));
		t.tap("playButton");
		t.frames(8);
		t.tap("skipButton");
		t.frames(6);
		assertEquals(1, t.count("game.skip"));
		// The skip ends the round, so the table set is empty again.
		assertTrue(((List<?>) t.get("tableCards")).isEmpty());
		t.assertNoCrash();
	}

	@Test
	public void theResultBoardShowsAndCloses() {
		CardTableDriver t = dealt();
		t.receive("finish_match", RESULT);
		// Two hundred forty frames let the result board open; afterwards a scale of 0 means it has
		// closed.
		t.frames(240);
		Actor board = (Actor) t.get("resultBoard");
		assertTrue(board.getScaleX() > 0);
		t.tap("closeBoardButton");
		t.frames(60);
		assertEquals(0f, board.getScaleX(), 0.001f);
		t.assertNoCrash();
	}

	@Test
	public void theTurnTimerRunningOutSendsTheTimeout() {
		CardTableDriver t = dealt();
		t.answering = false;
		// 20 * 60 - 120 = 1080 frames pass with no timeout. After 240 more, 1320 in all, exactly
		// one has been sent, so the timer fires between those two bounds.
		t.frames(20 * 60 - 120);
		assertEquals(0, t.count("game.turn_time_out"));
		t.frames(240);
		assertEquals(1, t.count("game.turn_time_out"));
		t.assertNoCrash();
	}

	@Test
	public void quitOpensTheMenuAndLeavingGoesBackToTheRoomChoice() {
		CardTableDriver t = seated();
		t.tap("quitButton");
		t.frames(30);
		assertTrue(((Actor) t.get("menuTable")).getScaleX() > 0);
		t.tap("chooseTableButton");
		t.frames(6);
		assertEquals(0, (int) t.sent("game.request_leave").getInt("seat"));
		assertTrue(GameHarness.current(t.game) instanceof com.game.ui.lobby.LobbyScreen);
		t.assertNoCrash();
	}

	@Test
	public void aNewcomerIsGreeted() {
		CardTableDriver t = seated();
		t.receive("new_player", "{player_state: 0, player_seat: 3, player_money: 2000000L, player_avatar: \"\","
				+ " name: \"Mới\", user_id: \"new\", is_vip: 0, host_id: 0}");
		// A player arriving at seat 3 gets a draw_user for that seat.
		assertEquals(3, (int) t.sent("game.draw_user").getInt("seat"));
		t.assertNoCrash();
	}
}

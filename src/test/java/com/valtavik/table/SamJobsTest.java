/*
 * Plays Sâm through CardTableDriver. seated() opens SamState in room sam_1 with game id 7 and taps
 * seat button 1, dealt() then taps start, and leading() then declines the report, so each test
 * builds the state it needs on a new table. Tests tap screen fields by name and run frames, then
 * check the requests sent, how many were sent, and screen fields. Every test ends with
 * assertNoCrash.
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
 * Sâm (SamState): the play jobs through SamTableScreen, answered by the scenario's sam_1 rules: the player is
 * seated at seat 0 as host, the deal opens the time to report Sâm, and a guest at seat 2 beats the lead with 51.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class SamJobsTest {

	// Params for finish_match: seat 0 gains 10000 to reach 5010000, and seat 2 loses 10000 to
	// reach 2990000 while still holding cards 1, 2 and 3.
	static final String RESULT = "{game_result: [{money_change: 10000L, total_money: 5010000L, seat: 0, card_remains: [],"
			+ " list_two_card: [], list_three_pair: [], list_four_of_kind: []}, {money_change: -10000L, total_money: 2990000L,"
			+ " seat: 2, card_remains: [1, 2, 3], list_two_card: [], list_three_pair: [], list_four_of_kind: []}],"
			+ " penalty_notify_one: 0, match_type: 0, penalty_fight_two: 0}";

	private static CardTableDriver seated() {
		CardTableDriver t = CardTableDriver.open("SamState", "sam_1", 7);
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

	/** Dealt, the report declined: the player leads. */
	private static CardTableDriver leading() {
		CardTableDriver t = dealt();
		t.tap("cancelReportButton");
		t.frames(6);
		return t;
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> hand(CardTableDriver t) {
		return (List<Integer>) t.get("handCards");
	}

	private static boolean lit(CardTableDriver t, String button) {
		// A button counts as lit only at full alpha.
		return ((Actor) t.get(button)).getColor().a == 1f;
	}

	@Test
	public void choosingASeatSitsThePlayerAndTheHostGetsStart() {
		CardTableDriver t = seated();
		// Button 1 sends seat 1 in both seat requests, while the screen's turnSeat reads 0.
		assertEquals(1, (int) t.sent("game.choose_seat").getInt("seat"));
		assertEquals(1, (int) t.sent("game.player_seat").getInt("seat"));
		assertEquals(0, t.get("turnSeat"));
		assertTrue(((Actor) t.get("startButton")).isVisible());
		t.assertNoCrash();
	}

	@Test
	public void startDealsTenCardsAndOpensTheReport() {
		CardTableDriver t = dealt();
		// One deal request is sent, after which the hand holds ten cards and the report button is
		// shown lit.
		assertEquals(1, t.count("game.deal_card"));
		assertEquals(10, hand(t).size());
		assertTrue(((Actor) t.get("reportButton")).isVisible());
		assertTrue(lit(t, "reportButton"));
		t.assertNoCrash();
	}

	@Test
	public void reportingSamSendsItAndMarksThePlayer() {
		CardTableDriver t = dealt();
		t.tap("reportButton");
		t.frames(6);
		// notify is 1 when reporting and 0 when declining, and samPlayerSeat stays -1 when nobody
		// reported.
		assertEquals(1, (int) t.sent("game.sam").getInt("notify"));
		assertEquals(0, t.get("samPlayerSeat"));
		assertFalse(((Actor) t.get("reportButton")).isVisible());
		assertTrue(lit(t, "playButton"));
		t.assertNoCrash();
	}

	@Test
	public void cancellingTheReportSendsItAndThePlayerLeads() {
		CardTableDriver t = leading();
		assertEquals(0, (int) t.sent("game.sam").getInt("notify"));
		assertEquals(-1, t.get("samPlayerSeat"));
		assertFalse(((Actor) t.get("cancelReportButton")).isVisible());
		assertTrue(lit(t, "playButton"));
		t.assertNoCrash();
	}

	@Test
	public void playingSendsTheSelectedCardsAndTheGuestsPlayIsTheOneToBeat() {
		CardTableDriver t = leading();
		((Board) t.get("handController")).selectCards(Arrays.asList(2));
		t.tap("playButton");
		t.frames(8);
		// Only card 2 was selected, so game.fight carries just that card; the table then shows 51,
		// the guest's card to beat, and pass is lit.
		assertEquals(Arrays.asList(2), t.sent("game.fight").getIntArray("cards"));
		assertFalse(hand(t).contains(2));
		assertEquals(Arrays.asList(51), t.get("tableCards"));
		assertTrue(lit(t, "passButton"));
		assertEquals(0, t.count("game.turn_time_out"));
		t.assertNoCrash();
	}

	@Test
	public void passingSkipsAndANewRoundClearsTheTable() {
		CardTableDriver t = leading();
		((Board) t.get("handController")).selectCards(Arrays.asList(2));
		t.tap("playButton");
		t.frames(8);
		t.tap("passButton");
		t.frames(6);
		// One skip is sent, and the new round leaves the table empty.
		assertEquals(1, t.count("game.skip"));
		assertTrue(((List<?>) t.get("tableCards")).isEmpty());
		t.assertNoCrash();
	}

	@Test
	public void theResultBoardShowsAndCloses() {
		CardTableDriver t = leading();
		t.receive("finish_match", RESULT);
		// 240 frames let the result board open; after close it is back at scale 0.
		t.frames(240);
		Actor board = (Actor) t.get("resultTable");
		assertTrue(board.getScaleX() > 0);
		t.tap("closeResultButton");
		t.frames(60);
		assertEquals(0f, board.getScaleX(), 0.001f);
		t.assertNoCrash();
	}

	@Test
	public void theTurnTimerRunningOutSendsTheTimeout() {
		CardTableDriver t = leading();
		t.answering = false;
		// The counts bracket the 20 * 60 frame mark: no timeout 120 frames before it, and exactly
		// one by 120 frames after it.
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
		t.tap("leaveTableButton");
		t.frames(6);
		// The leave request carries seat 0 even though seat button 1 was tapped.
		assertEquals(0, (int) t.sent("game.request_leave").getInt("seat"));
		assertTrue(GameHarness.current(t.game) instanceof com.game.ui.lobby.LobbyScreen);
		t.assertNoCrash();
	}

	@Test
	public void aNewcomerIsGreeted() {
		CardTableDriver t = seated();
		// A new_player message for seat 3 is answered with a game.draw_user request for the same
		// seat.
		t.receive("new_player", "{player_state: 0, player_seat: 3, player_money: 2000000L, player_avatar: \"\","
				+ " name: \"Mới\", user_id: \"new\", is_vip: 0, host_id: 0}");
		assertEquals(3, (int) t.sent("game.draw_user").getInt("seat"));
		t.assertNoCrash();
	}
}

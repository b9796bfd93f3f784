/*
 * Plays Tá lả jobs end to end through CardTableDriver, opening a TalaState table in room tala_1 or
 * tala_2 with the player at seat 0. dealt and offered build the shared starting points. dealt sits
 * down and taps start. offered then plays card 49 and waits for the bot's 46 to come back as the
 * card on offer. Each test goes on from one of them, taps a control, runs frames, and then checks
 * three things: the commands recorded as sent, the screen fields read by name, and that nothing
 * crashed.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.ui.avatar.Board;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * Tá lả (TalaState): the play jobs through CardTableScreen, answered by the scenario's tala_1 rules (tala_2 for
 * the instant win): the hand is 0/13/26, 4/5/6, 20/33, 11, 49; the bot at seat 2 plays 46 after the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TalaJobsTest {

	/** Seated at seat 0 as host, the deal in hand and the first turn. */
	private static CardTableDriver dealt(String room) {
		// Six frames after the seat tap and four after start give the screen time to handle the
		// scenario's answers before the caller checks anything.
		CardTableDriver t = CardTableDriver.open("TalaState", room, 0);
		t.tap("seatButton1");
		t.frames(6);
		t.tap("startButton");
		t.frames(4);
		return t;
	}

	/** Dealt, then card 49 played: the bot plays 46 and the turn comes back with 46 to eat. */
	private static CardTableDriver offered(String room) {
		CardTableDriver t = dealt(room);
		// Only card 49 is selected, so the play sends one card. The twelve frames that follow
		// cover the player's play, the bot's answer and the turn coming back.
		board(t).selectCards(Arrays.asList(49));
		t.tap("playButton");
		t.frames(12);
		return t;
	}

	private static Board board(CardTableDriver t) {
		return (Board) t.get("board");
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> hand(CardTableDriver t) {
		// The hand is read from the screen's discardCards list, in the order it holds the cards.
		return (List<Integer>) t.get("discardCards");
	}

	private static boolean enabled(CardTableDriver t, String button) {
		return !((Button) t.get(button)).isDisabled();
	}

	@Test
	public void choosingASeatSitsThePlayerAndTheHostGetsStart() {
		CardTableDriver t = CardTableDriver.open("TalaState", "tala_1", 0);
		assertTrue(((Actor) t.get("seatButton1")).isVisible());
		t.tap("seatButton1");
		t.frames(6);
		// The seat command carries 1, the number of the tapped button, while the seat the screen
		// records, both sent as player_seat and kept in ownSeat, is 0.
		assertEquals(1, (int) t.sent("game.choose_seat").getInt("seat"));
		assertEquals(0, (int) t.sent("game.player_seat").getInt("seat"));
		assertEquals(0, t.get("ownSeat"));
		assertFalse(((Actor) t.get("seatButton1")).isVisible());
		assertTrue(((Actor) t.get("startButton")).isVisible());
		t.assertNoCrash();
	}

	@Test
	public void theBottomSeatButtonLiesClearOfTheControlBarBeforeSitting() {
		CardTableDriver t = CardTableDriver.open("TalaState", "tala_1", 0);
		Actor seat = (Actor) t.get("seatButton0");
		assertTrue(seat.isVisible());
		// The bar's bottom edge lies at or above the button's top edge, so the two do not overlap
		// vertically.
		assertTrue(((Actor) t.get("bottomBar")).getY() >= seat.getY() + seat.getHeight());
		t.assertNoCrash();
	}

	@Test
	public void startDealsTheHandAndOpensThePlayButton() {
		CardTableDriver t = dealt("tala_1");
		assertEquals(1, t.count("game.deal_card"));
		// The ten cards arrive in the order they were dealt, before any arranging.
		assertEquals(Arrays.asList(0, 13, 26, 4, 5, 6, 20, 33, 11, 49), hand(t));
		assertFalse(((Actor) t.get("startButton")).isVisible());
		assertTrue(enabled(t, "playButton"));
		t.assertNoCrash();
	}

	@Test
	public void playingSendsTheSelectedCardAndItLeavesTheHand() {
		CardTableDriver t = offered("tala_1");
		assertEquals(Arrays.asList(49), t.sent("game.fight").getIntArray("cards"));
		assertFalse(hand(t).contains(49));
		// Ten cards dealt minus the one played leaves nine.
		assertEquals(9, hand(t).size());
		assertEquals(0, t.count("game.turn_time_out"));
		t.assertNoCrash();
	}

	@Test
	public void drawButtonAndDeckDrawACard() {
		CardTableDriver t = offered("tala_1");
		// clearButton and bocChoiButton each issue one draw. Each is checked on its own freshly
		// offered table, and in both cases the drawn card is 7.
		assertTrue(enabled(t, "clearButton"));
		t.tap("clearButton");
		t.frames(4);
		assertEquals(1, t.count("game.draw"));
		assertTrue(hand(t).contains(7));
		CardTableDriver deck = offered("tala_1");
		deck.tap("bocChoiButton");
		deck.frames(4);
		assertEquals(1, deck.count("game.draw"));
		assertTrue(hand(deck).contains(7));
		t.assertNoCrash();
		deck.assertNoCrash();
	}

	@Test
	public void eatingTakesTheCardAndAsksForTheMelds() {
		CardTableDriver t = offered("tala_1");
		assertTrue(enabled(t, "bottomButton"));
		t.tap("bottomButton");
		t.frames(6);
		assertEquals(1, t.count("game.player_eat"));
		assertTrue(hand(t).contains(46));
		// The first group offered holds 0, 13 and 26, the three cards with residue 0.
		assertEquals(Arrays.asList(0, 13, 26), t.get("choiceGroup0"));
		t.assertNoCrash();
	}

	@Test
	public void eatAllSendsTheEat() {
		CardTableDriver t = offered("tala_1");
		t.tap("eatAllButton");
		t.frames(6);
		assertEquals(1, t.count("game.player_eat"));
		assertTrue(hand(t).contains(46));
		t.assertNoCrash();
	}

	@Test
	public void layingTheMeldsSendsThemAndTheRoundResultBoardShows() {
		CardTableDriver t = offered("tala_1");
		t.tap("bottomButton");
		t.frames(6);
		// Three groups of three: 0/13/26, the run 4/5/6, and 20/33 with the eaten 46, all of
		// residue 7 (20 % 13, 33 % 13 and 46 % 13).
		board(t).selectCards(Arrays.asList(0, 13, 26, 4, 5, 6, 20, 33, 46));
		t.tap("awayButton");
		t.frames(10);
		assertEquals(9, t.sent("game.show_phom").getIntArray("cards").size());
		assertEquals("Nhất: +4000", ((Label) t.get("group0FirstLabel")).getText().toString());
		assertEquals("Móm: -4000", ((Label) t.get("group1SecondLabel")).getText().toString());
		t.assertNoCrash();
	}

	@Test
	public void arrangeSortsTheHandMeldsFirst() {
		CardTableDriver t = dealt("tala_1");
		// Seventy frames pass before the arrange button is checked as enabled.
		t.frames(70);
		assertTrue(enabled(t, "actionButton"));
		t.tap("actionButton");
		t.frames(10);
		// The run 4/5/6 comes first, then the set 0/13/26, then 20 and 33, and the leftovers 49
		// and 11 go last.
		assertEquals(Arrays.asList(4, 5, 6, 0, 13, 26, 20, 33, 49, 11), t.get("arrangedIds"));
		t.assertNoCrash();
	}

	@Test
	public void anInstantWinShowsU() {
		CardTableDriver t = offered("tala_2");
		t.tap("bottomButton");
		t.frames(6);
		assertTrue(t.sent("game.player_eat") != null);
		// After the eat, 70 frames let the tala_2 instant win reach its result; seat 0 is then the
		// banker and is shown as the Ù winner.
		t.frames(70);
		assertEquals(0, t.get("bankerSeat"));
		assertEquals("Ù: +6000", ((Label) t.get("group0FirstLabel")).getText().toString());
		t.assertNoCrash();
	}

	@Test
	public void theTurnTimerRunningOutSendsTheTimeout() {
		CardTableDriver t = dealt("tala_1");
		// A second deal with 1000 as every time limit and the turn at seat 0 lets the timer run
		// out within the 70 frames that follow.
		t.receive("deal_card", "{fight_turn: 0, fight_time: 1000, draw_time: 1000, show_phom_time: 1000, show_deposit_time: 1000,"
				+ " number_card_remain: 31, cards: [0, 13, 26, 4, 5, 6, 20, 33, 11, 49]}");
		assertEquals(0, t.count("game.turn_time_out"));
		t.frames(70);
		assertEquals(1, t.count("game.turn_time_out"));
		t.assertNoCrash();
	}

	@Test
	public void quitOpensTheMenuAndLeavingGoesBackToTheRoomChoice() {
		CardTableDriver t = dealt("tala_1");
		t.tap("cancelButton");
		t.frames(30);
		assertTrue(((Actor) t.get("optionsTable")).getScaleX() > 0);
		// The leave entry is found by its ChooseTableListener rather than by a field name.
		t.tap(t.withListener(ChooseTableListener.class));
		t.frames(6);
		assertEquals(0, (int) t.sent("game.request_leave").getInt("seat"));
		assertTrue(GameHarness.current(t.game) instanceof com.game.ui.lobby.LobbyScreen);
		t.assertNoCrash();
	}
}

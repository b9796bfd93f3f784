/*
 * Ba cây table tests: each opens its own game through CardTableDriver in room bacay_1 with game id
 * 3, drives the screen with taps, frames and hand-fed server messages, and then checks the
 * requests sent and the screen's private fields. seated() is the base of most tests, and dealt()
 * extends it through the bet so that the scenario's replies deal the cards. Every test ends with
 * assertNoCrash, which fails if any frame reported an exception as report_error.
 */
package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.ecs.managers.EntityGroup;
import com.valtavik.core.Visual;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * Ba cây (BacayState): the play jobs through BaCayTableScreen, answered by the scenario's bacay_1 rules: the
 * guest at seat 2 is the bank, the player is seated at seat 0 and betting opens at once (1000 to 10000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class BaCayJobsTest {

	// Taps the seat button at array index 1, and that 1 is the seat sent in game.choose_seat and
	// game.player_seat. Once the scenario's replies are in, the screen's mySeat reads 0. The eight
	// frames let those replies take effect before a test looks.
	static CardTableDriver seated() {
		CardTableDriver t = CardTableDriver.open("BacayState", "bacay_1", 3);
		t.tap(((Actor[]) t.get("seatButtons"))[1]);
		t.frames(8);
		return t;
	}

	/** Seated, the stake chosen on the slider and sent: the deal follows. */
	static CardTableDriver dealt(float slider) {
		CardTableDriver t = seated();
		// The first tap opens the stake slider and the thirty frames let it open. The second tap
		// sends the bet. The stake sent is not the slider value itself: 8000 on the slider sends
		// bet_money 3000.
		t.tap("betButton");
		t.frames(30);
		((Slider) t.get("raiseSlider")).setValue(slider);
		t.tap("betButton");
		t.frames(6);
		return t;
	}

	// A button counts as usable only at full alpha, so any dimmed alpha below 1 reads false.
	private static boolean lit(CardTableDriver t, String button) {
		return ((Actor) t.get(button)).getColor().a == 1f;
	}

	@Test
	public void choosingASeatSitsThePlayerAndBettingOpens() {
		CardTableDriver t = seated();
		assertEquals(1, (int) t.sent("game.choose_seat").getInt("seat"));
		assertEquals(1, (int) t.sent("game.player_seat").getInt("seat"));
		assertEquals(0, t.get("mySeat"));
		assertTrue(((Actor) t.get("betButton")).isVisible());
		assertTrue(lit(t, "betButton"));
		t.assertNoCrash();
	}

	@Test
	public void theHostStartsTheBetting() {
		CardTableDriver t = seated();
		// host_id 0 names the player's own seat as host, which is what makes the start button
		// appear.
		t.receive("update_host", "{host_id: 0, is_playing: false}");
		assertTrue(((Actor) t.get("startButton")).isVisible());
		t.tap("startButton");
		t.frames(4);
		assertEquals(1, t.count("game.start_bet_money"));
		assertFalse(((Actor) t.get("startButton")).isVisible());
		// 10000 is the upper end of the 1000 to 10000 range that the scenario opens betting with.
		assertEquals(10000L, t.get("betMax"));
		t.assertNoCrash();
	}

	@Test
	public void betSendsTheStakeOnTheSliderAndTheCardsAreDealt() {
		CardTableDriver t = dealt(8000f);
		assertEquals(3000L, (long) t.sent("game.bet_master").getLong("bet_money"));
		// These card ids come from the scenario's deal reply. Once dealt, the bet button dims and
		// the open-cards button lights.
		assertEquals(Arrays.asList(0, 14, 28), t.get("myCards"));
		assertFalse(lit(t, "betButton"));
		assertTrue(lit(t, "openCardsButton"));
		t.assertNoCrash();
	}

	@Test
	public void openingTheCardsShowsTheResultBoardAndItCloses() {
		CardTableDriver t = dealt(10000f);
		t.tap("openCardsButton");
		t.frames(4);
		assertEquals(1, t.count("game.show_cards"));
		assertFalse(lit(t, "openCardsButton"));
		// The result board counts as open while its scaleX is above 0. After the close tap and 60
		// frames, scaleX 0 means it has shrunk shut.
		t.frames(240);
		Actor board = (Actor) t.get("scorePanel");
		assertTrue(board.getScaleX() > 0);
		t.tap("closeScoreButton");
		t.frames(60);
		assertEquals(0f, board.getScaleX(), 0.001f);
		t.assertNoCrash();
	}

	@Test
	public void aResultWithNoSeatIsSkippedAndTheOthersShow() {
		CardTableDriver t = dealt(10000f);
		// The first result has seat -1 and must be skipped without a crash, while the seat-0 entry
		// still opens the board.
		t.receive("finish_match", "{game_result: [{money_change: 0L, total_money: 0L, seat: -1, total_point: 0, cards: []},"
				+ " {money_change: 1000L, total_money: 5001000L, seat: 0, total_point: 6, cards: [0, 14, 28]}]}");
		t.frames(240);
		t.assertNoCrash();
		assertTrue(((Actor) t.get("scorePanel")).getScaleX() > 0);
	}

	@Test
	public void aTableWithOneOfSixSeatsFreeAsksToSit() {
		CardTableDriver t = seated();
		StringBuilder players = new StringBuilder();
		// Fills seats 1 to 5 and leaves seat 0 free. Because table_info lists no seat for the
		// player, the screen treats the player as unseated and shows the sit toast.
		for (int seat = 1; seat <= 5; seat++) {
			players.append(seat > 1 ? ", " : "").append("{state: 0, seat: ").append(seat)
					.append(", money: 3000000L, nick: \"K").append(seat).append("\", user_id: \"k").append(seat).append("\", avatar: \"\", is_vip: 0}");
		}
		t.receive("table_info", "{is_playing: false, host_id: 1, table_fee: 1000, list_players: [" + players
				+ "], player_info: {nick_name: \"me\", user_id: \"me\", avatar_img: \"\", is_vip: 0}}");
		assertEquals("Hãy ngồi xuống để bắt đầu chơi!", ((Label) t.get("toastLabel")).getText().toString());
		t.assertNoCrash();
	}

	@Test
	public void aNewMatchForAPlayerWhoIsNotTheBankCountsDownTheWait() {
		CardTableDriver t = seated();
		t.receive("new_match", "{}");
		t.frames(3);
		assertTrue(((Actor) t.get("beginTextImage")).isVisible());
		boolean shown = false;
		SpriteStage world = (SpriteStage) t.get("engineContext");
		// The wait countdown is drawn as entities in the "animation" group, so the test looks for
		// one whose Visual text is "15".
		for (Entity number : world.getManager(EntityGroup.class).getEntities("animation")) {
			shown |= "15".equals(number.getComponent(Visual.class).text);
		}
		assertTrue(shown);
		t.assertNoCrash();
	}

	@Test
	public void theBetTimerRunsForTheServersBetTime() {
		CardTableDriver t = seated();
		t.receive("start_bet_money", "{bet_min: 1000L, bet_max: 10000L, bet_time: 30000}");
		// Twenty-five times sixty frames is short of the 30000 bet_time, so the timer panel must
		// still be showing and not faded out.
		t.frames(25 * 60);
		assertTrue(((Actor) t.get("timerPanel")).isVisible());
		assertTrue(((Actor) t.get("timerPanel")).getColor().a > 0);
		t.assertNoCrash();
	}

	@Test
	public void theShowCardTimerCountsDownAndHidesWhenItRunsOut() {
		CardTableDriver t = dealt(10000f);
		// A time_show_card of 2000 shows "2" at once. Four times sixty frames runs past it, and
		// the panel hides.
		t.receive("deal_card", "{time_show_card: 2000, cards: [0, 14, 28]}");
		assertTrue(((Actor) t.get("timerPanel")).isVisible());
		assertEquals("2", ((Label) t.get("timerLabel")).getText().toString());
		t.frames(4 * 60);
		assertFalse(((Actor) t.get("timerPanel")).isVisible());
		t.assertNoCrash();
	}

	@Test
	public void quitOpensTheMenuAndLeavingGoesBackToTheRoomChoice() {
		CardTableDriver t = seated();
		t.tap("quitButton");
		t.frames(30);
		assertTrue(((Actor) t.get("menuPanel")).getScaleX() > 0);
		t.tap("leaveTableButton");
		t.frames(6);
		// The leave request carries seat 0, the screen's own seat, not the button index 1 that was
		// tapped.
		assertEquals(0, (int) t.sent("game.request_leave").getInt("seat"));
		assertTrue(GameHarness.current(t.game) instanceof com.game.ui.lobby.LobbyScreen);
		t.assertNoCrash();
	}

	@Test
	public void aNewcomerIsGreeted() {
		CardTableDriver t = seated();
		t.receive("new_player", "{player_state: 0, player_seat: 3, player_money: 2000000L, player_avatar: \"\","
				+ " name: \"Mới\", user_id: \"new\", is_vip: 0, host_id: 2}");
		// A newcomer at seat 3 makes the screen send game.draw_user for that same seat.
		assertEquals(3, (int) t.sent("game.draw_user").getInt("seat"));
		t.assertNoCrash();
	}
}

/*
 * Liêng table tests. Each opens LiengState in room lieng_1 with game id 6 through
 * PokerTableServer, then clicks widgets found by the class of their listener. The server answers
 * each request from the scenario while answering is true, so a single click can bring the seat,
 * the deal and the turn. Betting tests first call sit(), because only the reply to joining deals
 * the cards and hands the player the turn. The checks read game.player_bet, whose bet_choice codes
 * as sent here are 1 check, 2 call, 3 fold and 4 for raise, minimum raise and all-in alike, told
 * apart only by bet_money.
 */
package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.CasinoGame;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The Liêng table's jobs, each through its widget and the scenario's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class LiengTableTest {

	private PokerTableServer server;
	private PokerTableScreen2 screen;

	@Before
	public void openTable() {
		// open returns the screen and hands back the server through this one-element array.
		PokerTableServer[] out = new PokerTableServer[1];
		screen = PokerTableServer.open(out, "LiengState", "lieng_1", 6);
		server = out[0];
	}

	/** First seat, the join board's OK: the scenario seats the player at 0, deals and gives the turn. */
	private void sit() {
		// The order matters: the seat click opens the join board, and only its OK sends
		// game.player_seat with money_join.
		server.click(screen, FirstSeatListener.class);
		server.click(screen, JoinConfirmListener.class);
	}

	private SeatComponent seat(int i) {
		return screen.players[i].getComponent(SeatComponent.class);
	}

	private ISFSObject lastBet() {
		return server.last("game.player_bet");
	}

	// The game is taken from the screen's gameAssets field, and it is needed to run frames and
	// hand in messages.
	private CasinoGame game() {
		return (CasinoGame) GameHarness.field(screen, "gameAssets");
	}

	@Test
	public void aSeatOpensTheJoinBoardAndOkSitsWithAnAmountInItsBounds() {
		server.click(screen, FirstSeatListener.class);
		assertEquals(0, server.last("game.choose_seat").getInt("seat").intValue());
		assertEquals(1f, ((Actor) GameHarness.field(screen, "joinBoard")).getScaleX(), 0.01f);
		server.click(screen, JoinConfirmListener.class);
		long join = server.last("game.player_seat").getInt("money_join");
		// The join amount must fall within the scenario's bounds of 20000 to 200000.
		assertTrue(join >= 20000 && join <= 200000);
		assertTrue((Boolean) GameHarness.field(screen, "seated"));
		assertEquals(0, screen.mySeat);
		// Sitting also brings the guest at seat 4, the seat that the fold test expects to win.
		assertNotNull(screen.players[4]);
	}

	@Test
	public void cancellingTheJoinBoardClosesItAndFreesTheSeats() {
		server.click(screen, FirstSeatListener.class);
		// Choosing a seat disables its button while the join board is open, and cancelling enables
		// it again without sending player_seat.
		assertTrue(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		server.click(screen, JoinCancelListener.class);
		assertEquals(0f, ((Actor) GameHarness.field(screen, "joinBoard")).getScaleX(), 0.01f);
		assertFalse(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		assertNull(server.last("game.player_seat"));
	}

	@Test
	public void foldSendsChoiceThreeAndTheFoldWinGoesToTheGuest() {
		sit();
		server.click(screen, FoldButtonListener.class);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		assertEquals(0, lastBet().getInt("bet_money").intValue());
		// Folding leaves the guest at seat 4 as the only one in, so the screen records it as the
		// fold winner.
		assertEquals(4, GameHarness.field(screen, "foldWinnerSeat"));
	}

	@Test
	public void checkRunsToTheShowdownWhichPaysTheWinner() {
		sit();
		server.click(screen, CheckButtonListener.class);
		assertEquals(1, lastBet().getInt("bet_choice").intValue());
		// After the check, the scenario's replies leave a pot of 2000 with seat 0 as winner. The
		// 900 frames let the showdown pay out, so the stack reads 201000.
		assertEquals(2000L, GameHarness.field(screen, "pot"));
		assertEquals(0, GameHarness.field(screen, "winnerSeat"));
		GameHarness.frames(game(), 900);
		assertEquals(201000L, seat(0).money);
	}

	@Test
	public void callSendsChoiceTwo() {
		sit();
		server.click(screen, CallButtonListener.class);
		assertEquals(2, lastBet().getInt("bet_choice").intValue());
		assertEquals(0, lastBet().getInt("bet_money").intValue());
	}

	@Test
	public void allInSendsTheWholeStack() {
		sit();
		long stack = seat(0).money;
		server.click(screen, AllInButtonListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(stack, lastBet().getInt("bet_money").longValue());
	}

	@Test
	public void raiseOpensTheBoardThenSendsItsAmount() {
		sit();
		server.click(screen, RaiseButtonListener.class);
		assertNull(lastBet());
		assertEquals(1f, ((Actor) GameHarness.field(screen, "raiseBoard")).getScaleX(), 0.01f);
		long amount = screen.raiseAmount;
		// The amount the board starts on must lie within the raise range, 2000 (the minimum raise
		// that the min-raise test sends) to 199000. A second click on the raise button sends that
		// amount.
		assertTrue(amount >= 2000 && amount <= 199000);
		server.click(screen, RaiseButtonListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(amount, lastBet().getInt("bet_money").longValue());
	}

	@Test
	public void draggingTheRaiseSliderChangesTheRaise() {
		sit();
		server.click(screen, RaiseButtonListener.class);
		// Strict bounds on the amount prove that the knob moved the raise off both ends. settle
		// lets the slider's change reach the screen before the raise is sent.
		MiniGameTouch.dragKnobToMiddle((com.badlogic.gdx.scenes.scene2d.ui.Slider) GameHarness.field(screen, "raiseSlider"));
		server.settle();
		server.click(screen, RaiseButtonListener.class);
		long amount = lastBet().getInt("bet_money");
		assertTrue(amount > 2000 && amount < 199000);
	}

	@Test
	public void minRaiseSendsTheTurnsRaiseMin() {
		sit();
		server.click(screen, MinRaiseButtonListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(2000, lastBet().getInt("bet_money").intValue());
	}

	@Test
	public void aTickedFoldBoxFoldsWhenTheTurnComes() {
		// Answering is off while sitting so that the bet_turn reply cannot arrive before the
		// auto-fold box is ticked. The test then fetches the bet_turn the scenario gives for
		// game.player_seat and hands it in itself.
		server.answering = false;
		sit();
		server.answering = true;
		SFSObject turn = server.answerHolding("game.player_seat", "bet_turn");
		server.click(screen, AutoFoldListener.class);
		assertTrue(screen.autoFold);
		assertNull(lastBet());
		server.receive(game(), "bet_turn", turn);
		server.settle();
		GameHarness.frames(game(), 120);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		// The box clears once it has folded, so it acts on only one turn.
		assertFalse(screen.autoFold);
	}

	@Test
	public void theTurnTimerRunningOutSendsTurnTimeOut() {
		sit();
		GameHarness.frames(game(), 120);
		assertTrue(seat(0).timerDuration > 0);
		// Setting the elapsed time to 0.1 short of the duration lets the next frames run the timer
		// out. That sends game.turn_time_out and no player_bet.
		seat(0).timerElapsed = seat(0).timerDuration - 0.1f;
		GameHarness.frames(game(), 30);
		assertNotNull(server.last("game.turn_time_out"));
		assertNull(lastBet());
	}

	@Test
	public void exchangeAsksTheBoundsThenSendsTheChosenStack() {
		sit();
		server.click(screen, ExchangeButtonListener.class);
		assertNotNull(server.last("game.request_exchange_money"));
		assertEquals(1f, ((Actor) GameHarness.field(screen, "exchangeBoard")).getScaleX(), 0.01f);
		server.click(screen, ExchangeConfirmListener.class);
		long amount = server.last("game.exchange_money").getLong("exchange_money");
		assertTrue(amount >= 20000 && amount <= 200000);
		// The seat's stack becomes exactly the amount exchanged.
		assertEquals(amount, seat(0).money);
	}

	@Test
	public void quitOpensTheMenuAndLeavingAsASpectatorGoesBackToTheRooms() {
		// This test never sits, so leaving goes straight back to LobbyScreen without asking the
		// server.
		server.click(screen, QuitButtonListener.class);
		assertEquals(1f, ((Actor) GameHarness.field(screen, "optionsMenu")).getScaleX(), 0.01f);
		server.click(screen, LeaveTableListener.class);
		assertTrue(GameHarness.current(game()) instanceof com.game.ui.lobby.LobbyScreen);
	}
}

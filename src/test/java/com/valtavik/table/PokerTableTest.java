/*
 * Drives the Poker table end to end. Before each test, PokerTableServer.open shows PokerState in
 * room poker_1 with game id 4, waits until the screen's state reads Running, and settles the
 * scenario's first replies. A widget is pressed by the listener class it carries: each click fires
 * touchDown and touchUp at the one matching actor's centre, then settles replies and frames, so an
 * assertion right after a click already sees the scenario's answers. Results are read back from
 * the last request the connection recorded for a command and from screen fields fetched by
 * reflection.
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
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The Poker table's jobs, each through its widget and the scenario's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class PokerTableTest {

	private PokerTableServer server;
	private PokerTableScreen screen;

	@Before
	public void openTable() {
		// open returns the screen and hands back the connection it built through this one-slot
		// array.
		PokerTableServer[] out = new PokerTableServer[1];
		screen = PokerTableServer.open(out, "PokerState", "poker_1", 4);
		server = out[0];
	}

	/** Seat 0, the buy-in dialog's OK: the scenario seats the player, deals and gives the player the turn. */
	private void sit() {
		server.click(screen, SeatClickListener0.class);
		server.click(screen, OkClickListener.class);
	}

	// Reads the SeatComponent on the screen's seat actor at that index; the tests only use seat 0,
	// the player's.
	private SeatComponent seat(int i) {
		return screen.seats[i].getComponent(SeatComponent.class);
	}

	// Null until a game.player_bet has been sent, which lets the raise test tell that its first
	// click sent nothing.
	private ISFSObject lastBet() {
		return server.last("game.player_bet");
	}

	@Test
	public void aSeatOpensTheBuyInDialogAndOkSitsWithAnAmountInItsBounds() {
		server.click(screen, SeatClickListener0.class);
		assertEquals(0, server.last("game.choose_seat").getInt("seat").intValue());
		// The buy-in dialog counts as open at scale 1 and closed at scale 0, as the cancel test
		// checks.
		Actor dialog = (Actor) GameHarness.field(screen, "actionTable2");
		assertEquals(1f, dialog.getScaleX(), 0.01f);
		server.click(screen, OkClickListener.class);
		// getInt is widened to long; the assertion only checks that the amount sent lies within
		// 20000 to 200000.
		long join = server.last("game.player_seat").getInt("money_join");
		assertTrue(join >= 20000 && join <= 200000);
		assertTrue((Boolean) GameHarness.field(screen, "seated"));
		assertEquals(200000L, seat(0).money);
	}

	@Test
	public void cancellingTheBuyInClosesItAndFreesTheSeats() {
		server.click(screen, SeatClickListener0.class);
		// The chosen seat's button stays disabled while the dialog is open, and cancel enables it
		// again.
		assertTrue(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		server.click(screen, CancelClickListener.class);
		assertEquals(0f, ((Actor) GameHarness.field(screen, "actionTable2")).getScaleX(), 0.01f);
		assertFalse(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		assertNull(server.last("game.player_seat"));
	}

	@Test
	public void foldSendsChoiceThreeAndTheFoldWinGoesToTheGuest() {
		sit();
		server.click(screen, FoldListener.class);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		assertEquals(0, lastBet().getInt("bet_money").intValue());
		// 4 is the guest's seat, the same seat the bet-rules tests give the guest's turns.
		assertEquals(4, GameHarness.field(screen, "currentIndex"));
	}

	@Test
	public void callSendsChoiceTwoAndTheFlopIsDealt() {
		sit();
		server.click(screen, CallListener.class);
		assertEquals(2, lastBet().getInt("bet_choice").intValue());
		// After the call the first three board ids are 0, 13 and 26, the round moves to 1 and the
		// pot reads 2000.
		int[] board = (int[]) GameHarness.field(screen, "cardIds");
		assertEquals(0, board[0]);
		assertEquals(13, board[1]);
		assertEquals(26, board[2]);
		assertEquals(1, GameHarness.field(screen, "betRound"));
		assertEquals(2000L, GameHarness.field(screen, "pot"));
	}

	@Test
	public void checkOnTheFlopRunsToTheShowdownWhichPaysThePot() {
		sit();
		server.click(screen, CallListener.class);
		GameHarness.frames(game(), 120);
		server.click(screen, CheckListener.class);
		assertEquals(1, lastBet().getInt("bet_choice").intValue());
		int[] board = (int[]) GameHarness.field(screen, "cardIds");
		assertEquals(39, board[3]);
		assertEquals(7, board[4]);
		assertEquals(2000L, GameHarness.field(screen, "pot"));
		assertTrue((Boolean) GameHarness.field(screen, "showWinner"));
		// The showdown needs these frames before the seat is paid: 201000 is 1000 above the 200000
		// the seat held after sitting.
		GameHarness.frames(game(), 900);
		assertEquals(201000L, seat(0).money);
	}

	@Test
	public void allInSendsTheWholeStack() {
		sit();
		// The stack is read before the click, so the all-in must send exactly what the seat held;
		// choice 4 is the same one the raise buttons send.
		long stack = seat(0).money;
		server.click(screen, AllInListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(stack, lastBet().getInt("bet_money").longValue());
	}

	@Test
	public void raiseOpensTheSliderThenSendsItsAmount() {
		sit();
		server.click(screen, RaiseListener.class);
		assertNull(lastBet());
		assertTrue(screen.actionPanelOpen);
		// The raise the open panel will send is held in screen.currentSeat; it must lie between
		// 2000 and 199500 before the second click sends it.
		long amount = screen.currentSeat;
		assertTrue(amount >= 2000 && amount <= 199500);
		server.click(screen, RaiseListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(amount, lastBet().getInt("bet_money").longValue());
	}

	@Test
	public void draggingTheRaiseSliderChangesTheRaise() {
		sit();
		server.click(screen, RaiseListener.class);
		// dragKnobToMiddle touches the knob where it is drawn and drags it to the track's middle
		// on whatever actor the stage hits there, so it fails if the slider is not touchable at
		// that point.
		MiniGameTouch.dragKnobToMiddle((com.badlogic.gdx.scenes.scene2d.ui.Slider) GameHarness.field(screen, "chipSlider"));
		server.settle();
		server.click(screen, RaiseListener.class);
		long amount = lastBet().getInt("bet_money");
		assertTrue(amount > 2000 && amount < 199500);
	}

	@Test
	public void minRaiseSendsTheTurnsRaiseMin() {
		sit();
		// This button sends at once, with no panel: choice 4 and 2000.
		server.click(screen, RaiseOnlyListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(2000, lastBet().getInt("bet_money").intValue());
	}

	@Test
	public void aTickedFoldBoxFoldsWhenTheTurnComes() {
		// With answering off, the seat and OK requests are recorded but not answered;
		// answerHolding then hands on game.player_seat's replies except bet_turn, whose params it
		// returns so that the turn arrives only after the box is ticked.
		server.answering = false;
		sit();
		server.answering = true;
		SFSObject turn = server.answerHolding("game.player_seat", "bet_turn");
		server.click(screen, FoldBoxListener.class);
		assertTrue(screen.autoFoldSelected);
		assertNull(lastBet());
		// Delivering the held turn makes the ticked box act: it sends fold, choice 3, and clears
		// its flag.
		server.receive(game(), "bet_turn", turn);
		server.settle();
		GameHarness.frames(game(), 120);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		assertFalse(screen.autoFoldSelected);
	}

	@Test
	public void theTurnTimerRunningOutSendsTurnTimeOut() {
		sit();
		GameHarness.frames(game(), 120);
		assertEquals(15f, seat(0).timerDuration, 0.01f);
		// Elapsed is pushed just under the 15-second duration so that 30 frames run the timer out.
		seat(0).timerElapsed = 14.9f;
		GameHarness.frames(game(), 30);
		assertNotNull(server.last("game.turn_time_out"));
		assertNull(lastBet());
	}

	@Test
	public void anActionWhileTheTurnTimerRunsSendsNoTurnTimeOut() {
		sit();
		GameHarness.frames(game(), 120);
		// The timer is already running when the call and then the check are made on the player's
		// turns.
		assertTrue(seat(0).timerElapsed > 0);
		server.click(screen, CallListener.class);
		GameHarness.frames(game(), 120);
		server.click(screen, CheckListener.class);
		assertNull(server.last("game.turn_time_out"));
	}

	@Test
	public void exchangeAsksTheBoundsThenSendsTheChosenStack() {
		sit();
		server.click(screen, ExchangeListener.class);
		assertNotNull(server.last("game.request_exchange_money"));
		// The exchange board counts as open at scale 1; yes then sends an amount within 20000 to
		// 200000, which becomes the seat's money.
		Actor board = (Actor) GameHarness.field(screen, "bettingTable");
		assertEquals(1f, board.getScaleX(), 0.01f);
		server.click(screen, ExchangeYesClickListener.class);
		long amount = server.last("game.exchange_money").getLong("exchange_money");
		assertTrue(amount >= 20000 && amount <= 200000);
		assertEquals(amount, seat(0).money);
	}

	@Test
	public void quitOpensTheMenuAndLeavingAsASpectatorGoesBackToTheRooms() {
		// The player never sits here, so the menu is reached as a spectator.
		server.click(screen, QuitListener.class);
		Actor menu = (Actor) GameHarness.field(screen, "infoTable");
		assertEquals(1f, menu.getScaleX(), 0.01f);
		server.click(screen, ChooseTableListener.class);
		assertTrue(GameHarness.current(game()) instanceof com.game.ui.lobby.LobbyScreen);
	}

	// The CasinoGame comes from the screen's gameAssets field, and frames and received replies run
	// on it.
	private com.valtavik.core.CasinoGame game() {
		return (com.valtavik.core.CasinoGame) GameHarness.field(screen, "gameAssets");
	}
}

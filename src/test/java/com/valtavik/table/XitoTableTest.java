/*
 * Plays the Xì tố table screen against a scripted PokerTableServer, clicking the listeners the
 * screen registers and checking both the requests recorded and the screen's fields. openTable()
 * opens "XitoState" on table "xito_1" and gets the server back through a one-element array. Most
 * tests call sit(), which takes the top seat, confirms the join panel, renders 150 frames for the
 * deal and opens the first card, after which the scenario's replies give the player the turn.
 * Private fields are read through GameHarness.field, and panels are checked by their scale or
 * position.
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

/** The Xì tố table's jobs, each through its widget and the scenario's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class XitoTableTest {

	private PokerTableServer server;
	private GameTableScreen screen;

	@Before
	public void openTable() {
		// open returns the screen, so the server it builds comes back through this one-slot array.
		PokerTableServer[] out = new PokerTableServer[1];
		screen = PokerTableServer.open(out, "XitoState", "xito_1", 5);
		server = out[0];
	}

	/** Top seat, the join panel's OK, then the first card opened: the scenario gives the player the turn. */
	private void sit() {
		server.click(screen, TopSeatListener.class);
		server.click(screen, OkClickListener.class);
		// The 150 frames let the deal finish before a card can be chosen.
		GameHarness.frames(game(), 150);
		server.click(screen, CardOneClickListener.class);
	}

	private SeatComponent seat(int i) {
		return screen.seats[i].getComponent(SeatComponent.class);
	}

	private ISFSObject lastBet() {
		return server.last("game.player_bet");
	}

	// The game is read from the screen's gameAssets field, as these tests build no CasinoGame of
	// their own.
	private CasinoGame game() {
		return (CasinoGame) GameHarness.field(screen, "gameAssets");
	}

	@Test
	public void aSeatOpensTheJoinPanelAndOkSitsWithAnAmountInItsBounds() {
		// The top seat is seat 0: clicking it asks for that seat and opens the join panel at scale
		// 1. OK then sends a money_join between 20000 and 200000, and the seat shows 200000 less
		// 1000, that is 199000.
		server.click(screen, TopSeatListener.class);
		assertEquals(0, server.last("game.choose_seat").getInt("seat").intValue());
		assertEquals(1f, ((Actor) GameHarness.field(screen, "joinPanel")).getScaleX(), 0.01f);
		server.click(screen, OkClickListener.class);
		long join = server.last("game.player_seat").getInt("money_join");
		assertTrue(join >= 20000 && join <= 200000);
		assertEquals(0, screen.currentSeat);
		assertEquals(200000L - 1000L, seat(0).money);
		assertNotNull(screen.seats[2]);
		assertFalse(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[4].isVisible());
	}

	@Test
	public void cancellingTheJoinPanelClosesItAndFreesTheSeats() {
		server.click(screen, TopSeatListener.class);
		// While the join panel is open the seat button is disabled; No shrinks the panel to scale
		// 0, enables the button again and sends no player_seat request.
		assertTrue(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		server.click(screen, NoClickListener.class);
		assertEquals(0f, ((Actor) GameHarness.field(screen, "joinPanel")).getScaleX(), 0.01f);
		assertFalse(((com.badlogic.gdx.scenes.scene2d.ui.Button[]) GameHarness.field(screen, "seatButtons"))[0].isDisabled());
		assertNull(server.last("game.player_seat"));
	}

	@Test
	public void theDealOffersBothCardsAndTheOneChosenIsOpened() {
		server.click(screen, TopSeatListener.class);
		server.click(screen, OkClickListener.class);
		GameHarness.frames(game(), 150);
		// The card table sits at y 0 while both dealt cards are offered. Choosing the second sends
		// card 22, which becomes the open card in slot 1 with card 9 in slot 0; sixty frames later
		// the table has moved to y 500.
		Actor panel = (Actor) GameHarness.field(screen, "cardTable");
		assertEquals(0f, panel.getY(), 0.01f);
		server.click(screen, CardTwoClickListener.class);
		assertEquals(22, server.last("game.show_one_card").getInt("card_open").intValue());
		assertEquals(22, screen.cardIds[0][1]);
		assertEquals(9, screen.cardIds[0][0]);
		GameHarness.frames(game(), 60);
		assertEquals(500f, panel.getY(), 0.01f);
	}

	@Test
	public void foldSendsChoiceThreeAndTheFoldWinGoesToTheGuest() {
		sit();
		// Fold sends bet_choice 3 with no money, and the scenario then moves the active seat to 2.
		server.click(screen, FoldListener.class);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		assertEquals(0, lastBet().getInt("bet_money").intValue());
		assertEquals(2, GameHarness.field(screen, "activeSeat2"));
	}

	@Test
	public void checkOpensTheLastCardsAndTheShowdownPaysTheWinner() {
		sit();
		// Check sends bet_choice 1; the scenario's replies open cards 48 and 10 in slots 2 and 3
		// and set elapsedTime to 2000. After 900 frames the showdown has paid seat 0, whose money
		// reaches 201000.
		server.click(screen, CheckListener.class);
		assertEquals(1, lastBet().getInt("bet_choice").intValue());
		assertEquals(48, screen.cardIds[0][2]);
		assertEquals(10, screen.cardIds[0][3]);
		assertEquals(2000L, GameHarness.field(screen, "elapsedTime"));
		GameHarness.frames(game(), 900);
		assertEquals(201000L, seat(0).money);
	}

	@Test
	public void callSendsChoiceTwo() {
		sit();
		// Call sends bet_choice 2 and no money of its own.
		server.click(screen, CallListener.class);
		assertEquals(2, lastBet().getInt("bet_choice").intValue());
		assertEquals(0, lastBet().getInt("bet_money").intValue());
	}

	@Test
	public void allInSendsTheWholeStack() {
		sit();
		// The stack is read before the click, so the all-in, sent with bet_choice 4 like a raise,
		// is checked against the full amount.
		long stack = seat(0).money;
		server.click(screen, AllInListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(stack, lastBet().getInt("bet_money").longValue());
	}

	@Test
	public void raiseOpensTheRangeBoardThenSendsItsAmount() {
		sit();
		// The first Raise click only opens the action panel and sends nothing; the selected amount
		// then lies between 2000 and 199000. The second click sends it with bet_choice 4, and the
		// scenario deals card 35 into slot 2.
		server.click(screen, RaiseListener.class);
		assertNull(lastBet());
		assertEquals(1f, ((Actor) GameHarness.field(screen, "actionPanel")).getScaleX(), 0.01f);
		long amount = screen.selectedIndex;
		assertTrue(amount >= 2000 && amount <= 199000);
		server.click(screen, RaiseListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(amount, lastBet().getInt("bet_money").longValue());
		assertEquals(35, screen.cardIds[0][2]);
	}

	@Test
	public void draggingTheRaiseSliderChangesTheRaise() {
		sit();
		server.click(screen, RaiseListener.class);
		// Dragging the knob to the middle and settling the server moves the amount strictly
		// between the ends, 2000 and 199000.
		MiniGameTouch.dragKnobToMiddle((com.badlogic.gdx.scenes.scene2d.ui.Slider) GameHarness.field(screen, "rangeSlider"));
		server.settle();
		server.click(screen, RaiseListener.class);
		long amount = lastBet().getInt("bet_money");
		assertTrue(amount > 2000 && amount < 199000);
	}

	@Test
	public void midRaiseSendsTheTurnsRaiseMin() {
		sit();
		// MidRaise sends bet_choice 4 with 2000, the same figure as the low end of the raise
		// range.
		server.click(screen, MidRaiseListener.class);
		assertEquals(4, lastBet().getInt("bet_choice").intValue());
		assertEquals(2000, lastBet().getInt("bet_money").intValue());
	}

	@Test
	public void aTickedFoldBoxFoldsWhenTheTurnComes() {
		server.click(screen, TopSeatListener.class);
		server.click(screen, OkClickListener.class);
		GameHarness.frames(game(), 150);
		// Answering is switched off for the card click, so the bet_turn reply is held back and
		// handed to the test. The auto-fold box ticked meanwhile only sets pendingChoice1 and
		// sends nothing; once the held turn is delivered and frames run, a fold with choice 3 goes
		// out and the flag clears.
		server.answering = false;
		server.click(screen, CardOneClickListener.class);
		server.answering = true;
		SFSObject turn = server.answerHolding("game.show_one_card", "bet_turn");
		server.click(screen, AutoFoldListener.class);
		assertTrue(screen.pendingChoice1);
		assertNull(lastBet());
		server.receive(game(), "bet_turn", turn);
		server.settle();
		GameHarness.frames(game(), 120);
		assertEquals(3, lastBet().getInt("bet_choice").intValue());
		assertFalse(screen.pendingChoice1);
	}

	@Test
	public void theTurnTimerRunningOutSendsTurnTimeOut() {
		sit();
		// The 120 frames start the seat's turn timer. With a delta of 1/60 s, the next 30 frames
		// add half a second, well past the 0.1 s left, so the timer runs out and turn_time_out is
		// sent with no bet.
		GameHarness.frames(game(), 120);
		assertTrue(seat(0).timerDuration > 0);
		seat(0).timerElapsed = seat(0).timerDuration - 0.1f;
		GameHarness.frames(game(), 30);
		assertNotNull(server.last("game.turn_time_out"));
		assertNull(lastBet());
	}

	@Test
	public void exchangeAsksTheBoundsThenSendsTheChosenStack() {
		sit();
		// Exchange first asks the server for the bounds and opens the bet panel; Yes then sends an
		// amount between 20000 and 200000, which becomes the seat's money.
		server.click(screen, ExchangeButtonListener.class);
		assertNotNull(server.last("game.request_exchange_money"));
		assertEquals(1f, ((Actor) GameHarness.field(screen, "betPanel")).getScaleX(), 0.01f);
		server.click(screen, ExchangeYesListener.class);
		long amount = server.last("game.exchange_money").getLong("exchange_money");
		assertTrue(amount >= 20000 && amount <= 200000);
		assertEquals(amount, seat(0).money);
	}

	@Test
	public void quitOpensTheMenuAndLeavingAsASpectatorGoesBackToTheRooms() {
		// Quit opens the log panel; choosing another table while only watching takes the game back
		// to the lobby screen.
		server.click(screen, QuitListener.class);
		assertEquals(1f, ((Actor) GameHarness.field(screen, "logPanel")).getScaleX(), 0.01f);
		server.click(screen, ChooseTableListener.class);
		assertTrue(GameHarness.current(game()) instanceof com.game.ui.lobby.LobbyScreen);
	}
}

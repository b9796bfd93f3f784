package com.valtavik.table;

import static com.valtavik.table.MiniGameTouch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.ui.lobby.LobbyScreen2;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.session.GameSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The slot machine's jobs (1.G, G1 and G3), one test each, on the screen CasinoGame builds. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class SlotMachineJobsTest {

	static final String SPIN = "extra.slot_machine_spin";

	CasinoGame game;
	RecordingConnection connection;
	SlotMachineState screen;

	/** Enters as the lobby leaves it after play_mini_game: five turns, no free spin. */
	@Before
	public void enter() throws InterruptedException {
		GameSession.reset();
		GameSession.turnsRemaining = 5;
		GameSession.playing = true;
		game = GameHarness.create();
		connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		screen = GameHarness.show(game, "SlotMachineGameState");
		assertTrue(GameHarness.until(game, () -> screen.spinButton != null, 10000));
		GameHarness.frames(game, 2);
	}

	static SFSObject reply(int freeSpins, Integer[] bonus, Integer[] top, Integer[] middle, Integer[] bottom) {
		SFSObject reply = new SFSObject();
		reply.putInt("result_code", 1);
		reply.putLong("money", 5000000L);
		reply.putLong("win_money", 0L);
		reply.putInt("turn_remain", 4);
		reply.putInt("number_free_spin", freeSpins);
		reply.putIntArray("bonus_money", Arrays.asList(bonus));
		reply.putIntArray("line1", Arrays.asList(top));
		reply.putIntArray("line2", Arrays.asList(middle));
		reply.putIntArray("line3", Arrays.asList(bottom));
		return reply;
	}

	/** Taps spin, answers with the reply and runs until every reel has stopped and the result is in. */
	boolean spin(SFSObject reply) throws InterruptedException {
		tap(screen.spinButton);
		GameHarness.frames(game, 2);
		connection.receive(game, "slot_machine_spin", reply);
		return GameHarness.until(game, () -> !screen.reelsSpinning && screen.resultReady, 10000);
	}

	int spins() {
		return java.util.Collections.frequency(connection.commands, SPIN);
	}

	static String text(Label label) {
		return label.getText().toString();
	}

	@Test
	public void enteringShowsTheGameAndBackReturnsToTheLobby() {
		GameHarness.frames(game, 30);
		assertEquals(screen, GameHarness.current(game));
		tap(screen.backButton);
		GameHarness.frames(game, 3);
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}

	@Test
	public void spinSendsLinesAndBetAndTheReplySetsTheReels() throws InterruptedException {
		Integer[] top = {1, 2, 3, 4, 5};
		Integer[] middle = {5, 5, 5, 0, 9};
		Integer[] bottom = {7, 8, 9, 0, 1};
		assertTrue(spin(reply(0, new Integer[0], top, middle, bottom)));
		ISFSObject request = connection.last(SPIN);
		assertEquals(9, (int) request.getInt("number_lines"));
		assertEquals(1, (int) request.getInt("number_bet"));
		for (int reel = 0; reel < 5; reel++) {
			assertEquals((int) top[reel], screen.reels.get(reel).symbols.get(1).type);
			assertEquals((int) middle[reel], screen.reels.get(reel).symbols.get(2).type);
			assertEquals((int) bottom[reel], screen.reels.get(reel).symbols.get(3).type);
		}
		assertEquals(" Win: 8", text(screen.winLabel));
		assertEquals("Turn: 4", text(screen.turnLabel));
	}

	@Test
	public void infoShowsThePayTableAndCloseHidesIt() {
		tap(screen.infoButton);
		GameHarness.frames(game, 2);
		assertTrue(screen.payTableGroup.isVisible());
		tap(screen.closePayTableButton);
		GameHarness.frames(game, 2);
		assertFalse(screen.payTableGroup.isVisible());
	}

	@Test
	public void maxBetSetsTheHighestLevel() {
		tap(screen.maxBetButton);
		GameHarness.frames(game, 2);
		assertEquals(" Bet: 7", text(screen.betLabel));
		assertEquals(" Total Bet: 63", text(screen.totalLabel));
	}

	@Test
	public void betPlusAndMinusStepTheLevelAndWrap() {
		tap(screen.addBetButton);
		GameHarness.frames(game, 2);
		assertEquals(" Bet: 2", text(screen.betLabel));
		tap(screen.subtractBetButton);
		GameHarness.frames(game, 2);
		tap(screen.subtractBetButton);
		GameHarness.frames(game, 2);
		assertEquals(" Bet: 7", text(screen.betLabel));
		assertEquals(" Total Bet: 63", text(screen.totalLabel));
	}

	@Test
	public void linesPlusAndMinusWrapWithinOneToNine() {
		tap(screen.addLineButton);
		GameHarness.frames(game, 2);
		assertEquals(" Lines: 1", text(screen.linesLabel));
		assertTrue(screen.lineRenderers.get(0).visible);
		assertFalse(screen.lineRenderers.get(1).visible);
		tap(screen.subtractLineButton);
		GameHarness.frames(game, 2);
		tap(screen.subtractLineButton);
		GameHarness.frames(game, 2);
		assertEquals(" Lines: 8", text(screen.linesLabel));
		assertTrue(screen.lineRenderers.get(7).visible);
		assertFalse(screen.lineRenderers.get(8).visible);
		assertEquals(" Total Bet: 8", text(screen.totalLabel));
	}

	@Test
	public void threeScattersGiveFreeSpinsThatSpinByThemselves() throws InterruptedException {
		SFSObject reply = reply(5, new Integer[0], new Integer[] {10, 2, 3, 4, 5}, new Integer[] {5, 6, 10, 8, 0},
				new Integer[] {7, 8, 0, 1, 10});
		assertTrue(spin(reply));
		assertTrue(screen.freeSpinLabel.isVisible());
		assertEquals("5 free spins", text(screen.freeSpinLabel));
		assertTrue(GameHarness.until(game, () -> spins() == 2, 20000));
		assertEquals("4 free spins", text(screen.freeSpinLabel));
	}

	@Test
	public void threeBonusSymbolsOnALineOpenThePickThatAddsToTheWin() throws InterruptedException {
		SFSObject reply = reply(0, new Integer[] {2, 5, 1}, new Integer[] {11, 11, 11, 4, 5},
				new Integer[] {5, 6, 7, 8, 0}, new Integer[] {7, 8, 0, 1, 2});
		assertTrue(spin(reply));
		assertTrue(GameHarness.until(game, () -> screen.bonusMode && screen.bonusGroup.isVisible(), 10000));
		GameHarness.frames(game, 40);
		assertEquals("3", text(screen.chancesLabel));
		for (int i = 0; i < 3; i++) {
			tap(screen.bonusButtons[i * 4]);
			GameHarness.frames(game, 2);
		}
		assertEquals("0", text(screen.chancesLabel));
		assertEquals("8", text(screen.bonusScoreLabel));
		assertEquals(" Win: 8", text(screen.winLabel));
		assertTrue(GameHarness.until(game, () -> !screen.bonusGroup.isVisible(), 10000));
	}

	@Test
	public void noTurnLeftEndsPlayAndRefusesTheSpin() throws InterruptedException {
		SFSObject reply = reply(0, new Integer[0], new Integer[] {1, 2, 3, 4, 5}, new Integer[] {5, 6, 7, 8, 0},
				new Integer[] {7, 8, 0, 1, 2});
		reply.putInt("turn_remain", 0);
		assertTrue(spin(reply));
		GameHarness.frames(game, 2);
		Label toast = (Label) GameHarness.field(screen, "toastLabel");
		assertEquals("Đã hết lượt quay miễn phí trong ngày!", text(toast));
		assertFalse(GameSession.playing);
		toast.setText("");
		tap(screen.spinButton);
		GameHarness.frames(game, 2);
		assertEquals("Đã hết lượt quay miễn phí trong ngày!", text(toast));
		assertEquals(1, spins());
	}
}

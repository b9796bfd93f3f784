/*
 * Exercises the slot machine screen the base class opens. Tests press its buttons, feed it spin
 * replies built by reply, and check the text of its labels, the visibility of its groups and the
 * requests the connection recorded. The last three arguments of reply are the top, middle and
 * bottom rows across five reels. Waits use GameHarness.until with a time limit, so a screen that
 * never reaches the awaited state fails the assertion instead of hanging.
 */
package com.valtavik.table;

import static com.valtavik.table.MiniGameTouch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.ui.lobby.LobbyScreen2;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.session.GameSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The slot machine's jobs (1.G, G1 and G3), one test each, on the screen CasinoGame builds. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class SlotMachineJobsTest extends SlotMachineTestBase {

	@Test
	public void enteringShowsTheGameAndBackReturnsToTheLobby() {
		GameHarness.frames(game, 30);
		assertEquals(screen, GameHarness.current(game));
		// tap hit-tests the stage through MiniGameTouch, so the back button must be touchable at
		// its centre.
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
		// The spin request carries the starting values: 9 lines and bet level 1.
		assertEquals(9, (int) request.getInt("number_lines"));
		assertEquals(1, (int) request.getInt("number_bet"));
		// Each reel keeps the top, middle and bottom rows at symbol slots 1, 2 and 3.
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
		press(screen.infoButton);
		assertTrue(screen.payTableGroup.isVisible());
		press(screen.closePayTableButton);
		assertFalse(screen.payTableGroup.isVisible());
	}

	@Test
	public void maxBetSetsTheHighestLevel() {
		press(screen.maxBetButton);
		// Total bet is bet times lines: 7 × 9 = 63.
		assertEquals(" Bet: 7", text(screen.betLabel));
		assertEquals(" Total Bet: 63", text(screen.totalLabel));
	}

	@Test
	public void betPlusAndMinusStepTheLevelAndWrap() {
		// Levels wrap within 1 to 7: 1 goes up to 2, then down to 1, then down again to 7.
		press(screen.addBetButton);
		assertEquals(" Bet: 2", text(screen.betLabel));
		press(screen.subtractBetButton);
		press(screen.subtractBetButton);
		assertEquals(" Bet: 7", text(screen.betLabel));
		assertEquals(" Total Bet: 63", text(screen.totalLabel));
	}

	@Test
	public void linesPlusAndMinusWrapWithinOneToNine() {
		press(screen.addLineButton);
		assertEquals(" Lines: 1", text(screen.linesLabel));
		assertTrue(screen.lineRenderers.get(0).visible);
		assertFalse(screen.lineRenderers.get(1).visible);
		press(screen.subtractLineButton);
		press(screen.subtractLineButton);
		assertEquals(" Lines: 8", text(screen.linesLabel));
		assertTrue(screen.lineRenderers.get(7).visible);
		assertFalse(screen.lineRenderers.get(8).visible);
		assertEquals(" Total Bet: 8", text(screen.totalLabel));
	}

	@Test
	public void threeScattersGiveFreeSpinsThatSpinByThemselves() throws InterruptedException {
		// Symbol 10 lands three times: at the top of reel 0, the middle of reel 2 and the bottom
		// of reel 4.
		SFSObject scatters = reply(1, new Integer[0], new Integer[] {10, 2, 3, 4, 5}, new Integer[] {5, 6, 10, 8, 0},
				new Integer[] {7, 8, 0, 1, 10});
		assertTrue(spin(scatters));
		assertTrue(screen.freeSpinLabel.isVisible());
		assertEquals("1 free spins", text(screen.freeSpinLabel));
		// The spin button stays locked while free spins remain, and spins() reaching 2 marks the
		// free spin taken without a press.
		assertEquals(Touchable.disabled, screen.spinButton.getTouchable());
		assertTrue(GameHarness.until(game, () -> spins() == 2, 20000));
		assertEquals("0 free spins", text(screen.freeSpinLabel));
		// A plain reply to that free spin ends the run, which unlocks the button and hides the
		// label.
		connection.receive(game, "slot_machine_spin", reply(0, new Integer[0], new Integer[] {1, 2, 3, 4, 5},
				new Integer[] {5, 6, 7, 8, 0}, new Integer[] {7, 8, 0, 1, 2}));
		assertTrue(GameHarness.until(game, () -> screen.spinButton.getTouchable() == Touchable.enabled, 10000));
		assertFalse(screen.freeSpinLabel.isVisible());
	}

	@Test
	public void threeBonusSymbolsOnALineOpenThePickThatAddsToTheWin() throws InterruptedException {
		// Symbol 11 fills the first three reels of the top row, which opens the bonus pick.
		SFSObject reply = reply(0, new Integer[] {2, 5, 1}, new Integer[] {11, 11, 11, 4, 5},
				new Integer[] {5, 6, 7, 8, 0}, new Integer[] {7, 8, 0, 1, 2});
		assertTrue(spin(reply));
		assertTrue(GameHarness.until(game, () -> screen.bonusMode && screen.bonusGroup.isVisible(), 10000));
		GameHarness.frames(game, 40);
		assertEquals("3", text(screen.chancesLabel));
		for (int i = 0; i < 3; i++) {
			// Buttons 0, 4 and 8 use up the three chances; the score of 8 is 2 + 5 + 1, the picks
			// given to reply, and the win label shows the same 8.
			press(screen.bonusButtons[i * 4]);
		}
		assertEquals("0", text(screen.chancesLabel));
		assertEquals("8", text(screen.bonusScoreLabel));
		assertEquals(" Win: 8", text(screen.winLabel));
		assertTrue(GameHarness.until(game, () -> !screen.bonusGroup.isVisible(), 10000));
		assertTrue(GameHarness.until(game, () -> screen.spinButton.getTouchable() == Touchable.enabled, 10000));
	}

	@Test
	public void noTurnLeftEndsPlayAndRefusesTheSpin() throws InterruptedException {
		SFSObject reply = reply(0, new Integer[0], new Integer[] {1, 2, 3, 4, 5}, new Integer[] {5, 6, 7, 8, 0},
				new Integer[] {7, 8, 0, 1, 2});
		// With turn_remain at 0, the toast shows its message and GameSession.playing turns false.
		reply.putInt("turn_remain", 0);
		assertTrue(spin(reply));
		GameHarness.frames(game, 2);
		Label toast = (Label) GameHarness.field(screen, "toastLabel");
		assertEquals("Đã hết lượt quay miễn phí trong ngày!", text(toast));
		assertFalse(GameSession.playing);
		// The toast is cleared first so the refused spin is seen to set it again, and the spin
		// count staying at 1 shows no request went out.
		toast.setText("");
		press(screen.spinButton);
		assertEquals("Đã hết lượt quay miễn phí trong ngày!", text(toast));
		assertEquals(1, spins());
	}
}

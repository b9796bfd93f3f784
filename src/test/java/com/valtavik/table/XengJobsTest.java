/*
 * Drives the Xèng slot screen through real taps and rendered frames, checking what the screen
 * shows and what it sends. Each test starts from enter(), which resets the shared GameSession,
 * gives it five turns, starts the game on a RecordingConnection and waits until the screen's start
 * button exists. Taps go through press(), which renders two frames so the click's effects reach
 * the labels. Spin requests are read back from the connection under SPIN. Server replies are
 * queued with receive() and take effect only on later frames.
 */
package com.valtavik.table;

import static com.valtavik.table.MiniGameTouch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.game.ui.lobby.LobbyScreen2;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.session.GameSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** Xèng's jobs (1.G, G2 and G3), one test each, on the screen CasinoGame builds. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class XengJobsTest {

	// The command the screen's spin request is recorded under; connection.last(SPIN) gives the
	// params of the most recent one.
	static final String SPIN = "extra.dien_tu_xeng_spin";

	CasinoGame game;
	RecordingConnection connection;
	SlotGameState screen;

	/** Enters as the lobby leaves it after play_mini_game: five turns. */
	@Before
	public void enter() throws InterruptedException {
		// GameSession holds static state, so it is reset first; otherwise turns or the running
		// flag left by an earlier test would carry over into this one.
		GameSession.reset();
		GameSession.turnRemain = 5;
		GameSession.gameRunning = true;
		game = GameHarness.create();
		connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		screen = GameHarness.show(game, "XengGameState");
		// The screen is built over several frames, so the test waits, up to ten seconds, for the
		// start button before any test taps it.
		assertTrue(GameHarness.until(game, () -> screen.startButton != null, 10000));
		GameHarness.frames(game, 2);
	}

	// The two frames after the tap let the listeners and actions settle, so labels read afterwards
	// already show the change.
	void press(Actor button) {
		tap(button);
		GameHarness.frames(game, 2);
	}

	static String text(Label label) {
		return label.getText().toString();
	}

	// The toast label is read by reflection, as the screen keeps it in a field the test does not
	// reach directly.
	String toast() {
		return text((Label) GameHarness.field(screen, "toastLabel"));
	}

	@Test
	public void enteringShowsTheGameAndBackReturnsToTheLobby() {
		GameHarness.frames(game, 30);
		assertEquals(screen, GameHarness.current(game));
		press(screen.backButton);
		GameHarness.frames(game, 2);
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}

	@Test
	public void eachBetButtonTakesOneCreditOnItsSymbol() {
		TextButton[] bets = {screen.betTao, screen.betSao, screen.betChuong, screen.betCam, screen.betBong, screen.betBay,
				screen.betDua, screen.betBar};
		// Button i is pressed i+1 times, so the eight buttons hold 1 to 8 credits, 36 in all, and
		// the credits fall from 100 to 64. The spin's bet_line lists the eight symbol bets and
		// then three more slots, which stay 0 here.
		for (int i = 0; i < bets.length; i++) {
			for (int n = 0; n <= i; n++) {
				press(bets[i]);
			}
		}
		for (int i = 0; i < bets.length; i++) {
			assertEquals(String.valueOf(i + 1), bets[i].getText().toString());
		}
		assertEquals("64", text(screen.creditsLabel));
		press(screen.startButton);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0), connection.last(SPIN).getIntArray("bet_line"));
	}

	@Test
	public void bonusAAndBTakeACreditEach() {
		// A once and B twice take three credits, so 100 falls to 97.
		press(screen.bonusButtonA);
		press(screen.bonusButtonB);
		press(screen.bonusButtonB);
		assertEquals("1", screen.bonusButtonA.getText().toString());
		assertEquals("2", screen.bonusButtonB.getText().toString());
		assertEquals("97", text(screen.creditsLabel));
	}

	/** The server's answer to a spin: a win of 500 on the small lamp of this symbol, with lamp A lit. */
	void winOn(int type) {
		// A result_code of 1 makes the screen run the spin; turn_remain 4 and win_money 500 are
		// what the turn and win labels show once it stops.
		SFSObject reply = new SFSObject();
		reply.putInt("result_code", 1);
		reply.putInt("turn_remain", 4);
		reply.putLong("money", 5000500L);
		reply.putBool("isBig", false);
		reply.putInt("color", 9);
		reply.putInt("type", type);
		reply.putLong("win_money", 500L);
		connection.receive(game, "dien_tu_xeng_spin", reply);
	}

	@Test
	public void startSpinsToTheServersResult() throws InterruptedException {
		press(screen.betChuong);
		press(screen.bonusButtonA);
		press(screen.startButton);
		// Chuong is the third symbol bet, index 2, and lamp A is entry 9 of bet_line.
		assertEquals(Arrays.asList(0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0), connection.last(SPIN).getIntArray("bet_line"));
		winOn(2);
		// The reels animate over many frames, so the wait renders until the steps run out and the
		// start flag clears, up to thirty seconds.
		assertTrue(GameHarness.until(game, () -> screen.spinStepsLeft <= 0 && !screen.justStarted, 30000));
		// The reel at the selected index is where the spin stopped, so it must carry the symbol
		// and size the reply named.
		Reel2 stop = screen.reels.get(screen.selectedReel);
		assertEquals(2, stop.symbolId);
		assertEquals(false, stop.big);
		assertEquals("Win: 500", text(screen.winLabel));
		assertEquals("Turn: 4", text(screen.turnLabel));
		assertTrue(GameHarness.until(game, () -> screen.startButton.getTouchable() == Touchable.enabled, 10000));
	}

	@Test
	public void aResultOnTheBonusLampSpinsOnceMoreAndStops() throws InterruptedException {
		press(screen.betTao);
		press(screen.startButton);
		// With type 8 the wait allows sixty seconds, twice that of the ordinary spin, before
		// checking the same win of 500.
		winOn(8);
		assertTrue(GameHarness.until(game, () -> screen.spinStepsLeft <= 0 && !screen.justStarted, 60000));
		assertEquals("Win: 500", text(screen.winLabel));
	}

	@Test
	public void aRefusedSpinAfterAWinWinsNothing() throws InterruptedException {
		// A whole winning spin runs first, so the win label reads 500 before the refused reply;
		// the check then shows the refusal brings it back to 0.
		startSpinsToTheServersResult();
		press(screen.betChuong);
		press(screen.startButton);
		SFSObject reply = new SFSObject();
		reply.putInt("result_code", 0);
		reply.putInt("turn_remain", 4);
		connection.receive(game, "dien_tu_xeng_spin", reply);
		GameHarness.frames(game, 60);
		assertEquals("Win: 0", text(screen.winLabel));
	}

	@Test
	public void aRefusedBetIsToldAndClearsTheBets() {
		// The refusal has result_code 0 and leaves the turns at 5; two frames later the toast
		// shows the screen's message and the Bar bet is back to 0.
		press(screen.betBar);
		press(screen.startButton);
		SFSObject reply = new SFSObject();
		reply.putInt("result_code", 0);
		reply.putInt("turn_remain", 5);
		connection.receive(game, "dien_tu_xeng_spin", reply);
		GameHarness.frames(game, 2);
		assertEquals("Đặt cược không hợp lệ, xin vui lòng kiểm tra và thử lại!", toast());
		assertEquals("0", screen.betBar.getText().toString());
	}

	@Test
	public void homeRefundsTheBets() {
		// Tao, Bar and B take three credits, 100 to 97; home hands all three back and clears the
		// buttons.
		press(screen.betTao);
		press(screen.betBar);
		press(screen.bonusButtonB);
		assertEquals("97", text(screen.creditsLabel));
		press(screen.homeButton);
		assertEquals("100", text(screen.creditsLabel));
		assertEquals("0", screen.betTao.getText().toString());
		assertEquals("0", screen.bonusButtonB.getText().toString());
	}

	@Test
	public void helpOpensAndItsCloseButtonClosesIt() {
		press(screen.infoButton);
		// Sixty frames let the help panel grow to full scale; while it is open the start button
		// stops taking touches.
		GameHarness.frames(game, 60);
		assertEquals(1f, screen.helpGroup.getScaleX(), 0.001f);
		assertEquals(Touchable.disabled, screen.startButton.getTouchable());
		// Each Button inside the help group is tapped, its close button among them; the panel then
		// shrinks to scale 0 and start and back take touches again.
		for (Actor child : screen.helpGroup.getChildren()) {
			if (child instanceof Button) {
				press(child);
			}
		}
		GameHarness.frames(game, 60);
		assertEquals(0f, screen.helpGroup.getScaleX(), 0.001f);
		assertEquals(Touchable.enabled, screen.startButton.getTouchable());
		assertEquals(Touchable.enabled, screen.backButton.getTouchable());
	}
}

/*
 * Drives the slot machine screen through GameHarness and a RecordingConnection so that subclasses
 * can tap buttons and feed the screen server replies. Each test starts in enter, which fixes the
 * shared GameSession state before the game is created and then waits for the screen to build its
 * spin button. A spin is two steps that must come in order: the tap sends the spin command, and
 * only then is the reply from reply delivered. The harness then runs frames until the reels
 * settle.
 */
package com.valtavik.table;

import static com.valtavik.table.MiniGameTouch.tap;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.session.GameSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;

/** The slot machine screen as CasinoGame shows it, entered as the lobby leaves it: five turns, no free spin. */
abstract class SlotMachineTestBase {

	/**
	 * The command name the screen sends for a spin; spins counts how often it appears among the
	 * recorded commands.
	 */
	static final String SPIN = "extra.slot_machine_spin";

	CasinoGame game;
	RecordingConnection connection;
	SlotMachineState screen;

	@Before
	public void enter() throws InterruptedException {
		// GameSession is static, so it is reset and refilled before each game is created;
		// otherwise one test's turns or playing flag would carry into the next.
		GameSession.reset();
		GameSession.turnsRemaining = 5;
		GameSession.playing = true;
		game = GameHarness.create();
		connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		screen = GameHarness.show(game, "SlotMachineGameState");
		// A null spin button means the screen has not built its widgets yet. The setup fails
		// rather than tapping nothing if that takes longer than the limit.
		assertTrue(GameHarness.until(game, () -> screen.spinButton != null, 10000));
		GameHarness.frames(game, 2);
	}

	/**
	 * top, middle and bottom become line1, line2 and line3, one symbol per reel. win_money is
	 * always 0 here, so any win the screen shows has to come from the symbols themselves.
	 */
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
		// Two frames let the tap be handled before the reply is delivered.
		GameHarness.frames(game, 2);
		connection.receive(game, "slot_machine_spin", reply);
		// Both flags are needed: the reels can stop before the result is in, and the win label is
		// read only after both hold.
		return GameHarness.until(game, () -> !screen.reelsSpinning && screen.resultReady, 10000);
	}

	void press(com.badlogic.gdx.scenes.scene2d.Actor button) {
		tap(button);
		GameHarness.frames(game, 2);
	}

	int spins() {
		return Collections.frequency(connection.commands, SPIN);
	}

	static String text(Label label) {
		return label.getText().toString();
	}
}

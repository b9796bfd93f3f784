/*
 * Tests the table password rules from an open password dialog: setup seats the player and taps the
 * lock, so every test starts with the dialog shown. Invalid entries get a toast and no request,
 * and the dialog stays; valid ones are sent and the dialog closes. A server refusal leaves the
 * table unlocked, so the lock button reopens the dialog rather than sending a clearing request.
 */
package com.b.a.a.ui;

import static com.b.a.a.ui.TableHarness.open;
import static com.game.ui.lobby.Taps.obj;
import static com.game.ui.lobby.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/** The table password: at least 3 characters, letters and digits only; the server's answer sets the lock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TablePasswordRulesTest {

	TableHarness t;
	LobbyScreen s;

	@Before
	public void openThePasswordDialog() throws InterruptedException {
		t = new TableHarness();
		s = t.screen;
		t.sit();
		tap(s.lockButton);
		t.settle();
	}

	@After
	public void noCrash() {
		t.noCrash();
	}

	@Test
	public void shortOrSpecialPasswordsAreRefusedAndTheDialogStays() {
		// Covers empty text, text that is too short, and long enough text spoiled by a symbol, a
		// space or a dot.
		for (String pass : new String[] {"", "ab", "ab#1", "a b c", "abc!", "12.34"}) {
			s.passwordField.setText(pass);
			tap(s.passwordOkButton);
			assertNull(pass, t.connection.last("game.set_room_pass"));
			assertEquals(pass, "Mật khẩu không hợp lệ!", t.toast());
		}
		t.settle();
		assertTrue(open(s.passwordDialog));
	}

	@Test
	public void threeLettersOrDigitsAreSentAndTheDialogCloses() {
		// Exactly three characters passes, as do digits only and mixed case with digits.
		for (String pass : new String[] {"abc", "123", "Ab9xYz"}) {
			s.passwordField.setText(pass);
			tap(s.passwordOkButton);
			assertEquals(pass, t.connection.last("game.set_room_pass").getUtfString("pass"));
		}
		t.settle();
		assertFalse(open(s.passwordDialog));
	}

	@Test
	public void aRefusedPasswordLeavesTheTableOpen() {
		s.passwordField.setText("abc");
		tap(s.passwordOkButton);
		t.receive("set_room_pass", obj("is_success", false, "pass", "abc"));
		assertEquals("Mật khẩu không hợp lệ!", t.toast());
		assertFalse(s.roomHasPassword);
		// Counting commands shows that the lock tap sends nothing, unlike the clearing tap after a
		// successful set.
		int sent = t.connection.commands.size();
		tap(s.lockButton);
		t.settle();
		assertEquals(sent, t.connection.commands.size());
		assertTrue(open(s.passwordDialog));
	}
}

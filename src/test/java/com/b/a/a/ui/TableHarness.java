/*
 * Builds and drives a running table screen for UI tests. The constructor starts the game on a
 * recording connection, waits until the screen runs or an error is reported, then feeds table_info
 * with one other player at seat 2. receive pushes further server messages, other helpers read
 * private screen fields by name, and noCrash fails with the description of the last error report,
 * if any.
 */
package com.b.a.a.ui;

import static com.game.ui.lobby.Taps.array;
import static com.game.ui.lobby.Taps.obj;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.ui.lobby.Taps;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.BaseScreen2.ScreenState;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;

/** A table screen (Tiến lên đếm lá, TLDLState) built as CasinoGame builds it, with a bot seated at seat 2. */
class TableHarness {

	final CasinoGame game;
	final RecordingConnection connection;
	final LobbyScreen screen;

	TableHarness() throws InterruptedException {
		UserSession.userName = "me";
		UserSession.gameId = 2;
		game = GameHarness.create();
		connection = new RecordingConnection(game);
		GameHarness.start(game, connection);
		screen = GameHarness.show(game, "TLDLState");
		// Waits up to 20000; the error check ends the wait early on a startup failure.
		GameHarness.until(game, () -> screen.screenState == ScreenState.Running || connection.last("report_error") != null, 20000);
		// Checked before the state assert so that a failure shows the reported description.
		noCrash();
		assertTrue(screen.screenState == ScreenState.Running);
		receive("table_info", obj("is_playing", false, "host_id", -1, "table_fee", 1000, "min_join_room", 10000,
				"player_info", obj("nick_name", "me", "user_id", "me", "avatar_img", "", "is_vip", 0),
				"list_players", array(obj("state", 0, "seat", 2, "money", 3000000L, "nick", "Bot", "user_id", "bot", "avatar", "", "is_vip", 0))));
	}

	/** The player takes seat 0 and is made host. */
	void sit() {
		receive("player_seat", obj("can_seat", 1, "seat", 0, "state", 0, "host_id", 0, "is_playing", false, "total_money", 5000000L));
	}

	void receive(String type, SFSObject data) {
		connection.receive(game, type, data);
		// Two frames let the message be handled before the caller checks the screen.
		GameHarness.frames(game, 2);
	}

	/** Runs frames until the open and close animations are over. */
	void settle() {
		GameHarness.frames(game, 45);
	}

	String toast() {
		return ((Label) GameHarness.field(screen, "toastLabel")).getText().toString();
	}

	static String text(Object label) {
		return ((Label) label).getText().toString().replace('\n', ' ');
	}

	Object field(String name) {
		return GameHarness.field(screen, name);
	}

	Actor actor(String name) {
		return (Actor) GameHarness.field(screen, name);
	}

	static boolean open(Actor board) {
		// Boards animate their scale, so exactly 1 means fully open.
		return board.getScaleX() == 1;
	}

	void noCrash() {
		SFSObject report = (SFSObject) connection.last("report_error");
		// The message is the report's description; a null report passes.
		assertNull(report == null ? null : report.getUtfString("description"), report);
	}
}

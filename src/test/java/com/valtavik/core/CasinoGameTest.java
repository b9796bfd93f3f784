package com.valtavik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.game.ui.lobby.LobbyScreen2;
import com.game.ui.lobby.LoginScreen;
import com.valtavik.testing.GameHarness;
import com.valtavik.testing.RecordingConnection;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class CasinoGameTest {

	@Test
	public void startShowsTheLoginScreenAndSwitchesAtFrameEnd() {
		CasinoGame game = GameHarness.create();
		GameHarness.start(game, new RecordingConnection(game));
		assertTrue(GameHarness.current(game) instanceof LoginScreen);
		assertTrue(game.changeState("LobbyState"));
		assertTrue(GameHarness.current(game) instanceof LoginScreen);
		GameHarness.frames(game, 2);
		assertTrue(GameHarness.current(game) instanceof LobbyScreen2);
	}
}

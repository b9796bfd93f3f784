/*
 * On click, asks the game session to show the "down" dialog, with a BonusCallback for the owner
 * built with the value 2.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DownListener extends ClickListener {
	final LobbyScreen2 owner;

	DownListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.gameSession.showDialog("down", new BonusCallback(owner, 2));
	}
}

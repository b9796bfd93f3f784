/*
 * A click asks LobbyScreen to fetch the table list again through requestTableList.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RefreshListener extends ClickListener {
	final LobbyScreen screen;

	RefreshListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.requestTableList();
	}
}

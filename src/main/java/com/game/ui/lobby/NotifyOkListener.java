/*
 * Opens the link shown as the dialog link button's text with the platform's URI handler, then
 * closes the board table.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NotifyOkListener extends ClickListener {
	final LobbyScreen2 owner;

	NotifyOkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.net.openURI(owner.dialogLinkButton.getText().toString());
		owner.closeBoard(owner.boardTable);
	}
}

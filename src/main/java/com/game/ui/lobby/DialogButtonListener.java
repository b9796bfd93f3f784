/*
 * When clicked, fills the owner's shared dialog with the content and link text bound to this
 * listener.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DialogButtonListener extends ClickListener {
	final LobbyScreen2 owner;
	final String content;
	final String link;

	DialogButtonListener(LobbyScreen2 screen, String content, String link) {
		owner = screen;
		this.content = content;
		this.link = link;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.dialogContentLabel.setText(content);
		// A null link becomes an empty string, so the button shows no text instead of keeping the
		// previous link.
		owner.dialogLinkButton.setText(link == null ? "" : link);
	}
}

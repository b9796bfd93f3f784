/*
 * Opens one message from LobbyScreen's mail list: finds the list button whose name matches this
 * listener's, dims it, loads its text and pops up the messenger panel.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SystemMailListener extends ClickListener {
	final LobbyScreen screen;
	final String name;

	SystemMailListener(LobbyScreen screen, String name) {
		this.screen = screen;
		this.name = name;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// smsButtons and smsTexts are read as parallel lists, index i of one matching index i of
		// the other; each button needs a non-null name or equals throws.
		for (int i = 0; i < this.screen.smsButtons.size(); i++) {
			Button item = this.screen.smsButtons.get(i);
			if (item.getName().equals(this.name)) {
				item.getColor().a = 0.5f;
				this.screen.mailTextLabel.setText(this.screen.smsTexts.get(i));
				// Running actions are cleared first so an unfinished close does not work against
				// the grow-in to full scale and opacity.
				this.screen.messengerPanel.clearActions();
				this.screen.messengerPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
			}
		}
	}
}

/*
 * Opens one inbox message on LobbyScreen2: finds the button whose name matches this listener's,
 * dims it to half opacity, shows the matching text and grows the messenger dialog into view.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TabClickListener extends ClickListener {
	final LobbyScreen2 owner;
	final String buttonName;

	TabClickListener(LobbyScreen2 screen, String buttonName) {
		owner = screen;
		this.buttonName = buttonName;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// inboxButtons and inboxNames are read as parallel lists by index; if names repeat, each
		// match runs and the last one's text stays in the label.
		for (int i = 0; i < owner.inboxButtons.size(); i++) {
			Button item = owner.inboxButtons.get(i);
			if (item.getName().equals(buttonName)) {
				item.getColor().a = 0.5f;
				owner.mailContentLabel.setText(owner.inboxNames.get(i));
				// Cleared first so a close still in progress cannot cancel the grow to scale 1
				// over 0.4 s and fade in over 0.6 s.
				owner.messengerDialog.clearActions();
				owner.messengerDialog.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
			}
		}
	}
}

/*
 * Opens a mail from the list: it finds the mail button with this name, dims it to half opacity,
 * shows its text and grows the messenger panel in over 0.4s while fading in over 0.6s.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MailItemListener extends ClickListener {
	final LobbyScreen screen;
	final String name;
	final int mailId;

	MailItemListener(LobbyScreen screen, String name, int mailId) {
		this.screen = screen;
		this.name = name;
		this.mailId = mailId;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		for (int i = 0; i < this.screen.mailButtons.size(); i++) {
			Button item = this.screen.mailButtons.get(i);
			// mailButtons and mailTexts are read at the same index i, so both lists must hold
			// their entries in the same order.
			if (item.getName().equals(this.name)) {
				item.getColor().a = 0.5f;
				this.screen.mailTextLabel.setText(this.screen.mailTexts.get(i));
				this.screen.messengerPanel.clearActions();
				this.screen.messengerPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
			}
		}
	}
}

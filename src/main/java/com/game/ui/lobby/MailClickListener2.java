/*
 * Opens the message behind the first-tab button named buttonName: it dims that button, puts the
 * matching cardAmounts entry in the mail content label and grows the messenger dialog into view.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MailClickListener2 extends ClickListener {
	final LobbyScreen2 owner;
	final String buttonName;
	final int itemId;

	MailClickListener2(LobbyScreen2 screen, String buttonName, int itemId) {
		owner = screen;
		this.buttonName = buttonName;
		this.itemId = itemId;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		for (int i = 0; i < owner.firstTabButtons.size(); i++) {
			Button item = owner.firstTabButtons.get(i);
			// Index i pairs firstTabButtons with cardAmounts, so both lists must stay in the same
			// order; with duplicate names, each match is dimmed and the last match's text stays.
			if (item.getName().equals(buttonName)) {
				item.getColor().a = 0.5f;
				owner.mailContentLabel.setText(owner.cardAmounts.get(i));
				owner.messengerDialog.clearActions();
				owner.messengerDialog.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
			}
		}
	}
}

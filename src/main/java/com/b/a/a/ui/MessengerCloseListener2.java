/*
 * Shows one admin message in the mail view. On click it scans adminButtons for the button whose
 * name equals key. It dims that button to alpha 0.5, puts the adminContents entry at the same
 * index into contentLabel, and animates mailTable to full scale and alpha. The two lists are read
 * in parallel, so index i of each must belong to the same message.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A row of the system messages: shows its text in the mail view.
 */
class MessengerCloseListener2 extends ClickListener {
	final LobbyScreen screen;
	/**
	 * Name matched against adminButtons to find this row's index.
	 */
	final String key;

	MessengerCloseListener2(LobbyScreen screen, String key) {
		this.screen = screen;
		this.key = key;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the first match is used; with no match the click does nothing.
		for (int i = 0; i < this.screen.adminButtons.size(); i++) {
			if (this.key.equals(this.screen.adminButtons.get(i).getName())) {
				this.screen.adminButtons.get(i).getColor().a = 0.5f;
				this.screen.contentLabel.setText(this.screen.adminContents.get(i));
				this.screen.contentLabel.pack();
				this.screen.mailTable.clearActions();
				this.screen.mailTable.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
						Actions.alpha(1f, 0.6f, Interpolation.fade)));
				return;
			}
		}
	}
}

/*
 * Shows the rules page of the help area and hides the terms and feedback pages, on whichever
 * screen the constructor was given.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RulesTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	RulesTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	RulesTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Exactly one of screen and owner is non-null, chosen by the constructor.
		if (this.screen != null) {
			this.screen.rulesGamePage.setVisible(true);
			this.screen.termsPage.setVisible(false);
			this.screen.feedbackPanel.setVisible(false);
		} else {
			this.owner.rulesInnerPanel.setVisible(true);
			this.owner.termsPanel.setVisible(false);
			this.owner.feedbackPanel.setVisible(false);
		}
	}
}

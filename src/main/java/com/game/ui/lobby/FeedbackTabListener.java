/*
 * Switches the help board to its feedback page by hiding the rules and terms pages, for either
 * lobby screen type.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FeedbackTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	FeedbackTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	FeedbackTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each constructor sets exactly one of screen and owner, so a non-null screen selects
		// LobbyScreen's fields and otherwise LobbyScreen2's fields are used.
		if (this.screen != null) {
			this.screen.rulesGamePage.setVisible(false);
			this.screen.termsPage.setVisible(false);
			this.screen.feedbackPanel.setVisible(true);
		} else {
			this.owner.rulesInnerPanel.setVisible(false);
			this.owner.termsPanel.setVisible(false);
			this.owner.feedbackPanel.setVisible(true);
		}
	}
}

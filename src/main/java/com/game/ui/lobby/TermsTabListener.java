/*
 * Switches the rules area to its terms page on either lobby screen. The constructors set only one
 * of screen and owner, and clicked branches on which is non-null.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TermsTabListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	TermsTabListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	TermsTabListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Terms page shown; the game rules page and feedback panel are hidden.
		if (this.screen != null) {
			this.screen.rulesGamePage.setVisible(false);
			this.screen.termsPage.setVisible(true);
			this.screen.feedbackPanel.setVisible(false);
		} else {
			this.owner.rulesInnerPanel.setVisible(false);
			this.owner.termsPanel.setVisible(true);
			this.owner.feedbackPanel.setVisible(false);
		}
	}
}

/*
 * Accepts LobbyScreen's ask-reset dialog: runs the same shrink-and-fade close as TopUpNoListener,
 * hides the backdrop, then opens the exchange panel.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TopUpYesListener extends ClickListener {
	final LobbyScreen screen;

	TopUpYesListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.askResetDialog.clearActions();
		this.screen.askResetDialog.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f, Interpolation.fade)));
		this.screen.inviteBackdrop.setVisible(false);
		// Opened after the backdrop is hidden, so the exchange panel comes up through openBoard on
		// its own.
		this.screen.openBoard(this.screen.exchangePanel);
	}
}

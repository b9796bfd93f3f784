/*
 * Opens the second poker screen's chatBoard on click, animating alpha to 1 and scale to 1 together
 * over 0.3 seconds, with a swing-out ease on the scale.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ChatButtonListener extends ClickListener {
	final PokerTableScreen2 screen;

	ChatButtonListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clearing first stops an unfinished close animation from pulling the board back toward
		// zero while it opens.
		this.screen.chatBoard.clearActions();
		this.screen.chatBoard.addAction(Actions.parallel(Actions.alpha(1.0f, 0.3f), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
	}
}

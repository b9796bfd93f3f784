/*
 * Backs out of a pending poker action on click: hides the info panel and the action table with
 * animation, then re-enables the seats.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelClickListener extends ClickListener {
	final PokerTableScreen screen;

	CancelClickListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.animateInfoPanel(false, true);
		this.screen.animateActionTable(false, true);
		this.screen.setSeatsDisabled(false);
	}
}

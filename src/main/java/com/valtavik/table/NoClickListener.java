/*
 * Dismisses the seat prompt on a GameTableScreen. It hides the bet and options panels and
 * re-enables the seat buttons, and sends no request.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NoClickListener extends ClickListener {
	GameTableScreen xito;

	NoClickListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.xito.setBetPanelShown(false, true);
		this.xito.setOptionsPanelShown(false, true);
		this.xito.setSeatButtonsDisabled(false);
	}
}

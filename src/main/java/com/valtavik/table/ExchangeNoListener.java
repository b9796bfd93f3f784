/*
 * Closes the exchange side panel of a GameTableScreen without sending anything to the server. A
 * primary-button press greys the button. The release restores its colour, hides the side panel and
 * re-enables the exchange button.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExchangeNoListener extends ClickListener {
	final GameTableScreen screen;
	final Button button;

	ExchangeNoListener(GameTableScreen gameTableScreen, Button button) {
		this.screen = gameTableScreen;
		this.button = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only libGDX button 0, the primary button, is handled. Returning true makes this listener
		// receive the matching touchUp; returning false for other buttons means no touchUp comes.
		if (button != 0) {
			return false;
		}
		this.button.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.setSidePanelShown(false, true);
		this.screen.exchangeButton.setDisabled(false);
	}
}

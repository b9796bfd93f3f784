/*
 * Closes the exchange board without sending anything. A left-button press darkens the button; the
 * release restores its color, hides the board with animation and re-enables the exchange button.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExchangeCancelListener extends ClickListener {
	final PokerTableScreen2 screen;
	final Button button;

	ExchangeCancelListener(PokerTableScreen2 pokerTableScreen2, Button button) {
		this.screen = pokerTableScreen2;
		this.button = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Any other button returns false, so no touchUp arrives and the board stays open.
		if (button != 0) {
			return false;
		}
		this.button.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.showExchangeBoard(false, true);
		this.screen.exchangeButton.setDisabled(false);
	}
}

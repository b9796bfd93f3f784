/*
 * Closes the top-rich dialog: a primary-button press tints the close button grey, and release
 * restores its colour and closes the board; other buttons are refused in touchDown.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TopRichCloseButtonListener extends ClickListener {
	final LobbyScreen screen;

	TopRichCloseButtonListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.topRichCloseButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.topRichCloseButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.closeBoard(this.screen.topRichDialog);
	}
}

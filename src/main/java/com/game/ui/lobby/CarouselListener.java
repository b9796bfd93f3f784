/*
 * Touch handler for a scrolling carousel that updates its arrow images each time a touch ends on
 * it.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.valtavik.app.core.widget.ScrollPanel;

class CarouselListener extends InputListener {
	final LobbyScreen2 owner;
	final ScrollPanel pane;
	final Image leftArrow;
	final Image rightArrow;

	CarouselListener(LobbyScreen2 screen, ScrollPanel pane, Image leftArrow, Image rightArrow) {
		owner = screen;
		this.pane = pane;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the touch so that touchUp is delivered for it.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The left arrow shows only past the start and the right arrow only before the end; with
		// scrollX 0 and maxX 300 the left is hidden and the right is shown.
		leftArrow.setVisible(pane.getScrollX() > 0);
		rightArrow.setVisible(pane.getScrollX() < pane.getMaxX());
	}
}

/*
 * Keeps the left and right arrows beside a horizontal scroll panel in step with its scroll
 * position, refreshing them whenever the user drags or lifts a touch.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.valtavik.app.core.widget.ScrollPanel;

class GameTypeScrollListener extends InputListener {
	final LobbyScreen screen;
	final ScrollPanel scroll;
	final Image leftArrow;
	final Image rightArrow;

	GameTypeScrollListener(LobbyScreen screen, ScrollPanel scroll, Image leftArrow, Image rightArrow) {
		this.screen = screen;
		this.scroll = scroll;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the touch, so touchDragged and touchUp reach this listener.
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		showArrows();
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		showArrows();
	}

	private void showArrows() {
		// The left arrow shows once scrollX is past 0, and the right arrow shows until scrollX
		// reaches getMaxX. At 50 of 200, both show; at 0, only the right one shows.
		leftArrow.setVisible(scroll.getScrollX() > 0);
		rightArrow.setVisible(scroll.getScrollX() < scroll.getMaxX());
	}
}

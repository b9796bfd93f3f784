/*
 * Works as a libGDX InputProcessor that unprojects every raw touch through the screen's viewport
 * into one reused vector, then offers it to the screen's HUD buttons. A press goes to the first
 * button that accepts it, while drags and releases go to all buttons.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.engine.BaseScreen;

/**
 * Hands the touches to the screen's HUD buttons, in design coordinates.
 */
class HudTouchListener extends InputAdapter {
	final BaseScreen screen;
	/**
	 * Reused for every event instead of allocating a new vector; each call overwrites it.
	 */
	private final Vector2 point = new Vector2();

	HudTouchListener(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		unproject(screenX, screenY);
		for (HudButton hudButton : this.screen.getHudButtons()) {
			// Stops at the first button that accepts the press, so overlapping buttons never both
			// start a press.
			if (hudButton.touchDown(point.x, point.y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		unproject(screenX, screenY);
		boolean handled = false;
		for (HudButton hudButton : this.screen.getHudButtons()) {
			// Drag goes to every button, and the |= keeps any later button from being skipped; the
			// result is true if any button handled it.
			handled |= hudButton.touchDragged(point.x, point.y);
		}
		return handled;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		unproject(screenX, screenY);
		boolean handled = false;
		for (HudButton hudButton : this.screen.getHudButtons()) {
			// Release is likewise sent to all buttons, so a button that was pressed always sees
			// the touchUp even when another button reports true.
			handled |= hudButton.touchUp(point.x, point.y);
		}
		return handled;
	}

	private void unproject(int screenX, int screenY) {
		point.set(screenX, screenY);
		this.screen.getViewport().unproject(point);
	}
}

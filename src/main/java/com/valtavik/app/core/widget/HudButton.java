/*
 * Tracks a press through touchDown, touchDragged and touchUp. A press must start inside an enabled
 * DYNAMIC button, dragging outside cancels it, and a release inside fires the callback. update
 * eases pressAmount toward 1 while pressed and toward 0 otherwise, over PRESS_FADE_TIME. draw uses
 * that amount to shade the region when no pressed region is set.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A button drawn straight with the screen's SpriteBatch, outside any Stage. The screen feeds it
 * touches in design coordinates through touchDown, touchDragged and touchUp; it shows the pressed
 * region while held and calls its callback when released over itself. A button without a pressed
 * region darkens while held.
 */
public class HudButton {
	private static final float PRESS_FADE_TIME = 0.1f;

	private float x;
	private float y;
	private TextureRegion region;
	private TextureRegion pressedRegion;
	private ButtonCallback callback;
	private ButtonMode mode = ButtonMode.DYNAMIC;
	private boolean enabled = true;
	private boolean pressed;
	private float pressAmount;

	public HudButton(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void setPressedRegion(TextureRegion pressedRegion) {
		this.pressedRegion = pressedRegion;
	}

	public void setCallback(ButtonCallback callback) {
		this.callback = callback;
	}

	public void setMode(ButtonMode mode) {
		this.mode = mode;
		if (mode == ButtonMode.STATIC) {
			pressed = false;
		}
	}

	/** A disabled button is neither drawn nor touchable. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			pressed = false;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
		// setPressed(false) removes the shade at once, unlike touchUp, which lets update fade it
		// out.
		if (!pressed) {
			pressAmount = 0;
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getWidth() {
		// Size comes from the normal region only. With no region the button is 0 by 0, and
		// contains matches only its corner point.
		return region == null ? 0 : Math.abs(region.getRegionWidth());
	}

	public float getHeight() {
		return region == null ? 0 : Math.abs(region.getRegionHeight());
	}

	public boolean contains(float touchX, float touchY) {
		return touchX >= x && touchX <= x + getWidth() && touchY >= y && touchY <= y + getHeight();
	}

	public boolean touchDown(float touchX, float touchY) {
		// Returns true only when the press is taken, so the caller can tell whether the touch was
		// used.
		if (!enabled || mode == ButtonMode.STATIC || !contains(touchX, touchY)) {
			return false;
		}
		pressed = true;
		return true;
	}

	public boolean touchDragged(float touchX, float touchY) {
		if (!pressed) {
			return false;
		}
		// Dragging out cancels the press for good, since dragging back in does not restore it.
		// True is still returned for this drag.
		if (!contains(touchX, touchY)) {
			pressed = false;
		}
		return true;
	}

	public boolean touchUp(float touchX, float touchY) {
		if (!pressed) {
			return false;
		}
		pressed = false;
		// pressed is cleared before the callback runs, so a callback that calls isPressed sees
		// false.
		if (contains(touchX, touchY) && callback != null) {
			callback.onClick(this);
		}
		return true;
	}

	public void update(float delta) {
		// Example: at 60 frames a second, delta is about 0.0167 and step about 0.167, so the shade
		// takes about six frames to reach full or to clear.
		float step = delta / PRESS_FADE_TIME;
		pressAmount = pressed ? Math.min(1, pressAmount + step) : Math.max(0, pressAmount - step);
	}

	public void draw(SpriteBatch batch) {
		if (!enabled || region == null) {
			return;
		}
		// The pressed region shows at once, with no fade. After release, the normal region can
		// stay shaded while pressAmount runs down to 0.
		if (pressed && pressedRegion != null) {
			batch.draw(pressedRegion, x, y);
			return;
		}
		if (pressAmount > 0) {
			// At a full press the shade is 0.7. The colour is reset to white afterwards so later
			// draws on the shared batch are not tinted.
			float shade = 1 - 0.3f * pressAmount;
			batch.setColor(shade, shade, shade, 1);
			batch.draw(region, x, y);
			batch.setColor(1, 1, 1, 1);
		} else {
			batch.draw(region, x, y);
		}
	}
}

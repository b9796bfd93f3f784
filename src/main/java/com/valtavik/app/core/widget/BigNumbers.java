/*
 * Keeps a whole-second start value and a float remainder. start copies the seconds into the
 * remainder, and update counts it down by the frame delta, stopping at 0. draw shows the remainder
 * rounded up, digit by digit, centred on the fixed point.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A seconds countdown drawn with the big digit regions, centred on (x, y). It counts only while
 * started, stops at 0, and draws only while visible.
 */
public class BigNumbers {
	private final float x;
	private final float y;
	private final AtlasRegion[] digits = new AtlasRegion[10];
	private int seconds;
	private float remaining;
	private boolean running;
	private boolean visible = true;

	public BigNumbers(float x, float y, Array<AtlasRegion> regions) {
		this.x = x;
		this.y = y;
		for (AtlasRegion region : regions) {
			// A region with a negative index counts as digit 0, and indices of 10 or more are
			// dropped. A later region with the same index replaces the earlier one.
			int digit = region.index >= 0 ? region.index : 0;
			if (digit < digits.length) {
				// Each region is flipped in y at most once; a region that is already flipped, or
				// is shared with another instance, is not flipped back.
				if (!region.isFlipY()) {
					region.flip(false, true);
				}
				digits[digit] = region;
			}
		}
	}

	public void setSeconds(int seconds) {
		this.seconds = Math.max(0, seconds);
		remaining = this.seconds;
	}

	public void start() {
		remaining = seconds;
		running = true;
	}

	public void stop() {
		running = false;
	}

	public void reset() {
		running = false;
		seconds = 0;
		remaining = 0;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void update(float delta) {
		if (running) {
			remaining -= delta;
			if (remaining <= 0) {
				remaining = 0;
				running = false;
			}
		}
	}

	public void draw(SpriteBatch batch) {
		if (!visible || !running) {
			return;
		}
		// Rounding up shows 3 for 2.1 s left and 1 through the last second. At 0 running turns
		// false, so 0 is never drawn.
		String text = String.valueOf((int) Math.ceil(remaining));
		float width = 0;
		float height = 0;
		for (int i = 0; i < text.length(); i++) {
			AtlasRegion digit = digits[text.charAt(i) - '0'];
			if (digit != null) {
				width += digit.getRegionWidth();
				height = Math.max(height, Math.abs(digit.getRegionHeight()));
			}
		}
		// Example: two digits, each 30 wide and 40 high, centred at (100, 100) start drawing at
		// (70, 80).
		float drawX = x - width / 2f;
		float drawY = y - height / 2f;
		for (int i = 0; i < text.length(); i++) {
			AtlasRegion digit = digits[text.charAt(i) - '0'];
			if (digit != null) {
				batch.draw(digit, drawX, drawY);
				drawX += digit.getRegionWidth();
			}
		}
	}
}

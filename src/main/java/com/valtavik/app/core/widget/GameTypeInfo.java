/*
 * Holds an icon region, its position and one listener. contains tests a touch against the stored
 * position, and select forwards to the listener when one is set.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One game icon of the lobby's game carousel. The carousel draws it shifted by its scroll offset
 * and calls select() when the icon is tapped.
 */
public class GameTypeInfo {

	public interface Listener {
		void onSelect(GameTypeInfo info);
	}

	private final TextureRegion icon;
	private float x;
	private float y;
	private Listener listener;

	public GameTypeInfo(TextureRegion icon, float x, float y) {
		// The region is flipped in y at most once; a region that is already flipped, for instance
		// one shared with another icon, is left as it is.
		if (!icon.isFlipY()) {
			icon.flip(false, true);
		}
		this.icon = icon;
		this.x = x;
		this.y = y;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return Math.abs(icon.getRegionWidth());
	}

	public float getHeight() {
		return Math.abs(icon.getRegionHeight());
	}

	public TextureRegion getIcon() {
		return icon;
	}

	public boolean contains(float touchX, float touchY) {
		// Bounds are inclusive and ignore the draw offset. An icon at x 100 drawn with offset -50
		// shows at 50, yet contains needs a touch x between 100 and 100 + width.
		return touchX >= x && touchX <= x + getWidth() && touchY >= y && touchY <= y + getHeight();
	}

	public void select() {
		if (listener != null) {
			listener.onSelect(this);
		}
	}

	public void draw(SpriteBatch batch, float offsetX) {
		batch.draw(icon, x + offsetX, y);
	}
}

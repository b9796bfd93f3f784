/*
 * Runs a sideways carousel of GameTypeInfo icons from libGDX gesture callbacks, keeping one
 * horizontal offset in virtual screen units. pan moves the offset directly, fling and panStop snap
 * it to the nearest slot, and update eases it toward that slot frame by frame. render draws every
 * icon shifted by the offset and dims all but the selected one by intensity. Touch points are
 * first mapped from the viewport into virtual screen units, then tested against the area. setCount
 * empties the icon list, so it must come before the addEffect calls.
 */
package com.game.client.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.app.display.ScreenSize;
import java.util.ArrayList;
import java.util.List;

/**
 * The lobby's game carousel: a row of game icons a quarter screen apart, dragged sideways and
 * snapped so one slot is centred. A tap on an icon selects its game.
 */
public class EffectRenderer implements GestureListener {
	private final List<GameTypeInfo> effects = new ArrayList<GameTypeInfo>();
	private float intensity = 1f;
	private float areaX, areaY, areaWidth, areaHeight;
	/**
	 * Default to 1 so the scaling in toVirtual and pan stays finite before a viewport is set.
	 */
	private float viewX, viewY, viewWidth = 1, viewHeight = 1;
	private int count;
	private int selectedIndex;
	/**
	 * Slot i is centred when offset equals -i * slotWidth, so the offset is zero or negative for a
	 * settled carousel.
	 */
	private float offset;
	private boolean enabled;
	/**
	 * True while update is easing toward the selected slot; pan clears it so a drag is not fought
	 * by the easing.
	 */
	private boolean active;

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public void setArea(float x, float y, float width, float height) {
		areaX = x;
		areaY = y;
		areaWidth = width;
		areaHeight = height;
	}

	public void setViewportArea(float x, float y, float width, float height) {
		viewX = x;
		viewY = y;
		viewWidth = width;
		viewHeight = height;
	}

	public void setViewport(float x, float y, float width, float height) {
		setViewportArea(x, y, width, height);
	}

	/**
	 * Empties the icons, so addEffect calls must follow this call.
	 */
	public void setCount(int count) {
		this.count = count;
		effects.clear();
	}

	public void addEffect(GameTypeInfo info) {
		effects.add(info);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Jumps straight to the slot with no easing.
		offset = targetOffset();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private float slotWidth() {
		// For example, a virtual width of 800 gives slots 200 apart.
		return 0.25f * ScreenSize.width;
	}

	private float targetOffset() {
		return -selectedIndex * slotWidth();
	}

	public void update(float delta) {
		if (active) {
			float target = targetOffset();
			// Each frame closes the share min(1, 10 * delta) of the gap: with delta 0.016, offset
			// 0 and target -200, offset becomes -32.
			offset += (target - offset) * Math.min(1f, 10f * delta);
			// Within half a unit it lands exactly on the target and stops, so the easing ends
			// rather than creeping forever.
			if (Math.abs(target - offset) < 0.5f) {
				offset = target;
				active = false;
			}
		}
	}

	public void render(SpriteBatch batch) {
		for (GameTypeInfo info : effects) {
			// The list position is compared with selectedIndex; the selected icon stays at full
			// brightness and the rest take intensity.
			boolean selected = effects.indexOf(info) == selectedIndex;
			float shade = selected ? 1f : intensity;
			batch.setColor(shade, shade, shade, 1f);
			info.draw(batch, offset);
		}
		// Back to white so later draws on the same batch are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	private Vector2 toVirtual(float x, float y) {
		// For example, viewport x 100 and width 400 with a virtual width of 800 maps touch x 300
		// to 400.
		return new Vector2((x - viewX) * ScreenSize.width / viewWidth, (y - viewY) * ScreenSize.height / viewHeight);
	}

	private boolean inArea(Vector2 p) {
		return p.x >= areaX && p.x <= areaX + areaWidth && p.y >= areaY && p.y <= areaY + areaHeight;
	}

	private void snap() {
		// Nearest slot: offset -290 with slots 200 apart gives round(1.45) = 1; the result is
		// clamped to the larger of count and the list size, and to 0 when both are empty.
		int index = Math.round(-offset / slotWidth());
		selectedIndex = Math.max(0, Math.min(Math.max(count, effects.size()) - 1, index));
		active = true;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return enabled && inArea(toVirtual(x, y));
	}

	@Override
	public boolean tap(float x, float y, int tapCount, int button) {
		Vector2 p = toVirtual(x, y);
		if (!enabled || !inArea(p)) {
			return false;
		}
		for (GameTypeInfo info : effects) {
			// Subtracting the offset tests the tap against the icons' unshifted layout; the first
			// icon that contains it is selected.
			if (info.contains(p.x - offset, p.y)) {
				info.select();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (!enabled) {
			return false;
		}
		// A fling snaps whatever its velocity; easing then finishes the move in update.
		snap();
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (!enabled || !inArea(toVirtual(x, y))) {
			return false;
		}
		active = false;
		// deltaX gets the same viewport-to-virtual scale as toVirtual, so the row follows the
		// finger.
		offset += deltaX * ScreenSize.width / viewWidth;
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		if (!enabled) {
			return false;
		}
		// Unlike pan, this snaps even if the finger was lifted outside the area.
		snap();
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}

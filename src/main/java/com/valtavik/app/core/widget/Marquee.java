package com.valtavik.app.core.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * The dimmer laid over the whole screen behind a dialog: its nine-patch is stretched over the
 * widget's bounds, and the listeners the screens add to it take the touches meant for what is
 * below.
 */
public class Marquee extends Widget {
	private final NinePatch patch;

	public Marquee(NinePatch patch) {
		this.patch = patch;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		patch.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(Color.WHITE);
	}
}

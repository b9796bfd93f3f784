package com.valtavik.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One lamp of the Xeng board: a symbol (ids 0 to 7 as SymbolType, 8 bonus, 9 and 10 the A and B
 * lamps), drawn smaller when it is not big. startAnimation lights it for the given seconds; 0
 * puts it out.
 */
public class Reel2 {
	private static final String[] REGIONS = {"itemSl_tao", "itemSl_sao", "itemSl_chuong", "itemSl_cam", "itemSl_bong",
			"itemSl_bay", "itemSl_duahau", "itemSl_bar", "itemSl_bonus", "itemSl_a", "itemSl_b"};
	private static final Color DARK = new Color(0.35f, 0.35f, 0.35f, 1.0f);

	final int symbolId;
	final boolean big;
	private final Image image;
	private float lightTime;

	public Reel2(int symbolId, boolean big, TextureAtlas atlas) {
		this.symbolId = symbolId;
		this.big = big;
		image = new Image(atlas.findRegion(REGIONS[symbolId]));
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		if (!big) {
			image.setScale(0.75f);
		}
		image.setColor(DARK);
		image.setTouchable(Touchable.disabled);
	}

	public Actor getActor() {
		return image;
	}

	public void setPosition(float x, float y) {
		image.setPosition(x, y);
	}

	public float getWidth() {
		return image.getWidth();
	}

	public float getHeight() {
		return image.getHeight();
	}

	public void startAnimation(float duration) {
		lightTime = duration;
		image.setColor(duration > 0 ? Color.WHITE : DARK);
	}

	public void update(float delta) {
		if (lightTime > 0) {
			lightTime -= delta;
			if (lightTime <= 0) {
				image.setColor(DARK);
			}
		}
	}
}

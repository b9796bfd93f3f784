package com.valtavik.app.core.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

/**
 * A fill bar that shows a value; it takes no input.
 */
public class SliderWidget extends ProgressBar {

	public SliderWidget(float min, float max, float stepSize, boolean vertical, SliderSkin skin) {
		super(min, max, stepSize, vertical, skin);
		setTouchable(Touchable.disabled);
	}
}

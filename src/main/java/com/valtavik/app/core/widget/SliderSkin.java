package com.valtavik.app.core.widget;

import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The look of a SliderWidget: a background and the fill stretched from the start to the value.
 */
public class SliderSkin extends ProgressBarStyle {

	public SliderSkin(Drawable background, Drawable fill) {
		this.background = background;
		this.knobBefore = fill;
	}
}

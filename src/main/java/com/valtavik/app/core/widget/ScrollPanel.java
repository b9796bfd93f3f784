package com.valtavik.app.core.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A ScrollPane whose callers usually give only vScroll. libGDX draws the vertical bar only with a
 * knob, so a lone vScroll is used as the knob.
 */
public class ScrollPanel extends ScrollPane {

	public ScrollPanel(Actor widget) {
		super(widget, new ScrollPaneStyle());
	}

	@Override
	public void layout() {
		ScrollPaneStyle style = getStyle();
		if (style.vScrollKnob == null && style.vScroll != null) {
			style.vScrollKnob = style.vScroll;
			style.vScroll = null;
		}
		super.layout();
	}
}

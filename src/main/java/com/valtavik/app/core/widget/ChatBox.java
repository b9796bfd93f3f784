/*
 * Lays the pages side by side, one widget width apart, with the selected page at x 0. The widget
 * clips to its own bounds, so only that page shows. setItems replaces the pages and jumps to the
 * first one. A horizontal fling slides to a neighbouring page, and a size change re-places the
 * pages without animation.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * The player's statistics, one page (Group) per game. One page shows at a time; a horizontal
 * fling slides to the next or previous one.
 */
public class ChatBox extends WidgetGroup {
	private static final float SLIDE_TIME = 0.25f;

	private Group[] pages = new Group[0];
	private int selectedIndex;

	public ChatBox() {
		addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// Only flings faster across than down count. A negative x velocity goes to the
				// next page; at either end the index is clamped, so the pages stay where they are.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					showPage(velocityX < 0 ? selectedIndex + 1 : selectedIndex - 1, true);
				}
			}
		});
	}

	public void setItems(Group[] items) {
		clearChildren();
		pages = items == null ? new Group[0] : items;
		for (Group page : pages) {
			addActor(page);
		}
		showPage(0, false);
	}

	public void setSelectedIndex(int index) {
		showPage(index, false);
	}

	private void showPage(int index, boolean slide) {
		if (pages.length == 0) {
			selectedIndex = 0;
			return;
		}
		selectedIndex = Math.max(0, Math.min(pages.length - 1, index));
		for (int i = 0; i < pages.length; i++) {
			// Example: with a width of 300 and page 2 selected, page 0 sits at -600, page 2 at 0
			// and page 3 at 300.
			float x = (i - selectedIndex) * getWidth();
			pages[i].clearActions();
			if (slide) {
				pages[i].addAction(Actions.moveTo(x, 0, SLIDE_TIME, Interpolation.pow2Out));
			} else {
				pages[i].setPosition(x, 0);
			}
		}
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		showPage(selectedIndex, false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The flushes before and after keep sprites batched outside this widget from being
		// clipped, and keep the pages' sprites from drawing past the clip.
		batch.flush();
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}
}

/*
 * Lays pages out in a single table row, with each cell sized to the pane. sizeChanged keeps the
 * cells in step with the pane, and act snaps once after each pan or fling.
 */
package com.valtavik.app.core.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * A horizontal pager: every page is as wide as the pane, and when a drag or fling ends the pane
 * settles on the nearest page.
 */
public class PayTableScroll extends ScrollPane {
	private final Table content;
	private boolean settled = true;

	public PayTableScroll() {
		super(null, new ScrollPaneStyle());
		content = new Table();
		content.left().top();
		setWidget(content);
	}

	public void addPage(Actor page) {
		content.add(page).width(getWidth()).height(getHeight()).expandY().fillY();
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// sizeChanged can run before content is assigned.
		if (content != null) {
			for (Cell<?> cell : content.getCells()) {
				cell.width(getWidth()).height(getHeight());
			}
			content.invalidate();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The settled flag makes settle run only once, on the first frame with no pan or fling.
		if (isPanning() || isFlinging()) {
			settled = false;
		} else if (!settled) {
			settled = true;
			settle();
		}
	}

	private void settle() {
		float pageWidth = getWidth();
		SnapshotArray<Actor> pages = content.getChildren();
		if (pageWidth <= 0 || pages.size == 0) {
			return;
		}
		// Example: a page width of 800 and a scrollX of 1300 give 1.625, which rounds to page 2
		// and scrolls to 1600.
		int page = MathUtils.clamp(Math.round(getScrollX() / pageWidth), 0, pages.size - 1);
		setScrollX(page * pageWidth);
	}
}

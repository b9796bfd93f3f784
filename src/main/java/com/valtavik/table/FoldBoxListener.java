/*
 * On each click, copies the auto-fold checkbox's checked state into the screen's autoFoldSelected
 * flag. The flag therefore follows the box only when this listener runs.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FoldBoxListener extends ClickListener {
	final PokerTableScreen screen;

	FoldBoxListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.autoFoldSelected = this.screen.autoFoldBox.isChecked();
	}
}

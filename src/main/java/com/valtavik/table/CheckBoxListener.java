/*
 * On each click, copies the checked state of the poker screen's autoCheckBox into its
 * autoCheckSelected flag, so the flag follows the box.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CheckBoxListener extends ClickListener {
	final PokerTableScreen screen;

	CheckBoxListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.autoCheckSelected = this.screen.autoCheckBox.isChecked();
	}
}

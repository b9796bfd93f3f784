/*
 * On each click, copies the checked state of the poker screen's autoRaiseBox into its
 * autoRaiseSelected flag, so the flag follows the box.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CallBoxListener extends ClickListener {
	final PokerTableScreen screen;

	CallBoxListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.autoRaiseSelected = this.screen.autoRaiseBox.isChecked();
	}
}

/*
 * On each click, copies the checked state of the poker screen's callAnyCheckBox into its
 * callAnySelected flag, so the flag always follows the box.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CallAnyListener extends ClickListener {
	final PokerTableScreen screen;

	CallAnyListener(PokerTableScreen pokerTableScreen) {
		this.screen = pokerTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.callAnySelected = this.screen.callAnyCheckBox.isChecked();
	}
}

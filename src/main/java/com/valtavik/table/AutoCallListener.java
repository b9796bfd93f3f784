/*
 * Click handler that copies a checkbox's state into its screen: autoCallBox into autoCall on
 * PokerTableScreen2, or checkBox4 into animating on GameTableScreen.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoCallListener extends ClickListener {
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	AutoCallListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	AutoCallListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The flag is read back from the box rather than toggled, so flag and box stay equal.
		if (this.lieng != null) {
			this.lieng.autoCall = this.lieng.autoCallBox.isChecked();
		} else {
			this.xito.animating = this.xito.checkBox4.isChecked();
		}
	}
}

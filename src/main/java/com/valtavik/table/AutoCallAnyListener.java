/*
 * Click handler that copies a checkbox's checked state into a flag of the screen it was built for:
 * autoCallAnyBox into autoCallAny, or checkBox5 into collectPending.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoCallAnyListener extends ClickListener {
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	AutoCallAnyListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	AutoCallAnyListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each instance sets only one screen field, so a null lieng means the GameTableScreen
		// constructor ran.
		if (this.lieng != null) {
			this.lieng.autoCallAny = this.lieng.autoCallAnyBox.isChecked();
		} else {
			this.xito.collectPending = this.xito.checkBox5.isChecked();
		}
	}
}

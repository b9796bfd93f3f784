/*
 * Click handler serving three table screens; only the field set by the chosen constructor is
 * non-null. On a click it copies autoCallBox into autoCallSelected, autoCheckBox into autoCheck,
 * or checkBox3 into busy.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoCheckListener extends ClickListener {
	PokerTableScreen poker;
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	AutoCheckListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	AutoCheckListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	AutoCheckListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The order of checks matters only for deciding which screen to use: poker first, then
		// lieng, and otherwise xito.
		if (this.poker != null) {
			this.poker.autoCallSelected = this.poker.autoCallBox.isChecked();
		} else if (this.lieng != null) {
			this.lieng.autoCheck = this.lieng.autoCheckBox.isChecked();
		} else {
			this.xito.busy = this.xito.checkBox3.isChecked();
		}
	}
}

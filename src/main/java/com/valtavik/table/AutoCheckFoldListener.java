/*
 * Click handler that copies autoCheckFoldBox into autoCheckFold, or checkBox2 into finished,
 * depending on which constructor built it.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoCheckFoldListener extends ClickListener {
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	AutoCheckFoldListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	AutoCheckFoldListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only one screen field is set per instance; a null lieng selects the GameTableScreen
		// branch.
		if (this.lieng != null) {
			this.lieng.autoCheckFold = this.lieng.autoCheckFoldBox.isChecked();
		} else {
			this.xito.finished = this.xito.checkBox2.isChecked();
		}
	}
}

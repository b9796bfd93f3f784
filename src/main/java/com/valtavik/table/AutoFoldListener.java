/*
 * Click handler that copies autoFoldBox into autoFold on PokerTableScreen2, or checkBox1 into
 * pendingChoice1 on GameTableScreen.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoFoldListener extends ClickListener {
	PokerTableScreen2 lieng;
	GameTableScreen xito;

	AutoFoldListener(PokerTableScreen2 pokerTableScreen2) {
		this.lieng = pokerTableScreen2;
	}

	AutoFoldListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A null lieng means the GameTableScreen constructor ran.
		if (this.lieng != null) {
			this.lieng.autoFold = this.lieng.autoFoldBox.isChecked();
		} else {
			this.xito.pendingChoice1 = this.xito.checkBox1.isChecked();
		}
	}
}

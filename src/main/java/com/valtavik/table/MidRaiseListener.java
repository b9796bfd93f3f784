/*
 * When clicked, calls sendBet(4, minValue) on a GameTableScreen. The value is read at click time.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MidRaiseListener extends ClickListener {
	GameTableScreen xito;

	MidRaiseListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.xito.sendBet(4, this.xito.minValue);
	}
}

/*
 * When clicked, passes seat 2 to the GameTableScreen's chooseSeat; LowerLeftSeatListener does the
 * same with seat 3.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LowerRightSeatListener extends ClickListener {
	GameTableScreen xito;

	LowerRightSeatListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.xito.chooseSeat(2);
	}
}

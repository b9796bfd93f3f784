/*
 * Whenever the attached actor is clicked, asks the table screen to choose seat 4; the click
 * position is ignored.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpperLeftSeatListener extends ClickListener {
	GameTableScreen xito;

	UpperLeftSeatListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.xito.chooseSeat(4);
	}
}

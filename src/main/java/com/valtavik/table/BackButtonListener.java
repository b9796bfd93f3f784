/*
 * Click handler whose only action is calling the slot game state's onReady on every click.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackButtonListener extends ClickListener {
	final SlotGameState screen;

	BackButtonListener(SlotGameState slotGameState) {
		this.screen = slotGameState;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.onReady();
	}
}

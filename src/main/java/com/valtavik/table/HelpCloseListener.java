/*
 * Hides the slot game's help group and gives control back to the screen behind it.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HelpCloseListener extends ClickListener {
	final SlotGameState screen;
	final Button closeButton;

	HelpCloseListener(SlotGameState slotGameState, Button closeButton) {
		this.screen = slotGameState;
		this.closeButton = closeButton;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clearing first stops any show animation that is still running, so it cannot fight this
		// hide.
		this.screen.helpGroup.clearActions();
		// In parallel, the group scales down to zero over 0.4 s with swingIn and fades to alpha 0
		// over 0.6 s.
		this.screen.helpGroup.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
				Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
		// The buttons and the back button are re-enabled straight away, without waiting for the
		// animation to finish.
		this.screen.enableButtons();
		this.screen.backButton.setTouchable(Touchable.enabled);
	}
}

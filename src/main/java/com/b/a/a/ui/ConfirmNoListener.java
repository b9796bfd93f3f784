/*
 * Dismisses confirmDialog from its No button. A primary press dims confirmNoButton. The release
 * restores the tint, hides the marquee, and runs a 0.4 s swing-in scale to zero alongside a 0.6 s
 * fade to alpha 0.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmNoListener extends ClickListener {
	final LobbyScreen screen;

	ConfirmNoListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.confirmNoButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.confirmNoButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.screen.marquee.setVisible(false);
		// Clearing first drops any opening animation still running, which would otherwise compete
		// with the closing scale and alpha.
		this.screen.confirmDialog.clearActions();
		this.screen.confirmDialog.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
	}
}

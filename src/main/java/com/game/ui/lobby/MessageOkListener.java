/*
 * Dismisses the message dialog: the marquee alert is hidden at once, then the dialog shrinks and
 * fades. The parallel lasts 0.6s, the longer of 0.4s and 0.6s, so the dialog is made invisible
 * only after both animations end.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MessageOkListener extends ClickListener {
	final LobbyScreen2 owner;

	MessageOkListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.marqueeAlert.setVisible(false);
		owner.messageDialog.clearActions();
		owner.messageDialog.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade)), Actions.visible(false)));
	}
}

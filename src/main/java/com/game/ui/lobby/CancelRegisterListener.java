/*
 * Press handler for the cancel-register button that shrinks the button while it is pressed, then
 * restores its scale and returns to the menu on release.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelRegisterListener extends ClickListener {
    final LoginScreen screen;

    CancelRegisterListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only button 0 is accepted; returning true makes this listener receive the matching
        // touchUp.
        if (button != 0) {
            return false;
        }
        this.screen.cancelRegisterButton.setScale(0.9f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Clearing actions first stops any running scale action; then the button scales back to
        // full size over 0.1 seconds and showMenu runs on every accepted release.
        this.screen.cancelRegisterButton.clearActions();
        this.screen.cancelRegisterButton.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
        this.screen.showMenu();
    }
}

/*
 * Handles the login screen's register button like the quick-login button. A primary-button press
 * shrinks it to 0.9. The release dims it to half alpha and queues the 0.1 s scale back to 1,
 * followed by a RegisterRunnable given this listener; clearing actions first drops any task still
 * pending.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RegisterButtonListener extends ClickListener {
    final LoginScreen screen;

    RegisterButtonListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button != 0) {
            return false;
        }
        this.screen.registerButton.setScale(0.9f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.registerButton.getColor().a = 0.5f;
        this.screen.registerButton.clearActions();
        this.screen.registerButton.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new RegisterRunnable(this))));
    }
}

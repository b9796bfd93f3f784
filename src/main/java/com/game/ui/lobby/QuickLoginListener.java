/*
 * Handles the login screen's quick-login button. A primary-button press shrinks it to 0.9 scale.
 * The release dims it to half alpha, which isn't restored here, then queues the scale back to 1
 * followed by a PasswordLoginTask given this listener.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class QuickLoginListener extends ClickListener {
    final LoginScreen screen;

    QuickLoginListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button != 0) {
            return false;
        }
        this.screen.quickLoginButton.setScale(0.9f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.quickLoginButton.getColor().a = 0.5f;
        this.screen.quickLoginButton.clearActions();
        // Clearing actions first means a release during an earlier sequence cancels that
        // sequence's pending task. Only the newest task runs, 0.1 s after the release.
        this.screen.quickLoginButton.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new PasswordLoginTask(this))));
    }
}

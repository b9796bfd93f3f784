/*
 * Gives the login screen's forgot-password button a press effect and, after release, runs a
 * LoginRunnable that holds this listener.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ForgetPassListener extends ClickListener {
    final LoginScreen screen;

    ForgetPassListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Non-primary buttons return false, so no touchUp follows for them.
        if (button != 0) {
            return false;
        }
        this.screen.forgetPassButton.setScale(0.9f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.forgetPassButton.clearActions();
        // clearActions drops any unfinished scale. The 0.1-second scale back to 1 then completes
        // before the run action starts LoginRunnable.
        this.screen.forgetPassButton.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new LoginRunnable(this))));
    }
}

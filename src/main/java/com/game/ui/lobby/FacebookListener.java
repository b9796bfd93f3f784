/*
 * Drives the login screen's Facebook button. A press shrinks the button. A release restores and
 * dims it, then starts the Facebook login through the platform services, or reports failure at
 * once when there are none.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FacebookListener extends ClickListener {
    final LoginScreen screen;

    FacebookListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only button 0 is taken; returning false for other buttons means touchUp never reaches
        // this listener for them.
        if (button != 0) {
            return false;
        }
        this.screen.facebookButton.setScale(0.9f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.facebookButton.clearActions();
        this.screen.facebookButton.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
        this.screen.facebookButton.getColor().a = 0.5f;
        this.screen.quickLoginMode = 1;
        // Without appServices, the callback's onError runs straight away, so this case follows the
        // same path as a failed login.
        if (this.screen.appServices == null) {
            new FacebookLoginCallback(this.screen).onError();
            return;
        }
        this.screen.appServices.showFacebook(new FacebookLoginCallback(this.screen));
    }
}

/*
 * On the login screen, swallows touches on its actor: stop() ends propagation to parent actors and
 * returning true claims the gesture.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MarqueeListener extends InputListener {
    final LoginScreen screen;

    MarqueeListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.stop();
        return true;
    }
}

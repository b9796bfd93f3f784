/*
 * Claims every touch on its actor without acting on it; returning true marks the event handled for
 * any button.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MaintenanceDialogListener extends InputListener {
    final LoginScreen screen;

    MaintenanceDialogListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
}

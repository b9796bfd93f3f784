/*
 * OK on the maintenance notice: the button greys on a primary press and, on release, gets its
 * colour back and the application exits.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MaintenanceOkListener extends ClickListener {
    final LoginScreen screen;

    MaintenanceOkListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button != 0) {
            return false;
        }
        this.screen.maintenanceOkButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        return true;
    }

    /**
     * touchUp fires for any release after an accepted press, even one off the button, so the app
     * exits in that case too.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.maintenanceOkButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.app.exit();
    }
}

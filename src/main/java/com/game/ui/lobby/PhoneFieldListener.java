/*
 * Enter in the login screen's phone username field hides the on-screen keyboard and clears
 * keyboard focus. Other keys, or Enter while another actor has focus, return false and stay
 * unhandled.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PhoneFieldListener extends InputListener {
    final LoginScreen screen;

    PhoneFieldListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.phoneUsernameField) {
            return false;
        }
        this.screen.phoneUsernameField.getOnscreenKeyboard().show(false);
        event.getStage().setKeyboardFocus(null);
        return true;
    }
}

/*
 * Lets Enter in the username field move keyboard focus to the password field.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class UsernameFieldListener extends InputListener {
    final LoginScreen screen;

    UsernameFieldListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        // Returning false for any other key, or when another actor has focus, leaves the event
        // unhandled, so normal typing still reaches the field.
        if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.usernameField) {
            return false;
        }
        event.getStage().setKeyboardFocus(this.screen.passwordField);
        return true;
    }
}

/*
 * Enter in the login screen's password field either moves on or ends typing. If the register table
 * is showing, it focuses the confirm-password field; otherwise it hides the on-screen keyboard and
 * clears focus. Other keys, or Enter while focus is elsewhere, return false.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PasswordFieldListener extends InputListener {
    final LoginScreen screen;

    PasswordFieldListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != this.screen.passwordField) {
            return false;
        }
        if (this.screen.registerTable.isVisible()) {
            event.getStage().setKeyboardFocus(this.screen.confirmPasswordField);
            return true;
        }
        this.screen.passwordField.getOnscreenKeyboard().show(false);
        event.getStage().setKeyboardFocus(null);
        return true;
    }
}

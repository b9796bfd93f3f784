/*
 * Finishes editing of a confirm-password field on Enter, for either the login screen or the lobby
 * screen. Each constructor sets one screen and leaves the other null.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class ConfirmPasswordListener extends InputListener {
    final LoginScreen screen;
    final LobbyScreen lobbyScreen;

    ConfirmPasswordListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
        this.lobbyScreen = null;
    }

    ConfirmPasswordListener(LobbyScreen lobbyScreen) {
        this.screen = null;
        this.lobbyScreen = lobbyScreen;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        // Uses the login screen's field when that screen was given, else the lobby screen's field.
        TextField field = this.screen != null ? this.screen.confirmPasswordField : this.lobbyScreen.confirmPasswordField;
        // Only CR or LF typed while the chosen field holds focus is consumed; anything else
        // returns false.
        if ((character != '\r' && character != '\n') || event.getStage().getKeyboardFocus() != field) {
            return false;
        }
        field.getOnscreenKeyboard().show(false);
        event.getStage().setKeyboardFocus(null);
        return true;
    }
}

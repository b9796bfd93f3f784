/*
 * Sends entered text as a public chat message through the owning screen and then empties its chat
 * field; the two public constructors each pick their screen's field and delegate to the private
 * one.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.platform.network.NetworkMonitor;

class ChatKeyboardListener implements NetworkMonitor.TextListener {
    final LobbyScreen screen;
    final TextField chatField;

    ChatKeyboardListener(TalaTableScreen screen) {
        this(screen, screen.chatInput);
    }

    ChatKeyboardListener(GameTableScreen screen) {
        // GameTableScreen's input is chatField, while TalaTableScreen's is chatInput.
        this(screen, screen.chatField);
    }

    private ChatKeyboardListener(LobbyScreen screen, TextField chatField) {
        this.screen = screen;
        this.chatField = chatField;
    }

    @Override
    public void onTextEntered(String text) {
        this.screen.sendPublicMessage(text);
        this.chatField.setText("");
    }
}

/*
 * Sends entered text as a public chat message through the owning screen, then empties that
 * screen's chat text field. Each public constructor names one screen type and hands the screen and
 * its input field to the private constructor, which keeps the screen as a LobbyScreen.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.platform.network.NetworkMonitor;

class ChatInputListener implements NetworkMonitor.TextListener {
    final LobbyScreen screen;
    final TextField chatField;

    ChatInputListener(BaCayTableScreen screen) {
        this(screen, screen.chatInput);
    }

    ChatInputListener(SamTableScreen screen) {
        this(screen, screen.chatInput);
    }

    ChatInputListener(TalaTableScreen2 screen) {
        this(screen, screen.chatInput);
    }

    ChatInputListener(CardTableScreen screen) {
        this(screen, screen.chatInput);
    }

    ChatInputListener(PokerTableScreen screen) {
        this(screen, screen.chatInput);
    }

    ChatInputListener(PokerTableScreen2 screen) {
        // PokerTableScreen2 keeps its input in chatField, whereas the other screens here use
        // chatInput.
        this(screen, screen.chatField);
    }

    private ChatInputListener(LobbyScreen screen, TextField chatField) {
        this.screen = screen;
        this.chatField = chatField;
    }

    @Override
    public void onTextEntered(String text) {
        this.screen.sendPublicMessage(text);
        // The field is emptied only after the text has been passed on.
        this.chatField.setText("");
    }
}

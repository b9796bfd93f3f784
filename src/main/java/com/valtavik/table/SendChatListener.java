/*
 * Chat send button shared by the Sam, Poker and Mau Binh screens. Each constructor sets one screen
 * field and hands the screen and an optional button (null except for Poker) to ChatSendListener. A
 * click on the Sam or Poker screen sends the chatInput text as a public message and then empties
 * the field. The CardArrangeTable path passes betInput's text to sendChat.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

class SendChatListener extends ChatSendListener {
    final SamTableScreen samScreen;
    final PokerTableScreen pokerScreen;
    final CardArrangeTable maubinhScreen;

    SendChatListener(SamTableScreen screen) {
        // Sam has no separate button to pass on, so the base listener gets null.
        super(screen, null);
        this.samScreen = screen;
        this.pokerScreen = null;
        this.maubinhScreen = null;
    }

    SendChatListener(PokerTableScreen screen, Button button) {
        super(screen, button);
        this.samScreen = null;
        this.pokerScreen = screen;
        this.maubinhScreen = null;
    }

    SendChatListener(CardArrangeTable screen) {
        super(screen, null);
        this.samScreen = null;
        this.pokerScreen = null;
        this.maubinhScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The checks run Sam, then Poker. When both are null, the else branch relies on
        // maubinhScreen being set, as the third constructor guarantees.
        if (this.samScreen != null) {
            this.samScreen.sendPublicMessage(this.samScreen.chatInput.getText());
            // The input is cleared after sending, so the text has already been read.
            this.samScreen.chatInput.setText("");
        } else if (this.pokerScreen != null) {
            this.pokerScreen.sendPublicMessage(this.pokerScreen.chatInput.getText());
            this.pokerScreen.chatInput.setText("");
        } else {
            this.maubinhScreen.sendChat(this.maubinhScreen.betInput.getText());
        }
    }
}

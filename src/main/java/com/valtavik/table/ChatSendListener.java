/*
 * Sends the text in a screen's chat field as a public message on click, empties the field, and
 * optionally tints a button while it is pressed. Each typed constructor first delegates to the
 * general LobbyScreen constructor and then records the screen in its own typed field. clicked
 * checks those fields in a fixed order to find which screen's input to read.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatSendListener extends ClickListener {
    /**
     * Screen that sends the message, whatever its game type.
     */
    final LobbyScreen screen;
    /**
     * Button darkened during a press; null turns the tint off.
     */
    final Button button;
    /**
     * At most one of these six is set, by the typed constructor used, and only clicked reads them
     * to locate the input field.
     */
    BaCayTableScreen baCayScreen;
    TalaTableScreen tldlScreen;
    TalaTableScreen2 tlmnScreen;
    CardTableScreen talaScreen;
    PokerTableScreen2 liengScreen;
    GameTableScreen xitoScreen;

    ChatSendListener(BaCayTableScreen screen) {
        this(screen, null);
        this.baCayScreen = screen;
    }

    ChatSendListener(TalaTableScreen screen) {
        this(screen, null);
        this.tldlScreen = screen;
    }

    ChatSendListener(TalaTableScreen2 screen) {
        this(screen, null);
        this.tlmnScreen = screen;
    }

    ChatSendListener(CardTableScreen screen) {
        this(screen, null);
        this.talaScreen = screen;
    }

    ChatSendListener(PokerTableScreen2 screen, Button button) {
        // The cast makes this call resolve to the LobbyScreen constructor; without it,
        // this(screen, button) would pick this same constructor and not compile.
        this((LobbyScreen) screen, button);
        this.liengScreen = screen;
    }

    ChatSendListener(GameTableScreen screen, Button button) {
        this((LobbyScreen) screen, button);
        this.xitoScreen = screen;
    }

    ChatSendListener(LobbyScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // When the base ClickListener rejects the press, returning false skips the tint and the
        // later touchUp.
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }
        if (this.button != null) {
            this.button.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The color is restored on every release, whether or not super then counts it as a click.
        if (this.button != null) {
            this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        TextField field;
        // The first non-null field wins; PokerTableScreen2 and GameTableScreen hold their input in
        // chatField, and the others use chatInput.
        if (this.baCayScreen != null) {
            field = this.baCayScreen.chatInput;
        } else if (this.tldlScreen != null) {
            field = this.tldlScreen.chatInput;
        } else if (this.tlmnScreen != null) {
            field = this.tlmnScreen.chatInput;
        } else if (this.talaScreen != null) {
            field = this.talaScreen.chatInput;
        } else if (this.liengScreen != null) {
            field = this.liengScreen.chatField;
        } else {
            field = this.xitoScreen.chatField;
        }
        // The text is read before the field is cleared, so the message carries what was typed.
        this.screen.sendPublicMessage(field.getText());
        field.setText("");
    }
}

/*
 * Reuses ChatCloseListener's close animation and press tint for three more screens by passing each
 * screen's table; only the PokerTableScreen form, which closes actionTable, takes a button.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

class CloseChatListener extends ChatCloseListener {

    CloseChatListener(SamTableScreen screen) {
        super(screen.chatTable, null);
    }

    CloseChatListener(PokerTableScreen screen, Button button) {
        super(screen.actionTable, button);
    }

    CloseChatListener(CardArrangeTable screen) {
        super(screen.chatBoardTable, null);
    }
}

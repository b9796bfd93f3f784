/*
 * Forwards text delivered through the NetworkMonitor.TextListener callback to the card-arranging
 * table's sendChat unchanged.
 */
package com.valtavik.table;

import com.valtavik.app.platform.network.NetworkMonitor;

class ChatEnterListener implements NetworkMonitor.TextListener {
    final CardArrangeTable screen;

    ChatEnterListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void onTextEntered(String text) {
        this.screen.sendChat(text);
    }
}

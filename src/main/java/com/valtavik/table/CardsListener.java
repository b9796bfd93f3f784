/*
 * When a card on the board becomes selected, calls OpenCardsListener.openCards for the screen; a
 * deselection does nothing.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

class CardsListener implements BoardListener {
    final BaCayTableScreen screen;

    CardsListener(BaCayTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        if (selected) {
            OpenCardsListener.openCards(this.screen);
        }
    }
}

/*
 * On each card selection, asks the screen to suggest cards from the selector's current selection
 * plus that card; deselections do nothing.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

class TurnListener implements BoardListener {
    final TalaTableScreen2 screen;

    TurnListener(TalaTableScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        if (selected) {
            this.screen.suggestCards(this.screen.cardSelector.getSelectedCards(), cardId);
        }
    }
}

/*
 * For a TalaTableScreen, each card selection goes to suggestCards along with the screen's current
 * selection.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

class LeadSelectionListener implements BoardListener {
    final TalaTableScreen screen;

    LeadSelectionListener(TalaTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        // A deselection is ignored and triggers no suggestion.
        if (selected) {
            this.screen.suggestCards(this.screen.cardSelector.getSelectedCards(), cardId);
        }
    }
}

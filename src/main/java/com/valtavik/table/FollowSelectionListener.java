/*
 * Reacts to card selections on a TalaTableScreen. When the player's first selected card is one of
 * the hint cards, the whole hint set is selected. Any other case goes to the screen's
 * suggestCards.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

import java.util.List;

class FollowSelectionListener implements BoardListener {
    final TalaTableScreen screen;

    FollowSelectionListener(TalaTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        // Deselections are ignored, so unselecting a card never changes the selection.
        if (!selected) {
            return;
        }
        List<Integer> chosen = this.screen.cardSelector.getSelectedCards();
        // Example: hintCards holds 5, 6 and 7, and card 6 is the first one tapped. The selection
        // then has size 1 and contains 6, so cards 5, 6 and 7 are all selected.
        if (chosen.size() == 1 && this.screen.hintCards.contains(Integer.valueOf(cardId))) {
            this.screen.cardSelector.selectCards(this.screen.hintCards);
        } else {
            this.screen.suggestCards(chosen, cardId);
        }
    }
}

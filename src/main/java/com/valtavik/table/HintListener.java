/*
 * The TalaTableScreen2 counterpart of FollowSelectionListener. When a newly selected card is the
 * only selected card and appears in the screen's hints, all hint cards are selected. Otherwise the
 * current selection and the card go to suggestCards.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

import java.util.List;

class HintListener implements BoardListener {
    final TalaTableScreen2 screen;

    HintListener(TalaTableScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        // Deselections return at once and are not handled here.
        if (!selected) {
            return;
        }
        List<Integer> chosen = this.screen.cardSelector.getSelectedCards();
        if (chosen.size() == 1 && this.screen.hints.contains(Integer.valueOf(cardId))) {
            this.screen.cardSelector.selectCards(this.screen.hints);
        } else {
            this.screen.suggestCards(chosen, cardId);
        }
    }
}

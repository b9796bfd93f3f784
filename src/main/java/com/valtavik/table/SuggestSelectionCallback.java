/*
 * Sam hand selection helper that reacts only when a card becomes selected. When that card is the
 * only one selected and is in suggestedCards, the whole suggestion is selected at once. Otherwise
 * the current selection and the tapped card go to autoSelectCards.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

import java.util.List;

class SuggestSelectionCallback implements BoardListener {
    final SamTableScreen screen;

    SuggestSelectionCallback(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        if (!selected) {
            return;
        }
        List<Integer> chosen = this.screen.handController.getSelectedCards();
        // For example, a first tap on any suggested card expands to the full suggested set, while
        // a second card added to a selection goes to autoSelectCards.
        if (chosen.size() == 1 && this.screen.suggestedCards.contains(Integer.valueOf(cardId))) {
            this.screen.handController.selectCards(this.screen.suggestedCards);
        } else {
            this.screen.autoSelectCards(chosen, cardId);
        }
    }
}

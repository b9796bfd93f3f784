/*
 * Card-selection filter for CardTableScreen. While the play button is enabled, a newly selected
 * card for which hasSeat(cardId) is false is deselected straight away, so it never stays selected.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

import java.util.ArrayList;
import java.util.List;

class TableRegisterListener implements BoardListener {
    final CardTableScreen screen;

    TableRegisterListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        if (selected && !this.screen.playButton.isDisabled() && !this.screen.hasSeat(cardId)) {
            // deselectCards takes a list, so the single card is wrapped in one.
            List<Integer> card = new ArrayList<Integer>();
            card.add(Integer.valueOf(cardId));
            this.screen.board.deselectCards(card);
        }
    }
}

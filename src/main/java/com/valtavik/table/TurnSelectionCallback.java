/*
 * When a board card becomes selected, hands the hand controller's selection and that card to the
 * screen's auto-selection; deselection does nothing.
 */
package com.valtavik.table;

import com.game.ui.avatar.BoardListener;

class TurnSelectionCallback implements BoardListener {
    final SamTableScreen screen;

    TurnSelectionCallback(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCardSelected(int cardId, boolean selected) {
        if (selected) {
            this.screen.autoSelectCards(this.screen.handController.getSelectedCards(), cardId);
        }
    }
}

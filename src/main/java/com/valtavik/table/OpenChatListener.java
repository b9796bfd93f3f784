/*
 * Shows a panel on whichever of three screens it was built with. Each constructor sets one field
 * and nulls the other two.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenChatListener extends ClickListener {
    final SamTableScreen samScreen;
    final PokerTableScreen pokerScreen;
    final CardArrangeTable maubinhScreen;

    OpenChatListener(SamTableScreen screen) {
        this.samScreen = screen;
        this.pokerScreen = null;
        this.maubinhScreen = null;
    }

    OpenChatListener(PokerTableScreen screen) {
        this.samScreen = null;
        this.pokerScreen = screen;
        this.maubinhScreen = null;
    }

    OpenChatListener(CardArrangeTable screen) {
        this.samScreen = null;
        this.pokerScreen = null;
        this.maubinhScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The panel is chosen in order: the Sam screen's chatTable, then the poker screen's
        // actionTable, then the CardArrangeTable's chatBoardTable when both others are null.
        Table chat;
        if (this.samScreen != null) {
            chat = this.samScreen.chatTable;
        } else if (this.pokerScreen != null) {
            chat = this.pokerScreen.actionTable;
        } else {
            chat = this.maubinhScreen.chatBoardTable;
        }
        // Pending actions are cleared so a hide animation still running cannot undo the show.
        chat.clearActions();
        // In parallel, the panel scales to full size over 0.4 s with swingOut and fades to alpha 1
        // over 0.6 s.
        chat.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
    }
}

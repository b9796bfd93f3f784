/*
 * Stand-up button handler. It calls standUp on any LobbyScreen, and when built for a
 * PokerTableScreen2 it also hides that screen's standUpButton through the static hideButtonFor.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StandUpListener extends ClickListener {
    final LobbyScreen screen;
    final PokerTableScreen2 liengScreen;

    StandUpListener(LobbyScreen screen) {
        this.screen = screen;
        this.liengScreen = null;
    }

    StandUpListener(PokerTableScreen2 screen) {
        // The same object is stored twice: as a LobbyScreen for standUp and as a PokerTableScreen2
        // for the button hiding.
        this.screen = screen;
        this.liengScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.standUp();
        // liengScreen is non-null only when the second constructor was used.
        if (this.liengScreen != null) {
            PokerTableScreen2.hideButtonFor(this.liengScreen, this.liengScreen.standUpButton);
        }
    }
}

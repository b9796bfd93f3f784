/*
 * Asks the server to show the player's cards on a BaCayTableScreen. The static openCards lets
 * other code reuse the same guarded send.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class OpenCardsListener extends ClickListener {
    final BaCayTableScreen screen;

    OpenCardsListener(BaCayTableScreen screen) {
        this.screen = screen;
    }

    static void openCards(BaCayTableScreen screen) {
        // Full alpha marks the button as active. Dropping it to 0.2 means repeat clicks send
        // nothing until other code restores alpha to 1.
        if (screen.openCardsButton.getColor().a == 1.0f) {
            screen.openCardsButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            screen.socketClient.sendRequest("game.show_cards", new SFSObject(), false);
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        openCards(this.screen);
    }
}

/*
 * Sends an empty "game.draw" request through the card table's socket client on click, but only
 * while the screen's clearButton is enabled.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class DrawCardClickListener extends ClickListener {
    final CardTableScreen screen;

    DrawCardClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A disabled clearButton makes the click a no-op, so no request is sent.
        if (!this.screen.clearButton.isDisabled()) {
            this.screen.socketClient.sendRequest("game.draw", new SFSObject(), false);
        }
    }
}

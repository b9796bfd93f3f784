/*
 * Sends an empty "game.draw" request through the screen's socket client on click, but only while
 * the screen's bocChoiButton is enabled.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class BocBaiClickListener extends ClickListener {
    final CardTableScreen screen;

    BocBaiClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A disabled bocChoiButton makes the click a no-op, so no request is sent.
        if (!this.screen.bocChoiButton.isDisabled()) {
            this.screen.socketClient.sendRequest("game.draw", new SFSObject(), false);
        }
    }
}

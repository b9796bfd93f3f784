/*
 * Sends an empty "game.skip" request for a TalaTableScreen2. The send is gated by the alpha of
 * countdownLabel, not by a button.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PassListener extends ClickListener {
    final TalaTableScreen2 screen;

    PassListener(TalaTableScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.screen.countdownLabel.getColor().a == 1.0f) {
            // The label's alpha drops to 0.2 before the send, so repeat clicks do nothing until it
            // is restored to 1.
            this.screen.countdownLabel.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            this.screen.socketClient.sendRequest("game.skip", new SFSObject(), false);
        }
    }
}

/*
 * Sends an empty "game.skip" request for a SamTableScreen. A full-alpha pass button marks it as
 * active.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PassButtonListener extends ClickListener {
    final SamTableScreen screen;

    PassButtonListener(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.screen.passButton.getColor().a == 1.0f) {
            // The alpha drops to 0.2 before the send. Further clicks are ignored until other code
            // sets alpha back to 1.
            this.screen.passButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            this.screen.socketClient.sendRequest("game.skip", new SFSObject(), false);
        }
    }
}

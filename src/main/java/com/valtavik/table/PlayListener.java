/*
 * Sends the TalaTableScreen2 card selector's selected cards as "cards" in a "game.fight" request.
 * The request is gated by the alpha of skipButton.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PlayListener extends ClickListener {
    final TalaTableScreen2 screen;

    PlayListener(TalaTableScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // skipButton, not a play button, is checked and dimmed to 0.2. Further clicks send nothing
        // until its alpha is 1 again.
        if (this.screen.skipButton.getColor().a == 1.0f) {
            this.screen.skipButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            ISFSObject params = new SFSObject();
            params.putIntArray("cards", this.screen.cardSelector.getSelectedCards());
            this.screen.socketClient.sendRequest("game.fight", params, false);
        }
    }
}

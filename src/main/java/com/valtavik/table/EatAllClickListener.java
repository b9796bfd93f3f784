/*
 * Sends an empty "game.player_eat" request through the card table's socket client on click, but
 * only while the screen's bottomButton is enabled.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class EatAllClickListener extends ClickListener {
    final CardTableScreen screen;

    EatAllClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A disabled bottomButton makes the click a no-op, so no request is sent.
        if (!this.screen.bottomButton.isDisabled()) {
            this.screen.socketClient.sendRequest("game.player_eat", new SFSObject(), false);
        }
    }
}

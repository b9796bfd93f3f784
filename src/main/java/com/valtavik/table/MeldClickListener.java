/*
 * Sends the CardTableScreen board's selected cards to the server as "cards" in a "game.show_phom"
 * request.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class MeldClickListener extends ClickListener {
    final CardTableScreen screen;

    MeldClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The request goes out only while the screen's awayButton is enabled. When that button is
        // disabled, clicks do nothing.
        if (!this.screen.awayButton.isDisabled()) {
            ISFSObject params = new SFSObject();
            params.putIntArray("cards", this.screen.board.getSelectedCards());
            this.screen.socketClient.sendRequest("game.show_phom", params, false);
        }
    }
}

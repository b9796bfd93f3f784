/*
 * Plays the cards selected in the hand controller of a SamTableScreen. The selected cards are sent
 * as "cards" in a "game.fight" request.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PlayButtonListener extends ClickListener {
    final SamTableScreen screen;

    PlayButtonListener(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Alpha 1 means the button is active. Setting it to 0.2 before sending blocks a second
        // request until other code restores full alpha.
        if (this.screen.playButton.getColor().a == 1.0f) {
            this.screen.playButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            ISFSObject params = new SFSObject();
            params.putIntArray("cards", this.screen.handController.getSelectedCards());
            this.screen.socketClient.sendRequest("game.fight", params, false);
        }
    }
}

/*
 * Plays the selected cards on one of two screens. Each constructor sets one field. Both paths send
 * the selection as "cards" in a "game.fight" request, but they guard against repeat clicks
 * differently.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class PlayClickListener extends ClickListener {
    final TalaTableScreen tldlScreen;
    final CardTableScreen talaScreen;

    PlayClickListener(TalaTableScreen screen) {
        this.tldlScreen = screen;
        this.talaScreen = null;
    }

    PlayClickListener(CardTableScreen screen) {
        this.tldlScreen = null;
        this.talaScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // TalaTableScreen path: the request goes out only at full button alpha. The alpha then
        // drops to 0.2 and the card selector's selection is sent.
        if (this.tldlScreen != null) {
            if (this.tldlScreen.playButton.getColor().a == 1.0f) {
                this.tldlScreen.playButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
                ISFSObject params = new SFSObject();
                params.putIntArray("cards", this.tldlScreen.cardSelector.getSelectedCards());
                this.tldlScreen.socketClient.sendRequest("game.fight", params, false);
            }
        } else if (!this.talaScreen.playButton.isDisabled()) {
            this.talaScreen.disableButton(this.talaScreen.playButton);
            ISFSObject params = new SFSObject();
            params.putIntArray("cards", this.talaScreen.board.getSelectedCards());
            this.talaScreen.socketClient.sendRequest("game.fight", params, false);
        }
    }
}

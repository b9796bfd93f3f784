/*
 * Handles the bet button over two clicks. The first shows the raise setup; the second shows the
 * raise panel and sends game.bet_master.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class BetListener extends ClickListener {
    final BaCayTableScreen screen;

    BetListener(BaCayTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A button whose alpha is not exactly 1 counts as disabled, and the click is ignored.
        if (this.screen.betButton.getColor().a != 1.0f) {
            return;
        }
        if (!this.screen.raiseActive) {
            this.screen.raiseActive = true;
            this.screen.showRaiseSetup();
            return;
        }
        this.screen.raiseActive = false;
        this.screen.showRaisePanel();
        ISFSObject params = new SFSObject();
        // The slider value is mirrored across the range. With betMin 100, betMax 1000 and the
        // slider at 300, bet_money is 800.
        params.putLong("bet_money", (long) (this.screen.betMax + this.screen.betMin - this.screen.raiseSlider.getValue()));
        this.screen.socketClient.sendRequest("game.bet_master", params, false);
    }
}

/*
 * Start button shared by two screens. On the Sam screen it sends an empty "game.deal_card"
 * request, and on the Ba Cay screen an empty "game.start_bet_money" request. There is no enabled
 * check, so every click sends.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class StartButtonListener extends ClickListener {
    final SamTableScreen samScreen;
    final BaCayTableScreen baCayScreen;

    StartButtonListener(SamTableScreen screen) {
        this.samScreen = screen;
        this.baCayScreen = null;
    }

    StartButtonListener(BaCayTableScreen screen) {
        this.samScreen = null;
        this.baCayScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Each constructor sets exactly one field, so when samScreen is null the else branch can
        // use baCayScreen.
        if (this.samScreen != null) {
            this.samScreen.socketClient.sendRequest("game.deal_card", new SFSObject(), false);
        } else {
            this.baCayScreen.socketClient.sendRequest("game.start_bet_money", new SFSObject(), false);
        }
    }
}

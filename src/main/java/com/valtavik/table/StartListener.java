/*
 * Sends an empty "game.deal_card" request through the LobbyScreen's socketClient on every click,
 * with no enabled check. StartClickListener behaves the same way.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.SFSObject;

class StartListener extends ClickListener {
    final LobbyScreen screen;

    StartListener(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.socketClient.sendRequest("game.deal_card", new SFSObject(), false);
    }
}

package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class QuitListener extends ClickListener {
    final LobbyScreen screen;

    QuitListener(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.toggleMenu();
    }
}

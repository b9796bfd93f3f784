/*
 * When clicked, calls the LobbyScreen's leaveTable. All the work is done by that method, and this
 * listener adds no checks of its own.
 */
package com.valtavik.table;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaveTableListener extends ClickListener {
    final LobbyScreen screen;

    LeaveTableListener(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.leaveTable();
    }
}

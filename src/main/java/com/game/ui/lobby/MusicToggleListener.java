/*
 * Change listener that copies the sound checkbox's checked state into GameConfig.soundEnabled on
 * every change; the table countdown tasks read that flag before playing their tick sound.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.valtavik.core.GameConfig;

class MusicToggleListener extends ChangeListener {
    final LobbyScreen screen;

    MusicToggleListener(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        GameConfig.soundEnabled = this.screen.soundCheckBox.isChecked();
    }
}

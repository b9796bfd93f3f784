/*
 * Copies the sound check box's checked state into the global GameConfig.soundEnabled flag each
 * time the box fires a change event.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.valtavik.core.GameConfig;

/** Saves the sound on/off setting */
class SoundToggleListener2 extends ChangeListener {
	final LobbyScreen2 owner;

	SoundToggleListener2(LobbyScreen2 screen) {
		owner = screen;
	}

	public void changed(ChangeEvent event, Actor actor) {
		GameConfig.soundEnabled = owner.soundCheckBox.isChecked();
	}
}

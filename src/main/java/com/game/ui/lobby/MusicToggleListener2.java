/*
 * Copies the vibrate check box's checked state into the global GameConfig.vibrateEnabled flag each
 * time the box fires a change event.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.valtavik.core.GameConfig;

/** Saves the vibrate on/off setting */
class MusicToggleListener2 extends ChangeListener {
	final LobbyScreen2 owner;

	MusicToggleListener2(LobbyScreen2 screen) {
		owner = screen;
	}

	public void changed(ChangeEvent event, Actor actor) {
		GameConfig.vibrateEnabled = owner.vibrateCheckBox.isChecked();
	}
}

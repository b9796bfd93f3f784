/*
 * Copies the notification check box's checked state into the global
 * GameConfig.notificationsEnabled flag each time the box fires a change event.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.valtavik.core.GameConfig;

/** Saves the notification on/off setting */
class NotificationToggleListener extends ChangeListener {
	final LobbyScreen2 owner;

	NotificationToggleListener(LobbyScreen2 screen) {
		owner = screen;
	}

	public void changed(ChangeEvent event, Actor actor) {
		GameConfig.notificationsEnabled = owner.notificationCheckBox.isChecked();
	}
}

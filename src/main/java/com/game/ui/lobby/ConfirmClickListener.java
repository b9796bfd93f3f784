/*
 * Click listener for the hotline button: it tints the button grey while pressed and, on release,
 * passes the stored user name to the message handler's playEffect.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.GameConfig;

/** Handles the hotline button: passes the configured value to the lobby connection */
class ConfirmClickListener extends ClickListener {
	final LobbyScreen2 owner;

	ConfirmClickListener(LobbyScreen2 screen) {
		owner = screen;
	}

	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// Only the primary button (0) claims the touch, and returning false for the others means
		// touchUp never reaches this listener for them.
		if(button == 0) {
			owner.hotlineButton.setColor(0.8f, 0.8f, 0.8f, 1f);
			return true;
		}
		return false;
	}

	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		owner.hotlineButton.setColor(1f, 1f, 1f, 1f);
		// The call is skipped when there is no handler or no user name, but the tint has already
		// been reset above.
		if(owner.messageHandler == null || GameConfig.userName.equals("")) {
			return;
		}
		owner.messageHandler.playEffect(GameConfig.userName, null);
	}
}

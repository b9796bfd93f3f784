/*
 * Backs one row of the invite list. Releasing sends game.invite naming this row's user, then hides
 * the OK image and disables touch on the row's button. After that the row offers no second invite.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * One row of the invite board: invites that player to the table once.
 */
class InviteItemListener extends ClickListener {
	final LobbyScreen screen;
	/**
	 * The row's button; its touch is disabled once the invite has been sent.
	 */
	final Button button;
	/**
	 * Dimmed on press, restored on release, then hidden once the invite goes out.
	 */
	final Image okImage;
	/**
	 * User name sent as user_name in the invite request.
	 */
	final String user;

	InviteItemListener(LobbyScreen screen, Button button, Image okImage, String user) {
		this.screen = screen;
		this.button = button;
		this.okImage = okImage;
		this.user = user;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.okImage.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.okImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		ISFSObject params = new SFSObject();
		params.putUtfString("user_name", this.user);
		this.screen.socketClient.sendRequest("game.invite", params, false);
		this.okImage.setVisible(false);
		this.button.setTouchable(Touchable.disabled);
	}
}

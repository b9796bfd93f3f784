/*
 * No on the notice: room choice closes the notice board and the lobby closes the notice dialog
 * popup; which screen field the constructor set decides the case.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NoticeNoListener extends ClickListener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	NoticeNoListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	NoticeNoListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.screen != null) {
			this.screen.closeBoard(this.screen.noticePanel);
		} else {
			this.owner.closePopup(this.owner.noticeDialog);
		}
	}
}

/*
 * Handles a click on one room-list entry. The room's name, type, title, VIP flag and lock flag are
 * fixed at construction and passed to LobbyScreen.joinTable on each click.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RoomClickListener extends ClickListener {
	final LobbyScreen screen;
	final String roomName;
	final int type;
	final int title;
	final boolean isVip;
	final boolean isLock;

	RoomClickListener(LobbyScreen screen, String roomName, int type, int title, boolean isVip, boolean isLock) {
		this.screen = screen;
		this.roomName = roomName;
		this.type = type;
		this.title = title;
		this.isVip = isVip;
		this.isLock = isLock;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// title is stored as an int and turned into text for joinTable, e.g. 5 becomes "5".
		this.screen.joinTable(this.roomName, this.type, String.valueOf(this.title), this.isVip, this.isLock);
	}
}

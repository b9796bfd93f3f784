package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;

/**
 * Room choice: the game's icon on the rules page shows its rules. Lobby: the game's icon in the
 * carousel picks the game and opens the room choice.
 */
class BacayIconListener extends ClickListener implements GameTypeInfo.Listener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	BacayIconListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	BacayIconListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.rulesTitle.setText("LUẬT CHƠI BA CÂY");
		this.screen.rulesBody.setText(Strings.getGameRules(3));
	}

	@Override
	public void onSelect(GameTypeInfo info) {
		UserSession.gameId = 3;
		this.owner.gameAssets.changeState("ChoiceRoomState");
	}
}

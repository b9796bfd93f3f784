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
class TalaIconListener extends ClickListener implements GameTypeInfo.Listener {
	final LobbyScreen screen;
	final LobbyScreen2 owner;

	TalaIconListener(LobbyScreen screen) {
		this.screen = screen;
		this.owner = null;
	}

	TalaIconListener(LobbyScreen2 screen) {
		this.screen = null;
		this.owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.rulesTitle.setText("LUẬT CHƠI TÁ LẢ");
		this.screen.rulesBody.setText(Strings.getGameRules(0));
	}

	@Override
	public void onSelect(GameTypeInfo info) {
		UserSession.gameId = 0;
		this.owner.gameAssets.changeState("ChoiceRoomState");
	}
}

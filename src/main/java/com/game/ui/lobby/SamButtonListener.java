/*
 * Shows Sâm rules in LobbyScreen2's rules board from Strings.getGameRules(7), the same id 7 that
 * SamIconListener stores in UserSession.gameId.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.core.Strings;

class SamButtonListener extends ClickListener {
	final LobbyScreen2 owner;

	SamButtonListener(LobbyScreen2 screen) {
		owner = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.rulesTitleLabel.setText("LUẬT CHƠI SÂM");
		owner.rulesTextLabel.setText(Strings.getGameRules(7));
	}
}

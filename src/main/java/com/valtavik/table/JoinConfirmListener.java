/*
 * Confirms joining on a PokerTableScreen2. A primary-button press greys the OK button. The release
 * hides the join board and its background, hides every seat button, then sends the sit request.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class JoinConfirmListener extends ClickListener {
	final PokerTableScreen2 screen;

	JoinConfirmListener(PokerTableScreen2 pokerTableScreen2) {
		this.screen = pokerTableScreen2;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (button != 0) {
			return false;
		}
		this.screen.joinOkButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.joinOkButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		PokerTableScreen2.showJoinBoardFor(this.screen, false, true);
		this.screen.showJoinBackground(false, true);
		// All seat buttons are hidden before sendSit is called, so no other seat can be picked
		// while the request is pending.
		for (Button seatButton : this.screen.seatButtons) {
			seatButton.setVisible(false);
		}
		this.screen.sendSit();
	}
}

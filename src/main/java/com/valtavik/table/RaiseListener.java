package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Acts in two steps on whichever screen it was built with. The first click sets a flag and opens
 * the action panel, and later clicks call sendBet with 4.
 */
class RaiseListener extends ClickListener {
	PokerTableScreen poker;
	GameTableScreen xito;

	RaiseListener(PokerTableScreen pokerTableScreen) {
		this.poker = pokerTableScreen;
	}

	RaiseListener(GameTableScreen gameTableScreen) {
		this.xito = gameTableScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (this.poker != null) {
			// On the first poker click, the chat button is also disabled. Later clicks send
			// currentSeat as the value.
			if (!this.poker.actionPanelOpen) {
				this.poker.actionPanelOpen = true;
				this.poker.chatButton.setDisabled(true);
				this.poker.animateActionPanel(true, true);
			} else {
				this.poker.sendBet(4, this.poker.currentSeat);
			}
		} else {
			// The exhausted flag plays the same role for GameTableScreen. Once it is set, clicks
			// send selectedIndex. Neither flag is reset here.
			if (!this.xito.exhausted) {
				this.xito.exhausted = true;
				this.xito.setActionPanelShown(true, true);
			} else {
				this.xito.sendBet(4, this.xito.selectedIndex);
			}
		}
	}
}

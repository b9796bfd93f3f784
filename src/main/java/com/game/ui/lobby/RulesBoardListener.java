/*
 * Inherits all of AlertDialogListener's behavior for a LobbyScreen2 and declares nothing of its
 * own.
 */
package com.game.ui.lobby;

class RulesBoardListener extends AlertDialogListener {

	RulesBoardListener(LobbyScreen2 screen) {
		super(screen);
	}
}

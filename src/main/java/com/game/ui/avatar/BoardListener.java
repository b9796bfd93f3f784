package com.game.ui.avatar;

/**
 * Told by the board when the local player picks or drops a card of the hand.
 */
public interface BoardListener {

	/**
	 * @param cardId   the card touched
	 * @param selected whether it is now selected; the whole selection is on the board
	 */
	void onCardSelected(int cardId, boolean selected);
}

package com.valtavik.core;

import com.valtavik.client.game.component.Easing;

/**
 * Where the table screens put seats, hands and piles on the 800x480 design (y grows downward;
 * an avatar frame is 72 wide), and the easing of card moves.
 */
public class ScreenLayout {

	protected ScreenLayout() {
	}

	/** Easing of card and seat moves. */
	public static final Easing EASING = Easing.EaseOutCubic;
	public static final Easing moveEasing = EASING, origin = EASING, easing = EASING, cardEasing = EASING,
			defaultSize = EASING, chipMoveDuration = EASING;

	/** x of the bottom seat (the local player's), its hand spreading to the right. */
	public static final int BOTTOM_SEAT_X = 20;
	/** x of the top seat, centred. */
	public static final int TOP_SEAT_X = 364;
	public static final int topSeatX = BOTTOM_SEAT_X, bottomSeatX = TOP_SEAT_X, rightX = BOTTOM_SEAT_X, leftEdge = BOTTOM_SEAT_X,
			rightEdge = TOP_SEAT_X, seat0X = BOTTOM_SEAT_X, seat2X = TOP_SEAT_X;
	/** x of the right seat. */
	public static final int RIGHT_SEAT_X = 703;
	/** x of the right seat while it plays a hand, beside its face-down card. */
	public static final int RIGHT_PLAYING_X = 725;
	/** x of the bottom seat when it is not the local player's. */
	public static final int sideSeatX = 430;

	/** y of the bottom seat. */
	public static final int bottomY = 385;
	/** y of the local player's own seat from Mậu binh's deal, 55 above bottomY: the result moves it 55 down. */
	public static final int ownSeatY = 330;
	/** Base y of the side seats' labels, 105 above which they are drawn. */
	public static final int baseY = 135;
	/** y of the row of played cards. */
	public static final int screenTop = 170;
	/** x of the local player's hand. */
	public static final int centerRightX = 110;
	/** x of another bottom player's hand, left of the seat. */
	public static final int centerLeftX = 350;
	/** x of the top player's hand, left of the seat. */
	public static final int topY = 360;
}

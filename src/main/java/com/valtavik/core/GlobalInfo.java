package com.valtavik.core;

/** ScreenLayout under the name some screens use, with its own names for the two seat columns. */
public class GlobalInfo extends ScreenLayout {
	public static final int leftX = BOTTOM_SEAT_X, rightX = TOP_SEAT_X;
}

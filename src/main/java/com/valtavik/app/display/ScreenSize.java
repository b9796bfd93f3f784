package com.valtavik.app.display;

/**
 * The 800x480 design size every screen lays out in. The bottom bar is 60 px high, so its top
 * edge is at y = 420.
 */
public final class ScreenSize {
	public static final int width = 800;
	public static final int height = 480;
	public static final int bottomBarY = 420;

	private ScreenSize() {
	}
}

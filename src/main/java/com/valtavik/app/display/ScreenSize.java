package com.valtavik.app.display;

/**
 * The 800x480 design size every screen lays out in. The bottom bar rests just off screen, at its
 * bottom edge, until it slides in.
 */
public final class ScreenSize {
	public static final int width = 800;
	public static final int height = 480;
	public static final int bottomBarY = height;

	private ScreenSize() {
	}
}

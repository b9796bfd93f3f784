package com.valtavik.core;

/**
 * Speeds and times of the lobby screens' ad banner.
 */
public class Config {
	/**
	 * Scroll speed of the room choice screen's banner text, in pixels per second.
	 */
	public static final float scaleFactor = 50.0f;
	/**
	 * Scroll speed of the lobby's banner text, in pixels per second.
	 */
	public static final float marqueeSpeed = 50.0f;
	/**
	 * Seconds the room choice screen's first timer runs before it stops and the second starts.
	 */
	public static final float cycleTime = 5.0f;
	/**
	 * Seconds the lobby's first timer runs before it stops and the second starts.
	 */
	public static final float cycleInterval = 5.0f;
}

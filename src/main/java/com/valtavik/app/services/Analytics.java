package com.valtavik.app.services;

import com.valtavik.game.platform.AnalyticsTracker;

/**
 * Screen and event reports of the game. They go to the tracker the platform sets; without one
 * (desktop) they are dropped.
 */
public final class Analytics {
	public static long screenStartTime = 0L;
	public static String currentScreen = null;

	private static AnalyticsTracker tracker = null;

	private Analytics() {
	}

	public static void setTracker(AnalyticsTracker analyticsTracker) {
		tracker = analyticsTracker;
	}

	public static void logScreen(String screen) {
		AnalyticsTracker t = tracker;
		if (t != null && screen != null) {
			t.trackScreen(screen);
		}
	}

	public static void logEvent(String category, String action, String label, long value) {
		AnalyticsTracker t = tracker;
		if (t != null) {
			t.trackEvent(category, action, label, Long.valueOf(value));
		}
	}
}

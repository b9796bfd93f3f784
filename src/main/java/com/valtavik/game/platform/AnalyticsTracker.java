/*
 * Reports viewed screens and events, each with category, action, label and value.
 */
package com.valtavik.game.platform;

public interface AnalyticsTracker {

    void trackScreen(String name);

    void trackEvent(String category, String action, String label, Long value);
}

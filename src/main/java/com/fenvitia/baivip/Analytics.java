/*
 * Builds a tracker object from the context, then installs a q handler, built from that tracker and
 * the previous default handler, as the thread default uncaught-exception handler. Screen and event
 * calls hand built values to the same tracker.
 */
package com.fenvitia.baivip;

import android.content.Context;

import com.valtavik.game.platform.AnalyticsTracker;
import com.c.a.a.a.L;
import com.c.a.a.a.R;
import com.c.a.a.a.ac;
import com.c.a.a.a.q;
import com.c.a.a.a.t;

public class Analytics implements AnalyticsTracker {

    private ac tracker;
    private Context context;

    public Analytics(Context context) {
        this.context = context;
        tracker = L.a(context).a("UA-00000000-0");
        installExceptionHandler();
	}

    /**
     * The current default handler is read before it is replaced so it can be passed into the new
     * one; calling this again wraps whatever handler is installed by then, building one more
     * layer.
     */
    public void installExceptionHandler() {
        Thread.UncaughtExceptionHandler myHandler =
                new q(tracker,
                        t.a(),
                        Thread.getDefaultUncaughtExceptionHandler(),context);
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    @Override
    public void trackScreen(String name) {
        // Set screen name.
        tracker.a("&cd", name);
        // Send a screen view.
        tracker.a(R.b().a());
        // Clear the screen name field when we're done.
        tracker.a("&cd", null);

    }

    /**
     * The event is built from all four arguments and the finished result is handed to the tracker
     * in a single call.
     */
    @Override
    public void trackEvent(String category, String action, String label, Long value) {
        tracker.a(R.a(category, action, label, value).a());
    }

}

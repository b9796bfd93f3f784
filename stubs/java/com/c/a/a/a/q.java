// Stand-in of the analytics crash reporter (scrambled name): records an uncaught exception as a hit on its tracker, then hands it to the previous handler.
package com.c.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class q implements Thread.UncaughtExceptionHandler {
    public final ac tracker;
    public final t parser;
    public final Thread.UncaughtExceptionHandler previous;
    public final Context context;
    public Throwable recorded;

    public q(ac tracker, t parser, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.parser = parser;
        this.previous = previous;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        recorded = throwable;
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "exception");
        hit.put("&exd", parser.a(thread.getName(), throwable));
        hit.put("&exf", "1");
        tracker.a(hit);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

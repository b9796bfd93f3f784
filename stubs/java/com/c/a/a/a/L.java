// Stand-in of the analytics library's entry point (scrambled name): a(context) gives it, a(trackingId) a recording tracker.
package com.c.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class L {
    private static L instance;

    public final Context context;
    public final List<ac> trackers = new ArrayList<ac>();

    private L(Context context) {
        this.context = context;
    }

    public static L a(Context context) {
        if (instance == null || instance.context != context) {
            instance = new L(context);
        }
        return instance;
    }

    public ac a(String trackingId) {
        ac tracker = new ac(trackingId);
        trackers.add(tracker);
        return tracker;
    }
}

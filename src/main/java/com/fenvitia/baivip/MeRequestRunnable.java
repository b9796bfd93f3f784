/*
 * Runnable that starts an asynchronous Facebook /me request and delivers the resulting user to the
 * stored GraphUserCallback.
 */
package com.fenvitia.baivip;

import com.facebook.Request;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Session;

class MeRequestRunnable implements Runnable {

    private final GraphUserCallback callback;
    final MainActivity activity;

    MeRequestRunnable(MainActivity activity, GraphUserCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void run() {
        // Uses the session that is active when run() executes, not one captured at construction.
        Request.newMeRequest(Session.getActiveSession(), this.callback)
                .executeAsync();
    }

}

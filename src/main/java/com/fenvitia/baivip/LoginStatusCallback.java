/*
 * Facebook session status callback. On each state change it reports any exception to the
 * FacebookCallback's onError. Whenever the session is open, it also starts an asynchronous /me
 * request whose user result goes to the given GraphUserCallback.
 */
package com.fenvitia.baivip;

import com.valtavik.game.net.FacebookCallback;
import com.facebook.Request;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class LoginStatusCallback implements StatusCallback {

    private final FacebookCallback errorHandler;
    private final GraphUserCallback meCallback;

    final MainActivity activity;

    LoginStatusCallback(MainActivity activity, FacebookCallback errorHandler,
                        GraphUserCallback meCallback) {
        this.activity = activity;
        this.errorHandler = errorHandler;
        this.meCallback = meCallback;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // The two checks are independent, so a single call can both report an error and start a
        // /me request.
        if (exception != null)
            this.errorHandler.onError();
        if (session.isOpened())
            Request.newMeRequest(session, this.meCallback)
                    .executeAsync();
    }
}

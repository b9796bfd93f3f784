/*
 * Facebook session callback that passes an opened session, with the activity, to the static
 * MainActivity.onSessionOpened. It logs when the session closes and ignores every other state.
 */
package com.fenvitia.baivip;

import android.util.Log;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionUserInfoCallback implements StatusCallback {

    final MainActivity activity;

    SessionUserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            MainActivity.onSessionOpened(this.activity, session);
        } else if (state.isClosed()) {
            Log.d("Bài Vip Activity", "Facebook session closed");
        }
    }
}

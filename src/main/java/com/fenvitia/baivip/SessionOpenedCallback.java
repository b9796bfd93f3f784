/*
 * Facebook session callback that resumes a deferred login. When the session opens and the
 * activity's pendingLogin flag is set, it clears the flag and calls performLogin; a close is only
 * logged.
 */
package com.fenvitia.baivip;

import android.util.Log;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionOpenedCallback implements StatusCallback {

    final MainActivity activity;

    SessionOpenedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Log.d("Bài Vip Activity", "Facebook session opened");
            if (this.activity.pendingLogin) {
                // Clearing the flag before performLogin keeps later open-state callbacks from
                // repeating the login.
                this.activity.pendingLogin = false;
                this.activity.performLogin();
            }
        } else if (state.isClosed()) {
            Log.d("Bài Vip Activity", "Facebook session closed");
        }
    }

}

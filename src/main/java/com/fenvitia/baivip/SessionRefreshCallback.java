/*
 * Facebook session callback that refreshes the activity's profile on every open state, then
 * replays deferred permission requests using the activity's stored permissions. A pending publish
 * request runs at once, while a pending token update runs only on OPENED_TOKEN_UPDATED.
 */
package com.fenvitia.baivip;

import android.util.Log;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionRefreshCallback implements StatusCallback {

    final MainActivity activity;

    SessionRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Log.d("Bài Vip Activity", "Facebook session opened");
            this.activity.refreshProfile();
            if (this.activity.pendingPublish) {
                // Cleared before the request so that a later open callback does not issue it
                // again.
                this.activity.pendingPublish = false;
                this.activity.requestPublishPermissions(this.activity.permissions);
            }
            // See if the access token was refreshed.
            if (this.activity.pendingTokenUpdate
                    && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
                // If both flags are set and the state is OPENED_TOKEN_UPDATED,
                // requestPublishPermissions runs twice in this one callback.
                this.activity.pendingTokenUpdate = false;
                this.activity.requestPublishPermissions(this.activity.permissions);
            }
        } else if (state.isClosed()) {
            Log.d("Bài Vip Activity", "Facebook session closed");
        }
    }
}

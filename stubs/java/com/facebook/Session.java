// Stand-in of the Facebook SDK 3.x Session: it signs in as the user named by the system property facebook.user, or fails when none is set.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    private static Session activeSession;
    private static boolean cached;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private final String user;
    private SessionState state = SessionState.CREATED;

    Session(String user) {
        this.user = user;
    }

    static String user() {
        String user = System.getProperty("facebook.user");
        return user == null || user.length() == 0 ? null : user;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Without the login UI a session opens only if one was signed in before in this process.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // Nothing is shown and no network is used: the session opens at once from the
        // facebook.user property, and the status callbacks run before this returns. The SDK
        // instead shows its login UI and reports back later.
        if (!allowLoginUI && !cached) {
            return null;
        }
        Session session = new Session(user());
        activeSession = session;
        if (session.user == null) {
            session.setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("facebook.user is not set"), callback);
        } else {
            cached = true;
            session.permissions.add("public_profile");
            session.setState(SessionState.OPENED, null, callback);
        }
        return session;
    }

    public static void reset() {
        activeSession = null;
        cached = false;
    }

    String getUser() {
        return user;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public SessionState getState() {
        return state;
    }

    public String getAccessToken() {
        return isOpened() ? "token-" + user : null;
    }

    public List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Every requested permission is granted at once with no dialog, whereas the SDK asks the user
     * first.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not open");
        }
        for (String permission : request.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        setState(SessionState.OPENED_TOKEN_UPDATED, null, null);
    }

    public void closeAndClearTokenInformation() {
        cached = false;
        setState(SessionState.CLOSED, null, null);
    }

    /**
     * The callbacks added to the session hear every change; an opening call's own callback hears only its opening.
     */
    private void setState(SessionState newState, Exception exception, StatusCallback openCallback) {
        state = newState;
        if (openCallback != null) {
            openCallback.call(this, newState, exception);
        }
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }
}

// Stand-in of the Facebook SDK 3.x WebDialog: feed and apprequests answer at once from facebook.user (and facebook.friends, the invited ids).
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final String action;
    private final Session session;
    private final OnCompleteListener listener;

    WebDialog(String action, Session session, OnCompleteListener listener) {
        this.action = action;
        this.session = session;
        this.listener = listener;
    }

    /**
     * No web page is shown: the listener hears back before this returns, whereas the SDK's dialog
     * reports only when the user closes it.
     */
    public void show() {
        if (session == null || !session.isOpened() || System.getProperty("facebook.user", "").length() == 0) {
            listener.onComplete(null, new FacebookException("facebook.user is not set"));
            return;
        }
        Bundle values = new Bundle();
        if (action.equals("feed")) {
            values.putString("post_id", System.getProperty("facebook.user") + "_1");
        } else {
            values.putString("request", "1");
            String friends = System.getProperty("facebook.friends", "");
            int i = 0;
            for (String friend : friends.split(",")) {
                if (friend.trim().length() > 0) {
                    values.putString("to[" + i++ + "]", friend.trim());
                }
            }
        }
        listener.onComplete(values, null);
    }

    static class Builder<T extends Builder<T>> {
        private final String action;
        private final Session session;
        private OnCompleteListener listener;

        Builder(String action, Session session) {
            this.action = action;
            this.session = session;
        }

        @SuppressWarnings("unchecked")
        public T setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return (T) this;
        }

        public WebDialog build() {
            return new WebDialog(action, session, listener);
        }
    }

    public static class FeedDialogBuilder extends Builder<FeedDialogBuilder> {
        /**
         * The context and parameters are dropped, so nothing set in the bundle reaches the dialog.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super("feed", session);
        }
    }

    public static class RequestsDialogBuilder extends Builder<RequestsDialogBuilder> {
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            super("apprequests", session);
        }
    }
}

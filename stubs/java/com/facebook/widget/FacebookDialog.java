// Stand-in of the Facebook SDK 3.x native share dialog: present() answers at once, "post" when facebook.user is set; it can be presented when facebook.app is true.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

public class FacebookDialog {

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
    }

    private static final String DID_COMPLETE = "com.facebook.platform.extra.DID_COMPLETE";
    private static final String COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";

    public static boolean canPresentShareDialog(Context context) {
        // This reads the facebook.app property instead of checking whether the Facebook app is
        // installed.
        return Boolean.getBoolean("facebook.app");
    }

    public static boolean getNativeDialogDidComplete(Bundle result) {
        return result.getBoolean(DID_COMPLETE, false);
    }

    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result.getString(COMPLETION_GESTURE);
    }

    public static Bundle result(boolean didComplete, String gesture) {
        Bundle data = new Bundle();
        data.putBoolean(DID_COMPLETE, didComplete);
        data.putString(COMPLETION_GESTURE, gesture);
        return data;
    }

    public PendingCall present(Callback callback) {
        PendingCall call = new PendingCall();
        if (System.getProperty("facebook.user", "").length() == 0) {
            callback.onError(call, new FacebookException("facebook.user is not set"), new Bundle());
        } else {
            callback.onComplete(call, result(true, "post"));
        }
        return call;
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        /**
         * The link is dropped, so the built dialog holds nothing.
         */
        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}

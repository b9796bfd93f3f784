/*
 * Handles the result of the friend-invite web dialog. If there is no error and the result bundle
 * has a "request" entry, every recipient id is copied into UserSession.invitedFriendIds and
 * success is reported with a toast and progressHelper.onInviteSucceeded. Otherwise it shows a
 * failure toast and calls onInviteFailed.
 */
package com.fenvitia.baivip;

import android.os.Bundle;
import android.widget.Toast;

import com.valtavik.core.UserSession;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

class InviteFriendsListener implements WebDialog.OnCompleteListener {
    final MainActivity activity;

    InviteFriendsListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException exception) {
        boolean isSuccess = false;
        if (exception == null) {
            String requestId = bundle.getString("request");
            if (requestId == null) {
                activity.progressHelper.onInviteFailed();
            } else {
                int nIndex = 0;
                // The shared list is cleared first, so it holds only this invite's recipients. Ids
                // are read from consecutive keys to[0], to[1] and so on, and the loop stops at the
                // first missing index, so a gap in the numbering ends the list.
                UserSession.invitedFriendIds.clear();
                while (bundle.getString("to["+nIndex+"]") != null) {
                    String nUid = bundle.getString("to["+nIndex+"]");
                    UserSession.invitedFriendIds.add(nUid);
                    nIndex++;
                }
                isSuccess = true;
            }
        }
        // isSuccess stays false both when an exception was passed and when the bundle had no
        // request id, so both cases take the failure branch.
        if (isSuccess) {
            Toast.makeText(activity.getApplicationContext(), "Mời thành công!", Toast.LENGTH_SHORT).show();
            activity.progressHelper.onInviteSucceeded();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Mời thất bại! Hãy thử lại", Toast.LENGTH_SHORT).show();
            activity.progressHelper.onInviteFailed();
        }
    }
}

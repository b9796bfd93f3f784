/*
 * Joins the ids in UserSession.invitedFriendIds into one comma-separated string and sends it as
 * list_facebook_id; a failed invite sends nothing.
 */
package com.fenvitia.baivip;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.UserSession;

/**
 * Reports the friends of a successful Facebook invite to the server, which answers with
 * list_facebook_invite.
 */
class InviteProgressHelper {

    final MainActivity activity;

    InviteProgressHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void onInviteSucceeded() {
        StringBuilder ids = new StringBuilder();
        for (String id : UserSession.invitedFriendIds) {
            // A comma goes before every id but the first, so ids a, b and c give "a,b,c", and an
            // empty list sends an empty string.
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        SFSObject params = new SFSObject();
        params.putUtfString("list_facebook_id", ids.toString());
        activity.sfsConnection.sendRequest("lobby.list_facebook_invite", params, true);
    }

    public void onInviteFailed() {
    }
}

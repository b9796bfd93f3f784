/*
 * Stores the user id from a completed Graph user request in UserSession.facebookUserId; graphuser
 * is read without a null check, so the response must contain a user.
 */
package com.fenvitia.baivip;

import com.valtavik.core.UserSession;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class UserIdCallback implements com.facebook.Request.GraphUserCallback {

    final MainActivity mainActivity;
    
    UserIdCallback(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void onCompleted(GraphUser graphuser, Response response)
    {
        UserSession.facebookUserId = graphuser.getId();
    }
}

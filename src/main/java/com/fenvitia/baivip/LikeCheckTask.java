/*
 * Sends an asynchronous Graph API GET for one page id under the current user's likes, using the
 * active Facebook session; LikeCheckCallback receives the response.
 */
package com.fenvitia.baivip;

import com.facebook.HttpMethod;
import com.facebook.Session;

class LikeCheckTask implements Runnable {

    final MainActivity mainActivity;
    
    LikeCheckTask(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void run() {
        (new com.facebook.Request(Session.getActiveSession(), "me/likes/000000000000000", null, HttpMethod.GET, new LikeCheckCallback(this))).executeAsync();
    }
}

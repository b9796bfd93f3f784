/*
 * Facebook request callback that ignores the response, for requests whose result needs no
 * handling.
 */
package com.fenvitia.baivip;

import com.facebook.Response;

class EmptyRequestCallback implements com.facebook.Request.Callback {
   final MainActivity mainActivity;
    
    EmptyRequestCallback(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
    public void onCompleted(Response response)
    {
    }
}

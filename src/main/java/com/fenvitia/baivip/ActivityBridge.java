/*
 * Exposes the game's AppServices dialog and Facebook requests by forwarding each call unchanged to
 * the hosting MainActivity. Every method casts the stored activity to MainActivity, so the
 * constructor must receive a MainActivity; any other Activity subclass makes the first forwarded
 * call throw ClassCastException.
 */
package com.fenvitia.baivip;

import android.app.Activity;

import com.valtavik.game.platform.AppServices;
import com.valtavik.game.net.FacebookCallback;
import com.valtavik.game.platform.ResultCallback;

public class ActivityBridge implements AppServices {
    private Activity activity;

    /**
     * The reference is kept for the bridge's whole lifetime with no null check, so a null activity
     * fails on the first forwarded call.
     */
    public ActivityBridge(Activity act) {
        activity = act;
    }

    @Override
    public void showDialog(ResultCallback callback) {
        ((MainActivity)activity).showDialog(callback);
    }

    @Override
    public void showFacebook(FacebookCallback callback) {
        ((MainActivity)activity).showFacebook(callback);
    }

    @Override
    public void showDialog(String type, ResultCallback callback) {
        ((MainActivity)activity).showDialog(type, callback);
    }

    @Override
    public void showDialog(String title, String content, ResultCallback callback) {
        ((MainActivity)activity).showDialog(title, content, callback);
    }

    @Override
    public void hideDialog(String title, ResultCallback callback) {
        ((MainActivity)activity).hideDialog(title, callback);
    }

    @Override
    public void hideDialog(String title, String content, ResultCallback callback) {
        ((MainActivity)activity).hideDialog(title, content, callback);
    }

}

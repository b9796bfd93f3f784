/*
 * When the dialog this listener is attached to is cancelled, for example with the back button, the
 * whole libGDX application is told to exit.
 */
package com.fenvitia.baivip;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

class ExitOnCancelListener implements android.content.DialogInterface.OnCancelListener {

    final MainActivity mainActivity;
    
    ExitOnCancelListener(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        Gdx.app.exit();
    }
}

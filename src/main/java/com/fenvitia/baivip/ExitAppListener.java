/*
 * Dialog button listener that ends the libGDX application through Gdx.app.exit(), whichever dialog
 * or button triggered the click.
 */
package com.fenvitia.baivip;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

class ExitAppListener implements
        DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Gdx.app.exit();
    }

}

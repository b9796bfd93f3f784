/*
 * Dialog button listener that opens the system wireless settings screen by starting the
 * android.settings.WIRELESS_SETTINGS action from the stored context.
 */
package com.fenvitia.baivip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    private final Context context;

    WirelessSettingsListener(
            MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an
        // activity.
        this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }

}

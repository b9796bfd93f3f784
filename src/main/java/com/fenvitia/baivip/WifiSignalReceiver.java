/*
 * Turns the RSSI of the current wifi connection into a three-step bar code on each broadcast. The
 * code goes to activity.signalBars, and activity.wifiIcon is flagged weak for the two lower steps.
 * The field keeps the last computed code between broadcasts.
 */
package com.fenvitia.baivip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;

class WifiSignalReceiver extends BroadcastReceiver {
    final MainActivity activity;
    int nSignalLevel;

    WifiSignalReceiver(MainActivity mainActivity) {
        activity = mainActivity;
        nSignalLevel = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiInfo info = activity.wifiManager.getConnectionInfo();
        int nRssi = info.getRssi();
        // Map RSSI (-100..-50 dBm) to a 0..100 quality percentage
        if (nRssi <= -100) {
            nSignalLevel = 0;
        } else if (nRssi >= -50) {
            nSignalLevel = 100;
        } else {
            // This scales linearly between the clamps. For example, -70 dBm gives (-70 + 100) * 2
            // = 60.
            nSignalLevel = nRssi + 100;
            nSignalLevel *= 2;
        }

        // The percentage is replaced by an inverted bar code: 0 to 10 becomes 3, 11 to 60 becomes
        // 2, and above 60 becomes 1. So -70 dBm (60) gives 2 and is weak, while -65 dBm (70) gives
        // 1 and is not weak.
        if (nSignalLevel <= 10) {
            nSignalLevel = 3;
            activity.wifiIcon.setWeakSignal(true);
        } else if (nSignalLevel > 10 &&
                nSignalLevel <= 60) {
            nSignalLevel = 2;
            activity.wifiIcon.setWeakSignal(true);
        } else if (nSignalLevel > 60) {
            nSignalLevel = 1;
            activity.wifiIcon.setWeakSignal(false);
        }

        activity.signalBars.setLevel(nSignalLevel);
    }
}

/*
 * Maps GSM signal strength to three levels, sends each level to the game, and turns SfsConnection
 * pinging off for a strong signal and on otherwise.
 */
package com.fenvitia.baivip;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener {

    public int gsmStrength;
    public int signalLevel;
    final MainActivity mainActivity;

    SignalStrengthListener(MainActivity mainactivity) {
        super();
        this.mainActivity = mainactivity;
        gsmStrength = 0;
        signalLevel = 0;
    }

    /**
     * Runs on every change: above 30 gives level 1, 21 to 30 level 2, and 20 or below, negatives
     * included, level 3, so every value sets a level. Android's 99 for an unknown strength counts
     * as strong here, and since setPingEnabled restarts the ping timer each time, frequent changes
     * delay pings.
     */
    public void onSignalStrengthsChanged(SignalStrength signalstrength) {
        super.onSignalStrengthsChanged(signalstrength);
        gsmStrength = signalstrength.getGsmSignalStrength();
        if (gsmStrength > 30) // Strong signal
        {
            signalLevel = 1;
            mainActivity.sfsConnection.setPingEnabled(false);
        } else if (gsmStrength > 20 && gsmStrength <= 30) // Medium signal
        {
            signalLevel = 2;
            mainActivity.sfsConnection.setPingEnabled(true);
        } else if (gsmStrength <= 20) // Weak signal
        {
            signalLevel = 3;
            mainActivity.sfsConnection.setPingEnabled(true);
        }
        mainActivity.game.sendStateCommand(signalLevel);
    }

}

package com.fenvitia.baivip;

/**
 * The signal icon of the table screens as the Wi-Fi receiver drives it: the bar level goes to the
 * game, and a weak signal turns the ping on.
 */
class SignalIndicator {

    final MainActivity activity;

    SignalIndicator(MainActivity activity) {
        this.activity = activity;
    }

    public void setLevel(int level) {
        activity.game.sendStateCommand(level);
    }

    public void setWeakSignal(boolean weak) {
        activity.sfsConnection.setPingEnabled(weak);
    }
}

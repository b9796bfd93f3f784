package com.fenvitia.baivip;

import android.os.Looper;
import android.view.View;

/**
 * Posted to the game loop: at the first frame drawn it hides the loading view on the UI thread.
 */
class LoadingDoneTask implements Runnable {

    final MainActivity activity;

    LoadingDoneTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.loadingView.setVisibility(View.GONE);
        } else {
            activity.runOnUiThread(this);
        }
    }
}

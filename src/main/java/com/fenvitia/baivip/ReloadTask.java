/*
 * Calls MainActivity.showLoading with the activity's stored background and loading regions.
 */
package com.fenvitia.baivip;

class ReloadTask implements Runnable {
    final MainActivity mainActivity;
    
    ReloadTask(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void run()
    {
        mainActivity.showLoading(mainActivity.backgroundRegion, mainActivity.loadingRegion);
    }
}

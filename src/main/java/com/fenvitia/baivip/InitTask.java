/*
 * Initializes the SDK through MainActivity and only then starts the game, keeping that order.
 */
package com.fenvitia.baivip;

class InitTask implements Runnable {
    final MainActivity mainActivity;
    
    InitTask(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void run()
    {
        mainActivity.initSdk();
        mainActivity.startGame();
    }
}

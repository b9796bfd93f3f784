/*
 * Runs on a background thread while LoginScreen reports maintenance, rerunning ConfigLoadTask once
 * a minute until the screen's serverMaintenance flag is cleared.
 */
package com.game.ui.lobby;

class ServerPollTask implements Runnable {
    final LoginScreen screen;

    ServerPollTask(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        try {
            // A do-while, so the first check comes only after a full 60 seconds even when the flag
            // is already false.
            do {
                Thread.sleep(60000L);
                if (this.screen.serverMaintenance) {
                    new ConfigLoadTask(this.screen).run();
                }
            } while (this.screen.serverMaintenance);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

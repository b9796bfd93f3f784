/*
 * Runnable that, when run, has its owning listener's screen play a sound effect keyed by the
 * configured user name, and does nothing if the screen has no sound player.
 */
package com.game.ui.lobby;

import com.valtavik.core.GameConfig;

class CallbackRunnable implements Runnable {
    final HotlineButtonListener owner;

    CallbackRunnable(HotlineButtonListener hotlineButtonListener) {
        this.owner = hotlineButtonListener;
    }

    @Override
    public void run() {
        if (this.owner.screen.soundPlayer != null) {
            this.owner.screen.soundPlayer.playEffect(GameConfig.userName, null);
        }
    }
}

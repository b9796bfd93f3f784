/*
 * One tick of the table's start countdown. While countdownSeconds is positive, a run plays the
 * tick sound if sound is enabled. It also adds the current number as a centred big-number entity
 * with a fade tween, and decrements the counter. Otherwise the run hides the begin image.
 */
package com.valtavik.game.client.ui.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.CardFactory;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Tweens;
import com.valtavik.table.BaCayTableScreen;

public class BaCayCountdownTask implements Runnable {
    final BaCayTableScreen screen;

    public BaCayCountdownTask(BaCayTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.countdownSeconds > 0) {
            if (GameConfig.soundEnabled) {
                this.screen.demGioSound.play();
            }
            Entity beginCount = CardFactory.createNumber(this.screen.engineContext, 394.0f, 212.0f, 0.0f, String.valueOf(this.screen.countdownSeconds), "big_numbers", Align.CENTER);
            Tweens.fade(beginCount, 1.0f, -1.0f, 0.0f, 0.5f, Easing.Linear);
            beginCount.addToWorld();
            // Decrement after drawing, so starting at 3 the runs show 3, 2, 1, and the fourth run
            // hides the image.
            this.screen.countdownSeconds = this.screen.countdownSeconds - 1;
            return;
        }
        this.screen.beginTextImage.setVisible(false);
    }
}

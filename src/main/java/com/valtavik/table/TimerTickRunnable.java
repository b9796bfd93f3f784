/*
 * Countdown tick for SamTableScreen. Each run shows waitSeconds on timerLabel and then decrements
 * it. For example, starting from 2 it shows 2, 1, 0 and then does nothing.
 */
package com.valtavik.table;

class TimerTickRunnable implements Runnable {
    final SamTableScreen screen;

    TimerTickRunnable(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.waitSeconds >= 0) {
            this.screen.timerLabel.setText(String.valueOf(this.screen.waitSeconds));
            this.screen.waitSeconds = this.screen.waitSeconds - 1;
        }
    }
}

/*
 * Countdown tick for BaCayTableScreen. It shows betSeconds and then decrements it. Once the count
 * is below zero, every later run calls hideTimer instead. For example, 1 shows 1 and 0, then
 * hides.
 */
package com.valtavik.table;

class TimerTickTask implements Runnable {
    final BaCayTableScreen screen;

    TimerTickTask(BaCayTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.betSeconds >= 0) {
            this.screen.timerLabel.setText(String.valueOf(this.screen.betSeconds));
            this.screen.betSeconds = this.screen.betSeconds - 1;
            return;
        }
        this.screen.hideTimer();
    }
}

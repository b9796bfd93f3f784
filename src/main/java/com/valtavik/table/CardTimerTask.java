/*
 * Counts down the card-showing timer: each run shows showCardSeconds in timerLabel and decrements
 * it, and once the value is below zero it calls hideTimer.
 */
package com.valtavik.table;

class CardTimerTask implements Runnable {
    final BaCayTableScreen screen;

    CardTimerTask(BaCayTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Starting from 3, runs show 3, 2, 1 and 0; the fifth run sees -1 and hides the timer.
        if (this.screen.showCardSeconds >= 0) {
            this.screen.timerLabel.setText(String.valueOf(this.screen.showCardSeconds));
            this.screen.showCardSeconds = this.screen.showCardSeconds - 1;
            return;
        }
        this.screen.hideTimer();
    }
}

/*
 * Left seat button of CardTableScreen. A click hides all four seat buttons so that no second seat
 * can be picked, then chooses seat 3.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SeatLeftClickListener extends ClickListener {
    final CardTableScreen screen;

    SeatLeftClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.seatButton0.setVisible(false);
        this.screen.seatButton1.setVisible(false);
        this.screen.seatButton2.setVisible(false);
        this.screen.seatButton3.setVisible(false);
        // Left is index 3 in the order top 0, right 1, bottom 2, left 3.
        this.screen.chooseSeat(3);
    }
}

/*
 * Click handler that calls chooseSeat(1) on its CardArrangeTable. TopSeatListener does the same
 * for seat 0.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RightSeatListener extends ClickListener {
    final CardArrangeTable screen;

    RightSeatListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.chooseSeat(1);
    }
}

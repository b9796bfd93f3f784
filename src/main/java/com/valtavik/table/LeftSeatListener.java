/*
 * When clicked, passes seat 3 to the CardArrangeTable's chooseSeat. It does nothing else and has
 * no state beyond the screen reference.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeftSeatListener extends ClickListener {
    final CardArrangeTable screen;

    LeftSeatListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.chooseSeat(3);
    }
}

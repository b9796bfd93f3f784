/*
 * On click, asks the card-arranging table to seat the player by calling chooseSeat with seat
 * number 2.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BottomSeatListener extends ClickListener {
    final CardArrangeTable screen;

    BottomSeatListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.chooseSeat(2);
    }
}

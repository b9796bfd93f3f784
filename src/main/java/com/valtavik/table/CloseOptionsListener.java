/*
 * On click, calls onReady on the card-arranging table; this listener does nothing else.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseOptionsListener extends ClickListener {
    final CardArrangeTable screen;

    CloseOptionsListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.onReady();
    }
}

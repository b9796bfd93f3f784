/*
 * Click handler that runs the table's autoArrange on every click, with no check of button or game
 * state of its own.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoArrangeListener extends ClickListener {
    final CardArrangeTable screen;

    AutoArrangeListener(CardArrangeTable screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.autoArrange();
    }
}

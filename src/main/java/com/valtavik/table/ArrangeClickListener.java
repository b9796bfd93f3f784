/*
 * Click handler that resets the screen's delayTimer to 0 while actionButton is enabled. A click
 * while that button is disabled changes nothing.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ArrangeClickListener extends ClickListener {
    final CardTableScreen screen;

    ArrangeClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.screen.actionButton.isDisabled()) {
            this.screen.delayTimer = 0;
        }
    }
}

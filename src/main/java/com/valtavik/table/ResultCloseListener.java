/*
 * Closes the TalaTableScreen2 result panel by shrinking it to zero scale over 0.4 s (swingIn)
 * while it fades to transparent over 0.6 s.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResultCloseListener extends ClickListener {
    final TalaTableScreen2 screen;

    ResultCloseListener(TalaTableScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clears any running action, such as an open animation, so it cannot fight the close.
        this.screen.resultTable.clearActions();
        this.screen.resultTable.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
    }
}

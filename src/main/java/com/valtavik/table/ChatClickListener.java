/*
 * Opens the card table screen's dialogTable on click by scaling it to full size with a swing-out
 * ease over 0.4 seconds while fading it in over 0.6 seconds.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatClickListener extends ClickListener {
    final CardTableScreen screen;

    ChatClickListener(CardTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clearing first stops a running close animation from fighting the open.
        this.screen.dialogTable.clearActions();
        this.screen.dialogTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
    }
}

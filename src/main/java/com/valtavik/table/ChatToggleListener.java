/*
 * Toggles the chat panel of a BaCayTableScreen or a GameTableScreen on click. It opens with a
 * swing-out scale and closes with a swing-in one, each with a fade, and picks the direction from
 * the panel's current horizontal scale.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatToggleListener extends ClickListener {
    final BaCayTableScreen baCayScreen;
    final GameTableScreen xitoScreen;

    ChatToggleListener(BaCayTableScreen screen) {
        this.baCayScreen = screen;
        this.xitoScreen = null;
    }

    ChatToggleListener(GameTableScreen screen) {
        this.baCayScreen = null;
        this.xitoScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Each constructor leaves the other field null, so a null baCayScreen means the
        // GameTableScreen chatTable is used.
        Table chat = this.baCayScreen != null ? this.baCayScreen.chatPanel : this.xitoScreen.chatTable;
        // Clearing first freezes any running animation at its current scale before that scale is
        // tested.
        chat.clearActions();
        // Only an exact 0 counts as closed, so a click during an animation at, say, scale 0.5
        // takes the close branch and shrinks the panel to 0.
        if (chat.getScaleX() == 0.0f) {
            chat.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
        } else {
            chat.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
        }
    }
}

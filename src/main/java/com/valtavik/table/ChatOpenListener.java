/*
 * Opens the chat panel of a TalaTableScreen or a TalaTableScreen2 on click, scaling it to full
 * size with a swing-out ease over 0.4 seconds while fading it in over 0.6 seconds.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatOpenListener extends ClickListener {
    final TalaTableScreen talaScreen;
    final TalaTableScreen2 tala2Screen;

    ChatOpenListener(TalaTableScreen screen) {
        this.talaScreen = screen;
        this.tala2Screen = null;
    }

    ChatOpenListener(TalaTableScreen2 screen) {
        this.talaScreen = null;
        this.tala2Screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Each constructor leaves the other field null, so a null talaScreen means the
        // TalaTableScreen2 chatPanel is opened.
        Table chat = this.talaScreen != null ? this.talaScreen.chatTable : this.tala2Screen.chatPanel;
        // Clearing first stops a running close animation from competing with the open.
        chat.clearActions();
        chat.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
    }
}

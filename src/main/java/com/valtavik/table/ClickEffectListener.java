/*
 * Press feedback for whatever actor this listener is attached to: a left-button press darkens it
 * to 80% grey, and the release restores full white.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickEffectListener extends ClickListener {

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Any other button returns false, so the touch is not claimed and no touchUp follows to
        // reset the color.
        if (button != 0) {
            return false;
        }
        event.getListenerActor().setColor(0.8f, 0.8f, 0.8f, 1.0f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        event.getListenerActor().setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}

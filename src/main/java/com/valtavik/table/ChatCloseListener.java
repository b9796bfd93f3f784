/*
 * Closes a chat panel on click by shrinking it to zero scale with a swing-in ease while fading it
 * out, and optionally tints a separate button while it is pressed. Each screen-specific
 * constructor picks that screen's chat table and delegates to the general constructor; only the
 * PokerTableScreen2 and GameTableScreen forms supply a button. CloseChatListener extends this
 * class to reuse the same close for other tables.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatCloseListener extends ClickListener {
    /**
     * Table animated closed on each click; set once at construction.
     */
    final Table chatBoard;
    /**
     * Button darkened during a press; null turns the tint off.
     */
    final Button button;

    ChatCloseListener(BaCayTableScreen screen) {
        this(screen.chatPanel, null);
    }

    ChatCloseListener(TalaTableScreen screen) {
        this(screen.chatTable, null);
    }

    ChatCloseListener(TalaTableScreen2 screen) {
        this(screen.chatPanel, null);
    }

    ChatCloseListener(CardTableScreen screen) {
        this(screen.dialogTable, null);
    }

    ChatCloseListener(PokerTableScreen2 screen, Button button) {
        this(screen.chatBoard, button);
    }

    ChatCloseListener(GameTableScreen screen, Button button) {
        this(screen.chatTable, button);
    }

    ChatCloseListener(Table chatBoard, Button button) {
        this.chatBoard = chatBoard;
        this.button = button;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // When the base ClickListener rejects the press, for a wrong mouse button or an already
        // pressed state, returning false skips the tint and the later touchUp.
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }
        if (this.button != null) {
            this.button.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.button != null) {
            // The color is restored on every release, whether or not super then counts the release
            // as a click.
            this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clearing first cancels an unfinished open animation so the close runs alone.
        this.chatBoard.clearActions();
        this.chatBoard.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
    }
}

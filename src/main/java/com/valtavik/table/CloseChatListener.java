package com.valtavik.table;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseChatListener extends ClickListener {
    final Table chatBoard;
    final Button button;

    CloseChatListener(SamTableScreen screen) {
        this(screen.chatTable, null);
    }

    CloseChatListener(PokerTableScreen screen, Button button) {
        this(screen.actionTable, button);
    }

    CloseChatListener(CardArrangeTable screen) {
        this(screen.chatBoardTable, null);
    }

    private CloseChatListener(Table chatBoard, Button button) {
        this.chatBoard = chatBoard;
        this.button = button;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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
            this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.chatBoard.clearActions();
        this.chatBoard.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
    }
}

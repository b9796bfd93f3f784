package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SendChatListener extends ClickListener {
    final SamTableScreen samScreen;
    final PokerTableScreen pokerScreen;
    final CardArrangeTable maubinhScreen;
    final Button button;

    SendChatListener(SamTableScreen screen) {
        this.samScreen = screen;
        this.pokerScreen = null;
        this.maubinhScreen = null;
        this.button = null;
    }

    SendChatListener(PokerTableScreen screen, Button button) {
        this.samScreen = null;
        this.pokerScreen = screen;
        this.maubinhScreen = null;
        this.button = button;
    }

    SendChatListener(CardArrangeTable screen) {
        this.samScreen = null;
        this.pokerScreen = null;
        this.maubinhScreen = screen;
        this.button = null;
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
        if (this.samScreen != null) {
            this.samScreen.sendPublicMessage(this.samScreen.chatInput.getText());
            this.samScreen.chatInput.setText("");
        } else if (this.pokerScreen != null) {
            this.pokerScreen.sendPublicMessage(this.pokerScreen.chatInput.getText());
            this.pokerScreen.chatInput.setText("");
        } else {
            this.maubinhScreen.sendChat(this.maubinhScreen.betInput.getText());
        }
    }
}

/*
 * Handles the login screen's phone-dialog Yes button. A primary-button press tints the button
 * gray. On release it requires a username, passes the screen's change-pass number and syntax plus
 * the name to soundPlayer.playEffect, then clears the field and animates the dialog closed.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhoneYesListener extends ClickListener {
    final LoginScreen screen;

    PhoneYesListener(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button != 0) {
            return false;
        }
        this.screen.phoneYesButton.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.phoneYesButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        String name = this.screen.phoneUsernameField.getText();
        // A null or empty username shows an error and returns early, leaving the dialog open.
        if (name == null || name.length() <= 0) {
            this.screen.showError("Chưa nhập tên đăng nhập!");
            return;
        }
        // soundPlayer may be null; the call is then skipped, but the field is still cleared and
        // the dialog still closes. The second argument joins syntax and name with one space, e.g.
        // syntax S and name bob give "S bob"; the third argument is null.
        if (this.screen.soundPlayer != null) {
            this.screen.soundPlayer.playEffect(this.screen.changePassNumber, this.screen.changePassSyntax + " " + name, null);
        }
        // The field is cleared only after the name has been used, so it is empty the next time the
        // dialog is used.
        this.screen.phoneUsernameField.setText("");
        this.screen.marquee.setVisible(false);
        this.screen.phoneDialog.clearActions();
        this.screen.phoneDialog.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
    }
}

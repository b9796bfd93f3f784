/*
 * Runnable that hides the login screen's menu table; HideRegisterAction does the same.
 */
package com.game.ui.lobby;

class HideLoginAction implements Runnable {
    final LoginScreen screen;

    HideLoginAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        this.screen.menuTable.setVisible(false);
    }
}

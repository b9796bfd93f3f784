/*
 * Runnable that hides the login screen's menu table, the same table that HideLoginAction hides.
 */
package com.game.ui.lobby;

class HideRegisterAction implements Runnable {
    final LoginScreen screen;

    HideRegisterAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        this.screen.menuTable.setVisible(false);
    }
}

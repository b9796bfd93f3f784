/*
 * Runnable that hides the login screen's login table when run, such as by a run action.
 */
package com.game.ui.lobby;

class HideLoginFormAction implements Runnable {
    final LoginScreen screen;

    HideLoginFormAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        this.screen.loginTable.setVisible(false);
    }
}

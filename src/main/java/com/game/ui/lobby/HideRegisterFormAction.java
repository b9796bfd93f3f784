/*
 * Runnable that hides the login screen's register table when run, for example from a run action.
 */
package com.game.ui.lobby;

class HideRegisterFormAction implements Runnable {
    final LoginScreen screen;

    HideRegisterFormAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        this.screen.registerTable.setVisible(false);
    }
}

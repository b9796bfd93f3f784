/*
 * Runnable, suited to a run action, that hides the login screen's form table.
 */
package com.game.ui.lobby;

class HideFormAction implements Runnable {
    final LoginScreen screen;

    HideFormAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        this.screen.formTable.setVisible(false);
    }
}

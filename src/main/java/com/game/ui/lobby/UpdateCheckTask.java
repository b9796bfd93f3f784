/*
 * Watches LoginScreen's serverMaintenance flag from a background thread, checking once a second.
 * If maintenance is seen and later ends, it posts work to the render thread that hides the marquee
 * and closes the maintenance dialog, then stops. If maintenance is never seen within the first 75
 * checks, it ends without touching the screen.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class UpdateCheckTask implements Runnable {
    final LoginScreen screen;

    UpdateCheckTask(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        // Latches to true once maintenance is seen and is never reset, which keeps the loop
        // running past 75 checks.
        boolean maintenance = false;
        try {
            // Example: flag set at check 10 and cleared at check 200; i passes 75 but maintenance
            // keeps the loop going, and check 200 takes the else branch and returns.
            for (int i = 0; i < 75 || maintenance; i++) {
                Thread.sleep(1000L);
                if (this.screen.serverMaintenance) {
                    maintenance = true;
                } else if (maintenance) {
                    // Gdx.app.postRunnable runs the body on the render thread, where scene2d
                    // actors may be changed.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog may be null, so nothing is touched in that case, marquee
                            // included.
                            if (screen.maintenanceDialog != null) {
                                screen.marquee.setVisible(false);
                                screen.maintenanceDialog.clearActions();
                                // Shrinks to zero scale over 0.4 s with a swing-in ease while
                                // fading alpha to 0 over 0.6 s.
                                screen.maintenanceDialog.addAction(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.4f, Interpolation.swingIn), Actions.alpha(0.0f, 0.6f, Interpolation.fade)));
                            }
                        }
                    });
                    // Returns right after posting, so the close is queued once.
                    return;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

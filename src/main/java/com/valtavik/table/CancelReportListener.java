/*
 * Withdraws a report on click: dims both the report and cancel-report buttons, then sends
 * "game.sam" with notify set to 0.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class CancelReportListener extends ClickListener {
    final SamTableScreen screen;

    CancelReportListener(SamTableScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Full alpha on the cancel button acts as its enabled flag; dimming both buttons to 0.2
        // makes later clicks do nothing until alpha is set back to 1.
        if (this.screen.cancelReportButton.getColor().a == 1.0f) {
            this.screen.reportButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            this.screen.cancelReportButton.setColor(1.0f, 1.0f, 1.0f, 0.2f);
            ISFSObject params = new SFSObject();
            params.putInt("notify", 0);
            this.screen.socketClient.sendRequest("game.sam", params, false);
        }
    }
}

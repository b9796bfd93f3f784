/*
 * TalaTableScreen seat-button handler. A click stores the chosen seat in joinSeat, hides every
 * non-null seat button so no second choice is possible, then sends "game.choose_seat" with the
 * seat number.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class SeatClickListener extends ClickListener {
    final TalaTableScreen screen;
    final int seat;

    SeatClickListener(TalaTableScreen screen, int seat) {
        this.screen = screen;
        this.seat = seat;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // joinSeat is set before the request is sent.
        this.screen.joinSeat = this.seat;
        for (int i = 0; i < this.screen.seatButtons.length; i++) {
            if (this.screen.seatButtons[i] != null) {
                this.screen.seatButtons[i].setVisible(false);
            }
        }
        ISFSObject params = new SFSObject();
        params.putInt("seat", this.seat);
        this.screen.socketClient.sendRequest("game.choose_seat", params, false);
    }
}

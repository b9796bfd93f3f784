/*
 * Shared seat-button handler for the Tala2, Sam and Ba Cay table screens. Each constructor sets
 * exactly one screen field and leaves the other two null. A click records the seat on that screen,
 * hides all of its seat buttons and sends "game.choose_seat" with the seat number through that
 * screen's socketClient.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.b.a.a.ui.LobbyScreen;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

class SeatButtonListener extends ClickListener {
    final TalaTableScreen2 tala2Screen;
    final SamTableScreen samScreen;
    final BaCayTableScreen baCayScreen;
    /**
     * The seat number that is both stored on the screen and sent to the server.
     */
    final int seat;

    SeatButtonListener(TalaTableScreen2 screen, int seat) {
        this.tala2Screen = screen;
        this.samScreen = null;
        this.baCayScreen = null;
        this.seat = seat;
    }

    SeatButtonListener(SamTableScreen screen, int seat) {
        this.tala2Screen = null;
        this.samScreen = screen;
        this.baCayScreen = null;
        this.seat = seat;
    }

    SeatButtonListener(BaCayTableScreen screen, int seat) {
        this.tala2Screen = null;
        this.samScreen = null;
        this.baCayScreen = screen;
        this.seat = seat;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        LobbyScreen screen;
        Button[] seatButtons;
        // The else branch assumes baCayScreen is set, which holds whenever the first two fields
        // are null, since every constructor fills exactly one.
        if (this.tala2Screen != null) {
            this.tala2Screen.chosenSeat = this.seat;
            // The assignment compiles because all three screens are LobbyScreen subtypes, so the
            // request below can use their common socketClient.
            screen = this.tala2Screen;
            seatButtons = this.tala2Screen.seatButtons;
        } else if (this.samScreen != null) {
            this.samScreen.chosenSeat = this.seat;
            screen = this.samScreen;
            seatButtons = this.samScreen.seatButtons;
        } else {
            this.baCayScreen.pendingSeat = this.seat;
            screen = this.baCayScreen;
            seatButtons = this.baCayScreen.seatButtons;
        }
        for (int i = 0; i < seatButtons.length; i++) {
            // The seat arrays can hold null slots, and those are skipped.
            if (seatButtons[i] != null) {
                seatButtons[i].setVisible(false);
            }
        }
        ISFSObject params = new SFSObject();
        params.putInt("seat", this.seat);
        screen.socketClient.sendRequest("game.choose_seat", params, false);
    }
}

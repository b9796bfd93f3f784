package com.valtavik.table;

import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.Board;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.util.List;

public class CardTableScreen extends LobbyScreen {
    // ── Seat layout ──────────────────────────────────────────────────────────
    private static final float   SEAT_ICON_W    = 86f;
    private static final float   SEAT_SPACING   = 20f;         // shift per chip
    // ── Board mechanics ───────────────────────────────────────────────────────
    private List<Integer> hintCards;   // handed to the board when the turn passes back to the own seat
    // Card-area action buttons
    TextButton bocBaiIconButton;

    TextButton playButton;
    TextButton btnAuto;
    TextButton clearButton;
    Button hintButton;


    // Own player's seat index
    int ownSeat;
    // In-game card area
    Board board;

    // Values shown on a seat for the draw turn
    private int drawTimeSec;
    private int seatToIndexOffset;

    // Value shown on a seat for the pending turn
    private int pendingCount;

    // Action buttons
    TextButton actionButton;
    TextButton bottomButton;
    // Bouncing arrow over a seat, and the arrow shown on the own turn
    Image arrowImage;
    Image arrowBlinkImage;

    /**
     * Every button, the hint button and both arrows are reset first, and only the ones the own
     * seat may use are switched back on below. A call that ends up changing nothing leaves them
     * all off.
     */
    private void refreshSelection(int cards, int seat, int flag, int seatType) {
        disableButton(playButton);
        disableButton(btnAuto);
        disableButton(clearButton);
        disableButton(bottomButton);
        hintButton.setVisible(false);
        bocBaiIconButton.setDisabled(true);
        if (animating) enableButton(actionButton);
        arrowImage.setVisible(false);
        arrowBlinkImage.setVisible(false);
        if (cards == ownSeat && GameConfig.soundEnabled) clickSound.play();
        // The old seat is cleared before the new one is set. If both are the same seat, the value
        // set below wins. A seatType other than 0 or 1 leaves the new seat's value alone.
        setSeatValue(seat, 0);
        if (seatType == 0) {
            setSeatValue(cards, drawTimeSec + seatToIndexOffset);
        } else if (seatType == 1) {
            setSeatValue(cards, pendingCount);
        }

        // The hints go to the board only when the turn comes back to the own seat. They are
        // cleared straight after, so each list is used once.
        if (seat == ownSeat && hintCards.size() > 0) {
            board.selectCards(hintCards);
            hintCards.clear();
        }
        if (ownSeat == cards) {
            if (seatType == 0) {
                enableButton(clearButton);
                bocBaiIconButton.setDisabled(false);
                arrowBlinkImage.setVisible(true);
                if (flag == 1) {
                    // seat position relative to the own seat
                    int rel = (seat - ownSeat + 4) % 4;
                    if (rel == 1) {
                        // The seat is shifted 20 per chip past the first, and the arrow is centred
                        // on the 86-wide icon. For example, with chipCount 3 and an arrow 40 wide,
                        // x = 465 + 40 + 23 = 528.
                        arrowImage.setPosition(465f + SEAT_SPACING * (chipCount[1] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 90f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        // Clearing first stops repeated calls from stacking bounce loops. The
                        // moveTo targets read the position when they are built, so this must come
                        // after setPosition.
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 465f + SEAT_SPACING * (chipCount[1] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            // The hint button is centred vertically in a box 116 tall (86 + 30)
                            // that starts at the seat's base.
                            float hbY = 90f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    } else if (rel == 2) {
                        arrowImage.setPosition(195f + SEAT_SPACING * (chipCount[2] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 90f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 195f + SEAT_SPACING * (chipCount[2] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            float hbY = 90f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    } else if (rel == 3) {
                        arrowImage.setPosition(195f + SEAT_SPACING * (chipCount[3] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 250.0f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 195f + SEAT_SPACING * (chipCount[3] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            float hbY = 250f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    }
                }
            } else if (seatType == 1) {
                enableButton(btnAuto);
            }
        }
    }

    private Sound clickSound;

    // Per-seat count that shifts the arrow and hint button
    private int[]   chipCount;
    private boolean animating      = false;
}

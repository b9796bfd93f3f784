package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.core.CardFactory;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.CardLayer;
import com.ecs.Entity;
import java.util.List;
import java.util.WeakHashMap;

// Card table screen: places each seat's player, hand, melds and discards,
// and floats score changes up beside a seat.
public class CardTableScreen extends LobbyScreen {

    // === Table state ===

    int ownSeat;
    int fallbackSeat;
    private boolean isPlaying = false;
    private int dealerSeat;
    private int[] chipCounts;

    private BigNumbers actionPanel;

    private CardLayer cardLayer;
    Button startButton;
    private Entity[] cardActors;

    // === Card sprite tracking ===

    private WeakHashMap<Integer, Entity> cardSprites;

    // === Hand markers shown beside seats during play ===

    private Entity[] effectActors;

    // === Seat buttons ===

    Button seatButton0;  // bottom (South)
    Button seatButton1;  // right (East)
    Button seatButton2;  // top (North)
    Button seatButton3;  // left (West)

    // === Per-seat entities removed when a player takes the seat ===

    private Entity[] playerHands;

    // === Card counts per seat ===

    private int[] meldCounts3;
    private int[] pendingCounts;
    private int[] firstMeldCounts;
    private int[] altSlotCounts;
    private float[] cardAngles;


    /**
     * Shows a seat's new chip total and floats its signed change up beside that seat. The chip
     * total is stored even when the change is zero, and only then does the method return early.
     */
    private void showScoreChange(int neSeat, long change, long chips) {

        // Seat relative to the viewer: 0 = bottom, 1 = right, 2 = top, 3 = left
        int neSeat2 = neSeat;
        if (ownSeat >= 0) {
            // Converts the absolute seat to one relative to the viewer, so the viewer always sits
            // at the bottom. Adding 4 keeps the result non-negative, since Java's % keeps the sign
            // of a negative left side. Example: ownSeat 3, neSeat 1 gives (1 - 3 + 4) % 4 = 2, the
            // top. With no own or fallback seat, the absolute seat is used as is.
            neSeat2 = (neSeat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat2 = (neSeat - fallbackSeat + 4) % 4;
        }

        // cardActors is indexed by absolute seat, while cardAngles below is indexed by relative
        // seat.
        if (cardActors[neSeat] != null) {

            PlayerComponent scp = cardActors[neSeat].getComponent(PlayerComponent.class);
            if (scp != null) {
                scp.money = chips;
            }
        }

        // The zero check comes after the chip update, so a zero change still refreshes the total.
        // Because of it, the "yellow_number" font is only reached for positive changes.
        if (change == 0) return;

        float showLongTime = 2.0f;
        float showShortTime = 0.3f;

        String changeText = (change > 0) ? "+" + change : String.valueOf(change);
        String changeFont = (change >= 0) ? "yellow_number" : "dark_number";

        if (neSeat2 == 0) {

            if (ownSeat == neSeat) {

                // cardAngles works as a per-seat counter. After the first number at a seat it is
                // above 0, so later numbers rise 120 instead of 80 and clear the earlier one. It
                // only ever grows here.
                float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;

                Entity cardNumber;
                // Values of 1000 or more are anchored to the screen edge with left alignment, so
                // the longer text grows inward instead of being centred on the seat.
                if (Math.abs(change) < 1000) {
                    cardNumber = CardFactory.createNumber(engineContext,
                            56.0f,
                            ScreenLayout.bottomY + 45, 2.5f,
                            changeText, changeFont, Align.CENTER);
                } else {
                    cardNumber = CardFactory.createNumber(engineContext, 10.0f,
                            ScreenLayout.bottomY + 45, 2.5f,
                            changeText, changeFont, Align.LEFT);
                }

                PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
                Tweens.move(cardNumber, ncp.x, ncp.y,
                        0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
                cardAngles[neSeat2] += 2.0f;

                cardNumber.addToWorld();
            } else {

                float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
                Entity cardNumber = CardFactory.createNumber(engineContext,
                        466.0f, 430.0f,
                        2.5f, changeText, changeFont, Align.CENTER);

                PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
                Tweens.move(cardNumber, ncp.x, ncp.y,
                        0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
                cardAngles[neSeat2] += 2.0f;

                cardNumber.addToWorld();
            }

        } else if (neSeat2 == 1) {

            float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
            Entity cardNumber;
            // Large values are right-aligned 10 units from the right edge, so the text extends
            // back into the screen.
            if (Math.abs(change) < 1000) {
                cardNumber = CardFactory.createNumber(engineContext,
                    ScreenLayout.RIGHT_PLAYING_X + 36,
                    240.0f, 2.5f,
                    changeText, changeFont, Align.CENTER);
            } else {
                cardNumber = CardFactory.createNumber(engineContext,
                    ScreenSize.width - 10,
                    240.0f, 2.5f,
                    changeText, changeFont, Align.RIGHT);
            }

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();

        } else if (neSeat2 == 2) {

            // Screen y grows downward here: the top seat sits near y 0 and the bottom near 385. So
            // only the top seat's number moves by a positive offset, toward the table centre.
            float moveDown = (cardAngles[neSeat2] > 0) ? 95.0f : 55.0f;
            Entity cardNumber = CardFactory.createNumber(engineContext,
                    466.0f, 45.0f,
                    2.5f, changeText, changeFont, Align.CENTER);

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveDown, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();
        } else if (neSeat2 == 3) {

            float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
            Entity cardNumber;
            if (Math.abs(change) < 1000) {
                cardNumber = CardFactory.createNumber(engineContext,
                        46.0f, 240.0f,
                        2.5f, changeText, changeFont, Align.CENTER);
            } else {
                // Large values start 10 units from the left edge and extend right.
                cardNumber = CardFactory.createNumber(engineContext,
                        10.0f, 240.0f,
                        2.5f, changeText, changeFont, Align.LEFT);
            }

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();
        }
    }


    // === Card placement ===

    private void placeHandCards(int s, List<Integer> thrown, List<Integer> hand,
                                List<Integer> meld1, List<Integer> meld2, List<Integer> meld3) {

        int neSeat = s;
        if (ownSeat >= 0) {
            neSeat = (s - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat = (s - fallbackSeat + 4) % 4;
        }

        if (cardActors[s] != null) {

            PlayerComponent csc = cardActors[s].getComponent(PlayerComponent.class);
            PositionComponent ncp = cardActors[s].getComponent(PositionComponent.class);

            if (neSeat == 0) {

                // While a round is running, the player is moved to the play position, and a single
                // card-52 marker entity is created once per relative seat and then reused.
                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 430.0f;
                    float sy = 385.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[0] == null) {
                        effectActors[0] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[0].addToWorld();
                    }
                    PositionComponent ecp = effectActors[0].getComponent(PositionComponent.class);
                    ecp.x = 360.0f;
                    ecp.y = 385.0f;
                }

                int tp = 250;
                // Cards step 20 units apart. Example: three discards at the bottom land at x 465,
                // 485 and 505.
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + 465, tp, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[0] = thrown.size();

                // With all three melds present, the rows start higher so the third fits. The rows
                // are then at y 200, 235 and 270; otherwise they start at 235.
                int ch = (meld1.size() > 0 && meld2.size() > 0 && meld3.size() > 0) ? 200 : 235;
                int td = 325;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                ch += 35;
                firstMeldCounts[0] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                ch += 35;
                altSlotCounts[0] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[0] = meld3.size();

                // The viewer's own hand is not laid out here, so pendingCounts[0] changes only
                // when the bottom seat belongs to someone else.
                if (ownSeat != s) {
                    int bp = 360;
                    for (int i = 0; i < hand.size(); i++) {
                        // The hand fans leftward from x 360: the first card is at 340, the second
                        // at 320.
                        Entity stc = CardFactory.createCard(engineContext, bp - (i + 1) * 20, 385.0f, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        stc.addToWorld();
                        cardSprites.put(hand.get(i), stc);
                    }
                    pendingCounts[0] = hand.size();
                }

            } else if (neSeat == 1) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = ScreenLayout.RIGHT_PLAYING_X;
                    float sy = 195.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[1] == null) {
                        effectActors[1] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[1].addToWorld();
                    }
                    PositionComponent ecp = effectActors[1].getComponent(PositionComponent.class);
                    ecp.x = 650.0f;
                    ecp.y = 195.0f;
                }

                int bp = 465;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + bp, 90.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[1] = thrown.size();

                int ix = 650;
                for (int i = 0; i < hand.size(); i++) {
                    // Side-seat hands stack upward, 36 units apart: y 159, 123, 87, and so on.
                    Entity stc = CardFactory.createCard(engineContext, ix, 195 - (i + 1) * 36, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[1] = hand.size();

                int td = 475;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 150.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[1] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 185.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[1] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 220.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[1] = meld3.size();

            } else if (neSeat == 2) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 430.0f;
                    float sy = 0.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[2] == null) {
                        effectActors[2] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[2].addToWorld();
                    }
                    PositionComponent ecp = effectActors[2].getComponent(PositionComponent.class);
                    ecp.x = 360.0f;
                    ecp.y = 0.0f;
                }

                int ix = 195;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + ix, 90.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[2] = thrown.size();

                int bp = 360;
                for (int i = 0; i < hand.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, bp - (i + 1) * 20, 0.0f, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[2] = hand.size();

                int td = 325;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 75.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[2] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 110.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[2] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 145.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[2] = meld3.size();

            } else if (neSeat == 3) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 10.0f;
                    float sy = 195.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[3] == null) {
                        effectActors[3] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[3].addToWorld();
                    }
                    PositionComponent ecp = effectActors[3].getComponent(PositionComponent.class);
                    ecp.x = 75.0f;
                    ecp.y = 195.0f;
                }

                int ix = 195;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + ix, 250.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[3] = thrown.size();

                int ty = 75;
                for (int i = 0; i < hand.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, ty, 195 - (i + 1) * 36, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[3] = hand.size();

                int td = 165;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 165.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[3] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 185.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[3] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 220.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[3] = meld3.size();
            }
        }
    }

    /**
     * Moves the turn highlight from the previous current seat to the given one. It does nothing
     * while dealerSeat is still negative, so a first valid value has to be set before this has any
     * effect.
     */
    private void setCurrentSeat(int seat, boolean action) {

        if (dealerSeat < 0 || seat < 0) return;

        if (cardActors[dealerSeat] != null) {
            cardActors[dealerSeat].getComponent(PlayerComponent.class).active = false;
        }
        dealerSeat = seat;
        if (cardActors[dealerSeat] != null) {
            cardActors[dealerSeat].getComponent(PlayerComponent.class).active = true;
        }

        // Counts occupied seats so the start button appears only when the viewer is current and at
        // least two players are seated.
        int playerOnTable = 0;
        for (int i = 0; i < cardActors.length; i++) {
            if (cardActors[i] != null) {
                playerOnTable++;
            }
        }

        // The start button and action panel are started only for a non-action update.
        if (!action && dealerSeat >= 0 && ownSeat == dealerSeat && playerOnTable > 1) {
            startButton.setVisible(true);
            actionPanel.start();
        }

        // The lock shows only before play, while the invite button is visible and the viewer holds
        // the current seat; in every other case it is hidden.
        if (!isPlaying && inviteButton.isVisible() && ownSeat >= 0 && ownSeat == dealerSeat) {
            setLockVisible(true);
        } else setLockVisible(false);
    }

    /**
     * Resets alpha to 1 as well, so a button faded earlier is shown fully opaque.
     */
    private void enableButton(Button button) {
        button.setVisible(true);
        button.setDisabled(false);
        button.getColor().a = 1.0f;
    }

    /**
     * Creates or replaces the player entity at an absolute seat, placed by the seat's position
     * relative to the viewer. It also removes that relative seat's hand entity and hides its seat
     * button.
     */
    private void setPlayerInfo(String name, String money, String msg, long localChips, int position, int avatar, boolean connected) {

        int neSeat = position;
        if (ownSeat >= 0) {
            neSeat = (position - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat = (position - fallbackSeat + 4) % 4;
        }

        if (neSeat == 0) {

            // Any previous entity at this seat is removed from the world first, so only one player
            // entity exists per seat.
            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                ScreenLayout.BOTTOM_SEAT_X, 385.0f,
                name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            // playerHands is indexed by relative seat, unlike cardActors.
            if (playerHands[0] != null) {
                playerHands[0].deleteFromWorld();
                playerHands[0] = null;
            }
            seatButton0.setVisible(false);

        } else if (neSeat == 1) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                    703.0f,
                    195.0f,
                    name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[1] != null) {
                playerHands[1].deleteFromWorld();
                playerHands[1] = null;
            }
            seatButton1.setVisible(false);

        } else if (neSeat == 2) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                ScreenLayout.TOP_SEAT_X, 0.0f,
                name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[2] != null) {
                playerHands[2].deleteFromWorld();
                playerHands[2] = null;
            }
            seatButton2.setVisible(false);

        } else if (neSeat == 3) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                    10.0f + 15.0f, 195.0f,
                    name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[3] != null) {
                playerHands[3].deleteFromWorld();
                playerHands[3] = null;
            }
            seatButton3.setVisible(false);
        }
    }

}

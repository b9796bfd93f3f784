package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.core.CardFactory;
import com.valtavik.core.ScreenLayout;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.util.List;

/**
 * Table screen for up to four seats. Seats are stored by absolute seat number, while slots,
 * buttons and table cards go by screen position, counted from the local seat.
 */
public class CardArrangeTable extends LobbyScreen {

    /**
     * Indexed by screen position 0..3, not by seat number.
     */
    private Entity[] cardSlots;
    /**
     * Indexed by absolute seat number; dealCard replaces the entity at that seat.
     */
    private Entity[] seats;
    private Image background;

    Button bottomButton;
    Button seat1Button;
    Button seat2Button;
    Button hitButton;

    /**
     * Target points for the local player's face-up cards. layOutCards reads entry j for card j, so
     * at most 13 cards fit.
     */
    private float[] x0 = new float[13];
    private float[] y0 = new float[13];
    private Entity[] cards = new Entity[13];

    /**
     * Per screen position, the first of the six cards dealt there.
     */
    private Entity[] cardOnTables = new Entity[4];

    int mySeat;
    int otherSeat;

    /**
     * Places a seat's card at its screen position, replacing any earlier one for that seat, and
     * clears that position's slot and button. A dealIdx outside 0..3 changes nothing.
     */
    private void dealCard(String pid, String cardName, String displayName, long chips, int equip, int cardId, boolean isReopen) {
        // Seat position relative to the local player's seat
        int dealIdx;
        // Adding 4 before the modulo keeps the result in 0..3 for seats 0..3, since Java's % keeps
        // the sign of a negative left side. For example, seat 1 seen from seat 3 gives (1 - 3 + 4)
        // % 4 = 2. With both mySeat and otherSeat negative, the raw seat is used.
        if (mySeat >= 0)
            dealIdx = (equip - mySeat + 4) % 4;
        else if (otherSeat >= 0)
            dealIdx = (equip - otherSeat + 4) % 4;
        else
            dealIdx = equip;

        if (dealIdx == 0) {
            // Removing the old entity first keeps a repeated deal from leaving a stale card in the
            // scene.
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, ScreenLayout.BOTTOM_SEAT_X, 385f, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[0] != null) {
                cardSlots[0].remove();
                cardSlots[0] = null;
            }
            bottomButton.setVisible(false);

        } else if (dealIdx == 1) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, 703, 195, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[1] != null) {
                cardSlots[1].remove();
                cardSlots[1] = null;
            }
            seat1Button.setVisible(false);

        } else if (dealIdx == 2) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, ScreenLayout.TOP_SEAT_X, 0f, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[2] != null) {
                cardSlots[2].remove();
                cardSlots[2] = null;
            }
            seat2Button.setVisible(false);

        } else if (dealIdx == 3) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, 25, 195, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[3] != null) {
                cardSlots[3].remove();
                cardSlots[3] = null;
            }
            hitButton.setVisible(false);
        }
    }

    /**
     * Deals cards to every occupied seat. Only the local seat shows the values in avatar. Every
     * other seat, including position 0 when seen through otherSeat, gets six cards of value 52.
     * avatar may hold at most 13 entries.
     */
    private void layOutCards (List<Integer> avatar) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null)
                continue;

            int index;
            if (mySeat >= 0)
                index = (i - mySeat + 4) % 4;
            else if (otherSeat >= 0)
                index = (i - otherSeat + 4) % 4;
            else
                index = i;

            if (index == 0) {
                if (mySeat == i) {
                    for (int j = 0; j < avatar.size(); j++) {
                        cards[j] = ActorFactory.createCard(engineContext, 357, 164, avatar.get(j), false, -1, 0f, 0.6f, CardAnimation.BAI_NGUOI_CHOI, 0);
                        // A second entity of value 52 follows the same path and timing as card j.
                        Entity card2 = ActorFactory.createCard(engineContext, 357, 164, 52, false, 0.1f + 0.05f * j, 0f, 0.6f, CardAnimation.BAI_NGUOI_CHOI, 0);

                        PositionComponent a1Pos = cards[j].getComponent(PositionComponent.class);
                        PositionComponent a2Pos = card2.getComponent(PositionComponent.class);

                        Alpha a1Alpha = cards[j].getComponent(Alpha.class);
                        Alpha a2Alpha = card2.getComponent(Alpha.class);

                        a2Pos.z = 5000f;

                        // Offsets are target minus start, so the card ends at (x0[j], y0[j]). Each
                        // card starts 0.05 s after the previous one.
                        Tweens.move(cards[j], a1Pos.x, a1Pos.y, x0[j] - a1Pos.x, y0[j] - a1Pos.y, 0.05f * j, 0.05f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        // Alpha moves from its current value to 0.9.
                        Tweens.fade(cards[j], a1Alpha.value, 0.9f - a1Alpha.value, 0.05f * j, 0.1f, Easing.Linear);

                        Tweens.move(card2, a2Pos.x, a2Pos.y, x0[j] - a2Pos.x, y0[j] - a2Pos.y, j * 0.05f, j * 0.05f, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        Tweens.fade(card2, a2Alpha.value, 0.9f - a2Alpha.value, j * 0.05f, 0.1f, Easing.Linear);

                        cards[j].start();
                        card2.start();
                    }
                } else {
                    for (int j = 0; j < 6; j++) {
                        Entity card1;
                        float delay;
                        // Only the first card gets a negative delay, which is what marks it for
                        // cardOnTables below. Later cards get 0.1 + 0.08 * j, e.g. 0.5 for j = 5.
                        if (j == 0)
                            delay = -1f;
                        else
                            delay = 0.1f + 0.08f * j;

                        card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                        PositionComponent pos = card1.getComponent(PositionComponent.class);

                        // Each card ends at (360, 385), starting 0.08 s later than the card
                        // before.
                        Tweens.move(card1, pos.x, pos.y, 360 - pos.x, 385 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        card1.start();

                        if (delay < 0)
                            cardOnTables[index] = card1;
                    }
                }
            } else if (index == 1) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.move(card1, pos.x, pos.y, 650 - pos.x, 195 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            } else if (index == 2) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.move(card1, pos.x, pos.y, 360 - pos.x, 0 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            } else if (index == 3) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.move(card1, pos.x, pos.y, 75 - pos.x, 195 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            }
        }
    }

    /**
     * Shows one avatar per entry in equips at that seat's screen position. Any index other than 0,
     * 1 or 2 falls to the last branch, which uses the position-3 coordinates.
     */
    private void showPlayerAvatars (List<Integer> equips, int turn, int size) {
        for (int i = 0; i < equips.size(); i++) {
            int index;
            if (mySeat >= 0)
                index = (equips.get(i) - mySeat + 4) % 4;
            else if (otherSeat >= 0)
                index = (equips.get(i) - otherSeat + 4) % 4;
            else
                index = equips.get(i);

            if (index == 0) {
                // x is an anchor minus half of 178, e.g. 739 - 89 = 650 for position 1. Each y is
                // that position's card y plus 21 (385 to 406, 195 to 216, 0 to 21).
                Entity actor = ActorFactory.createSprite(engineContext, (ScreenLayout.BOTTOM_SEAT_X + 36) - 178 / 2f, 406, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();

            } else if (index == 1) {
                Entity actor = ActorFactory.createSprite(engineContext, 739 - 178 / 2f, 216, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();

            } else if (index == 2) {
                Entity actor = ActorFactory.createSprite(engineContext, (ScreenLayout.TOP_SEAT_X + 36) - 178 / 2f, 21, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();
            } else {
                Entity actor = ActorFactory.createSprite(engineContext, 61 - 178 / 2f, 216, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();
            }
        }
    }
}

package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.CardFactory;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.audio.Sound;
import java.util.List;
import java.util.WeakHashMap;

public class CardTableScreen extends LobbyScreen {
    private static final float SCALE = 0.6f;
    private static final float OVERLAP = 20f;
    private static final float VERTICAL_OVERLAP = 35f;

    private int[] firstMeldCounts;
    private int[] altSlotCounts;
    private List<Integer> discardCards;
    int ownSeat;
    int fallbackSeat;
    private WeakHashMap<Integer, Entity> cardSprites;
    private Sound cardSound2;

    /**
     * Animates the cards of one meld from the seat that placed them to their stack at the target
     * slot. Cards are laid left to right in OVERLAP steps, and a per-slot counter remembers where
     * the next card goes.
     */
    private void placeCards(int seat, int slot, int group, List<Integer> cardIndices) {
        if (GameConfig.soundEnabled) {
            // Plays once per call, however many cards are in the list.
            cardSound2.play();
        }

        // Rotate seat and slot relative to the reference seat
        int boardSlot = seat;
        // The +4 keeps the result in 0..3 because Java's % keeps the sign of the dividend. For
        // example, seat 1 with ownSeat 3 gives (1 - 3 + 4) % 4 = 2. If both reference seats are
        // negative, nothing is rotated and seat and slot are used as given.
        if (ownSeat >= 0) {
            boardSlot = (seat - ownSeat + 4) % 4;
            slot = (slot - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            boardSlot = (seat - fallbackSeat + 4) % 4;
            slot = (slot - fallbackSeat + 4) % 4;
        }

        // Compute target position for meld stacking
        float targetY = 0f;
        float targetX = 0f;

        // After rotation, slot indexes both counter arrays, so it must be in 0..3. Only group 1
        // adds one VERTICAL_OVERLAP row, for example slot 0 with group 1 gives y = 235 + 35 = 270.
        if (slot == 0) {
            targetY = 235 + group * VERTICAL_OVERLAP;
            targetX = 325f;
        } else if (slot == 1) {
            targetY = 150 + group * VERTICAL_OVERLAP;
            targetX = 475f;
        } else if (slot == 2) {
            targetY = 75 + group * VERTICAL_OVERLAP;
            targetX = 325f;
        } else if (slot == 3) {
            targetY = 150 + group * VERTICAL_OVERLAP;
            targetX = 165f;
        }

        if (boardSlot == 0) {
            for (int c = 0; c < cardIndices.size(); c++) {
                // With ownSeat >= 0, boardSlot is 0 only when seat equals ownSeat. So the else
                // branch runs only while fallbackSeat is the reference.
                if (ownSeat == seat) {
                    // Own card — replace the existing sprite with a new one at its position
                    Entity oldCard = cardSprites.get(cardIndices.get(c));
                    // A card with no sprite is skipped and does not advance the slot counter.
                    if (oldCard == null) continue;
                    PositionComponent discardPos = oldCard.getComponent(PositionComponent.class);

                    Entity newCard = CardFactory.createCard(EngineContext,
                            discardPos.x, discardPos.y,
                            cardIndices.get(c), false, -1, 1.0f, CardAnimation.BAI_PHOM);

                    PositionComponent startPos = oldCard.getComponent(PositionComponent.class);
                    Alpha oldAlpha = oldCard.getComponent(Alpha.class);

                    // The target goes in as an offset from the start. For example, the third card
                    // in slot 1, group 0, ends at x = 475 + 2 * 20 = 515. A group other than 0 or
                    // 1 gets no tween and leaves both counters unchanged.
                    if (group == 0) {
                        Tweens.move(newCard, startPos.x, startPos.y,
                                targetX + firstMeldCounts[slot] * OVERLAP - startPos.x,
                                targetY - startPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        firstMeldCounts[slot]++;
                    } else if (group == 1) {
                        Tweens.move(newCard, startPos.x, startPos.y,
                                targetX + altSlotCounts[slot] * OVERLAP - startPos.x,
                                targetY - startPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        altSlotCounts[slot]++;
                    }

                    // Fades from the old sprite's alpha to SCALE, passed as the difference between
                    // the two.
                    Tweens.fade(newCard, oldAlpha.value, SCALE - oldAlpha.value, 0, 0.1f, Easing.Linear);

                    // The old sprite is removed before the new one is stored under the same key,
                    // so the map keeps only the replacement.
                    removeSprite(cardIndices.get(c).intValue());
                    newCard.show();
                    // cardIndices.get returns an Integer, so this calls remove(Object) and drops
                    // the matching card value, not the element at that index.
                    discardCards.remove(cardIndices.get(c));
                    cardSprites.put(cardIndices.get(c), newCard);
                } else {
                    // Other player's card — create at the seat's start point and move it to the target
                    float startX = 360f;
                    float startY = 385f;
                    Entity card = CardFactory.createCard(EngineContext,
                            startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                    PositionComponent cardPos = card.getComponent(PositionComponent.class);
                    if (group == 0) {
                        Tweens.move(card, cardPos.x, cardPos.y,
                                targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                                targetY - cardPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        firstMeldCounts[slot]++;
                    } else if (group == 1) {
                        Tweens.move(card, cardPos.x, cardPos.y,
                                targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                                targetY - cardPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        altSlotCounts[slot]++;
                    }

                    card.show();
                    cardSprites.put(cardIndices.get(c), card);
                }
            }
        } else if (boardSlot == 1) {
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 650f;
                float startY = 195f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        } else if (boardSlot == 2) {
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 360f;
                float startY = 0f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        } else if (boardSlot == 3) {
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 75f;
                float startY = 195f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.move(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        }
    }

}

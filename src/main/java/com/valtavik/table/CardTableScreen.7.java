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
import com.valtavik.client.game.model.Card;
import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.audio.Sound;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Card table screen for four seats. Each seat is drawn at a position relative to the local player,
 * and per-seat counters decide where the next card lands.
 */
public class CardTableScreen extends LobbyScreen {
    // Game UI
    private Sound dropSound;
    private Sound cardSound;
    /**
     * Maps a card id to the sprite currently shown for it. Every deal or reveal re-creates the
     * sprite and overwrites this entry.
     */
    private WeakHashMap<Integer, Entity> cardSprites;
    private List<Integer> comboIds;
    private List<Integer> chipIds;
    private List<Integer> firstPlayed;
    private List<Integer> bottomPileIds;
    private List<Integer> discardCards;
    private List<Integer> pendingIdsF;
    private List<Integer> pendingIdsG;
    /**
     * Each counter array is indexed by relative seat (0 this device, 1 right, 2 opposite, 3 left),
     * not by absolute seat, so each needs at least four entries.
     */
    private int[] firstMeldCounts;
    private int[] altSlotCounts;
    private int[] meldCounts3;
    private int[] pendingCounts;
    private int[] playedCounts;
    /**
     * A negative ownSeat means this device holds no seat, and fallbackSeat becomes the reference
     * seat instead.
     */
    int ownSeat;
    int fallbackSeat;

    /**
     * Animates played cards from a seat's side of the table into that seat's played row, and
     * records each new sprite in cardSprites.
     */
    private void dealCards(List<Integer> cardIds, int seatIndex) {
        // Seat position relative to the local player
        int relSeat = seatIndex;
        // Adding 4 keeps the result non-negative, since Java's % keeps the sign of the dividend.
        // For example, seatIndex 1 with ownSeat 2 gives (1 - 2 + 4) % 4 = 3, the left seat. If
        // both reference seats are negative, seatIndex is used as is. Values outside 0..3 match no
        // branch and draw nothing.
        if (ownSeat >= 0) {
            relSeat = (seatIndex - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relSeat = (seatIndex - fallbackSeat + 4) % 4;
        }

        if (relSeat == 0) {
            // Seat of this device
            if (ownSeat == seatIndex) {
                for (int i = 0; i < cardIds.size(); i++) {
                    // Ids already in comboIds are skipped, so a repeated id is neither animated
                    // nor counted twice.
                    if (!comboIds.contains((int) cardIds.get(i))) {
                        // Here the sound plays once per card. The other branches play it once per
                        // call.
                        if (GameConfig.soundEnabled) cardSound.play();
                        Entity sprite = cardSprites.get(cardIds.get(i));
                        // A card with no sprite is skipped entirely: it is not counted and not
                        // added to comboIds.
                        if (sprite != null) {
                            PositionComponent pos = sprite.getComponent(PositionComponent.class);
                            Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                    cardIds.get(i), false, -1f, 1f, CardAnimation.BAI_DANH);
                            PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                            Alpha alpha = reborn.getComponent(Alpha.class);
                            // Offsets are passed as target minus start. The card ends at x =
                            // playedCounts[0] * 20 + 465, y = 250, so the third card lands at x =
                            // 505.
                            Tweens.move(reborn, newPos.x, newPos.y,
                                    playedCounts[0] * 20 + 465 - newPos.x,
                                    250f - newPos.y,
                                    0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                            // Fades from the current alpha to 0.6.
                            Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                            // Removed only after its position was read into the new sprite.
                            removeSprite(cardIds.get(i));
                            discardCards.remove((Object) cardIds.get(i));
                            reborn.show();
                            cardSprites.put((int) cardIds.get(i), reborn);
                            comboIds.add((int) cardIds.get(i));
                            // Incremented after the target is computed, so each following card
                            // sits 20 px further right.
                            playedCounts[0]++;
                        }
                    }
                }
                firstPlayed.clear();
            } else {
                // With seats in 0..3 this runs only when ownSeat is negative. The cards spawn at
                // the bottom edge (360, 385) instead of from hand sprites.
                if (GameConfig.soundEnabled) cardSound.play();
                for (int i = 0; i < cardIds.size(); i++) {
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            playedCounts[0] * 20 + 465 - pos.x,
                            250f - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    entity.show();
                    cardSprites.put((int) cardIds.get(i), entity);
                    playedCounts[0]++;
                }
            }
        } else if (relSeat == 1) {
            // Right seat: spawns at (650, 195) and lands in a row starting at x 465, y 90.
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[1] * 20 + 465 - pos.x,
                        90f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[1]++;
            }
        } else if (relSeat == 2) {
            // Opposite seat: spawns at (360, 0) and lands in a row starting at x 195, y 90.
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[2] * 20 + 195 - pos.x,
                        90f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[2]++;
            }
        } else if (relSeat == 3) {
            // Left seat: spawns at (75, 195) and lands in a row starting at x 195, y 250.
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[3] * 20 + 195 - pos.x,
                        250f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[3]++;
            }
        }
    }

    // =========================================================================
    // showPhom — show phom hand for reveal
    // =========================================================================

    private void showPhom(List<Integer> card1, List<Integer> card2, List<Integer> card3, int seatIndex) {
        // Reveals a seat's three card rows. It also zeroes that seat's pending count and clears
        // that seat's own list. The drop sound plays once per call, even if all lists are empty.
        if (GameConfig.soundEnabled) dropSound.play();

        // Seat position relative to the local player
        int relSeat = seatIndex;
        if (ownSeat >= 0) {
            relSeat = (seatIndex - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relSeat = (seatIndex - fallbackSeat + 4) % 4;
        }

        if (relSeat == 0) {
            // Own hand; rows start lower when all three rows are filled
            int baseY = (card1.size() > 0 && card2.size() > 0 && card3.size() > 0)
                          ? 200 : 235;
            // Own seat with a local player: rows are rebuilt from the existing hand sprites. Only
            // this branch also drops the cards from discardCards.
            if (ownSeat == seatIndex) {
                // Rows sit at baseY, baseY + 35 and baseY + 70, giving 200/235/270 when all three
                // lists are non-empty and 235/270/305 otherwise. x restarts at 325 for each row
                // and steps by 20.
                for (int i = 0; i < card1.size(); i++) {
                    Entity sprite = cardSprites.get(card1.get(i));
                    // Cards without a sprite are skipped and not counted, so firstMeldCounts,
                    // altSlotCounts and meldCounts3 count only drawn cards.
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card1.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        // Removed after its position has been copied into the new sprite.
                        removeSprite(card1.get(i));
                        discardCards.remove((Object) card1.get(i));
                        reborn.show();
                        cardSprites.put(card1.get(i), reborn);
                        firstMeldCounts[0]++;
                    }
                }
                for (int i = 0; i < card2.size(); i++) {
                    Entity sprite = cardSprites.get(card2.get(i));
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card2.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY + 35 - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        removeSprite(card2.get(i));
                        discardCards.remove((Object) card2.get(i));
                        reborn.show();
                        cardSprites.put(card2.get(i), reborn);
                        altSlotCounts[0]++;
                    }
                }
                for (int i = 0; i < card3.size(); i++) {
                    Entity sprite = cardSprites.get(card3.get(i));
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card3.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY + 70 - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        removeSprite(card3.get(i));
                        discardCards.remove((Object) card3.get(i));
                        reborn.show();
                        cardSprites.put(card3.get(i), reborn);
                        meldCounts3[0]++;
                    }
                }
            } else {
                // No local hand sprites exist here. Any old sprite for the id is removed first,
                // and the card spawns at the bottom edge (360, 385).
                for (int i = 0; i < card1.size(); i++) {
                    removeSprite(card1.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    entity.show();
                    cardSprites.put(card1.get(i), entity);
                    firstMeldCounts[0]++;
                }
                for (int i = 0; i < card2.size(); i++) {
                    removeSprite(card2.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY + 35 - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    entity.show();
                    cardSprites.put(card2.get(i), entity);
                    altSlotCounts[0]++;
                }
                for (int i = 0; i < card3.size(); i++) {
                    removeSprite(card3.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY + 70 - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    entity.show();
                    cardSprites.put(card3.get(i), entity);
                    meldCounts3[0]++;
                }
            }
            // Runs for both own-seat branches once the rows are drawn.
            pendingCounts[0] = 0;
            bottomPileIds.clear();

        } else if (relSeat == 1) {
            // Opponent to the right
            for (int i = 0; i < card1.size(); i++) {
                // Right seat: rows start at x 475, at y 150, 185 and 220.
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        150f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[1]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        185f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[1]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        220f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[1]++;
            }
            pendingCounts[1] = 0;
            // Each relative seat clears its own list: 0 bottomPileIds, 1 pendingIdsF, 2
            // pendingIdsG, 3 chipIds.
            pendingIdsF.clear();

        } else if (relSeat == 2) {
            // Opponent opposite
            for (int i = 0; i < card1.size(); i++) {
                // Opposite seat: rows start at x 325, at y 75, 110 and 145.
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        75f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[2]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        110f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[2]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        145f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[2]++;
            }
            pendingCounts[2] = 0;
            pendingIdsG.clear();

        } else if (relSeat == 3) {
            // Opponent to the left
            for (int i = 0; i < card1.size(); i++) {
                // Left seat: rows start at x 165, at y 150, 185 and 220.
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        150f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[3]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        185f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[3]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        220f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[3]++;
            }
            pendingCounts[3] = 0;
            chipIds.clear();
        }
    }

    // =========================================================================
    // groupCards — handle combo group formation
    // =========================================================================

    private void groupCards(List<Card> allCardIds, List<Integer> comboCardIds) {
        // Marks every card matching comboCardIds as selected, then hands the whole list to a
        // handler chosen by its size.
        for (Card c : allCardIds) {
            if (c.matchesIds(comboCardIds)) {
                c.selected = true;
            }
        }
        // Only sizes 2 to 6 have a handler. Any other size, including empty, keeps the selection
        // marks with no further step.
        int size = allCardIds.size();
        if (size == 2) {
            removeSelectedCards(allCardIds);
        } else if (size == 3) {
            refreshCards(allCardIds);
        } else if (size == 4) {
            arrangeCards(allCardIds);
        } else if (size == 5) {
            resolveHandTypes(allCardIds);
        } else if (size == 6) {
            markPairCards(allCardIds);
        }
    }

    // =========================================================================
    // formatCount
    // =========================================================================

    private String formatCount(long count) {
        // Negative counts are also below 1000 and are returned unchanged.
        if (count < 1000L) {
            return Long.toString(count);
        }
        // Each pass divides by 1000 and advances the suffix K, M, B. Past B the suffix stays B.
        String suffix = null;
        double value = count;
        do {
            value /= 1000;
            if (suffix == null) {
                suffix = "K";
            } else if (suffix.equals("K")) {
                suffix = "M";
            } else if (suffix.equals("M")) {
                suffix = "B";
            }
        } while (value >= 1000);

        // Two decimals, then trailing zeros are trimmed. 2000 gives "2.00", which drops the
        // separator as well and becomes "2K". 1500 gives "1.50", which becomes "1.5K". 1234567
        // stays "1.23M".
        String s = String.format("%.2f", value);
        if (s.endsWith("00")) {
            s = s.substring(0, s.length() - 3);
        } else if (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        return s + suffix;
    }

    // =========================================================================
    // splitPair — card group splitting logic
    // =========================================================================

    private List<Card> splitPair(Card first, Card second, int index) {
        // Collects groups in both orders of the pair and returns the order that yields exactly
        // three. Otherwise it merges the status-3 cards of both.
        List<Card> forward = collectGroups(first, second, index);
        List<Card> backward = collectGroups(second, first, index);
        // Forward with three and backward without is returned as is. Backward alone with three
        // replaces forward. Every other case is merged.
        if (forward.size() != 3 || backward.size() == 3) {
            if (backward.size() == 3 && forward.size() != 3) {
                forward = backward;
            } else {
                // Neither or both orders give three groups: merge the complete ones,
                // taking the larger result first
                List<Card> merged = new LinkedList<>();
                // The larger list goes first. On equal sizes, backward goes first.
                if (forward.size() > backward.size()) {
                    for (Card c : forward) {
                        if (c.getState() == 3) {
                            merged.add(c);
                        }
                    }
                    for (Card c : backward) {
                        if (c.getState() == 3) {
                            // Cards taken from the second list are flagged with 1 before being
                            // added.
                            c.setState(1);
                            merged.add(c);
                        }
                    }
                } else {
                    for (Card c : backward) {
                        if (c.getState() == 3) {
                            merged.add(c);
                        }
                    }
                    for (Card c : forward) {
                        if (c.getState() == 3) {
                            c.setState(1);
                            merged.add(c);
                        }
                    }
                }
                forward = merged;
            }
        }
        return forward;
    }
}

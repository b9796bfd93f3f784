package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.CardFactory;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.Board;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Card table screen with four seats. Seats are drawn relative to the local player: position =
 * (seat - ownSeat + 4) % 4. When ownSeat is negative, fallbackSeat is used instead, and the raw
 * seat when both are negative. Example: ownSeat 2 and seat 1 give position 3.
 */
public class CardTableScreen extends LobbyScreen {

    /** Seat of the local player; seats are drawn relative to it. */
    int ownSeat;

    /**
     * Negative means no turn seat; clearSeat shows seat buttons only when this and ownSeat are
     * both negative.
     */
    int turnSeat;

    /** Reference seat for the rotation when ownSeat is unset. */
    int fallbackSeat;

    Image arrowImage;
    Image arrowBlinkImage;

    Button seatButton0;
    Button seatButton1;
    Button seatButton2;
    Button seatButton3;

    Button sitButton;
    TextButton dealButton;
    TextButton hintButton;
    TextButton skipButton;
    TextButton bocBaiButton;

    /**
     * Per relative position 0–3: how many face-down cards are stacked there. The next card's
     * position is computed before this count is raised.
     */
    private int[] pendingCounts;
    /**
     * Indexed by relative target position and lowered once for each card moved by moveCardToSeat.
     */
    private int[] chipCounts;

    private List<Integer> discardCards;
    private List<Integer> beatenCards;
    private List<Integer> firstPlayed;
    private List<Integer> hintCards;
    private List<Integer> chipIds;
    /** Tracks card ids in the zone at relative position 0. */
    private List<Integer> bottomPileIds;
    /** Tracks card ids in the zone at relative position 1. */
    private List<Integer> pendingIdsF;
    /** Tracks card ids in the zone at relative position 2. */
    private List<Integer> pendingIdsG;


    private BitmapFont boldFont;

    private Vector<LogEntry> chatLog;

    private Sound emptyDeckSound;
    private Sound drawSound;

    private float freezeTimer;
    private Entity[] cardActors;
    /**
     * Card id to its current sprite. With an entry present, showPlayedCard skips a repeat draw for
     * the own seat; without one, moveCardToSeat does nothing but play its sound.
     */
    private WeakHashMap<Integer, Entity> cardSprites;
    /**
     * Indexed by relative position. A non-null entry keeps clearSeat from creating a second
     * empty-chair sprite there.
     */
    private Entity[] playerHands;
    private Entity[] effectActors;

    Board board;

    // ========== Combination helpers ==========

    private List<Card> buildCombination(Card anchor, Card proposal, Card opponent) {
        List<Card> parts = new LinkedList<>();
        // The add runs before groupCards, so grouping sees anchor after the add. The result lists
        // proposal first, then the groups.
        anchor.add(proposal);
        List<Card> grouped = groupCards(anchor, opponent);
        parts.add(proposal);
        parts.addAll(grouped);
        return parts;
    }

    /** Collects groups of three or four cards of the same rank. */
    private List<Card> groupSameRank(int[] ids) {
        boolean grouped = false;
        int i, j;
        List<Card> runs = new LinkedList<>();
        int len = ids.length;
        // Sorts ids in place by rank (id % 13), so the caller's array is reordered.
        for (i = 0; i < len; i++) {
            for (j = i + 1; j < len; j++) {
                if (ids[i] % 13 > ids[j] % 13) {
                    int tmp = ids[j];
                    ids[j] = ids[i];
                    ids[i] = tmp;
                }
            }
        }
        i = 0;
        // After sorting, equal ranks are adjacent, so a match can only start at j = i + 1. count
        // is the number of same-rank cards after ids[i], capped at 3.
        while (i < len) {
            int value = ids[i];
            for (j = i + 1; j < len; j++) {
                if (value % 13 != ids[j] % 13) {
                    continue;
                }
                int count = 1;
                if (j < len - 1 && value % 13 == ids[j + 1] % 13) {
                    count = 2;
                    if (j < len - 2 && value % 13 == ids[j + 2] % 13) {
                        count = 3;
                    }
                }
                int[] group = new int[count + 1];
                for (int k = i; k <= i + count; k++) {
                    group[k - i] = ids[k];
                }
                // Only groups of three or four are kept. A pair is still stepped over, so its
                // cards never start another group. Example: ranks 4,4,9,9,9 give one group of the
                // three 9s.
                if (count >= 2) {
                    runs.add(new Card(group, 2));
                }
                i += count;
                i++;
                j = len;
                grouped = true;
            }
            // Without a match, advance by one; after a group, i has already moved past it.
            if (!grouped) {
                i++;
            }
            grouped = false;
        }
        return runs;
    }

    /** Collects same-suit sequences with at least minLen cards after the first; skipped ranks are allowed. */
    private List<Card> findRuns(int[] ids, int minLen) {
        List<Card> runs = new LinkedList<>();
        int len = ids.length;
        // Sorts ids in place: suit (id / 13) descending, then rank ascending within a suit.
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (ids[i] / 13 < ids[j] / 13) {
                    swapValues(i, j, ids);
                } else if (ids[i] / 13 == ids[j] / 13 && ids[i] % 13 > ids[j] % 13) {
                    swapValues(i, j, ids);
                }
            }
        }
        int i = 0;
        while (i < len) {
            int value = ids[i];
            int gap = 0;
            int count = 0;
            for (int j = i + 1; j < len; j++) {
                // The card continues the run at the expected rank.
                if (value % 13 + (j - i) + gap == ids[j] % 13 && value / 13 == ids[j] / 13) {
                    count++;
                    continue;
                }
                // Or one rank higher: one skipped rank, counted in gap so later cards are expected
                // one higher still. Example: ranks 2,3,5 of one suit give count 2 and gap 1.
                if (value % 13 + (j - i + 1) + gap == ids[j] % 13 && value / 13 == ids[j] / 13) {
                    count++;
                    gap++;
                    continue;
                }
                // Any other card ends the run, including a repeated rank or another suit.
                j = len;
            }
            if (count != 0) {
                int[] grp = new int[count + 1];
                for (int k = i; k <= i + count; k++) {
                    grp[k - i] = ids[k];
                }
                // count excludes the first card, so minLen 2 needs three cards. Shorter runs are
                // dropped, but their cards are still skipped as starting points.
                if (count >= minLen) {
                    runs.add(new Card(grp, 1));
                }
                i += count;
            }
            i++;
        }
        return runs;
    }

    // ========== Actor helpers ==========

    /** Rotate zone 0-3 based on own seat identity. */
    private void showPlayedCard(int seat, int cardId) {
        // Rotation as in the class note. A seat outside 0–3 with both references negative matches
        // no branch, and nothing is drawn.
        int offset = seat;
        if (ownSeat >= 0) {
            offset -= ownSeat;
            offset = (offset + 4) % 4;
        } else if (fallbackSeat >= 0) {
            offset -= fallbackSeat;
            offset = (offset + 4) % 4;
        }
        if (offset == 0) {
            if (ownSeat == seat) {
                Entity faceSprite = cardSprites.get(cardId);
                // An existing sprite means the card is already shown; nothing happens, not even
                // the sound.
                if (faceSprite != null) {
                } else {
                    if(GameConfig.soundEnabled){
                        drawSound.play();
                    }
                    faceSprite = CardFactory.createCard(engineContext, 357, 164, cardId, true, -1, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    // A second sprite with id 52 gets the same tween to the same target as the
                    // face sprite.
                    Entity backSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    PositionComponent facePos = faceSprite.get(PositionComponent.class);
                    PositionComponent backPos = backSprite.get(PositionComponent.class);
                    Alpha faceAlpha = faceSprite.get(Alpha.class);
                    Alpha backAlpha = backSprite.get(Alpha.class);
                    backPos.z = 700;
                    int pileSize = board.getPileSize();
                    // Target x is the next pile slot, pileSize * 65 + 100; for example, 3 cards
                    // give 295. moveTo takes deltas, so the current position is subtracted.
                    Tweens.move(faceSprite, facePos.x, facePos.y, pileSize * 65 + 100 - facePos.x, ScreenLayout.screenTop - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    // Fades from the current alpha up to 1.0. The second argument is the change,
                    // not the target.
                    Tweens.fade(faceSprite, faceAlpha.value, 1.0f - faceAlpha.value, 0.0f, 0.1f, Easing.Linear);
                    Tweens.move(backSprite, backPos.x, backPos.y, pileSize * 65 + 100 - backPos.x, ScreenLayout.screenTop - backPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    Tweens.fade(backSprite, backAlpha.value, 1.0f - backAlpha.value, 0.0f, 0.1f, Easing.Linear);
                    faceSprite.activate();
                    backSprite.activate();
                    cardSprites.put(cardId, faceSprite);
                    discardCards.add(cardId);
                    firstPlayed.add(cardId);
                    // Pending hint cards are handed back to the board and the list is emptied.
                    if (hintCards.size() > 0) {
                        board.collect(hintCards);
                        hintCards.clear();
                    }
                    // After drawing, only dealing stays available: hint, skip and bocBai are
                    // turned off and both turn arrows are hidden.
                    enableButton(dealButton);
                    disableButton(hintButton);
                    disableButton(skipButton);
                    bocBaiButton.setDisabled(true);
                    sitButton.setVisible(false);
                    arrowImage.setVisible(false);
                    arrowBlinkImage.setVisible(false);
                }
            } else {
                // Position 0 without being ownSeat (seat taken from fallbackSeat): only a card
                // with id 52 moves, toward (360, 385).
                if(GameConfig.soundEnabled){
                    drawSound.play();
                }
                Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
                PositionComponent facePos = faceSprite.get(PositionComponent.class);
                Tweens.move(faceSprite, facePos.x, facePos.y, 360.0f - facePos.x, 385.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                faceSprite.activate();
            }
        } else if (offset == 1) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.move(faceSprite, facePos.x, facePos.y, 650.0f - facePos.x, 195.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
            faceSprite.activate();
        } else if (offset == 2) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.move(faceSprite, facePos.x, facePos.y, 360.0f - facePos.x, 0.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
            faceSprite.activate();
        } else if (offset == 3) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.move(faceSprite, facePos.x, facePos.y, 75.0f - facePos.x, 195.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
            faceSprite.activate();
        }
    }

    private void moveCardToSeat(int seat, int target, int cardId) {
        // The sound plays even when cardId has no sprite and nothing else happens.
        if(GameConfig.soundEnabled){
            emptyDeckSound.play();
        }
        int offset = seat;
        if (ownSeat >= 0) {
            offset -= ownSeat;
            offset = (offset + 4) % 4;
            // target is rotated the same way, so chipCounts is indexed by relative position.
            target -= ownSeat;
            target = (target + 4) % 4;
        } else if (fallbackSeat >= 0) {
            offset -= fallbackSeat;
            offset = (offset + 4) % 4;
            target -= fallbackSeat;
            target = (target + 4) % 4;
        }
        Entity flying = cardSprites.get(cardId);
        if (flying != null) {
            PositionComponent flyPos = flying.get(PositionComponent.class);
            if (offset == 0) {
                if (ownSeat == seat) {
                    flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, true, -1, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    flyPos = flying.get(PositionComponent.class);
                    Alpha flyAlpha = flying.get(Alpha.class);
                    flyAlpha.mark = CardMark.MARK;
                    flyPos.z = 700;
                    int pileSize = board.getPileSize();
                    float destX;
                    // The card lands on the first hint card's x when that card has a sprite;
                    // otherwise it lands on the next pile slot.
                    if (hintCards.size() > 0) {
                        Entity hintFly = cardSprites.get(hintCards.get(0));
                        if (hintFly != null) {
                            destX = hintFly.get(PositionComponent.class).x;
                        } else {
                            destX = pileSize * 65 + 100;
                        }
                    } else {
                        destX = pileSize * 65 + 100;
                    }
                    Tweens.move(flying, flyPos.x, flyPos.y, destX - flyPos.x, ScreenLayout.screenTop - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    Tweens.fade(flying, flyAlpha.value, 1.0f - flyAlpha.value, 0.0f, 0.1f, ScreenLayout.EASING);
                    // The old sprite is removed before the new one is stored under the same id, so
                    // the map keeps one sprite per card.
                    removeSprite(cardId);
                    flying.activate();
                    cardSprites.put(cardId, flying);
                    discardCards.add(cardId);
                    beatenCards.add(cardId);
                    chipCounts[target]--;
                    enableButton(dealButton);
                    if (hintCards.size() > 0) {
                        board.collect(hintCards);
                        hintCards.clear();
                    }
                    freezeTimer = 0.0f;
                } else {
                    flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                    flyPos = flying.get(PositionComponent.class);
                    // Face-down cards stack leftward 20 apart: with pendingCounts[0] = 2 the card
                    // lands at x 300.
                    Tweens.move(flying, flyPos.x, flyPos.y, 360 - (pendingCounts[0] + 1) * 20 - flyPos.x, 385.0f - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                    removeSprite(cardId);
                    flying.activate();
                    cardSprites.put(cardId, flying);
                    pendingCounts[0]++;
                    chipCounts[target]--;
                }
                // Recorded in both branches, so clearSeat can remove these sprites when the seat
                // empties.
                bottomPileIds.add(cardId);
            } else if (offset == 1) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                // Side seats stack upward 36 apart from y 195; for example, the second card (count
                // 1) lands at y 123.
                Tweens.move(flying, flyPos.x, flyPos.y, 650.0f - flyPos.x, 195 - (pendingCounts[1] + 1) * 36 - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[1]++;
                chipCounts[target]--;
                pendingIdsF.add(cardId);
            } else if (offset == 2) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                Tweens.move(flying, flyPos.x, flyPos.y, 360 - (pendingCounts[2] + 1) * 20 - flyPos.x, 0.0f - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING,
                        ScreenLayout.EASING);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[2]++;
                chipCounts[target]--;
                pendingIdsG.add(cardId);
            } else if (offset == 3) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                Tweens.move(flying, flyPos.x, flyPos.y, 75.0f - flyPos.x, 195 - (pendingCounts[3] + 1) * 36 - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[3]++;
                chipCounts[target]--;
                chipIds.add(cardId);
            }
        }
    }

    private void drawScores(SpriteBatch batch) {
        // Flush first so sprites batched earlier are not cut by the clip.
        batch.flush();
        Rectangle scissors = new Rectangle();
        // Clip box in world units. calculateScissors turns it into screen pixels through the
        // camera and viewport.
        Rectangle clip = new Rectangle(575.0f, 10.0f, 165.0f, 35.0f);
        ScissorStack.calculateScissors(
                gameAssets.getCamera(), gameAssets.getViewport().x, gameAssets.getViewport().y,
                gameAssets.getViewport().width, gameAssets.getViewport().height,
                batch.getTransformMatrix(), clip, scissors);
        ScissorStack.pushScissors(scissors);
        for (int i = 0; i < chatLog.size(); i++) {
            boldFont.setColor(0.007843138f, 0.7921569f, 0.6901961f, 1.0f);
            BitmapFont.TextBounds keyBounds = boldFont.getBounds(chatLog.get(i).sender);
            boldFont.draw(batch, chatLog.get(i).sender + ":", chatLog.get(i).x, chatLog.get(i).y);
            boldFont.setColor(Color.WHITE);
            // The value starts 5 units right of the label's measured width.
            boldFont.draw(batch, chatLog.get(i).message, 5.0f + (chatLog.get(i).x + keyBounds.width), chatLog.get(i).y);
        }
        // Flush again before popping so the text is drawn while the clip is still active.
        batch.flush();
        ScissorStack.popScissors();
    }

    private void disableButton(Button btn) {
        btn.setDisabled(true);
        // Disabled buttons are also dimmed to 20% opacity.
        btn.getColor().a = 0.2f;
    }

    /** Picks a resolver by which of the three groups are flagged. */
    private List<Card> resolveCombination(Card a, Card b, Card c) {
        List<Card> result;
        // Flags decide the argument order: resolvePair gets the flagged group second, and
        // resolveAlternate gets the unflagged one last. All three flagged falls through to the
        // same resolver as none flagged.
        if (!a.overlapping && !b.overlapping && !c.overlapping) {
            result = resolveThreeCards(a, b, c);
        } else if (!a.overlapping && b.overlapping && !c.overlapping) {
            result = resolvePair(a, b, c);
        } else if (!a.overlapping && !b.overlapping && c.overlapping) {
            result = resolvePair(a, c, b);
        } else if (a.overlapping && !b.overlapping && !c.overlapping) {
            result = pickBestPlay(a, b, c);
        } else if (a.overlapping && !b.overlapping && c.overlapping) {
            result = resolveAlternate(a, c, b);
        } else if (a.overlapping && b.overlapping && !c.overlapping) {
            result = resolveAlternate(a, b, c);
        } else if (!a.overlapping && b.overlapping && c.overlapping) {
            result = resolveDouble(a, b, c);
        } else {
            result = resolveThreeCards(a, b, c);
        }
        return result;
    }

    private void clearSeat(int seat) {
        int turnOffset = seat;
        if (ownSeat >= 0) {
            turnOffset -= ownSeat;
            turnOffset = (turnOffset + 4) % 4;
        } else if (fallbackSeat >= 0) {
            turnOffset -= fallbackSeat;
            turnOffset = (turnOffset + 4) % 4;
        }
        // cardActors is indexed by absolute seat, while effectActors and playerHands use the
        // relative position.
        if (cardActors[seat] != null) {
            cardActors[seat].dispose();
            cardActors[seat] = null;
        }

        if (effectActors[turnOffset] != null) {
            effectActors[turnOffset].dispose();
            effectActors[turnOffset] = null;
        }
        // The empty-chair sprite is created only once per position. Rotations 0, -90, 180 and 90
        // turn it toward the table.
        if (turnOffset == 0 && playerHands[0] == null) {
            playerHands[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
            playerHands[0].activate();
            // The local player's own bottom-pile sprites are kept.
            if (ownSeat != seat) {
                for (int i = 0; i < bottomPileIds.size(); i++) {
                    removeSprite(bottomPileIds.get(i));
                }
                bottomPileIds.clear();
            }

            // Seat buttons appear only while the local player is not seated and no turn seat is
            // set.
            if (ownSeat < 0 && turnSeat < 0) {
                seatButton0.setVisible(true);
            }
        } else if (turnOffset == 1 && playerHands[1] == null) {
            playerHands[1] = CardFactory.createSprite(engineContext, 700.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, -90.0f);
            playerHands[1].activate();
            for (int i = 0; i < pendingIdsF.size(); i++) {
                removeSprite(pendingIdsF.get(i));
            }
            if (ownSeat < 0 && turnSeat < 0) {
                seatButton1.setVisible(true);
            }
        } else if (turnOffset == 2 && playerHands[2] == null) {
            playerHands[2] = CardFactory.createSprite(engineContext, 370.0f, 8.0f, "ghe", ActorGroup.ACTORS_1, 180.0f);
            playerHands[2].activate();
            for (int i = 0; i < pendingIdsG.size(); i++) {
                removeSprite(pendingIdsG.get(i));
            }
            if (ownSeat < 0 && turnSeat < 0) {
                seatButton2.setVisible(true);
            }
        } else if (turnOffset == 3 && playerHands[3] == null) {
            playerHands[3] = CardFactory.createSprite(engineContext, 28.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, 90.0f);
            playerHands[3].activate();
            for (int i = 0; i < chipIds.size(); i++) {
                removeSprite(chipIds.get(i));
            }
            if (ownSeat < 0 && turnSeat < 0) {
                seatButton3.setVisible(true);
            }
        }
    }
}

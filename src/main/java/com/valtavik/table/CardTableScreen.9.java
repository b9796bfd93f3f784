package com.valtavik.table;

import com.valtavik.app.display.ScreenSize;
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
import com.game.ui.avatar.Board;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ecs.Entity;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CardTableScreen extends LobbyScreen {

    private List<Integer> dealtCards;

    Button startButton;
    Button hintButton;
    Button seatButton0;
    Button seatButton1;
    Button seatButton2;
    Button seatButton3;
    int ownSeat;
    int turnSeat;
    int fallbackSeat;
    private float animTime;
    private Label infoLabel;
    TextButton actionButton2;
    Image arrowImage;
    Image arrowBlinkImage;
    private Table bottomBar;
    private Image dealerImage;
    private Sound dealSound;
    private Sound discardSound;
    private Sound ambientSound;
    Board board;
    private Entity[] cardActors;
    private WeakHashMap<Integer, Entity> cardSprites;
    private Entity[] effectActors;
    private Entity[] playerHands;

    private boolean isPlaying = false;

    private void dealCards(List<Integer> heldCards) {
        if (GameConfig.soundEnabled) {
            dealSound.play();
        }
        if (GameConfig.soundEnabled) {
            // libGDX starts a new looping instance on each loop() call.
            ambientSound.loop();
        }
        // isPlaying is what resetTurn checks before disposing the local hand sprites.
        animTime = 0;
        isPlaying = true;
        for (int i = 0; i < cardActors.length; i++) {
            Entity card = cardActors[i];
            // Empty seats get no cards and no effect actor.
            if (card != null) {
                // Seat position relative to the local (or fallback) seat
                int slot;
                if (ownSeat >= 0) {
                    // Rotates seats so the reference seat lands in slot 0. The +4 keeps the left
                    // operand non-negative, since Java's % keeps the sign of the dividend.
                    // Example: ownSeat 2, i 1 gives (1 - 2 + 4) % 4 = 3. Seat indices are expected
                    // in 0..3.
                    slot = (i - ownSeat + 4) % 4;
                } else if (fallbackSeat >= 0) {
                    slot = (i - fallbackSeat + 4) % 4;
                } else {
                    // With neither seat known, an index of 4 or more matches no slot branch and
                    // that seat gets no cards.
                    slot = i;
                }

                if (slot == 0) {
                    if (ownSeat == i) {
                        // Only the local seat gets the real held cards. Each one is paired with a
                        // second entity for id 52 created with false. Card k ends at x = 100 +
                        // 65k, so k = 0 goes to 100 and k = 3 to 295. The start is staggered by
                        // 0.05k s. Tween targets are passed as distances from the current
                        // position.
                        for (int k = 0; k < heldCards.size(); k++) {
                            Entity c = CardFactory.createCard(engineContext, 357, 164, heldCards.get(k), true, -1.0f, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                            Entity b = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f + 0.05f * k, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                            PositionComponent pc = c.getComponent(PositionComponent.class);
                            PositionComponent pb = b.getComponent(PositionComponent.class);
                            Alpha ac = c.getComponent(Alpha.class);
                            Alpha ab = b.getComponent(Alpha.class);
                            pb.z = 700.0f;
                            Tweens.move(c, pc.x, pc.y, 100 + 65 * k - pc.x, ScreenLayout.screenTop - pc.y, k * 0.05f, k * 0.05f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                            Tweens.fade(c, ac.value, 1f - ac.value, k * 0.05f, 0.1f, Easing.Linear);
                            Tweens.move(b, pb.x, pb.y, 100 + 65 * k - pb.x, ScreenLayout.screenTop - pb.y, k * 0.05f, k * 0.05f, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                            Tweens.fade(b, ab.value, 1f - ab.value, k * 0.05f, 0.1f, Easing.Linear);
                            c.start();
                            b.start();
                            // Sprites are keyed by card id, and discardCards and removeSprite look
                            // them up by that id. A repeated id in heldCards replaces the earlier
                            // entry, so the earlier sprite can no longer be found by id. In a
                            // WeakHashMap an entry lasts only while its key object is strongly
                            // reachable. The same Integer object is also added to dealtCards.
                            cardSprites.put(heldCards.get(k), c);
                            dealtCards.add(heldCards.get(k));
                        }
                    } else {
                        for (int j = 0; j < 6; j++) {
                            // The first of the six cards gets delay -1. Cards 1..5 get 0.18, 0.26,
                            // 0.34, 0.42 and 0.50. Only that first entity is kept, in
                            // effectActors, indexed by screen slot rather than by seat.
                            float delay = j == 0 ? -1.0f : 0.1f + 0.08f * j;
                            Entity card2 = CardFactory.createCard(engineContext, 357, 164, 52, false, delay, 0.6f, CardAnimation.BAI_TREN_TAY);
                            PositionComponent pc = card2.getComponent(PositionComponent.class);
                            Tweens.move(card2, pc.x, pc.y, 360 - pc.x, 385 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                            card2.start();
                            if (delay < 0) {
                                effectActors[slot] = card2;
                            }
                        }
                    }
                } else if (slot == 1) {
                    for (int j = 0; j < 6; j++) {
                        float delay = j == 0 ? -1.0f : 0.1f + 0.08f * j;
                        Entity card2 = CardFactory.createCard(engineContext, 357, 164, 52, false, delay, 0.6f, CardAnimation.BAI_TREN_TAY);
                        PositionComponent pc = card2.getComponent(PositionComponent.class);
                        Tweens.move(card2, pc.x, pc.y, 650 - pc.x, 195 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        card2.start();
                        if (delay < 0) {
                            effectActors[slot] = card2;
                        }
                    }
                } else if (slot == 2) {
                    for (int j = 0; j < 6; j++) {
                        float delay = j == 0 ? -1.0f : 0.1f + 0.08f * j;
                        Entity card2 = CardFactory.createCard(engineContext, 357, 164, 52, false, delay, 0.6f, CardAnimation.BAI_TREN_TAY);
                        PositionComponent pc = card2.getComponent(PositionComponent.class);
                        Tweens.move(card2, pc.x, pc.y, 360 - pc.x, 0 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        card2.start();
                        if (delay < 0) {
                            effectActors[slot] = card2;
                        }
                    }
                } else if (slot == 3) {
                    for (int j = 0; j < 6; j++) {
                        float delay = j == 0 ? -1.0f : 0.1f + 0.08f * j;
                        Entity card2 = CardFactory.createCard(engineContext, 357, 164, 52, false, delay, 0.6f, CardAnimation.BAI_TREN_TAY);
                        PositionComponent pc = card2.getComponent(PositionComponent.class);
                        Tweens.move(card2, pc.x, pc.y, 75 - pc.x, 195 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
                        card2.start();
                        if (delay < 0) {
                            effectActors[slot] = card2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the sizes of the groups that groupCards forms for top with mid and for top with
     * bot. Changes the states of the cards it touches.
     */
    private List<Card> resolveThreeCards(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList<>();

        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);

        if (groupWithMid.size() > groupWithBot.size()) {
            // Top+Mid group has more cards
            for (Card leftover : groupWithMid) {
                if (leftover.getState() == 3)
                    leftover.setState(1);
            }
            // Returns an empty list. The only effect is on the states of the cards in the larger
            // group. The next branch ends with the same empty result.
            return directAnswer;
        } else if (groupWithMid.size() < groupWithBot.size()) {
            // Top+Bot group has more cards
            for (Card leftover : groupWithBot) {
                if (leftover.getState() == 3)
                    leftover.setState(1);
            }
        } else {
            // Both groups have the same size
            if (groupWithMid.size() == 3 && groupWithBot.size() == 3) {
                // First card of the top+mid group in state 1
                Card pairedCard = null;
                for (Card card : groupWithMid) {
                    if (card.getState() == 1) {
                        pairedCard = card;
                        break;
                    }
                }
                if (pairedCard.getType() == top.getType()) {
                    // relativeIndex offsets for mid and bot are passed to combineWith. A null
                    // result means no merged card.
                    int midOffset = top.relativeIndex(mid);
                    int botOffset = top.relativeIndex(bot);
                    List<Integer> offsets = new LinkedList<>();
                    offsets.add(Integer.valueOf(midOffset));
                    offsets.add(Integer.valueOf(botOffset));
                    Card merged = top.combineWith(offsets);
                    if (merged != null) {
                        directAnswer.clear();
                        directAnswer.add(merged);
                        directAnswer.add(mid);
                        directAnswer.add(bot);
                    } else {
                        for (Card card : groupWithBot) {
                            if (card.getState() == 3) {
                                card.setState(1);
                                directAnswer.add(card);
                            }
                        }
                    }
                } else {
                    for (Card card : groupWithMid) {
                        if (card.getState() == 3) {
                            card.setState(1);
                            directAnswer.add(card);
                        }
                    }
                }
                // Fresh Card copies in state 3 are appended, not the originals. After a merge the
                // result is merged, mid, bot, then the copies of mid and bot.
                Card leftoverMid = new Card(mid.getCards(), mid.getType());
                Card leftoverBot = new Card(bot.getCards(), bot.getType());
                leftoverMid.setState(3);
                leftoverBot.setState(3);
                directAnswer.add(leftoverMid);
                directAnswer.add(leftoverBot);
                return directAnswer;
            } else {
                // Reached when both groups are the same size but not 3. The argument cards
                // themselves are changed and returned in order top, mid, bot.
                top.setState(1);
                mid.setState(3);
                bot.setState(3);
                directAnswer.add(top);
                directAnswer.add(mid);
                directAnswer.add(bot);
            }
        }
        return directAnswer;
    }

    private void layoutHand(int handIdx) {
        int slot;
        if (ownSeat >= 0) {
            slot = (handIdx - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            slot = (handIdx - fallbackSeat + 4) % 4;
        } else {
            slot = handIdx;
        }
        // cardActors[handIdx] must be non-null. Every move here takes 0.5 s with no delay.
        PositionComponent pc = cardActors[handIdx].getComponent(PositionComponent.class);
        if (slot == 0) {
            if (ownSeat == handIdx) {
                Tweens.move(cardActors[handIdx], pc.x, pc.y, 20 - pc.x, ScreenLayout.bottomY - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
            } else {
                Tweens.move(cardActors[handIdx], pc.x, pc.y, 430 - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
            }
        } else if (slot == 1) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, ScreenLayout.RIGHT_SEAT_X - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        } else if (slot == 2) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, 430 - pc.x, 0 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        } else if (slot == 3) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, 10 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        }
    }

    private void discardCards(List<Integer> cardIds) {
        if (GameConfig.soundEnabled) {
            discardSound.play();
        }
        for (int i = 0; i < cardIds.size(); i++) {
            Entity sprite = cardSprites.get(cardIds.get(i));
            if (sprite != null) {
                PositionComponent pc = sprite.getComponent(PositionComponent.class);
                // The x target comes from the position in cardIds, 100 + 65i, not from where the
                // card sat in the hand. Ids with no sprite are skipped but still use up an index,
                // leaving a gap. The y distance is 0, so cards only slide sideways.
                Tweens.move(sprite, pc.x, pc.y, 100 + 65 * i - pc.x, 0, 0, 0, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
            }
        }
        // Runs even when no sprite was found for any id.
        board.refresh();
    }

    private List<Card> resolvePair(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList<>();
        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);

        // A merge is tried only for sizes 2 and 3. If it fails, only the two copies appended below
        // are returned.
        if (groupWithMid.size() == 2 && groupWithBot.size() == 3) {
            int midOffset = top.relativeIndex(mid);
            int botOffset = top.relativeIndex(bot);
            List<Integer> offsets = new LinkedList<>();
            offsets.add(Integer.valueOf(midOffset));
            offsets.add(Integer.valueOf(botOffset));
            Card merged = top.combineWith(offsets);
            if (merged != null) {
                directAnswer.clear();
                directAnswer.add(merged);
                directAnswer.add(mid);
                directAnswer.add(bot);
            }
        } else if (groupWithMid.size() >= 2) {
            for (Card card : groupWithMid) {
                if (card.getState() == 3) {
                    card.setState(1);
                    directAnswer.add(card);
                }
            }
        }
        // The copies are always appended, so the result never has fewer than two cards.
        Card leftoverMid = new Card(mid.getCards(), mid.getType());
        Card leftoverBot = new Card(bot.getCards(), bot.getType());
        leftoverMid.setState(3);
        leftoverBot.setState(3);
        directAnswer.add(leftoverMid);
        directAnswer.add(leftoverBot);
        return directAnswer;
    }

    private void layoutSeatHand(int handIdx) {
        int slot;
        if (ownSeat >= 0) {
            slot = (handIdx - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            slot = (handIdx - fallbackSeat + 4) % 4;
        } else {
            slot = handIdx;
        }
        // Same slot rotation as layoutHand. Only the target positions differ.
        PositionComponent pc = cardActors[handIdx].getComponent(PositionComponent.class);
        if (slot == 0) {
            if (ownSeat == handIdx) {
                Tweens.move(cardActors[handIdx], pc.x, pc.y, ScreenLayout.centerRightX - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
            } else {
                Tweens.move(cardActors[handIdx], pc.x, pc.y, ScreenLayout.centerLeftX - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
            }
        } else if (slot == 1) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, 703 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        } else if (slot == 2) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, ScreenLayout.topY - pc.x, 0 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        } else if (slot == 3) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, 25 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        }
    }

    private void showSelectedCards(List<Integer> cardIds) {
        for (int i = 0; i < cardIds.size(); i++) {
            int cardId = cardIds.get(i);
            // Cards are placed 50 apart from x = 160, so the third one (i = 2) is at 260.
            Entity sprite = CardFactory.createCard(engineContext, 160.0f + i * 50, 170, cardId, false, -1.0f, 0.0f, CardAnimation.BAI_DANH);
            Tweens.scale(sprite, 0.0F, 0.75f, 1.0f, 0.1f, Easing.Linear);
            sprite.start();
        }
    }

    private List<Card> pickBestPlay(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList();
        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);

        // Group sizes not covered here, such as 0, or 2 and 2, give an empty list. This method
        // does not change card states.
        if (groupWithMid.size() == 1 && groupWithBot.size() == 1) {
            directAnswer.addAll(groupWithMid);
        } else if (groupWithMid.size() == 1 && groupWithBot.size() >= 2) {
            directAnswer.addAll(groupWithBot);
        } else if (groupWithBot.size() == 1 && groupWithMid.size() >= 2) {
            directAnswer.addAll(groupWithMid);
        } else if (groupWithMid.size() == 2 && groupWithBot.size() == 3) {
            directAnswer.addAll(groupWithMid);
        } else if (groupWithBot.size() == 2 && groupWithMid.size() == 3) {
            directAnswer.addAll(groupWithMid);
        } else if (groupWithMid.size() == 3 && groupWithBot.size() == 3) {
            List<Integer> offsets = new LinkedList<>();
            offsets.add(Integer.valueOf(top.relativeIndex(mid)));
            offsets.add(Integer.valueOf(top.relativeIndex(bot)));
            Card merged = top.combineWith(offsets);
            if (merged != null) {
                directAnswer.add(merged);
                directAnswer.add(mid);
                directAnswer.add(bot);
            } else {
                directAnswer.add(top);
            }
        }
        return directAnswer;
    }

    private List<Card> toCardList(List<Integer> cardIds) {
        List<Card> result = new LinkedList<>();
        // Every element must be non-null for the unboxing. Straights come first, then same-rank
        // groups, and one card may appear in both.
        int[] ids = new int[cardIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cardIds.get(i).intValue();
        }
        result.clear();
        result.addAll(findStraights(ids));
        result.addAll(groupSameRank(ids));

        return result;
    }

    private void resetTurn(int newTurnSeat) {
        if (ownSeat == newTurnSeat && isPlaying) {
            // Entries are removed through the iterator while iterating, so the map is not changed
            // behind the loop's back. Only sprites whose Alpha has the BAI_NGUOI_CHOI type are
            // disposed. Sprites with no Alpha are kept.
            Iterator<Map.Entry<Integer, Entity>> iter = cardSprites.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Entity> entry = iter.next();
                Entity sprite = entry.getValue();
                Alpha alpha = sprite.getComponent(Alpha.class);
                if (alpha != null && alpha.type == CardAnimation.BAI_NGUOI_CHOI) {
                    sprite.dispose();
                    iter.remove();
                }
            }
            // Clearing first stops an earlier move action from competing with this one. The bar
            // slides to y = ScreenSize.height over 0.2 s.
            bottomBar.clearActions();
            bottomBar.addAction(Actions.moveTo(0, ScreenSize.height, 0.2f, Interpolation.fade));
        }
        // Seat buttons are only ever made visible here. Entries of playerHands past index 3 have
        // no button.
        for (int i = 0; i < playerHands.length; i++) {
            if (i == 0 && playerHands[0] != null) {
                seatButton0.setVisible(true);
            } else if (i == 1 && playerHands[1] != null) {
                seatButton1.setVisible(true);
            } else if (i == 2 && playerHands[2] != null) {
                seatButton2.setVisible(true);
            } else if (i == 3 && playerHands[3] != null) {
                seatButton3.setVisible(true);
            }
        }
        // This check must run before turnSeat is reset below. Afterwards it would always be true.
        // fallbackSeat takes the new turn seat only when no turn seat was set before this call.
        if (turnSeat < 0) {
            fallbackSeat = newTurnSeat;
        }
        // With ownSeat at -1, later slot calculations rotate around fallbackSeat. If that is also
        // negative, they use the raw seat index.
        ownSeat = -1;
        turnSeat = -1;
        infoLabel.setVisible(true);
        dealerImage.setVisible(false);
        startButton.setVisible(false);
        hintButton.setVisible(false);
        arrowImage.setVisible(false);
        arrowBlinkImage.setVisible(false);
        disableButton(actionButton2);
        setLockVisible(false);
        setBoardVisible(false);
    }

    private List<Card> resolveAlternate(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList();
        List<Card> groupWithBot = groupCards(top, bot);
        List<Card> groupWithMid = groupCards(top, mid);
        if (groupWithBot.size() == 1 && groupWithMid.size() >= 2) {
            directAnswer.addAll(groupWithMid);
        } else if (groupWithBot.size() == 2 && groupWithMid.size() >= 2) {
            directAnswer.addAll(groupWithBot);
        } else if (groupWithBot.size() == 3 && groupWithMid.size() == 3) {
            Card pairedCard = null;
            for (Card card : groupWithMid) {
                if (card.getState() == 1) {
                    pairedCard = card;
                    break;
                }
            }
            if (pairedCard.getType() == top.getType()) {
                List<Integer> offsets = new LinkedList<>();
                offsets.add(Integer.valueOf(top.relativeIndex(mid)));
                offsets.add(Integer.valueOf(top.relativeIndex(bot)));
                Card merged = top.combineWith(offsets);
                if (merged != null) {
                    directAnswer.add(merged);
                    directAnswer.add(mid);
                    directAnswer.add(bot);
                } else {
                    directAnswer.add(top);
                }
            } else {
                groupWithMid.remove(pairedCard);
                directAnswer.addAll(groupWithMid);
            }
        }
        if (directAnswer.size() == 2) {
            for (Card card2 : directAnswer) {
                if (card2.getState() == 1) {
                    directAnswer.remove(card2);
                }
            }
            for (Card card3 : directAnswer) {
                if (card3.getState() == 3) {
                    card3.setState(1);
                }
            }
            // Only a two-card answer gets the mid and bot copies in state 3 appended. Other sizes
            // are returned as built.
            Card mid2 = new Card(mid.getCards(), mid.getType());
            Card bot2 = new Card(bot.getCards(), bot.getType());
            mid2.setState(3);
            bot2.setState(3);
            directAnswer.add(mid2);
            directAnswer.add(bot2);
            return directAnswer;
        }
        return directAnswer;
    }

    /**
     * Removing the entry after dispose keeps discardCards and resetTurn from reaching a disposed
     * entity through the map.
     */
    private void removeSprite(int cardId) {
        if (cardSprites.get(cardId) != null) {
            cardSprites.get(cardId).dispose();
            cardSprites.remove(Integer.valueOf(cardId));
        }
    }

    /**
     * Replaces the contents in place, so callers holding this list see the new order. If
     * arrangeCardGroups returned the same instance, clear() would empty it.
     */
    private void refreshCards(List<Card> cards) {
        List<Card> sorted = arrangeCardGroups(cards);
        cards.clear();
        cards.addAll(sorted);
    }

    private List<Card> resolveDouble(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList();
        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);
        if (groupWithMid.size() == 2
                && groupWithBot.size() == 2) {
            List<Integer> offsets = new LinkedList<>();
            offsets.add(Integer.valueOf(top.relativeIndex(mid)));
            offsets.add(Integer.valueOf(top.relativeIndex(bot)));
            Card cardCombined = top.combineWith(offsets);
            if (cardCombined != null) {
                directAnswer.add(cardCombined);
                directAnswer.add(mid);
                directAnswer.add(bot);
            }
        }
        // With no merge, the fallback lists bot before mid and leaves top out.
        if (directAnswer.size() == 0) {
            directAnswer.add(bot);
            directAnswer.add(mid);
        }
        return directAnswer;
    }
}

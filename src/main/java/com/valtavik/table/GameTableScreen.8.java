package com.valtavik.table;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.game.ui.avatar.BackgroundRenderer;
import com.cymetec.games.poker.table.systems.SeatRenderer;
import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import java.util.List;

// Table screen: reacts to incoming server events and updates the seats, the cards,
// the bets and the results shown on the table.
public class GameTableScreen extends LobbyScreen {
    public static int maxChipsPerSeat = 12;
    public static float betHighlightTime = 10.0F;
    public static int CARD_SPACING = 22;
    public static float chipDelay = 0.3F;
    public static float chipStackOffset = 3.0F;
    public static float chipDelayStep = 0.075F;
    public static float STEP = 0.25F;
    public static float BASE_DELAY = 0.6F;
    public static float CARD_SCALE = 0.6F;
    public static float END_SCALE = 0.7F;
    public static float shortDelay = 0.2F;
    public static float holdTime = 1.5F;
    private BackgroundRenderer actionQueue;
    private SeatRenderer seatRenderer;
    Entity[] seats;
    private int flipCount;
    private long raiseMax;
    long raiseMin;
    private long moneyJoinMin;
    private long moneyJoinMax;
    private long stakeLimit;
    Button exchangeButton;
    private long betMin;
    private long exchangeMin;
    private float centerX;
    private float centerY;
    private Image cardRevealImage;
    private long exchangeMax;
    TextButton readyButton;
    private Sound dealSound;
    private Sound foldSound;
    private Sound betSound2;
    private int betOption;
    private Label chatLabel;
    private int activeSeat2;
    private long finishMoney;
    private int moneyWin;
    private long finishUpdateMoney;
    private Label potLabel;
    Table cardTable;
    Image firstCardImage;
    Image rightImage;
    int currentSeat = 0;
    int activeSeat = 0;
    boolean bonusMode = false;
    private String cachedTextA = "";
    private String cachedTextB = "";
    private String cachedTextC = "";
    private boolean betTurnActive = false;
    private boolean cardsDealtFlag = false;
    private boolean hasChips = false;
    private float resetTimer = 0.0F;
    private float resultTimer = 0.0F;
    private int dealtCardCount = 2;
    public int[] chipValues = new int[15];
    private Entity[][] cardGrid;
    private Entity[] chipStack;
    private float[] cardX;
    private float[] cardY;
    private float[] seatX;
    private float[] seatY;
    private Entity[][] cardSprites;
    int[][] cardIds;
    private float flipDelay;
    private boolean flipPending;
    private int handType;
    private int[] highestCards;
    private int significantCount;
    private float[] betLabelX;
    private float[] betLabelY;
    Button[] seatButtons;
    boolean exhausted;
    private float[] delayTimers;
    private boolean[] activeSlots;
    private int[] resultSeats;
    private long[] finishMoneys;
    private long[] slotWins;
    private long[] slotStates;
    private long[] updateTotalMoneys;
    private boolean[] flipped;
    private int[][] cardValues;
    private int[][] highestCardsBySeat;
    private int[] handTypes;
    private int[] markCounts;
    private float countdown;
    private boolean finishMatchActive;
    private boolean finishMatchPending;
    private float animTimer;
    private boolean animating2;
    private Label[] chipLabels;
    private TextureRegion[] cardRegions;
    private boolean isPlaying;
    private int fightTurnTime;
    private long elapsedTime;
    private long tableFee;
    private int activeSeatIndex;
    private int lastHover;
    private long betMoney;
    private long followAmount;

    /**
     * Dispatches one server event by name and updates the seats, cards, chips and labels. Names
     * not matched below are ignored. Server seat numbers index seats[], while cardGrid,
     * cardSprites, cardIds, chipLabels, seatX/seatY and cardX/cardY are indexed by a local slot in
     * which the local player's seat is slot 0.
     */
    @Override
    protected void onServerEvent(String eventName, ISFSObject object) {
        int seat;
        int playerByte;
        if (eventName.equals("table_info")) {
            setSeatButtonsActive(true);
            isPlaying = object.getBool("is_playing");
            // tableFee is the divisor for every chip count in this method. It must be non-zero
            // before any chips are built, because long division by zero throws
            // ArithmeticException.
            tableFee = object.getInt("table_fee").intValue();
            chatLabel.setText("B\u00e0n " + UserSession.roomName + ": " + formatAmount(tableFee) + "$");
            ISFSObject playerInfo = object.getSFSObject("player_info");
            // The local player's profile is cached here so that player_seat can fill the local
            // seat without a second lookup.
            cachedTextA = playerInfo.getUtfString("nick_name");
            cachedTextB = playerInfo.getUtfString("user_id");
            cachedTextC = playerInfo.getUtfString("avatar");
            UserSession.vip = playerInfo.getInt("is_vip").intValue() == 1;
            ISFSArray playerList = object.getSFSArray("list_players");
            for (int index = 0; index < playerList.size(); index++) {
                ISFSObject playerObj = playerList.getSFSObject(index);
                seat = playerObj.getInt("seat");
                long money = playerObj.getLong("money");
                showSeatInfoFromMark(playerObj.getUtfString("nick"), playerObj.getUtfString("user_id"), playerObj.getUtfString("avatar"),
                        money, seat, playerObj.getInt("state").intValue(), playerObj.getInt("is_vip").intValue() == 1);
                // Maps a server seat to a local slot. The +5 keeps the value non-negative, since
                // Java's % keeps the sign of a negative left operand. Example: seat 1 with
                // currentSeat 3 gives (1 - 3 + 5) % 5 = 3.
                playerByte = ((seat - currentSeat) + 5) % 5;
                seatButtons[playerByte].setDisabled(true);
                seatButtons[playerByte].setVisible(false);
            }
            // The table has five seats, so fewer than five entries means at least one seat is
            // free.
            if (playerList.size() < 5) {
                showToast("H\u00e3y ng\u1ed3i xu\u1ed1ng \u0111\u1ec3 b\u1eaft \u0111\u1ea7u ch\u01a1i!");
            } else {
                showToast("B\u00e0n ch\u01a1i \u0111\u00e3 \u0111\u1ea7y!");
            }
            if (isPlaying) {
                ISFSObject matchInfo = object.getSFSObject("match_info");
                elapsedTime = matchInfo.getLong("total_bet");
                // The centre stack is cleared and rebuilt only when total_bet is positive, so a
                // zero pot leaves whatever is already shown.
                if (elapsedTime > 0L) {
                    for (int index = 0; index < maxChipsPerSeat; index++) {
                        if (chipStack[index] != null) {
                            chipStack[index].remove();
                            chipStack[index] = null;
                        }
                    }
                    // The amount is counted in table-fee units, and any remainder is dropped.
                    // Example: total_bet 550 with fee 100 gives decomposeChips(5).
                    int[] counts = decomposeChips(elapsedTime / tableFee);
                    int index = 0;
                    // Walks the denominations from the last index down, so chips for higher
                    // chipValues indexes sit at the bottom of the stack. Each chip is raised by
                    // chipStackOffset: the fourth chip is offset by 3 * 3.0 = 9.
                    for (int denom = counts.length - 1; denom >= 0; denom--) {
                        if (counts[denom] != 0) {
                            int copy = 0;
                            while (copy < counts[denom]) {
                                chipStack[index] = ActorFactory.createChip(this.engineContext, centerX, centerY - index * chipStackOffset, chipValues[denom], -1.0f, 0.0f, CardMotion.STAND);
                                chipStack[index].activate();
                                copy++;
                                index++;
                            }
                        }
                    }
                    potLabel.setVisible(true);
                    String text = formatAmount(elapsedTime);
                    potLabel.setText("  " + text + "  ");
                    potLabel.pack();
                    // Centres the label over the stack, shifted 12 to the right and 28 above it.
                    // The seat labels below use the same placement.
                    potLabel.setPosition(centerX - potLabel.getWidth() / 2.0f + 12.0f, centerY + 28.0f);
                }
                int fightTurn = matchInfo.getInt("fight_turn");
                if (fightTurn != -1 && seats[fightTurn] != null) {
                    // fightTurnTime is in milliseconds and turnTime is in seconds. Example: 15000
                    // becomes 15.0.
                    seats[fightTurn].getComponent(SeatComponent.class).timerDuration = fightTurnTime / 1000.0f;
                }
                ISFSArray playerStates = matchInfo.getSFSArray("list_player_state");
                for (int index = 0; index < playerStates.size(); index++) {
                    ISFSObject stateObj = playerStates.getSFSObject(index);
                    int seatNum = stateObj.getInt("seat");
                    int seatSlot = seats[seatNum].getComponent(SeatComponent.class).seatIndex;
                    long betAmount = stateObj.getLong("bet_money");
                    if (betAmount > 0L && seats[seatNum] != null) {
                        // Old chip sprites for this slot are removed before the stack is rebuilt
                        // from bet_money, so chips are never drawn twice.
                        for (int pos = 0; pos < maxChipsPerSeat; pos++) {
                            if (cardGrid[seatSlot][pos] != null) {
                                cardGrid[seatSlot][pos].remove();
                                cardGrid[seatSlot][pos] = null;
                            }
                        }
                        int[] counts = decomposeChips(betAmount / tableFee);
                        int pos = 0;
                        for (int denom = counts.length - 1; denom >= 0; denom--) {
                            if (counts[denom] != 0) {
                                int copy = 0;
                                while (copy < counts[denom]) {
                                    cardGrid[seatSlot][pos] = ActorFactory.createChip(this.engineContext, seatX[seatSlot], seatY[seatSlot] - pos * chipStackOffset, chipValues[denom], -1.0f, 0.0f, CardMotion.STAND);
                                    cardGrid[seatSlot][pos].activate();
                                    copy++;
                                    pos++;
                                }
                            }
                        }
                        chipLabels[seatSlot].setVisible(true);
                        String text = formatAmount(betAmount);
                        chipLabels[seatSlot].setText("  " + text + "  ");
                        chipLabels[seatSlot].pack();
                        chipLabels[seatSlot].setPosition(seatX[seatSlot] - chipLabels[seatSlot].getWidth() / 2.0f + 12.0f, seatY[seatSlot] + 28.0f);
                    }
                    // list_cards holds only the visible cards. PositionComponent 0 of the row is always
                    // created with id 52, and the visible cards fill positions 1..size.
                    List<Integer> cards = (List<Integer>) stateObj.getIntArray("list_cards");
                    int size = cards.size();
                    // Points dealtCardCount at the next free position in the row. Three visible
                    // cards give 4, because position 0 plus three cards are already used. Zero or
                    // one visible card gives 2.
                    if (cards.size() > 1) {
                        this.dealtCardCount = cards.size() + 1;
                    } else {
                        this.dealtCardCount = 2;
                    }
                    // With no visible cards, two cards with id 52 are placed at cardX and at cardX
                    // + CARD_SPACING.
                    if (cards.size() == 0) {
                        cardIds[seatSlot][0] = 52;
                        cardIds[seatSlot][1] = 52;
                        cardSprites[seatSlot][0] = ActorFactory.createCard(this.engineContext, cardX[seatSlot], cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                        cardSprites[seatSlot][0].activate();
                        cardSprites[seatSlot][1] = ActorFactory.createCard(this.engineContext, cardX[seatSlot] + CARD_SPACING, cardY[seatSlot], cardIds[seatSlot][1], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_2);
                        cardSprites[seatSlot][1].activate();
                    } else if (cards.size() != 0) {
                        cardIds[seatSlot][0] = 52;
                        // Slots 1 and 2 lay their cards leftwards, so the last card always lands
                        // at cardX + CARD_SPACING. Example with size 3: position 0 at cardX - 44,
                        // then cardX - 22, cardX and cardX + 22.
                        if (seatSlot == 1 || seatSlot == 2) {
                            cardSprites[seatSlot][0] = ActorFactory.createCard(this.engineContext, cardX[seatSlot] - ((size - 1) * CARD_SPACING), cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                            cardSprites[seatSlot][0].activate();
                        } else {
                            cardSprites[seatSlot][0] = ActorFactory.createCard(this.engineContext, cardX[seatSlot], cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                            cardSprites[seatSlot][0].activate();
                        }
                        for (int i = 0; i < cards.size(); i++) {
                            CardFace face;
                            // The face follows the position in the list. Every position from 3 on
                            // gets CARD_5.
                            if (i == 0) {
                                face = CardFace.CARD_2;
                            } else if (i == 1) {
                                face = CardFace.CARD_3;
                            } else if (i == 2) {
                                face = CardFace.CARD_4;
                            } else {
                                face = CardFace.CARD_5;
                            }
                            cardIds[seatSlot][i + 1] = cards.get(i).intValue();
                            if (seatSlot == 1 || seatSlot == 2) {
                                cardSprites[seatSlot][i + 1] = ActorFactory.createCard(this.engineContext, cardX[seatSlot] + ((i + 2 - size) * CARD_SPACING), cardY[seatSlot], cards.get(i).intValue(), false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, face);
                                cardSprites[seatSlot][i + 1].activate();
                            } else {
                                cardSprites[seatSlot][i + 1] = ActorFactory.createCard(this.engineContext, cardX[seatSlot] + ((i + 1) * CARD_SPACING), cardY[seatSlot], cards.get(i).intValue(), false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, face);
                                cardSprites[seatSlot][i + 1].activate();
                            }
                        }
                    }
                }
            }
        } else if (eventName.equals("choose_seat")) {
            if (object.getInt("can_seat").intValue() != 1) {
                showToast(object.getUtfString("des"));
                // After a refusal, all five seat buttons are enabled first and the occupied ones
                // are hidden again. In this event the slot is taken relative to activeSeat, not
                // currentSeat.
                for (int index = 0; index < 5; index++) {
                    seatButtons[index].setVisible(true);
                    seatButtons[index].setDisabled(false);
                }
                for (int index = 0; index < 5; index++) {
                    if (seats[index] != null) {
                        playerByte = (((seats[index].getComponent(SeatComponent.class).seatIndex - activeSeat) + 5) % 5);
                        seatButtons[playerByte].setVisible(false);
                        seatButtons[playerByte].setDisabled(true);
                    }
                }
                return;
            }
            // Limits kept for the join panel opened next.
            stakeLimit = object.getLong("total_money");
            moneyJoinMax = object.getLong("money_join_max");
            moneyJoinMin = object.getLong("money_join_min");
            showJoinPanel();
        } else if (eventName.equals("ask_vip")) {
            showLevelUpDialog(object.getInt("level").intValue());
        } else if (eventName.equals("player_seat")) {
            if (object.getInt("can_seat").intValue() == 1) {
                // bonusMode is set just above, so the check below always passes on this path.
                bonusMode = true;
                exchangeButton.setVisible(true);
                exchangeButton.setDisabled(false);
                // From here on, every server-seat-to-slot mapping is relative to this seat.
                currentSeat = object.getInt("seat");
                flipCount = object.getInt("state");
                long money = object.getLong("money_join");
                showSeatInfo(cachedTextA, cachedTextB, cachedTextC, money, currentSeat, flipCount, UserSession.vip);
                refreshSeats();
                enableButton(readyButton);
                if (bonusMode) {
                    setSeatControlsVisible(true);
                }
            } else if (object.getInt("reason").intValue() == 1) {
                for (int index = 0; index < 5; index++) {
                    seatButtons[index].setVisible(true);
                    seatButtons[index].setDisabled(false);
                }
                for (int index = 0; index < 5; index++) {
                    if (seats[index] != null) {
                        playerByte = (((seats[index].getComponent(SeatComponent.class).seatIndex - activeSeat) + 5) % 5);
                        seatButtons[playerByte].setVisible(false);
                        seatButtons[playerByte].setDisabled(true);
                    }
                }
                showToast("Ch\u1ed7 \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi ng\u1ed3i. Vui l\u00f2ng ch\u1ecdn v\u1ecb tr\u00ed kh\u00e1c.");
                return;
            }
        } else if (eventName.equals("new_player")) {
            seat = object.getInt("player_seat");
            long playerMoney = object.getLong("player_money");
            String playerAvatar = object.getUtfString("player_avatar");
            showSeatInfoFromMark(object.getUtfString("name"), object.getUtfString("user_id"), playerAvatar, playerMoney,
                    seat, object.getInt("player_state").intValue(), object.getInt("is_vip").intValue() == 1);
            playerByte = ((seat - currentSeat) + 5) % 5;
            seatButtons[playerByte].setDisabled(true);
            seatButtons[playerByte].setVisible(false);
        } else if (eventName.equals("new_match")) {
            // new_match and reset_match are handled identically.
            reset();
            if (bonusMode) {
                setSeatControlsVisible(true);
            }
        } else if (eventName.equals("reset_match")) {
            reset();
            if (bonusMode) {
                setSeatControlsVisible(true);
            }
        } else if (eventName.equals("deal_card")) {
            List<Integer> cards = (List<Integer>) object.getIntArray("cards");
            // Only the local row (slot 0) receives card values. An empty list stores id 52 in both
            // positions. A non-empty list must hold at least two entries.
            if (cards.size() == 0) {
                cardIds[0][0] = 52;
                cardIds[0][1] = 52;
            } else {
                cardIds[0][0] = cards.get(0).intValue();
                cardIds[0][1] = cards.get(1).intValue();
            }
            dealCards();
        } else if (eventName.equals("initial_bet")) {
            ISFSArray betInfo = object.getSFSArray("bet_info");
            for (int index = 0; index < betInfo.size(); index++) {
                ISFSObject sfsObject = betInfo.getSFSObject(index);
                seat = sfsObject.getInt("seat");
                long updateMoney = sfsObject.getLong("update_money");
                // seats[] is indexed by server seat, and the chip is placed by local slot.
                if (seats[seat] != null) {
                    seats[seat].getComponent(SeatComponent.class).money = updateMoney;
                    playerByte = ((seat - currentSeat) + 5) % 5;
                    // A single chip with value 1 flies from the bet label (offset 25, 35) to the
                    // seat stack over chipDelay. It is kept in position 0 of the slot's row. The
                    // label shows tableFee, not update_money.
                    cardGrid[playerByte][0] = ActorFactory.createChip(this.engineContext, betLabelX[playerByte] + 25.0f, betLabelY[playerByte] + 35.0f, 1, -1.0f, 0.0f, CardMotion.FLY);
                    cardGrid[playerByte][0].activate();
                    PositionComponent position = cardGrid[playerByte][0].getComponent(PositionComponent.class);
                    Tweens.move(cardGrid[playerByte][0], position.x, position.y, seatX[playerByte] - position.x, seatY[playerByte] - position.y, 0.0f, 0.0f, chipDelay, chipDelay, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    chipLabels[playerByte].setVisible(true);
                    String text = formatAmount(tableFee);
                    chipLabels[playerByte].setText("  " + text + "  ");
                    chipLabels[playerByte].pack();
                    chipLabels[playerByte].setPosition(seatX[playerByte] - chipLabels[playerByte].getWidth() / 2.0f + 12.0f, seatY[playerByte] + 28.0f);
                }
            }
            if (bonusMode) {
                // Reads cardIds[0], which deal_card fills, so deal_card has to arrive before this
                // event. cardRegions needs an entry for every id that can reach here, including
                // 52. The panel slides in to (0, 0) after 1.5 s and takes 0.6 s.
                firstCardImage.setDrawable(new TextureRegionDrawable(cardRegions[cardIds[0][0]]));
                rightImage.setDrawable(new TextureRegionDrawable(cardRegions[cardIds[0][1]]));
                cardTable.addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(0.0f, 0.0f, 0.6f, Interpolation.swing)));
            }
        } else if (eventName.equals("show_one_card")) {
            // Slides the card panel back to y 500 over 0.6 s, on every path of this event.
            cardTable.addAction(Actions.moveTo(0.0f, 500.0f, 0.6f, Interpolation.swing));
            if (!bonusMode) {
                cardRevealImage.setVisible(false);
                dimCheckBoxes();
                refreshButtons();
            } else {
                // The reveal image and the action buttons are enabled only when the local seat is
                // in PLAYING status.
                for (int index = 0; index < 5; index++) {
                    if (seats[index] != null && seats[index].getComponent(SeatComponent.class).seatIndex == currentSeat && seats[index].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                        cardRevealImage.setVisible(true);
                        enableButtons();
                    }
                }
            }
            ISFSArray cardInfo = object.getSFSArray("card_info_arr");
            for (int index = 0; index < cardInfo.size(); index++) {
                ISFSObject sfsObject = cardInfo.getSFSObject(index);
                seat = sfsObject.getInt("seat");
                int cardOpen = sfsObject.getInt("card_open");
                playerByte = ((seat - currentSeat) + 5) % 5;
                // In the local row, position 1 always ends up holding the opened card. If the
                // opened card equals position 0, the two are swapped so the unopened card stays at
                // position 0.
                if (playerByte == 0) {
                    if (cardIds[playerByte][0] == cardOpen) {
                        int tmp = cardIds[playerByte][0];
                        cardIds[playerByte][0] = cardIds[playerByte][1];
                        cardIds[playerByte][1] = tmp;
                    } else {
                        cardIds[playerByte][1] = cardOpen;
                    }
                } else {
                    cardIds[playerByte][1] = 52;
                    cardIds[playerByte][1] = cardOpen;
                }
                // In bonusMode, both local cards are recreated in the large row at (400, 336) and
                // (440, 336) with END_SCALE. The first card is drawn at half alpha.
                if (playerByte == 0) {
                    if (bonusMode) {
                        if (cardSprites[playerByte][0] != null) {
                            cardSprites[playerByte][0].remove();
                            cardSprites[playerByte][0] = null;
                        }
                        if (cardSprites[playerByte][1] != null) {
                            cardSprites[playerByte][1].remove();
                            cardSprites[playerByte][1] = null;
                        }
                        cardSprites[playerByte][0] = ActorFactory.createCard(this.engineContext, 400.0f, 336.0f, cardIds[playerByte][0], false, -1.0f, 0.0f, END_SCALE, 0.0f, CardFace.CARD_1);
                        cardSprites[playerByte][0].activate();
                        cardSprites[playerByte][0].getComponent(Alpha.class).value = 0.5f;
                        cardSprites[playerByte][1] = ActorFactory.createCard(this.engineContext, 440.0f, 336.0f, cardIds[playerByte][1], false, -1.0f, 0.0f, END_SCALE, 0.0f, CardFace.CARD_2);
                        cardSprites[playerByte][1].activate();
                    } else {
                        // Outside bonusMode, only the sprite at position 1 is replaced. The sprite
                        // at position 0 is left as it was.
                        if (cardSprites[playerByte][1] != null) {
                            cardSprites[playerByte][1].remove();
                            cardSprites[playerByte][1] = null;
                        }
                        cardSprites[playerByte][1] = ActorFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], cardIds[playerByte][1], false, -1.0f, 0.0f, CARD_SCALE, 0.0f, CardFace.CARD_2);
                        cardSprites[playerByte][1].activate();
                    }
                } else {
                    if (cardSprites[playerByte][1] != null) {
                        cardSprites[playerByte][1].remove();
                        cardSprites[playerByte][1] = null;
                    }
                    cardSprites[playerByte][1] = ActorFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], cardIds[playerByte][1], false, -1.0f, 0.0f, CARD_SCALE, 0.0f, CardFace.CARD_2);
                    cardSprites[playerByte][1].activate();
                }
            }
        } else if (eventName.equals("bet_turn")) {
            activeSeatIndex = object.getInt("bet_turn");
            followAmount = object.getLong("money_for_call");
            betTurnActive = true;
            betOption = object.getInt("bet_option");
            raiseMax = object.getLong("raise_max");
            raiseMin = object.getLong("raise_min");
            // Clears the previous highlight and action for the seat that now has to act.
            if (seats[activeSeatIndex] != null) {
                SeatComponent seatState = seats[activeSeatIndex].getComponent(SeatComponent.class);
                seatState.actionTimer = 0.0f;
                seatState.action = ActionType.DEFAULT;
            }
        } else if (eventName.equals("player_bet")) {
            // Every turn timer is cleared as soon as any bet arrives.
            for (int index = 0; index < 5; index++) {
                if (seats[index] != null) {
                    seats[index].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            boolean seatActive = true;
            // The action panel is closed only once per exhausted flag.
            if (exhausted) {
                exhausted = false;
                setActionPanelShown(false, true);
            }
            lastHover = object.getInt("player_bet");
            int betChoice = object.getInt("bet_choice");
            betMoney = object.getLong("bet_money");
            long totalBetMoney = object.getLong("player_total_bet_money");
            long playerBetMoney = object.getLong("player_bet_money");
            if (seats[lastHover] != null) {
                SeatComponent seatState = seats[lastHover].getComponent(SeatComponent.class);
                seatState.actionTimer = betHighlightTime;
                // Choices 1 to 4 map to CHECK, CALL, FOLD and RAISE. Any other value keeps the
                // seat's previous actionType.
                if (betChoice == 1) {
                    seatState.action = ActionType.CHECK;
                } else if (betChoice == 2) {
                    seatState.action = ActionType.CALL;
                } else if (betChoice == 3) {
                    seatState.action = ActionType.FOLD;
                } else if (betChoice == 4) {
                    seatState.action = ActionType.RAISE;
                }
                seatState.money = playerBetMoney;
                // A seat left with 0 money is shown as ALL_IN, whatever the choice was. seatActive
                // then becomes false and is passed on to repositionButtons.
                if (seatState.money == 0L) {
                    seatState.action = ActionType.ALL_IN;
                    seatState.actionTimer = betHighlightTime;
                    seatActive = false;
                }
                int slot = ((seatState.seatIndex - currentSeat) + 5) % 5;
                if (totalBetMoney > 0L) {
                    chipLabels[slot].setVisible(true);
                    String text = formatAmount(totalBetMoney);
                    chipLabels[slot].setText("  " + text + "  ");
                    chipLabels[slot].pack();
                    chipLabels[slot].setPosition(seatX[slot] - chipLabels[slot].getWidth() / 2.0f + 12.0f, seatY[slot] + 28.0f);
                }
                // CALL, RAISE and ALL_IN, as well as an unchanged earlier action, all animate
                // chips.
                if (seatState.action != ActionType.CHECK && seatState.action != ActionType.FOLD) {
                    if (GameConfig.soundEnabled) {
                        betSound2.play();
                    }
                    // total is the number of chips in this bet, and it sets every delay below.
                    int[] counts = decomposeChips(betMoney / tableFee);
                    int total = 0;
                    for (int index = 0; index < counts.length; index++) {
                        total = counts[index] + total;
                    }
                    int stackPos;
                    int remaining = total;
                    stackPos = 0;
                    // Each chip's appear delay counts down from remaining * step + chipDelay,
                    // while its move delay and stack offset count up with stackPos. Example with
                    // three chips: appear delays 0.525, 0.45 and 0.375; move delays 0, 0.075 and
                    // 0.15.
                    for (int index = counts.length - 1; index >= 0; index--) {
                        if (counts[index] != 0) {
                            int copy = 0;
                            while (copy < counts[index]) {
                                Entity chip = ActorFactory.createChip(this.engineContext, betLabelX[slot] + 20.0f, betLabelY[slot] + 35.0f, chipValues[index], (remaining * chipDelayStep) + chipDelay, 0.0f, CardMotion.FLY);
                                chip.activate();
                                PositionComponent position = chip.getComponent(PositionComponent.class);
                                Tweens.move(chip, position.x, position.y, seatX[slot] - position.x, (seatY[slot] - position.y) - (stackPos * chipStackOffset), stackPos * chipDelayStep, stackPos * chipDelayStep, chipDelay, chipDelay, Easing.EaseOutCubic, Easing.EaseOutCubic);
                                copy++;
                                stackPos++;
                                remaining--;
                            }
                        }
                    }
                    // The part of the total placed in earlier bets is drawn as standing chips.
                    // They appear once all the flying chips are done, at total * chipDelayStep +
                    // chipDelay. With three chips that is 0.525 s.
                    int[] extraCounts = decomposeChips((totalBetMoney - betMoney) / tableFee);
                    int extraPos = 0;
                    for (int extra = extraCounts.length - 1; extra >= 0; extra--) {
                        if (extraCounts[extra] != 0) {
                            int copy = 0;
                            while (copy < extraCounts[extra]) {
                                ActorFactory.createChip(this.engineContext, seatX[slot], seatY[slot] - (extraPos * chipStackOffset), chipValues[extra], (total * chipDelayStep) + chipDelay, 0.0f, CardMotion.STAND).addToWorld();
                                copy++;
                                extraPos++;
                            }
                        }
                    }
                    // The slot's stored stack is rebuilt for the whole total. Its sixth argument
                    // uses the same delay as the standing chips.
                    for (int pos = 0; pos < maxChipsPerSeat; pos++) {
                        if (cardGrid[slot][pos] != null) {
                            cardGrid[slot][pos].remove();
                            cardGrid[slot][pos] = null;
                        }
                    }
                    int[] stackCounts = decomposeChips(totalBetMoney / tableFee);
                    int stackIndex = 0;
                    for (int denom = stackCounts.length - 1; denom >= 0; denom--) {
                        if (stackCounts[denom] != 0) {
                            int copy = 0;
                            while (copy < stackCounts[denom]) {
                                cardGrid[slot][stackIndex] = ActorFactory.createChip(this.engineContext, seatX[slot], seatY[slot] - (stackIndex * chipStackOffset), chipValues[denom], -1.0f, (total * chipDelayStep) + chipDelay, CardMotion.STAND);
                                cardGrid[slot][stackIndex].activate();
                                copy++;
                                stackIndex++;
                            }
                        }
                    }
                } else if (seatState.action == ActionType.FOLD) {
                    if (GameConfig.soundEnabled) {
                        foldSound.play();
                    }
                    // A fold dims all five card positions of the slot to alpha 0.3.
                    for (int index = 0; index < 5; index++) {
                        if (cardSprites[slot][index] != null) {
                            cardSprites[slot][index].getComponent(Alpha.class).value = 0.3f;
                        }
                    }
                }
            }
            // Here the loop index is compared to currentSeat as a server seat, since seats[] is
            // indexed by server seat.
            if (bonusMode) {
                for (int index = 0; index < 5; index++) {
                    if (index == currentSeat && seats[index] != null) {
                        if (seats[index].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                            if (seats[index].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                                enableButtons();
                            } else {
                                repositionButtons(seatActive);
                                refreshButtons();
                                dimCheckBoxes();
                            }
                        } else {
                            dimCheckBoxes();
                            refreshButtons();
                        }
                    }
                }
                return;
            }
            // When the local player is not seated, the buttons are refreshed and dimmed after
            // every bet.
            refreshButtons();
            dimCheckBoxes();
        } else if (eventName.equals("new_card_open")) {
            if (GameConfig.soundEnabled) {
                dealSound.play();
            }
            ISFSArray newCardInfo = object.getSFSArray("new_card_info");
            elapsedTime = object.getLong("total_bet");
            for (int index = 0; index < newCardInfo.size(); index++) {
                ISFSObject sfsObject = newCardInfo.getSFSObject(index);
                seat = sfsObject.getInt("seat");
                int cardId = sfsObject.getInt("card_id");
                playerByte = ((seat - currentSeat) + 5) % 5;
                // One dealtCardCount is shared by every entry in this event. It is incremented
                // only once, after the loop.
                cardIds[playerByte][this.dealtCardCount] = cardId;
                CardFace face = CardFace.DEFAULT;
                float targetX;
                // Large-row x positions continue the 40-pixel spacing used after 400 and 440. A
                // count outside 2..4 gives x 0 and the DEFAULT face.
                if (this.dealtCardCount == 2) {
                    face = CardFace.CARD_3;
                    targetX = 480.0f;
                } else if (this.dealtCardCount == 3) {
                    face = CardFace.CARD_4;
                    targetX = 520.0f;
                } else if (this.dealtCardCount == 4) {
                    face = CardFace.CARD_5;
                    targetX = 560.0f;
                } else {
                    targetX = 0.0f;
                }
                // The flying sprite always carries id 52 and starts at (380, 80). A second sprite
                // is created at the destination with an appear delay of BASE_DELAY + STEP = 0.85
                // s, so it shows up as the flight ends.
                Entity card = ActorFactory.createCard(this.engineContext, 380.0f, 80.0f, 52, false, BASE_DELAY + STEP, BASE_DELAY, CARD_SCALE, CARD_SCALE, face);
                card.activate();
                if (playerByte == 0) {
                    if (bonusMode) {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        Tweens.move(card, position.x, position.y, targetX - position.x, 336.0f - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        cardSprites[playerByte][this.dealtCardCount] = ActorFactory.createCard(this.engineContext, targetX, 336.0f, cardId, false, -1.0f, BASE_DELAY + STEP, END_SCALE, END_SCALE, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                        // In the large row, the card at position 4 is drawn at half alpha.
                        if (this.dealtCardCount == 4) {
                            cardSprites[playerByte][this.dealtCardCount].getComponent(Alpha.class).value = 0.5f;
                        }
                    } else if (this.dealtCardCount != 4) {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        Tweens.move(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + (this.dealtCardCount * CARD_SPACING);
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = ActorFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                    } else {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        Tweens.move(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        cardSprites[playerByte][this.dealtCardCount] = ActorFactory.createCard(this.engineContext, cardX[playerByte] + (this.dealtCardCount * CARD_SPACING), cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                    }
                } else if (playerByte == 1 || playerByte == 2) {
                    PositionComponent position = card.getComponent(PositionComponent.class);
                    Tweens.move(card, position.x, position.y, (cardX[playerByte] - position.x) + CARD_SPACING, cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    if (this.dealtCardCount == 4) {
                        cardSprites[playerByte][this.dealtCardCount] = ActorFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                    } else {
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + CARD_SPACING;
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = ActorFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                    }
                    cardSprites[playerByte][this.dealtCardCount].activate();
                    // Seats on this side grow leftwards: shift the earlier cards one slot to the left.
                    for (int index2 = 0; index2 < this.dealtCardCount; index2++) {
                        if (cardSprites[playerByte][index2] != null) {
                            PositionComponent position2 = cardSprites[playerByte][index2].getComponent(PositionComponent.class);
                            Tweens.move(cardSprites[playerByte][index2], position2.x, position2.y, -CARD_SPACING, 0.0f, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        }
                    }
                } else {
                    PositionComponent position = card.getComponent(PositionComponent.class);
                    Tweens.move(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    if (this.dealtCardCount == 4) {
                        cardSprites[playerByte][this.dealtCardCount] = ActorFactory.createCard(this.engineContext, cardX[playerByte] + (this.dealtCardCount * CARD_SPACING), cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                    } else {
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + (this.dealtCardCount * CARD_SPACING);
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = ActorFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                    }
                    cardSprites[playerByte][this.dealtCardCount].activate();
                }
            }
            // Both timers restart with every opened card.
            resultTimer = holdTime;
            resetTimer = holdTime;
            cardsDealtFlag = true;
            hasChips = false;
            // hasChips is true if any slot still holds a stacked chip. The break leaves only the
            // inner loop.
            for (int index = 0; index < 5; index++) {
                for (int index2 = 0; index2 < maxChipsPerSeat; index2++) {
                    if (cardGrid[index][index2] != null) {
                        hasChips = true;
                        break;
                    }
                }
            }
            // The count stops at 5, so a later event keeps writing to position 5.
            this.dealtCardCount++;
            this.dealtCardCount = Math.min(this.dealtCardCount, 5);
        } else if (eventName.equals("finish_by_fold")) {
            // -1 means no seat is currently betting.
            activeSeatIndex = -1;
            cardRevealImage.setVisible(false);
            refreshButtons();
            dimCheckBoxes();
            cardTable.addAction(Actions.moveTo(0.0f, 500.0f, 0.6f, Interpolation.swing));
            for (int index = 0; index < 5; index++) {
                if (seats[index] != null) {
                    seats[index].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            // The result is only stored here. The 3-second animTimer controls when animating2
            // shows it.
            activeSeat2 = object.getInt("seat");
            finishMoney = object.getLong("money_finish");
            moneyWin = object.getInt("money_win");
            finishUpdateMoney = object.getLong("update_money");
            animating2 = true;
            animTimer = 3.0f;
        } else if (eventName.equals("finish_match")) {
            activeSeatIndex = -1;
            cardRevealImage.setVisible(false);
            refreshButtons();
            dimCheckBoxes();
            for (int index = 0; index < 5; index++) {
                if (seats[index] != null) {
                    seats[index].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            // Both finish flags are raised together, and countdown starts at 1.5 s.
            countdown = 1.5f;
            finishMatchActive = true;
            finishMatchPending = true;
            elapsedTime = object.getLong("total_bet");
            ISFSArray gameResult = object.getSFSArray("game_result");
            // Rows that game_result does not fill keep -1.
            for (int index = 0; index < 5; index++) {
                resultSeats[index] = -1;
            }
            int winnerCount = 0;
            for (int index = 0; index < gameResult.size(); index++) {
                ISFSObject sfsObject = gameResult.getSFSObject(index);
                // Result arrays are indexed by position in game_result, not by seat. resultSeats
                // records which seat each row belongs to.
                resultSeats[index] = sfsObject.getInt("seat");
                List<Integer> cards = (List<Integer>) sfsObject.getIntArray("cards");
                // Each result must carry at least five cards.
                cardValues[index][0] = cards.get(0).intValue();
                cardValues[index][1] = cards.get(1).intValue();
                cardValues[index][2] = cards.get(2).intValue();
                cardValues[index][3] = cards.get(3).intValue();
                cardValues[index][4] = cards.get(4).intValue();
                // Only entries with money_finish > 0 count as winners and fill the remaining
                // arrays.
                if (sfsObject.getLong("money_finish") > 0L) {
                    winnerCount++;
                    finishMoneys[index] = sfsObject.getLong("money_finish");
                    slotWins[index] = sfsObject.getLong("money_win");
                    slotStates[index] = sfsObject.getLong("update_money");
                    updateTotalMoneys[index] = sfsObject.getLong("update_total_money");
                    handTypes[index] = sfsObject.getInt("hand_type");
                    // Winners are staggered 4 s apart. The first is at 7.5 s, the second at 11.5
                    // s.
                    delayTimers[index] = 4.0f * winnerCount + 3.5f;
                    activeSlots[index] = true;
                    flipped[index] = true;
                    markCounts[index] = sfsObject.getInt("number_significant_cards");
                    // The row is reset to -1 before copying, so a shorter highest_card list leaves
                    // -1 in the rest. A list longer than five does not fit the row.
                    for (int index2 = 0; index2 < 5; index2++) {
                        highestCardsBySeat[index][index2] = -1;
                    }
                    List<Integer> topCards = (List<Integer>) sfsObject.getIntArray("highest_card");
                    for (int index2 = 0; index2 < topCards.size(); index2++) {
                        highestCardsBySeat[index][index2] = topCards.get(index2).intValue();
                    }
                }
            }
        } else if (eventName.equals("card_hint")) {
            // Positions past significantCount stay at -1.
            for (int index = 0; index < 5; index++) {
                highestCards[index] = -1;
            }
            handType = object.getInt("hand_type");
            // With only the first two cards dealt, the hint waits 6 s. Otherwise it waits 1 s.
            if (this.dealtCardCount == 2) {
                flipDelay = 6.0f;
            } else {
                flipDelay = 1.0f;
            }
            flipPending = true;
            // This key is spelled differently from the one read in finish_match. Each must match
            // exactly what the server sends for its event.
            significantCount = object.getInt("number_signicant_cards");
            List<Integer> highest = (List<Integer>) object.getIntArray("highest_card");
            // significantCount may not exceed five or the length of highest_card.
            for (int index = 0; index < significantCount; index++) {
                highestCards[index] = highest.get(index).intValue();
            }
        } else if (eventName.equals("update_state")) {
            ISFSArray playerStates = object.getSFSArray("update_player_state");
            for (int index = 0; index < playerStates.size(); index++) {
                ISFSObject sfsObject = playerStates.getSFSObject(index);
                // playerByte holds a state code here, not a slot.
                playerByte = sfsObject.getInt("state");
                seat = sfsObject.getInt("seat");
                long money = sfsObject.getLong("money");
                if (seats[seat] != null) {
                    SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
                    // State 1 maps to PLAYING and 2 to VIEW. Any other state leaves status
                    // unchanged, but money is always updated.
                    if (playerByte == 1) {
                        seatState.status = PlayerStatus.PLAYING;
                    } else if (playerByte == 2) {
                        seatState.status = PlayerStatus.VIEW;
                    }
                    seatState.money = money;
                }
            }
        } else if (eventName.equals("out_of_money")) {
            seat = object.getInt("seat");
            if (seats[seat] != null) {
                // When the local player is not seated, the seat buttons are rebuilt after the seat
                // is removed.
                if (!bonusMode) {
                    for (int index = 0; index < 5; index++) {
                        seatButtons[index].setDisabled(false);
                        seatButtons[index].setVisible(true);
                    }
                    seats[seat].remove();
                    seats[seat] = null;
                    for (int index = 0; index < 5; index++) {
                        if (seats[index] != null) {
                            playerByte = (seats[index].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                            seatButtons[playerByte].setDisabled(true);
                            seatButtons[playerByte].setVisible(false);
                        }
                    }
                } else if (seats[seat].getComponent(SeatComponent.class).seatIndex == currentSeat) {
                    bonusMode = false;
                    exchangeButton.setVisible(false);
                    exchangeButton.setDisabled(true);
                    setButtonsVisible(false);
                    for (int index = 0; index < 5; index++) {
                        seatButtons[index].setDisabled(false);
                        seatButtons[index].setVisible(true);
                    }
                    seats[seat].remove();
                    seats[seat] = null;
                    for (int index = 0; index < 5; index++) {
                        if (seats[index] != null) {
                            playerByte = (seats[index].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                            seatButtons[playerByte].setDisabled(true);
                            seatButtons[playerByte].setVisible(false);
                        }
                    }
                } else {
                    seats[seat].remove();
                    seats[seat] = null;
                }
            }
        } else if (eventName.equals("player_leave")) {
            seat = object.getInt("seat");
            int reason = object.getInt("reason");
            if (seats[seat] != null) {
                if (!bonusMode) {
                    for (int index = 0; index < 5; index++) {
                        seatButtons[index].setDisabled(false);
                        seatButtons[index].setVisible(true);
                    }
                    // The slot is taken from the seat before it is removed. Its cards are cleared
                    // only if the seat was PLAYING.
                    playerByte = (seats[seat].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                    if (seats[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                        for (int index2 = 0; index2 < 5; index2++) {
                            if (cardSprites[playerByte][index2] != null) {
                                cardSprites[playerByte][index2].remove();
                                cardSprites[playerByte][index2] = null;
                            }
                        }
                    }
                    seats[seat].remove();
                    seats[seat] = null;
                    for (int index2 = 0; index2 < 5; index2++) {
                        if (seats[index2] != null) {
                            int slot3 = (seats[index2].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                            seatButtons[slot3].setDisabled(true);
                            seatButtons[slot3].setVisible(false);
                        }
                    }
                } else if (seats[seat].getComponent(SeatComponent.class).seatIndex == currentSeat) {
                    bonusMode = false;
                    exchangeButton.setVisible(false);
                    exchangeButton.setDisabled(true);
                    for (int index = 0; index < 5; index++) {
                        seatButtons[index].setDisabled(false);
                        seatButtons[index].setVisible(true);
                    }
                    seats[seat].remove();
                    seats[seat] = null;
                    for (int index = 0; index < 5; index++) {
                        if (seats[index] != null) {
                            playerByte = (seats[index].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                            seatButtons[playerByte].setDisabled(true);
                            seatButtons[playerByte].setVisible(false);
                        }
                    }
                    // The local row is cleared no matter what the local seat's status was.
                    for (int index = 0; index < 5; index++) {
                        if (cardSprites[0][index] != null) {
                            cardSprites[0][index].remove();
                            cardSprites[0][index] = null;
                        }
                    }
                    // Reasons 4 and 3 keep this screen and call resetRound. Reason 6 queues a
                    // message and then switches to ChoiceRoomState, and every other reason
                    // switches straight away.
                    if (reason == 4) {
                        resetRound(seat);
                        showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 ti\u1ebfp t\u1ee5c ch\u01a1i!");
                    } else if (reason == 6) {
                        ((CasinoGame) game).addPendingMessage("B\u1ea1n b\u1ecb \u0111\u1ea9y ra kh\u1ecfi b\u00e0n ch\u01a1i v\u00ec k\u1ebft n\u1ed1i m\u1ea1ng kh\u00f4ng \u1ed5n \u0111\u1ecbnh!");
                        game.changeState("ChoiceRoomState");
                    } else if (reason == 3) {
                        resetRound(seat);
                    } else {
                        game.changeState("ChoiceRoomState");
                    }
                } else {
                    playerByte = (seats[seat].getComponent(SeatComponent.class).seatIndex - currentSeat + 5) % 5;
                    if (seats[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                        for (int index = 0; index < 5; index++) {
                            if (cardSprites[playerByte][index] != null) {
                                cardSprites[playerByte][index].remove();
                                cardSprites[playerByte][index] = null;
                            }
                        }
                    }
                    seats[seat].remove();
                    seats[seat] = null;
                }
            }
        } else if (eventName.equals("request_exchange_money")) {
            // After the panel opens, the exchange button stays disabled.
            if (object.getInt("can_exchange").intValue() == 1) {
                betMin = object.getLong("total_money");
                exchangeMin = object.getLong("exchange_min");
                exchangeMax = object.getLong("exchange_max");
                setSidePanelShown(true, true);
                exchangeButton.setDisabled(true);
            } else {
                showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 thay \u0111\u1ed5i.");
            }
        } else if (eventName.equals("new_level")) {
            seat = object.getInt("seat");
            int newLevel = object.getInt("new_level");
            if (seats[seat] != null) {
                PositionComponent position = seats[seat].getComponent(PositionComponent.class);
                if (position != null) {
                    // The effect is drawn offset (36, 45) from the seat's position. A seat without
                    // a PositionComponent component gets no effect.
                    showEffectAt(position.x + 36.0f, position.y + 45.0f, newLevel);
                }
            }
        }
    }
}

package com.valtavik.table;

import com.ecs.Entity;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.melsaro.ui.seat.CardModule;
import com.game.ui.avatar.TweenSystem;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import java.util.List;

/**
 * Poker table screen; handles the table events sent by the game server.
 */
public class PokerTableScreen extends LobbyScreen {

    /**
     * The number of seconds an action badge such as CHECK or ALL_IN stays on a seat after a bet.
     */
    public static float actionTimeout = 10.0f;
    /**
     * The number of chip entity slots cleared per stack, for the pot and for each seat's bet.
     */
    public static int coinSlotCount = 12;
    /**
     * The vertical distance between chips in a stack: chip n sits n * 3 below the base.
     */
    public static float chipStackOffset = 3.0f;
    /**
     * The per-chip stagger in seconds for chip animations, so the third chip starts 0.15 s after
     * the first.
     */
    public static float animationSpeed = 0.075f;
    public static float flyScale = 1.2f;
    public static float baseDuration = 0.25f;

    private CardModule renderSystem;
    private TweenSystem tweenSystem;
    Entity[] seats;
    private Entity dealerButton;
    private int mySeatState;
    private long maxRaise;
    long minRaise;
    int selectedSeat;
    private int smallBlindSeat;
    private int bigBlindSeat;
    private int dealerSeat;
    private long bigBlindPlayerMoney;
    private long smallBlindPlayerMoney;
    private long bigBlindBet;
    private int betOption;

    private Sound foldSound;

    private Sound callSound;

    private int foldWinnerSeat;
    private long foldMoneyFinish;
    private int foldMoneyWin;
    private long foldUpdateMoney;
    private float baseY;
    Button bettingButton;
    private Image backgroundImage;
    private int betRound;
    TextButton confirmButton;
    private long exchangeTotalMoney;
    private long exchangeMin;
    private long exchangeMax;
    private Label amountLabel;
    Button chatButton;
    private long joinMinMoney;
    private long joinMaxMoney;
    private long totalMoney;
    private Label tableInfoLabel;

    /**
     * This is indexed by the denomination index returned by splitIntoDenominations, so that
     * function must return at most 15 counts.
     */
    public int[] chipValues = new int[15];
    int activeSeat = 0;
    private int lastSeatOffset = 0;
    int anchorSeat = 0;
    boolean seated = false;
    private String playerNick = "";
    private String playerUserId = "";
    private String playerAvatar = "";
    private float hintTimer = 0.0f;
    private float resultTimer = 0.0f;
    private float chipAnimTimer = 0.0f;
    private boolean showWinner = false;
    private boolean needsRefresh = false;
    private boolean roundStartedFlag = false;
    private boolean betTurnFlag = false;
    private boolean finishFlag = false;
    private float actionTimer = 0.0f;
    private boolean hintVisible = false;
    private int handType = 0;
    private int[] highestCard = new int[5];
    private int significantCardCount = 0;
    private float foldTimer = 0.0f;
    private boolean foldWinPending = false;
    /**
     * There is one entry per seat, 9 in all, filled by finish_match by result index.
     */
    private float[] seatAnimTimers = new float[9];
    private boolean[] seatAnimActive = new boolean[9];
    private int[] seatAnimSeat = new int[9];
    private long[] seatPotAmounts = new long[9];
    private long[] seatBetAmounts = new long[9];
    private long[] seatUpdateMoney = new long[9];
    private long[] seatChips = new long[9];
    private boolean[] seatOccupied = new boolean[9];
    private int[][] winnerCards;
    private int[][] winnerHighestCards;
    private int[] seatHandRanks;
    private int[] seatCardCounts;
    private boolean isPlaying;
    private int betTime;
    private long pot;
    private long previousPot;
    private long[] potHistory;
    private int chipUnit;
    private int currentSeat;
    private int bettingSeat;
    private long betMoney;
    private long callTarget;
    private int[] holeCards;
    private int[] cardIds;
    private Entity[] myCards;
    private Entity[][] betChips;
    private Entity[] potChips;
    private Entity[][] seatCards;
    private float[] seatX;
    private float[] seatY;
    private float[] betX;
    private float[] betY;
    private float[] betX2;
    private float[] betY2;
    private float[] centerX;
    Button[] seatButtons;
    boolean actionPanelOpen;
    private Label[] seatLabels;

    /**
     * The event name s selects a branch. Unknown names are ignored. Every seat index read from the
     * payload is used as an array index, so it must be in 0..8.
     */
    @Override
    protected void onServerEvent(final String s, final ISFSObject isfsObject) {
        if (s.equals("table_info")) {
            this.setSeatButtonsActive(true);
            this.isPlaying = isfsObject.getBool("is_playing");
            this.chipUnit = isfsObject.getInt("table_fee");
            // Until bet_turn supplies money_for_call, the call target defaults to the table fee.
            this.callTarget = this.chipUnit;
            this.tableInfoLabel.setText("B\u00e0n " + UserSession.roomName + ": " + formatAmount((long) this.chipUnit) + "$");

            ISFSObject playerInfo = isfsObject.getSFSObject("player_info");
            this.playerNick = playerInfo.getUtfString("nick_name");
            this.playerUserId = playerInfo.getUtfString("user_id");
            this.playerAvatar = playerInfo.getUtfString("avatar");
            UserSession.vip = (playerInfo.getInt("is_vip") == 1);

            ISFSArray players = isfsObject.getSFSArray("list_players");
            for (int i = 0; i < players.size(); ++i) {
                ISFSObject player = players.getSFSObject(i);
                int seat = player.getInt("seat");
                long money = player.getLong("money");
                addSeatedPlayer(player.getUtfString("nick"), player.getUtfString("user_id"), player.getUtfString("avatar"), money, seat, player.getInt("state"), player.getInt("is_vip") == 1);
                // server seat -> on-screen slot relative to the local player
                int slot = (seat - this.activeSeat + 9) % 9;
                this.seatButtons[slot].setDisabled(true);
                this.seatButtons[slot].setVisible(false);
            }
            if (players.size() < 9) {
                // Fewer than 9 listed players means a free seat remains, so a different toast is
                // shown than for a full table.
                this.showToast("H\u00e3y ng\u1ed3i xu\u1ed1ng \u0111\u1ec3 b\u1eaft \u0111\u1ea7u ch\u01a1i!");
            } else {
                this.showToast("B\u00e0n ch\u01a1i \u0111\u00e3 \u0111\u1ea7y!");
            }
            if (this.isPlaying) {
                ISFSObject matchInfo = isfsObject.getSFSObject("match_info");
                this.betRound = matchInfo.getInt("bet_round");
                this.pot = matchInfo.getLong("total_bet");
                if (this.pot > 0L) {
                    // Only slots 0..coinSlotCount-1 are cleared, so a chip split must not need
                    // more than coinSlotCount chips.
                    for (int j = 0; j < coinSlotCount; ++j) {
                        if (this.potChips[j] != null) {
                            this.potChips[j].deleteFromWorld();
                            this.potChips[j] = null;
                        }
                    }
                    // The stack is built from the last denomination index down, so chips of the
                    // highest index sit at the bottom at baseY. Each further chip is drawn
                    // chipStackOffset lower: chip 4 is at baseY - 12.
                    int[] chipCounts = splitIntoDenominations(this.pot / this.chipUnit);
                    int chipSlotIdx = 0;
                    for (int k = chipCounts.length - 1; k >= 0; --k) {
                        if (chipCounts[k] != 0) {
                            for (int l = 0; l < chipCounts[k]; ++l) {
                                this.potChips[chipSlotIdx] = ActorFactory.createChip(engineContext, this.centerX[2], this.baseY - chipSlotIdx * chipStackOffset, this.chipValues[k], -1.0f, 0.0f, CardMotion.STAND);
                                this.potChips[chipSlotIdx].addToWorld();
                                ++chipSlotIdx;
                            }
                        }
                    }
                    this.amountLabel.setVisible(true);
                    String amountText = formatAmount(this.pot);
                    this.amountLabel.setText("  " + amountText + "  ");
                    this.amountLabel.pack();
                    // The label is centred on the pot x position, then shifted 12 right and placed
                    // 28 above the stack base. The seat bet labels use the same offsets.
                    this.amountLabel.setPosition(this.centerX[2] - this.amountLabel.getWidth() / 2.0f + 12.0f, this.baseY + 28.0f);
                }

                @SuppressWarnings("unchecked")
                List<Integer> boardCardList = (List<Integer>) matchInfo.getIntArray("community_cards");
                // Only 0, 3, 4 or 5 community cards rebuild the board. A list of 1 or 2 cards
                // leaves it as it was.
                if(boardCardList.size() == 0) {
                    this.dealDownFlop();
                }
                else if(boardCardList.size() == 3) {
                    this.cardIds[0] = boardCardList.get(0);
                    this.cardIds[1] = boardCardList.get(1);
                    this.cardIds[2] = boardCardList.get(2);
                    this.dealFlop();
                }
                else if(boardCardList.size() == 4) {
                    this.cardIds[0] = boardCardList.get(0);
                    this.cardIds[1] = boardCardList.get(1);
                    this.cardIds[2] = boardCardList.get(2);
                    this.cardIds[3] = boardCardList.get(3);
                    this.dealTurn();
                }
                else if(boardCardList.size() == 5) {
                    this.cardIds[0] = boardCardList.get(0);
                    this.cardIds[1] = boardCardList.get(1);
                    this.cardIds[2] = boardCardList.get(2);
                    this.cardIds[3] = boardCardList.get(3);
                    this.cardIds[4] = boardCardList.get(4);
                    this.revealRiver();
                }

                int turnSeat = matchInfo.getInt("fight_turn");
                if (this.seats[turnSeat] != null) {
                    // betTime arrives in milliseconds and is shown in seconds, so 15000 becomes
                    // 15.0. In this handler only player_role assigns betTime, so on joining a game
                    // already in progress it still holds its previous value, 0 if never set.
                    this.seats[turnSeat].getComponent(SeatComponent.class).timerDuration = this.betTime / 1000.0f;
                }
                ISFSArray playerStates = matchInfo.getSFSArray("list_player_state");
                for (int i = 0; i < playerStates.size(); ++i) {
                    ISFSObject playerState = playerStates.getSFSObject(i);
                    int seat = playerState.getInt("seat");
                    // This reads the seat number stored in the SeatComponent and uses it directly
                    // as the index into betX, betY, betChips and seatLabels. It does not go
                    // through the slot formula. seats[seat] is dereferenced here without a null
                    // check.
                    int seatIndex = this.seats[seat].getComponent(SeatComponent.class).seatIndex;
                    if (this.seatCards[seat][0] != null) {
                        this.seatCards[seat][0].deleteFromWorld();
                        this.seatCards[seat][0] = null;
                    }
                    if (this.seatCards[seat][1] != null) {
                        this.seatCards[seat][1].deleteFromWorld();
                        this.seatCards[seat][1] = null;
                    }
                    this.seatCards[seat][0] = ActorFactory.createCardBack(engineContext, this.betX[seatIndex], this.betY[seatIndex], -1.0f, 0.0f, CardSide.ONE);
                    this.seatCards[seat][1] = ActorFactory.createCardBack(engineContext, this.betX[seatIndex], this.betY[seatIndex], -1.0f, 0.0f, CardSide.TWO);
                    this.seatCards[seat][0].addToWorld();
                    this.seatCards[seat][1].addToWorld();
                    long seatBet = playerState.getLong("bet_money");
                    if (seatBet > 0L && this.seats[seat] != null) {
                        for (int j = 0; j < coinSlotCount; ++j) {
                            if (this.betChips[seatIndex][j] != null) {
                                this.betChips[seatIndex][j].deleteFromWorld();
                                this.betChips[seatIndex][j] = null;
                            }
                        }
                        int[] chipCounts = splitIntoDenominations(seatBet / this.chipUnit);
                        int stackIndex = 0;
                        for (int k = chipCounts.length - 1; k >= 0; --k) {
                            if (chipCounts[k] != 0) {
                                for (int l = 0; l < chipCounts[k]; ++l) {
                                    this.betChips[seatIndex][stackIndex] = ActorFactory.createChip(engineContext, this.betX2[seatIndex], this.betY2[seatIndex] - stackIndex * chipStackOffset, this.chipValues[k], -1.0f, 0.0f, CardMotion.STAND);
                                    this.betChips[seatIndex][stackIndex].addToWorld();
                                    ++stackIndex;
                                }
                            }
                        }
                        this.seatLabels[seatIndex].setVisible(true);
                        String amountText = formatAmount(seatBet);
                        this.seatLabels[seatIndex].setText("  " + amountText + "  ");
                        this.seatLabels[seatIndex].pack();
                        this.seatLabels[seatIndex].setPosition(this.betX2[seatIndex] - this.seatLabels[seatIndex].getWidth() / 2.0f + 12.0f, this.betY2[seatIndex] + 28.0f);
                    }
                }
            }
        }
        else if (s.equals("choose_seat")) {
            // A refused seat choice shows the server text, then enables every seat button and
            // hides the buttons of occupied seats again. An accepted choice stores the buy-in
            // bounds before the buy-in dialog opens.
            if (isfsObject.getInt("can_seat") != 1) {
                this.showToast(isfsObject.getUtfString("des"));
                for (int i = 0; i < 9; ++i) {
                    this.seatButtons[i].setVisible(true);
                    this.seatButtons[i].setDisabled(false);
                }
                for (int i = 0; i < 9; ++i) {
                    if (this.seats[i] != null) {
                        // Here the slot is measured from anchorSeat, whereas the other handlers
                        // measure it from activeSeat.
                        int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.anchorSeat + 9) % 9;
                        this.seatButtons[slot].setVisible(false);
                        this.seatButtons[slot].setDisabled(true);
                    }
                }
            }
            else {
                this.totalMoney = isfsObject.getLong("total_money");
                this.joinMaxMoney = isfsObject.getLong("money_join_max");
                this.joinMinMoney = isfsObject.getLong("money_join_min");
                this.showBuyInDialog();
            }
        }
        else if (s.equals("ask_vip")) {
            this.showLevelUpDialog(isfsObject.getInt("level"));
        }

        else if (s.equals("player_seat")) {
            if (isfsObject.getInt("can_seat") == 1) {
                this.seated = true;
                this.setButtonsVisible(true);
                this.bettingButton.setVisible(true);
                this.bettingButton.setDisabled(false);
                this.activeSeat = isfsObject.getInt("seat");
                this.mySeatState = isfsObject.getInt("state");
                // In state 1 the player joins a hand in progress, so the action buttons are laid
                // out but dimmed.
                if (this.mySeatState == 1) {
                    this.layoutButtons(true);
                    this.dimAllActionButtons();
                }
                long joinMoney = isfsObject.getLong("money_join");
                this.showPlayerSeat(this.playerNick, this.playerUserId, this.playerAvatar, joinMoney, this.activeSeat, this.mySeatState, UserSession.vip);
                this.rebuildBoard();
                this.enableButton(this.confirmButton);
                if (this.seated) {
                    this.setInviteVisible(true);
                }
            }
            else if (isfsObject.getInt("reason") == 1) {
                for (int i = 0; i < 9; ++i) {
                    this.seatButtons[i].setVisible(true);
                    this.seatButtons[i].setDisabled(false);
                }
                for (int i = 0; i < 9; ++i) {
                    if (this.seats[i] != null) {
                        int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.anchorSeat + 9) % 9;
                        this.seatButtons[slot].setVisible(false);
                        this.seatButtons[slot].setDisabled(true);
                    }
                }
                this.showToast("Ch\u1ed7 \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi ng\u1ed3i. Vui l\u00f2ng ch\u1ecdn v\u1ecb tr\u00ed kh\u00e1c.");
                return;
            }
        }

        else if (s.equals("new_player")) {
            int seat = isfsObject.getInt("player_seat");
            long money = isfsObject.getLong("player_money");
            String utfString = isfsObject.getUtfString("player_avatar");
            addSeatedPlayer(isfsObject.getUtfString("name"), isfsObject.getUtfString("user_id"), utfString, money, seat, isfsObject.getInt("player_state"), isfsObject.getInt("is_vip") == 1);
            int slot = (seat - this.activeSeat + 9) % 9;
            this.seatButtons[slot].setDisabled(true);
            this.seatButtons[slot].setVisible(false);
        }

        else if (s.equals("deal_card")) {
            @SuppressWarnings("unchecked")
            List<Integer> cards = (List<Integer>) isfsObject.getIntArray("cards");
            // Only the two hole card ids are stored here, and the list must hold at least two
            // entries.
            this.holeCards[0] = cards.get(0);
            this.holeCards[1] = cards.get(1);
        }

        else if (s.equals("player_role")) {
            this.dealerSeat = isfsObject.getInt("dealer_id");
            this.smallBlindSeat = isfsObject.getInt("small_id");
            this.bigBlindSeat = isfsObject.getInt("big_id");
            // From here on the chip unit used for every chip split is the small blind, not the
            // table fee set by table_info.
            this.chipUnit = isfsObject.getInt("small_bet_money");
            this.smallBlindPlayerMoney = isfsObject.getLong("small_player_total_money");
            this.bigBlindBet = isfsObject.getLong("big_bet_money");
            this.bigBlindPlayerMoney = isfsObject.getLong("big_player_total_money");
            this.betTime = isfsObject.getInt("bet_time");
            this.layoutPlayerCards();
            this.placeDealer();
            this.animateBlinds();
        }

        else if (s.equals("bet_turn")) {
            // The seat whose turn it is has its last action badge cleared and its display time
            // reset to 0.
            this.betTurnFlag = true;
            this.currentSeat = isfsObject.getInt("bet_turn");
            this.callTarget = isfsObject.getLong("money_for_call");
            this.betOption = isfsObject.getInt("bet_option");
            this.maxRaise = isfsObject.getLong("raise_max");
            this.minRaise = isfsObject.getLong("raise_min");
            if (this.seats[this.currentSeat] != null) {
                SeatComponent seatComponent = this.seats[this.currentSeat].getComponent(SeatComponent.class);
                seatComponent.actionTimer = 0.0f;
                seatComponent.action = ActionType.DEFAULT;
            }
        }

        else if (s.equals("card_hint")) {
            this.handType = isfsObject.getInt("hand_type");
            // Before the flop (betRound 0) the hand type is stored, but no hint is shown.
            if (this.betRound > 0) {
                this.actionTimer = 1.0f;
                this.hintVisible = true;
                // The server spells this key "number_signicant_cards", while finish_match reads
                // "number_significant_cards". Each key must match what the server sends.
                this.significantCardCount = isfsObject.getInt("number_signicant_cards");
                @SuppressWarnings("unchecked")
                List<Integer> bestCards = (List<Integer>) isfsObject.getIntArray("highest_card");
                // highestCard is replaced only when exactly five cards arrive. Any other size
                // keeps the previous hint cards.
                if (bestCards.size() == 5) {
                    this.highestCard[0] = bestCards.get(0);
                    this.highestCard[1] = bestCards.get(1);
                    this.highestCard[2] = bestCards.get(2);
                    this.highestCard[3] = bestCards.get(3);
                    this.highestCard[4] = bestCards.get(4);
                }
            }
        }

        else if (s.equals("new_round")) {
            this.betTurnFlag = true;
            // flyScale (1.2) doubles as the new_round delay for resultTimer and hintTimer.
            this.resultTimer = PokerTableScreen.flyScale;
            this.hintTimer = PokerTableScreen.flyScale;
            this.needsRefresh = true;
            this.roundStartedFlag = true;
            this.betRound = isfsObject.getInt("bet_round");
            // The pot before this round is kept in previousPot before it is overwritten.
            // potHistory is indexed by betRound - 1, so rounds 1..4 fill entries 0..3.
            this.previousPot = this.pot;
            if (this.betRound == 1) {
                this.potHistory[0] = isfsObject.getLong("total_bet");
                this.pot = this.potHistory[0];
                @SuppressWarnings("unchecked")
                List<Integer> flopCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[0] = flopCards.get(0);
                this.cardIds[1] = flopCards.get(1);
                this.cardIds[2] = flopCards.get(2);
                this.dealDownFlopAnimated();
            }
            else if (this.betRound == 2) {
                this.potHistory[1] = isfsObject.getLong("total_bet");
                this.pot = this.potHistory[1];
                @SuppressWarnings("unchecked")
                List<Integer> turnCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[3] = turnCards.get(0);
                this.dealTurnCard();
            }
            else if (this.betRound == 3) {
                this.potHistory[2] = isfsObject.getLong("total_bet");
                this.pot = this.potHistory[2];
                @SuppressWarnings("unchecked")
                List<Integer> riverCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[4] = riverCards.get(0);
                this.dealRiverCard();
            }
            else if (this.betRound == 4) {
                this.potHistory[3] = isfsObject.getLong("total_bet");
                this.pot = this.potHistory[3];
            }
        }

        else if (s.equals("finish_match")) {
            // A current seat of -1 marks that no seat has the turn any more. All countdowns stop
            // before the winner animation starts.
            this.currentSeat = -1;
            this.backgroundImage.setVisible(false);
            this.dimAllActionButtons();
            this.dimCheckboxes();
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            this.chipAnimTimer = 1.5f;
            this.showWinner = true;
            this.finishFlag = true;
            this.pot = isfsObject.getLong("total_bet");
            ISFSArray results = isfsObject.getSFSArray("game_result");
            int winnerCount = 0;
            for (int i = 0; i < results.size(); ++i) {
                ISFSObject result = results.getSFSObject(i);
                if (result.getLong("money_win") > 0L) {
                    ++winnerCount;
                    // The result index i, not winnerCount, picks the array row. A loser leaves its
                    // row unchanged, so a row is current only where seatAnimActive was set here.
                    // The per-seat arrays have 9 rows, so at most 9 results fit.
                    this.seatAnimSeat[i] = result.getInt("seat");
                    this.seatBetAmounts[i] = result.getLong("money_finish");
                    this.seatPotAmounts[i] = result.getLong("money_win");
                    this.seatUpdateMoney[i] = result.getLong("update_money");
                    this.seatChips[i] = result.getLong("update_total_money");
                    this.seatHandRanks[i] = result.getInt("hand_type");
                    // Winners are staggered 4 s apart: the first winner gets 3.5 + 1 * 4 = 7.5 s,
                    // the second 11.5 s.
                    this.seatAnimTimers[i] = 3.5f + winnerCount * 4.0f;
                    this.seatAnimActive[i] = true;
                    this.seatOccupied[i] = true;
                    @SuppressWarnings("unchecked")
                    List<Integer> cards = (List<Integer>) result.getIntArray("cards");
                    this.winnerCards[i][0] = cards.get(0);
                    this.winnerCards[i][1] = cards.get(1);
                    this.seatCardCounts[i] = result.getInt("number_significant_cards");
                    @SuppressWarnings("unchecked")
                    List<Integer> bestCards = (List<Integer>) result.getIntArray("highest_card");
                    this.winnerHighestCards[i][0] = bestCards.get(0);
                    this.winnerHighestCards[i][1] = bestCards.get(1);
                    this.winnerHighestCards[i][2] = bestCards.get(2);
                    this.winnerHighestCards[i][3] = bestCards.get(3);
                    this.winnerHighestCards[i][4] = bestCards.get(4);
                }
            }
        }

        else if (s.equals("finish_by_fold")) {
            this.currentSeat = -1;
            this.backgroundImage.setVisible(false);
            this.dimAllActionButtons();
            this.dimCheckboxes();
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            this.foldWinnerSeat = isfsObject.getInt("seat");
            this.foldMoneyFinish = isfsObject.getLong("money_finish");
            // money_win is read as an int here, but as a long in finish_match.
            this.foldMoneyWin = isfsObject.getInt("money_win");
            this.foldUpdateMoney = isfsObject.getLong("update_money");
            // The fold win is only recorded here. foldTimer starts at 3.0 s, after which the
            // pending win is handled.
            this.foldWinPending = true;
            this.foldTimer = 3.0f;
        }

        else if (s.equals("update_state")) {
            ISFSArray playerStates = isfsObject.getSFSArray("update_player_state");
            for (int i = 0; i < playerStates.size(); ++i) {
                ISFSObject playerState = playerStates.getSFSObject(i);
                int state = playerState.getInt("state");
                int seat = playerState.getInt("seat");
                long money = playerState.getLong("money");
                if (this.seats[seat] != null) {
                    SeatComponent seatComponent = this.seats[seat].getComponent(SeatComponent.class);
                    // A state of 1 means playing and 2 means watching. Any other value leaves the
                    // mode as it was, but the money is still updated.
                    if (state == 1) {
                        seatComponent.status = PlayerStatus.PLAYING;
                    }
                    else if (state == 2) {
                        seatComponent.status = PlayerStatus.VIEW;
                    }
                    seatComponent.money = money;
                }
            }
        }

        else if (s.equals("open_card")) {
            // The first street whose cardIds entry is still negative is revealed, so each
            // open_card event shows one street only: flop, then turn, then river. This relies on
            // unrevealed positions holding a negative id. Once all five are set, the event changes
            // nothing.
            if (this.cardIds[2] < 0) {
                @SuppressWarnings("unchecked")
                List<Integer> flopCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[0] = flopCards.get(0);
                this.cardIds[1] = flopCards.get(1);
                this.cardIds[2] = flopCards.get(2);
                this.showFlopCardsInstant();
            }
            else if (this.cardIds[3] < 0) {
                @SuppressWarnings("unchecked")
                List<Integer> turnCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[3] = turnCards.get(0);
                this.showTurnCardInstant();
            }
            else if (this.cardIds[4] < 0) {
                @SuppressWarnings("unchecked")
                List<Integer> riverCards = (List<Integer>) isfsObject.getIntArray("cards");
                this.cardIds[4] = riverCards.get(0);
                this.showRiverCardInstant();
            }
        }
        else if (s.equals("out_of_money")) {
            int seat = isfsObject.getInt("seat");
            if (this.seats[seat] != null) {
                if (this.seated) {
                    if (this.seats[seat].getComponent(SeatComponent.class).seatIndex == this.activeSeat) {
                        this.seated = false;
                        this.setButtonsVisible(false);
                        this.bettingButton.setVisible(false);
                        this.bettingButton.setDisabled(true);
                        for (int i = 0; i < 9; ++i) {
                            this.seatButtons[i].setDisabled(false);
                            this.seatButtons[i].setVisible(true);
                        }
                        // The leaving seat is nulled before the loop below, so its button stays
                        // visible and enabled while the buttons of all remaining occupied seats
                        // are hidden again.
                        this.seats[seat].deleteFromWorld();
                        this.seats[seat] = null;
                        for (int i = 0; i < 9; ++i) {
                            if (this.seats[i] != null) {
                                int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                                this.seatButtons[slot].setDisabled(true);
                                this.seatButtons[slot].setVisible(false);
                            }
                        }
                    }
                    else {
                        this.seats[seat].deleteFromWorld();
                        this.seats[seat] = null;
                    }
                }
                else {
                    for (int i = 0; i < 9; ++i) {
                        this.seatButtons[i].setDisabled(false);
                        this.seatButtons[i].setVisible(true);
                    }
                    this.seats[seat].deleteFromWorld();
                    this.seats[seat] = null;
                    for (int i = 0; i < 9; ++i) {
                        if (this.seats[i] != null) {
                            int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                            this.seatButtons[slot].setDisabled(true);
                            this.seatButtons[slot].setVisible(false);
                        }
                    }
                }
            }
        }
        else if (s.equals("player_leave")) {
            int seat = isfsObject.getInt("seat");
            int reason = isfsObject.getInt("reason");
            if (this.seats[seat] != null) {
                if (this.seated) {
                    if (this.seats[seat].getComponent(SeatComponent.class).seatIndex == this.activeSeat) {
                        this.seated = false;
                        this.bettingButton.setVisible(false);
                        this.bettingButton.setDisabled(true);
                        for (int i = 0; i < 9; ++i) {
                            this.seatButtons[i].setDisabled(false);
                            this.seatButtons[i].setVisible(true);
                        }
                        this.seats[seat].deleteFromWorld();
                        this.seats[seat] = null;
                        for (int i = 0; i < 9; ++i) {
                            if (this.seats[i] != null) {
                                int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                                this.seatButtons[slot].setDisabled(true);
                                this.seatButtons[slot].setVisible(false);
                            }
                        }
                        // The local hole cards belong to the seat that left, so they are deleted
                        // with it.
                        if (this.myCards[0] != null) {
                            this.myCards[0].deleteFromWorld();
                            this.myCards[0] = null;
                        }
                        if (this.myCards[1] != null) {
                            this.myCards[1].deleteFromWorld();
                            this.myCards[1] = null;
                        }
                        // Reasons 3 and 4 keep the player at the table through handleOwnLeave, and
                        // 4 also shows a toast. Reason 6 queues a message on the game before
                        // switching to ChoiceRoomState. Every other reason switches with no
                        // message.
                        if (reason == 4) {
                            this.handleOwnLeave(seat);
                            this.showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 ti\u1ebfp t\u1ee5c ch\u01a1i!");
                        }
                        else if (reason == 6) {
                            ((CasinoGame) this.game).addPendingMessage("B\u1ea1n b\u1ecb \u0111\u1ea9y ra kh\u1ecfi b\u00e0n ch\u01a1i v\u00ec k\u1ebft n\u1ed1i m\u1ea1ng kh\u00f4ng \u1ed5n \u0111\u1ecbnh!");
                            this.game.changeState("ChoiceRoomState");
                        }
                        else if (reason == 3) {
                            this.handleOwnLeave(seat);
                        }
                        else {
                            this.game.changeState("ChoiceRoomState");
                        }
                    }
                    else {
                        // A seat that was still in the hand gets two card entities that slide to
                        // (390, 120) over 0.3 s as the discard animation. The deltas are the
                        // target minus the start position.
                        if (this.seats[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                            if (this.seatCards[seat][0] != null) {
                                this.seatCards[seat][0].deleteFromWorld();
                                this.seatCards[seat][0] = null;
                            }
                            if (this.seatCards[seat][1] != null) {
                                this.seatCards[seat][1].deleteFromWorld();
                                this.seatCards[seat][1] = null;
                            }
                            int slot = (this.seats[seat].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                            Entity firstCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.ONE);
                            Entity secondCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.TWO);
                            firstCard.addToWorld();
                            secondCard.addToWorld();
                            PositionComponent firstPos = firstCard.getComponent(PositionComponent.class);
                            PositionComponent secondPos = secondCard.getComponent(PositionComponent.class);
                            Tweens.move(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                            Tweens.move(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                        }
                        this.seats[seat].deleteFromWorld();
                        this.seats[seat] = null;
                    }
                }
                else {
                    for (int i = 0; i < 9; ++i) {
                        this.seatButtons[i].setDisabled(false);
                        this.seatButtons[i].setVisible(true);
                    }
                    if (this.seats[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                        if (this.seatCards[seat][0] != null) {
                            this.seatCards[seat][0].deleteFromWorld();
                            this.seatCards[seat][0] = null;
                        }
                        if (this.seatCards[seat][1] != null) {
                            this.seatCards[seat][1].deleteFromWorld();
                            this.seatCards[seat][1] = null;
                        }
                        int slot = (this.seats[seat].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                        Entity firstCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.ONE);
                        Entity secondCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.TWO);
                        firstCard.addToWorld();
                        secondCard.addToWorld();
                        PositionComponent firstPos = firstCard.getComponent(PositionComponent.class);
                        PositionComponent secondPos = secondCard.getComponent(PositionComponent.class);
                        Tweens.move(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                        Tweens.move(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                    }
                    this.seats[seat].deleteFromWorld();
                    this.seats[seat] = null;
                    for (int i = 0; i < 9; ++i) {
                        if (this.seats[i] != null) {
                            int slot = (this.seats[i].getComponent(SeatComponent.class).seatIndex - this.activeSeat + 9) % 9;
                            this.seatButtons[slot].setDisabled(true);
                            this.seatButtons[slot].setVisible(false);
                        }
                    }
                }
            }
        }

        else if (s.equals("new_match")) {
            this.resetTable();
            if (this.seated) {
                int playerCount = 0;
                // The betting background and buttons appear only when this player is seated and at
                // least two seats are occupied.
                for (int i = 0; i < this.seats.length; ++i) {
                    if (this.seats[i] != null) {
                        ++playerCount;
                    }
                }
                if (playerCount > 1) {
                    this.backgroundImage.setVisible(true);
                    this.resetBetButtons();
                }
            }
            else {
                this.backgroundImage.setVisible(false);
                this.dimCheckboxes();
                this.dimAllActionButtons();
            }
            if (this.seated) {
                this.setInviteVisible(true);
            }
        }
        else if (s.equals("reset_match")) {
            this.resetTable();
            if (this.seated) {
                int playerCount = 0;
                for (int i = 0; i < this.seats.length; ++i) {
                    if (this.seats[i] != null) {
                        ++playerCount;
                    }
                }
                if (playerCount > 1) {
                    this.backgroundImage.setVisible(true);
                    this.resetBetButtons();
                }
            }
            else {
                this.backgroundImage.setVisible(false);
                this.dimCheckboxes();
                this.dimAllActionButtons();
            }
            if (this.seated) {
                this.setInviteVisible(true);
            }
        }
        else if (s.equals("request_exchange_money")) {
            // The exchange bounds are kept for the options panel. The betting button stays
            // disabled while that panel is open.
            if (isfsObject.getInt("can_exchange") == 1) {
                this.exchangeTotalMoney = isfsObject.getLong("total_money");
                this.exchangeMin = isfsObject.getLong("exchange_min");
                this.exchangeMax = isfsObject.getLong("exchange_max");
                this.animateOptionsPanel(true, true);
                this.bettingButton.setDisabled(true);
            }
            else {
                this.showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 thay \u0111\u1ed5i.");
            }
        }
        else if (s.equals("player_bet")) {
            // Every turn timer is cleared first, so no countdown keeps running once a bet has been
            // made.
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            // An open action panel is closed and chat re-enabled before the bet is displayed.
            if (this.actionPanelOpen) {
                this.actionPanelOpen = false;
                this.chatButton.setDisabled(false);
                this.animateActionPanel(false, true);
            }
            this.bettingSeat = isfsObject.getInt("player_bet");
            int betChoice = isfsObject.getInt("bet_choice");
            this.betMoney = isfsObject.getLong("bet_money");
            long totalBetMoney = isfsObject.getLong("player_total_bet_money");
            long playerMoney = isfsObject.getLong("player_bet_money");
            boolean hasMoneyLeft = true;
            if (this.seats[this.bettingSeat] != null) {
                SeatComponent seatComponent = this.seats[this.bettingSeat].getComponent(SeatComponent.class);
                seatComponent.actionTimer = PokerTableScreen.actionTimeout;
                seatComponent.timerDuration = 0.0f;
                if (betChoice == 1) {
                    seatComponent.action = ActionType.CHECK;
                }
                else if (betChoice == 2) {
                    seatComponent.action = ActionType.CALL;
                }
                else if (betChoice == 3) {
                    seatComponent.action = ActionType.FOLD;
                }
                else if (betChoice == 4) {
                    seatComponent.action = ActionType.RAISE;
                }
                seatComponent.money = playerMoney;
                // A stack that reaches 0 overrides whatever choice was sent and shows ALL_IN.
                // hasMoneyLeft stays true when the betting seat has no entity.
                if (seatComponent.money == 0L) {
                    seatComponent.action = ActionType.ALL_IN;
                    seatComponent.actionTimer = PokerTableScreen.actionTimeout;
                    hasMoneyLeft = false;
                }
                int slot = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
                if (totalBetMoney > 0L) {
                    this.seatLabels[slot].setVisible(true);
                    String amountText = formatAmount(totalBetMoney);
                    this.seatLabels[slot].setText("  " + amountText + "  ");
                    this.seatLabels[slot].pack();
                    this.seatLabels[slot].setPosition(this.betX2[slot] - this.seatLabels[slot].getWidth() / 2.0f + 12.0f, this.betY2[slot] + 28.0f);
                }
                // Check and fold move no chips. Only call, raise, or a choice outside 1..4 reach
                // the chip animation below.
                if (seatComponent.action == ActionType.CHECK || seatComponent.action == ActionType.FOLD) {
                    if (seatComponent.action == ActionType.FOLD) {
                        if (GameConfig.soundEnabled) {
                            this.foldSound.play();
                        }
                        if (this.seatCards[this.bettingSeat][0] != null) {
                            this.seatCards[this.bettingSeat][0].deleteFromWorld();
                            this.seatCards[this.bettingSeat][0] = null;
                        }
                        if (this.seatCards[this.bettingSeat][1] != null) {
                            this.seatCards[this.bettingSeat][1].deleteFromWorld();
                            this.seatCards[this.bettingSeat][1] = null;
                        }
                        Entity firstCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.ONE);
                        Entity secondCard = ActorFactory.createCardBack(engineContext, this.betX[slot], this.betY[slot], 0.12f, 0.0f, CardSide.TWO);
                        firstCard.addToWorld();
                        secondCard.addToWorld();
                        PositionComponent firstPos = firstCard.getComponent(PositionComponent.class);
                        PositionComponent secondPos = secondCard.getComponent(PositionComponent.class);
                        Tweens.move(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                        Tweens.move(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
                        // the local player folded: dim the own hole cards
                        if (slot == 0) {
                            if (this.myCards[0] != null) {
                                this.myCards[0].getComponent(Alpha.class).value = 0.4f;
                            }
                            if (this.myCards[1] != null) {
                                this.myCards[1].getComponent(Alpha.class).value = 0.4f;
                            }
                        }
                    }
                }
                else {
                    if (GameConfig.soundEnabled) {
                        this.callSound.play();
                    }
                    // Long division by chipUnit truncates, so a bet of 250 with chipUnit 100
                    // becomes 2 units. chipUnit must be non-zero before any chip split, or the
                    // division throws ArithmeticException.
                    int[] chipCounts = splitIntoDenominations(this.betMoney / this.chipUnit);
                    int chipTotal = 0;
                    for (int i = 0; i < chipCounts.length; ++i) {
                        chipTotal += chipCounts[i];
                    }
                    int k = chipCounts.length - 1;
                    int stackIndex = 0;
                    int remaining = chipTotal;
                    while (k >= 0) {
                        if (chipCounts[k] != 0) {
                            for (int n = 0; n < chipCounts[k]; ++n) {
                                // The third float counts down with remaining. For 3 chips the
                                // values are 0.475, 0.4 and 0.325 (remaining * 0.075 + 0.25), so
                                // the first chip created gets the largest value.
                                Entity chip = ActorFactory.createChip(engineContext, this.seatX[slot] + 20.0f, this.seatY[slot] + 35.0f, this.chipValues[k], remaining * PokerTableScreen.animationSpeed + PokerTableScreen.baseDuration, 0.0f, CardMotion.FLY);
                                chip.addToWorld();
                                PositionComponent chipPos = chip.getComponent(PositionComponent.class);
                                // The tween moves by a delta (target minus the current position),
                                // not to an absolute point. Each further chip lands
                                // chipStackOffset lower and starts 0.075 s later: chip 0 at delay
                                // 0, chip 2 at 0.15 s, each taking 0.25 s.
                                Tweens.move(chip, chipPos.x, chipPos.y, this.betX2[slot] - chipPos.x, this.betY2[slot] - chipPos.y - stackIndex * PokerTableScreen.chipStackOffset, stackIndex * PokerTableScreen.animationSpeed, stackIndex * PokerTableScreen.animationSpeed, PokerTableScreen.baseDuration, PokerTableScreen.baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);
                                ++stackIndex;
                                --remaining;
                            }
                        }
                        --k;
                    }
                    // This redraws the chips that were already in front of the seat before this
                    // action: (total bet - this bet) / chipUnit. For example, a total of 500 and a
                    // bet of 300 with chipUnit 100 gives 2 units. These STAND chips are not kept
                    // in betChips.
                    int[] previousCounts = splitIntoDenominations((totalBetMoney - this.betMoney) / this.chipUnit);
                    int previousIndex = 0;
                    for (int j = previousCounts.length - 1; j >= 0; --j) {
                        if (previousCounts[j] != 0) {
                            for (int n = 0; n < previousCounts[j]; ++n) {
                                ActorFactory.createChip(engineContext, this.betX2[slot], this.betY2[slot] - previousIndex * PokerTableScreen.chipStackOffset, this.chipValues[j], chipTotal * PokerTableScreen.animationSpeed + PokerTableScreen.baseDuration, 0.0f, CardMotion.STAND).addToWorld();
                                ++previousIndex;
                            }
                        }
                    }
                    // The stack is rebuilt for the full total, so every old chip entity in slots
                    // 0..coinSlotCount-1 must be deleted first. Otherwise the old entities stay in
                    // the world with no reference.
                    for (int j = 0; j < coinSlotCount; ++j) {
                        if (this.betChips[slot][j] != null) {
                            this.betChips[slot][j].deleteFromWorld();
                            this.betChips[slot][j] = null;
                        }
                    }
                    int[] totalCounts = splitIntoDenominations(totalBetMoney / this.chipUnit);
                    int totalIndex = 0;
                    for (int j = totalCounts.length - 1; j >= 0; --j) {
                        if (totalCounts[j] != 0) {
                            for (int n = 0; n < totalCounts[j]; ++n) {
                                // These chips receive chipTotal * animationSpeed + baseDuration as
                                // their second float, the same figure the redrawn previous-bet
                                // chips get as their first. With 3 flying chips that is 3 * 0.075
                                // + 0.25 = 0.475.
                                this.betChips[slot][totalIndex] = ActorFactory.createChip(engineContext, this.betX2[slot], this.betY2[slot] - totalIndex * PokerTableScreen.chipStackOffset, this.chipValues[j], -1.0f, chipTotal * PokerTableScreen.animationSpeed + PokerTableScreen.baseDuration, CardMotion.STAND);
                                this.betChips[slot][totalIndex].addToWorld();
                                ++totalIndex;
                            }
                        }
                    }
                }
            }
            if (this.seated) {
                for (int i = 0; i < 9; ++i) {
                    // Only the local seat decides the button state. A folded own seat gets a fresh
                    // layout with everything dimmed, a seat still playing gets reset bet buttons,
                    // and a watching seat gets everything dimmed.
                    if (i == this.activeSeat && this.seats[i] != null) {
                        if (this.seats[i].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                            if (this.seats[i].getComponent(SeatComponent.class).action == ActionType.FOLD) {
                                this.layoutButtons(hasMoneyLeft);
                                this.dimAllActionButtons();
                                this.dimCheckboxes();
                            }
                            else {
                                this.resetBetButtons();
                            }
                        }
                        else {
                            this.dimCheckboxes();
                            this.dimAllActionButtons();
                        }
                    }
                }
            }
            else {
                this.dimAllActionButtons();
                this.dimCheckboxes();
            }
        }
        else if (s.equals("new_level")) {
            int seat = isfsObject.getInt("seat");
            int newLevel = isfsObject.getInt("new_level");
            if (this.seats[seat] != null) {
                PositionComponent position = this.seats[seat].getComponent(PositionComponent.class);
                // The level effect is drawn 36 right and 45 above the seat position, and is
                // skipped when the seat has no position component.
                if (position != null) {
                    this.showEffectAt(position.x + 36.0f, position.y + 45.0f, newLevel);
                }
            }
        }
    }
}

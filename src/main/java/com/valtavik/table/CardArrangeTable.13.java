package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SortState;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.app.display.ScreenSize;
import com.game.ui.avatar.ActionLayer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Table screen for a four-seat card-arranging game, driven by server events. Seat indexes 0 to 3
 * address seats, cardSlots and the per-seat result arrays. mySeat is -1 while this client is not
 * seated.
 */
public class CardArrangeTable extends LobbyScreen {
    private Entity[] cardSlots;
    private Entity[] seats;
    Button confirmButton;
    Button seat1Button;
    Button seat2Button;
    Button bottomButton;
    Button hitButton;
    TextButton bet1Button;
    private Label balanceLabel;
    private Label[] seatLabels;
    Image cellControlImage;
    Image backgroundControlImage;
    TextButton bulkSortButton;
    TextButton arrangeButton;
    TextButton chip50Button;
    TextButton bonusButton;
    Button baoButton;
    private List<Integer> aceCards;
    private BigNumbers animator;
    private Label tableLabel;
    private Image waitingImage;
    private Image loseImage;
    Table boardTable;
    private Table infoPanel;
    private int activeSeat;
    int mySeat;
    int activeSeat2;
    Table centerTable;
    private float summaryTimer;
    private float summaryDelay;
    private Table bottomTable;
    private Table leftTable;
    private Table scoreTable3;
    private Table rightTable;
    private int cardIndex;
    private List<Integer> baoCards;
    private ActionLayer animationActor;
    private float[] cardOffsets = new float[13];
    private boolean dealerWarned = false;
    boolean autoSortEnabled = false;
    boolean arrangeLocked = false;
    List<Integer> bankerIds = new ArrayList<>();
    int roundCount = 0;
    private String hintText = "";
    private String ownUserId = "";
    private String ownAvatar = "";
    private float alphaTimer = 0.0F;
    private float animDelay = 0.0F;
    private boolean flagD = false;
    private Entity[] branchViews = new Entity[4];
    private float highlightTimer = 0.0F;
    int baoType = 0;
    private boolean hasAceBonus = false;
    private boolean animating = false;
    private int resultAnimFrame = 0;
    private int[][] branchTypes;
    private int[] resultSeats;
    private int[] resultStates;
    private int[][] cardSlotCounts;
    private float branchTimer0;
    private float branchTimer1;
    private float branchTimer2;
    private float branchTimer3;
    private float chiTimerE;
    private float accumulatedBet;
    private boolean flagF;
    private boolean dealAnimating;
    private float dealTimer;
    private float finishTimer;
    private boolean finishPending;
    private int[] seatIndexes;
    private long[] seatMoney;
    private float countdownTimer;
    private float summaryElapsed;
    private float resultDelay;
    private int myResultType;
    private boolean canWarn;
    Comparator<Integer> cardComparator;

    /**
     * Handles one server event per call, matched on its exact name. Names with no branch are
     * ignored. Seat numbers from the payload index the arrays directly, so they must be 0 to 3.
     */
    @Override
    protected void onServerEvent(String eventName, ISFSObject data) {
        if (eventName.equals("table_info")) {
            // is_playing tells whether a match is already running. That decides whether a later
            // seat grant goes to mySeat or activeSeat2, and whether host-only controls appear.
            dealerWarned = data.getBool("is_playing");
            activeSeat = data.getInt("host_id");
            // The table fee doubles as the divisor for ace money in finish_match, so it must be
            // nonzero there.
            cardIndex = data.getInt("table_fee");
            tableLabel.setText("Bàn " + UserSession.roomName + ": " + formatCompact(cardIndex));
            ISFSObject playerInfo = data.getSFSObject("player_info");
            hintText = playerInfo.getUtfString("nick_name");
            ownUserId = playerInfo.getUtfString("user_id");
            ownAvatar = playerInfo.getUtfString("avatar_img");
            ISFSObject matchInfo = data.getSFSObject("match_info");
            ISFSArray players = data.getSFSArray("list_players");
            seat1Button.setVisible(true);
            seat2Button.setVisible(true);
            bottomButton.setVisible(true);
            hitButton.setVisible(true);
            for (int i = 0; i < players.size(); i++) {
                ISFSObject player = players.getSFSObject(i);
                int state = player.getInt("state");
                int seat = player.getInt("seat");
                long balance = player.getLong("money");
                String nick = player.getUtfString("nick");
                String uid = player.getUtfString("user_id");
                String avatar = player.getUtfString("avatar");
                // Every listed player is placed, including those only watching. The following
                // state 3 check adds one more layout step for those seats.
                dealCard(nick, uid, avatar, balance, seat, state, false);
                if (state == 3) {
                    layoutSeat(seat, 1);
                }
            }
            infoPanel.setVisible(!dealerWarned);
            // Four seats in all, so fewer than four players means a seat is still free.
            if (players.size() < 4) {
                showToast("Bạn hãy ngồi xuống để bắt đầu chơi game");
            }else {
                showToast("Bàn chơi đã đầy!");
            }
            // host_id can be negative when nobody hosts, so it is range-checked before indexing.
            if (activeSeat >= 0 && seats[activeSeat] != null) {
                seats[activeSeat].getComponent(PlayerComponent.class).isHost = true;
            }
            if (matchInfo != null) {
                int gameState = matchInfo.getInt("game_state");
                long totalTime = matchInfo.getLong("time_wait");
                animator.setVisible(true);
                // time_wait is in milliseconds. Integer division drops the remainder, e.g. 14500
                // shows as 14 seconds.
                animator.setSeconds((int) (totalTime / 1000));
                animator.start();
                ISFSArray state = matchInfo.getSFSArray("state_info");
                for (int i = 0; i < state.size(); i++) {
                    ISFSObject sObj = state.getSFSObject(i);
                    int seat = sObj.getInt("seat");
                    int playState = sObj.getInt("play_state");
                    // In game_state 0, play_state 0 marks a seat as still sorting and 2 as done.
                    // Any other value leaves the seat as it was. Only seats already PLAYING are
                    // touched.
                    if (gameState == 0) {
                        if (seats[seat] != null) {
                            if (seats[seat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                                if (playState == 0){
                                    seats[seat].getComponent(PlayerComponent.class).sortState = SortState.SORTING;
                                }else if (playState == 2){
                                    seats[seat].getComponent(PlayerComponent.class).sortState = SortState.SORT_DONE;

                                }
                            }

                        }
                    } else if (gameState == 1) {
                        if (seats[seat] != null) {
                            if (seats[seat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                                seats[seat].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;

                            }
                        }
                    }
                }
            }

        } else if (eventName.equals("choose_seat")) {
            int canSit = data.getInt("can_seat");
            int seatIndex = data.getInt("seat");
            // Only a positive check sends the real seat request. The seat is filled later, in the
            // player_seat event.
            if (canSit == 1) {
                ISFSObject request = new SFSObject();
                request.putInt("seat", seatIndex);
                socketClient.sendRequest("game.player_seat", request, false);
            } else {
                String reason = data.getUtfString("des");
                // On refusal, the choose-seat buttons come back only for slots that exist, so the
                // player can pick again.
                if (cardSlots[0] != null) {
                    seat1Button.setVisible(true);
                }
                if (cardSlots[1] != null) {
                    seat2Button.setVisible(true);
                }
                if (cardSlots[2] != null) {
                    bottomButton.setVisible(true);
                }
                if (cardSlots[3] != null) {
                    hitButton.setVisible(true);
                }
                showToast(reason);
            }

        } else if (eventName.equals("player_seat")) {
            this.activeSeat = data.getInt("host_id");
            boolean success = data.getInt("can_seat") == 1;
            if (success) {
                int state = data.getInt("state");
                int seat = data.getInt("seat");
                // A seat granted during a running match goes to activeSeat2, and mySeat keeps its
                // value. Host and invite controls below key off mySeat, so a mid-match joiner gets
                // none of them this round.
                if (dealerWarned) {
                    this.activeSeat2 = seat;
                }else {
                    this.mySeat = seat;
                }
                long balance = data.getLong("total_money");
                dealCard(hintText, ownUserId, ownAvatar, balance, seat, state, false);
                if (this.activeSeat == seat) {
                    seats[seat].getComponent(PlayerComponent.class).isHost = true;
                }
                seat1Button.setVisible(false);
                seat2Button.setVisible(false);
                bottomButton.setVisible(false);
                hitButton.setVisible(false);
                balanceLabel.setVisible(false);
                enableButton(bet1Button);
                if (dealerWarned){
                    waitingImage.setVisible(true);

                }else{
                    updateSeats();
                    waitingImage.setVisible(false);

                }
                // Only the host sees the lock, and only while no match is running.
                if (dealerWarned == false && this.mySeat >= 0 && this.mySeat == this.activeSeat) {
                    setLockVisible(true);
                } else {
                    setLockVisible(false);
                }
                if (dealerWarned == false && this.mySeat >= 0) {
                    setInviteVisible(true);
                }
            }
        } else if (eventName.equals("new_player")) {
            int state = data.getInt("player_state");
            int seat = data.getInt("player_seat");
            long balance = data.getLong("player_money");
            String avatar = data.getUtfString("player_avatar");
            String nick = data.getUtfString("name");
            String uid = data.getUtfString("user_id");
            dealCard(nick, uid, avatar, balance, seat, state, false);
            // Start is offered only to the host, between matches, and only once at least two seats
            // are filled.
            if (dealerWarned == false && this.activeSeat >= 0) {
                if (activeSeat == this.mySeat) {
                    int count = 0;
                    for (int i = 0; i < seats.length; i++) {
                        if (seats[i] != null) {
                            count++;
                        }
                    }
                    if (count > 1) {
                        confirmButton.setVisible(true);
                    }
                }
            }
        } else if (eventName.equals("deal_card")) {
            infoPanel.setVisible(false);
            // From here until the next round, dealerWarned marks the match as running.
            this.dealerWarned = true;
            this.canWarn=true;
            loseImage.setVisible(false);
            confirmButton.setVisible(false);
            setInviteVisible(false);
            setLockVisible(false);
            animator.stop();
            countdownTimer = 0;
            releaseSeatsFirst();
            List<Integer> allCards = (List<Integer>) data.getIntArray("cards");
            // sort_time is in milliseconds and is divided as an int before widening, e.g. 59500
            // becomes 59.0.
            this.alphaTimer = data.getInt("sort_time") / 1000;
           // The dealt order is reversed before it is stored and laid out.
           List<Integer> dealtCards = reverseList(allCards);
            this.bankerIds = dealtCards;
            this.roundCount = 0;
            layOutCards(this.bankerIds);
            for (int i = 0; i < 4; i++) {
                if (seats[i] != null && seats[i].getComponent(PlayerComponent.class) != null) {
                    seats[i].getComponent(PlayerComponent.class).sortState = SortState.SORTING;
                }
            }
            // Arranging controls open only for a seated client. Watchers just see the cards.
            if (this.mySeat != -1) {
                cellControlImage.setVisible(false);
                backgroundControlImage.setVisible(true);
                enableButton(bulkSortButton);
                enableButton(chip50Button);
                enableButton(arrangeButton);
                disableButton(bonusButton);
                this.autoSortEnabled = true;
                this.dealAnimating = true;
                this.arrangeLocked = true;
                this.dealTimer = 0;
                // The center table fades in over one second, after a one-second delay.
                centerTable.addAction(Actions.sequence(Actions.delay(1.0F),
                        Actions.alpha(1.0F, 1.0F, Interpolation.fade)));
                // Anchored 20 units above the bottom edge, e.g. a height of 720 gives y = -340.
                centerTable.setPosition(0,-ScreenSize.height/2f+20F);
                boardTable.setVisible(true);

            }


        } else if (eventName.equals("finish_match")) {
            this.canWarn = false;
            this.finishTimer=0;
            this.finishPending=true;
            boardTable.setVisible(false);
            this.animating=false;
            for (int i=0; i<4; i++){
                for(int j=0; j<5; j++){
                    // Five counters per seat. Indexes 0 to 2 hold the chi of each branch, 3 holds
                    // ace money in fee units, and 4 holds the signed total chi.
                    this.cardSlotCounts[i][j]=0;
                }
            }
            // -1 is the value every branch and chi timer is reset to, both here and in
            // reset_match.
            this.branchTimer0=-1;
            this.branchTimer1=-1;
            this.branchTimer2=-1;
            this.branchTimer3=-1;
            this.chiTimerE=-1;
            animator.stop();
            animator.setVisible(false);
            cellControlImage.setVisible(false);
            backgroundControlImage.setVisible(false);
            disableButton(bonusButton);
            disableButton(bulkSortButton);
            disableButton(chip50Button);
            disableButton(arrangeButton);
            disableButton(baoButton);
            accumulatedBet = 0;
            this.flagF = true;
            this.dealAnimating = false;
            for (int i = 0; i < 4; i++) {
                if (seats[i] != null) {
                    seats[i].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;
                }
            }
            if (centerTable.getColor().a == 1) {
                centerTable.getColor().a = 0.0F;
            }
            releaseSeatsThird();
            for (int i = 0; i < 4; i++) {
                if (this.branchViews[i] != null) {
                    // Branch views are disposed and nulled so the next deal starts with no
                    // leftover views.
                    branchViews[i].dispose();
                    branchViews[i] = null;
                }
                this.seatIndexes[i] = -1;
            }
            if (centerTable.getColor().a == 1){
                centerTable.addAction(Actions.alpha(0F, 1F, Interpolation.fade));
            }
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {
                    // -2 fills every branch type until a result sets it.
                    this.branchTypes[i][j] = -2;
                }
            }
            List<Integer> allsapinfo = (List<Integer>) data.getIntArray("player_leave");
            ISFSArray gameResult = data.getSFSArray("game_result");
            // count: results, aceCount: results with ace money, specialCount: results with a special set
            int count = 0;
            int aceCount = 0;
            int specialCount = 0;
            for (int i = 0; i < gameResult.size(); i++) {
                ISFSObject oo = gameResult.getSFSObject(i);
                int special = oo.getInt("special_set");
                int moneyAce = oo.getInt("money_ace");
                if (moneyAce > 0) {
                    aceCount++;
                }
                count++;
                if (special != 0) {
                    specialCount++;
                }
            }
            if (aceCount > 0) {
                // This flag is only ever set here, never cleared, so one ace payout stretches all
                // later result timings.
                this.hasAceBonus = true;
            }
            // Both lists stay null when this client has no result entry, e.g. a watcher. They are
            // passed on as null then.
            List<Integer> myBatSap = null,myBiSap = null;
            for (int i = 0; i < gameResult.size(); i++) {
                ISFSObject oo = gameResult.getSFSObject(i);
                int seat = oo.getInt("seat");
                if (this.mySeat >= 0 && this.mySeat == seat) {
                    myBatSap = (List<Integer>) oo.getIntArray("list_bat_sap");

                }
            }
            for (int i = 0; i < gameResult.size(); i++) {
                ISFSObject oo = gameResult.getSFSObject(i);
                int seat = oo.getInt("seat");
                if (this.mySeat >= 0 && this.mySeat == seat) {
                    myBiSap = (List<Integer>) oo.getIntArray("list_bi_sap");
                }}
            for (int i = 0; i < gameResult.size(); i++) {
                ISFSObject oo = gameResult.getSFSObject(i);
                int special = oo.getInt("special_set");
                int seat = oo.getInt("seat");
                long remain = oo.getLong("money_change");
                int chi = oo.getInt("number_chi");
                boolean chiFail = oo.getBool("is_lost_all_branch");
                int moneyAce = oo.getInt("money_ace");
                this.seatIndexes[seat] = seat;
                long totalMoney = oo.getLong("total_money");
                this.seatMoney[seat] = totalMoney;
                // timings depend on whether the branches are compared one by one
                if (specialCount < count - 1) {
                    // The ace step comes after the three branch steps, at 16 on the long timeline
                    // and 1 on the short one.
                    this.showScoreDelta(seat, moneyAce, 16, 20);
                    this.highlightTimer = 16;
                    this.branchTimer3 = 16;
                    // Integer division in fee units, e.g. ace money 3000 at a fee of 1000 stores
                    // 3. Fractions of a fee are dropped.
                    this.cardSlotCounts[seat][3] = moneyAce / cardIndex;
                    if (hasAceBonus == true) {
                        this.resultAnimFrame = 21;
                    } else {
                        this.resultAnimFrame = 16;
                    }
                } else {
                    this.showScoreDelta(seat, moneyAce, 1, 4);
                    this.highlightTimer = 1;
                    this.branchTimer3 = 1;
                    this.cardSlotCounts[seat][3] = moneyAce / cardIndex;
                    if (hasAceBonus == true) {
                        this.resultAnimFrame = 6;
                    } else {
                        this.resultAnimFrame = 2;
                    }
                }
                ISFSArray branchInfo = oo.getSFSArray("branch_info");
                for (int j = 0; j < branchInfo.size(); j++) {
                    ISFSObject bi = branchInfo.getSFSObject(j);
                    List<Integer> cards = (List<Integer>) bi.getIntArray("cards");
                    int moneyResult = bi.getInt("money_result");
                    int type = bi.getInt("type");
                    int numberChi = bi.getInt("number_chi");
                    // Card values divisible by 13 are collected into aceCards, but only for seats
                    // that won ace money. The list grows across branches and seats.
                    if (moneyAce > 0) {
                        for (int n = 0; n < cards.size(); n++) {
                            if (cards.get(n) % 13 == 0) {
                                this.aceCards.add(cards.get(n));
                            }
                        }
                    }
                    // Branches are revealed five seconds apart: 0.7, 5.7 and 10.7. Only branches 0
                    // to 2 get timers.
                    if (specialCount < count - 1) {
                        if (special == 0) {
                            if (j == 0) {
                                this.branchTimer0 = 0.7F;
                                this.cardSlotCounts[seat][0] = numberChi;
                            }else if (j == 1) {
                                this.branchTimer1 = 5.7F;
                                this.cardSlotCounts[seat][1] = numberChi;

                            }else if (j == 2) {
                                this.branchTimer2 = 10.7F;
                                this.cardSlotCounts[seat][2] = numberChi;

                            }
                            // Cards of this client's own seat are shown in place, and other seats
                            // are animated. The length is 30 instead of 25 when any seat has ace
                            // money.
                            if (this.mySeat >= 0 && this.mySeat == seat) {
                                this.animDelay = 15.0F;
                                this.flagD = true;
                                if (aceCount > 0) {
                                    showCardsOnTable(cards, j, 30);
                                }else {
                                    showCardsOnTable(cards, j, 25);
                                }
                                showResultEffect(moneyResult, this.mySeat, j);
                            } else {
                                if (aceCount > 0) {
                                    animateCards(cards, seat, j, 30);
                                }else {
                                    animateCards(cards, seat, j, 25);
                                }
                                showResultEffect(moneyResult, seat, j);
                            }
                            // Branch type, seat and special state are only recorded on the long
                            // timeline with no special set.
                            this.branchTypes[seat][j] = type;
                            this.resultSeats[seat] = seat;
                            this.resultStates[seat] = special;
                        } else {
                            if (this.mySeat >= 0 && this.mySeat == seat) {
                                this.animDelay = 0.1F;
                                this.flagD = true;
                                this.animating = true;
                                if (aceCount > 0) {
                                    arrangeMatchedCards(cards, j, 30);
                                }else {
                                    arrangeMatchedCards(cards, j, 25);
                                }

                            } else {
                                if (aceCount > 0) {
                                    showOpponentCards(cards, seat, j, 30);
                                }else {
                                    showOpponentCards(cards, seat, j, 25);
                                }

                            }
                            if (aceCount > 0) {
                                showComboLabel(seat, special, 0,20);
                            }else {
                                showComboLabel(seat, special, 0,15);
                            }
                        }
                    } else {
                        // Short timeline: every seat's cards are shown together, with lengths 10,
                        // or 15 with an ace payout.
                        this.animDelay = 0.1F;
                        this.flagD = true;
                        if (this.mySeat >= 0 && this.mySeat == seat) {
                            if (aceCount > 0) {
                                arrangeMatchedCards(cards, j, 15);
                            }else {
                                arrangeMatchedCards(cards, j, 10);
                            }
                        } else {
                            if (aceCount > 0) {
                                showOpponentCards(cards, seat, j, 15);
                            }else {
                                showOpponentCards(cards, seat, j, 10);
                            }
                        }
                    }
                }
                if (specialCount < count - 1) {

                    // The long timeline restarts the summary timers from zero. The short one keeps
                    // the others and sets a 15-second result delay instead.
                    this.summaryTimer = 0;
                    this.summaryDelay = 0;
                    this.summaryElapsed = 0;
                    this.resultDelay = 0;
                    this.alphaTimer = 0;
                    if (aceCount > 0) {
                        // With an ace payout, the summary is shown at 21 instead of 16, five
                        // seconds after the ace step at 16.
                        showSeatResultAlt(remain, seat, totalMoney, special, myBatSap, myBiSap, 21, 30);
                        if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                                && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                            showPlayerAvatars(allsapinfo, 1, 30);
                        }
                        // The chi total is stored signed: positive for a gain, negative for a
                        // loss. It stays 0 from the reset when money_change is zero.
                        if (remain > 0) {
                            this.chiTimerE = 21.0F;
                            this.cardSlotCounts[seat][4] = chi;
                        } else if (remain < 0) {
                            this.chiTimerE = 21.0F;
                            this.cardSlotCounts[seat][4] = -chi;
                        }

                    } else {
                        showSeatResultAlt(remain, seat, totalMoney, special, myBatSap, myBiSap, 16, 25);
                        if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                                && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                            showPlayerAvatars(allsapinfo, 1, 25);
                        }
                        if (remain > 0) {
                            this.chiTimerE = 16.0F;
                            this.cardSlotCounts[seat][4] = chi;
                        } else if (remain < 0) {
                            this.chiTimerE = 16.0F;
                            this.cardSlotCounts[seat][4] = -chi;
                        }
                    }
                } else {
                    this.resultDelay = 15.0F;
                    this.alphaTimer = 0;
                    if (aceCount > 0) {
                        showSeatResult(remain, seat, totalMoney, special, myBatSap, myBiSap, 5, 15);
                            if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                                    && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                                showPlayerAvatars(allsapinfo, 1, 15);
                            }

                            if (remain > 0) {
                                this.chiTimerE = 5.0F;
                                this.cardSlotCounts[seat][4] = chi;
                            } else if (remain < 0) {
                                this.chiTimerE = 5.0F;
                                this.cardSlotCounts[seat][4] = -chi;
                            }
                        showComboLabel(seat, special, 5, 13);
                    } else {
                        showSeatResult(remain, seat, totalMoney, special, myBatSap, myBiSap, 0, 10);
                            if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                                    && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                                showPlayerAvatars(allsapinfo, 1, 10);
                            }

                            if (remain > 0) {
                                this.chiTimerE = 0.5F;
                                this.cardSlotCounts[seat][4] = chi;
                            } else if (remain < 0) {
                                this.chiTimerE = 0.5F;
                                this.cardSlotCounts[seat][4] = -chi;
                            }

                        showComboLabel(seat, special, 0, 8);
                    }
                }
                // Result kinds for this client: 4 special set, 2 gain, 3 lost every branch, 1 any
                // other loss. A 3 already set is never lowered to 1, and a zero change leaves the
                // kind as it was.
                if (this.mySeat >= 0 && this.mySeat == seat) {
                    if (special != 0) {
                        this.myResultType = 4;
                    } else if (special == 0) {
                        if (remain > 0) {
                            this.myResultType = 2;
                        } else if (remain < 0) {
                            if (chiFail == true) {
                                this.myResultType = 3;
                            } else if (this.myResultType != 3) {
                                this.myResultType = 1;
                            }
                        }
                    }
                }
            }
        } else if (eventName.equals("finish_match_remain_one")) {
            // Unlike finish_match, which clears canWarn, this ending sets it again.
            this.canWarn = true;
            for (int i = 0; i < 4; i++) {
                if (seats[i] != null) {
                    seats[i].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;
                }
            }
            // Running fades are cleared before alpha is forced to 0, so a pending fade-in cannot
            // bring the table back.
            centerTable.clearActions();
            if (centerTable.getColor().a != 0){
                centerTable.getColor().a = 0F;
            }
            cellControlImage.setVisible(false);
            backgroundControlImage.setVisible(false);
            boardTable.setVisible(false);
            disableButton(bonusButton);
            disableButton(bulkSortButton);
            disableButton(chip50Button);
            disableButton(arrangeButton);
            disableButton(baoButton);
            this.dealAnimating = false;
            disposeDealtCards();
            releaseSeatsThird();
            int winnerSeat = data.getInt("seat");
            long remain = data.getLong("money_change");
            long totalMoney = data.getLong("update_money");
            List<Integer> avatarInfo = (List<Integer>) data.getIntArray("player_leave");
            if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                    && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                // Avatars are shown only while this client is seated and PLAYING.
                showPlayerAvatars(avatarInfo, 0, 5);
            }
            showScoreLabels(remain, winnerSeat, totalMoney);
            this.animDelay = 0.1F;
            this.flagD = true;
        } else if (eventName.equals("ready")) {
            // "ready" needs no handling here
        } else if (eventName.equals("update_host")) {
            int hostId = data.getInt("host_id");
            boolean isPlaying = data.getBool("is_playing");
            setActiveSeat(hostId, isPlaying);
        } else if (eventName.equals("new_match")) {
            infoPanel.setVisible(true);
            resetRound();
            // Everyone but the host gets the 15-second countdown. The host starts the match
            // instead.
            if (this.mySeat != this.activeSeat) {
                animator.setVisible(true);
                animator.setSeconds(15);
                animator.start();
                loseImage.setVisible(true);
            }
            int count = 0;
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null) {
                    count ++;
                }
            }
            if (this.activeSeat >= 0 && this.mySeat == this.activeSeat) {


                if (count > 1){
                    confirmButton.setVisible(true);
                }

            }


            if (this.mySeat >= 0 && this.mySeat == this.activeSeat) {
                setLockVisible(true);
            } else {
                setLockVisible(false);
            }
            if (this.mySeat >= 0) {
                setInviteVisible(true);
            }
        } else if (eventName.equals("reset_match")) {
            resetRound();
            this.animDelay = 0.1F;
            this.flagD = true;
            this.branchTimer0 = -1.0F;
            this.branchTimer1 = -1.0F;
            this.branchTimer2 = -1.0F;
            this.branchTimer3 = -1.0F;
            this.chiTimerE = -1.0F;
            // Actions are cleared before the alphas are zeroed, so a running fade cannot raise
            // them again.
            bottomTable.clearActions();
            scoreTable3.clearActions();
            leftTable.clearActions();
            rightTable.clearActions();
            bottomTable.getColor().a = 0.0F;
            scoreTable3.getColor().a = 0.0F;
            leftTable.getColor().a = 0.0F;
            rightTable.getColor().a = 0.0F;
            if (this.mySeat >= 0 && this.mySeat == this.activeSeat) {
                setLockVisible(true);
            } else {
                setLockVisible(false);
            }
            if (this.mySeat >= 0) {
                setInviteVisible(true);
            }
        } else if (eventName.equals("player_leave")) {
            int seat = data.getInt("seat");
            int reason = data.getInt("reason");
            // Seat buttons are updated for the freed seat before anything else reacts to the
            // leave.
            updateSeatButtons(seat);
            // Another player left. With one or no seats filled, the countdown and start button go
            // away.
            if (this.mySeat != seat && this.activeSeat2 != seat) {
                int count = 0;
                for (int i = 0; i < seats.length; i++) {
                    if (seats[i] != null) {
                        count++;
                    }
                }
                if (count <= 1) {
                    animator.stop();
                    loseImage.setVisible(false);
                    confirmButton.setVisible(false);
                }
            } else {
                // This client left. reason 3 and 4 keep it in the room with the seat reset, and
                // every other code returns to room choice with a message for 0, 6 and 9.
                if (reason == 0) {
                    ((CasinoGame) this.GameAssets).addPendingMessage("Bạn đã bị đá khỏi phòng vì thời gian time out quá lâu");
                    this.GameAssets.changeState("ChoiceRoomState");
                }else if (reason == 4) {
                    showToast("Bạn không đủ tiền để tiếp tục chơi!");
                    resetBoard(seat);
                }else if (reason == 3) {
                    resetBoard(seat);
                } else if (reason == 6) {
                    ((CasinoGame) this.GameAssets).addPendingMessage("Bạn bị đẩy ra khỏi bàn chơi vì kết nối mạng không ổn định!");
                    this.GameAssets.changeState("ChoiceRoomState");
                } else if (reason == 9) {
                    ((CasinoGame) this.GameAssets)
                            .addPendingMessage("Bạn bị kích bởi chủ bàn" + (this.seatLabels[seat].isVisible() == true ? "!" : " vì không sẵn sàng!"));
                    this.GameAssets.changeState("ChoiceRoomState");
                } else {
                    this.GameAssets.changeState("ChoiceRoomState");
                }
            }

            // The seat's label is hidden whoever left.
            this.seatLabels[seat].setVisible(false);
        } else if (eventName.equals("update_state")) {
        ISFSArray updateState = data.getSFSArray("update_player_state");
            for(int i = 0; i < updateState.size(); i++) {
            ISFSObject play = updateState.getSFSObject(i);
            int playState = play.getInt("state");
            int seat = play.getInt("seat");
            long money = play.getLong("money");
            if (this.seats[seat] != null) {
                PlayerComponent playerComponent = this.seats[seat].getComponent(PlayerComponent.class);
                // state 1 marks a seat PLAYING and 2 VIEWING. Any other value keeps the status,
                // but money is updated either way.
                if (playState == 1) {
                    playerComponent.status = PlayerStatus.PLAYING;
                } else if (playState == 2) {
                    playerComponent.status = PlayerStatus.VIEW;
                }
                playerComponent.money = money;
            }
        }

        } else if (eventName.equals("show_cards")) {
            int seat = data.getInt("seat");
            if (seats[seat] != null) {
                seats[seat].getComponent(PlayerComponent.class).sortState = SortState.SORT_DONE;
            }
        } else if (eventName.equals("sort_again")) {
            int seat = data.getInt("seat");
            if (seats[seat] != null) {
                seats[seat].getComponent(PlayerComponent.class).sortState = SortState.SORT_AGAIN;
            }
        } else if (eventName.equals("new_level")) {
            int seat = data.getInt("seat");
            int level = data.getInt("new_level");

            if (seats[seat] != null) {
                PositionComponent pos = seats[seat].getComponent(PositionComponent.class);
                if (pos != null) {
                    // The level effect is drawn 36 right and 45 up from the seat's position.
                    showEffectAt(pos.x + 36, pos.y + 45, level);
                }
            }

        } else if (eventName.equals("show_bao")) {
            this.baoCards.clear();
            this.baoType = data.getInt("type");
            // The bao button opens only while arranging is locked, which deal_card sets.
            if (this.arrangeLocked == true){
                enableButton(baoButton);
            }
            // The list from the event replaces the field, so later additions go to the event's
            // list.
            this.baoCards = (List<Integer>) data.getIntArray("card");

        }
    }




}

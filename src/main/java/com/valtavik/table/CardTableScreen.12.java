package com.valtavik.table;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.ChoiceMode;
import com.game.ui.avatar.NumberRenderer;
import com.valtavik.app.text.TextWrapper;
import com.ecs.Entity;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.List;
import java.util.Vector;

// Card table screen: handles incoming server events, logs chat lines and filters card lists.
public class CardTableScreen extends LobbyScreen {
    List<Integer> choiceGroup0;
    List<Integer> choiceGroup1;
    List<Integer> choiceGroup2;
    float lastPlayedValue;
    Button startButton;
    Button seatButton0;
    Button seatButton1;
    Button seatButton2;
    Button seatButton3;
    int ownSeat;
    int turnSeat;
    int fallbackSeat;
    int cardDraw;
    TextButton actionButton;
    TextButton clearButton;
    TextButton actionButton2;
    int betAmount;
    int maxBet;
    Board board;
    int chatLineSpacing = 30;
    /**
     * These counters are indexed by the seat slot relative to the local player, 0 to 3. show_phom
     * reads them to pick which of the three lists receives each meld.
     */
    private int[] firstMeldCounts;
    private int[] altSlotCounts;
    private int[] meldCounts3;
    private int[] pendingCounts;
    private boolean isPlaying = false;
    private boolean animating = false;
    private int dealerSeat;
    private int bankerSeat;
    private boolean denLangMode = false;
    private int bankerSeat2;
    private ISFSArray gameResult;
    private List<Integer> firstPlayed;
    private List<Integer> handIndices;
    private List<Integer> meldIndices;
    private List<Integer> hiddenIds;
    private int pendingCount;
    private int passCount;
    private int baseOffset;
    private int drawTimeSec;
    private List<Integer> hintCards;
    private int maxPlayers;
    private int dealCount;
    private String lastChatText = "";
    private String lastStatusText = "";
    private String avatarUrl = "";
    private float offsetY;
    TextButton playButton;
    TextButton btnAuto;
    TextButton bocBaiIconButton;
    private Label infoLabel;
    private Label lblMessage;
    private BitmapFont boldFont;
    private Vector<LogEntry> chatLog;
    private Vector<LogEntry> chatWrapped;
    private Label betLevelLabel;
    private NumberRenderer numberLayer;
    private Image dealerImage;
    private BigNumbers actionPanel;
    private Image imgAvatar2;
    /**
     * Indexed by absolute seat number. A null entry marks an empty seat, and the seat-count loops
     * rely on that.
     */
    private Entity[] cardActors;
    private Entity[] playerHands;

    /**
     * Dispatches on the event type. Types not listed here are ignored.
     */
    @Override
    protected void onServerEvent(final String type, final ISFSObject data) {
        if (type.equals("table_info")) {
            this.isPlaying = data.getBool("is_playing");
            this.dealerSeat = data.getInt("host_id");
            this.betAmount = data.getInt("table_fee");
            this.maxBet = data.getInt("min_join_room");
            this.betLevelLabel.setText(new StringBuilder("Bàn ").append(UserSession.roomName).append(": ").append(this.formatCount((long) this.betAmount)).append(GameConfig.lastError).toString());
            final ISFSObject myInfo = data.getSFSObject("player_info");
            // These three fields hold the local player's nick, user id and avatar. player_seat
            // reuses them, together with UserSession.vip, when the server confirms the seat.
            this.lastChatText = myInfo.getUtfString("nick_name");
            this.lastStatusText = myInfo.getUtfString("user_id");
            this.avatarUrl = myInfo.getUtfString("avatar_img");
            UserSession.vip = (myInfo.getInt("is_vip") == 1);
            final ISFSObject tableState = data.getSFSObject("match_info");
            final ISFSArray playersList = data.getSFSArray("list_players");
            this.infoLabel.setVisible(false);
            this.lblMessage.setVisible(true);
            this.seatButton0.setVisible(true);
            this.seatButton1.setVisible(true);
            this.seatButton2.setVisible(true);
            this.seatButton3.setVisible(true);
            for (int p = 0; p < playersList.size(); ++p) {
                final ISFSObject player = playersList.getSFSObject(p);
                final int state = player.getInt("state");
                final int seat = player.getInt("seat");
                final long money = player.getLong("money");
                final String nick = player.getUtfString("nick");
                final String avatar = player.getUtfString("avatar");
                this.setPlayerInfo(nick, player.getUtfString("user_id"), avatar, money, seat, state, player.getInt("is_vip") == 1);
            }
            // The table holds four seats, so four listed players means it is full.
            if (playersList.size() < 4) {
                this.showToast("Hãy ngồi xuống để bắt đầu chơi!");
            } else {
                this.showToast("Bàn chơi đã đầy!");
            }
            // host_id can be negative, and the seat may have no actor, so both are checked before
            // marking the host.
            if (this.dealerSeat >= 0 && this.cardActors[this.dealerSeat] != null) {
                this.cardActors[this.dealerSeat].getComponent(PlayerComponent.class).isHost = true;
            }
            if (tableState != null) {
                final ISFSArray cardStates = tableState.getSFSArray("list_player_state");
                // The server sends times in milliseconds, and integer division truncates to
                // seconds, so 15500 becomes 15. pendingCount holds the show_phom time and
                // passCount the show_deposit time.
                this.baseOffset = tableState.getInt("fight_time") / 1000;
                this.drawTimeSec = tableState.getInt("draw_time") / 1000;
                this.pendingCount = tableState.getInt("show_phom_time") / 1000;
                this.passCount = tableState.getInt("show_deposit_time") / 1000;
                for (int ci = 0; ci < cardStates.size(); ++ci) {
                    final ISFSObject cardState = cardStates.getSFSObject(ci);
                    final List<Integer> handCards = (List<Integer>) cardState.getIntArray("list_fight_cards");
                    final List<Integer> ownedCards = (List<Integer>) cardState.getIntArray("eat_cards");
                    final ISFSArray phoms = cardState.getSFSArray("list_phom");
                    final int cardSeat = cardState.getInt("seat");
                    // The three lists are shared buffers and are cleared for every player, so one
                    // seat's melds never leak into the next placeHandCards call.
                    this.handIndices.clear();
                    this.meldIndices.clear();
                    this.hiddenIds.clear();
                    // Only the first three melds are kept, in order. Any further entries are
                    // dropped.
                    for (int m = 0; m < phoms.size(); ++m) {
                        final List<Integer> phom = (List<Integer>) phoms.getIntArray(m);
                        if (m == 0) {
                            this.handIndices.addAll(phom);
                        } else if (m == 1) {
                            this.meldIndices.addAll(phom);
                        } else if (m == 2) {
                            this.hiddenIds.addAll(phom);
                        }
                    }
                    this.placeHandCards(cardSeat, handCards, ownedCards, this.handIndices, this.meldIndices, this.hiddenIds);
                }
                final int fightTurn = tableState.getInt("fight_turn");
                final int stateFlag = tableState.getInt("match_state");
                // State 14 restarts the turn timer with fight plus draw seconds, so 20 + 10 gives
                // 30. State 5 uses the show_phom seconds. Other states leave the timer untouched.
                if (stateFlag == 14) {
                    this.setSeatValue(fightTurn, this.baseOffset + this.drawTimeSec);
                } else if (stateFlag == 5) {
                    this.setSeatValue(fightTurn, this.pendingCount);
                }
                final int remaining = tableState.getInt("number_card_remain");
                if (remaining > 0) {
                    this.bocBaiIconButton.setText(new StringBuilder(String.valueOf(remaining)).toString());
                    this.bocBaiIconButton.setVisible(true);
                }
            }
        } else if (type.equals("choose_seat")) {
            this.lastPlayedValue = -1.0f;
            final int canSeat = data.getInt("can_seat");
            final int selectedSeat = data.getInt("seat");
            // The server only answers whether the seat is allowed. Taking it needs a separate
            // game.player_seat request.
            if (canSeat == 1) {
                final ISFSObject request = new SFSObject();
                request.putInt("seat", selectedSeat);
                this.socketClient.sendRequest("game.player_seat", request, false);
            } else {
                final String des = data.getUtfString("des");
                // On refusal, seat buttons are shown again only for seats whose playerHands entry
                // is set.
                if (this.playerHands[0] != null) {
                    this.seatButton0.setVisible(true);
                }
                if (this.playerHands[1] != null) {
                    this.seatButton1.setVisible(true);
                }
                if (this.playerHands[2] != null) {
                    this.seatButton2.setVisible(true);
                }
                if (this.playerHands[3] != null) {
                    this.seatButton3.setVisible(true);
                }
                this.showToast(des);
            }
        } else if (type.equals("ask_vip")) {
            final int vipLevel = data.getInt("level");
            this.showLevelUpDialog(vipLevel);
        } else if (type.equals("player_seat")) {
            this.dealerSeat = data.getInt("host_id");
            if (data.getInt("can_seat") == 1) {
                final int state2 = data.getInt("state");
                final int mySeat = data.getInt("seat");
                // While a match is running, the confirmed seat goes to turnSeat and ownSeat is
                // left as it was.
                if (this.isPlaying) {
                    this.turnSeat = mySeat;
                } else {
                    this.ownSeat = mySeat;
                }
                // The start button is offered only to the host, and only between matches.
                if (!this.isPlaying && this.ownSeat >= 0 && this.ownSeat == this.dealerSeat) {
                    this.setStartVisible(true);
                } else {
                    this.setStartVisible(false);
                }
                this.setCardsVisible(true);
                final long tBalance = data.getLong("total_money");
                this.setPlayerInfo(this.lastChatText, this.lastStatusText, this.avatarUrl, tBalance, mySeat, state2, UserSession.vip);
                if (this.dealerSeat == mySeat) {
                    this.cardActors[mySeat].getComponent(PlayerComponent.class).isHost = true;
                }
                this.seatButton0.setVisible(false);
                this.seatButton1.setVisible(false);
                this.seatButton2.setVisible(false);
                this.seatButton3.setVisible(false);
                this.lblMessage.setVisible(false);
                this.enableButton(this.actionButton2);
                if (this.isPlaying) {
                    this.dealerImage.setVisible(true);
                } else {
                    this.updateSeatActors();
                    this.dealerImage.setVisible(false);
                }
            }
        } else if (type.equals("new_player")) {
            final int state2 = data.getInt("player_state");
            final int seat = data.getInt("player_seat");
            final long money = data.getLong("player_money");
            final String avatar = data.getUtfString("player_avatar");
            this.setPlayerInfo(data.getUtfString("name"), data.getUtfString("user_id"), avatar, money, seat, state2, data.getInt("is_vip") == 1);
            // The host gets the start button only once at least two seats are filled.
            if (!this.isPlaying && this.dealerSeat >= 0 && this.dealerSeat == this.ownSeat) {
                int activeCount = 0;
                for (int h = 0; h < this.cardActors.length; ++h) {
                    if (this.cardActors[h] != null) {
                        ++activeCount;
                    }
                }
                if (activeCount > 1) {
                    this.startButton.setVisible(true);
                }
            }
        } else if (type.equals("deal_card")) {
            this.lastPlayedValue = -1.0f;
            final int fightTurn = data.getInt("fight_turn");
            this.baseOffset = data.getInt("fight_time") / 1000;
            this.drawTimeSec = data.getInt("draw_time") / 1000;
            this.pendingCount = data.getInt("show_phom_time") / 1000;
            this.passCount = data.getInt("show_deposit_time") / 1000;
            final int remaining = data.getInt("number_card_remain");
            this.bocBaiIconButton.setText(new StringBuilder().append(remaining).toString());
            this.bocBaiIconButton.setVisible(true);
            this.startButton.setVisible(false);
            this.animating = true;
            final List<Integer> dealtCards = (List<Integer>) data.getIntArray("cards");
            this.actionPanel.stop();
            this.imgAvatar2.setVisible(false);
            // The dealt cards replace the playable list. The play button is enabled only if the
            // first turn is the local player's.
            this.firstPlayed.clear();
            this.firstPlayed.addAll(dealtCards);
            this.hideHand();
            this.dealCards(dealtCards);
            this.setSeatValue(fightTurn, this.baseOffset);
            if (fightTurn == this.ownSeat) {
                this.enableButton(this.playButton);
            }
        } else if (type.equals("new_match")) {
            if (this.ownSeat != this.dealerSeat) {
                this.actionPanel.setSeconds(15);
                this.actionPanel.start();
                this.imgAvatar2.setVisible(true);
            }
            this.buildTopRichBoard();
        } else if (type.equals("reset_match")) {
            this.buildTopRichBoard();
        } else if (type.equals("player_leave")) {
            final int seat = data.getInt("seat");
            final int reason = data.getInt("reason");
            // The seat is cleared before the loop below counts filled seats, so the count already
            // excludes the leaving player.
            this.clearSeat(seat);
            if (this.ownSeat == seat || this.turnSeat == seat) {
                // Only the local player's own departure is handled here. Reasons 4 and 3 keep the
                // player on this screen through resetTurn, while 0, 6 and any other code return to
                // the room list.
                if (reason == 0) {
                    ((CasinoGame) this.gameAssets).addPendingMessage("Bạn đã bị đẩy ra khỏi bàn vì không thao tác!");
                    this.GameAssets.changeState("ChoiceRoomState");
                } else if (reason == 4) {
                    this.showToast("Bạn không đủ tiền để tiếp tục chơi!");
                    this.resetTurn(seat);
                } else if (reason == 3) {
                    this.resetTurn(seat);
                } else if (reason == 6) {
                    ((CasinoGame) this.gameAssets).addPendingMessage("Bạn bị đẩy ra khỏi bàn chơi vì kết nối mạng không ổn định!");
                    this.GameAssets.changeState("ChoiceRoomState");
                } else {
                    this.GameAssets.changeState("ChoiceRoomState");
                }
            } else {
                int filledSeats = 0;
                for (int z = 0; z < this.cardActors.length; ++z) {
                    if (this.cardActors[z] != null) {
                        ++filledSeats;
                    }
                }
                // Once one player or none is left, the countdown, its image and the start button
                // are all taken down.
                if (filledSeats <= 1) {
                    this.actionPanel.stop();
                    this.imgAvatar2.setVisible(false);
                    this.startButton.setVisible(false);
                }
            }
        } else if (type.equals("update_host")) {
            this.setCurrentSeat(data.getInt("host_id"), data.getBool("is_playing"));
        } else if (type.equals("fight_turn")) {
            final int fightTurn = data.getInt("fight_turn");
            final boolean haveMoreTurn = data.getBool("is_have_more_turn");
            final int canEat = data.getInt("can_eat");
            final int lastPlayer = data.getInt("last_player_fight");
            // card_draw and the playable list are read only on the local player's turn. Other
            // players' turns leave firstPlayed as it was.
            if (fightTurn == this.ownSeat) {
                this.cardDraw = data.getInt("card_draw");
                final List<Integer> eligible = (List<Integer>) data.getIntArray("list_card_can_fight");
                this.firstPlayed.clear();
                this.firstPlayed.addAll(eligible);
            }
            // Hint cards are highlighted only when can_eat is 1. Otherwise the previous hints stay
            // in hintCards.
            if (canEat == 1) {
                final List<Integer> hint = (List<Integer>) data.getIntArray("card_hint");
                this.hintCards.clear();
                this.hintCards.addAll(hint);
                this.board.highlightCards(this.hintCards);
            }
            if (haveMoreTurn) {
                this.showRebetAtSeat(fightTurn);
            }
            this.refreshSelection(fightTurn, lastPlayer, canEat, 0);
        } else if (type.equals("fight")) {
            final int canFight = data.getInt("can_fight");
            final int seat = data.getInt("seat");
            final List<Integer> playedCards = (List<Integer>) data.getIntArray("cards");
            if (canFight == 1) {
                this.playCards(playedCards, seat);
            } else if (seat == this.ownSeat) {
                this.showToast("Đánh bài không hợp lệ!");
                this.enableButton(this.playButton);
            }
        } else if (type.equals("draw")) {
            final int seat = data.getInt("seat");
            // number_card_remain may be absent. The -1 default is then treated like an empty deck,
            // which disables clearButton and hides the counter.
            int remaining = -1;
            try {
                remaining = data.getInt("number_card_remain");
            } catch (final Exception ex) {
            }
            if (remaining <= 0) {
                this.disableButton(this.clearButton);
                this.bocBaiIconButton.setVisible(false);
            } else {
                this.bocBaiIconButton.setVisible(true);
                this.bocBaiIconButton.setText(new StringBuilder().append(remaining).toString());
            }
            // Only the local player's draw reads the card value. Other seats are shown with 0.
            final int card = (this.ownSeat == seat) ? data.getInt("card") : 0;
            this.showPlayedCard(seat, card);
        } else if (type.equals("player_eat")) {
            this.lastPlayedValue = -1.0f;
            final int fightTurn = data.getInt("fight_turn");
            final int eatCard = data.getInt("card");
            final int lastPlayerFight = data.getInt("last_player_fight");
            // After an eat, the playable list is refreshed only when the turn passes to the local
            // player.
            if (fightTurn == this.ownSeat) {
                final List<Integer> eligible = (List<Integer>) data.getIntArray("list_card_can_fight");
                this.firstPlayed.clear();
                this.firstPlayed.addAll(eligible);
            }
            this.moveCardToSeat(fightTurn, lastPlayerFight, eatCard);
        } else if (type.equals("move_fight_card")) {
            final int fromSeat = data.getInt("from");
            final int toSeat = data.getInt("to");
            final int cardId = data.getInt("card");
            this.moveChipToSeat(cardId, fromSeat, toSeat);
        } else if (type.equals("request_show_phom")) {
            final int seat = data.getInt("seat");
            if (seat == this.ownSeat) {
                // The three choice groups are rebuilt from the server melds, keeping only the
                // first three.
                this.choiceGroup0.clear();
                this.choiceGroup1.clear();
                this.choiceGroup2.clear();
                final int moreFightTurn = data.getInt("is_more_fight_turn");
                final ISFSArray phoms = data.getSFSArray("list_phom");
                this.board.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
                for (int k = 0; k < phoms.size(); ++k) {
                    final List<Integer> phom2 = (List<Integer>) phoms.getIntArray(k);
                    if (k == 0) {
                        this.choiceGroup0.addAll(phom2);
                    } else if (k == 1) {
                        this.choiceGroup1.addAll(phom2);
                    } else if (k == 2) {
                        this.choiceGroup2.addAll(phom2);
                    }
                }
                // With no melds, the toast appears only when no extra fight turn follows.
                if (phoms.size() > 0) {
                    this.showToast("Hãy chọn và hạ phỏm");
                } else if (moreFightTurn == 0) {
                    this.showToast("Móm!");
                }
            }
            // This runs for every seat, not only the local one.
            this.refreshSelection(seat, seat, 0, 1);
        } else if (type.equals("show_phom")) {
            this.lastPlayedValue = -1.0f;
            final int declarerSeat = data.getInt("seat");
            if (data.getInt("can_show_phom") == 1) {
                final ISFSArray phoms2 = data.getSFSArray("phom");
                this.handIndices.clear();
                this.meldIndices.clear();
                this.hiddenIds.clear();
                // Seat position relative to the local player (or the watched seat)
                int slot;
                if (this.ownSeat >= 0) {
                    // Java % keeps the sign of the left operand, so the +4 keeps the result in
                    // 0..3. For example, ownSeat 3 and declarer 1 give (1 - 3 + 4) % 4 = 2.
                    slot = (declarerSeat - this.ownSeat + 4) % 4;
                } else if (this.fallbackSeat >= 0) {
                    slot = (declarerSeat - this.fallbackSeat + 4) % 4;
                } else {
                    // With neither an own seat nor a watched seat, the absolute seat number is
                    // used as the slot.
                    slot = declarerSeat;
                }
                for (int j = 0; j < phoms2.size(); ++j) {
                    final List<Integer> phom3 = (List<Integer>) phoms2.getIntArray(j);
                    // The first meld goes to the first of the three groups whose count for this
                    // slot is zero or less, so earlier melds of the seat are not overwritten. When
                    // all three are taken, it falls back to the first group.
                    if (j == 0) {
                        if (this.firstMeldCounts[slot] <= 0) {
                            this.handIndices.addAll(phom3);
                        } else if (this.altSlotCounts[slot] <= 0) {
                            this.meldIndices.addAll(phom3);
                        } else if (this.meldCounts3[slot] <= 0) {
                            this.hiddenIds.addAll(phom3);
                        } else {
                            this.handIndices.addAll(phom3);
                        }
                    } else if (j == 1) {
                        if (this.altSlotCounts[slot] <= 0) {
                            this.meldIndices.addAll(phom3);
                        } else if (this.meldCounts3[slot] <= 0) {
                            this.hiddenIds.addAll(phom3);
                        } else {
                            this.meldIndices.addAll(phom3);
                        }
                    } else if (j == 2) {
                        this.hiddenIds.addAll(phom3);
                    }
                }
                this.showPhom(this.handIndices, this.meldIndices, this.hiddenIds, declarerSeat);
            } else {
                this.showToast(data.getUtfString("des"));
            }
            if (declarerSeat == this.ownSeat) {
                this.enableButton(this.btnAuto);
            }
        } else if (type.equals("request_deposit")) {
            final int seat = data.getInt("seat");
            if (seat == this.ownSeat) {
                final List<Integer> deposits = (List<Integer>) data.getIntArray("cards");
                // Deposit candidates are highlighted and multiple choice is enabled only for the
                // local player's seat.
                this.board.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
                this.board.highlightCards(deposits);
                this.refreshSelection(seat, seat, 0, 2);
            }
        } else if (type.equals("finish_by_u")) {
            this.lastPlayedValue = -1.0f;
            this.maxPlayers = data.getInt("pay_for_server");
            this.dealCount = data.getInt("type");
            final ISFSArray phoms2 = data.getSFSArray("list_phom");
            this.handIndices.clear();
            this.meldIndices.clear();
            this.hiddenIds.clear();
            for (int k = 0; k < phoms2.size(); ++k) {
                if (k == 0) {
                    this.handIndices.addAll(phoms2.getIntArray(0));
                } else if (k == 1) {
                    this.meldIndices.addAll(phoms2.getIntArray(1));
                } else if (k == 2) {
                    this.hiddenIds.addAll(phoms2.getIntArray(2));
                }
            }
            this.gameResult = data.getSFSArray("game_result");
            this.bankerSeat = data.getInt("player_u");
            this.denLangMode = data.getBool("is_pay_for_all");
            // bankerSeat2 is updated only when is_pay_for_all is set. Otherwise it keeps its
            // earlier value.
            if (this.denLangMode) {
                this.bankerSeat2 = data.getInt("last_player_fight");
            }
            // When the local player wins, per-seat results and melds are not shown in this branch.
            if (this.bankerSeat == this.ownSeat) {
                this.disableButton(this.playButton);
                this.disableButton(this.actionButton);
                this.showToast("Bài Ù!");
                this.offsetY = 0.0f;
            } else {
                for (int r = 0; r < this.gameResult.size(); ++r) {
                    final ISFSObject playerResult = this.gameResult.getSFSObject(r);
                    final long moneyChange = playerResult.getLong("money_change");
                    final long totalMoney = playerResult.getLong("total_money");
                    final long eatMoney = playerResult.getLong("eat_money");
                    final int resultSeat = playerResult.getInt("seat");
                    int isBanker = 0;
                    // isBanker is 1 only for the winning seat's result row.
                    if (resultSeat == this.bankerSeat) {
                        isBanker = 1;
                    }
                    this.showInstantWinResult(resultSeat, isBanker, moneyChange, eatMoney, totalMoney, this.dealCount);
                }
                this.showPhom(this.handIndices, this.meldIndices, this.hiddenIds, this.bankerSeat);
                // Remaining cards are read only for result type 1, and only when the key is
                // present.
                if (this.dealCount == 1 && data.containsKey("card_remain")) {
                    final List<Integer> played = (List<Integer>) data.getIntArray("card_remain");
                    this.showSelectedCards(played);
                }
                this.pulseTable();
            }
        } else if (type.equals("show_deposit")) {
            final int seat = data.getInt("seat");
            final ISFSArray deposits2 = data.getSFSArray("list_deposit");
            for (int k = 0; k < deposits2.size(); ++k) {
                final ISFSObject deposit = deposits2.getSFSObject(k);
                final List<Integer> eligible = (List<Integer>) deposit.getIntArray("cards");
                final int target = deposit.getInt("target");
                final int phomId = deposit.getInt("phom_id");
                this.placeCards(seat, target, phomId, eligible);
            }
        } else if (type.equals("finish_match")) {
            this.gameResult = data.getSFSArray("game_result");
            this.maxPlayers = data.getInt("pay_for_server");
            for (int r = 0; r < this.gameResult.size(); ++r) {
                final ISFSObject playerResult = this.gameResult.getSFSObject(r);
                final int isHave = playerResult.getInt("is_have_phom");
                final int finishRank = playerResult.getInt("finish_rank");
                final List<Integer> remain = (List<Integer>) playerResult.getIntArray("card_remain");
                final int point = playerResult.getInt("total_point");
                final long moneyChange = playerResult.getLong("money_change");
                final int resultSeat = playerResult.getInt("seat");
                final long totalMoney = playerResult.getLong("total_money");
                final long eatMoney = playerResult.getLong("eat_money");
                this.showRoundResult(resultSeat, finishRank, isHave, moneyChange, eatMoney, totalMoney, remain, point);
                // pulseTable runs once for each result row.
                this.pulseTable();
            }
        } else if (type.equals("update_money")) {
            final int seat = data.getInt("seat");
            final long delta = data.getLong("delta_money");
            final long newMoney = data.getLong("new_money");
            this.showScoreChange(seat, delta, newMoney);
        } else if (type.equals("request_leave")) {
            final int permit = data.getInt("permit");
            // A permit other than 1 means the leave is deferred until the match ends.
            if (permit != 1) {
                this.showToast("Bạn đã đăng ký rời bàn chơi sau khi hết ván!");
            }
        } else if (type.equals("finish_show_phom")) {
            final int hideSeat = data.getInt("seat");
            // A timer value of 0 clears the seat's countdown.
            this.setSeatValue(hideSeat, 0);
            if (this.ownSeat == hideSeat) {
                this.disableButton(this.btnAuto);
                // The local player returns to single choice once meld showing ends.
                this.board.setChoiceMode(ChoiceMode.SINGLE_CHOICE);
            }
        } else if (type.equals("network_slow")) {
            this.showToast("Kết nối mạng hiện tại không ổn định!");
        } else if (type.equals("new_level")) {
            final int seat = data.getInt("seat");
            final int newLevel = data.getInt("new_level");
            // A level-up for an empty seat is ignored.
            if (this.cardActors[seat] == null) {
                return;
            }
            final PositionComponent pos = this.cardActors[seat].getComponent(PositionComponent.class);
            if (pos != null) {
                // The effect is drawn 36 right of and 45 above the seat actor's position.
                this.showEffectAt(pos.x + 36.0f, pos.y + 45.0f, newLevel);
            }
        }
    }

    @Override
    protected synchronized void onChatMessage(final String sender, final String message) {
        if (this.chatLog.size() > 0) {
            // Each line sits chatLineSpacing below the previous one, and the first sits at 23.
            // With a spacing of 30, lines fall at 23, 53, 83 and so on.
            this.chatLog.add(new LogEntry(sender, message, 580.0f, this.chatLog.lastElement().y + this.chatLineSpacing));
        } else {
            this.chatLog.add(new LogEntry(sender, message, 580.0f, 23.0f));
        }
        // The message wraps in what remains of 490 after the bold sender name. A sender 90 wide
        // leaves 400.
        final float maxW = 490.0f - this.boldFont.getBounds(sender).width;
        final String wrapped = TextWrapper.wrap(message, maxW, this.boldFont);
        this.chatWrapped.add(new LogEntry(sender, wrapped, 0.0f, 0.0f));
    }

    /**
     * The list needs at least two cards, because get(1) throws otherwise. Its contents are
     * replaced in place, so callers keep the same list object.
     */
    public void removeSelectedCards(final List<Card> cards) {
        // The result is built before clear, since clearing first would leave nothing to read.
        final List<Card> result = this.groupCards(cards.get(0), cards.get(1));
        cards.clear();
        cards.addAll(result);
    }

    public int[] excludeCards(int[] array, List<Integer> excludeArray) {
        // The result length assumes each excluded value removes exactly one element of array.
        // Every matching element is dropped, so duplicates in array, or an excluded value that
        // never occurs, make the size and the count of kept items disagree.
        int[] resultArray = new int[array.length - excludeArray.size()];
        int index = 0;
        for (int item : array) {
        	Integer item1 = item;
            boolean shouldAdd = true;
            for (Integer excludeItem : excludeArray) {
                if (excludeItem == item1) {
                    shouldAdd = false;
                    break;
                }
            }
            if (shouldAdd) {
                resultArray[index++] = item1;
            }
        }
        return resultArray;
    }
}

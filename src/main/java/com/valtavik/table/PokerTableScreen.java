package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.melsaro.ui.seat.AnimationLayerA;
import com.melsaro.ui.seat.AnimationLayerB;
import com.melsaro.ui.seat.ButtonRenderer;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.CardFaceLayer;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.PlayerSeat;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.melsaro.ui.seat.StatusRenderer;
import com.ecs.Entity;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Array;
import java.util.Vector;

/** Poker table screen: seats, cards, chips and the betting controls. */
public class PokerTableScreen extends LobbyScreen {
    /**
     * Step size of the chip-readout tick in updateChipDelay. Counting down from 0.5 with 0.15
     * ticks three times, when the value drops below 0.45, 0.30 and 0.15.
     */
    public static float chipSpacing = 0.15F;
    public static float chipOffset = 0.5F;
    public static float actionTimeout = 10.0F;
    /**
     * Sizes cellGrid and loseChips once in the constructor, but settleBets reads it on every call,
     * so changing it after construction puts those loops out of step with the arrays.
     */
    public static int coinSlotCount = 12;
    public static float chipStackOffset = 3.0F;
    /**
     * Per-chip stagger in the bet sweep; baseDuration is the flight time of each chip.
     */
    public static float animationSpeed = 0.075F;
    public static float flyScale = 1.2F;
    public static float baseDuration = 0.25F;
    public static float disabledAlpha = 0.2F;
    public static float bettingRowY = 420.0F;
    public static float topRowY = 490.0F;
    public static float cardScale = 0.88F;
    private GameModel seatLayer;
    private ButtonRenderer buttonGroup;
    private CardModule chipCounter;
    private BackgroundRenderer potView;
    private CardFaceLayer cardFaceLayer;
    private CoinLayerA coinLayerA;
    private ChipModule chipStackView;
    private AnimationLayerA animationLayerA;
    private AnimationLayerB actionView;
    private StatusRenderer hud;
    private NumberRenderer chatView;
    Entity[] seats;
    private Entity dealerButton;
    private int mySeatState;
    private long myBalance;
    long elapsedTime;
    int currentSeat;
    private int smallBlindSeat;
    private int bigBlindSeat;
    private int dealerSeat;
    private long bigBlindAmount;
    private long bettingEndTime;
    private long smallBlindAmount;
    private int handCount;
    private Sound chipSound;
    private Sound betSound;
    private Sound foldSound;
    private Sound clickSound;
    private Sound callSound;
    private int currentIndex;
    private long lastWinAmount;
    private int foldMoneyWin;
    private long lastWinTime;
    private float baseY;
    private Stack betStack;
    Button bettingButton;
    TextButton foldButton;
    private TextButton callButton;
    TextButton checkButton;
    TextButton callButton2;
    TextButton raiseButton;
    TextButton allInButton;
    TextButton betButton;
    CheckBox autoFoldBox;
    CheckBox autoCheckBox;
    CheckBox autoCallBox;
    CheckBox autoRaiseBox;
    CheckBox callAnyCheckBox;
    private Image backgroundImage;
    int activeSeat3;
    private int selectedChipIndex;
    private float cardY;
    private Label raise1kLabel;
    Table infoTable;
    TextButton confirmButton;
    TextButton leaveTableButton;
    private TextButton leaveButton;
    private Table bettingTable;
    private long betTimerStart;
    private long betTimerEnd;
    private long betTimerElapsed;
    long rangeValue;
    private Slider betSlider;
    private SliderWidget betSliderSkin;
    private SliderStyle betSliderStyle;
    private Label minBetLabel;
    private Label maxBetLabel;
    private Label betValueLabel;
    private Label betTitleLabel;
    private Label amountLabel;
    private Table betLabelTable;
    private NinePatch labelBackground;
    private Label centerHint;
    Button chatButton;
    Table actionTable;
    private Table menuTable;
    private Table settingsTable;
    Button menuButton;
    Button settingsButton;
    private Slider buyInSlider;
    private SliderStyle buyInSliderStyle;
    private SliderWidget buyInSliderSkin;
    private LabelStyle buyInLabelStyle;
    private Label buyInTitleLabel;
    private Label buyInMinLabel;
    private Label buyInMaxLabel;
    private Label buyInValueLabel;
    private long buyInMin;
    private long buyInMax;
    private long buyInValue;
    private long buyInStep;
    private Table transferTable;
    private Slider transferSlider;
    private SliderStyle transferSliderStyle;
    private Image transferIcon;
    private SliderWidget transferSliderSkin;
    private LabelStyle transferLabelStyle;
    private Label transferTitleLabel;
    private Label transferValueLabel;
    private Table logTable;
    private ScrollPane logScrollPane;
    TextField chatField;
    private Vector<LogEntry> logEntries;
    private Vector<LogEntry> chatEntries;
    private Vector<LogEntry> gameEntries;
    private float logScrollY;
    private float logHeight;
    private BitmapFont logFont;
    private Label logTitleLabel;
    private TextureRegion logDivider;
    private NinePatch backgroundPatch;
    private PlayerSeat gameState;
    public int[] chipValues = new int[15];
    int activeSeat = 0;
    private int pendingSeat = 0;
    int actionCount = 0;
    boolean actionPending = false;
    private String statusText = "";
    private String messageText = "";
    private String titleText = "";
    private float hintTimer = 0.0F;
    private float resultTimer = 0.0F;
    private float foldTimer = 0.0F;
    private boolean roundEnded = false;
    private boolean needsRefresh = false;
    private boolean roundStartedFlag = false;
    private boolean betTurnFlag = false;
    private boolean showdownPending = false;
    private float actionTimer = 0.0F;
    private boolean actionPending2 = false;
    private int handType = 0;
    private int[] highestCard = new int[5];
    private int significantCardCount = 0;
    private float dealTimer = 0.0F;
    private boolean dealing = false;
    private float[] seatAnimTimers = new float[9];
    private boolean[] seatAnimActive = new boolean[9];
    private int[] seatAnimSeat = new int[9];
    private long[] seatPotAmounts = new long[9];
    private long[] seatBetAmounts = new long[9];
    private long[] seatPotTimes = new long[9];
    private long[] seatChips = new long[9];
    private boolean[] seatOccupied = new boolean[9];
    private int[][] betTypeTable;
    private int[][] betCountTable;
    private int[] seatHandRanks;
    private int[] seatCardCounts;
    private Entity[][] holeCardSprites;
    private boolean gameStarted;
    private int turnTimeLimit;
    private long pot;
    private long endTime;
    private long[] potHistory;
    private int chipUnit;
    private int activeSeat2;
    private int lastActiveSeat;
    private boolean isAllIn;
    private float seatScale;
    private long betMoney;
    private long callTarget;
    private int[] betAmounts;
    private int[] cardIds;
    private boolean isShowingChat;
    private float chatAlpha;
    private float chatOffsetX;
    private float chatOffsetY;
    private Entity[] chairImages;
    private Entity[] communityCardSprites;
    private Entity[] downFlopCards;
    private Entity[][] cellGrid;
    private Entity[] loseChips;
    private Entity[][] pairGrid;
    private float[] boardCardX;
    private float[] seatX;
    private float[] seatY;
    private float[] cardX;
    private float[] cardY2;
    private float[] betX;
    private float[] betY;
    private float[] betX2;
    private float[] betY2;
    private float[] centerX;
    private int[] columnCounts;
    Button[] seatButtons;
    boolean autoFoldSelected;
    boolean autoCheckSelected;
    boolean autoCallSelected;
    boolean autoRaiseSelected;
    boolean callAnySelected;
    boolean autoActionSelected;
    private boolean isLocked;
    private boolean isSeated;
    private boolean hasWinner;
    private Label[] seatLabels;
    int rowSpacing;
    private AssetLoader assetLoader;

    public PokerTableScreen(BaseGame screenSize) {
        super(screenSize);
        // Array.newInstance with {9, 2} builds an int[9][2]. The first index is the seat 0..8,
        // matching the fixed 9-seat loops.
        int[] betTypeSize = {9, 2};
        betTypeTable = (int[][]) Array.newInstance(int.class, betTypeSize);
        int[] betCountSize = {9, 5};
        betCountTable = (int[][]) Array.newInstance(int.class, betCountSize);
        seatHandRanks = new int[9];
        seatCardCounts = new int[9];
        int[] holeCardSize = {9, 2};
        holeCardSprites = (Entity[][]) Array.newInstance(Entity.class, holeCardSize);
        gameStarted = false;
        turnTimeLimit = 20000;
        pot = 0L;
        endTime = 0L;
        potHistory = new long[4];
        // settleBets divides pot and endTime by chipUnit, so it must never be 0.
        chipUnit = 1;
        // -1 means no active seat; updateTurnTimer skips the timeout check while it is negative.
        activeSeat2 = -1;
        lastActiveSeat = -1;
        isAllIn = false;
        seatScale = 0.0F;
        betMoney = 0L;
        callTarget = 0L;
        // betAmounts and chairImages are parallel arrays: the card id in betAmounts[i] is matched
        // against chairImages[i].
        betAmounts = new int[2];
        // cardIds and communityCardSprites are indexed together, and showResultMessage loops over
        // cardIds.length, so both must stay length 5.
        cardIds = new int[5];
        isShowingChat = false;
        chatAlpha = 0.0F;
        chatOffsetX = 0.0F;
        chatOffsetY = 0.0F;
        chairImages = new Entity[2];
        communityCardSprites = new Entity[5];
        downFlopCards = new Entity[3];
        int[] cellSize = {9, coinSlotCount};
        cellGrid = (Entity[][]) Array.newInstance(Entity.class, cellSize);
        loseChips = new Entity[coinSlotCount];
        int[] pairSize = {9, 2};
        pairGrid = (Entity[][]) Array.newInstance(Entity.class, pairSize);
        boardCardX = new float[5];
        seatX = new float[9];
        seatY = new float[9];
        cardX = new float[9];
        cardY2 = new float[9];
        betX = new float[9];
        betY = new float[9];
        betX2 = new float[9];
        betY2 = new float[9];
        // centerX[0] is the x the swept bet chips fly to; centerX[2] is where the pot pile and pot
        // label stand.
        centerX = new float[3];
        columnCounts = new int[9];
        seatButtons = new Button[9];
        autoFoldSelected = false;
        autoCheckSelected = false;
        autoCallSelected = false;
        autoRaiseSelected = false;
        callAnySelected = false;
        autoActionSelected = false;
        isLocked = false;
        isSeated = false;
        hasWinner = false;
        seatLabels = new Label[9];
        rowSpacing = 30;
        assetLoader = new AssetLoader(GameAssets, new String[]{"data/casino/ui.pack"});
    }

    // --- Re-enables the auto-action checkboxes and moves the action controls back to their rows ---
    final void resetBetButtons() {
        autoFoldBox.setDisabled(false);
        autoCheckBox.setDisabled(false);
        autoCallBox.setDisabled(false);
        autoRaiseBox.setDisabled(false);
        callAnyCheckBox.setDisabled(false);
        // Keeps each checkbox's rgb and restores only the alpha to 1.
        autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, 1.0F);
        autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, 1.0F);
        autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, 1.0F);
        autoRaiseBox.setColor(autoRaiseBox.getColor().r, autoRaiseBox.getColor().g, autoRaiseBox.getColor().b, 1.0F);
        callAnyCheckBox.setColor(callAnyCheckBox.getColor().r, callAnyCheckBox.getColor().g, callAnyCheckBox.getColor().b, 1.0F);
        // Checkboxes go back to the bettingRowY row and buttons to the topRowY row; only y
        // changes.
        autoFoldBox.setPosition(autoFoldBox.getX(), bettingRowY);
        autoCheckBox.setPosition(autoCheckBox.getX(), bettingRowY);
        autoCallBox.setPosition(autoCallBox.getX(), bettingRowY);
        autoRaiseBox.setPosition(autoRaiseBox.getX(), bettingRowY);
        callAnyCheckBox.setPosition(callAnyCheckBox.getX(), bettingRowY);
        foldButton.setPosition(foldButton.getX(), topRowY);
        callButton.setPosition(callButton.getX(), topRowY);
        checkButton.setPosition(checkButton.getX(), topRowY);
        callButton2.setPosition(autoRaiseBox.getX(), topRowY);
        raiseButton.setPosition(raiseButton.getX(), topRowY);
        betButton.setPosition(betButton.getX(), topRowY);
        allInButton.setPosition(allInButton.getX(), topRowY);
    }

    /** Animates the info panel and the action table and disables the seat buttons. */
    private void resetRound() {
        animateInfoPanel(true, true);
        animateActionTable(true, true);
        setSeatsDisabled(true);
    }

    /** Per-frame update of the table state. */
    private void updateRound() {
        updateRatioLabels();
        updateTimeLabels();
        updateRangeLabels();
        updateTurnTimer();
        updateSettleAnimation();
        updateChipDelay();
        showResultMessage();
        updateAnimations();
        updateAnimation();
    }

    /** Counts the chip readout down and plays the tick sound each time it crosses a chipSpacing step. */
    private void updateChipDelay() {
        if (isShowingChat) {
            // Two phases: while chatAlpha is above chatOffsetY it counts down silently, and below
            // it every frame is compared with the previous frame's value.
            if (chatAlpha > chatOffsetY) {
                chatAlpha -= engineContext.getDelta();
            } else if (chatAlpha > 0) {
                chatAlpha -= engineContext.getDelta();
                // The tick fires when the integer bucket changes. With spacing 0.15, going from
                // 0.31 to 0.29 moves from bucket 2 to 1. A last step below 0 truncates to bucket
                // 0, so it adds no tick.
                if (((int) (chatAlpha / chipSpacing)) != ((int) (chatOffsetX / chipSpacing))) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                }
                // Holds this frame's value for the next frame's bucket comparison.
                chatOffsetX = chatAlpha;
            } else {
                isShowingChat = false;
            }
        }
    }

    // --- Result message display ------------------------------------------------------
    private void showResultMessage() {
        // The reveal waits for actionTimer to run out, and clearing actionPending2 makes it happen
        // once.
        if (actionTimer > 0) {
            actionTimer -= engineContext.getDelta();
        } else if (actionPending2) {
            actionPending2 = false;
            // Every mark is cleared first so cards marked by an earlier result do not stay marked.
            if (chairImages[0] != null) chairImages[0].getComponent(Alpha.class).mark = CardMark.NORMAL;
            if (chairImages[1] != null) chairImages[1].getComponent(Alpha.class).mark = CardMark.NORMAL;
            for (int i = 0; i < cardIds.length; i++) {
                if (communityCardSprites[i] != null) communityCardSprites[i].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }

            centerHint.setVisible(true);
            centerHint.setText(handRankName(handType));
            centerHint.pack();
            // pack() must run before getWidth() so the hint is centred on its new text.
            centerHint.setPosition(ScreenSize.width / 2 - (centerHint.getWidth() / 2), 264);

            // Only the first significantCardCount ids in highestCard count. Any shown card with a
            // matching id is marked, and null sprites are skipped, so this works before all board
            // cards exist.
            for (int i = 0; i < significantCardCount; i++) {
                if (betAmounts[0] == highestCard[i]) {
                    if (chairImages[0] != null) chairImages[0].getComponent(Alpha.class).mark = CardMark.MARK;
                }
                if (betAmounts[1] == highestCard[i]) {
                    if (chairImages[1] != null) chairImages[1].getComponent(Alpha.class).mark = CardMark.MARK;
                }
                for (int j = 0; j < cardIds.length; j++) {
                    if (cardIds[j] == highestCard[i]) {
                        if (communityCardSprites[j] != null) communityCardSprites[j].getComponent(Alpha.class).mark = CardMark.MARK;
                    }
                }
            }
        }
    }

    private void updateSettleAnimation() {
        // Runs every frame while set. Non-folded seats have their action reset on each of those
        // frames, while folded seats keep FOLD.
        if (needsRefresh) {
            for (int i = 0; i < 9; i++) {
                if (seats[i] != null) {
                    if (seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                        seats[i].getComponent(SeatComponent.class).actionTimer = 0;
                        seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
                    }
                }
            }
            // hintTimer has three phases: above 0.2 it only waits, in (0, 0.2] the sweep starts
            // once, and at 0 or below the settle ends. Starting at 0.5, the first 0.3 of countdown
            // waits and the sweep plays in the last 0.2.
            if (hintTimer > 0.2f) {
                hintTimer -= engineContext.getDelta();
                return;
            } else if (hintTimer > 0) {
                hintTimer -= engineContext.getDelta();

                // Clearing the flag keeps settleBets from running again on the remaining frames of
                // the window.
                if (roundStartedFlag) {
                    settleBets();
                    roundStartedFlag = false;
                }
                return;
            }

            // Animation finished: hide the seat bet labels.
            needsRefresh = false;
            for (int i = 0; i < 9; i++) {
                seatLabels[i].setVisible(false);
            }
            // Show the pot total.
            if (pot > 0) {
                amountLabel.setVisible(true);
                String label = formatAmount(pot);
                amountLabel.setText("  " + label + "  ");
                amountLabel.pack();
                amountLabel.setPosition(centerX[2] - (amountLabel.getWidth() / 2) + 12, baseY + 28);
            }
        }
    }

    /** Sweeps every seat's bet chips into the pot and rebuilds the pot chip pile. */
    private void settleBets() {
        // Counts are rebuilt from cellGrid on every call so earlier counts never carry over.
        for (int i = 0; i < 9; i++) {
            columnCounts[i] = 0;
        }
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < coinSlotCount; j++) {
                if (cellGrid[i][j] != null) columnCounts[i]++;
            }
        }

        int maxCount = 0;
        for (int j = 0; j < 9; j++) {
            maxCount = Math.max(maxCount, columnCounts[j]);
        }

        for (int j = 0; j < 9; j++) {
            int slot = 0;
            // Walks from the top slot down. slot counts the chips already sent, so the first chip
            // flies with no delay.
            for (int k = coinSlotCount - 1; k >= 0; k--) {
                if (cellGrid[j][k] == null) continue;
                PositionComponent position = cellGrid[j][k].getComponent(PositionComponent.class);
                CardState chip = cellGrid[j][k].getComponent(CardState.class);

                // The flying chip lasts as long as its whole column needs. With 3 chips that is
                // 3*0.075+0.25 = 0.475, which covers the last chip's 0.15 delay plus its 0.25
                // flight.
                Entity chipEntity = ActorFactory.createChip(engineContext, position.x, position.y, chip.value, (columnCounts[j] * animationSpeed) + baseDuration, 0, CardMotion.FLY);
                chipEntity.activate();
                // Each chip lands stacked at the target: in a column of 3, slots 0, 1 and 2 end at
                // baseY-6, baseY-3 and baseY.
                Tweens.move(chipEntity, position.x, position.y,
                        centerX[0] - position.x, baseY - position.y - (((columnCounts[j] - slot) - 1) * chipStackOffset),
                        slot * animationSpeed, slot * animationSpeed,
                        baseDuration, baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);
                slot++;

                // The grid chip is destroyed only after the flying copy has read its position and
                // value.
                cellGrid[j][k].destroy();
                cellGrid[j][k] = null;
            }
        }

        // With no bet chips nothing plays and the pot pile is left untouched.
        if (maxCount == 0) {
            // No bet chips on the table: only the seat labels need hiding.
            for (int i = 0; i < 9; i++) {
                seatLabels[i].setVisible(false);
            }
            return;
        }

        if (GameConfig.soundEnabled) {
            chipSound.play();
        }

        // Previous pot chips stand at the pot position until the sweep has arrived.
        if (endTime > 0) {
            // Integer division: any remainder below chipUnit gets no chip.
            int[] denominations = splitIntoDenominations(endTime / chipUnit);
            int stackIndex = 0;
            // Denominations are laid from the highest index down, each next chip chipStackOffset
            // lower in y.
            for (int d = denominations.length - 1; d >= 0; d--) {
                if (denominations[d] == 0) continue;
                for (int i = 0; i < denominations[d]; i++) {
                    // Uses the same (maxCount*animationSpeed)+baseDuration timing as the new pile
                    // below, so the old pile gives way when the new one appears.
                    ActorFactory.createChip(engineContext, centerX[2], baseY - (stackIndex * chipStackOffset), chipValues[d],
                            (maxCount * animationSpeed) + baseDuration, 0, CardMotion.STAND).addToWorld();
                    stackIndex++;
                }
            }
        }

        // Rebuild the pot pile; it appears once the sweep has arrived.
        for (int j = 0; j < coinSlotCount; j++) {
            // Old pile entities are destroyed before their slots are reused.
            if (loseChips[j] != null) {
                loseChips[j].destroy();
                loseChips[j] = null;
            }
        }
        int[] denominations = splitIntoDenominations(pot / chipUnit);
        int stackIndex = 0;
        for (int d = denominations.length - 1; d >= 0; d--) {
            if (denominations[d] == 0) continue;
            for (int i = 0; i < denominations[d]; i++) {
                // loseChips has coinSlotCount slots, so pot/chipUnit must split into at most that
                // many chips.
                loseChips[stackIndex] = ActorFactory.createChip(engineContext, centerX[2], baseY - (stackIndex * chipStackOffset), chipValues[d],
                        -1, (maxCount * animationSpeed) + baseDuration, CardMotion.STAND);
                loseChips[stackIndex].activate();
                stackIndex++;
            }
        }

        // Hide the seat bet labels.
        for (int i = 0; i < 9; i++) {
            seatLabels[i].setVisible(false);
        }
    }

    private void updateTurnTimer() {
        // While betTurnFlag is set, resultTimer counts down, isAllIn is forced true every frame
        // and the turn-timeout check is skipped. When the timer runs out, refreshActionButtons
        // runs once.
        if (betTurnFlag) {
            if (resultTimer > 0) {
                resultTimer -= engineContext.getDelta();
                isAllIn = true;
            } else {
                betTurnFlag = false;
                refreshActionButtons();
            }
            return;
        }

        // The timeout check applies only to a valid, occupied seat that differs from
        // lastActiveSeat.
        if (activeSeat2 >= 0 && seats[activeSeat2] != null && (activeSeat2 != lastActiveSeat)) {
            if (seats[activeSeat2].getComponent(SeatComponent.class).timerDuration == 0) {
                if (seats[activeSeat2].getComponent(SeatComponent.class).timerElapsed != 0) {
                    // highlightTime is zeroed before sending, so the timeout message goes out once
                    // per highlight.
                    seats[activeSeat2].getComponent(SeatComponent.class).timerElapsed = 0;
                    // Starts the seatScale countdown that the else branch runs on later frames.
                    seatScale = 1.0f;

                    SFSObject object = new SFSObject();
                    socketClient.sendRequest("game.turn_time_out", object, false);

                } else {
                    if (seatScale > 0) {
                        seatScale -= engineContext.getDelta();
                    } else {
                        seats[activeSeat2].getComponent(SeatComponent.class).timerDuration = 0;
                    }
                }
            }
        }
    }
}

package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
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
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.melsaro.ui.seat.AnimationLayerA;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.AnimationLayerB;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.game.ui.avatar.BackgroundRenderer;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.game.ui.avatar.GameModel;
import com.cymetec.games.poker.table.systems.SeatRenderer;
import com.ecs.Entity;

import java.util.Vector;

public class GameTableScreen extends LobbyScreen {

    // =========================================================
    // Настройки фишек
    // =========================================================

    /** Максимум фишек в одной стопке */
    public static int maxChipsPerSeat = 12;

    public static float betHighlightTime = 10.0F;

    /** Горизонтальное смещение карт */
    public static int CARD_SPACING = 22;

    /** Длительность и базовая задержка полёта фишек */
    public static float chipDelay = 0.3F;

    /** Вертикальное смещение фишек в стопке на столе */
    public static float chipStackOffset = 3.0F;

    /** Шаг задержки появления фишек */
    public static float chipDelayStep = 0.075F;

    /** Количество карт у одного места */
    public static int cardSlots = 5;

    // =========================================================
    // Настройки отображения
    // =========================================================

    public static float STEP = 0.25F;
    public static float BASE_DELAY = 0.6F;

    /** Масштаб карт на столе */
    public static float CARD_SCALE = 0.6F;
    public static float END_SCALE = 0.7F;

    public static float defaultDelay = 0.2F;

    public static float checkRowY = 420.0F;
    public static float bottomRowY = 490.0F;

    public static float holdTime = 1.5F;

    // =========================================================
    // Рендереры и модули
    // =========================================================

    private SeatRenderer tableRenderer;
    private GameModel seatModule;
    private CardModule cardModule;
    private BackgroundRenderer actionQueue;
    private CoinLayerA coinModule;
    private ChipModule chipModule;
    private NumberRenderer numberModule;
    private AnimationLayerA animationModule;
    private AnimationLayerB actionTimer;

    /** Игроки за столом */
    Entity[] seats;

    private int tableIndex;
    private long lastTimestamp;
    long minValue;
    int selectedIndex;

    private SliderWidget stakeBar;
    private SliderStyle stakeSliderStyle;
    private LabelStyle stakeLabelStyle;
    private Label stakeMinLabel;
    private Label stakeMaxLabel;
    private Label stakeValueLabel;
    private Label stakeLimitLabel;
    private long moneyJoinMin;
    private long moneyJoinMax;
    private long stakeLimit;
    private long moneyJoin;
    private Table actionPanel;
    private Slider rangeSlider;
    private SliderStyle rangeSliderStyle;
    private Image rangeBackground;
    private SliderWidget rangeBar;
    private LabelStyle rangeLabelStyle;
    private Label rangeMinLabel;
    private Label rangeMaxLabel;
    private Label rangeValueLabel;
    Button exchangeButton;
    private Table betPanel;
    private long betMin;
    private long betLow;
    private float resetTimer = 0.0F;
    private float resultTimer = 0.0F;

    /** Центр стола, куда собирается банк */
    private float centerX;
    private float centerY;
    private Label resultLabel;
    private Table betPanel2;
    private Table joinOverlay;
    Button stakeButton;
    Button rangeButton;
    private Slider stakeSlider;
    TextButton buttonLeft;
    private TextButton buttonLeftMid;
    TextButton buttonCenter;
    TextButton followButton;
    TextButton buttonRight;
    TextButton buttonEnd;
    TextButton buttonMid;
    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    CheckBox checkBox5;
    private Image cardRevealImage;
    private long exchangeMax;
    long betValue;
    private Slider betSlider;
    private SliderWidget betBar;
    private SliderStyle sliderStyle;
    private Label betLowLabel;
    private Label betHighLabel;
    private Label betValueLabel;
    private Label betMinLabel;
    private Stack rootStack;
    Table logPanel;
    TextButton readyButton;
    TextButton chooseTableButton;
    private TextButton logoutButton;
    private Sound chipsSound;
    private Sound dealSound;
    private Sound foldSound;
    private Sound betSound;
    private Sound betSound2;
    private int betOption;
    int betChoice;
    private Label chatLabel;
    private Vector<LogEntry> playerNames;
    private Vector<LogEntry> logEntries;
    private Vector<LogEntry> playerStacks;
    private ScrollPane chatScrollPane;
    TextField chatField;
    Button chatToggleButton;
    Table chatTable;
    private Table chatContent;
    int lineHeight = 30;
    private BitmapFont font;

    private float pauseTimer;
    private float scrollTime;
    private AssetLoader atlas;
    private TextureRegion backgroundRegion;
    private NinePatch backgroundPatch;
    private int activeSeat2;
    private long activeSeatAmount;
    private int lastSeat;
    private long lastSeatAmount;

    /** Метка с суммой банка */
    private Label potLabel;
    private Table potTable;
    private NinePatch potPatch;
    Table cardTable;
    private Image markerImage;
    Image highlightImage;
    Image overlayImage;

    int currentSeat = 0;
    private int chosenSeat = 0;
    int activeSeat = 0;
    boolean bonusMode = false;

    private String cachedTextA = "";
    private String cachedTextB = "";
    private String cachedTextC = "";

    // --- Флаги и состояния ---
    private boolean betTurnActive = false;
    private boolean cardsDealtFlag = false;
    private boolean hasChips = false;
    private boolean holdPending = false;

    private int dealtCardCount = 2;

    /** Номера фишек по номиналам */
    public int[] chipValues = new int[15];

    /** Фишки ставок по местам */
    private Entity[][] cardGrid;

    /** Фишки банка в центре стола */
    private Entity[] chipStack;
    private int[] stackCounts;

    /** Позиции X/Y карт у мест */
    private float[] seatX;
    private float[] seatY;

    /** Позиции X/Y стопок ставок */
    private float[] cardX;
    private float[] cardY;

    /** Спрайты карт по местам */
    private Entity[][] cardSprites;

    /** Сохранённые ID карт */
    int[][] cardIds;

    private float flipDelay;
    private boolean flipPending;
    private int handType;
    private int[] highestCards;
    private int significantCount;

    private boolean stakePanelShown;
    private boolean rangePanelShown;
    private boolean betPanelShown;

    /** Позиции игроков за столом */
    private float[] betLabelX;
    private float[] betLabelY;

    private boolean dealing;
    private float dealTime;
    private float lastDealTime;
    private float dealTimeLimit;
    Button[] seatButtons;
    boolean pendingChoice1;
    boolean finished;
    boolean busy;
    boolean animating;
    boolean collectPending;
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

    /** Метки сумм ставок у мест */
    private Label[] chipLabels;
    private TextureRegion[] cardRegions;
    private boolean isPlaying;
    private int fightTurnTime;
    private long elapsedTime;
    private long lastElapsed;
    private long tableFee;
    private int activeSeatIndex;
    private int lastHover;
    private float timeoutDelay;
    private long betMoney;
    private long followAmount;

    /**
     * Arrays below are sized once here from the static settings, so changing maxChipsPerSeat or
     * cardSlots later does not resize them for an existing screen. The 5 in every array is the
     * seat count, which the loops in this class also hard-code.
     */
    public GameTableScreen(BaseGame assets) {
        super(assets);
        this.atlas = new AssetLoader(GameAssets, new String[]{
                "data/casino/ui.pack",
                "data/casino/cards.pack",
                "data/casino/ui.pack"
        });

        this.cardGrid = new Entity[5][maxChipsPerSeat];
        this.chipStack = new Entity[maxChipsPerSeat];
        this.stackCounts = new int[5];
        this.seatX = new float[5];
        this.seatY = new float[5];
        this.cardX = new float[5];
        this.cardY = new float[5];
        this.cardSprites = new Entity[5][cardSlots];
        this.cardIds = new int[5][cardSlots];
        this.flipDelay = 0.0f;
        this.flipPending = false;
        this.handType = 0;
        this.highestCards = new int[5];
        this.significantCount = 0;
        this.stakePanelShown = false;
        this.rangePanelShown = false;
        this.betPanelShown = false;
        this.betLabelX = new float[5];
        this.betLabelY = new float[5];
        this.dealing = false;
        this.dealTime = 0.0f;
        this.lastDealTime = 0.0f;
        this.dealTimeLimit = 0.0f;
        this.seatButtons = new Button[5];
        this.pendingChoice1 = false;
        this.finished = false;
        this.busy = false;
        this.animating = false;
        this.collectPending = false;
        this.exhausted = false;
        this.delayTimers = new float[5];
        this.activeSlots = new boolean[5];
        this.resultSeats = new int[5];
        this.finishMoneys = new long[5];
        this.slotWins = new long[5];
        this.slotStates = new long[5];
        this.updateTotalMoneys = new long[5];
        this.flipped = new boolean[5];
        this.cardValues = new int[5][5];
        this.highestCardsBySeat = new int[5][5];
        this.handTypes = new int[5];
        this.markCounts = new int[5];
        this.countdown = 0.0f;
        this.finishMatchActive = false;
        this.finishMatchPending = false;
        this.animTimer = 0.0f;
        this.animating2 = false;
        this.chipLabels = new Label[5];
        // Holds 53 regions: indices 0 to 51 plus 52, the id that settleSeats writes into card slot
        // 0.
        this.cardRegions = new TextureRegion[53];
        this.isPlaying = false;
        this.fightTurnTime = 20000;
        this.elapsedTime = 0L;
        this.lastElapsed = 0L;
        // Used as a divisor in collectBets, so it must never be 0, which would throw
        // ArithmeticException. With 1 the pot amount goes to decomposeChips unchanged.
        this.tableFee = 1L;
        this.activeSeatIndex = -1;
        this.lastHover = -1;
        this.timeoutDelay = 0.0f;
        this.betMoney = 0L;
        this.followAmount = 0L;
        this.lineHeight = 30;

    }

    // =========================================================
    //  Методы сцены
    // =========================================================

    /**
     * Настройка обработки входных событий.
     */
    private void setupInput() {
        // InputMultiplexer passes each event to these processors in order and stops at the first
        // that handles it. The stage comes first so UI widgets take input ahead of seatModule and
        // inputHandler.
        InputMultiplexer multiplexer = new InputMultiplexer(
                gameAssets.getNetwork(),
                dialogStage,
                seatModule,
                inputHandler
        );
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Создание игрового стола с декорацией.
     */
    private void buildTable() {
        // Only the table region name depends on the VIP flag. The chairs are the same for both.
        if (UserSession.vip) {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table_vip", DecorType.TABLE).addToWorld();
        } else {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table", DecorType.TABLE).addToWorld();
        }
        // One chair per seat, five in all. The rotations mirror each other left and right (±55,
        // ±125 degrees).
        ActorFactory.createDecor(engineContext, 320.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 665.0f, 270.0f, -55.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 660.0f, 70.0f, -125.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 55.0f, 70.0f, 125.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 50.0f, 270.0f, 55.0f, "chair", DecorType.CHAIR).addToWorld();
    }

    /**
     * Переставляет игроков, их карты и ставки по местам относительно текущего места.
     */
    private void settleSeats() {
        // Snapshots of the old cards and chips are taken first because a seat's new index can be
        // another seat's old index. Remapping in place would overwrite entries that have not been
        // read yet.
        int[][] oldIds = new int[5][cardSlots];
        Entity[][] oldCards = new Entity[5][cardSlots];
        int[][] oldChipIds = new int[5][maxChipsPerSeat];
        Entity[][] oldChips = new Entity[5][maxChipsPerSeat];
        String[] oldLabels = new String[5];

        for (int i = 0; i < 5; i++) {
            oldLabels[i] = chipLabels[i].getText().toString();
            chipLabels[i].setVisible(false);
        }

        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < cardSlots; slot++) {
                oldIds[seat][slot] = cardIds[seat][slot];
                if (cardSprites[seat][slot] != null) {
                    PositionComponent pos = cardSprites[seat][slot].getComponent(PositionComponent.class);
                    // The temporary copy is never activated. It only marks that the slot was
                    // filled, and the loop at the end destroys it.
                    oldCards[seat][slot] = ActorFactory.createCard(engineContext, pos.x, pos.y, oldIds[seat][slot], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                    cardSprites[seat][slot].destroy();
                    cardSprites[seat][slot] = null;
                }
            }
        }

        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < maxChipsPerSeat; slot++) {
                if (cardGrid[seat][slot] != null) {
                    CardState cardState = cardGrid[seat][slot].getComponent(CardState.class);
                    oldChipIds[seat][slot] = cardState.value;
                    PositionComponent pos = cardGrid[seat][slot].getComponent(PositionComponent.class);
                    oldChips[seat][slot] = ActorFactory.createChip(engineContext, pos.x, pos.y, oldChipIds[seat][slot], -1.0f, 0.0f, CardMotion.STAND);
                    cardGrid[seat][slot].destroy();
                    cardGrid[seat][slot] = null;
                }
            }
        }

        for (int seat = 0; seat < 5; seat++) {
            if (seats[seat] != null) {
                SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
                // Adding 5 keeps the result non-negative, since Java's % keeps the sign of the
                // left operand. Example: seatIndex 1, currentSeat 3 gives (1 - 3 + 5) % 5 = 3.
                int newSeat = (seatState.seatIndex - currentSeat + 5) % 5;
                PositionComponent pos = seats[seat].getComponent(PositionComponent.class);
                Tweens.move(
                        seats[seat], pos.x, pos.y, betLabelX[newSeat] - pos.x, betLabelY[newSeat] - pos.y, 0.0f, 0.0f, 0.4f, 0.4f,
                        Easing.EaseInQuad, Easing.EaseInQuad
                );

                // Old cards and chips are looked up through activeSeat, while the new position
                // comes from currentSeat.
                int mySeat = (seatState.seatIndex - activeSeat + 5) % 5;
                // maxCard is the highest filled slot among the first five, or 0 when the seat has
                // no cards.
                int maxCard = 0;
                for (int slot = 0; slot < 5; slot++) {
                    if (oldCards[mySeat][slot] != null) {
                        maxCard = Math.max(maxCard, slot);
                    }
                }

                for (int slot = 0; slot < 5; slot++) {
                    CardFace face;
                    if (slot == 0) {
                        face = CardFace.CARD_1;
                    } else if (slot == 1) {
                        face = CardFace.CARD_2;
                    } else if (slot == 2) {
                        face = CardFace.CARD_3;
                    } else if (slot == 3) {
                        face = CardFace.CARD_4;
                    } else {
                        face = CardFace.CARD_5;
                    }

                    if (oldCards[mySeat][slot] != null) {
                        // Slot 0 is always rewritten to id 52 instead of keeping its old id. The
                        // other slots keep their old ids.
                        if (slot == 0) {
                            cardIds[newSeat][slot] = 52;
                        } else {
                            cardIds[newSeat][slot] = oldIds[mySeat][slot];
                        }

                        // Seats 1 and 2 lay out cards relative to the last filled slot. With
                        // maxCard 4, slot 0 sits at -3 * 22 = -66 and slot 4 at +22. Other seats
                        // run from 0 to 4 * 22 = 88.
                        if (newSeat == 1 || newSeat == 2) {
                            cardSprites[newSeat][slot] = ActorFactory.createCard(
                                    EngineContext, seatX[newSeat] + (slot + 1 - maxCard) * CARD_SPACING, seatY[newSeat],
                                    cardIds[newSeat][slot], false, -1.0f, 0.3f, CARD_SCALE, CARD_SCALE, face);
                            cardSprites[newSeat][slot].activate();
                        } else {
                            cardSprites[newSeat][slot] = ActorFactory.createCard(
                                    EngineContext, seatX[newSeat] + CARD_SPACING * slot, seatY[newSeat],
                                    cardIds[newSeat][slot], false, -1.0f, 0.3f, CARD_SCALE, CARD_SCALE, face);
                            cardSprites[newSeat][slot].activate();
                        }
                    }
                }

                boolean hasChip = false;
                for (int slot = 0; slot < maxChipsPerSeat; slot++) {
                    if (oldChips[mySeat][slot] != null) {
                        // Chip slot n sits n * chipStackOffset below the stack base. With the
                        // default offset of 3, slot 4 is 12 units lower.
                        cardGrid[newSeat][slot] = ActorFactory.createChip(
                                EngineContext, cardX[newSeat], cardY[newSeat] - slot * chipStackOffset, oldChipIds[mySeat][slot],
                                -1.0f, 0.3f, CardMotion.STAND);
                        cardGrid[newSeat][slot].activate();
                        hasChip = true;
                    }
                }

                // The bet label is only restored for seats that still have chips. All labels were
                // hidden at the start of this method.
                if (hasChip) {
                    chipLabels[newSeat].setVisible(true);
                    chipLabels[newSeat].setText(oldLabels[mySeat]);
                    chipLabels[newSeat].pack();
                    // Uses the same offsets (+12 x, +28 y) as the pot label in updateFadeOut.
                    chipLabels[newSeat].setPosition(
                            cardX[newSeat] - chipLabels[newSeat].getWidth() / 2.0f + 12.0f,
                            cardY[newSeat] + 28.0f
                    );
                }
            }
        }

        // The snapshot copies are destroyed only after every seat has been rebuilt, because each
        // one is read through mySeat.
        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < cardSlots; slot++) {
                if (oldCards[seat][slot] != null) {
                    oldCards[seat][slot].destroy();
                    oldCards[seat][slot] = null;
                }
            }
        }

        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < maxChipsPerSeat; slot++) {
                if (oldChips[seat][slot] != null) {
                    oldChips[seat][slot].destroy();
                    oldChips[seat][slot] = null;
                }
            }
        }
    }

    /**
     * Отсчитывает паузу после круга ставок, собирает ставки в банк и показывает сумму банка.
     */
    private void updateFadeOut() {
        // This runs every frame, but does nothing once the pot has been shown and cardsDealtFlag
        // is cleared.
        if (!cardsDealtFlag) {
            return;
        }
        // Every frame of the pause, non-folded seats have their timeout and action reset. Folded
        // seats keep FOLD.
        for (int i = 0; i < 5; i++) {
            if (seats[i] != null && seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                seats[i].getComponent(SeatComponent.class).actionTimer = 0.0f;
                seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
            }
        }
        // The first part of the pause, down to 0.5 s, only counts down.
        if (resetTimer > 0.5f) {
            resetTimer -= EngineContext.getDelta();
            return;
        }
        if (resetTimer > 0.0f) {
            resetTimer -= EngineContext.getDelta();
            // hasChips is cleared right after collecting, so collectBets runs once even though
            // this branch repeats for up to 0.5 s.
            if (hasChips) {
                collectBets();
                hasChips = false;
            }
            return;
        }
        cardsDealtFlag = false;
        for (int i = 0; i < 5; i++) {
            chipLabels[i].setVisible(false);
        }
        // The pot label is only shown for a positive amount. A zero pot leaves it as it was.
        if (elapsedTime > 0L) {
            potLabel.setVisible(true);
            String textElapsed = formatAmount(elapsedTime);
            potLabel.setText("  " + textElapsed + "  ");
            potLabel.pack();
            potLabel.setPosition(centerX - potLabel.getWidth() / 2.0f + 12.0f, centerY + 28.0f);
        }
    }

    /**
     * Собирает ставки игроков в банк в центре стола.
     */
    private void collectBets() {
        // Counts the filled slots per seat. Empty slots may sit between filled ones, so this is
        // not the highest index.
        for (int seat = 0; seat < 5; seat++) {
            this.stackCounts[seat] = 0;
        }
        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < maxChipsPerSeat; slot++) {
                if (this.cardGrid[seat][slot] != null) {
                    this.stackCounts[seat]++;
                }
            }
        }
        int maxCount = 0;
        for (int seat = 0; seat < 5; seat++) {
            maxCount = Math.max(maxCount, this.stackCounts[seat]);
        }
        for (int seat = 0; seat < 5; seat++) {
            int moved = 0;
            for (int slot = maxChipsPerSeat - 1; slot >= 0; slot--) {
                if (this.cardGrid[seat][slot] != null) {
                    PositionComponent position = this.cardGrid[seat][slot].getComponent(PositionComponent.class);
                    CardState cardState = this.cardGrid[seat][slot].getComponent(CardState.class);
                    // A seat's stack is walked from the top slot down, so the top chip gets moved
                    // = 0 and no start delay.
                    Entity flyingChip = ActorFactory.createChip(this.engineContext, position.x, position.y, cardState.value, ((this.stackCounts[seat] * chipDelayStep) + chipDelay), 0.0f, CardMotion.FLY);
                    flyingChip.activate();
                    // With 3 chips, the first chip moved lands (3 - 0 - 1) * 3 = 6 units below the
                    // centre, starting at delay 0. The last lands on the centre at 2 * 0.075 =
                    // 0.15 s. Every flight lasts chipDelay.
                    Tweens.move(flyingChip,
                            position.x, position.y,
                            this.centerX - position.x, (this.centerY - position.y) - (((this.stackCounts[seat] - moved) - 1) * chipStackOffset),
                            moved * chipDelayStep, moved * chipDelayStep,
                            chipDelay, chipDelay,
                            Easing.EaseOutCubic, Easing.EaseOutCubic);
                    moved++;
                    this.cardGrid[seat][slot].destroy();
                    this.cardGrid[seat][slot] = null;
                }
            }
        }
        // When no seat had chips, the pot is not redrawn and no sound plays, but lastElapsed is
        // still updated below.
        if (maxCount != 0) {
            if (GameConfig.soundEnabled) {
                this.chipsSound.play();
            }
            // The previous pot amount is redrawn as standing chips using maxCount * chipDelayStep
            // + chipDelay. Example: maxCount 4 gives 4 * 0.075 + 0.3 = 0.6. The new stack below
            // uses the same value in its other timing argument.
            if (this.lastElapsed > 0L) {
                int[] oldPotChips = decomposeChips(this.lastElapsed / this.tableFee);
                int placed = 0;
                // Denominations are placed from the highest index down, so the highest index ends
                // up at the base of the pile.
                for (int denomination = oldPotChips.length - 1; denomination >= 0; denomination--) {
                    if (oldPotChips[denomination] != 0) {
                        for (int count = 0; count < oldPotChips[denomination]; count++) {
                            ActorFactory.createChip(this.engineContext, this.centerX, this.centerY - (placed * chipStackOffset),
                                    this.chipValues[denomination], ((maxCount * chipDelayStep) + chipDelay), 0.0f, CardMotion.STAND).activate();
                            placed++;
                        }
                    }
                }
            }
            // The old pot entities are destroyed before the new stack is written into the same
            // array.
            for (int i = 0; i < maxChipsPerSeat; i++) {
                if (this.chipStack[i] != null) {
                    this.chipStack[i].destroy();
                    this.chipStack[i] = null;
                }
            }
            // The new pot's chips are written into chipStack in placement order, which limits them
            // to maxChipsPerSeat entries.
            int[] potChips = decomposeChips(this.elapsedTime / this.tableFee);
            int placed = 0;
            for (int denomination = potChips.length - 1; denomination >= 0; denomination--) {
                if (potChips[denomination] != 0) {
                    for (int count = 0; count < potChips[denomination]; count++) {
                        this.chipStack[placed] = ActorFactory.createChip(this.engineContext, this.centerX, this.centerY - (placed * chipStackOffset),
                                this.chipValues[denomination], -1.0f, (maxCount * chipDelayStep) + chipDelay, CardMotion.STAND);
                        this.chipStack[placed].activate();
                        placed++;
                    }
                }
            }
        }
        // Remembered so the next collection can redraw this amount as the old pot.
        this.lastElapsed = this.elapsedTime;
        for (int i = 0; i < 5; i++) {
            this.chipLabels[i].setVisible(false);
        }
    }

}

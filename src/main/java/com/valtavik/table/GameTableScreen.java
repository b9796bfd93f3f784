/*
 * Runs a five-seat card table screen. Server events arriving in onServerEvent update the seat
 * entities and the per-seat card, chip and label arrays, and start timers. Each frame, drawContent
 * calls updateAll, which turns those timers into dealing, bet sweeps, turn timeouts, hand reveals
 * and payouts, and then processes the entity engine and draws its layers in a fixed order. Every
 * sprite array is indexed by a view position, (seatIndex - currentSeat + 5) % 5, so once the local
 * player is seated they sit at view position 0, and refreshSeats rotates the table when
 * currentSeat changes. Bets, raises, seat choices and timeouts go back to the server as SFSObject
 * requests. onBuild reads atlases and sounds with AssetManager.get, so loadAssets must have
 * finished loading before it runs.
 */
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
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.PlayerStatus;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.ecs.managers.EntityGroup;
import java.util.Iterator;
import com.valtavik.core.CasinoGame;
import com.valtavik.app.game.assets.Fonts;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.TimerSystem;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.core.Colors;
import com.valtavik.app.core.widget.SliderSkin;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ecs.SpriteStage;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import java.util.List;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.client.game.component.EaseType;
import com.valtavik.client.game.component.Interpolation2;
import com.valtavik.core.SpriteFactory;
import com.valtavik.core.SpriteMover;
import com.valtavik.core.TweenFactory;

/**
 * Table state lives in parallel arrays of five entries. Some arrays are indexed by server seat and
 * some by view position; the comments on each field and event branch say which one applies.
 * onServerEvent only records data and creates sprites. The update* methods, driven from
 * drawContent, step the timers those events set. Two seat perspectives coexist: currentSeat drives
 * the arrays, and activeSeat keeps the view used before the last rotation.
 */
public class GameTableScreen extends LobbyScreen {

    // =========================================================
    // Настройки фишек
    // =========================================================

    /** Максимум фишек в одной стопке */
    public static int maxChipsPerSeat = 12;

    /**
     * Seconds written to a seat's actionTimer when a player_bet event arrives. It is written again
     * when that bet leaves the player with zero money and the action is forced to ALL_IN.
     */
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
    /**
     * Delay before the first card leaves the deck at (380, 80). STEP is the gap between cards and
     * each card's flight time, so a two-card deal spans BASE_DELAY + 2 * STEP = 0.6 + 0.5 = 1.1 s
     * with these values. updateDealAnimation plays no sound during this first 0.6 s.
     */
    public static float BASE_DELAY = 0.6F;

    /** Масштаб карт на столе */
    public static float CARD_SCALE = 0.6F;
    /**
     * Scale of the local seated player's enlarged cards. They sit on their own row at y 336, with
     * columns at x 400, 440, 480, 520 and 560. Seat rows and flying deck cards use CARD_SCALE
     * instead.
     */
    public static float END_SCALE = 0.7F;

    /**
     * Read as an opacity, not as a time. clearBetRound and dimCheckBoxes set disabled buttons and
     * check boxes to this alpha, while enableButtons and the endBetTurn layouts set the enabled
     * ones back to 1.
     */
    public static float defaultDelay = 0.2F;

    /**
     * The button and check-box sets are moved between these two y values. In enableButtons,
     * repositionButtons and the endBetTurn layouts, the set placed at checkRowY is the one being
     * enabled. clearBetRound and dimCheckBoxes park their set at bottomRowY and disable it.
     */
    public static float checkRowY = 420.0F;
    public static float bottomRowY = 490.0F;

    /**
     * Seconds the table waits after a new_card_open event. It seeds both resultTimer (before
     * endBetTurn starts the turn timer) and resetTimer (before bets are swept into the pot). When
     * the turn actually had to wait, endBetTurn takes this many seconds off the turn timer.
     */
    public static float holdTime = 1.5F;

    // =========================================================
    // Рендереры и модули
    // =========================================================

    private SeatRenderer tableRenderer;
    // Managers / modules
    private GameModel seatModule;
    /**
     * The render systems registered in buildPasswordDialog with the extra true argument.
     * drawContent sets each one's batch and calls process() on it in its own fixed order, so
     * layering follows that method and not the order of registration.
     */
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
    /**
     * Holds raise_max from the latest bet_turn event and is the top of the range slider. minValue
     * holds raise_min and is the bottom.
     */
    private long lastTimestamp;
    // Range / stake
    long minValue;
    /**
     * Raise amount picked on the range slider. updateRangeSlider recomputes it every frame while
     * actionPanel is touchable.
     */
    int selectedIndex;

    private SliderWidget stakeBar;
    private SliderStyle stakeSliderStyle;
    private LabelStyle stakeLabelStyle;
    private Label stakeMinLabel;
    private Label stakeMaxLabel;
    private Label stakeValueLabel;
    private Label stakeLimitLabel;
    /**
     * Buy-in limits from an accepted choose_seat event. updateStakeSlider interpolates moneyJoin
     * between them, and sendSeatRequest sends moneyJoin narrowed to an int.
     */
    private long moneyJoinMin;
    private long moneyJoinMax;
    private long stakeLimit;
    private long moneyJoin;
    // UI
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
    /**
     * betMin holds total_money and betLow holds exchange_min from request_exchange_money. Together
     * with exchangeMax they set the exchange slider's range and its labels.
     */
    private long betMin;
    private long betLow;
    /**
     * resetTimer counts down the bet-sweep delay in updateSeatTimers, and resultTimer counts down
     * the wait before endBetTurn in updateTurnTimeout. new_card_open sets both to holdTime.
     */
    private float resetTimer = 0.0F;
    private float resultTimer = 0.0F;

    /** Центр стола, куда собирается банк */
    private float centerX;
    /**
     * Pot anchor, with centerX above. Pot chip n is drawn at (centerX, centerY - n *
     * chipStackOffset), and the pot label is centred on centerX + 12, 28 units above centerY.
     */
    private float centerY;
    private Label resultLabel;
    private Table joinPanel;
    private Table joinOverlay;
    Button stakeButton;
    Button rangeButton;
    private Slider stakeSlider;
    TextButton buttonLeft;
    TextButton buttonLeftMid;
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
    /**
     * Upper end of the exchange slider, taken from exchange_max.
     */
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
    TextButton logoutButton;
    private Sound chipsSound;
    private Sound dealSound;
    private Sound foldSound;
    private Sound betSound;
    private Sound betSound2;
    /**
     * bet_option from the latest bet_turn event. endBetTurn builds a different button layout for
     * 0, 1 and 2, and builds no layout for any other value.
     */
    private int betOption;
    int betChoice;
    private Label chatLabel;
    /**
     * playerNames is the scrolling one-line ticker that drawPlayerNames draws. playerStacks queues
     * wrapped messages waiting to enter the chat log. logEntries is that log, kept newest first.
     */
    private Vector<LogEntry> playerNames;
    private Vector<LogEntry> logEntries;
    private Vector<LogEntry> playerStacks;
    private ScrollPane chatScrollPane;
    TextField chatField;
    Button chatToggleButton;
    Table chatTable;
    private Table chatContent;
    /**
     * Vertical gap between ticker lines. onUpdate scrolls the ticker by exactly this distance per
     * dropped line.
     */
    int lineHeight = 30;
    private BitmapFont font;

    private float pauseTimer;
    private float scrollTime;
    private AssetLoader atlas;
    private TextureRegion backgroundRegion;
    private NinePatch backgroundPatch;
    /**
     * Server seat of the winner from finish_by_fold. animatePayout turns it into a view position
     * with currentSeat and reads the player's name from seats[activeSeat2].
     */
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

    /**
     * Server seat the view is rotated around. It stays 0 until an accepted player_seat sets it to
     * the local player's seat.
     */
    int currentSeat = 0;
    private int chosenSeat = 0;
    /**
     * Server seat the previous view was rotated around. refreshSeats reads the old rows through it
     * after currentSeat has changed, and chooseSeat adds it to a seat-button index to get a server
     * seat. resetRound and out_of_money set it back to currentSeat.
     */
    int activeSeat = 0;
    /**
     * True while the local player holds a seat. An accepted player_seat sets it, and it is cleared
     * when the local seat runs out of money or leaves. Many branches pick between seated and
     * spectator behaviour on this flag.
     */
    boolean bonusMode = false;

    /**
     * Nick name, user id and avatar from table_info's player_info. They are kept so that
     * player_seat can draw the local player's seat without another request.
     */
    private String cachedTextA = "";
    private String cachedTextB = "";
    private String cachedTextC = "";

    // --- Флаги и состояния ---
    private boolean betTurnActive = false;
    /**
     * With betTurnActive above: betTurnActive is set by bet_turn and cleared just before
     * endBetTurn runs. cardsDealtFlag is set by new_card_open and cleared once updateSeatTimers
     * shows the pot. hasChips records whether any bet chips existed at that moment. holdPending
     * marks that the turn had to wait on resultTimer.
     */
    private boolean cardsDealtFlag = false;
    private boolean hasChips = false;
    private boolean holdPending = false;

    /**
     * Column in every card row that the next new_card_open fills. It starts at 2 after the two
     * dealt cards and is recomputed from list_cards in table_info. After each new_card_open it is
     * advanced by one and capped at 5.
     */
    private int dealtCardCount = 2;

    /** Номера фишек по номиналам */
    public int[] chipValues = new int[15];

    /** Фишки ставок по местам */
    private Entity[][] cardGrid;

    /** Фишки банка в центре стола */
    private Entity[] chipStack;
    /**
     * Count of non-null cardGrid slots per view position. cardGrid holds the bet chip sprites,
     * with slot 0 at the bottom of each stack. This array is refilled at the start of collectBets
     * and animatePayout, and the tallest stack sets their timing.
     */
    private int[] stackCounts;

    /** Позиции X/Y карт у мест */
    private float[] seatX;
    /**
     * Per-view-position anchor, with seatX above. dealCards uses it as each seat's card-row
     * target, and initial_bet and player_bet use it as the bet stack position.
     */
    private float[] seatY;

    /** Позиции X/Y стопок ставок */
    private float[] cardX;
    /**
     * Second per-view-position anchor, with cardX above. table_info and new_card_open lay card
     * rows from it, refreshSeats places bet stacks at it, and createChatRoot first positions the
     * bet labels over it.
     */
    private float[] cardY;

    /** Спрайты карт по местам */
    private Entity[][] cardSprites;

    /** Сохранённые ID карт */
    int[][] cardIds;

    // Reveal / flip
    private float flipDelay;
    /**
     * Hand-hint state. card_hint sets flipDelay, flipPending, handType and highestCards.
     * updateCardReveal waits out flipDelay and then shows the hand name once.
     */
    private boolean flipPending;
    private int handType;
    private int[] highestCards;
    private int significantCount;

    /**
     * Each flag records that its panel's slider was set up on the first frame the panel was
     * touchable. The flag is cleared as soon as the panel is disabled, so reopening the panel sets
     * the slider up again.
     */
    private boolean stakePanelShown;
    private boolean rangePanelShown;
    private boolean betPanelShown;

    /** Позиции игроков за столом */
    private float[] betLabelX;
    /**
     * Seat anchor per view position, with betLabelX above. Seat entities are placed here, and
     * chips fly from and to these points during bets and payouts. loadLoadingAssets fills them and
     * shifts every x right by 7.5.
     */
    private float[] betLabelY;

    // Deal animation
    private boolean dealing;
    /**
     * Deal-sound timeline read by updateDealAnimation. dealing is on from dealCards until dealTime
     * runs out.
     */
    private float dealTime;
    private float lastDealTime;
    private float dealTimeLimit;
    Button[] seatButtons;
    /**
     * Pre-selected action flags. endBetTurn reads them when the local player's turn begins and
     * then clears them all; resetState clears them too. exhausted, when set, makes the next
     * player_bet hide the action panel.
     */
    boolean pendingChoice1;
    boolean finished;
    boolean busy;
    boolean animating;
    boolean collectPending;
    boolean exhausted;
    /**
     * Showdown state per entry of finish_match's game_result list, not per seat. resultSeats maps
     * each entry to a server seat, activeSlots marks entries that won money, delayTimers schedule
     * each payout, and flipped makes the payout run once. The money, hand and highlighted-card
     * arrays hold that entry's result.
     */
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
    /**
     * Delay from finish_match to the card reveal in updateAnimations, set to 1.5 s.
     */
    private float countdown;
    private boolean finishMatchActive;
    private boolean finishMatchPending;
    /**
     * Payout timeline for finish_by_fold, stepped by animatePayout.
     */
    private float animTimer;
    private boolean animating2;

    /** Метки сумм ставок у мест */
    private Label[] chipLabels;
    /**
     * Deck face regions for ids 0 to 52, loaded and flipped in loadLoadingAssets. They are indexed
     * directly by card id, so every id drawn through them must be in 0..52.
     */
    private TextureRegion[] cardRegions;
    private TextureAtlas deckAtlas;
    private boolean isPlaying;
    /**
     * Turn length in milliseconds. endBetTurn and table_info divide it by 1000, which gives 20 s
     * with this value.
     */
    private int fightTurnTime;
    // Table variables
    private long elapsedTime;
    /**
     * elapsedTime is the pot total shown in potLabel: dealCards adds one tableFee per playing
     * seat, table_info, new_card_open and finish_match overwrite it with total_bet, and each
     * showdown payout subtracts the winner's share. lastElapsed keeps the total from the previous
     * collectBets, which is drawn as the old pot while new bets fly in.
     */
    private long lastElapsed;
    /**
     * Chip unit for the table, and every amount is divided by it before decomposeChips. It starts
     * at 1, so any division done before table_info arrives is by 1 and not by 0.
     */
    private long tableFee;
    /**
     * Server seat whose turn it is, or -1 for none. bet_turn sets it, and the match-end events and
     * resetState reset it.
     */
    private int activeSeatIndex;
    /**
     * Server seat from the latest player_bet. updateTurnTimeout skips the timeout check while the
     * active seat is this seat.
     */
    private int lastHover;
    /**
     * Seconds left in the pause that follows a sent turn timeout.
     */
    private float timeoutDelay;
    private long betMoney;
    private long followAmount;

    /**
     * Creates the region loader and sizes every per-seat array. Sprites, labels, coordinates and
     * denominations are filled in later by onBuild.
     */
    public GameTableScreen(BaseGame assets) {
        super(assets);
        // The loader is built over these pack paths. The UI builders fetch regions and
        // nine-patches from it with atlas.getRegion and atlas.getPatch, and loadAssets calls
        // atlas.load.
        this.atlas = new AssetLoader(GameAssets, new String[]{
                "data/casino/ui.pack",
                "data/casino/cards.pack",
                "data/casino/ui.pack"
        });

        // cardGrid and chipStack get maxChipsPerSeat columns here, and decomposeChips caps chip
        // counts at the same static. The loops over these arrays re-read the static, so it must
        // equal the value in force when the screen was constructed.
        this.cardGrid = new Entity[5][maxChipsPerSeat];
        this.chipStack = new Entity[maxChipsPerSeat];
        this.stackCounts = new int[5];
        this.seatX = new float[5];
        this.seatY = new float[5];
        this.cardX = new float[5];
        this.cardY = new float[5];
        this.cardSprites = new Entity[5][cardSlots];
        // cardIds uses the same layout as cardSprites, view position by column, and column 0 holds
        // the card kept hidden from other seats. Wherever a face is not known the code stores id
        // 52, the last of the 53 cardRegions entries.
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
        this.cardRegions = new TextureRegion[53];
        this.isPlaying = false;
        this.fightTurnTime = 20000;
        this.elapsedTime = 0L;
        this.lastElapsed = 0L;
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
    private void buildControls() {
        // InputMultiplexer passes each event to these processors in order and stops at the first
        // that handles it. The stage comes first so UI widgets take input ahead of seatModule and
        // uiStage.
        InputMultiplexer multiplexer = new InputMultiplexer(
                gameAssets.getNetwork(),
                dialogStage,
                seatModule,
                uiStage
        );
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Создание игрового стола с декорацией.
     */
    private void buildTableActors() {
        // Uses UserSession.vip as it stands when onBuild runs to pick the table region. table_info
        // later overwrites that flag, but the table is not rebuilt here. The five chairs follow at
        // fixed positions, each with the angle given in the fourth argument.
        if (UserSession.vip) {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table_vip", DecorType.TABLE).addToWorld();
        } else {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table", DecorType.TABLE).addToWorld();
        }
        ActorFactory.createDecor(engineContext, 320.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 665.0f, 270.0f, -55.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 660.0f, 70.0f, -125.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 55.0f, 70.0f, 125.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 50.0f, 270.0f, 55.0f, "chair", DecorType.CHAIR).addToWorld();
    }

    /**
     * Переставляет игроков, их карты и ставки по местам относительно текущего места.
     */
    private void refreshSeats() {
        // Rebuilds the table for a new point of view in three passes. First it snapshots the old
        // rows, read through activeSeat, the previous view. Then it moves each seat entity and
        // redraws its cards and bet chips at the view position derived from currentSeat. Finally
        // it drops the snapshot. With currentSeat 3, a player at server seat 0 moves to view
        // position (0 - 3 + 5) % 5 = 2.
        int[][] oldIds = new int[5][cardSlots];
        Entity[][] oldCards = new Entity[5][cardSlots];
        int[][] oldChipIds = new int[5][maxChipsPerSeat];
        Entity[][] oldChips = new Entity[5][maxChipsPerSeat];
        String[] oldLabels = new String[5];

        // Label text is copied before the labels are hidden, so it can be shown again at the
        // seat's new position.
        for (int i = 0; i < 5; i++) {
            oldLabels[i] = chipLabels[i].getText().toString();
            chipLabels[i].setVisible(false);
        }

        for (int seat = 0; seat < 5; seat++) {
            for (int slot = 0; slot < cardSlots; slot++) {
                oldIds[seat][slot] = cardIds[seat][slot];
                if (cardSprites[seat][slot] != null) {
                    PositionComponent pos = cardSprites[seat][slot].getComponent(PositionComponent.class);
                    // Each filled card slot is copied to a temporary entity, and then the original
                    // is destroyed. Later passes only check whether a copy exists, which marks the
                    // column as filled; the copies are destroyed in the last pass.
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
                    // Bet chips get the same treatment. Their values are kept in oldChipIds, so
                    // the stacks can be redrawn with the same denominations.
                    oldChips[seat][slot] = ActorFactory.createChip(engineContext, pos.x, pos.y, oldChipIds[seat][slot], -1.0f, 0.0f, CardMotion.STAND);
                    cardGrid[seat][slot].destroy();
                    cardGrid[seat][slot] = null;
                }
            }
        }

        for (int seat = 0; seat < 5; seat++) {
            if (seats[seat] != null) {
                SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
                // Target view position under the new perspective. SpriteMover slides the seat
                // entity there over 0.4 s with no delay, easing in.
                int newSeat = (seatState.seatIndex - currentSeat + 5) % 5;
                PositionComponent pos = seats[seat].getComponent(PositionComponent.class);
                SpriteMover.moveTo(
                        seats[seat], pos.x, pos.y, betLabelX[newSeat] - pos.x, betLabelY[newSeat] - pos.y, 0.0f, 0.0f, 0.4f, 0.4f,
                        EaseType.EaseInQuad, EaseType.EaseInQuad
                );

                // Row index under the old view. activeSeat is not updated here, so it must still
                // hold the previous perspective. player_seat calls this method right after
                // changing currentSeat.
                int mySeat = (seatState.seatIndex - activeSeat + 5) % 5;
                int maxCard = 0;
                // maxCard is the highest filled column. It right-aligns the rows at view positions
                // 1 and 2.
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
                        // Column 0 is redrawn with id 52 whatever it held before, so each seat's
                        // hidden card stays hidden after the rotation.
                        if (slot == 0) {
                            cardIds[newSeat][slot] = 52;
                        } else {
                            cardIds[newSeat][slot] = oldIds[mySeat][slot];
                        }

                        // Rows at view positions 1 and 2 are laid out to the left. With maxCard 2,
                        // columns 0, 1 and 2 land at seatX - 22, seatX and seatX + 22.
                        if (newSeat == 1 || newSeat == 2) {
                            cardSprites[newSeat][slot] = ActorFactory.createCard(
                                    EngineContext, seatX[newSeat] + (slot + 1 - maxCard) * CARD_SPACING, seatY[newSeat],
                                    cardIds[newSeat][slot], false, -1.0f, 0.3f, CARD_SCALE, CARD_SCALE, face);
                            cardSprites[newSeat][slot].activate();
                        } else {
                            // Every other row starts at seatX and steps right by CARD_SPACING per
                            // column.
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
                        // The bet stack is redrawn from the saved values at the new anchor. Slot n
                        // sits at cardY - n * chipStackOffset, so slot 4 is 12 units under slot 0.
                        cardGrid[newSeat][slot] = ActorFactory.createChip(
                                EngineContext, cardX[newSeat], cardY[newSeat] - slot * chipStackOffset, oldChipIds[mySeat][slot],
                                -1.0f, 0.3f, CardMotion.STAND);
                        cardGrid[newSeat][slot].activate();
                        hasChip = true;
                    }
                }

                // The bet label follows its stack only when at least one chip was redrawn.
                // Otherwise it stays hidden from the first loop.
                if (hasChip) {
                    chipLabels[newSeat].setVisible(true);
                    chipLabels[newSeat].setText(oldLabels[mySeat]);
                    chipLabels[newSeat].pack();
                    chipLabels[newSeat].setPosition(
                            cardX[newSeat] - chipLabels[newSeat].getWidth() / 2.0f + 12.0f,
                            cardY[newSeat] + 28.0f
                    );
                }
            }
        }

        // Temporary copies are destroyed only after every seat has been redrawn, because every row
        // is read through them.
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
    private void updateSeatTimers() {
        // Runs only after new_card_open sets cardsDealtFlag. resetTimer starts at holdTime, 1.5 s.
        // For the first 1.0 s it only counts down; on the first frame between 0.5 and 0 it sweeps
        // the bets into the pot; once it reaches 0 it hides the bet labels and shows the pot
        // total.
        if (!cardsDealtFlag) {
            return;
        }
        // Every frame of this phase clears the action badge of each seat that has not folded, so
        // folded seats keep showing their fold.
        for (int i = 0; i < 5; i++) {
            if (seats[i] != null && seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                seats[i].getComponent(SeatComponent.class).actionTimer = 0.0f;
                seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
            }
        }
        if (resetTimer > 0.5f) {
            resetTimer -= EngineContext.getDelta();
            return;
        }
        if (resetTimer > 0.0f) {
            resetTimer -= EngineContext.getDelta();
            // hasChips is cleared right after the sweep, so collectBets runs once even though this
            // branch covers about 0.5 s of frames.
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
        // With an empty pot, potLabel is left as it was.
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
        // Sweeps every bet stack into the pot. Each chip is recreated as a flying sprite whose
        // lifetime covers the whole sweep, the stack sprites are destroyed, and the pot stack is
        // rebuilt from elapsedTime. Callers must already have set elapsedTime to the new pot
        // total.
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
        // maxCount is the height of the tallest stack and sets how long the sweep lasts. With 4
        // chips the flights live 4 * 0.075 + 0.3 = 0.6 s, and the rebuilt pot chips get that same
        // value as their second timing argument.
        int maxCount = 0;
        for (int seat = 0; seat < 5; seat++) {
            maxCount = Math.max(maxCount, this.stackCounts[seat]);
        }
        for (int seat = 0; seat < 5; seat++) {
            int moved = 0;
            // Slots are walked from the top down, so the top chip leaves first. For a stack of 3,
            // chips moved 0, 1 and 2 start 0, 0.075 and 0.15 s late and land 6, 3 and 0 units
            // below centerY, forming a small stack on the pot.
            for (int slot = maxChipsPerSeat - 1; slot >= 0; slot--) {
                if (this.cardGrid[seat][slot] != null) {
                    PositionComponent position = this.cardGrid[seat][slot].getComponent(PositionComponent.class);
                    CardState cardState = this.cardGrid[seat][slot].getComponent(CardState.class);
                    Entity flyingChip = ActorFactory.createChip(this.engineContext, position.x, position.y, cardState.value, ((this.stackCounts[seat] * chipDelayStep) + chipDelay), 0.0f, CardMotion.FLY);
                    flyingChip.activate();
                    SpriteMover.moveSprite(flyingChip,
                            position.x, position.y,
                            this.centerX - position.x, (this.centerY - position.y) - (((this.stackCounts[seat] - moved) - 1) * chipStackOffset),
                            moved * chipDelayStep, moved * chipDelayStep,
                            chipDelay, chipDelay,
                            EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                    moved++;
                    this.cardGrid[seat][slot].destroy();
                    this.cardGrid[seat][slot] = null;
                }
            }
        }
        // With no bet chips on the table nothing is rebuilt and no sound plays; only lastElapsed
        // and the labels are updated.
        if (maxCount != 0) {
            if (GameConfig.soundEnabled) {
                this.chipsSound.play();
            }
            // The previous pot is redrawn as stand-still chips that live as long as the sweep, so
            // the centre is not empty while the bets are in flight.
            if (this.lastElapsed > 0L) {
                int[] oldPotChips = decomposeChips(this.lastElapsed / this.tableFee);
                int placed = 0;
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
            // The old pot sprites are destroyed only now, after their temporary copies exist.
            for (int i = 0; i < maxChipsPerSeat; i++) {
                if (this.chipStack[i] != null) {
                    this.chipStack[i].destroy();
                    this.chipStack[i] = null;
                }
            }
            // Example with tableFee 10 and elapsedTime 1270: the 127 units split into 100, 20, 5
            // and 2. The loop walks from the smallest denomination up, so the 2 is placed at
            // centerY and the 100 lands on top at centerY - 9.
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
        // Recorded even when nothing was swept, so the next sweep redraws this total as the old
        // pot.
        this.lastElapsed = this.elapsedTime;
        for (int i = 0; i < 5; i++) {
            this.chipLabels[i].setVisible(false);
        }
    }

/**
 * Gameplay screen for the card table.
 * Handles card dealing, the slider panels, turn timeouts and the hand reveal.
 */


    /**
     * Deals two cards to every seat that is playing.
     * Cards start at the deck position and move to each seat; the local player is seat 0.
     */
    private void dealCards() {
        // Reset the round totals
        lastElapsed = 0L;
        // Both pot totals restart at 0. The loop then adds one tableFee per playing seat, so three
        // players at fee 10 make a pot of 30, matching the one-fee chips that initial_bet places
        // at each seat.
        elapsedTime = 0L;

        // Start animated deal
        dealing = true;

        // Total timing of deal animation
        dealTime = BASE_DELAY + 2.0F * STEP;
        // lastDealTime starts at the full 1.1 s, so the first frame of active dealing already
        // differs from it in whole STEP units and plays the first deal sound.
        lastDealTime = dealTime;
        // Cards are in flight only during the last 2 * STEP seconds of dealTime. Above this limit
        // updateDealAnimation only waits.
        dealTimeLimit = 2.0F * STEP;

        for (int i = 0; i < 5; i++) {

            // Skip empty seat
            if (seats[i] == null)
                continue;

            SeatComponent seatState = seats[i].getComponent(SeatComponent.class);

            // Only players currently in the playing state receive cards
            if (seatState.status != PlayerStatus.PLAYING)
                continue;

            // Add the per-seat amount to the round total
            elapsedTime += tableFee;

            // Convert server seat index into local visual seat index
            // The local player is always rendered as seat 0
            int seatIdx = (seatState.seatIndex - currentSeat + 5) % 5;

            // Special dealing logic for the local player's cards
            if (seatIdx == 0) {

                // Deck cards fly to the local player's spot; face cards are created there as well.
                if (bonusMode) {

                    // Deck cards that travel to the local player's spot
                    Entity card1 = SpriteFactory.createCard(
                            EngineContext,
                            380.0F, 80.0F,
                            52,
                            false,
                            BASE_DELAY + 2.0F * STEP + 0.1F,
                            BASE_DELAY,
                            CARD_SCALE,
                            CARD_SCALE,
                            CardFace.CARD_1);

                    // The first deck card's lifetime, BASE_DELAY + 2 * STEP + 0.1 = 1.2 s, is the
                    // same value passed as the second timing argument of the enlarged card at
                    // (400, 336). The second pair likewise shares 1.4 s, so each flight lines up
                    // with its face card.
                    Entity card2 = SpriteFactory.createCard(
                            EngineContext,
                            380.0F, 80.0F,
                            52,
                            false,
                            BASE_DELAY + 2.0F * STEP + 0.3F,
                            BASE_DELAY + STEP,
                            CARD_SCALE,
                            CARD_SCALE,
                            CardFace.CARD_2);

                    // Activate cards so animations will work
                    card1.activate();
                    card2.activate();

                    // Load card starting positions
                    PositionComponent pos1 = card1.getComponent(PositionComponent.class);
                    PositionComponent pos2 = card2.getComponent(PositionComponent.class);

                    // Animate card movement toward player's seat
                    SpriteMover.moveTo(
                            card1,
                            pos1.x,
                            pos1.y,
                            400.0F - pos1.x,
                            336.0F - pos1.y,
                            BASE_DELAY,
                            BASE_DELAY,
                            STEP,
                            STEP,
                            EaseType.EaseOutCubic,
                            EaseType.EaseOutCubic);

                    // Second visible card target position
                    SpriteMover.moveTo(
                            card2,
                            pos2.x,
                            pos2.y,
                            440.0F - pos2.x,
                            336.0F - pos2.y,
                            BASE_DELAY + STEP,
                            BASE_DELAY + STEP,
                            STEP,
                            STEP,
                            EaseType.EaseOutCubic,
                            EaseType.EaseOutCubic);

                    // Local player's cards created at the seat spot
                    cardSprites[seatIdx][0] = SpriteFactory
                            .createCard(EngineContext, 400.0F, 336.0F,
                                    cardIds[0][0], false, -1.0F,
                                    BASE_DELAY + 2.0F * STEP + 0.1F,
                                    END_SCALE, 0.0F, CardFace.CARD_1);

                    // The face values come from cardIds[0], which the deal_card event fills just
                    // before it calls dealCards.
                    cardSprites[seatIdx][1] = SpriteFactory
                            .createCard(EngineContext, 440.0F, 336.0F,
                                    cardIds[0][1], false, -1.0F,
                                    BASE_DELAY + 2.0F * STEP + 0.3F,
                                    END_SCALE, 0.0F, CardFace.CARD_2);

                    // Activate final seat sprites
                    cardSprites[seatIdx][0].activate();
                    cardSprites[seatIdx][1].activate();

                }
                // Standard dealing animation mode.
                else {
                    // Create deck cards
                    cardSprites[seatIdx][0] = SpriteFactory
                            .createCard(EngineContext, 380.0F, 80.0F,
                                    52, false, -1.0F,
                                    BASE_DELAY,
                                    CARD_SCALE, CARD_SCALE,
                                    CardFace.CARD_1);

                    // The second card leaves STEP after the first, which matches the 0.25 s gap
                    // between the two deal sounds.
                    cardSprites[seatIdx][1] = SpriteFactory
                            .createCard(EngineContext, 380.0F, 80.0F,
                                    52, false, -1.0F,
                                    BASE_DELAY + STEP,
                                    CARD_SCALE, CARD_SCALE,
                                    CardFace.CARD_2);

                    // Activate cards
                    cardSprites[seatIdx][0].activate();
                    cardSprites[seatIdx][1].activate();

                    // Load starting and target positions
                    PositionComponent pos1 = cardSprites[seatIdx][0]
                            .getComponent(PositionComponent.class);

                    PositionComponent pos2 = cardSprites[seatIdx][1]
                            .getComponent(PositionComponent.class);

                    // Animate first card
                    SpriteMover.moveTo(
                            cardSprites[seatIdx][0],
                            pos1.x,
                            pos1.y,
                            seatX[seatIdx] - pos1.x,
                            seatY[seatIdx] - pos1.y,
                            BASE_DELAY,
                            BASE_DELAY,
                            STEP, STEP,
                            EaseType.EaseOutCubic,
                            EaseType.EaseOutCubic);

                    // Animate second card with horizontal spread
                    SpriteMover.moveTo(
                            cardSprites[seatIdx][1],
                            pos2.x,
                            pos2.y,
                            seatX[seatIdx] - pos2.x + CARD_SPACING,
                            seatY[seatIdx] - pos2.y,
                            BASE_DELAY + STEP,
                            BASE_DELAY + STEP,
                            STEP, STEP,
                            EaseType.EaseOutCubic,
                            EaseType.EaseOutCubic);
                }

            }
            // Other seats get face-down cards
            else {

                // Create cards
                cardSprites[seatIdx][0] = SpriteFactory
                        .createCard(EngineContext, 380.0F, 80.0F,
                                52, false, -1.0F,
                                BASE_DELAY,
                                CARD_SCALE, CARD_SCALE,
                                CardFace.CARD_1);

                cardSprites[seatIdx][1] = SpriteFactory
                        .createCard(EngineContext, 380.0F, 80.0F,
                                52, false, -1.0F,
                                BASE_DELAY + STEP,
                                CARD_SCALE, CARD_SCALE,
                                CardFace.CARD_2);

                // Activate sprites
                cardSprites[seatIdx][0].activate();
                cardSprites[seatIdx][1].activate();

                // Load positions
                PositionComponent pos1 = cardSprites[seatIdx][0]
                        .getComponent(PositionComponent.class);

                PositionComponent pos2 = cardSprites[seatIdx][1]
                        .getComponent(PositionComponent.class);

                // Animate dealing to player's chair
                SpriteMover.moveTo(
                        cardSprites[seatIdx][0],
                        pos1.x, pos1.y,
                        seatX[seatIdx] - pos1.x,
                        seatY[seatIdx] - pos1.y,
                        BASE_DELAY,
                        BASE_DELAY,
                        STEP, STEP,
                        EaseType.EaseOutCubic,
                        EaseType.EaseOutCubic);

                // The second card lands one CARD_SPACING to the right of the first. These sprites
                // stay in cardSprites with id 52 until show_one_card or the showdown replaces
                // them.
                SpriteMover.moveSprite(
                        cardSprites[seatIdx][1],
                        pos2.x, pos2.y,
                        seatX[seatIdx] - pos2.x + CARD_SPACING,
                        seatY[seatIdx] - pos2.y,
                        BASE_DELAY + STEP,
                        BASE_DELAY + STEP,
                        STEP, STEP,
                        EaseType.EaseOutCubic,
                        EaseType.EaseOutCubic);
            }

        }
    }

    /**
     * Calls screen specific update methods.
     */
    private void updateAll() {

        // Runs once per frame from drawContent, before engineContext.process(), so sprites created
        // in these steps are processed in the same frame. The three slider updates only read panel
        // state; the other steps advance timers that server events started.
        updateStakeSlider();
        updateRangeSlider();
        updateTurnTimeout();
        updateCardReveal();
        updateSeatTimers();
        updateDealAnimation();

        updateAnimations();
        animatePayout();

        updateBetSlider();
    }

    /**
     * Advances the round deal animation timeline.
     */
    private void updateDealAnimation() {

        // Counts dealTime down from 1.1 s, and the deal sound plays when dealTime crosses a whole
        // multiple of STEP. Starting from lastDealTime 1.1 (4 steps), the first active frame near
        // 0.49 (1 step) plays it, and crossing below 0.25 (0 steps) plays it again. Small negative
        // values also truncate to 0 steps, so exactly two sounds play, one per card.
        if (!dealing)
            return;

        if (dealTime > dealTimeLimit) {
            // Initial startup delay
            dealTime -= engineContext.getDelta();
        } else if (dealTime > 0.0F) {
            // Active dealing
            dealTime -= engineContext.getDelta();

            // Play deal sound once per STEP interval
            if ((int) (dealTime / STEP) != (int) (lastDealTime / STEP)) {
                if (GameConfig.soundEnabled) {
                    dealSound.play();
                }
            }

            lastDealTime = dealTime;
        } else {
            // Animation complete
            dealing = false;
        }
    }

    /**
     * Updates the betting slider visuals displayed during bet phase.
     */
    private void updateBetSlider() {

        // betPanel's touchability is set by setSidePanelShown at the start of its show or hide
        // action, and is read here as "panel open". The first enabled frame only configures the
        // slider; labels and values are refreshed from the next frame on.
        if (betPanel.getTouchable() == Touchable.enabled) {
            if (!betPanelShown) {
                // Initialize panel once when first displayed
                betPanelShown = true;

                // Configure slider range and precision
                betSlider.setRange((float) betLow, (float) exchangeMax);
                // The slider steps by one tableFee, so a picked amount is always a whole number of
                // chip units. With betLow 40 and exchangeMax 2000 the knob starts at (2000 + 40) /
                // 2 = 1020.
                betSlider.setStepSize(tableFee);

                // Default centered value
                betSlider.setValue((float) ((exchangeMax + betLow) / 2L));

            } else {
                // Update text labels using formatted values
                betMinLabel.setText(formatAmount(betMin));
                betLowLabel.setText(formatAmount(betLow));
                betHighLabel.setText(formatAmount(exchangeMax));

                // Read selected bet from slider and update value label
                betValue = (int) betSlider.getValue();
                // The fill bar is the slider's position as a fraction of its range, never below
                // 0.05. For example, 1020 within 40..2000 gives (1020 - 40) / 1960 = 0.5.
                betValueLabel.setText(formatAmount(betValue));

                // Update the custom progress bar to match selected bet
                betBar.setValue(Math.max(0.05F, (float) 1.0F * (float) (betValue - betLow) / (float) (exchangeMax - betLow)));

            }
        } else {
            // Reset once the panel is closed
            betPanelShown = false;
        }
    }

    /**
     * Updates the stake slider display.
     */
    private void updateStakeSlider() {

        // joinOverlay's touchability, set by setOptionsPanelShown, marks the join dialog as open.
        // The slider works in 0..1 and the buy-in is interpolated from it: with moneyJoinMin 200,
        // moneyJoinMax 4000 and the slider at 0.5, moneyJoin is 200 + 0.5 * 3800 = 2100.
        if (joinOverlay.getTouchable() == Touchable.enabled) {

            if (!stakePanelShown) {
                stakePanelShown = true;

                // Start slider in middle
                stakeSlider.setValue(0.5F);
            } else {
                // Show allowed minimum and maximum amounts
                stakeMinLabel.setText(formatAmount(moneyJoinMin));
                stakeMaxLabel.setText(formatAmount(moneyJoinMax));

                // Show stake limit
                stakeLimitLabel.setText(formatAmount(stakeLimit));

                // Interpolate the amount from the slider value
                moneyJoin = (long) ((long) moneyJoinMin + stakeSlider.getValue() * (moneyJoinMax - moneyJoinMin)
                );

                // Update selected stake label
                stakeValueLabel.setText(formatAmount(moneyJoin));

                // Sync progress bar to slider
                stakeBar.setValue(Math.max(0.05F, stakeSlider.getValue()));

            }
        } else {
            stakePanelShown = false;
        }
    }

    /**
     * Updates range slider display during range selection state.
     */
    private void updateRangeSlider() {

        // The slider value is mirrored into the raise amount as raise_max + raise_min - value.
        // With min 40 and max 2000 the knob starts at 2000, which selects 40; dragging it to 40
        // selects 2000.
        if (actionPanel.getTouchable() == Touchable.enabled) {

            if (!rangePanelShown) {
                rangePanelShown = true;

                // Configure range and step increment
                rangeSlider.setRange((float) minValue, (float) lastTimestamp);
                rangeSlider.setStepSize(tableFee);

                // Start at the maximum
                rangeSlider.setValue(lastTimestamp);

            } else {
                // Min and max range labels
                rangeMinLabel.setText(formatAmount(minValue));
                // Recomputed every frame while the panel is open, so selectedIndex always matches
                // the knob when a raise is sent.
                rangeMaxLabel.setText(formatAmount(lastTimestamp));

                // Convert slider position into actual selected number
                selectedIndex = (int) (lastTimestamp + minValue - rangeSlider.getValue());

                // Updated selected value label
                rangeValueLabel.setText(formatAmount(selectedIndex));

                // Update progress bar position
                rangeBar.setValue(
                        Math.max(0.05F, 1.0F * (float) (selectedIndex - minValue) / (float) (lastTimestamp - minValue)));
            }
        } else {
            rangePanelShown = false;
        }
    }

    /**
     * Manages turn countdown behavior
     */
    private void updateTurnTimeout() {

        // Works in two phases. While betTurnActive, the new turn waits out resultTimer (holdTime
        // after new_card_open), and then endBetTurn starts the turn timer. Otherwise it watches
        // the active seat: once that seat's timerDuration is 0 and its timerElapsed is non-zero, a
        // game.turn_time_out request goes out and a 1 s pause begins.
        if (betTurnActive) {
            if (resultTimer > 0.0F) {
                // Wait until the timer runs out
                resultTimer -= engineContext.getDelta();
                // Any frame spent waiting marks the turn as held. endBetTurn then gives 20 - 1.5 =
                // 18.5 s instead of 20.
                holdPending = true;

            } else {
                betTurnActive = false;
                endBetTurn();
            }
        } else if (activeSeatIndex >= 0 && seats[activeSeatIndex] != null) {

            // The seat that made the latest player_bet is skipped, so a seat that has already
            // acted raises no timeout.
            if (activeSeatIndex != lastHover
                    && seats[activeSeatIndex].getComponent(SeatComponent.class).timerDuration == 0.0F) {
                if (seats[activeSeatIndex].getComponent(SeatComponent.class).timerElapsed != 0.0F) {
                    // Clear the timer and start a short delay
                    seats[activeSeatIndex].getComponent(SeatComponent.class).timerElapsed = 0.0F;
                    // timerElapsed is cleared before the request is sent, so one expiry sends one
                    // request; later frames then count down timeoutDelay.
                    timeoutDelay = 1.0F;

                    // Notify the server that the turn expired
                    SFSObject object = new SFSObject();
                    socketClient.sendRequest("game.turn_time_out", object, false);
                } else {
                    if (timeoutDelay > 0.0F) {
                        timeoutDelay -= engineContext.getDelta();
                    } else {
                        seats[activeSeatIndex].getComponent(SeatComponent.class).timerDuration = 0.0F;
                    }
                }
            }
        }
    }

    /**
     * After the delay, sets the local player's cards back to normal and shows the hand label.
     */
    private void updateCardReveal() {

        // card_hint sets flipDelay to 6 s while only two cards have been dealt and to 1 s later in
        // the hand. The hand name appears once after the delay, and flipPending keeps it from
        // repeating.
        if (flipDelay > 0.0F) {
            flipDelay -= engineContext.getDelta();
            return;
        }

        if (!flipPending)
            return;

        flipPending = false;

        // Reset card highlight
        for (int i = 0; i < 5; i++) {
            // Only the local row, view position 0, has its card marks reset here.
            if (cardSprites[0][i] != null) {
                cardSprites[0][i].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
        }

        // Update result label
        resultLabel.setVisible(true);
        resultLabel.setText(getHandName(handType));
        resultLabel.pack();
        // The label is centred 37 units left of the screen centre, at y 322, above the row of
        // enlarged local cards.
        resultLabel.setPosition(
                ScreenSize.width / 2 - 37.0F - resultLabel.getWidth() / 2.0F,
                322.0F);
    }


	/**
	 * Winner data from finish_by_fold, used by animatePayout. finishMoney is the pot that gets
	 * paid out, moneyWin is the amount on the win board, and finishUpdateMoney is the seat's
	 * money, applied when the animation ends.
	 */
	private long finishMoney;
	private int moneyWin;
	private long finishUpdateMoney;

	/**
	 * Starts the active seat's turn timer. On the local seated player's turn it also either lays
	 * out the action buttons for betOption or carries out a pre-selected action. The bet choices
	 * sent here use the codes that player_bet reads back: 1 check, 2 call, 3 fold, 4 raise.
	 */
	private void endBetTurn(){
		// Every seat's timer is cleared first, so only the active seat ends up with a countdown.
		for (int i = 0; i < 5; i++) if (seats[i] != null) seats[i].getComponent(SeatComponent.class).timerDuration = 0;
		// With no active seat (-1 after a match ends) the method stops here, after the timers have
		// been cleared.
		if (activeSeatIndex < 0)return;
		if (seats[activeSeatIndex] != null) {
			if (seats[activeSeatIndex] != null){
				SeatComponent seatState = seats[activeSeatIndex].getComponent(SeatComponent.class);
				if (holdPending) {
					// fightTurnTime is in milliseconds: 20000 / 1000 - 1.5 = 18.5 s when the turn
					// waited on resultTimer, and 20 s otherwise.
					seatState.timerDuration = fightTurnTime * 1f / 1000f - holdTime;
					holdPending = false;
				}else seatState.timerDuration = fightTurnTime * 1f / 1000f;
			}
			// Only the local player, when seated, gets buttons or automatic actions.
			if (seats[activeSeatIndex].getComponent(SeatComponent.class).seatIndex == currentSeat && bonusMode){
				if (GameConfig.soundEnabled) betSound.play();
				// With no pre-selected flag set, the buttons are laid out for betOption and the
				// player chooses.
				if (!pendingChoice1 && !finished && !busy && !animating && !collectPending) {
					// no pre-selected action: show the bet buttons for the current option
					clearBetRound();
					// betOption 0: every upper-row slot is filled, and buttonLeft, buttonCenter,
					// buttonMid and buttonRight are enabled at full opacity. buttonMid's label
					// carries raise_min.
					if (betOption == 0) {
						repositionButtons(true);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, checkRowY);
						buttonMid.setPosition(480f, checkRowY);
						buttonRight.setPosition(640f, checkRowY);
						followButton.setPosition(480f, bottomRowY);
						buttonEnd.setPosition(640f, bottomRowY);
						buttonLeft.setDisabled(false);
						buttonCenter.setDisabled(false);
						buttonMid.setDisabled(false);
						buttonRight.setDisabled(false);
						buttonLeft.setChecked(false);
						buttonCenter.setChecked(false);
						buttonRight.setChecked(false);
						buttonMid.setChecked(false);
						followButton.setText("Theo");
						buttonMid.setText("Tố " + formatAmount(minValue));
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						buttonCenter.setColor(buttonCenter.getColor().r, buttonCenter.getColor().g, buttonCenter.getColor().b, 1f);
						buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
					} else if (betOption == 1) {
						// betOption 1: followButton shows the call amount from money_for_call and
						// takes buttonCenter's upper-row slot at x 320.
						repositionButtons(true);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, bottomRowY);
						buttonMid.setPosition(480f, checkRowY);
						followButton.setPosition(320f, checkRowY);
						buttonEnd.setPosition(640f, bottomRowY);
						buttonLeft.setDisabled(false);
						followButton.setDisabled(false);
						buttonLeft.setChecked(false);
						followButton.setChecked(false);
						buttonRight.setChecked(false);
						buttonMid.setChecked(false);
						String theoText = "Theo " + formatAmount(followAmount);
						followButton.setText(theoText);
						// When raise_min differs from raise_max, both raise buttons are enabled.
						// When they match, buttonRight stays disabled from clearBetRound, and
						// buttonMid takes buttonEnd's label whenever raise_min is at least the
						// active seat's money.
						if (minValue != lastTimestamp) {
							String toText = "Tố " + formatAmount(minValue);
							buttonMid.setText(toText);
							buttonMid.setDisabled(false);
							buttonRight.setDisabled(false);
							buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
						} else {
							String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
							buttonMid.setText(toText);
							buttonMid.setDisabled(false);
						}
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
						buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
					} else if (betOption == 2) {
						// betOption 2: repositionButtons(false) lifts buttonEnd instead of
						// buttonRight, and only buttonLeft and buttonEnd are enabled.
						repositionButtons(false);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, checkRowY);
						buttonMid.setPosition(480f, bottomRowY);
						buttonRight.setPosition(640f, bottomRowY);
						followButton.setPosition(480f, checkRowY);
						buttonEnd.setPosition(640f, checkRowY);
						buttonLeft.setDisabled(false);
						buttonEnd.setDisabled(false);
						followButton.setText("Theo");
						buttonLeft.setChecked(false);
						buttonEnd.setChecked(false);
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
					}
				} else {
					// The flag checks are independent ifs, so every flag that is set runs its own
					// block, in this order. pendingChoice1 always folds (choice 3) and parks the
					// check boxes.
					if (pendingChoice1){
						betChoice = 3;
						clearBetRound();
						dimCheckBoxes();
						ISFSObject object = new SFSObject();
						object.putInt("bet_money", 0);
						object.putInt("bet_choice", betChoice);
						socketClient.send("game.player_bet", object, false);
						resetCardOffsets();
					}

					// finished sends a check (choice 1) under betOption 0 and a fold otherwise.
					if (finished){
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else {
							betChoice = 3;
							clearBetRound();
							dimCheckBoxes();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							resetCardOffsets();
						}
					}
					// busy sends a check under betOption 0. Under 1 or 2 it shows the same layouts
					// as the no-flag path and sends nothing.
					if (busy){
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else if (betOption == 1) {
							repositionButtons(true);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, bottomRowY);
							buttonMid.setPosition(480f, checkRowY);
							buttonRight.setPosition(640f, checkRowY);
							followButton.setPosition(320f, checkRowY);
							buttonEnd.setPosition(640f, bottomRowY);
							buttonLeft.setDisabled(false);
							followButton.setDisabled(false);
							buttonMid.setDisabled(false);
							buttonRight.setDisabled(false);
							buttonLeft.setChecked(false);
							followButton.setChecked(false);
							String theoText = "Theo " + formatAmount(followAmount);
							followButton.setText(theoText);
							if (minValue != lastTimestamp) {
								String toText = "Tố " + formatAmount(minValue);
								buttonMid.setText(toText);
								buttonRight.setChecked(false);
								buttonMid.setChecked(false);
								buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
							} else {
								String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
								buttonMid.setText(toText);
								buttonMid.setChecked(false);
							}
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
							buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						} else if (betOption == 2) {
							repositionButtons(false);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, checkRowY);
							buttonMid.setPosition(480f, bottomRowY);
							buttonRight.setPosition(640f, bottomRowY);
							followButton.setPosition(480f, checkRowY);
							buttonEnd.setPosition(640f, checkRowY);
							buttonLeft.setDisabled(false);
							buttonEnd.setDisabled(false);
							followButton.setText("Theo");
							buttonLeft.setChecked(false);
							buttonEnd.setChecked(false);
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
						}
					}
					// animating acts like busy: a check under betOption 0, otherwise the layout
					// for betOption 1 or 2.
					if (animating) {
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else if (betOption == 1) {
							repositionButtons(true);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, bottomRowY);
							buttonMid.setPosition(480f, checkRowY);
							buttonRight.setPosition(640f, checkRowY);
							followButton.setPosition(320f, checkRowY);
							buttonEnd.setPosition(640f, bottomRowY);
							buttonLeft.setDisabled(false);
							followButton.setDisabled(false);
							buttonLeft.setChecked(false);
							followButton.setChecked(false);
							buttonRight.setChecked(false);
							buttonMid.setChecked(false);
								String theoText = "Theo " + formatAmount(followAmount);
								followButton.setText(theoText);
								if (minValue != lastTimestamp) {
									String toText = "Tố " + formatAmount(minValue);
									buttonMid.setText(toText);
									buttonMid.setDisabled(false);
									buttonRight.setDisabled(false);
									buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
								} else {
									String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
									buttonMid.setText(toText);
									buttonMid.setDisabled(false);
								}
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
							buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						} else if (betOption == 2) {
							repositionButtons(false);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, checkRowY);
							buttonMid.setPosition(480f, bottomRowY);
							buttonRight.setPosition(640f, bottomRowY);
							followButton.setPosition(480f, checkRowY);
							buttonEnd.setPosition(640f, checkRowY);
							buttonLeft.setDisabled(false);
							buttonEnd.setDisabled(false);
							followButton.setText("Theo");
							buttonLeft.setChecked(false);
							buttonEnd.setChecked(false);
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
						}
					}
					// collectPending sends a check under betOption 0 and a call (choice 2)
					// otherwise, with bet_money 0 in both requests.
					if (collectPending) {
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else {
							betChoice = 2;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.send("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						}
					}
				}
				// All flags and their check boxes are cleared after one turn, so a pre-selected
				// action applies to that turn only.
				pendingChoice1 = false;
				finished = false;
				busy = false;
				animating = false;
				collectPending = false;
				checkBox1.setChecked(false);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
				checkBox5.setChecked(false);
			}
		}
	}

	/**
	 * Fold-win payout, started by finish_by_fold with animTimer at 3. The timer is matched on
	 * exact values. The frame at 3 sweeps the bets into a pot of finishMoney, frames above 1.1
	 * only count down, and the first frame in (1, 1.1] snaps the timer to exactly 1. The frame at
	 * 1 flies the pot to the winner, and when the timer falls to 0 the winner's money is set. At
	 * 60 fps that is about 1.9 s from sweep to payout, then 1 s more.
	 */
	private void animatePayout() {
		if (animating2) {
			// Winner's view position. It is computed from currentSeat so that it matches the
			// arrays the events filled.
			int seatIndex = (activeSeat2 - currentSeat + 5) % 5;
			if (animTimer == 3f) {
				// Decrementing first makes this branch run exactly once; the next frame falls into
				// the countdown branch.
				animTimer -= world.getDelta();
				for (int i = 0; i < 5; i++) if (seats[i] != null && seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
					seats[i].getComponent(SeatComponent.class).actionTimer = 0f;
					seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
					seats[i].getComponent(SeatComponent.class).timerDuration = 0;
				}
				// A light_back sprite behind the winner's anchor, with 3 as its lifetime argument.
				ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 52, betLabelY[seatIndex] -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 3f, 3f, 0f, true, 0).addToWorld();
				for (int i = 0; i < 5; i++) stackCounts[i] = 0;
				for (int i = 0; i < 5; i++) for (int j = 0; j < maxChipsPerSeat; j++) if (cardGrid[i][j] != null) stackCounts[i]++;
				int maxCount = 0;
				for (int i = 0; i < 5; i++) maxCount = Math.max(maxCount, stackCounts[i]);
				int minStackCount = maxChipsPerSeat;
				for (int i = 0; i < 5; i++) if (stackCounts[i] != 0) minStackCount = Math.min(minStackCount, stackCounts[i]);
				// fly every seat's chips into the pot
				for (int i = 0; i < 5; i++) {
					int slot = 0;
					// Counting here starts at the top chip: the first chip to leave lands at
					// centerY and chip n lands n * chipStackOffset below it, each starting n *
					// chipDelayStep late.
					for (int j = maxChipsPerSeat - 1; j >= 0; j--) {
						if (cardGrid[i][j] != null) {
							PositionComponent pos = cardGrid[i][j].getComponent(PositionComponent.class);
							CardState cardState = cardGrid[i][j].getComponent(CardState.class);
							Entity entity = SpriteFactory.createChip(world, pos.x, pos.y, cardState.value, stackCounts[i] * chipDelayStep + chipDelay, 0f, CardMotion.FLY);
							entity.addToWorld();
							SpriteMover.moveBy(entity, pos.x, pos.y, centerX - pos.x, centerY - pos.y - slot * chipStackOffset, slot * chipDelayStep, slot * chipDelayStep, chipDelay, chipDelay, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
							slot++;
							cardGrid[i][j].deleteFromWorld();
							cardGrid[i][j] = null;
						}
					}
				}
				// The pot sprites are replaced by stand-still copies that last as long as the
				// sweep. The pot is then rebuilt from finishMoney, which already includes the
				// swept bets.
				if (maxCount != 0) {
					for (int i = 0; i < maxChipsPerSeat; i++) if (chipStack[i] != null) {
						PositionComponent pos = chipStack[i].getComponent(PositionComponent.class);
						int cardValue = chipStack[i].getComponent(CardState.class).value;
						SpriteFactory.createChip(world, pos.x, pos.y, cardValue, maxCount * chipDelayStep + chipDelay, 0f, CardMotion.STAND).addToWorld();
						chipStack[i].deleteFromWorld();
						chipStack[i] = null;
					}
					// rebuild the pot stack from the total amount
					int[] counts = decomposeChips(finishMoney / tableFee);
					int slot = 0;
					for (int i = counts.length - 1; i >= 0; i--) if (counts[i] != 0) for (int j = 0; j < counts[i]; j++) {
						chipStack[slot] = SpriteFactory.createChip(world, centerX, centerY - slot * chipStackOffset, chipValues[i], -1f, maxCount * chipDelayStep + chipDelay, CardMotion.STAND);
						chipStack[slot].addToWorld();
						slot++;
					}
				}
				for (int i = 0; i < 5; i++)  chipLabels[i].setVisible(false);
				String amountText = formatAmount(finishMoney);
				potLabel.setVisible(true);
				potLabel.setText("  " + amountText + "  ");
				potLabel.pack();
				potLabel.setPosition(centerX - potLabel.getWidth() / 2f + 12, centerY + 28);
			} else if (animTimer > 1.1f) {
				animTimer -= world.getDelta();
			} else if (animTimer > 1f) {
				// Snapping to exactly 1 makes the equality test in the next branch match on the
				// following frame, since frame deltas rarely land on 1.0.
				animTimer = 1f;
			} else if (animTimer == 1f) {
				animTimer -= world.getDelta();
				if (GameConfig.soundEnabled)chipsSound.play();
				for (int i = 0; i < maxChipsPerSeat; i++)if (chipStack[i] != null) {
					chipStack[i].deleteFromWorld();
					chipStack[i] = null;
				}
				// fly the pot to the winner
				int[] counts = decomposeChips(finishMoney / tableFee);
				// The payout chips start stacked above the pot, the first at centerY + total *
				// chipStackOffset, and each later one starts one offset lower. Each flies to 20,
				// 35 past the winner's anchor in 0.25 s, starting chipDelayStep after the one
				// before.
				int totalChips = 0;
				for (int i = 0; i < counts.length; i++) totalChips += counts[i];
				int slot = 0;
				for (int i = 0; i < counts.length; i++) if (counts[i] != 0) for (int j = 0; j < counts[i]; j++) {
					Entity entity = ActorFactory.createChip(engineContext, centerX, centerY + totalChips * chipStackOffset, chipValues[i], slot * chipDelayStep + 0.8f, 0f, CardMotion.FLY);
					entity.addToWorld();
					PositionComponent pos = entity.getComponent(PositionComponent.class);
					SpriteMover.moveBy(entity, pos.x, pos.y, betLabelX[seatIndex] + 20 - pos.x, betLabelY[seatIndex] + 35 - pos.y, slot * chipDelayStep, slot * chipDelayStep, 0.25f, 0.25f, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
					slot++;
					totalChips--;
				}
				String winText = " + " + moneyWin;
				// The local seated player's board is placed at anchor -10, +10 with its text at
				// +85, +65. Every other case uses board -45, +35 and text +45, +90.
				if (seatIndex == 0 && bonusMode) {
					ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 10, betLabelY[seatIndex] + 10, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 4f, 0f, false, 0).addToWorld();
					Entity entity = ActorFactory.createText(engineContext, betLabelX[seatIndex] + 85, betLabelY[seatIndex] + 65, 4f, 0f, winText, "yellow_number", 0.6f, Align.CENTER, 0);
					entity.addToWorld();
					TweenFactory.floatText(entity, 1f, -1f, 3.75f, 0.25f, Interpolation2.Linear);
				} else {
					ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 45, betLabelY[seatIndex] + 35, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 4f, 0f, false, 0).addToWorld();
					Entity entity = ActorFactory.createText(engineContext, betLabelX[seatIndex] + 45, betLabelY[seatIndex] + 90, 4f, 0f, winText, "yellow_number", 0.6f, Align.CENTER, 0);
					entity.addToWorld();
					TweenFactory.floatText(entity, 1f, -1f, 3.75f, 0.25f, Interpolation2.Linear);
				}
				String amountText = formatAmount((long) moneyWin);
				// An empty name is used when the winner's seat was vacated during the animation.
				String nameText = seats[activeSeat2] != null ? seats[activeSeat2].getComponent(SeatComponent.class).name : "";
				String infoText = nameText + " : " + amountText;
				resultLabel.setVisible(true);
				resultLabel.setText("  " + infoText + "  ");
				resultLabel.pack();
				resultLabel.setPosition(ScreenSize.width / 2 - resultLabel.getWidth() / 2f, 240);
				potLabel.setVisible(false);
			} else if (animTimer > 0f) {
				animTimer -= world.getDelta();
			} else {
				animating2 = false;
				// Money is applied only at the end, so the seat keeps its old amount on screen
				// while the chips are in flight.
				if (seats[activeSeat2] != null)seats[activeSeat2].getComponent(SeatComponent.class).money = finishUpdateMoney;
			}
		}
	}


	/**
	 * state from an accepted player_seat, passed as the action value when the local seat is drawn.
	 */
	private int flipCount;
	Image firstCardImage;
	Image rightImage;
	
	// Steps the showdown: reveals the other players' hidden cards, then pays out each winner in turn.
	private void updateAnimations() {
	    // finishMatchPending clears the action badges and timers of every non-folded seat once, on
	    // the first frame after finish_match.
	    if(finishMatchPending) {
		finishMatchPending=false;
		for(int t=0;t<5;t++) {
		    if(seats[t]!=null) {
			if(seats[t].getComponent(SeatComponent.class).action!=ActionType.FOLD) {
			    seats[t].getComponent(SeatComponent.class).actionTimer=0;
			    seats[t].getComponent(SeatComponent.class).action=ActionType.DEFAULT;
			    seats[t].getComponent(SeatComponent.class).timerDuration=0;
			}
		    }    
		}
	    }			
	    // After countdown (1.5 s) the pot label is shown, refreshSeatLabels sweeps the bets, all
	    // card marks are reset, and each result seat's hidden cards are redrawn face up.
	    if(finishMatchActive) {
		if(countdown>0) {
		    countdown-=engineContext.getDelta();
		}            
		else {
		    finishMatchActive=false;
		    String str=formatAmount(elapsedTime);
		    potLabel.setVisible(true);
		    potLabel.setText("  "+str+"  ");
		    potLabel.pack();
		    potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
		    refreshSeatLabels();
		    for(int t=0;t<5;t++) {			
			for(int j=0;j<5;j++) {
			    if(cardSprites[t][j]!=null) {
				cardSprites[t][j].getComponent(Alpha.class).mark=CardMark.NORMAL;
			    }
			}
		    }
		    resultLabel.setVisible(false);
		    for(int t=0;t<5;t++) {
			// resultSeats holds -1 for unused entries; finish_match sets that before filling the
			// list.
			if(resultSeats[t]>=0) {				
			    // seat index as seen from the local player
			    int g=(resultSeats[t]-currentSeat+5)%5;
			    // Another player's row: column 0 (their hidden card) and column 4 (dealt face
			    // down) are replaced with the server's values.
			    if(g!=0) {
				cardIds[g][4]=cardValues[t][4];
				// The hidden card is recovered by subtraction: the sum of the five server values
				// minus the four ids this row already shows. With values 3, 10, 20, 30 and 40, and
				// ids 10, 20, 30 and 40 in columns 1 to 4, column 0 becomes 103 - 100 = 3,
				// whatever order the server sent them in.
				cardIds[g][0]=(cardValues[t][0]+cardValues[t][1]+cardValues[t][2]+cardValues[t][3]+cardValues[t][4])-cardIds[g][1]-cardIds[g][2]-cardIds[g][3]-cardIds[g][4];
				PositionComponent cardPos;
				cardPos=new PositionComponent();
				// The old sprite's position is read before it is removed, so the new card lands in
				// the same place. With no old sprite, a default PositionComponent is used.
				if(cardSprites[g][0]!=null) {
				    cardPos=cardSprites[g][0].getComponent(PositionComponent.class);
				    cardSprites[g][0].deleteFromWorld();
				    cardSprites[g][0]=null;
				}
				cardSprites[g][0]=SpriteFactory.createCard(world,cardPos.x,cardPos.y,cardIds[g][0],false,-1,0,CARD_SCALE,0,CardFace.CARD_1);
				cardSprites[g][0].addToWorld();
				cardPos=new PositionComponent();
				if(cardSprites[g][4]!=null) {
				    cardPos=cardSprites[g][4].getComponent(PositionComponent.class);
				    cardSprites[g][4].deleteFromWorld();
				    cardSprites[g][4]=null;
				}
				cardSprites[g][4]=SpriteFactory.createCard(world,cardPos.x,cardPos.y,cardIds[g][4],false,-1,0,CARD_SCALE,0,CardFace.CARD_5);
				cardSprites[g][4].addToWorld();
			    }
			    else if(!bonusMode) {
				// The row at view position 0 is rebuilt only for a spectator; a seated player's
				// own cards are already face up.
				cardIds[g][4]=cardValues[t][4];
				cardIds[g][0]=(cardValues[t][0]+cardValues[t][1]+cardValues[t][2]+cardValues[t][3]+cardValues[t][4])-cardIds[g][1]-cardIds[g][2]-cardIds[g][3]-cardIds[g][4];
				PositionComponent cardPos;
				cardPos=new PositionComponent();
				if(cardSprites[g][0]!=null) {
				    cardPos=cardSprites[g][0].getComponent(PositionComponent.class);
				    cardSprites[g][0].deleteFromWorld();
				    cardSprites[g][0]=null;
				}
				// The recovered id is clamped into the 0..52 range that cardRegions covers.
				cardIds[g][0]=Math.min(52,cardIds[g][0]);
				cardIds[g][0]=Math.max(0,cardIds[g][0]);
				cardSprites[g][0]=SpriteFactory.createCard(world,cardPos.x,cardPos.y,cardIds[g][0],false,-1,0,CARD_SCALE,0,CardFace.CARD_1);
				cardSprites[g][0].addToWorld();
				cardPos=new PositionComponent();
				if(cardSprites[g][4]!=null) {
				    cardPos=cardSprites[g][4].getComponent(PositionComponent.class);
				    cardSprites[g][4].deleteFromWorld();
				    cardSprites[g][4]=null;
				}
				cardSprites[g][4]=SpriteFactory.createCard(world,cardPos.x,cardPos.y,cardIds[g][4],false,-1,0,CARD_SCALE,0,CardFace.CARD_5);
				cardSprites[g][4].addToWorld();
			    }
			}
		    }
		}
	    }	    
	    // Each winner's payout is scheduled by delayTimers[i] = 4 * winnerNumber + 3.5. The first
	    // winner starts at 7.5 s, spends 3.5 s above 4, and so pays out 3.5 s after finish_match;
	    // the second pays out at 7.5 s. Each gets 4 s on screen before the next one.
	    for(int i=0;i<5;i++) {
		if(activeSlots[i]) {
		    int g=(resultSeats[i]-currentSeat+5)%5;                    
		    if(delayTimers[i]>4) {
			delayTimers[i]-=engineContext.getDelta();
		    }
		    else if(delayTimers[i]>0) {
			delayTimers[i]-=engineContext.getDelta();

			// flipped makes the payout block run only on the first active frame.
			if(flipped[i]) {

			    flipped[i]=false;

			    if(GameConfig.soundEnabled) {
				chipsSound.play();
			    }				
			    // Every card is dimmed to 0.3 opacity, then the winner's row is restored to full
			    // and its significant cards are marked.
			    for(int t=0;t<5;t++) {
				for(int j=0;j<5;j++) {
				    if(cardSprites[t][j]!=null) {
					cardSprites[t][j].getComponent(Alpha.class).value=0.3f;
				    }
				}
			    }
			    for(int t=0;t<5;t++) {			
				if(cardSprites[g][t]!=null) {
				    cardSprites[g][t].getComponent(Alpha.class).value=1f;
				}
			    }
			    for(int t=0;t<5;t++) {			
				if(cardSprites[g][t]!=null) {
				    cardSprites[g][t].getComponent(Alpha.class).mark=CardMark.NORMAL;				    
				}
			    }                            
			    // A card is marked when its id equals one of the first markCounts[i] ids from
			    // highest_card. Unused entries hold -1, which no card id equals.
			    for(int t=0;t<markCounts[i];t++) {
				for(int j=0;j<5;j++) {
				    if(cardIds[g][j]==highestCardsBySeat[i][t]) {
					if(cardSprites[g][j]!=null) {
					    cardSprites[g][j].getComponent(Alpha.class).mark=CardMark.MARK;
					}
				    }
				}
			    }                            
			    String handName=getHandName(handTypes[i]);                            
			    String winText=formatAmount(slotWins[i]);
			    String seatName="";                            
			    if(seats[resultSeats[i]]!=null) {
				seatName=seats[resultSeats[i]].getComponent(SeatComponent.class).name;
			    }                            
			    String resultStr=seatName+" : "+winText+" : "+handName;
			    resultLabel.setVisible(true);
			    resultLabel.setText("  "+resultStr+"  ");
			    resultLabel.pack();
			    resultLabel.setPosition(ScreenSize.width/2-resultLabel.getWidth()/2,240);                            
			    ActorFactory.createSprite(engineContext,(betLabelX[g]-52),(betLabelY[g]-43),"light_back",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,true,0).addToWorld();
			    // The chips won are counted first, because poser later delays the rebuilt pot
			    // until every payout chip has started moving.
			    int[] ct=decomposeChips(finishMoneys[i]/tableFee);

			    int poser=0;

			    for(int t=0;t<ct.length;t++) {
				poser=poser+ct[t];
			    }

			    // say counts down from the stack height, so each payout chip starts one offset
			    // lower than the one before and flies to 20, 30 past the winner's anchor.
			    int say=poser;
			    int gitar=0;

			    // chips won fly from the pot to the winner's seat
			    for(int t=0;t<ct.length;t++) {
				if(ct[t]!=0) {
				    for(int j=0;j<ct[t];j++) {
					Entity sprite=ActorFactory.createChip(engineContext,centerX,centerY+say*chipStackOffset,chipValues[t],(gitar*chipDelayStep)+0.8f,0,CardMotion.FLY);
					sprite.addToWorld();
					PositionComponent pos=sprite.getComponent(PositionComponent.class);
					SpriteMover.move(sprite,pos.x,pos.y,((betLabelX[g]+20)-pos.x),((betLabelY[g]+30)-pos.y),gitar*chipDelayStep,gitar*chipDelayStep,0.25f,0.25f,EaseType.EaseOutCubic,EaseType.EaseOutCubic);
					gitar=gitar+1;
					say=say-1;
				    }
				}
			    }

			    // When the pot holds more than this win, extra chips are drawn briefly on top of
			    // the pot. Their number is the full pot's chip count minus the remainder's chip
			    // count. Example with fee 1, pot 300 and win 200: the full pot splits into 200 +
			    // 100 (2 chips) and the remaining 100 into 1 chip, so one chip is drawn at the
			    // top.
			    if(elapsedTime>finishMoneys[i]) {                                
				int[] dn=decomposeChips((elapsedTime-finishMoneys[i])/tableFee);
				int pozimin=0;
				for(int t=0;t<dn.length;t++) {
				    pozimin=pozimin+dn[t];
				}
				int[] n=decomposeChips((elapsedTime)/tableFee);
				int miyokimin2=0;
				for(int t=0;t<n.length;t++) {
				    miyokimin2=miyokimin2+n[t];
				}
				int gaza=0;    
				if(miyokimin2>pozimin) {
				    int maxime=miyokimin2;
				    for(int t=n.length-1;t>=0;t--) {
					if(n[t]!=0) {
					    for(int h=0;h<n[t];h++) {
						if(gaza<(miyokimin2-pozimin)) {
						    Entity stack=ActorFactory.createChip(engineContext,centerX,centerY-maxime*chipStackOffset,chipValues[t],(gaza+1)*chipDelayStep,0,CardMotion.STAND);
						    stack.addToWorld();
						    gaza=gaza+1;
						    maxime=maxime-1;
						}
					    }
					}
				    }
				}
			    }

			    // The pot total drops by each winner's share before the next winner runs, so a
			    // later payout splits the smaller pot.
			    elapsedTime=elapsedTime-finishMoneys[i];                                
			    for(int t=0;t<maxChipsPerSeat;t++) {
				if(chipStack[t]!=null) { 
				    chipStack[t].deleteFromWorld();
				    chipStack[t]=null;
				}
			    }

			    // rebuild the pot stack from what is left
			    if(elapsedTime>0) {
				int[] n=decomposeChips((elapsedTime)/tableFee);
				int g5=0;
				for(int t=n.length-1;t>=0;t--) {
				    if(n[t]!=0) {
					for(int r=0;r<n[t];r++) {
					    // The remaining pot reappears after poser * chipDelayStep, the stagger of
					    // the last payout chip.
					    chipStack[g5]=SpriteFactory.createChip(world,centerX,(centerY-g5*chipStackOffset),chipValues[t],-1,poser*chipDelayStep,CardMotion.STAND);
					    chipStack[g5].addToWorld();
					    g5=g5+1;
					}
				    }
				}
			    }

			    String st=" + "+slotWins[i];
			    if(g==0 && bonusMode) {                                
				ActorFactory.createSprite(engineContext,(betLabelX[g]-10),(betLabelY[g]+10),"win_board",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,false,0).addToWorld();
				Entity actor2=ActorFactory.createText(world,(betLabelX[g]+85),(betLabelY[g]+65),4,0,st,"yellow_number",0.6f,Align.CENTER,0);
				actor2.addToWorld();
				Tweens.fade(actor2,1,-1,3.75f,0.25f,Easing.Linear);
			    }
			    else {                                
				ActorFactory.createSprite(engineContext,(betLabelX[g]-45),(betLabelY[g]+35),"win_board",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,false,0).addToWorld();
				Entity actor2=ActorFactory.createText(world,(betLabelX[g]+45),(betLabelY[g]+90),4,0,st,"yellow_number",0.6f,Align.CENTER,0);
				actor2.addToWorld();
				Tweens.fade(actor2,1,-1,3.75f,0.25f,Easing.Linear);
			    }

			    if(elapsedTime>0) {
				String str=formatAmount(elapsedTime);
				potLabel.setText("  "+str+"  ");
				potLabel.pack();
				potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
			    }
			    else {
				potLabel.setVisible(false);
			    }
			    
			}                        
                        
			// Once less than 3 s of this entry's 4 s remain, the seat's money is set to
			// update_money, after the chips have landed.
			if(delayTimers[i]<3.0f) {				
			    if(seats[resultSeats[i]]!=null) {
				if(seats[resultSeats[i]].getComponent(SeatComponent.class).money!=slotStates[i]) {
				    seats[resultSeats[i]].getComponent(SeatComponent.class).money=slotStates[i];
				}				
			    }
			}
		    }		    
		    else {
			// At 0 the entry is retired: its marks are cleared and the pot label shows what is
			// left, or is hidden when the pot is empty.
			activeSlots[i] = false;                        

			for(int t=0;t<5;t++) {				
			    if(cardSprites[g][t]!=null) {
				cardSprites[g][t].getComponent(Alpha.class).mark=CardMark.NORMAL;
			    }
			}
			if(elapsedTime>0) {
			    String str=formatAmount(elapsedTime);
			    potLabel.setText("  "+str+"  ");
			    potLabel.pack();
			    potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
			}
			else {
			    potLabel.setVisible(false);
			}
		    }
		}                    
		   
	    }
	}

	/**
	 * Brings the check boxes up: they are enabled at full opacity and moved to checkRowY. Every
	 * action button is moved to bottomRowY without changing its enabled state, and followButton
	 * takes checkBox4's x.
	 */
	final void enableButtons() {
		checkBox1.setDisabled(false);
		checkBox2.setDisabled(false);
		checkBox3.setDisabled(false);
		checkBox4.setDisabled(false);
		checkBox5.setDisabled(false);
		checkBox1.setColor(checkBox1.getColor().r,checkBox1.getColor().g,checkBox1.getColor().b,1);
		checkBox2.setColor(checkBox2.getColor().r,checkBox2.getColor().g,checkBox2.getColor().b,1);
		checkBox3.setColor(checkBox3.getColor().r,checkBox3.getColor().g,checkBox3.getColor().b,1);
		checkBox4.setColor(checkBox4.getColor().r,checkBox4.getColor().g,checkBox4.getColor().b,1);
		checkBox5.setColor(checkBox5.getColor().r,checkBox5.getColor().g,checkBox5.getColor().b,1);
        
		checkBox1.setPosition(checkBox1.getX(),checkRowY);
		checkBox2.setPosition(checkBox2.getX(),checkRowY);
		checkBox3.setPosition(checkBox3.getX(),checkRowY);
		checkBox4.setPosition(checkBox4.getX(),checkRowY);
		checkBox5.setPosition(checkBox5.getX(),checkRowY);
        
		buttonLeft.setPosition(buttonLeft.getX(),bottomRowY);
		buttonLeftMid.setPosition(buttonLeftMid.getX(),bottomRowY);
		buttonCenter.setPosition(buttonCenter.getX(),bottomRowY);
		followButton.setPosition(checkBox4.getX(),bottomRowY);
		buttonRight.setPosition(buttonRight.getX(),bottomRowY);
		buttonMid.setPosition(buttonMid.getX(),bottomRowY);
		buttonEnd.setPosition(buttonEnd.getX(),bottomRowY);
	}

	/**
	 * Parks all seven action buttons at bottomRowY at fixed x positions, disables them and sets
	 * their opacity to defaultDelay. followButton shares x 480 with buttonMid, and buttonRight
	 * shares x 640 with buttonEnd. Every turn layout starts from this state.
	 */
	final void clearBetRound() {
	    buttonLeft.setPosition(0,bottomRowY);	    
	    buttonLeftMid.setPosition(160,bottomRowY);
	    buttonCenter.setPosition(320,bottomRowY);
	    buttonMid.setPosition(480,bottomRowY);
	    buttonRight.setPosition(640,bottomRowY);
	    followButton.setPosition(480,bottomRowY);
	    buttonEnd.setPosition(640,bottomRowY);
	    
	    buttonLeft.setDisabled(true);
	    buttonLeftMid.setDisabled(true);
	    buttonCenter.setDisabled(true);
	    followButton.setDisabled(true);
	    buttonRight.setDisabled(true);
	    buttonMid.setDisabled(true);
	    buttonEnd.setDisabled(true);

	    buttonLeft.setColor(buttonLeft.getColor().r,buttonLeft.getColor().g,buttonLeft.getColor().b,defaultDelay);
	    buttonLeftMid.setColor(buttonLeftMid.getColor().r,buttonLeftMid.getColor().g,buttonLeftMid.getColor().b,defaultDelay);
	    buttonCenter.setColor(buttonCenter.getColor().r,buttonCenter.getColor().g,buttonCenter.getColor().b,defaultDelay);
	    followButton.setColor(followButton.getColor().r,followButton.getColor().g,followButton.getColor().b,defaultDelay);
	    buttonRight.setColor(buttonRight.getColor().r,buttonRight.getColor().g,buttonRight.getColor().b,defaultDelay);
	    buttonMid.setColor(buttonMid.getColor().r,buttonMid.getColor().g,buttonMid.getColor().b,defaultDelay);
	    buttonEnd.setColor(buttonEnd.getColor().r,buttonEnd.getColor().g,buttonEnd.getColor().b,defaultDelay);
	}

	/**
	 * Parks the five check boxes the same way, at x 0, 160, 320, 480 and 640.
	 */
	private void dimCheckBoxes() {
	    checkBox1.setPosition(0,bottomRowY);
	    checkBox2.setPosition(160,bottomRowY);
	    checkBox3.setPosition(320,bottomRowY);
	    checkBox4.setPosition(480,bottomRowY);
	    checkBox5.setPosition(640,bottomRowY);

	    checkBox1.setDisabled(true);
	    checkBox2.setDisabled(true);
	    checkBox3.setDisabled(true);
	    checkBox4.setDisabled(true);
	    checkBox5.setDisabled(true);

	    checkBox1.setColor(checkBox1.getColor().r,checkBox1.getColor().g,checkBox1.getColor().b,defaultDelay);
	    checkBox2.setColor(checkBox2.getColor().r,checkBox2.getColor().g,checkBox2.getColor().b,defaultDelay);
	    checkBox3.setColor(checkBox3.getColor().r,checkBox3.getColor().g,checkBox3.getColor().b,defaultDelay);
	    checkBox4.setColor(checkBox4.getColor().r,checkBox4.getColor().g,checkBox4.getColor().b,defaultDelay);
	    checkBox5.setColor(checkBox5.getColor().r,checkBox5.getColor().g,checkBox5.getColor().b,defaultDelay);
	}

	/**
	 * Called for new_match and reset_match and at the end of onBuild. Sprites are cleared first,
	 * then the flags and labels.
	 */
	private void reset() {	
	    clearCards();
	    resetState();   	
	}

	/**
	 * Deletes every entity in the cards, coin and animation_6h groups. Then it nulls the sprite
	 * arrays without deleting through them.
	 */
	private void clearCards() {
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("cards").iterator();it.hasNext();) {    
		Entity ent=(Entity)it.next();
		ent.deleteFromWorld();
	    }
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("coin").iterator();it.hasNext();) {    
		Entity ent=(Entity)it.next();
		ent.deleteFromWorld();
	    }
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("animation_6h").iterator();it.hasNext();) {
		Entity ent=(Entity)it.next();
		ent.deleteFromWorld();
	    }

	    // Seat entities survive a reset; only their timers and action badges are cleared.
	    for(int i=0;i<5;i++) {
		if(seats[i]!=null) {			
		    seats[i].getComponent(SeatComponent.class).timerDuration = 0;
		    seats[i].getComponent(SeatComponent.class).actionTimer = 0;
		    seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
		}
	    }

	    for(int t=0;t<5;t++) {
		for(int h=0;h<5;h++) {
		    cardSprites[t][h] = null;
		}
	    }

	    for(int t=0;t<chipStack.length;t++) {
		chipStack[t] = null;
	    }

	    for(int t=0;t<5;t++) {
		for(int h=0;h<maxChipsPerSeat;h++) {
		    cardGrid[t][h] = null;
		}
	    }
	}

	/**
	 * dealtCardCount goes back to 2 for the next deal. activeSeatIndex and lastHover go back to
	 * -1, so updateTurnTimeout watches no seat until the next bet_turn.
	 */
	private void resetState() {
	    
	    dealtCardCount = 2;
	    
	    for(int t=0;t<5;t++) {
		chipLabels[t].setVisible(false);
	    }
	    
	    potLabel.setVisible(false);
	    flipDelay = 0;
	    flipPending = false;
	    resultLabel.setVisible(false);
	    elapsedTime = 0;
	    lastElapsed = 0;
	    
	    pendingChoice1 = false;
	    busy = false;
	    finished = false;
	    animating = false;
	    collectPending = false;
	    exhausted = false;
	    activeSeatIndex = -1;
	    lastHover = -1;
	    holdPending = false;

	    checkBox1.setChecked(false);
	    checkBox2.setChecked(false);
	    checkBox3.setChecked(false);
	    checkBox4.setChecked(false);
	    checkBox5.setChecked(false);
	    	    
	    // The card chooser's two images are made touchable again for the next match.
	    firstCardImage.setTouchable(Touchable.enabled);
	    rightImage.setTouchable(Touchable.enabled);

	    countdown = 0;
	    finishMatchActive = false;
	    finishMatchPending = false;

	    for(int t=0;t<5;t++) {
		activeSlots[t] = false;
		delayTimers[t] = 0;
	    } 
	    
	    animating2 = false;
	    animTimer = 0;
	}

	/**
	 * Sets every seat's timerDuration to -1 after the local player acts. updateTurnTimeout only
	 * reacts to a duration of exactly 0, so no timeout is sent until player_bet sets the durations
	 * back to 0.
	 */
	final void resetCardOffsets() {
	    for(int i=0;i<5;i++) {
		if(seats[i]!=null) {
		    seats[i].getComponent(SeatComponent.class).timerDuration=-1;
		}
	    }
	}


	// Seat position is taken relative to currentSeat
	private void showSeatInfoFromMark(String playerName, String avatarUrl,
			String stackAmount, long wonAmount, int targetSeat,
			int actionValue, boolean needForce) {
		// View position is taken from currentSeat; table_info and new_player use this method. An
		// existing entity at the seat is deleted first, so calling it twice for one seat still
		// leaves a single entity.
		int relativeSeat = (targetSeat - this.currentSeat + 5) % 5;
		if (this.seats[targetSeat] != null) {
			this.seats[targetSeat].deleteFromWorld();
			this.seats[targetSeat] = null;
		}

		this.seats[targetSeat] = ActorFactory.createSeat(this.engineContext,
				this.betLabelX[relativeSeat], this.betLabelY[relativeSeat],
				playerName, avatarUrl, wonAmount, stackAmount, targetSeat,
				actionValue, needForce);
		this.seats[targetSeat].addToWorld();
	}

	/**
	 * Hides and disables the button together; enableButton undoes both.
	 */
	private void disableButton(Button button) {
		button.setDisabled(true);
		button.setVisible(false);
	}

	// Shortens large amounts with a K, M or B suffix
	private String formatAmount(long amount) {
		// Below 1000 the plain number is returned, so 999 reads 999. Larger values are divided by
		// 1000 until under 1000, printed with two decimals, and trimmed of trailing zeros: 1500
		// gives 1.50 and reads 1.5K, 2000 gives 2.00 and reads 2K, 1234567 reads 1.23M.
		if (amount >= 1000L) {
			int magnitudeIndex = 0;
			double value = amount;

			do {
				value /= 1000.0D;
				if (magnitudeIndex == 0) {
					magnitudeIndex = 1;
				} else if (magnitudeIndex == 1) {
					magnitudeIndex = 2;
				} else if (magnitudeIndex == 2) {
					magnitudeIndex = 3;
				}
			} while (value >= 1000.0D);

			String formatted = String.format("%.2f", new Object[] { Double
					.valueOf(value) });
			// Two trailing zeros drop three characters, the separator along with the zeros; a
			// single trailing zero drops only that digit.
			if (formatted.endsWith("00")) {
				formatted = formatted.substring(0, formatted.length() - 3);
			} else if (formatted.endsWith("0")) {
				formatted = formatted.substring(0, formatted.length() - 1);
			}

			String suffix = "";
			if (magnitudeIndex == 0) {
				suffix = "";
			} else if (magnitudeIndex == 1) {
				suffix = "K";
			} else if (magnitudeIndex == 2) {
				suffix = "M";
			} else if (magnitudeIndex == 3) {
				suffix = "B";
			}

			return formatted + suffix;
		}
		return Long.toString(amount);
	}

	/**
	 * Called when the local player leaves with reason 3 or 4. The view base goes back to
	 * currentSeat, the card chooser returns to y 500, and the action buttons and check boxes are
	 * parked.
	 */
	private void resetRound(int activeSeat) {
		this.activeSeat = this.currentSeat;
		this.resultLabel.setVisible(false);

		this.flipPending = false;

		this.cardRevealImage.setVisible(false);
		this.cardTable.clearActions();
		this.cardTable.setPosition(0.0F, 500.0F);

		clearRound();
		dimCheckBoxes();
	}

	/**
	 * Resets seat state and fills every coordinate and denomination table. It reads scene.pack
	 * through AssetManager.get, which throws unless that pack has finished loading. The background
	 * region and patch are looked up only on the first call.
	 */
	private void loadLoadingAssets() {
		this.currentSeat = 0;

		this.bonusMode = false;

		this.activeSeat = 0;

		this.isPlaying = false;

		this.pendingChoice1 = false;

		this.finished = false;
		this.busy = false;
		this.animating = false;
		this.collectPending = false;
		this.exhausted = false;

		if (this.backgroundRegion == null) {
			TextureAtlas backgroundAtlas = GameAssets.getAssetManager().get(
					"data/casino/scene.pack", TextureAtlas.class);
			this.backgroundRegion = backgroundAtlas.findRegion("background");
		}

		if (this.backgroundPatch == null) {
			this.backgroundPatch = this.atlas.getPatch("fit");
		}

		// seats is indexed by server seat. Each entry is replaced whole by showSeatInfo or
		// showSeatInfoFromMark and set to null when its player leaves, so callers check for null
		// first.
		this.seats = new Entity[5];

		// Seat anchors by view position: 0 is the local player's seat, 1 and 2 have the larger x
		// values, and 3 and 4 the smaller ones.
		this.betLabelX[0] = 320.0F;
		this.betLabelY[0] = 342.0F;

		this.betLabelX[1] = 665.0F;
		this.betLabelY[1] = 270.0F;

		this.betLabelX[2] = 660.0F;
		this.betLabelY[2] = 70.0F;

		this.betLabelX[3] = 55.0F;
		this.betLabelY[3] = 70.0F;

		this.betLabelX[4] = 50.0F;
		this.betLabelY[4] = 270.0F;

		for (int i = 0; i < 5; i++) {
			this.betLabelX[i] += 7.5F;
		}
		for (int i = 0; i < 5; i++) {
			this.betLabelY[i] = this.betLabelY[i];
		}

		this.centerX = 387.0F;
		this.centerY = 160.0F;

		this.seatX[0] = 350.0F;
		this.seatY[0] = 275.0F;

		this.seatX[1] = 575.0F;
		this.seatY[1] = 262.0F;

		this.seatX[2] = 570.0F;
		this.seatY[2] = 60.0F;

		this.seatX[3] = 125.0F;
		this.seatY[3] = 60.0F;

		this.seatX[4] = 120.0F;
		this.seatY[4] = 265.0F;

		this.cardX[0] = 340.0F;
		this.cardY[0] = 269.0F;

		this.cardX[1] = 585.0F;
		this.cardY[1] = 235.0F;

		this.cardX[2] = 620.0F;
		this.cardY[2] = 160.0F;

		this.cardX[3] = 155.0F;
		this.cardY[3] = 160.0F;

		this.cardX[4] = 150.0F;
		this.cardY[4] = 235.0F;

		// Denominations descend from index 0, so decomposeChips can work greedily and its counts
		// line up with this array.
		this.chipValues[0] = 100000;
		this.chipValues[1] = 50000;
		this.chipValues[2] = 10000;
		this.chipValues[3] = 5000;
		this.chipValues[4] = 2000;
		this.chipValues[5] = 1000;
		this.chipValues[6] = 500;
		this.chipValues[7] = 200;
		this.chipValues[8] = 100;
		this.chipValues[9] = 50;
		this.chipValues[10] = 20;
		this.chipValues[11] = 10;
		this.chipValues[12] = 5;
		this.chipValues[13] = 2;
		this.chipValues[14] = 1;

		if (this.deckAtlas == null) {
			// This atlas is created directly rather than through the asset manager, so
			// unloadAssets disposes it separately.
			this.deckAtlas = new TextureAtlas("data/casino/cards.pack");
		}
		// Looks up region "card" with index i for i from 0 to 52. Each region is flipped
		// vertically only when it is not already flipped, so calling this method again does not
		// undo the flip.
		for (int i = 0; i < 53; i++) {
			this.cardRegions[i] = deckAtlas.findRegion("card", i);
			this.cardRegions[i].getTexture().setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			if (!this.cardRegions[i].isFlipY()) {
				this.cardRegions[i].flip(false, true);
			}
		}

		this.font = Fonts.getChatFont();

		this.playerNames = new Vector<LogEntry>();
		this.logEntries = new Vector<LogEntry>();
		this.playerStacks = new Vector<LogEntry>();
	}

	// Splits an amount into chip counts per denomination, capped at
	// maxChipsPerSeat chips in total
	private int[] decomposeChips(long amount) {
		// First a greedy split: each count is whatever remains after all larger denominations,
		// computed from the uncapped counts. Then the total is capped at maxChipsPerSeat, keeping
		// the largest chips. 127 gives one each of 100, 20, 5 and 2. 1300005 gives 13 x 100000
		// plus one 5 before the cap, and 12 x 100000 with no 5 after it.
		int[] result = new int[15];

		result[0] = ((int) (amount / this.chipValues[0]));

		for (int index = 1; index < result.length; index++) {
			long remaining = amount;
			for (int j = 0; j < index; j++) {
				remaining -= result[j] * this.chipValues[j];
			}
			result[index] = ((int) (remaining / this.chipValues[index]));
		}

		if (result[0] > maxChipsPerSeat) {
			result[0] = maxChipsPerSeat;
		}

		for (int index = 1; index < result.length; index++) {
			int used = 0;

			for (int j = 0; j < index; j++) {
				used += result[j];
			}

			result[index] = Math.min(maxChipsPerSeat - used, result[index]);

			if (result[index] < 0) {
				result[index] = 0;
			}
		}
		return result;
	}

	void setSeatButtonsDisabled(boolean disabled) {
		for (int i = 0; i < 5; i++)
			this.seatButtons[i].setDisabled(disabled);
	}

	private void setButtonsDisabled(boolean disabled) {
		this.buttonLeft.setDisabled(disabled);
		this.buttonLeftMid.setDisabled(disabled);
		this.buttonCenter.setDisabled(disabled);
		this.followButton.setDisabled(disabled);
		this.buttonRight.setDisabled(disabled);
		this.buttonMid.setDisabled(disabled);
		this.buttonEnd.setDisabled(disabled);

		this.checkBox1.setDisabled(disabled);
		this.checkBox2.setDisabled(disabled);
		this.checkBox3.setDisabled(disabled);
		this.checkBox4.setDisabled(disabled);
		this.checkBox5.setDisabled(disabled);
	}

	private void enableButton(Button button) {
		button.setDisabled(false);
		button.setVisible(true);
	}

	/**
	 * Shows or hides all seven action buttons and five check boxes together; out_of_money hides
	 * them when the local player loses their seat.
	 */
	private void setButtonsVisible(boolean visible) {
		this.buttonLeft.setVisible(visible);
		this.buttonLeftMid.setVisible(visible);
		this.buttonCenter.setVisible(visible);
		this.followButton.setVisible(visible);
		this.buttonRight.setVisible(visible);
		this.buttonMid.setVisible(visible);
		this.buttonEnd.setVisible(visible);

		this.checkBox1.setVisible(visible);
		this.checkBox2.setVisible(visible);
		this.checkBox3.setVisible(visible);
		this.checkBox4.setVisible(visible);
		this.checkBox5.setVisible(visible);
	}

	/**
	 * Fetches the five sound effects queued in loadAssets. AssetManager.get throws for anything
	 * not yet loaded, so this runs only after loading has finished.
	 */
	private void buildSmsTabs() {
		AssetManager assetManager = GameAssets.getAssetManager();

		this.chipsSound = assetManager.get(
				"data/sfx/poker_move_chips.mp3", Sound.class);
		this.dealSound = assetManager.get(
				"data/sfx/poker_new_card.mp3", Sound.class);
		this.foldSound = assetManager.get(
				"data/sfx/poker_player_fold.mp3", Sound.class);
		this.betSound = assetManager.get(
				"data/sfx/poker_player_turn.mp3", Sound.class);
		this.betSound2 = assetManager.get(
				"data/sfx/poker_post_bet.mp3", Sound.class);
	}

	private void buildPasswordDialog() {
		// Registers every engine system and then calls initialize(). The systems added with a
		// second true argument are exactly the ones drawContent processes by hand with a batch.
		// GameModel, kept as seatModule, is also one of the input processors in buildControls.
		this.engineContext.addSystem(new MotionSystem());

		this.engineContext.addSystem(new FadeSystem());

		this.engineContext.addSystem(new ScaleSystem());

		this.engineContext.addSystem(new PlayerTimerSystem());

		this.engineContext.addSystem(new TimerSystem());

		this.EngineContext.addSystem(new ExpirySystem());

		this.engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));

		this.cardModule = this.EngineContext
				.addSystem(new CardModule(), true);
		this.actionQueue = this.engineContext.addSystem(
				new BackgroundRenderer(), true);
		this.tableRenderer = this.EngineContext
				.addSystem(new SeatRenderer(
						((CasinoGame) this.GameAssets).getShaderManager(),
						this.GameAssets.getViewport()), true);
		this.seatModule = this.EngineContext
				.addSystem(new GameModel(this.gameAssets.getCamera(), this.gameAssets.getViewport(),
						this));
		this.coinModule = this.engineContext.addSystem(
				new CoinLayerA(), true);
		this.chipModule = this.engineContext.addSystem(
				new ChipModule(), true);
		this.animationModule = this.engineContext.addSystem(
				new AnimationLayerA(), true);
		this.actionTimer = this.EngineContext
				.addSystem(new AnimationLayerB(), true);
		this.numberModule = this.EngineContext
				.addSystem(new NumberRenderer(), true);

		// Atlases are handed to the render systems after initialize(). The numbers, animation,
		// scene, user, cards and coin packs must already be loaded at this point.
		this.EngineContext.initialize();

		AssetManager assetManager = this.GameAssets.getAssetManager();

		this.numberModule.setAtlas(assetManager
				.get("data/casino/numbers.pack", TextureAtlas.class));

		this.animationModule.setAtlas(assetManager
				.get("data/casino/animation.pack", TextureAtlas.class));

		this.actionTimer.setAtlas(assetManager
				.get("data/casino/animation.pack", TextureAtlas.class));

		this.actionQueue.setAtlas(assetManager.get(
				"data/casino/scene.pack", TextureAtlas.class));

		this.tableRenderer.loadRegions(assetManager.get(
				"data/casino/user.pack", TextureAtlas.class));

		this.cardModule.setAtlas(assetManager.get(
				"data/casino/cards.pack", TextureAtlas.class));

		this.coinModule.setAtlas(assetManager.get(
				"data/casino/coin.pack", TextureAtlas.class));

		this.chipModule.setAtlas(assetManager.get(
				"data/casino/coin.pack", TextureAtlas.class));
	}

	/**
	 * Touchability is set first in the sequence, so updateStakeSlider treats the dialog as open
	 * from the start of the 0.3 s fade and scale. Opening uses swingOut and closing uses swingIn;
	 * passing smooth as false makes both instant.
	 */
	void setOptionsPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			this.joinOverlay.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.joinOverlay.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	/**
	 * Same pattern for the raise panel, over 0.25 s; updateRangeSlider reads its touchability.
	 */
	final void setActionPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.25F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			this.actionPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.actionPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	/**
	 * Same pattern for the exchange panel, over 0.3 s; updateBetSlider reads its touchability.
	 */
	final void setSidePanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			this.betPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.betPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	/**
	 * Maps hand_type codes 0 to 9 to the hand names shown in resultLabel. Any other code gives an
	 * empty string.
	 */
	private String getHandName(int i) {
		String str = "";
		switch (i) {
		case 0:
			str = " Mậu Thầu ";
			break;
		case 1:
			str = " Đôi ";
			break;
		case 2:
			str = " Thú ";
			break;
		case 3:
			str = " Xám chi ";
			break;
		case 4:
			str = " Sảnh ";
			break;
		case 5:
			str = " Thùng ";
			break;
		case 6:
			str = " Cù lũ ";
			break;
		case 7:
			str = " Tứ quý ";
			break;
		case 8:
			str = " Thùng phá sảnh ";
			break;
		case 9:
			str = " Thùng phá sảnh lớn ";
		}

		return str;
	}

	// Draws the "name: text" lines clipped to the box at the bottom right
	private void drawPlayerNames(SpriteBatch batch) {
		// Flushing before pushing the scissor keeps earlier batched sprites unclipped, and the
		// flush before popping draws the ticker while the clip is still active.
		batch.flush();
		Rectangle scissor = new Rectangle();
		// The clip box is 165 by 35 at (575, 10); ticker lines start at x 580, and the parts that
		// scroll outside the box are cut off.
		Rectangle clip = new Rectangle(575.0F, 10.0F, 165.0F, 35.0F);
		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.calculateScissors(
						this.GameAssets.getCamera(),
						this.GameAssets.getViewport().x,
						this.GameAssets.getViewport().y,
						this.GameAssets.getViewport().width,
						this.GameAssets.getViewport().height,
						batch.getTransformMatrix(),
						clip,
						scissor);
		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.pushScissors(scissor);

		for (int i = 0; i < this.playerNames.size(); i++) {
			// The sender is drawn in the same teal as the chat log's names, then the message in
			// white, 5 units past the measured width of the sender's name.
			this.font.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);

			BitmapFont.TextBounds tb = this.font.getBounds(this.playerNames.get(i).sender);
			this.font.draw(batch, this.playerNames.get(i).sender + ":",
					this.playerNames.get(i).x,
					this.playerNames.get(i).y);

			this.font.setColor(Color.WHITE);

			this.font.draw(batch, this.playerNames.get(i).message,
					5.0F + (this.playerNames.get(i).x + tb.width),
					this.playerNames.get(i).y);
		}
		batch.flush();

		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.popScissors();
	}

	final void setBetPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;

		// Only alpha and scale change here; joinPanel keeps whatever touchability it already had.
		if (amount == 1.0F) {
			this.joinPanel.addAction(Actions.parallel(
					Actions.alpha(amount, duration), Actions.scaleTo(factor,
							factor, duration, Interpolation.swingOut)));
		} else {
			this.joinPanel.addAction(Actions.parallel(
					Actions.alpha(amount, duration), Actions.scaleTo(factor,
							factor, duration, Interpolation.swingIn)));
		}
	}

	final void setSeatButtonsActive(boolean active) {
		for (int i = 0; i < 5; i++) {
			this.seatButtons[i].setDisabled(!active);
			this.seatButtons[i].setVisible(active);
		}
	}

	void chooseSeat(int s) {
		ISFSObject data = new SFSObject();
		// Seat buttons are numbered by view position, and adding activeSeat turns that number into
		// a server seat. With activeSeat 3, button 4 asks for seat (3 + 4) % 5 = 2. The server
		// replies with a choose_seat event.
		this.chosenSeat = ((this.activeSeat + s) % 5);
		data.putInt("seat", this.chosenSeat);
		this.socketClient.send("game.choose_seat", data,
				false);
	}

	private void repositionButtons(boolean isRight) {
		// Lifts the shared buttons and either buttonRight (isRight true) or buttonEnd to
		// checkRowY, and parks the check boxes at bottomRowY. The endBetTurn layouts then set each
		// button's x.
		this.buttonLeft.setPosition(this.buttonLeft.getX(), checkRowY);
		this.buttonLeftMid.setPosition(this.buttonLeftMid.getX(), checkRowY);
		this.buttonCenter.setPosition(this.buttonCenter.getX(), checkRowY);
		this.followButton.setPosition(this.checkBox4.getX(), checkRowY);
		if (isRight)
			this.buttonRight.setPosition(this.buttonRight.getX(), checkRowY);
		else {
			this.buttonEnd.setPosition(this.buttonEnd.getX(), checkRowY);
		}
		this.checkBox1.setPosition(this.checkBox1.getX(), bottomRowY);
		this.checkBox2.setPosition(this.checkBox2.getX(), bottomRowY);
		this.checkBox3.setPosition(this.checkBox3.getX(), bottomRowY);
		this.checkBox4.setPosition(this.checkBox4.getX(), bottomRowY);
		this.checkBox5.setPosition(this.checkBox5.getX(), bottomRowY);
	}
	
	// Seat position is taken relative to activeSeat
	private void showSeatInfo(String playerName, String avatarUrl,
			String stackAmount, long wonAmount, int realSeat,
			int actionValue, boolean needForce) {
		// Same as showSeatInfoFromMark, but positioned from activeSeat. player_seat uses it for
		// the local player while activeSeat still holds the old view, and refreshSeats then slides
		// every seat, this one included, to its new place.
		int relativeSeat = (realSeat - this.activeSeat + 5) % 5;
		if (this.seats[realSeat] != null) {
			this.seats[realSeat].deleteFromWorld();
			this.seats[realSeat] = null;
		}

		this.seats[realSeat] = ActorFactory.createSeat(this.engineContext,
				this.betLabelX[relativeSeat], this.betLabelY[relativeSeat],
				playerName, avatarUrl, wonAmount, stackAmount, realSeat,
				actionValue, needForce);
		this.seats[realSeat].addToWorld();
	}

	private String pendingHint = "";

// Table screen of the five-seat game.

    public static int maxChatLines = 5;
    /**
     * Named auto-action check boxes, also reachable as checkBox1 to checkBox5 in the same order.
     */
    CheckBox autoFoldBox, autoCheckFoldBox, autoCheckBox, autoCallBox, autoCallAnyBox;
    private Table chatRoot;

    private void buildPopupDialog()
    {
        // Builds every panel before placing them. Panels added to rootStack later are drawn over
        // earlier ones, so joinOverlay ends up on top. After its hide call each panel is forced to
        // scale 0, so the first show grows it from nothing.
        Table infoTable = buildControlPanel();
        Table gameTableContainer = buildSeatButtons();
        createActionPanel();
        setActionPanelShown(false, false);
        buildJoinPanel();
        createJoinOverlay();
        setBetPanelShown(false, false);
        setOptionsPanelShown(false, false);
        buildExchangePanel();
        setSidePanelShown(false, false);
        createCardTable();
        createChatRoot();
        rootStack=new Stack();
        dialogStage.addActor(rootStack);
        rootStack.add(infoTable);
        rootStack.add(gameTableContainer);
        rootStack.add(actionPanel);
        rootStack.add(betPanel);
        rootStack.add(joinPanel);
        rootStack.add(joinOverlay);
        dialogStage.addActor(cardTable);
        uiStage.addActor(chatRoot);
        // The hide actions queued above are dropped, and scale 0 is set directly.
        actionPanel.clearActions();
        actionPanel.setScale(0.0f);
        betPanel.clearActions();
        betPanel.setScale(0.0f);
        joinPanel.clearActions();
        joinPanel.setScale(0.0f);
        joinOverlay.clearActions();
        joinOverlay.setScale(0.0f);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label infoLabel = new Label("XÌ TỐ", labelStyle);
        infoLabel.setPosition(GameConfig.sessionTimeout, 60);
        uiStage.addActor(infoLabel);

        TextureAtlas.AtlasRegion buttonBackgroundRegion = atlas.getRegion("info_back");
        Image infoBack = new Image(new TextureRegionDrawable(buttonBackgroundRegion));
        infoBack.setPosition(24, 6);
        uiStage.addActor(infoBack);
        labelStyle = new Label.LabelStyle(Fonts.getChatFont(), Color.WHITE);
        chatLabel = new Label("Bàn " + UserSession.roomName + ":", labelStyle);
        chatLabel.setPosition(60, 10);
        uiStage.addActor(chatLabel);
        Image chatBar = new Image(atlas.getRegion("chat_box"));
        chatBar.setPosition(570, 2);
        uiStage.addActor(chatBar);

        TextureAtlas.AtlasRegion toggleRegion = atlas.getRegion("button_chat_up");
        chatToggleButton = new Button(new TextureRegionDrawable(toggleRegion));
        chatToggleButton.setPosition(570 + 172, 2); // to the right of the chat box at x 570
        chatToggleButton.addListener(new ChatToggleListener(this));
        uiStage.addActor(chatToggleButton);

        // Setup hidden chat pop-up
        chatTable = new Table();
        chatTable.setTransform(true);
        // The chat popup is 600 wide and sits 5 units from the right edge. It starts at scale 0,
        // and onUpdate fills the log only while the popup's alpha is exactly 1.
        chatTable.setPosition(ScreenSize.width - 600 - 5, 5);
        Image chatBoard = new Image(atlas.getRegion("chat_board"));
        chatTable.addActor(chatBoard);

        TextureAtlas.AtlasRegion closeChatButtonRegion = atlas.getRegion("x_button_up");
        Button closeChatButton = new Button(new TextureRegionDrawable(closeChatButtonRegion));
        closeChatButton.setPosition(600 - 15 - closeChatButton.getWidth() - 5, 5);
        closeChatButton.addListener(new ChatCloseListener(this, closeChatButton));
        chatTable.addActor(closeChatButton);

        TextureAtlas.AtlasRegion sendRegion = atlas.getRegion("button_send_up");
        Button sendChatButton = new Button(new TextureRegionDrawable(sendRegion));
        sendChatButton.setPosition(600 - 15 - sendChatButton.getWidth() - 5, 342 - sendChatButton.getHeight() - 5);
        sendChatButton.addListener(new ChatSendListener(this, sendChatButton));
        chatTable.addActor(sendChatButton);

        TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle();
        textStyle.font = Fonts.getDefaultFont();
        textStyle.fontColor = Color.WHITE;
        chatField = new TextField("", textStyle);
        chatField.setBounds(25, 288, 420, 40);
        gameAssets.getNetwork().registerTextField(chatField, 0, 0);
        gameAssets.getNetwork().setListener(new ChatKeyboardListener(this));
        chatTable.addActor(chatField);
        chatContent = new Table();
        chatScrollPane = new ScrollPane(chatContent);
        chatTable.addActor(chatScrollPane);
        chatTable.setOrigin(560, 10);
        chatTable.setScale(0.0f);
        dialogStage.addActor(chatTable);

        logPanel= new Table();
        logPanel.setTransform(true);
        logPanel.setPosition(5, 55);
        Image logPanelBack = new Image(atlas.getRegion("back_options_extend"));
        logPanel.addActor(logPanelBack);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = Color.WHITE;
        readyButton= new TextButton("Đứng lên", buttonStyle);
        readyButton.setBounds(0, 0, 184, 64);
        // The stand-up button starts hidden and disabled; an accepted player_seat enables it.
        disableButton(readyButton);
        readyButton.addListener(new StandUpListener(this));
        logPanel.addActor(readyButton);

        chooseTableButton= new TextButton("Ra chọn bàn", buttonStyle);
        chooseTableButton.setBounds(0, 64, 184, 64);
        chooseTableButton.addListener(new ChooseTableListener(this));
        logPanel.addActor(chooseTableButton);

        logoutButton= new TextButton("Đăng xuất", buttonStyle);
        logoutButton.setBounds(0, 128, 184, 64);
        logoutButton.addListener(new LogoutListener(this));
        logPanel.addActor(logoutButton);

        TextButton closeButton = new TextButton("Đóng", buttonStyle);
        closeButton.setBounds(0, 192, 184, 64);
        closeButton.addListener(new CloseMenuListener(this));
        logPanel.addActor(closeButton);
        // The menu starts collapsed; onReady toggles it between scale 0 and 1.
        logPanel.setScale(0.0f);
        dialogStage.addActor(logPanel);
        afterBuild();
    }

    private Table buildSeatButtons() {
        // One seat button per view position, each with its own listener. All start hidden and
        // disabled; table_info shows them and then hides the ones over occupied seats.
        Table table = new Table();

        TextureAtlas.AtlasRegion xRegion1 = atlas.getRegion("seatdown");
        TextureAtlas.AtlasRegion xRegion2 = atlas.getRegion("seatdown");
        seatButtons[0] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[0].setPosition(332.5f, 363);
        seatButtons[0].addListener(new TopSeatListener(this));

        seatButtons[1] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[1].setPosition(677.5f, 288);
        seatButtons[1].addListener(new UpperRightSeatListener(this));

        seatButtons[2] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[2].setPosition(670, 88);
        seatButtons[2].addListener(new LowerRightSeatListener(this));

        seatButtons[3] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[3].setPosition(65, 85);
        seatButtons[3].addListener(new LowerLeftSeatListener(this));

        seatButtons[4] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[4].setPosition(62.5f, 285);
        seatButtons[4].addListener(new UpperLeftSeatListener(this));

        setSeatButtonsActive(false);

        for (int n = 0; n < seatButtons.length; n++) {
            table.addActor(seatButtons[n]);
        }

        return table;
    }

    private void buildExchangePanel() {
        // Exchange panel, opened by request_exchange_money. The Slider starts in 0..1, and
        // updateBetSlider replaces that with exchange_min..exchange_max on the first frame the
        // panel is touchable. The SliderWidget under it is only a fill bar driven from that
        // slider.
        betPanel = new Table();
        betPanel.setSize(ScreenSize.width, ScreenSize.height);

        TextureAtlas.AtlasRegion buttonBackgroundRegion1 = atlas.getRegion("exchange_board");
        Image buttonBackground = new Image(new TextureRegionDrawable(buttonBackgroundRegion1));
        buttonBackground.setPosition(ScreenSize.width / 2f - buttonBackground.getWidth() / 2, ScreenSize.height / 2f - buttonBackground.getHeight() / 2);
        betPanel.addActor(buttonBackground);

        TextureAtlas.AtlasRegion buttonBackgroundRegion2 = atlas.getRegion("exchange_money");
        Image buttonBackground2 = new Image(new TextureRegionDrawable(buttonBackgroundRegion2));
        buttonBackground2.setPosition(ScreenSize.width / 2f - buttonBackground2.getWidth() / 2, 85);
        betPanel.addActor(buttonBackground2);

        TextureAtlas.AtlasRegion buttonUpRegion = atlas.getRegion("button_yes_up");
        Button yesButton = new Button(new TextureRegionDrawable(buttonUpRegion));
        yesButton.setPosition(ScreenSize.width /2f +50, 320);
        yesButton.addListener(new ExchangeYesListener(this, yesButton));

        TextureAtlas.AtlasRegion b = atlas.getRegion("button_no_up");
        Button noButton = new Button(new TextureRegionDrawable(b));
        noButton.setPosition(ScreenSize.width /2f - noButton.getWidth() - 50, 320);
        noButton.addListener(new ExchangeNoListener(this, noButton));

        TextureAtlas.AtlasRegion background = atlas.getRegion("hprogressbar_background");
        NinePatch knob = atlas.getPatch("hslider_knob");
        SliderSkin skin = new SliderSkin(new TextureRegionDrawable(background), new NinePatchDrawable(knob));
        betBar = new SliderWidget(0.0f, 1.0f, 0.01f, false, skin);
        betBar.setWidth(270);
        betBar.setHeight(160);
        betBar.setPosition(ScreenSize.width / 2f - 135, 180);
        betBar.setValue(0.5f);
        betPanel.addActor(betBar);

        TextureAtlas.AtlasRegion betBackgroundRegion = atlas.getRegion("join_background");
        TextureAtlas.AtlasRegion betKnobRegion = atlas.getRegion("join_board_slider_knob");
        sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = new TextureRegionDrawable(betBackgroundRegion);
        sliderStyle.knob = new TextureRegionDrawable(betKnobRegion);
        betSlider = new Slider(0.0f, 1.0f, 0.01f, false, sliderStyle);
        betSlider.setWidth(270);
        betSlider.setValue(0.5f);
        betSlider.setPosition(ScreenSize.width / 2f - betSlider.getWidth() / 2, 180);
        betPanel.addActor(betSlider);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Fonts.getDefaultFont();

        betLowLabel = new Label("40", style);
        betLowLabel.setPosition(200, 250);
        betLowLabel.setColor(1, 1, 0, 1);

        betHighLabel = new Label("2K", style);
        betHighLabel.setPosition(560, 250);
        betHighLabel.setColor(1, 1, 0, 1);

        betValueLabel = new Label("1K", style);
        betValueLabel.setPosition(ScreenSize.width / 2f - 20, 220);
        betValueLabel.setColor(1, 1, 0.5f, 1);

        betPanel.addActor(betLowLabel);
        betPanel.addActor(betHighLabel);
        betPanel.addActor(betValueLabel);
        betPanel.addActor(yesButton);
        betPanel.addActor(noButton);

        TextureAtlas.AtlasRegion buttonBackgroundRegion3 = atlas.getRegion("money_total_exchange");
        Image buttonBackground3 = new Image(new TextureRegionDrawable(buttonBackgroundRegion3));
        buttonBackground3.setPosition(ScreenSize.width /2f - 120, 170);
        betPanel.addActor(buttonBackground3);

        betMinLabel = new Label(formatAmount(betMin), style);
        betMinLabel.setPosition(ScreenSize.width /2f + 10, 170);
        betMinLabel.setColor(0, 1, 1, 1);
        betPanel.addActor(betMinLabel);

        betPanel.setTransform(true);
        // The origin is at the screen centre, so showing and hiding scale the panel from the
        // middle.
        betPanel.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }

    private Table buildControlPanel() {
        // Builds the seven action buttons and five auto-action check boxes in 160-wide slots. Two
        // pairs share a slot: followButton with buttonMid at 480, and buttonRight with buttonEnd
        // at 640. Which one of a pair is used depends on the turn layout.
        Table table = new Table();

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Fonts.getDefaultFont();
        textButtonStyle.fontColor = new Color(1, 1, 1, 1);
        textButtonStyle.downFontColor = new Color(1, 1, 1, 1);
        buttonLeft = new TextButton("Úp bài", textButtonStyle);
        buttonLeft.getLabelCell().padBottom(10);
        buttonLeft.setBounds(0, bottomRowY, 160, 60);
        buttonLeft.addListener(new FoldListener(this));
        buttonLeftMid = new TextButton("Xem/Úp", textButtonStyle);
        buttonLeftMid.setBounds(160, bottomRowY, 160, 60);
        buttonLeftMid.getLabelCell().padBottom(10);
        buttonCenter = new TextButton("Xem", textButtonStyle);
        buttonCenter.setBounds(320, bottomRowY, 160, 60);
        buttonCenter.getLabelCell().padBottom(10);
        buttonCenter.addListener(new CheckListener(this));
        followButton = new TextButton("Theo", textButtonStyle);
        followButton.setBounds(480, bottomRowY, 160, 60);
        followButton.getLabelCell().padBottom(10);
        followButton.addListener(new CallListener(this));
        buttonEnd = new TextButton("Xả láng", textButtonStyle);
        buttonEnd.setBounds(640, bottomRowY, 160, 60);
        buttonEnd.getLabelCell().padBottom(10);
        buttonEnd.addListener(new AllInListener(this));
        buttonRight = new TextButton("Tố", textButtonStyle);
        buttonRight.setBounds(640, bottomRowY, 160, 60);
        buttonRight.getLabelCell().padBottom(10);
        buttonRight.addListener(new RaiseListener(this));
        buttonMid = new TextButton("Tố", textButtonStyle);
        buttonMid.setBounds(480, bottomRowY, 160, 60);
        buttonMid.getLabelCell().padBottom(10);
        buttonMid.addListener(new MidRaiseListener(this));

        TextureAtlas.AtlasRegion checkRegion = atlas.getRegion("checkbox_button_on");
        TextureAtlas.AtlasRegion unCheckRegion = atlas.getRegion("checkbox_button_off");
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.checkboxOn = new TextureRegionDrawable(checkRegion);
        style.checkboxOff = new TextureRegionDrawable(unCheckRegion);
        style.font = Fonts.getDefaultFont();
        style.fontColor = new Color(1, 1, 1, 1);

        autoFoldBox = new CheckBox("  Úp bài    ", style);
        autoFoldBox.setBounds(0, bottomRowY, 160, 60);
        autoFoldBox.getLabelCell().padBottom(10);
        autoFoldBox.getImageCell().padBottom(10);
        autoFoldBox.addListener(new AutoFoldListener(this));

        autoCheckFoldBox = new CheckBox("  Xem/Úp  ", style);
        autoCheckFoldBox.setBounds(160, bottomRowY, 160, 60);
        autoCheckFoldBox.getLabelCell().padBottom(10);
        autoCheckFoldBox.getImageCell().padBottom(10);
        autoCheckFoldBox.addListener(new AutoCheckFoldListener(this));

        autoCheckBox = new CheckBox("  Xem     ", style);
        autoCheckBox.setBounds(320, bottomRowY, 160, 60);
        autoCheckBox.getLabelCell().padBottom(10);
        autoCheckBox.getImageCell().padBottom(10);
        autoCheckBox.addListener(new AutoCheckListener(this));

        autoCallBox = new CheckBox("  Theo      ",  style);
        autoCallBox.setBounds(480, bottomRowY, 160, 60);
        autoCallBox.getLabelCell().padBottom(10);
        autoCallBox.getImageCell().padBottom(10);
        autoCallBox.addListener(new AutoCallListener(this));
        autoCallAnyBox = new CheckBox("  Theo tất ", style);
        autoCallAnyBox.setBounds(640, bottomRowY, 160, 60);
        autoCallAnyBox.getLabelCell().padBottom(10);
        autoCallAnyBox.getImageCell().padBottom(10);
        autoCallAnyBox.addListener(new AutoCallAnyListener(this));
        // checkBox1 to checkBox5 are aliases of the named boxes, used by the layout and reset
        // code.
        checkBox1 = autoFoldBox;
        checkBox2 = autoCheckFoldBox;
        checkBox3 = autoCheckBox;
        checkBox4 = autoCallBox;
        checkBox5 = autoCallAnyBox;

        TextureAtlas.AtlasRegion backgroundRegion = atlas.getRegion("background_control");
        cardRevealImage = new Image(new TextureRegionDrawable(backgroundRegion));
        cardRevealImage.setVisible(false);
        cardRevealImage.setPosition(0, ScreenSize.height - cardRevealImage.getHeight());
        table.addActor(cardRevealImage);
        table.addActor(buttonLeft);
        table.addActor(buttonLeftMid);
        table.addActor(buttonCenter);
        table.addActor(followButton);
        table.addActor(buttonRight);
        table.addActor(buttonMid);
        table.addActor(buttonEnd);
        table.addActor(autoFoldBox);
        table.addActor(autoCheckFoldBox);
        table.addActor(autoCheckBox);
        table.addActor(autoCallBox);
        table.addActor(autoCallAnyBox);

        // cacheText and dimCheckBoxes park every button and check box at bottomRowY, disabled,
        // before the table is shown.
        cacheText();
        dimCheckBoxes();

        TextureAtlas.AtlasRegion buttonRegion = atlas.getRegion("exchange_button_up");
        TextureAtlas.AtlasRegion buttonRegion2 = atlas.getRegion("exchange_button_down");
        exchangeButton = new Button(new TextureRegionDrawable(buttonRegion), new TextureRegionDrawable(buttonRegion2));
        exchangeButton.setPosition(280, 394);
        exchangeButton.addListener(new ExchangeButtonListener(this));
        // The exchange button stays hidden until an accepted player_seat seats the local player.
        exchangeButton.setVisible(false);

        TextureAtlas.AtlasRegion buttonLeaveRoomUpRegion = atlas.getRegion("button_quit_up");
        Button leaveRoomButton = new Button(new TextureRegionDrawable(buttonLeaveRoomUpRegion));
        leaveRoomButton.setPosition(5, 2);
        leaveRoomButton.addListener(new QuitListener(this));

        table.addActor(leaveRoomButton);

        table.addActor(exchangeButton);
        table.setTransform(true);
        return table;
    }

    // Asks the server to seat the player at the chosen seat with the chosen buy-in.
    final void sendSeatRequest() {
        // Sends the buy-in picked on the stake slider and the seat stored by chooseSeat. moneyJoin
        // is narrowed to an int for the request.
        ISFSObject f = new SFSObject();
        f.putBool("auto_seat", false);
        f.putInt("money_join", (int)moneyJoin);
        f.putInt("seat", (chosenSeat));
        socketClient.send("game.player_seat", f, false);
    }

    private void buildJoinPanel() {
        // Backdrop for the join dialog. setBetPanelShown scales it together with joinOverlay but
        // never changes its touchability.
        joinPanel = new Table();
        joinPanel.setSize(ScreenSize.width, ScreenSize.height);

        TextureRegion buttonBackgroundRegion1 = atlas.getRegion("join_board");
        Image buttonBackground = new Image(new TextureRegionDrawable(buttonBackgroundRegion1));
        buttonBackground.setPosition(ScreenSize.width / 2f - buttonBackgroundRegion1.getRegionWidth()/2f, ScreenSize.height / 2f - buttonBackgroundRegion1.getRegionHeight()/2f);
        joinPanel.addActor(buttonBackground);

        joinPanel.setTransform(true);
        joinPanel.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }

	private SliderStyle betSliderStyle;
	private LabelStyle labelStyle;
	private Image rangeBoard;
	Button okButton;
	Button noButton;
	private NinePatch labelPatch;
	private Image cardBackground;

	private void createJoinOverlay() {
		// Join dialog controls. stakeSlider stays in 0..1, and updateStakeSlider maps it onto
		// money_join_min..money_join_max. The labels' starting text is replaced once
		// updateStakeSlider runs with the overlay open.
		joinOverlay = new Table();
		joinOverlay.setSize(ScreenSize.width, ScreenSize.height);
		AtlasRegion okRegion = atlas.getRegion("button_ok_up");
		okButton = new Button(new TextureRegionDrawable(okRegion));
		okButton.setPosition(ScreenSize.width / 2.0F + 50.0F, 320.0F);
		okButton.addListener(new OkClickListener(this));
		AtlasRegion noRegion = atlas.getRegion("button_no_up");
		noButton = new Button(new TextureRegionDrawable(noRegion));
		noButton.setPosition(ScreenSize.width / 2.0F - noButton.getWidth() - 50.0F, 320.0F);
		noButton.addListener(new NoClickListener(this));
		joinOverlay.addActor(okButton);
		joinOverlay.addActor(noButton);
		AtlasRegion hprogressRegion = atlas.getRegion("hprogressbar_background");
		NinePatch patch = atlas.getPatch("hslider_knob");
		SliderSkin sliderSkin = new SliderSkin(
				new TextureRegionDrawable(hprogressRegion),
				new NinePatchDrawable(patch));
		stakeBar = new SliderWidget(0.0F, 1.0F, 0.01F, false, sliderSkin);
		stakeBar.setWidth(300.0F);
		stakeBar.setHeight(160.0F);
		stakeBar.setPosition(ScreenSize.width / 2.0F - 150.0F, 155.0F);
		stakeBar.setValue(0.5F);
		joinOverlay.addActor(stakeBar);
		AtlasRegion joinBgRegion = atlas.getRegion("join_background");
		AtlasRegion joinKnobRegion = atlas.getRegion("join_board_slider_knob");
		betSliderStyle = new SliderStyle();
		betSliderStyle.background = new TextureRegionDrawable(joinBgRegion);
		betSliderStyle.knob = new TextureRegionDrawable(joinKnobRegion);
		stakeSlider = new Slider(0.0F, 1.0F, 0.01F, false, betSliderStyle);
		stakeSlider.setWidth(300.0F);
		stakeSlider.setValue(0.5F);
		stakeSlider.setPosition(
				ScreenSize.width / 2.0F - stakeSlider.getWidth() / 2.0F, 155.0F);
		joinOverlay.addActor(stakeSlider);
		labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getButtonFont();
		stakeMinLabel = new Label("200", labelStyle);
		stakeMinLabel.setPosition(200.0F, 225.0F);
		stakeMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		stakeMaxLabel = new Label("4K", labelStyle);
		stakeMaxLabel.setPosition(570.0F, 225.0F);
		stakeMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		stakeValueLabel = new Label("10K", labelStyle);
		stakeValueLabel.setPosition(ScreenSize.width / 2.0F - 20.0F, 180.0F);
		stakeValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
		AtlasRegion moneyRegion = atlas.getRegion("image_money_user");
		Image image = new Image(new TextureRegionDrawable(moneyRegion));
		image.setPosition(ScreenSize.width / 2.0F - 90.0F, 140.0F);
		AtlasRegion jointRegion = atlas.getRegion("joint_game");
		Image jointImage = new Image(new TextureRegionDrawable(jointRegion));
		jointImage.setPosition(ScreenSize.width / 2.0F - 75.0F, 55.0F);
		stakeLimitLabel = new Label("10.27K ", labelStyle);
		stakeLimitLabel.setPosition(ScreenSize.width / 2.0F + 20.0F, 140.0F);
		stakeLimitLabel.setColor(0.0F, 1.0F, 1.0F, 1.0F);
		joinOverlay.addActor(image);
		joinOverlay.addActor(jointImage);
		joinOverlay.addActor(stakeLimitLabel);
		joinOverlay.addActor(stakeMinLabel);
		joinOverlay.addActor(stakeMaxLabel);
		joinOverlay.addActor(stakeValueLabel);
		joinOverlay.setTransform(true);
		joinOverlay.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
	}

	private void showJoinPanel() {
		// Opens the join backdrop and its controls together, and disables the seat buttons while
		// the dialog is up.
		setBetPanelShown(true, true);
		setOptionsPanelShown(true, true);
		setSeatButtonsDisabled(true);
	}

	private void createActionPanel() {
		// Raise panel at the right edge. rangeSlider is vertical; updateRangeSlider sets its range
		// to raise_min..raise_max and mirrors its value, and rangeBar is a fill drawn from that
		// result.
		actionPanel = new Table();
		actionPanel.setSize(ScreenSize.width, ScreenSize.height);
		AtlasRegion raiseBoardRegion = atlas.getRegion("raise_board_background");
		rangeBoard = new Image(new TextureRegionDrawable(raiseBoardRegion));
		rangeBoard.setColor(
				rangeBoard.getColor().r,
				rangeBoard.getColor().g,
				rangeBoard.getColor().b,
				0.9F);
		rangeBoard.setSize(160.0F, 380.0F);
		rangeBoard.setPosition(ScreenSize.width - rangeBoard.getWidth(), 40.0F);
		rangeBoard.addListener(new RangeBoardListener(this));
		actionPanel.addActor(rangeBoard);
		AtlasRegion vprogressRegion = atlas.getRegion("vprogressbar_background");
		NinePatch patch = atlas.getPatch("vslider_knob");
		SliderSkin skin = new SliderSkin(
				new TextureRegionDrawable(vprogressRegion),
				new NinePatchDrawable(patch));
		rangeBar = new SliderWidget(0.0F, 1.0F, 0.01F, true, skin);
		rangeBar.setHeight(340.0F);
		rangeBar.setWidth(160.0F);
		rangeBar.setPosition(ScreenSize.width - 140.0F, 60.0F);
		rangeBar.setValue(0.5F);
		actionPanel.addActor(rangeBar);
		AtlasRegion raiseBgRegion = atlas.getRegion("raise_background");
		AtlasRegion raiseKnobRegion = atlas.getRegion("raise_board_slider_knob");
		rangeSliderStyle = new SliderStyle();
		rangeSliderStyle.background = new TextureRegionDrawable(raiseBgRegion);
		rangeSliderStyle.knob = new TextureRegionDrawable(raiseKnobRegion);
		rangeSlider = new Slider(0.0F, 1.0F, 0.01F, true, rangeSliderStyle);
		rangeSlider.setHeight(340.0F);
		rangeSlider.setValue(0.5F);
		rangeSlider.setStepSize(tableFee);
		rangeSlider.setPosition(ScreenSize.width - 140.0F, 60.0F);
		actionPanel.addActor(rangeSlider);
		rangeLabelStyle = new LabelStyle();
		rangeLabelStyle.font = Fonts.getButtonFont();
		rangeMinLabel = new Label(" 40 ", rangeLabelStyle);
		rangeMinLabel.setAlignment(0);
		rangeMinLabel.pack();
		rangeMinLabel.setPosition(ScreenSize.width - 130.0F, 375.0F);
		rangeMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		rangeMaxLabel = new Label(" 2K ", rangeLabelStyle);
		rangeMaxLabel.setAlignment(0);
		rangeMaxLabel.setPosition(ScreenSize.width - 130.0F, 70.0F);
		rangeMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		rangeLabelStyle.font = Fonts.getButtonFont();
		rangeValueLabel = new Label(" 1K ", rangeLabelStyle);
		rangeValueLabel.setAlignment(0);
		rangeValueLabel.setPosition(ScreenSize.width - 130.0F, 217.0F);
		rangeValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
		actionPanel.addActor(rangeMinLabel);
		actionPanel.addActor(rangeMaxLabel);
		actionPanel.addActor(rangeValueLabel);
		// The labels are made untouchable so that touches over them fall through to the slider
		// beneath.
		rangeMinLabel.setTouchable(Touchable.disabled);
		rangeMaxLabel.setTouchable(Touchable.disabled);
		rangeValueLabel.setTouchable(Touchable.disabled);
		actionPanel.setTransform(true);
		// The origin is 80 units in from the right edge, the middle of the 160-wide board, so
		// scaling grows from the board.
		actionPanel.setOrigin(ScreenSize.width - 80.0F, ScreenSize.height / 2.0F);
	}

	private void createCardTable() {
		// Card chooser. initial_bet loads both images with the local player's two cards and slides
		// the table from y 500 to 0 after 1.5 s. show_one_card, finish_by_fold and resetRound
		// slide it back to 500.
		cardTable = new Table();
		AtlasRegion chooseRegion = atlas.getRegion("background_choose_card");
		cardBackground = new Image(new TextureRegionDrawable(chooseRegion));
		cardBackground.setPosition(280.0F, 200.0F);
		LabelStyle style = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
		Label label = new Label(" Chọn một quân bài để mở ", style);
		label.setAlignment(0);
		label.setPosition(300.0F, 210.0F);
		firstCardImage = new Image(new TextureRegionDrawable(cardRegions[0]));
		rightImage = new Image(new TextureRegionDrawable(cardRegions[0]));
		firstCardImage.setPosition(300.0F, 235.0F);
		rightImage.setPosition(423.0F, 235.0F);
		firstCardImage.setColor(
				firstCardImage.getColor().r,
				firstCardImage.getColor().g,
				firstCardImage.getColor().b,
				1.0F);
		rightImage.setColor(
				rightImage.getColor().r,
				rightImage.getColor().g,
				rightImage.getColor().b,
				1.0F);
		firstCardImage.addListener(new CardOneClickListener(this));
		rightImage.addListener(new CardTwoClickListener(this));
		cardTable.addActor(cardBackground);
		cardTable.addActor(label);
		cardTable.addActor(firstCardImage);
		cardTable.addActor(rightImage);
		cardTable.setTransform(true);
		cardTable.setSize(ScreenSize.width, ScreenSize.height);
		cardTable.setPosition(0.0F, 500.0F);
		cardTable.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
	}

	private void createChatRoot() {
		// Holds the bet labels, the pot label and the result label. chatRoot goes on uiStage,
		// which drawContent draws under the card and chip layers. Each label is centred on its
		// anchor x + 12 and placed 28 units above the anchor, and that formula is reused every
		// time a label is repacked.
		chatRoot = new Table();
		chatRoot.setTransform(true);
		labelPatch = atlas.getPatch("lable");
		labelPatch.setTopHeight(5.0F);
		labelPatch.setBottomHeight(2.0F);
		LabelStyle style = new LabelStyle();
		style.background = new NinePatchDrawable(labelPatch);
		style.font = Fonts.getBodyFont();
		style.fontColor = Color.WHITE;
		for (int i = 0; i < chipLabels.length; i++) {
			chipLabels[i] = new Label("   ", style);
			chipLabels[i].setVisible(false);
			chipLabels[i].setAlignment(0);
			chipLabels[i].pack();
			chipLabels[i].setPosition(
					cardX[i] - chipLabels[i].getWidth() / 2.0F + 12.0F,
					cardY[i] + 28.0F);
			chatRoot.addActor(chipLabels[i]);
		}
		potLabel = new Label("   ", style);
		potLabel.setVisible(false);
		potLabel.setAlignment(0);
		potLabel.pack();
		potLabel.setPosition(centerX - potLabel.getWidth() / 2.0F + 12.0F, centerY + 28.0F);
		chatRoot.addActor(potLabel);
		NinePatch hintPatch = atlas.getPatch("label_hint");
		hintPatch.setTopHeight(5.0F);
		hintPatch.setBottomHeight(2.0F);
		LabelStyle hintStyle = new LabelStyle();
		hintStyle.background = new NinePatchDrawable(hintPatch);
		hintStyle.font = Fonts.getSmallFont();
		hintStyle.fontColor = Color.WHITE;
		resultLabel = new Label("   ", hintStyle);
		resultLabel.setVisible(false);
		resultLabel.setAlignment(0);
		resultLabel.pack();
		resultLabel.setPosition(ScreenSize.width / 2 - 45.0F, 322.0F);
		chatRoot.addActor(resultLabel);
	}

	@Override
	public void onSeatMoney(int seat, long amount) {
		// Here amount is a delta added to the seat's money. A negative seat, an empty seat or a
		// seat without SeatComponent is ignored.
		if (seat >= 0 && seats[seat] != null) {
			SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
			if (seatState != null) {
				seatState.money += amount;
			}
		}
	}

	@Override
	public void onMoneyChanged(long amount) {
		// Applies only while seated, and the amount replaces the local seat's money rather than
		// adding to it.
		if (bonusMode && currentSeat >= 0 && seats[currentSeat] != null) {
			SeatComponent seatState = seats[currentSeat].getComponent(SeatComponent.class);
			if (seatState != null) {
				seatState.money = amount;
			}
		}
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		// Updates first, then the engine systems, then draws in layers. Order: the full-screen
		// background with blending off, the game viewport, the background system, uiStage between
		// batch.end and begin, then the card, coin, animation, seat, chip, timer and number
		// systems, the ticker, and dialogStage last. The batch must be begun on entry and is begun
		// again before returning.
		updateAll();
		engineContext.process();
		// The background fills the whole screen; everything else is drawn inside the game viewport.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.disableBlending();
		batch.draw(backgroundRegion, 0.0F, 0.0F);
		// When the game viewport starts above the bottom of the window (y above 0), the control
		// background area is also drawn with the full-screen patch.
		if (cardRevealImage.isVisible() && gameAssets.getViewport().y > 0.0F) {
			backgroundPatch.draw(
					batch,
					cardRevealImage.getX(),
					cardRevealImage.getY(),
					cardRevealImage.getWidth(),
					cardRevealImage.getHeight());
		}
		batch.enableBlending();
		batch.flush();
		Gdx.gl.glViewport(
				(int) gameAssets.getViewport().x,
				(int) gameAssets.getViewport().y,
				(int) gameAssets.getViewport().width,
				(int) gameAssets.getViewport().height);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		actionQueue.setBatch(batch);
		actionQueue.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		// uiStage draws with its own batch, so this batch is ended around that call.
		batch.end();
		uiStage.draw();
		batch.begin();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		cardModule.setBatch(batch);
		cardModule.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		coinModule.setBatch(batch);
		coinModule.process();
		animationModule.setBatch(batch);
		animationModule.process();
		tableRenderer.setBatches(batch, gameAssets.getUiBatch());
		tableRenderer.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		chipModule.setBatch(batch);
		chipModule.process();
		actionTimer.setBatch(batch);
		actionTimer.process();
		numberModule.setBatch(batch);
		numberModule.process();
		drawPlayerNames(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		batch.end();
		dialogStage.draw();
		batch.begin();
	}

// Table screen: reacts to incoming server events and updates the seats, the cards,
// the bets and the results shown on the table.

    public static float shortDelay = 0.2F;
    private SeatRenderer seatRenderer;
    private long raiseMax;
    long raiseMin;
    private long exchangeMin;

    @Override
    protected void onServerEvent(String eventName, ISFSObject object) {
        // Dispatches on the event name. Seat numbers mostly arrive as server seats and are turned
        // into view positions with (seat - currentSeat + 5) % 5, and the card and chip arrays are
        // indexed by that view position.
        int seat;
        int playerByte;
        // table_info is the first snapshot of the room. It fills every occupied seat and hides its
        // seat button. When a match is running it also rebuilds the pot, each seat's bet stack and
        // the visible cards.
        if (eventName.equals("table_info")) {
            setSeatButtonsActive(true);
            isPlaying = object.getBool("is_playing");
            // tableFee is set before any decomposition below, because every amount is divided by
            // it.
            tableFee = object.getInt("table_fee").intValue();
            chatLabel.setText("B\u00e0n " + UserSession.roomName + ": " + formatAmount(tableFee) + "$");
            ISFSObject playerInfo = object.getSFSObject("player_info");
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
                playerByte = ((seat - currentSeat) + 5) % 5;
                seatButtons[playerByte].setDisabled(true);
                seatButtons[playerByte].setVisible(false);
            }
            // Which toast is shown depends on whether any seat is still free.
            if (playerList.size() < 5) {
                showToast("H\u00e3y ng\u1ed3i xu\u1ed1ng \u0111\u1ec3 b\u1eaft \u0111\u1ea7u ch\u01a1i!");
            } else {
                showToast("B\u00e0n ch\u01a1i \u0111\u00e3 \u0111\u1ea7y!");
            }
            if (isPlaying) {
                ISFSObject matchInfo = object.getSFSObject("match_info");
                elapsedTime = matchInfo.getLong("total_bet");
                if (elapsedTime > 0L) {
                    for (int index = 0; index < maxChipsPerSeat; index++) {
                        if (chipStack[index] != null) {
                            chipStack[index].remove();
                            chipStack[index] = null;
                        }
                    }
                    int[] counts = decomposeChips(elapsedTime / tableFee);
                    int index = 0;
                    for (int denom = counts.length - 1; denom >= 0; denom--) {
                        if (counts[denom] != 0) {
                            int copy = 0;
                            while (copy < counts[denom]) {
                                chipStack[index] = SpriteFactory.createChip(this.engineContext, centerX, centerY - index * chipStackOffset, chipValues[denom], -1.0f, 0.0f, CardMotion.STAND);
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
                    potLabel.setPosition(centerX - potLabel.getWidth() / 2.0f + 12.0f, centerY + 28.0f);
                }
                // A fight_turn of -1 starts no timer; otherwise that seat's timer starts at the
                // full turn length.
                int fightTurn = matchInfo.getInt("fight_turn");
                if (fightTurn != -1 && seats[fightTurn] != null) {
                    seats[fightTurn].getComponent(SeatComponent.class).timerDuration = fightTurnTime / 1000.0f;
                }
                ISFSArray playerStates = matchInfo.getSFSArray("list_player_state");
                for (int index = 0; index < playerStates.size(); index++) {
                    ISFSObject stateObj = playerStates.getSFSObject(index);
                    int seatNum = stateObj.getInt("seat");
                    int seatSlot = seats[seatNum].getComponent(SeatComponent.class).seatIndex;
                    long betAmount = stateObj.getLong("bet_money");
                    if (betAmount > 0L && seats[seatNum] != null) {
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
                                    cardGrid[seatSlot][pos] = SpriteFactory.createChip(this.engineContext, seatX[seatSlot], seatY[seatSlot] - pos * chipStackOffset, chipValues[denom], -1.0f, 0.0f, CardMotion.STAND);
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
                    if (cards.size() > 1) {
                        // A row holds one hidden card plus the visible ones. With two visible
                        // cards the row has three, and the next new_card_open fills column 3; one
                        // or no visible cards leave the next column at 2.
                        this.dealtCardCount = cards.size() + 1;
                    } else {
                        this.dealtCardCount = 2;
                    }
                    // With no visible cards, two face-down cards are drawn.
                    if (cards.size() == 0) {
                        cardIds[seatSlot][0] = 52;
                        cardIds[seatSlot][1] = 52;
                        cardSprites[seatSlot][0] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot], cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                        cardSprites[seatSlot][0].activate();
                        cardSprites[seatSlot][1] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot] + CARD_SPACING, cardY[seatSlot], cardIds[seatSlot][1], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_2);
                        cardSprites[seatSlot][1].activate();
                    } else if (cards.size() != 0) {
                        cardIds[seatSlot][0] = 52;
                        // View positions 1 and 2 grow to the left. With two visible cards the
                        // hidden card sits at cardX - 22 and the visible ones at cardX and cardX +
                        // 22.
                        if (seatSlot == 1 || seatSlot == 2) {
                            cardSprites[seatSlot][0] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot] - ((size - 1) * CARD_SPACING), cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                            cardSprites[seatSlot][0].activate();
                        } else {
                            cardSprites[seatSlot][0] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot], cardY[seatSlot], cardIds[seatSlot][0], false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, CardFace.CARD_1);
                            cardSprites[seatSlot][0].activate();
                        }
                        for (int i = 0; i < cards.size(); i++) {
                            CardFace face;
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
                                cardSprites[seatSlot][i + 1] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot] + ((i + 2 - size) * CARD_SPACING), cardY[seatSlot], cards.get(i).intValue(), false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, face);
                                cardSprites[seatSlot][i + 1].activate();
                            } else {
                                cardSprites[seatSlot][i + 1] = SpriteFactory.createCard(this.engineContext, cardX[seatSlot] + ((i + 1) * CARD_SPACING), cardY[seatSlot], cards.get(i).intValue(), false, -1.0f, 0.0f, CARD_SCALE, CARD_SCALE, face);
                                cardSprites[seatSlot][i + 1].activate();
                            }
                        }
                    }
                }
            }
        } else if (eventName.equals("choose_seat")) {
            // A refused seat shows the server's reason and restores the seat buttons, hiding the
            // ones over occupied seats. An accepted seat stores the buy-in limits and opens the
            // join dialog.
            if (object.getInt("can_seat").intValue() != 1) {
                showToast(object.getUtfString("des"));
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
            stakeLimit = object.getLong("total_money");
            moneyJoinMax = object.getLong("money_join_max");
            moneyJoinMin = object.getLong("money_join_min");
            showJoinPanel();
        } else if (eventName.equals("ask_vip")) {
            showLevelUpDialog(object.getInt("level").intValue());
        } else if (eventName.equals("player_seat")) {
            // On success the local player becomes seated. currentSeat changes to the new seat, the
            // seat is drawn from the old view, and refreshSeats rotates the table so that it lands
            // at view position 0. Reason 1 reopens the seat buttons with a toast.
            if (object.getInt("can_seat").intValue() == 1) {
                bonusMode = true;
                exchangeButton.setVisible(true);
                exchangeButton.setDisabled(false);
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
            // new_match and reset_match clear the table the same way, and a seated player gets the
            // invite control back.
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
            // deal_card carries the local player's two cards. An empty list, as a spectator
            // receives, keeps both ids at 52. dealCards then animates cards to every playing seat.
            List<Integer> cards = (List<Integer>) object.getIntArray("cards");
            if (cards.size() == 0) {
                cardIds[0][0] = 52;
                cardIds[0][1] = 52;
            } else {
                cardIds[0][0] = cards.get(0).intValue();
                cardIds[0][1] = cards.get(1).intValue();
            }
            dealCards();
        } else if (eventName.equals("initial_bet")) {
            // initial_bet shows each seat's entry fee as one chip flying from the seat anchor to
            // its bet stack, with a label reading one tableFee.
            ISFSArray betInfo = object.getSFSArray("bet_info");
            for (int index = 0; index < betInfo.size(); index++) {
                ISFSObject sfsObject = betInfo.getSFSObject(index);
                seat = sfsObject.getInt("seat");
                long updateMoney = sfsObject.getLong("update_money");
                if (seats[seat] != null) {
                    seats[seat].getComponent(SeatComponent.class).money = updateMoney;
                    playerByte = ((seat - currentSeat) + 5) % 5;
                    // The chip is created with value 1, one unit of tableFee, which matches the
                    // label.
                    cardGrid[playerByte][0] = SpriteFactory.createChip(this.engineContext, betLabelX[playerByte] + 25.0f, betLabelY[playerByte] + 35.0f, 1, -1.0f, 0.0f, CardMotion.FLY);
                    cardGrid[playerByte][0].activate();
                    PositionComponent position = cardGrid[playerByte][0].getComponent(PositionComponent.class);
                    SpriteMover.moveEntity(cardGrid[playerByte][0], position.x, position.y, seatX[playerByte] - position.x, seatY[playerByte] - position.y, 0.0f, 0.0f, chipDelay, chipDelay, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                    chipLabels[playerByte].setVisible(true);
                    String text = formatAmount(tableFee);
                    chipLabels[playerByte].setText("  " + text + "  ");
                    chipLabels[playerByte].pack();
                    chipLabels[playerByte].setPosition(seatX[playerByte] - chipLabels[playerByte].getWidth() / 2.0f + 12.0f, seatY[playerByte] + 28.0f);
                }
            }
            // A seated player gets the card chooser showing their two dealt cards. It slides in
            // 1.5 s after the fee chips.
            if (bonusMode) {
                firstCardImage.setDrawable(new TextureRegionDrawable(cardRegions[cardIds[0][0]]));
                rightImage.setDrawable(new TextureRegionDrawable(cardRegions[cardIds[0][1]]));
                cardTable.addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(0.0f, 0.0f, 0.6f, Interpolation.swing)));
            }
        } else if (eventName.equals("show_one_card")) {
            // show_one_card sends the chooser away and sets up the controls for a seated playing
            // player, or parks them otherwise. Each seat's opened card is then placed in column 1.
            cardTable.addAction(Actions.moveTo(0.0f, 500.0f, 0.6f, Interpolation.swing));
            if (!bonusMode) {
                cardRevealImage.setVisible(false);
                dimCheckBoxes();
                refreshButtons();
            } else {
                for (int index = 0; index < 5; index++) {
                    // The loop finds the local seat by seatIndex, and only a seat with status
                    // PLAYING gets the control background and check boxes.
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
                if (playerByte == 0) {
                    // For the local row, the opened card goes to column 1 and the other card to
                    // column 0. If the server opened the card held in column 0, the two ids are
                    // swapped; otherwise column 1 is overwritten.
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
                        // The seated player's enlarged pair is rebuilt, with the kept card in
                        // column 0 drawn at half opacity.
                        cardSprites[playerByte][0] = SpriteFactory.createCard(this.engineContext, 400.0f, 336.0f, cardIds[playerByte][0], false, -1.0f, 0.0f, END_SCALE, 0.0f, CardFace.CARD_1);
                        cardSprites[playerByte][0].activate();
                        cardSprites[playerByte][0].getComponent(Alpha.class).value = 0.5f;
                        cardSprites[playerByte][1] = SpriteFactory.createCard(this.engineContext, 440.0f, 336.0f, cardIds[playerByte][1], false, -1.0f, 0.0f, END_SCALE, 0.0f, CardFace.CARD_2);
                        cardSprites[playerByte][1].activate();
                    } else {
                        if (cardSprites[playerByte][1] != null) {
                            cardSprites[playerByte][1].remove();
                            cardSprites[playerByte][1] = null;
                        }
                        cardSprites[playerByte][1] = SpriteFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], cardIds[playerByte][1], false, -1.0f, 0.0f, CARD_SCALE, 0.0f, CardFace.CARD_2);
                        cardSprites[playerByte][1].activate();
                    }
                } else {
                    if (cardSprites[playerByte][1] != null) {
                        cardSprites[playerByte][1].remove();
                        cardSprites[playerByte][1] = null;
                    }
                    cardSprites[playerByte][1] = SpriteFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], cardIds[playerByte][1], false, -1.0f, 0.0f, CARD_SCALE, 0.0f, CardFace.CARD_2);
                    cardSprites[playerByte][1].activate();
                }
            }
        } else if (eventName.equals("bet_turn")) {
            // bet_turn only records the turn. The timer and buttons start in endBetTurn, once
            // updateTurnTimeout has waited out resultTimer.
            activeSeatIndex = object.getInt("bet_turn");
            followAmount = object.getLong("money_for_call");
            betTurnActive = true;
            betOption = object.getInt("bet_option");
            lastTimestamp = object.getLong("raise_max");
            // raise_min is stored in both minValue, which the buttons and range slider read, and
            // raiseMin.
            minValue = raiseMin = object.getLong("raise_min");
            if (seats[activeSeatIndex] != null) {
                SeatComponent seatState = seats[activeSeatIndex].getComponent(SeatComponent.class);
                seatState.actionTimer = 0.0f;
                seatState.action = ActionType.DEFAULT;
            }
        } else if (eventName.equals("player_bet")) {
            // A bet ends the countdown on every seat.
            for (int index = 0; index < 5; index++) {
                if (seats[index] != null) {
                    seats[index].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            boolean seatActive = true;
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
                // bet_choice codes: 1 check, 2 call, 3 fold, 4 raise. A bet that leaves the player
                // with 0 money overrides the choice with ALL_IN, and seatActive then picks
                // buttonEnd when the local controls are repositioned.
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
                if (seatState.money == 0L) {
                    seatState.action = ActionType.ALL_IN;
                    seatState.actionTimer = betHighlightTime;
                    seatActive = false;
                }
                // The bettor's view position comes from the entity's seatIndex, not from the
                // event.
                int slot = ((seatState.seatIndex - currentSeat) + 5) % 5;
                if (totalBetMoney > 0L) {
                    chipLabels[slot].setVisible(true);
                    String text = formatAmount(totalBetMoney);
                    chipLabels[slot].setText("  " + text + "  ");
                    chipLabels[slot].pack();
                    chipLabels[slot].setPosition(seatX[slot] - chipLabels[slot].getWidth() / 2.0f + 12.0f, seatY[slot] + 28.0f);
                }
                // Any action other than check or fold moves chips. The new bet flies from the
                // anchor into the stack, while the earlier part of the total is drawn as
                // stand-still chips with the same lifetime. With three new chips each lives 0.525
                // s.
                if (seatState.action != ActionType.CHECK && seatState.action != ActionType.FOLD) {
                    if (GameConfig.soundEnabled) {
                        betSound2.play();
                    }
                    int[] counts = decomposeChips(betMoney / tableFee);
                    int total = 0;
                    for (int index = 0; index < counts.length; index++) {
                        total = counts[index] + total;
                    }
                    int stackPos;
                    stackPos = 0;
                    // Every chip lives total * step + chipDelay, while its move delay and stack
                    // offset count up with stackPos. Example with three chips: lifetime 0.525
                    // each; move delays 0, 0.075 and 0.15.
                    for (int index = counts.length - 1; index >= 0; index--) {
                        if (counts[index] != 0) {
                            int copy = 0;
                            while (copy < counts[index]) {
                                Entity chip = SpriteFactory.createChip(this.engineContext, betLabelX[slot] + 20.0f, betLabelY[slot] + 35.0f, chipValues[index], (total * chipDelayStep) + chipDelay, 0.0f, CardMotion.FLY);
                                chip.activate();
                                PositionComponent position = chip.getComponent(PositionComponent.class);
                                SpriteMover.moveEntity(chip, position.x, position.y, seatX[slot] - position.x, (seatY[slot] - position.y) - (stackPos * chipStackOffset), stackPos * chipDelayStep, stackPos * chipDelayStep, chipDelay, chipDelay, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                                copy++;
                                stackPos++;
                            }
                        }
                    }
                    // These chips stand for the part of the total bet placed before this action,
                    // and are shown while the new chips fly.
                    int[] extraCounts = decomposeChips((totalBetMoney - betMoney) / tableFee);
                    int extraPos = 0;
                    for (int extra = extraCounts.length - 1; extra >= 0; extra--) {
                        if (extraCounts[extra] != 0) {
                            int copy = 0;
                            while (copy < extraCounts[extra]) {
                                SpriteFactory.createChip(this.engineContext, seatX[slot], seatY[slot] - (extraPos * chipStackOffset), chipValues[extra], (total * chipDelayStep) + chipDelay, 0.0f, CardMotion.STAND).activate();
                                copy++;
                                extraPos++;
                            }
                        }
                    }
                    // The old stack sprites are removed and the stack is rebuilt from
                    // totalBetMoney. The flights' lifetime is passed as each new chip's second
                    // timing value, so the rebuilt stack lines up with the end of the flights.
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
                                cardGrid[slot][stackIndex] = SpriteFactory.createChip(this.engineContext, seatX[slot], seatY[slot] - (stackIndex * chipStackOffset), chipValues[denom], -1.0f, (total * chipDelayStep) + chipDelay, CardMotion.STAND);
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
                    for (int index = 0; index < 5; index++) {
                        if (cardSprites[slot][index] != null) {
                            cardSprites[slot][index].getComponent(Alpha.class).value = 0.3f;
                        }
                    }
                }
            }
            // The seated player's controls follow their own state. Still playing and not folded
            // brings the check boxes up. Folded parks everything, with seatActive choosing which
            // raise button repositionButtons lifts. Not playing parks everything.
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
            // A spectator's controls are always parked.
            refreshButtons();
            dimCheckBoxes();
        } else if (eventName.equals("new_card_open")) {
            // new_card_open gives every listed seat a card in column dealtCardCount. Columns 2, 3
            // and 4 use faces CARD_3 to CARD_5, and a seated player's cards go to the enlarged
            // slots at x 480, 520 and 560. Column 4 is drawn face down (id 52) for every row
            // except a seated local player's, who sees it at half opacity.
            if (GameConfig.soundEnabled) {
                dealSound.play();
            }
            ISFSArray newCardInfo = object.getSFSArray("new_card_info");
            // total_bet here is the pot including the bets that updateSeatTimers is about to
            // sweep.
            elapsedTime = object.getLong("total_bet");
            for (int index = 0; index < newCardInfo.size(); index++) {
                ISFSObject sfsObject = newCardInfo.getSFSObject(index);
                seat = sfsObject.getInt("seat");
                int cardId = sfsObject.getInt("card_id");
                playerByte = ((seat - currentSeat) + 5) % 5;
                cardIds[playerByte][this.dealtCardCount] = cardId;
                CardFace face = CardFace.DEFAULT;
                float targetX;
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
                // The deck card flies for STEP after BASE_DELAY and lives 0.85 s. That is the same
                // value as the second timing argument of the seat cards created below.
                Entity card = SpriteFactory.createCard(this.engineContext, 380.0f, 80.0f, 52, false, BASE_DELAY + STEP, BASE_DELAY, CARD_SCALE, CARD_SCALE, face);
                card.activate();
                if (playerByte == 0) {
                    if (bonusMode) {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        SpriteMover.moveEntity(card, position.x, position.y, targetX - position.x, 336.0f - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        cardSprites[playerByte][this.dealtCardCount] = SpriteFactory.createCard(this.engineContext, targetX, 336.0f, cardId, false, -1.0f, BASE_DELAY + STEP, END_SCALE, END_SCALE, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                        if (this.dealtCardCount == 4) {
                            cardSprites[playerByte][this.dealtCardCount].getComponent(Alpha.class).value = 0.5f;
                        }
                    } else if (this.dealtCardCount != 4) {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        SpriteMover.moveEntity(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + (this.dealtCardCount * CARD_SPACING);
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = SpriteFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                    } else {
                        PositionComponent position = card.getComponent(PositionComponent.class);
                        SpriteMover.moveEntity(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        cardSprites[playerByte][this.dealtCardCount] = SpriteFactory.createCard(this.engineContext, cardX[playerByte] + (this.dealtCardCount * CARD_SPACING), cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                        cardSprites[playerByte][this.dealtCardCount].activate();
                    }
                } else if (playerByte == 1 || playerByte == 2) {
                    PositionComponent position = card.getComponent(PositionComponent.class);
                    SpriteMover.moveEntity(card, position.x, position.y, (cardX[playerByte] - position.x) + CARD_SPACING, cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                    if (this.dealtCardCount == 4) {
                        cardSprites[playerByte][this.dealtCardCount] = SpriteFactory.createCard(this.engineContext, cardX[playerByte] + CARD_SPACING, cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                    } else {
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + CARD_SPACING;
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = SpriteFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                    }
                    cardSprites[playerByte][this.dealtCardCount].activate();
                    // Seats on this side grow leftwards: shift the earlier cards one slot to the left.
                    for (int index2 = 0; index2 < this.dealtCardCount; index2++) {
                        if (cardSprites[playerByte][index2] != null) {
                            PositionComponent position2 = cardSprites[playerByte][index2].getComponent(PositionComponent.class);
                            SpriteMover.moveEntity(cardSprites[playerByte][index2], position2.x, position2.y, -CARD_SPACING, 0.0f, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        }
                    }
                } else {
                    PositionComponent position = card.getComponent(PositionComponent.class);
                    SpriteMover.moveEntity(card, position.x, position.y, (cardX[playerByte] - position.x) + (this.dealtCardCount * CARD_SPACING), cardY[playerByte] - position.y, BASE_DELAY, BASE_DELAY, STEP, STEP, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                    if (this.dealtCardCount == 4) {
                        cardSprites[playerByte][this.dealtCardCount] = SpriteFactory.createCard(this.engineContext, cardX[playerByte] + (this.dealtCardCount * CARD_SPACING), cardY[playerByte], 52, false, -1.0f, BASE_DELAY + STEP, CARD_SCALE, CARD_SCALE, face);
                    } else {
                        Entity[] cardRow = cardSprites[playerByte];
                        int column = this.dealtCardCount;
                        SpriteStage stage = this.engineContext;
                        float startX = cardX[playerByte] + (this.dealtCardCount * CARD_SPACING);
                        float startY = cardY[playerByte];
                        float delayT = BASE_DELAY;
                        cardRow[column] = SpriteFactory.createCard(stage, startX, startY, cardId, false, -1.0f, STEP + delayT, CARD_SCALE, 0.0f, face);
                    }
                    cardSprites[playerByte][this.dealtCardCount].activate();
                }
            }
            // Both waits restart at holdTime. The sweep of bets into the pot comes 1.0 s later,
            // and the next turn's timer 1.5 s later.
            resultTimer = holdTime;
            resetTimer = holdTime;
            cardsDealtFlag = true;
            hasChips = false;
            // hasChips records whether any bet stack exists, so updateSeatTimers sweeps only when
            // there is something to move.
            for (int index = 0; index < 5; index++) {
                for (int index2 = 0; index2 < maxChipsPerSeat; index2++) {
                    if (cardGrid[index][index2] != null) {
                        hasChips = true;
                        break;
                    }
                }
            }
            // Advanced once per event, not per seat, because every listed seat receives the same
            // column.
            this.dealtCardCount++;
            this.dealtCardCount = Math.min(this.dealtCardCount, 5);
        } else if (eventName.equals("finish_by_fold")) {
            // finish_by_fold clears the turn state and the controls, then starts animatePayout
            // with the winner's data.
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
            activeSeat2 = object.getInt("seat");
            finishMoney = object.getLong("money_finish");
            moneyWin = object.getInt("money_win");
            finishUpdateMoney = object.getLong("update_money");
            animating2 = true;
            animTimer = 3.0f;
        } else if (eventName.equals("finish_match")) {
            // finish_match clears the controls and starts the showdown, which updateAnimations
            // reveals 1.5 s later. Every entry with money_finish above 0 is scheduled for a payout
            // in list order.
            activeSeatIndex = -1;
            cardRevealImage.setVisible(false);
            refreshButtons();
            dimCheckBoxes();
            for (int index = 0; index < 5; index++) {
                if (seats[index] != null) {
                    seats[index].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            countdown = 1.5f;
            finishMatchActive = true;
            finishMatchPending = true;
            elapsedTime = object.getLong("total_bet");
            ISFSArray gameResult = object.getSFSArray("game_result");
            for (int index = 0; index < 5; index++) {
                resultSeats[index] = -1;
            }
            int winnerCount = 0;
            for (int index = 0; index < gameResult.size(); index++) {
                ISFSObject sfsObject = gameResult.getSFSObject(index);
                // Entries are stored by list index, and resultSeats maps each one back to its
                // server seat.
                resultSeats[index] = sfsObject.getInt("seat");
                List<Integer> cards = (List<Integer>) sfsObject.getIntArray("cards");
                cardValues[index][0] = cards.get(0).intValue();
                cardValues[index][1] = cards.get(1).intValue();
                cardValues[index][2] = cards.get(2).intValue();
                cardValues[index][3] = cards.get(3).intValue();
                cardValues[index][4] = cards.get(4).intValue();
                if (sfsObject.getLong("money_finish") > 0L) {
                    winnerCount++;
                    finishMoneys[index] = sfsObject.getLong("money_finish");
                    slotWins[index] = sfsObject.getLong("money_win");
                    slotStates[index] = sfsObject.getLong("update_money");
                    updateTotalMoneys[index] = sfsObject.getLong("update_total_money");
                    handTypes[index] = sfsObject.getInt("hand_type");
                    // The first winner gets 7.5 s and the second 11.5 s; updateAnimations explains
                    // how each countdown is split.
                    delayTimers[index] = 4.0f * winnerCount + 3.5f;
                    activeSlots[index] = true;
                    flipped[index] = true;
                    markCounts[index] = sfsObject.getInt("number_significant_cards");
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
            // card_hint carries the local player's hand type and significant card ids.
            // updateCardReveal shows them after the delay.
            for (int index = 0; index < 5; index++) {
                highestCards[index] = -1;
            }
            handType = object.getInt("hand_type");
            // dealtCardCount is still 2 right after the deal, which gives the longer 6 s delay;
            // later hints use 1 s.
            if (this.dealtCardCount == 2) {
                flipDelay = 6.0f;
            } else {
                flipDelay = 1.0f;
            }
            flipPending = true;
            significantCount = object.getInt("number_signicant_cards");
            List<Integer> highest = (List<Integer>) object.getIntArray("highest_card");
            for (int index = 0; index < significantCount; index++) {
                highestCards[index] = highest.get(index).intValue();
            }
        } else if (eventName.equals("update_state")) {
            // update_state: state 1 sets PLAYING, 2 sets VIEW, and any other value leaves the
            // status as it was. Money is always replaced.
            ISFSArray playerStates = object.getSFSArray("update_player_state");
            for (int index = 0; index < playerStates.size(); index++) {
                ISFSObject sfsObject = playerStates.getSFSObject(index);
                playerByte = sfsObject.getInt("state");
                seat = sfsObject.getInt("seat");
                long money = sfsObject.getLong("money");
                if (seats[seat] != null) {
                    SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
                    if (playerByte == 1) {
                        seatState.status = PlayerStatus.PLAYING;
                    } else if (playerByte == 2) {
                        seatState.status = PlayerStatus.VIEW;
                    }
                    seatState.money = money;
                }
            }
        } else if (eventName.equals("out_of_money")) {
            // out_of_money: a spectator gets the seat buttons reset around the freed seat. If the
            // seat is the local player's, they are unseated and the controls hidden. Any other
            // seat is simply removed.
            seat = object.getInt("seat");
            if (seats[seat] != null) {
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
                    activeSeat = currentSeat;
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
            // player_leave works like out_of_money, and a leaving seat's cards are also removed
            // while it is playing. When the local player leaves, the reason decides what follows:
            // 4 resets the round with a toast, 6 queues a message and changes to ChoiceRoomState,
            // 3 only resets the round, and anything else changes state.
            seat = object.getInt("seat");
            int reason = object.getInt("reason");
            if (seats[seat] != null) {
                if (!bonusMode) {
                    for (int index = 0; index < 5; index++) {
                        seatButtons[index].setDisabled(false);
                        seatButtons[index].setVisible(true);
                    }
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
                    for (int index = 0; index < 5; index++) {
                        if (cardSprites[0][index] != null) {
                            cardSprites[0][index].remove();
                            cardSprites[0][index] = null;
                        }
                    }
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
            // When the exchange is allowed, stores total_money, exchange_min and exchange_max,
            // opens the exchange panel and disables the exchange button.
            if (object.getInt("can_exchange").intValue() == 1) {
                betMin = object.getLong("total_money");
                betLow = object.getLong("exchange_min");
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


	@Override
	protected synchronized void onChatMessage(String name, String message) {
		// New ticker lines are stacked one line below the last one
		if (playerNames.size() > 0) {
			// A new ticker line goes at the last line's current y plus lineHeight, or at y 23 when
			// the ticker is empty, so queued lines scroll through in arrival order.
			playerNames.add(new LogEntry(name, message, 580,
					playerNames.lastElement().y + lineHeight));
		} else {
			playerNames.add(new LogEntry(name, message, 580, 23));
		}
		// The chat log copy is wrapped to 490 units minus the sender's width and queued. onUpdate
		// moves it into the log once the chat popup is fully shown.
		message = TextWrapper.wrap(message, 490
				- font.getBounds(name).width, font);
		playerStacks.add(new LogEntry(name, message, 0, 0));
	}

	@Override
	protected void onReady() {

		// Toggles the menu. At scale 0 it opens with swingOut, otherwise it closes with swingIn.
		// clearActions first stops any toggle already in progress.
		if (logPanel.getScaleX() == 0) {
			logPanel.clearActions();

			logPanel.addAction(Actions.parallel(
					Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
					Actions.alpha(1f, 0.6f, Interpolation.fade)));
		} else {
			logPanel.clearActions();
			logPanel.addAction(Actions.parallel(
					Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn),
					Actions.alpha(0.f, 0.6f, Interpolation.fade)));
		}
	}

	@Override
	protected void onUpdate(float delta) {
		// Scroll the ticker up by one line over half a second, then pause for three
		if (playerNames.size() > 1) {
			// Scrolling runs only while at least two lines exist, so the last line stays in place.
			// The speed is lineHeight / 0.5 = 60 units per second. On the frame that passes 0.5 s,
			// delta is cut back so the total move is exactly lineHeight: scrollTime 0.45 plus
			// delta 0.1 gives 0.55, delta becomes 0.05, and the lines move 3 more units, 30 in
			// all.
			if (pauseTimer <= 0) {
				float dist = lineHeight / 0.5f;
				scrollTime += delta;
				if (scrollTime >= 0.5f) {
					delta += 0.5f - scrollTime;
					pauseTimer = 3f;
					// The top line is removed before the remaining lines are moved.
					playerNames.remove(0);
					scrollTime = 0;
				}
				for (int i = 0; i < playerNames.size(); ++i) {
					playerNames.get(i).y -= dist * delta;
				}

			} else {
				pauseTimer -= delta;
			}

		} else {
			pauseTimer = 0;
		}

		// Move one pending message into the chat log once the chat is fully shown
		if (playerStacks.size() > 0 && chatTable.getColor().a == 1) {
			// One message moves per frame, and only while the chat popup's alpha is exactly 1. The
			// log is then rebuilt from scratch, newest first.
			LogEntry entry = playerStacks.remove(0);
			logEntries.insertElementAt(entry, 0);

			chatContent.clearChildren();

			Label.LabelStyle boldStyle = new Label.LabelStyle(font, new Color(
					0x02 / 255f, 0xCA / 255f, 0xB0 / 255f, 1f));
			Label.LabelStyle regularStyle = new Label.LabelStyle(font,
					Color.WHITE);
			chatContent.add(new Label("    ", regularStyle));

			chatContent.row();
			for (LogEntry e : logEntries) {
				Label p1Label = new Label("" + e.sender + ":", boldStyle);
				Label p2Label = new Label(e.message, regularStyle);
				chatContent.add(p1Label).left().padBottom(5);
				chatContent.add(p2Label).padLeft(5).left().padBottom(5);
				chatContent.row();
			}
			chatContent.pack();

			// The scroll pane is capped at 510 by 260 and kept 50 units below y 320.
			chatScrollPane.setWidth(Math.min(510, chatContent.getWidth()));
			chatScrollPane.setHeight(Math.min(260, chatContent.getHeight()));
			chatScrollPane.setPosition(20,
					320 - chatScrollPane.getHeight() - 50);
		}

		// The invite button drops to y 385 while the control background is visible and sits at 428
		// otherwise.
		if (cardRevealImage.isVisible()) {
			inviteButton.setY(385);
		} else {
			inviteButton.setY(428);
		}

	}

	@Override
	protected void onBuild() {
		// The order matters. loadLoadingAssets fills cardRegions and the coordinates that the UI
		// builders read, buildPasswordDialog creates the seatModule that buildControls puts in the
		// input chain, and reset needs the labels and images made in buildPopupDialog.
		loadLoadingAssets();
		buildSmsTabs();
		buildPasswordDialog();
		buildPopupDialog();
		buildTableActors();
		buildControls();
		reset();

	}

	@Override
	public void loadAssets() {
		// Queues the atlases and sounds on the shared asset manager. onBuild reads them with get,
		// so loading must finish in between.
		AssetManager assets = gameAssets.getAssetManager();
		assets.load("data/casino/cards.pack", TextureAtlas.class);
		assets.load("data/casino/scene.pack", TextureAtlas.class);
		assets.load("data/casino/user.pack", TextureAtlas.class);
		assets.load("data/casino/coin.pack", TextureAtlas.class);
		assets.load("data/casino/animation.pack", TextureAtlas.class);

		assets.load("data/sfx/poker_move_chips.mp3", Sound.class);
		assets.load("data/sfx/poker_new_card.mp3", Sound.class);
		assets.load("data/sfx/poker_player_fold.mp3", Sound.class);
		assets.load("data/sfx/poker_player_turn.mp3", Sound.class);
		assets.load("data/sfx/poker_post_bet.mp3", Sound.class);
		atlas.load();
	}

	@Override
	protected void onEnter() {
	}

	@Override
	public void onRoomEvent(String buttonName) {
		// Replaces the name on the entity at seats[currentSeat], if there is one.
		if (currentSeat >= 0 && seats[currentSeat] != null) {
			SeatComponent playerNameActor = seats[currentSeat]
					.getComponent(SeatComponent.class);
			if (playerNameActor != null) {
				playerNameActor.name = buttonName;
			}
		}
	}

	@Override
	public void unloadAssets() {
		// deckAtlas was created directly in loadLoadingAssets, so it is disposed here; the managed
		// packs are unloaded by name.
		if (this.deckAtlas != null) {
			this.deckAtlas.dispose();
			this.deckAtlas = null;
		}
		AssetManager assets = gameAssets.getAssetManager();
		assets.unload("data/casino/cards.pack");
		assets.unload("data/casino/scene.pack");
		assets.unload("data/casino/user.pack");
		assets.unload("data/casino/coin.pack");
		assets.unload("data/casino/animation.pack");
		assets.unload("data/sfx/poker_move_chips.mp3");
		assets.unload("data/sfx/poker_new_card.mp3");
		assets.unload("data/sfx/poker_player_fold.mp3");
		assets.unload("data/sfx/poker_player_turn.mp3");
		assets.unload("data/sfx/poker_post_bet.mp3");
	}

	@Override
	protected void onLeave() {
	}

	@Override
	public int getLocalSeat() {
		// Returns -1 while the local player is only watching.
		return bonusMode ? currentSeat : -1;
	}

	final void clearRound() {
		clearBetRound();
	}

	/**
	 * refreshButtons, clearRound and cacheText all park the action buttons through clearBetRound.
	 */
	final void refreshButtons() {
		clearBetRound();
	}

	private void cacheText() {
		clearBetRound();
	}

	private void afterBuild() {
		buildLobbyUi();
	}

	/**
	 * refreshSeatLabels sweeps the bets into the pot; updateAnimations calls it when the showdown
	 * is revealed.
	 */
	private void refreshSeatLabels() {
		collectBets();
	}

	private void setSeatControlsVisible(boolean visible) {
		setInviteVisible(visible);
	}

	/**
	 * Sends a bet with the same choice codes that player_bet reports, with money narrowed to an
	 * int. A fold (3) parks the check boxes, and any other choice brings them up. resetCardOffsets
	 * then holds off the timeout check until the server answers.
	 */
	final void sendBet(int choice, long money) {
		betChoice = choice;
		clearBetRound();
		ISFSObject object = new SFSObject();
		object.putInt("bet_money", (int) money);
		object.putInt("bet_choice", betChoice);
		socketClient.sendRequest("game.player_bet", object, false);
		if (choice == 3) {
			dimCheckBoxes();
		} else {
			enableButtons();
		}
		resetCardOffsets();
	}
}

/*
 * Runs a nine-seat poker table screen. Server events enter through onServerEvent, which updates
 * fields such as pot, cardIds, the seat entities and a set of timers and flags. Once per frame
 * drawContent calls updateRound, which turns those timers into chip, card and label animations,
 * and then draws the entity layers and the two stages. Every placement rotates a server seat into
 * a display slot with (seat - activeSeat + 9) % 9, or the same with anchorSeat, so the local
 * player's seat lands in slot 0. onBuild must run its builders in order, because later panels read
 * the positions and chip values set first.
 */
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
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.client.game.component.PlayerStatus;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.ecs.managers.EntityGroup;
import java.util.Iterator;
import com.valtavik.core.CasinoGame;
import com.valtavik.app.game.assets.Fonts;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.valtavik.core.Colors;
import com.valtavik.core.UserSession;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.valtavik.app.core.widget.SliderSkin;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import java.util.List;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.client.game.component.Interpolation2;
import com.valtavik.core.TweenFactory;

/** Poker table screen: seats, cards, chips and the betting controls. */
public class PokerTableScreen extends LobbyScreen {
    /**
     * Seconds between two dealt cards in layoutPlayerCards, and the step at which updateChipDelay
     * plays one tick while the deal runs. With three players the deal takes 2 × 3 × 0.15 = 0.9 s
     * after the lead-in.
     */
    public static float chipSpacing = 0.15F;
    /**
     * Lead-in in seconds before the first card leaves the deck point (390, 120). layoutPlayerCards
     * adds it to every deal delay, and updateChipDelay waits it out without sound.
     */
    public static float chipOffset = 0.5F;
    /**
     * Value written to a seat's actionTimer whenever an action badge is put on it: blinds in
     * animateBlinds, and check, call, fold, raise or all-in in the player_bet handler.
     */
    public static float actionTimeout = 10.0F;
    /**
     * Largest number of chips in one stack. splitIntoDenominations caps its total at this value,
     * and the constructor sizes cellGrid and loseChips by it, so a change must be made before the
     * screen is constructed.
     */
    public static int coinSlotCount = 12;
    /**
     * Vertical step in pixels between chips in a stack. The chip at stack position n is drawn at
     * the stack's base y minus n × 3.
     */
    public static float chipStackOffset = 3.0F;
    /**
     * Stagger in seconds between consecutive chips of one flight. A stack of four chips starts its
     * flights at 0, 0.075, 0.15 and 0.225 s, and chip lifetimes are count × 0.075 + baseDuration.
     */
    public static float animationSpeed = 0.075F;
    // ================= Layout values =================
    public static float flyScale = 1.2F;
    /**
     * Flight time in seconds of one chip tween. It is also the base of chip lifetimes: a 3-chip
     * flight gives 3 × 0.075 + 0.25 = 0.475 s.
     */
    public static float baseDuration = 0.25F;
    /**
     * Alpha that dimAllActionButtons and dimCheckboxes give to disabled controls. resetBetButtons
     * and refreshActionButtons put alpha back to 1 on the controls they enable.
     */
    public static float disabledAlpha = 0.2F;
    /**
     * One of two control rows. layoutButtons puts the action buttons here and the pre-select
     * checkboxes on topRowY, and resetBetButtons does the reverse, so the two groups trade rows.
     */
    public static float bettingRowY = 420.0F;
    /**
     * The other control row. dimAllActionButtons and dimCheckboxes park every control here before
     * disabling it.
     */
    public static float topRowY = 490.0F;
    /**
     * Scale given to every community card and to the local player's face-up hole cards when
     * createCard builds them.
     */
    public static float cardScale = 0.88F;
    /**
     * These renderers and layers are set in buildPasswordDialog from engineContext.addSystem.
     * drawContent gives each one the batch and calls process in a fixed layer order.
     */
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
    // ── 좌석/엔티티 ──
    Entity[] seats;
    // Dealer/blinds
    private Entity dealerButton;
    /**
     * state value from player_seat. When it is 1 the controls are laid out and dimmed as soon as
     * the player sits.
     */
    private int mySeatState;
    private long myBalance;
    /**
     * Minimum raise from bet_turn's raise_min. refreshActionButtons writes it into the Raise
     * button text.
     */
    long elapsedTime;
    /**
     * Raise amount chosen on the raise panel. updateTimeLabels recomputes it every frame from the
     * inverted chip slider.
     */
    int currentSeat;
    /**
     * Server seats of the blinds from player_role. They are rotated to display slots wherever
     * chips, labels or cards are placed for them.
     */
    private int smallBlindSeat;
    private int bigBlindSeat;
    private int dealerSeat;
    /**
     * big_player_total_money from player_role. animateBlinds writes it into the big blind seat's
     * SeatComponent.bet.
     */
    private long bigBlindAmount;
    private long bettingEndTime;
    /**
     * small_player_total_money from player_role. animateBlinds writes it into the small blind
     * seat's SeatComponent.bet.
     */
    private long smallBlindAmount;
    private int handCount;
    /**
     * Sounds fetched by loadLoadingAssets. Each is played only while GameConfig.soundEnabled is
     * set.
     */
    private Sound chipSound;
    private Sound betSound;
    private Sound foldSound;
    private Sound clickSound;
    private Sound callSound;
    // ── 정산 애니메이션 ──
    private int currentIndex;
    /**
     * Not read by the code here.
     */
    private long lastWinAmount;
    /**
     * money_win of finish_by_fold. It is shown both in the centre hint and, unformatted, in the
     * '+' text on the win board.
     */
    private int foldMoneyWin;
    private long lastWinTime;
    // ── 배치 좌표 ──
    private float baseY;
    /**
     * Holds the six dialog tables stacked on dialogStage, so the panels overlap at one place.
     */
    private Stack betStack;
    /**
     * Exchange button. It is shown and enabled on player_seat, disabled while the exchange panel
     * is open, and hidden when the local player runs out of money or leaves.
     */
    Button bettingButton;
    /**
     * Action buttons. callButton2 and betButton share x 480, and raiseButton and allInButton share
     * x 640, so each layout puts one button of a pair on each row.
     */
    TextButton foldButton;
    private TextButton callButton;
    TextButton checkButton;
    TextButton callButton2;
    TextButton raiseButton;
    TextButton allInButton;
    TextButton betButton;
    /**
     * Pre-select checkboxes. After acting, refreshActionButtons unchecks all five and clears the
     * autoFoldSelected to callAnySelected flags together.
     */
    CheckBox autoFoldBox;
    CheckBox autoCheckBox;
    CheckBox autoCallBox;
    CheckBox autoRaiseBox;
    CheckBox callAnyCheckBox;
    /**
     * Control background. drawContent draws backgroundPatch over its bounds while it is visible,
     * and onUpdate moves the invite button by its visibility. buildConfirmDialog assigns this
     * field.
     */
    private Image backgroundImage;
    /**
     * bet_choice of the last request sent from this screen. The player_bet handler reads the same
     * codes: 1 check, 2 call, 3 fold, 4 raise.
     */
    int activeSeat3;
    private int selectedChipIndex;
    // ================= Community cards =================
    private float cardY;
    /**
     * Shows the chosen raise amount. The text '1K' is only the value it is built with.
     */
    private Label raise1kLabel;
    /**
     * Side menu that onReady toggles. A scale of 0 means it is closed.
     */
    Table infoTable;
    TextButton confirmButton;
    TextButton leaveTableButton;
    private TextButton leaveButton;
    // ── 베팅 슬라이더 ──
    private Table bettingTable;
    /**
     * request_exchange_money fills three of these fields: betTimerStart with total_money,
     * betTimerEnd with exchange_min and betTimerPrev with exchange_max.
     */
    private long betTimerStart;
    private long betTimerEnd;
    private long betTimerElapsed;
    /**
     * Minimum raise, the low end of the raise slider range.
     */
    long rangeValue;
    /**
     * Exchange slider the user drags. betSliderSkin is a gauge drawn at the same place and fed
     * from this slider's value.
     */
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
    /**
     * Centred hint at y 264. It shows the local hand name, fold-win text and showdown winner text.
     */
    private Label centerHint;
    Button chatButton;
    /**
     * Chat window. Its alpha reaching 1 lets onUpdate move one queued message into it.
     */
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
    /**
     * Chat window history, newest first. onUpdate inserts each message at index 0.
     */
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
    /**
     * Chip denominations from 100000 down to 1, filled by buildSmsTabs. splitIntoDenominations
     * needs them in descending order and non-zero. Each entry is also passed to createChip as the
     * chip's value.
     */
    public int[] chipValues = new int[15];
    // Seat shown at position 0 of the table layout
    int activeSeat = 0;
    private int pendingSeat = 0;
    /**
     * bet_option from bet_turn. Its value 0, 1 or 2 chooses which buttons refreshActionButtons
     * enables, and resetState sets it back to 0.
     */
    int actionCount = 0;
    /**
     * True while the local player sits at the table. player_seat sets it together with seated, and
     * leaving or running out of money clears both.
     */
    boolean actionPending = false;
    private String statusText = "";
    private String messageText = "";
    private String titleText = "";
    /**
     * Countdown from flyScale that times the sweep in updateSettleAnimation.
     */
    private float hintTimer = 0.0F;
    /**
     * Countdown from flyScale that delays refreshActionButtons after new_round.
     */
    private float resultTimer = 0.0F;
    /**
     * Phase clock of the fold-win animation. It starts at exactly 3 and is clamped to exactly 1,
     * because updateAnimation tests both values with ==.
     */
    private float foldTimer = 0.0F;
    private boolean roundEnded = false;
    /**
     * new_round sets both flags. roundStartedFlag makes settleBets run only once inside the
     * needsRefresh window.
     */
    private boolean needsRefresh = false;
    private boolean roundStartedFlag = false;
    /**
     * Set by bet_turn and new_round. updateTurnTimer calls refreshActionButtons once this is set
     * and resultTimer has run out.
     */
    private boolean betTurnFlag = false;
    private boolean showdownPending = false;
    /**
     * Countdown that card_hint sets to 1 before showResultMessage may show and mark the best hand.
     */
    private float actionTimer = 0.0F;
    private boolean actionPending2 = false;
    private int handType = 0;
    /**
     * Best five card ids from card_hint. Only the first significantCardCount of them are marked.
     */
    private int[] highestCard = new int[5];
    private int significantCardCount = 0;
    private float dealTimer = 0.0F;
    private boolean dealing = false;
    /**
     * Per-winner arrays filled by finish_match. The index is the position in game_result, not a
     * seat. They hold the winner's timer, active flag and server seat, then money_win,
     * money_finish, update_money and update_total_money.
     */
    private float[] seatAnimTimers = new float[9];
    private boolean[] seatAnimActive = new boolean[9];
    private int[] seatAnimSeat = new int[9];
    private long[] seatPotAmounts = new long[9];
    private long[] seatBetAmounts = new long[9];
    private long[] seatPotTimes = new long[9];
    private long[] seatChips = new long[9];
    /**
     * True until the reveal step for that winner has run once.
     */
    private boolean[] seatOccupied = new boolean[9];
    /**
     * Same array as winnerCards, set in the constructor: the two hole card ids per winner.
     */
    private int[][] betTypeTable;
    /**
     * Same array as winnerHighestCards, set in the constructor: the five best card ids per winner.
     */
    private int[][] betCountTable;
    /**
     * hand_type per winner, turned into text by handRankName.
     */
    private int[] seatHandRanks;
    /**
     * number_significant_cards per winner. Only that many of the five best cards are marked.
     */
    private int[] seatCardCounts;
    /**
     * Face-up hole cards of other winners, shown during the showdown and indexed like the winner
     * arrays.
     */
    private Entity[][] holeCardSprites;
    private boolean gameStarted;
    private int turnTimeLimit;
    /**
     * Current pot. new_round and finish_match replace it with total_bet, and the showdown takes
     * each winner's money_finish off it.
     */
    private long pot;
    /**
     * An earlier pot amount. settleBets draws it as standing chips while it is positive.
     */
    private long endTime;
    /**
     * total_bet of each bet round 1-4, stored at index round - 1.
     */
    private long[] potHistory;
    /**
     * Money per chip unit. Every amount is divided by it before splitIntoDenominations. table_info
     * sets it from table_fee and player_role from small_bet_money.
     */
    private int chipUnit;
    /**
     * Server seat whose turn it is, from bet_turn, or -1 when none. finish_match and
     * finish_by_fold reset it.
     */
    private int activeSeat2;
    /**
     * Seat of the last player_bet. updateTurnTimer skips its timeout check while this equals
     * activeSeat2.
     */
    private int lastActiveSeat;
    /**
     * Set on every frame of the post-new_round pause, so the next refreshActionButtons shortens
     * the turn timer by flyScale and clears the flag.
     */
    private boolean isAllIn;
    /**
     * One-second cooldown that starts after each timeout request in updateTurnTimer.
     */
    private float seatScale;
    private long betMoney;
    private long callTarget;
    /**
     * The local player's two hole card ids from deal_card. They are compared with the best-card
     * lists to mark own cards.
     */
    private int[] betAmounts;
    // --- Community cards ---
    private int[] cardIds;
    /**
     * State of the deal tick sound in updateChipDelay. isShowingChat runs it and chatAlpha counts
     * down. chatOffsetX keeps last frame's value and chatOffsetY is the point where ticks begin.
     */
    private boolean isShowingChat;
    private float chatAlpha;
    private float chatOffsetX;
    private float chatOffsetY;
    /**
     * The local player's face-up hole cards. The constructor makes this the same array as
     * holeCards and myCards.
     */
    private Entity[] chairImages;
    /**
     * Face-up community card entities at board positions 0-4.
     */
    private Entity[] communityCardSprites;
    // --- Down cards ---
    private Entity[] downFlopCards;
    /**
     * Bet chip stacks indexed [display slot][stack position]. The constructor makes this the same
     * array as betGrid and betChips.
     */
    private Entity[][] cellGrid;
    /**
     * Pot pile, the same array as potChips. The chip at position n sits at baseY - n ×
     * chipStackOffset.
     */
    private Entity[] loseChips;
    /**
     * Face-down hole cards of each server seat. The constructor makes this the same array as
     * avatarCards and seatCards.
     */
    private Entity[][] pairGrid;
    /**
     * Community card x positions. This is the same array as cardXs and communityCardX, and
     * buildSmsTabs fills it through cardXs.
     */
    private float[] boardCardX;
    /**
     * Seat positions per display slot. The same arrays are reached as positions1X and positions1Y.
     */
    private float[] seatX;
    private float[] seatY;
    /**
     * Dealer button positions per display slot, also reached as dealerX and dealerY.
     */
    private float[] cardX;
    private float[] cardY2;
    /**
     * Where face-down hole cards rest, per display slot. The same arrays are reached as
     * positions2X and positions2Y.
     */
    private float[] betX;
    private float[] betY;
    /**
     * Base of each bet chip stack and anchor of its bet label, per display slot.
     */
    private float[] betX2;
    private float[] betY2;
    /**
     * Pot pile x. All three entries are 390: settleBets reads index 0 and the rest of the code
     * reads index 2.
     */
    private float[] centerX;
    /**
     * Scratch count of chips per stack, rebuilt by each sweep.
     */
    private int[] columnCounts;
    /**
     * Seat buttons indexed by display slot. Each button's listener passes that slot to chooseSeat.
     */
    Button[] seatButtons;
    /**
     * Pre-selected actions. refreshActionButtons acts on them when the local turn comes and then
     * clears them.
     */
    boolean autoFoldSelected;
    boolean autoCheckSelected;
    boolean autoCallSelected;
    boolean autoRaiseSelected;
    boolean callAnySelected;
    boolean autoActionSelected;
    private boolean isLocked;
    /**
     * First-frame guard of updateTimeLabels, not a seating flag.
     */
    private boolean isSeated;
    /**
     * First-frame guard of updateRangeLabels.
     */
    private boolean hasWinner;
    /**
     * Bet amount label per display slot. The constructor makes this the same array as
     * bigBlindLabels.
     */
    private Label[] seatLabels;
    /**
     * Vertical spacing of chat ticker lines, in pixels. onUpdate scrolls each line by this amount.
     */
    int rowSpacing;
    private AssetLoader assetLoader;

    public PokerTableScreen(BaseGame screenSize) {
        super(screenSize);
        int[] betTypeSize = {9, 2};
        // winnerCards and betTypeTable become one 9×2 array. finish_match writes hole cards
        // through one name and updateAnimations reads them through the other.
        winnerCards = betTypeTable = (int[][]) Array.newInstance(int.class, betTypeSize);
        int[] betCountSize = {9, 5};
        // winnerHighestCards and betCountTable become one 9×5 array of best cards per winner.
        winnerHighestCards = betCountTable = (int[][]) Array.newInstance(int.class, betCountSize);
        seatHandRanks = new int[9];
        seatCardCounts = new int[9];
        int[] holeCardSize = {9, 2};
        holeCardSprites = (Entity[][]) Array.newInstance(Entity.class, holeCardSize);
        gameStarted = false;
        turnTimeLimit = 20000;
        pot = 0L;
        endTime = 0L;
        potHistory = new long[4];
        // Starts at 1 until table_info supplies table_fee.
        chipUnit = 1;
        activeSeat2 = -1;
        lastActiveSeat = -1;
        isAllIn = false;
        seatScale = 0.0F;
        betMoney = 0L;
        callTarget = 0L;
        betAmounts = new int[2];
        cardIds = new int[5];
        isShowingChat = false;
        chatAlpha = 0.0F;
        chatOffsetX = 0.0F;
        chatOffsetY = 0.0F;
        chairImages = new Entity[2];
        communityCardSprites = new Entity[5];
        downFlopCards = new Entity[3];
        int[] cellSize = {9, coinSlotCount};
        // Stacks are [9][coinSlotCount], so the value of coinSlotCount at construction fixes the
        // stack height.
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
        // These chained assignments give several names to each array. The event handler writes
        // through myCards, seatCards, betChips and potChips, and the animation code reads the same
        // entries through chairImages, pairGrid, cellGrid and loseChips.
        holeCards = myCards = chairImages;
        avatarCards = seatCards = pairGrid;
        betGrid = betChips = cellGrid;
        potChips = loseChips;
        bigBlindLabels = seatLabels;
        // cardXs is the name buildSmsTabs uses to fill the community card x positions.
        cardXs = communityCardX = boardCardX;
        positions1X = seatX;
        positions1Y = seatY;
        positions2X = betX;
        positions2Y = betY;
        dealerX = cardX;
        dealerY = cardY2;
        // Loads the ui.pack atlas through the game's asset manager. loadAssets and unloadAssets
        // call its load and unload.
        assetLoader = new AssetLoader(GameAssets, new String[]{"data/casino/ui.pack"});
    }

    // --- Re-enables the auto-action checkboxes and moves the action controls back to their rows ---
    final void resetBetButtons() {
        autoFoldBox.setDisabled(false);
        autoCheckBox.setDisabled(false);
        autoCallBox.setDisabled(false);
        autoRaiseBox.setDisabled(false);
        callAnyCheckBox.setDisabled(false);
        // Alpha back to 1 undoes the disabledAlpha that dimCheckboxes set.
        autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, 1.0F);
        autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, 1.0F);
        autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, 1.0F);
        autoRaiseBox.setColor(autoRaiseBox.getColor().r, autoRaiseBox.getColor().g, autoRaiseBox.getColor().b, 1.0F);
        callAnyCheckBox.setColor(callAnyCheckBox.getColor().r, callAnyCheckBox.getColor().g, callAnyCheckBox.getColor().b, 1.0F);
        // Checkboxes go to bettingRowY and the action buttons to topRowY. This is the reverse of
        // layoutButtons, so the pre-select row takes the place of the action row.
        autoFoldBox.setPosition(autoFoldBox.getX(), bettingRowY);
        autoCheckBox.setPosition(autoCheckBox.getX(), bettingRowY);
        autoCallBox.setPosition(autoCallBox.getX(), bettingRowY);
        autoRaiseBox.setPosition(autoRaiseBox.getX(), bettingRowY);
        callAnyCheckBox.setPosition(callAnyCheckBox.getX(), bettingRowY);
        foldButton.setPosition(foldButton.getX(), topRowY);
        callButton.setPosition(callButton.getX(), topRowY);
        checkButton.setPosition(checkButton.getX(), topRowY);
        // callButton2 takes the x of autoRaiseBox, which is 480 as built, rather than its own x.
        callButton2.setPosition(autoRaiseBox.getX(), topRowY);
        raiseButton.setPosition(raiseButton.getX(), topRowY);
        betButton.setPosition(betButton.getX(), topRowY);
        allInButton.setPosition(allInButton.getX(), topRowY);
    }

    /** Animates the info panel and the action table and disables the seat buttons. */
    private void showBuyInDialog() {
        // choose_seat calls this when the seat is granted. Opening actionTable2 makes it touchable
        // at once, which starts updateRatioLabels driving the buy-in slider. The seat buttons stay
        // disabled meanwhile.
        animateInfoPanel(true, true);
        animateActionTable(true, true);
        setSeatsDisabled(true);
    }

    /** Per-frame update of the table state. */
    private void updateRound() {
        // drawContent calls this once per frame before engineContext.process. Slider readouts
        // update first, then the turn timer, the round sweep, deal ticks, the hand hint, the
        // showdown and the fold-win sequence.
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
        // Worked example for three playing seats: chatAlpha starts at 1.4 and ticks begin below
        // 0.9. The first frame under 0.9 ticks, because int(0.89/0.15) = 5 differs from
        // int(1.4/0.15) = 9. Crossings of 0.75, 0.6, 0.45, 0.3 and 0.15 add five more, giving six
        // ticks for six dealt cards.
        if (isShowingChat) {
            // For the first chipOffset seconds, while chatAlpha is still above 2n × chipSpacing,
            // it only counts down.
            if (chatAlpha > chatOffsetY) {
                chatAlpha -= engineContext.getDelta();
            } else if (chatAlpha > 0) {
                chatAlpha -= engineContext.getDelta();
                // A tick plays when the truncated multiple of chipSpacing differs from last
                // frame's. Truncation toward zero makes the final step below 0 give 0 again, so no
                // extra tick.
                if (((int) (chatAlpha / chipSpacing)) != ((int) (chatOffsetX / chipSpacing))) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                }
                // Keeps this frame's value for the next frame's comparison.
                chatOffsetX = chatAlpha;
            } else {
                // The sequence ends once chatAlpha is at or below 0. layoutPlayerCards restarts it
                // for the next deal.
                isShowingChat = false;
            }
        }
    }

    // --- Result message display ------------------------------------------------------
    private void showResultMessage() {
        // card_hint sets actionTimer to 1, so the hand name and marks wait one second.
        if (actionTimer > 0) {
            actionTimer -= engineContext.getDelta();
        } else if (actionPending2) {
            actionPending2 = false;
            // Old marks on the local hole cards and on the board are cleared first, so only the
            // new best cards end up marked.
            if (chairImages[0] != null) chairImages[0].getComponent(Alpha.class).mark = CardMark.NORMAL;
            if (chairImages[1] != null) chairImages[1].getComponent(Alpha.class).mark = CardMark.NORMAL;
            for (int i = 0; i < cardIds.length; i++) {
                if (communityCardSprites[i] != null) communityCardSprites[i].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }

            centerHint.setVisible(true);
            // handRankName returns an empty string for values outside 0-9.
            centerHint.setText(handRankName(handType));
            centerHint.pack();
            // Centred from the packed width, at y 264 like the other hints.
            centerHint.setPosition(ScreenSize.width / 2 - (centerHint.getWidth() / 2), 264);

            // Only the first significantCardCount of the five best cards are marked. betAmounts
            // holds the local card ids for comparison with them.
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
        // new_round sets needsRefresh with hintTimer at flyScale (1.2). That gives 1.0 s of
        // waiting, a single settleBets call while the timer is between 0 and 0.2, and then cleanup
        // once it reaches 0.
        if (needsRefresh) {
            // While the sweep is pending, every seat that has not folded loses its action badge
            // and badge timer each frame, so only fold badges stay.
            for (int i = 0; i < 9; i++) {
                if (seats[i] != null) {
                    if (seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                        seats[i].getComponent(SeatComponent.class).actionTimer = 0;
                        seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
                    }
                }
            }
            // Example: from 1.2 it takes about 1.0 s to fall to 0.2, and returning keeps the
            // cleanup below from running early.
            if (hintTimer > 0.2f) {
                hintTimer -= engineContext.getDelta();
                return;
            } else if (hintTimer > 0) {
                hintTimer -= engineContext.getDelta();

                // roundStartedFlag limits settleBets to one call, even though this branch runs for
                // several frames.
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
                // Centred on centerX[2], shifted 12 px right and placed 28 px above baseY, like
                // the seat bet labels over their stacks.
                amountLabel.setPosition(centerX[2] - (amountLabel.getWidth() / 2) + 12, baseY + 28);
            }
        }
    }

    /** Sweeps every seat's bet chips into the pot and rebuilds the pot chip pile. */
    private void settleBets() {
        // columnCounts is rebuilt from the grid on each call, not kept between calls.
        for (int i = 0; i < 9; i++) {
            columnCounts[i] = 0;
        }
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < coinSlotCount; j++) {
                if (cellGrid[i][j] != null) columnCounts[i]++;
            }
        }

        // maxCount, the tallest stack, sets when the rebuilt pot pile appears.
        int maxCount = 0;
        for (int j = 0; j < 9; j++) {
            maxCount = Math.max(maxCount, columnCounts[j]);
        }

        for (int j = 0; j < 9; j++) {
            int slot = 0;
            // Each stack is walked from its highest index down. slot counts the chips already sent
            // from that column and sets their stagger.
            for (int k = coinSlotCount - 1; k >= 0; k--) {
                if (cellGrid[j][k] == null) continue;
                PositionComponent position = cellGrid[j][k].getComponent(PositionComponent.class);
                CardState chip = cellGrid[j][k].getComponent(CardState.class);

                // Example: a 3-chip column gives every flying copy a lifetime of 3 × 0.075 + 0.25
                // = 0.475 s. The flights start at 0, 0.075 and 0.15, so the last one lands at 0.4
                // s.
                Entity chipEntity = ActorFactory.createChip(engineContext, position.x, position.y, chip.value, (columnCounts[j] * animationSpeed) + baseDuration, 0, CardMotion.FLY);
                chipEntity.activate();
                // Target y is baseY - (count - slot - 1) × 3. For a 3-chip column the chips land
                // at baseY - 6, baseY - 3 and baseY, stacking on top of one another.
                TweenFactory.animate(chipEntity, position.x, position.y,
                        centerX[0] - position.x, baseY - position.y - (((columnCounts[j] - slot) - 1) * chipStackOffset),
                        slot * animationSpeed, slot * animationSpeed,
                        baseDuration, baseDuration, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                slot++;

                // The original stack chip is destroyed at once, and its flying copy takes its
                // place on screen.
                cellGrid[j][k].destroy();
                cellGrid[j][k] = null;
            }
        }

        // With no bet chips anywhere, nothing flies and the pile is left as it was.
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
            // endTime is in money, so it is divided into chip units first. The last denomination
            // index, the smallest chip, is placed first at baseY.
            int[] denominations = splitIntoDenominations(endTime / chipUnit);
            int stackIndex = 0;
            for (int d = denominations.length - 1; d >= 0; d--) {
                if (denominations[d] == 0) continue;
                for (int i = 0; i < denominations[d]; i++) {
                    ActorFactory.createChip(engineContext, centerX[2], baseY - (stackIndex * chipStackOffset), chipValues[d],
                            (maxCount * animationSpeed) + baseDuration, 0, CardMotion.STAND).addToWorld();
                    stackIndex++;
                }
            }
        }

        // Rebuild the pot pile; it appears once the sweep has arrived.
        for (int j = 0; j < coinSlotCount; j++) {
            if (loseChips[j] != null) {
                loseChips[j].destroy();
                loseChips[j] = null;
            }
        }
        // pot / chipUnit gives chip units. splitIntoDenominations caps the total at coinSlotCount,
        // so stackIndex stays inside loseChips.
        int[] denominations = splitIntoDenominations(pot / chipUnit);
        int stackIndex = 0;
        for (int d = denominations.length - 1; d >= 0; d--) {
            if (denominations[d] == 0) continue;
            for (int i = 0; i < denominations[d]; i++) {
                // The new pile chips wait maxCount × 0.075 + 0.25 s before appearing. With a
                // tallest column of 3 that is 0.475 s, after the last swept chip has landed.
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
        // During the post-round pause isAllIn is set on every frame, so the coming refresh
        // shortens the turn timer. When resultTimer runs out the buttons refresh once and the flag
        // clears.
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

        // The timeout check runs only for the seat on turn, and only while that seat has not sent
        // a bet this turn, which lastActiveSeat records.
        if (activeSeat2 >= 0 && seats[activeSeat2] != null && (activeSeat2 != lastActiveSeat)) {
            // A timerDuration of 0 is what this test waits for. resetSeatStates sets -1 after the
            // local action is sent, so this branch does not fire then.
            if (seats[activeSeat2].getComponent(SeatComponent.class).timerDuration == 0) {
                if (seats[activeSeat2].getComponent(SeatComponent.class).timerElapsed != 0) {
                    // timerElapsed is cleared before the request goes out, so a single timeout
                    // sends game.turn_time_out only once.
                    seats[activeSeat2].getComponent(SeatComponent.class).timerElapsed = 0;
                    seatScale = 1.0f;

                    SFSObject object = new SFSObject();
                    socketClient.send("game.turn_time_out", object, false);

                } else {
                    // seatScale counts down one second after each timeout request.
                    if (seatScale > 0) {
                        seatScale -= engineContext.getDelta();
                    } else {
                        seats[activeSeat2].getComponent(SeatComponent.class).timerDuration = 0;
                    }
                }
            }
        }
    }



    // ── 칩 스택 설정 ──
    public static int MAX_STACK = 12;
    public static float CHIP_Y_OFFSET = 3.0F;
    public static float DELAY_FACTOR = 0.075F;
    public static float BASE_DURATION = 0.25F;

    // ── 시스템 ──
    private GameModel operationManager;
    private StatusRenderer playerHud;
    private AnimationLayerB actionPanel;
    /**
     * Rotation base that was in effect before the local player sat. Seat buttons and
     * showPlayerSeat use it, and rebuildBoard moves stacks from it to activeSeat. It becomes
     * activeSeat when the local player leaves.
     */
    int anchorSeat = 0;
    boolean showDownResult = false;
    private long[] seatValues = new long[9];
    /**
     * money_finish of finish_by_fold: the pot that the fold-win animation draws and pays out.
     */
    private long foldMoneyFinish;
    /**
     * The winner's money after the fold win. It is written into the winner's seat when the
     * animation ends.
     */
    private long foldUpdateMoney;
    /**
     * Set by finish_by_fold. It runs updateAnimation's fold-win sequence until foldTimer reaches
     * 0.
     */
    private boolean allInPending = false;

    // ── 참가 슬라이더 ──
    private Table joinTable;
    private Slider joinSlider;
    private SliderWidget joinRaiseSlider;
    private Label join200Label;
    private Label join4KLabel;
    private Label join10KLabel;
    private Label joinMoneyLabel;
    /**
     * money_join_min and money_join_max from choose_seat, the bounds of the buy-in slider.
     */
    private long joinMinMoney;
    private long joinMaxMoney;
    /**
     * total_money from choose_seat, shown on the buy-in panel.
     */
    private long lastChipTime2;
    /**
     * Chosen buy-in amount. sendSeatRequest sends it as money_join.
     */
    private long lastChipTime3;
    /**
     * First-frame guard of updateRatioLabels.
     */
    private boolean locked;

    // ── 레이즈 슬라이더 ──
    private Table actionTable3;
    private Slider chipSlider;
    private SliderWidget chipSliderSkin;
    private Label chipLabelA;
    private Label chipLabelB;
    /**
     * Maximum raise from bet_turn's raise_max, the high end of the raise slider.
     */
    private long actionDeadline;
    private Label exchange40Label;
    private Label exchange2KLabel;
    private Label exchange1KLabel;
    private Label exchangeTotalLabel;
    /**
     * Maximum exchange from request_exchange_money, the high end of the exchange slider.
     */
    private long betTimerPrev;
    /**
     * Exchange amount chosen on the slider, truncated to int by updateRangeLabels.
     */
    long exchangeAmount;

    // ═══════════════════════════════════════════════════════════════
    //  chip stack animation
    // ═══════════════════════════════════════════════════════════════

    /**
     * 팟 정산 애니메이션: 베팅 칩을 중앙으로 모은 뒤 승자 좌석으로 보낸다.
     */
    private void updateAnimation() {

        // finish_by_fold sets allInPending with foldTimer at exactly 3.0. At 3 the sweep runs
        // once, down to 1.1 the sequence waits, one frame clamps the timer to 1.0, and at 1 the
        // payout runs once. It then waits one second and writes the final money.
        if (this.allInPending) {

            // Display slot of the winner. Example: winner seat 2 with activeSeat 5 gives (2 - 5 +
            // 9) % 9 = 6.
            int idx = (this.currentIndex - this.activeSeat + 9) % 9;

            // The exact comparison works because finish_by_fold stores 3.0, and the delta
            // subtracted on the next line moves the value off 3 at once.
            if (this.foldTimer == 3f) {

                // Subtracting first keeps this branch from running on a second frame.
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();

                // Badges and turn timers of seats that have not folded are cleared, so the table
                // is quiet during the payout.
                for (int seat = 0; seat < 9; ++seat) {
                    if (this.seats[seat] != null && this.seats[seat].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                        this.seats[seat].getComponent(SeatComponent.class).actionTimer = 0.0F;
                        this.seats[seat].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
                        this.seats[seat].getComponent(SeatComponent.class).timerDuration = 0.0F;
                    }
                }

                // A light sprite is drawn 52 px left and 43 px below the winner's seat position.
                Entity light = ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 52.0F, this.seatY[idx] - 43.0F, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, true, 0);
                light.start();

                for (int column = 0; column < 9; ++column) {
                    this.columnCounts[column] = 0;
                }

                for (int column = 0; column < 9; ++column) {
                    for (int row = 0; row < MAX_STACK; ++row) {
                        if (this.cellGrid[column][row] != null) {
                            this.columnCounts[column]++;
                        }
                    }
                }

                int maxCount = 0;

                for (int column = 0; column < 9; ++column) {
                    maxCount = Math.max(maxCount, this.columnCounts[column]);
                }

                int minCount = MAX_STACK;

                for (int column = 0; column < 9; ++column) {
                    if (this.columnCounts[column] != 0) {
                        minCount = Math.min(minCount, this.columnCounts[column]);
                    }
                }

                // Unlike settleBets, this sweep sends chip n of each column to centerX[2] at baseY
                // - n × 3, with the n × 0.075 stagger.
                for (int column = 0; column < 9; ++column) {
                    int stackIndex = 0;

                    for (int row = MAX_STACK - 1; row >= 0; --row) {
                        if (this.cellGrid[column][row] != null) {
                            PositionComponent position = this.cellGrid[column][row].getComponent(PositionComponent.class);
                            CardState sprite = this.cellGrid[column][row].getComponent(CardState.class);
                            Entity chip = ActorFactory.createChip(this.engineContext, position.x, position.y, sprite.value, (float) this.columnCounts[column] * DELAY_FACTOR + BASE_DURATION, 0.0F, CardMotion.FLY);
                            chip.start();
                            TweenFactory.tween(chip, position.x, position.y, this.centerX[2] - position.x, this.baseY - position.y - (float) stackIndex * CHIP_Y_OFFSET, (float) stackIndex * DELAY_FACTOR, (float) stackIndex * DELAY_FACTOR, BASE_DURATION, BASE_DURATION, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                            ++stackIndex;
                            this.cellGrid[column][row].remove();
                            this.cellGrid[column][row] = null;
                        }
                    }
                }

                // Only when there were bet chips: the old pile becomes standing copies that vanish
                // when the slowest sweep lands. A new pile for foldMoneyFinish appears at that
                // same moment, maxCount × 0.075 + 0.25 s later.
                if (maxCount != 0) {
                    for (int chipIndex = 0; chipIndex < MAX_STACK; ++chipIndex) {
                        if (this.loseChips[chipIndex] != null) {
                            PositionComponent position = this.loseChips[chipIndex].getComponent(PositionComponent.class);
                            int regionId = this.loseChips[chipIndex].getComponent(CardState.class).value;
                            Entity chip = ActorFactory.createChip(this.engineContext, position.x, position.y, regionId, (float) maxCount * DELAY_FACTOR + BASE_DURATION, 0.0F, CardMotion.STAND);
                            chip.start();
                            this.loseChips[chipIndex].remove();
                            this.loseChips[chipIndex] = null;
                        }
                    }
                    int[] denominations = this.splitIntoDenominations(this.foldMoneyFinish / this.chipUnit);
                    int chipIndex = 0;

                    for (int denomination = denominations.length - 1; denomination >= 0; --denomination) {
                        if (denominations[denomination] != 0) {
                            for (int count = 0; count < denominations[denomination]; ++count) {
                                this.loseChips[chipIndex] = ActorFactory.createChip(this.engineContext, this.centerX[2], this.baseY - (float) chipIndex * CHIP_Y_OFFSET, this.chipValues[denomination], -1.0F, (float) maxCount * DELAY_FACTOR + BASE_DURATION, CardMotion.STAND);
                                this.loseChips[chipIndex].start();
                                ++chipIndex;
                            }
                        }
                    }
                }

                for (int seat = 0; seat < 9; ++seat) {
                    this.seatLabels[seat].setVisible(false);
                }

                // The pot label shows foldMoneyFinish, the amount about to be paid out.
                String potText = formatAmount(this.foldMoneyFinish);
                this.amountLabel.setVisible(true);
                this.amountLabel.setText("  " + potText + "  ");
                this.amountLabel.pack();
                this.amountLabel.setPosition(this.centerX[2] - this.amountLabel.getWidth() / 2.0F + 12.0F, this.baseY + 28.0F);
            } else if (this.foldTimer > 1.1f) {
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();
            } else if (this.foldTimer > 1f) {
                this.foldTimer = 1f;
            } else if (this.foldTimer == 1f) {
                // Subtracting first keeps the payout to a single frame.
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();

                if (GameConfig.soundEnabled) {
                    this.chipSound.play();
                }

                // The pile is removed here; the chips created below replace it in flight.
                for (int chipIndex = 0; chipIndex < MAX_STACK; ++chipIndex) {
                    if (this.loseChips[chipIndex] != null) {
                        this.loseChips[chipIndex].remove();
                        this.loseChips[chipIndex] = null;
                    }
                }

                String winText = formatAmount((long) this.foldMoneyWin);
                // The seat's name is used when the winner's seat entity still exists, and an empty
                // name otherwise.
                String hintText = this.seats[this.currentIndex] != null ? this.seats[this.currentIndex].getComponent(SeatComponent.class).name : "";
                hintText = hintText + " : " + winText;
                this.centerHint.setVisible(true);
                this.centerHint.setText("  " + hintText + "  ");

                this.centerHint.pack();
                this.centerHint.setPosition(ScreenSize.width / 2 - this.centerHint.getWidth() / 2.0F, 264.0F);
                // remaining starts at the chip total and drops by one per chip, so the first chip
                // sent starts highest, remaining × 3 above baseY.
                int[] denominations = this.splitIntoDenominations(this.foldMoneyFinish / this.chipUnit);
                int remaining = 0;

                for (int denomination = 0; denomination < denominations.length; ++denomination) {
                    remaining += denominations[denomination];
                }

                int chipIndex = 0;

                for (int denomination = 0; denomination < denominations.length; ++denomination) {
                    if (denominations[denomination] != 0) {
                        for (int count = 0; count < denominations[denomination]; ++count) {
                            // Chip i lives i × 0.075 + 0.8 s, and its 0.25 s flight starts at i ×
                            // 0.075. Each chip therefore stays 0.55 s after landing.
                            Entity chip = ActorFactory.createChip(this.engineContext, this.centerX[2], this.baseY + (float) remaining * CHIP_Y_OFFSET, this.chipValues[denomination], (float) chipIndex * DELAY_FACTOR + 0.8F, 0.0F, CardMotion.FLY);
                            chip.start();
                            PositionComponent position = chip.getComponent(PositionComponent.class);
                            // Chips land at the seat position plus (20, 35), the same point the
                            // player_bet handler launches bet chips from.
                            TweenFactory.tween(chip, position.x, position.y, this.seatX[idx] + 20.0F - position.x, this.seatY[idx] + 35.0F - position.y, (float) chipIndex * DELAY_FACTOR, (float) chipIndex * DELAY_FACTOR, 0.25F, 0.25F, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                            ++chipIndex;
                            --remaining;
                        }
                    }
                }

                // The board text uses the raw number, for example ' + 1500', while the hint above
                // uses formatAmount and shows '1.5K'.
                String winAmountText = " + " + this.foldMoneyWin;
                // Display position 0 while the local player is seated uses its own board and text
                // offsets, and every other case shares the second set.
                if (idx == 0 && this.actionPending) {
                    ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 10.0F, this.seatY[idx] + 10.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                    Entity text = ActorFactory.createText(this.engineContext, this.seatX[idx] + 85.0F, this.seatY[idx] + 65.0F, 4.0F, 0.0F, winAmountText, "yellow_number", 0.6F, Align.CENTER, 0);
                    text.start();
                    Tweens.fade(text, 1.0F, -1.0F, 3.75F, 0.25F, Easing.Linear);
                } else {
                    ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 45.0F, this.seatY[idx] + 35.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                    Entity text = ActorFactory.createText(this.engineContext, this.seatX[idx] + 45.0F, this.seatY[idx] + 90.0F, 4.0F, 0.0F, winAmountText, "yellow_number", 0.6F, Align.CENTER, 0);
                    text.start();
                    Tweens.fade(text, 1.0F, -1.0F, 3.75F, 0.25F, Easing.Linear);
                }

                // The pot has been paid out, so its label is hidden.
                this.amountLabel.setVisible(false);
            } else {

                // One more second passes before the winner's money is set, after the flying chips
                // have landed.
                if (this.foldTimer > 0.0F) {
                    this.foldTimer = this.foldTimer - this.engineContext.getDelta();
                } else {

                    // The sequence ends here, and the winner's seat money becomes update_money.
                    this.allInPending = false;
                    if (this.seats[this.currentIndex] != null) {
                        this.seats[this.currentIndex].getComponent(SeatComponent.class).money = this.foldUpdateMoney;
                    }
                }
            }
        }
    }

    /**
     * 참가 슬라이더 비율에 따라 라벨과 게이지를 갱신한다.
     */
    private void updateRatioLabels() {

        // animateActionTable switches touchability first, so this runs from the frame the buy-in
        // panel starts opening. Closing it disables touch at once.
        if (this.joinTable.getTouchable() == Touchable.enabled) {
            if (!this.locked) {
               // On the first frame the slider is centred.
               this.locked = true;
               this.joinSlider.setValue(0.5f);
            } else {
               this.join200Label.setText(formatAmount(this.joinMinMoney));
               this.join4KLabel.setText(formatAmount(this.joinMaxMoney));
               this.joinMoneyLabel.setText(formatAmount(this.lastChipTime2));
               // Example: min 200, max 4000 and slider 0.5 give 200 + 0.5 × 3800 = 2100, shown as
               // '2.1K'.
               this.lastChipTime3 = (long)((float)this.joinMinMoney + this.joinSlider.getValue() * (float)(this.joinMaxMoney - this.joinMinMoney));
               this.join10KLabel.setText(formatAmount(this.lastChipTime3));
               // The gauge never drops below 0.05, so a small sliver stays drawn at the low end.
               this.joinRaiseSlider.setValue(Math.max(0.05f, this.joinSlider.getValue()));
            }
        } else {
            // Closing the panel clears the guard, so the next open centres the slider again.
            this.locked = false;
        }
    }

    /**
     * 레이즈 슬라이더 값(역방향)에 따라 금액 라벨과 게이지를 갱신한다.
     */
    private void updateTimeLabels() {

        // Runs while the raise panel is touchable, from the frame animateActionPanel opens it.
        if (this.actionTable3.getTouchable() == Touchable.enabled) {
            if (!this.isSeated) {
               this.isSeated = true;
               // The range is raise_min to raise_max with chipUnit steps, and the knob starts at
               // the maximum.
               this.chipSlider.setRange(this.rangeValue, this.actionDeadline);
               this.chipSlider.setStepSize(this.chipUnit);
               this.chipSlider.setValue(this.actionDeadline);
            } else {
               this.chipLabelA.setText(formatAmount(this.rangeValue));
               this.chipLabelB.setText(formatAmount(this.actionDeadline));
               // The slider is read inverted: amount = max + min - value. With min 40 and max
               // 2000, the starting value 2000 gives 40, and 1500 gives 540.
               this.currentSeat = (int)(this.actionDeadline + this.rangeValue - this.chipSlider.getValue());
               this.raise1kLabel.setText(formatAmount((long)this.currentSeat));
               // Gauge fraction of the amount, at least 0.05. With 540 between 40 and 2000 it is
               // 500 / 1960 ≈ 0.255.
               this.chipSliderSkin.setValue(Math.max(0.05f, 1f * (float)(this.currentSeat - this.rangeValue) / (float)(this.actionDeadline - this.rangeValue)));
            }
        } else {
            // Closing the panel clears the guard, so the next open resets the range and the knob.
            this.isSeated = false;
        }
    }

    /**
     * 베팅 슬라이더 값에 따라 라벨과 게이지를 갱신한다.
     */
    private void updateRangeLabels() {

        // Runs while the exchange panel is touchable, from the frame animateOptionsPanel opens it.
        if (this.bettingTable.getTouchable() == Touchable.enabled) {
            if (!this.hasWinner) {
               this.hasWinner = true;
               this.betSlider.setRange(this.betTimerEnd, this.betTimerPrev);
               this.betSlider.setStepSize(this.chipUnit);
               // The knob starts at the midpoint: with exchange_min 40 and exchange_max 2000 it
               // starts at 1020.
               this.betSlider.setValue((this.betTimerPrev + this.betTimerEnd) / 2L);
            } else {
               this.exchangeTotalLabel.setText(formatAmount(this.betTimerStart));
               this.exchange40Label.setText(formatAmount(this.betTimerEnd));
               this.exchange2KLabel.setText(formatAmount(this.betTimerPrev));
               // The slider's float value is truncated to int before it is stored and shown.
               this.exchangeAmount = (int)this.betSlider.getValue();
               this.exchange1KLabel.setText(formatAmount(this.exchangeAmount));
               this.betSliderSkin.setValue(Math.max(0.05f, 1f * (float)(this.exchangeAmount - this.betTimerEnd) / (float)(this.betTimerPrev - this.betTimerEnd)));
            }
        } else {
            this.hasWinner = false;
        }
    }

    /**
     * 기준 좌석이 바뀌었을 때 좌석, 카드, 베팅 칩 스택, 딜러 버튼을 새 위치로 옮긴다.
     */
    private void rebuildBoard() {

        // player_seat calls this after setting activeSeat. anchorSeat still holds the previous
        // base, so each stack moves from slot (seatIndex - anchorSeat) to slot (seatIndex -
        // activeSeat).
        String[] labelTexts = new String[9];

        for (int seat = 0; seat < 9; ++seat) {
            // Label texts are saved before any label is rewritten, because source and target slots
            // overlap during the rotation.
            labelTexts[seat] = this.seatLabels[seat].getText().toString();
            this.seatLabels[seat].setVisible(false);
        }

        // Old stacks are removed first. regionIds keeps each chip's value, and tempChips records
        // which positions held a chip.
        int[][] regionIds = new int[9][MAX_STACK];
        Entity[][] tempChips = new Entity[9][MAX_STACK];
        int column;
        int row;

        for (column = 0; column < 9; ++column) {
           for (row = 0; row < MAX_STACK; ++row) {
              if (this.cellGrid[column][row] != null) {
                 regionIds[column][row] = this.cellGrid[column][row].getComponent(CardState.class).value;
                 PositionComponent position = this.cellGrid[column][row].getComponent(PositionComponent.class);
                 // These replacement entities are never started here. Only whether they are null
                 // is read below, and the final loop removes them.
                 tempChips[column][row] = ActorFactory.createChip(this.engineContext, position.x, position.y, regionIds[column][row], -1.0F, 0.0F, CardMotion.STAND);
                 this.cellGrid[column][row].remove();
                 this.cellGrid[column][row] = null;
              }
           }
        }

        for (int seatIndex = 0; seatIndex < this.seats.length; ++seatIndex) {
           if (this.seats[seatIndex] != null) {
              SeatComponent seatComponent = this.seats[seatIndex].getComponent(SeatComponent.class);
              // Example: after sitting at seat 4, seat 4 moves to slot 0, seat 6 to slot 2 and
              // seat 1 to slot 6.
              int displaySeat = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
              PositionComponent seatPosition = this.seats[seatIndex].getComponent(PositionComponent.class);
              // Seats tween to the new slot in 0.4 s with EaseInQuad.
              TweenFactory.tween(this.seats[seatIndex], seatPosition.x, seatPosition.y, this.seatX[displaySeat] - seatPosition.x, this.seatY[displaySeat] - seatPosition.y, 0f, 0f, 0.4F, 0.4F, Interpolation2.EaseInQuad, Interpolation2.EaseInQuad);
              // Face-down hole cards move only when both exist, to betX/betY of the new slot.
              if (this.pairGrid[seatIndex][0] != null && this.pairGrid[seatIndex][1] != null) {
                PositionComponent firstCard = this.pairGrid[seatIndex][0].getComponent(PositionComponent.class);
                PositionComponent secondCard = this.pairGrid[seatIndex][1].getComponent(PositionComponent.class);
                float targetX = this.betX[displaySeat];
                float targetY = this.betY[displaySeat];
                TweenFactory.tween(this.pairGrid[seatIndex][0], firstCard.x, firstCard.y, targetX - firstCard.x, targetY - firstCard.y, 0f, 0f, 0.4F, 0.4F, Interpolation2.Linear, Interpolation2.Linear);
                TweenFactory.tween(this.pairGrid[seatIndex][1], secondCard.x, secondCard.y, targetX - secondCard.x, targetY - secondCard.y, 0f, 0f, 0.4F, 0.4F, Interpolation2.Linear, Interpolation2.Linear);
              }

              // targetColumn equals displaySeat. sourceColumn is where the stack sat under the old
              // base.
              int targetColumn = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
              int sourceColumn = (seatComponent.seatIndex - this.anchorSeat + 9) % 9;
              boolean hasChips = false;

              for (int stackRow = 0; stackRow < MAX_STACK; ++stackRow) {
                if (tempChips[sourceColumn][stackRow] != null) {
                    // Chips are recreated at the new slot's betX2/betY2 with a 0.4 s delay, so
                    // they appear when the seats arrive.
                    this.cellGrid[targetColumn][stackRow] = ActorFactory.createChip(this.engineContext, this.betX2[targetColumn], this.betY2[targetColumn] - (float)stackRow * CHIP_Y_OFFSET, regionIds[sourceColumn][stackRow], -1.0F, 0.4F, CardMotion.STAND);
                    this.cellGrid[targetColumn][stackRow].start();
                    hasChips = true;
                }
              }

              // A bet label moves only when chips moved with it, and it keeps the text of the old
              // slot.
              if (hasChips) {
                this.seatLabels[targetColumn].setVisible(true);
                this.seatLabels[targetColumn].setText(labelTexts[sourceColumn]);
                this.seatLabels[targetColumn].pack();
                this.seatLabels[targetColumn].setPosition(this.betX2[targetColumn] - this.seatLabels[targetColumn].getWidth() / 2.0F + 12.0F, this.betY2[targetColumn] + 28.0F);
              }
           }
        }

        if (this.dealerButton != null) {

            PositionComponent dealerPosition = this.dealerButton.getComponent(PositionComponent.class);
            // The dealer chip tweens to cardX/cardY2 of the dealer's new display slot.
            int dealerDisplaySeat = (this.dealerSeat - this.activeSeat + 9) % 9;
            Tweens.move(this.dealerButton, dealerPosition.x, dealerPosition.y, this.cardX[dealerDisplaySeat] - dealerPosition.x, this.cardY2[dealerDisplaySeat] - dealerPosition.y, 0f, 0f, 0.4F, 0.4F, Easing.EaseInQuad, Easing.EaseInQuad);
        }

        // Only the presence grid is discarded here; the new stacks are already in cellGrid.
        for (column = 0; column < 9; ++column) {
           for (row = 0; row < MAX_STACK; ++row) {
              if (tempChips[column][row] != null) {
                  tempChips[column][row].remove();
                  tempChips[column][row] = null;
              }
           }
        }
    }


	/**
	 * big_bet_money from player_role, shown on the big blind label.
	 */
	private long bigBlindLabelAmount;
	private float communityCardY;
	/**
	 * Server seat chosen by chooseSeat. sendSeatRequest sends it again when the buy-in is
	 * confirmed.
	 */
	private int lastSeatOffset = 0;
	private String statusText2 = "";
	private String bigBlindText = "";
	private float chatOffsetBase;
	/**
	 * Second names for arrays created in the constructor: holeCards for chairImages, betGrid for
	 * cellGrid, avatarCards for pairGrid and communityCardX for boardCardX. The positions arrays
	 * name seatX/seatY and betX/betY, dealerX/dealerY name cardX/cardY2, and bigBlindLabels names
	 * seatLabels.
	 */
	private Entity[] holeCards;
	private Entity[][] betGrid;
	private Entity[][] avatarCards;
	private float[] communityCardX;
	private float[] positions1X, positions1Y;
	private float[] dealerX, dealerY;
	private float[] positions2X, positions2Y;
	private Label[] bigBlindLabels;

	private void layoutPlayerCards() {
		// player_role calls this. deal_card must have filled betAmounts first, because the local
		// face-up cards read it.
		float currentTime = 0.0F;
		float ownDealTime = 0.0F;
		int playingSeatCount = 0;
		// Only seats with status PLAYING are counted, and only they are dealt cards.
		for (int i = 0; i < 9; i++) {
			if (seats[i] != null) {
				SeatComponent seatComp = seats[i].getComponent(SeatComponent.class);
				if (seatComp.status == PlayerStatus.PLAYING)
					playingSeatCount++;
			}
		}
		isShowingChat = true;
		// Starts the tick sequence in updateChipDelay. With three players, chatOffsetX is 2 × 3 ×
		// 0.15 + 0.5 = 1.4 and ticks begin below 0.9.
		chatOffsetX = (2 * playingSeatCount) * chipSpacing + chipOffset;
		chatOffsetBase = chatOffsetX;
		chatAlpha = chatOffsetX;
		chatOffsetY = (2 * playingSeatCount) * chipSpacing;

		// deal clockwise starting from the small blind seat
		int startOffset = (smallBlindSeat - activeSeat + 9) % 9;
		// i runs over nine display offsets from the small blind's, wrapping with % 9. The inner
		// loop finds the playing seat at each offset, so empty or sitting-out seats take no time.
		for (int i = startOffset; i < startOffset + 9; i++) {
			int seatOffset = i % 9;
			for (int seat = 0; seat < 9; seat++) {
				if (seats[seat] == null)
					continue;
				SeatComponent seatComp = seats[seat].getComponent(SeatComponent.class);
				if (seatComp.status != PlayerStatus.PLAYING)
					continue;
				if ((seatComp.seatIndex - activeSeat + 9) % 9 != seatOffset)
					continue;
				// Each dealt seat adds 0.15 s to the schedule.
				currentTime += chipSpacing;
				// gridOffset is computed from the array index, while the test above uses the
				// component's seatIndex.
				int gridOffset = (seat - activeSeat + 9) % 9;
				// Slot 0 holds the local player's seat only while actionPending is set. Otherwise
				// it is treated like any other seat.
				if (gridOffset == 0) {
					if (actionPending) {
						// The local card backs are not kept in any array; the face-up holeCards
						// created after the loop take their place.
						Entity hand1 = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, chipOffset + currentTime, chipOffset + currentTime, CardSide.ONE);
						Entity hand2 = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, chipOffset + currentTime + playingSeatCount * chipSpacing, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
						hand1.show(); hand2.show();
						PositionComponent hand1Pos = hand1.getComponent(PositionComponent.class);
						PositionComponent hand2Pos = hand2.getComponent(PositionComponent.class);
						float targetX = positions1X[gridOffset] + 30.0F;
						float targetY = positions1Y[gridOffset];
						// Example with three players: the first seat's first card leaves at 0.5 s
						// and lands at 0.65. Its second card leaves at 0.95 and lands at 1.1,
						// after every seat has its first card.
						TweenFactory.move(hand1, hand1Pos.x, hand1Pos.y,
								targetX - hand1Pos.x, targetY - hand1Pos.y,
								chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						TweenFactory.move(hand2, hand2Pos.x, hand2Pos.y,
								targetX - hand2Pos.x, targetY - hand2Pos.y,
								chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						// Remembers the local seat's place in the schedule, so the face-up cards
						// can be timed after its flights.
						ownDealTime = currentTime;
					} else {
						// The seat at slot 0 without a seated local player keeps its backs in
						// avatarCards like the others.
						avatarCards[seat][0] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime, CardSide.ONE);
						avatarCards[seat][1] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
						avatarCards[seat][0].show(); avatarCards[seat][1].show();
						PositionComponent handPos1 = avatarCards[seat][0].getComponent(PositionComponent.class);
						PositionComponent handPos2 = avatarCards[seat][1].getComponent(PositionComponent.class);
						float targetX = positions2X[gridOffset];
						float targetY = positions2Y[gridOffset];
						TweenFactory.move(avatarCards[seat][0], handPos1.x, handPos1.y,
								targetX - handPos1.x, targetY - handPos1.y,
								chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						TweenFactory.move(avatarCards[seat][1], handPos2.x, handPos2.y,
								targetX - handPos2.x, targetY - handPos2.y,
								chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						ownDealTime = currentTime;
					}
				} else {
					// Other seats keep their backs in avatarCards[seat], the same array as
					// pairGrid and seatCards, so fold, leave and showdown code can remove them.
					avatarCards[seat][0] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime, CardSide.ONE);
					avatarCards[seat][1] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
					avatarCards[seat][0].show(); avatarCards[seat][1].show();
					PositionComponent handPos1 = avatarCards[seat][0].getComponent(PositionComponent.class);
					PositionComponent handPos2 = avatarCards[seat][1].getComponent(PositionComponent.class);
					float targetX = positions2X[gridOffset];
					float targetY = positions2Y[gridOffset];
					TweenFactory.move(avatarCards[seat][0], handPos1.x, handPos1.y,
							targetX - handPos1.x, targetY - handPos1.y,
							chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
							Easing.Linear, Easing.Linear);
					TweenFactory.move(avatarCards[seat][1], handPos2.x, handPos2.y,
							targetX - handPos2.x, targetY - handPos2.y,
							chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
							Easing.Linear, Easing.Linear);
				}
			}
		}
		if (actionPending) {
			// Each face-up card appears one chipSpacing after its flying card lands and is already
			// fully flipped. betAmounts needs at least two entries.
			holeCards[0] = ActorFactory.createCard(engineContext, 432.0F, 330.0F, betAmounts[0], -1F, chipOffset + ownDealTime + chipSpacing, cardScale, 0.4F, CardKind.HOLE_CARD1);
			// Example as first of three seats: face-up cards appear at 0.5 + 0.15 + 0.15 = 0.8 s
			// and 0.5 + 0.15 + 4 × 0.15 = 1.25 s.
			holeCards[1] = ActorFactory.createCard(engineContext, 455.0F, 330.0F, betAmounts[1], -1F, chipOffset + ownDealTime + (playingSeatCount + 1) * chipSpacing, cardScale, 0.4F, CardKind.HOLE_CARD2);
			holeCards[0].getComponent(Alpha.class).value = 1.0F;
			holeCards[1].getComponent(Alpha.class).value = 1.0F;
			holeCards[0].show();
			holeCards[1].show();
		}
		// Down-flop cards follow the deal. With three players they appear at 1.2, 1.5 and 1.8 s,
		// and card id 52 is passed for all three.
		downFlopCards[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset - 0.2F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset + 0.1F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset + 0.4F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[0].show(); downFlopCards[1].show(); downFlopCards[2].show();
	}

	/** 翻牌前显示背面底牌（3张） */
	private void dealDownFlop() {
		// 清除旧的公共牌
		for (int i = 0; i < downFlopCards.length; i++) {
			// table_info calls this when the running match has no open board card yet. The delay
			// is 0 because it restores state rather than animating.
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// Card id 52 is passed for all three face-down cards, the same as in layoutPlayerCards.
		downFlopCards[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[0].show(); downFlopCards[1].show(); downFlopCards[2].show();
	}

	/** 发放翻牌（3张公共牌正面） */
	private void dealFlop() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// The caller must fill cardIds[0..2] first. The cards appear at once with no flip delay.
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
	}

	/** 发放转牌（第4张公共牌） */
	private void dealTurn() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// The flop is drawn again together with the turn, because table_info may join a match at
		// the turn with nothing yet on the board.
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
		communityCardSprites[3] = ActorFactory.createCard(engineContext, communityCardX[3], communityCardY, cardIds[3], -1F, 0F, cardScale, cardScale, CardKind.TURN_CARD);
		communityCardSprites[3].show();
	}

	/** 发放河牌（第5张公共牌） */
	private void revealRiver() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// The flop and turn are drawn again with the river for the same reason as in dealTurn.
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
		communityCardSprites[3] = ActorFactory.createCard(engineContext, communityCardX[3], communityCardY, cardIds[3], -1F, 0F, cardScale, cardScale, CardKind.TURN_CARD);
		communityCardSprites[3].show();
		communityCardSprites[4] = ActorFactory.createCard(engineContext, communityCardX[4], communityCardY, cardIds[4], -1F, 0F, cardScale, cardScale, CardKind.RIVER_CARD);
		communityCardSprites[4].show();
	}

	private void placeDealer() {
		// The dealer chip is rebuilt on each player_role, at the dealer's display slot.
		if (dealerButton != null) { dealerButton.dispose(); dealerButton = null; }
		int seatOffset = (dealerSeat - activeSeat + 9) % 9;
		dealerButton = ActorFactory.createDecor(engineContext, dealerX[seatOffset], dealerY[seatOffset], 0.0F, "dealer", DecorType.DEALER);
		dealerButton.show();
	}

	private void animateBlinds() {
		// Server seats of the blinds rotated into display slots.
		int actualSbOffset = (smallBlindSeat - activeSeat + 9) % 9;
		int actualBbOffset = (bigBlindSeat - activeSeat + 9) % 9;

		// The chip values 1 and 2 are passed as literals. Both chips start 35 px right and above
		// the seat position and fly to betX/betY after 0.25 s and 0.5 s.
		betGrid[actualSbOffset][0] = ActorFactory.createChip(engineContext, positions1X[actualSbOffset] + 35.0F, positions1Y[actualSbOffset] + 35.0F, 1, -1F, 0.25F, CardMotion.FLY);
		betGrid[actualBbOffset][0] = ActorFactory.createChip(engineContext, positions1X[actualBbOffset] + 35.0F, positions1Y[actualBbOffset] + 35.0F, 2, -1F, 0.5F, CardMotion.FLY);
		betGrid[actualSbOffset][0].show();
		betGrid[actualBbOffset][0].show();

		PositionComponent smallBlindPos = betGrid[actualSbOffset][0].getComponent(PositionComponent.class);
		PositionComponent bigBlindPos = betGrid[actualBbOffset][0].getComponent(PositionComponent.class);
		TweenFactory.move(betGrid[actualSbOffset][0], smallBlindPos.x, smallBlindPos.y,
				betX[actualSbOffset] - smallBlindPos.x, betY[actualSbOffset] - smallBlindPos.y,
				0.25F, 0.25F,
				baseDuration, baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);

		TweenFactory.move(betGrid[actualBbOffset][0], bigBlindPos.x, bigBlindPos.y,
				betX[actualBbOffset] - bigBlindPos.x, betY[actualBbOffset] - bigBlindPos.y,
				0.5F, 0.5F,
				baseDuration, baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);

		// 显示小盲/大盲标签
		bigBlindLabels[actualSbOffset].setVisible(true);
		// The small blind label shows chipUnit, which player_role has just set from
		// small_bet_money.
		String sbText = formatAmount((long) chipUnit);
		bigBlindLabels[actualSbOffset].setText("  " + sbText + "  ");
		bigBlindLabels[actualSbOffset].pack();
		bigBlindLabels[actualSbOffset].setPosition(betX[actualSbOffset] - bigBlindLabels[actualSbOffset].getWidth() / 2.0F + 12.0F, betY[actualSbOffset] + 28.0F);

		bigBlindLabels[actualBbOffset].setVisible(true);
		String bbText = formatAmount(bigBlindLabelAmount);
		bigBlindLabels[actualBbOffset].setText("  " + bbText + "  ");
		bigBlindLabels[actualBbOffset].pack();
		bigBlindLabels[actualBbOffset].setPosition(betX[actualBbOffset] - bigBlindLabels[actualBbOffset].getWidth() / 2.0F + 12.0F, betY[actualBbOffset] + 28.0F);

		// 显示 small blind / big blind action badge
		if (seats[smallBlindSeat] != null) {
			// The blind seats get their bet, their badge and actionTimeout from the values
			// player_role sent.
			seats[smallBlindSeat].getComponent(SeatComponent.class).bet = smallBlindAmount;
			seats[smallBlindSeat].getComponent(SeatComponent.class).action = ActionType.SMALL_BLIND;
			seats[smallBlindSeat].getComponent(SeatComponent.class).actionTimer = actionTimeout;
		}
		if (seats[bigBlindSeat] != null) {
			seats[bigBlindSeat].getComponent(SeatComponent.class).bet = bigBlindAmount;
			seats[bigBlindSeat].getComponent(SeatComponent.class).action = ActionType.BIG_BLIND;
			seats[bigBlindSeat].getComponent(SeatComponent.class).actionTimer = actionTimeout;
		}
	}


	int myActionType;
	/**
	 * Buy-in panel, the same table that buildTopRichBoard also stores as joinTable.
	 */
	private Table actionTable2;

	final void dimAllActionButtons() {
		// Restores the build-time grid x positions (0, 160, 320, 480, 640) on topRowY before
		// disabling, which undoes any layout refreshActionButtons made.
		foldButton.setPosition(0f, topRowY);
		callButton.setPosition(160f, topRowY);
		checkButton.setPosition(320f, topRowY);
		betButton.setPosition(480f, topRowY);
		raiseButton.setPosition(640f, topRowY);
		callButton2.setPosition(480f, topRowY);
		allInButton.setPosition(640f, topRowY);

		foldButton.setDisabled(true);
		callButton.setDisabled(true);
		checkButton.setDisabled(true);
		callButton2.setDisabled(true);
		raiseButton.setDisabled(true);
		betButton.setDisabled(true);
		allInButton.setDisabled(true);

		foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, disabledAlpha);
		callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, disabledAlpha);
		checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, disabledAlpha);
		callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, disabledAlpha);
		raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, disabledAlpha);
		betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, disabledAlpha);
		allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, disabledAlpha);
	}

	private void refreshActionButtons() {
		// Only the seat on turn keeps a running timer, so every other seat's timer is cleared
		// first.
		for (int i = 0; i < 9; i++) {
			if (seats[i] != null) {
				seats[i].getComponent(SeatComponent.class).timerDuration = 0f;
			}
		}

		if (this.activeSeat2 >= 0 && seats[this.activeSeat2] != null) {
			SeatComponent component = seats[this.activeSeat2].get(SeatComponent.class);

			if (isAllIn) {
				isAllIn = false;
				// Example: with betTime 20000 ms after a new_round pause, the timer is 20 - 1.2 =
				// 18.8 s.
				component.timerDuration = this.betTime * 1f / 1000f - flyScale;
			} else {
				component.timerDuration = this.betTime * 1f / 1000f;
			}
		}

		if (this.activeSeat2 >= 0 && seats[this.activeSeat2] != null) {
			SeatComponent component = seats[this.activeSeat2].get(SeatComponent.class);
			// The button logic runs only when the seat on turn is the local player's, matched by
			// seatIndex, and only while seated.
			if (component.seatIndex == activeSeat && actionPending) {
				if (GameConfig.soundEnabled)
					clickSound.play();

				// No pre-selected action: show the buttons for the current betting state
				if (!autoFoldSelected && !autoCheckSelected && !autoCallSelected && !autoRaiseSelected && !callAnySelected) {

					// Everything is dimmed first, and each case then re-enables only the buttons
					// it allows.
					dimAllActionButtons();

					// Option 0: fold, check and both raise buttons are enabled on bettingRowY.
					// callButton2 and allInButton stay disabled on topRowY.
					if (actionCount == 0) {
						layoutButtons(true);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, bettingRowY);
						betButton.setPosition(480f, bettingRowY);
						raiseButton.setPosition(640f, bettingRowY);
						callButton2.setPosition(480f, topRowY);
						allInButton.setPosition(640f, topRowY);
						foldButton.setDisabled(false);
						checkButton.setDisabled(false);
						betButton.setDisabled(false);
						raiseButton.setDisabled(false);
						foldButton.setChecked(false);
						checkButton.setChecked(false);
						raiseButton.setChecked(false);
						betButton.setChecked(false);
						final String callButton = "Call ";
						callButton2.setText(callButton);
						final String betButton = "Raise " + formatAmount(elapsedTime);
						this.betButton.setText(betButton);
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, 1f);
						this.betButton.setColor(this.betButton.getColor().r, this.betButton.getColor().g, this.betButton.getColor().b, 1f);
						raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);

					} else if (actionCount == 1) {
						layoutButtons(true);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, topRowY);
						betButton.setPosition(480f, bettingRowY);
						callButton2.setPosition(320f, bettingRowY);
						allInButton.setPosition(640f, topRowY);
						foldButton.setDisabled(false);
						callButton2.setDisabled(false);

						foldButton.setChecked(false);
						callButton2.setChecked(false);
						raiseButton.setChecked(false);
						betButton.setChecked(false);

						final String callButton2Text = "Call  " + formatAmount(this.callTarget);
						callButton2.setText(callButton2Text);

						// When raise_min equals raise_max only betButton is enabled. Its text is
						// 'All in' when that amount covers the seat's money: with money 500 and
						// both limits at 500 it reads 'All in'.
						if (elapsedTime != actionDeadline) {
							final String betButton = "Raise " + formatAmount(elapsedTime);
							this.betButton.setText(betButton);
							this.betButton.setDisabled(false);
							raiseButton.setDisabled(false);
							raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
						} else {
							final String betAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
									: "Raise " + formatAmount(elapsedTime);
							betButton.setText(betAllInText);
							betButton.setDisabled(false);
						}
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
						betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

					} else if (actionCount == 2) {

						layoutButtons(false);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, bettingRowY);
						betButton.setPosition(480f, topRowY);
						raiseButton.setPosition(640f, topRowY);
						callButton2.setPosition(480f, bettingRowY);
						allInButton.setPosition(640f, bettingRowY);
						foldButton.setDisabled(false);
						allInButton.setDisabled(false);
						final String callButton2Text = "Call ";
						callButton2.setText(callButton2Text);
						foldButton.setChecked(false);
						allInButton.setChecked(false);
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);

					}
				} else {
					// With pre-selections set, each set flag is handled in turn. Some send a
					// game.player_bet at once with bet_money 0; others only lay out buttons.
					if (autoFoldSelected) {
						// Code 3 is read as a fold by the player_bet handler.
						this.activeSeat3 = 3;
						dimAllActionButtons();
						dimCheckboxes();
						final ISFSObject params = new SFSObject();
						params.putInt("bet_money", 0);
						params.putInt("bet_choice", this.activeSeat3);

						this.socketClient.sendRequest("game.player_bet", params, false);
						resetSeatStates();

					}
					// Code 1, a check, is sent when checking is allowed (option 0); otherwise a
					// fold, code 3, is sent.
					if (autoCheckSelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetSeatStates();
							resetBetButtons();

						} else {
							this.activeSeat3 = 3;
							dimAllActionButtons();
							dimCheckboxes();
							ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetSeatStates();

						}
					}
					// Checks under option 0. Under options 1 and 2 it lays the buttons out for a
					// manual choice instead of sending.
					if (autoCallSelected) {

						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();

							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else if (actionCount == 1) {
							layoutButtons(true);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, topRowY);
							betButton.setPosition(480f, bettingRowY);
							raiseButton.setPosition(640f, bettingRowY);
							callButton2.setPosition(320f, bettingRowY);
							allInButton.setPosition(640f, topRowY);
							foldButton.setDisabled(false);
							callButton2.setDisabled(false);
							betButton.setDisabled(false);
							raiseButton.setDisabled(false);
							foldButton.setChecked(false);
							callButton2.setChecked(false);
							final String callButton2Text = "Call  " + formatAmount(this.callTarget);
							callButton2.setText(callButton2Text);

							if (elapsedTime != actionDeadline) {
								final String betButton = "Raise " + formatAmount(elapsedTime);
								this.betButton.setText(betButton);
								raiseButton.setChecked(false);
								this.betButton.setChecked(false);
								raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
							} else {
								final String raiseAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
										: "Raise " + formatAmount(elapsedTime);
								betButton.setText(raiseAllInText);
								betButton.setChecked(false);
							}

							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
							betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

						} else if (actionCount == 2) {

							layoutButtons(false);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, bettingRowY);
							betButton.setPosition(480f, topRowY);
							raiseButton.setPosition(640f, topRowY);
							callButton2.setPosition(480f, bettingRowY);
							allInButton.setPosition(640f, bettingRowY);
							foldButton.setDisabled(false);
							allInButton.setDisabled(false);
							final String callButton2Text = "Call ";
							callButton2.setText(callButton2Text);
							foldButton.setChecked(false);
							allInButton.setChecked(false);
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);
						}
					}
					// Handled like autoCallSelected: a check under option 0, a manual layout
					// otherwise.
					if (autoRaiseSelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else if (actionCount == 1) {

							layoutButtons(true);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, topRowY);
							betButton.setPosition(480f, bettingRowY);
							raiseButton.setPosition(640f, bettingRowY);
							callButton2.setPosition(320f, bettingRowY);
							allInButton.setPosition(640f, topRowY);
							foldButton.setDisabled(false);
							callButton2.setDisabled(false);
							foldButton.setChecked(false);
							callButton2.setChecked(false);
							raiseButton.setChecked(false);
							betButton.setChecked(false);
							final String callButton2Text = "Call  " + formatAmount(this.callTarget);
							callButton2.setText(callButton2Text);

							if (elapsedTime != actionDeadline) {
								final String betButton = "Raise " + formatAmount(elapsedTime);
								this.betButton.setText(betButton);
								this.betButton.setDisabled(false);
								raiseButton.setDisabled(false);
								raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
							} else {
								final String raiseAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
										: "Raise " + formatAmount(elapsedTime);
								betButton.setText(raiseAllInText);
								betButton.setDisabled(false);
							}
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
							betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

						} else if (actionCount == 2) {

							layoutButtons(false);

							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, bettingRowY);
							betButton.setPosition(480f, topRowY);
							raiseButton.setPosition(640f, topRowY);
							callButton2.setPosition(480f, bettingRowY);
							allInButton.setPosition(640f, bettingRowY);
							foldButton.setDisabled(false);
							allInButton.setDisabled(false);
							final String callButton2Text = "Call ";
							callButton2.setText(callButton2Text);
							foldButton.setChecked(false);
							allInButton.setChecked(false);
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);
						}
					}

					// A check (1) when checking is allowed, otherwise a call (2).
					if (callAnySelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else {
							this.activeSeat3 = 2;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						}
					}

				}
				// All pre-selections are cleared whether or not a request went out, so they apply
				// to one turn only.
				autoFoldSelected = false;
				autoCheckSelected = false;
				autoCallSelected = false;
				autoRaiseSelected = false;
				callAnySelected = false;
				this.autoFoldBox.setChecked(false);
				this.autoCheckBox.setChecked(false);
				this.autoCallBox.setChecked(false);
				this.autoRaiseBox.setChecked(false);
				this.callAnyCheckBox.setChecked(false);
			}
		}

	}

	private void dimCheckboxes() {

		// Parks the checkboxes on topRowY at their build x positions, disabled and at
		// disabledAlpha. resetBetButtons reverses this.
		autoFoldBox.setPosition(0f, topRowY);
		autoCheckBox.setPosition(160f, topRowY);
		autoCallBox.setPosition(320f, topRowY);
		autoRaiseBox.setPosition(480f, topRowY);
		callAnyCheckBox.setPosition(640f, topRowY);
		autoFoldBox.setDisabled(true);
		autoCheckBox.setDisabled(true);
		autoCallBox.setDisabled(true);
		autoRaiseBox.setDisabled(true);
		callAnyCheckBox.setDisabled(true);

		autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, disabledAlpha);
		autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, disabledAlpha);
		autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, disabledAlpha);
		autoRaiseBox.setColor(autoRaiseBox.getColor().r, autoRaiseBox.getColor().g, autoRaiseBox.getColor().b, disabledAlpha);
		callAnyCheckBox.setColor(callAnyCheckBox.getColor().r, callAnyCheckBox.getColor().g, callAnyCheckBox.getColor().b, disabledAlpha);
	}

	// ================= Community cards =================

	private void dealDownFlopAnimated() {

		// new_round calls this for round 1. The face-down cards are recreated at the same x with
		// 0.4 as their first float, and the face-up flop cards start after 0.5 s.
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) {
				downFlopCards[i].dispose();
				downFlopCards[i] = null;
			}
		}
		Entity fc1 = ActorFactory.createCard(engine, cardXs[0], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		Entity fc2 = ActorFactory.createCard(engine, cardXs[1], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		Entity fc3 = ActorFactory.createCard(engine, cardXs[2], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		fc1.activate();
		fc2.activate();
		fc3.activate();

		// Older community sprites are disposed before the array is filled again.
		for (int i = 0; i < communityCardSprites.length; i++) {
			if (communityCardSprites[i] != null) {
				communityCardSprites[i].dispose();
				communityCardSprites[i] = null;
			}
		}

		communityCardSprites[0] = ActorFactory.createCard(engine, cardXs[0], cardY, cardIds[0], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engine, cardXs[1], cardY, cardIds[1], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engine, cardXs[2], cardY, cardIds[2], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);

		communityCardSprites[0].activate();
		communityCardSprites[1].activate();
		communityCardSprites[2].activate();
	}

	private void showTurnCardInstant() {
		// The open_card path, with a 0.25 s delay against 0.5 s in dealTurnCard.
		communityCardSprites[3] = ActorFactory.createCard(engine, cardXs[3], cardY, cardIds[3], -1f, 0.25f, cardScale, 0.4f,
				CardKind.TURN_CARD);
		communityCardSprites[3].activate();
	}

	private void showRiverCardInstant() {

		communityCardSprites[4] = ActorFactory.createCard(engine, cardXs[4], cardY, cardIds[4], -1f, 0.25f, cardScale, 0.4f,
				CardKind.RIVER_CARD);

		communityCardSprites[4].activate();

	}

	// ================= Helpers =================

	private void enableButton(Button btn) {
		btn.setDisabled(false);
		btn.setVisible(true);
	}

	private void showPlayerSeat(String nickname, String avatarId, String playerName, long chips, int base, int position,
			boolean state) {
		// Screen slot of the seat, counted from the anchor seat
		int vt = (base - anchorSeat + 9) % 9;

		if (seats[base] != null) {
			seats[base].dispose();
			seats[base] = null;
		}
		// The seat is placed at the anchorSeat rotation. player_seat calls rebuildBoard right
		// after, which tweens it to its activeSeat slot.
		seats[base] = ActorFactory.createSeat(engine, seatX[vt], seatY[vt], nickname, avatarId, chips, playerName, base, position, state);
		seats[base].activate();
	}

	void animateActionTable(boolean showTable, boolean animated) {
		// Touchability switches first, then alpha and scale run for 0.3 s in parallel. swingOut
		// overshoots when opening and swingIn when closing, and updateRatioLabels polls the
		// touchable state.
		float targetAlpha = showTable ? 1f : 0f;
		float targetScale = showTable ? 1f : 0f;
		float duration = animated ? 0.3f : 0f;
		Touchable touchMode = showTable ? Touchable.enabled : Touchable.disabled;
		if (targetAlpha == 1f) {
			actionTable2.addAction(Actions.sequence(Actions.touchable(touchMode), Actions.parallel(Actions.alpha(targetAlpha, duration),
					Actions.scaleTo(targetScale, targetScale, duration, Interpolation.swingOut))));
		} else {
			actionTable2.addAction(Actions.sequence(Actions.touchable(touchMode), Actions.parallel(Actions.alpha(targetAlpha, duration),
					Actions.scaleTo(targetScale, targetScale, duration, Interpolation.swingIn))));
		}

	}

	private void showFlopCardsInstant() {
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) {
				downFlopCards[i].dispose();
				downFlopCards[i] = null;
			}
		}
		for (int i = 0; i < communityCardSprites.length; i++) {
			if (communityCardSprites[i] != null) {
				communityCardSprites[i].dispose();
				communityCardSprites[i] = null;
			}
		}

		// open_card's flop: the three cards start 0, 0.5 and 1.0 s apart, one after another.
		communityCardSprites[0] = ActorFactory.createCard(engine, cardXs[0], cardY, cardIds[0], -1f, 0f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engine, cardXs[1], cardY, cardIds[1], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engine, cardXs[2], cardY, cardIds[2], -1f, 1f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[0].activate();
		communityCardSprites[1].activate();
		communityCardSprites[2].activate();

	}

	/**
	 * Delay before the showdown sweep. finish_match sets it to 1.5 s.
	 */
	private float chipAnimTimer = 0f;

	/**
	 * Turn time in milliseconds from player_role. It is divided by 1000 for seat timers.
	 */
	private int betTime;

	private float[] cardXs;

  /**
   * Set by finish_match. When chipAnimTimer runs out, the remaining bets are swept into the pot.
   */
  private boolean showWinner = false;
  /**
   * Set by finish_match. It clears badges and turn timers once on the next frame.
   */
  private boolean finishFlag = false;
  private boolean actionTimerRunning = false;
  private int turnSeat;
  
  
  boolean autoActionSent;

  /*(公共牌面)*/
  
  private void dealTurnCard()
  {
    // new_round calls this for round 2. cardIds[3] must already hold the turn card.
    communityCardSprites[3] = ActorFactory.createCard(engineContext, cardXs[3], cardY, cardIds[3], -1.0F, 0.5F, cardScale, 0.4F, CardKind.TURN_CARD);
    communityCardSprites[3].activate();
  }
  
  private void dealRiverCard()
  {
    communityCardSprites[4] = ActorFactory.createCard(engineContext, cardXs[4], cardY, cardIds[4], -1.0F, 0.5F, cardScale, 0.4F, CardKind.RIVER_CARD);
    communityCardSprites[4].activate();
  }
  
  private void updateAnimations()
  {
    // Runs once per finish_match: badges and turn timers are cleared on seats that have not
    // folded.
    if (finishFlag)
    {
      finishFlag = false;
      for (int i = 0; i < 9; i++) {
        if ((seats[i] != null) && (seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD))
        {
          seats[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
          seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
          seats[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
        }
      }
    }
    // After 1.5 s the pot label is refreshed and the last bets are swept into the pile.
    if (showWinner) {
      if (chipAnimTimer > 0.0F) {
        chipAnimTimer -= EngineContext.getDelta();
      } else {
        showWinner = false;
        String formatted = formatAmount(pot);
        amountLabel.setVisible(true);
        amountLabel.setText("  " + formatted + "  ");
        amountLabel.pack();
        amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
        settleBets();
      }
    }
    for (int i = 0; i < 9; i++) {
      // Winners are revealed one after another. finish_match gives winner k a timer of 3.5 + 4k,
      // so the first reveal comes at 7.5 → 4 (3.5 s) and the second at 11.5 → 4 (7.5 s), each
      // shown for 4 s.
      if (seatAnimActive[i])
      {
        // seat index relative to activeSeat
        int seatIndex = (seatAnimSeat[i] - activeSeat + 9) % 9;
        // Above 4 s the winner is still waiting for its turn.
        if (seatAnimTimers[i] > 4.0F) {
          seatAnimTimers[i] -= EngineContext.getDelta();
        } else if (seatAnimTimers[i] > 0.0F)
        {
          seatAnimTimers[i] -= EngineContext.getDelta();
          // The reveal runs once, on the first frame at or below 4.
          if (seatOccupied[i])
          {
            seatOccupied[i] = false;
            // The board and the local cards are dimmed to 0.3, and the winning cards are brought
            // back to 1 further down.
            for (int k = 0; k < communityCardSprites.length; k++) {
              if (communityCardSprites[k] != null)
              {
                communityCardSprites[k].getComponent(Alpha.class).value = 0.3F;
                communityCardSprites[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
              }
            }
            for (int k = 0; k < 2; k++) {
              if (chairImages[k] != null)
              {
                chairImages[k].getComponent(Alpha.class).value = 0.3F;
                chairImages[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
              }
            }
            // The winner's face-down backs are removed, because its face-up cards are drawn below.
            if (pairGrid[seatAnimSeat[i]][0] != null)
            {
              pairGrid[seatAnimSeat[i]][0].remove();
              pairGrid[seatAnimSeat[i]][0] = null;
            }
            if (pairGrid[seatAnimSeat[i]][1] != null)
            {
              pairGrid[seatAnimSeat[i]][1].remove();
              pairGrid[seatAnimSeat[i]][1] = null;
            }
            if (GameConfig.soundEnabled) {
              chipSound.play();
            }
            // The hint reads name : money_win : hand name.
            String handName = handRankName(seatHandRanks[i]);
            String potText = formatAmount(seatPotAmounts[i]);
            String playerName = "";
            if (seats[seatAnimSeat[i]] != null) {
              playerName = seats[seatAnimSeat[i]].getComponent(SeatComponent.class).name;
            }
            String hintText = playerName + " : " + potText + " : " + handName;
            centerHint.setVisible(true);
            centerHint.setText("  " + hintText + "  ");
            centerHint.pack();
            centerHint.setPosition(ScreenSize.width / 2 - centerHint.getWidth() / 2.0F, 264.0F);
            
            
            ActorFactory.createSprite(engineContext, seatX[seatIndex] - 52.0F, seatY[seatIndex] - 43.0F, "light_back", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, true, 0).addToWorld();
            // The number of chips flying to the seat comes from money_finish in chip units.
            // reverseIndex starts at the total, so the first chip starts highest above baseY.
            int[] betChipCounts = splitIntoDenominations(seatBetAmounts[i] / chipUnit);
            int betTotalChips = 0;
            for (int c = 0; c < betChipCounts.length; c++) {
              betTotalChips += betChipCounts[c];
            }
            int reverseIndex = betTotalChips;
            int chipDelayIndex = 0;
            for (int c = 0; c < betChipCounts.length; c++) {
              if (betChipCounts[c] != 0)
              {
                for (int j = 0; j < betChipCounts[c]; j++)
                {
                  Entity chip = ActorFactory.createChip(engineContext, centerX[2], baseY + reverseIndex * chipStackOffset, chipValues[c], chipDelayIndex * animationSpeed + 0.8F, 0.0F, com.valtavik.client.game.component.CardMotion.FLY);
                  chip.activate();
                  PositionComponent pc = chip.getComponent(PositionComponent.class);
                  Tweens.move(chip, pc.x, pc.y, seatX[seatIndex] + 20.0F - pc.x, seatY[seatIndex] + 35.0F - pc.y, chipDelayIndex * animationSpeed, chipDelayIndex * animationSpeed, 0.25F, 0.25F, com.valtavik.client.game.component.Easing.EaseOutCubic, com.valtavik.client.game.component.Easing.EaseOutCubic);
                  chipDelayIndex++;
                  reverseIndex--;
                }
              }
            }
            // When the pile loses chips, the difference is drawn as short-lived standing chips
            // above the new pile. Example: a 2-chip pile shrinking to 1 draws one chip at baseY -
            // 6 with lifetime 0.075.
            if (pot > seatBetAmounts[i])
            {
              int[] oldPotChips = splitIntoDenominations((pot - seatBetAmounts[i]) / chipUnit);
              int oldPotTotal = 0;
              for (int c = 0; c < oldPotChips.length; c++) {
                oldPotTotal += oldPotChips[c];
              }
              int[] currentPotChips = splitIntoDenominations(pot / chipUnit);
              int currentPotTotal = 0;
              for (int c = 0; c < currentPotChips.length; c++) {
                currentPotTotal += currentPotChips[c];
              }
              int stackIndex = 0;
              int startIndex = currentPotTotal;
              if (currentPotTotal > oldPotTotal) {
                for (int c = currentPotChips.length - 1; c >= 0; c--) {
                  if (currentPotChips[c] != 0)
                  {
                    for (int j = 0; j < currentPotChips[c]; j++) {
                      if (stackIndex < currentPotTotal - oldPotTotal)
                      {
                        ActorFactory.createChip(engineContext, centerX[2], baseY - startIndex * chipStackOffset, chipValues[c], (stackIndex + 1) * animationSpeed, 0.0F, com.valtavik.client.game.component.CardMotion.STAND).addToWorld();
                        stackIndex++;
                        startIndex--;
                      }
                    }
                  }
                }
              }
            }
            // pot drops by this winner's money_finish before the pile is rebuilt.
            pot -= seatBetAmounts[i];
            for (int s = 0; s < coinSlotCount; s++) {
              if (loseChips[s] != null)
              {
                loseChips[s].remove();
                loseChips[s] = null;
              }
            }
            if (pot > 0L)
            {
              // The remaining pile waits betTotalChips × 0.075 s before appearing, about when the
              // last paid chip has left.
              int[] potRemainChips = splitIntoDenominations(pot / chipUnit);
              int slotIndex = 0;
              for (int c = potRemainChips.length - 1; c >= 0; c--) {
                if (potRemainChips[c] != 0) {
                  for (int j = 0; j < potRemainChips[c]; j++)
                  {
                    loseChips[slotIndex] = ActorFactory.createChip(engineContext, centerX[2], baseY - slotIndex * chipStackOffset, chipValues[c], -1.0F, betTotalChips * animationSpeed, com.valtavik.client.game.component.CardMotion.STAND);
                    loseChips[slotIndex].activate();
                    slotIndex++;
                  }
                }
              }
            }
            // Raw money_win, unlike the formatted amount in the hint.
            String winText = " + " + seatPotAmounts[i];
            if ((seatIndex == 0) && (actionPending))
            {
              ActorFactory.createSprite(engineContext, seatX[seatIndex] - 10.0F, seatY[seatIndex] + 10.0F, "win_board", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
              Entity winLabel = ActorFactory.createText(engineContext, seatX[seatIndex] + 85.0F, seatY[seatIndex] + 65.0F, 4.0F, 0.0F, winText, "yellow_number", 0.6F, com.valtavik.client.game.component.Align.CENTER, 0);
              winLabel.activate();
              Tweens.fade(winLabel, 1.0F, -1.0F, 3.75F, 0.25F, com.valtavik.client.game.component.Easing.Linear);
            }
            else
            {
              ActorFactory.createSprite(engineContext, seatX[seatIndex] - 45.0F, seatY[seatIndex] + 35.0F, "win_board", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
              Entity winLabel = ActorFactory.createText(engineContext, seatX[seatIndex] + 45.0F, seatY[seatIndex] + 90.0F, 4.0F, 0.0F, winText, "yellow_number", 0.6F, com.valtavik.client.game.component.Align.CENTER, 0);
              winLabel.activate();
              Tweens.fade(winLabel, 1.0F, -1.0F, 3.75F, 0.25F, com.valtavik.client.game.component.Easing.Linear);
            }
            if (pot > 0L)
            {
              String potDisplay = formatAmount(pot);
              amountLabel.setText("  " + potDisplay + "  ");
              amountLabel.pack();
              amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
            }
            else
            {
              amountLabel.setVisible(false);
            }
            // Other winners get face-up cards at 60% scale beside the seat, dimmed to 0.3. Those
            // among the five best cards go to alpha 1, and the first seatCardCounts of them are
            // also marked.
            if ((seatIndex != 0) || (!actionPending))
            {
              holeCardSprites[i][0] = ActorFactory.createCard(engineContext, seatX[seatIndex] - 20.0F, seatY[seatIndex] - 2.0F, betTypeTable[i][0], -1.0F, 0.0F, 0.6F, 0.3F, CardKind.HOLE_CARD1);
              holeCardSprites[i][1] = ActorFactory.createCard(engineContext, seatX[seatIndex] + 8.0F, seatY[seatIndex] - 2.0F, betTypeTable[i][1], -1.0F, 0.0F, 0.6F, 0.3F, CardKind.HOLE_CARD2);
              holeCardSprites[i][0].getComponent(Alpha.class).value = 0.3F;
              holeCardSprites[i][1].getComponent(Alpha.class).value = 0.3F;
              
              holeCardSprites[i][0].activate();
              holeCardSprites[i][1].activate();
              for (int n = 0; n < betCountTable[i].length; n++)
              {
                if (betTypeTable[i][0] == betCountTable[i][n]) {
                  holeCardSprites[i][0].getComponent(Alpha.class).value = 1.0F;
                }
                if (betTypeTable[i][1] == betCountTable[i][n]) {
                  holeCardSprites[i][1].getComponent(Alpha.class).value = 1.0F;
                }
              }
              for (int n = 0; n < seatCardCounts[i]; n++)
              {
                if (betTypeTable[i][0] == betCountTable[i][n]) {
                  holeCardSprites[i][0].getComponent(Alpha.class).mark = CardMark.MARK;
                }
                if (betTypeTable[i][1] == betCountTable[i][n]) {
                  holeCardSprites[i][1].getComponent(Alpha.class).mark = CardMark.MARK;
                }
              }
            }
            else
            {
              // For the local seat the existing face-up cards are dimmed and re-lit in the same
              // way, compared through betAmounts.
              for (int f = 0; f < chairImages.length; f++) {
                if (chairImages[f] != null) {
                  chairImages[f].getComponent(Alpha.class).value = 0.3F;
                }
              }
              for (int n = 0; n < betCountTable[i].length; n++)
              {
                if (betAmounts[0] == betCountTable[i][n]) {
                  if (chairImages[0] != null) {
                    chairImages[0].getComponent(Alpha.class).value = 1.0F;
                  }
                }
                if (betAmounts[1] == betCountTable[i][n]) {
                  if (chairImages[1] != null) {
                    chairImages[1].getComponent(Alpha.class).value = 1.0F;
                  }
                }
              }
              for (int n = 0; n < seatCardCounts[i]; n++)
              {
                if (betAmounts[0] == betCountTable[i][n]) {
                  if (chairImages[0] != null) {
                    chairImages[0].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
                if (betAmounts[1] == betCountTable[i][n]) {
                  if (chairImages[1] != null) {
                    chairImages[1].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
              }
            }
            // Board cards among the winner's five best are lit, and the significant ones are
            // marked.
            for (int n = 0; n < betCountTable[i].length; n++) {
              for (int j = 0; j < 5; j++) {
                if (cardIds[j] == betCountTable[i][n]) {
                  if (communityCardSprites[j] != null) {
                    communityCardSprites[j].getComponent(Alpha.class).value = 1.0F;
                  }
                }
              }
            }
            for (int n = 0; n < seatCardCounts[i]; n++) {
              for (int j = 0; j < 5; j++) {
                if (cardIds[j] == betCountTable[i][n]) {
                  if (communityCardSprites[j] != null) {
                    communityCardSprites[j].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
              }
            }
          }
          // One second into the reveal, the seat money becomes update_money if it differs.
          if ((seatAnimTimers[i] < 3.0F) && 
            (seats[seatAnimSeat[i]] != null) && (seats[seatAnimSeat[i]].getComponent(SeatComponent.class).money != seatPotTimes[i])) {
            seats[seatAnimSeat[i]].getComponent(SeatComponent.class).money = seatPotTimes[i];
          }
        }
        else
        {
          // After 4 s the winner is done. Card alphas and marks are reset, and the pot label shows
          // what remains or is hidden at 0.
          seatAnimActive[i] = false;
          for (int k = 0; k < 2; k++) {
            if (holeCardSprites[i][k] != null)
            {
              holeCardSprites[i][k].getComponent(Alpha.class).value = 1.0F;
              holeCardSprites[i][k].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
          }
          for (int k = 0; k < communityCardSprites.length; k++) {
            if (communityCardSprites[k] != null)
            {
              communityCardSprites[k].getComponent(Alpha.class).value = 1.0F;
              communityCardSprites[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
          }
          if (pot > 0L)
          {
            String potDisplay = formatAmount(pot);
            amountLabel.setText("  " + potDisplay + "  ");
            amountLabel.pack();
            amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
          }
          else
          {
            amountLabel.setVisible(false);
          }
        }
      }
    }
  }
  
  private void resetTable()
  {
    // new_match, reset_match and onBuild call this. Entities are removed first, then fields and
    // labels are reset.
    removeDealingSprites();
    resetState();
  }
  
  private void removeDealingSprites()
  {
    // Removes every entity in the four groups, which covers dealt cards, chips and animations.
    // Seat entities are kept.
    Iterator iterator = EngineContext.getManager(EntityGroup.class).getEntities("cards_dealing").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("cards").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("coin").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("animation_6h").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    // Seats stay but lose their timer, badge timer and badge.
    for (int i = 0; i < 9; i++) {
      if (seats[i] != null)
      {
        seats[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
        seats[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
        seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
      }
    }
    if (dealerButton != null)
    {
      dealerButton.remove();
      dealerButton = null;
    }
    // Only the references are cleared here; removal relies on the group sweep above.
    for (int i = 0; i < chairImages.length; i++) {
      chairImages[i] = null;
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int c = 0; c < 2; c++) {
        pairGrid[seat][c] = null;
      }
    }
    for (int i = 0; i < communityCardSprites.length; i++) {
      communityCardSprites[i] = null;
    }
    for (int i = 0; i < downFlopCards.length; i++) {
      downFlopCards[i] = null;
    }
    for (int i = 0; i < loseChips.length; i++) {
      loseChips[i] = null;
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int s = 0; s < coinSlotCount; s++) {
        cellGrid[seat][s] = null;
      }
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int c = 0; c < 2; c++) {
        holeCardSprites[seat][c] = null;
      }
    }
  }
  
  private void resetState()
  {
    for (int i = 0; i < 9; i++) {
      seatLabels[i].setVisible(false);
    }
    amountLabel.setVisible(false);
    for (int i = 0; i < 5; i++) {
      // -1 marks every board card as unopened, which open_card relies on to start from the flop.
      cardIds[i] = -1;
    }
    chipAnimTimer = 0.0F;
    showWinner = false;
    finishFlag = false;
    for (int i = 0; i < 9; i++)
    {
      seatAnimActive[i] = false;
      seatAnimTimers[i] = 0.0F;
    }
    allInPending = false;
    foldTimer = 0.0F;
    actionCount = 0;
    // With no bet yet, the amount to call goes back to one chip unit.
    callTarget = chipUnit;
    actionTimer = 0.0F;
    actionTimerRunning = false;
    centerHint.setVisible(false);
    pot = 0L;
    turnSeat = -1;
    lastActiveSeat = -1;
    isAllIn = false;
    autoFoldSelected = false;
    autoCallSelected = false;
    autoCheckSelected = false;
    autoRaiseSelected = false;
    callAnySelected = false;
    autoActionSent = false;
    
    autoFoldBox.setChecked(false);
    autoCheckBox.setChecked(false);
    autoCallBox.setChecked(false);
    autoRaiseBox.setChecked(false);
    callAnyCheckBox.setChecked(false);
  }
  
  
  final void resetSeatStates()
  {
    for (int i = 0; i < 9; i++) {
      if (seats[i] != null) {
        // -1 rather than 0, so updateTurnTimer's timeout test, which waits for 0, does not fire
        // after the local action.
        seats[i].getComponent(SeatComponent.class).timerDuration = -1.0F;
      }
    }
  }

	/**
	 * Panel that animateInfoPanel shows or hides. That method has no touchability step.
	 */
	private Table balanceTable;
	/**
	 * Ticker lines of the chat strip, drawn by drawBets and scrolled by onUpdate.
	 */
	private Vector<LogEntry> betEntries;
	/**
	 * Wrapped messages waiting for the chat window to be fully visible.
	 */
	private Vector<LogEntry> queuedEntries;
	private BitmapFont font;
	private TextureRegion backgroundRegion;
	private PlayerSeat playerSeat;
	private boolean dirty;
	
	private String formatAmount(long amount)
	{
		String result;
		// Amounts below 1000 print as plain digits; 999 prints '999'.
		if (amount >= 1000L)
		{
			String suffix = null;
			double d = amount;
			// Divides by 1000 until below 1000, stepping the suffix K, M, B. Past B the suffix
			// stays B while dividing goes on.
			do 
			{
				d /= 1000.0D;
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (d >= 1000.0D);
			// Two decimals, then trailing zeros go: 1500 → '1.50' → '1.5K', 2000 → '2.00' → '2K',
			// 1250000 → '1.25M'.
			String str = String.format("%.2f", new Object[] { Double.valueOf(d) });
			if (str.endsWith("00")) {
				str = str.substring(0, str.length() - 3);
			} else if (str.endsWith("0")) {
				str = str.substring(0, str.length() - 1);
			}
			result = str + suffix;
		}
		else
		{
			result = Long.toString(amount);
		}
		return result;
	}
	private void drawBets(SpriteBatch batch)
	{
		// Flushing first keeps sprites drawn before this call out of the clip rectangle.
		batch.flush();
		Rectangle scissors = new Rectangle();
		// Chat ticker area in world coordinates, 110 × 35 at (620, 10). calculateScissors turns it
		// into screen pixels through the camera and viewport.
		Rectangle clipArea = new Rectangle(620.0F, 10.0F, 110.0F, 35.0F);
		ScissorStack.calculateScissors(gameAssets.getCamera(), gameAssets.getViewport().x, gameAssets.getViewport().y, gameAssets.getViewport().width, gameAssets.getViewport().height, batch.getTransformMatrix(), clipArea, scissors);
		ScissorStack.pushScissors(scissors);
		for (int i = 0; i < betEntries.size(); i++) {
			font.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);
			// The sender is measured without its colon. The message starts 5 px past that width,
			// and the colon falls in the gap.
			BitmapFont.TextBounds bounds = font.getBounds(betEntries.get(i).sender);
			font.draw(batch, betEntries.get(i).sender + ":", betEntries.get(i).x, betEntries.get(i).y);
			font.setColor(Color.WHITE);
			font.draw(batch, betEntries.get(i).message, 5.0F + (betEntries.get(i).x + bounds.width), betEntries.get(i).y);
		}
		// Flushing before popping keeps the ticker glyphs inside the clip.
		batch.flush();
		ScissorStack.popScissors();
	}
	
	private void disableAndHide(Button button)
	{
		button.setDisabled(true);
		button.setVisible(false);
	}
	
	private void addSeatedPlayer(String name, String avatar, String status, long chips, int seat, int state, boolean self)
	{
		// screen position relative to the active seat
		int i = (seat - activeSeat + 9) % 9;
		// An existing entity at the seat is removed first, so a repeat announcement replaces it.
		if (seats[seat] != null)
		{
			seats[seat].deleteFromWorld();
			seats[seat] = null;
		}
		seats[seat] = ActorFactory.createSeat(engineContext, seatX[i], seatY[i], name, avatar, chips, status, seat, state, self);
		seats[seat].addToWorld();
	}
	
	final void animateInfoPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		float duration = animate ? 0.3F : 0.0F;
		// Scale and alpha run together for 0.3 s, or instantly when animate is false.
		if (alpha == 1.0F) {
			balanceTable.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut)));
		} else {
			balanceTable.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn)));
		}
	}
	void chooseSeat(int offset)
	{
		ISFSObject params = new SFSObject();

		// Turns a display slot into a server seat. Example: anchorSeat 4 and slot 6 give (4 + 6) %
		// 9 = 1.
		lastSeatOffset = ((anchorSeat + offset) % 9);
		params.putInt("seat", lastSeatOffset);
		socketClient.send("game.choose_seat", params, false);
	}
	
	void setSeatsDisabled(boolean disabled)
	{
		for (int i = 0; i < 9; i++) {
			seatButtons[i].setDisabled(disabled);
		}
	}
	
	final void animateActionPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		// Same pattern as animateActionTable, with 0.25 s and touchability switched first.
		float duration = animate ? 0.25F : 0.0F;
		Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
		if (alpha == 1.0F) {
			actionTable3.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
		} else {
			actionTable3.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
		}
	}
	// Splits an amount into chip counts per denomination, capped at coinSlotCount chips in total.
	private int[] splitIntoDenominations(long amount)
	{
		// Greedy split by chipValues from the largest down. Example: 1234 gives one 1000, one 200,
		// one 20, one 10 and two 2s, six chips in all.
		int[] counts = new int[15];
		counts[0] = ((int)(amount / chipValues[0]));
		for (int i = 1; i < counts.length; i++)
		{
			long l = amount;
			for (int j = 0; j < i; j++) {
				l -= (long)(counts[j] * chipValues[j]);
			}
			counts[i] = ((int)(l / chipValues[i]));
		}
		// Caps the total at coinSlotCount chips, filling from the largest value. Example:
		// 1,300,000 gives 13 chips of 100000, capped to 12, and every other count becomes 0.
		if (counts[0] > coinSlotCount) {
			counts[0] = coinSlotCount;
		}
		for (int i = 1; i < counts.length; i++)
		{
			int j = 0;
			for (int k = 0; k < i; k++) {
				j += counts[k];
			}
			counts[i] = Math.min(coinSlotCount - j, counts[i]);
			if (counts[i] < 0) {
				counts[i] = 0;
			}
		}
		return counts;
	}
	private void handleOwnLeave(int seat)
	{
		// Later seat-button rotation uses the seat the player left.
		anchorSeat = activeSeat;
		actionPending2 = false;
		centerHint.setVisible(false);
		backgroundImage.setVisible(false);
		dimAllActionButtons();
		dimCheckboxes();
	}
	
	private void layoutButtons(boolean showRaise)
	{
		foldButton.setPosition(foldButton.getX(), bettingRowY);
		callButton.setPosition(callButton.getX(), bettingRowY);
		checkButton.setPosition(checkButton.getX(), bettingRowY);
		callButton2.setPosition(autoRaiseBox.getX(), bettingRowY);

		if (showRaise) {
			raiseButton.setPosition(raiseButton.getX(), bettingRowY);
		} else {
			betButton.setPosition(betButton.getX(), bettingRowY);
		}
		autoFoldBox.setPosition(autoFoldBox.getX(), topRowY);
		autoCheckBox.setPosition(autoCheckBox.getX(), topRowY);
		autoCallBox.setPosition(autoCallBox.getX(), topRowY);
		autoRaiseBox.setPosition(autoRaiseBox.getX(), topRowY);
		callAnyCheckBox.setPosition(callAnyCheckBox.getX(), topRowY);
	}
	
	final void animateOptionsPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		float duration = animate ? 0.3F : 0.0F;
		Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
		if (alpha == 1.0F) {
			bettingTable.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
		} else {
			bettingTable.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
		}
	}
	
	private String handRankName(int rank)
	{
		String str = "";
		// Ranks 0-9 map from high card up to royal flush. Any other value gives an empty string.
		switch (rank)
		{
		case 0: 
			str = " High card ";
			break;
		case 1: 
			str = " One Pair ";
			break;
		case 2: 
			str = " Two Pair ";
			break;
		case 3: 
			str = " Three of a Kind ";
			break;
		case 4: 
			str = " Straight ";
			break;
		case 5: 
			str = " Flush ";
			break;
		case 6: 
			str = " Full House ";
			break;
		case 7: 
			str = " Four of a Kind ";
			break;
		case 8: 
			str = " Straight Flush ";
			break;
		case 9: 
			str = " Royal Flush ";
		}
		return str;
	}
	
	private void setButtonsDisabled(boolean disabled)
	{
		foldButton.setDisabled(disabled);
		callButton.setDisabled(disabled);
		checkButton.setDisabled(disabled);
		callButton2.setDisabled(disabled);
		raiseButton.setDisabled(disabled);
		betButton.setDisabled(disabled);
		allInButton.setDisabled(disabled);
		autoFoldBox.setDisabled(disabled);
		autoCheckBox.setDisabled(disabled);
		autoCallBox.setDisabled(disabled);
		autoRaiseBox.setDisabled(disabled);
		callAnyCheckBox.setDisabled(disabled);
	}
	
	private void setButtonsVisible(boolean visible)
	{
		foldButton.setVisible(visible);
		callButton.setVisible(visible);
		checkButton.setVisible(visible);
		callButton2.setVisible(visible);
		raiseButton.setVisible(visible);
		betButton.setVisible(visible);
		allInButton.setVisible(visible);
		autoFoldBox.setVisible(visible);
		autoCheckBox.setVisible(visible);
		autoCallBox.setVisible(visible);
		autoRaiseBox.setVisible(visible);
		callAnyCheckBox.setVisible(visible);
	}
	
	final void setSeatButtonsActive(boolean active)
	{
		// Seat buttons are shown and enabled together, or hidden and disabled together.
		for (int i = 0; i < 9; i++)
		{
			seatButtons[i].setDisabled(!active);
			seatButtons[i].setVisible(active);
		}
	}
	
	private void loadLoadingAssets()
	{
		// loadAssets must have queued these and the manager must have finished loading, since
		// AssetManager.get does not load on demand.
		AssetManager assetManager = gameAssets.getAssetManager();
		chipSound = assetManager.get("data/sfx/poker_move_chips.mp3", Sound.class);
		betSound = assetManager.get("data/sfx/poker_new_card.mp3", Sound.class);
		foldSound = assetManager.get("data/sfx/poker_player_fold.mp3", Sound.class);
		clickSound = assetManager.get("data/sfx/poker_player_turn.mp3", Sound.class);
		callSound = assetManager.get("data/sfx/poker_post_bet.mp3", Sound.class);
	}
	
	private void buildSmsTabs()
	{
		// Resets the seating state and builds the position tables. It runs first in onBuild,
		// because later builders read these arrays.
		activeSeat = 0;
		anchorSeat = 0;
		actionPending = false;
		dirty = false;
		// The background region is fetched only once and kept across builds.
		if (backgroundRegion == null) {
			backgroundRegion = gameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
		}
		if (backgroundPatch == null) {
			backgroundPatch = assetLoader.getPatch("fit");
		}
		font = Fonts.getChatFont();
		betEntries = new Vector<>();
		logEntries = new Vector<>();
		queuedEntries = new Vector<>();
		// The seats array is created here, so it is empty at every build.
		seats = new Entity[9];
		// Seat positions per display slot, the same points buildPopupDialog places chairs at.
		seatX[0] = 360.0F;
		seatY[0] = 345.0F;
		seatX[1] = 200.0F;
		seatY[1] = 345.0F;
		seatX[2] = 30.0F;
		seatY[2] = 250.0F;
		seatX[3] = 35.0F;
		seatY[3] = 100.0F;
		seatX[4] = 200.0F;
		seatY[4] = 0.0F;
		seatX[5] = 520.0F;
		seatY[5] = 0.0F;
		seatX[6] = 680.0F;
		seatY[6] = 100.0F;
		seatX[7] = 690.0F;
		seatY[7] = 250.0F;
		seatX[8] = 530.0F;
		seatY[8] = 345.0F;
		// Seats sit 7.5 px right of their chairs.
		for (int i = 0; i < 9; i++) {
			seatX[i] += 7.5F;
		}
		for (int i = 0; i < 9; i++) {
			// Every seat except slots 4 and 5, the two at y 0, moves down 5 px.
			if ((i != 4) && (i != 5)) {
				seatY[i] -= 5.0F;
			}
		}
		// Dealer button spot per display slot.
		cardX[0] = 430.0F;
		cardY2[0] = 315.0F;
		cardX[1] = 270.0F;
		cardY2[1] = 315.0F;
		cardX[2] = 110.0F;
		cardY2[2] = 236.0F;
		cardX[3] = 135.0F;
		cardY2[3] = 135.0F;
		cardX[4] = 270.0F;
		cardY2[4] = 100.0F;
		cardX[5] = 510.0F;
		cardY2[5] = 100.0F;
		cardX[6] = 635.0F;
		cardY2[6] = 135.0F;
		cardX[7] = 660.0F;
		cardY2[7] = 236.0F;
		cardX[8] = 560.0F;
		cardY2[8] = 310.0F;
		// Rest spot of face-down hole cards per display slot.
		betX[0] = 420.0F;
		betY[0] = 310.0F;
		betX[1] = 200.0F;
		betY[1] = 305.0F;
		betX[2] = 120.0F;
		betY[2] = 285.0F;
		betX[3] = 115.0F;
		betY[3] = 150.0F;
		betX[4] = 195.0F;
		betY[4] = 100.0F;
		betX[5] = 570.0F;
		betY[5] = 100.0F;
		betX[6] = 655.0F;
		betY[6] = 150.0F;
		betX[7] = 660.0F;
		betY[7] = 260.0F;
		betX[8] = 580.0F;
		betY[8] = 300.0F;
		// Base of the bet chip stack and anchor of the bet label per display slot.
		betX2[0] = 385.0F;
		betY2[0] = 290.0F;
		betX2[1] = 250.0F;
		betY2[1] = 285.0F;
		betX2[2] = 135.0F;
		betY2[2] = 245.0F;
		betX2[3] = 150.0F;
		betY2[3] = 155.0F;
		betX2[4] = 230.0F;
		betY2[4] = 105.0F;
		betX2[5] = 540.0F;
		betY2[5] = 105.0F;
		betX2[6] = 630.0F;
		betY2[6] = 160.0F;
		betX2[7] = 630.0F;
		betY2[7] = 245.0F;
		betX2[8] = 520.0F;
		betY2[8] = 285.0F;
		// Board card x positions, 68 px apart.
		cardXs[0] = 229.0F;
		cardXs[1] = 297.0F;
		cardXs[2] = 365.0F;
		cardXs[3] = 433.0F;
		cardXs[4] = 501.0F;
		cardY = 165.0F;
		communityCardY = cardY;
		centerX[0] = 390.0F;
		centerX[1] = 390.0F;
		centerX[2] = 390.0F;
		baseY = 126.0F;
		// Descending denominations, as splitIntoDenominations needs.
		chipValues[0] = 100000;
		chipValues[1] = 50000;
		chipValues[2] = 10000;
		chipValues[3] = 5000;
		chipValues[4] = 2000;
		chipValues[5] = 1000;
		chipValues[6] = 500;
		chipValues[7] = 200;
		chipValues[8] = 100;
		chipValues[9] = 50;
		chipValues[10] = 20;
		chipValues[11] = 10;
		chipValues[12] = 5;
		chipValues[13] = 2;
		chipValues[14] = 1;
	}
	
	private void buildPasswordDialog()
	{
		// Logic systems go in first, then the renderers, added with a second argument true.
		// drawContent drives those renderers itself through setBatch and process.
		engineContext.addSystem(new ExpirySystem());
		engineContext.addSystem(new FadeSystem());
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));
		buttonGroup = engineContext.addSystem(new ButtonRenderer(), true);
		chipCounter = engineContext.addSystem(new CardModule(), true);
		potView = engineContext.addSystem(new BackgroundRenderer(), true);
		playerSeat = engineContext.addSystem(new PlayerSeat(((CasinoGame)gameAssets).getShaderManager(), gameAssets.getViewport()), true);
		seatLayer = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
		cardFaceLayer = engineContext.addSystem(new CardFaceLayer(), true);
		coinLayerA = engineContext.addSystem(new CoinLayerA(), true);
		chipStackView = engineContext.addSystem(new ChipModule(), true);
		animationLayerA = engineContext.addSystem(new AnimationLayerA(), true);
		actionView = engineContext.addSystem(new AnimationLayerB(), true);
		hud = engineContext.addSystem(new StatusRenderer(), true);
		chatView = engineContext.addSystem(new NumberRenderer(), true);
		// initialize runs after every system is added.
		engineContext.initialize();
		AssetManager assetManager = gameAssets.getAssetManager();
		// Atlases are handed over after initialize. The asset manager must already hold these
		// packs.
		chatView.setAtlas(assetManager.get("data/casino/numbers.pack", TextureAtlas.class));
		potView.setAtlas(assetManager.get("data/casino/scene.pack", TextureAtlas.class));
		playerSeat.loadRegions(assetManager.get("data/casino/user.pack", TextureAtlas.class));
		buttonGroup.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		chipCounter.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		coinLayerA.setAtlas(assetManager.get("data/casino/coin.pack", TextureAtlas.class));
		chipStackView.setAtlas(assetManager.get("data/casino/coin.pack", TextureAtlas.class));
		cardFaceLayer.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		animationLayerA.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
		actionView.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
	}



    private long secondBetAmount;
    private int currentDealer;
    private int smallBlind;
    private int bigBlind;
    private long lastActionTime;
    private Table chipTable;
    private Table chatMessages;
    private ScrollPane chatScroll;
    TextField chatInput;
    private Label tableInfoLabel;

    // Places the table and its nine chairs in the scene.
    private void buildPopupDialog() {
        // The VIP table image is chosen by UserSession.vip. table_info updates that flag, but only
        // after onBuild has run this.
        if (UserSession.vip) {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table_vip", DecorType.TABLE).addToWorld();
        } else {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table", DecorType.TABLE).addToWorld();
        }
        // Chairs sit at the unshifted seatX/seatY points of buildSmsTabs.
        ActorFactory.createDecor(engineContext, 360.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 200.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 30.0f, 250.0f, 70.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 35.0f, 100.0f, 118.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 200.0f, 0.0f, 180.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 520.0f, 0.0f, 180.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 680.0f, 100.0f, -120.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 690.0f, 250.0f, -68.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 530.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
    }
    private void buildAskResetDialog() {
        // Panels are built in this order because betStack stacks these tables below and later code
        // reads their fields.
        Table table = buildConfirmDialog();
        Table table2 = buildInviteDialog();
        buildPaymentBoard();
        // Each panel gets a zero-duration hide right after it is built.
        animateActionPanel(false, false);
        buildMessageBoard();
        buildTopRichBoard();
        animateInfoPanel(false, false);
        animateActionTable(false, false);
        buildExchangeBoard();
        animateOptionsPanel(false, false);
        buildTopResetBoard();
        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label label = new Label("POKER", labelStyle);
        label.setPosition(GameConfig.sessionTimeout, 60.0f);
        uiStage.addActor(label);
        betStack = new Stack();
        dialogStage.addActor(betStack);
        betStack.add(table);
        betStack.add(table2);
        betStack.add(actionTable3);
        betStack.add(bettingTable);
        betStack.add(balanceTable);
        betStack.add(actionTable2);
        // The queued hide actions are cleared and scale is set to 0 directly, so the panels start
        // collapsed.
        actionTable3.clearActions();
        actionTable3.setScale(0.0f);
        bettingTable.clearActions();
        bettingTable.setScale(0.0f);
        balanceTable.clearActions();
        balanceTable.setScale(0.0f);
        actionTable2.clearActions();
        actionTable2.setScale(0.0f);
        uiStage.addActor(chipTable);
        // A local image, separate from the backgroundImage field.
        Image backgroundImage = new Image(assetLoader.findRegion("chat_box"));
        backgroundImage.setPosition(620.0f, 2.0f);
        backgroundImage.setWidth(170.0f);
        uiStage.addActor(backgroundImage);
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("button_chat_up");
        chatButton = new Button(new TextureRegionDrawable(region));
        chatButton.setPosition(742.0f, 2.0f);
        chatButton.addListener(new OpenChatListener(this));
        uiStage.addActor(chatButton);
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("info_back");
        Image image = new Image(new TextureRegionDrawable(region2));
        image.setPosition(24.0f, 6.0f);
        uiStage.addActor(image);
        Label.LabelStyle labelStyle_2 = new Label.LabelStyle(this.font, Color.WHITE);
        // Room label. table_info rewrites it to add the chip unit.
        tableInfoLabel = new Label("Bàn " + UserSession.roomName + ":", labelStyle_2);
        tableInfoLabel.setPosition(60.0f, 10.0f);
        uiStage.addActor(tableInfoLabel);
        actionTable = new Table();
        actionTable.setTransform(true);
        // Chat window near the right edge, 5 px from the bottom. Its close and send buttons sit
        // inside a 585-wide board.
        actionTable.setPosition(ScreenSize.width - 600 - 5, 5.0f);
        Image image2 = new Image(assetLoader.findRegion("chat_board"));
        actionTable.addActor(image2);
        TextureAtlas.AtlasRegion region4 = assetLoader.findRegion("x_button_up");
        Button button = new Button(new TextureRegionDrawable(region4));
        button.setPosition(585 - button.getWidth() - 5, 5.0f);
        button.addListener(new CloseChatListener(this, button));
        actionTable.addActor(button);
        TextureAtlas.AtlasRegion region5 = assetLoader.findRegion("button_send_up");
        Button button2 = new Button(new TextureRegionDrawable(region5));
        button2.setPosition(585 - button2.getWidth() - 5, 342 - button2.getHeight() - 5);
        button2.addListener(new SendChatListener(this, button2));
        actionTable.addActor(button2);
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = Fonts.getDefaultFont();
        textFieldStyle.fontColor = Color.WHITE;
        chatInput = new TextField("", textFieldStyle);
        chatInput.setBounds(25.0f, 288.0f, 420.0f, 40.0f);
        // The chat field is registered with the network object, which comes first in setupInput's
        // multiplexer.
        gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
        gameAssets.getNetwork().setListener(new ChatInputListener(this));
        actionTable.addActor(chatInput);
        chatMessages = new Table();
        chatScroll = new ScrollPane(chatMessages);
        actionTable.addActor(chatScroll);
        // The scale origin near the lower right lets the window grow from there when opened.
        actionTable.setOrigin(560.0f, 10.0f);
        actionTable.setScale(0.0f);
        dialogStage.addActor(actionTable);
        // Side menu with four 64 px rows stacked from y 0. onReady toggles it.
        infoTable = new Table();
        infoTable.setTransform(true);
        infoTable.setPosition(5.0f, 55.0f);
        Image image3 = new Image(assetLoader.findRegion("back_options_extend"));
        infoTable.addActor(image3);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = Color.WHITE;
        confirmButton = new TextButton("Đứng lên", buttonStyle);
        confirmButton.setBounds(0.0f, 0.0f, 184.0f, 64.0f);
        // Hidden until player_seat calls enableButton on it.
        disableAndHide(confirmButton);
        confirmButton.addListener(new StandUpListener(this));
        infoTable.addActor(confirmButton);
        leaveTableButton = new TextButton("Ra chọn bàn", buttonStyle);
        leaveTableButton.setBounds(0.0f, 64.0f, 184.0f, 64.0f);
        leaveTableButton.addListener(new ChooseTableListener(this));
        infoTable.addActor(leaveTableButton);
        leaveButton = new TextButton("Đăng xuất", buttonStyle);
        leaveButton.setBounds(0.0f, 128.0f, 184.0f, 64.0f);
        leaveButton.addListener(new LogoutListener(this));
        infoTable.addActor(leaveButton);
        TextButton button5 = new TextButton("Đóng", buttonStyle);
        button5.setBounds(0.0f, 192.0f, 184.0f, 64.0f);
        button5.addListener(new CloseMenuListener(this));
        infoTable.addActor(button5);
        infoTable.setScale(0.0f);
        dialogStage.addActor(infoTable);
        // buildLobbyUi adds the shared lobby UI after the table's own widgets.
        buildLobbyUi();
    }
    private Table buildConfirmDialog() {
        Table table = new Table();
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        buttonStyle.downFontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        // All buttons are 160 × 60 on a 160 px grid. Listeners hold this screen to send bets.
        foldButton = new TextButton("Fold", buttonStyle);
        foldButton.getLabelCell().padBottom(10.0f);
        foldButton.setBounds(0.0f, topRowY, 160.0f, 60.0f);
        foldButton.addListener(new FoldListener(this));
        callButton = new TextButton("Check/Fold", buttonStyle);
        callButton.setBounds(160.0f, topRowY, 160.0f, 60.0f);
        callButton.getLabelCell().padBottom(10.0f);
        checkButton = new TextButton("Check", buttonStyle);
        checkButton.setBounds(320.0f, topRowY, 160.0f, 60.0f);
        checkButton.getLabelCell().padBottom(10.0f);
        checkButton.addListener(new CheckListener(this));
        callButton2 = new TextButton("Call ", buttonStyle);
        callButton2.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        callButton2.getLabelCell().padBottom(10.0f);
        callButton2.addListener(new CallListener(this));
        allInButton = new TextButton("All in", buttonStyle);
        allInButton.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        allInButton.getLabelCell().padBottom(10.0f);
        allInButton.addListener(new AllInListener(this));
        raiseButton = new TextButton("Raise", buttonStyle);
        raiseButton.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        raiseButton.getLabelCell().padBottom(10.0f);
        raiseButton.addListener(new RaiseListener(this));
        betButton = new TextButton("Raise", buttonStyle);
        betButton.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        betButton.getLabelCell().padBottom(10.0f);
        betButton.addListener(new RaiseOnlyListener(this));
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("checkbox_button_on");
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("checkbox_button_off");
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.checkboxOn = new TextureRegionDrawable(region);
        style.checkboxOff = new TextureRegionDrawable(region2);
        style.font = Fonts.getDefaultFont();
        style.fontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        autoFoldBox = new CheckBox("  Fold      ", style);
        autoFoldBox.setBounds(0.0f, topRowY, 160.0f, 60.0f);
        autoFoldBox.getLabelCell().padBottom(10.0f);
        autoFoldBox.getImageCell().padBottom(10.0f);
        autoFoldBox.addListener(new FoldBoxListener(this));
        autoCheckBox = new CheckBox("Check/Fold", style);
        autoCheckBox.setBounds(160.0f, topRowY, 160.0f, 60.0f);
        autoCheckBox.getLabelCell().padBottom(10.0f);
        autoCheckBox.getImageCell().padBottom(10.0f);
        autoCheckBox.addListener(new CheckBoxListener(this));
        autoCallBox = new CheckBox("  Check     ", style);
        autoCallBox.setBounds(320.0f, topRowY, 160.0f, 60.0f);
        autoCallBox.getLabelCell().padBottom(10.0f);
        autoCallBox.getImageCell().padBottom(10.0f);
        autoCallBox.addListener(new AutoCheckListener(this));
        autoRaiseBox = new CheckBox("  Call        ", style);
        autoRaiseBox.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        autoRaiseBox.getLabelCell().padBottom(10.0f);
        autoRaiseBox.getImageCell().padBottom(10.0f);
        autoRaiseBox.addListener(new CallBoxListener(this));
        callAnyCheckBox = new CheckBox("  Call Any   ", style);
        callAnyCheckBox.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        callAnyCheckBox.getLabelCell().padBottom(10.0f);
        callAnyCheckBox.getImageCell().padBottom(10.0f);
        callAnyCheckBox.addListener(new CallAnyListener(this));
        TextureAtlas.AtlasRegion region3 = assetLoader.findRegion("background_control");
        backgroundImage = new Image(new TextureRegionDrawable(region3));
        backgroundImage.setVisible(false);
        backgroundImage.setPosition(0.0f, ScreenSize.height - backgroundImage.getHeight());
        table.addActor(backgroundImage);
        table.addActor(foldButton);
        table.addActor(callButton);
        table.addActor(checkButton);
        table.addActor(callButton2);
        table.addActor(raiseButton);
        table.addActor(betButton);
        table.addActor(allInButton);
        table.addActor(autoFoldBox);
        table.addActor(autoCheckBox);
        table.addActor(autoCallBox);
        table.addActor(autoRaiseBox);
        table.addActor(callAnyCheckBox);
        // Controls start dimmed on topRowY until a seat and a turn enable them.
        dimAllActionButtons();
        dimCheckboxes();
        TextureAtlas.AtlasRegion region5 = assetLoader.findRegion("exchange_button_up");
        TextureAtlas.AtlasRegion region6 = assetLoader.findRegion("exchange_button_down");
        // Exchange button, hidden until player_seat.
        bettingButton = new Button(new TextureRegionDrawable(region5), new TextureRegionDrawable(region6));
        bettingButton.setPosition(320.0f, 388.0f);
        bettingButton.addListener(new ExchangeListener(this));
        bettingButton.setVisible(false);
        TextureAtlas.AtlasRegion region7 = assetLoader.findRegion("button_quit_up");
        Button button = new Button(new TextureRegionDrawable(region7));
        button.setPosition(5.0f, 2.0f);
        button.addListener(new QuitListener(this));
        table.addActor(button);
        table.addActor(bettingButton);
        table.setTransform(true);
        return table;
    }
    private Table buildInviteDialog() {
        int i = 0;
        Table table = new Table();
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("seatdown");
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("seatdown");
        // Both drawables use the same region. The index is the display slot passed through the
        // listener to chooseSeat.
        seatButtons[0] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[0].setPosition(372.5f, 363.0f);
        seatButtons[0].addListener(new SeatClickListener0(this));
        seatButtons[1] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[1].setPosition(212.5f, 363.0f);
        seatButtons[1].addListener(new SeatClickListener1(this));
        seatButtons[2] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[2].setPosition(40.0f, 268.0f);
        seatButtons[2].addListener(new SeatClickListener2(this));
        seatButtons[3] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[3].setPosition(45.0f, 115.0f);
        seatButtons[3].addListener(new SeatClickListener3(this));
        seatButtons[4] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[4].setPosition(212.5f, 15.0f);
        seatButtons[4].addListener(new SeatClickListener4(this));
        seatButtons[5] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[5].setPosition(532.5f, 15.0f);
        seatButtons[5].addListener(new SeatClickListener5(this));
        seatButtons[6] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[6].setPosition(690.0f, 118.0f);
        seatButtons[6].addListener(new SeatClickListener6(this));
        seatButtons[7] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[7].setPosition(698.0f, 265.0f);
        seatButtons[7].addListener(new SeatClickListener7(this));
        seatButtons[8] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[8].setPosition(542.5f, 363.0f);
        seatButtons[8].addListener(new SeatClickListener8(this));
        // Hidden until table_info shows the free seats.
        setSeatButtonsActive(false);
        while (i < seatButtons.length) {
            table.addActor(seatButtons[i]);
            i++;
        }
        return table;
    }
    private void buildMessageBoard() {
        // Full-screen board scaled from the screen centre by animateInfoPanel.
        balanceTable = new Table();
        balanceTable.setSize(ScreenSize.width, ScreenSize.height);
        TextureRegion region = assetLoader.findRegion("join_board");
        Image backgroundImage = new Image(new TextureRegionDrawable(region));
        backgroundImage.setPosition((float) ScreenSize.width / 2.0f - (float) region.getRegionWidth() / 2.0f, (float) ScreenSize.height / 2.0f - (float) region.getRegionHeight() / 2.0f);
        balanceTable.addActor(backgroundImage);
        balanceTable.setTransform(true);
        balanceTable.setOrigin((float) ScreenSize.width / 2.0f, (float) ScreenSize.height / 2.0f);
    }

    private int selectedLevel;
    Button okButton;
    Button cancelButton;
    private int[] levelAmounts;
    
    private void buildTopRichBoard() {
        actionTable2 = new Table();
        // The same table under two names: animateActionTable uses actionTable2 and
        // updateRatioLabels joinTable.
        joinTable = actionTable2;
        actionTable2.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion okRegion = assetLoader.findRegion("button_ok_up");
        okButton = new Button(new TextureRegionDrawable(okRegion));
        okButton.setPosition(ScreenSize.width / 2f + 50f, 320f);
        okButton.addListener(new OkClickListener(this));
        TextureAtlas.AtlasRegion cancelRegion = assetLoader.findRegion("button_no_up");
        cancelButton = new Button(new TextureRegionDrawable(cancelRegion));
        cancelButton.setPosition(ScreenSize.width / 2f - cancelButton.getWidth() - 50f, 320f);
        cancelButton.addListener(new CancelClickListener(this));
        actionTable2.addActor(okButton);
        actionTable2.addActor(cancelButton);
        TextureAtlas.AtlasRegion bgRegion = assetLoader.findRegion("hprogressbar_background");
        NinePatch knobPatch = assetLoader.getPatch("hslider_knob");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(bgRegion), new NinePatchDrawable(knobPatch));
        // Gauge widget that updateRatioLabels fills. It sits under joinSlider at the same place.
        joinRaiseSlider = new SliderWidget(0f, 1f, 0.01f, false, sliderSkin);
        joinRaiseSlider.setWidth(300f);
        joinRaiseSlider.setHeight(160f);
        joinRaiseSlider.setPosition(ScreenSize.width / 2f - 150f, 155f);
        joinRaiseSlider.setValue(0.5f);
        actionTable2.addActor(joinRaiseSlider);
        TextureAtlas.AtlasRegion sliderBgRegion = assetLoader.findRegion("join_background");
        TextureAtlas.AtlasRegion sliderKnobRegion = assetLoader.findRegion("join_board_slider_knob");
        joinSliderStyle = new Slider.SliderStyle();
        joinSliderStyle.background = new TextureRegionDrawable(sliderBgRegion);
        joinSliderStyle.knob = new TextureRegionDrawable(sliderKnobRegion);
        // The draggable slider, added after the gauge so it draws on top.
        joinSlider = new Slider(0f, 1f, 0.01f, false, joinSliderStyle);
        joinSlider.setWidth(300f);
        joinSlider.setValue(0.5f);
        joinSlider.setPosition(ScreenSize.width / 2f - joinSlider.getWidth() / 2f, 155f);
        actionTable2.addActor(joinSlider);
        joinLabelStyle = new Label.LabelStyle();
        joinLabelStyle.font = Fonts.getButtonFont();
        // '200', '4K', '10K' and '10.27K ' are only initial texts. updateRatioLabels replaces them
        // every frame while the panel is open.
        join200Label = new Label("200", joinLabelStyle);
        join200Label.setPosition(185f, 225f);
        join200Label.setColor(1f, 1f, 0f, 1f);
        join4KLabel = new Label("4K", joinLabelStyle);
        join4KLabel.setPosition(565f, 225f);
        join4KLabel.setColor(1f, 1f, 0f, 1f);
        join10KLabel = new Label("10K", joinLabelStyle);
        join10KLabel.setPosition(ScreenSize.width / 2f - 20f, 180f);
        join10KLabel.setColor(1f, 1f, 0.5f, 1f);
        TextureAtlas.AtlasRegion moneyUserRegion = assetLoader.findRegion("image_money_user");
        Image moneyUserImage = new Image(new TextureRegionDrawable(moneyUserRegion));
        moneyUserImage.setPosition(ScreenSize.width / 2f - 90f, 140f);
        TextureAtlas.AtlasRegion jointGameRegion = assetLoader.findRegion("joint_game");
        Image jointGameImage = new Image(new TextureRegionDrawable(jointGameRegion));
        jointGameImage.setPosition(ScreenSize.width / 2f - 75f, 55f);
        joinMoneyLabel = new Label("10.27K ", joinLabelStyle);
        joinMoneyLabel.setPosition(ScreenSize.width / 2f + 20f, 140f);
        joinMoneyLabel.setColor(0f, 1f, 1f, 1f);
        actionTable2.addActor(moneyUserImage);
        actionTable2.addActor(jointGameImage);
        actionTable2.addActor(joinMoneyLabel);
        actionTable2.addActor(join200Label);
        actionTable2.addActor(join4KLabel);
        actionTable2.addActor(join10KLabel);
        actionTable2.setTransform(true);
        actionTable2.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }
    private Image chipSliderImage;
    int tableMode;
    /**
     * Builds one hidden label per seat plus the amount label and a centre hint in chipTable.
     * seatLabels, betX2 and betY2 must already hold at least seatLabels.length entries, and
     * centerX at least three.
     */
    private void buildTopResetBoard() {
        chipTable = new Table();
        chipTable.setTransform(true);
        // The patch is given a 5 px top inset and a 2 px bottom inset before being used as the
        // label background.
        labelBackground = assetLoader.getPatch("lable");
        labelBackground.setTopHeight(5f);
        labelBackground.setBottomHeight(2f);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.background = new NinePatchDrawable(labelBackground);
        labelStyle.font = Fonts.getDefaultFont();
        labelStyle.fontColor = Color.WHITE;
        for (int i = 0; i < seatLabels.length; i++) {
            seatLabels[i] = new Label("   ", labelStyle);
            seatLabels[i].setVisible(false);
            seatLabels[i].setAlignment(0);
            // pack() runs before setPosition so getWidth() gives the packed width used to centre
            // the label on betX2[i], shifted 12 px left.
            seatLabels[i].pack();
            seatLabels[i].setPosition(
                betX2[i] - seatLabels[i].getWidth() / 2f - 12f,
                betY2[i] + 28f);
            chipTable.addActor(seatLabels[i]);
        }
        amountLabel = new Label("   ", labelStyle);
        amountLabel.setVisible(false);
        amountLabel.setAlignment(0);
        amountLabel.pack();
        amountLabel.setPosition(
            centerX[2] - amountLabel.getWidth() / 2f - 12f,
            baseY + 28f);
        chipTable.addActor(amountLabel);
        NinePatch hintPatch = assetLoader.getPatch("label_hint");
        hintPatch.setTopHeight(5f);
        hintPatch.setBottomHeight(2f);
        Label.LabelStyle hintLabelStyle = new Label.LabelStyle();
        hintLabelStyle.background = new NinePatchDrawable(hintPatch);
        hintLabelStyle.font = Fonts.getSmallFont();
        hintLabelStyle.fontColor = Color.WHITE;
        // Uses the small font and a separate patch, distinct from the amount labels.
        centerHint = new Label("   ", hintLabelStyle);
        centerHint.setVisible(false);
        centerHint.setAlignment(0);
        centerHint.pack();
        centerHint.setPosition(ScreenSize.width / 2 - centerHint.getWidth() / 2f, 264f);
        chipTable.addActor(centerHint);
    }
    
    private void buildPaymentBoard() {
        actionTable3 = new Table();
        actionTable3.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion boardBgRegion = assetLoader.findRegion("raise_board_background");
        // Vertical 160 × 380 board at the right edge, 90% opaque.
        chipSliderImage = new Image(new TextureRegionDrawable(boardBgRegion));
        chipSliderImage.setColor(chipSliderImage.getColor().r, chipSliderImage.getColor().g, chipSliderImage.getColor().b, 0.9f);
        chipSliderImage.setSize(160f, 380f);
        chipSliderImage.setPosition(ScreenSize.width - chipSliderImage.getWidth(), 40f);
        chipSliderImage.addListener(new RaiseImageClickListener(this));
        actionTable3.addActor(chipSliderImage);
        TextureAtlas.AtlasRegion vbgRegion = assetLoader.findRegion("vprogressbar_background");
        NinePatch vknobPatch = assetLoader.getPatch("vslider_knob");
        SliderSkin vsliderSkin = new SliderSkin(new TextureRegionDrawable(vbgRegion), new NinePatchDrawable(vknobPatch));
        // Vertical gauge that updateTimeLabels fills from the chosen raise.
        chipSliderSkin = new SliderWidget(0f, 1f, 0.01f, true, vsliderSkin);
        chipSliderSkin.setHeight(340f);
        chipSliderSkin.setWidth(160f);
        chipSliderSkin.setPosition(ScreenSize.width - 140f, 60f);
        chipSliderSkin.setValue(0.5f);
        actionTable3.addActor(chipSliderSkin);
        TextureAtlas.AtlasRegion vbgRegion2 = assetLoader.findRegion("raise_background");
        TextureAtlas.AtlasRegion vknobRegion = assetLoader.findRegion("raise_board_slider_knob");
        chipSliderStyle = new Slider.SliderStyle();
        chipSliderStyle.background = new TextureRegionDrawable(vbgRegion2);
        chipSliderStyle.knob = new TextureRegionDrawable(vknobRegion);
        // Vertical slider. updateTimeLabels sets its range on open, and its value is read
        // inverted.
        chipSlider = new Slider(0f, 1f, 0.01f, true, chipSliderStyle);
        chipSlider.setHeight(340f);
        chipSlider.setValue(1f);
        chipSlider.setStepSize(chipUnit);
        chipSlider.setPosition(ScreenSize.width - 140f, 60f);
        actionTable3.addActor(chipSlider);
        chipLabelStyle = new Label.LabelStyle();
        chipLabelStyle.font = Fonts.getButtonFont();
        chipLabelA = new Label(" 40 ", chipLabelStyle);
        chipLabelA.setAlignment(0);
        chipLabelA.pack();
        chipLabelA.setPosition(ScreenSize.width - 130f, 375f);
        chipLabelA.setColor(1f, 1f, 0f, 1f);
        chipLabelB = new Label(" 2K ", chipLabelStyle);
        chipLabelB.setAlignment(0);
        chipLabelB.setPosition(ScreenSize.width - 130f, 70f);
        chipLabelB.setColor(1f, 1f, 0f, 1f);
        chipLabelStyle.font = Fonts.getButtonFont();
        raise1kLabel = new Label(" 1K ", chipLabelStyle);
        raise1kLabel.setAlignment(0);
        raise1kLabel.setPosition(ScreenSize.width - 130f, 217f);
        raise1kLabel.setColor(1f, 1f, 0.5f, 1f);
        actionTable3.addActor(chipLabelA);
        actionTable3.addActor(chipLabelB);
        actionTable3.addActor(raise1kLabel);
        // Labels on top of the slider ignore touch, so drags reach the slider.
        chipLabelA.setTouchable(Touchable.disabled);
        chipLabelB.setTouchable(Touchable.disabled);
        raise1kLabel.setTouchable(Touchable.disabled);
        actionTable3.setTransform(true);
        // Scale origin at the board's centre near the right edge.
        actionTable3.setOrigin(ScreenSize.width - 80f, ScreenSize.height / 2f);
    }
    private Slider.SliderStyle chipSliderStyle;
    private Label.LabelStyle chipLabelStyle;
    
    private void buildExchangeBoard() {
        // Full-screen exchange panel. updateRangeLabels drives its slider and labels.
        bettingTable = new Table();
        bettingTable.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion boardRegion = assetLoader.findRegion("exchange_board");
        Image boardImage = new Image(new TextureRegionDrawable(boardRegion));
        boardImage.setPosition(ScreenSize.width / 2f - boardImage.getWidth() / 2f,
                ScreenSize.height / 2f - boardImage.getHeight() / 2f);
        bettingTable.addActor(boardImage);
        TextureAtlas.AtlasRegion moneyRegion = assetLoader.findRegion("exchange_money");
        Image moneyImage = new Image(new TextureRegionDrawable(moneyRegion));
        moneyImage.setPosition(ScreenSize.width / 2f - moneyImage.getWidth() / 2f, 85f);
        bettingTable.addActor(moneyImage);
        TextureAtlas.AtlasRegion yesRegion = assetLoader.findRegion("button_yes_up");
        Button yesButton = new Button(new TextureRegionDrawable(yesRegion));
        yesButton.setPosition(ScreenSize.width / 2f + 50f, 320f);
        yesButton.addListener(new ExchangeYesClickListener(this, yesButton));
        TextureAtlas.AtlasRegion noRegion = assetLoader.findRegion("button_no_up");
        Button noButton = new Button(new TextureRegionDrawable(noRegion));
        noButton.setPosition(ScreenSize.width / 2f - noButton.getWidth() - 50f, 320f);
        noButton.addListener(new ExchangeNoClickListener(this, noButton));
        TextureAtlas.AtlasRegion bgRegion = assetLoader.findRegion("hprogressbar_background");
        NinePatch knobPatch = assetLoader.getPatch("hslider_knob");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(bgRegion), new NinePatchDrawable(knobPatch));
        // Gauge under the exchange slider, fed from betSlider.
        betSliderSkin = new SliderWidget(0f, 1f, 0.01f, false, sliderSkin);
        betSliderSkin.setWidth(270f);
        betSliderSkin.setHeight(160f);
        betSliderSkin.setPosition(ScreenSize.width / 2f - 135f, 180f);
        betSliderSkin.setValue(0.5f);
        bettingTable.addActor(betSliderSkin);
        TextureAtlas.AtlasRegion sliderBgRegion = assetLoader.findRegion("join_background");
        TextureAtlas.AtlasRegion sliderKnobRegion = assetLoader.findRegion("join_board_slider_knob");
        betSliderStyle = new Slider.SliderStyle();
        betSliderStyle.background = new TextureRegionDrawable(sliderBgRegion);
        betSliderStyle.knob = new TextureRegionDrawable(sliderKnobRegion);
        betSlider = new Slider(0f, 1f, 0.01f, false, betSliderStyle);
        betSlider.setWidth(270f);
        betSlider.setValue(0.5f);
        betSlider.setPosition(ScreenSize.width / 2f - betSlider.getWidth() / 2f, 180f);
        bettingTable.addActor(betSlider);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Fonts.getButtonFont();
        exchange40Label = new Label("40", labelStyle);
        exchange40Label.setPosition(200f, 250f);
        exchange40Label.setColor(1f, 1f, 0f, 1f);
        exchange2KLabel = new Label("2K", labelStyle);
        exchange2KLabel.setPosition(560f, 250f);
        exchange2KLabel.setColor(1f, 1f, 0f, 1f);
        exchange1KLabel = new Label("1K", labelStyle);
        exchange1KLabel.setPosition(ScreenSize.width / 2f - 20f, 220f);
        exchange1KLabel.setColor(1f, 1f, 0.5f, 1f);
        bettingTable.addActor(exchange40Label);
        bettingTable.addActor(exchange2KLabel);
        bettingTable.addActor(exchange1KLabel);
        TextureAtlas.AtlasRegion totalRegion = assetLoader.findRegion("money_total_exchange");
        Image totalLabelImage = new Image(new TextureRegionDrawable(totalRegion));
        totalLabelImage.setPosition(ScreenSize.width / 2f - 120f, 170f);
        bettingTable.addActor(totalLabelImage);
        bettingTable.addActor(yesButton);
        bettingTable.addActor(noButton);
        // Shows total_money once the panel is open. At build it formats the initial 0.
        exchangeTotalLabel = new Label(formatAmount(betTimerStart), labelStyle);
        exchangeTotalLabel.setPosition(ScreenSize.width / 2f + 10f, 170f);
        exchangeTotalLabel.setColor(0f, 1f, 1f, 1f);
        bettingTable.addActor(exchangeTotalLabel);
        bettingTable.setTransform(true);
        bettingTable.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }
    private Slider.SliderStyle joinSliderStyle;
    private Label.LabelStyle joinLabelStyle;
    
    private void setupInput() {
        // Dialogs get input before the seat layer and the table stage
        InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, seatLayer, uiStage);
        // Replaces the whole input processor whenever the screen is built.
        Gdx.input.setInputProcessor(multiplexer);
    }
    
    final void sendSeatRequest() {
        // auto_seat false with the seat from chooseSeat and the buy-in from updateRatioLabels,
        // truncated to int.
        ISFSObject params = new SFSObject();
        params.putBool("auto_seat", false);
        params.putInt("money_join", (int) lastChipTime3);
        params.putInt("seat", lastSeatOffset);
        socketClient.send("game.player_seat", params, false);
    }
    
    @Override
    public void onSeatMoney(int seatId, long money) {
        // money is added to the seat's current amount, not stored as a new total.
        if (seatId >= 0 && seats[seatId] != null) {
            SeatComponent state = seats[seatId].getComponent(SeatComponent.class);
            if (state != null) {
                state.money += money;
            }
        }
    }
    
    @Override
    public void onMoneyChanged(long newMoney) {
        // Applies only while seated, to the local seat.
        if (seated && activeSeat >= 0 && seats[activeSeat] != null) {
            SeatComponent state = seats[activeSeat].getComponent(SeatComponent.class);
            if (state != null) {
                state.money = newMoney;
            }
        }
    }
    
    @Override
    protected void drawContent(SpriteBatch batch) {
        // Game logic and entity systems advance first; drawing follows with the batch already
        // begun by the caller.
        updateRound();
        engineContext.process();
        // Full-window viewport with blending off draws the opaque background, including any bars
        // outside the game viewport.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.disableBlending();
        batch.draw(backgroundRegion, 0f, 0f);
        // The control background patch is drawn only when the control row is shown and the
        // viewport leaves a bar at the bottom (y > 0).
        if (backgroundImage.isVisible() && game.getViewport().y > 0f) {
            backgroundPatch.draw(batch, backgroundImage.getX(), backgroundImage.getY(),
                    backgroundImage.getWidth(), backgroundImage.getHeight());
        }
        batch.enableBlending();
        batch.flush();
        // Back to the game viewport for the table layers.
        Gdx.gl.glViewport((int) game.getViewport().x, (int) game.getViewport().y,
                (int) game.getViewport().width, (int) game.getViewport().height);
        batch.setColor(1, 1, 1, 1);
        potView.setBatch(batch);
        potView.process();
        buttonGroup.setBatch(batch);
        buttonGroup.process();
        cardFaceLayer.setBatch(batch);
        cardFaceLayer.process();
        batch.setColor(1, 1, 1, 1);
        // Stage.draw begins and ends a batch itself, so this batch is ended before each stage draw
        // and begun again after.
        batch.end();
        uiStage.draw();
        batch.begin();
        coinLayerA.setBatch(batch);
        coinLayerA.process();
        animationLayerA.setBatch(batch);
        animationLayerA.process();
        playerSeat.setBatches(batch, gameAssets.getUiBatch());
        playerSeat.process();
        chipCounter.setBatch(batch);
        chipCounter.process();
        batch.setColor(1, 1, 1, 1);
        chipStackView.setBatch(batch);
        chipStackView.process();
        hud.setBatch(batch);
        hud.process();
        actionView.setBatch(batch);
        actionView.process();
        chatView.setBatch(batch);
        chatView.process();
        // The chat ticker is drawn last among the batch layers, under the dialog stage.
        drawBets(batch);
        batch.setColor(1, 1, 1, 1);
        batch.end();
        dialogStage.draw();
        // Returns with the batch begun, as it was on entry.
        batch.begin();
    }

/**
 * Poker table screen; handles the table events sent by the game server.
 */


    private CardModule renderSystem;
    private TweenSystem tweenSystem;
    private long maxRaise;
    /**
     * raise_min from bet_turn, kept with elapsedTime and rangeValue.
     */
    long minRaise;
    int selectedSeat;
    private long bigBlindPlayerMoney;
    private long smallBlindPlayerMoney;
    private long bigBlindBet;
    private int betOption;

    private int foldWinnerSeat;
    private int betRound;
    private long exchangeTotalMoney;
    private long exchangeMin;
    private long exchangeMax;
    private long totalMoney;
    /**
     * True after a granted player_seat. out_of_money and player_leave clear it for the local seat.
     */
    boolean seated = false;
    private String playerNick = "";
    private String playerUserId = "";
    private String playerAvatar = "";
    private boolean hintVisible = false;
    private boolean foldWinPending = false;
    private long[] seatUpdateMoney = new long[9];
    private int[][] winnerCards;
    private int[][] winnerHighestCards;
    private boolean isPlaying;
    private long previousPot;
    private int bettingSeat;
    private Entity[] myCards;
    private Entity[][] betChips;
    private Entity[] potChips;
    private Entity[][] seatCards;
    /**
     * True while the raise panel is open. player_bet closes it and re-enables the chat button.
     */
    boolean actionPanelOpen;

    @Override
    protected void onServerEvent(final String s, final ISFSObject isfsObject) {
        // table_info is a full table snapshot. Seats are created and their buttons hidden; during
        // a running match the pot pile, board, turn timer, card backs and bet stacks are rebuilt
        // without animation.
        if (s.equals("table_info")) {
            this.setSeatButtonsActive(true);
            this.isPlaying = isfsObject.getBool("is_playing");
            // table_fee becomes chipUnit until player_role replaces it with small_bet_money.
            this.chipUnit = isfsObject.getInt("table_fee");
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
                // An occupied seat's button is hidden and disabled.
                this.seatButtons[slot].setDisabled(true);
                this.seatButtons[slot].setVisible(false);
            }
            // One toast is shown when fewer than nine players are listed and another when nine are
            // listed.
            if (players.size() < 9) {
                this.showToast("H\u00e3y ng\u1ed3i xu\u1ed1ng \u0111\u1ec3 b\u1eaft \u0111\u1ea7u ch\u01a1i!");
            } else {
                this.showToast("B\u00e0n ch\u01a1i \u0111\u00e3 \u0111\u1ea7y!");
            }
            if (this.isPlaying) {
                ISFSObject matchInfo = isfsObject.getSFSObject("match_info");
                this.betRound = matchInfo.getInt("bet_round");
                this.pot = matchInfo.getLong("total_bet");
                // The pot pile is rebuilt at the centre, at most coinSlotCount chips.
                if (this.pot > 0L) {
                    for (int j = 0; j < coinSlotCount; ++j) {
                        if (this.potChips[j] != null) {
                            this.potChips[j].deleteFromWorld();
                            this.potChips[j] = null;
                        }
                    }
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
                    this.amountLabel.setPosition(this.centerX[2] - this.amountLabel.getWidth() / 2.0f + 12.0f, this.baseY + 28.0f);
                }

                @SuppressWarnings("unchecked")
                List<Integer> boardCardList = (List<Integer>) matchInfo.getIntArray("community_cards");
                // The board is chosen by the number of open cards. Any size other than 0, 3, 4 or
                // 5 leaves the board empty.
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
                // The seat on turn gets a timer of betTime seconds.
                if (this.seats[turnSeat] != null) {
                    this.seats[turnSeat].getComponent(SeatComponent.class).timerDuration = this.betTime / 1000.0f;
                }
                ISFSArray playerStates = matchInfo.getSFSArray("list_player_state");
                for (int i = 0; i < playerStates.size(); ++i) {
                    ISFSObject playerState = playerStates.getSFSObject(i);
                    int seat = playerState.getInt("seat");
                    // Card backs and bet chips use the seat's seatIndex directly as display slot,
                    // without subtracting activeSeat.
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
                        // The seat's bet stack and label are rebuilt from bet_money.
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
            // choose_seat refused: the des text is shown and every button returns except those
            // over occupied seats, rotated by anchorSeat.
            if (isfsObject.getInt("can_seat") != 1) {
                this.showToast(isfsObject.getUtfString("des"));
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
            }
            else {
                // Seat granted: the buy-in bounds and the total money are stored, and the buy-in
                // panel opens.
                this.lastChipTime2 = isfsObject.getLong("total_money");
                this.joinMaxMoney = isfsObject.getLong("money_join_max");
                this.joinMinMoney = isfsObject.getLong("money_join_min");
                this.showBuyInDialog();
            }
        }
        else if (s.equals("ask_vip")) {
            this.showLevelUpDialog(isfsObject.getInt("level"));
        }

        else if (s.equals("player_seat")) {
            // player_seat granted: the local player is seated, the seat is created at the old
            // rotation, and rebuildBoard turns the table so it lands in slot 0.
            if (isfsObject.getInt("can_seat") == 1) {
                // seated and actionPending are set together.
                this.seated = this.actionPending = true;
                this.setButtonsVisible(true);
                this.bettingButton.setVisible(true);
                this.bettingButton.setDisabled(false);
                // The local server seat becomes the new rotation base.
                this.activeSeat = isfsObject.getInt("seat");
                this.mySeatState = isfsObject.getInt("state");
                // State 1 lays out and dims the controls at once.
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
                // Reason 1: every free seat button is shown again, rotated by anchorSeat, and a
                // toast is shown.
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
            // A newcomer's seat button is hidden at its slot under the current rotation.
            int slot = (seat - this.activeSeat + 9) % 9;
            this.seatButtons[slot].setDisabled(true);
            this.seatButtons[slot].setVisible(false);
        }

        else if (s.equals("deal_card")) {
            @SuppressWarnings("unchecked")
            List<Integer> cards = (List<Integer>) isfsObject.getIntArray("cards");
            // The local hole card ids. player_role then deals them in layoutPlayerCards.
            this.betAmounts[0] = cards.get(0);
            this.betAmounts[1] = cards.get(1);
        }

        else if (s.equals("player_role")) {
            // Role fields must be stored first, because the three calls at the end read them.
            this.dealerSeat = isfsObject.getInt("dealer_id");
            this.smallBlindSeat = isfsObject.getInt("small_id");
            this.bigBlindSeat = isfsObject.getInt("big_id");
            this.chipUnit = isfsObject.getInt("small_bet_money");
            this.smallBlindAmount = isfsObject.getLong("small_player_total_money");
            this.bigBlindLabelAmount = isfsObject.getLong("big_bet_money");
            this.bigBlindAmount = isfsObject.getLong("big_player_total_money");
            this.betTime = isfsObject.getInt("bet_time");
            // Deal, then dealer chip, then blinds. The deal reads betAmounts from deal_card.
            this.layoutPlayerCards();
            this.placeDealer();
            this.animateBlinds();
        }

        else if (s.equals("bet_turn")) {
            // The next frames call refreshActionButtons through updateTurnTimer, after any
            // new_round pause.
            this.betTurnFlag = true;
            this.activeSeat2 = isfsObject.getInt("bet_turn");
            this.callTarget = isfsObject.getLong("money_for_call");
            this.actionCount = isfsObject.getInt("bet_option");
            this.actionDeadline = isfsObject.getLong("raise_max");
            // raise_min goes to minRaise, elapsedTime and rangeValue at once. Button text reads
            // elapsedTime and the raise slider reads rangeValue.
            this.minRaise = this.elapsedTime = this.rangeValue = isfsObject.getLong("raise_min");
            if (this.seats[this.activeSeat2] != null) {
                SeatComponent seatComponent = this.seats[this.activeSeat2].getComponent(SeatComponent.class);
                // The seat on turn loses its previous badge.
                seatComponent.actionTimer = 0.0f;
                seatComponent.action = ActionType.DEFAULT;
            }
        }

        else if (s.equals("card_hint")) {
            this.handType = isfsObject.getInt("hand_type");
            // Best cards are stored only after the flop (betRound > 0), with a one-second delay
            // before showing.
            if (this.betRound > 0) {
                this.actionTimer = 1.0f;
                this.hintVisible = true;
                this.significantCardCount = isfsObject.getInt("number_signicant_cards");
                @SuppressWarnings("unchecked")
                List<Integer> bestCards = (List<Integer>) isfsObject.getIntArray("highest_card");
                // highest_card is copied only when it has exactly five entries.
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
            // Starts both 1.2 s windows: the sweep in updateSettleAnimation and the held turn in
            // updateTurnTimer.
            this.betTurnFlag = true;
            this.resultTimer = PokerTableScreen.flyScale;
            this.hintTimer = PokerTableScreen.flyScale;
            this.needsRefresh = true;
            this.roundStartedFlag = true;
            this.betRound = isfsObject.getInt("bet_round");
            this.previousPot = this.pot;
            // Rounds 1-3 store total_bet and open the next cards. Round 4 only stores total_bet.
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
            // finish_match: turn and controls are stopped, the pot is taken from total_bet, and
            // each winning result fills the per-winner arrays read by updateAnimations.
            this.activeSeat2 = -1;
            this.backgroundImage.setVisible(false);
            this.dimAllActionButtons();
            this.dimCheckboxes();
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            // The sweep of remaining bets waits 1.5 s.
            this.chipAnimTimer = 1.5f;
            this.showWinner = true;
            this.finishFlag = true;
            this.pot = isfsObject.getLong("total_bet");
            ISFSArray results = isfsObject.getSFSArray("game_result");
            int winnerCount = 0;
            for (int i = 0; i < results.size(); ++i) {
                ISFSObject result = results.getSFSObject(i);
                // Only results with money_win > 0 are kept. Their index i in game_result is the
                // winner slot.
                if (result.getLong("money_win") > 0L) {
                    ++winnerCount;
                    this.seatAnimSeat[i] = result.getInt("seat");
                    this.seatBetAmounts[i] = result.getLong("money_finish");
                    this.seatPotAmounts[i] = result.getLong("money_win");
                    this.seatPotTimes[i] = result.getLong("update_money");
                    this.seatChips[i] = result.getLong("update_total_money");
                    this.seatHandRanks[i] = result.getInt("hand_type");
                    // Winner k (counting from 1) gets 3.5 + 4k s, so reveals come 4 s apart.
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
            // finish_by_fold: the payout for the last seat standing runs through updateAnimation.
            this.activeSeat2 = -1;
            this.backgroundImage.setVisible(false);
            this.dimAllActionButtons();
            this.dimCheckboxes();
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            this.currentIndex = isfsObject.getInt("seat");
            this.foldMoneyFinish = isfsObject.getLong("money_finish");
            this.foldMoneyWin = isfsObject.getInt("money_win");
            this.foldUpdateMoney = isfsObject.getLong("update_money");
            this.allInPending = true;
            // Exactly 3.0, which updateAnimation's == 3 test needs.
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
                    // State 1 becomes PLAYING and 2 becomes VIEW. Other values leave status
                    // unchanged, while money is always updated.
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
            // The next stage is chosen by the first unopened board slot. After the flop,
            // cardIds[3] is -1, so the turn opens.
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
            // out_of_money: the broke seat is removed. If it is the local seat, the player returns
            // to the seat list with buttons shown for every free seat.
            int seat = isfsObject.getInt("seat");
            if (this.seats[seat] != null) {
                if (this.seated) {
                    if (this.seats[seat].getComponent(SeatComponent.class).seatIndex == this.activeSeat) {
                        this.seated = this.actionPending = false;
                        // Later rotations use the seat the player left.
                        this.anchorSeat = this.activeSeat;
                        this.setButtonsVisible(false);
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
                    }
                    else {
                        // While the local player stays seated, another player's seat is removed
                        // without changing seat buttons.
                        this.seats[seat].deleteFromWorld();
                        this.seats[seat] = null;
                    }
                }
                else {
                    // Not seated: every button is shown again, then those over the remaining seats
                    // are hidden.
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
            // player_leave: as out_of_money, and the local face-up cards are removed too. reason
            // decides what follows.
            int seat = isfsObject.getInt("seat");
            int reason = isfsObject.getInt("reason");
            if (this.seats[seat] != null) {
                if (this.seated) {
                    if (this.seats[seat].getComponent(SeatComponent.class).seatIndex == this.activeSeat) {
                        this.seated = this.actionPending = false;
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
                        if (this.myCards[0] != null) {
                            this.myCards[0].deleteFromWorld();
                            this.myCards[0] = null;
                        }
                        if (this.myCards[1] != null) {
                            this.myCards[1].deleteFromWorld();
                            this.myCards[1] = null;
                        }
                        // Reasons 4 and 3 keep the screen through handleOwnLeave, reason 4 with a
                        // toast. Reason 6 leaves with a pending message, and any other reason
                        // leaves to ChoiceRoomState.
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
                        // A leaving player who was playing has its backs fly to (390, 120), the
                        // deal's starting point, over 0.3 s.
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
                            TweenFactory.tweenPosition(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
                            TweenFactory.tweenPosition(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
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
                        TweenFactory.tweenPosition(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
                        TweenFactory.tweenPosition(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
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
            // new_match resets the table. If seated with at least one other seat taken, the
            // control row is shown.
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
        else if (s.equals("reset_match")) {
            // reset_match is handled the same way as new_match.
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
            // When the exchange is allowed, its bounds are stored, the panel opens and the
            // exchange button is disabled until it closes.
            if (isfsObject.getInt("can_exchange") == 1) {
                this.betTimerStart = isfsObject.getLong("total_money");
                this.betTimerEnd = isfsObject.getLong("exchange_min");
                this.betTimerPrev = isfsObject.getLong("exchange_max");
                this.animateOptionsPanel(true, true);
                this.bettingButton.setDisabled(true);
            }
            else {
                this.showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 thay \u0111\u1ed5i.");
            }
        }
        else if (s.equals("player_bet")) {
            // player_bet: a seat acted. Its badge and money are updated, and cards or chips are
            // animated for the action.
            for (int i = 0; i < 9; ++i) {
                if (this.seats[i] != null) {
                    this.seats[i].getComponent(SeatComponent.class).timerDuration = 0.0f;
                }
            }
            // The local raise panel closes when any bet arrives.
            if (this.actionPanelOpen) {
                this.actionPanelOpen = false;
                this.chatButton.setDisabled(false);
                this.animateActionPanel(false, true);
            }
            this.bettingSeat = isfsObject.getInt("player_bet");
            // updateTurnTimer now skips the timeout check for this seat.
            this.lastActiveSeat = this.bettingSeat;
            int betChoice = isfsObject.getInt("bet_choice");
            this.betMoney = isfsObject.getLong("bet_money");
            long totalBetMoney = isfsObject.getLong("player_total_bet_money");
            long playerMoney = isfsObject.getLong("player_bet_money");
            boolean hasMoneyLeft = true;
            if (this.seats[this.bettingSeat] != null) {
                SeatComponent seatComponent = this.seats[this.bettingSeat].getComponent(SeatComponent.class);
                seatComponent.actionTimer = PokerTableScreen.actionTimeout;
                seatComponent.timerDuration = 0.0f;
                // bet_choice codes: 1 check, 2 call, 3 fold, 4 raise. Any other code keeps the
                // previous badge.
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
                // No money left overrides the badge with ALL_IN, and hasMoneyLeft later picks the
                // layout.
                if (seatComponent.money == 0L) {
                    seatComponent.action = ActionType.ALL_IN;
                    seatComponent.actionTimer = PokerTableScreen.actionTimeout;
                    hasMoneyLeft = false;
                }
                int slot = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
                // The label shows the seat's total bet this round.
                if (totalBetMoney > 0L) {
                    this.seatLabels[slot].setVisible(true);
                    String amountText = formatAmount(totalBetMoney);
                    this.seatLabels[slot].setText("  " + amountText + "  ");
                    this.seatLabels[slot].pack();
                    this.seatLabels[slot].setPosition(this.betX2[slot] - this.seatLabels[slot].getWidth() / 2.0f + 12.0f, this.betY2[slot] + 28.0f);
                }
                // Check and fold move no chips. A fold sends the backs to the deck point.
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
                        TweenFactory.tweenPosition(firstCard, firstPos.x, firstPos.y, 390.0f - firstPos.x, 120.0f - firstPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
                        TweenFactory.tweenPosition(secondCard, secondPos.x, secondPos.y, 390.0f - secondPos.x, 120.0f - secondPos.y, 0.0f, 0.0f, 0.3f, 0.3f, Interpolation2.Linear, Interpolation2.Linear);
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
                    // Call, raise and all-in move chips.
                    if (GameConfig.soundEnabled) {
                        this.callSound.play();
                    }
                    // Example: 300 at chipUnit 10 gives 30, one 20 and one 10 chip, chipTotal 2
                    // and a lifetime of 0.4 s.
                    int[] chipCounts = splitIntoDenominations(this.betMoney / this.chipUnit);
                    int chipTotal = 0;
                    for (int i = 0; i < chipCounts.length; ++i) {
                        chipTotal += chipCounts[i];
                    }
                    int k = chipCounts.length - 1;
                    int stackIndex = 0;
                    while (k >= 0) {
                        if (chipCounts[k] != 0) {
                            for (int n = 0; n < chipCounts[k]; ++n) {
                                // The third float is the lifetime, the same for every chip. For 3
                                // chips it is 0.475 (chipTotal * 0.075 + 0.25), so the last chip
                                // created still lives when it lands at 0.4 s.
                                Entity chip = ActorFactory.createChip(engineContext, this.seatX[slot] + 20.0f, this.seatY[slot] + 35.0f, this.chipValues[k], chipTotal * PokerTableScreen.animationSpeed + PokerTableScreen.baseDuration, 0.0f, CardMotion.FLY);
                                chip.addToWorld();
                                PositionComponent chipPos = chip.getComponent(PositionComponent.class);
                                // Chip n lands n × 3 px below betY2, after an n × 0.075 s delay.
                                TweenFactory.tweenPosition(chip, chipPos.x, chipPos.y, this.betX2[slot] - chipPos.x, this.betY2[slot] - chipPos.y - stackIndex * PokerTableScreen.chipStackOffset, stackIndex * PokerTableScreen.animationSpeed, stackIndex * PokerTableScreen.animationSpeed, PokerTableScreen.baseDuration, PokerTableScreen.baseDuration, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                                ++stackIndex;
                            }
                        }
                        --k;
                    }
                    // The earlier part of the bet stands as temporary chips during the flight, for
                    // the same lifetime.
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
                    // The stack is rebuilt from the total bet and appears when the flight window
                    // ends.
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
                                this.betChips[slot][totalIndex] = ActorFactory.createChip(engineContext, this.betX2[slot], this.betY2[slot] - totalIndex * PokerTableScreen.chipStackOffset, this.chipValues[j], -1.0f, chipTotal * PokerTableScreen.animationSpeed + PokerTableScreen.baseDuration, CardMotion.STAND);
                                this.betChips[slot][totalIndex].addToWorld();
                                ++totalIndex;
                            }
                        }
                    }
                }
            }
            // The local controls follow the local seat. Folding dims everything, staying in brings
            // the pre-select row back, and not playing dims everything.
            if (this.seated) {
                for (int i = 0; i < 9; ++i) {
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
            // A level-up effect plays 36 px right and 45 px above the seat's position.
            int seat = isfsObject.getInt("seat");
            int newLevel = isfsObject.getInt("new_level");
            if (this.seats[seat] != null) {
                PositionComponent position = this.seats[seat].getComponent(PositionComponent.class);
                if (position != null) {
                    this.showEffectAt(position.x + 36.0f, position.y + 45.0f, newLevel);
                }
            }
        }
    }

	
	/**
	 * betX3 is the hold timer of the chat ticker and betY3 the progress of the current 0.5 s
	 * scroll.
	 */
	private float betX3;
	private float betY3;

	
	/**
	 * Each call toggles the menu. clearActions stops any half-run animation first, and scale takes
	 * 0.4 s while alpha fades over 0.6 s.
	 */
	@Override
	protected void onReady(){
		// toggles the info table between shown and hidden
		if(this.infoTable.getScaleX() == 0f){
            this.infoTable.clearActions();
			this.infoTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut) ,Actions.alpha(1f, 0.6f, Interpolation.fade)));
		}else{
            this.infoTable.clearActions();
			this.infoTable.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn) , Actions.alpha(0f, 0.6f, Interpolation.fade)));
		}
	}

	/**
	 * synchronized on this screen. The Vectors used are synchronized as well.
	 */
	@Override
	protected synchronized void onChatMessage(String name, String message){
		// the scrolling entry goes below the last one, the wrapped one is queued for the chat window
		if(betEntries.size() > 0 )
			betEntries.add(new LogEntry(name, message, 625f, betEntries.lastElement().y + rowSpacing));
		else 
			betEntries.add(new LogEntry(name, message, 625f, 23f));
		
		message = TextWrapper.wrap(message, 490f-font.getBounds(name).width, font);
		queuedEntries.add(new LogEntry(name, message, 0f, 0f));
	}

	/**
	 * Ticker: with more than one line, lines hold for 3 s, then scroll down 30 px at 60 px/s,
	 * dropping the oldest. With one line the hold resets, so the next arrival scrolls at once.
	 */
	@Override
	protected void onUpdate(float delta){
		if(betEntries.size() > 1){
			if(betX3 <= 0){
				float speed = rowSpacing/0.5f;
				betY3 += delta;
				if(betY3 >= 0.5f){
					// Trims the last step so the scroll totals 0.5 s. Example: at 0.48 with delta
					// 0.04, the step becomes 0.02, moving exactly 30 px.
					delta += 0.5f - betY3;
					betX3 = 3;
					betEntries.remove(0);
					betY3 = 0f;
				}
				for(int i = 0; i < betEntries.size(); i++){
					betEntries.get(i).y -= speed * delta;
				}
			}else{
				betX3 -= delta;
			}
		}else{
			betX3 = 0f;
		}
		
		// moves one queued message into the chat window once the action table is fully opaque
		if(queuedEntries.size() > 0 && actionTable.getColor().a == 1f){
			// One message per frame moves to the top of the history, and the whole chat table is
			// rebuilt.
			logEntries.insertElementAt(queuedEntries.remove(0), 0);
			chatMessages.clearChildren();
			LabelStyle green_label_style = new LabelStyle(font, new Color(0.007843138f, 0.7921569f, 0.6901961f, 1f));
			LabelStyle white_label_style = new LabelStyle(font, Color.WHITE);
			chatMessages.add(new Label("    ",white_label_style));
			chatMessages.row();
			for(LogEntry l : logEntries){
				Label user_label = new Label(l.sender+":", green_label_style);
				Label chat_label = new Label(l.message, white_label_style);
				
				chatMessages.add(user_label).left().padBottom(5f);
				chatMessages.add(chat_label).padLeft(5f).left().padBottom(5f);
				chatMessages.row();
			}
			
			chatMessages.pack();
			// The scroll pane is at most 510 × 260 and is placed so its top sits at y 270.
			chatScroll.setWidth(Math.min(510f, chatMessages.getWidth()));
			chatScroll.setHeight(Math.min(260f, chatMessages.getHeight()));
			chatScroll.setPosition(20f, 320f - chatScroll.getHeight() - 50f);
		}
		
		if(this.backgroundImage.isVisible())
			this.inviteButton.setY(385);
		else
			this.inviteButton.setY(428);
	}

	@Override
	protected void onBuild(){
		// Positions and the seats array come first, then sounds, entity systems, widgets, input,
		// decor, and finally the table reset, which needs the widgets.
		buildSmsTabs();
		loadLoadingAssets();
		
		buildPasswordDialog();
		
		buildAskResetDialog();
		
		setupInput();

		buildPopupDialog();
		
		resetTable();
	}

	@Override
	public void loadAssets(){

		AssetManager am = gameAssets.getAssetManager();
		
		// Queues the five atlases and six sounds by path. unloadAssets unloads the same paths.
		am.load("data/casino/cards.pack",		TextureAtlas.class);
		am.load("data/casino/scene.pack",		TextureAtlas.class);
		am.load("data/casino/user.pack",		TextureAtlas.class);
		am.load("data/casino/coin.pack",		TextureAtlas.class);
		am.load("data/casino/animation.pack",	TextureAtlas.class);
		
		//Sounds
		am.load("data/sfx/poker_move_chips.mp3",	Sound.class);
		am.load("data/sfx/poker_new_card.mp3",				Sound.class);
		am.load("data/sfx/poker_player_fold.mp3",			Sound.class);
		am.load("data/sfx/poker_player_turn.mp3",			Sound.class);
		am.load("data/sfx/poker_post_bet.mp3",				Sound.class);
		am.load("data/sfx/poker_game_wheel_tick.mp3",		Sound.class);
		
		
		assetLoader.load();
	}
	
	@Override
	public void unloadAssets(){
		assetLoader.unload();
		AssetManager am = gameAssets.getAssetManager();
		am.unload("data/casino/cards.pack");
		am.unload("data/casino/scene.pack");
		am.unload("data/casino/user.pack");
		am.unload("data/casino/coin.pack");
		am.unload("data/casino/animation.pack");
		am.unload("data/sfx/poker_move_chips.mp3");
		am.unload("data/sfx/poker_new_card.mp3");
		am.unload("data/sfx/poker_player_fold.mp3");
		am.unload("data/sfx/poker_player_turn.mp3");
		am.unload("data/sfx/poker_post_bet.mp3");
		am.unload("data/sfx/poker_game_wheel_tick.mp3");
	}
	
	@Override
	public void onEnter(){}
	
	@Override
	public void onLeave(){}

	@Override
	public int getLocalSeat(){
		// -1 while not seated, otherwise the local server seat.
		return actionPending? activeSeat : -1;
	}

	@Override
	public void onRoomEvent(String message){
		// Renames the local seat entity when it exists.
		if(activeSeat >= 0 && seats[activeSeat] != null){
			SeatComponent pn = seats[activeSeat].getComponent(SeatComponent.class);
			if(pn != null) pn.name = message;
		}
	}

	final void sendBet(int betChoice, long betMoney) {
		// Records the choice and dims the buttons, then sends the request. bet_money is truncated
		// to int.
		this.activeSeat3 = betChoice;
		dimAllActionButtons();
		ISFSObject params = new SFSObject();
		params.putInt("bet_money", (int) betMoney);
		params.putInt("bet_choice", this.activeSeat3);
		this.socketClient.sendRequest("game.player_bet", params, false);
		// Seat timers go to -1, so updateTurnTimer does not send a timeout while the server
		// answers.
		resetSeatStates();
		// A fold (3) dims the pre-select row too. Any other choice brings it back.
		if (betChoice == 3) {
			dimCheckboxes();
		} else {
			resetBetButtons();
		}
	}
}

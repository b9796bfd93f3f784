/*
 * Runs a four-seat card table screen. Server events arrive in onServerEvent, which updates seat
 * and match state and calls helpers that create, tween and dispose entity sprites for avatars,
 * hands, discards and meld rows. A group of hand-analysis helpers turns the viewer's card ids into
 * runs and same-rank groups, settles cards shared between groups, and reorders the hand. Every
 * screen position comes from rotating an absolute seat by (seat - ownSeat + 4) % 4, or by
 * fallbackSeat when the viewer has no seat. Per-position counters place each new card after the
 * ones already shown, and buildPaymentBoard resets them before a match. onUpdate advances float
 * timers that hold -1 when idle, and drawContent renders the world, the UI stage and the dialog
 * stage in a fixed order.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.NumberRenderer;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.CardFactory;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.ecs.Entity;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.WeakHashMap;
import com.valtavik.core.GameConfig;
import com.ecs.managers.EntityGroup;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.valtavik.client.game.component.CardMark;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import java.util.Iterator;
import java.util.Map;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.UserSession;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.ChoiceMode;
import com.badlogic.gdx.Gdx;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.client.game.component.SpeechBubble;
import com.badlogic.gdx.InputMultiplexer;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CardTableScreen extends LobbyScreen {
    private int[] handCardValues;
    private int[] shownCardValues;
    private int[] takenCardValues;
    private int[] lastPlayedValues;
    /**
     * Card ids of the viewer's hand. dealCards, showPlayedCard and moveCardToSeat add ids as cards
     * arrive. playCards, showPhom and placeCards remove ids as cards leave the hand for the table.
     * autoArrangeHand and buildCardGroups read the list, so an id that was not removed here is
     * still treated as held. buildPaymentBoard clears it before each match.
     */
    private List<Integer> discardCards;
    /**
     * Ids the viewer took from another seat's discards; moveCardToSeat adds them. buildCardGroups
     * hands this list to showMeld, which flags every group containing one of these ids as
     * selected; pickWinningCards later counts only selected groups. It is cleared with the other
     * lists in buildPaymentBoard.
     */
    private List<Integer> beatenCards;
    private List<Integer> drawnCards;
    private List<Integer> playedCards;
    /**
     * Reused output list of autoArrangeHand: it is cleared on each call and then filled with the
     * new hand order, which applyCardOrder lays out from left to right.
     */
    private List<Integer> arrangedIds;
    /**
     * Candidate groups built from the hand by toCardList in buildCardGroups. showMeld may reorder
     * this list and change group states in place, which is why cloneGroups keeps copies made
     * before that step.
     */
    private List<Card> handGroups;
    /**
     * After buildCardGroups this is the same list object as meldsRight, holding the groups in
     * state 0 or 3. autoArrangeHand walks it to put complete groups at the front of the hand.
     */
    private List<Card> meldsLeft;
    private List<Card> meldsRight;
    private List<Card> meldsTop;
    /**
     * Groups in state 0 or 1 after buildCardGroups. meldsTop is pointed at this list only when at
     * least one group had state 1.
     */
    private List<Card> meldsBottom;
    private LinkedList<Card> cloneGroups;
    List<Integer> selectedCards;
    List<Integer> suggestedCards;
    List<Integer> eatenCards;
    private List<Integer> discardPile0;
    private List<Integer> discardPile1;
    private List<Integer> discardPile2;
    private List<Integer> discardPile3;
    private List<Integer> takenPile0;
    private List<Integer> takenPile1;
    private List<Integer> takenPile2;
    private List<Integer> takenPile3;
    private float panelX;
    private float panelY;
    float scrollOffset;
    /**
     * Seconds into the turn countdown that the screen itself watches, or -1 when none is running.
     * setSeatValue resets it to 0 and stores the limit in moveTarget; onUpdate fires the timeout
     * step once it reaches that limit.
     */
    private float moveElapsed;
    float dragStartX;
    /**
     * Seconds since the waiting-for-player reminder last fired, or -1 when it is off. onUpdate
     * restarts it from 0 each time it reaches blinkElapsed while the active seat is taken during
     * play; setSeatValue switches it off at every turn change.
     */
    private float blockTimer;
    private float countdownElapsed;
    /**
     * Length in seconds of the countdown tracked by moveElapsed, copied from the positive value
     * passed to setSeatValue.
     */
    private float moveTarget;
    private float countdownTotal;
    Button backButton;
    Button settingsButton;
    Button chatButton;
    Button soundButton;
    Button helpButton;
    Button standUpButton;
    // === Seat buttons ===
    Button seatButton0;
    /**
     * The four sit buttons are indexed by relative position, not absolute seat: updateSeatActors,
     * clearSeat, setPlayerInfo and resetTurn show or hide seatButtonN together with the chair
     * sprite in playerHands[N].
     */
    Button seatButton1;
    Button seatButton2;
    Button seatButton3;
    TextButton arrangeButton;
    TextButton playButton;
    private float[] seatOffsets;
    private ISFSArray roomPlayers;
    private int roomId;
    // Own player's seat index
	    /**
	     * A negative value means the viewer has no seat; positions are then taken relative to
	     * fallbackSeat.
	     */
    // === Table state ===
    /** Seat of the local player; seats are drawn relative to it. */
    int ownSeat;
    /**
     * Seat granted while a match was already running (player_seat arriving with isPlaying true).
     * The viewer stays unseated until buildPaymentBoard moves this value into ownSeat and
     * fallbackSeat at the next match reset and sets it back to -1.
     */
    int turnSeat;
    /** Reference seat for the rotation when ownSeat is unset. */
    int fallbackSeat;
    /**
     * Seat whose turn countdown setSeatValue started last. onUpdate names this seat in the waiting
     * reminder, and sends the time-out request to the server only when it equals ownSeat.
     */
    private int activeSeat;
    private int minBet;
    private int turnTime;
    /**
     * Host seat from the server's host_id. setCurrentSeat moves the avatar's active flag to the
     * new host. The start button and the table lock are offered only when ownSeat equals this
     * seat, and the start button also needs at least two filled seats.
     */
    private int dealerSeat;
    private int cardsLeft;
    private int roundNumber;
    private int winnerSeat;
    private int gameMode;
    int selectedCardId;
    private int drawCount;
    private float elapsedTime;
    private float turnElapsed;
    private float shakeTime;
    private float fadeTime;
    private Label moneyLabel0;
    private Label moneyLabel1;
    private Label moneyLabel2;
    private Label moneyLabel3;
    private Label resultLabel0;
    private Label resultLabel1;
    private Label resultLabel2;
    private Label resultLabel3;
    private Label countLabel0;
    private Label countLabel1;
    private Label countLabel2;
    private Label countLabel3;
    private Label chatLabel;
    private Label hintLabel;
    private Table resultTable;
    private Table chatTable;
    private Table menuTable;
    private Table infoTable;
    private Table settingsTable;
    Table boardTable;
    Table controlTable;
    private BigNumbers bigNumbers;
    private BitmapFont titleFont;
    private BitmapFont textFont;
    private BitmapFont smallFont;
    TextButton drawButton;
    TextButton eatButton;
    TextButton showButton;
    TextButton sendButton;
    TextButton skipButton;
    private TextButton readyButton;
    Image dimImage;
    Image dealerImage;
    Table popupTable;
    private Table chatListTable;
    private Table historyTable;
    private ScrollPane chatScroll;
    TextField chatField;
    private Image backgroundImage;
    private Image tableImage;
    private Image deckImage;
    private Label roomNameLabel;
    private Label betLabel;
    private Label timerLabel;
    private Label statusLabel;
    private Label deckCountLabel;
    private Label messageLabel;
    private Label nameLabel0;
    private Label nameLabel1;
    private Label nameLabel2;
    private Label nameLabel3;
    private Vector<LogEntry> chatLog;
    private Vector<LogEntry> historyLog;
    private Vector<LogEntry> eventLog;
    private Sound dealSound;
    private Sound playSound;
    private Sound drawSound;
    private Sound eatSound;
    private Sound winSound;
    private Sound loseSound;
    private Sound turnSound;
    private Sound clickSound;
    private Sound chipSound;
    private Sound shuffleSound;
    private Sound readySound;
    private Sound joinSound;
    private Sound leaveSound;
    private Sound chatSound;
    private Sound timeoutSound;
    private TextureRegion cardBackRegion;
    private NinePatch panelPatch;
    int tableWidth;
    int tableHeight;
    private ActionLayer actionLayer;
    private AvatarRenderer avatarRenderer;
    private BackgroundRenderer backgroundRenderer;
    // In-game card area
    Board board;
	    // ---- Nguoi choi va bai ----
    private CardLayer cardLayer;
    private GameModel gameModel;
    private NumberRenderer numberLayer;
    /**
     * Player avatar entities indexed by absolute seat 0 to 3. A null entry means the seat is
     * empty; every method counts players and tests whether a seat is taken this way, so clearSeat
     * must null the slot after disposing the avatar.
     */
    private Entity[] cardActors;
    // === Card sprite tracking ===
    private WeakHashMap<Integer, Entity> cardSprites;
	    /**
	     * Indexed by relative seat (targetX). A slot is removed and set to null before that seat's
	     * hand is redrawn.
	     */
    // === Hand markers shown beside seats during play ===
    private Entity[] effectActors;
    // === Per-seat entities removed when a player takes the seat ===
    private Entity[] playerHands;
    /**
     * Discards shown in each relative position's row; the next discard or moved card goes 20 px
     * further along per count. onBuild makes chipCounts, playedCounts and chipCount the same
     * array, so playCards, moveChipToSeat, moveCardToSeat and the arrow placement in
     * refreshSelection all read and change one set of counts.
     */
    private int[] chipCounts;
    /**
     * True from dealCards until buildTopRichBoard, and also set from table_info. It decides
     * whether a granted seat becomes ownSeat or waits in turnSeat, and whether a playing seat gets
     * its avatar moved aside with a face-down hand marker.
     */
    private boolean isPlaying = false;
    private boolean isReady = false;
    private boolean isSpectating = false;
    private boolean isDealing = false;
    private String roomName = "";
    private String hostName = "";
    private String lastMessage = "";
    int turnSeconds = 30;
    /**
     * Loads the two UI atlases in loadAssets and unloads them in unloadAssets; onBuild takes the
     * frame nine-patch from it.
     */
    private AssetLoader assetLoader = new AssetLoader(gameAssets, new String[]{"data/casino/ui.pack", "data/casino/lobby.pack"});
    // ── Seat layout ──────────────────────────────────────────────────────────
    private static final float   SEAT_ICON_W    = 86f;
    private static final float   SEAT_SPACING   = 20f;         // shift per chip
    // ── Board mechanics ───────────────────────────────────────────────────────
    private List<Integer> hintCards;   // handed to the board when the turn passes back to the own seat
    // Card-area action buttons
    TextButton bocBaiIconButton;
    /**
     * Same widget as awayButton and autoButton; buildPopupDialog assigns all three in one chain,
     * so enabling or disabling one name changes the single meld button.
     */
    TextButton btnAuto;
    /**
     * The draw button from buildPopupDialog. refreshSelection enables it only on the viewer's own
     * play turn, and the draw handler disables it when no cards remain.
     */
    TextButton clearButton;
    Button hintButton;

    // Values shown on a seat for the draw turn
    private int drawTimeSec;
    private int seatToIndexOffset;

    // Value shown on a seat for the pending turn
    private int pendingCount;

    // Action buttons
    TextButton actionButton;
    /**
     * Same widget as skipButton. refreshSelection enables it when the viewer may take the previous
     * seat's last discard; showPlayedCard disables it again after a draw.
     */
    TextButton bottomButton;
    // Bouncing arrow over a seat, and the arrow shown on the own turn
    Image arrowImage;
    /**
     * Bounces under the draw-pile counter (its place is computed from bocChoiButton in
     * buildPopupDialog) and is shown only on the viewer's play turn.
     */
    Image arrowBlinkImage;

    // Per-seat count that shifts the arrow and hint button
    private int[]   chipCount;
	    // ---- UI Elements ----
	    private Table bottomPointsTable;

	    /**
	     * Points boxes: each is a transform table holding one label on a white patch, kept at
	     * scale 0 until showRoundResult pops it in, and shrunk back by buildTopResetBoard.
	     * rightPointsTable holds lblPlayer4, seatTableB holds lblPlayer3, leftPointsTable holds
	     * lblChips2 and bottomPointsTable holds bottomLabel.
	     */
	    private Table rightPointsTable;

	    private Table seatTableB;

	    private Table leftPointsTable;

	    private BitmapFont font;

	    private Label seatPointsLabel;
	    private Label bottomLabel;
	    private Label lblPlayer3;
	    private Label lblPlayer4;

	    private Label lblStatus;

	    private Label lblChips2;
	    private Label lblChips3;
	    private Label lblChips4;


	    /**
	     * Result board cells. buildConfirmDialog adds the name, eat-money, rank and total columns,
	     * each with rows added in the order group3, group2, group1, group0, followed by a header
	     * label. Both showRoundResult overloads write one row per seat and colour it yellow for
	     * the viewer.
	     */
	    private Label group0BonusLabel;


	    private Label group1BonusLabel;

	    private Label group2BonusLabel;
	    private Label group3BonusLabel;
	    private Label group0FirstLabel;


	    private Label group0TotalLabel;

	    private Label group1SecondLabel;

	    private Label group1TotalLabel;

	    private Label group2ThirdLabel;


	    private Label group2TotalLabel;
	    private Label group3ExtraLabel;

	    private Label group3TotalLabel;



	    /**
	     * Also stored as hoaSound; buildMessageBoard sets both names from one asset, and
	     * buildExchangeBoard stops it through the other name.
	     */
	    private Sound firstSound;
	    private Sound baSound;
	    private Sound baSound2;
	    private Sound betSound;
	    private Sound momSound;
	    /**
	     * Indexed by relative seat (targetX), not by absolute seat. Each floating score text adds
	     * 4, so a positive value means an earlier text was already shown for that seat this round.
	     */
    // Per relative seat: grows each time a money change floats up there, so the next one rises higher.
	    private float[] cardAngles;

	    // ---- Game timers ----
	    private int animStep;
	    /**
	     * Fraction of a second carried between frames so that animStep counts whole seconds.
	     * onUpdate adds the whole part to animStep and keeps only the remainder here.
	     */
	    private float animStepElapsed;
	    /**
	     * Seconds since a result dimmed a seat, or -1 when idle. showRoundResult starts it only
	     * from the idle state, and after 8 s onUpdate restores full alpha to every avatar still
	     * PLAYING.
	     */
	    private float delayTimer2;

	    // ---- Gameplay state ----
	    private ISFSArray gameResult;
    /**
     * Scale for meld cards that other seats lay or send. placeCards also uses it as the final
     * alpha when fading the viewer's own cards, so both end at 0.6.
     */
    private static final float SCALE = 0.6f;
    /**
     * Horizontal step between cards in one meld row. placeCards multiplies it by the row's current
     * count so that a sent card lands right after the last one; placeHandCards and showPhom use
     * the same 20 px literally.
     */
    private static final float OVERLAP = 20f;
    /**
     * Vertical gap from the first meld row to the second in placeCards, matching the 35 px row
     * step that placeHandCards and showPhom use.
     */
    private static final float VERTICAL_OVERLAP = 35f;

    /**
     * Cards in the first meld row at each relative position. Together with altSlotCounts and
     * meldCounts3 it decides where placeCards puts the next sent card, and show_phom uses a zero
     * count to find the first free row for an incoming meld.
     */
    private int[] firstMeldCounts;
    private int[] altSlotCounts;
    private Sound cardSound2;
    private int bankerSeat2;
    /**
     * Next result row for non-winning seats in the six-argument showRoundResult: 0, 1 and 2 fill
     * the group1, group2 and group3 rows in the order results arrive. buildTopResetBoard sets it
     * back to 0.
     */
    private int resultCode;
    private Label lblTimer;

    private Sound sndFlip;



    /**
     * Set from is_pay_for_all on finish_by_u. When true, the non-winning path of the six-argument
     * showRoundResult gives an effect and a label prefix only to bankerSeat2, and no effect to
     * other seats.
     */
    private boolean denLangMode = false;

    /**
     * Countdown digits drawn in the middle of the table from the big_numbers atlas regions.
     * new_match starts it at 15 s for non-hosts, and deal_card and player_leave stop it.
     */
    private BigNumbers actionPanel;
    Button startButton;

    // === Card counts per seat ===

    private int[] meldCounts3;
    /**
     * Taken cards shown at each relative position. moveCardToSeat offsets the next taken card by
     * this count, and showPhom sets it to 0 once that position lays its melds.
     */
    private int[] pendingCounts;
    // Game UI
    private Sound dropSound;
    private Sound cardSound;
    /**
     * Own card ids already moved to the discard row this match. playCards skips any id found here,
     * so a repeated fight event for the same card moves it only once.
     */
    private List<Integer> comboIds;
    private List<Integer> chipIds;
    /**
     * Reused for several id lists: the dealt cards on deal_card, then the cards the server allows
     * playing on fight_turn and player_eat; showPlayedCard adds the drawn card to it. playCards
     * clears it after the viewer's play is shown.
     */
    private List<Integer> firstPlayed;
    /** Tracks card ids in the zone at relative position 0. */
    private List<Integer> bottomPileIds;
    /** Tracks card ids in the zone at relative position 1. */
    private List<Integer> pendingIdsF;
    /** Tracks card ids in the zone at relative position 2. */
    private List<Integer> pendingIdsG;
    private int[] playedCounts;

    Button sitButton;
    TextButton dealButton;
    TextButton bocBaiButton;


    private BitmapFont boldFont;

    private Sound emptyDeckSound;

    private float freezeTimer;
    /**
     * Seconds since the deal started, or -1. After one second onUpdate stops the looping deal
     * sound and, when animating is set, enables the arrange button.
     */
    private float animTime;
    private Label infoLabel;
    TextButton actionButton2;
    /**
     * Control bar holding the action buttons. hideHand moves it to y = height minus the bar's
     * height, while showHand and resetTurn move it to y = height; drawContent draws the bar frame
     * only while its y is below the screen height, and onUpdate moves the invite button by
     * comparing its y with bottomBarY.
     */
    private Table bottomBar;
    private Sound discardSound;
    private Sound ambientSound;

    /**
     * Same widget as hintButton and sitButton. refreshSelection centres it over the previous
     * seat's discard row when that discard may be taken.
     */
    Button eatAllButton;

    Button btnRaise;

    Button cancelButton;

    TextButton awayButton;

    TextButton bocChoiButton;

    /**
     * Delay timer in seconds, or -1. finish_by_u starts it at 0 when ownSeat is the winning seat;
     * after one second onUpdate shows every result row and the winner's melds, which other viewers
     * see immediately.
     */
    private float offsetY;

    private Label lblMessage;

    /**
     * Transform table around lblPlayer2, kept at scale 0 until showRebetAtSeat pops it up beside a
     * seat.
     */
    private Table rebetTable;

    private BitmapFont fontLarge;

    private Image imgAvatar2;

    private Image controlBackgroundImage;

    private Label betLevelLabel;

    private Label lblPlayer2;

    private BackgroundRenderer backgroundLayer;

    private AvatarRenderer handLayer;

    private GameModel handModel;

    /**
     * Second loader for the same two atlases as assetLoader; every widget region and patch in the
     * build methods comes from this one.
     */
    private AssetLoader atlasLoader2 = new AssetLoader(GameAssets, new String[] {"data/casino/ui.pack", "data/casino/lobby.pack"});

    /**
     * When at 0 or above, onUpdate counts it up and after 0.1 s runs autoArrangeHand, but only if
     * actionTimer is idle, so two arranges cannot overlap.
     */
    float delayTimer;

    /**
     * Keeps the arrange button disabled for 0.2 s after an auto-arrange, then onUpdate enables it
     * again; -1 when idle.
     */
    float actionTimer;

    /**
     * Seconds since a request went to the server (chooseSeat sets 0), or -1. Several answer events
     * set it back to -1; if none does within 5 s, onUpdate shows a waiting toast once.
     */
    float lastPlayedValue;
	private int[] meldCounts5;
	private int[] meldCounts4;
	private List<Integer> pendingCards;
	/**
	 * handIndices, meldIndices and hiddenIds are scratch lists for up to three meld rows of one
	 * seat, refilled from server data before each placeHandCards or showPhom call. finish_by_u
	 * keeps them filled so the delayed showPhom in onUpdate can read them a second later.
	 */
	private List<Integer> handIndices;
	private List<Integer> meldIndices;
	private List<Integer> hiddenIds;
	private List<Integer> card_count_pool;
	private List<Integer> pendingIds;
	private List<Integer> queuedIds;
	float ban_time;
	private float boardWidth;
	Button btnCheck;
	Button boardCloseButton;
	Button btnHint;
	TextButton autoButton;
	/**
	 * Set from card_draw on the viewer's fight turn; -1 outside a match.
	 */
	int cardDraw;
	Table optionsTable;
	TextButton btnMore;
	private TextButton btnExit;
	Table dialogTable;
	private Table chatContent;
	TextField chatInput;
	private Image arrowGreen;
	private Image controlBg;
	private Sound hoaSound;
	private Sound xepSound;
	private Sound nhaySound;
	private Sound buocSound;
	private Sound rutSound;
	private Sound sndGuiBai;
	private Sound sndLayBai;
	private Sound soundEnd;
	private Sound drawCardSound;

	private TextureRegion background;
	private NinePatch frame;
    /**
     * Melds the server offers in request_show_phom, one list per suggested row, cleared each time
     * the viewer is asked to lay melds.
     */
    List<Integer> choiceGroup0;
    List<Integer> choiceGroup1;
    List<Integer> choiceGroup2;
    int betAmount;
    int maxBet;
    /**
     * Vertical distance between overlay chat lines. onUpdate also scrolls the overlay at
     * chatLineSpacing / 0.5 px per second, so one line passes in half a second.
     */
    int chatLineSpacing = 30;
    /**
     * Winning seat from finish_by_u (player_u). Its result takes the winner path of the
     * six-argument showRoundResult, and its melds are laid with showPhom.
     */
    private int bankerSeat;
    private int passCount;
    /**
     * Fight time in seconds; the server sends milliseconds and the handlers divide by 1000.
     */
    private int baseOffset;
    private int maxPlayers;
    /**
     * Finish type from finish_by_u. The six-argument showRoundResult picks other winner sprites
     * for 1 and 4, and type 1 also shows the remaining cards.
     */
    private int dealCount;
    /**
     * Viewer's nickname from table_info. With lastStatusText (user id) and avatarUrl it is reused
     * when player_seat creates the viewer's own avatar, since that event carries no profile.
     */
    private String lastChatText = "";
    private String lastStatusText = "";
    private String avatarUrl = "";
    /**
     * Wrapped chat entries waiting for the chat panel. onUpdate moves one per frame into
     * actionLog, but only while the panel is fully opaque, so entries wait here while it is
     * closed.
     */
    private Vector<LogEntry> chatWrapped;
	/**
	 * Time spent scrolling toward removing the oldest overlay chat line; reset to 0 at each
	 * removal.
	 */
	private float fadeDuration;
	private float blinkElapsed;
	/**
	 * Pause in seconds before the overlay chat scrolls again; onUpdate sets it to 3 after each
	 * removal and counts it down.
	 */
	private float deltaX;
	Table chatPanel;
	/**
	 * Chat history for the panel, newest first, since onUpdate inserts each entry at index 0.
	 */
	private Vector<LogEntry> actionLog;
	/**
	 * True once cards are dealt. It lets the arrange button be enabled after the deal animation
	 * and at each turn change.
	 */
	boolean animating=false;
	/**
	 * True while round results are shown, from showRoundResult until buildTopResetBoard. onReady
	 * skips the leave-penalty warning while it is set.
	 */
	boolean animating2=false;

    public CardTableScreen(BaseGame app) {
        super(app);
    }

    /**
     * Creates a chair sprite at each of the four relative positions, rotated by 0, -90, 180 and 90
     * degrees. loadLoadingAssets calls it once, so every position starts empty until setPlayerInfo
     * replaces its chair with an avatar.
     */
    private void createSeatActors() {
        playerHands[0] = CardFactory.createSprite(EngineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
        playerHands[0].addToWorld();
        playerHands[1] = CardFactory.createSprite(EngineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
        playerHands[1].addToWorld();
        playerHands[2] = CardFactory.createSprite(EngineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
        playerHands[2].addToWorld();
        playerHands[3] = CardFactory.createSprite(EngineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
        playerHands[3].addToWorld();
    }

    /**
     * Rebuilds chairs and hand markers after ownSeat changes, so every seat is redrawn at its new
     * relative position.
     */
    private void updateSeatActors() {
        for (int i = 0; i < 4; i++) {
            // Every marker and chair is removed first. The loop below only recreates them where
            // they belong, so sprites left from the old rotation would otherwise stay on screen.
            if (effectActors[i] != null) { effectActors[i].deleteFromWorld(); effectActors[i] = null; }
            if (playerHands[i] != null) { playerHands[i].deleteFromWorld(); playerHands[i] = null; }
        }

        // An empty seat gets a chair at its relative position; a taken seat has its avatar moved
        // there. Example: with ownSeat 2, absolute seat 3 maps to (3 - 2 + 4) % 4 = 1, the
        // right-hand position.
        for (int dealSeat = 0; dealSeat < cardActors.length; dealSeat++) {
            if (cardActors[dealSeat] == null) {
                // seat index as seen from the local player's position
                int viewerSeat = (dealSeat - ownSeat + 4) % 4;
                if (viewerSeat == 0 && playerHands[0] == null) {
                    playerHands[0] = CardFactory.createSprite(EngineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
                    playerHands[0].addToWorld();
                    // The sit button is offered only to a pure spectator, with no own seat and no
                    // seat waiting for the next match.
                    if (ownSeat < 0 && turnSeat < 0) seatButton0.setVisible(true);
                } else if (viewerSeat == 1 && playerHands[1] == null) {
                    playerHands[1] = CardFactory.createSprite(EngineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
                    playerHands[1].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton1.setVisible(true);
                } else if (viewerSeat == 2 && playerHands[2] == null) {
                    playerHands[2] = CardFactory.createSprite(EngineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
                    playerHands[2].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton2.setVisible(true);
                } else if (viewerSeat == 3 && playerHands[3] == null) {
                    playerHands[3] = CardFactory.createSprite(EngineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
                    playerHands[3].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton3.setVisible(true);
                }
            } else {
                PositionComponent position = cardActors[dealSeat].getComponent(PositionComponent.class);
                PlayerComponent player = cardActors[dealSeat].getComponent(PlayerComponent.class);
                int viewerSeat = (dealSeat - ownSeat + 4) % 4;
                // Each relative position has a fixed avatar spot. During play, a PLAYING seat at
                // positions 1 to 3 is moved further out and gets a face-down card (id 52, the card
                // back that dealCards also uses) as its hand marker in effectActors.
                if (viewerSeat == 0) {
                    position.x = ScreenLayout.BOTTOM_SEAT_X;
                    position.y = 385;
                } else if (viewerSeat == 1) {
                    position.x = 703;
                    position.y = 195;
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = ScreenLayout.RIGHT_PLAYING_X;
                            position.y = 195;
                            effectActors[1] = CardFactory.createCard(EngineContext, 650.0F, 195.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[1].addToWorld();
                        }
                    }
                } else if (viewerSeat == 2) {
                    position.x = ScreenLayout.TOP_SEAT_X;
                    position.y = 0;
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = 430;
                            position.y = 0;
                            effectActors[2] = CardFactory.createCard(EngineContext, 360.0F, 0.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[2].addToWorld();
                        }
                    }
                } else if (viewerSeat == 3) {
                    position.x = 25;
                    position.y = 195;
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = 10;
                            position.y = 195;
                            effectActors[3] = CardFactory.createCard(EngineContext, 75.0F, 195.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[3].addToWorld();
                        }
                    }
                }
            }
        }
    }

    // Orders the hand: cards of complete melds first, the rest after
    final void autoArrangeHand() {
        // buildCardGroups must run first: it refreshes meldsLeft from the current hand, and the
        // loop below relies on it.
        buildCardGroups();
        arrangedIds.clear();
        List<Integer> remaining = new LinkedList<>();
        remaining.addAll(discardCards);

        // Only the first card of each group is tested. A group whose first card already went to
        // the front with an earlier group is skipped whole, so overlapping groups never both go to
        // the front and no id appears twice.
        for (Card group : meldsLeft) {
            if (remaining.contains(group.getCards().get(0))) {
                arrangedIds.addAll(group.getCards());
                remaining.removeAll(group.getCards());
            }
        }
        // Cards not in a front group go through arrangeHand, which places same-rank groups with
        // nearby cards, then runs, then the rest by rank; that order follows the groups.
        List<Integer> rest = arrangeHand(remaining);
        arrangedIds.addAll(rest);
        applyCardOrder(arrangedIds);
    }

    /**
     * Opens the result board: after a 4 s pause it scales boardTable to full size with a swing
     * ease and fades it in over 0.6 s. clearActions first drops any earlier open or close action,
     * so each call restarts the 4 s delay.
     */
    private void pulseTable() {
        boardTable.clearActions();
        boardTable.addAction(Actions.sequence(
            Actions.delay(4f),
            Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1f, 0.6f, Interpolation.fade)
            )
        ));
    }

    /**
     * Finds runs and same-rank groups in the hand, keeps plain copies in cloneGroups, lets
     * showMeld settle cards shared between groups, then sorts the results by state into meldsRight
     * and meldsBottom.
     */
    private void buildCardGroups() {
        handGroups = toCardList(discardCards);
        cloneGroups.clear();
        for (Card group : handGroups) {
            Card copy = new Card(group.getCards(), group.getType());
            cloneGroups.add(copy);
        }

        showMeld(handGroups, beatenCards);
        meldsRight.clear();
        meldsBottom.clear();
        boolean hasTop = false;
        // A state-0 group goes into both lists, state 3 only into meldsRight, and state 1 only
        // into meldsBottom; a state-1 group also records that a second arrangement exists.
        for (Card group : handGroups) {
            if (group.getState() == 0) {
                meldsRight.add(group);
                meldsBottom.add(group);
            }
            if (group.getState() == 3) {
                meldsRight.add(group);
            } else if (group.getState() == 1) {
                meldsBottom.add(group);
                hasTop = true;
            }
        }
        // meldsLeft and meldsRight become one list object, so autoArrangeHand reads the state-0
        // and state-3 groups.
        meldsLeft = meldsRight;
        if (!hasTop) meldsTop.clear();
        else meldsTop = meldsBottom;
    }

    /**
     * Splits only groups of five or more cards. It returns the piece Card.splitAt gives back, or
     * null when the group is shorter or splitAt returns null.
     */
    private Card splitGroupAt(Card group, int index) {
        if (group.getCount() >= 5) {
            Card split = group.splitAt(index);
            if (split != null) return split;
        }
        return null;
    }

    // Cuts the text so that it fits maxWidth, ending it with "..." when cut
    private String truncateText(String text, BitmapFont font, float maxWidth) {
        String result = "";
        String temp = "";
        float suffixWidth = font.getBounds("...").width;

        // Each pass measures the whole prefix again and stops once it would exceed maxWidth minus
        // the width of the dots. Example: with maxWidth 130 and dots 12 px wide, characters are
        // kept while the prefix stays within 118 px. A text that fits is returned unchanged
        // without dots, and an empty text returns an empty string.
        for (int i = 0; i < text.length(); i++) {
            temp += text.charAt(i);
            if (font.getBounds(temp).width > maxWidth - suffixWidth) break;
            result += text.charAt(i);
        }
        return result.length() != text.length() ? result + "..." : result;
    }

    /**
     * Settles a group that shares ranks r1 and r2 with two neighbours. Card.extract is asked first
     * to take both ranks out of primary; if it returns a group, that group and both neighbours are
     * kept unchanged.
     */
    private List<Card> resolveRankPair(int r1, int r2, Card primary, Card cardA, Card cardB) {
        List<Card> result = new LinkedList<>();

        List<Integer> rankList = new LinkedList<>();
        rankList.add(r1);
        rankList.add(r2);
        Card primaryGroup = primary.extract(rankList);

        if (primaryGroup != null) {
            result.add(primaryGroup);
            result.add(cardA);
            result.add(cardB);
            return result;
        }

        // primary is flagged overlapping, so it is kept and gives up the shared card to one
        // neighbour: a flagged neighbour whose overlap starts at another rank is preferred, cardA
        // before cardB, otherwise the neighbour with more cards, with cardB chosen on a tie.
        if (primary.overlapping) {
            result.add(primary);
            boolean hasNewA = cardA.overlapping && ((Integer) cardA.getOverlap().get(0)).intValue() != r1;
            boolean hasNewB = cardB.overlapping && ((Integer) cardB.getOverlap().get(0)).intValue() != r2;
            if (cardA.overlapping && hasNewA) {
                primary.resolveOverlap(cardA);
                result.add(cardA);
            } else if (cardB.overlapping && hasNewB) {
                primary.resolveOverlap(cardB);
                result.add(cardB);
            } else if (cardA.getCount() > cardB.getCount()) {
                primary.resolveOverlap(cardA);
                result.add(cardA);
            } else {
                primary.resolveOverlap(cardB);
                result.add(cardB);
            }
        } else if (!cardA.overlapping && !cardB.overlapping) {
            primary.setState(1);
            cardA.setState(3);
            cardB.setState(3);
            result.add(cardB);
            result.add(cardA);
            result.add(primary);
        } else {
            result.add(cardB);
            result.add(cardA);
        }
        return result;
    }

    /**
     * Tries to keep two crossing groups by cutting one of them at index extra. The result holds
     * primary, the cut piece if there is one, and splitTarget only when the cut of primary
     * succeeded.
     */
    private List<Card> resolveSplitPair(Card primary, Card splitTarget, int extra) {
        List<Card> result = new LinkedList<>();
        Card split = null;
        boolean merged = true;
        // Default for primary when no cut succeeds; a successful cut below changes it to state 1.
        primary.setState(3);

        // Type 2 is the same-rank type (findSameRankGroups and groupSameRank create it; runs get
        // type 1). Here primary is cut, and the piece must contain all of primary's overlap cards
        // or it is discarded.
        if (splitTarget.getType() == 2) {
            split = splitGroupAt(primary, extra);
            if (split != null) {
                List<Integer> ranks = primary.getOverlap();
                if (ranks.size() > 0 && !split.containsCards(ranks)) {
                    split = null;
                }
                if (split != null) {
                    primary.setState(1);
                    split.setState(3);
                    splitTarget.setState(3);
                } else {
                    merged = false;
                }
            } else {
                merged = false;
            }
        } else {
            split = splitGroupAt(splitTarget, extra);
            merged = false;
        }

        result.add(primary);
        if (split != null) {
            split.setState(3);
            result.add(split);
        }
        if (merged) result.add(splitTarget);
        return result;
    }

    // Resolves a group that overlaps two other groups; copies are compared so the originals stay untouched
    private List<Card> resolveTripleGroup(Card primary, Card cardA, Card cardB) {
        List<Card> result = new LinkedList<>();

        // resolveOverlap changes the card it is called on, so both trial runs use fresh copies of
        // primary and the neighbour; compAB and compBC keep the return values, and the branches
        // below choose by which of them equal -1.
        Card tripleAB = new Card(cardA.getCards(), cardA.getType());
        tripleAB.overlapping = cardA.overlapping;
        tripleAB.setOverlap(cardA.getOverlap());

        Card copyP1 = new Card(primary.getCards(), primary.getType());
        copyP1.overlapping = primary.overlapping;
        copyP1.setOverlap(primary.getOverlap());
        int compAB = copyP1.resolveOverlap(tripleAB);

        Card copyP2 = new Card(primary.getCards(), primary.getType());
        copyP2.overlapping = primary.overlapping;
        copyP2.setOverlap(primary.getOverlap());

        Card tripleBC = new Card(cardB.getCards(), cardB.getType());
        tripleBC.overlapping = cardB.overlapping;
        tripleBC.setOverlap(cardB.getOverlap());
        int compBC = copyP2.resolveOverlap(tripleBC);

        // Both trials returned -1, so the shared card of each pair decides. If primary lacks
        // either shared card, primary resolves against both neighbours and all three are kept.
        if (compAB == -1 && compBC == -1) {
            int rankB = primary.sharedCard(cardA);
            int rankC = primary.sharedCard(cardB);
            boolean hasB = primary.contains(Integer.valueOf(rankB));
            boolean hasC = primary.contains(Integer.valueOf(rankC));

            if (hasB && hasC) {
                boolean bHasB = cardA.contains(Integer.valueOf(rankB));
                boolean cHasC = cardB.contains(Integer.valueOf(rankC));

                // At least one neighbour holds its shared card. A neighbour that holds it gives
                // way to primary; when only one does, primary is grouped with the other neighbour
                // through groupCards.
                if (bHasB || cHasC) {
                    if (bHasB && !cHasC) {
                        cardA.resolveOverlap(primary);
                        result = groupCards(primary, cardB);
                        result.add(cardA);
                    } else if (!bHasB && cHasC) {
                        cardB.resolveOverlap(primary);
                        result = groupCards(primary, cardA);
                        result.add(cardB);
                    } else {
                        cardA.resolveOverlap(primary);
                        cardB.resolveOverlap(primary);
                        // After both neighbours gave way, three or more cards left in primary keep
                        // it as a group, since three is the smallest group the finders create;
                        // with fewer, primary becomes state 1 against the two state-3 neighbours.
                        if (primary.getCount() >= 3) {
                            result.add(primary);
                            result.add(cardA);
                            result.add(cardB);
                        } else {
                            cardA.setState(3);
                            cardB.setState(3);
                            primary.setState(1);
                            result.add(primary);
                            result.add(cardA);
                            result.add(cardB);
                        }
                    }
                } else {
                    result = resolveRankPair(rankB, rankC, primary, cardA, cardB);
                }
            } else {
                primary.resolveOverlap(cardA);
                primary.resolveOverlap(cardB);
                result.add(primary);
                result.add(cardA);
                result.add(cardB);
            }
        } else if (compAB == -1 && compBC != -1) {
            result = buildCombination(primary, cardA, cardB);
        } else if (compAB != -1 && compBC == -1) {
            result = buildCombination(primary, cardB, cardA);
        } else {
            result = resolveCombination(primary, cardA, cardB);
        }
        return result;
    }

    // Straights: runs of three or more consecutive cards of one suit (card value / 13 is the suit)
    private List<Card> findStraights(int[] cards) {
        int count = cards.length;
        List<Card> groups = new LinkedList<>();

        // Exchange sort in place by suit (id / 13), then rank (id % 13), so the caller's array is
        // reordered. Example: ids 15, 2, 14 become 2, 14, 15 (suit 0 rank 2, then suit 1 ranks 1
        // and 2).
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                if (cards[i] / 13 > cards[j] / 13 || (cards[i] / 13 == cards[j] / 13 && cards[i] % 13 > cards[j] % 13)) {
                    swapValues(i, j, cards);
                }
            }
        }

        // From each start, counts following cards that are exactly one id higher per step within
        // the same suit; len is the number of cards after the first. Example: sorted 14, 15, 16,
        // 20 gives len 2 from 14, a three-card run, and the scan continues at 20.
        for (int i = 0; i < count; i++) {
            int val = cards[i];
            int len = 0;
            for (int j = i + 1; j < count; j++) {
                if (j - i + val == cards[j] && val / 13 == cards[j] / 13) {
                    len++;
                } else {
                    j = count;
                }
            }
            // A pair (len 1) is stepped over but not kept; only len 2 or more, three cards,
            // becomes a type-1 group.
            if (len != 0) {
                int[] sub = new int[len + 1];
                for (int k = i; k <= i + len; k++) sub[k - i] = cards[k];
                if (len >= 2) groups.add(new Card(sub, 1));
                i += len;
            }
        }
        return groups;
    }

    // Same-rank groups (card value % 13 is the rank); minSize counts the cards after the first
    private List<Card> findSameRankGroups(int[] cards, int minSize) {
        List<Card> groups = new LinkedList<>();
        int count = cards.length;

        // Sorts the caller's array in place by rank only, so all cards of one rank sit together
        // whatever their suit.
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                if (cards[i] % 13 > cards[j] % 13) {
                    int temp = cards[j];
                    cards[j] = cards[i];
                    cards[i] = temp;
                }
            }
        }

        // At the first later card of the same rank, which the sort makes index i + 1, the group
        // length is read from the following neighbours, up to four cards. Example: ranks 4, 4, 4,
        // 9 give len 2 from the first 4, a group of three.
        for (int i = 0; i < count; i++) {
            int val = cards[i];
            for (int j = i + 1; j < count; j++) {
                if (val % 13 == cards[j] % 13) {
                    int len = 1;
                    if (j < count - 1 && val % 13 == cards[j + 1] % 13) {
                        len = 2;
                        if (j < count - 2 && val % 13 == cards[j + 2] % 13) {
                            len = 3;
                        }
                    }
                    int[] sub = new int[len + 1];
                    for (int k = i; k <= i + len; k++) sub[k - i] = cards[k];
                    // Groups with fewer than minSize + 1 cards are not kept, but their cards are
                    // still stepped over; arrangeHand passes 1, so pairs count as groups there.
                    if (len >= minSize) groups.add(new Card(sub, 2));
                    i += len;
                    j = count;
                }
            }
        }
        return groups;
    }

    /**
     * Starts or clears a seat's turn timer. The avatar's timer restarts with duration value; a
     * positive value also makes the screen's own countdown follow this seat. Passing 0 clears the
     * avatar timer but does not stop a countdown already running for another seat. The waiting
     * reminder is switched off first in every case.
     */
    private void setSeatValue(int seat, int value) {
        blockTimer = -1;
        if (cardActors[seat] != null) {
            PlayerComponent player = cardActors[seat].getComponent(PlayerComponent.class);
            player.timerElapsed = 0;
            player.timerDuration = value;
            if (value > 0) {
                moveElapsed = 0;
                moveTarget = value;
                activeSeat = seat;
            }
        }
    }

    // Moves a chip sprite to the pile of another seat, seats taken relative to the viewer
    private void moveChipToSeat(int chipId, int fromSeat, int toSeat) {
        if (ownSeat >= 0) {
            fromSeat = (fromSeat - ownSeat + 4) % 4;
            toSeat = (toSeat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            fromSeat = (fromSeat - fallbackSeat + 4) % 4;
            toSeat = (toSeat - fallbackSeat + 4) % 4;
        }
        // Only the position of the existing sprite tweens; its key stays the same. The target is
        // the end of the receiving position's discard row, base spot plus 20 px per card already
        // there. Example: position 1 holding 2 cards sends it to x 465 + 40 = 505, y 90. A card
        // without a sprite changes nothing.
        Entity chip = cardSprites.get(chipId);
        if (chip != null) {
            PositionComponent position = chip.getComponent(PositionComponent.class);
            float endX = position.x;
            float endY = position.y;
            if (toSeat == 0) { endY = 250; endX = 465; }
            else if (toSeat == 1) { endY = 90; endX = 465; }
            else if (toSeat == 2) { endX = 195; endY = 90; }
            else if (toSeat == 3) { endX = 195; endY = 250; }

            Tweens.tweenTo(chip, position.x, position.y, endX + chipCounts[toSeat] * 20 - position.x, endY - position.y, 0.0F, 0.0F, 0.1f, 0.1f, ScreenLayout.chipMoveDuration, ScreenLayout.chipMoveDuration);
            // Counts move with the card so later discards at both positions line up. chipCounts is
            // the same array as playedCounts, so playCards sees the new counts too.
            chipCounts[fromSeat]--;
            chipCounts[toSeat]++;
        }
    }


    private void refreshSelection(int cards, int seat, int flag, int seatType) {
        // Switches the controls to a new turn: cards is the seat whose turn starts, seat the seat
        // whose turn ended, flag is 1 when the last discard may be taken, and seatType is 0 for a
        // play turn, 1 for laying melds and 2 for sending cards. Everything is disabled or hidden
        // first, then only the viewer's own controls are turned back on.
        disableButton(playButton);
        disableButton(btnAuto);
        disableButton(clearButton);
        disableButton(bottomButton);
        hintButton.setVisible(false);
        bocBaiIconButton.setDisabled(true);
        // After the deal, the arrange button stays usable through every turn.
        if (animating) enableButton(actionButton);
        arrowImage.setVisible(false);
        arrowBlinkImage.setVisible(false);
        // The tick sound plays only when the new turn belongs to the viewer.
        if (cards == ownSeat && GameConfig.soundEnabled) clickSound.play();
        // Stops the previous seat's avatar timer, then starts the new seat's: draw time plus
        // seatToIndexOffset for a play turn, the meld time for seatType 1, and no new timer for
        // seatType 2.
        setSeatValue(seat, 0);
        if (seatType == 0) {
            setSeatValue(cards, drawTimeSec + seatToIndexOffset);
        } else if (seatType == 1) {
            setSeatValue(cards, pendingCount);
        }

        // When the turn that just ended was the viewer's, hint cards still held from an offered
        // take are selected on the board and dropped, so they are not offered again.
        if (seat == ownSeat && hintCards.size() > 0) {
            board.selectCards(hintCards);
            hintCards.clear();
        }
        if (ownSeat == cards) {
            if (seatType == 0) {
                enableButton(clearButton);
                bocBaiIconButton.setDisabled(false);
                arrowBlinkImage.setVisible(true);
                if (flag == 1) {
                    // seat position relative to the own seat
                    int rel = (seat - ownSeat + 4) % 4;
                    // The arrow and the take button sit over the last card of the previous seat's
                    // discard row: row base x plus 20 px per card after the first, centred on the
                    // 86 px icon width. Example: position 1 with 3 cards gives x = 465 + 40 + (86
                    // - width) / 2. chipCount is the same array as chipCounts.
                    if (rel == 1) {
                        arrowImage.setPosition(465f + SEAT_SPACING * (chipCount[1] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 90f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        // The bounce reads getX and getY after setPosition, so it rises 10 px from
                        // the new spot and comes back; clearActions first drops any bounce
                        // anchored at an older spot.
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 465f + SEAT_SPACING * (chipCount[1] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            float hbY = 90f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    } else if (rel == 2) {
                        arrowImage.setPosition(195f + SEAT_SPACING * (chipCount[2] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 90f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 195f + SEAT_SPACING * (chipCount[2] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            float hbY = 90f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    } else if (rel == 3) {
                        arrowImage.setPosition(195f + SEAT_SPACING * (chipCount[3] - 1) + ( SEAT_ICON_W - arrowImage.getWidth() ) / 2.0f, 250.0f - arrowImage.getHeight() * 0.6f);
                        arrowImage.clearActions();
                        arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),Actions.delay(0.1f),Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f),Actions.delay(0.1f))));
                        arrowImage.setVisible(true);
                        // hint button: centred on the same seat
                        {
                            float hbX = 195f + SEAT_SPACING * (chipCount[3] - 1) + (SEAT_ICON_W - hintButton.getWidth()) / 2.0f;
                            float hbY = 250f + (SEAT_ICON_W + 30f - hintButton.getHeight()) / 2.0f;
                            hintButton.setPosition(hbX, hbY);
                            hintButton.setVisible(true);
                        }
                        enableButton(bottomButton);
                    }
                }
            } else if (seatType == 1) {
                enableButton(btnAuto);
            }
        }
    }

// ============================================================================
// CardTableScreen - Man hinh choi chinh (ban choi bai)
// ============================================================================

	    // ========================================================================
	    // showRoundResult - Hien thi ket qua mot van
	    // Moi seat nhan danh sach bai cua minh de hien thi
	    // ========================================================================
	    private void showRoundResult(int seatIndex, int amountAlpha,int count,
	            long amountBeta, long amountGamma, long amountDelta,
	            List<Integer> cardCodes, int modeType) {
	        // These locals shadow fields under other names: lblPlayer3 is the field lblChips3,
	        // lblChips2 is lblChips4, lblChips3 is lblTimer, lblChips4 is lblChips2 and
	        // seatPointsLabel is lblPlayer3. Read the code below through this mapping; it keeps
	        // each name label in the same board row as its group labels.
	        Label lblPlayer3 = this.lblChips3, lblChips2 = this.lblChips4, lblChips3 = this.lblTimer;
	        Label lblChips4 = this.lblChips2, seatPointsLabel = this.lblPlayer3;
	        // A result ends the round's controls whatever seat it is for: every action button is
	        // disabled and the arrows, take button and draw-pile counter are hidden.
	        disableButton(playButton);
	        disableButton(btnAuto);
	        disableButton(actionButton);
	        disableButton(clearButton);
	        disableButton(bottomButton);
	        hintButton.setVisible(false);
	        bocBaiIconButton.setVisible(false);
	        arrowImage.setVisible(false);
	        arrowBlinkImage.setVisible(false);
	       


	        float originX = 0;
	        float originY = 0;
	        int targetX;
	        Entity resultCard;
	        // Vi tri tuong doi cua seat so voi nguoi xem
	        if (ownSeat < 0) {
	            
	        	// A spectator with no reference seat sees seats unrotated; otherwise seats rotate
	        	// by fallbackSeat or ownSeat, as in the other placement methods.
	        	if (fallbackSeat < 0) {
	        		targetX=seatIndex;
	        	}
	        	else{
	        		targetX=(seatIndex-fallbackSeat+4)%4;
	        		
	        	}
	        } else {
	        	
	        	targetX=(seatIndex-ownSeat+4)%4;
	        	
	        }
	      
	        

	        // Marks results as shown and restarts the whole-second counter that onUpdate uses to
	        // reset the table 15 s later.
	        animating2 = true;
	        animStep=0;
	        // A seat without an avatar, for example one whose player left, gets nothing shown at
	        // all.
	        if (cardActors[seatIndex] != null) {
	            PlayerComponent pData = cardActors[seatIndex].getComponent(PlayerComponent.class);
	            // amountDelta is the seat's new total money (total_money in finish_match) and
	            // replaces the avatar's balance directly.
	            pData.money = amountDelta;

	            setSeatValue(seatIndex, 0);
	            
	            
	            // Badges are 150 x 47 and centred on the avatar. At relative 0 the viewer's own
	            // avatar sits in the corner at x 56, while a spectated seat there is centred at x
	            // 466.
	            if (targetX == 0) {
	            	if(ownSeat == seatIndex){
	            		originX = 56 - 150f / 2;
	                    originY = ScreenLayout.bottomY + 45 - 47f / 2;
	            	}
	            	else{
	            		originX = 466f - 150f / 2;
	                    originY = 430 - 47f / 2;
	            	}
	            	
	            } else if (targetX == 1) {
	                originX = ScreenLayout.RIGHT_SEAT_X + 36 - 150f / 2;
	                originY = 240 - 47f / 2;
	            } else if (targetX == 2) {
	                originX = 466f - 150f / 2;
	                originY = 45 - 47f / 2;
	            } else if (targetX == 3) {
	                originX = 46 - 150f / 2;
	                originY = 240 - 47f / 2;
	            }
	            
	            
	            
	            Sound sound ;
	            String backgroundName ;
	            String effectName ;
	            String playerName ;
	            // amountAlpha is the finish rank. Ranks 0, 1 and 2 fill the group0, group1 and
	            // group2 rows with their own prefix and sound; 3 or -1 is the lowest rank, whose
	            // row depends on how many results the match has.
	            if (amountAlpha == 0) {
	                sound = firstSound;
	                lblPlayer3.setText(this.truncateText(pData.name, font, 130));
	                lblPlayer3.pack();
	          
	                // The viewer's own row is drawn yellow and other rows white; each label below
	                // repeats this rule.
	                if(ownSeat==seatIndex){
	                	lblPlayer3.setColor(Color.YELLOW);
	                }
	                else{
	                	lblPlayer3.setColor(Color.WHITE);	
	                }
	                
	           
	                // A "+" is added only for positive values; zero prints as "0" and negatives
	                // keep their own "-". GameConfig.currency is appended after each number.
	                group0BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                group0BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group0BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group0BonusLabel.setColor(Color.WHITE);	
		                }
	                // The rank column shows the money change after its prefix, and the total
	                // column the money change plus the eat money. Example: beta -200 and gamma 50
	                // give -200 and -150, each followed by GameConfig.currency.
	                group0FirstLabel.setText("Nhất: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                group0FirstLabel.pack();
	               
	                
	                if(ownSeat==seatIndex){
		                group0FirstLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group0FirstLabel.setColor(Color.WHITE);	
		                }
	                group0TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                group0TotalLabel.pack();
	                
	                
	                
	                if(ownSeat==seatIndex){
		                group0TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "light_back";
		                playerName = "first_small";
		                effectName = "first";
		                }
		                else{
		                	group0TotalLabel.setColor(Color.WHITE);	
				            backgroundName = "light_back";
			                playerName = "first_small";
			                effectName = "first";
		                }
	                
	             
	            } else if (amountAlpha == 1) {
	                sound = baSound;
	                lblChips2.setText(this.truncateText(pData.name, font, 130));
	                lblChips2.pack();
	                if(ownSeat==seatIndex){
		                lblChips2.setColor(Color.YELLOW);
		                }
		                else{
		                	lblChips2.setColor(Color.WHITE);	
		                }
	             
	                group1BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                group1BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group1BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group1BonusLabel.setColor(Color.WHITE);	
		                }
	                group1SecondLabel.setText("Nhì: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                group1SecondLabel.pack();
	          
	                
	                if(ownSeat==seatIndex){
		                group1SecondLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group1SecondLabel.setColor(Color.WHITE);	
		                }
	                group1TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                group1TotalLabel.pack();
	              
	                if(ownSeat==seatIndex){
		                group1TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "dark_back";
		                playerName = "second_small";
		                effectName = "second";
		                }
		                else{
		                	group1TotalLabel.setColor(Color.WHITE);	
		                	backgroundName = "dark_back";
			                playerName = "second_small";
			                effectName = "second";
		                }
	             
	            } else if (amountAlpha == 2) {
	                sound = baSound2;
	                lblChips3.setText(this.truncateText(pData.name, font, 130));
	                lblChips3.pack();
	                if(ownSeat==seatIndex){
		                lblChips3.setColor(Color.YELLOW);
		                }
		                else{
		                	lblChips3.setColor(Color.WHITE);	
		                }
	                group2BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                group2BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group2BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group2BonusLabel.setColor(Color.WHITE);	
		                }
	                group2ThirdLabel.setText("Ba: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                group2ThirdLabel.pack();
	                
	           
	                
	                if(ownSeat==seatIndex){
		                group2ThirdLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group2ThirdLabel.setColor(Color.WHITE);	
		                }
	                group2TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                group2TotalLabel.pack();
	        
	                if(ownSeat==seatIndex){
		                group2TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "dark_back";
		                playerName = "third_small";
		                effectName = "third";
		                }
		                else{
		                	group2TotalLabel.setColor(Color.WHITE);	
				            backgroundName = "dark_back";
			                playerName = "third_small";
			                effectName = "third";
		                }
	      
	            } else if (amountAlpha == 3 || amountAlpha == -1) {
	                sound = betSound;
	                String label;
	                if (count == 1) {
	                    label = "Bét: ";
	                } else {
	                    label = "Móm: ";
	                }

	                // gameResult must already hold this match's results; finish_match stores it
	                // before calling this method.
	                if (gameResult.size() == 2) {
	                    lblChips2.setText(this.truncateText(pData.name, font, 130));
	                    lblChips2.pack();
	                    if(ownSeat==seatIndex){
	                        lblChips2.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblChips2.setColor(Color.WHITE);	
	                        }
	                    group1BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                    group1BonusLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group1BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group1BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group1SecondLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                    group1SecondLabel.pack();
	                    
	                    
	                    if(ownSeat==seatIndex){
	                        group1SecondLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group1SecondLabel.setColor(Color.WHITE);	
	                        }
	                    group1TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                    group1TotalLabel.pack();
	                    
	                    
	                    if(ownSeat==seatIndex){
	                        group1TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group1TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                 
	                } else if (gameResult.size() == 3) {
	                    lblChips3.setText(this.truncateText(pData.name, font, 130));
	                    lblChips3.pack();
	                    if(ownSeat==seatIndex){
	                        lblChips3.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblChips3.setColor(Color.WHITE);	
	                        }
	                    group2BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                    group2BonusLabel.pack();
	                    if(ownSeat==seatIndex){
	                        group2BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group2BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group2ThirdLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                    group2ThirdLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group2ThirdLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group2ThirdLabel.setColor(Color.WHITE);	
	                        }
	                    group2TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                    group2TotalLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group2TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group2TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                   
	                } else if (gameResult.size() == 4) {
	                    lblStatus.setText(this.truncateText(pData.name, font, 130));
	                    lblStatus.pack();
	                    if(ownSeat==seatIndex){
	                        lblStatus.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblStatus.setColor(Color.WHITE);	
	                        }
	                    group3BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.currency);
	                    group3BonusLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group3BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group3BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group3ExtraLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.currency);
	                    group3ExtraLabel.pack();
	                    if(ownSeat==seatIndex){
	                        group3ExtraLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group3ExtraLabel.setColor(Color.WHITE);	
	                        }
	                    group3TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.currency);
	                    group3TotalLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group3TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group3TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                } else {
	                    backgroundName = "dark_back";
	                    playerName = "lowest_small";
	                    effectName = "lowest";
	                }
	            } else {
	                // Any other rank gets no sound and empty sprite names.
	                sound = null;
	                backgroundName = "";
	                playerName = "";
	                effectName = "";
	            }

	            // A non-winning seat with count 0 (no melds) gets its own sound and sprites
	            // instead of the rank ones.
	            if (amountAlpha != 0 && count == 0) {
	                sound = momSound;
	                playerName = "mom_small";
	                effectName = "mom";
	            }

	            // Effect card
	            resultCard = CardFactory.createAnimation(
	                    engineContext, originX, originY, playerName, 1,
	                    ActorMode.NORMAL, Layer.ACTOR_3, 1f, 8f);
	            // Each effect starts at scale 0 and grows to 1 with an elastic ease before it is
	            // activated.
	            ScaleComponent resultCardScale = resultCard.getComponent(ScaleComponent.class);
	            resultCardScale.scale = 0;
	            Tweens.tweenScale(resultCard, resultCardScale.scale, 1f, 0, 1, Easing.EaseOutElastic);
	            resultCard.activate();
	            
	            
	            // Non-winning seats are dimmed to 0.2 alpha. delayTimer2 starts only when idle, so
	            // later results in the same round do not push back the 8 s restore in onUpdate.
	            if (amountAlpha != 0) {
	                if (cardActors[seatIndex] != null) {
	                    AlphaComponent seatAlpha = cardActors[seatIndex].getComponent(AlphaComponent.class);
	                    seatAlpha.alpha = 0.2f;
	                    if (delayTimer2 < 0) {
	                        delayTimer2 = 0f;
	                    }
	                }
	            }

	        
	            
	            // Only the viewer's own result plays a sound and gets the large centred rank
	            // effect over a background plate.
	            if (ownSeat == seatIndex) {

	                if (sound != null && GameConfig.soundEnabled) {
	                    sound.play();
	                }
	         
	            	
	            	Entity resultCard2;
	            	Entity resultCard3;
	            	resultCard2= CardFactory.createAnimation(
	            			  engineContext, ScreenSize.width/2-96, ScreenSize.height/2-30-10, effectName, 1,
	            			  ActorMode.NORMAL, Layer.ACTOR_3, 1f, 4f);
	            	ScaleComponent resultCardScale2 = resultCard2.getComponent(ScaleComponent.class);
	            	resultCardScale2.scale = 0;
	            	Tweens.tweenScale(resultCard2, resultCardScale2.scale, 1f, 0, 1, Easing.EaseOutElastic);
	            	resultCard2.activate();
	            	
	            	 resultCard3 = CardFactory.createAnimation(
	                		  engineContext, ScreenSize.width/2-88, ScreenSize.height/2-88-10, backgroundName, 1,
	                		  ActorMode.NORMAL, Layer.ACTOR_1, 1f, 4f);
	                	
	                	
	              
	              ScaleComponent resultCardScale3 = resultCard3.getComponent(ScaleComponent.class);
	              resultCardScale3.scale = 0;
	              Tweens.tweenScale(resultCard3, resultCardScale3.scale, 1f, 0, 1, Easing.EaseOutElastic);
	              resultCard3.activate();
	                
	              
	                
	           
	            }

	         
	            // Bai tren tay cho seat tuong ung
	            if (targetX == 1) {
	                // The face-down marker of another seat is replaced by its remaining cards face
	                // up at half alpha: side positions stack them in 36 px steps, the top position
	                // in 25 px steps. A side column starts at y 298 instead of 195 when more than
	                // six cards remain.
	                if (effectActors[1] != null) {
	                    effectActors[1].remove();
	                    effectActors[1] = null;
	                }
	                float cardScale = 0.6f;
	                int yOffset = cardCodes.size() > 6 ? 298 : 195;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 650, yOffset - 36f * i,
	                            cardCodes.get(i), false, -1f, cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (targetX == 2) {
	                if (effectActors[2] != null) {
	                    effectActors[2].remove();
	                    effectActors[2] = null;
	                }
	                float cardScale = 0.6f;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 360 - 25f * i, 0f, cardCodes.get(i), false, -1f,
	                            cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (targetX == 3) {
	                if (effectActors[3] != null) {
	                    effectActors[3].remove();
	                    effectActors[3] = null;
	                }
	                float cardScale = 0.6f;
	                int yOffset = cardCodes.size() > 6 ? 298 : 195;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 75f, yOffset - 36f * i,
	                            cardCodes.get(i), false, -1f, cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (ownSeat < 0 && targetX == 0) {
	                if (effectActors[0] != null) {
	                    effectActors[0].remove();
	                    effectActors[0] = null;
	                }
	                float cardScale = 0.6f;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 360 - 25f * i, 385, cardCodes.get(i), false, -1f,
	                            cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            }

	            // Lam mo moi la bai tren ban tru bai phom
	            Array cards = engineContext.getManager(EntityGroup.class).getEntities("cards");
	            // Cards left on the table fade to half alpha, so only laid melds (BAI_PHOM) stay
	            // bright.
	            for (int i = 0; i < cards.size; i++) {
	                Entity handCard = (Entity) cards.get(i);
	                
	                Alpha alpha = handCard.getComponent(Alpha.class);
	                if (alpha != null && alpha.type != CardAnimation.BAI_PHOM) {
	                    alpha.value = 0.5f;
	                }
	            }

	            // A zero change floats no number. Gains and the winner's row use yellow digits,
	            // other losses dark ones.
	            if (amountBeta != 0) {
	                String deltaText;
	                if (amountBeta > 0) {
	                    deltaText = "+" + String.valueOf(amountBeta);
	                } else {
	                    deltaText = String.valueOf(amountBeta);
	                }

	                String numberStyle;
	                if (amountBeta > 0 || amountAlpha == 0) {
	                    numberStyle = "yellow_number";
	                } else {
	                    numberStyle = "dark_number";
	                }

	                if (targetX == 0) {
	                	if(ownSeat==seatIndex){
	                		 float yOffset;
	     	                // cardAngles grows by 4 for each number floated at a position and
	     	                // onUpdate lowers it by one per second, so a second number within
	     	                // about 4 s rises 120 px instead of 80 and does not cover the first.
	     	                if (cardAngles[targetX] > 0) {
	     	                    yOffset = -120;
	     	                } else {
	     	                    yOffset = -80;
	     	                }
	     	                Entity floatingText;
	     	                
	     	                // Amounts of 1000 or more are left-aligned at x 10 instead of centred
	     	                // at x 56, so the wider text starts inside the left edge.
	     	                if(Math.abs(amountBeta)<1000){
	     	                	
	     	                	floatingText = CardFactory.createNumber(
		 	                            engineContext, 56, ScreenLayout.bottomY+45, 4.5f, deltaText, numberStyle,
		 	                            Align.CENTER);
	     	                }
	     	                else{
	     	                	
	     	                	floatingText = CardFactory.createNumber(
		 	                            engineContext, 10, ScreenLayout.bottomY+45, 4.5f, deltaText, numberStyle,
		 	                            Align.LEFT);
	     	                }
	     	               
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                Tweens.tweenMove(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.tweenFade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                seatTableB.clearActions();
	     	                // modeType is the seat's total points: 1 to 99 prints the number
	     	                // before the points word, 100 prints a fixed word, and any other value
	     	                // keeps the label's previous text.
	     	                if(modeType>0 && modeType<100){
	     	                	 seatPointsLabel.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	seatPointsLabel.setText("Móm");	
	     	                }
	     	               
	     	                seatPointsLabel.pack();
	     	                seatTableB.setPosition(145, 430);
	     	               
	     	                seatTableB.setOrigin(seatPointsLabel.getWidth() / 2, seatPointsLabel.getHeight() / 2);
	     	                // The points box fades in over 0.2 s and then grows to full size with
	     	                // a swing ease; it starts at scale 0 from buildPopupDialog and
	     	                // buildTopResetBoard shrinks it back.
	     	                seatTableB.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                	}
	                	else{
	                		
	                		 float yOffset;
		      	                if (cardAngles[targetX] > 0) {
		      	                    yOffset = -120;
		      	                } else {
		      	                    yOffset = -80;
		      	                }
		      	                Entity floatingText = CardFactory.createNumber(
		      	                        engineContext, 466, 430, 4.5f, deltaText, numberStyle,
		      	                        Align.CENTER);
		      	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
		      	                Tweens.tweenMove(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
		      	                        Easing.Linear, Easing.Linear);
		      	                Tweens.tweenFade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
		      	                cardAngles[targetX] += 4f;
		      	                floatingText.activate();
		      	                
		      	                seatTableB.clearActions();
		      	                if(modeType>0 && modeType<100){
		      	                	 seatPointsLabel.setText(modeType+" điểm");
		      	                	
		      	                }
		      	                else if(modeType==100){
		      	                	seatPointsLabel.setText("Móm");	
		      	                }
		      	               
		      	                seatPointsLabel.pack();
		      	                seatTableB.setPosition(350, 460);
		      	               
		      	                seatTableB.setOrigin(seatPointsLabel.getWidth() / 2, seatPointsLabel.getHeight() / 2);
		      	                seatTableB.addAction(Actions.sequence(Actions.alpha(0.0f),
		      	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
		      	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                		
	                	}
	               
	                } else if (targetX == 1) {
	                    
	                	   float yOffset;
		     	                if (cardAngles[targetX] > 0) {
		     	                    yOffset = -120;
		     	                } else {
		     	                    yOffset = -80;
		     	                }
		     	                Entity floatingText;
		     	                
		     	                if(Math.abs(amountBeta)<1000){
		     	                	 floatingText = CardFactory.createNumber(
		 	                            engineContext, ScreenLayout.RIGHT_SEAT_X+36, 240, 4.5f, deltaText, numberStyle,
		 	                            Align.CENTER);
		     	                }
		     	                else{
		     	                	 floatingText = CardFactory.createNumber(
		 	                            engineContext, ScreenSize.width-10, 240, 4.5f, deltaText, numberStyle,
		 	                            Align.RIGHT);
		     	                }
		     	               
		     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
		     	                Tweens.tweenMove(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
		     	                        Easing.Linear, Easing.Linear);
		     	                Tweens.tweenFade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
		     	                cardAngles[targetX] += 4f;
		     	                floatingText.activate();
		     	                
		     	                rightPointsTable.clearActions();
		     	                if(modeType>0 && modeType<100){
		     	                	 lblPlayer4.setText(modeType+" điểm");
		     	                	
		     	                }
		     	                else if(modeType==100){
		     	                	lblPlayer4.setText("Móm");	
		     	                }
		     	               
		     	                lblPlayer4.pack();
		     	                
		     	               
		     	                rightPointsTable.setOrigin(lblPlayer4.getWidth() / 2, lblPlayer4.getHeight() / 2);
		     	                rightPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
		     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
		     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                    
	                } else if (targetX == 2) {
	                	// At the top position the number moves by +55 or +95, the opposite
	                	// direction to the other positions, with the same spacing rule.
	                	float yOffset;
	     	                if (cardAngles[targetX] > 0) {
	     	                    yOffset = 95;
	     	                } else {
	     	                    yOffset = 55;
	     	                }
	     	                Entity floatingText = CardFactory.createNumber(
	     	                        engineContext, 466, 45, 4.5f, deltaText, numberStyle,
	     	                        Align.CENTER);
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                Tweens.tweenMove(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.tweenFade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                bottomPointsTable.clearActions();
	     	                if(modeType>0 && modeType<100){
	     	                	 bottomLabel.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	bottomLabel.setText("Móm");	
	     	                }
	     	               
	     	                bottomLabel.pack();
	     	               
	     	                bottomPointsTable.setOrigin(bottomLabel.getWidth() / 2, bottomLabel.getHeight() / 2);
	     	                bottomPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                } else if (targetX == 3) {
	                	float yOffset;
	     	                if (cardAngles[targetX] > 0) {
	     	                    yOffset = -120;
	     	                } else {
	     	                    yOffset = -80;
	     	                }
	     	                Entity floatingText;
	     	                
	     	                if(Math.abs(amountBeta)<1000){
	     	                	 floatingText = CardFactory.createNumber(
	 	                            engineContext, 46, 240, 4.5f, deltaText, numberStyle,
	 	                            Align.CENTER);
	     	                }
	     	                else{
	     	                	 floatingText = CardFactory.createNumber(
	 	                            engineContext, 10, 240, 4.5f, deltaText, numberStyle,
	 	                            Align.LEFT);
	     	                }
	     	               
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                Tweens.tweenMove(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.tweenFade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                leftPointsTable.clearActions();
	     	                if(modeType>0 && modeType<100){
	     	                	 lblChips4.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	lblChips4.setText("Móm");	
	     	                }
	     	               
	     	                lblChips4.pack();
	     	         
	     	                leftPointsTable.setOrigin(lblChips4.getWidth() / 2, lblChips4.getHeight() / 2);
	     	                leftPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                }
	            }
	        }
	    }

    private void placeCards(int seat, int slot, int group, List<Integer> cardIndices) {
        // Animates cards that seat sends onto a meld of another seat: slot is the meld owner's
        // seat, group picks the meld row (0 first, 1 second), and each card lands after the cards
        // already counted in that row.
        if (GameConfig.soundEnabled) {
            cardSound2.play();
        }

        // Rotate seat and slot relative to the reference seat
        int boardSlot = seat;
        if (ownSeat >= 0) {
            boardSlot = (seat - ownSeat + 4) % 4;
            slot = (slot - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            boardSlot = (seat - fallbackSeat + 4) % 4;
            slot = (slot - fallbackSeat + 4) % 4;
        }

        // Compute target position for meld stacking
        float targetY = 0f;
        float targetX = 0f;

        // Row base for each receiving position; the second row is VERTICAL_OVERLAP further down.
        // Example: slot 1, group 1, with 3 cards already counted in altSlotCounts[1], gives x 475
        // + 60 = 535 and y 150 + 35 = 185.
        if (slot == 0) {
            targetY = 235 + group * VERTICAL_OVERLAP;
            targetX = 325f;
        } else if (slot == 1) {
            targetY = 150 + group * VERTICAL_OVERLAP;
            targetX = 475f;
        } else if (slot == 2) {
            targetY = 75 + group * VERTICAL_OVERLAP;
            targetX = 325f;
        } else if (slot == 3) {
            targetY = 150 + group * VERTICAL_OVERLAP;
            targetX = 165f;
        }

        if (boardSlot == 0) {
            for (int c = 0; c < cardIndices.size(); c++) {
                // The viewer's own cards already have hand sprites: a meld sprite is made at the
                // same spot and tweened across, and the id leaves discardCards so buildCardGroups
                // no longer counts it as held. Ids without a sprite are skipped.
                if (ownSeat == seat) {
                    // Own card — replace the existing sprite with a new one at its position
                    Entity oldCard = cardSprites.get(cardIndices.get(c));
                    if (oldCard == null) continue;
                    PositionComponent discardPos = oldCard.getComponent(PositionComponent.class);

                    Entity newCard = CardFactory.createCard(EngineContext,
                            discardPos.x, discardPos.y,
                            cardIndices.get(c), false, -1, 1.0f, CardAnimation.BAI_PHOM);

                    PositionComponent startPos = oldCard.getComponent(PositionComponent.class);
                    Alpha oldAlpha = oldCard.getComponent(Alpha.class);

                    if (group == 0) {
                        Tweens.scaleAndMove(newCard, startPos.x, startPos.y,
                                targetX + firstMeldCounts[slot] * OVERLAP - startPos.x,
                                targetY - startPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                        firstMeldCounts[slot]++;
                    } else if (group == 1) {
                        Tweens.scaleAndMove(newCard, startPos.x, startPos.y,
                                targetX + altSlotCounts[slot] * OVERLAP - startPos.x,
                                targetY - startPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                        altSlotCounts[slot]++;
                    }

                    // Fades the new sprite from the hand sprite's alpha to SCALE (0.6) over 0.1 s.
                    Tweens.fadeAlpha(newCard, oldAlpha.value, SCALE - oldAlpha.value, 0, 0.1f, Easing.Linear);

                    // removeSprite disposes the old entity and drops its key before put stores the
                    // new entity under the same id.
                    removeSprite(cardIndices.get(c).intValue());
                    newCard.show();
                    discardCards.remove(cardIndices.get(c));
                    cardSprites.put(cardIndices.get(c), newCard);
                } else {
                    // Other player's card — create at the seat's start point and move it to the target
                    float startX = 360f;
                    float startY = 385f;
                    Entity card = CardFactory.createCard(EngineContext,
                            startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                    PositionComponent cardPos = card.getComponent(PositionComponent.class);
                    if (group == 0) {
                        Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                                targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                                targetY - cardPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                        firstMeldCounts[slot]++;
                    } else if (group == 1) {
                        Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                                targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                                targetY - cardPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                        altSlotCounts[slot]++;
                    }

                    card.show();
                    cardSprites.put(cardIndices.get(c), card);
                }
            }
        } else if (boardSlot == 1) {
            // Other positions start new sprites at that seat's hand spot (650,195 right; 360,0
            // top; 75,195 left) at SCALE size.
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 650f;
                float startY = 195f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        } else if (boardSlot == 2) {
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 360f;
                float startY = 0f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        } else if (boardSlot == 3) {
            for (int c = 0; c < cardIndices.size(); c++) {
                float startX = 75f;
                float startY = 195f;
                Entity card = CardFactory.createCard(EngineContext,
                        startX, startY, cardIndices.get(c), false, -1, SCALE, CardAnimation.BAI_PHOM);

                PositionComponent cardPos = card.getComponent(PositionComponent.class);
                if (group == 0) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + firstMeldCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    firstMeldCounts[slot]++;
                } else if (group == 1) {
                    Tweens.scaleAndMove(card, cardPos.x, cardPos.y,
                            targetX + altSlotCounts[slot] * OVERLAP - cardPos.x,
                            targetY - cardPos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.defaultSize, ScreenLayout.defaultSize);
                    altSlotCounts[slot]++;
                }

                card.show();
                cardSprites.put(cardIndices.get(c), card);
            }
        }
    }


    /**
     * Result row for the finish_by_u event: variant 1 marks the winning seat, whose row is group0;
     * other seats take the group1, group2 and group3 rows in call order through resultCode. kind
     * is the finish type, and kinds 1 and 4 each use their own winner sprites.
     */
    private void showRoundResult(int seat, int variant, long moneyChange, long scoreChange, long newMoney, int kind) {
        disableButton(this.playButton);
        disableButton(this.btnAuto);
        disableButton(this.actionButton);
        disableButton(this.clearButton);
        disableButton(this.bottomButton);
        this.hintButton.setVisible(false);
        this.bocBaiIconButton.setVisible(false);
        this.arrowImage.setVisible(false);
        this.arrowBlinkImage.setVisible(false);
        int relSeat = seat;
        if (this.ownSeat >= 0) {
            relSeat = ((seat - this.ownSeat) + 4) % 4;
        } else if (this.fallbackSeat >= 0) {
            relSeat = ((seat - this.fallbackSeat) + 4) % 4;
        }
        float x = 0.0f;
        float y = 0.0f;
        this.animating2 = true;
        this.animStep = 0;
        if (this.cardActors[seat] != null) {
            PlayerComponent player = this.cardActors[seat].getComponent(PlayerComponent.class);
            player.money = newMoney;
            setSeatValue(seat, 0);
            String moneySpriteName;
            String effectSpriteName;
            float effectW;
            float effectH;
            if (variant != 1) {
                if (GameConfig.soundEnabled) {
                    this.betSound.play();
                }
                String label;
                // In pay-for-all mode only bankerSeat2 (last_player_fight) gets an effect and a
                // prefix; other non-winners get no effect and an empty prefix.
                if (this.denLangMode) {
                    if (seat == this.bankerSeat2) {
                        effectH = 70.0f;
                        moneySpriteName = "den_lang_big";
                        label = "Đền làng: ";
                        effectSpriteName = "den_lang_small";
                        effectW = 70.0f;
                    }
                    else {
                        effectH = 0.0f;
                        effectW = 0.0f;
                        moneySpriteName = null;
                        effectSpriteName = null;
                        label = "";
                    }
                }
                else {
                    effectH = 47.0f;
                    moneySpriteName = "lowest";
                    label = "Bét: ";
                    effectSpriteName = "lowest_small";
                    effectW = 150.0f;
                }
                // The badge position centres the chosen sprite size on the avatar, with the same
                // avatar spots as the eight-argument overload.
                if (relSeat == 0) {
                    if (this.ownSeat == seat) {
                        y = ((float)(45 + ScreenLayout.bottomY)) - effectH / 2.0f;
                        x = 56.0f - effectW / 2.0f;
                    }
                    else {
                        x = 466.0f - effectW / 2.0f;
                        y = 430.0f - effectH / 2.0f;
                    }
                }
                else if (relSeat == 1) {
                    x = (float)(ScreenLayout.RIGHT_SEAT_X + 36) - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else if (relSeat == 2) {
                    x = 466.0f - effectW / 2.0f;
                    y = 45.0f - effectH / 2.0f;
                }
                else if (relSeat == 3) {
                    x = 46.0f - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else {
                    x = 0.0f;
                    y = 0.0f;
                }
                // Dims the non-winning seat; delayTimer2 starts only when idle, so onUpdate
                // restores alpha 8 s after the first result.
                this.cardActors[seat].getComponent(AlphaComponent.class).alpha = 0.2f;
                if (this.delayTimer2 < 0.0f) {
                    this.delayTimer2 = 0.0f;
                }
                // resultCode gives rows out in arrival order: the first non-winner gets the group1
                // row, the second group2, the third group3; a fourth writes no row. The counter
                // survives until buildTopResetBoard resets it.
                if (this.resultCode == 0) {
                    this.lblChips4.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblChips4.pack();
                    if (this.ownSeat == seat) {
                        this.lblChips4.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblChips4.setColor(Color.WHITE);
                    }
                    // "+" is added only above zero; zero prints bare and negatives carry their own
                    // "-". GameConfig.currency is appended as a suffix to every amount.
                    this.group1BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.currency);
                    this.group1BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1BonusLabel.setColor(Color.WHITE);
                    }
                    this.group1SecondLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.currency);
                    this.group1SecondLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1SecondLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1SecondLabel.setColor(Color.WHITE);
                    }
                    this.group1TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.currency);
                    this.group1TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
                else if (this.resultCode == 1) {
                    this.lblTimer.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblTimer.pack();
                    if (this.ownSeat == seat) {
                        this.lblTimer.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblTimer.setColor(Color.WHITE);
                    }
                    this.group2BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.currency);
                    this.group2BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2BonusLabel.setColor(Color.WHITE);
                    }
                    this.group2ThirdLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.currency);
                    this.group2ThirdLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2ThirdLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2ThirdLabel.setColor(Color.WHITE);
                    }
                    this.group2TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.currency);
                    this.group2TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
                else if (this.resultCode == 2) {
                    this.lblStatus.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblStatus.pack();
                    if (this.ownSeat == seat) {
                        this.lblStatus.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblStatus.setColor(Color.WHITE);
                    }
                    this.group3BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.currency);
                    this.group3BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3BonusLabel.setColor(Color.WHITE);
                    }
                    this.group3ExtraLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.currency);
                    this.group3ExtraLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3ExtraLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3ExtraLabel.setColor(Color.WHITE);
                    }
                    this.group3TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.currency);
                    this.group3TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
            }
            else {
                moneySpriteName = "u";
                effectSpriteName = "u_small";
                effectH = 86.0f;
                effectW = 100.0f;
                if (GameConfig.soundEnabled) {
                    this.sndFlip.play();
                }
                // Default winner sprites cover every kind but 1 and 4; kinds 1 and 4 each use a
                // pair of 86 x 80 sprites.
                if (kind != 1) {
                    if (kind == 4) {
                        moneySpriteName = "u_tron";
                        effectH = 80.0f;
                        effectSpriteName = "u_tron_small";
                        effectW = 86.0f;
                    }
                }
                else {
                    moneySpriteName = "u_khan";
                    effectH = 80.0f;
                    effectSpriteName = "u_khan_small";
                    effectW = 86.0f;
                }
                if (relSeat == 0) {
                    if (this.ownSeat == seat) {
                        float effectX = 56.0f - effectW / 2.0f;
                        float effectY = ((float)(45 + ScreenLayout.bottomY)) - effectH / 2.0f;
                        x = effectX;
                        y = effectY;
                    }
                    else {
                        float effectX = 466.0f - effectW / 2.0f;
                        float effectY = 430.0f - effectH / 2.0f;
                        x = effectX;
                        y = effectY;
                    }
                }
                else if (relSeat == 1) {
                    x = (float)(ScreenLayout.RIGHT_SEAT_X + 36) - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else if (relSeat == 2) {
                    x = 466.0f - effectW / 2.0f;
                    y = 45.0f - effectH / 2.0f;
                }
                else if (relSeat == 3) {
                    x = 46.0f - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                this.lblChips3.setText(this.truncateText(player.name, this.font, 130.0f));
                this.lblChips3.pack();
                if (this.ownSeat == seat) {
                    this.lblChips3.setColor(Color.YELLOW);
                }
                else {
                    this.lblChips3.setColor(Color.WHITE);
                }
                this.group0BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.currency);
                this.group0BonusLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0BonusLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0BonusLabel.setColor(Color.WHITE);
                }
                this.group0FirstLabel.setText("Ù: " + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.currency);
                this.group0FirstLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0FirstLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0FirstLabel.setColor(Color.WHITE);
                }
                this.group0TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.currency);
                this.group0TotalLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0TotalLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0TotalLabel.setColor(Color.WHITE);
                }
            }
            // The seat badge is skipped when no sprite was chosen, which happens for non-winners
            // in pay-for-all mode.
            if (effectSpriteName != null) {
                Entity guiSprite = CardFactory.createAnimation(engineContext, x, y, effectSpriteName, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0f, 8.0f);
                ScaleComponent sc = guiSprite.getComponent(ScaleComponent.class);
                sc.scale = 0.0f;
                Tweens.tweenScale(guiSprite, sc.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                guiSprite.addToWorld();
            }
            // The centre effect shows only for the viewer's own seat. The size table must match
            // each sprite name; a name not listed leaves w and h at 0. Both variant branches
            // compute the same spot: screen centre minus half the size, with 10 px more taken off
            // y.
            if (moneySpriteName != null && this.ownSeat == seat) {
                float w = 0.0f;
                float h = 0.0f;
                if (moneySpriteName.equals("u")) {
                    final float cardEndX = 128.0f;
                    w = cardEndX;
                    h = 110.0f;
                }
                else if (moneySpriteName.equals("u_khan")) {
                    w = 280.0f;
                    h = 83.0f;
                }
                else if (moneySpriteName.equals("u_tron")) {
                    w = 280.0f;
                    h = 83.0f;
                }
                else if (moneySpriteName.equals("den_lang_big")) {
                    w = 340.0f;
                    h = 84.0f;
                }
                else if (moneySpriteName.equals("lowest")) {
                    w = 192.0f;
                    h = 60.0f;
                }
                if (variant == 1) {
                    x = (float)(ScreenSize.width / 2) - w / 2.0f;
                    y = (float)(ScreenSize.height / 2) - h / 2.0f - 10.0f;
                }
                else {
                    x = (float)(ScreenSize.width / 2) - w / 2.0f;
                    y = (float)(ScreenSize.height / 2) - h / 2.0f - 10.0f;
                }
                Entity moneyText = CardFactory.createAnimation(engineContext, x, y, moneySpriteName, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0f, 4.0f);
                ScaleComponent textScale = moneyText.getComponent(ScaleComponent.class);
                textScale.scale = 0.0f;
                Tweens.tweenScale(moneyText, textScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                moneyText.addToWorld();
                // The winner's plate is the bright back at 145 px from the centre; other results
                // use the dark back at 88 px.
                if (variant == 1) {
                    Entity brightBack = CardFactory.createAnimation(engineContext, (float)(ScreenSize.width / 2 - 145), (float)(ScreenSize.height / 2 - 145), "bright_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0f, 4.0f);
                    ScaleComponent backScale = brightBack.getComponent(ScaleComponent.class);
                    backScale.scale = 0.0f;
                    Tweens.tweenScale(brightBack, backScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                    brightBack.addToWorld();
                }
                else {
                    Entity darkBack = CardFactory.createAnimation(engineContext, (float)(ScreenSize.width / 2 - 88), (float)(ScreenSize.height / 2 - 88), "dark_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0f, 4.0f);
                    ScaleComponent darkScale = darkBack.getComponent(ScaleComponent.class);
                    darkScale.scale = 0.0f;
                    Tweens.tweenScale(darkBack, darkScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                    darkBack.addToWorld();
                }
            }
            // Dim every card on the table except those laid down as melds.
            Array cards = engineContext.getManager(EntityGroup.class).getEntities("cards");
            for (int i = 0; i < cards.size; ++i) {
                Alpha alpha = ((Entity)cards.get(i)).getComponent(Alpha.class);
                if (alpha != null && alpha.type != CardAnimation.BAI_PHOM) {
                    alpha.value = 0.5f;
                }
            }
            // Floats the money change beside the seat. Each branch returns right after adding its
            // number, so at most one is made. Unlike the other overload, only positive changes get
            // yellow digits here.
            if (moneyChange != 0L) {
                String moneyText;
                if (moneyChange > 0L) {
                    moneyText = "+" + String.valueOf(moneyChange);
                }
                else {
                    moneyText = String.valueOf(moneyChange);
                }
                String numberFont;
                if (moneyChange > 0L) {
                    numberFont = "yellow_number";
                }
                else {
                    numberFont = "dark_number";
                }
                if (relSeat == 0) {
                    if (this.ownSeat == seat) {
                        float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                        Entity number;
                        if (Math.abs(moneyChange) < 1000L) {
                            number = CardFactory.createNumber(engineContext, 56.0f, ScreenLayout.bottomY + 45, 4.5f, moneyText, numberFont, Align.CENTER);
                        }
                        else {
                            number = CardFactory.createNumber(engineContext, 10.0f, ScreenLayout.bottomY + 45, 4.5f, moneyText, numberFont, Align.LEFT);
                        }
                        PositionComponent position = number.getComponent(PositionComponent.class);
                        Tweens.tweenMove(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                        Tweens.tweenFade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                        this.cardAngles[relSeat] += 4.0f;
                        number.addToWorld();
                        return;
                    }
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number = CardFactory.createNumber(EngineContext, 466.0f, 430.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.tweenMove(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.tweenFade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 1) {
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number;
                    if (Math.abs(moneyChange) < 1000L) {
                        number = CardFactory.createNumber(engineContext, ScreenLayout.RIGHT_SEAT_X + 36, 240.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    }
                    else {
                        number = CardFactory.createNumber(EngineContext, ScreenSize.width - 10, 240.0f, 4.5f, moneyText, numberFont, Align.RIGHT);
                    }
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.tweenMove(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.tweenFade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 2) {
                    float rise = this.cardAngles[relSeat] > 0.0f ? 95.0f : 55.0f;
                    Entity number = CardFactory.createNumber(EngineContext, 466.0f, 45.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.tweenMove(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.tweenFade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 3) {
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number;
                    if (Math.abs(moneyChange) < 1000L) {
                        number = CardFactory.createNumber(EngineContext, 46.0f, 240.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    }
                    else {
                        number = CardFactory.createNumber(EngineContext, 10.0f, 240.0f, 4.5f, moneyText, numberFont, Align.LEFT);
                    }
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.tweenMove(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.tweenFade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
            }
        }
    }

    /**
     * Swaps two entries in place; the sorting loops of findStraights and findRuns use it.
     */
    private void swapValues(int i, int j, int[] values) {
        int t = values[j];
        values[j] = values[i];
        values[i] = t;
    }

// Card table screen: places each seat's player, hand, melds and discards,
// and floats score changes up beside a seat.


    private void showScoreChange(int neSeat, long change, long chips) {

        // Seat relative to the viewer: 0 = bottom, 1 = right, 2 = top, 3 = left
        int neSeat2 = neSeat;
        // Rotates the seat to a relative position (0 bottom-side, 1 right, 2 top, 3 left) the same
        // way as the other placement methods.
        if (ownSeat >= 0) {
            neSeat2 = (neSeat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat2 = (neSeat - fallbackSeat + 4) % 4;
        }

        // The avatar's balance is set to chips even when change is 0, so a zero update still
        // corrects the shown money.
        if (cardActors[neSeat] != null) {

            PlayerComponent scp = cardActors[neSeat].getComponent(PlayerComponent.class);
            if (scp != null) {
                scp.money = chips;
            }
        }

        if (change == 0) return;

        // The number stays at full alpha for a 2 s delay and then fades over 0.3 s, shorter than
        // the 4 s of round-result numbers.
        float showLongTime = 2.0f;
        float showShortTime = 0.3f;

        // Positive changes get a leading plus and yellow digits; negative ones keep their own
        // minus and dark digits.
        String changeText = (change > 0) ? "+" + change : String.valueOf(change);
        String changeFont = (change >= 0) ? "yellow_number" : "dark_number";

        if (neSeat2 == 0) {

            if (ownSeat == neSeat) {

                float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;

                Entity cardNumber;
                if (Math.abs(change) < 1000) {
                    cardNumber = CardFactory.createNumber(engineContext,
                            56.0f,
                            ScreenLayout.bottomY + 45, 2.5f,
                            changeText, changeFont, Align.CENTER);
                } else {
                    cardNumber = CardFactory.createNumber(engineContext, 10.0f,
                            ScreenLayout.bottomY + 45, 2.5f,
                            changeText, changeFont, Align.LEFT);
                }

                PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
                Tweens.move(cardNumber, ncp.x, ncp.y,
                        0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
                // Adds 2 per number, half the round-result step, so the higher rise is used for
                // about 2 s after each number.
                cardAngles[neSeat2] += 2.0f;

                cardNumber.addToWorld();
            } else {

                float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
                Entity cardNumber = CardFactory.createNumber(engineContext,
                        466.0f, 430.0f,
                        2.5f, changeText, changeFont, Align.CENTER);

                PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
                Tweens.move(cardNumber, ncp.x, ncp.y,
                        0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
                cardAngles[neSeat2] += 2.0f;

                cardNumber.addToWorld();
            }

        } else if (neSeat2 == 1) {

            float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
            Entity cardNumber;
            if (Math.abs(change) < 1000) {
                cardNumber = CardFactory.createNumber(engineContext,
                    ScreenLayout.RIGHT_PLAYING_X + 36,
                    240.0f, 2.5f,
                    changeText, changeFont, Align.CENTER);
            } else {
                cardNumber = CardFactory.createNumber(engineContext,
                    ScreenSize.width - 10,
                    240.0f, 2.5f,
                    changeText, changeFont, Align.RIGHT);
            }

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();

        } else if (neSeat2 == 2) {

            float moveDown = (cardAngles[neSeat2] > 0) ? 95.0f : 55.0f;
            Entity cardNumber = CardFactory.createNumber(engineContext,
                    466.0f, 45.0f,
                    2.5f, changeText, changeFont, Align.CENTER);

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveDown, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();
        } else if (neSeat2 == 3) {

            float moveUp = (cardAngles[neSeat2] > 0) ? -120.0f : -80.0f;
            Entity cardNumber;
            if (Math.abs(change) < 1000) {
                cardNumber = CardFactory.createNumber(engineContext,
                        46.0f, 240.0f,
                        2.5f, changeText, changeFont, Align.CENTER);
            } else {
                cardNumber = CardFactory.createNumber(engineContext,
                        10.0f, 240.0f,
                        2.5f, changeText, changeFont, Align.LEFT);
            }

            PositionComponent ncp = cardNumber.getComponent(PositionComponent.class);
            Tweens.move(cardNumber, ncp.x, ncp.y,
                    0.0f, moveUp, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
            Tweens.fade(cardNumber, 1.0f, -1.0f, showLongTime, showShortTime, Easing.Linear);
            cardAngles[neSeat2] += 2.0f;

            cardNumber.addToWorld();
        }
    }


    // === Card placement ===

    private void placeHandCards(int s, List<Integer> thrown, List<Integer> hand,
                                List<Integer> meld1, List<Integer> meld2, List<Integer> meld3) {

        // Rebuilds one seat's cards from the table_info snapshot when joining mid-match: discards
        // (thrown), taken cards (hand) and up to three meld rows are created straight at their
        // final spots, and the per-position counters are set to the list sizes so later animated
        // cards line up after them.
        int neSeat = s;
        if (ownSeat >= 0) {
            neSeat = (s - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat = (s - fallbackSeat + 4) % 4;
        }

        if (cardActors[s] != null) {

            PlayerComponent csc = cardActors[s].getComponent(PlayerComponent.class);
            PositionComponent ncp = cardActors[s].getComponent(PositionComponent.class);

            if (neSeat == 0) {

                // A PLAYING seat has its avatar moved aside and gets a face-down hand marker; an
                // existing marker is reused and only repositioned.
                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 430.0f;
                    float sy = 385.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[0] == null) {
                        effectActors[0] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[0].addToWorld();
                    }
                    PositionComponent ecp = effectActors[0].getComponent(PositionComponent.class);
                    ecp.x = 360.0f;
                    ecp.y = 385.0f;
                }

                // Discards at position 0 form a row at y 250 from x 465, 20 px apart, the same
                // spot playCards uses.
                int tp = 250;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + 465, tp, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[0] = thrown.size();

                // With all three meld rows present the rows start at 200 instead of 235, so the
                // third row sits at 270 rather than 305; showPhom uses the same rule.
                int ch = (meld1.size() > 0 && meld2.size() > 0 && meld3.size() > 0) ? 200 : 235;
                int td = 325;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                ch += 35;
                firstMeldCounts[0] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                ch += 35;
                altSlotCounts[0] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, ch, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[0] = meld3.size();

                // Taken cards at position 0 are drawn only when the seat is not the viewer's.
                if (ownSeat != s) {
                    int bp = 360;
                    for (int i = 0; i < hand.size(); i++) {
                        Entity stc = CardFactory.createCard(engineContext, bp - (i + 1) * 20, 385.0f, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        stc.addToWorld();
                        cardSprites.put(hand.get(i), stc);
                    }
                    pendingCounts[0] = hand.size();
                }

            } else if (neSeat == 1) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = ScreenLayout.RIGHT_PLAYING_X;
                    float sy = 195.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[1] == null) {
                        effectActors[1] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[1].addToWorld();
                    }
                    PositionComponent ecp = effectActors[1].getComponent(PositionComponent.class);
                    ecp.x = 650.0f;
                    ecp.y = 195.0f;
                }

                int bp = 465;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + bp, 90.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[1] = thrown.size();

                int ix = 650;
                // Side positions stack taken cards in 36 px steps below y 195: the first at 159,
                // then 123, matching where moveCardToSeat puts new taken cards.
                for (int i = 0; i < hand.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, ix, 195 - (i + 1) * 36, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[1] = hand.size();

                int td = 475;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 150.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[1] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 185.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[1] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 220.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[1] = meld3.size();

            } else if (neSeat == 2) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 430.0f;
                    float sy = 0.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[2] == null) {
                        effectActors[2] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[2].addToWorld();
                    }
                    PositionComponent ecp = effectActors[2].getComponent(PositionComponent.class);
                    ecp.x = 360.0f;
                    ecp.y = 0.0f;
                }

                int ix = 195;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + ix, 90.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[2] = thrown.size();

                int bp = 360;
                for (int i = 0; i < hand.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, bp - (i + 1) * 20, 0.0f, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[2] = hand.size();

                int td = 325;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 75.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[2] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 110.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[2] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 145.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[2] = meld3.size();

            } else if (neSeat == 3) {

                if (isPlaying && csc.status == PlayerStatus.PLAYING) {
                    float sx = 10.0f;
                    float sy = 195.0f;
                    ncp.x = sx;
                    ncp.y = sy;
                    if (effectActors[3] == null) {
                        effectActors[3] = CardFactory.createCard(engineContext, 0, 0, 52, false, -1.0f, 0.6f, CardAnimation.BAI_TREN_TAY);
                        effectActors[3].addToWorld();
                    }
                    PositionComponent ecp = effectActors[3].getComponent(PositionComponent.class);
                    ecp.x = 75.0f;
                    ecp.y = 195.0f;
                }

                int ix = 195;
                for (int i = 0; i < thrown.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + ix, 250.0f, thrown.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_DANH);
                    stc.addToWorld();
                    cardSprites.put(thrown.get(i), stc);
                }
                chipCounts[3] = thrown.size();

                int ty = 75;
                for (int i = 0; i < hand.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, ty, 195 - (i + 1) * 36, hand.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_AN);
                    stc.addToWorld();
                    cardSprites.put(hand.get(i), stc);
                }
                pendingCounts[3] = hand.size();

                int td = 165;
                for (int i = 0; i < meld1.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 150.0f, meld1.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld1.get(i), stc);
                }
                firstMeldCounts[3] = meld1.size();

                for (int i = 0; i < meld2.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 185.0f, meld2.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld2.get(i), stc);
                }
                altSlotCounts[3] = meld2.size();

                for (int i = 0; i < meld3.size(); i++) {
                    Entity stc = CardFactory.createCard(engineContext, i * 20 + td, 220.0f, meld3.get(i), false, -1.0f, 0.6f, CardAnimation.BAI_PHOM);
                    stc.addToWorld();
                    cardSprites.put(meld3.get(i), stc);
                }
                meldCounts3[3] = meld3.size();
            }
        }
    }

    /**
     * Moves the host role: the old host avatar's active flag is cleared and the new one's set.
     * Nothing happens when no host was known yet (dealerSeat < 0) or the new seat is negative.
     */
    private void setCurrentSeat(int seat, boolean action) {

        if (dealerSeat < 0 || seat < 0) return;

        if (cardActors[dealerSeat] != null) {
            cardActors[dealerSeat].getComponent(PlayerComponent.class).active = false;
        }
        dealerSeat = seat;
        if (cardActors[dealerSeat] != null) {
            cardActors[dealerSeat].getComponent(PlayerComponent.class).active = true;
        }

        int playerOnTable = 0;
        for (int i = 0; i < cardActors.length; i++) {
            if (cardActors[i] != null) {
                playerOnTable++;
            }
        }

        // action is is_playing from update_host: only between matches does a new host who is the
        // viewer, with another player seated, get the start button and the countdown.
        if (!action && dealerSeat >= 0 && ownSeat == dealerSeat && playerOnTable > 1) {
            startButton.setVisible(true);
            actionPanel.start();
        }

        // The lock is offered only to the host between matches and only while the invite button is
        // shown.
        if (!isPlaying && inviteButton.isVisible() && ownSeat >= 0 && ownSeat == dealerSeat) {
            setLockVisible(true);
        } else setLockVisible(false);
    }

    /**
     * Shows, enables and restores full opacity; disableButton is the opposite, leaving the button
     * visible at 0.2 alpha.
     */
    private void enableButton(Button button) {
        button.setVisible(true);
        button.setDisabled(false);
        button.getColor().a = 1.0f;
    }

    /**
     * Creates or replaces the avatar for absolute seat position at its relative spot, then removes
     * that spot's chair and sit button. Callers pass nickname, user id, avatar name, money, seat,
     * state and VIP flag, which are forwarded to CardFactory.createPlayer in that order.
     */
    private void setPlayerInfo(String name, String money, String msg, long localChips, int position, int avatar, boolean connected) {

        int neSeat = position;
        if (ownSeat >= 0) {
            neSeat = (position - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            neSeat = (position - fallbackSeat + 4) % 4;
        }

        if (neSeat == 0) {

            // An older avatar at the seat is deleted first, so repeated join events do not stack
            // entities.
            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                ScreenLayout.BOTTOM_SEAT_X, 385.0f,
                name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[0] != null) {
                playerHands[0].deleteFromWorld();
                playerHands[0] = null;
            }
            seatButton0.setVisible(false);

        } else if (neSeat == 1) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                    703.0f,
                    195.0f,
                    name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[1] != null) {
                playerHands[1].deleteFromWorld();
                playerHands[1] = null;
            }
            seatButton1.setVisible(false);

        } else if (neSeat == 2) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                ScreenLayout.TOP_SEAT_X, 0.0f,
                name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[2] != null) {
                playerHands[2].deleteFromWorld();
                playerHands[2] = null;
            }
            seatButton2.setVisible(false);

        } else if (neSeat == 3) {

            if (cardActors[position] != null) cardActors[position].deleteFromWorld();
            cardActors[position] = CardFactory.createPlayer(engineContext,
                    10.0f + 15.0f, 195.0f,
                    name, money, localChips, avatar, connected, msg);
            cardActors[position].addToWorld();

            if (playerHands[3] != null) {
                playerHands[3].deleteFromWorld();
                playerHands[3] = null;
            }
            seatButton3.setVisible(false);
        }
    }


    /**
     * Animates discards from seatIndex into that position's discard row, each 20 px after the
     * cards already counted there.
     */
    private void playCards(List<Integer> cardIds, int seatIndex) {
        // Seat position relative to the local player
        int relSeat = seatIndex;
        if (ownSeat >= 0) {
            relSeat = (seatIndex - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relSeat = (seatIndex - fallbackSeat + 4) % 4;
        }

        if (relSeat == 0) {
            // Seat of this device
            if (ownSeat == seatIndex) {
                // For the viewer, each card's hand sprite is replaced by a discard sprite tweened
                // from the same spot and the id leaves the hand list. comboIds keeps a card from
                // moving twice, and a card without a sprite is skipped without counting.
                for (int i = 0; i < cardIds.size(); i++) {
                    if (!comboIds.contains((int) cardIds.get(i))) {
                        if (GameConfig.soundEnabled) cardSound.play();
                        Entity sprite = cardSprites.get(cardIds.get(i));
                        if (sprite != null) {
                            PositionComponent pos = sprite.getComponent(PositionComponent.class);
                            Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                    cardIds.get(i), false, -1f, 1f, CardAnimation.BAI_DANH);
                            PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                            Alpha alpha = reborn.getComponent(Alpha.class);
                            Tweens.move(reborn, newPos.x, newPos.y,
                                    playedCounts[0] * 20 + 465 - newPos.x,
                                    250f - newPos.y,
                                    0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                            // Fades to alpha 0.6, the look of table cards.
                            Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                            removeSprite(cardIds.get(i));
                            discardCards.remove((Object) cardIds.get(i));
                            reborn.show();
                            cardSprites.put((int) cardIds.get(i), reborn);
                            comboIds.add((int) cardIds.get(i));
                            playedCounts[0]++;
                        }
                    }
                }
                // The allowed-play list is cleared once the viewer's play is shown.
                firstPlayed.clear();
            } else {
                // Other seats get new sprites starting at that seat's hand spot, with one sound
                // for the whole batch.
                if (GameConfig.soundEnabled) cardSound.play();
                for (int i = 0; i < cardIds.size(); i++) {
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            playedCounts[0] * 20 + 465 - pos.x,
                            250f - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                    entity.show();
                    cardSprites.put((int) cardIds.get(i), entity);
                    playedCounts[0]++;
                }
            }
        } else if (relSeat == 1) {
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[1] * 20 + 465 - pos.x,
                        90f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[1]++;
            }
        } else if (relSeat == 2) {
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[2] * 20 + 195 - pos.x,
                        90f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[2]++;
            }
        } else if (relSeat == 3) {
            if (GameConfig.soundEnabled) cardSound.play();
            for (int i = 0; i < cardIds.size(); i++) {
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        cardIds.get(i), false, -1f, 0.6f, CardAnimation.BAI_DANH);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        playedCounts[3] * 20 + 195 - pos.x,
                        250f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put((int) cardIds.get(i), entity);
                playedCounts[3]++;
            }
        }
    }

    // =========================================================================
    // showPhom — show phom hand for reveal
    // =========================================================================

    private void showPhom(List<Integer> card1, List<Integer> card2, List<Integer> card3, int seatIndex) {
        // Lays up to three meld rows for a seat, 35 px apart with 20 px per card, adding to the
        // three row counters; afterwards that position's taken-card count and taken-id list are
        // cleared.
        if (GameConfig.soundEnabled) dropSound.play();

        // Seat position relative to the local player
        int relSeat = seatIndex;
        if (ownSeat >= 0) {
            relSeat = (seatIndex - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relSeat = (seatIndex - fallbackSeat + 4) % 4;
        }

        if (relSeat == 0) {
            // Own hand; rows start lower when all three rows are filled
            int baseY = (card1.size() > 0 && card2.size() > 0 && card3.size() > 0)
                          ? 200 : 235;
            if (ownSeat == seatIndex) {
                // For the viewer, hand sprites are swapped for meld sprites at the same spot and
                // tweened into place; ids without a sprite are skipped and not counted.
                for (int i = 0; i < card1.size(); i++) {
                    Entity sprite = cardSprites.get(card1.get(i));
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card1.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        removeSprite(card1.get(i));
                        discardCards.remove((Object) card1.get(i));
                        reborn.show();
                        cardSprites.put(card1.get(i), reborn);
                        firstMeldCounts[0]++;
                    }
                }
                for (int i = 0; i < card2.size(); i++) {
                    Entity sprite = cardSprites.get(card2.get(i));
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card2.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY + 35 - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        removeSprite(card2.get(i));
                        discardCards.remove((Object) card2.get(i));
                        reborn.show();
                        cardSprites.put(card2.get(i), reborn);
                        altSlotCounts[0]++;
                    }
                }
                for (int i = 0; i < card3.size(); i++) {
                    Entity sprite = cardSprites.get(card3.get(i));
                    if (sprite != null) {
                        PositionComponent pos = sprite.getComponent(PositionComponent.class);
                        Entity reborn = CardFactory.createCard(engineContext, pos.x, pos.y,
                                card3.get(i), false, -1f, 1f, CardAnimation.BAI_PHOM);
                        PositionComponent newPos = reborn.getComponent(PositionComponent.class);
                        Alpha alpha = reborn.getComponent(Alpha.class);
                        Tweens.move(reborn, newPos.x, newPos.y,
                                i * 20 + 325 - newPos.x,
                                baseY + 70 - newPos.y,
                                0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                        Tweens.fade(reborn, alpha.value, 0.6f - alpha.value, 0, 0.1f, Easing.Linear);
                        removeSprite(card3.get(i));
                        discardCards.remove((Object) card3.get(i));
                        reborn.show();
                        cardSprites.put(card3.get(i), reborn);
                        meldCounts3[0]++;
                    }
                }
            } else {
                // A spectated seat at position 0: removeSprite first drops any sprite with the
                // same id, such as a taken card, then a new sprite flies from the hand spot. The
                // other positions below work the same way.
                for (int i = 0; i < card1.size(); i++) {
                    removeSprite(card1.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                    entity.show();
                    cardSprites.put(card1.get(i), entity);
                    firstMeldCounts[0]++;
                }
                for (int i = 0; i < card2.size(); i++) {
                    removeSprite(card2.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY + 35 - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                    entity.show();
                    cardSprites.put(card2.get(i), entity);
                    altSlotCounts[0]++;
                }
                for (int i = 0; i < card3.size(); i++) {
                    removeSprite(card3.get(i));
                    Entity entity = CardFactory.createCard(engineContext,
                            360f, 385f,
                            card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                    PositionComponent pos = entity.getComponent(PositionComponent.class);
                    Tweens.move(entity, pos.x, pos.y,
                            i * 20 + 325 - pos.x,
                            baseY + 70 - pos.y,
                            0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                    entity.show();
                    cardSprites.put(card3.get(i), entity);
                    meldCounts3[0]++;
                }
            }
            // The position's taken cards were laid with the melds, so the count and the id list
            // used by clearSeat start over.
            pendingCounts[0] = 0;
            bottomPileIds.clear();

        } else if (relSeat == 1) {
            // Opponent to the right
            for (int i = 0; i < card1.size(); i++) {
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        150f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[1]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        185f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[1]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        650f, 195f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 475 - pos.x,
                        220f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[1]++;
            }
            pendingCounts[1] = 0;
            pendingIdsF.clear();

        } else if (relSeat == 2) {
            // Opponent opposite
            for (int i = 0; i < card1.size(); i++) {
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        75f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[2]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        110f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[2]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        360f, 0f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 325 - pos.x,
                        145f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[2]++;
            }
            pendingCounts[2] = 0;
            pendingIdsG.clear();

        } else if (relSeat == 3) {
            // Opponent to the left
            for (int i = 0; i < card1.size(); i++) {
                removeSprite(card1.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card1.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        150f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card1.get(i), entity);
                firstMeldCounts[3]++;
            }
            for (int i = 0; i < card2.size(); i++) {
                removeSprite(card2.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card2.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        185f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card2.get(i), entity);
                altSlotCounts[3]++;
            }
            for (int i = 0; i < card3.size(); i++) {
                removeSprite(card3.get(i));
                Entity entity = CardFactory.createCard(engineContext,
                        75f, 195f,
                        card3.get(i), false, -1f, 0.6f, CardAnimation.BAI_PHOM);
                PositionComponent pos = entity.getComponent(PositionComponent.class);
                Tweens.move(entity, pos.x, pos.y,
                        i * 20 + 165 - pos.x,
                        220f - pos.y,
                        0, 0, 0.1f, 0.1f, ScreenLayout.moveEasing, ScreenLayout.moveEasing);
                entity.show();
                cardSprites.put(card3.get(i), entity);
                meldCounts3[3]++;
            }
            pendingCounts[3] = 0;
            chipIds.clear();
        }
    }

    // =========================================================================
    // showMeld — handle combo group formation
    // =========================================================================

    private void showMeld(List<Card> allCardIds, List<Integer> comboCardIds) {
        // Flags every group containing a taken card, then dispatches on the number of groups: 2 to
        // 6 groups each have their own resolver, which changes the list content or group states in
        // place; 0, 1 or more than 6 groups are left as found.
        for (Card c : allCardIds) {
            if (c.matchesIds(comboCardIds)) {
                c.selected = true;
            }
        }
        int size = allCardIds.size();
        if (size == 2) {
            removeSelectedCards(allCardIds);
        } else if (size == 3) {
            refreshCards(allCardIds);
        } else if (size == 4) {
            arrangeCards(allCardIds);
        } else if (size == 5) {
            resolveHandTypes(allCardIds);
        } else if (size == 6) {
            markPairCards(allCardIds);
        }
    }

    // =========================================================================
    // formatCount
    // =========================================================================

    private String formatCount(long count) {
        // Short money format: values under 1000, negatives included, print as they are. Larger
        // values are divided by 1000 until below 1000, stepping the suffix K, M, B, then printed
        // with two decimals and trailing zeros trimmed. Examples: 1500 gives 1.5K, 1234 gives
        // 1.23K, 2000000 gives 2M. String.format uses the default locale, so the decimal mark may
        // be a comma.
        if (count < 1000L) {
            return Long.toString(count);
        }
        String suffix = null;
        double value = count;
        do {
            value /= 1000;
            if (suffix == null) {
                suffix = "K";
            } else if (suffix.equals("K")) {
                suffix = "M";
            } else if (suffix.equals("M")) {
                suffix = "B";
            }
        } while (value >= 1000);

        String s = String.format("%.2f", value);
        if (s.endsWith("00")) {
            s = s.substring(0, s.length() - 3);
        } else if (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        return s + suffix;
    }

    // =========================================================================
    // buildSplitCombination — card group splitting logic
    // =========================================================================

    private List<Card> buildSplitCombination(Card first, Card second, int index) {
        // Runs resolveSplitPair in both orders and keeps whichever gives three groups. When
        // neither or both do, the state-3 groups of both results are merged, those of the larger
        // result first and unchanged, the others switched to state 1.
        List<Card> forward = resolveSplitPair(first, second, index);
        List<Card> backward = resolveSplitPair(second, first, index);
        if (forward.size() != 3 || backward.size() == 3) {
            if (backward.size() == 3 && forward.size() != 3) {
                forward = backward;
            } else {
                // Neither or both orders give three groups: merge the complete ones,
                // taking the larger result first
                List<Card> merged = new LinkedList<>();
                if (forward.size() > backward.size()) {
                    for (Card c : forward) {
                        if (c.getState() == 3) {
                            merged.add(c);
                        }
                    }
                    for (Card c : backward) {
                        if (c.getState() == 3) {
                            c.setState(1);
                            merged.add(c);
                        }
                    }
                } else {
                    for (Card c : backward) {
                        if (c.getState() == 3) {
                            merged.add(c);
                        }
                    }
                    for (Card c : forward) {
                        if (c.getState() == 3) {
                            c.setState(1);
                            merged.add(c);
                        }
                    }
                }
                forward = merged;
            }
        }
        return forward;
    }


    // ========== Combination helpers ==========

    private List<Card> buildCombination(Card anchor, Card proposal, Card opponent) {
        // Grows anchor with proposal through Card.add, then groups the grown anchor with opponent;
        // proposal comes first in the result, followed by that grouping.
        List<Card> parts = new LinkedList<>();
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
        // Sorts the caller's array in place by rank only, as findSameRankGroups does.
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
        // Works like findSameRankGroups with minSize 2: a matched group is stepped over whole,
        // pairs included, and grouped makes the scan move on by one when no partner was found.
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
                if (count >= 2) {
                    runs.add(new Card(group, 2));
                }
                i += count;
                i++;
                j = len;
                grouped = true;
            }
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
        // Sorts with the highest suit first, then by rank within a suit. Example: 3, 27, 14 become
        // 27, 14, 3 (suits 2, 1, 0).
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
                // A card matches at the next rank or one rank further on; each skip raises gap so
                // later cards are measured from the shifted line. Example: 14, 15, 17 in one suit:
                // 15 fits directly, 17 fits with one skip, so count 2 gives a three-card group.
                if (value % 13 + (j - i) + gap == ids[j] % 13 && value / 13 == ids[j] / 13) {
                    count++;
                    continue;
                }
                if (value % 13 + (j - i + 1) + gap == ids[j] % 13 && value / 13 == ids[j] / 13) {
                    count++;
                    gap++;
                    continue;
                }
                j = len;
            }
            if (count != 0) {
                int[] grp = new int[count + 1];
                for (int k = i; k <= i + count; k++) {
                    grp[k - i] = ids[k];
                }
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
        // Animates a card drawn from the deck by seat. The draw handler passes the real card only
        // for the viewer's own draw and 0 for others.
        int offset = seat;
        if (ownSeat >= 0) {
            offset -= ownSeat;
            offset = (offset + 4) % 4;
        } else if (fallbackSeat >= 0) {
            offset -= fallbackSeat;
            offset = (offset + 4) % 4;
        }
        if (offset == 0) {
            // An own card that already has a sprite is ignored, so a repeated draw event does
            // nothing.
            if (ownSeat == seat) {
                Entity faceSprite = cardSprites.get(cardId);
                if (faceSprite != null) {
                } else {
                    if(GameConfig.soundEnabled){
                        drawSound.play();
                    }
                    // A face sprite and a back sprite (id 52) start together at the deck, the back
                    // on top at z 700, and both fly to the next hand slot at 100 + 65 px per board
                    // pile card. Example: 9 cards in the pile put it at x 685.
                    faceSprite = CardFactory.createCard(engineContext, 357, 164, cardId, true, -1, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    Entity backSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    PositionComponent facePos = faceSprite.get(PositionComponent.class);
                    PositionComponent backPos = backSprite.get(PositionComponent.class);
                    Alpha faceAlpha = faceSprite.get(Alpha.class);
                    Alpha backAlpha = backSprite.get(Alpha.class);
                    backPos.z = 700;
                    int pileSize = board.getPileSize();
                    Tweens.moveTo(faceSprite, facePos.x, facePos.y, pileSize * 65 + 100 - facePos.x, ScreenLayout.screenTop - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                    Tweens.fadeTo(faceSprite, faceAlpha.value, 1.0f - faceAlpha.value, 0.0f, 0.1f, Easing.Linear);
                    Tweens.moveTo(backSprite, backPos.x, backPos.y, pileSize * 65 + 100 - backPos.x, ScreenLayout.screenTop - backPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                    Tweens.fadeTo(backSprite, backAlpha.value, 1.0f - backAlpha.value, 0.0f, 0.1f, Easing.Linear);
                    faceSprite.activate();
                    backSprite.activate();
                    cardSprites.put(cardId, faceSprite);
                    // The drawn id joins the hand and the allowed-play list; held hint cards are
                    // passed to board.collect and dropped, since after a draw the take is no
                    // longer offered.
                    discardCards.add(cardId);
                    firstPlayed.add(cardId);
                    if (hintCards.size() > 0) {
                        board.collect(hintCards);
                        hintCards.clear();
                    }
                    // After drawing only playing remains: play is enabled, while draw, take and
                    // the draw pile are disabled and the arrows hidden.
                    enableButton(dealButton);
                    disableButton(clearButton);
                    disableButton(skipButton);
                    bocBaiButton.setDisabled(true);
                    sitButton.setVisible(false);
                    arrowImage.setVisible(false);
                    arrowBlinkImage.setVisible(false);
                }
            } else {
                if(GameConfig.soundEnabled){
                    drawSound.play();
                }
                // Other draws are a face-down card flying from the deck to that position's hand
                // spot; the sprite is not stored in cardSprites.
                Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
                PositionComponent facePos = faceSprite.get(PositionComponent.class);
                Tweens.moveTo(faceSprite, facePos.x, facePos.y, 360.0f - facePos.x, 385.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                faceSprite.activate();
            }
        } else if (offset == 1) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.moveTo(faceSprite, facePos.x, facePos.y, 650.0f - facePos.x, 195.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
            faceSprite.activate();
        } else if (offset == 2) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.moveTo(faceSprite, facePos.x, facePos.y, 360.0f - facePos.x, 0.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
            faceSprite.activate();
        } else if (offset == 3) {
            if(GameConfig.soundEnabled){
                drawSound.play();
            }
            Entity faceSprite = CardFactory.createCard(engineContext, 357, 164, 52, false, 0.1f, 0.6f, CardAnimation.BAI_TREN_TAY);
            PositionComponent facePos = faceSprite.get(PositionComponent.class);
            Tweens.moveTo(faceSprite, facePos.x, facePos.y, 75.0f - facePos.x, 195.0f - facePos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
            faceSprite.activate();
        }
    }

    /**
     * Animates taking the last discard: cardId moves from target's discard row to seat's hand.
     * Both seats are rotated to relative positions, target's discard count drops by one, and
     * nothing happens when the card has no sprite.
     */
    private void moveCardToSeat(int seat, int target, int cardId) {
        if(GameConfig.soundEnabled){
            emptyDeckSound.play();
        }
        int offset = seat;
        if (ownSeat >= 0) {
            offset -= ownSeat;
            offset = (offset + 4) % 4;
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
                // For the viewer the card becomes a marked hand card placed at the first hint
                // card's x if that card still has a sprite, otherwise at the end of the hand. The
                // id joins the hand and beatenCards, so showMeld flags groups holding it.
                if (ownSeat == seat) {
                    flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, true, -1, 0.6f, CardAnimation.BAI_NGUOI_CHOI);
                    flyPos = flying.get(PositionComponent.class);
                    Alpha flyAlpha = flying.get(Alpha.class);
                    flyAlpha.mark = CardMark.MARK;
                    flyPos.z = 700;
                    int pileSize = board.getPileSize();
                    float destX;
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
                    Tweens.moveTo(flying, flyPos.x, flyPos.y, destX - flyPos.x, ScreenLayout.screenTop - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                    Tweens.fadeTo(flying, flyAlpha.value, 1.0f - flyAlpha.value, 0.0f, 0.1f, ScreenLayout.easing);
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
                    // A spectated position 0: the card becomes a taken card at the next slot, and
                    // pendingCounts moves the following one along.
                    flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                    flyPos = flying.get(PositionComponent.class);
                    Tweens.moveTo(flying, flyPos.x, flyPos.y, 360 - (pendingCounts[0] + 1) * 20 - flyPos.x, 385.0f - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                    removeSprite(cardId);
                    flying.activate();
                    cardSprites.put(cardId, flying);
                    pendingCounts[0]++;
                    chipCounts[target]--;
                }
                // Position 0 records the id in both cases, so clearSeat can remove the sprite
                // later; positions 1, 2 and 3 use pendingIdsF, pendingIdsG and chipIds.
                bottomPileIds.add(cardId);
            } else if (offset == 1) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                Tweens.moveTo(flying, flyPos.x, flyPos.y, 650.0f - flyPos.x, 195 - (pendingCounts[1] + 1) * 36 - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[1]++;
                chipCounts[target]--;
                pendingIdsF.add(cardId);
            } else if (offset == 2) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                Tweens.moveTo(flying, flyPos.x, flyPos.y, 360 - (pendingCounts[2] + 1) * 20 - flyPos.x, 0.0f - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing,
                        ScreenLayout.easing);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[2]++;
                chipCounts[target]--;
                pendingIdsG.add(cardId);
            } else if (offset == 3) {
                flying = CardFactory.createCard(engineContext, flyPos.x, flyPos.y, cardId, false, -1, 0.6f, CardAnimation.BAI_AN);
                flyPos = flying.get(PositionComponent.class);
                Tweens.moveTo(flying, flyPos.x, flyPos.y, 75.0f - flyPos.x, 195 - (pendingCounts[3] + 1) * 36 - flyPos.y, 0.0f, 0.0f, 0.1f, 0.1f, ScreenLayout.easing, ScreenLayout.easing);
                removeSprite(cardId);
                flying.activate();
                cardSprites.put(cardId, flying);
                pendingCounts[3]++;
                chipCounts[target]--;
                chipIds.add(cardId);
            }
        }
    }

    /**
     * Draws the overlay chat lines clipped to a 165 x 35 box at (575, 10). The batch is flushed
     * before pushing the scissor and again before popping it, so only these lines are clipped.
     * Each line shows the sender in the panel's sender colour, then the message 5 px after the
     * sender's width.
     */
    private void drawScores(SpriteBatch batch) {
        batch.flush();
        Rectangle scissors = new Rectangle();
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
            boldFont.draw(batch, chatLog.get(i).message, 5.0f + (chatLog.get(i).x + keyBounds.width), chatLog.get(i).y);
        }
        batch.flush();
        ScissorStack.popScissors();
    }

    /**
     * Leaves the button visible but inactive at 0.2 alpha; enableButton undoes both.
     */
    void disableButton(Button btn) {
        btn.setDisabled(true);
        btn.getColor().a = 0.2f;
    }

    /** Picks a resolver by which of the three groups are flagged. */
    private List<Card> resolveCombination(Card a, Card b, Card c) {
        List<Card> result;
        // Eight flag combinations map to five resolvers; all three flagged falls through to
        // resolveThreeCards like none flagged, and the argument order always places the flagged
        // neighbour second.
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

    /**
     * Empties a seat after player_leave: the avatar and that position's hand marker are disposed,
     * a chair returns, and taken-card sprites at the position are removed. The sit button comes
     * back only for a pure spectator.
     */
    private void clearSeat(int seat) {
        int turnOffset = seat;
        if (ownSeat >= 0) {
            turnOffset -= ownSeat;
            turnOffset = (turnOffset + 4) % 4;
        } else if (fallbackSeat >= 0) {
            turnOffset -= fallbackSeat;
            turnOffset = (turnOffset + 4) % 4;
        }
        if (cardActors[seat] != null) {
            cardActors[seat].dispose();
            cardActors[seat] = null;
        }

        if (effectActors[turnOffset] != null) {
            effectActors[turnOffset].dispose();
            effectActors[turnOffset] = null;
        }
        // At position 0 taken cards are removed only when the seat was not the viewer's; a chair
        // is made only if none is there.
        if (turnOffset == 0 && playerHands[0] == null) {
            playerHands[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
            playerHands[0].activate();
            if (ownSeat != seat) {
                for (int i = 0; i < bottomPileIds.size(); i++) {
                    removeSprite(bottomPileIds.get(i));
                }
                bottomPileIds.clear();
            }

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

    /**
     * Starts a match: plays the deal sound and the looping deal sound, which onUpdate stops after
     * one second through animTime, and sets isPlaying.
     */
    private void dealCards(List<Integer> heldCards) {
        if (GameConfig.soundEnabled) {
            dealSound.play();
        }
        if (GameConfig.soundEnabled) {
            ambientSound.loop();
        }
        animTime = 0;
        isPlaying = true;
        for (int i = 0; i < cardActors.length; i++) {
            Entity card = cardActors[i];
            if (card != null) {
                // Seat position relative to the local (or fallback) seat
                int slot;
                if (ownSeat >= 0) {
                    slot = (i - ownSeat + 4) % 4;
                } else if (fallbackSeat >= 0) {
                    slot = (i - fallbackSeat + 4) % 4;
                } else {
                    slot = i;
                }

                if (slot == 0) {
                    if (ownSeat == i) {
                        // Each own card gets a face sprite and a back sprite flying from the deck
                        // to slot k at x 100 + 65k, 0.05 s apart. Example: the fourth card (k 3)
                        // leaves after 0.15 s for x 295.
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
                            // reachable. The same Integer object is also added to discardCards, the hand.
                            cardSprites.put(heldCards.get(k), c);
                            discardCards.add(heldCards.get(k));
                        }
                    } else {
                        // Other seats get six face-down cards, 0.08 s apart; the first one, whose
                        // delay argument is -1, stays as the seat's hand marker in effectActors.
                        for (int j = 0; j < 6; j++) {
                            float delay = j == 0 ? -1.0f : 0.1f + 0.08f * j;
                            Entity card2 = CardFactory.createCard(engineContext, 357, 164, 52, false, delay, 0.6f, CardAnimation.BAI_TREN_TAY);
                            PositionComponent pc = card2.getComponent(PositionComponent.class);
                            Tweens.tween(card2, pc.x, pc.y, 360 - pc.x, 385 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.origin, ScreenLayout.origin);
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
                        Tweens.tween(card2, pc.x, pc.y, 650 - pc.x, 195 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.origin, ScreenLayout.origin);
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
                        Tweens.tween(card2, pc.x, pc.y, 360 - pc.x, 0 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.origin, ScreenLayout.origin);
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
                        Tweens.tween(card2, pc.x, pc.y, 75 - pc.x, 195 - pc.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, ScreenLayout.origin, ScreenLayout.origin);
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
     * Used when no group is flagged: top is grouped with each of the other two and the sizes of
     * the groupings are compared. In the three-and-three case combineWith is tried with both
     * relative indexes; equal sizes other than three make top state 1 and the others state 3.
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
                Card leftoverMid = new Card(mid.getCards(), mid.getType());
                Card leftoverBot = new Card(bot.getCards(), bot.getType());
                leftoverMid.setState(3);
                leftoverBot.setState(3);
                directAnswer.add(leftoverMid);
                directAnswer.add(leftoverBot);
                return directAnswer;
            } else {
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

    /**
     * Tweens an avatar over 0.5 s to its in-match spot: the viewer's own avatar to the corner (x
     * 20, bottomY), others to the edge spots placeHandCards uses. hideHand calls it for every
     * taken seat on deal_card.
     */
    private void layoutHand(int handIdx) {
        int slot;
        if (ownSeat >= 0) {
            slot = (handIdx - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            slot = (handIdx - fallbackSeat + 4) % 4;
        } else {
            slot = handIdx;
        }
        PositionComponent pc = cardActors[handIdx].getComponent(PositionComponent.class);
        if (slot == 0) {
            if (ownSeat == handIdx) {
                Tweens.tween(cardActors[handIdx], pc.x, pc.y, 20 - pc.x, ScreenLayout.bottomY - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
            } else {
                Tweens.tween(cardActors[handIdx], pc.x, pc.y, 430 - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
            }
        } else if (slot == 1) {
            Tweens.move(cardActors[handIdx], pc.x, pc.y, ScreenLayout.RIGHT_SEAT_X - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.EASING, ScreenLayout.EASING);
        } else if (slot == 2) {
            Tweens.tween(cardActors[handIdx], pc.x, pc.y, 430 - pc.x, 0 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
        } else if (slot == 3) {
            Tweens.tween(cardActors[handIdx], pc.x, pc.y, 10 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
        }
    }

    /**
     * Lays the given ids out at x 100 + 65 * index, the spacing of dealt cards; the y change is 0
     * so each sprite keeps its height. Example: the third id goes to x 230. An id without a sprite
     * leaves its slot empty. board.refresh runs afterwards.
     */
    private void applyCardOrder(List<Integer> cardIds) {
        if (GameConfig.soundEnabled) {
            discardSound.play();
        }
        for (int i = 0; i < cardIds.size(); i++) {
            Entity sprite = cardSprites.get(cardIds.get(i));
            if (sprite != null) {
                PositionComponent pc = sprite.getComponent(PositionComponent.class);
                Tweens.tween(sprite, pc.x, pc.y, 100 + 65 * i - pc.x, 0, 0, 0, 0.1f, 0.1f, ScreenLayout.origin, ScreenLayout.origin);
            }
        }
        board.refresh();
    }

    /**
     * Used when only mid is flagged: two groupings with mid and three with bot try combineWith;
     * otherwise a mid grouping of two or more has its state-3 groups switched to state 1 and kept.
     * Fresh state-3 copies of mid and bot are added in every case.
     */
    private List<Card> resolvePair(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList<>();
        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);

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
        Card leftoverMid = new Card(mid.getCards(), mid.getType());
        Card leftoverBot = new Card(bot.getCards(), bot.getType());
        leftoverMid.setState(3);
        leftoverBot.setState(3);
        directAnswer.add(leftoverMid);
        directAnswer.add(leftoverBot);
        return directAnswer;
    }

    /**
     * Moves avatars back to their between-match spots over 0.5 s; showHand calls it for every
     * taken seat when the table resets.
     */
    private void layoutSeatHand(int handIdx) {
        int slot;
        if (ownSeat >= 0) {
            slot = (handIdx - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            slot = (handIdx - fallbackSeat + 4) % 4;
        } else {
            slot = handIdx;
        }
        PositionComponent pc = cardActors[handIdx].getComponent(PositionComponent.class);
        if (slot == 0) {
            if (ownSeat == handIdx) {
                Tweens.tween(cardActors[handIdx], pc.x, pc.y, ScreenLayout.centerRightX - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
            } else {
                Tweens.tween(cardActors[handIdx], pc.x, pc.y, ScreenLayout.centerLeftX - pc.x, 385 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
            }
        } else if (slot == 1) {
            Tweens.tween(cardActors[handIdx], pc.x, pc.y, 703 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
        } else if (slot == 2) {
            Tweens.tween(cardActors[handIdx], pc.x, pc.y, ScreenLayout.topY - pc.x, 0 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
        } else if (slot == 3) {
            Tweens.tween(cardActors[handIdx], pc.x, pc.y, 25 - pc.x, 195 - pc.y, 0, 0, 0.5f, 0.5f, ScreenLayout.origin, ScreenLayout.origin);
        }
    }

    /**
     * Shows remaining cards of a finish in a row from x 160, 50 px apart, growing from scale 0 to
     * 0.75; they are not stored in cardSprites.
     */
    private void showSelectedCards(List<Integer> cardIds) {
        for (int i = 0; i < cardIds.size(); i++) {
            int cardId = cardIds.get(i);
            Entity sprite = CardFactory.createCard(engineContext, 160.0f + i * 50, 170, cardId, false, -1.0f, 0.0f, CardAnimation.BAI_DANH);
            Tweens.scale(sprite, 0.0F, 0.75f, 1.0f, 0.1f, Easing.Linear);
            sprite.start();
        }
    }

    /**
     * Used when only top is flagged: picks a grouping by sizes. A one-group pairing gives way to a
     * larger one, 2 against 3 takes the mid pairing, and 3 against 3 tries combineWith before
     * falling back to top alone; other size pairs return an empty list.
     */
    private List<Card> pickBestPlay(Card top, Card mid, Card bot) {
        List<Card> directAnswer = new LinkedList();
        List<Card> groupWithMid = groupCards(top, mid);
        List<Card> groupWithBot = groupCards(top, bot);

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

    /**
     * Turns card ids into candidate groups: runs from findStraights, then same-rank groups from
     * groupSameRank. Both sort the same array in place, and a card can end up in a run and a
     * same-rank group at once, which showMeld settles.
     */
    private List<Card> toCardList(List<Integer> cardIds) {
        List<Card> result = new LinkedList<>();
        int[] ids = new int[cardIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cardIds.get(i).intValue();
        }
        result.clear();
        result.addAll(findStraights(ids));
        result.addAll(groupSameRank(ids));

        return result;
    }

    /**
     * Makes the viewer a spectator who stays at the table: during a match the own hand sprites
     * (BAI_NGUOI_CHOI) are disposed, sit buttons return over every chair, and the seat becomes
     * fallbackSeat so the view keeps its rotation.
     */
    private void resetTurn(int newTurnSeat) {
        if (ownSeat == newTurnSeat && isPlaying) {
            // The iterator's remove keeps the map consistent while entries are dropped during the
            // loop.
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
            bottomBar.clearActions();
            bottomBar.addAction(Actions.moveTo(0, ScreenSize.height, 0.2f, Interpolation.fade));
        }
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
        // The leaving seat becomes the reference only when no seat was pending; both ownSeat and
        // turnSeat are then cleared.
        if (turnSeat < 0) {
            fallbackSeat = newTurnSeat;
        }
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
        setInviteVisible(false);
    }

    /**
     * Used when top and one neighbour (mid) are flagged: a grouping is chosen by sizes. When the
     * choice holds two groups, the state-1 group is dropped, the rest switch from state 3 to 1,
     * and fresh state-3 copies of mid and bot are added.
     */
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
     * Disposes the entity for cardId and drops its key; an unknown id does nothing, so callers may
     * pass ids that never got a sprite.
     */
    private void removeSprite(int cardId) {
        if (cardSprites.get(cardId) != null) {
            cardSprites.get(cardId).dispose();
            cardSprites.remove(Integer.valueOf(cardId));
        }
    }

    /**
     * Replaces the list content with the order from arrangeCardGroups; the list object stays the
     * same, which showMeld relies on.
     */
    private void refreshCards(List<Card> cards) {
        List<Card> sorted = arrangeCardGroups(cards);
        cards.clear();
        cards.addAll(sorted);
    }

    /**
     * Used when mid and bot are flagged but top is not: if both pairings give two groups,
     * combineWith merges top at both relative indexes; otherwise only bot and mid are returned.
     */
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
        if (directAnswer.size() == 0) {
            directAnswer.add(bot);
            directAnswer.add(mid);
        }
        return directAnswer;
    }

/**
 * Màn hình bàn bài.
 */

    private void showRebetAtSeat(int seat) {
        // Chuyển số ghế sang vị trí tương đối trên màn hình
        int relative = seat;
        if (ownSeat >= 0) {
            relative = (seat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relative = (seat - fallbackSeat + 4) % 4;
        }
        // Places lblPlayer2 just beside the seat's avatar; the top position uses a fixed y of 98.
        float posX = 0.0F;
        float posY = 0.0F;
        if (relative == 0) {
            if (ownSeat == seat) {
                posX = 56.0F - lblPlayer2.getWidth() / 2.0F;
                posY = ScreenLayout.screenTop - lblPlayer2.getHeight() - 8.0F;
            } else {
                posX = 466.0F - lblPlayer2.getWidth() / 2.0F;
                posY = 385.0F - lblPlayer2.getHeight() - 8.0F;
            }
        } else if (relative == 1) {
            posX = (ScreenLayout.RIGHT_SEAT_X + 36) - lblPlayer2.getWidth() / 2.0F;
            posY = 195.0F - lblPlayer2.getHeight() - 8.0F;
        } else if (relative == 2) {
            posX = 466.0F - lblPlayer2.getWidth() / 2.0F;
            posY = 98.0F;
        } else if (relative == 3) {
            posX = 46.0F - lblPlayer2.getWidth() / 2.0F;
            posY = 195.0F - lblPlayer2.getHeight() - 8.0F;
        }
        rebetTable.setPosition(posX, posY);
        rebetTable.clearActions();
        rebetTable.setOrigin(
            lblPlayer2.getWidth() / 2.0F,
            lblPlayer2.getHeight() / 2.0F
        );
        // Fades in over 0.2 s, grows to full size, holds 3 s, fades out over 0.3 s, then
        // scaleBy(-1, -1) brings it from 1 back to 0.
        rebetTable.addAction(
            Actions.sequence(
                Actions.alpha(0.0F),
                Actions.alpha(1.0F, 0.2F, Interpolation.fade),
                Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut),
                Actions.delay(3.0F),
                Actions.alpha(1.0F),
                Actions.alpha(0.0F, 0.3F, Interpolation.fade),
                Actions.scaleBy(-1.0F, -1.0F)
            )
        );
    }

    /**
     * Four groups: each is reset to state 0 and marked when it crosses a group of the other type.
     * An unmarked group goes first with the rest sorted by refreshCards; otherwise each same-rank
     * group is grouped with every crossing run, and with no state-1 groups pickWinningCards
     * decides.
     */
    private void arrangeCards(List<Card> cards) {
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setState(0);
            for (int j = 0; j < cards.size(); j++) {
                Card other = cards.get(j);
                if (card.getType() != other.getType() && card.relativeIndex(other) != -1) {
                    card.markGrouped();
                }
            }
        }
        int controlCount = 0;
        int infoCount2 = 0;
        for (Card card : cards) {
            if (card.getState() == 1) {
                controlCount++;
            } else if (card.getState() == 0) {
                infoCount2++;
            }
        }
        if (infoCount2 > 0) {
            List<Card> pairCards = new LinkedList<>();
            Card keyCard = null;
            for (Card card : cards) {
                if (card.getState() == 0) {
                    keyCard = card;
                } else {
                    pairCards.add(card);
                }
            }
            refreshCards(pairCards);
            cards.clear();
            cards.add(keyCard);
            cards.addAll(pairCards);
        } else if (controlCount > 0) {
            List<Card> arranged = new LinkedList<>();
            for (Card card : cards) {
                if (card.getType() == 2) {
                    for (Card other : cards) {
                        if (other.getType() == 1 && card.relativeIndex(other) != -1) {
                            arranged.addAll(groupCards(card, other));
                        }
                    }
                }
            }
            cards.clear();
            cards.addAll(arranged);
        } else {
            List<Card> arranged = pickWinningCards(cards);
            cards.clear();
            cards.addAll(arranged);
        }
    }

    /**
     * Asks the server for a seat. lastPlayedValue starts at 0 so a 5 s silence shows the waiting
     * toast; the choose_seat answer then requests player_seat when allowed.
     */
    void chooseSeat(int seat) {
        ISFSObject params = new SFSObject();
        params.putInt("seat", seat);
        socketClient.send("game.choose_seat", params, false);
        lastPlayedValue = 0.0F;
    }

    /**
     * Five groups: if three are same-rank, every run gets state 2; if three are runs, every
     * same-rank group gets state 2; other splits are left as they are.
     */
    private void resolveHandTypes(List<Card> cards) {
        int infoCount = 0;
        int controlCount2 = 0;
        for (Card card : cards) {
            if (card.getType() == 2) {
                infoCount++;
            } else {
                controlCount2++;
            }
        }
        if (infoCount == 3) {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    card.setState(2);
                }
            }
        } else if (controlCount2 == 3) {
            for (Card card : cards) {
                if (card.getType() == 2) {
                    card.setState(2);
                }
            }
        }
    }

    /**
     * Six groups: every same-rank group gets state 2.
     */
    private void markPairCards(List<Card> cards) {
        for (Card card : cards) {
            if (card.getType() == 2) {
                card.setState(2);
            }
        }
    }

    /**
     * Linear search of firstPlayed, the list of dealt or allowed card ids, for the given value.
     */
    boolean hasSeat(int seat) {
        boolean found = false;
        for (int i = 0; i < firstPlayed.size(); i++) {
            if (firstPlayed.get(i) == seat) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Counts selected groups (those holding a taken card) by type: more runs keeps all runs, more
     * same-rank groups keeps those, and a tie keeps all groups with runs in state 3 and same-rank
     * groups in state 1.
     */
    private List<Card> pickWinningCards(List<Card> cards) {
        List<Card> result = new LinkedList<>();
        int infoCount3 = 0;
        int controlCount3 = 0;
        for (Card card : cards) {
            if (!card.selected) {
                continue;
            }
            if (card.getType() == 2) {
                infoCount3++;
            } else {
                controlCount3++;
            }
        }
        if (controlCount3 > infoCount3) {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    result.add(card);
                }
            }
        } else if (controlCount3 < infoCount3) {
            for (Card card : cards) {
                if (card.getType() == 2) {
                    result.add(card);
                }
            }
        } else {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    card.setState(3);
                } else {
                    card.setState(1);
                }
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Three groups: each is reset to state 0 and marked when it crosses a group of the other type;
     * a state of 2 or more then marks a group crossing both others, which resolveTripleGroup
     * handles with the two state-1 groups. Otherwise the marked groups go through
     * removeSelectedCards and the unmarked one is added last.
     */
    private List<Card> arrangeCardGroups(List<Card> cards) {
        List<Card> sorted = new LinkedList<>();
        boolean hasInfoCard = false;
        boolean hasKeyCard = false;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setState(0);
            int relation = -1;
            for (int j = 0; j < cards.size(); j++) {
                Card other = cards.get(j);
                if (i != j) {
                    relation = card.relativeIndex(other);
                }
                if (card.getType() != other.getType() && relation != -1 && i != j) {
                    card.markGrouped();
                    hasInfoCard = true;
                }
            }
            if (card.getState() >= 2) {
                hasKeyCard = true;
            }
        }
        if (hasInfoCard) {
            Card keyCard = null;
            List<Card> pairCards = new LinkedList<>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                if (hasKeyCard) {
                    if (card.getState() >= 2) {
                        for (int j = 0; j < cards.size(); j++) {
                            Card other = cards.get(j);
                            if (i != j && other.getState() == 1) {
                                pairCards.add(other);
                            }
                        }
                        sorted = resolveTripleGroup(card, pairCards.get(0), pairCards.get(1));
                        break;
                    }
                } else if (card.getState() == 1) {
                    pairCards.add(card);
                } else {
                    keyCard = card;
                }
            }
            if (keyCard != null) {
                removeSelectedCards(pairCards);
                pairCards.add(keyCard);
                sorted.addAll(pairCards);
            }
        } else {
            sorted.addAll(cards);
        }
        return sorted;
    }

    /**
     * Registers the entity systems, keeping handles to the renderers that drawContent processes
     * itself, then initializes the world and binds the atlases queued by loadAssets. Timers start
     * at -1 (idle), the table sprite depends on the VIP flag, and createSeatActors puts out the
     * empty chairs.
     */
    private void loadLoadingAssets() {
        engineContext.addSystem(new ScaleSystem());
        engineContext.addSystem(new MotionSystem());
        engineContext.addSystem(new TimerSystem());
        engineContext.addSystem(new FadeSystem());
        engineContext.addSystem(new PlayerTimerSystem());
        engineContext.addSystem(new ExpirySystem());
        engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));
        board = engineContext.addSystem(new Board(gameAssets.getCamera(), gameAssets.getViewport()));
        backgroundLayer = engineContext.addSystem(new BackgroundRenderer(), true);
        handLayer = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
        handModel = engineContext.addSystem(new GameModel(
            gameAssets.getCamera(),
            GameAssets.getViewport(),
            this
        ));
        cardLayer = engineContext.addSystem(new CardLayer(), true);
        actionLayer = engineContext.addSystem(new ActionLayer(), true);
        numberLayer = engineContext.addSystem(new NumberRenderer(), true);
        engineContext.initialize();
        delayTimer2 = -1.0F;
        actionTimer = -1.0F;
        offsetY = -1.0F;
        delayTimer = -1.0F;
        blockTimer = -1.0F;
        board.addListener(new TableRegisterListener(this));
        board.setEnabled(true);
        AssetManager assetManager = GameAssets.getAssetManager();
        backgroundLayer.setAtlas(assetManager.get("data/casino/scene.pack", TextureAtlas.class));
        handLayer.loadRegions(assetManager.get("data/casino/user.pack", TextureAtlas.class));
        cardLayer.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
        actionLayer.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
        numberLayer.setAtlas(assetManager.get("data/casino/numbers.pack", TextureAtlas.class));
        if (UserSession.vip) {
            CardFactory.createSprite(engineContext, 100.0F, 80.0F, "table1_vip", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        } else {
            CardFactory.createSprite(engineContext, 100.0F, 80.0F, "table1", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        }
        CardFactory.createSprite(engineContext, 25.0F, 5.0F, "info_back", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        createSeatActors();
    }

    /**
     * Calls each widget builder, then creates actionPanel from the big_numbers regions at (400,
     * 226). onBuild runs it after loadLoadingAssets, since numbers.pack must already be loaded.
     */
    private void buildSmsTabs() {
        buildPasswordDialog();
        buildInviteDialog();
        buildPopupDialog();
        buildConfirmDialog();
        buildAskResetDialog();
        buildLobbyUi();
        TextureAtlas am = GameAssets.getAssetManager().get("data/casino/numbers.pack");
        Array<TextureAtlas.AtlasRegion> ta = am.findRegions("big_numbers");
        actionPanel = new BigNumbers(400.0F, 226.0F, ta);
    }

    /**
     * Adds the title, spectator and loading labels and two images centred at y 300. dealerImage
     * and arrowGreen are one image, shown when a seat is granted mid-match.
     */
    private void buildPasswordDialog() {
        LabelStyle ls = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        final Label lblTable = new Label("TÁ LẢ", ls);
        lblTable.setPosition(GameConfig.sessionTimeout, 60.0F);
        uiStage.addActor(lblTable);
        LabelStyle ls2 = new LabelStyle(fontLarge, new Color(1.0F, 1.0F, 1.0F, 0.3F));
        infoLabel = new Label("Đang xem...", ls2);
        infoLabel.setPosition(10.0F, 450.0F);
        infoLabel.setVisible(false);
        uiStage.addActor(infoLabel);
        LabelStyle ls3 = new LabelStyle(fontLarge, new Color(1.0F, 1.0F, 1.0F, 0.5F));
        lblMessage = new Label("Đang tải dữ liệu...", ls3);
        lblMessage.setPosition(10.0F, 450.0F);
        uiStage.addActor(lblMessage);
        LabelStyle ls4 = new LabelStyle(boldFont, Color.WHITE);
        betLevelLabel = new Label("Mức cược:", ls4);
        betLevelLabel.setPosition(60.0F, 10.0F);
        uiStage.addActor(betLevelLabel);
        TextureRegion rgShowCards = atlasLoader2.findRegion("watting_text");
        dealerImage = arrowGreen = new Image(rgShowCards);
        dealerImage.setPosition((float) ((ScreenSize.width - rgShowCards.getRegionWidth()) / 2), 300.0F);
        dealerImage.setVisible(false);
        uiStage.addActor(dealerImage);
        TextureRegion rgBegin = atlasLoader2.findRegion("begin_text");
        imgAvatar2 = new Image(rgBegin);
        imgAvatar2.setPosition((float) ((ScreenSize.width - rgBegin.getRegionWidth()) / 2), 300.0F);
        imgAvatar2.setVisible(false);
        uiStage.addActor(imgAvatar2);
    }

    /**
     * Creates the sit buttons, the control bar with its five action buttons, the draw-pile
     * counter, the arrows, the points boxes and the chat button. Several fields are assigned one
     * widget in a chain, so those names are aliases of a single control.
     */
    private void buildPopupDialog() {
        TextButtonStyle tbs = new TextButtonStyle();
        TextureAtlas.AtlasRegion rbtnSeat = atlasLoader2.findRegion("seatdown");
        // seatButton2 is the top sit spot (y 14) and seatButton0 the bottom one (y 405), matching
        // the chairs at relative positions 2 and 0.
        seatButton2 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton2.setPosition(372.0F, 14.0F);
        seatButton2.setVisible(false);
        seatButton2.addListener(new SeatBottomClickListener(this));
        uiStage.addActor(seatButton2);
        seatButton1 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton1.setPosition(705.0F, 217.0F);
        seatButton1.setVisible(false);
        seatButton1.addListener(new SeatRightClickListener(this));
        uiStage.addActor(seatButton1);
        seatButton0 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton0.setPosition(372.0F, 405.0F);
        seatButton0.setVisible(false);
        seatButton0.addListener(new SeatTopClickListener(this));
        uiStage.addActor(seatButton0);
        seatButton3 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton3.setPosition(33.0F, 216.0F);
        seatButton3.setVisible(false);
        seatButton3.addListener(new SeatLeftClickListener(this));
        uiStage.addActor(seatButton3);
        TextureAtlas.AtlasRegion rbtmBar = atlasLoader2.findRegion("background_control");
        bottomBar = new Table();
        controlBackgroundImage = controlBg = new Image(rbtmBar);
        controlBackgroundImage.setPosition(0.0F, 0.0F);
        bottomBar.setPosition(0.0F, ScreenSize.bottomBarY);
        bottomBar.addActor(controlBackgroundImage);
        TextureAtlas.AtlasRegion rbtnStart = atlasLoader2.findRegion("button_start_up");
        startButton = new Button(new TextureRegionDrawable(rbtnStart), null);
        startButton.setPosition((ScreenSize.width / 2 - startButton.getWidth() / 2), 150.0F);
        startButton.addListener(new StartClickListener(this));
        startButton.setVisible(false);
        uiStage.addActor(startButton);
        TextureAtlas.AtlasRegion rbtnThangThua = atlasLoader2.findRegion("button_bocbai_up");
        TextButtonStyle tbs2 = new TextButtonStyle();
        tbs2.font = Fonts.getButtonFont();
        tbs2.fontColor = Color.WHITE;
        tbs2.up = new TextureRegionDrawable(rbtnThangThua);
        // Three names for the draw-pile button; its text is set to the number of cards left.
        bocChoiButton = bocBaiIconButton = bocBaiButton = new TextButton("", tbs2);
        bocChoiButton.setPosition(
                (float) (ScreenSize.width - bocChoiButton.getWidth()) / 2.0F,
                198.0F
        );
        bocChoiButton.setVisible(false);
        bocChoiButton.addListener(new BocBaiClickListener(this));
        uiStage.addActor(bocChoiButton);
        TextButtonStyle style = new TextButtonStyle();
        style.font = fontLarge;
        style.fontColor = Color.WHITE;
        actionButton = new TextButton("Xếp bài", style);
        actionButton.getLabelCell().padBottom(10.0F);
        actionButton.setBounds(480.0F, 0.0F, 160.0F, 60.0F);
        // Bar buttons start disabled; refreshSelection and the event handlers enable them per
        // turn.
        disableButton(actionButton);
        animating = false;
        actionButton.addListener(new ArrangeClickListener(this));
        bottomBar.addActor(actionButton);
        TextButtonStyle style2 = new TextButtonStyle();
        style2.font = fontLarge;
        style2.fontColor = Color.WHITE;
        playButton = dealButton = new TextButton("Đánh bài", style2);
        playButton.getLabelCell().padBottom(10.0F);
        playButton.setBounds(640.0F, 0.0F, 160.0F, 60.0F);
        disableButton(playButton);
        playButton.addListener(new PlayClickListener(this));
        bottomBar.addActor(playButton);
        TextButtonStyle style3 = new TextButtonStyle();
        style3.font = fontLarge;
        style3.fontColor = Color.WHITE;
        clearButton = new TextButton("Bốc bài", style3);
        clearButton.getLabelCell().padBottom(10.0F);
        clearButton.setBounds(0.0F, 0.0F, 160.0F, 60.0F);
        disableButton(clearButton);
        clearButton.addListener(new DrawCardClickListener(this));
        bottomBar.addActor(clearButton);
        TextButtonStyle style4 = new TextButtonStyle();
        style4.font = fontLarge;
        style4.fontColor = Color.WHITE;
        bottomButton = skipButton = new TextButton("Ăn bài", style4);
        bottomButton.getLabelCell().padBottom(10.0F);
        bottomButton.setBounds(160.0F, 0.0F, 160.0F, 60.0F);
        disableButton(bottomButton);
        bottomButton.addListener(new EatCardClickListener(this));
        bottomBar.addActor(bottomButton);
        TextButtonStyle style5 = new TextButtonStyle();
        style5.font = fontLarge;
        style5.fontColor = Color.WHITE;
        awayButton = btnAuto = autoButton = new TextButton("Hạ phỏm", style5);
        awayButton.getLabelCell().padBottom(10.0F);
        awayButton.setBounds(320.0F, 0.0F, 160.0F, 60.0F);
        disableButton(awayButton);
        awayButton.addListener(new MeldClickListener(this));
        bottomBar.addActor(awayButton);
        TextureAtlas.AtlasRegion rbtnBoc = atlasLoader2.findRegion("button_anbai");
        eatAllButton = hintButton = sitButton = new Button(new TextureRegionDrawable(rbtnBoc),
                new TextureRegionDrawable(rbtnBoc));
        eatAllButton.setVisible(false);
        eatAllButton.addListener(new EatAllClickListener(this));
        uiStage.addActor(eatAllButton);
        arrowImage = new Image(atlasLoader2.findRegion("arrow"));
        arrowImage.setVisible(false);
        dialogStage.addActor(arrowImage);
        arrowBlinkImage = new Image(atlasLoader2.findRegion("arrow"));
        // The blinking arrow sits under the draw-pile button and bounces 10 px forever; later code
        // only shows or hides it.
        arrowBlinkImage.setPosition(
                bocChoiButton.getX() + (bocChoiButton.getWidth() - arrowBlinkImage.getWidth()) / 2.0F,
                bocChoiButton.getY() - arrowBlinkImage.getHeight()
        );
        arrowBlinkImage.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveTo(arrowBlinkImage.getX(), arrowBlinkImage.getY() + 10.0F, 0.15F),
                                Actions.delay(0.1F),
                                Actions.moveTo(arrowBlinkImage.getX(), arrowBlinkImage.getY(), 0.15F),
                                Actions.delay(0.1F)
                        )
                )
        );
        arrowBlinkImage.setVisible(false);
        dialogStage.addActor(arrowBlinkImage);
        dialogStage.addActor(bottomBar);
        Image imgChatBox = new Image(atlasLoader2.findRegion("chat_box"));
        imgChatBox.setPosition(570.0F, 2.0F);
        uiStage.addActor(imgChatBox);
        TextureAtlas.AtlasRegion rbtnExit = atlasLoader2.findRegion("button_quit_up");
        cancelButton = new Button(new TextureRegionDrawable(rbtnExit), null);
        cancelButton.setPosition(5.0F, 2.0F);
        cancelButton.addListener(new QuitClickListener(this));
        uiStage.addActor(cancelButton);
        LabelStyle lblbg = new LabelStyle();
        lblbg.font = boldFont;
        lblbg.fontColor = Color.BLACK;
        lblbg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        // Each points box wraps one label on a white nine-patch inside a transform table that
        // starts at scale 0 so it can grow in.
        lblPlayer2 = new Label("Tái lượt", lblbg);
        rebetTable = new Table();
        rebetTable.setTransform(true);
        rebetTable.addActor(lblPlayer2);
        rebetTable.setScale(0.0F);
        dialogStage.addActor(rebetTable);
        LabelStyle lblb2 = new LabelStyle();
        lblb2.font = boldFont;
        lblb2.fontColor = Color.BLACK;
        lblb2.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        bottomLabel = new Label("", lblb2);
        bottomPointsTable = new Table();
        bottomPointsTable.setTransform(true);
        bottomPointsTable.addActor(bottomLabel);
        bottomPointsTable.setScale(0.0F);
        bottomPointsTable.setPosition(350.0F, 2.0F);
        dialogStage.addActor(bottomPointsTable);
        LabelStyle lbl4bg = new LabelStyle();
        lbl4bg.font = boldFont;
        lbl4bg.fontColor = Color.BLACK;
        lbl4bg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblPlayer4 = new Label("", lbl4bg);
        rightPointsTable = new Table();
        rightPointsTable.setTransform(true);
        rightPointsTable.addActor(lblPlayer4);
        rightPointsTable.setScale(0.0F);
        rightPointsTable.setPosition(605.0F, 235.0F);
        dialogStage.addActor(rightPointsTable);
        LabelStyle lbl3Style = new LabelStyle();
        lbl3Style.font = boldFont;
        lbl3Style.fontColor = Color.BLACK;
        lbl3Style.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblPlayer3 = new Label("", lbl3Style);
        seatTableB = new Table();
        seatTableB.setTransform(true);
        seatTableB.addActor(lblPlayer3);
        seatTableB.setScale(0.0F);
        seatTableB.setPosition(145.0F, 430.0F);
        dialogStage.addActor(seatTableB);
        LabelStyle lbl2bg = new LabelStyle();
        lbl2bg.font = boldFont;
        lbl2bg.fontColor = Color.BLACK;
        lbl2bg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblChips2 = new Label("", lbl2bg);
        leftPointsTable = new Table();
        leftPointsTable.setTransform(true);
        leftPointsTable.addActor(lblChips2);
        leftPointsTable.setScale(0.0F);
        leftPointsTable.setPosition(135.0F, 235.0F);
        dialogStage.addActor(leftPointsTable);
        TextureAtlas.AtlasRegion rbtnGuiDi = atlasLoader2.findRegion("button_chat_up");
        btnRaise = new Button(new TextureRegionDrawable(rbtnGuiDi), null);
        btnRaise.setPosition(742.0F, 2.0F);
        btnRaise.addListener(new ChatClickListener(this));
        uiStage.addActor(btnRaise);
    }


	/**
	 * Builds the chat panel (also named chatPanel): close and send buttons, an input field
	 * registered with the platform network helper, and a scroll pane that onUpdate fills. It
	 * starts at scale 0 around origin (560, 10).
	 */
	private void buildAskResetDialog() {
		dialogTable = chatPanel = new Table();
		dialogTable.setTransform(true);
		dialogTable.setPosition(ScreenSize.width - 600 - 5, 5);
		Image item = new Image(atlasLoader2.findRegion("chat_board"));

		dialogTable.addActor(item);
		TextureAtlas.AtlasRegion texture = atlasLoader2.findRegion("x_button_up");

		btnCheck = new Button(new TextureRegionDrawable(texture), null);
		btnCheck.setPosition(585 - btnCheck.getWidth() - 5, 5);
		btnCheck.addListener(new ChatCloseListener(this));
		dialogTable.addActor(btnCheck);


		texture = atlasLoader2.findRegion("button_send_up");
		btnHint = new Button(new TextureRegionDrawable(texture), null);
		btnHint.setPosition(585 - btnHint.getWidth() - 5, 342 - btnHint.getHeight() - 5);
		btnHint.addListener(new ChatSendListener(this));

		dialogTable.addActor(btnHint);

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.font = Fonts.getButtonFont();
		style.fontColor = Color.WHITE;
		chatInput = new TextField("", style);
		chatInput.setBounds(25, 288, 420, 40);

		gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
		gameAssets.getNetwork().setListener(new ChatInputListener(this));
		dialogTable.addActor(chatInput);

		chatContent = new Table();
		chatScroll = new ScrollPane(chatContent);
		dialogTable.addActor(chatScroll);

		dialogTable.setOrigin(560, 10);
		dialogTable.setScale(0);
		dialogStage.addActor(dialogTable);
	}

	/**
	 * Builds the result board: a name column and three money columns, each a table aligned
	 * bottom-centre (align 5) with rows added group3, group2, group1, group0 and a header, 30 px
	 * apart. It starts at scale 0 around its centre until pulseTable opens it.
	 */
	private void buildConfirmDialog() {
		boardTable = new Table();
		boardTable.setTransform(true);
		Image item = new Image(atlasLoader2.findRegion("board"));
		boardTable.addActor(item);
		boardTable.setPosition(ScreenSize.width/2 - item.getWidth()/2, ScreenSize.height/2 - item.getHeight()/2);
		Image imgTable = new Image(atlasLoader2.findRegion("tablenew"));
		imgTable.setPosition(28, 80);
		boardTable.addActor(imgTable);

		boardWidth = item.getWidth();
		Label.LabelStyle nanLabelStyle = new Label.LabelStyle(Fonts.getButtonFont(), Color.WHITE);

		float fontHeight = Fonts.getButtonFont().getCapHeight();
		float padTop = (60 - fontHeight) / 2;

		// align 5 = bottom | center
		Table table = new Table();
		table.align(5);
		table.setBounds(35, 77+padTop, 144, 152);


		Label.LabelStyle nanLabelStyle2 = new Label.LabelStyle(font, Color.WHITE);
		lblStatus = new Label("", nanLabelStyle2);
		table.add(lblStatus).padTop(30);
		table.row();

		lblTimer = new Label("", nanLabelStyle2);
		table.add(lblTimer).padTop(30);
		table.row();

		lblChips4 = new Label("", nanLabelStyle2);
		table.add(lblChips4).padTop(30);
		table.row();

		lblChips3 = new Label("", nanLabelStyle2);
		table.add(lblChips3).padTop(30);
		table.row();
		nanLabelStyle2 = new Label.LabelStyle(font, Color.WHITE);
		table.add(new Label("Tên", nanLabelStyle2)).padTop(30);



		Table bonusTable = new Table();
		bonusTable.align(5);
		bonusTable.setBounds(190, 77+padTop, 80, 152);
		group3BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group3BonusLabel).padTop(30);
		bonusTable.row();
		group2BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group2BonusLabel).padTop(30);
		bonusTable.row();
		group1BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group1BonusLabel).padTop(30);
		bonusTable.row();
		group0BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group0BonusLabel).padTop(30);
		bonusTable.row();


		Label.LabelStyle nanLabelStyle3 = new Label.LabelStyle(font, Color.WHITE);
		bonusTable.add(new Label("Ăn bài", nanLabelStyle3)).padTop(30);

		// Table Result
		Table resultTable = new Table();
		resultTable.align(5);
		resultTable.setBounds(270, 77+padTop, 144, 152);
		group3ExtraLabel = new Label("", nanLabelStyle3);
		resultTable.add(group3ExtraLabel).padTop(30);
		resultTable.row();
		group2ThirdLabel = new Label("", nanLabelStyle3);
		resultTable.add(group2ThirdLabel).padTop(30);
		resultTable.row();
		group1SecondLabel = new Label("", nanLabelStyle3);
		resultTable.add(group1SecondLabel).padTop(30);
		resultTable.row();
		group0FirstLabel = new Label("", nanLabelStyle3);
		resultTable.add(group0FirstLabel).padTop(30);
		resultTable.row();
		nanLabelStyle3 = new Label.LabelStyle(font, Color.WHITE);
		resultTable.add(new Label("Xếp hạng", nanLabelStyle3)).padTop(30);

		// Table Total
		Table totalTable = new Table();
		totalTable.align(5);
		totalTable.setBounds(435, padTop+77, 105, 152);
		group3TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group3TotalLabel).padTop(30);
		totalTable.row();
		group2TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group2TotalLabel).padTop(30);
		totalTable.row();
		group1TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group1TotalLabel).padTop(30);
		totalTable.row();
		group0TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group0TotalLabel).padTop(30);
		totalTable.row();
		Label.LabelStyle nanLabelStyle4 = new Label.LabelStyle(font, Color.WHITE);

		totalTable.add(new Label("Tổng kết", nanLabelStyle4)).padTop(30);


		TextureAtlas.AtlasRegion texture = atlasLoader2.findRegion("close_messenger");
		boardCloseButton=new Button(new TextureRegionDrawable(texture), null);
		boardCloseButton.setPosition(boardWidth-boardCloseButton.getWidth()+10, -5);

		boardCloseButton.addListener(new BoardCloseListener(this));

		boardTable.addActor(boardCloseButton);
		boardTable.addActor(table);
		boardTable.addActor(bonusTable);
		boardTable.addActor(resultTable);
		boardTable.addActor(totalTable);

		boardTable.setScale(0);
		boardTable.setOrigin(item.getWidth()/2, item.getHeight()/2);
		dialogStage.addActor(boardTable);
	}

	/**
	 * Builds the options menu of four stacked 64 px buttons; stand-up starts disabled until
	 * player_seat enables it.
	 */
	private void buildInviteDialog() {
		optionsTable = new Table();
		optionsTable.setTransform(true);
		optionsTable.setPosition(5, 55);
		Image item = new Image(atlasLoader2.findRegion("back_options_extend"));
		optionsTable.addActor(item);
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Fonts.getButtonFont();
		textButtonStyle.fontColor = Color.WHITE;


		actionButton2  = new TextButton("Đứng lên",textButtonStyle);
		actionButton2.setBounds(0, 0, 200,  64);
		TextButton btnSetting = actionButton2;
		disableButton(actionButton2);
		btnSetting.addListener(new StandUpListener(this));
		optionsTable.addActor(btnSetting);



		btnMore  = new TextButton("Ra chọn bàn",textButtonStyle);
		btnMore.setBounds(0, 64, 200,  64);
		btnSetting = btnMore;
		btnSetting.addListener(new ChooseTableListener(this));
		optionsTable.addActor(btnSetting);

		btnExit  = new TextButton("Đăng xuất",textButtonStyle);
		btnExit.setBounds(0, 128, 200,  64);
		btnSetting = btnExit;
		btnSetting.addListener(new LogoutListener(this));
		optionsTable.addActor(btnSetting);




		btnSetting  = new TextButton("Đóng",textButtonStyle);
		btnSetting.setBounds(0, 192, 200,  64);
		btnSetting.addListener(new CloseMenuListener(this));
		optionsTable.addActor(btnSetting);

		optionsTable.setScale(0);
		dialogStage.addActor(optionsTable);
	}
	/**
	 * Fetches the sounds queued by loadAssets; several fields alias one Sound, and baSound2 is the
	 * same asset as baSound.
	 */
	private void buildMessageBoard() {
		AssetManager assets = game.getAssetManager();
		dealSound = assets.get("data/sound/tala/BatDauGame.mp3", Sound.class);
		sndFlip = assets.get("data/sound/tala/U.mp3", Sound.class);
		hoaSound = firstSound = assets.get("data/sound/tala/Nhat.mp3", Sound.class);
		baSound = assets.get("data/sound/tala/Ba.mp3", Sound.class);
		baSound2 = assets.get("data/sound/tala/Ba.mp3", Sound.class);
		betSound = assets.get("data/sound/tala/Bet.mp3", Sound.class);
		xepSound = discardSound = assets.get("data/sound/tala/XepBai.mp3", Sound.class);
		nhaySound = emptyDeckSound = assets.get("data/sound/tala/AnBaiRac.mp3", Sound.class);
		buocSound = clickSound = assets.get("data/sound/tala/DemGio.mp3", Sound.class);
		rutSound  = dropSound = assets.get("data/sound/tala/HaPhom.mp3", Sound.class);
		sndGuiBai  = cardSound = assets.get("data/sound/tala/DanhBai.mp3", Sound.class);
		sndLayBai = cardSound2 = assets.get("data/sound/tala/GuiBai.mp3", Sound.class);
		soundEnd = momSound = assets.get("data/sound/tala/Mom.mp3", Sound.class);
		drawCardSound = drawSound = assets.get("data/sound/tala/BocBai.mp3", Sound.class);
		ambientSound = assets.get("data/sound/tala/ChiaBai.mp3", Sound.class);

	}

	/**
	 * Resets the table for a new match: play ends, widgets reset, cards and counters are cleared,
	 * then every sound stops. It runs on new_match, on reset_match and 15 s after results.
	 */
	private void buildTopRichBoard() {
		isPlaying = false;

		buildTopResetBoard();
		buildPaymentBoard();
		buildExchangeBoard();
	}

	/**
	 * Hides controls, shrinks the points boxes and the rebet label to scale 0, empties every
	 * result cell and closes the result board.
	 */
	private void buildTopResetBoard() {
		startButton.setVisible(false);
		bocBaiIconButton.setVisible(false);

		disableButton(actionButton);
		disableButton(playButton);
		disableButton(autoButton);
		disableButton(clearButton);
		disableButton(bottomButton);

		hintButton.setVisible(false);

		arrowImage.setVisible(false);
		arrowBlinkImage.setVisible(false);
		arrowGreen.setVisible(false);

		rebetTable.clearActions();
		rebetTable.setScale(0);

		bottomPointsTable.clearActions();
		bottomPointsTable.setScale(0);

		rightPointsTable.clearActions();
		rightPointsTable.setScale(0);

		seatTableB.clearActions();
		seatTableB.setScale(0);

		leftPointsTable.clearActions();
		leftPointsTable.setScale(0);



		lblChips3.setText("");
		lblChips4.setText("");
		lblTimer.setText("");
		lblStatus.setText("");

		group0BonusLabel.setText("");
		group1BonusLabel.setText("");
		group2BonusLabel.setText("");
		group3BonusLabel.setText("");

		group0FirstLabel.setText("");
		group1SecondLabel.setText("");
		group2ThirdLabel.setText("");
		group3ExtraLabel.setText("");

		group0TotalLabel.setText("");
		group1TotalLabel.setText("");
		group2TotalLabel.setText("");
		group3TotalLabel.setText("");
		boardTable.clearActions();
		boardTable.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f,Interpolation.fade)));


		resultCode = 0;
		animating2 = false;
		// counts the occupied seats
		int numberofCardOfPlayer = 0;
		for(int i = 0 ; i < cardActors.length; i++){
			if(cardActors[i] != null){
				numberofCardOfPlayer++;
			}
		}
		// The start button comes back only for the host with another player seated.
		if(dealerSeat >= 0){
			if(ownSeat == dealerSeat && numberofCardOfPlayer > 1 ) {
				startButton.setVisible(true);
			}
		}
	}

	/**
	 * Removes every card and animation entity, clears cardSprites, and resets every per-position
	 * counter and id list; each avatar becomes PLAYING at full alpha again.
	 */
	private void buildPaymentBoard() {
		Array<Entity> cardGroup = world.getManager(EntityGroup.class).getEntities("cards");
		Array<Entity> effectGroup = world.getManager(EntityGroup.class).getEntities("animation");

		for(Entity card: cardGroup) {
			card.remove();
		}
		for(Entity effect: effectGroup) {
			effect.remove();
		}
		cardSprites.clear();


		for(int i = 0; i < 4; i++){
			if(cardActors[i] != null){
				PlayerComponent player =cardActors[i].getComponent(PlayerComponent.class);
				player.timerElapsed = 0f;
				player.status = PlayerStatus.PLAYING;
				cardActors[i].getComponent(AlphaComponent.class).alpha = 1f;
			}
			chipCounts[i] = 0;
			pendingCounts[i] = 0;
			firstMeldCounts[i] = 0;
			meldCounts3[i] = 0;
			altSlotCounts[i] = 0;
			cardAngles[i] = 0;
			effectActors[i] = null;
		}
		discardCards.clear();
		comboIds.clear();
		beatenCards.clear();
		handIndices.clear();
		meldIndices.clear();
		hiddenIds.clear();
		bottomPileIds.clear();
		pendingIdsF.clear();
		pendingIdsG.clear();
		chipIds.clear();
		board.setChoiceMode(ChoiceMode.SINGLE_CHOICE);
		// A seat granted during the last match now becomes the viewer's seat, and updateSeatActors
		// rotates the table around it.
		if (turnSeat >= 0) {
			ownSeat = turnSeat;
			fallbackSeat = turnSeat;
			turnSeat = -1;
			updateSeatActors();
		}
		// Every timer returns to -1, including animStep, so the 15 s reset does not fire again.
		cardDraw = -1;
		animTime = -1;
		ban_time = -1;
		lastPlayedValue = -1;
		animStep = -1;
		showHand();
	}
	/**
	 * Stops every table sound, including the looping deal sound.
	 */
	private void buildExchangeBoard() {
		dealSound.stop();
		sndFlip.stop();
		hoaSound.stop();
		baSound.stop();
		baSound2.stop();
		betSound.stop();
		ambientSound.stop();
		xepSound.stop();
		nhaySound.stop();
		buocSound.stop();
		rutSound.stop();
		sndGuiBai.stop();
		sndLayBai.stop();
		soundEnd.stop();
		drawCardSound.stop();
	}

	/**
	 * Moves all avatars to their in-match spots and brings the control bar to y = height minus its
	 * height, hiding the lock.
	 */
	private void hideHand(){
		for(int i = 0; i < cardActors.length; i++){
			if(cardActors[i]!=null) {
				layoutHand(i);
			}
		}
		if(ownSeat >= 0){
			bottomBar.clearActions();
			bottomBar.addAction(Actions.moveTo(0, ScreenSize.height - controlBg.getHeight(), 0.5f,
					Interpolation.fade));
		}

		setLockVisible(false);
	}

	/**
	 * Moves avatars back to their waiting spots and moves the bar to y = height; the host gets the
	 * lock again.
	 */
	private void showHand(){
		for(int i = 0; i < cardActors.length; i++){
			if(cardActors[i]!=null) {
				layoutSeatHand(i);
			}
		}
		if(ownSeat >= 0){
			bottomBar.clearActions();
			bottomBar.addAction(Actions.moveTo(0, ScreenSize.height, 0.2f,
					Interpolation.fade));
		}
		if (ownSeat >= 0 && ownSeat == dealerSeat) {
			setLockVisible(true);
		}
	}


	/**
	 * Core pairing step: two groups of different types that cross (relativeIndex not -1) are cut
	 * or combined depending on which is flagged overlapping; otherwise both become state 3 and are
	 * returned as they are.
	 */
	public List<Card> groupCards(Card first, Card second) {
		List<Card> comboCards;
		if (first.getType() != second.getType()) {
			int remainderValue = first.relativeIndex(second);

			if (remainderValue != -1) {
				if (first.overlapping && !second.overlapping) {
					comboCards = resolveSplitPair(first, second,remainderValue );
				}
				else if (!first.overlapping && second.overlapping) {
					comboCards = resolveSplitPair(second, first,remainderValue);
				}else {
					comboCards = buildSplitCombination(first, second,remainderValue);
				}
			}
			else{
				comboCards = new LinkedList<Card>();
				first.setState(3);
				second.setState(3);
				comboCards.add(first);
				comboCards.add(second);
			}
		}
		else {
			comboCards = new LinkedList<Card>();
			first.setState(3);
			second.setState(3);
			comboCards.add(first);
			comboCards.add(second);
		}
		return comboCards;
	}

	/**
	 * Adds money to a seat's balance as a delta, unlike onMoneyChanged which replaces the viewer's
	 * balance; negative and empty seats are ignored.
	 */
	@Override
	public void onSeatMoney(int seat, long money) {
		if (seat >= 0 && cardActors[seat] != null) {
			PlayerComponent control = cardActors[seat].getComponent(PlayerComponent.class);
			if (control != null) {
				control.money += money;
			}

		}
	}
	/**
	 * Replaces the viewer's shown balance; ignored while the viewer has no seat.
	 */
	@Override
	public void onMoneyChanged(long balance) {
		if (ownSeat >= 0 && cardActors[ownSeat] != null) {
			PlayerComponent control = cardActors[ownSeat].getComponent(PlayerComponent.class);
			if (control != null) {
				control.money = balance;
			}
		}
	}

	/**
	 * Per-frame order: process the world, draw the background and bar frame, then renderers and
	 * stages in layers. The batch is begun when this runs and is left begun.
	 */
	@Override
	protected void drawContent(SpriteBatch batch) {
		world.process();
		// The background and the bar frame use the full window viewport; the game viewport is set
		// afterwards. The frame is drawn only when the game viewport sits above y 0 and the bar is
		// on screen.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		batch.disableBlending();

		batch.draw(background, 0, 0);

		if(bottomBar.getY() < ScreenSize.height) {
			if (game.getViewport().y > 0) {
				frame.draw(batch, bottomBar.getX(), bottomBar.getY(), controlBg.getWidth(), controlBg.getHeight());
			}
		}
		batch.enableBlending();
		batch.flush();

		Gdx.gl.glViewport((int)game.getViewport().x, (int)game.getViewport().y, (int)game.getViewport().width, (int)game.getViewport().height);

		batch.setColor(1, 1, 1, 1);
		backgroundLayer.setBatch(batch);
		backgroundLayer.process();
		actionPanel.draw(batch);
		handLayer.setBatches(batch, gameAssets.getUiBatch());
		handLayer.process();

		// The batch ends around each stage draw because Stage.draw begins and ends its own batch.
		batch.end();

		uiStage.draw();

		batch.begin();

		batch.setColor(1, 1, 1, 1);
		cardLayer.setBatch(batch);
		cardLayer.process();
		numberLayer.setBatch(batch);
		numberLayer.process();

		actionLayer.setBatch(batch);
		actionLayer.process();

		drawScores(batch);

		batch.end();
		dialogStage.draw();
		batch.begin();

	}

// Card table screen: handles incoming server events, logs chat lines and filters card lists.

    @Override
    protected void onServerEvent(final String type, final ISFSObject data) {
        // Initial snapshot on joining: stores match settings and the viewer's profile for later
        // seating, creates every listed avatar, and when a match is running rebuilds each seat's
        // cards and the current turn timer. All sit buttons are shown first, and setPlayerInfo
        // hides those of taken seats.
        if (type.equals("table_info")) {
            this.isPlaying = data.getBool("is_playing");
            this.dealerSeat = data.getInt("host_id");
            this.betAmount = data.getInt("table_fee");
            this.maxBet = data.getInt("min_join_room");
            // Shows the room name and the fee shortened by formatCount; example: a fee of 50000
            // shows as 50K followed by GameConfig.currency.
            this.betLevelLabel.setText(new StringBuilder("Bàn ").append(UserSession.roomName).append(": ").append(this.formatCount((long) this.betAmount)).append(GameConfig.currency).toString());
            final ISFSObject myInfo = data.getSFSObject("player_info");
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
            if (playersList.size() < 4) {
                this.showToast("Hãy ngồi xuống để bắt đầu chơi!");
            } else {
                this.showToast("Bàn chơi đã đầy!");
            }
            if (this.dealerSeat >= 0 && this.cardActors[this.dealerSeat] != null) {
                this.cardActors[this.dealerSeat].getComponent(PlayerComponent.class).isHost = true;
            }
            if (tableState != null) {
                final ISFSArray cardStates = tableState.getSFSArray("list_player_state");
                // Server times arrive in milliseconds and are kept as whole seconds; integer
                // division drops the rest, so 15500 gives 15.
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
                    this.handIndices.clear();
                    this.meldIndices.clear();
                    this.hiddenIds.clear();
                    // Melds fill the three scratch lists in order; a fourth or later is ignored.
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
                // match_state 14 restarts the play timer with fight plus draw time, 5 the meld
                // timer; other states start none.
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
            // Two-step seating: a positive answer to chooseSeat is followed by the real
            // player_seat request; a refusal restores sit buttons over every chair and shows the
            // reason.
            this.lastPlayedValue = -1.0f;
            final int canSeat = data.getInt("can_seat");
            final int selectedSeat = data.getInt("seat");
            if (canSeat == 1) {
                final ISFSObject request = new SFSObject();
                request.putInt("seat", selectedSeat);
                this.socketClient.send("game.player_seat", request, false);
            } else {
                final String des = data.getUtfString("des");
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
            // A seat granted mid-match waits in turnSeat until buildPaymentBoard; between matches
            // it becomes ownSeat at once and updateSeatActors rotates the table.
            this.dealerSeat = data.getInt("host_id");
            if (data.getInt("can_seat") == 1) {
                final int state2 = data.getInt("state");
                final int mySeat = data.getInt("seat");
                if (this.isPlaying) {
                    this.turnSeat = mySeat;
                } else {
                    this.ownSeat = mySeat;
                }
                if (!this.isPlaying && this.ownSeat >= 0 && this.ownSeat == this.dealerSeat) {
                    this.setLockVisible(true);
                } else {
                    this.setLockVisible(false);
                }
                this.setInviteVisible(true);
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
            // A waiting host gets the start button as soon as a second player is seated.
            final int state2 = data.getInt("player_state");
            final int seat = data.getInt("player_seat");
            final long money = data.getLong("player_money");
            final String avatar = data.getUtfString("player_avatar");
            this.setPlayerInfo(data.getUtfString("name"), data.getUtfString("user_id"), avatar, money, seat, state2, data.getInt("is_vip") == 1);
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
            // The deal starts: timers are stored in seconds, the pile count shows, the countdown
            // stops, avatars move to play spots and cards fly out; the first turn's seat gets
            // fight time only, and the viewer's play button is enabled if that seat is theirs.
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
            this.firstPlayed.clear();
            this.firstPlayed.addAll(dealtCards);
            this.hideHand();
            this.dealCards(dealtCards);
            this.setSeatValue(fightTurn, this.baseOffset);
            if (fightTurn == this.ownSeat) {
                this.enableButton(this.playButton);
            }
        } else if (type.equals("new_match")) {
            // Non-hosts see a 15 s countdown and the begin image before the reset.
            if (this.ownSeat != this.dealerSeat) {
                this.actionPanel.setSeconds(15);
                this.actionPanel.start();
                this.imgAvatar2.setVisible(true);
            }
            this.buildTopRichBoard();
        } else if (type.equals("reset_match")) {
            this.buildTopRichBoard();
        } else if (type.equals("player_leave")) {
            // Reason codes decide the viewer's fate: 0, 6 and unknown codes leave for the room
            // list (0 and 6 with a message), 3 and 4 keep the viewer as a spectator. When another
            // player leaves and at most one remains, the start countdown stops.
            final int seat = data.getInt("seat");
            final int reason = data.getInt("reason");
            this.clearSeat(seat);
            if (this.ownSeat == seat || this.turnSeat == seat) {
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
                if (filledSeats <= 1) {
                    this.actionPanel.stop();
                    this.imgAvatar2.setVisible(false);
                    this.startButton.setVisible(false);
                }
            }
        } else if (type.equals("update_host")) {
            this.setCurrentSeat(data.getInt("host_id"), data.getBool("is_playing"));
        } else if (type.equals("fight_turn")) {
            // Only the viewer's own turn carries the allowed-play list. can_eat 1 means the last
            // discard may be taken; its hint list is highlighted and kept for refreshSelection.
            final int fightTurn = data.getInt("fight_turn");
            final boolean haveMoreTurn = data.getBool("is_have_more_turn");
            final int canEat = data.getInt("can_eat");
            final int lastPlayer = data.getInt("last_player_fight");
            if (fightTurn == this.ownSeat) {
                this.cardDraw = data.getInt("card_draw");
                final List<Integer> eligible = (List<Integer>) data.getIntArray("list_card_can_fight");
                this.firstPlayed.clear();
                this.firstPlayed.addAll(eligible);
            }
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
            // A refused play by the viewer re-enables the play button so another card can be
            // chosen.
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
            // If reading number_card_remain throws, the catch keeps -1, which hides the pile and
            // disables drawing.
            final int seat = data.getInt("seat");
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
            // Other seats' drawn cards are hidden, so 0 is passed.
            final int card = (this.ownSeat == seat) ? data.getInt("card") : 0;
            this.showPlayedCard(seat, card);
        } else if (type.equals("player_eat")) {
            // A take moves the previous seat's last discard into the taking seat's hand; the
            // viewer also gets a new allowed-play list.
            this.lastPlayedValue = -1.0f;
            final int fightTurn = data.getInt("fight_turn");
            final int eatCard = data.getInt("card");
            final int lastPlayerFight = data.getInt("last_player_fight");
            if (fightTurn == this.ownSeat) {
                final List<Integer> eligible = (List<Integer>) data.getIntArray("list_card_can_fight");
                this.firstPlayed.clear();
                this.firstPlayed.addAll(eligible);
            }
            this.moveCardToSeat(fightTurn, lastPlayerFight, eatCard);
        } else if (type.equals("move_fight_card")) {
            // The server moves a discard between rows; moveChipToSeat updates both counts.
            final int fromSeat = data.getInt("from");
            final int toSeat = data.getInt("to");
            final int cardId = data.getInt("card");
            this.moveChipToSeat(cardId, fromSeat, toSeat);
        } else if (type.equals("request_show_phom")) {
            final int seat = data.getInt("seat");
            // The viewer gets up to three suggested melds and multiple-choice selection; an empty
            // list with no further turn shows a toast instead. Every viewer's timer switches to
            // the meld time.
            if (seat == this.ownSeat) {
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
                if (phoms.size() > 0) {
                    this.showToast("Hãy chọn và hạ phỏm");
                } else if (moreFightTurn == 0) {
                    this.showToast("Móm!");
                }
            }
            this.refreshSelection(seat, seat, 0, 1);
        } else if (type.equals("show_phom")) {
            // Incoming melds fill the first free row at that position: j 0 takes the first empty
            // row of three, or row one when all are used; j 1 the second or third. Example: a seat
            // that laid one row gets its next meld in the second row.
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
                    slot = (declarerSeat - this.ownSeat + 4) % 4;
                } else if (this.fallbackSeat >= 0) {
                    slot = (declarerSeat - this.fallbackSeat + 4) % 4;
                } else {
                    slot = declarerSeat;
                }
                for (int j = 0; j < phoms2.size(); ++j) {
                    final List<Integer> phom3 = (List<Integer>) phoms2.getIntArray(j);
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
            // Only the viewer acts: the sendable cards are highlighted and the send turn controls
            // are set.
            final int seat = data.getInt("seat");
            if (seat == this.ownSeat) {
                final List<Integer> deposits = (List<Integer>) data.getIntArray("cards");
                this.board.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
                this.board.highlightCards(deposits);
                this.refreshSelection(seat, seat, 0, 2);
            }
        } else if (type.equals("finish_by_u")) {
            // If the viewer won, results wait one second through offsetY; otherwise every row and
            // the winner's melds show now.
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
            if (this.denLangMode) {
                this.bankerSeat2 = data.getInt("last_player_fight");
            }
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
                    if (resultSeat == this.bankerSeat) {
                        isBanker = 1;
                    }
                    this.showRoundResult(resultSeat, isBanker, moneyChange, eatMoney, totalMoney, this.dealCount);
                }
                this.showPhom(this.handIndices, this.meldIndices, this.hiddenIds, this.bankerSeat);
                // Remaining cards show only for finish type 1 and only when the key is present.
                if (this.dealCount == 1 && data.containsKey("card_remain")) {
                    final List<Integer> played = (List<Integer>) data.getIntArray("card_remain");
                    this.showSelectedCards(played);
                }
                this.pulseTable();
            }
        } else if (type.equals("show_deposit")) {
            // Each deposit sends cards from seat onto meld phom_id of its target seat.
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
                // pulseTable runs per row; each call restarts its 4 s delay, so the board opens 4
                // s after the last row.
                this.showRoundResult(resultSeat, finishRank, isHave, moneyChange, eatMoney, totalMoney, remain, point);
                this.pulseTable();
            }
        } else if (type.equals("update_money")) {
            // Money updates outside results float a smaller number beside the seat and set its
            // balance.
            final int seat = data.getInt("seat");
            final long delta = data.getLong("delta_money");
            final long newMoney = data.getLong("new_money");
            this.showScoreChange(seat, delta, newMoney);
        } else if (type.equals("request_leave")) {
            // A refused leave is queued for the end of the match and only a toast is shown.
            final int permit = data.getInt("permit");
            if (permit != 1) {
                this.showToast("Bạn đã đăng ký rời bàn chơi sau khi hết ván!");
            }
        } else if (type.equals("finish_show_phom")) {
            // Ends a seat's meld timer; the viewer's meld button is disabled and selection returns
            // to single choice.
            final int hideSeat = data.getInt("seat");
            this.setSeatValue(hideSeat, 0);
            if (this.ownSeat == hideSeat) {
                this.disableButton(this.btnAuto);
                this.board.setChoiceMode(ChoiceMode.SINGLE_CHOICE);
            }
        } else if (type.equals("network_slow")) {
            this.showToast("Kết nối mạng hiện tại không ổn định!");
        } else if (type.equals("new_level")) {
            final int seat = data.getInt("seat");
            final int newLevel = data.getInt("new_level");
            // A level-up effect appears at the avatar's offset position; empty seats are ignored.
            if (this.cardActors[seat] == null) {
                return;
            }
            final PositionComponent pos = this.cardActors[seat].getComponent(PositionComponent.class);
            if (pos != null) {
                this.showEffectAt(pos.x + 36.0f, pos.y + 45.0f, newLevel);
            }
        }
    }

    /**
     * Adds an overlay line chatLineSpacing below the last one, or at y 23 for an empty list, and
     * queues a copy wrapped to 490 px minus the sender's width for the chat panel.
     */
    @Override
    protected synchronized void onChatMessage(final String sender, final String message) {
        if (this.chatLog.size() > 0) {
            this.chatLog.add(new LogEntry(sender, message, 580.0f, this.chatLog.lastElement().y + this.chatLineSpacing));
        } else {
            this.chatLog.add(new LogEntry(sender, message, 580.0f, 23.0f));
        }
        final float maxW = 490.0f - this.boldFont.getBounds(sender).width;
        final String wrapped = TextWrapper.wrap(message, maxW, this.boldFont);
        this.chatWrapped.add(new LogEntry(sender, wrapped, 0.0f, 0.0f));
    }

    /**
     * Groups the first two entries with groupCards and replaces the list content with the result;
     * the list needs at least two entries.
     */
    public void removeSelectedCards(final List<Card> cards) {
        final List<Card> result = this.groupCards(cards.get(0), cards.get(1));
        cards.clear();
        cards.addAll(result);
    }

    /**
     * Returns array without the excluded values, in the original order. The result length assumes
     * each excluded value appears in array exactly once; arrangeHand passes ids taken from the
     * same array. Example: [3, 7, 9] minus [7] gives [3, 9].
     */
    public int[] excludeCards(int[] array, List<Integer> excludeArray) {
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


	/**
	 * Orders a hand of card IDs: each group found by findSameRankGroups together
	 * with its nearest neighbours of the same suit (id / 13), then the groups
	 * found by findRuns, then the remaining cards sorted by rank.
	 *
	 * @param hand list of card IDs to arrange
	 * @return reordered card list
	 */
	public List<Integer> arrangeHand(List<Integer> hand) {
		// Copies the list into an array that the finders below sort in place.
		int count = hand.size();
		int[] cards = new int[count];
		for (int i = 0; i < count; i++) {
			cards[i] = hand.get(i);
		}

		// Step 1: groups from the whole hand
		List<Integer> usedCards = new LinkedList<Integer>();
		// findSameRankGroups sorts cards by rank in place, and later excludeCards calls keep that
		// order.
		List<Card> pairedCards = findSameRankGroups(cards, 1);
		for (Card pickedIdx : pairedCards) {
			for (Integer cardId : pickedIdx.getCards()) {
				usedCards.add(cardId);
			}
		}

		// Step 2: runs from the cards not used yet
		List<Card> runCards = findRuns(excludeCards(cards, usedCards), 1);
		for (Card pickedIdx : runCards) {
			for (Integer cardId : pickedIdx.getCards()) {
				usedCards.add(cardId);
			}
		}
		int[] remaining = excludeCards(cards, usedCards);

		// Step 3: for each group, take the nearest card of the same suit
		// (within 2 ranks) on both sides of it
		List<Integer> result = new LinkedList<Integer>();
		// For each same-rank group, the closest remaining card of the first card's suit within two
		// ranks goes before the group, and the last remaining card of the second card's suit
		// within two ranks goes after; used cards become -1. Example: group 5, 18 with 6 and 20
		// left gives 6, 5, 18, 20. Only the group's first two cards are placed here.
		for (Card pairGroup : pairedCards) {
			int rank = pairGroup.getCard(0) % 13;
			int bestDistance = 3;
			int bestIdx = -1;
			for (int j = 0; j < remaining.length; j++) {
				if (remaining[j] == -1 || remaining[j] / 13 != pairGroup.getCard(0) / 13) {
					continue;
				}
				int diff = Math.abs(rank - remaining[j] % 13);
				if (diff < bestDistance) {
					bestDistance = diff;
					bestIdx = j;
				}
			}

			// add left neighbor (if exists)
			int leftId;
			if (bestIdx >= 0) {
				leftId = remaining[bestIdx];
				remaining[bestIdx] = -1;
			} else {
				leftId = -1;
			}
			if (leftId != -1) {
				result.add(leftId);
			}

			result.add(pairGroup.getCard(0));

			// find right neighbor
			int rank2 = pairGroup.getCard(1) % 13;
			int bestIdx2 = -1;
			for (int k = 0; k < remaining.length; k++) {
				if (remaining[k] != -1 && remaining[k] / 13 == pairGroup.getCard(1) / 13) {
					int rank3 = remaining[k] % 13;
					if (Math.abs(rank2 - rank3) < 3) {
						bestIdx2 = k;
					}
				}
			}

			int rightId;
			if (bestIdx2 >= 0) {
				rightId = remaining[bestIdx2];
				remaining[bestIdx2] = -1;
			} else {
				rightId = -1;
			}
			result.add(pairGroup.getCard(1));
			if (rightId != -1) {
				result.add(rightId);
			}
		}

		// Step 4: add the runs as they are
		for (Card pairGroup : runCards) {
			for (Integer idx : pairGroup.getCards()) {
				result.add(idx);
			}
		}

		// Step 5: add the cards left over, sorted by rank
		int[] leftover = excludeCards(cards, result);
		// Leftovers, including third or fourth cards of same-rank groups, are sorted by rank only,
		// so suits mix.
		for (int i = 0; i < leftover.length - 1; i++) {
			for (int j = i + 1; j < leftover.length; j++) {
				if (leftover[i] % 13 > leftover[j] % 13) {
					int tmp = leftover[i];
					leftover[i] = leftover[j];
					leftover[j] = tmp;
				}
			}
		}
		for (int i = 0; i < leftover.length; i++) {
			if (leftover[i] != -1) {
				result.add(leftover[i]);
			}
		}

		return result;
	}

	/**
	 * Toggles the options menu. Opening it during the viewer's match warns that leaving costs
	 * betAmount * 4, formatted with the default locale's grouping; example: 1000 shows as 4,000 in
	 * a US locale.
	 */
	@Override
	protected void onReady() {
		if (optionsTable.getScaleX() == 0) {
			if (isPlaying && !animating2 && ownSeat >= 0) {
				showToast("Đứng lên hoặc thoát game khi đang chơi\nbạn sẽ mất " + NumberFormat.getInstance().format(betAmount * 4) + GameConfig.currency);
			}
			optionsTable.clearActions();
			optionsTable.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
		} else {
			optionsTable.clearActions();
			optionsTable.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f, Interpolation.fade)));
		}
	}

	/**
	 * Advances every idle-at-minus-one timer by delta and fires each once it passes its threshold;
	 * each firing resets its timer to -1 or restarts it.
	 */
	@Override
	protected void onUpdate(float delta) {

		// With two or more overlay lines, lines move by chatLineSpacing every 0.5 s; at 0.5 s the
		// oldest line is dropped and scrolling pauses 3 s. The delta is trimmed by the overshoot
		// so each cycle moves exactly one spacing.
		if(chatLog.size()>1) {
			if(deltaX<=0) {
				float luotCham=(float) (chatLineSpacing/.5f);
				fadeDuration+=delta;
				if(fadeDuration>=.5f) {
					delta+=(.5f-fadeDuration);
					deltaX=3f;
					chatLog.remove(0);
					fadeDuration=0;
				}
				for (int i = 0; i < chatLog.size(); i++) {
					chatLog.get(i).y-=luotCham*delta;	
				}
			}else {
				deltaX-=delta;	
			}
		}else {
			deltaX=0;
		}
		// The panel takes one queued line per frame into the top of actionLog and rebuilds the
		// whole table, capping the scroll area at 510 x 260.
		if(chatWrapped.size()>0) {
			if(chatPanel.getColor().a==1) {
				actionLog.insertElementAt(chatWrapped.remove(0), 0);
				// rebuild the whole list from the start
				chatContent.clearChildren();
				LabelStyle style1=new LabelStyle(boldFont, new Color(0.007843138f, 0.7921569f, 0.6901961f, 1f));
				LabelStyle style2=new LabelStyle(boldFont, Color.WHITE);
				chatContent.add(new Label("    ",style2));
				chatContent.row();
				for (LogEntry str:actionLog) {
					Label label1=new Label(str.sender+":",style1), label2=new Label(str.message,style2);
					chatContent.add(label1).left().padBottom(5);
					chatContent.add(label2).padLeft(5).left().padBottom(5);
					chatContent.row();

				}
				chatContent.pack();
				chatScroll.setWidth(Math.min(510, chatContent.getWidth()));
				chatScroll.setHeight(Math.min(260, chatContent.getHeight()));
				chatScroll.setPosition(20, 320-chatScroll.getHeight()-50);
			}
		}

		// Float-number spacing windows shrink by real time.
		for (int i = 0; i < cardAngles.length; i++) {
			if(cardAngles[i]>0) {
				cardAngles[i]-=delta;
			}
		}

		actionPanel.update(delta);
		if(animTime>=0) {
			animTime+=delta;
		}
		if(animTime>1) {
			ambientSound.stop();
			animTime=-1;
			if(animating) {
				enableButton(actionButton);
			}
		}

		if(delayTimer2>=0) {
			delayTimer2+=delta;
		}
		if(delayTimer2>8) {
			delayTimer2=-1;
			// restore full opacity for players still playing
			for (int i = 0; i < cardActors.length; i++) {
				if (cardActors[i] != null) {
					Entity actor=cardActors[i];
					PlayerComponent player=actor.getComponent(PlayerComponent.class);
					AlphaComponent alpha=actor.getComponent(AlphaComponent.class);
					if(player.status==PlayerStatus.PLAYING){
						alpha.alpha=1;
					}
				}
			}
		}
		if(actionTimer>=0) {
			actionTimer+=delta;
		}
		if(actionTimer>=.2f) {
			actionTimer=-1;
			enableButton(actionButton);
		}
		// When a countdown ends, the viewer's own timeout is reported to the server; for another
		// seat the waiting reminder starts, first firing after 5 s and then every 10 s.
		if (moveElapsed >= 0) {
			moveElapsed = moveElapsed + delta;
		}
		if(moveElapsed>=moveTarget) {
			moveElapsed=-1;
			if(ownSeat==activeSeat){
				socketClient.send("game.turn_time_out", new SFSObject(), false);
			}else{
				blockTimer = 0;
				blinkElapsed = 5;
			}
		}
		if(lastPlayedValue>=0) {
			lastPlayedValue+=delta;
		}
		if(lastPlayedValue>=5) {
			lastPlayedValue=-1;
			showToast("Đang chờ xử lý...");
		}
		if(blockTimer>=0) {
			blockTimer=blockTimer+delta;
		}
		if(blockTimer>=blinkElapsed) {
			if(cardActors[activeSeat]!=null && isPlaying) {
				blockTimer=0;
				blinkElapsed=10;
				showToast("Đang chờ người chơi: "+cardActors[activeSeat].getComponent(PlayerComponent.class).name);
			}else {
				blockTimer=-1;
			}
		}
		if(offsetY>=0) {
			offsetY+=delta;
		}
		// Results are read again from gameResult, which finish_by_u kept for this delayed display.
		if(offsetY>=1) {
			offsetY=-1;
			for (int i = 0; i < gameResult.size(); i++) {
				ISFSObject data = gameResult.getSFSObject(i);
				long totalBet = data.getLong("money_change");
				long money = data.getLong("total_money");
				long moneyWin = data.getLong("eat_money");
				int seat =data.getInt("seat");
				showRoundResult(seat,seat==bankerSeat?1:0,totalBet, moneyWin, money, dealCount);
			}
			showPhom(handIndices, meldIndices, hiddenIds, bankerSeat);
			pulseTable();
		}

		if(delayTimer>=0) {
			delayTimer+=delta;
		}
		if(delayTimer>=.1f) {
			delayTimer=-1;
			if(actionTimer<0) {
				actionTimer=0;
				disableButton(actionButton);
				autoArrangeHand();
			}
		}
		// animStep counts whole seconds after results; at 15 (0.25 * 60) the table resets, and
		// buildPaymentBoard sets animStep to -1 so this fires once.
		if(animStep>=0) {
			animStepElapsed+=delta;
			animStep+=(int)animStepElapsed;
			animStepElapsed-=(int)animStepElapsed;
		}

		if(animStep>=.25f*60) {
			buildTopRichBoard();
		}
		// The invite button follows the control bar: y 385 while the bar is below bottomBarY, 428
		// otherwise.
		if (bottomBar.getY()<ScreenSize.bottomBarY) {
			inviteButton.setY(685-300);
		}else {
			inviteButton.setY(685-257);
		}
	}

	/**
	 * Allocates every per-seat array and list before anything uses them; it must run before
	 * loadLoadingAssets and the widget builders, which read these fields.
	 */
	@Override
	protected void onBuild() {
		cardActors=new Entity[4];
		cardSprites =new WeakHashMap<>();
		effectActors=new Entity[4];
		playerHands=new Entity[4];

		// One array under three names: discard counts per position.
		chipCounts=playedCounts=chipCount=new int[4];
		firstMeldCounts=new int[4];
		altSlotCounts=new int[4];
		meldCounts3=new int[4];
		pendingCounts=new int[4];
		discardCards=new ArrayList<>();
		beatenCards=new ArrayList<>();
		comboIds=new ArrayList<>();
		choiceGroup0=new ArrayList<>();
		choiceGroup1=new ArrayList<>();
		choiceGroup2=new ArrayList<>();
		handIndices =new ArrayList<>();
		meldIndices =new ArrayList<>();
		hiddenIds =new ArrayList<>();
		hintCards =new ArrayList<>();
		bottomPileIds =new ArrayList<>();
		pendingIdsF =new ArrayList<>();
		pendingIdsG =new ArrayList<>();
		chipIds =new ArrayList<>();
		cardAngles=new float[4];
		chatLog =new Vector<>();
		actionLog =new Vector<>();
		chatWrapped =new Vector<>();

		arrangedIds =new LinkedList<>();
		firstPlayed =new LinkedList<>();
		meldsLeft =new LinkedList<>();
		meldsRight =new LinkedList<>();
		meldsTop =new LinkedList<>();
		handGroups =new LinkedList<>();
		meldsBottom =new LinkedList<>();
		cloneGroups =new LinkedList<>();
		
		font = Fonts.getChatFont();
		boldFont = Fonts.getBoldFont();
		fontLarge= Fonts.getTitleFont();
		
		if (background == null) {
			background = GameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
		}
		if (frame == null) {
			frame = assetLoader.getPatch("fit");
		}
		
		// -1 marks no seat and idle timers for every field below.
		ownSeat = -1;
		turnSeat = -1;
		fallbackSeat = -1;
		moveElapsed = -1;
		animTime = -1;
		lastPlayedValue = -1;
		delayTimer2 = -1;
		actionTimer = -1;
		offsetY = -1;
		delayTimer = -1;
		cardDraw = -1;
		animStep = -1;

		loadLoadingAssets();
		buildSmsTabs();
		
		buildMessageBoard();

		// Input reaches the network text helper first, then dialogs, the board, the hand model and
		// the UI stage; a processor that handles an event stops it reaching later ones.
		InputMultiplexer multiplexer= new InputMultiplexer(gameAssets.getNetwork(),dialogStage,board,handModel,uiStage);
		Gdx.input.setInputProcessor(multiplexer);

	}

	/**
	 * Shows the text in the viewer's speech bubble; ignored without a seat.
	 */
	@Override
	public void onRoomEvent(String event) {
		if (ownSeat >= 0 && cardActors[ownSeat] != null) {
			SpeechBubble label = cardActors[ownSeat].getComponent(SpeechBubble.class);
			if (label != null) {
				label.text = event;
			}
		}
	}


	@Override
	public void onEnter() {
	}

	/**
	 * Queues every atlas and sound that loadLoadingAssets and buildMessageBoard later fetch with
	 * AssetManager.get, which throws for assets not loaded.
	 */
	@Override
	public void loadAssets() {
		AssetManager assetManager = GameAssets.getAssetManager();
		assetManager.load("data/casino/cards.pack", TextureAtlas.class);
		assetManager.load("data/casino/user.pack", TextureAtlas.class);
		assetManager.load("data/casino/scene.pack", TextureAtlas.class);
		assetManager.load("data/casino/animation.pack", TextureAtlas.class);
		assetManager.load("data/casino/numbers.pack", TextureAtlas.class);
		assetManager.load("data/sound/tala/BatDauGame.mp3", Sound.class);
		assetManager.load("data/sound/tala/U.mp3", Sound.class);
		assetManager.load("data/sound/tala/Nhat.mp3", Sound.class);
		assetManager.load("data/sound/tala/Ba.mp3", Sound.class);
		assetManager.load("data/sound/tala/Bet.mp3", Sound.class);
		assetManager.load("data/sound/tala/XepBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/AnBaiRac.mp3", Sound.class);
		assetManager.load("data/sound/tala/DemGio.mp3", Sound.class);
		assetManager.load("data/sound/tala/HaPhom.mp3", Sound.class);
		assetManager.load("data/sound/tala/DanhBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/GuiBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/GuiBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/Mom.mp3", Sound.class);
		assetManager.load("data/sound/tala/BocBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/ChiaBai.mp3", Sound.class);

		assetLoader.load();

	}

	@Override
	public void unloadAssets() {
		assetLoader.unload();
		AssetManager assetManager = GameAssets.getAssetManager();
		assetManager.unload("data/casino/cards.pack");
		assetManager.unload("data/casino/user.pack");
		assetManager.unload("data/casino/scene.pack");
		assetManager.unload("data/casino/animation.pack");
		assetManager.unload("data/casino/numbers.pack");
		assetManager.unload("data/sound/tala/BatDauGame.mp3");
		assetManager.unload("data/sound/tala/U.mp3");
		assetManager.unload("data/sound/tala/Nhat.mp3");
		assetManager.unload("data/sound/tala/Ba.mp3");
		assetManager.unload("data/sound/tala/Bet.mp3");
		assetManager.unload("data/sound/tala/XepBai.mp3");
		assetManager.unload("data/sound/tala/AnBaiRac.mp3");
		assetManager.unload("data/sound/tala/DemGio.mp3");
		assetManager.unload("data/sound/tala/HaPhom.mp3");
		assetManager.unload("data/sound/tala/DanhBai.mp3");
		assetManager.unload("data/sound/tala/GuiBai.mp3");
		assetManager.unload("data/sound/tala/GuiBai.mp3");
		assetManager.unload("data/sound/tala/Mom.mp3");
		assetManager.unload("data/sound/tala/BocBai.mp3");
		assetManager.unload("data/sound/tala/ChiaBai.mp3");
	}

	@Override
	public void onLeave() {
	}

	/**
	 * Returns -1 while the viewer has no seat, including while a seat only waits in turnSeat.
	 */
	@Override
	public int getLocalSeat() {
		return ownSeat;
	}
}

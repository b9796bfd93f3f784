/*
 * Drives the client view of a nine-seat, three-card betting table: it turns server events into
 * seat entities, card and chip animations, labels and button states, and draws them every frame.
 * onServerEvent is the main entry point; it writes fields such as pot, turnSeat, the result arrays
 * and the fold-finish state, and the per-frame methods that drawContent reaches through
 * updateTable advance timers and play the staged effects. Positions are kept per view slot, where
 * slot = (seat - mySeat + 9) % 9, so the local player's seat becomes slot 0 once seated, and
 * rotateSeats re-places existing entities when that mapping changes. Amounts drawn as chips are
 * first divided by tableFee and split into denominations by splitChips, capped at chipStackLimit
 * chips per stack. onBuild must run before any event is handled, because it creates the arrays,
 * systems, labels and buttons that every handler touches.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.melsaro.ui.seat.AnimationLayerA;
import com.melsaro.ui.seat.AnimationLayerB;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.CardFaceLayer;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TimerSystem;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.SeatComponent;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.FadeSystem;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.GameModel;
import com.cymetec.games.poker.table.systems.SeatRenderer;
import com.game.ui.avatar.TweenSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import com.valtavik.client.game.component.EaseType;
import com.valtavik.client.game.component.Interpolation2;
import com.valtavik.core.SpriteFactory;
import com.valtavik.core.SpriteMover;
import com.valtavik.core.TweenFactory;

public class PokerTableScreen2 extends LobbyScreen {
   /**
    * Cap on the chips drawn in one stack. The constructor sizes betChips and potChips from it, and
    * splitChips trims its output to this many chips, so a large amount is drawn with at most 12
    * chips and the picture can show less than the real value.
    */
   public static int chipStackLimit = 12;
   /**
    * Value written to a seat's actionTimer whenever a player_bet event arrives, both for the
    * chosen action and for the all-in case.
    */
   public static float actionLabelTime = 10.0F;
   /**
    * Horizontal gap in pixels between the three face-up cards of one seat; the second card sits
    * cardSpacing and the third 2 * cardSpacing to the right of the first.
    */
   public static int cardSpacing = 20;
   /**
    * Seconds each chip takes to fly from a seat to its bet spot or from a bet spot to the pot; the
    * fold and showdown payout flights use a fixed 0.25 instead.
    */
   public static float chipMoveTime = 0.3F;
   /**
    * Vertical pixels between consecutive chips of a stack; stack position j is drawn j *
    * chipStackStep below the stack's base y.
    */
   public static float chipStackStep = 3.0F;
   /**
    * Stagger between successive chip flights; with the defaults, a stack of n chips finishes
    * moving after (n - 1) * 0.075 + 0.3 seconds.
    */
   public static float chipDelayStep = 0.075F;
   /**
    * Sizes myCards, cardBacks and myCardEntities; the dealing, folding and showdown code create
    * exactly three card entities per seat whatever this holds.
    */
   public static int cardsPerHand = 3;
   /**
    * dealInterval and dealDelay set the dealing timeline: card k (0-based) starts moving at
    * dealDelay + k * dealInterval and moves for dealInterval, so with 0.6 and 0.25 the third card
    * starts at 1.1 s and lands at 1.35 s.
    */
   public static float dealInterval = 0.25F;
   public static float dealDelay = 0.6F;
   /**
    * Scale passed to every dealt card and face card created on this screen.
    */
   public static float cardScale = 0.57F;
   /**
    * Alpha given to bet buttons and auto checkboxes when hideBetButtons or hideAutoControls
    * disables them; the show paths set alpha back to 1.
    */
   public static float disabledAlpha = 0.2F;
   /**
    * controlsShownY is the y of the control row in use and controlsHiddenY the y where unused
    * controls are parked; controls are moved between the two rows rather than only made invisible.
    */
   public static float controlsShownY = 420.0F;
   public static float controlsHiddenY = 490.0F;
   /**
    * Seconds taken off the turn countdown in startTurn when updateTurn had to wait before starting
    * the turn, so 20000 ms becomes 18.5 s.
    */
   public static float turnDelayOffset = 1.5F;
   /**
    * Entity systems created in createSystems; drawContent gives each drawing system the batch and
    * processes it in a fixed layer order every frame.
    */
   private SeatRenderer seatRenderer;
   private GameModel seatModule;
   private CardModule cardModule;
   private BackgroundRenderer actionQueue;
   private CoinLayerA cardRenderer;
   private ChipModule chipModule;
   private NumberRenderer buttonRenderer;
   private AnimationLayerA animationLayerA;
   private AnimationLayerB animationLayerB;
   private CardFaceLayer cardFaceLayer;
   /**
    * Seat entities indexed by server seat number, not by view slot; a null entry is an empty seat,
    * and the handlers check for null before reading a seat's SeatComponent.
    */
   Entity[] players;
   /**
    * State value received with a successful player_seat and passed to the new local seat entity.
    */
   private int myState;
   /**
    * Raise limits from bet_turn. updateRaiseBoard uses raiseMin..raiseMax as the slider range and
    * stores the chosen amount in raiseAmount, and startTurn compares the two limits to choose the
    * min-raise caption.
    */
   private long raiseMax;
   long raiseMin;
   int raiseAmount;
   private Label joinAmountLabel;
   private Label joinTotalLabel;
   /**
    * Join limits and the player's balance from a successful choose_seat; updateJoinBoard derives
    * joinAmount from them every frame the join board is open, and sendSit sends it.
    */
   private long joinMin;
   private long joinMax;
   private long joinTotal;
   private long joinAmount;
   private Table raiseBoard;
   private Slider raiseSlider;
   private Slider.SliderStyle raiseSliderStyle;
   private Image raiseBoardBackground;
   private SliderWidget raiseProgress;
   private Label.LabelStyle raiseLabelStyle;
   private Label raiseMinLabel;
   private Label raiseMaxLabel;
   private Label raiseValueLabel;
   /**
    * Shown by a successful player_seat and hidden again when the local player leaves or runs out
    * of money; request_exchange_money disables it while exchangeBoard opens.
    */
   Button exchangeButton;
   private Table exchangeBoard;
   /**
    * Exchange limits and balance from request_exchange_money; updateExchangeBoard reads
    * exchangeAmount from the slider every frame the board is open.
    */
   private long exchangeTotal;
   private long exchangeMin;
   private long exchangeMax;
   long exchangeAmount;
   private Slider exchangeSlider;
   private SliderWidget exchangeProgress;
   private Slider.SliderStyle exchangeSliderStyle;
   /**
    * Base of the pot chip stack: collected bet chips fly here, payouts fly out of it, and potLabel
    * is centred 28 pixels above it.
    */
   private float potX;
   private float potY;
   private Table joinBackground;
   private Table joinBoard;
   Button joinOkButton;
   Button joinCancelButton;
   private Slider joinSlider;
   private Slider.SliderStyle joinSliderStyle;
   private SliderWidget joinProgress;
   private Label.LabelStyle joinLabelStyle;
   private Label joinMinLabel;
   private Label joinMaxLabel;
   /**
    * Bet buttons share fixed columns 160 pixels apart; callButton and minRaiseButton both use x
    * 480, raiseButton and allInButton both use x 640, and startTurn decides which of each pair is
    * raised to controlsShownY.
    */
   TextButton callButton;
   TextButton raiseButton;
   TextButton allInButton;
   TextButton minRaiseButton;
   /**
    * The auto-action checkboxes sit in the same five columns as the bet buttons; showAutoControls
    * and showBetButtons swap which of the two rows is at controlsShownY.
    */
   CheckBox autoFoldBox;
   CheckBox autoCheckFoldBox;
   CheckBox autoCheckBox;
   CheckBox autoCallBox;
   CheckBox autoCallAnyBox;
   private Image controlBackground;
   private Label exchangeMinLabel;
   private Label exchangeMaxLabel;
   private Label exchangeValueLabel;
   private Label exchangeTotalLabel;
   private Stack rootStack;
   /**
    * Options menu hidden by a scale of 0; onReady toggles it between scale 0 and 1.
    */
   Table optionsMenu;
   TextButton standUpButton;
   TextButton leaveTableButton;
   private TextButton logoutButton;
   /**
    * Sounds fetched by loadSounds after loadAssets queued them; every play call is guarded by
    * GameConfig.soundEnabled.
    */
   private Sound chipsSound;
   private Sound newCardSound;
   private Sound foldSound;
   private Sound turnSound;
   private Sound betSound;
   TextButton foldButton;
   private TextButton checkFoldButton;
   TextButton checkButton;
   /**
    * Choice code last sent in game.player_bet; incoming player_bet events use the same codes, 1
    * check, 2 call, 3 fold, 4 raise, to set the seat's action.
    */
   int betChoice;
   private Label tableLabel;
   /**
    * chatTicker holds the entries drawn in the small clipped ticker box, chatHistory every message
    * shown in the chat board with the newest first, and pendingChat wrapped messages waiting for
    * the board to be fully opaque before onUpdate moves them into chatHistory.
    */
   private Vector<LogEntry> chatTicker;
   private Vector<LogEntry> chatHistory;
   private Vector<LogEntry> pendingChat;
   private ScrollPane chatScroll;
   TextField chatField;
   Button chatButton;
   Table chatBoard;
   private Table chatTable;
   private BitmapFont chatFont;
   /**
    * tickerScroll counts seconds into the current one-line scroll, which lasts 0.5 s, and
    * tickerPause the 3 s wait before the next scroll may start.
    */
   private float tickerPause;
   private float tickerScroll;
   private TextureRegion background;
   private NinePatch controlPatch;
   /**
    * Set by finish_by_fold and read by updateFoldFinish: the winner's seat, the pot to draw, the
    * amount to announce and the balance written to the winner once the animation ends.
    */
   private int foldWinnerSeat;
   private long foldPot;
   private int foldWin;
   private long foldUpdatedMoney;
   private Label potLabel;
   /**
    * Holds the bet, pot and hint labels and is added to uiStage, which drawContent draws between
    * the card-face layer and the later entity layers.
    */
   private Table labelLayer;
   private NinePatch labelPatch;
   /**
    * Shared label for the hand hint after dealing and for win messages; each user sets its own
    * text and position.
    */
   private Label hintLabel;
   /**
    * Layout selector from bet_turn read by startTurn: 0 offers check and raise, 1 offers call and
    * raise, 2 offers call and all-in.
    */
   private int betOption;
   /**
    * Server seat of the local player; seat s is drawn in slot (s - mySeat + 9) % 9, so mySeat
    * lands in slot 0. It stays 0 until a successful player_seat.
    */
   int mySeat = 0;
   /**
    * Seat computed by chooseSeat from the pressed button and sent again by sendSit.
    */
   private int requestedSeat = 0;
   // Seat that was at the bottom of the view before the local player sat down
   int viewSeat = 0;
   /**
    * True from a successful player_seat until an out_of_money or player_leave for the local seat;
    * it gates the local player's controls, the face-up card handling and getLocalSeat.
    */
   boolean seated = false;
   private String nickName = "";
   private String userId = "";
   private String avatar = "";
   /**
    * turnPending is set by bet_turn and cleared by updateTurn, which calls startTurn once
    * turnDelay is no longer positive; turnDelayed records that at least one frame was spent
    * waiting, so startTurn shortens the countdown by turnDelayOffset.
    */
   private boolean turnPending = false;
   private float turnDelay = 0.0F;
   private boolean turnDelayed = false;
   /**
    * deal_card arms the hint with a delay of dealDelay + 5 * dealInterval, 1.85 s with the
    * defaults, which is when the last local face card is created.
    */
   private boolean handHintPending = false;
   private float handHintDelay = 0.0F;
   /**
    * Chip denominations in fee units, filled by initFields from the largest at index 0 down to 1
    * at index 14; splitChips depends on that descending order and returns counts indexed the same
    * way.
    */
   public int[] chipValues = new int[15];
   /**
    * Chip entities standing on each bet spot, indexed by view slot and stack position; null marks
    * a free position, and collectBetsToPot and updateFoldFinish count non-null entries to size
    * each flight.
    */
   private Entity[][] betChips;
   /**
    * Chip entities standing on the pot, stack position 0 at potY; every pot redraw deletes them
    * all and rebuilds them from splitChips.
    */
   private Entity[] potChips;
   /**
    * Scratch counts of chips per bet slot, refilled by collectBetsToPot and updateFoldFinish
    * before they animate.
    */
   private int[] betChipCounts;
   private float[] altSeatX;
   private float[] altSeatY;
   /**
    * Bet spot and card-back target per view slot, filled by initFields.
    */
   private float[] betX;
   private float[] betY;
   private float[] cardX;
   private float[] cardY;
   /**
    * Local card values from deal_card, shown face up through myCardEntities.
    */
   private int[] myCards;
   /**
    * Face-down card entities per view slot and card index; for a seated local player slot 0 stays
    * empty because the cards are held in myCardEntities instead.
    */
   private Entity[][] cardBacks;
   private Entity[] myCardEntities;
   /**
    * Each flag stays false while its board is untouchable; on the first frame the board is
    * touchable its update method initialises the slider and sets the flag, and later frames only
    * read the slider.
    */
   private boolean joinBoardReady;
   private boolean raiseBoardReady;
   private boolean exchangeBoardReady;
   /**
    * Seat centre per view slot after the offsets applied in initFields; seat entities, dealt
    * cards, win boards and payout flights are all placed relative to it.
    */
   private float[] seatX;
   private float[] seatY;
   /**
    * Dealing sound timeline set by dealCards and run by updateDealSound: dealTimer counts down
    * from dealDelay + 2 * dealInterval, dealLastTimer holds the value seen in the previous sound
    * frame and dealSoundEnd is where sounds begin.
    */
   private boolean dealing;
   private float dealTimer;
   private float dealLastTimer;
   private float dealSoundEnd;
   /**
    * Empty-seat buttons indexed by view slot; the handlers hide the button of every occupied slot,
    * and chooseSeat turns a pressed slot back into a server seat.
    */
   Button[] seatButtons;
   /**
    * One-turn pre-selected actions; startTurn acts on whichever are set when the local turn starts
    * and then clears all of them together with their checkboxes.
    */
   boolean autoFold;
   boolean autoCheckFold;
   boolean autoCheck;
   boolean autoCall;
   boolean autoCallAny;
   /**
    * While this is set, an incoming player_bet closes the raise board.
    */
   boolean raiseBoardOpen;
   /**
    * Showdown results indexed by position in the game_result list, not by seat; resultSeats maps
    * each entry back to its seat and holds -1 for unused entries, and only entries with a positive
    * money_finish become active.
    */
   private float[] resultTimers;
   private boolean[] resultActive;
   private int[] resultSeats;
   private long[] resultMoneyFinish;
   private long[] resultMoneyWin;
   private long[] resultUpdatedMoney;
   private long[] resultTotalMoney;
   private boolean[] resultPayoutPending;
   private int[][] resultCards;
   private int[] resultCardTypes;
   private int[] resultPoints;
   /**
    * finish_match sets showdownDelay to 1.5 s; when it runs out updateShowdown collects bets and
    * reveals the hands once. resetActions clears the seats' action markers on the next frame.
    */
   private float showdownDelay;
   private boolean showdownPending;
   private boolean resetActions;
   /**
    * Seat from finish_match's winner_id; only that seat's payout gets the light sprite, the win
    * board and the hand caption in its message.
    */
   private int winnerSeat;
   /**
    * foldFinishTimer drives the stages of updateFoldFinish from 3.0 down to 0, and foldFinishing
    * keeps that method running until the last stage ends.
    */
   private float foldFinishTimer;
   private boolean foldFinishing;
   private Label[] betLabels;
   /**
    * Local hand type and points from deal_card for the hint; types 1 to 3 select a fixed caption
    * and type 4 shows the points.
    */
   private int handType;
   private int handPoints;
   private boolean playing;
   /**
    * Turn length in milliseconds; startTurn and table_info convert it to seconds, so 20000 gives a
    * 20 s countdown.
    */
   private int turnTime;
   /**
    * pot is the amount the logic tracks and shownPot the amount the pot stack showed before the
    * last collection; collectBetsToPot draws an untracked stack for shownPot while bet chips fly
    * in and then sets shownPot to pot.
    */
   private long pot;
   private long shownPot;
   /**
    * Unit for all chip drawings: every amount is divided by it before splitChips. It starts at 1
    * so those divisions are defined before table_info sets the real fee.
    */
   private long tableFee;
   /**
    * -1 means no seat is acting; updateTurn only reads players[turnSeat] when this is not
    * negative.
    */
   private int turnSeat;
   private int lastBetSeat;
   /**
    * After a turn_time_out request, updateTurn waits this long before clearing the acting seat's
    * timer, so one request is sent per expiry.
    */
   private float timeoutResendDelay;
   private long lastBetMoney;
   private long callAmount;
   /**
    * Vertical distance between ticker entries, and the distance one ticker scroll moves them.
    */
   int chatLineHeight;
   private AssetLoader uiAtlas;

   public PokerTableScreen2(BaseGame game) {
      super(game);
      // Every array is sized here from the static limits, so changing chipStackLimit or
      // cardsPerHand after construction does not resize them; nine entries cover every seat and
      // every view slot.
      betChips = new Entity[9][chipStackLimit];
      potChips = new Entity[chipStackLimit];
      betChipCounts = new int[9];
      altSeatX = new float[9];
      altSeatY = new float[9];
      betX = new float[9];
      betY = new float[9];
      cardX = new float[9];
      cardY = new float[9];
      myCards = new int[cardsPerHand];
      cardBacks = new Entity[9][cardsPerHand];
      myCardEntities = new Entity[cardsPerHand];
      joinBoardReady = false;
      raiseBoardReady = false;
      exchangeBoardReady = false;
      seatX = new float[9];
      seatY = new float[9];
      dealing = false;
      dealTimer = 0.0F;
      dealLastTimer = 0.0F;
      dealSoundEnd = 0.0F;
      seatButtons = new Button[9];
      autoFold = false;
      autoCheckFold = false;
      autoCheck = false;
      autoCall = false;
      autoCallAny = false;
      raiseBoardOpen = false;
      resultTimers = new float[9];
      resultActive = new boolean[9];
      resultSeats = new int[9];
      resultMoneyFinish = new long[9];
      resultMoneyWin = new long[9];
      resultUpdatedMoney = new long[9];
      resultTotalMoney = new long[9];
      resultPayoutPending = new boolean[9];
      resultCards = new int[9][3];
      resultCardTypes = new int[9];
      resultPoints = new int[9];
      showdownDelay = 0.0F;
      showdownPending = false;
      resetActions = false;
      winnerSeat = 0;
      foldFinishTimer = 0.0F;
      foldFinishing = false;
      betLabels = new Label[9];
      handType = 0;
      handPoints = 0;
      playing = false;
      turnTime = 20000;
      pot = 0L;
      shownPot = 0L;
      tableFee = 1L;
      turnSeat = -1;
      lastBetSeat = -1;
      timeoutResendDelay = 0.0F;
      lastBetMoney = 0L;
      callAmount = 0L;
      chatLineHeight = 30;
      // The loader receives pack paths here and is loaded in loadAssets; the create methods later
      // take regions and nine-patches from it by name.
      uiAtlas = new AssetLoader(GameAssets, new String[]{"data/casino/ui.pack", "data/casino/cards.pack", "data/casino/ui.pack"});
   }

   /**
    * The multiplexer offers each input event to the network processor, dialogStage, the seat model
    * and uiStage in that order, and a processor that handles an event keeps it from the ones after
    * it, so dialogs take touches before the table and the uiStage widgets.
    */
   private void setupInput() {
      InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, seatModule, uiStage);
      Gdx.input.setInputProcessor(multiplexer);
   }

   /**
    * Places the table sprite and nine chairs at the same base coordinates initFields gives the
    * seats, before its +7.5 and -5 offsets; the third argument is each chair's rotation, and the
    * table region depends on UserSession.vipRoom.
    */
   private void createTableDecor() {
      if(UserSession.vipRoom) {
         SpriteFactory.createDecor(EngineContext, 78.5F, 5.0F, 0.0F, "table_vip", DecorType.TABLE).addToWorld();
      } else {
         SpriteFactory.createDecor(EngineContext, 78.5F, 5.0F, 0.0F, "table", DecorType.TABLE).addToWorld();
      }
      SpriteFactory.createDecor(EngineContext, 360.0F, 345.0F, 0.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 530.0F, 345.0F, 0.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 690.0F, 250.0F, -68.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 680.0F, 100.0F, -110.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 520.0F, 0.0F, 180.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 200.0F, 0.0F, 180.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 35.0F, 100.0F, 118.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 30.0F, 250.0F, 70.0F, "chair", DecorType.CHAIR).addToWorld();
      SpriteFactory.createDecor(EngineContext, 200.0F, 345.0F, 0.0F, "chair", DecorType.CHAIR).addToWorld();
   }

   // Moves players, card backs and bet chips so that the local player's seat ends up at the bottom
   private void rotateSeats() {
      // Copies of all card backs and bet chips are made before anything is re-placed, because a
      // seat's new slot can be another seat's old slot, and writing in place could overwrite
      // entities that have not been moved yet.
      Entity[][] oldCardBacks = new Entity[9][cardsPerHand];
      int[][] oldChipValues = new int[9][chipStackLimit];
      Entity[][] oldBetChips = new Entity[9][chipStackLimit];
      String[] oldLabels = new String[9];
      // Label texts are saved first and every label hidden; only slots that receive chips are
      // shown again further down.
      for(int i = 0; i < 9; i++) {
         oldLabels[i] = betLabels[i].getText().toString();
         betLabels[i].setVisible(false);
      }
      // Each live card back is replaced by a copy at the same position with CardSide.ONE and its
      // slot is emptied; later only the copy's presence decides which slots had cards.
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < cardsPerHand; j++) {
            if(cardBacks[i][j] != null && cardBacks[i][j].getComponent(PositionComponent.class) != null) {
               PositionComponent position = cardBacks[i][j].getComponent(PositionComponent.class);
               oldCardBacks[i][j] = ActorFactory.createCardBack(EngineContext, position.x, position.y, -1.0F, 0.0F, CardSide.ONE);
               cardBacks[i][j].deleteFromWorld();
               cardBacks[i][j] = null;
            }
         }
      }
      // Chip values are kept next to the copies so the chips can be recreated with the same
      // denominations at the new slot.
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < chipStackLimit; j++) {
            if(betChips[i][j] != null) {
               oldChipValues[i][j] = betChips[i][j].getComponent(CardState.class).value;
               PositionComponent position = betChips[i][j].getComponent(PositionComponent.class);
               oldBetChips[i][j] = SpriteFactory.createChip(EngineContext, position.x, position.y, oldChipValues[i][j], -1.0F, 0.0F, CardMotion.STAND);
               betChips[i][j].deleteFromWorld();
               betChips[i][j] = null;
            }
         }
      }
      // Each seated player slides from its old slot, computed with viewSeat, to its new slot,
      // computed with mySeat, over 0.4 s. Example: seat 5 with viewSeat 0 and mySeat 3 moves from
      // slot 5 to slot 2, and its cards and chips follow.
      for(int i = 0; i < 9; i++) {
         if(players[i] != null) {
            SeatComponent state = players[i].getComponent(SeatComponent.class);
            int view = (state.seatIndex - mySeat + 9) % 9;
            PositionComponent position = players[i].getComponent(PositionComponent.class);
            SpriteMover.moveSprite(players[i], position.x, position.y, seatX[view] - position.x, seatY[view] - position.y, 0.0F, 0.0F, 0.4F, 0.4F,
                  EaseType.EaseInQuad, EaseType.EaseInQuad);
            int oldView = (state.seatIndex - viewSeat + 9) % 9;
            // Backs are rebuilt at the new slot's card position with sides ONE, TWO and THREE by
            // index, whatever side the copy carried.
            for(int j = 0; j < 3; j++) {
               CardSide side = j == 0 ? CardSide.ONE : j == 1 ? CardSide.TWO : CardSide.THREE;
               if(oldCardBacks[oldView][j] != null) {
                  cardBacks[view][j] = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], -1.0F, 0.0F, side);
                  cardBacks[view][j].addToWorld();
               }
            }
            // Chips are restacked from the new bet spot keeping their stack positions, and the
            // label follows only when at least one chip moved.
            boolean hasChips = false;
            for(int j = 0; j < chipStackLimit; j++) {
               if(oldBetChips[oldView][j] != null) {
                  betChips[view][j] = SpriteFactory.createChip(EngineContext, betX[view], betY[view] - j * chipStackStep, oldChipValues[oldView][j], -1.0F, 0.0F,
                        CardMotion.STAND);
                  betChips[view][j].addToWorld();
                  hasChips = true;
               }
            }
            if(hasChips) {
               betLabels[view].setVisible(true);
               betLabels[view].setText(oldLabels[oldView]);
               betLabels[view].pack();
               // Centres the label over the bet spot: half its packed width to the left, 12 pixels
               // right to line up with the chip, 28 pixels above.
               betLabels[view].setPosition(betX[view] - betLabels[view].getWidth() / 2.0F + 12.0F, betY[view] + 28.0F);
            }
         }
      }
      // The copies are deleted only after every player has been re-placed, since the loop above
      // reads them by old slot.
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < cardsPerHand; j++) {
            if(oldCardBacks[i][j] != null) {
               oldCardBacks[i][j].deleteFromWorld();
               oldCardBacks[i][j] = null;
            }
         }
      }
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < chipStackLimit; j++) {
            if(oldBetChips[i][j] != null) {
               oldBetChips[i][j].deleteFromWorld();
               oldBetChips[i][j] = null;
            }
         }
      }
   }

   /**
    * Sends every bet stack to the pot and redraws the pot for the new total. Each chip is replaced
    * by a flying copy; in a stack of n chips the one at the highest stack position leaves first
    * and is aimed at potY - (n - 1) * chipStackStep, and each later chip is aimed one step nearer
    * potY. Three chips leave at 0, 0.075 and 0.15 s and all land by 0.45 s. With no bet chips
    * nothing moves, but shownPot still catches up with pot.
    */
   private void collectBetsToPot() {
      for(int i = 0; i < 9; i++) {
         betChipCounts[i] = 0;
      }
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < chipStackLimit; j++) {
            if(betChips[i][j] != null) {
               betChipCounts[i]++;
            }
         }
      }
      int maxCount = 0;
      for(int i = 0; i < 9; i++) {
         maxCount = Math.max(maxCount, betChipCounts[i]);
      }
      for(int i = 0; i < 9; i++) {
         int moved = 0;
         for(int j = chipStackLimit - 1; j >= 0; j--) {
            if(betChips[i][j] != null) {
               PositionComponent position = betChips[i][j].getComponent(PositionComponent.class);
               CardState chip = betChips[i][j].getComponent(CardState.class);
               // The flying copy's first timing argument, count * chipDelayStep + chipMoveTime, is
               // just past the moment its own stack's last flight ends.
               Entity flying = SpriteFactory.createChip(EngineContext, position.x, position.y, chip.value, betChipCounts[i] * chipDelayStep + chipMoveTime, 0.0F,
                     CardMotion.FLY);
               flying.addToWorld();
               SpriteMover.moveSprite(flying, position.x, position.y, potX - position.x, potY - position.y - (betChipCounts[i] - moved - 1) * chipStackStep,
                     moved * chipDelayStep, moved * chipDelayStep, chipMoveTime, chipMoveTime, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
               moved++;
               betChips[i][j].deleteFromWorld();
               betChips[i][j] = null;
            }
         }
      }
      // maxCount is the largest stack; the new pot chips and the untracked stack use maxCount *
      // chipDelayStep + chipMoveTime, which covers the longest flight of 0.3 + 0.075 * (maxCount -
      // 1) s.
      if(maxCount != 0) {
         if(GameConfig.soundEnabled) {
            chipsSound.play();
         }
         // The untracked stack shows what the pot held before this collection during the flights,
         // taking the place of the potChips deleted just below.
         if(shownPot > 0L) {
            int[] counts = splitChips(shownPot / tableFee);
            int stacked = 0;
            // Iterating from index 14 down puts the smallest denominations at the lowest stack
            // positions, nearest potY.
            for(int k = counts.length - 1; k >= 0; k--) {
               if(counts[k] != 0) {
                  for(int n = 0; n < counts[k]; n++) {
                     SpriteFactory.createChip(EngineContext, potX, potY - stacked * chipStackStep, chipValues[k], maxCount * chipDelayStep + chipMoveTime, 0.0F,
                           CardMotion.STAND).addToWorld();
                     stacked++;
                  }
               }
            }
         }
         for(int j = 0; j < chipStackLimit; j++) {
            if(potChips[j] != null) {
               potChips[j].deleteFromWorld();
               potChips[j] = null;
            }
         }
         // The stack for the full pot is kept in potChips so the next redraw can delete it;
         // splitChips caps it at chipStackLimit chips, matching potChips' length.
         int[] counts = splitChips(pot / tableFee);
         int stacked = 0;
         for(int k = counts.length - 1; k >= 0; k--) {
            if(counts[k] != 0) {
               for(int n = 0; n < counts[k]; n++) {
                  potChips[stacked] = SpriteFactory.createChip(EngineContext, potX, potY - stacked * chipStackStep, chipValues[k], -1.0F,
                        maxCount * chipDelayStep + chipMoveTime, CardMotion.STAND);
                  potChips[stacked].addToWorld();
                  stacked++;
               }
            }
         }
      }
      shownPot = pot;
      for(int i = 0; i < 9; i++) {
         betLabels[i].setVisible(false);
      }
   }

   /**
    * Starts a new hand's visuals: the pot restarts at one tableFee per PLAYING seat, and each
    * playing seat receives three cards sliding from (380, 80), card k starting at dealDelay + k *
    * dealInterval. A seated local player gets face-down cards that fly to slot 0 plus face-up
    * cards created at the landing points; every other playing seat, including slot 0 for a viewer,
    * gets card backs kept in cardBacks.
    */
   private void dealCards() {
      shownPot = 0L;
      pot = 0L;
      dealing = true;
      // With the defaults dealTimer and dealLastTimer start at 1.1 and dealSoundEnd is 0.5, so
      // updateDealSound begins its sound phase 0.6 s in.
      dealTimer = dealDelay + 2.0F * dealInterval;
      dealLastTimer = dealTimer;
      dealSoundEnd = 2.0F * dealInterval;
      for(int i = 0; i < 9; i++) {
         if(players[i] != null) {
            SeatComponent state = players[i].getComponent(SeatComponent.class);
            if(state != null && state.status == PlayerStatus.PLAYING) {
               pot += tableFee;
               int view = (state.seatIndex - mySeat + 9) % 9;
               if(view == 0) {
                  if(seated) {
                     // The three flying cards get first timing arguments of 1.45, 1.65 and 1.85 s
                     // with the defaults, the same values the face cards below get as their second
                     // timing argument; their flights end at 0.85, 1.1 and 1.35 s.
                     Entity card1 = SpriteFactory.createCard(EngineContext, 380.0F, 80.0F, 52, false, dealDelay + 3.0F * dealInterval + 0.1F, dealDelay,
                           cardScale, cardScale, CardFace.CARD_1);
                     Entity card2 = SpriteFactory.createCard(EngineContext, 380.0F, 80.0F, 52, false, dealDelay + 3.0F * dealInterval + 0.3F,
                           dealDelay + dealInterval, cardScale, cardScale, CardFace.CARD_2);
                     Entity card3 = SpriteFactory.createCard(EngineContext, 380.0F, 80.0F, 52, false, dealDelay + 3.0F * dealInterval + 0.5F,
                           dealDelay + 2.0F * dealInterval, cardScale, cardScale, CardFace.CARD_3);
                     card1.addToWorld();
                     card2.addToWorld();
                     card3.addToWorld();
                     PositionComponent position1 = card1.getComponent(PositionComponent.class);
                     PositionComponent position2 = card2.getComponent(PositionComponent.class);
                     PositionComponent position3 = card3.getComponent(PositionComponent.class);
                     // Card k lands at seatX[0] + k * cardSpacing - 22.5, seatY[0] - 3, the same
                     // points where the face cards are created.
                     SpriteMover.moveSprite(card1, position1.x, position1.y, seatX[0] - position1.x - 22.5F, seatY[0] - position1.y - 3.0F, dealDelay, dealDelay,
                           dealInterval, dealInterval, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                     SpriteMover.moveSprite(card2, position2.x, position2.y, seatX[0] + cardSpacing - position2.x - 22.5F, seatY[0] - position2.y - 3.0F,
                           dealInterval + dealDelay, dealInterval + dealDelay, dealInterval, dealInterval, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                     SpriteMover.moveSprite(card3, position3.x, position3.y, seatX[0] + cardSpacing * 2 - position3.x - 22.5F, seatY[0] - position3.y - 3.0F,
                           2.0F * dealInterval + dealDelay, 2.0F * dealInterval + dealDelay, dealInterval, dealInterval, EaseType.EaseOutCubic,
                           EaseType.EaseOutCubic);
                     // The face cards stay referenced in myCardEntities so a later fold can dim
                     // them and a player_leave for the local seat can delete them.
                     myCardEntities[0] = SpriteFactory.createCard(EngineContext, seatX[0] - 22.5F, seatY[0] - 3.0F, myCards[0], false, -1.0F,
                           dealDelay + 3.0F * dealInterval + 0.1F, cardScale, 0.3F, CardFace.CARD_1);
                     myCardEntities[1] = SpriteFactory.createCard(EngineContext, seatX[0] + cardSpacing - 22.5F, seatY[0] - 3.0F, myCards[1], false, -1.0F,
                           dealDelay + 3.0F * dealInterval + 0.3F, cardScale, 0.3F, CardFace.CARD_2);
                     myCardEntities[2] = SpriteFactory.createCard(EngineContext, seatX[0] + cardSpacing * 2 - 22.5F, seatY[0] - 3.0F, myCards[2], false, -1.0F,
                           dealDelay + 3.0F * dealInterval + 0.5F, cardScale, 0.3F, CardFace.CARD_3);
                     myCardEntities[0].addToWorld();
                     myCardEntities[1].addToWorld();
                     myCardEntities[2].addToWorld();
                  } else {
                     // A viewer's slot 0 is treated like any other seat: its backs go to cardX[0],
                     // cardY[0].
                     cardBacks[view][0] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay, CardSide.ONE);
                     cardBacks[view][1] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay + dealInterval, CardSide.TWO);
                     cardBacks[view][2] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay + 2.0F * dealInterval, CardSide.THREE);
                     cardBacks[view][0].addToWorld();
                     cardBacks[view][1].addToWorld();
                     cardBacks[view][2].addToWorld();
                     PositionComponent back1 = cardBacks[view][0].getComponent(PositionComponent.class);
                     PositionComponent back2 = cardBacks[view][1].getComponent(PositionComponent.class);
                     PositionComponent back3 = cardBacks[view][2].getComponent(PositionComponent.class);
                     float targetX = cardX[view];
                     float targetY = cardY[view];
                     TweenFactory.tweenActor(cardBacks[view][0], back1.x, back1.y, targetX - back1.x, targetY - back1.y, dealDelay,
                           dealDelay, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                     TweenFactory.tweenActor(cardBacks[view][1], back2.x, back2.y, targetX - back2.x, targetY - back2.y, dealDelay + dealInterval,
                           dealDelay + dealInterval, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                     TweenFactory.tweenActor(cardBacks[view][2], back3.x, back3.y, targetX - back3.x, targetY - back3.y, dealDelay + 2.0F * dealInterval,
                           dealDelay + 2.0F * dealInterval, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                  }
               } else {
                  // Other seats: three backs slide to the slot's card position, each starting
                  // dealInterval after the one before.
                  cardBacks[view][0] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay, CardSide.ONE);
                  cardBacks[view][1] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay + dealInterval, CardSide.TWO);
                  cardBacks[view][2] = ActorFactory.createCardBack(EngineContext, 380.0F, 80.0F, -1.0F, dealDelay + 2.0F * dealInterval, CardSide.THREE);
                  cardBacks[view][0].addToWorld();
                  cardBacks[view][1].addToWorld();
                  cardBacks[view][2].addToWorld();
                  PositionComponent back1 = cardBacks[view][0].getComponent(PositionComponent.class);
                  PositionComponent back2 = cardBacks[view][1].getComponent(PositionComponent.class);
                  PositionComponent back3 = cardBacks[view][2].getComponent(PositionComponent.class);
                  float targetX = cardX[view];
                  float targetY = cardY[view];
                  TweenFactory.tweenActor(cardBacks[view][0], back1.x, back1.y, targetX - back1.x, targetY - back1.y, dealDelay,
                        dealDelay, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                  TweenFactory.tweenActor(cardBacks[view][1], back2.x, back2.y, targetX - back2.x, targetY - back2.y, dealDelay + dealInterval,
                        dealDelay + dealInterval, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
                  TweenFactory.tweenActor(cardBacks[view][2], back3.x, back3.y, targetX - back3.x, targetY - back3.y, dealDelay + 2.0F * dealInterval,
                        dealDelay + 2.0F * dealInterval, dealInterval, dealInterval, Interpolation2.EaseOutCubic, Interpolation2.EaseOutCubic);
               }
            }
         }
      }
   }

   /**
    * Runs once per frame from drawContent before the engine is processed; each step is gated by
    * its own flag, timer or board state and does nothing while idle.
    */
   private void updateTable() {
      updateJoinBoard();
      updateRaiseBoard();
      updateTurn();
      updateHandHint();
      updateDealSound();
      updateShowdown();
      updateFoldFinish();
      updateExchangeBoard();
   }

   /**
    * Counts handHintDelay down with the engine delta, then shows the hint once. Types 1 to 3
    * choose a fixed caption and 4 shows handPoints; any other type leaves the previous text but
    * still shows the label. The text is padded with spaces so the nine-patch background frames it.
    */
   private void updateHandHint() {
      if(handHintPending) {
         if(handHintDelay > 0.0F) {
            handHintDelay -= EngineContext.getDelta();
         } else {
            handHintDelay = 0.0F;
            handHintPending = false;
            if(handType == 1) {
               hintLabel.setText(" S\u00e1p ");
            } else if(handType == 2) {
               hintLabel.setText(" Li\u00eang ");
            } else if(handType == 3) {
               hintLabel.setText(" \u1ea2nh ");
            } else if(handType == 4) {
               hintLabel.setText(" " + handPoints + " \u0111i\u1ec3m ");
            }
            hintLabel.setVisible(true);
            hintLabel.pack();
            hintLabel.setPosition(ScreenSize.width / 2 - 24.0F, 322.0F);
         }
      }
   }

   /**
    * Two phases: while dealTimer is above dealSoundEnd it only counts down; after that
    * newCardSound plays whenever the integer part of dealTimer / dealInterval changes between
    * frames. dealLastTimer keeps its start value 1.1 until the first sound-phase frame, so that
    * frame always plays, and with the defaults the crossing of 0.25 plays again; at or below 0
    * dealing ends.
    */
   private void updateDealSound() {
      if(dealing) {
         if(dealTimer > dealSoundEnd) {
            dealTimer -= EngineContext.getDelta();
         } else if(dealTimer > 0.0F) {
            dealTimer -= EngineContext.getDelta();
            if((int) (dealTimer / dealInterval) != (int) (dealLastTimer / dealInterval) && GameConfig.soundEnabled) {
               newCardSound.play();
            }
            dealLastTimer = dealTimer;
         } else {
            dealing = false;
         }
      }
   }

   /**
    * Runs only while exchangeBoard is touchable, which showExchangeBoard controls. The first such
    * frame sets the range to exchangeMin..exchangeMax in tableFee steps and centres the knob;
    * later frames read the amount and refresh the labels. The fill is clamped to at least 0.05 so
    * it never draws empty; min 100, max 1100 and value 600 give 0.5.
    */
   private void updateExchangeBoard() {
      if(exchangeBoard.getTouchable() == Touchable.enabled) {
         if(!exchangeBoardReady) {
            exchangeBoardReady = true;
            exchangeSlider.setRange(exchangeMin, exchangeMax);
            exchangeSlider.setStepSize(tableFee);
            exchangeSlider.setValue((exchangeMax + exchangeMin) / 2L);
         } else {
            exchangeTotalLabel.setText(formatMoney(exchangeTotal));
            exchangeMinLabel.setText(formatMoney(exchangeMin));
            exchangeMaxLabel.setText(formatMoney(exchangeMax));
            exchangeAmount = (int) exchangeSlider.getValue();
            exchangeValueLabel.setText(formatMoney(exchangeAmount));
            exchangeProgress.setValue(Math.max(0.05F, 1.0F * (exchangeAmount - exchangeMin) / (exchangeMax - exchangeMin)));
         }
      } else {
         exchangeBoardReady = false;
      }
   }

   /**
    * The join slider keeps its 0..1 range and the amount is interpolated: joinMin 200, joinMax
    * 4000 and a slider value of 0.5 give 200 + 0.5 * 3800 = 2100. The slider returns to 0.5 each
    * time the board opens.
    */
   private void updateJoinBoard() {
      if(joinBoard.getTouchable() == Touchable.enabled) {
         if(!joinBoardReady) {
            joinBoardReady = true;
            joinSlider.setValue(0.5F);
         } else {
            joinMinLabel.setText(formatMoney(joinMin));
            joinMaxLabel.setText(formatMoney(joinMax));
            joinTotalLabel.setText(formatMoney(joinTotal));
            joinAmount = (long) (joinMin + joinSlider.getValue() * (joinMax - joinMin));
            joinAmountLabel.setText(formatMoney(joinAmount));
            joinProgress.setValue(Math.max(0.05F, joinSlider.getValue()));
         }
      } else {
         joinBoardReady = false;
      }
   }

   /**
    * Same open-then-refresh pattern as the exchange board, but the knob starts at raiseMax.
    * Example: raiseMin 40, raiseMax 2000 and slider value 2000 give raiseAmount 40 and a fill of
    * max(0.05, 0) = 0.05.
    */
   private void updateRaiseBoard() {
      if(raiseBoard.getTouchable() == Touchable.enabled) {
         if(!raiseBoardReady) {
            raiseBoardReady = true;
            raiseSlider.setRange(raiseMin, raiseMax);
            raiseSlider.setStepSize(tableFee);
            raiseSlider.setValue(raiseMax);
         } else {
            raiseMinLabel.setText(formatMoney(raiseMin));
            raiseMaxLabel.setText(formatMoney(raiseMax));
            // The vertical slider runs from max at the bottom to min at the top
            raiseAmount = (int) (raiseMax + raiseMin - raiseSlider.getValue());
            raiseValueLabel.setText(formatMoney((long) raiseAmount));
            raiseProgress.setValue(Math.max(0.05F, 1.0F * (raiseAmount - raiseMin) / (raiseMax - raiseMin)));
         }
      } else {
         raiseBoardReady = false;
      }
   }

   /**
    * Starts a pending turn once its delay is spent, or handles an expired countdown: when the
    * acting seat is not the last bettor and its timerDuration is 0, a nonzero timerElapsed sends
    * one game.turn_time_out request, resets timerElapsed and waits timeoutResendDelay, 1 s, before
    * setting the timer to 0 again. stopCountdowns uses -1 rather than 0, so this branch skips
    * seats whose countdown was stopped that way.
    */
   private void updateTurn() {
      if(turnPending) {
         if(turnDelay > 0.0F) {
            turnDelay -= EngineContext.getDelta();
            // turnDelayed is set even for a single frame of waiting, and that alone takes
            // turnDelayOffset off the coming countdown.
            turnDelayed = true;
         } else {
            turnPending = false;
            startTurn();
         }
      } else if(turnSeat >= 0 && players[turnSeat] != null && turnSeat != lastBetSeat && players[turnSeat].getComponent(SeatComponent.class).timerDuration == 0.0F) {
         if(players[turnSeat].getComponent(SeatComponent.class).timerElapsed != 0.0F) {
            players[turnSeat].getComponent(SeatComponent.class).timerElapsed = 0.0F;
            timeoutResendDelay = 1.0F;
            SFSObject object = new SFSObject();
            socketClient.sendRequest("game.turn_time_out", object, false);
         } else if(timeoutResendDelay > 0.0F) {
            timeoutResendDelay -= EngineContext.getDelta();
         } else {
            players[turnSeat].getComponent(SeatComponent.class).timerDuration = 0.0F;
         }
      }
   }

   /**
    * Gives the acting seat the only running countdown, then, for the local seated player, either
    * lays out bet buttons for betOption or carries out a pre-selected auto action with the same
    * game.player_bet request that sendBet builds. The auto flags and checkboxes are cleared
    * afterwards, so a pre-selection covers one turn only. When players[turnSeat] is null nothing
    * but the timer reset happens.
    */
   private void startTurn() {
      for(int i = 0; i < 9; i++) {
         if(players[i] != null) {
            players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
         }
      }
      if(players[turnSeat] != null) {
         if(players[turnSeat] != null) {
            SeatComponent state = players[turnSeat].getComponent(SeatComponent.class);
            if(turnDelayed) {
               // Example: turnTime 20000 gives 20 s, or 18.5 s when the turn start was delayed.
               state.timerDuration = turnTime * 1.0F / 1000.0F - turnDelayOffset;
               turnDelayed = false;
            } else {
               state.timerDuration = turnTime * 1.0F / 1000.0F;
            }
         }
         // Requires seated as well as a matching seatIndex, because a viewer's mySeat keeps its
         // default of 0.
         if(players[turnSeat].getComponent(SeatComponent.class).seatIndex == mySeat && seated) {
            if(GameConfig.soundEnabled) {
               turnSound.play();
            }
            // With no pre-selection the buttons for this betOption are shown.
            if(!autoFold && !autoCheckFold && !autoCheck && !autoCall && !autoCallAny) {
               hideBetButtons();
               // Option 0: fold, check-fold, check, min-raise and raise go to the shown row; call
               // and all-in are parked in the hidden row of the shared columns.
               if(betOption == 0) {
                  showBetButtons(true);
                  foldButton.setPosition(0.0F, controlsShownY);
                  checkFoldButton.setPosition(160.0F, controlsShownY);
                  checkButton.setPosition(320.0F, controlsShownY);
                  minRaiseButton.setPosition(480.0F, controlsShownY);
                  raiseButton.setPosition(640.0F, controlsShownY);
                  callButton.setPosition(480.0F, controlsHiddenY);
                  allInButton.setPosition(640.0F, controlsHiddenY);
                  foldButton.setDisabled(false);
                  checkButton.setDisabled(false);
                  minRaiseButton.setDisabled(false);
                  raiseButton.setDisabled(false);
                  foldButton.setChecked(false);
                  checkButton.setChecked(false);
                  raiseButton.setChecked(false);
                  minRaiseButton.setChecked(false);
                  callButton.setText("Theo");
                  minRaiseButton.setText("T\u1ed1 " + formatMoney(raiseMin));
                  foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                  checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, 1.0F);
                  minRaiseButton.setColor(minRaiseButton.getColor().r, minRaiseButton.getColor().g, minRaiseButton.getColor().b, 1.0F);
                  raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1.0F);
               } else if(betOption == 1) {
                  showBetButtons(true);
                  foldButton.setPosition(0.0F, controlsShownY);
                  checkFoldButton.setPosition(160.0F, controlsShownY);
                  checkButton.setPosition(320.0F, controlsHiddenY);
                  minRaiseButton.setPosition(480.0F, controlsShownY);
                  callButton.setPosition(320.0F, controlsShownY);
                  allInButton.setPosition(640.0F, controlsHiddenY);
                  foldButton.setDisabled(false);
                  callButton.setDisabled(false);
                  foldButton.setChecked(false);
                  callButton.setChecked(false);
                  raiseButton.setChecked(false);
                  minRaiseButton.setChecked(false);
                  String callText = "Theo " + formatMoney(callAmount);
                  callButton.setText(callText);
                  if(raiseMin != raiseMax) {
                     String raiseText = "T\u1ed1 " + formatMoney(raiseMin);
                     minRaiseButton.setText(raiseText);
                     minRaiseButton.setDisabled(false);
                     raiseButton.setDisabled(false);
                     raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1.0F);
                  } else {
                     String raiseText = raiseMin >= players[turnSeat].getComponent(SeatComponent.class).money ? "X\u1ea3 l\u00e1ng" : "T\u1ed1 " + formatMoney(raiseMin);
                     minRaiseButton.setText(raiseText);
                     minRaiseButton.setDisabled(false);
                  }
                  foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                  callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, 1.0F);
                  minRaiseButton.setColor(minRaiseButton.getColor().r, minRaiseButton.getColor().g, minRaiseButton.getColor().b, 1.0F);
               } else if(betOption == 2) {
                  showBetButtons(false);
                  foldButton.setPosition(0.0F, controlsShownY);
                  checkFoldButton.setPosition(160.0F, controlsShownY);
                  checkButton.setPosition(320.0F, controlsShownY);
                  minRaiseButton.setPosition(480.0F, controlsHiddenY);
                  raiseButton.setPosition(640.0F, controlsHiddenY);
                  callButton.setPosition(480.0F, controlsShownY);
                  allInButton.setPosition(640.0F, controlsShownY);
                  foldButton.setDisabled(false);
                  allInButton.setDisabled(false);
                  callButton.setText("Theo");
                  foldButton.setChecked(false);
                  allInButton.setChecked(false);
                  foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                  allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1.0F);
               }
            } else {
               // Auto actions send bet_money 0 with the chosen code and stop every countdown; only
               // a fold also hides the auto checkboxes, while other codes bring them back for
               // later rounds.
               if(autoFold) {
                  betChoice = 3;
                  hideBetButtons();
                  hideAutoControls();
                  ISFSObject object = new SFSObject();
                  object.putInt("bet_money", 0);
                  object.putInt("bet_choice", betChoice);
                  socketClient.sendRequest("game.player_bet", object, false);
                  stopCountdowns();
               }
               // Check-fold checks when option 0 allows a check and folds under any other option.
               if(autoCheckFold) {
                  if(betOption == 0) {
                     betChoice = 1;
                     hideBetButtons();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     showAutoControls();
                     stopCountdowns();
                  } else {
                     betChoice = 3;
                     hideBetButtons();
                     hideAutoControls();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     stopCountdowns();
                  }
               }
               // Auto-check sends a check only under option 0; under options 1 and 2 it falls back
               // to the manual layout for that option.
               if(autoCheck) {
                  if(betOption == 0) {
                     betChoice = 1;
                     hideBetButtons();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     showAutoControls();
                     stopCountdowns();
                  } else if(betOption == 1) {
                     showBetButtons(true);
                     foldButton.setPosition(0.0F, controlsShownY);
                     checkFoldButton.setPosition(160.0F, controlsShownY);
                     checkButton.setPosition(320.0F, controlsHiddenY);
                     minRaiseButton.setPosition(480.0F, controlsShownY);
                     raiseButton.setPosition(640.0F, controlsShownY);
                     callButton.setPosition(320.0F, controlsShownY);
                     allInButton.setPosition(640.0F, controlsHiddenY);
                     foldButton.setDisabled(false);
                     callButton.setDisabled(false);
                     minRaiseButton.setDisabled(false);
                     raiseButton.setDisabled(false);
                     foldButton.setChecked(false);
                     callButton.setChecked(false);
                     String callText = "Theo " + formatMoney(callAmount);
                     callButton.setText(callText);
                     if(raiseMin != raiseMax) {
                        String raiseText = "T\u1ed1 " + formatMoney(raiseMin);
                        minRaiseButton.setText(raiseText);
                        raiseButton.setChecked(false);
                        minRaiseButton.setChecked(false);
                        raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1.0F);
                     } else {
                        String raiseText = raiseMin >= players[turnSeat].getComponent(SeatComponent.class).money ? "X\u1ea3 l\u00e1ng"
                              : "T\u1ed1 " + formatMoney(raiseMin);
                        minRaiseButton.setText(raiseText);
                        minRaiseButton.setChecked(false);
                     }
                     foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                     callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, 1.0F);
                     minRaiseButton.setColor(minRaiseButton.getColor().r, minRaiseButton.getColor().g, minRaiseButton.getColor().b, 1.0F);
                  } else if(betOption == 2) {
                     showBetButtons(false);
                     foldButton.setPosition(0.0F, controlsShownY);
                     checkFoldButton.setPosition(160.0F, controlsShownY);
                     checkButton.setPosition(320.0F, controlsShownY);
                     minRaiseButton.setPosition(480.0F, controlsHiddenY);
                     raiseButton.setPosition(640.0F, controlsHiddenY);
                     callButton.setPosition(480.0F, controlsShownY);
                     allInButton.setPosition(640.0F, controlsShownY);
                     foldButton.setDisabled(false);
                     allInButton.setDisabled(false);
                     callButton.setText("Theo");
                     foldButton.setChecked(false);
                     allInButton.setChecked(false);
                     foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                     allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1.0F);
                  }
               }
               // Auto-call behaves like auto-check: code 1 under option 0, otherwise the manual
               // buttons for the current option.
               if(autoCall) {
                  if(betOption == 0) {
                     betChoice = 1;
                     hideBetButtons();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     showAutoControls();
                     stopCountdowns();
                  } else if(betOption == 1) {
                     showBetButtons(true);
                     foldButton.setPosition(0.0F, controlsShownY);
                     checkFoldButton.setPosition(160.0F, controlsShownY);
                     checkButton.setPosition(320.0F, controlsHiddenY);
                     minRaiseButton.setPosition(480.0F, controlsShownY);
                     raiseButton.setPosition(640.0F, controlsShownY);
                     callButton.setPosition(320.0F, controlsShownY);
                     allInButton.setPosition(640.0F, controlsHiddenY);
                     foldButton.setDisabled(false);
                     callButton.setDisabled(false);
                     foldButton.setChecked(false);
                     callButton.setChecked(false);
                     raiseButton.setChecked(false);
                     minRaiseButton.setChecked(false);
                     String callText = "Theo " + formatMoney(callAmount);
                     callButton.setText(callText);
                     if(raiseMin != raiseMax) {
                        String raiseText = "T\u1ed1 " + formatMoney(raiseMin);
                        minRaiseButton.setText(raiseText);
                        minRaiseButton.setDisabled(false);
                        raiseButton.setDisabled(false);
                        raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1.0F);
                     } else {
                        String raiseText = raiseMin >= players[turnSeat].getComponent(SeatComponent.class).money ? "X\u1ea3 l\u00e1ng"
                              : "T\u1ed1 " + formatMoney(raiseMin);
                        minRaiseButton.setText(raiseText);
                        minRaiseButton.setDisabled(false);
                     }
                     foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                     callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, 1.0F);
                     minRaiseButton.setColor(minRaiseButton.getColor().r, minRaiseButton.getColor().g, minRaiseButton.getColor().b, 1.0F);
                  } else if(betOption == 2) {
                     showBetButtons(false);
                     foldButton.setPosition(0.0F, controlsShownY);
                     checkFoldButton.setPosition(160.0F, controlsShownY);
                     checkButton.setPosition(320.0F, controlsShownY);
                     minRaiseButton.setPosition(480.0F, controlsHiddenY);
                     raiseButton.setPosition(640.0F, controlsHiddenY);
                     callButton.setPosition(480.0F, controlsShownY);
                     allInButton.setPosition(640.0F, controlsShownY);
                     foldButton.setDisabled(false);
                     allInButton.setDisabled(false);
                     callButton.setText("Theo");
                     foldButton.setChecked(false);
                     allInButton.setChecked(false);
                     foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1.0F);
                     allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1.0F);
                  }
               }
               // Call-any sends code 1 under option 0 and code 2 under any other option.
               if(autoCallAny) {
                  if(betOption == 0) {
                     betChoice = 1;
                     hideBetButtons();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     showAutoControls();
                     stopCountdowns();
                  } else {
                     betChoice = 2;
                     hideBetButtons();
                     ISFSObject object = new SFSObject();
                     object.putInt("bet_money", 0);
                     object.putInt("bet_choice", betChoice);
                     socketClient.sendRequest("game.player_bet", object, false);
                     showAutoControls();
                     stopCountdowns();
                  }
               }
            }
            // Cleared whether or not an auto action fired, including when manual buttons were
            // shown instead.
            autoFold = false;
            autoCheckFold = false;
            autoCheck = false;
            autoCall = false;
            autoCallAny = false;
            autoFoldBox.setChecked(false);
            autoCheckFoldBox.setChecked(false);
            autoCheckBox.setChecked(false);
            autoCallBox.setChecked(false);
            autoCallAnyBox.setChecked(false);
         }
      }
   }

   /**
    * Plays the win-by-fold sequence keyed on foldFinishTimer, which finish_by_fold sets to 3.0. At
    * exactly 3.0 the bets are collected and the pot drawn for foldPot; the timer then runs down to
    * 1.1 and is pinned to exactly 1.0 on the next frame that falls in the band 1.0 < t <= 1.1; at
    * 1.0 the pot chips fly to the winner with a win board; below that the timer runs to 0, when
    * foldUpdatedMoney is written to the winner's seat.
    */
   private void updateFoldFinish() {
      if(foldFinishing) {
         int view = (foldWinnerSeat - mySeat + 9) % 9;
         // Decrementing before the early return takes the timer below 3.0, so this stage runs only
         // once.
         if(foldFinishTimer == 3.0F) {
            foldFinishTimer -= EngineContext.getDelta();
            hintLabel.setVisible(false);
            for(int i = 0; i < 9; i++) {
               // Folded seats keep their fold marker; every other seat's action marker and
               // countdown are cleared.
               if(players[i] != null && players[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                  players[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
                  players[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
                  players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
               }
            }
            // Light sprite behind the winner's slot, created with 3.0 for both timing arguments.
            ActorFactory.createSprite(engineContext, seatX[view] - 52.0F, seatY[view] - 43.0F, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 3.0F,
                  3.0F, 0.0F, true, 0).addToWorld();
            for(int i = 0; i < 9; i++) {
               betChipCounts[i] = 0;
            }
            for(int i = 0; i < 9; i++) {
               for(int j = 0; j < chipStackLimit; j++) {
                  if(betChips[i][j] != null) {
                     betChipCounts[i]++;
                  }
               }
            }
            int maxCount = 0;
            for(int i = 0; i < 9; i++) {
               maxCount = Math.max(maxCount, betChipCounts[i]);
            }
            int minCount = chipStackLimit;
            for(int i = 0; i < 9; i++) {
               if(betChipCounts[i] != 0) {
                  minCount = Math.min(minCount, betChipCounts[i]);
               }
            }
            for(int i = 0; i < 9; i++) {
               int moved = 0;
               for(int j = chipStackLimit - 1; j >= 0; j--) {
                  if(betChips[i][j] != null) {
                     PositionComponent position = betChips[i][j].getComponent(PositionComponent.class);
                     CardState chip = betChips[i][j].getComponent(CardState.class);
                     Entity flying = SpriteFactory.createChip(EngineContext, position.x, position.y, chip.value, betChipCounts[i] * chipDelayStep + chipMoveTime,
                           0.0F, CardMotion.FLY);
                     flying.addToWorld();
                     // Unlike collectBetsToPot, each chip is aimed moved * chipStackStep below
                     // potY, so the first chip to leave a stack lands at potY.
                     SpriteMover.moveSprite(flying, position.x, position.y, potX - position.x, potY - position.y - moved * chipStackStep, moved * chipDelayStep,
                           moved * chipDelayStep, chipMoveTime, chipMoveTime, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                     moved++;
                     betChips[i][j].deleteFromWorld();
                     betChips[i][j] = null;
                  }
               }
            }
            // The old pot chips are swapped for untracked copies timed like collectBetsToPot's
            // stack, and potChips is then rebuilt for foldPot.
            if(maxCount != 0) {
               for(int j = 0; j < chipStackLimit; j++) {
                  if(potChips[j] != null) {
                     PositionComponent position = potChips[j].getComponent(PositionComponent.class);
                     int value = potChips[j].getComponent(CardState.class).value;
                     SpriteFactory.createChip(EngineContext, position.x, position.y, value, maxCount * chipDelayStep + chipMoveTime, 0.0F, CardMotion.STAND)
                           .addToWorld();
                     potChips[j].deleteFromWorld();
                     potChips[j] = null;
                  }
               }
               int[] counts = splitChips(foldPot / tableFee);
               int stacked = 0;
               for(int k = counts.length - 1; k >= 0; k--) {
                  if(counts[k] != 0) {
                     for(int n = 0; n < counts[k]; n++) {
                        potChips[stacked] = SpriteFactory.createChip(EngineContext, potX, potY - stacked * chipStackStep, chipValues[k], -1.0F,
                              maxCount * chipDelayStep + chipMoveTime, CardMotion.STAND);
                        potChips[stacked].addToWorld();
                        stacked++;
                     }
                  }
               }
            }
            // Bet labels go away once their chips head for the pot, and the pot label is centred
            // 28 pixels above potY.
            for(int i = 0; i < 9; i++) {
               betLabels[i].setVisible(false);
            }
            String potText = formatMoney(foldPot);
            potLabel.setVisible(true);
            potLabel.setText("  " + potText + "  ");
            potLabel.pack();
            potLabel.setPosition(potX - potLabel.getWidth() / 2.0F + 12.0F, potY + 28.0F);
            return;
         }
         if(foldFinishTimer > 1.1F) {
            foldFinishTimer -= EngineContext.getDelta();
         } else if(foldFinishTimer > 1.0F) {
            // Pinning to exactly 1.0 lets the equality check below select the payout stage.
            foldFinishTimer = 1.0F;
         } else {
            if(foldFinishTimer == 1.0F) {
               foldFinishTimer -= EngineContext.getDelta();
               if(GameConfig.soundEnabled) {
                  chipsSound.play();
               }
               for(int j = 0; j < chipStackLimit; j++) {
                  if(potChips[j] != null) {
                     potChips[j].deleteFromWorld();
                     potChips[j] = null;
                  }
               }
               // The chips start stacked upward from potY, the first one highest at potY +
               // remaining * chipStackStep, and each flies for 0.25 s to 20, 35 pixels from the
               // winner's seat, chipDelayStep after the previous one. Example: three chips start
               // at +3, +2 and +1 steps and leave at 0, 0.075 and 0.15 s.
               int[] counts = splitChips(foldPot / tableFee);
               int remaining = 0;
               for(int k = 0; k < counts.length; k++) {
                  remaining += counts[k];
               }
               int moved = 0;
               for(int k = 0; k < counts.length; k++) {
                  if(counts[k] != 0) {
                     for(int n = 0; n < counts[k]; n++) {
                        Entity chip = ActorFactory.createChip(engineContext, potX, potY + remaining * chipStackStep, chipValues[k],
                              moved * chipDelayStep + 0.8F, 0.0F, CardMotion.FLY);
                        chip.addToWorld();
                        PositionComponent position = chip.getComponent(PositionComponent.class);
                        SpriteMover.moveSprite(chip, position.x, position.y, seatX[view] + 20.0F - position.x, seatY[view] + 35.0F - position.y,
                              moved * chipDelayStep, moved * chipDelayStep, 0.25F, 0.25F, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        moved++;
                        remaining--;
                     }
                  }
               }
               // The win board shows the raw foldWin number, while the hint label below shows it
               // through formatMoney.
               String winText = " + " + foldWin;
               // A seated local winner in slot 0 gets the board and number at one pair of offsets;
               // every other seat uses another pair.
               if(view == 0 && seated) {
                  ActorFactory.createSprite(engineContext, seatX[view] - 10.0F, seatY[view] + 10.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1,
                        4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                  Entity text = ActorFactory.createNumberText(EngineContext, seatX[view] + 85.0F, seatY[view] + 65.0F, 4.0F, 0.0F, winText, "yellow_number",
                        0.6F, Align.CENTER, 0);
                  text.addToWorld();
                  TweenFactory.fadeActor(text, 1.0F, -1.0F, 3.75F, 0.25F, Interpolation2.Linear);
               } else {
                  ActorFactory.createSprite(engineContext, seatX[view] - 45.0F, seatY[view] + 35.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1,
                        4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                  Entity text = ActorFactory.createNumberText(EngineContext, seatX[view] + 45.0F, seatY[view] + 90.0F, 4.0F, 0.0F, winText, "yellow_number",
                        0.6F, Align.CENTER, 0);
                  text.addToWorld();
                  TweenFactory.fadeActor(text, 1.0F, -1.0F, 3.75F, 0.25F, Interpolation2.Linear);
               }
               String moneyText = formatMoney((long) foldWin);
               // An empty seat leaves the name empty, so the message starts with " : ".
               String name = players[foldWinnerSeat] != null ? players[foldWinnerSeat].getComponent(SeatComponent.class).name : "";
               String message = name + " : " + moneyText;
               hintLabel.setVisible(true);
               hintLabel.setText("  " + message + "  ");
               hintLabel.pack();
               hintLabel.setPosition(ScreenSize.width / 2 - hintLabel.getWidth() / 2.0F, 216.0F);
               potLabel.setVisible(false);
               return;
            }
            // Last stage: the winner's balance is updated only when the timer reaches 0, so the
            // seat shows the old value while the chips fly.
            if(foldFinishTimer > 0.0F) {
               foldFinishTimer -= EngineContext.getDelta();
            } else {
               foldFinishing = false;
               if(players[foldWinnerSeat] != null) {
                  players[foldWinnerSeat].getComponent(SeatComponent.class).money = foldUpdatedMoney;
               }
            }
         }
      }
   }

   /**
    * Runs the showdown armed by finish_match: a one-shot reset of action markers; after
    * showdownDelay, the bets are collected and every listed hand revealed; then each active result
    * counts its own timer down and pays out once. The first frame a result timer is at or below 4
    * plays its payout, so with timers of 4 * k + 3.5 the k-th paying entry is paid 4k - 0.5 s
    * after finish_match, 3.5 s and 7.5 s for two, each display lasting 4 s.
    */
   private void updateShowdown() {
      if(resetActions) {
         resetActions = false;
         for(int i = 0; i < 9; i++) {
            if(players[i] != null && players[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
               players[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
               players[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
               players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
            }
         }
      }
      if(showdownPending) {
         if(showdownDelay > 0.0F) {
            showdownDelay -= EngineContext.getDelta();
         } else {
            showdownPending = false;
            // The pot label shows the whole pot before collectBetsToPot moves the chips.
            String potText = formatMoney(pot);
            potLabel.setVisible(true);
            potLabel.setText("  " + potText + "  ");
            potLabel.pack();
            potLabel.setPosition(potX - potLabel.getWidth() / 2.0F + 12.0F, potY + 28.0F);
            collectBetsToPot();
            hintLabel.setVisible(false);
            for(int i = 0; i < 9; i++) {
               // Entries of -1 are list positions the game_result array did not fill.
               if(resultSeats[i] >= 0) {
                  int view = (resultSeats[i] - mySeat + 9) % 9;
                  // For any slot but 0, the backs are replaced by face cards at the seat centre,
                  // three cards cardSpacing apart.
                  if(view != 0) {
                     Entity card1 = SpriteFactory.createCard(EngineContext, seatX[view] - 22.5F, seatY[view] - 3.0F, resultCards[i][0], false, -1.0F, 0.0F,
                           cardScale, 0.0F, CardFace.CARD_1);
                     Entity card2 = SpriteFactory.createCard(EngineContext, seatX[view] + cardSpacing - 22.5F, seatY[view] - 3.0F, resultCards[i][1], false,
                           -1.0F, 0.0F, cardScale, 0.0F, CardFace.CARD_2);
                     Entity card3 = SpriteFactory.createCard(EngineContext, seatX[view] + cardSpacing * 2 - 22.5F, seatY[view] - 3.0F, resultCards[i][2], false,
                           -1.0F, 0.0F, cardScale, 0.0F, CardFace.CARD_3);
                     card1.addToWorld();
                     card2.addToWorld();
                     card3.addToWorld();
                     for(int j = 0; j < 3; j++) {
                        if(cardBacks[view][j] != null) {
                           cardBacks[view][j].deleteFromWorld();
                           cardBacks[view][j] = null;
                        }
                     }
                     continue;
                  }
                  // Slot 0 is revealed only for a viewer; a seated local player's cards are
                  // already face up in myCardEntities.
                  if(!seated) {
                     Entity card1 = SpriteFactory.createCard(EngineContext, seatX[view] - 22.5F, seatY[view] - 3.0F, resultCards[i][0], false, -1.0F, 0.0F,
                           cardScale, 0.0F, CardFace.CARD_1);
                     Entity card2 = SpriteFactory.createCard(EngineContext, seatX[view] + cardSpacing - 22.5F, seatY[view] - 3.0F, resultCards[i][1], false,
                           -1.0F, 0.0F, cardScale, 0.0F, CardFace.CARD_2);
                     Entity card3 = SpriteFactory.createCard(EngineContext, seatX[view] + cardSpacing * 2 - 22.5F, seatY[view] - 3.0F, resultCards[i][2], false,
                           -1.0F, 0.0F, cardScale, 0.0F, CardFace.CARD_3);
                     card1.addToWorld();
                     card2.addToWorld();
                     card3.addToWorld();
                     for(int j = 0; j < 3; j++) {
                        if(cardBacks[view][j] != null) {
                           cardBacks[view][j].deleteFromWorld();
                           cardBacks[view][j] = null;
                        }
                     }
                  }
               }
            }
         }
      }
      for(int i = 0; i < 9; i++) {
         if(resultActive[i]) {
            int view = (resultSeats[i] - mySeat + 9) % 9;
            // Above 4 the entry only waits; between 4 and 0 the payout runs once and its messages
            // stay up; at 0 the entry closes.
            if(resultTimers[i] > 4.0F) {
               resultTimers[i] -= EngineContext.getDelta();
            } else if(resultTimers[i] > 0.0F) {
               resultTimers[i] -= EngineContext.getDelta();
               // resultPayoutPending makes the chip animation and pot rebuild happen on the first
               // frame of this band only.
               if(resultPayoutPending[i]) {
                  resultPayoutPending[i] = false;
                  if(GameConfig.soundEnabled) {
                     chipsSound.play();
                  }
                  // The entry's share is drawn as chips stacked upward from potY that fly to 20,
                  // 30 pixels from the seat, the same pattern as the fold payout.
                  int[] counts = splitChips(resultMoneyFinish[i] / tableFee);
                  int total = 0;
                  for(int k = 0; k < counts.length; k++) {
                     total = counts[k] + total;
                  }
                  int remaining = total;
                  int moved = 0;
                  for(int k = 0; k < counts.length; k++) {
                     if(counts[k] != 0) {
                        for(int n = 0; n < counts[k]; n++) {
                           Entity chip = ActorFactory.createChip(engineContext, potX, potY + remaining * chipStackStep, chipValues[k],
                                 moved * chipDelayStep + 0.8F, 0.0F, CardMotion.FLY);
                           chip.addToWorld();
                           PositionComponent position = chip.getComponent(PositionComponent.class);
                           SpriteMover.moveSprite(chip, position.x, position.y, seatX[view] + 20.0F - position.x, seatY[view] + 30.0F - position.y,
                                 moved * chipDelayStep, moved * chipDelayStep, 0.25F, 0.25F, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                           moved++;
                           remaining--;
                        }
                     }
                  }
                  // When the pot exceeds this share, allTotal - restTotal extra chips are drawn at
                  // stack positions allTotal, allTotal - 1 and so on, the far end of the full-pot
                  // stack, with first timing argument (placed + 1) * chipDelayStep. Example: a pot
                  // drawn with 3 chips and a remainder drawn with 1 chip gives 2 extra chips at
                  // positions 3 and 2.
                  if(pot > resultMoneyFinish[i]) {
                     int[] restCounts = splitChips((pot - resultMoneyFinish[i]) / tableFee);
                     int restTotal = 0;
                     for(int k = 0; k < restCounts.length; k++) {
                        restTotal = restCounts[k] + restTotal;
                     }
                     int[] allCounts = splitChips(pot / tableFee);
                     int allTotal = 0;
                     for(int k = 0; k < allCounts.length; k++) {
                        allTotal = allCounts[k] + allTotal;
                     }
                     int placed = 0;
                     if(allTotal > restTotal) {
                        int level = allTotal;
                        for(int k = allCounts.length - 1; k >= 0; k--) {
                           if(allCounts[k] != 0) {
                              for(int n = 0; n < allCounts[k]; n++) {
                                 if(placed < allTotal - restTotal) {
                                    SpriteFactory.createChip(EngineContext, potX, potY - level * chipStackStep, chipValues[k], (placed + 1) * chipDelayStep, 0.0F,
                                          CardMotion.STAND).addToWorld();
                                    placed++;
                                    level--;
                                 }
                              }
                           }
                        }
                     }
                  }
                  // The pot stack is rebuilt for what is left, with total * chipDelayStep as its
                  // second timing argument, total being the number of chips paid out.
                  pot -= resultMoneyFinish[i];
                  for(int j = 0; j < chipStackLimit; j++) {
                     if(potChips[j] != null) {
                        potChips[j].deleteFromWorld();
                        potChips[j] = null;
                     }
                  }
                  if(pot > 0L) {
                     int[] potCounts = splitChips(pot / tableFee);
                     int stacked = 0;
                     for(int k = potCounts.length - 1; k >= 0; k--) {
                        if(potCounts[k] != 0) {
                           for(int n = 0; n < potCounts[k]; n++) {
                              potChips[stacked] = SpriteFactory.createChip(EngineContext, potX, potY - stacked * chipStackStep, chipValues[k], -1.0F,
                                    total * chipDelayStep, CardMotion.STAND);
                              potChips[stacked].addToWorld();
                              stacked++;
                           }
                        }
                     }
                  }
                  // Only the seat matching winnerSeat gets the light, the win board and the hand
                  // caption; other paying entries still move chips and show name and amount.
                  if(winnerSeat == resultSeats[i]) {
                     ActorFactory.createSprite(engineContext, seatX[view] - 52.0F, seatY[view] - 43.0F, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1,
                           4.0F, 4.0F, 0.0F, true, 0).addToWorld();
                     String winText = " + " + resultMoneyWin[i];
                     if(view == 0 && seated) {
                        ActorFactory.createSprite(engineContext, seatX[view] - 10.0F, seatY[view] + 10.0F, "win_board", 1, ActorMode.NORMAL,
                              Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                        Entity text = ActorFactory.createNumberText(EngineContext, seatX[view] + 85.0F, seatY[view] + 65.0F, 4.0F, 0.0F, winText,
                              "yellow_number", 0.6F, Align.CENTER, 0);
                        text.addToWorld();
                        TweenFactory.fadeActor(text, 1.0F, -1.0F, 3.75F, 0.25F, Interpolation2.Linear);
                     } else {
                        ActorFactory.createSprite(engineContext, seatX[view] - 45.0F, seatY[view] + 35.0F, "win_board", 1, ActorMode.NORMAL,
                              Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                        Entity text = ActorFactory.createNumberText(EngineContext, seatX[view] + 45.0F, seatY[view] + 90.0F, 4.0F, 0.0F, winText,
                              "yellow_number", 0.6F, Align.CENTER, 0);
                        text.addToWorld();
                        TweenFactory.fadeActor(text, 1.0F, -1.0F, 3.75F, 0.25F, Interpolation2.Linear);
                     }
                  }
                  // Same caption rule as updateHandHint, applied to this entry's type and points;
                  // unknown types give an empty caption.
                  String handText = resultCardTypes[i] == 1 ? " S\u00e1p "
                        : resultCardTypes[i] == 2 ? " Li\u00eang "
                        : resultCardTypes[i] == 3 ? " \u1ea2nh " : resultCardTypes[i] == 4 ? " " + resultPoints[i] + " \u0111i\u1ec3m " : "";
                  String moneyText = formatMoney(resultMoneyWin[i]);
                  String name = "";
                  if(players[resultSeats[i]] != null) {
                     name = players[resultSeats[i]].getComponent(SeatComponent.class).name;
                  }
                  String message = winnerSeat == resultSeats[i]
                        ? name + " : " + moneyText + " : " + handText
                        : name + " : " + moneyText;
                  hintLabel.setVisible(true);
                  hintLabel.setText("  " + message + "  ");
                  hintLabel.pack();
                  hintLabel.setPosition(ScreenSize.width / 2 - hintLabel.getWidth() / 2.0F, 216.0F);
                  // The pot label shows the remainder, or is hidden once nothing is left.
                  if(pot > 0L) {
                     String remainingText = formatMoney(pot);
                     potLabel.setText("  " + remainingText + "  ");
                     potLabel.pack();
                     potLabel.setPosition(potX - potLabel.getWidth() / 2.0F + 12.0F, potY + 28.0F);
                  } else {
                     potLabel.setVisible(false);
                  }
               }
               // From 1 s after the payout starts, the seat's balance is set to resultUpdatedMoney
               // when it differs, so later frames write nothing.
               if(resultTimers[i] < 3.0F && players[resultSeats[i]] != null
                     && players[resultSeats[i]].getComponent(SeatComponent.class).money != resultUpdatedMoney[i]) {
                  players[resultSeats[i]].getComponent(SeatComponent.class).money = resultUpdatedMoney[i];
               }
            } else {
               // Closing the entry hides the message and leaves potLabel showing the remainder, or
               // hidden when the pot is empty.
               resultActive[i] = false;
               hintLabel.setVisible(false);
               if(pot > 0L) {
                  String remainingText = formatMoney(pot);
                  potLabel.setText("  " + remainingText + "  ");
                  potLabel.pack();
                  potLabel.setPosition(potX - potLabel.getWidth() / 2.0F + 12.0F, potY + 28.0F);
               } else {
                  potLabel.setVisible(false);
               }
            }
         }
      }
   }

   /**
    * Swaps the control row to the auto checkboxes: they are enabled at full alpha at
    * controlsShownY, and every bet button is parked at controlsHiddenY in its current column,
    * except callButton, which takes autoCallBox's column. The bet buttons' enabled state is not
    * changed.
    */
   final void showAutoControls() {
      autoFoldBox.setDisabled(false);
      autoCheckFoldBox.setDisabled(false);
      autoCheckBox.setDisabled(false);
      autoCallBox.setDisabled(false);
      autoCallAnyBox.setDisabled(false);
      autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, 1.0F);
      autoCheckFoldBox.setColor(autoCheckFoldBox.getColor().r, autoCheckFoldBox.getColor().g, autoCheckFoldBox.getColor().b, 1.0F);
      autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, 1.0F);
      autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, 1.0F);
      autoCallAnyBox.setColor(autoCallAnyBox.getColor().r, autoCallAnyBox.getColor().g, autoCallAnyBox.getColor().b, 1.0F);
      autoFoldBox.setPosition(autoFoldBox.getX(), controlsShownY);
      autoCheckFoldBox.setPosition(autoCheckFoldBox.getX(), controlsShownY);
      autoCheckBox.setPosition(autoCheckBox.getX(), controlsShownY);
      autoCallBox.setPosition(autoCallBox.getX(), controlsShownY);
      autoCallAnyBox.setPosition(autoCallAnyBox.getX(), controlsShownY);
      foldButton.setPosition(foldButton.getX(), controlsHiddenY);
      checkFoldButton.setPosition(checkFoldButton.getX(), controlsHiddenY);
      checkButton.setPosition(checkButton.getX(), controlsHiddenY);
      callButton.setPosition(autoCallBox.getX(), controlsHiddenY);
      raiseButton.setPosition(raiseButton.getX(), controlsHiddenY);
      minRaiseButton.setPosition(minRaiseButton.getX(), controlsHiddenY);
      allInButton.setPosition(allInButton.getX(), controlsHiddenY);
   }

   /**
    * Returns every bet button to its default column, parks it at controlsHiddenY, disables it and
    * fades it to disabledAlpha; startTurn calls this first so each layout starts from the same
    * state.
    */
   final void hideBetButtons() {
      foldButton.setPosition(0.0F, controlsHiddenY);
      checkFoldButton.setPosition(160.0F, controlsHiddenY);
      checkButton.setPosition(320.0F, controlsHiddenY);
      minRaiseButton.setPosition(480.0F, controlsHiddenY);
      raiseButton.setPosition(640.0F, controlsHiddenY);
      callButton.setPosition(480.0F, controlsHiddenY);
      allInButton.setPosition(640.0F, controlsHiddenY);
      foldButton.setDisabled(true);
      checkFoldButton.setDisabled(true);
      checkButton.setDisabled(true);
      callButton.setDisabled(true);
      raiseButton.setDisabled(true);
      minRaiseButton.setDisabled(true);
      allInButton.setDisabled(true);
      foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, disabledAlpha);
      checkFoldButton.setColor(checkFoldButton.getColor().r, checkFoldButton.getColor().g, checkFoldButton.getColor().b, disabledAlpha);
      checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, disabledAlpha);
      callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, disabledAlpha);
      raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, disabledAlpha);
      minRaiseButton.setColor(minRaiseButton.getColor().r, minRaiseButton.getColor().g, minRaiseButton.getColor().b, disabledAlpha);
      allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, disabledAlpha);
   }

   /**
    * Parks the five checkboxes in their default columns at controlsHiddenY, disabled and faded to
    * disabledAlpha.
    */
   private void hideAutoControls() {
      autoFoldBox.setPosition(0.0F, controlsHiddenY);
      autoCheckFoldBox.setPosition(160.0F, controlsHiddenY);
      autoCheckBox.setPosition(320.0F, controlsHiddenY);
      autoCallBox.setPosition(480.0F, controlsHiddenY);
      autoCallAnyBox.setPosition(640.0F, controlsHiddenY);
      autoFoldBox.setDisabled(true);
      autoCheckFoldBox.setDisabled(true);
      autoCheckBox.setDisabled(true);
      autoCallBox.setDisabled(true);
      autoCallAnyBox.setDisabled(true);
      autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, disabledAlpha);
      autoCheckFoldBox.setColor(autoCheckFoldBox.getColor().r, autoCheckFoldBox.getColor().g, autoCheckFoldBox.getColor().b, disabledAlpha);
      autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, disabledAlpha);
      autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, disabledAlpha);
      autoCallAnyBox.setColor(autoCallAnyBox.getColor().r, autoCallAnyBox.getColor().g, autoCallAnyBox.getColor().b, disabledAlpha);
   }

   /**
    * Clears the table between hands, entities first and then the fields and labels that refer to
    * them; called by onBuild, new_match and reset_match.
    */
   private void resetMatch() {
      clearEntities();
      resetState();
   }

   private void clearEntities() {
      // Deletes every entity in the named groups, then stops every seat's countdown and action
      // marker.
      for(Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards").iterator(); iterator.hasNext();) {
         Entity entity = (Entity) iterator.next();
         entity.deleteFromWorld();
      }
      for(Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards_dealing").iterator(); iterator.hasNext();) {
         Entity entity = (Entity) iterator.next();
         entity.deleteFromWorld();
      }
      for(Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("coin").iterator(); iterator.hasNext();) {
         Entity entity = (Entity) iterator.next();
         entity.deleteFromWorld();
      }
      for(Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("animation_6h").iterator(); iterator.hasNext();) {
         Entity entity = (Entity) iterator.next();
         entity.deleteFromWorld();
      }
      for(int i = 0; i < 9; i++) {
         if(players[i] != null) {
            players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
            players[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
            players[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
         }
      }
      // Only the references are dropped here, so later redraws treat every pot and bet stack
      // position as free.
      for(int i = 0; i < potChips.length; i++) {
         potChips[i] = null;
      }
      for(int i = 0; i < 9; i++) {
         for(int j = 0; j < chipStackLimit; j++) {
            betChips[i][j] = null;
         }
      }
   }

   /**
    * Resets the pot, pre-selections, turn tracking, hand hint, showdown and fold-finish state and
    * hides the bet, pot and hint labels; seat data, mySeat and seated are left as they are.
    */
   private void resetState() {
      for(int i = 0; i < 9; i++) {
         betLabels[i].setVisible(false);
      }
      potLabel.setVisible(false);
      pot = 0L;
      shownPot = 0L;
      autoFold = false;
      autoCheck = false;
      autoCheckFold = false;
      autoCall = false;
      autoCallAny = false;
      raiseBoardOpen = false;
      turnSeat = -1;
      lastBetSeat = -1;
      turnDelayed = false;
      handHintPending = false;
      handHintDelay = 0.0F;
      hintLabel.setVisible(false);
      autoFoldBox.setChecked(false);
      autoCheckFoldBox.setChecked(false);
      autoCheckBox.setChecked(false);
      autoCallBox.setChecked(false);
      autoCallAnyBox.setChecked(false);
      showdownDelay = 0.0F;
      showdownPending = false;
      resetActions = false;
      for(int i = 0; i < 9; i++) {
         resultActive[i] = false;
         resultTimers[i] = 0.0F;
      }
      foldFinishing = false;
      foldFinishTimer = 0.0F;
   }

   /**
    * Sets every countdown to -1 rather than 0; updateTurn treats only 0 as expired, so no
    * turn_time_out follows once the local player has acted.
    */
   final void stopCountdowns() {
      for(int i = 0; i < 9; i++) {
         if(players[i] != null) {
            players[i].getComponent(SeatComponent.class).timerDuration = -1.0F;
         }
      }
   }

   /**
    * Static forwarders to private methods, taking the screen as an argument.
    */
   static void requestSeatFor(PokerTableScreen2 screen, int offset) {
      screen.chooseSeat(offset);
   }

   static void hideButtonFor(PokerTableScreen2 screen, Button button) {
      screen.hideButton(button);
   }

   /**
    * Enables and shows a button; hideButton does the reverse.
    */
   private void showButton(Button button) {
      button.setDisabled(false);
      button.setVisible(true);
   }

   /**
    * Places the seat using viewSeat rather than mySeat, because it runs right after mySeat changes
    * and before rotateSeats; the new entity starts where the current layout puts that seat and
    * then slides with the others. Any entity already at the seat is deleted first.
    */
   private void addPlayerInCurrentView(String nick, String playerId, String playerAvatar, long money, int seat, int state, boolean vip) {
      int view = (seat - viewSeat + 9) % 9;
      if(players[seat] != null) {
         players[seat].deleteFromWorld();
         players[seat] = null;
      }
      players[seat] = ActorFactory.createSeat(engineContext, seatX[view], seatY[view], nick, playerId, money, playerAvatar, seat, state, vip);
      players[seat].addToWorld();
   }

   /**
    * Applies touchability first and then fades and scales in parallel, swingOut when opening and
    * swingIn when closing; with animate false the duration is 0 but the change still waits for the
    * next act. updateJoinBoard uses the touchable state as its open flag.
    */
   private void showJoinBoard(boolean show, boolean animate) {
      float alpha = show ? 1.0F : 0.0F;
      float scale = show ? 1.0F : 0.0F;
      float duration = animate ? 0.3F : 0.0F;
      Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
      if(alpha == 1.0F) {
         joinBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
      } else {
         joinBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
      }
   }

   // Short form of an amount, e.g. 1500 -> 1.5K
   private String formatMoney(long amount) {
      // Divides by 1000 until the value is below 1000, moving the suffix through K, M and B, then
      // prints two decimals and trims trailing zeros. Examples: 1234 gives 1.23K, and 2000000
      // gives 2.00, trimmed to 2M. Amounts below 1000, negatives included, are printed in full.
      String result;
      if(amount >= 1000L) {
         String suffix = null;
         double value = amount;
         do {
            value /= 1000.0;
            if(suffix == null) {
               suffix = "K";
            } else if(suffix.equals("K")) {
               suffix = "M";
            } else if(suffix.equals("M")) {
               suffix = "B";
            }
         } while(value >= 1000.0);
         String number = String.format("%.2f", value);
         if(number.endsWith("00")) {
            number = number.substring(0, number.length() - 3);
         } else if(number.endsWith("0")) {
            number = number.substring(0, number.length() - 1);
         }
         result = number + suffix;
      } else {
         result = Long.toString(amount);
      }
      return result;
   }

   /**
    * Flushes so sprites already batched are drawn without the clip, then clips to the box (620,
    * 10, 110, 35), converted to screen coordinates through the camera and viewport. Each entry
    * draws its sender and a colon in the name colour, then the message 5 pixels after the sender's
    * width in white; the second flush draws the text while the scissor is still pushed.
    */
   private void drawChatTicker(SpriteBatch batch) {
      batch.flush();
      Rectangle scissors = new Rectangle();
      Rectangle clipBounds = new Rectangle(620.0F, 10.0F, 110.0F, 35.0F);
      ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y, GameAssets.getViewport().width,
            GameAssets.getViewport().height, batch.getTransformMatrix(), clipBounds, scissors);
      ScissorStack.pushScissors(scissors);
      for(int i = 0; i < chatTicker.size(); i++) {
         chatFont.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);
         BitmapFont.TextBounds bounds = chatFont.getBounds(chatTicker.get(i).sender);
         chatFont.draw(batch, chatTicker.get(i).sender + ":", chatTicker.get(i).x, chatTicker.get(i).y);
         chatFont.setColor(Color.WHITE);
         chatFont.draw(batch, chatTicker.get(i).message, 5.0F + (chatTicker.get(i).x + bounds.width), chatTicker.get(i).y);
      }
      batch.flush();
      ScissorStack.popScissors();
   }

   private void hideButton(Button button) {
      button.setDisabled(true);
      button.setVisible(false);
   }

   /**
    * Creates or replaces the seat entity at the slot for mySeat; used both for players listed in
    * table_info and for newcomers.
    */
   private void addPlayer(String nick, String playerId, String playerAvatar, long money, int seat, int state, boolean vip) {
      int view = (seat - mySeat + 9) % 9;
      if(players[seat] != null) {
         players[seat].deleteFromWorld();
         players[seat] = null;
      }
      players[seat] = ActorFactory.createSeat(engineContext, seatX[view], seatY[view], nick, playerId, money, playerAvatar, seat, state, vip);
      players[seat].addToWorld();
   }

   /**
    * Like showJoinBoard but leaves touchability alone, so only the board's touchable state marks
    * the join UI as open.
    */
   final void showJoinBackground(boolean show, boolean animate) {
      float duration = 0.0F;
      float alpha = show ? 1.0F : 0.0F;
      float scale = show ? 1.0F : 0.0F;
      if(animate) {
         duration = 0.3F;
      }
      if(alpha == 1.0F) {
         joinBackground.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut)));
      } else {
         joinBackground.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn)));
      }
   }

   /**
    * Turns a button's view slot back into a server seat, the inverse of the slot formula: viewSeat
    * 3 and offset 7 give (3 + 7) % 9 = 1.
    */
   private void chooseSeat(int offset) {
      ISFSObject object = new SFSObject();
      requestedSeat = (viewSeat + offset) % 9;
      object.putInt("seat", requestedSeat);
      socketClient.sendRequest("game.choose_seat", object, false);
   }

   static void showJoinBoardFor(PokerTableScreen2 screen, boolean show, boolean animate) {
      screen.showJoinBoard(show, animate);
   }

   /**
    * Raises the bet buttons in their current columns and parks the checkboxes; withRaise picks
    * raiseButton or allInButton for the shown row. minRaiseButton is not moved here, so callers
    * place it themselves.
    */
   private void showBetButtons(boolean withRaise) {
      foldButton.setPosition(foldButton.getX(), controlsShownY);
      checkFoldButton.setPosition(checkFoldButton.getX(), controlsShownY);
      checkButton.setPosition(checkButton.getX(), controlsShownY);
      callButton.setPosition(autoCallBox.getX(), controlsShownY);
      if(withRaise) {
         raiseButton.setPosition(raiseButton.getX(), controlsShownY);
      } else {
         allInButton.setPosition(allInButton.getX(), controlsShownY);
      }
      autoFoldBox.setPosition(autoFoldBox.getX(), controlsHiddenY);
      autoCheckFoldBox.setPosition(autoCheckFoldBox.getX(), controlsHiddenY);
      autoCheckBox.setPosition(autoCheckBox.getX(), controlsHiddenY);
      autoCallBox.setPosition(autoCallBox.getX(), controlsHiddenY);
      autoCallAnyBox.setPosition(autoCallAnyBox.getX(), controlsHiddenY);
   }

   /**
    * Same touchable-then-animate pattern as the join board, with 0.25 s; updateRaiseBoard treats
    * the touchable state as open.
    */
   final void showRaiseBoard(boolean show, boolean animate) {
      float alpha = show ? 1.0F : 0.0F;
      float scale = show ? 1.0F : 0.0F;
      float duration = animate ? 0.25F : 0.0F;
      Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
      if(alpha == 1.0F) {
         raiseBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
      } else {
         raiseBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
      }
   }

   // Splits an amount (in table fee units) into chip counts per chip value, at most chipStackLimit chips
   private int[] splitChips(long amount) {
      // Greedy pass from the largest denomination: each count is whatever remains after all larger
      // ones, divided by its value. Example: 3725 gives one each of 2000, 1000, 500, 200, 20 and
      // 5.
      int index = 1;
      int[] counts = new int[15];
      counts[0] = (int) (amount / chipValues[0]);
      for(int i = 1; i < counts.length; i++) {
         long rest = amount;
         for(int j = 0; j < i; j++) {
            rest -= (long) (counts[j] * chipValues[j]);
         }
         counts[i] = (int) (rest / chipValues[i]);
      }
      // Capping pass from index 0: each count is cut to the room left under chipStackLimit, so
      // large denominations win and the drawing may show less than the amount. Example: 99999
      // greedily needs 17 chips; capped at 12 it keeps everything through the single 50 chip and
      // drops two 20s, a 5 and two 2s, showing 99950. An amount of 0 gives all zeros.
      if(counts[0] > chipStackLimit) {
         counts[0] = chipStackLimit;
      }
      for(; index < counts.length; index++) {
         int used = 0;
         for(int j = 0; j < index; j++) {
            used += counts[j];
         }
         counts[index] = Math.min(chipStackLimit - used, counts[index]);
         if(counts[index] < 0) {
            counts[index] = 0;
         }
      }
      return counts;
   }

   /**
    * Makes the view numbering follow mySeat again and hides the hint and every local control; the
    * rotated layout stays as it is.
    */
   private void resetView(int seat) {
      viewSeat = mySeat;
      hintLabel.setVisible(false);
      controlBackground.setVisible(false);
      hideBetButtons();
      hideAutoControls();
   }

   private void setControlsVisible(boolean visible) {
      foldButton.setVisible(visible);
      checkFoldButton.setVisible(visible);
      checkButton.setVisible(visible);
      callButton.setVisible(visible);
      raiseButton.setVisible(visible);
      minRaiseButton.setVisible(visible);
      allInButton.setVisible(visible);
      autoFoldBox.setVisible(visible);
      autoCheckFoldBox.setVisible(visible);
      autoCheckBox.setVisible(visible);
      autoCallBox.setVisible(visible);
      autoCallAnyBox.setVisible(visible);
   }

   /**
    * Same touchable-then-animate pattern, 0.3 s, for the exchange board that updateExchangeBoard
    * watches.
    */
   final void showExchangeBoard(boolean show, boolean animate) {
      float alpha = show ? 1.0F : 0.0F;
      float scale = show ? 1.0F : 0.0F;
      float duration = animate ? 0.3F : 0.0F;
      Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
      if(alpha == 1.0F) {
         exchangeBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
      } else {
         exchangeBoard.addAction(Actions.sequence(Actions.touchable(touchable),
               Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
      }
   }

   final void setControlsDisabled(boolean disabled) {
      foldButton.setDisabled(disabled);
      checkFoldButton.setDisabled(disabled);
      checkButton.setDisabled(disabled);
      callButton.setDisabled(disabled);
      raiseButton.setDisabled(disabled);
      minRaiseButton.setDisabled(disabled);
      allInButton.setDisabled(disabled);
      autoFoldBox.setDisabled(disabled);
      autoCheckFoldBox.setDisabled(disabled);
      autoCheckBox.setDisabled(disabled);
      autoCallBox.setDisabled(disabled);
      autoCallAnyBox.setDisabled(disabled);
   }

   /**
    * Disables without hiding; openJoinBoard uses this so the buttons stay visible but inert while
    * the join board is open.
    */
   void setSeatButtonsDisabled(boolean disabled) {
      for(int i = 0; i < 9; i++) {
         seatButtons[i].setDisabled(disabled);
      }
   }

   /**
    * Visibility and enabled state move together here, unlike setSeatButtonsDisabled.
    */
   final void setSeatButtonsVisible(boolean visible) {
      for(int i = 0; i < 9; i++) {
         seatButtons[i].setDisabled(!visible);
         seatButtons[i].setVisible(visible);
      }
   }

   /**
    * Sets per-slot coordinates, chip denominations and chat containers and clears the seating
    * state; must run before createUi, because createLabels places labels from betX, betY, potX and
    * potY. The background region and controlPatch are fetched only once and kept across rebuilds.
    */
   private void initFields() {
      mySeat = 0;
      seated = false;
      viewSeat = 0;
      playing = false;
      if(background == null) {
         background = GameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
      }
      if(controlPatch == null) {
         controlPatch = uiAtlas.getPatch("fit");
      }
      // players is recreated, so earlier seat references are dropped without being deleted here.
      players = new Entity[9];
      seatX[0] = 360.0F;
      seatY[0] = 345.0F;
      seatX[1] = 530.0F;
      seatY[1] = 345.0F;
      seatX[2] = 690.0F;
      seatY[2] = 250.0F;
      seatX[3] = 680.0F;
      seatY[3] = 100.0F;
      seatX[4] = 520.0F;
      seatY[4] = 0.0F;
      seatX[5] = 200.0F;
      seatY[5] = 0.0F;
      seatX[6] = 35.0F;
      seatY[6] = 100.0F;
      seatX[7] = 30.0F;
      seatY[7] = 250.0F;
      seatX[8] = 200.0F;
      seatY[8] = 345.0F;
      // Every seat shifts 7.5 pixels right, and every slot except 4 and 5 shifts 5 pixels down;
      // slot 0 ends at (367.5, 340), while createTableDecor's chairs keep the unshifted
      // coordinates.
      for(int i = 0; i < 9; i++) {
         seatX[i] = seatX[i] + 7.5F;
      }
      for(int i = 0; i < 9; i++) {
         if(i != 4 && i != 5) {
            seatY[i] = seatY[i] - 5.0F;
         }
      }
      potX = 387.0F;
      potY = 160.0F;
      altSeatX[0] = 350.0F;
      altSeatY[0] = 265.0F;
      altSeatX[1] = 585.0F;
      altSeatY[1] = 280.0F;
      altSeatX[2] = 580.0F;
      altSeatY[2] = 60.0F;
      altSeatX[3] = 125.0F;
      altSeatY[3] = 60.0F;
      altSeatX[4] = 120.0F;
      altSeatY[4] = 280.0F;
      // Card-back position per slot: dealt backs land here and folded backs start here.
      cardX[0] = 420.0F;
      cardY[0] = 310.0F;
      cardX[1] = 580.0F;
      cardY[1] = 300.0F;
      cardX[2] = 660.0F;
      cardY[2] = 260.0F;
      cardX[3] = 650.0F;
      cardY[3] = 150.0F;
      cardX[4] = 570.0F;
      cardY[4] = 100.0F;
      cardX[5] = 195.0F;
      cardY[5] = 100.0F;
      cardX[6] = 115.0F;
      cardY[6] = 150.0F;
      cardX[7] = 120.0F;
      cardY[7] = 285.0F;
      cardX[8] = 200.0F;
      cardY[8] = 305.0F;
      // Bet spot per slot: stacks are drawn chipStackStep lower per position from here, and labels
      // sit 28 pixels above.
      betX[0] = 385.0F;
      betY[0] = 269.0F;
      betX[1] = 520.0F;
      betY[1] = 285.0F;
      betX[2] = 630.0F;
      betY[2] = 245.0F;
      betX[3] = 625.0F;
      betY[3] = 160.0F;
      betX[4] = 540.0F;
      betY[4] = 105.0F;
      betX[5] = 230.0F;
      betY[5] = 105.0F;
      betX[6] = 150.0F;
      betY[6] = 155.0F;
      betX[7] = 135.0F;
      betY[7] = 245.0F;
      betX[8] = 250.0F;
      betY[8] = 285.0F;
      // Denominations in fee units, largest first, the order splitChips relies on.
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
      chatFont = Fonts.getChatFont();
      chatTicker = new Vector<>();
      chatHistory = new Vector<>();
      pendingChat = new Vector<>();
   }

   /**
    * The AssetManager returns these only after loadAssets has queued them and loading has
    * finished.
    */
   private void loadSounds() {
      AssetManager manager = GameAssets.getAssetManager();
      chipsSound = manager.get("data/sfx/poker_move_chips.mp3", Sound.class);
      newCardSound = manager.get("data/sfx/poker_new_card.mp3", Sound.class);
      foldSound = manager.get("data/sfx/poker_player_fold.mp3", Sound.class);
      turnSound = manager.get("data/sfx/poker_player_turn.mp3", Sound.class);
      betSound = manager.get("data/sfx/poker_post_bet.mp3", Sound.class);
   }

   /**
    * drawContent processes the systems stored in fields itself, after giving each a batch; the
    * seven added first are only registered here. Atlases are attached only after initialize.
    * seatModule also serves as an input processor in setupInput, so this must run before it.
    */
   private void createSystems() {
      engineContext.addSystem(new MotionSystem());
      engineContext.addSystem(new ExpirySystem());
      engineContext.addSystem(new TimerSystem());
      engineContext.addSystem(new FadeSystem());
      engineContext.addSystem(new ScaleSystem());
      engineContext.addSystem(new PlayerTimerSystem());
      engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));
      cardModule = engineContext.addSystem(new CardModule(), true);
      actionQueue = engineContext.addSystem(new BackgroundRenderer(), true);
      seatRenderer = engineContext.addSystem(new SeatRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
      seatModule = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
      cardFaceLayer = engineContext.addSystem(new CardFaceLayer(), true);
      cardRenderer = engineContext.addSystem(new CoinLayerA(), true);
      chipModule = engineContext.addSystem(new ChipModule(), true);
      animationLayerA = engineContext.addSystem(new AnimationLayerA(), true);
      animationLayerB = engineContext.addSystem(new AnimationLayerB(), true);
      buttonRenderer = engineContext.addSystem(new NumberRenderer(), true);
      EngineContext.initialize();
      AssetManager manager = GameAssets.getAssetManager();
      buttonRenderer.setAtlas(manager.get("data/casino/numbers.pack", TextureAtlas.class));
      animationLayerA.setAtlas(manager.get("data/casino/animation.pack", TextureAtlas.class));
      animationLayerB.setAtlas(manager.get("data/casino/animation.pack", TextureAtlas.class));
      cardFaceLayer.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
      actionQueue.setAtlas(manager.get("data/casino/scene.pack", TextureAtlas.class));
      seatRenderer.loadRegions(manager.get("data/casino/user.pack", TextureAtlas.class));
      cardModule.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
      cardRenderer.setAtlas(manager.get("data/casino/coin.pack", TextureAtlas.class));
      chipModule.setAtlas(manager.get("data/casino/coin.pack", TextureAtlas.class));
   }

   /**
    * Builds the control row, seat buttons and three boards and stacks them in dialogStage with the
    * join board added last and so drawn on top, and puts the labels in uiStage. The boards' hide
    * actions are cleared and their scale set to 0 directly, so they start invisible without
    * waiting for an action to run. Then the title, table label, chat box and button, chat board
    * and options menu are added.
    */
   private void createUi() {
      Table controls = createControls();
      Table seatButtonTable = createSeatButtons();
      createRaiseBoard();
      showRaiseBoard(false, false);
      createJoinBackground();
      createJoinBoard();
      showJoinBackground(false, false);
      showJoinBoard(false, false);
      createExchangeBoard();
      showExchangeBoard(false, false);
      createLabels();
      rootStack = new Stack();
      dialogStage.addActor(rootStack);
      rootStack.add(controls);
      rootStack.add(seatButtonTable);
      rootStack.add(raiseBoard);
      rootStack.add(exchangeBoard);
      rootStack.add(joinBackground);
      rootStack.add(joinBoard);
      uiStage.addActor(labelLayer);
      raiseBoard.clearActions();
      raiseBoard.setScale(0.0F);
      exchangeBoard.clearActions();
      exchangeBoard.setScale(0.0F);
      joinBackground.clearActions();
      joinBackground.setScale(0.0F);
      joinBoard.clearActions();
      joinBoard.setScale(0.0F);
      Label.LabelStyle titleStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
      Label title = new Label("LI\u00caNG", titleStyle);
      title.setPosition(GameConfig.sessionTimeout, 60.0F);
      uiStage.addActor(title);
      TextureAtlas.AtlasRegion infoRegion = uiAtlas.getRegion("info_back");
      Image infoBack = new Image(new TextureRegionDrawable(infoRegion));
      infoBack.setPosition(24.0F, 6.0F);
      uiStage.addActor(infoBack);
      Label.LabelStyle tableStyle = new Label.LabelStyle(Fonts.getChatFont(), Color.WHITE);
      tableLabel = new Label("B\u00e0n " + UserSession.roomName + ":", tableStyle);
      tableLabel.setPosition(60.0F, 10.0F);
      uiStage.addActor(tableLabel);
      Image chatBox = new Image(uiAtlas.getRegion("chat_box"));
      chatBox.setPosition(620.0F, 2.0F);
      chatBox.setWidth(170.0F);
      uiStage.addActor(chatBox);
      TextureAtlas.AtlasRegion chatRegion = uiAtlas.getRegion("button_chat_up");
      chatButton = new Button(new TextureRegionDrawable(chatRegion));
      chatButton.setPosition(742.0F, 2.0F);
      chatButton.addListener(new ChatButtonListener(this));
      uiStage.addActor(chatButton);
      chatBoard = new Table();
      chatBoard.setTransform(true);
      chatBoard.setPosition(ScreenSize.width - 600 - 5, 5.0F);
      Image chatBoardImage = new Image(uiAtlas.getRegion("chat_board"));
      chatBoard.addActor(chatBoardImage);
      TextureAtlas.AtlasRegion closeRegion = uiAtlas.getRegion("x_button_up");
      Button closeButton = new Button(new TextureRegionDrawable(closeRegion));
      closeButton.setPosition(585.0F - closeButton.getWidth() - 5.0F, 5.0F);
      closeButton.addListener(new ChatCloseListener(this, closeButton));
      chatBoard.addActor(closeButton);
      TextureAtlas.AtlasRegion sendRegion = uiAtlas.getRegion("button_send_up");
      Button sendButton = new Button(new TextureRegionDrawable(sendRegion));
      sendButton.setPosition(585.0F - sendButton.getWidth() - 5.0F, 342.0F - sendButton.getHeight() - 5.0F);
      sendButton.addListener(new ChatSendListener(this, sendButton));
      chatBoard.addActor(sendButton);
      TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle();
      fieldStyle.font = Fonts.getButtonFont();
      fieldStyle.fontColor = Color.WHITE;
      chatField = new TextField("", fieldStyle);
      chatField.setBounds(25.0F, 288.0F, 420.0F, 40.0F);
      gameAssets.getNetwork().registerTextField(chatField, 0, 0);
      gameAssets.getNetwork().setListener(new ChatInputListener(this));
      chatBoard.addActor(chatField);
      chatTable = new Table();
      chatScroll = new ScrollPane(chatTable);
      chatBoard.addActor(chatScroll);
      // The chat board starts at scale 0; onUpdate moves pending messages into it only while its
      // alpha is exactly 1.
      chatBoard.setOrigin(560.0F, 10.0F);
      chatBoard.setScale(0.0F);
      dialogStage.addActor(chatBoard);
      createOptionsMenu();
      buildLobbyUi();
   }

   /**
    * Four text buttons stacked 60 pixels apart over one background; the stand-up button starts
    * hidden and disabled until a successful player_seat shows it. The menu starts at scale 0 and
    * onReady toggles it.
    */
   private void createOptionsMenu() {
      optionsMenu = new Table();
      optionsMenu.setTransform(true);
      optionsMenu.setPosition(5.0F, 55.0F);
      Image menuBack = new Image(uiAtlas.getRegion("back_options_extend"));
      optionsMenu.addActor(menuBack);
      TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
      style.font = Fonts.getButtonFont();
      style.fontColor = Color.WHITE;
      standUpButton = new TextButton("\u0110\u1ee9ng l\u00ean", style);
      standUpButton.setBounds(0.0F, 0.0F, 184.0F, 60.0F);
      hideButton(standUpButton);
      standUpButton.addListener(new StandUpListener(this));
      optionsMenu.addActor(standUpButton);
      leaveTableButton = new TextButton("Ra ch\u1ecdn b\u00e0n", style);
      leaveTableButton.setBounds(0.0F, 60.0F, 184.0F, 60.0F);
      leaveTableButton.addListener(new LeaveTableListener(this));
      optionsMenu.addActor(leaveTableButton);
      logoutButton = new TextButton("\u0110\u0103ng xu\u1ea5t", style);
      logoutButton.setBounds(0.0F, 120.0F, 184.0F, 60.0F);
      logoutButton.addListener(new LogoutListener(this));
      optionsMenu.addActor(logoutButton);
      TextButton closeButton = new TextButton("\u0110\u00f3ng", style);
      closeButton.setBounds(0.0F, 180.0F, 184.0F, 60.0F);
      closeButton.addListener(new CloseMenuListener(this));
      optionsMenu.addActor(closeButton);
      optionsMenu.setScale(0.0F);
      dialogStage.addActor(optionsMenu);
   }

   /**
    * One button per view slot next to each seat position, all hidden and disabled until table_info
    * shows them; both button states use the same region.
    */
   private Table createSeatButtons() {
      int index = 0;
      Table table = new Table();
      TextureAtlas.AtlasRegion upRegion = uiAtlas.getRegion("seatdown");
      TextureAtlas.AtlasRegion downRegion = uiAtlas.getRegion("seatdown");
      seatButtons[0] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[0].setPosition(372.5F, 363.0F);
      seatButtons[0].addListener(new FirstSeatListener(this));
      seatButtons[1] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[1].setPosition(542.5F, 363.0F);
      seatButtons[1].addListener(new SecondSeatListener(this));
      seatButtons[2] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[2].setPosition(698.0F, 265.0F);
      seatButtons[2].addListener(new ThirdSeatListener(this));
      seatButtons[3] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[3].setPosition(690.0F, 118.0F);
      seatButtons[3].addListener(new FourthSeatListener(this));
      seatButtons[4] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[4].setPosition(532.5F, 15.0F);
      seatButtons[4].addListener(new FifthSeatListener(this));
      seatButtons[5] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[5].setPosition(212.5F, 15.0F);
      seatButtons[5].addListener(new SixthSeatListener(this));
      seatButtons[6] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[6].setPosition(45.0F, 115.0F);
      seatButtons[6].addListener(new SeventhSeatListener(this));
      seatButtons[7] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[7].setPosition(40.0F, 268.0F);
      seatButtons[7].addListener(new EighthSeatListener(this));
      seatButtons[8] = new Button(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
      seatButtons[8].setPosition(212.5F, 363.0F);
      seatButtons[8].addListener(new NinthSeatListener(this));
      setSeatButtonsVisible(false);
      for(; index < seatButtons.length; index++) {
         table.addActor(seatButtons[index]);
      }
      return table;
   }

   /**
    * The slider is laid over a progress widget of the same width: the slider takes input and
    * updateExchangeBoard copies its position into the progress fill. The initial range and label
    * texts are overwritten by updateExchangeBoard the first time the board opens.
    */
   private void createExchangeBoard() {
      exchangeBoard = new Table();
      exchangeBoard.setSize(ScreenSize.width, ScreenSize.height);
      TextureAtlas.AtlasRegion boardRegion = uiAtlas.getRegion("exchange_board");
      Image boardImage = new Image(new TextureRegionDrawable(boardRegion));
      boardImage.setPosition(ScreenSize.width / 2.0F - boardImage.getWidth() / 2.0F, ScreenSize.height / 2.0F - boardImage.getHeight() / 2.0F);
      exchangeBoard.addActor(boardImage);
      TextureAtlas.AtlasRegion moneyRegion = uiAtlas.getRegion("exchange_money");
      Image moneyImage = new Image(new TextureRegionDrawable(moneyRegion));
      moneyImage.setPosition(ScreenSize.width / 2.0F - moneyImage.getWidth() / 2.0F, 85.0F);
      exchangeBoard.addActor(moneyImage);
      TextureAtlas.AtlasRegion yesRegion = uiAtlas.getRegion("button_yes_up");
      Button yesButton = new Button(new TextureRegionDrawable(yesRegion));
      yesButton.setPosition(ScreenSize.width / 2.0F + 50.0F, 320.0F);
      yesButton.addListener(new ExchangeConfirmListener(this, yesButton));
      TextureAtlas.AtlasRegion noRegion = uiAtlas.getRegion("button_no_up");
      Button noButton = new Button(new TextureRegionDrawable(noRegion));
      noButton.setPosition(ScreenSize.width / 2.0F - noButton.getWidth() - 50.0F, 320.0F);
      noButton.addListener(new ExchangeCancelListener(this, noButton));
      TextureAtlas.AtlasRegion progressBackground = uiAtlas.getRegion("hprogressbar_background");
      NinePatch progressKnob = uiAtlas.getPatch("hslider_knob");
      SliderSkin progressSkin = new SliderSkin(new TextureRegionDrawable(progressBackground), new NinePatchDrawable(progressKnob));
      exchangeProgress = new SliderWidget(0.0F, 1.0F, 0.01F, false, progressSkin);
      exchangeProgress.setWidth(270.0F);
      exchangeProgress.setHeight(160.0F);
      exchangeProgress.setPosition(ScreenSize.width / 2.0F - 135.0F, 180.0F);
      exchangeProgress.setValue(0.5F);
      exchangeBoard.addActor(exchangeProgress);
      TextureAtlas.AtlasRegion sliderBackground = uiAtlas.getRegion("join_background");
      TextureAtlas.AtlasRegion sliderKnob = uiAtlas.getRegion("join_board_slider_knob");
      exchangeSliderStyle = new Slider.SliderStyle();
      exchangeSliderStyle.background = new TextureRegionDrawable(sliderBackground);
      exchangeSliderStyle.knob = new TextureRegionDrawable(sliderKnob);
      exchangeSlider = new Slider(0.0F, 1.0F, 0.01F, false, exchangeSliderStyle);
      exchangeSlider.setWidth(270.0F);
      exchangeSlider.setValue(0.5F);
      exchangeSlider.setPosition(ScreenSize.width / 2.0F - exchangeSlider.getWidth() / 2.0F, 180.0F);
      exchangeBoard.addActor(exchangeSlider);
      Label.LabelStyle style = new Label.LabelStyle();
      style.font = Fonts.getButtonFont();
      exchangeMinLabel = new Label("40", style);
      exchangeMinLabel.setPosition(200.0F, 250.0F);
      exchangeMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      exchangeMaxLabel = new Label("2K", style);
      exchangeMaxLabel.setPosition(560.0F, 250.0F);
      exchangeMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      exchangeValueLabel = new Label("1K", style);
      exchangeValueLabel.setPosition(ScreenSize.width / 2.0F - 20.0F, 220.0F);
      exchangeValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
      exchangeBoard.addActor(exchangeMinLabel);
      exchangeBoard.addActor(exchangeMaxLabel);
      exchangeBoard.addActor(exchangeValueLabel);
      TextureAtlas.AtlasRegion totalRegion = uiAtlas.getRegion("money_total_exchange");
      Image totalImage = new Image(new TextureRegionDrawable(totalRegion));
      totalImage.setPosition(ScreenSize.width / 2.0F - 120.0F, 170.0F);
      exchangeBoard.addActor(totalImage);
      exchangeTotalLabel = new Label(formatMoney(exchangeTotal), style);
      exchangeTotalLabel.setPosition(ScreenSize.width / 2.0F + 10.0F, 170.0F);
      exchangeTotalLabel.setColor(0.0F, 1.0F, 1.0F, 1.0F);
      exchangeBoard.addActor(exchangeTotalLabel);
      exchangeBoard.addActor(yesButton);
      exchangeBoard.addActor(noButton);
      exchangeBoard.setTransform(true);
      exchangeBoard.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
   }

   /**
    * Builds the bet buttons and auto checkboxes in the same five 160-pixel columns, all parked in
    * the hidden row, plus the hidden exchange button and the quit button, and returns them in one
    * table.
    */
   private Table createControls() {
      Table table = new Table();
      TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
      buttonStyle.font = Fonts.getButtonFont();
      buttonStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      buttonStyle.downFontColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      foldButton = new TextButton("\u00dap b\u00e0i", buttonStyle);
      foldButton.getLabelCell().padBottom(10.0F);
      foldButton.setBounds(0.0F, controlsHiddenY, 160.0F, 60.0F);
      foldButton.addListener(new FoldButtonListener(this));
      checkFoldButton = new TextButton("Xem/\u00dap", buttonStyle);
      checkFoldButton.setBounds(160.0F, controlsHiddenY, 160.0F, 60.0F);
      checkFoldButton.getLabelCell().padBottom(10.0F);
      checkButton = new TextButton("Xem", buttonStyle);
      checkButton.setBounds(320.0F, controlsHiddenY, 160.0F, 60.0F);
      checkButton.getLabelCell().padBottom(10.0F);
      checkButton.addListener(new CheckButtonListener(this));
      callButton = new TextButton("Theo", buttonStyle);
      callButton.setBounds(480.0F, controlsHiddenY, 160.0F, 60.0F);
      callButton.getLabelCell().padBottom(10.0F);
      callButton.addListener(new CallButtonListener(this));
      allInButton = new TextButton("X\u1ea3 l\u00e1ng", buttonStyle);
      allInButton.setBounds(640.0F, controlsHiddenY, 160.0F, 60.0F);
      allInButton.getLabelCell().padBottom(10.0F);
      allInButton.addListener(new AllInButtonListener(this));
      raiseButton = new TextButton("T\u1ed1", buttonStyle);
      raiseButton.setBounds(640.0F, controlsHiddenY, 160.0F, 60.0F);
      raiseButton.getLabelCell().padBottom(10.0F);
      raiseButton.addListener(new RaiseButtonListener(this));
      minRaiseButton = new TextButton("T\u1ed1", buttonStyle);
      minRaiseButton.setBounds(480.0F, controlsHiddenY, 160.0F, 60.0F);
      minRaiseButton.getLabelCell().padBottom(10.0F);
      minRaiseButton.addListener(new MinRaiseButtonListener(this));
      TextureAtlas.AtlasRegion onRegion = uiAtlas.getRegion("checkbox_button_on");
      TextureAtlas.AtlasRegion offRegion = uiAtlas.getRegion("checkbox_button_off");
      CheckBox.CheckBoxStyle boxStyle = new CheckBox.CheckBoxStyle();
      boxStyle.checkboxOn = new TextureRegionDrawable(onRegion);
      boxStyle.checkboxOff = new TextureRegionDrawable(offRegion);
      boxStyle.font = Fonts.getButtonFont();
      boxStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      autoFoldBox = new CheckBox(" \u00dap b\u00e0i   ", boxStyle);
      autoFoldBox.setBounds(0.0F, controlsHiddenY, 160.0F, 60.0F);
      autoFoldBox.getLabelCell().padBottom(10.0F);
      autoFoldBox.getImageCell().padBottom(10.0F);
      autoFoldBox.addListener(new AutoFoldListener(this));
      autoCheckFoldBox = new CheckBox(" Xem/\u00dap  ", boxStyle);
      autoCheckFoldBox.setBounds(160.0F, controlsHiddenY, 160.0F, 60.0F);
      autoCheckFoldBox.getLabelCell().padBottom(10.0F);
      autoCheckFoldBox.getImageCell().padBottom(10.0F);
      autoCheckFoldBox.addListener(new AutoCheckFoldListener(this));
      autoCheckBox = new CheckBox(" Xem    ", boxStyle);
      autoCheckBox.setBounds(320.0F, controlsHiddenY, 160.0F, 60.0F);
      autoCheckBox.getLabelCell().padBottom(10.0F);
      autoCheckBox.getImageCell().padBottom(10.0F);
      autoCheckBox.addListener(new AutoCheckListener(this));
      autoCallBox = new CheckBox(" Theo     ", boxStyle);
      autoCallBox.setBounds(480.0F, controlsHiddenY, 160.0F, 60.0F);
      autoCallBox.getLabelCell().padBottom(10.0F);
      autoCallBox.getImageCell().padBottom(10.0F);
      autoCallBox.addListener(new AutoCallListener(this));
      autoCallAnyBox = new CheckBox(" Theo t\u1ea5t  ", boxStyle);
      autoCallAnyBox.setBounds(640.0F, controlsHiddenY, 160.0F, 60.0F);
      autoCallAnyBox.getLabelCell().padBottom(10.0F);
      autoCallAnyBox.getImageCell().padBottom(10.0F);
      autoCallAnyBox.addListener(new AutoCallAnyListener(this));
      TextureAtlas.AtlasRegion controlRegion = uiAtlas.getRegion("background_control");
      controlBackground = new Image(new TextureRegionDrawable(controlRegion));
      controlBackground.setVisible(false);
      controlBackground.setPosition(0.0F, ScreenSize.height - controlBackground.getHeight());
      table.addActor(controlBackground);
      table.addActor(foldButton);
      table.addActor(checkFoldButton);
      table.addActor(checkButton);
      table.addActor(callButton);
      table.addActor(raiseButton);
      table.addActor(minRaiseButton);
      table.addActor(allInButton);
      table.addActor(autoFoldBox);
      table.addActor(autoCheckFoldBox);
      table.addActor(autoCheckBox);
      table.addActor(autoCallBox);
      table.addActor(autoCallAnyBox);
      // Called after all controls exist so every one starts disabled and faded.
      hideBetButtons();
      hideAutoControls();
      TextureAtlas.AtlasRegion exchangeUp = uiAtlas.getRegion("exchange_button_up");
      TextureAtlas.AtlasRegion exchangeDown = uiAtlas.getRegion("exchange_button_down");
      exchangeButton = new Button(new TextureRegionDrawable(exchangeUp), new TextureRegionDrawable(exchangeDown));
      exchangeButton.setPosition(320.0F, 388.0F);
      exchangeButton.addListener(new ExchangeButtonListener(this));
      exchangeButton.setVisible(false);
      TextureAtlas.AtlasRegion quitRegion = uiAtlas.getRegion("button_quit_up");
      Button quitButton = new Button(new TextureRegionDrawable(quitRegion));
      quitButton.setPosition(5.0F, 2.0F);
      quitButton.addListener(new QuitButtonListener(this));
      table.addActor(quitButton);
      table.addActor(exchangeButton);
      table.setTransform(true);
      return table;
   }

   /**
    * Sends the join amount, cast to int, with the seat chosen in chooseSeat and auto seating off.
    */
   final void sendSit() {
      ISFSObject object = new SFSObject();
      object.putBool("auto_seat", false);
      object.putInt("money_join", (int) joinAmount);
      object.putInt("seat", requestedSeat);
      socketClient.sendRequest("game.player_seat", object, false);
   }

   /**
    * Centred background image that scales about the screen centre with the join board.
    */
   private void createJoinBackground() {
      joinBackground = new Table();
      joinBackground.setSize(ScreenSize.width, ScreenSize.height);
      TextureRegion region = uiAtlas.getRegion("join_board");
      Image image = new Image(new TextureRegionDrawable(region));
      image.setPosition(ScreenSize.width / 2.0F - region.getRegionWidth() / 2.0F, ScreenSize.height / 2.0F - region.getRegionHeight() / 2.0F);
      joinBackground.addActor(image);
      joinBackground.setTransform(true);
      joinBackground.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
   }

   /**
    * Same slider-over-progress layout as the exchange board; the initial label texts are
    * overwritten by updateJoinBoard while the board is open.
    */
   private void createJoinBoard() {
      joinBoard = new Table();
      joinBoard.setSize(ScreenSize.width, ScreenSize.height);
      TextureAtlas.AtlasRegion okRegion = uiAtlas.getRegion("button_ok_up");
      joinOkButton = new Button(new TextureRegionDrawable(okRegion));
      joinOkButton.setPosition(ScreenSize.width / 2.0F + 50.0F, 320.0F);
      joinOkButton.addListener(new JoinConfirmListener(this));
      TextureAtlas.AtlasRegion noRegion = uiAtlas.getRegion("button_no_up");
      joinCancelButton = new Button(new TextureRegionDrawable(noRegion));
      joinCancelButton.setPosition(ScreenSize.width / 2.0F - joinCancelButton.getWidth() - 50.0F, 320.0F);
      joinCancelButton.addListener(new JoinCancelListener(this));
      joinBoard.addActor(joinOkButton);
      joinBoard.addActor(joinCancelButton);
      TextureAtlas.AtlasRegion progressBackground = uiAtlas.getRegion("hprogressbar_background");
      NinePatch progressKnob = uiAtlas.getPatch("hslider_knob");
      SliderSkin progressSkin = new SliderSkin(new TextureRegionDrawable(progressBackground), new NinePatchDrawable(progressKnob));
      joinProgress = new SliderWidget(0.0F, 1.0F, 0.01F, false, progressSkin);
      joinProgress.setWidth(300.0F);
      joinProgress.setHeight(160.0F);
      joinProgress.setPosition(ScreenSize.width / 2.0F - 150.0F, 155.0F);
      joinProgress.setValue(0.5F);
      joinBoard.addActor(joinProgress);
      TextureAtlas.AtlasRegion sliderBackground = uiAtlas.getRegion("join_background");
      TextureAtlas.AtlasRegion sliderKnob = uiAtlas.getRegion("join_board_slider_knob");
      joinSliderStyle = new Slider.SliderStyle();
      joinSliderStyle.background = new TextureRegionDrawable(sliderBackground);
      joinSliderStyle.knob = new TextureRegionDrawable(sliderKnob);
      joinSlider = new Slider(0.0F, 1.0F, 0.01F, false, joinSliderStyle);
      joinSlider.setWidth(300.0F);
      joinSlider.setValue(0.5F);
      joinSlider.setPosition(ScreenSize.width / 2.0F - joinSlider.getWidth() / 2.0F, 155.0F);
      joinBoard.addActor(joinSlider);
      joinLabelStyle = new Label.LabelStyle();
      joinLabelStyle.font = Fonts.getButtonFont();
      joinMinLabel = new Label("200", joinLabelStyle);
      joinMinLabel.setPosition(200.0F, 225.0F);
      joinMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      joinMaxLabel = new Label("4K", joinLabelStyle);
      joinMaxLabel.setPosition(570.0F, 225.0F);
      joinMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      joinAmountLabel = new Label("10K", joinLabelStyle);
      joinAmountLabel.setPosition(ScreenSize.width / 2.0F - 20.0F, 180.0F);
      joinAmountLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
      TextureAtlas.AtlasRegion moneyRegion = uiAtlas.getRegion("image_money_user");
      Image moneyImage = new Image(new TextureRegionDrawable(moneyRegion));
      moneyImage.setPosition(ScreenSize.width / 2.0F - 90.0F, 140.0F);
      TextureAtlas.AtlasRegion joinRegion = uiAtlas.getRegion("joint_game");
      Image joinImage = new Image(new TextureRegionDrawable(joinRegion));
      joinImage.setPosition(ScreenSize.width / 2.0F - 75.0F, 55.0F);
      joinTotalLabel = new Label("10.27K ", joinLabelStyle);
      joinTotalLabel.setPosition(ScreenSize.width / 2.0F + 20.0F, 140.0F);
      joinTotalLabel.setColor(0.0F, 1.0F, 1.0F, 1.0F);
      joinBoard.addActor(moneyImage);
      joinBoard.addActor(joinImage);
      joinBoard.addActor(joinTotalLabel);
      joinBoard.addActor(joinMinLabel);
      joinBoard.addActor(joinMaxLabel);
      joinBoard.addActor(joinAmountLabel);
      joinBoard.setTransform(true);
      joinBoard.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
   }

   /**
    * Opens the background and board together and disables the seat buttons without hiding them.
    */
   private void openJoinBoard() {
      showJoinBackground(true, true);
      showJoinBoard(true, true);
      setSeatButtonsDisabled(true);
   }

   /**
    * Vertical board at the right edge: the slider covers the progress widget, the labels are made
    * untouchable so drags reach the slider, and the board scales around x = width - 80, the centre
    * of its 160-pixel background. The step set here uses the build-time tableFee; updateRaiseBoard
    * sets it again on every opening.
    */
   private void createRaiseBoard() {
      raiseBoard = new Table();
      raiseBoard.setSize(ScreenSize.width, ScreenSize.height);
      TextureAtlas.AtlasRegion backgroundRegion = uiAtlas.getRegion("raise_board_background");
      raiseBoardBackground = new Image(new TextureRegionDrawable(backgroundRegion));
      raiseBoardBackground.setColor(raiseBoardBackground.getColor().r, raiseBoardBackground.getColor().g, raiseBoardBackground.getColor().b, 0.9F);
      raiseBoardBackground.setSize(160.0F, 380.0F);
      raiseBoardBackground.setPosition(ScreenSize.width - raiseBoardBackground.getWidth(), 40.0F);
      raiseBoardBackground.addListener(new RaiseBoardListener(this));
      raiseBoard.addActor(raiseBoardBackground);
      TextureAtlas.AtlasRegion progressBackground = uiAtlas.getRegion("vprogressbar_background");
      NinePatch progressKnob = uiAtlas.getPatch("vslider_knob");
      SliderSkin progressSkin = new SliderSkin(new TextureRegionDrawable(progressBackground), new NinePatchDrawable(progressKnob));
      raiseProgress = new SliderWidget(0.0F, 1.0F, 0.01F, true, progressSkin);
      raiseProgress.setHeight(340.0F);
      raiseProgress.setWidth(160.0F);
      raiseProgress.setPosition(ScreenSize.width - 140.0F, 60.0F);
      raiseProgress.setValue(0.5F);
      raiseBoard.addActor(raiseProgress);
      TextureAtlas.AtlasRegion sliderBackground = uiAtlas.getRegion("raise_background");
      TextureAtlas.AtlasRegion sliderKnob = uiAtlas.getRegion("raise_board_slider_knob");
      raiseSliderStyle = new Slider.SliderStyle();
      raiseSliderStyle.background = new TextureRegionDrawable(sliderBackground);
      raiseSliderStyle.knob = new TextureRegionDrawable(sliderKnob);
      raiseSlider = new Slider(0.0F, 1.0F, 0.01F, true, raiseSliderStyle);
      raiseSlider.setHeight(340.0F);
      raiseSlider.setValue(1.0F);
      raiseSlider.setStepSize(tableFee);
      raiseSlider.setPosition(ScreenSize.width - 140.0F, 60.0F);
      raiseBoard.addActor(raiseSlider);
      raiseLabelStyle = new Label.LabelStyle();
      raiseLabelStyle.font = Fonts.getButtonFont();
      raiseMinLabel = new Label(" 40 ", raiseLabelStyle);
      raiseMinLabel.setAlignment(0);
      raiseMinLabel.pack();
      raiseMinLabel.setPosition(ScreenSize.width - 130.0F, 375.0F);
      raiseMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      raiseMaxLabel = new Label(" 2K ", raiseLabelStyle);
      raiseMaxLabel.setAlignment(0);
      raiseMaxLabel.setPosition(ScreenSize.width - 130.0F, 70.0F);
      raiseMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
      raiseLabelStyle.font = Fonts.getButtonFont();
      raiseValueLabel = new Label(" 1K ", raiseLabelStyle);
      raiseValueLabel.setAlignment(0);
      raiseValueLabel.setPosition(ScreenSize.width - 130.0F, 217.0F);
      raiseValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
      raiseBoard.addActor(raiseMinLabel);
      raiseBoard.addActor(raiseMaxLabel);
      raiseBoard.addActor(raiseValueLabel);
      raiseMinLabel.setTouchable(Touchable.disabled);
      raiseMaxLabel.setTouchable(Touchable.disabled);
      raiseValueLabel.setTouchable(Touchable.disabled);
      raiseBoard.setTransform(true);
      raiseBoard.setOrigin(ScreenSize.width - 80.0F, ScreenSize.height / 2.0F);
   }

   /**
    * One label per bet slot plus the pot and hint labels, all hidden, on labelLayer. The centring
    * formula is reapplied whenever a text changes, because pack changes the width the label is
    * centred from.
    */
   private void createLabels() {
      labelLayer = new Table();
      labelLayer.setTransform(true);
      labelPatch = uiAtlas.getPatch("lable");
      labelPatch.setTopHeight(5.0F);
      labelPatch.setBottomHeight(2.0F);
      Label.LabelStyle style = new Label.LabelStyle();
      style.background = new NinePatchDrawable(labelPatch);
      style.font = Fonts.getButtonFont();
      style.fontColor = Color.WHITE;
      for(int i = 0; i < betLabels.length; i++) {
         betLabels[i] = new Label("   ", style);
         betLabels[i].setVisible(false);
         betLabels[i].setAlignment(0);
         betLabels[i].pack();
         betLabels[i].setPosition(betX[i] - betLabels[i].getWidth() / 2.0F + 12.0F, betY[i] + 28.0F);
         labelLayer.addActor(betLabels[i]);
      }
      potLabel = new Label("   ", style);
      potLabel.setVisible(false);
      potLabel.setAlignment(0);
      potLabel.pack();
      potLabel.setPosition(potX - potLabel.getWidth() / 2.0F + 12.0F, potY + 28.0F);
      labelLayer.addActor(potLabel);
      NinePatch hintPatch = uiAtlas.getPatch("label_hint");
      hintPatch.setTopHeight(5.0F);
      hintPatch.setBottomHeight(2.0F);
      Label.LabelStyle hintStyle = new Label.LabelStyle();
      hintStyle.background = new NinePatchDrawable(hintPatch);
      hintStyle.font = Fonts.getSmallFont();
      hintStyle.fontColor = Color.WHITE;
      hintLabel = new Label("  ", hintStyle);
      hintLabel.setVisible(false);
      hintLabel.setAlignment(0);
      hintLabel.pack();
      hintLabel.setPosition(ScreenSize.width / 2 - 24.0F, 322.0F);
      labelLayer.addActor(hintLabel);
   }

   /**
    * Adds a signed change to a seat's balance; negative seat numbers and empty seats are ignored.
    */
   @Override
   public void onSeatMoney(int seat, long amount) {
      if(seat >= 0 && players[seat] != null) {
         SeatComponent state = players[seat].getComponent(SeatComponent.class);
         if(state != null) {
            state.money += amount;
         }
      }
   }

   /**
    * Overwrites the local seat's balance, only while seated.
    */
   @Override
   public void onMoneyChanged(long money) {
      if(seated && mySeat >= 0 && players[mySeat] != null) {
         SeatComponent state = players[mySeat].getComponent(SeatComponent.class);
         if(state != null) {
            state.money = money;
         }
      }
   }

   /**
    * Per frame: update the table logic and process the engine, draw the background over the whole
    * window, and draw the control patch only when the game viewport is offset vertically. With the
    * game viewport restored, layers follow in order: two entity systems, uiStage's labels, the
    * remaining systems and the chat ticker, and dialogStage last. The batch arrives begun and is
    * left begun.
    */
   @Override
   protected void drawContent(SpriteBatch batch) {
      updateTable();
      EngineContext.process();
      Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      // Blending is off for the opaque background and switched back on for everything drawn after
      // it.
      batch.disableBlending();
      batch.draw(background, 0.0F, 0.0F);
      if(controlBackground.isVisible() && GameAssets.getViewport().y > 0.0F) {
         controlPatch.draw(batch, controlBackground.getX(), controlBackground.getY(), controlBackground.getWidth(), controlBackground.getHeight());
      }
      batch.enableBlending();
      batch.flush();
      Gdx.gl.glViewport((int) GameAssets.getViewport().x, (int) GameAssets.getViewport().y, (int) GameAssets.getViewport().width,
            (int) GameAssets.getViewport().height);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      actionQueue.setBatch(batch);
      actionQueue.process();
      cardFaceLayer.setBatch(batch);
      cardFaceLayer.process();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The batch is ended before each stage draws and begun again afterwards, so the stages'
      // drawing falls between the batch's layers.
      batch.end();
      uiStage.draw();
      batch.begin();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      cardRenderer.setBatch(batch);
      cardRenderer.process();
      animationLayerA.setBatch(batch);
      animationLayerA.process();
      seatRenderer.setBatches(batch, gameAssets.getUiBatch());
      seatRenderer.process();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      cardModule.setBatch(batch);
      cardModule.process();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      chipModule.setBatch(batch);
      chipModule.process();
      animationLayerB.setBatch(batch);
      animationLayerB.process();
      buttonRenderer.setBatch(batch);
      buttonRenderer.process();
      drawChatTicker(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      batch.end();
      dialogStage.draw();
      batch.begin();
   }

   /**
    * Dispatches server commands by name. Handlers write the fields the per-frame methods read;
    * timed effects such as turn starts, showdowns and fold wins only set state here and play later
    * through updateTable.
    */
   @Override
   protected void onServerEvent(String command, ISFSObject params) {
      if(command.equals("table_info")) {
         // table_info shows every seat button and then hides those of occupied slots, stores the
         // fee and the local profile, and for a hand in progress rebuilds each player's bet stack
         // and card backs.
         setSeatButtonsVisible(true);
         playing = params.getBool("is_playing");
         tableFee = params.getInt("table_fee").intValue();
         tableLabel.setText("B\u00e0n " + UserSession.roomName + ": " + formatMoney(tableFee) + "$");
         ISFSObject playerInfo = params.getSFSObject("player_info");
         nickName = playerInfo.getUtfString("nick_name");
         userId = playerInfo.getUtfString("user_id");
         avatar = playerInfo.getUtfString("avatar");
         UserSession.vip = playerInfo.getInt("is_vip").intValue() == 1;
         ISFSArray playerList = params.getSFSArray("list_players");
         for(int i = 0; i < playerList.size(); i++) {
            ISFSObject player = playerList.getSFSObject(i);
            int seat = player.getInt("seat");
            long money = player.getLong("money");
            addPlayer(player.getUtfString("nick"), player.getUtfString("user_id"), player.getUtfString("avatar"), money, seat,
                  player.getInt("state").intValue(), player.getInt("is_vip").intValue() == 1);
            // The slot uses mySeat, which equals the seat number while mySeat is 0.
            int view = (seat - mySeat + 9) % 9;
            seatButtons[view].setDisabled(true);
            seatButtons[view].setVisible(false);
         }
         // The toast depends only on whether fewer than nine players are listed.
         if(playerList.size() < 9) {
            showToast("H\u00e3y ng\u1ed3i xu\u1ed1ng \u0111\u1ec3 b\u1eaft \u0111\u1ea7u ch\u01a1i!");
         } else {
            showToast("B\u00e0n ch\u01a1i \u0111\u00e3 \u0111\u1ea7y!");
         }
         if(playing) {
            ISFSObject matchInfo = params.getSFSObject("match_info");
            int fightTurn = matchInfo.getInt("fight_turn");
            if(fightTurn != -1 && players[fightTurn] != null) {
               // The acting seat's countdown restarts at the full turn length, without the delay
               // offset.
               players[fightTurn].getComponent(SeatComponent.class).timerDuration = turnTime / 1000.0F;
            }
            ISFSArray playerStates = matchInfo.getSFSArray("list_player_state");
            for(int i = 0; i < playerStates.size(); i++) {
               ISFSObject playerState = playerStates.getSFSObject(i);
               int seat = playerState.getInt("seat");
               // Bet chips, labels and backs for this seat are indexed by its seatIndex.
               int seatIndex = players[seat].getComponent(SeatComponent.class).seatIndex;
               long betMoney = playerState.getLong("bet_money");
               if(betMoney > 0L && players[seat] != null) {
                  // Chips already at that position are deleted before the stack for betMoney is
                  // built.
                  for(int j = 0; j < chipStackLimit; j++) {
                     if(betChips[seatIndex][j] != null) {
                        betChips[seatIndex][j].deleteFromWorld();
                        betChips[seatIndex][j] = null;
                     }
                  }
                  int[] counts = splitChips(betMoney / tableFee);
                  int stacked = 0;
                  for(int k = counts.length - 1; k >= 0; k--) {
                     if(counts[k] != 0) {
                        for(int n = 0; n < counts[k]; n++) {
                           betChips[seatIndex][stacked] = SpriteFactory.createChip(EngineContext, betX[seatIndex], betY[seatIndex] - stacked * chipStackStep,
                                 chipValues[k], -1.0F, 0.0F, CardMotion.STAND);
                           betChips[seatIndex][stacked].addToWorld();
                           stacked++;
                        }
                     }
                  }
                  betLabels[seatIndex].setVisible(true);
                  String betText = formatMoney(betMoney);
                  betLabels[seatIndex].setText("  " + betText + "  ");
                  betLabels[seatIndex].pack();
                  betLabels[seatIndex].setPosition(betX[seatIndex] - betLabels[seatIndex].getWidth() / 2.0F + 12.0F, betY[seatIndex] + 28.0F);
               }
               if(players[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING
                     && players[seat].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                  cardBacks[seatIndex][0] = ActorFactory.createCardBack(EngineContext, cardX[seatIndex], cardY[seatIndex], -1.0F, 0.0F, CardSide.ONE);
                  cardBacks[seatIndex][1] = ActorFactory.createCardBack(EngineContext, cardX[seatIndex], cardY[seatIndex], -1.0F, 0.0F, CardSide.TWO);
                  cardBacks[seatIndex][2] = ActorFactory.createCardBack(EngineContext, cardX[seatIndex], cardY[seatIndex], -1.0F, 0.0F, CardSide.THREE);
                  cardBacks[seatIndex][0].addToWorld();
                  cardBacks[seatIndex][1].addToWorld();
                  cardBacks[seatIndex][2].addToWorld();
               }
            }
            return;
         }
         return;
      }
      if(command.equals("choose_seat")) {
         // On refusal the server's message is shown and every empty slot's button is offered
         // again, occupied slots found through viewSeat; on success the join limits are stored and
         // the join board opens.
         if(params.getInt("can_seat").intValue() != 1) {
            showToast(params.getUtfString("des"));
            for(int i = 0; i < 9; i++) {
               seatButtons[i].setVisible(true);
               seatButtons[i].setDisabled(false);
            }
            for(int i = 0; i < 9; i++) {
               if(players[i] != null) {
                  int view = (players[i].getComponent(SeatComponent.class).seatIndex - viewSeat + 9) % 9;
                  seatButtons[view].setVisible(false);
                  seatButtons[view].setDisabled(true);
               }
            }
            return;
         }
         joinTotal = params.getLong("total_money");
         joinMax = params.getLong("money_join_max");
         joinMin = params.getLong("money_join_min");
         openJoinBoard();
      } else if(command.equals("ask_vip")) {
         showLevelUpDialog(params.getInt("level").intValue());
      } else if(command.equals("player_seat")) {
         // The local entity is placed with the pre-seating layout and rotateSeats then slides
         // everything so mySeat becomes slot 0. Only a reason 1 refusal reopens the seat buttons.
         if(params.getInt("can_seat").intValue() == 1) {
            seated = true;
            exchangeButton.setVisible(true);
            exchangeButton.setDisabled(false);
            mySeat = params.getInt("seat");
            myState = params.getInt("state");
            long joinMoney = params.getLong("money_join");
            addPlayerInCurrentView(nickName, userId, avatar, joinMoney, mySeat, myState, UserSession.vip);
            rotateSeats();
            showButton(standUpButton);
            if(seated) {
               showTableActionAlert(true);
            }
         } else if(params.getInt("reason").intValue() == 1) {
            for(int i = 0; i < 9; i++) {
               seatButtons[i].setVisible(true);
               seatButtons[i].setDisabled(false);
            }
            for(int i = 0; i < 9; i++) {
               if(players[i] != null) {
                  int view = (players[i].getComponent(SeatComponent.class).seatIndex - viewSeat + 9) % 9;
                  seatButtons[view].setVisible(false);
                  seatButtons[view].setDisabled(true);
               }
            }
            showToast("Ch\u1ed7 \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi ng\u1ed3i. Vui l\u00f2ng ch\u1ecdn v\u1ecb tr\u00ed kh\u00e1c.");
            return;
         }
      } else if(command.equals("new_player")) {
         // A newcomer's slot button is hidden and disabled as soon as the entity exists.
         int seat = params.getInt("player_seat");
         long money = params.getLong("player_money");
         String playerAvatar = params.getUtfString("player_avatar");
         addPlayer(params.getUtfString("name"), params.getUtfString("user_id"), playerAvatar, money, seat, params.getInt("player_state").intValue(),
               params.getInt("is_vip").intValue() == 1);
         int view = (seat - mySeat + 9) % 9;
         seatButtons[view].setDisabled(true);
         seatButtons[view].setVisible(false);
      } else if(command.equals("new_match")) {
         resetMatch();
         if(seated) {
            showTableActionAlert(true);
         }
      } else if(command.equals("reset_match")) {
         resetMatch();
         if(seated) {
            showTableActionAlert(true);
         }
      } else if(command.equals("deal_card")) {
         // An empty card list leaves myCards and the hint untouched, but the deal animation runs
         // either way; controls appear only if the local seat's status is PLAYING.
         List<Integer> cards = (List<Integer>) params.getIntArray("cards");
         if(cards.size() != 0) {
            myCards[0] = cards.get(0).intValue();
            myCards[1] = cards.get(1).intValue();
            myCards[2] = cards.get(2).intValue();
            handType = params.getInt("card_type");
            handPoints = params.getInt("points");
            handHintDelay = dealDelay + 5.0F * dealInterval;
            handHintPending = true;
         }
         dealCards();
         if(!seated) {
            controlBackground.setVisible(false);
            hideAutoControls();
            hideBetButtons();
         } else {
            for(int i = 0; i < 9; i++) {
               if(players[i] != null && players[i].getComponent(SeatComponent.class).seatIndex == mySeat
                     && players[i].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                  controlBackground.setVisible(true);
                  showAutoControls();
               }
            }
         }
      } else if(command.equals("initial_bet")) {
         // Each listed seat's balance is updated and one chip of value 1, one fee unit, flies from
         // the seat to its bet spot, with a label showing tableFee. pot is not changed here;
         // dealCards adds one fee per playing seat.
         ISFSArray betInfo = params.getSFSArray("bet_info");
         for(int i = 0; i < betInfo.size(); i++) {
            ISFSObject bet = betInfo.getSFSObject(i);
            int seat = bet.getInt("seat");
            long updatedMoney = bet.getLong("update_money");
            if(players[seat] != null) {
               players[seat].getComponent(SeatComponent.class).money = updatedMoney;
               int view = (seat - mySeat + 9) % 9;
               betChips[view][0] = SpriteFactory.createChip(EngineContext, seatX[view] + 25.0F, seatY[view] + 35.0F, 1, -1.0F, 0.0F, CardMotion.FLY);
               betChips[view][0].addToWorld();
               PositionComponent position = betChips[view][0].getComponent(PositionComponent.class);
               SpriteMover.moveSprite(betChips[view][0], position.x, position.y, betX[view] - position.x, betY[view] - position.y, 0.0F, 0.0F, chipMoveTime,
                     chipMoveTime, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
               betLabels[view].setVisible(true);
               String feeText = formatMoney(tableFee);
               betLabels[view].setText("  " + feeText + "  ");
               betLabels[view].pack();
               betLabels[view].setPosition(betX[view] - betLabels[view].getWidth() / 2.0F + 12.0F, betY[view] + 28.0F);
            }
         }
      } else if(command.equals("bet_turn")) {
         // Stores the turn and its limits and arms turnPending; the buttons appear when updateTurn
         // calls startTurn on a later frame. The acting seat's action marker is cleared.
         turnSeat = params.getInt("bet_turn");
         callAmount = params.getLong("money_for_call");
         turnPending = true;
         betOption = params.getInt("bet_option");
         raiseMax = params.getLong("raise_max");
         raiseMin = params.getLong("raise_min");
         if(players[turnSeat] != null) {
            SeatComponent state = players[turnSeat].getComponent(SeatComponent.class);
            state.actionTimer = 0.0F;
            state.action = ActionType.DEFAULT;
         }
      } else if(command.equals("player_bet")) {
         // Every countdown stops and an open raise board closes. The acting seat gets the action
         // for the choice code, or ALL_IN when its balance reaches 0, which also makes canRaise
         // false for the local controls below.
         for(int i = 0; i < 9; i++) {
            if(players[i] != null) {
               players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
            }
         }
         if(raiseBoardOpen) {
            raiseBoardOpen = false;
            showRaiseBoard(false, true);
         }
         lastBetSeat = params.getInt("player_bet");
         int choice = params.getInt("bet_choice");
         lastBetMoney = params.getLong("bet_money");
         long totalBet = params.getLong("player_total_bet_money");
         long playerMoney = params.getLong("player_money");
         boolean canRaise;
         if(players[lastBetSeat] != null) {
            SeatComponent state = players[lastBetSeat].getComponent(SeatComponent.class);
            state.actionTimer = actionLabelTime;
            if(choice == 1) {
               state.action = ActionType.CHECK;
            } else if(choice == 2) {
               state.action = ActionType.CALL;
            } else if(choice == 3) {
               state.action = ActionType.FOLD;
            } else if(choice == 4) {
               state.action = ActionType.RAISE;
            }
            state.money = playerMoney;
            if(state.money == 0L) {
               state.action = ActionType.ALL_IN;
               state.actionTimer = actionLabelTime;
               canRaise = false;
            } else {
               canRaise = true;
            }
            int view = (state.seatIndex - mySeat + 9) % 9;
            // The label shows the seat's running total for the hand, and only when it is positive.
            if(totalBet > 0L) {
               betLabels[view].setVisible(true);
               String betText = formatMoney(totalBet);
               betLabels[view].setText("  " + betText + "  ");
               betLabels[view].pack();
               betLabels[view].setPosition(betX[view] - betLabels[view].getWidth() / 2.0F + 12.0F, betY[view] + 28.0F);
            }
            // For calls, raises and all-ins the new chips fly from the seat to the bet spot, an
            // untracked stack shows the previous total meanwhile, and betChips is rebuilt for the
            // total. Example with fee 10: a total of 300 after a bet of 200 flies one 20 chip,
            // shows one 10 chip and rebuilds as a 20 and a 10.
            if(state.action != ActionType.CHECK && state.action != ActionType.FOLD) {
               if(GameConfig.soundEnabled) {
                  betSound.play();
               }
               int[] counts = splitChips(lastBetMoney / tableFee);
               int total = 0;
               for(int k = 0; k < counts.length; k++) {
                  total = counts[k] + total;
               }
               int moved = 0;
               for(int k = counts.length - 1; k >= 0; k--) {
                  if(counts[k] != 0) {
                     for(int n = 0; n < counts[k]; n++) {
                        Entity chip = SpriteFactory.createChip(EngineContext, seatX[view] + 20.0F, seatY[view] + 35.0F, chipValues[k],
                              total * chipDelayStep + chipMoveTime, 0.0F, CardMotion.FLY);
                        chip.addToWorld();
                        PositionComponent position = chip.getComponent(PositionComponent.class);
                        SpriteMover.moveSprite(chip, position.x, position.y, betX[view] - position.x, betY[view] - position.y - moved * chipStackStep,
                              moved * chipDelayStep, moved * chipDelayStep, chipMoveTime, chipMoveTime, EaseType.EaseOutCubic, EaseType.EaseOutCubic);
                        moved++;
                     }
                  }
               }
               int[] previousCounts = splitChips((totalBet - lastBetMoney) / tableFee);
               int stacked = 0;
               for(int k = previousCounts.length - 1; k >= 0; k--) {
                  if(previousCounts[k] != 0) {
                     for(int n = 0; n < previousCounts[k]; n++) {
                        SpriteFactory.createChip(EngineContext, betX[view], betY[view] - stacked * chipStackStep, chipValues[k], total * chipDelayStep + chipMoveTime,
                              0.0F, CardMotion.STAND).addToWorld();
                        stacked++;
                     }
                  }
               }
               // The old tracked stack is deleted and replaced in full, so betChips always matches
               // the total.
               for(int j = 0; j < chipStackLimit; j++) {
                  if(betChips[view][j] != null) {
                     betChips[view][j].deleteFromWorld();
                     betChips[view][j] = null;
                  }
               }
               int[] totalCounts = splitChips(totalBet / tableFee);
               int placed = 0;
               for(int k = totalCounts.length - 1; k >= 0; k--) {
                  if(totalCounts[k] != 0) {
                     for(int n = 0; n < totalCounts[k]; n++) {
                        betChips[view][placed] = SpriteFactory.createChip(EngineContext, betX[view], betY[view] - placed * chipStackStep, chipValues[k], -1.0F,
                              total * chipDelayStep + chipMoveTime, CardMotion.STAND);
                        betChips[view][placed].addToWorld();
                        placed++;
                     }
                  }
               }
            } else if(state.action == ActionType.FOLD) {
               if(GameConfig.soundEnabled) {
                  foldSound.play();
               }
               // A folding seat other than a seated local player's slot 0 throws three new backs
               // from its card spot to (390, 120) over 0.3 s; the local player's face cards are
               // dimmed to alpha 0.4 instead.
               int foldView = (players[lastBetSeat].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
               if(foldView != 0 || !seated) {
                  for(int j = 0; j < cardsPerHand; j++) {
                     if(cardBacks[foldView][j] != null) {
                        cardBacks[foldView][j].deleteFromWorld();
                        cardBacks[foldView][j] = null;
                     }
                  }
                  Entity back1 = ActorFactory.createCardBack(EngineContext, cardX[foldView], cardY[foldView], 0.12F, 0.0F, CardSide.ONE);
                  Entity back2 = ActorFactory.createCardBack(EngineContext, cardX[foldView], cardY[foldView], 0.12F, 0.0F, CardSide.TWO);
                  Entity back3 = ActorFactory.createCardBack(EngineContext, cardX[foldView], cardY[foldView], 0.12F, 0.0F, CardSide.THREE);
                  back1.addToWorld();
                  back2.addToWorld();
                  back3.addToWorld();
                  PositionComponent position1 = back1.getComponent(PositionComponent.class);
                  PositionComponent position2 = back2.getComponent(PositionComponent.class);
                  PositionComponent position3 = back3.getComponent(PositionComponent.class);
                  TweenFactory.tweenActor(back1, position1.x, position1.y, 390.0F - position1.x, 120.0F - position1.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
                  TweenFactory.tweenActor(back2, position2.x, position2.y, 390.0F - position2.x, 120.0F - position2.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
                  TweenFactory.tweenActor(back3, position3.x, position3.y, 390.0F - position3.x, 120.0F - position3.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
               } else {
                  for(int j = 0; j < cardsPerHand; j++) {
                     if(myCardEntities[j] != null) {
                        myCardEntities[j].getComponent(Alpha.class).value = 0.4F;
                     }
                  }
               }
            }
         } else {
            canRaise = true;
         }
         // For a seated local player: still in the hand shows the auto checkboxes, while folded or
         // not playing hides every control. Viewers get everything hidden.
         if(seated) {
            for(int i = 0; i < 9; i++) {
               if(i == mySeat && players[i] != null) {
                  if(players[i].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                     if(players[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                        showAutoControls();
                     } else {
                        showBetButtons(canRaise);
                        hideBetButtons();
                        hideAutoControls();
                     }
                  } else {
                     hideAutoControls();
                     hideBetButtons();
                  }
               }
            }
            return;
         }
         hideBetButtons();
         hideAutoControls();
         return;
      } else if(command.equals("finish_by_fold")) {
         // Stops the turn and the controls and hands the rest to updateFoldFinish by setting its
         // timer to 3.0.
         turnSeat = -1;
         controlBackground.setVisible(false);
         hideBetButtons();
         hideAutoControls();
         for(int i = 0; i < 9; i++) {
            if(players[i] != null) {
               players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
            }
         }
         foldWinnerSeat = params.getInt("seat");
         foldPot = params.getLong("money_finish");
         foldWin = params.getInt("money_win");
         foldUpdatedMoney = params.getLong("update_money");
         foldFinishing = true;
         foldFinishTimer = 3.0F;
         return;
      } else if(command.equals("finish_match")) {
         // Stops the turn and the controls, stores the pot and winner and arms updateShowdown.
         turnSeat = -1;
         controlBackground.setVisible(false);
         hideBetButtons();
         hideAutoControls();
         for(int i = 0; i < 9; i++) {
            if(players[i] != null) {
               players[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
            }
         }
         showdownDelay = 1.5F;
         showdownPending = true;
         resetActions = true;
         pot = params.getLong("total_bet");
         winnerSeat = params.getInt("winner_id");
         ISFSArray results = params.getSFSArray("game_result");
         // Resetting every entry to -1 first keeps the previous hand's entries out of the reveal
         // loop.
         for(int i = 0; i < 9; i++) {
            resultSeats[i] = -1;
         }
         int winners = 0;
         for(int i = 0; i < results.size(); i++) {
            ISFSObject result = results.getSFSObject(i);
            resultSeats[i] = result.getInt("seat");
            resultCardTypes[i] = result.getInt("card_type");
            resultPoints[i] = result.getInt("total_points");
            List<Integer> cards = (List<Integer>) result.getIntArray("cards");
            resultCards[i][0] = cards.get(0).intValue();
            resultCards[i][1] = cards.get(1).intValue();
            resultCards[i][2] = cards.get(2).intValue();
            if(result.getLong("money_finish") > 0L) {
               winners++;
               resultMoneyFinish[i] = result.getLong("money_finish");
               resultMoneyWin[i] = result.getLong("money_win");
               resultUpdatedMoney[i] = result.getLong("update_money");
               resultTotalMoney[i] = result.getLong("update_total_money");
               // Paying entries get timers 7.5, 11.5 and so on, 4 s apart in list order, so their
               // payouts do not overlap.
               resultTimers[i] = 4.0F * winners + 3.5F;
               resultActive[i] = true;
               resultPayoutPending[i] = true;
            }
         }
         return;
      } else if(command.equals("update_state")) {
         // States 1 and 2 set PLAYING and VIEW; other values leave the status as it is but still
         // update the money.
         ISFSArray states = params.getSFSArray("update_player_state");
         for(int i = 0; i < states.size(); i++) {
            ISFSObject update = states.getSFSObject(i);
            int stateValue = update.getInt("state");
            int seat = update.getInt("seat");
            long money = update.getLong("money");
            if(players[seat] != null) {
               SeatComponent state = players[seat].getComponent(SeatComponent.class);
               if(stateValue == 1) {
                  state.status = PlayerStatus.PLAYING;
               } else if(stateValue == 2) {
                  state.status = PlayerStatus.VIEW;
               }
               state.money = money;
            }
         }
      } else if(command.equals("out_of_money")) {
         // A viewer only sees the seat freed and the seat buttons refreshed. When it is the local
         // seat, the player is unseated, controls are hidden and viewSeat takes mySeat so the
         // rotated layout stays valid for chooseSeat. Any other seat is simply removed.
         int seat = params.getInt("seat");
         if(players[seat] != null) {
            if(!seated) {
               for(int i = 0; i < 9; i++) {
                  seatButtons[i].setDisabled(false);
                  seatButtons[i].setVisible(true);
               }
               players[seat].deleteFromWorld();
               players[seat] = null;
               for(int i = 0; i < 9; i++) {
                  if(players[i] != null) {
                     int view = (players[i].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
                     seatButtons[view].setDisabled(true);
                     seatButtons[view].setVisible(false);
                  }
               }
               return;
            }
            if(players[seat].getComponent(SeatComponent.class).seatIndex == mySeat) {
               seated = false;
               exchangeButton.setVisible(false);
               exchangeButton.setDisabled(true);
               setControlsVisible(false);
               viewSeat = mySeat;
               for(int i = 0; i < 9; i++) {
                  seatButtons[i].setDisabled(false);
                  seatButtons[i].setVisible(true);
               }
               players[seat].deleteFromWorld();
               players[seat] = null;
               for(int i = 0; i < 9; i++) {
                  if(players[i] != null) {
                     int view = (players[i].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
                     seatButtons[view].setDisabled(true);
                     seatButtons[view].setVisible(false);
                  }
               }
               return;
            }
            players[seat].deleteFromWorld();
            players[seat] = null;
         }
      } else if(command.equals("player_leave")) {
         // Like out_of_money, plus a leaving seat that was in the hand throws its backs to the
         // centre. For the local player the face cards are deleted and the reason decides what
         // follows: 4 and 3 reset the view in place, 4 with a message; 6 queues a message and
         // switches to the room choice state, as every other reason does.
         int seat = params.getInt("seat");
         int reason = params.getInt("reason");
         if(players[seat] != null) {
            if(!seated) {
               for(int i = 0; i < 9; i++) {
                  seatButtons[i].setDisabled(false);
                  seatButtons[i].setVisible(true);
               }
               int view = (players[seat].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
               if(players[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
                  for(int j = 0; j < cardsPerHand; j++) {
                     if(cardBacks[view][j] != null) {
                        cardBacks[view][j].deleteFromWorld();
                        cardBacks[view][j] = null;
                     }
                  }
                  Entity back1 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.ONE);
                  Entity back2 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.TWO);
                  Entity back3 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.THREE);
                  back1.addToWorld();
                  back2.addToWorld();
                  back3.addToWorld();
                  PositionComponent position1 = back1.getComponent(PositionComponent.class);
                  PositionComponent position2 = back2.getComponent(PositionComponent.class);
                  PositionComponent position3 = back3.getComponent(PositionComponent.class);
                  TweenFactory.tweenActor(back1, position1.x, position1.y, 390.0F - position1.x, 120.0F - position1.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
                  TweenFactory.tweenActor(back2, position2.x, position2.y, 390.0F - position2.x, 120.0F - position2.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
                  TweenFactory.tweenActor(back3, position3.x, position3.y, 390.0F - position3.x, 120.0F - position3.y, 0.0F, 0.0F, 0.3F, 0.3F,
                        Interpolation2.Linear, Interpolation2.Linear);
               }
               players[seat].deleteFromWorld();
               players[seat] = null;
               for(int i = 0; i < 9; i++) {
                  if(players[i] != null) {
                     int occupiedView = (players[i].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
                     seatButtons[occupiedView].setDisabled(true);
                     seatButtons[occupiedView].setVisible(false);
                  }
               }
               return;
            }
            if(players[seat].getComponent(SeatComponent.class).seatIndex == mySeat) {
               seated = false;
               exchangeButton.setVisible(false);
               exchangeButton.setDisabled(true);
               for(int i = 0; i < 9; i++) {
                  seatButtons[i].setDisabled(false);
                  seatButtons[i].setVisible(true);
               }
               players[seat].deleteFromWorld();
               players[seat] = null;
               for(int i = 0; i < 9; i++) {
                  if(players[i] != null) {
                     int view = (players[i].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
                     seatButtons[view].setDisabled(true);
                     seatButtons[view].setVisible(false);
                  }
               }
               for(int i = 0; i < 3; i++) {
                  if(myCardEntities[i] != null) {
                     myCardEntities[i].deleteFromWorld();
                     myCardEntities[i] = null;
                  }
               }
               if(reason == 4) {
                  resetView(seat);
                  showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 ti\u1ebfp t\u1ee5c ch\u01a1i!");
                  return;
               }
               if(reason == 6) {
                  ((CasinoGame) GameAssets)
                        .addPendingMessage("B\u1ea1n b\u1ecb \u0111\u1ea9y ra kh\u1ecfi b\u00e0n ch\u01a1i v\u00ec k\u1ebft n\u1ed1i m\u1ea1ng kh\u00f4ng \u1ed5n \u0111\u1ecbnh!");
                  GameAssets.changeState("ChoiceRoomState");
                  return;
               }
               if(reason == 3) {
                  resetView(seat);
                  return;
               }
               GameAssets.changeState("ChoiceRoomState");
               return;
            }
            int view = (players[seat].getComponent(SeatComponent.class).seatIndex - mySeat + 9) % 9;
            if(players[seat].getComponent(SeatComponent.class).status == PlayerStatus.PLAYING) {
               for(int j = 0; j < cardsPerHand; j++) {
                  if(cardBacks[view][j] != null) {
                     cardBacks[view][j].deleteFromWorld();
                     cardBacks[view][j] = null;
                  }
               }
               Entity back1 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.ONE);
               Entity back2 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.TWO);
               Entity back3 = ActorFactory.createCardBack(EngineContext, cardX[view], cardY[view], 0.12F, 0.0F, CardSide.THREE);
               back1.addToWorld();
               back2.addToWorld();
               back3.addToWorld();
               PositionComponent position1 = back1.getComponent(PositionComponent.class);
               PositionComponent position2 = back2.getComponent(PositionComponent.class);
               PositionComponent position3 = back3.getComponent(PositionComponent.class);
               TweenFactory.tweenActor(back1, position1.x, position1.y, 390.0F - position1.x, 120.0F - position1.y, 0.0F, 0.0F, 0.3F, 0.3F,
                     Interpolation2.Linear, Interpolation2.Linear);
               TweenFactory.tweenActor(back2, position2.x, position2.y, 390.0F - position2.x, 120.0F - position2.y, 0.0F, 0.0F, 0.3F, 0.3F,
                     Interpolation2.Linear, Interpolation2.Linear);
               TweenFactory.tweenActor(back3, position3.x, position3.y, 390.0F - position3.x, 120.0F - position3.y, 0.0F, 0.0F, 0.3F, 0.3F,
                     Interpolation2.Linear, Interpolation2.Linear);
            }
            players[seat].deleteFromWorld();
            players[seat] = null;
         }
      } else if(command.equals("request_exchange_money")) {
         // Opens the exchange board with the received limits and disables the exchange button
         // while it is open; a refusal only shows a message.
         if(params.getInt("can_exchange").intValue() == 1) {
            exchangeTotal = params.getLong("total_money");
            exchangeMin = params.getLong("exchange_min");
            exchangeMax = params.getLong("exchange_max");
            showExchangeBoard(true, true);
            exchangeButton.setDisabled(true);
         } else {
            showToast("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 thay \u0111\u1ed5i.");
         }
      } else if(command.equals("new_level")) {
         // Plays a level effect 36, 45 pixels from the seat entity's position, when it has one.
         int seat = params.getInt("seat");
         int level = params.getInt("new_level");
         if(players[seat] != null) {
            PositionComponent position = players[seat].getComponent(PositionComponent.class);
            if(position != null) {
               showEffectAt(position.x + 36.0F, position.y + 45.0F, level);
            }
         }
      }
   }

   /**
    * Each ticker entry is placed one chatLineHeight above the last, or at y 23 when the ticker is
    * empty, so onUpdate can scroll them down into the box. The history copy is wrapped to 490
    * pixels minus the sender's width.
    */
   @Override
   protected synchronized void onChatMessage(String name, String text) {
      if(chatTicker.size() > 0) {
         chatTicker.add(new LogEntry(name, text, 625.0F, chatTicker.lastElement().y + chatLineHeight));
      } else {
         chatTicker.add(new LogEntry(name, text, 625.0F, 23.0F));
      }
      String wrapped = TextWrapper.wrap(text, 490.0F - chatFont.getBounds(name).width, chatFont);
      pendingChat.add(new LogEntry(name, wrapped, 0.0F, 0.0F));
   }

   /**
    * Toggles the options menu: from scale 0 it grows with swingOut and fades in, otherwise it
    * shrinks with swingIn and fades out. Running actions are cleared first so a toggle during an
    * animation takes effect at once.
    */
   @Override
   protected void onReady() {
      if(optionsMenu.getScaleX() == 0.0F) {
         optionsMenu.clearActions();
         optionsMenu.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
               Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
      } else {
         optionsMenu.clearActions();
         optionsMenu.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn),
               Actions.alpha(0.0F, 0.6F, Interpolation.fade)));
      }
   }

   /**
    * With two or more ticker entries, all move down at chatLineHeight / 0.5 = 60 pixels per second
    * for 0.5 s, one line, then the oldest is removed and a 3 s pause begins; a single entry never
    * scrolls.
    */
   @Override
   protected void onUpdate(float delta) {
      if(chatTicker.size() > 1) {
         if(tickerPause <= 0.0F) {
            float speed = chatLineHeight / 0.5F;
            tickerScroll += delta;
            if(tickerScroll >= 0.5F) {
               // The last step's delta is reduced by the overshoot so each scroll totals one line:
               // tickerScroll 0.45 plus a 0.1 delta gives 0.55, the step shrinks to 0.05 and moves
               // 3 pixels, making exactly 30.
               delta += 0.5F - tickerScroll;
               tickerPause = 3.0F;
               chatTicker.remove(0);
               tickerScroll = 0.0F;
            }
            for(int i = 0; i < chatTicker.size(); i++) {
               chatTicker.get(i).y -= speed * delta;
            }
         } else {
            tickerPause -= delta;
         }
      } else {
         tickerPause = 0.0F;
      }
      // One pending message per frame moves into the history while the chat board is fully opaque;
      // the table is rebuilt newest first, and the scroll pane is capped at 510 by 260 and kept 50
      // pixels below y 320.
      if(pendingChat.size() > 0 && chatBoard.getColor().a == 1.0F) {
         chatHistory.insertElementAt(pendingChat.remove(0), 0);
         chatTable.clearChildren();
         Label.LabelStyle nameStyle = new Label.LabelStyle(chatFont, new Color(0.007843138F, 0.7921569F, 0.6901961F, 1.0F));
         Label.LabelStyle textStyle = new Label.LabelStyle(chatFont, Color.WHITE);
         chatTable.add(new Label("    ", textStyle));
         chatTable.row();
         for(LogEntry entry : chatHistory) {
            Label nameLabel = new Label(entry.sender + ":", nameStyle);
            Label textLabel = new Label(entry.message, textStyle);
            chatTable.add(nameLabel).left().padBottom(5.0F);
            chatTable.add(textLabel).padLeft(5.0F).left().padBottom(5.0F);
            chatTable.row();
         }
         chatTable.pack();
         chatScroll.setWidth(Math.min(510.0F, chatTable.getWidth()));
         chatScroll.setHeight(Math.min(260.0F, chatTable.getHeight()));
         chatScroll.setPosition(20.0F, 320.0F - chatScroll.getHeight() - 50.0F);
      }
      // The invite button moves down while the control background is shown.
      if(controlBackground.isVisible()) {
         inviteButton.setY(385.0F);
      } else {
         inviteButton.setY(428.0F);
      }
   }

   /**
    * Order matters: fields and coordinates before the UI that reads them, systems before
    * setupInput, which uses seatModule, and the UI before resetMatch, which touches labels and
    * checkboxes.
    */
   @Override
   protected void onBuild() {
      initFields();
      loadSounds();
      createSystems();
      createUi();
      setupInput();
      createTableDecor();
      resetMatch();
   }

   /**
    * Puts the message into the speech bubble of players[mySeat] when that entity exists and has
    * one.
    */
   @Override
   public void onRoomEvent(String message) {
      if(mySeat >= 0 && players[mySeat] != null) {
         SpeechBubble bubble = players[mySeat].getComponent(SpeechBubble.class);
         if(bubble != null) {
            bubble.text = message;
         }
      }
   }

   @Override
   protected void onLeave() {}

   /**
    * Queues the atlases and sounds that loadSounds and createSystems fetch by the same paths, and
    * loads the UI atlas list.
    */
   @Override
   public void loadAssets() {
      AssetManager manager = GameAssets.getAssetManager();
      manager.load("data/casino/cards.pack", TextureAtlas.class);
      manager.load("data/casino/scene.pack", TextureAtlas.class);
      manager.load("data/casino/user.pack", TextureAtlas.class);
      manager.load("data/casino/coin.pack", TextureAtlas.class);
      manager.load("data/casino/animation.pack", TextureAtlas.class);
      manager.load("data/casino/numbers.pack", TextureAtlas.class);
      manager.load("data/sfx/poker_move_chips.mp3", Sound.class);
      manager.load("data/sfx/poker_new_card.mp3", Sound.class);
      manager.load("data/sfx/poker_player_fold.mp3", Sound.class);
      manager.load("data/sfx/poker_player_turn.mp3", Sound.class);
      manager.load("data/sfx/poker_post_bet.mp3", Sound.class);
      uiAtlas.load();
   }

   @Override
   public void unloadAssets() {
      AssetManager manager = GameAssets.getAssetManager();
      manager.unload("data/casino/cards.pack");
      manager.unload("data/casino/scene.pack");
      manager.unload("data/casino/user.pack");
      manager.unload("data/casino/coin.pack");
      manager.unload("data/casino/animation.pack");
      manager.unload("data/casino/numbers.pack");
      manager.unload("data/sfx/poker_move_chips.mp3");
      manager.unload("data/sfx/poker_new_card.mp3");
      manager.unload("data/sfx/poker_player_fold.mp3");
      manager.unload("data/sfx/poker_player_turn.mp3");
      manager.unload("data/sfx/poker_post_bet.mp3");
   }

   @Override
   public void onPause() {}

   @Override
   protected void onResume() {}

   /**
    * Returns -1 when not seated, since mySeat keeps a default seat number for viewers.
    */
   @Override
   public int getLocalSeat() {
      return seated ? mySeat : -1;
   }

   private void showTableActionAlert(boolean visible) {
      setInviteVisible(visible);
   }

   /**
    * Sends the choice with the amount cast to int, hides the bet buttons and stops every
    * countdown; a fold (3) also hides the auto checkboxes, while any other choice brings them back
    * for the rest of the hand.
    */
   final void sendBet(int choice, long money) {
      betChoice = choice;
      hideBetButtons();
      ISFSObject object = new SFSObject();
      object.putInt("bet_money", (int) money);
      object.putInt("bet_choice", betChoice);
      socketClient.sendRequest("game.player_bet", object, false);
      if(choice == 3) {
         hideAutoControls();
      } else {
         showAutoControls();
      }
      stopCountdowns();
   }
}

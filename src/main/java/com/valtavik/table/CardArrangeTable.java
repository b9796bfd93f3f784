/*
 * Runs a four-seat table for a thirteen-card arranging game. It builds on an entity engine whose
 * systems draw cards, avatars and effects, plus two scene2d stages for buttons and labels. Server
 * events arrive in onServerEvent and set seat, round and result state; drawContent calls
 * updateAnimations before the engine processes, and that method and onUpdate advance the timers
 * those events arm, so labels, messages, sounds and money appear a fixed number of seconds after a
 * result. Every seat-dependent placement turns an absolute seat into a screen slot with (seat -
 * base + 4) % 4, where base is mySeat when set, else otherSeat. The local hand is read from the
 * HandSource system as 13 ids, split 5/5/3 for labels, reversed into 3/5/5 for requests, and
 * redrawn as entities at cardXPositions.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.SortState;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CardFaceLayer;
import com.melsaro.ui.seat.ControlsActor;
import com.melsaro.ui.seat.HandSource;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.NumberRenderer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.GameConfig;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.cards.binh.logic.HandRank;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.CardFactory;
import com.valtavik.cards.binh.logic.Combinations;
import java.util.Arrays;
import java.util.Collections;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.cards.binh.logic.ArrangedHand;
import com.valtavik.cards.binh.logic.SpecialHandArranger;
import com.valtavik.client.game.component.ActorGroup;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import java.util.Iterator;
import com.valtavik.core.Colors;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.SliderSkin;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.valtavik.cards.binh.logic.HandUtils;
import com.game.ui.avatar.FadeSystem;
import com.valtavik.core.CasinoGame;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.ScaleSystem;
import com.valtavik.cards.core.table.system.TableFrame;
import com.valtavik.cards.core.table.system.TableHeader;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.CardEasing;
import com.valtavik.client.game.component.EaseType;
import com.valtavik.client.game.component.EffectEasing;
import com.valtavik.client.game.component.Interpolation2;
import com.valtavik.client.game.component.LabelEasing;
import com.valtavik.core.CardTweens;
import com.valtavik.core.EffectFactory;
import com.valtavik.core.EffectTweens;
import com.valtavik.core.GlobalInfo;
import com.valtavik.core.NumberActorFactory;
import com.valtavik.core.TweenFactory;

// Card table: combo labels beside seats, placing and moving cards, ordering cards by suit,
// choosing the best five cards and returning cards to the hand.
/**
 * Screen where the 13 dealt cards are split into three hands. It labels each hand, runs the
 * arrange countdown and places the seat labels.
 *
 * Screen for the card-arranging table. Each of the four seats is drawn at a position relative to
 * mySeat, or to otherSeat when mySeat is negative. Relative positions 0..3 map to the my, right,
 * opposite and left labels.
 *
 * Result screen for up to four seats. Each seat's money label and effect sprites are placed at a
 * screen slot computed from the viewer's seat.
 *
 * Table screen for up to four seats. Seats are stored by absolute seat number, while slots,
 * buttons and table cards go by screen position, counted from the local seat.
 *
 * Card table screen that plays each seat's end-of-round result animation and draws a clipped strip
 * of score entries.
 *
 * Table screen for the 13-card arranging game: seats players around the table by position relative
 * to the local player, lays out and rearranges the local hand, and sends seat and show-card
 * requests.
 *
 * Table screen for a 13-card arrangement game. It builds the arrange countdown, the chi and hint
 * labels, the seat buttons, the options panel and the chat board on uiStage and dialogStage.
 * Within one stage, actors added later draw on top.
 *
 * Table screen for a four-seat card-arranging game, driven by server events. Seat indexes 0 to 3
 * address seats, cardSlots and the per-seat result arrays. mySeat is -1 while this client is not
 * seated.
 *
 * Table screen for a thirteen-card arranging game with up to four seats. Each seat's hand holds at
 * most 13 cards, which is the size of every per-card array below.
 */
public class CardArrangeTable extends LobbyScreen {
    /**
     * Empty-chair sprites indexed by screen slot 0..3, not by absolute seat. buildTopRichBoard
     * creates all four and dealCard removes a slot's chair when a player sits there.
     * updateSeatButtons and updateSeats recreate chairs for free slots, and a non-null entry is
     * what lets resetBoard and a refused choose_seat show that slot's sit button again.
     */
    private Entity cardSlots[];
    /**
     * Indexed by absolute seat 0..3. A null entry means no player, and updateCardLabel skips it.
     *
     * Indexed by seat number. A null entry is an empty seat and does not count as a player in
     * setActiveSeat.
     *
     * Indexed by absolute seat number; dealCard replaces the entity at that seat.
     */
    private Entity seats[];
    /**
     * Start button on dialogStage. It is shown only when the local seat is the host seat
     * (activeSeat) and more than one seat is filled; resetTable, setActiveSeat and the new_player
     * and new_match events each recount the filled seats before showing it.
     */
    Button confirmButton;
    Button cancelButton;
    /**
     * Hold time, in seconds, before the floating chat strip scrolls another row. onUpdate sets it
     * to ENTRY_ROW_FADING_DELAY each time a row leaves, and sets it back to 0 once one entry or
     * none is left.
     */
    private float dealDelay;
    /**
     * Floating chat entries that drawScores draws inside a clipped strip. onChatMessage puts each
     * new entry lineSpacing higher in y than the last one; onUpdate lowers every entry and drops
     * the first one at the end of each 0.5-second scroll step.
     */
    private Vector<LogEntry> pendingActions;
    /**
     * Chat history listed in the chat board, newest first. onUpdate moves one entry per frame here
     * from pendingEntries and then rebuilds every row of the board from this whole list.
     */
    private Vector<LogEntry> completedActions;
    /**
     * Chat messages already wrapped to the chat board's width, waiting for onUpdate to move them
     * into completedActions.
     */
    private Vector<LogEntry> pendingEntries;
    /**
     * Time spent in the current scroll step of pendingActions; a step ends when it reaches 0.5
     * seconds, and onUpdate then resets it to 0.
     */
    private float entryElapsed;
    /**
     * The same Table object as boardTable (see buildAskResetDialog). It holds three hand-area
     * images plus the marquee; deal_card shows it for a seated player, and the end-of-round events
     * and resetBoard hide it.
     */
    Table betTable;
    private Table chatContentTable;
    private ScrollPane chatScrollPane;
    /**
     * Chat input field, registered with the network object in buildConfirmDialog; sendChat clears
     * it after sending the text.
     */
    TextField betInput;
    /**
     * Sit-down button for screen slot 0. dealCard hides it when that slot fills; resetBoard,
     * updateSeatButtons, updateSeats and a refused choose_seat show it again while the slot's
     * chair sprite exists.
     */
    Button bottomButton;
    /**
     * Sit-down button for screen slot 1, shown and hidden by the same rules as bottomButton.
     */
    Button seat1Button;
    /**
     * Sit-down button for screen slot 2, shown and hidden by the same rules as bottomButton.
     */
    Button seat2Button;
    /**
     * Sit-down button for screen slot 3, shown and hidden by the same rules as bottomButton.
     */
    Button hitButton;
    /**
     * Stand-up button in the options panel. finishSetup hides it at build time, a successful
     * player_seat enables it, and resetBoard hides it again when the local player leaves the seat.
     */
    TextButton bet1Button;
    /**
     * Leave-table button in the options panel, next to the stand-up and close buttons.
     */
    TextButton bet2Button;
    Button chatCloseButton;
    Button chatSendButton;
    /**
     * Spectator notice near the top left. player_seat hides it once the local player sits, and
     * resetBoard shows it again when the player becomes a watcher.
     */
    private Label balanceLabel;
    /**
     * One ready label per absolute seat. layoutSeat and updateSeats place them, resetTable hides
     * them all, and player_leave reads a label's visibility to choose the kick message text before
     * hiding it.
     */
    private Label seatLabels[];
    /**
     * Arrange-time bar with range 0 to 316. tickTimer sets it to 316 * alphaTimer / 58 with a
     * floor of 15, so it reads full with 58 seconds left.
     */
    private SliderWidget countdownBar;
    /**
     * Backdrop behind the rearrange button; finishArranging shows it, and rearrange and the
     * round-end events hide it.
     */
    Image cellControlImage;
    /**
     * Backdrop behind the swap, auto-arrange, done and declare buttons. deal_card and rearrange
     * show it; finishArranging, declareSpecialHand and the round-end events hide it.
     */
    Image backgroundControlImage;
    TextButton bulkSortButton;
    TextButton arrangeButton;
    TextButton chip50Button;
    TextButton bonusButton;
    /**
     * Declare button. updateBetPhase hides it while baoType is 0 and offers it while arrangeLocked
     * is true, and show_bao offers it when it arrives during arranging.
     */
    Button baoButton;
    /**
     * The same list object as aceCards (see onBuild). finish_match appends the ids whose value mod
     * 13 is 0 from every branch of a seat with ace money, and updateWinHighlights lights those
     * cards on the table.
     */
    private List<Integer> pendingIds;
    /**
     * The same Label as firstHintLabel and myHandLabel (see buildPopupDialog); it shows the hand
     * name for screen slot 0 during the results.
     */
    private Label winLabel;
    /**
     * The same Label as secondHintLabel and rightHandLabel; it shows the hand name for screen slot
     * 1.
     */
    private Label handLabel0;
    /**
     * The same Label as thirdHintLabel and oppositeHandLabel; it shows the hand name for screen
     * slot 2.
     */
    private Label handLabel3;
    /**
     * The same Label as fourthHintLabel and leftHandLabel; it shows the hand name for screen slot
     * 3.
     */
    private Label handLabel2;
    /**
     * The same Label as firstChiLabel; updateResultLabels writes the name of the first five cards
     * of the local hand into it.
     */
    private Label bankerWinLabel;
    /**
     * The same Label as secondChiLabel; updateResultLabels writes the name of cards 5 to 9 of the
     * local hand into it.
     */
    private Label drawLabel;
    /**
     * The same Label as thirdChiLabel; updateResultLabels writes the name of the last three cards
     * of the local hand into it.
     */
    private Label bonusLabel;
    /**
     * The same Table as infoPanel: the options panel that onReady opens and closes by scale.
     */
    Table betPanel;
    /**
     * Big-number countdown drawn in drawContent and advanced in onUpdate. table_info, new_match
     * and setActiveSeat start it; deal_card, finish_match and a table left with one player stop,
     * hide or reset it.
     */
    private BigNumbers animator;
    /**
     * Shows the room name and, after table_info, the table fee in the compact form from
     * formatCompact.
     */
    private Label tableLabel;
    /**
     * The same Image as waitingImage; player_seat shows it when the player sits while a match is
     * running.
     */
    private Image background;
    /**
     * Start-wait image. new_match shows it to a player who is not the host; setActiveSeat,
     * deal_card, resetBoard and a table left with one player hide it.
     */
    private Image loseImage;
    Table boardTable;
    /**
     * The same Table as betPanel.
     */
    private Table infoPanel;
    /**
     * Marquee covering the board table, with its own listener.
     */
    private Marquee lightImage;
    /**
     * Host seat as received in host_id. setActiveSeat does nothing while it is negative, and
     * resetTable and the new_player and new_match events compare it with mySeat to decide on the
     * start button.
     */
    private int activeSeat;
    /**
     * Seat của client này trong bàn; các vị trí hiển thị được tính tương đối theo seat này khi nó không âm.
     *
     * A negative value means the seat is not set. mySeat takes priority over otherSeat when
     * positions are computed.
     *
     * A negative value means unset, and mySeat takes precedence over otherSeat.
     */
    int mySeat;
    /**
     * Seat dùng làm gốc tính vị trí khi mySeat âm.
     *
     * Negative means unset. Seats are drawn relative to mySeat when set, else relative to
     * otherSeat.
     */
    int otherSeat;
    /**
     * Seat the local player took while a match was running, or -1. While it is set,
     * updateSeatButtons shows no sit-down buttons, resetBoard keeps otherSeat unchanged, and
     * player_leave for this seat is handled as the local player leaving.
     */
    int activeSeat2;
    /**
     * Countdown overlay holding flashImage, timerLabel and countdownBar. It starts at alpha 0;
     * deal_card fades it in after one second and moves it, and tickTimer fades it out when time
     * runs out.
     */
    Table centerTable;
    private Image flashImage;
    private Label timerLabel;
    private float dealTimerA;
    private float dealTimerB;
    private int betStateA;
    private int betStateB;
    private int betStateC;
    private int baseY;
    private int betStateE;
    private int betStateF;
    private int betStateG;
    private int betStateH;
    private int betStateI;
    private int betStateJ;
    private int betStateK;
    private int betStateL;
    private int betStateM;
    private int betStateN;
    private int betStateO;
    private int betStateP;
    private int betStateQ;
    /**
     * Sounds fetched in buildSmsTabs after loadAssets has queued them. stopAllSounds stops each of
     * them, and every play call in this class is guarded by GameConfig.soundEnabled.
     */
    private Sound binhLungSound;
    private Sound chiaBaiSound;
    /**
     * Single message label that takes the place of the three local hand labels;
     * updateResultLabels, showPromptMessage and updateBetPhase show and hide it and the three as a
     * set.
     */
    private Label binhLungLabel;
    /**
     * Scaled tables holding the four message labels: bottomTable for slot 0, rightTable for slot
     * 1, scoreTable3 for slot 2 and leftTable for slot 3. They start at scale 0, showMessage
     * animates them in and back out, and resetBoard and reset_match set their alpha to 0 at once.
     */
    private Table bottomTable;
    private Table leftTable;
    private Table scoreTable3;
    private Table rightTable;
    private Label bottomText;
    private Label leftText;
    private Label seatBottomLabel;
    private Label rightText;
    private Sound buzzerSound;
    private Sound chipSoundB;
    private Sound cardSound;
    private Sound chipSoundD;
    private Sound chipSoundE;
    private Sound chipSoundF;
    private Sound betSound;
    /**
     * Table fee from table_info. It is shown in tableLabel through formatCompact, and finish_match
     * divides each seat's ace money by it to get the count shown as a chi message.
     */
    private int cardIndex;
    /**
     * Felt image drawn first by drawContent with blending off; loadLoadingAssets fetches it once
     * from scene.pack.
     */
    private TextureRegion backgroundRegion;
    /**
     * Cards received with show_bao; rebuildPlayerCards lays out exactly these cards, in this
     * order, when the player declares a special hand.
     */
    private List<Integer> baoCards;
    /**
     * Card-face layer processed by drawContent after uiStage, so these cards are drawn over the
     * scene2d widgets of that stage.
     */
    protected CardModule cardActor;
    /**
     * Card layer processed by drawContent before uiStage.
     */
    protected CardFaceLayer cardBackActor;
    /**
     * Hand system whose getCards gives the local hand in its current order; it is the same object
     * as actor. Every arranging action reads the 13 ids from it, and returnCardsToHand moves its
     * card entities.
     */
    protected HandSource chipsActor;
    /**
     * updateWinHighlights sets its dirty flag after changing a card's alpha or layer.
     */
    protected ControlsActor controlsActor;
    /**
     * Scene layer drawn right after the felt in drawContent.
     */
    private BackgroundRenderer sceneActor;
    private AvatarRenderer stateF;
    /**
     * Engine system that is also an input processor; buildTopResetBoard places it after
     * dialogStage in the input order.
     */
    private GameModel gameModel;
    /**
     * Effect layer processed near the end of drawContent, after the card faces and numbers.
     */
    private ActionLayer animationActor;
    private NumberRenderer numbersActor;
    /**
     * Evaluator that updateResultLabels uses to score each of the three parts of the local hand.
     */
    private HandEvaluator cardSorter;
    /**
     * X of each of the 13 hand slots on the row at y 380, filled by loadLoadingAssets: three
     * groups of 5, 5 and 3 cards, 50 apart, with 70 between groups.
     */
    private float[] cardXPositions = new float[13];
    /**
     * X of each card in the three-row layout used by layOutCards and rebuildBankerCards;
     * loadLoadingAssets centres rows of 5, 5 and 3 cards.
     */
    private float[] bankerX = new float[13];
    /**
     * Y of each card in the three-row layout: 320 for cards 0 to 4, 210 for 5 to 9 and 100 for 10
     * to 12.
     */
    private float[] bankerY = new float[13];
    /**
     * True while a match is running: set from table_info's is_playing and by deal_card, cleared by
     * resetRound. Among other things it decides whether a new seat goes to mySeat or activeSeat2
     * and where playing avatars stand.
     */
    private boolean dealerWarned = false;
    int lineSpacing = 30;
    /**
     * True from deal_card until the round resets or resetBoard; it switches the local hand labels
     * to the column layout with 180-wide wrapping.
     */
    boolean autoSortEnabled = false;
    /**
     * True while the local player may still arrange. deal_card and rearrange set it;
     * finishArranging, declareSpecialHand and tickTimer's timeout clear it, and the timeout
     * submits the hand only while it is still set.
     */
    boolean arrangeLocked = false;
    /**
     * Entities of the local arranged hand on the row at y 380, indexed like arrangedCards; the
     * field cards refers to the same array.
     */
    private Entity[] handCards = new Entity[13];
    /**
     * Entities of the local hand in the three-row layout, indexed like arrangedCards; x0 and y0
     * hold their positions.
     */
    private Entity[] bankerHand = new Entity[13];
    /**
     * Ids of the local hand in the order handCards shows them; showCardsOnTable and
     * arrangeMatchedCards find each card's hand slot by its index here.
     */
    private List<Integer> arrangedCards = new ArrayList<>();
    /**
     * Dealt cards in reversed order, as deal_card passes them to layOutCards.
     */
    List<Integer> bankerIds = new ArrayList<>();
    int roundCount = 0;
    /**
     * Local player's nick, user id and avatar from table_info's player_info; player_seat passes
     * them to dealCard for the local seat.
     */
    private String hintText = "";
    private String ownUserId = "";
    private String ownAvatar = "";
    /**
     * Seconds left to arrange. deal_card sets it from sort_time / 1000 with int division, so 59999
     * gives 59; tickTimer counts it down and submits the hand when it runs out.
     */
    private float alphaTimer = 0.0f;
    /**
     * When set during arranging, updateBetPhase shows showPromptMessage instead of the hand
     * labels; resetTable clears it.
     */
    boolean flagC = false;
    /**
     * Countdown for the deferred seat move armed by flagD.
     */
    private float animDelay = 0.0f;
    /**
     * When set, tickDelay runs releaseSeatsSecond once animDelay reaches zero and then clears it,
     * so the move happens once.
     */
    private boolean flagD = false;
    /**
     * Per screen slot, the first of the six cards layOutCards deals to a seat other than the local
     * one; cardOnTables is the same array.
     */
    private Entity[] branchViews = new Entity[4];
    /**
     * Seconds until the ace highlight starts. After it passes zero it keeps counting down and the
     * highlight lasts until it drops below -4, so a start value of 16 gives a highlight from 16 to
     * 20 seconds.
     */
    private float highlightTimer = 0.0f;
    /**
     * Special-hand type from show_bao, 0 when none; it selects the prompt text and whether
     * updateBetPhase offers the declare button.
     */
    int baoType = 0;
    /**
     * Set by finish_match when any result has ace money; it lengthens every result timing and
     * enables updateWinHighlights.
     */
    private boolean hasAceBonus = false;
    /**
     * Set while the local player's special hand is being shown; showMessage then puts slot-0
     * messages at the side position instead of the spot at x 46.
     */
    private boolean animating = false;
    /**
     * Seconds after finish_match before buildExchangeBoard writes the final money: 16 or 21 in the
     * branch-by-branch path, 2 or 6 in the short path.
     */
    private int resultAnimFrame = 0;
    /**
     * Hand type per seat and branch from finish_match; branchTypes is the same array. -2 means
     * unset, and updateCardLabel ignores any code below -1.
     */
    private int tempBranches[][] = new int[4][3];
    /**
     * Seat number stored at its own index by finish_match and read back by buildPaymentBoard.
     */
    private int resultSeats[] = new int[4];
    /**
     * special_set per seat from finish_match; 0 means the seat's branches are named one by one.
     */
    private int resultStates[] = new int[4];
    /**
     * Per seat, five counts shown as chi messages: indices 0 to 2 per branch, 3 the ace money
     * divided by the fee, 4 the signed total chi. cardSlotCounts is the same array, and
     * updateChipTimers zeroes each count after showing it.
     */
    private int resultCards[][] = new int[4][5];
    /**
     * Countdowns for updateChipTimers, one per count index. While one is positive nothing of its
     * index is shown; once it is at or below zero, its non-zero counts are shown once.
     */
    private float branchTimer0 = -1.0f;
    private float branchTimer1 = -1.0f;
    private float branchTimer2 = -1.0f;
    private float branchTimer3 = -1.0f;
    private float chiTimerE = -1.0f;
    private float resultTimer = 0.0f;
    /**
     * Results phase flag set by finish_match; while it is true buildPaymentBoard drives the seat
     * hand labels from accumulatedBet.
     */
    private boolean flagF = false;
    /**
     * Arrange phase flag: updateBetPhase refreshes the local hand labels while it is true and
     * hides them while it is false.
     */
    private boolean dealAnimating = false;
    /**
     * Seconds since the deal; updateBetPhase waits until it reaches 1 before showing labels.
     */
    private float dealTimer = 0.0f;
    /**
     * Seconds since finish_match, compared with resultAnimFrame by buildExchangeBoard.
     */
    private float finishTimer = 0.0f;
    /**
     * Set by finish_match; buildExchangeBoard applies seatMoney once and then clears it.
     */
    private boolean finishPending = false;
    /**
     * Seat number per seat that appears in the last result, -1 otherwise; buildExchangeBoard
     * updates money only where this is non-negative.
     */
    private int seatIndexes[] = new int[4];
    /**
     * total_money per seat from the last result, applied by buildExchangeBoard.
     */
    private long seatMoney[] = new long[4];
    /**
     * Deal-sound clock: deal_card sets it to 0, onUpdate advances it and plays the deal and start
     * sounds, and -1 means idle.
     */
    private float countdownTimer = -1.0f;
    private float depthD = -1.0f;
    private float depthE = -1.0f;
    /**
     * Local result for the end sound: 1 lost, 2 won, 3 lost with is_lost_all_branch, 4 special
     * hand; -1 plays nothing.
     */
    private int myResultType = -1;
    /**
     * Set by deal_card and finish_match_remain_one, cleared by finish_match and resetRound;
     * onReady shows the leave warning only while it and dealerWarned are both set.
     */
    private boolean canWarn = false;
    /**
     * Card comparators made in the constructor; cardComparator and sortComparator point at the
     * same two objects.
     */
    Comparator<Integer> primaryComparator;
    Comparator<Integer> secondaryComparator;
    protected AssetLoader assetAtlas;

    public CardArrangeTable(BaseGame screenSize) {
        super(screenSize);
        // Each comparator object is stored under two names: primaryComparator and cardComparator
        // share one, secondaryComparator and sortComparator share the other.
        primaryComparator = cardComparator = new PrimaryCardComparator(this);
        secondaryComparator = sortComparator = new SecondaryCardComparator(this);
        // Registers the three atlases this screen reads through assetAtlas; loadAssets calls its
        // load.
        this.assetAtlas = new AssetLoader(gameAssets,
                new String[]{"data/casino/cards.pack",
                        "data/casino/ui.pack",
                        "data/casino/numbers.pack"});
    }

    /**
     * Sends each occupied seat to its playing position with moveCardGroup; deal_card calls it when
     * cards are dealt.
     */
    private void releaseSeatsFirst() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                moveCardGroup(i);
            }
        }
    }

    /**
     * Runs positionCard for each occupied seat; tickDelay calls it once the deferred move is due.
     */
    private void releaseSeatsSecond() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                positionCard(i);
            }
        }
    }

    /**
     * Returns each occupied seat to its idle position with moveCardToSeat; the two round-end
     * events call it.
     */
    private void releaseSeatsThird() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                moveCardToSeat(i);
            }
        }
    }

    /**
     * Clears state for the next round. resetTable runs before resetCards because it reads mySeat
     * to decide on the start button, and resetCards may then change mySeat from otherSeat.
     */
    private void resetRound() {
        dealerWarned = false;
        canWarn = false;
        resetTable();
        resetCards();
        stopAllSounds();
    }

    /**
     * Resets the widgets, timers, flags and result arrays of a round, without touching card
     * entities.
     */
    private void resetTable() {
        confirmButton.setVisible(false);
        animator.reset();
        animator.setVisible(false);
        arrangedCards.clear();
        cardActors.clear();
        pendingIds.clear();
        hasAceBonus = false;
        highlightTimer = 0.0f;
        animating = false;
        branchTimer0 = -1.0f;
        branchTimer1 = -1.0f;
        branchTimer2 = -1.0f;
        branchTimer3 = -1.0f;
        chiTimerE = -1.0f;
        baoType = 0;
        baoCards.clear();
        // Only a fully visible overlay is snapped to alpha 0; one partway through a fade keeps its
        // current alpha once the clearActions below stops the fade.
        if (centerTable.getColor().a == 1.0f) {
            centerTable.setColor(centerTable.getColor().r, centerTable.getColor().g,
                    centerTable.getColor().b, 0.0f);
        }
        centerTable.clearActions();
        alphaTimer = 0.0f;
        resultTimer = 0.0f;
        flagF = false;
        dealAnimating = false;
        dealTimer = 0.0f;
        countdownTimer = -1.0f;
        soundTimerI = -1.0f;
        soundTimerJ = -1.0f;
        soundTimerK = -1.0f;
        resultDelay = -1.0f;
        myResultType = -1;
        // -2 marks every branch type unset, so the updateCardLabel calls made by buildPaymentBoard
        // show nothing for old results.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                tempBranches[i][j] = -2;
            }
        }
        autoSortEnabled = false;
        flagC = false;
        cellControlImage.setVisible(false);
        backgroundControlImage.setVisible(false);
        disableButton(bonusButton);
        disableButton(bulkSortButton);
        disableButton(chip50Button);
        disableButton(arrangeButton);
        disableButton(baoButton);
        background.setVisible(false);
        // Counts filled seats; the start button needs the local host plus at least one other
        // player.
        int count = 0;
        for (int j = 0; j < seats.length; j++) {
            if (seats[j] != null) {
                count++;
            }
        }
        if ((activeSeat >= 0) && (mySeat == activeSeat) && (count > 1)) {
            confirmButton.setVisible(true);
        }
        finishTimer = 0.0f;
        finishPending = false;
        // -1 keeps buildExchangeBoard from writing money for any seat until finish_match fills
        // these again.
        for (int j = 0; j < 4; j++) {
            seatIndexes[j] = -1;
        }
        bankerWinLabel.setVisible(false);
        drawLabel.setVisible(false);
        bonusLabel.setVisible(false);
        binhLungLabel.setVisible(false);
        handLabel0.setVisible(false);
        winLabel.setVisible(false);
        handLabel2.setVisible(false);
        handLabel3.setVisible(false);
        for (int j = 0; j < seatLabels.length; j++) {
            seatLabels[j].setVisible(false);
        }
    }

    /**
     * Disposes every card and animation entity of the four entity groups named per seat position,
     * then clears the arrays that pointed at those entities.
     */
    private void resetCards() {
        com.badlogic.gdx.utils.Array cards3h = engineContext.getManager(EntityGroup.class).getEntities("cards_3h");
        com.badlogic.gdx.utils.Array cards6h = engineContext.getManager(EntityGroup.class).getEntities("cards_6h");
        com.badlogic.gdx.utils.Array cards9h = engineContext.getManager(EntityGroup.class).getEntities("cards_9h");
        com.badlogic.gdx.utils.Array cards12h = engineContext.getManager(EntityGroup.class).getEntities("cards_12h");
        com.badlogic.gdx.utils.Array cardsTouchable = engineContext.getManager(EntityGroup.class).getEntities("cards_touchable");
        com.badlogic.gdx.utils.Array animation3h = engineContext.getManager(EntityGroup.class).getEntities("animation_3h");
        com.badlogic.gdx.utils.Array animation6h = engineContext.getManager(EntityGroup.class).getEntities("animation_6h");
        com.badlogic.gdx.utils.Array animation9h = engineContext.getManager(EntityGroup.class).getEntities("animation_9h");
        com.badlogic.gdx.utils.Array animation12h = engineContext.getManager(EntityGroup.class).getEntities("animation_12h");
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards3h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards6h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards9h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards12h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cardsTouchable) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation3h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation6h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation9h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation12h) {
            entity.dispose();
        }
        // These arrays only held references into the groups just disposed, so they are cleared
        // rather than disposed again.
        for (int j = 0; j < 4; j++) {
            branchViews[j] = null;
        }
        for (int j = 0; j < 13; j++) {
            bankerHand[j] = null;
            handCards[j] = null;
        }
        // Puts every seated player back to playing status, full alpha, no offset and default sort
        // state.
        for (int j = 0; j < 4; j++) {
            if (seats[j] != null) {
                PlayerComponent playerComponent = seats[j].getComponent(PlayerComponent.class);
                playerComponent.offset = 0.0f;
                playerComponent.status = PlayerStatus.PLAYING;
                seats[j].getComponent(AlphaComponent.class).alpha = 1.0f;
                seats[j].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;
            }
        }
        // A reference seat left from resetBoard becomes mySeat and activeSeat2 and is cleared, and
        // updateSeats then re-places every avatar around it.
        if (otherSeat >= 0) {
            mySeat = otherSeat;
            activeSeat2 = otherSeat;
            otherSeat = -1;
            updateSeats();
        }
    }

    /**
     * Stops every sound fetched in buildSmsTabs.
     */
    private void stopAllSounds() {
        binhLungSound.stop();
        chiaBaiSound.stop();
        buzzerSound.stop();
        chipSoundB.stop();
        cardSound.stop();
        chipSoundD.stop();
        chipSoundE.stop();
        chipSoundF.stop();
        betSound.stop();
    }

    /**
     * Replaces the local hand with the declared cards from baoCards, one row at y 380 and scale
     * 0.7. Both handCards and bankerHand are disposed first so only this row is left; baoCards
     * must hold at most 13 ids.
     */
    final void rebuildPlayerCards() {
        arrangedCards.clear();
        arrangedCards.addAll(baoCards);
        for (int j = 0; j < 13; j++) {
            if (bankerHand[j] != null) {
                bankerHand[j].dispose();
                bankerHand[j] = null;
            }
            if (handCards[j] != null) {
                handCards[j].dispose();
                handCards[j] = null;
            }
        }
        for (int j = 0; j < arrangedCards.size(); j++) {
            handCards[j] = ActorFactory.createCard(engineContext, cardXPositions[j], 380.0f,
                    arrangedCards.get(j).intValue(), false, -1.0f, 0.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
            handCards[j].activate();
        }
    }

    /**
     * Redraws arrangedCards in the three-row layout at scale 0.9 after disposing both hand arrays;
     * rearrange calls it when the player starts rearranging.
     */
    final void rebuildBankerCards() {
        for (int j = 0; j < 13; j++) {
            if (bankerHand[j] != null) {
                bankerHand[j].dispose();
                bankerHand[j] = null;
            }
            if (handCards[j] != null) {
                handCards[j].dispose();
                handCards[j] = null;
            }
        }
        for (int j = 0; j < arrangedCards.size(); j++) {
            bankerHand[j] = ActorFactory.createCard(engineContext, bankerX[j], bankerY[j], arrangedCards.get(j).intValue(),
                    false, -1.0f, 0.0f, 0.9f, CardAnimation.BAI_NGUOI_CHOI, 0);
            bankerHand[j].activate();
        }
    }

    /**
     * Per-frame step called at the start of drawContent, before the engine processes, so entities
     * created here are processed in the same frame. The order is arrange timer, deferred move,
     * result labels, local labels, money, highlight, chi messages.
     */
    private void updateAnimations() {
        tickTimer();
        tickDelay();
        buildPaymentBoard();
        updateBetPhase();
        buildExchangeBoard();
        updateWinHighlights();
        updateChipTimers();
    }

    /**
     * Each of the five timers counts down while positive; once it is at or below zero, every
     * non-zero count of its index is shown as a message and zeroed, so each appears once.
     * finish_match sets branchTimer0, 1 and 2 to 0.7, 5.7 and 10.7, five seconds apart.
     */
    private void updateChipTimers() {
        if (chiTimerE > 0) {
            chiTimerE -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][4] != 0) {
                    // The total chi stays 8 seconds with coin 4, which in slot 0 always uses the
                    // side position of showMessage.
                    showMessage(i, 8, new StringBuilder(String.valueOf(resultCards[i][4])).append(" CHI").toString(), 4);
                    resultCards[i][4] = 0;
                }
            }
        }
        if (branchTimer3 > 0) {
            branchTimer3 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][3] != 0) {
                    // The ace chi stays 3 seconds with coin 3.
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][3])).append(" CHI").toString(), 3);
                    resultCards[i][3] = 0;
                }
            }
        }
        if (branchTimer0 > 0) {
            branchTimer0 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][0] != 0) {
                    // Branch chi uses coins 0 to 2, which in slot 0 use the spot at x 46 while the
                    // local player is seated and no special-hand reveal runs.
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][0])).append(" CHI").toString(), 0);
                    resultCards[i][0] = 0;
                }
            }
        }
        if (branchTimer1 > 0) {
            branchTimer1 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][1] != 0) {
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][1])).append(" CHI").toString(), 1);
                    resultCards[i][1] = 0;
                }
            }
        }
        if (branchTimer2 > 0) {
            branchTimer2 -= engineContext.getDelta();
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (resultCards[i][2] != 0) {
                showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][2])).append(" CHI").toString(), 2);
                resultCards[i][2] = 0;
            }
        }
    }

    /**
     * Runs the ace highlight: waits for highlightTimer to pass zero, then for about 4 seconds dims
     * all table cards and lifts the pendingIds cards, then restores them all once.
     */
    private void updateWinHighlights() {
        if (hasAceBonus) {
            // The timer has reached zero: this block runs every frame from here on until the timer
            // drops below -4.
            if (!(highlightTimer > 0.0f)) {
                if (highlightTimer > -4.0f) {
                    highlightTimer -= engineContext.getDelta();
                    // Dim every card, then bring the pending ones to the table layer
                    for (Map.Entry<Integer, Entity> entry : cardActors.entrySet()) {
                        Entity value = entry.getValue();
                        if (value != null) {
                            Alpha sprite = value.getComponent(Alpha.class);
                            if (sprite != null) {
                                sprite.value = 0.2f;
                            }
                        }
                    }
                    for (int i = 0; i < pendingIds.size(); i++) {
                        Entity card = cardActors.get(pendingIds.get(i));
                        if (card != null) {
                            Alpha sprite = card.getComponent(Alpha.class);
                            if (sprite != null) {
                                sprite.value = 1.0f;
                                // Only a card still at scale 0.6 is grown, so the grow tween
                                // starts once even though this runs every frame; once grown the
                                // card is at 0.8 and no longer matches.
                                if (card.getComponent(ScaleComponent.class).scale == 0.6f) {
                                    CardTweens.animateScale(card, 0.6f, 0.19999999f, 0.0f, 0.2f, EaseType.Linear);
                                }
                                sprite.type = CardAnimation.BAI_TREN_BAN;
                                controlsActor.dirty = true;
                            }
                        }
                    }
                    return;
                }
                // Highlight finished: restore all cards to the player layer
                hasAceBonus = false;
                for (Map.Entry<Integer, Entity> entry : cardActors.entrySet()) {
                    Entity value = entry.getValue();
                    if (value != null) {
                        Alpha sprite = value.getComponent(Alpha.class);
                        if (sprite != null) {
                            sprite.value = 1.0f;
                            sprite.type = CardAnimation.BAI_NGUOI_CHOI;
                        }
                    }
                }
                controlsActor.dirty = true;
                for (int i = 0; i < pendingIds.size(); i++) {
                    Entity card = cardActors.get(pendingIds.get(i));
                    if (card != null && card.getComponent(ScaleComponent.class) != null) {
                        // Shrinks each lifted card from 0.8 back by 0.2.
                        CardTweens.animateScale(card, 0.8f, -0.19999999f, 0.0f, 0.2f, EaseType.Linear);
                    }
                }
                return;
            }
            // Before the highlight starts, count down towards it.
            highlightTimer -= engineContext.getDelta();
        }
    }

    /**
     * During arranging, waits 1 second after the deal, then each frame refreshes the local hand
     * labels or the prompt and sets the declare button: hidden when there is no baoType, offered
     * while still arranging.
     */
    private void updateBetPhase() {
        if (dealAnimating) {
            if (dealTimer < 1.0f) {
                dealTimer += engineContext.getDelta();
            } else if (baoType == 0) {
                updateResultLabels();
                disableButton(baoButton);
            } else if (arrangeLocked) {
                enableButton(baoButton);
                updateResultLabels();
            } else if (flagC) {
                showPromptMessage();
            } else {
                updateResultLabels();
            }
        } else {
            binhLungLabel.setVisible(false);
            bankerWinLabel.setVisible(false);
            drawLabel.setVisible(false);
            bonusLabel.setVisible(false);
        }
    }
  /**
   * The same HandSource object as chipsActor, set in buildMessageBoard.
   */
  protected HandSource actor;

  /**
   * Names the three parts of the local hand: cards 0 to 4, 5 to 9 and 10 to 12 in HandSource
   * order. It changes nothing unless exactly 13 cards are present, so the labels keep their last
   * text.
   */
  private void updateResultLabels() {
    List<Integer> allCards = this.actor.getCards();
    if (allCards != null && allCards.size() == 13) {
      List<Integer> headHand = new ArrayList<>();
      List<Integer> middleHand = new ArrayList<>();
      List<Integer> tailHand = new ArrayList<>();

      int i;
      for (i = 0; i < 5; ++i) {
        headHand.add(allCards.get(i));
      }

      for (i = 5; i < 10; ++i) {
        middleHand.add(allCards.get(i));
      }

      for (i = 10; i < 13; ++i) {
        tailHand.add(allCards.get(i));
      }

      // HandRank.score orders the parts against each other, and kind picks the label text.
      HandRank result1 = this.cardSorter.evaluate(headHand);
      HandRank result2 = this.cardSorter.evaluate(middleHand);
      HandRank result3 = this.cardSorter.evaluate(tailHand);
      // The arrangement counts as valid when scores do not rise from the first part to the last.
      // The kind pairs (8, 10) and (4, 14) are kept out here; the two blocks below accept them
      // with the first two scores reversed.
      if (result1.score >= result2.score && result2.score >= result3.score
          && (result1.kind != 8 || result2.kind != 10)
          && (result1.kind != 4 || result2.kind != 14)) {
        if (result3.kind == 3) {
          // The tail's text is chosen by comparing the hex form of its whole score with a fixed
          // code; wrap width is 180 in the column layout and 160 in the row layout.
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (result2.kind == 6) {
          if (this.autoSortEnabled) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(3), 180.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(3), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result2.kind == 7) {
          // Counts middle-part cards whose id mod 13 is 0; two or more pick text 13 instead of
          // text 5.
          int count = 0;

          for (int index = 0; index < middleHand.size(); ++index) {
            if (middleHand.get(index) % 13 == 0) {
              count++;
            }
          }

          if (this.autoSortEnabled) {
            if (count >= 2) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(13), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(5), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (count >= 2) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(13), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(5), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result2.kind != 8 && result2.kind != 10 && result2.kind != 11) {
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 170.0F, Fonts.getDefaultFont()));
        } else {
          // Kinds 8, 10 and 11 are told apart by the hex form of the full score against two fixed
          // codes.
          String middleHandTypeName = Integer.toHexString(result2.score);
          if (this.autoSortEnabled) {
            if (middleHandTypeName.equals("8030000")) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(10), 180.0F, Fonts.getDefaultFont()));
            } else if (middleHandTypeName.equals("80c0000")) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(9), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (middleHandTypeName.equals("8030000")) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(10), 220.0F, Fonts.getDefaultFont()));
          } else if (middleHandTypeName.equals("80c0000")) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(9), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 220.0F, Fonts.getDefaultFont()));
          }
        }

        // The first part follows the same rules as the middle part, with text codes 12, 1, 8, 7
        // and 2.
        if (result1.kind == 7) {
          int count = 0;

          for (int index = 0; index < headHand.size(); ++index) {
            if (headHand.get(index) % 13 == 0) {
              count++;
            }
          }

          if (this.autoSortEnabled) {
            if (count >= 2) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(12), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(1), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (count >= 2) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(12), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(1), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result1.kind != 8 && result1.kind != 10 && result1.kind != 11) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 170.0F, Fonts.getDefaultFont()));
        } else {
          String headHandTypeName = Integer.toHexString(result1.score);
          if (this.autoSortEnabled) {
            if (headHandTypeName.equals("8030000")) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 180.0F, Fonts.getDefaultFont()));
            } else if (headHandTypeName.equals("80c0000")) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(7), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(2), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (headHandTypeName.equals("8030000")) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 220.0F, Fonts.getDefaultFont()));
          } else if (headHandTypeName.equals("80c0000")) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(7), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(2), 220.0F, Fonts.getDefaultFont()));
          }
        }

        // pack() sizes each label to its new text, so the positions below can centre or align it
        // by getWidth and getHeight.
        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        // Column layout: left edge at betStateF and vertical centres at G, H and I. Row layout:
        // centred on A, B and C with y at baseY minus the label height.
        if (this.autoSortEnabled) {
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // Second accepted order: kinds 10 then 8 with the first score lower; the labels use fixed
      // texts 8 and 4.
      if (result1.score < result2.score && result1.kind == 10 && result2.kind == 8) {
        if (result3.kind == 3) {
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (this.autoSortEnabled) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 180.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 180.0F, Fonts.getDefaultFont()));
        } else {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 220.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 220.0F, Fonts.getDefaultFont()));
        }

        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        if (this.autoSortEnabled) {
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // Third accepted order: kinds 14 then 4 with the first score lower; the labels use the plain
      // hand names.
      if (result1.score < result2.score && result1.kind == 14 && result2.kind == 4) {
        if (result3.kind == 3) {
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (this.autoSortEnabled) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 180.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 180.0F, Fonts.getDefaultFont()));
        } else {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 220.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 220.0F, Fonts.getDefaultFont()));
        }

        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        if (this.autoSortEnabled) {
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // The three hands are not in descending order: show a single message instead.
      this.binhLungLabel.setText(this.getHandName(-1));
      this.binhLungLabel.pack();
      this.binhLungLabel.setVisible(true);
      if (this.autoSortEnabled) {
        this.binhLungLabel.setPosition(this.betStateF, this.betStateH);
      } else {
        this.binhLungLabel.setPosition((float) this.betStateE - this.binhLungLabel.getWidth() / 2.0F, (float) this.baseY - this.binhLungLabel.getHeight());
      }
      this.bankerWinLabel.setVisible(false);
      this.drawLabel.setVisible(false);
      this.bonusLabel.setVisible(false);
    }
  }

  /**
   * Shows the special-hand text for baoType in the single label and hides the three part labels;
   * only the column layout wraps it at 180.
   */
  private void showPromptMessage() {
    if (this.autoSortEnabled) {
      this.binhLungLabel.setText(TextWrapper.wrap(this.getSpecialHandText(this.baoType), 180.0F, Fonts.getDefaultFont()));
    } else {
      this.binhLungLabel.setText(this.getSpecialHandText(this.baoType));
    }

    this.binhLungLabel.pack();
    this.binhLungLabel.setVisible(true);
    if (this.autoSortEnabled) {
      this.binhLungLabel.setPosition(this.betStateF, (float) this.betStateH - this.binhLungLabel.getHeight() / 2.0F);
    } else {
      this.binhLungLabel.setPosition((float) this.betStateE - this.binhLungLabel.getWidth() / 2.0F, (float) this.baseY - this.binhLungLabel.getHeight());
    }

    this.bankerWinLabel.setVisible(false);
    this.drawLabel.setVisible(false);
    this.bonusLabel.setVisible(false);
  }

  /**
   * Counts animDelay down; when it is done and flagD is set, runs the deferred seat move once.
   */
  private void tickDelay() {
    if (this.animDelay > 0.0F) {
      this.animDelay -= this.engineContext.getDelta();
    } else if (this.flagD) {
      this.flagD = false;
      this.releaseSeatsSecond();
    }

  }

  /**
   * Counts down the arrange time and updates the countdown text, bar, blinking and ticking sound;
   * when time is up it submits the hand if the player has not.
   */
  private void tickTimer() {
    if (this.alphaTimer > 0.0F) {
      float f = this.alphaTimer;
      this.alphaTimer -= this.engineContext.getDelta();
      // Scales 58 seconds of timer to a display of 60: alphaTimer 29 shows 30, and 57.9 shows 59.
      int seconds = (int) (this.alphaTimer * 60.0F / 58.0F);
      this.timerLabel.setText("Thời gian còn " + seconds + " giây");
      // Bar length is 316 * alphaTimer / 58 with a floor of 15: 58 seconds gives 316 and 29 gives
      // 158.
      this.countdownBar.setValue(Math.max(15.0F, 316.0F * this.alphaTimer / 58.0F));
      if (this.alphaTimer < 15.0F) {
        // Blink the label during the last seconds
        if (this.alphaTimer * 60.0F / 58.0F - seconds > 0.5F) {
          this.timerLabel.setVisible(true);
        } else {
          this.timerLabel.setVisible(false);
        }
      } else {
        this.timerLabel.setVisible(true);
      }

      // Ticks once each time the whole-second part of alphaTimer changes, from 16 seconds down.
      if (this.alphaTimer < 16.0F && (int) f != (int) this.alphaTimer && GameConfig.soundEnabled) {
        this.chipSoundB.play();
      }
    } else {
      this.alphaTimer = 0.0F;
      // Timeout: sends the current order with is_bao 2 and lays the hand out once, because
      // arrangeLocked is cleared first.
      if (this.arrangeLocked) {
        this.arrangeLocked = false;
        this.sendShowCards(2);
        this.arrangeCards(2);
      }

      // This runs every frame after the timeout, but the alpha check adds the fade once; from its
      // first step the alpha is below 1.
      if (this.centerTable.getColor().a == 1.0F) {
        this.centerTable.addAction(Actions.alpha(0.0F, 1.0F, Interpolation.fade));
      }
    }

  }

  /**
   * Places the ready label of an absolute seat beside that seat's screen slot and shows it only
   * when visibleFlag is 1. Seat numbers outside 0..3 and empty seats are ignored.
   */
  private void layoutSeat(int seatIndex, int visibleFlag) {
    float x = 0.0F;
    float y = 0.0F;
    if (seatIndex >= 0 && seatIndex < 4 && this.seats[seatIndex] != null) {
      // Seat position relative to the local player (or the reference seat)
      int r;
      // Example: mySeat 2 and seatIndex 1 give (1 - 2 + 4) % 4 = 3, screen slot 3.
      if (this.mySeat >= 0) {
        r = (seatIndex - this.mySeat + 4) % 4;
      } else if (this.otherSeat >= 0) {
        r = (seatIndex - this.otherSeat + 4) % 4;
      } else {
        r = seatIndex;
      }

      // Slot 0 uses BOTTOM_SEAT_X for the local seat and sideSeatX for a watched seat; x is the
      // avatar's centre (+36) minus half the label width.
      if (r == 0) {
        x = this.mySeat == seatIndex
            ? ScreenLayout.BOTTOM_SEAT_X + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F
            : ScreenLayout.sideSeatX + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 385.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      } else if (r == 1) {
        x = 739.0F - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 195.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      } else if (r == 2) {
        x = ScreenLayout.TOP_SEAT_X + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 95.0F;
      } else if (r == 3) {
        x = 61.0F - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 195.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      }

      this.seatLabels[seatIndex].setPosition(x, y);
      this.seatLabels[seatIndex].setVisible(visibleFlag == 1);
    }
  }

    /**
     * The four hand labels again, named by screen slot as updateCardLabel uses them; each is the
     * same object as winLabel, handLabel0, handLabel3 and handLabel2.
     */
    private Label myHandLabel;
    private Label rightHandLabel;
    private Label oppositeHandLabel;
    private Label leftHandLabel;
    private int rightHandLabelX;
	private int rightHandLabelY;
	private int myHandLabelX;
	private int myHandLabelY;
	private int oppositeHandLabelX;
	private int oppositeHandLabelY;
	private int leftHandLabelX;
	private int leftHandLabelY;
	/**
	 * Hiện hiệu ứng khi kết thúc ván chơi.
	 * @param s số tiền ăn/thua của người chơi này.
	 * @param seat seat của người này
	 * @param state chỉ số đợt hiệu ứng; quyết định thời điểm hiện và ẩn.
	 */
	private void showResultEffect(int s, int seat, int state) {
        // vị trí trên màn hình, tính tương đối theo seat gốc
        int relativeSeat;
        // Example: mySeat 3 and seat 0 give (0 - 3 + 4) % 4 = 1, screen slot 1.
        if (mySeat >= 0) {
            relativeSeat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            relativeSeat = (seat - otherSeat + 4) % 4;
        } else {
            relativeSeat = seat;
        }
        // Branch state s gets the window from 1 + 5s to 5s + 4 seconds: state 0 runs from 1 to 4
        // and state 2 from 11 to 14, matching the five-second branch spacing set in finish_match.
        float time1 = 1 + state * 5;
        float time2 = (state + 1) * 5 - 1;
        // Positive amounts get a plus sign, and zero counts as yellow like a win.
        String sStr = s > 0 ? ("+" + s) : s + "";
        String type = s >= 0 ? "yellow_number" : "dark_number";
        if ( relativeSeat == 0 )
		{
			if ( mySeat == seat )
			{
                // A zero amount shows no number, only the draw badge.
                if (s != 0) {
                    Entity labelEnt;
                    // Amounts of 1000 or more are left-aligned at x 10 instead of centred at 51,
                    // so long numbers stay on screen.
                    if (Math.abs(s) < 1000) {
                        labelEnt = ActorFactory.createLabel(engineContext, 51, ScreenLayout.baseY + 45 + 60, time2, time1, sStr, type, 1, Align.CENTER, seat);
                    } else {
                        labelEnt = ActorFactory.createLabel(engineContext, 10, ScreenLayout.baseY + 45 + 60, time2, time1, sStr, type, 1, Align.LEFT, seat);
                    }

                    PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                    // The number starts moving at time1 and fades out over the last 0.5 seconds
                    // before time2.
                    TweenFactory.tweenTransform(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                            Interpolation2.Linear, Interpolation2.Linear);
                    TweenFactory.tweenAlpha(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Interpolation2.Linear);
                    labelEnt.activate();
                }
                String resultStr;
                if (s > 0) {
                    resultStr = "mb_thang_small";
                } else if (s == 0) {
                    resultStr = "mb_hoa_small";
                } else {
                    resultStr = "mb_thua_small";
                }

                // Win, draw or loss badge, grown from scale 0 to 1 from the state's start time.
                Entity resultEnt = ActorFactory.createSprite(engineContext, -10, 416, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
                TweenFactory.tweenScale(resultEnt, 0, 1, state * 5 + 1, 1, Interpolation2.EaseOutElastic);
                resultEnt.activate();
			}
			else
			{
                // A watched seat in slot 0 uses the right-hand positions instead of the local
                // seat's.
                if (s != 0) {
                    Entity labelEnt = ActorFactory.createLabel(engineContext, ScreenLayout.rightX + 72 + 10.0f + 40.0f, 497, time2, time1, sStr, type, 1, Align.LEFT, seat);
                    PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                    TweenFactory.tweenTransform(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                            Interpolation2.Linear, Interpolation2.Linear);
                    TweenFactory.tweenAlpha(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Interpolation2.Linear);
                    labelEnt.activate();
                }
                String resultStr;
                float x;
                if (s > 0) {
                    resultStr = "mb_thang_small";
                    x = ScreenLayout.rightX - 30.0f;
                } else if (s == 0) {
                    resultStr = "mb_hoa_small";
                    x = ScreenLayout.rightX - 30.0f;
                } else {
                    resultStr = "mb_thua_small";
                    x = ScreenLayout.rightX - 30.0f;
                }

                Entity resultEnt = ActorFactory.createSprite(engineContext, x, 406, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
                TweenFactory.tweenScale(resultEnt, 0, 1, state * 5 + 1, 1, Interpolation2.EaseOutElastic);
                resultEnt.activate();
			}
		}
		else if ( relativeSeat == 1 )
		{
            if (s != 0) {
                Entity labelEnt;
                if (Math.abs(s) < 1000) {
                    labelEnt = ActorFactory.createLabel(engineContext, 739, 240, time2, time1, sStr, type, 1, Align.CENTER, seat);
                } else {
                    // Amounts of 1000 or more are right-aligned 10 units from the screen edge.
                    labelEnt = ActorFactory.createLabel(engineContext, ScreenSize.width - 10, 240, time2, time1, sStr, type, 1, Align.RIGHT, seat);
                }

                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                TweenFactory.tweenTransform(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Interpolation2.Linear, Interpolation2.Linear);
                TweenFactory.tweenAlpha(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Interpolation2.Linear);
                labelEnt.activate();
            }
            String resultStr;
            if (s > 0) {
                resultStr = "mb_thang_small";
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
            } else {
                resultStr = "mb_thua_small";
            }

            Entity resultEnt = ActorFactory.createSprite(engineContext, 673, 216, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
            TweenFactory.tweenScale(resultEnt, 0, 1, state * 5 + 1, 1, Interpolation2.EaseOutElastic);
            resultEnt.activate();
		}
		else if ( relativeSeat == 2 )
		{
            if (s != 0) {
                Entity labelEnt = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 10.0f + 40.0f, 112, time2, time1, sStr, type, 1, Align.LEFT, seat);
                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                TweenFactory.tweenTransform(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Interpolation2.Linear, Interpolation2.Linear);
                TweenFactory.tweenAlpha(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Interpolation2.Linear);
                labelEnt.activate();
            }
            String resultStr;
            float x;
            if (s > 0) {
                resultStr = "mb_thang_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            } else {
                resultStr = "mb_thua_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            }

            Entity resultEnt = ActorFactory.createSprite(engineContext, x, 21, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
            TweenFactory.tweenScale(resultEnt, 0, 1, state * 5 + 1, 1, Interpolation2.EaseOutElastic);
            resultEnt.activate();
		}
		else if ( relativeSeat == 3 )
		{
            if (s != 0) {
                Entity labelEnt;
                if (Math.abs(s) < 1000) {
					labelEnt = ActorFactory.createLabel(engineContext, 61, 240, time2, time1, sStr, type, 1, Align.CENTER, seat);
                } else {
					labelEnt = ActorFactory.createLabel(engineContext, 10, 240, time2, time1, sStr, type, 1, Align.LEFT, seat);
                }

                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                TweenFactory.tweenTransform(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Interpolation2.Linear, Interpolation2.Linear);
                TweenFactory.tweenAlpha(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Interpolation2.Linear);
                labelEnt.activate();
            }
            String resultStr;
            if (s > 0) {
                resultStr = "mb_thang_small";
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
            } else {
                resultStr = "mb_thua_small";
            }

            Entity resultEnt = ActorFactory.createSprite(engineContext, -45, 216, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, time2, state * 5 + 1, false, seat);
            TweenFactory.tweenScale(resultEnt, 0, 1, state * 5 + 1, 1, Interpolation2.EaseOutElastic);
            resultEnt.activate();
		}
	}
 
	

	/**
	 * Cập nhật nhãn tên bài đã xếp của một người.
	 * @param seat seat của người đó
	 * @param s mã bài đặc biệt; khác 0 thì hiện tên bài đặc biệt.
	 * @param handCode Mã số loại bài.
	 * @param handState trạng thái bài (0, 1 hoặc 2), chọn cách đặt tên cho handCode.
	 */
	private void updateCardLabel(int seat, int s, int handCode, int handState ) {

		// vị trí trên màn hình, tính tương đối theo seat gốc
		int relativeSeat;
		if (mySeat >= 0) {
            relativeSeat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            relativeSeat = (seat - otherSeat + 4) % 4;
        } else {
            relativeSeat = seat;
        }
		
		// Codes below -1, including the -2 reset value, show nothing.
		if ( handCode >= -1 )
		{

			// Each slot's label is updated only while the seat is occupied.
			if ( relativeSeat == 0 && seats[seat] != null) {
                myHandLabel.setVisible(true);
                myHandLabel.pack();
                if ( s ==  0 )
                {
                    // handState picks the naming table: buildPaymentBoard passes 2 for branch 0, 1
                    // for branch 1 and 0 for branch 2.
                    if (handState == 0) {
                        if (handCode == 3) {
                            myHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            myHandLabel.setText(getMiddleHandText(11));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            myHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            myHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            myHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            myHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            myHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            myHandLabel.setText(getMiddleHandText(13));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            myHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            myHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            myHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            myHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            myHandLabel.setText(getMiddleHandText(12));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    }
				} else {
                    // A non-zero s shows the special-hand text whatever the branch.
                    myHandLabel.setText(getSpecialHandText(s));
                }

                // betStateL is the centre x: the label is shifted left by half its width. The
                // width comes from the pack() call made before setText.
                myHandLabel.setPosition(betStateL - (myHandLabel.getWidth() / 2), betStateM);
			} else if ( relativeSeat == 1&& seats[seat] != null) {
                rightHandLabel.setVisible(true);
                rightHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            rightHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            rightHandLabel.setText(getMiddleHandText(11));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            rightHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            rightHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            rightHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            rightHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            rightHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            rightHandLabel.setText(getMiddleHandText(13));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            rightHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            rightHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            rightHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            rightHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            rightHandLabel.setText(getMiddleHandText(12));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    rightHandLabel.setText(getSpecialHandText(s));
                }

                // Centred on betStateJ at y betStateK, the same way as the slot-0 label.
                rightHandLabel.setPosition(betStateJ - (rightHandLabel.getWidth() / 2), betStateK);
			} else if (relativeSeat == 2&& seats[seat] != null) {
                oppositeHandLabel.setVisible(true);
                oppositeHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            oppositeHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            oppositeHandLabel.setText(getMiddleHandText(11));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            oppositeHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            oppositeHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            oppositeHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            oppositeHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            oppositeHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            oppositeHandLabel.setText(getMiddleHandText(13));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            oppositeHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            oppositeHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            oppositeHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            oppositeHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            oppositeHandLabel.setText(getMiddleHandText(12));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    oppositeHandLabel.setText(getSpecialHandText(s));
                }

                oppositeHandLabel.setPosition(betStateN - (oppositeHandLabel.getWidth() / 2), betStateO);
			} else if ( relativeSeat == 3 && seats[seat] != null ) {
                leftHandLabel.setVisible(true);
                leftHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            leftHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            leftHandLabel.setText(getMiddleHandText(11));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            leftHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            leftHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            leftHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            leftHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            leftHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            leftHandLabel.setText(getMiddleHandText(13));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            leftHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            leftHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            leftHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            leftHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            leftHandLabel.setText(getMiddleHandText(12));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    leftHandLabel.setText(getSpecialHandText(s));
                }

                leftHandLabel.setPosition(betStateP - (leftHandLabel.getWidth() / 2), betStateQ);
			}
		}
	}
	
	/**
	 * Hiện tin nhắn ở một góc bàn.
	 * @param seat seat mà thông điệp xuất phát.
	 * @param time thời gian tin nhắn hiện diện.
	 * @param message nội dung tin nhắn.
	 * @param coin kiểu tin nhắn; ảnh hưởng vị trí hiển thị.
	 */
	private void showMessage(int seat, int time, String message, int coin) {
        // seat becomes a screen slot only when a base seat is set; otherwise it is used as it is.
        if (mySeat >= 0) {
            seat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            seat = (seat - otherSeat + 4) % 4;
        }
		if ( seat == 0 ) {
			// The spot at x 46 is used only when the local player is seated, no special-hand
			// reveal runs and coin is a branch index 0 to 2.
			if ( mySeat >=0 && animating == false && (coin == 0 || coin == 1 || coin == 2)) {
                bottomText.setText(message);
                bottomTable.setOrigin(bottomText.getWidth() / 2, bottomText.getHeight() / 2);
                bottomText.pack();
                bottomTable.setPosition(46 - bottomText.getWidth() / 2, 385 + bottomText.getHeight() / 2 - 8);
                bottomTable.clearActions();
                // Snaps to alpha 0, fades in and scales to 1 in 0.2 seconds each, holds for time
                // seconds, fades out in 0.3 and scales by -1 back to 0; clearActions first lets a
                // new message cut off a running one.
                bottomTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                        Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
            } else {
                bottomText.setText(message);
                bottomTable.setOrigin(bottomText.getWidth() / 2, bottomText.getHeight() / 2);
                bottomText.pack();
                // coin 3 is placed 30 units further right than other coins.
                if (coin == 3) {
                    bottomTable.setPosition(ScreenLayout.rightX - 70, 430 - bottomText.getHeight() / 2);
                } else {
                    bottomTable.setPosition(ScreenLayout.rightX - 100, 430 - bottomText.getHeight() / 2);
                }
                bottomTable.clearActions();
                bottomTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                        Actions.delay(time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
            }
		} else if ( seat == 1 ) {
            rightText.setText(message);
            rightTable.setOrigin(rightText.getWidth() / 2, rightText.getHeight() / 2);
            rightText.pack();
            rightTable.setPosition(739 - rightText.getWidth() / 2, 295);
            rightTable.clearActions();
            rightTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay(time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		} else if ( seat == 2 ) {
            seatBottomLabel.setText(message);
            scoreTable3.setOrigin(seatBottomLabel.getWidth() / 2, seatBottomLabel.getHeight() / 2);
            seatBottomLabel.pack();
            if (coin == 3) {
                scoreTable3.setPosition(ScreenLayout.rightX - 70, 45 - seatBottomLabel.getHeight() / 2);
            } else {
                scoreTable3.setPosition(ScreenLayout.rightX - 100, 45 - seatBottomLabel.getHeight() / 2);
            }
            scoreTable3.clearActions();
            scoreTable3.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		} else {
            leftText.setText(message);
            leftTable.setOrigin(leftText.getWidth() / 2, leftText.getHeight() / 2);
            leftText.pack();
            leftTable.setPosition(61 - leftText.getWidth() / 2, 295);
            leftTable.clearActions();
            leftTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		}	 	
	}

	private void setActiveSeat(int currentTurn, boolean isNotify) {
		if (activeSeat < 0 || currentTurn < 0)
			return;
		// Moves the host mark from the old host seat to currentTurn; empty seats are skipped on
		// both sides of the change.
		if (seats[activeSeat] != null) seats[activeSeat].getComponent(PlayerComponent.class).active = false;
		activeSeat = currentTurn;
		if (seats[activeSeat] != null) seats[activeSeat].getComponent(PlayerComponent.class).active = true;

		int playerCount = 0;
		for (int i = 0; i < seats.length; i++)
			if (seats[i] != null) playerCount++;
		// isNotify is is_playing from update_host, so a host change during a match shows no start
		// button or countdown.
		if (!isNotify && activeSeat >= 0 && mySeat == activeSeat && playerCount > 1) {
			confirmButton.setVisible(true);
			loseImage.setVisible(false);
			animator.start();
		}
	}

	/**
	 * Enables and shows a button; hideButton does the reverse.
	 */
	private void enableButton(Button button) {
		button.setDisabled(false);
		button.setVisible(true);
	}

	/**
	 * Shows the winner's money, badge and light for finish_match_remain_one. Nothing is drawn
	 * unless matchMoney is positive, and remainMoney is not read.
	 */
	private void showScoreLabels(long matchMoney, int seat, long remainMoney) {
		String formatMoney;
		if (matchMoney > 0)
			formatMoney = "+" + String.valueOf(matchMoney);
		else
			formatMoney = String.valueOf(matchMoney);
		String colorStyle;
		if (matchMoney >= 0)
			colorStyle = "yellow_number";
		else
			colorStyle = "dark_number";
		int vt = 0;
		// screen position of the seat, relative to the local player or else to the watched seat
		if (mySeat >= 0)
			vt = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			vt = (seat - otherSeat + 4) % 4;
		else
			vt = seat;
		if (matchMoney > 0) {
			if (vt == 0) {
				Entity e;
				final PositionComponent pos;

				e = ActorFactory.createNumberLabel(engineContext, ScreenLayout.topSeatX + 72 + 20 + 40, 497, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				// The number starts moving at 1 second and fades out from 4.5 to 5.
				TweenFactory.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, 4.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 30, 406, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				// The badge shrinks from scale 5 by 4 from 1 second on.
				TweenFactory.scale(e, 5, -4, 1, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 52, 342, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();

			} else if (vt == 1) {
				Entity e;
				final PositionComponent pos;

				if (matchMoney != 0) {
					if (Math.abs(matchMoney) < 1000) {
						e = ActorFactory.createNumberLabel(engineContext, 739, 240, 5, 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
					} else {
						e = ActorFactory.createNumberLabel(engineContext, ScreenSize.width - 10, 240, 25, 16, formatMoney, colorStyle, 1, Align.RIGHT, seat);
					}
					pos = e.getComponent(PositionComponent.class);
					TweenFactory.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Interpolation2.Linear, Interpolation2.Linear);
					TweenFactory.fade(e, 1, -1, 4.5f, 0.5f, Interpolation2.Linear);
					e.addToEngine();

					e = ActorFactory.createSprite(engineContext, 673, 216, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
					TweenFactory.scale(e, 5, -4, 1, 0.5f, Interpolation2.EaseOutCubic);
					e.addToEngine();

					e = ActorFactory.createSprite(engineContext, 651, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
					e.addToEngine();
				}
			} else if (vt == 2) {
				Entity e;
				final PositionComponent pos;

				e = ActorFactory.createNumberLabel(engineContext, ScreenLayout.bottomSeatX + 72 + 20 + 40, 112, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, 4.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 30, 21, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				TweenFactory.scale(e, 5, -4, 1, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 52, -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();
			} else if (vt == 3) {
				Entity e;
				final PositionComponent pos;

				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createNumberLabel(engineContext, 61, 240, 5, 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createNumberLabel(engineContext, 10, 70, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, 4.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, -5, 216, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				TweenFactory.scale(e, 5, -4, 1, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, -27, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();
			}
		}
	}

	/**
	 * Shows one seat's money, badge and chi-list badge for finish_match's short path. winId acts
	 * as the start time and chiGiua as the end time: finish_match passes 5 and 15 with ace money,
	 * 0 and 10 without.
	 */
	private void showSeatResult(long matchMoney, int seat, long remainMoney, final int messageId, List<Integer> lstChiDanh, List<Integer> listChiThua, final int winId, final int chiGiua) {
		final int vt;
		if (mySeat >= 0)
			vt = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			vt = (seat - otherSeat + 4) % 4;
		else
			vt = seat;
		String formatMoney;
		if (matchMoney > 0)
			formatMoney = "+" + String.valueOf(matchMoney);
		else
			formatMoney = String.valueOf(matchMoney);
		String colorStyle;
		if (matchMoney >= 0)
			colorStyle = "yellow_number";
		else
			colorStyle = "dark_number";

		// Example: winId 5 with a non-zero messageId gives a badge start of 8, while the number
		// starts at 6 and fades out by the end time.
		float defaultFontSize = winId;
		float fontsize = defaultFontSize;

		if (messageId != 0) {
			fontsize = defaultFontSize + 3;
		}

		// rotateCardDelay and scaleCardDelay are tween lengths, and actionFinishRotateCard is the
		// end time.
		float rotateCardDelay = 0.5f, scaleCardDelay = 0.2f, actionFinishRotateCard = chiGiua;

		if (vt == 0) {
			// add effect vị trí phùhg hợp, đk hiển thị thắng, thua
			Entity e;
			PositionComponent pos;
			if (matchMoney != 0) {
				e = ActorFactory.createNumberLabel(engineContext, ScreenLayout.topSeatX + 72 + 20 + 40, 497, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();
			}

			String effectMB;
			float posX;
			if (matchMoney > 0) {
				effectMB = "mb_thang_small";
				posX = ScreenLayout.topSeatX - 30;
			} else if (matchMoney == 0) {
				effectMB = "mb_hoa_small";
				posX = ScreenLayout.topSeatX - 30;
			} else {
				effectMB = "mb_thua_small";
				posX = ScreenLayout.topSeatX - 30;
			}
			e = ActorFactory.createSprite(engineContext, posX, 406, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - fontsize, actionFinishRotateCard, fontsize, false, seat);
			TweenFactory.scale(e, 5, -4, fontsize, 0.5f, Interpolation2.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 52, 342, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			// Shown when either list has entries; a seat in listChiThua gets that badge even if it
			// is also in lstChiDanh.
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String spriteName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				spriteName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : spriteName;
				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X + 36 - 146 / 2f, 406, spriteName, 1, ActorMode.NORMAL, Layer.ACTOR_1, fontsize - fontsize, fontsize, fontsize, false, seat);
				TweenFactory.scale(e, 8, -7, fontsize, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 1) {
			Entity e = null;
			PositionComponent pos;
			if (matchMoney != 0) {
				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createNumberLabel(engineContext, 739, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createNumberLabel(engineContext, ScreenSize.width - 10, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.RIGHT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();
			}

			String effectMB = matchMoney > 0 ? "mb_thang_small" : matchMoney == 0 ? "mb_hoa_small" : "mb_thua_small";

			float effectDelay = fontsize;
			// In slots 1 to 3 the result badge starts 3.5 seconds later when the seat is in either
			// list.
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;

			e = ActorFactory.createSprite(engineContext, 673, 216, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			TweenFactory.scale(e, 5, -4, effectDelay, rotateCardDelay, Interpolation2.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, 651, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String effectName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				effectName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : effectName;
				e = ActorFactory.createSprite(engineContext, 739 - 178 / 2f, 216, effectName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				TweenFactory.scale(e, 8, -7, fontsize, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 2) {
			Entity e;
			PositionComponent pos;
			if (matchMoney != 0) {
				e = ActorFactory.createNumberLabel(engineContext, ScreenLayout.bottomSeatX + 72 + 20 + 40, 112, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();
			}

			String effectMB;
			float posX;
			if (matchMoney > 0) {
				effectMB = "mb_thang_small";
				posX = ScreenLayout.bottomSeatX - 30;
			} else if (matchMoney == 0) {
				effectMB = "mb_hoa_small";
				posX = ScreenLayout.bottomSeatX - 30;
			} else {
				effectMB = "mb_thua_small";
				posX = ScreenLayout.bottomSeatX - 30;
			}

			float effectDelay = fontsize;
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;
			e = ActorFactory.createSprite(engineContext, posX, 21, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			TweenFactory.scale(e, 5, -4, effectDelay, 0.5f, Interpolation2.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 52, -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String spriteName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				spriteName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : spriteName;
				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X + 36 - 146 / 2f, 21, spriteName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				TweenFactory.scale(e, 8, -7, fontsize, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 3) {
			Entity e = null;
			PositionComponent pos;
			if (matchMoney != 0) {
				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createNumberLabel(engineContext, 61, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createNumberLabel(engineContext, 10, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				TweenFactory.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Interpolation2.Linear);
				e.addToEngine();
			}

			String effectMB = matchMoney > 0 ? "mb_thang_small" : matchMoney == 0 ? "mb_hoa_small" : "mb_thua_small";
			float effectDelay = fontsize;
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;
			e = ActorFactory.createSprite(engineContext, -5, 216, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			TweenFactory.scale(e, 5, -4, effectDelay, rotateCardDelay, Interpolation2.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, -27, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String effectName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				effectName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : effectName;
				e = ActorFactory.createSprite(engineContext, 61 - 178 / 2f, 216, effectName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				TweenFactory.scale(e, 8, -7, fontsize, 0.5f, Interpolation2.EaseOutCubic);
				e.addToEngine();
			}
		}

	}

    /**
     * Field initialisers run in textual order, so these names pick up arrays created above: x0 and
     * y0 are bankerX and bankerY, cards is handCards and cardOnTables is branchViews.
     */
    private float[] x0 = bankerX;
    private float[] y0 = bankerY;
    private Entity[] cards = handCards;

    private Entity[] cardOnTables = branchViews;

    private void dealCard(String pid, String cardName, String displayName, long chips, int equip, int cardId, boolean isReopen) {
        // Seat position relative to the local player's seat
        int dealIdx;
        // Creates the avatar entity of an absolute seat and clears the chair and sit button of its
        // screen slot. Callers pass nick, user id, avatar, money, seat and state in that order;
        // for example mySeat 2 and equip 1 give slot 3 at (25, 195).
        if (mySeat >= 0)
            dealIdx = (equip - mySeat + 4) % 4;
        else if (otherSeat >= 0)
            dealIdx = (equip - otherSeat + 4) % 4;
        else
            dealIdx = equip;

        if (dealIdx == 0) {
            // An entity already at this seat is removed first, so a repeated event replaces the
            // avatar instead of adding a second one.
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, ScreenLayout.BOTTOM_SEAT_X, 385f, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[0] != null) {
                cardSlots[0].remove();
                cardSlots[0] = null;
            }
            bottomButton.setVisible(false);

        } else if (dealIdx == 1) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, 703, 195, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[1] != null) {
                cardSlots[1].remove();
                cardSlots[1] = null;
            }
            seat1Button.setVisible(false);

        } else if (dealIdx == 2) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, ScreenLayout.TOP_SEAT_X, 0f, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[2] != null) {
                cardSlots[2].remove();
                cardSlots[2] = null;
            }
            seat2Button.setVisible(false);

        } else if (dealIdx == 3) {
            if (seats[equip] != null) {
                seats[equip].remove();
                seats[equip] = null;
            }
            seats[equip] = CardFactory.createPlayer(engineContext, 25, 195, pid, cardName, chips, cardId, isReopen, displayName);
            seats[equip].start();

            if (cardSlots[3] != null) {
                cardSlots[3].remove();
                cardSlots[3] = null;
            }
            hitButton.setVisible(false);
        }
    }

    /**
     * Animates the deal. For the local seat each card flies from (357, 164) to its spot in the
     * three-row layout, with a card of id 52 travelling the same path; every other seated slot
     * gets six cards of id 52 flying to its pile.
     */
    private void layOutCards (List<Integer> avatar) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null)
                continue;

            int index;
            if (mySeat >= 0)
                index = (i - mySeat + 4) % 4;
            else if (otherSeat >= 0)
                index = (i - otherSeat + 4) % 4;
            else
                index = i;

            if (index == 0) {
                if (mySeat == i) {
                    // Card j starts 0.05 * j seconds after the first, so the last of 13 cards
                    // starts after 0.6 seconds.
                    for (int j = 0; j < avatar.size(); j++) {
                        cards[j] = ActorFactory.createCard(engineContext, 357, 164, avatar.get(j), false, -1, 0f, 0.6f, CardAnimation.BAI_NGUOI_CHOI, 0);
                        Entity card2 = ActorFactory.createCard(engineContext, 357, 164, 52, false, 0.1f + 0.05f * j, 0f, 0.6f, CardAnimation.BAI_NGUOI_CHOI, 0);

                        PositionComponent a1Pos = cards[j].getComponent(PositionComponent.class);
                        PositionComponent a2Pos = card2.getComponent(PositionComponent.class);

                        Alpha a1Alpha = cards[j].getComponent(Alpha.class);
                        Alpha a2Alpha = card2.getComponent(Alpha.class);

                        // The id-52 card is put at z 5000, above the face card on the same path.
                        a2Pos.z = 5000f;

                        Tweens.tween(cards[j], a1Pos.x, a1Pos.y, x0[j] - a1Pos.x, y0[j] - a1Pos.y, 0.05f * j, 0.05f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        Tweens.fade(cards[j], a1Alpha.value, 0.9f - a1Alpha.value, 0.05f * j, 0.1f, Easing.Linear);

                        Tweens.tween(card2, a2Pos.x, a2Pos.y, x0[j] - a2Pos.x, y0[j] - a2Pos.y, j * 0.05f, j * 0.05f, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        Tweens.fade(card2, a2Alpha.value, 0.9f - a2Alpha.value, j * 0.05f, 0.1f, Easing.Linear);

                        cards[j].start();
                        card2.start();
                    }
                } else {
                    // Six cards per seat: the first has delay -1 and is kept in cardOnTables for
                    // that slot, the others have delays 0.18 to 0.5 and start moving 0.08 seconds
                    // apart.
                    for (int j = 0; j < 6; j++) {
                        Entity card1;
                        float delay;
                        if (j == 0)
                            delay = -1f;
                        else
                            delay = 0.1f + 0.08f * j;

                        card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                        PositionComponent pos = card1.getComponent(PositionComponent.class);

                        Tweens.tween(card1, pos.x, pos.y, 360 - pos.x, 385 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                        card1.start();

                        if (delay < 0)
                            cardOnTables[index] = card1;
                    }
                }
            } else if (index == 1) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.tween(card1, pos.x, pos.y, 650 - pos.x, 195 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            } else if (index == 2) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.tween(card1, pos.x, pos.y, 360 - pos.x, 0 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            } else if (index == 3) {
                for (int j = 0; j < 6; j++) {
                    Entity card1;
                    float delay;
                    if (j == 0)
                        delay = -1f;
                    else
                        delay = 0.1f + 0.08f * j;

                    card1 = ActorFactory.createCard(engineContext, 357, 164, 52, false, delay, 0f, 0.6f, CardAnimation.BAI_TREN_BAN, 0);
                    PositionComponent pos = card1.getComponent(PositionComponent.class);

                    Tweens.tween(card1, pos.x, pos.y, 75 - pos.x, 195 - pos.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Easing.EaseOutCubic, Easing.EaseOutCubic);
                    card1.start();

                    if (delay < 0)
                        cardOnTables[index] = card1;
                }
            }
        }
    }

    private void showPlayerAvatars (List<Integer> equips, int turn, int size) {
        for (int i = 0; i < equips.size(); i++) {
            int index;
            if (mySeat >= 0)
                index = (equips.get(i) - mySeat + 4) % 4;
            else if (otherSeat >= 0)
                index = (equips.get(i) - otherSeat + 4) % 4;
            else
                index = equips.get(i);

            if (index == 0) {
                Entity actor = ActorFactory.createSprite(engineContext, (ScreenLayout.BOTTOM_SEAT_X + 36) - 178 / 2f, 406, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();

            } else if (index == 1) {
                Entity actor = ActorFactory.createSprite(engineContext, 739 - 178 / 2f, 216, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();

            } else if (index == 2) {
                Entity actor = ActorFactory.createSprite(engineContext, (ScreenLayout.TOP_SEAT_X + 36) - 178 / 2f, 21, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();
            } else {
                Entity actor = ActorFactory.createSprite(engineContext, 61 - 178 / 2f, 216, "mb_sup_ham_minh", 1, ActorMode.NORMAL, Layer.ACTOR_1, size - turn, size, turn, false, mySeat);

                Tweens.scale(actor, 8, -7, turn, 0.5f, Easing.EaseOutCubic);
                actor.start();
            }
        }
    }

	/**
	 * Table card entity per card id, filled by the result animations; updateWinHighlights walks it
	 * to dim and light cards.
	 */
	private WeakHashMap<Integer, Entity> cardActors;

	Comparator<Integer> sortComparator;

	/**
	 * Animates one branch of a non-local seat in the branch-by-branch result. Each card gets a
	 * first entity that moves to the middle of the table at betSpot * 5 seconds and a second one
	 * that moves to the seat's own pile at 15 seconds and is stored in cardActors.
	 */
	private void animateCards(List<Integer> cards, int howDealt, int betSpot, int numGroup) {

		// count seats from the viewing player's seat
		int seat = howDealt;
		if (mySeat >= 0)
			seat = (howDealt - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			seat = (howDealt - otherSeat + 4) % 4;

		// delay ends up as the card's index within the branch, so the cards sit 30 units apart.
		int delay = -1;
		for (int count = 0; count < cards.size(); count++) {
			delay++;
			if (seat == 0) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.BOTTOM_SEAT_X, ScreenLayout.bottomY, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.tweenScale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				// Branch 2 starts at x 340 and the other branches at 310, so the three-card row is
				// shifted 30 to the right.
				if (betSpot == 2)
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 340 + 30 * delay - srcPos.x,
							290 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 310 + 30 * delay - srcPos.x,
							290 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);

				// numGroup is the time argument carried from finish_match, 25 or 30.
				Entity cardLong = ActorFactory.createCard(engineContext, ScreenLayout.BOTTOM_SEAT_X, 385, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.tweenScale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				// Pile rows for slot 0: y 300 - 35 * betSpot, or 230 for branch 2; card 2 of
				// branch 1 ends at (370, 265).
				if (betSpot == 2)
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 340 + 30 * delay - srcPosL.x,
							220 - srcPosL.y + 10, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 310 + 30 * delay - srcPosL.x,
							290 - betSpot * 35 - srcPosL.y + 10, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);
				
			} else if (seat == 1) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.RIGHT_SEAT_X, 195, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.tweenScale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 580 + 30 * delay - srcPos.x,
							195 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f,
							Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 520 + 30 * delay - srcPos.x, 195
							- srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(EngineContext, 750, 195, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.tweenScale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 580 + 30 * delay - 30 - srcPosL.x,
							160 - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 520 + 30 * delay - srcPosL.x,
							195 + (1 - betSpot) * 35 - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			} else if (seat == 2) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.TOP_SEAT_X, 0, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.tweenScale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 340 + 30 * delay - srcPos.x, 70 - srcPos.y, betSpot * 5, betSpot
							* 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 310 + 30 * delay - srcPos.x, 70 - srcPos.y, betSpot * 5, betSpot
							* 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(engineContext, ScreenLayout.TOP_SEAT_X, 0, cards.get(count), false, numGroup,
						15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.tweenScale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 340 + 30 * delay - srcPosL.x, 140 - srcPosL.y - 10, 15, 15, 0.3f, 0.3f,
							Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 310 + 30 * delay - srcPosL.x, 70 + betSpot * 35 - srcPosL.y - 10, 15, 15,
							0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			} else {
				Entity card = ActorFactory.createCard(EngineContext, 10, 195, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.tweenScale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 85 + 30 * delay - srcPos.x, 195 - srcPos.y, betSpot
							* 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(card, srcPos.x, srcPos.y, 85 + 30 * delay - srcPos.x, 195 - srcPos.y, betSpot
							* 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(EngineContext, 10, 195, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.tweenScale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 85 + 30 * delay + 30 - srcPosL.x, 160 - srcPosL.y, 15, 15,
							0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.tweenMove(cardLong, srcPosL.x, srcPosL.y, 85 + 30 * delay - srcPosL.x, 195 + 35
							* (1 - betSpot) - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			}
		}

	}

	/**
	 * Returns the values of source that are not in toExclude, in source order. Example: {3, 7, 9,
	 * 12} without {7, 12} gives {3, 9}.
	 */
	private static int[] excludeValues(int[] source, int[] toExclude) {
		// The size assumes each excluded value occurs exactly once in source: a value missing from
		// source overfills the array and throws, and a value repeated in source leaves zeros at
		// the end.
		int[] result = new int[source.length - toExclude.length];
		int resultIndex = 0;
		for (int sourceIndex = 0; sourceIndex < source.length; sourceIndex++) {
			// Check if the current element is not found in the exclusion list
			boolean found = false;
			for (int excludeIndex = 0; excludeIndex < toExclude.length; excludeIndex++) {
				if (source[sourceIndex] == toExclude[excludeIndex]) {
					found = true;
					break;
				}
			}
			// If the current element is not found in the exclusion list, add it to the
			// result array
			if (!found) {
				result[resultIndex] = source[sourceIndex];
				resultIndex++;
			}
		}

		return result;
	}

	/**
	 * Shortens large amounts with K, M or B and at most two decimals; numbers below 1000,
	 * negatives included, are printed in full.
	 */
	private String formatCompact(long number) {
		String result;
		if (number >= 1000) {
			// Determine the appropriate suffix (K, M, B)
			String suffix = null;
			double formattedNumber = number;
			// Divides by 1000 until the value is below 1000; past B the suffix stays B.
			do {
				formattedNumber /= 1000.0;
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (formattedNumber >= 1000);

			// Format the number with two decimal places
			String strValue = String.format("%.2f", formattedNumber);
			// Trims ".00" or one trailing zero: 1500 gives 1.5K, 2000 gives 2K and 1250000 gives
			// 1.25M, while 999999 rounds to 1000.00 and prints 1000K.
			if (strValue.endsWith("00")) {
				strValue = strValue.substring(0, strValue.length() - 3);
			} else if (strValue.endsWith("0")) {
				strValue = strValue.substring(0, strValue.length() - 1);
			}

			result = strValue + suffix;
		} else {
			// Number is less than 1000, no need for formatting
			result = Long.toString(number);
		}

		return result;
	}

	/**
	 * Auto-arranges 13 cards: Combinations.select takes five from all 13, then five from the
	 * remaining eight, and the last three are what is left. The result is the two fives, each
	 * reordered by analyzeHand, then the three sorted by sortComparator, the 5/5/3 order that
	 * updateResultLabels reads.
	 */
	private List<Integer> decodeHand(int[] cards) {

		Combinations splitter = new Combinations();
		int[] group1 = splitter.select(5, 13, cards);
		int[] remain = excludeValues(cards, group1);
		int[] group2 = splitter.select(5, 8, remain);
		int[] third = excludeValues(remain, group2);
		List<Integer> arrangedHand = new ArrayList<Integer>();
		HandRank hr1 = analyzeHand(group1);
		HandRank hr2 = analyzeHand(group2);

		// For these two kind pairs the fives are swapped and kept in their selected order instead.
		if ((hr1.kind == 8 && hr2.kind == 10)
				|| (hr1.kind == 4 && hr2.kind == 14)) {
			for (int i = 0; i < group2.length; i++) {
				arrangedHand.add(group2[i]);
			}
			for (int i = 0; i < group1.length; i++) {
				arrangedHand.add(group1[i]);
			}
		} else {
			// HandRank.order holds indices into the group, so group1[cardOrder1[i]] is the i-th
			// card of the ranked combination.
			int[] cardOrder1 = hr1.order;
			int[] cardOrder2 = hr2.order;
			int[] finalGroup1 = new int[5];
			int[] finalGroup2 = new int[5];
			if (cardOrder1.length == 5) {
				for (int i = 0; i < 5; i++)
					finalGroup1[i] = group1[cardOrder1[i]];
			}
			if (cardOrder2.length == 5) {
				for (int i = 0; i < 5; i++)
					finalGroup2[i] = group2[cardOrder2[i]];
			}

			for (int i = 0; i < finalGroup1.length; i++) {
				arrangedHand.add(finalGroup1[i]);
			}
			for (int i = 0; i < finalGroup2.length; i++) {
				arrangedHand.add(finalGroup2[i]);
			}

		}
		List<Integer> third3 = new ArrayList<Integer>(Arrays.asList(third[0], third[1], third[2]));
		Collections.sort(third3, sortComparator);
		third[0] = third3.get(0);
		third[1] = third3.get(1);
		third[2] = third3.get(2);

		for (int i = 0; i < third.length; i++) {
			arrangedHand.add(third[i]);
		}

		return arrangedHand;
	}
	
	/**
	 * Floating money number for a seat's ace money, moving from time z and fading out by
	 * totalTime; finish_match passes 16 and 20 or 1 and 4. A zero delta shows nothing.
	 */
	private void showScoreDelta(int seat, int delta, int z, int totalTime) {
		int placeId = seat;
		if(mySeat >= 0)
			placeId = (seat - mySeat + 4) % 4;
		else if(otherSeat >= 0)
			placeId = (seat - otherSeat + 4) % 4;
		
		String isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
		
		if(placeId == 0) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = ActorFactory.createText(engineContext, ScreenLayout.BOTTOM_SEAT_X + 72 + 10.0f, 497, totalTime, z,
						isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				TweenFactory.tweenMove(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, LabelEasing.Linear, LabelEasing.Linear);
				TweenFactory.tweenAlpha(an, 1, -1, totalTime - 0.5f, 0.5f, LabelEasing.Linear);
				an.addToWorld();
			}
			
		} else if(placeId == 1) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				// Slots 1 and 3 use a centred number below 1000 and an edge-aligned text
				// otherwise, so long amounts stay on screen.
				Entity an = Math.abs(delta) < 1000 ? NumberActorFactory.createNumber(EngineContext, 739, 240, totalTime, z,
						isPlus, color, 1, Align.CENTER, seat) : ActorFactory.createText(engineContext, ScreenSize.width - 10, 240, totalTime, z,
								isPlus, color, 1, Align.RIGHT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				TweenFactory.tweenMove(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, LabelEasing.Linear, LabelEasing.Linear);
				TweenFactory.tweenAlpha(an, 1, -1, totalTime - 0.5f, 0.5f, LabelEasing.Linear);
				an.addToWorld();
			}
			
		} else if(placeId == 2) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 10.0f, 112, totalTime, z,
						isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				TweenFactory.tweenMove(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, LabelEasing.Linear, LabelEasing.Linear);
				TweenFactory.tweenAlpha(an, 1, -1, totalTime - 0.5f, 0.5f, LabelEasing.Linear);
				an.addToWorld();
			}
		} else if(placeId == 3) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = Math.abs(delta) < 1000 ? NumberActorFactory.createNumber(EngineContext, 61, 240, totalTime, z,
						isPlus, color, 1, Align.CENTER, seat) : ActorFactory.createText(engineContext, 10, 240, totalTime, z,
								isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				TweenFactory.tweenMove(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, LabelEasing.Linear, LabelEasing.Linear);
				TweenFactory.tweenAlpha(an, 1, -1, totalTime - 0.5f, 0.5f, LabelEasing.Linear);
				an.addToWorld();
			}
		}
	}
	
	/**
	 * Shows one seat's result in the branch-by-branch path: money number, win, draw or loss badge,
	 * light for a win, special-hand badge and chi-list badge. depth is the start time and
	 * timeTween the end time, 16 and 25 or 21 and 30 from finish_match.
	 */
	private void showSeatResultAlt(long ket, int seat, long realWin, int special, List<Integer> supSeats, List<Integer> sapSeats, int depth, int timeTween) {
		// On-screen position of the seat, relative to the reference seat when one is set
		int position = seat;
		if (mySeat >= 0) {
			position = (seat - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			position = (seat - otherSeat + 4) % 4;
		}
		
		String ketTien;
		if (ket > 0) {
			ketTien = "+" + String.valueOf(ket);
		} else {
			ketTien = String.valueOf(ket);
		}
		String fontName;
		if (ket >= 0) {
			fontName = "yellow_number";
		} else {
			fontName = "dark_number";
		}
		// With a special hand or any chi list, the extra badges end 4.5 seconds before the end:
		// depth 16 and timeTween 25 give 20.5.
		float defTime = timeTween;
		if (special > 0 || (sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
			defTime = timeTween - 4.5f;
		}
		
		if (position == 0) {
			Entity entity;
			if (ket != 0) {
				entity = ActorFactory.createText(EngineContext, 
						GlobalInfo.leftX + 72 + 20 + 40, 497,
						timeTween, depth, ketTien, fontName, 
						1, Align.LEFT, seat); 
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				TweenFactory.addMoveTween(entity,
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.addFadeTween(entity, 1, -1, timeTween - 0.5f, 0.5f, Interpolation2.Linear);
				entity.activate();
			}
			String result;
			float x;
			if (ket > 0) {
				result = "mb_thang_small";
				x = GlobalInfo.leftX -30;
			} else if (ket == 0) {
				result = "mb_hoa_small";
				x = GlobalInfo.leftX -30;
			} else {
				result = "mb_thua_small";
				x = GlobalInfo.leftX -30;
			}
			// In slot 0 the result badge waits 4.5 seconds more only for a special hand; slots 1
			// to 3 also wait for a seat in either list.
			float defTime2 = depth;
			if (special > 0) {
				defTime2 += 4.5f;
			}	
			entity = ActorFactory.createImage(EngineContext,
					x, 406, 
					result,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			
			TweenFactory.addScaleTween(entity, 5, -4, defTime2, 0.5f, Interpolation2.EaseOutCubic);
			entity.activate();
			if (ket > 0) {
				// light_back sits 22 left of and 64 below the result badge (leftX - 52, 342
				// against leftX - 30, 406). It is added only for wins and uses Layer.ACTOR_2.
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.leftX -52, 342,
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				String resultSpecial = "";
				// Maps special codes 1 to 12 to sprite names; the same mapping appears in each
				// slot and in showComboLabel.
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.leftX + 36 -  178/2, 406,
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			} 
			// supSeats and sapSeats are the local seat's lists from finish_match; a seat in
			// sapSeats gets that badge even if it is also in supSeats.
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.leftX + 36 -  178/2, 406,
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
		} else if (position == 1) {
			Entity entity;
			if (ket != 0) {
				if (Math.abs(ket) < 1000) {
					entity = ActorFactory.createText(EngineContext, 
										739, 115 + 125, 
										timeTween, depth, ketTien, fontName, 
										1, Align.CENTER, seat);
				} else {
					entity = ActorFactory.createText(EngineContext, 
								ScreenSize.width - 10, 115 + 125, 
								timeTween, depth, ketTien, fontName, 
								1, Align.RIGHT, seat);
				}
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				TweenFactory.addMoveTween(entity,
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.addFadeTween(entity, 1, -1, timeTween - 0.5f, 0.5f, Interpolation2.Linear);
				entity.activate();
			}
			String resultKetQua;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
			} else {
				resultKetQua = "mb_thua_small";
			}
			float defTime2 = depth;
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			
			entity = ActorFactory.createImage(EngineContext,
					673, 107 + 109, 
					resultKetQua,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			TweenFactory.addScaleTween(entity, 5, -4, defTime2, 0.5f, Interpolation2.EaseOutCubic);
			entity.activate();
			if (ket > 0) {
				entity = ActorFactory.createImage(EngineContext,
						651, 43 + 109, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						defTime - depth, defTime, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				entity = ActorFactory.createImage(EngineContext,
						739 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createImage(EngineContext,
						739 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
		} else if (position == 2) {
			Entity entity;
			if (ket != 0) {
				entity = ActorFactory.createText(EngineContext, 
									GlobalInfo.rightX + 72 + 20 + 40, 112,
									timeTween, depth, ketTien, fontName, 
									1, Align.LEFT, seat); 
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				TweenFactory.addMoveTween(entity,
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.addFadeTween(entity, 1, -1, timeTween - 0.5f, 0.5f, Interpolation2.Linear);
				entity.activate();
			}
			String resultKetQua;
			float x;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
				x = GlobalInfo.rightX -30;
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
				x = GlobalInfo.rightX -30;
			} else {
				resultKetQua = "mb_thua_small";
				x = GlobalInfo.rightX -30;
			}
			float defTime2 = depth;
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			
			entity = ActorFactory.createImage(EngineContext,
					x, 21, 
					resultKetQua,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			TweenFactory.addScaleTween(entity, 5, -4, defTime2, 0.5f, Interpolation2.EaseOutCubic);
			entity.activate();
			if (ket > 0) {
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.rightX -52, -43,
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.rightX + 36- 178/2, 21,
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createImage(EngineContext,
						GlobalInfo.rightX + 36- 178/2, 21,
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
		}else if (position == 3) {
			Entity entity;
			if (ket != 0) {
				if (Math.abs(ket) < 1000) {
					entity = ActorFactory.createText(EngineContext, 
										61, 115 + 125, 
										timeTween, depth, ketTien, fontName, 
										1, Align.CENTER, seat); 
				} else {
					entity = ActorFactory.createText(EngineContext, 
							10,  115 + 125, 
							timeTween, depth, ketTien, fontName, 
							1, Align.LEFT, seat); 
				}
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				TweenFactory.addMoveTween(entity,
					pc.x, pc.y, 
					0, -80, 
					depth, depth, 
					0.2f, 0.2f, 
					Interpolation2.Linear, Interpolation2.Linear);
				TweenFactory.addFadeTween(entity, 1, -1, timeTween - 0.5f, 0.5f, Interpolation2.Linear);
				entity.activate();
			}
			
			String resultKetQua;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
			} else {
				resultKetQua = "mb_thua_small";
			}
			float defTime2 = depth;
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			entity = ActorFactory.createImage(EngineContext,
					-45, 107 + 109, 
					resultKetQua,
					1, ActorMode.NORMAL,
					Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			TweenFactory.addScaleTween(entity, 5, -4, defTime2, 0.5f, Interpolation2.EaseOutCubic);
			entity.activate();
			if (ket > 0) {
				entity = ActorFactory.createImage(EngineContext,
						-27, 43 + 109, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb_5doithong";
				}
				entity = ActorFactory.createImage(EngineContext,
						61 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createImage(EngineContext,
						61 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				TweenFactory.addScaleTween(entity, 8, -7, depth, 0.5f, Interpolation2.EaseOutCubic);
				entity.activate();
			}
		} 
	}
	
	private void drawScores(SpriteBatch batch) {
		// Flushes first so sprites queued before this call are drawn without the clip.
		batch.flush();
		
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(575, 10, 165, 35);
		// Converts the clip rectangle at (575, 10), 165 by 35, from world to screen coordinates
		// with the game camera and viewport.
		ScissorStack.calculateScissors( 
				GameAssets.getCamera(), 
				GameAssets.getViewport().x, GameAssets.getViewport().y, 
				GameAssets.getViewport().width, GameAssets.getViewport().height, 
				batch.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);	

		for (int i = 0; i < pendingActions.size(); i++) {
			Fonts.getNumberFont().setColor(0.007843138f, 0.7921569f, 0.6901961f, 1.0f);
			// The sender width is measured without the colon, and the message starts 5 units past
			// it.
			BitmapFont.TextBounds tb = Fonts.getNumberFont().getBounds(pendingActions.get(i).sender);
			Fonts.getNumberFont().draw(batch, pendingActions.get(i).sender + ":", pendingActions.get(i).x, pendingActions.get(i).y);
			Fonts.getNumberFont().setColor(Color.WHITE);
			Fonts.getNumberFont().draw(batch, pendingActions.get(i).message, pendingActions.get(i).x + tb.width + 5, pendingActions.get(i).y);
		}
		// Flushes while clipping is still on so the chat text is cut at the strip, then pops the
		// clip.
		batch.flush();
		ScissorStack.popScissors();
	}
	
	private void hideButton(Button button) {
		button.setDisabled(true);
		button.setVisible(false);
	}

	Comparator<Integer> cardComparator;



	/**
	 * Sends the player's order to the server. The list is reversed and split 3/5/5: for cards c0
	 * to c12, branch1 is c12, c11, c10, branch2 is c9 to c5 and branch3 is c4 to c0. Lists of any
	 * other size send nothing.
	 */
	private void sendSortedHand(List<Integer> arrangedCards) {
		int i2 = 8;
		int i = 3;
		List<Integer> revertedList = reverseList(arrangedCards);
		if (revertedList.size() == 13) {
			List<Integer> branch1 = new ArrayList<>();
			List<Integer> branch2 = new ArrayList<>();
			List<Integer> branch3 = new ArrayList<>();
			for (int j = 0; j < 3; j++) {
				branch1.add(revertedList.get(j));
			}
			for (; i < 8; i++) {
				branch2.add(revertedList.get(i));
			}
			for (; i2 < 13; i2++) {
				branch3.add(revertedList.get(i2));
			}
			SFSObject sfsObject = new SFSObject();
			sfsObject.putInt("seat", this.mySeat);
			sfsObject.putIntArray("branch1", branch1);
			sfsObject.putIntArray("branch2", branch2);
			sfsObject.putIntArray("branch3", branch3);
			socketClient.sendRequest("game.player_sort", sfsObject, false);
		}
	}

	/**
	 * Animates one branch of the local hand in the branch-by-branch result. Each card of
	 * arrangedCards found in cardIds, in hand order, gets a card moving to the middle, one moving
	 * back to the hand, static copies in the hand, and a last one moving to the pile at 15
	 * seconds.
	 */
	private void showCardsOnTable(List<Integer> cardIds, int cardTransitionSpeed, int delay) {
		int count = 0;
		for (int i = 0; i < this.arrangedCards.size(); i++) {
			for (int j = 0; j < cardIds.size(); j++) {
				if (this.arrangedCards.get(i).intValue() == cardIds.get(j).intValue()) {
					// cardTransitionSpeed carries the branch index from finish_match, and delay is
					// 25 or 30.
					Entity cardAAA = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, (cardTransitionSpeed + 1) * 5 - 0.6f, cardTransitionSpeed * 5, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.7f, -0.099999964f, cardTransitionSpeed * 5, 0.3f, Easing.EaseOutCubic);
					if (cardTransitionSpeed == 2) {
						// The middle row starts at x 340 for branch 2 and 310 otherwise, 30 apart,
						// and the move starts at branch * 5 seconds.
						Tweens.move(cardAAA, this.cardXPositions[i], 380.0f, 340.0f + count * 30.0f - this.cardXPositions[i], -90.0f, cardTransitionSpeed * 5, cardTransitionSpeed * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, this.cardXPositions[i], 380.0f, 310.0f + count * 30.0f - this.cardXPositions[i], -90.0f, cardTransitionSpeed * 5, cardTransitionSpeed * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					float posX;
					// The return trip starts from a row spaced 50 apart.
					if (cardTransitionSpeed == 2) {
						posX = 340.0f;
						posX = (((float) count) * 50.0f) + posX;
					} else {
						posX = 310.0f;
						posX = (((float) count) * 50.0f) + posX;
					}
					cardAAA = ActorFactory.createCard(this.engineContext, posX, 290.0f, this.arrangedCards.get(i).intValue(), false, (cardTransitionSpeed + 1) * 5 - 0.3f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.8f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.6f, 0.099999964f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, Easing.EaseOutCubic);
					if (cardTransitionSpeed == 2) {
						Tweens.move(cardAAA, 340.0f + count * 50.0f, 290.0f, this.cardXPositions[i] - 340.0f - count * 50.0f, 90.0f, (cardTransitionSpeed + 1) * 5 - 0.6f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, 310.0f + count * 50.0f, 290.0f, this.cardXPositions[i] - 310.0f - count * 50.0f, 90.0f, (cardTransitionSpeed + 1) * 5 - 0.6f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					// Branch 0 gets no extra hand copy because its move starts at time 0.
					if (cardTransitionSpeed != 0) {
						ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, cardTransitionSpeed * 5, 0.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0).addToWorld();
					}
					cardAAA = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, delay, 15.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.7f, -0.099999964f, 15.0f, 0.3f, Easing.EaseOutCubic);
					PositionComponent actorPosition = cardAAA.getComponent(PositionComponent.class);
					// Final spot matches the bottom seat in showOpponentCards. Value 2 sends the
					// card to y 230 with x from 340; otherwise y is 300 - 35 * value (0 gives 300,
					// 1 gives 265) with x from 310. For example, value 1 and count 2 end at x 370.
					if (cardTransitionSpeed == 2) {
						Tweens.move(cardAAA, actorPosition.x, actorPosition.y, 340.0f + count * 30.0f - actorPosition.x, 220.0f - actorPosition.y + 10.0f, 15.0f, 15.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, actorPosition.x, actorPosition.y, 310.0f + count * 30.0f - actorPosition.x, 290.0f - cardTransitionSpeed * 35.0f - actorPosition.y + 10.0f, 15.0f, 15.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					// The pile card is recorded for the highlight, and the hand entity for this
					// slot is removed.
					this.cardActors.put(this.arrangedCards.get(i), cardAAA);
					if (this.handCards[i] != null) {
						this.handCards[i].deleteFromWorld();
						this.handCards[i] = null;
					}
					ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, 15.0f, (cardTransitionSpeed + 1) * 5 - 0.3f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0).addToWorld();
					count++;
				}
			}
		}
	}

	/**
	 * Deals one group of a seat's cards to that seat's side of the table. Rows follow the same
	 * scheme as showCardsOnTable: group 2 sits on its own row, and the other groups are offset by
	 * 35 per group.
	 */
	private void showOpponentCards(List<Integer> cardList, int playerSeat, int branch, int totalNumberOfCards) {
		// seat position relative to the local player (or the watched seat)
		int j2 = playerSeat;
		if (this.mySeat >= 0) {
			j2 = (playerSeat - this.mySeat + 4) % 4;
		} else if (this.otherSeat >= 0) {
			j2 = (playerSeat - this.otherSeat + 4) % 4;
		}
		int j = -1;
		// j counts cards within the branch, so each row is laid out 30 units apart from its start
		// x.
		for (int i = 0; i < cardList.size(); i++) {
			j++;
			Entity cardActor2;
			if (j2 == 0) {
				cardActor2 = ActorFactory.createCard(this.engineContext, ScreenLayout.BOTTOM_SEAT_X, 385.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition.x, actorPosition.y, 340.0f + 30.0f * j - actorPosition.x, 220.0f - actorPosition.y + 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition.x, actorPosition.y, 310.0f + 30.0f * j - actorPosition.x, 290.0f - branch * 35.0f - actorPosition.y + 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else if (j2 == 1) {
				cardActor2 = ActorFactory.createCard(this.engineContext, 750.0f, 195.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition2 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition2.x, actorPosition2.y, 580.0f + 30.0f * j - 30.0f - actorPosition2.x, 160.0f - actorPosition2.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition2.x, actorPosition2.y, 520.0f + 30.0f * j - actorPosition2.x, 195.0f + (1 - branch) * 35.0f - actorPosition2.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else if (j2 == 2) {
				cardActor2 = ActorFactory.createCard(this.engineContext, ScreenLayout.TOP_SEAT_X, 0.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition3 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition3.x, actorPosition3.y, 340.0f + 30.0f * j - actorPosition3.x, 140.0f - actorPosition3.y - 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition3.x, actorPosition3.y, 310.0f + 30.0f * j - actorPosition3.x, 70.0f + branch * 35.0f - actorPosition3.y - 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else {
				cardActor2 = ActorFactory.createCard(this.engineContext, 10.0f, 195.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition4 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition4.x, actorPosition4.y, 85.0f + 30.0f * j + 30.0f - actorPosition4.x, 160.0f - actorPosition4.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition4.x, actorPosition4.y, 85.0f + 30.0f * j - actorPosition4.x, 195.0f + (1 - branch) * 35.0f - actorPosition4.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			}
		}
	}

	/**
	 * Regroups the thirteen cards of the three lists with sortCardsIntoGroups and writes them back
	 * as 5, 5 and 3 cards in that order, whatever the lists held before. It returns true when both
	 * fives evaluate to rank 5 and the three cards share id / 13.
	 */
	private boolean splitHandAndCheck(List<Integer> firstBranch, List<Integer> secondBranch, List<Integer> thirdBranch) {
		boolean hasSpecialCombination = false;
		List<Integer> allCards = new ArrayList<>();
		allCards.addAll(firstBranch);
		allCards.addAll(secondBranch);
		allCards.addAll(thirdBranch);
		Collections.sort(allCards, this.cardComparator);
		int[] allCardsArray = new int[allCards.size()];
		for (int n = 0; n < allCardsArray.length; n++) {
			allCardsArray[n] = allCards.get(n);
		}
		List<Integer> sortedCardsList = sortCardsIntoGroups(allCardsArray);
		// The caller's lists are changed in place; evaluateHand passes its own arguments here, so
		// its callers see the new grouping.
		firstBranch.clear();
		secondBranch.clear();
		thirdBranch.clear();
		for (int i = 0; i < 5; i++) {
			firstBranch.add(sortedCardsList.get(i));
		}
		for (int i2 = 5; i2 < 10; i2++) {
			secondBranch.add(sortedCardsList.get(i2));
		}
		for (int i3 = 10; i3 < 13; i3++) {
			thirdBranch.add(sortedCardsList.get(i3));
		}
		int[] firstCards = new int[5];
		int[] secondCards = new int[5];
		for (int k = 0; k < 5; k++) {
			firstCards[k] = firstBranch.get(k).intValue();
		}
		for (int k2 = 0; k2 < 5; k2++) {
			secondCards[k2] = secondBranch.get(k2).intValue();
		}
		int rank1 = HandEvaluator.evaluate(firstCards)[1];
		int rank2 = HandEvaluator.evaluate(secondCards)[1];
		// both five-card branches rank 5 and the three-card branch is one suit
		if (rank1 == 5 && rank2 == 5 && thirdBranch.get(0).intValue() / 13 == thirdBranch.get(1).intValue() / 13
				&& thirdBranch.get(0).intValue() / 13 == thirdBranch.get(2).intValue() / 13) {
			hasSpecialCombination = true;
		}
		return hasSpecialCombination;
	}

	/**
	 * Returns a new reversed list and leaves the argument as it was.
	 */
	private List<Integer> reverseList(List<Integer> originalList) {
		List<Integer> reversedList = new ArrayList<>();
		for (int i = originalList.size() - 1; i >= 0; i--) {
			reversedList.add(originalList.get(i));
		}
		return reversedList;
	}

	/**
	 * Builds a 5/5/3 order: the best single-suit five from pickBestFiveCards, a second one from
	 * the rest, and the remainder grouped by orderCardsByLargestSuit. With no qualifying five the
	 * whole hand is grouped by suit.
	 */
	private List<Integer> sortCardsIntoGroups(int[] cards) {
		List<Integer> res = new ArrayList<>();
		for (int i2 = 0; i2 < cards.length; i2++) {
			res.add(Integer.valueOf(cards[i2]));
		}
		int[] bPhom1 = pickBestFiveCards(cards);
		if (bPhom1 != null) {
			int j;
			int[] bPhom3;
			int[] remainingAfterTwo = excludeValues(cards, bPhom1);
			int[] bPhom2 = pickBestFiveCards(remainingAfterTwo);
			// Only one qualifying five: it goes first and the other eight are grouped by suit.
			if (bPhom2 == null) {
				List<Integer> remains = new ArrayList<>();
				res.clear();
				for (j = 0; j < bPhom1.length; j++) {
					res.add(Integer.valueOf(bPhom1[j]));
				}
				for (j = 0; j < remainingAfterTwo.length; j++) {
					remains.add(Integer.valueOf(remainingAfterTwo[j]));
				}
				res.addAll(orderCardsByLargestSuit(remains));
			} else {
				res.clear();
				bPhom3 = excludeValues(remainingAfterTwo, bPhom2);
				int bPhom1Rank = HandEvaluator.evaluate(bPhom1)[1];
				int bPhom2Rank = HandEvaluator.evaluate(bPhom2)[1];
				// Ranks 8 then 10 put the second five before the first.
				if (bPhom1Rank == 8 && bPhom2Rank == 10) {
					for (j = 0; j < bPhom2.length; j++) {
						res.add(Integer.valueOf(bPhom2[j]));
					}
					for (j = 0; j < bPhom1.length; j++) {
						res.add(Integer.valueOf(bPhom1[j]));
					}
				} else {
					for (j = 0; j < bPhom1.length; j++) {
						res.add(Integer.valueOf(bPhom1[j]));
					}
					for (j = 0; j < bPhom2.length; j++) {
						res.add(Integer.valueOf(bPhom2[j]));
					}
				}
				List<Integer> remains2 = new ArrayList<>();
				for (j = 0; j < bPhom3.length; j++) {
					remains2.add(Integer.valueOf(bPhom3[j]));
				}
				res.addAll(orderCardsByLargestSuit(remains2));
			}
		} else {
			res = orderCardsByLargestSuit(res);
		}
		return res;
	}

	/**
	 * Handles the local player leaving a seat (player_leave reasons 3 and 4). During a match it
	 * also clears the overlay, dealt cards, labels, message bubbles and chi timers; in every case
	 * the client becomes a watcher.
	 */
	private void resetBoard(int seatIndex) {
		int i;
		// The extra clean-up runs only for the local seat during a match.
		if (this.mySeat == seatIndex && this.dealerWarned) {
			this.centerTable.clearActions();
			if (this.centerTable.getColor().a != 0.0f) {
				this.centerTable.addAction(Actions.alpha(0.0f, 0.5f, Interpolation.fade));
			}
			disposeDealtCards();
			this.winLabel.setVisible(false);
			this.bankerWinLabel.setVisible(false);
			this.drawLabel.setVisible(false);
			this.bonusLabel.setVisible(false);
			this.binhLungLabel.setVisible(false);
			this.dealAnimating = false;
			this.autoSortEnabled = false;
			this.flagF = false;
			this.scoreTable3.clearActions();
			this.leftTable.clearActions();
			this.bottomTable.clearActions();
			this.rightTable.clearActions();
			this.bottomTable.getColor().a = 0.0f;
			this.leftTable.getColor().a = 0.0f;
			this.scoreTable3.getColor().a = 0.0f;
			this.rightTable.getColor().a = 0.0f;
			this.branchTimer0 = -1.0f;
			this.branchTimer1 = -1.0f;
			this.branchTimer2 = -1.0f;
			this.branchTimer3 = -1.0f;
			this.chiTimerE = -1.0f;
		}
		// Sit buttons come back for every slot that still has a chair.
		for (i = 0; i < this.cardSlots.length; i++) {
			if (i == 0 && this.cardSlots[0] != null) {
				this.bottomButton.setVisible(true);
			} else if (i == 1 && this.cardSlots[1] != null) {
				this.seat1Button.setVisible(true);
			} else if (i == 2 && this.cardSlots[2] != null) {
				this.seat2Button.setVisible(true);
			} else if (i == 3 && this.cardSlots[3] != null) {
				this.hitButton.setVisible(true);
			}
		}
		// A player who sat outside a match keeps the left seat as otherSeat, so the screen slots
		// stay where they were; one who sat during a match leaves otherSeat unchanged.
		if (this.activeSeat2 < 0) {
			this.otherSeat = seatIndex;
		}
		this.mySeat = -1;
		this.activeSeat2 = -1;
		this.balanceLabel.setVisible(true);
		this.background.setVisible(false);
		this.confirmButton.setVisible(false);
		this.cellControlImage.setVisible(false);
		this.backgroundControlImage.setVisible(false);
		this.boardTable.setVisible(false);
		hideButton(this.bonusButton);
		hideButton(this.bulkSortButton);
		hideButton(this.chip50Button);
		hideButton(this.arrangeButton);
		hideButton(this.baoButton);
		hideButton(this.bet1Button);
		setSeatsEnabled(false);
		setSortEnabled(false);
		i = 0;
		// Outside a match, one player or none left resets the countdown and hides the start image.
		if (!this.dealerWarned) {
			for (int i2 = 0; i2 < this.seats.length; i2++) {
				if (this.seats[i2] != null) {
					i++;
				}
			}
			if (i <= 1) {
				this.animator.reset();
				this.loseImage.setVisible(false);
			}
		}
	}

	// info result player
	private void showComboLabel(int seat, int combo, int time, int time_start) {
		// Shows a special-hand badge at a seat's screen slot in the window from time_start - time
		// to time_start; combo -1 shows a different badge 5 seconds earlier, and other values show
		// nothing.
		int localSlot = seat;
		if (mySeat >= 0)
			localSlot = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			localSlot = (seat - otherSeat + 4) % 4;
		if (localSlot == 0) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";

				Entity play = EffectFactory.create(engineContext,
						ScreenLayout.BOTTOM_SEAT_X + 36 - 178 / 2, 406,
						imageUp,
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = EffectFactory.create(engineContext,
						ScreenLayout.BOTTOM_SEAT_X + 36 - 178 / 2, 406,
						"mb_binh_lung",
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			}
		} else if (localSlot == 1) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = EffectFactory.create(engineContext, 739 - 178 / 2,
						216, imageUp, 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = EffectFactory.create(engineContext, 739 - 178 / 2,
						216, "mb_binh_lung", 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			}

		} else if (localSlot == 2) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = EffectFactory.create(engineContext,
						ScreenLayout.TOP_SEAT_X + 36 - 178 / 2, 21,
						imageUp,
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = EffectFactory.create(engineContext,
						ScreenLayout.TOP_SEAT_X + 36 - 178 / 2, 21,
						"mb_binh_lung",
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			}
		} else if (localSlot == 3) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = EffectFactory.create(engineContext,
						61 - 178 / 2,
						216, imageUp, 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = EffectFactory.create(engineContext,
						61 - 178 / 2,
						216, "mb_binh_lung", 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				EffectTweens.moveBy(play, 8, -7, time, 0.5f,
						EffectEasing.EaseOutCubic);
				play.activate();
			}
		}
	}

	// arrange new card, layer is layer of list card in hand
	private void arrangeMatchedCards(List<Integer> matchedCards, int originSeat, int layer) {
		// Moves the local hand cards listed in matchedCards to the branch's pile row at once, for
		// a special-hand result. originSeat is the branch index and layer the time argument, 25,
		// 30, 15 or 10.
		int y_default = 380;
		int count_card = 0;
		// gat bai len
		for (int i = 0; i < arrangedCards.size(); i++) {
			for (int j = 0; j < matchedCards.size(); j++) {
				if (arrangedCards.get(i) == matchedCards.get(j)) {
					// huy bai tren bay,tao bai khac trong mang de tween
					Entity card = ActorFactory.createCard(engineContext,
							cardXPositions[i],
							y_default, arrangedCards.get(i),
							false, layer, 0f, 0.7f,
							CardAnimation.BAI_NGUOI_CHOI,
							0);
					card.activate();
					CardTweens.scale(card, 0.7f, -0.099999964f, 0f, 0.3f,
							CardEasing.EaseOutCubic);
					PositionComponent cardPos = card
							.getComponent(PositionComponent.class);
					// Same pile rows as showCardsOnTable: y 230 from x 340 for branch 2, else y
					// 300 - 35 * branch from x 310.
					if (originSeat == 2) {
						CardTweens.move(card, cardPos.x, cardPos.y,
								340 + 30 * count_card - cardPos.x, 220
										- cardPos.y + 10,
								0, 0, 0.3f, 0.3f,
								CardEasing.EaseOutCubic,
								CardEasing.EaseOutCubic);
					} else {
						CardTweens.move(card, cardPos.x, cardPos.y,
								310 + 30 * count_card - cardPos.x, 290
										- (originSeat) * 35 - cardPos.y + 10,
								0, 0, 0.3f, 0.3f,
								CardEasing.EaseOutCubic,
								CardEasing.EaseOutCubic);
					}
					cardActors.put(arrangedCards.get(i), card);
					// The hand entity is destroyed once its table copy exists.
					if (handCards[i] != null) {
						handCards[i].destroy();
						handCards[i] = null;
					}
					count_card++;
				}
			}
		}
	}

	// order cards suit by suit, the suit with most cards first
	// suite - cards divided by suite of cards
	private List<Integer> orderCardsByLargestSuit(List<Integer> selectedCards) {
		// Reorders cards suit by suit, with suit taken as id / 13: the suit with the most cards
		// first, then the largest among the rest, keeping input order within a suit. Example: 14,
		// 2, 15, 40 gives 14, 15, 2, 40.
		List<Integer> result = new ArrayList<>();
		int cards[];
		int cards_local[];
		int cards_bich[];
		int cards_tep[];
		int a;
		// Each placed card is removed from selectedCards, so the caller's list ends empty. Every
		// id must have id / 13 in 0..3, or it is never removed and the loop does not end.
		while (selectedCards.size() != 0) {
			int rich = 0;
			int pub = 0;
			int fieldRich = 0;
			int fieldPub = 0;
			for (int i = 0; i < selectedCards.size(); i++) {
				switch (selectedCards.get(i) / 13) {
					case 0:
						pub++;
						break;
					case 1:
						rich++;
						break;
					case 2:
						fieldPub++;
						break;
					case 3:
						fieldRich++;
						break;
				}
			}
			cards = new int[rich];
			cards_local = new int[pub];
			cards_bich = new int[fieldRich];
			cards_tep = new int[fieldPub];
			int richIndex = 0;
			int pubIndex = 0;
			int fieldRichIndex = 0;
			int fieldPubIndex = 0;
			for (int i = 0; i < selectedCards.size(); i++) {
				switch (selectedCards.get(i) / 13) {
					case 0:
						cards_local[pubIndex] = selectedCards.get(i);
						pubIndex++;
						break;
					case 1:
						cards[richIndex] = selectedCards.get(i);
						richIndex++;
						break;
					case 2:
						cards_tep[fieldPubIndex] = selectedCards
								.get(i);
						fieldPubIndex++;
						break;
					case 3:
						cards_bich[fieldRichIndex] = selectedCards
								.get(i);
						fieldRichIndex++;
						break;
				}
			}
			a = Math
					.max(Math.max(pub, rich),
							Math.max(fieldRich, fieldPub));
			// Ties go to suit 0, then 1, then 3, then 2, the order of these checks.
			if (a == pub) {
				for (int i = 0; i < cards_local.length; i++) {
					result.add(cards_local[i]);
					for (int j = 0; j < selectedCards.size(); j++) {
						if (cards_local[i] == selectedCards.get(j))
							selectedCards.remove(j);
					}
				}
			} else {
				if (a == rich) {

					for (int i = 0; i < cards.length; i++) {
						result.add(cards[i]);
						for (int j = 0; j < selectedCards.size(); j++) {
							if (cards[i] == selectedCards.get(j))
								selectedCards.remove(j);
						}
					}
				} else {
					if (a == fieldRich) {
						for (int i = 0; i < cards_bich.length; i++) {
							result.add(cards_bich[i]);
							for (int j = 0; j < selectedCards.size(); j++) {
								if (cards_bich[i] == selectedCards.get(j))
									selectedCards.remove(j);
							}
						}
					} else {
						for (int i = 0; i < cards_tep.length; i++) {
							result.add(cards_tep[i]);
							for (int j = 0; j < selectedCards.size(); j++) {
								if (cards_tep[i] == selectedCards.get(j))
									selectedCards.remove(j);
							}
						}
					}
				}
			}
		}
		return result;
	}

	// card position in hand when joined game
	private void positionCard(int originSeat) {
		// Moves a seat in screen slot 0 back into place: the local seat to BOTTOM_SEAT_X and a
		// watched one to sideSeatX, both at y 385 over 0.5 seconds. Seats in other slots are not
		// moved.
		int localSeat = originSeat;
		if (mySeat >= 0) // neu la nguoi choi
			localSeat = (originSeat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			localSeat = (originSeat - otherSeat + 4) % 4;
		if (seats[originSeat] != null) {
			PositionComponent seatPos = seats[originSeat]
					.getComponent(PositionComponent.class);
			if (localSeat == 0) {
				if (mySeat == originSeat)
					Tweens
							.move(seats[originSeat], seatPos.x, seatPos.y,
									ScreenLayout.BOTTOM_SEAT_X - seatPos.x, 385 - seatPos.y, 0f, 0f, 0.5f, 0.5f,
									Easing.EaseOutCubic,
									Easing.EaseOutCubic);
				else
					Tweens
							.move(seats[originSeat], seatPos.x, seatPos.y,
									ScreenLayout.sideSeatX - seatPos.x, 385 - seatPos.y, 0f, 0f, 0.5f, 0.5f,
									Easing.EaseOutCubic,
									Easing.EaseOutCubic);
			}
		}
	}

	// get 5 cards biggest - cards is current cards in hand
	private int[] pickBestFiveCards(int[] cards) {
		// xep bai theo chat
		Combinations combiner = new Combinations();
		// Finds the best five cards of one suit: each suit with at least five cards gives a five
		// from Combinations.select, scored by HandEvaluator.evaluate()[0]. Returns null when no
		// suit has five cards or every score is 0 or less.
		int pub = 0;
		int rich = 0;
		int fieldPub = 0;
		int fieldRich = 0;
		for (int i = 0; i < cards.length; i++) {
			switch (cards[i] / 13) {
				case 0:
					pub++;
					break;
				case 1:
					rich++;
					break;
				case 2:
					fieldPub++;
					break;
				case 3:
					fieldRich++;
					break;
			}
		}
		int[] cards_rich = new int[rich];
		int[] cards_pub = new int[pub];
		int[] cards_fieldRich = new int[fieldRich];
		int[] cards_fieldPub = new int[fieldPub];
		int richIndex = 0;
		int pubIndex = 0;
		int fieldRichIndex = 0;
		int fieldPubIndex = 0;
		for (int i = 0; i < cards.length; i++) {
			switch (cards[i] / 13) {
				case 0:
					cards_pub[pubIndex] = cards[i];
					pubIndex++;
					break;
				case 1:
					cards_rich[richIndex] = cards[i];
					richIndex++;
					break;
				case 2:
					cards_fieldPub[fieldPubIndex] = cards[i];
					fieldPubIndex++;
					break;
				case 3:
					cards_fieldRich[fieldRichIndex] = cards[i];
					fieldRichIndex++;
					break;
			}
		}
		// tinh toan gia tri combo cho cac chat
		int[] rich_combo = new int[5];
		int[] pub_combo = new int[5];
		int[] fieldPub_combo = new int[5];
		int[] fieldRich_combo = new int[5];
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;

		if (rich >= 5) {
			rich_combo = combiner.select(5, rich, cards_rich);
			d = HandEvaluator.evaluate(rich_combo)[0];
		}
		if (pub >= 5) {
			pub_combo = combiner.select(5, pub, cards_pub);
			a = HandEvaluator.evaluate(pub_combo)[0];
		}
		if (fieldPub >= 5) {
			fieldPub_combo = combiner.select(5, fieldPub, cards_fieldPub);
			c = HandEvaluator.evaluate(fieldPub_combo)[0];
		}
		if (fieldRich >= 5) {
			fieldRich_combo = combiner.select(5, fieldRich, cards_fieldRich);
			b = HandEvaluator.evaluate(fieldRich_combo)[0];
		}
		int[] arr = new int[4];

		// Ties go to suit 1, then 0, 2 and 3, the order of the returns; the loop never passes its
		// first step because every path returns.
		int max = Math.max(Math.max(d, a), Math.max(b, c));

		for (int i = 0; i < arr.length; i++) {
			if (max <= 0) { // khong co combo nao lon
				return null;
			}
			if (max == d) {
				return rich_combo;
			} else if (max == a) {
				return pub_combo;
			} else if (max == c) {
				return fieldPub_combo;
			} else if (max == b) {
				return fieldRich_combo;
			}
		}
		return null;
	}

	// move cards to seat
	private void moveCardToSeat(int seat) {
		// Returns a seat's avatar to its idle place after a round: (703, 195) for slot 1,
		// (TOP_SEAT_X, 0) for slot 2 and (25, 195) for slot 3. The seat must be occupied.
		int originSeat = seat;
		if (mySeat >= 0)
			originSeat = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			originSeat = (seat - otherSeat + 4) % 4;
		PositionComponent seatPos2 = seats[seat]
				.getComponent(PositionComponent.class);
		if (originSeat == 1) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y, 703.0f - seatPos2.x,
					195.0f - seatPos2.y,
					0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 2) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
					ScreenLayout.TOP_SEAT_X - seatPos2.x, 0 - seatPos2.y, 0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 3) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y, 25f - seatPos2.x,
					195.0f - seatPos2.y,
					0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 0) {
			// The local seat shifts by 55 in y over 0.1 seconds; a watched base seat goes back to
			// (BOTTOM_SEAT_X, 385).
			if (mySeat == seat) {
				Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
						0f, 55f, 0, 0, 0.1f, 0.1f,
						Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			} else if (mySeat < 0) {
				Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
						ScreenLayout.BOTTOM_SEAT_X - seatPos2.x, 385 - seatPos2.y,
						0, 0, 0.5f, 0.5f,
						Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			}
		}
	}

	// send card to hand when cancel
	private void returnCardsToHand(List<Integer> selectedCards) {
		// Slides the cards of selectedCards into hand slots 0, 1, 2 and so on, in list order, then
		// calls chipsActor.arrange(). Each card is found by id in the system's current list.
		List<Integer> cards = chipsActor.getCards();
		for (int i = 0; i < selectedCards.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (selectedCards.get(i) == cards.get(j)) {
					Entity card = chipsActor.cardEntities.get(j);
					if (card != null) {
						PositionComponent cardPos = card
								.getComponent(PositionComponent.class);
						CardTweens.move(card, cardPos.x, cardPos.y,
								chipsActor.slotX[i] - cardPos.x,
								chipsActor.slotY[i] - cardPos.y, 0, 0, 0.08f, 0.08f,
								CardEasing.Linear, CardEasing.Linear);
					}
				}
			}
		}
		chipsActor.arrange();
	}
	/**
	 * The same array as resultCards.
	 */
	private int[][] cardSlotCounts = resultCards;

	/**
	 * Moves a seat's avatar to its playing place for the deal: the local seat to (10, ownSeatY), a
	 * watched base seat to (430, 385), slot 1 to (RIGHT_SEAT_X, 195), slot 2 to (430, 0) and slot
	 * 3 to (10, 195).
	 */
	private void moveCardGroup(int seat) {
		// seat position relative to the local player: 0 bottom, 1 right, 2 top, 3 left
		int adjustedSeat = seat;
		if (mySeat >= 0) {
			adjustedSeat = (seat - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			adjustedSeat = (seat - otherSeat + 4) % 4;
		}
		PositionComponent posComp = seats[seat].getComponent(PositionComponent.class);
		if (adjustedSeat == 0) {
			if (mySeat == seat) {
				Tweens.moveBy(seats[seat], posComp.x, posComp.y,
						10 - posComp.x, ScreenLayout.ownSeatY - posComp.y, 0.0F,
						0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			} else
				Tweens.moveBy(seats[seat], posComp.x, posComp.y,
						430.0F - posComp.x, 385.0F	- posComp.y,
						0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,Easing.EaseOutCubic);
		} else if (adjustedSeat == 1) {
			Tweens.move(seats[seat], posComp.x, posComp.y, ScreenLayout.RIGHT_SEAT_X
					- posComp.x, 195 - posComp.y, 0.0F, 0.0F, 0.5F, 0.5F,
					Easing.EaseOutCubic, Easing.EaseOutCubic);
		} else if (adjustedSeat == 2) {
			Tweens.moveBy(seats[seat], posComp.x, posComp.y, 430.0F - posComp.x, 0
					- posComp.y, 0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (adjustedSeat == 3) {
			Tweens.moveBy(seats[seat], posComp.x, posComp.y, 10 - posComp.x, 195
					- posComp.y, 0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		}
	}

	/**
	 * Clears a seat the server reports as left: deletes its animation group, avatar and card back,
	 * puts back the chair and, for a watcher, the sit button, and hides the slot's hand label.
	 */
	private void updateSeatButtons(int seatIndex) {
		int displaySeat = seatIndex;
		if (mySeat >= 0) {
			displaySeat = (seatIndex - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			displaySeat = (seatIndex - otherSeat + 4) % 4;
		}
		// The animation group is chosen by absolute seat number, while the chair, card back and
		// label go by screen slot.
		if (seatIndex == 0) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_6h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else if (seatIndex == 1) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_3h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else if (seatIndex == 2) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_12h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_9h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		}
		if (seats[seatIndex] != null) {
			seats[seatIndex].deleteFromWorld();
			seats[seatIndex] = null;
		}
		if (branchViews[displaySeat] != null) {
			branchViews[displaySeat].deleteFromWorld();
			branchViews[displaySeat] = null;
		}
		if ((displaySeat == 0) && (cardSlots[0] == null)) {
			cardSlots[0] = CardFactory.createSprite(engineContext, 370.0F, 400.0F,
					"ghe", ActorGroup.ACTORS_1, 0.0F);
			cardSlots[0].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				bottomButton.setVisible(true);
			}
		} else if ((displaySeat == 1) && (cardSlots[1] == null)) {
			cardSlots[1] = CardFactory.createSprite(engineContext, 700.0F,
					215.0F, "ghe", ActorGroup.ACTORS_1, -90.0F);
			cardSlots[1].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				seat1Button.setVisible(true);
			}
		} else if ((displaySeat == 2) && (cardSlots[2] == null)) {
			cardSlots[2] = CardFactory.createSprite(engineContext, 370.0F, 8.0F,
					"ghe", ActorGroup.ACTORS_1, 180.0F);
			cardSlots[2].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				seat2Button.setVisible(true);
			}
		} else if ((displaySeat == 3) && (cardSlots[3] == null)) {
			cardSlots[3] = CardFactory.createSprite(engineContext, 28.0F, 215.0F,
					"ghe", ActorGroup.ACTORS_1, 90.0F);
			cardSlots[3].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				hitButton.setVisible(true);
			}
		}
		if (displaySeat == 0) {
			this.winLabel.setVisible(false);
		} else if (displaySeat == 1) {
			this.handLabel0.setVisible(false);
		} else if (displaySeat == 2) {
			this.handLabel3.setVisible(false);
		} else if (displaySeat == 3) {
			this.handLabel2.setVisible(false);
		}
	}

	/**
	 * Submits the local hand with is_bao set to bao: 0 from finishArranging, 1 from
	 * declareSpecialHand, 2 on timeout. For 1 the order is first replaced by the one the special
	 * hand needs.
	 */
	final void sendShowCards(int bao) {
		List cards = chipsActor.getCards();
		if (bao == 1) {
			List<Integer> hand1 = new ArrayList<Integer>();
			List<Integer> hand2 = new ArrayList<Integer>();
			List<Integer> hand3 = new ArrayList<Integer>();
			for (int i = 0; i < 5; i++)
				hand1.add((Integer) cards.get(i));
			for (int i = 5; i < 10; i++)
				hand2.add((Integer) cards.get(i));
			for (int i = 10; i < 13; i++)
				hand3.add((Integer) cards.get(i));
			// evaluateHand gets the three parts tail first; code 5 regroups the hand by suit and
			// code 6 takes SpecialHandArranger's order.
			int special = evaluateHand(hand3, hand2, hand1);
			if (special == 5) {
				// Sorts and clears the list returned by getCards before the local name is pointed
				// at the regrouped list.
				Collections.sort(cards, this.cardComparator);
				int[] cardValues = new int[cards.size()];
				for (int i = 0; i < cardValues.length; i++)
					cardValues[i] = ((Integer) cards.get(i)).intValue();
				cards.clear();
				cards = sortCardsIntoGroups(cardValues);
			} else if (special == 6) {
				int[] resultOrder = new int[13];
				int[] resultHand3 = new int[3];
				int[] resultHand2 = new int[5];
				int[] resultHand1 = new int[5];
				hand1.clear();
				hand2.clear();
				hand3.clear();
				for (int i = 0; i < 5; i++)
					hand1.add((Integer) cards.get(i));
				for (int i = 5; i < 10; i++)
					hand2.add((Integer) cards.get(i));
				for (int i = 10; i < 13; i++)
					hand3.add((Integer) cards.get(i));
				for (int i = 0; i < 5; i++) {
					if (i < 3)
						resultHand3[i] = ((Integer) hand3.get(i)).intValue();
					resultHand2[i] = ((Integer) hand2.get(i)).intValue();
					resultHand1[i] = ((Integer) hand1.get(i)).intValue();
				}
				// Builds the same tail, middle, head layout that evaluateHand uses.
				for (int i = 0; i < 13; i++) {
					if (i < 3)
						resultOrder[i] = resultHand3[i];
					else if (i < 8)
						resultOrder[i] = resultHand2[(i - 3)];
					else {
						resultOrder[i] = resultHand1[(i - 8)];
					}
				}
				ArrangedHand handRes = SpecialHandArranger.arrange(resultOrder);
				if (handRes != null) {
					hand1.clear();
					hand2.clear();
					hand3.clear();
					ArrayList<Integer> result3 = handRes.getFirst();
					ArrayList<Integer> result2 = handRes.getSecond();
					ArrayList<Integer> result1 = handRes.getThird();
					cards.clear();
					cards.addAll(result3);
					cards.addAll(result2);
					cards.addAll(result1);
				}
			}
		}
		// Reversed and split 3/5/5 exactly as in sendSortedHand.
		List<Integer> displayCards = reverseList(cards);
		if (displayCards.size() == 13) {
			List<Integer> hand1 = new ArrayList<Integer>();
			List<Integer> hand2 = new ArrayList<Integer>();
			List<Integer> hand3 = new ArrayList<Integer>();
			for (int i = 0; i < 3; i++)
				hand1.add(displayCards.get(i));
			for (int i = 3; i < 8; i++)
				hand2.add(displayCards.get(i));
			for (int i = 8; i < 13; i++)
				hand3.add(displayCards.get(i));
			ISFSObject sendData = new SFSObject();
			sendData.putInt("seat", mySeat);
			sendData.putIntArray("branch1", hand1);
			sendData.putIntArray("branch2", hand2);
			sendData.putIntArray("branch3", hand3);
			sendData.putInt("is_bao", bao);
			socketClient.sendRequest("game.show_cards", sendData, false);
		}
	}

	/**
	 * Rebuilds arrangedCards from the hand and redraws it on the row at y 380. For 1 it follows
	 * the special-hand order like sendShowCards; otherwise each five is reordered by analyzeHand
	 * and the three cards are sorted by sortComparator.
	 */
	final void arrangeCards(int special) {
		List cards = chipsActor.getCards();

		if (cards.size() == 13) {
			arrangedCards.clear();

			int[] hand1 = new int[5];
			int[] hand2 = new int[5];
			int[] hand3 = new int[3];

			for (int i = 0; i < 5; i++)
				hand1[i] = ((Integer) cards.get(i)).intValue();
			for (int i = 5; i < 10; i++)
				hand2[(i - 5)] = ((Integer) cards.get(i)).intValue();
			for (int i = 10; i < 13; i++) {
				hand3[(i - 10)] = ((Integer) cards.get(i)).intValue();
			}
			if (special == 1) {
				List<Integer> list1 = new ArrayList<Integer>();
				List<Integer> list2 = new ArrayList<Integer>();
				List<Integer> list3 = new ArrayList<Integer>();
				for (int i = 0; i < 5; i++)
					list1.add((Integer) cards.get(i));
				for (int i = 5; i < 10; i++)
					list2.add((Integer) cards.get(i));
				for (int i = 10; i < 13; i++)
					list3.add((Integer) cards.get(i));
				int specialWeather = evaluateHand(list3, list2, list1);
				if (specialWeather == 5) {
					Collections.sort(cards, this.cardComparator);
					int[] cardArray = new int[cards.size()];
					for (int i = 0; i < cardArray.length; i++)
						cardArray[i] = ((Integer) cards.get(i)).intValue();
					arrangedCards.clear();

					arrangedCards = sortCardsIntoGroups(cardArray);
				} else if (specialWeather == 6) {
					int[] finalCards = new int[13];
					int[] resHand3 = new int[3];
					int[] resHand2 = new int[5];
					int[] resHand1 = new int[5];
					list1.clear();
					list2.clear();
					list3.clear();
					for (int i = 0; i < 5; i++)
						list1.add((Integer) cards.get(i));
					for (int i = 5; i < 10; i++)
						list2.add((Integer) cards.get(i));
					for (int i = 10; i < 13; i++)
						list3.add((Integer) cards.get(i));
					for (int i = 0; i < 5; i++) {
						if (i < 3)
							resHand3[i] = ((Integer) list3.get(i)).intValue();
						resHand2[i] = ((Integer) list2.get(i)).intValue();
						resHand1[i] = ((Integer) list1.get(i)).intValue();
					}
					for (int i = 0; i < 13; i++) {
						if (i < 3)
							finalCards[i] = resHand3[i];
						else if (i < 8)
							finalCards[i] = resHand2[(i - 3)];
						else {
							finalCards[i] = resHand1[(i - 8)];
						}
					}
					ArrangedHand handResult = SpecialHandArranger.arrange(finalCards);
					if (handResult != null) {
						list1.clear();
						list2.clear();
						list3.clear();
						ArrayList<Integer> resultHand1 = handResult.getFirst();
						ArrayList<Integer> resultHand2 = handResult.getSecond();
						ArrayList<Integer> resultHand3 = handResult.getThird();
						arrangedCards.clear();
						arrangedCards.addAll(resultHand1);
						arrangedCards.addAll(resultHand2);
						arrangedCards.addAll(resultHand3);
					}
				} else {
					// No special order applies, so the hand keeps its current order.
					arrangedCards.clear();
					arrangedCards.addAll(cards);
				}
			} else {
				HandRank analyzed1 = analyzeHand(hand1);
				HandRank analyzed2 = analyzeHand(hand2);
				int[] bestArrangement1 = analyzed1.order;
				int[] bestArrangement2 = analyzed2.order;
				int[] sorted1 = new int[5];
				int[] sorted2 = new int[5];
				if (bestArrangement1.length == 5)
					for (int i = 0; i < 5; i++) {
						sorted1[i] = hand1[bestArrangement1[i]];
					}
				if (bestArrangement2.length == 5) {
					for (int i = 0; i < 5; i++)
						sorted2[i] = hand2[bestArrangement2[i]];
				}
				for (int i = 0; i < 5; i++) {
					arrangedCards.add(Integer.valueOf(sorted1[i]));
				}
				for (int i = 0; i < 5; i++) {
					arrangedCards.add(Integer.valueOf(sorted2[i]));
				}
				List<Integer> hand3aList = new ArrayList<Integer>(Arrays.asList(new Integer[] {
						Integer.valueOf(hand3[0]),
						Integer.valueOf(hand3[1]),
						Integer.valueOf(hand3[2]) }));

				Collections.sort(hand3aList, this.sortComparator);
				hand3[0] = ((Integer) hand3aList.get(0)).intValue();
				hand3[1] = ((Integer) hand3aList.get(1)).intValue();
				hand3[2] = ((Integer) hand3aList.get(2)).intValue();
				for (int i = 0; i < hand3.length; i++) {
					arrangedCards.add(Integer.valueOf(hand3[i]));
				}
			}
			// Both hand arrays are cleared so only the row built below is shown.
			for (int i = 0; i < 13; i++) {
				if (this.bankerHand[i] != null) {
					this.bankerHand[i].deleteFromWorld();
					this.bankerHand[i] = null;
				}
				if (this.handCards[i] != null) {
					this.handCards[i].deleteFromWorld();
					this.handCards[i] = null;
				}
			}

			for (int i = 0; i < this.arrangedCards.size(); i++) {
				this.handCards[i] = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0F, ((Integer) this.arrangedCards.get(i)).intValue(), false, -1.0F, 0.0F, 0.7F, CardAnimation.BAI_NGUOI_CHOI, 0);
				this.handCards[i].addToWorld();
			}
		}
	}

	/**
	 * Asks the server for a seat; the choose_seat reply either goes on to player_seat or restores
	 * the sit buttons.
	 */
	final void sendChooseSeat(int seat) {
		ISFSObject sData = new SFSObject();
		sData.putInt("seat", seat);
		socketClient.sendRequest("game.choose_seat", sData, false);
	}

	/**
	 * Label text per HandRank kind; -1 is the text binhLungLabel shows for an invalid arrangement.
	 */
	private String getHandName(int type) {
		String handName = "";
		switch (type) {
		case -1:
			handName = " Binh l\u1ee7ng ";
			break;
		case 0:
			handName = " M\u1eadu th\u1ea7u ";
			break;
		case 1:
			handName = " \u0110\u00f4i ";
			break;
		case 2:
			handName = " Th\u00fa ";
			break;
		case 3:
			handName = " X\u00e1m chi ";
			break;
		case 4:
			handName = " S\u1ea3nh ";
			break;
		case 5:
			handName = " Th\u00f9ng ";
			break;
		case 6:
			handName = " C\u00f9 l\u0169 ";
			break;
		case 7:
			handName = " T\u1ee9 qu\u00fd ";
			break;
		case 8:
			handName = " Th\u00f9ng ph\u00e1 s\u1ea3nh ";
			break;
		case 9:
			handName = " Th\u00f9ng ph\u00e1 s\u1ea3nh l\u1edbn ";
			break;
		case 14:
			handName = " S\u1ea3nh h\u1ea1 ";
			break;
		case 15:
			handName = " S\u1ea3nh th\u01b0\u1ee3ng ";
		}

		return handName;
	}

	/**
	 * Text per special-hand code 1 to 12, as received in baoType or as updateCardLabel's s.
	 */
	private String getSpecialHandText(int specialWeatherType) {
		String text = "";
		switch (specialWeatherType) {
		case 1:
			text = " M\u1eadu binh r\u1ed3ng cu\u1ed1n x 78 ";
			break;
		case 2:
			text = " M\u1eadu binh s\u1ea3nh r\u1ed3ng x 39 ";
			break;
		case 3:
			text = " M\u1eadu binh 5 \u0111\u00f4i 1 x\u00e1m x 8 ";
			break;
		case 4:
			text = " M\u1eadu binh l\u1ee5c ph\u00e9 b\u00f4n x 6 ";
			break;
		case 5:
			text = " M\u1eadu binh 3 th\u00f9ng x 6  ";
			break;
		case 6:
			text = " M\u1eadu binh 3 s\u1ea3nh x 6 ";
			break;
		case 7:
			text = " M\u1eadu binh 12 l\u00e1 \u0111\u1ecf x 18 ";
			break;
		case 8:
			text = " M\u1eadu binh 12 l\u00e1 \u0111en x 18 ";
			break;
		case 9:
			text = " M\u1eadu binh 13 l\u00e1 \u0111\u1ecf x 26 ";
			break;
		case 10:
			text = " M\u1eadu binh 13 l\u00e1 \u0111en x 26 ";
			break;
		case 11:
			text = " M\u1eadu binh x\u00e1m c\u00f4 duy nh\u1ea5t x 12 ";
			break;
		case 12:
			text = " M\u1eadu binh 5 \u0111\u00f4i th\u00f4ng x 6 ";
		}

		return text;
	}

	/**
	 * Text per code 1 to 13; updateResultLabels and updateCardLabel choose the code from the hand
	 * kind, the score and the part.
	 */
	private String getMiddleHandText(int specialWeatherType) {
		String text = "";
		switch (specialWeatherType) {
		case 1:
			text = " T\u1ee9 qu\u00fd chi cu\u1ed1i x 4 ";
			break;
		case 2:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh chi cu\u1ed1i x 5 ";
			break;
		case 3:
			text = " C\u00f9 l\u0169 chi gi\u1eefa x 2 ";
			break;
		case 4:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh chi gi\u1eefa x 10 ";
			break;
		case 5:
			text = " T\u1ee9 qu\u00fd chi gi\u1eefa x 8  ";
			break;
		case 6:
			text = " X\u00e1m chi \u0111\u1ea7u x 3 ";
			break;
		case 7:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh th\u01b0\u1ee3ng chi cu\u1ed1i x 10 ";
			break;
		case 8:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh h\u1ea1 chi cu\u1ed1i x 7 ";
			break;
		case 9:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh th\u01b0\u1ee3ng chi gi\u1eefa x 20 ";
			break;
		case 10:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh h\u1ea1 chi gi\u1eefa x 14 ";
			break;
		case 11:
			text = " X\u00e1m chi A x 9 ";
			break;
		case 12:
			text = " T\u1ee9 qu\u00fd A chi cu\u1ed1i x 16 ";
			break;
		case 13:
			text = " T\u1ee9 qu\u00fd A chi gi\u1eefa x 32 ";
		}

		return text;
	}

	/**
	 * Fills the fixed layout tables and fetches the felt image; onBuild calls it before anything
	 * reads these positions.
	 */
	private void loadLoadingAssets() {
		// x positions of the 13 cards in the player's hand
		cardXPositions[0] = 90.0F;
		cardXPositions[1] = 140.0F;
		cardXPositions[2] = 190.0F;
		cardXPositions[3] = 240.0F;
		cardXPositions[4] = 290.0F;
		cardXPositions[5] = 360.0F;
		cardXPositions[6] = 410.0F;
		cardXPositions[7] = 460.0F;
		cardXPositions[8] = 510.0F;
		cardXPositions[9] = 560.0F;
		cardXPositions[10] = 630.0F;
		cardXPositions[11] = 680.0F;
		cardXPositions[12] = 730.0F;
		// Zeroes every chi count.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++)
				cardSlotCounts[i][j] = 0;
		}
		// A card at scale 0.9 steps 86 * 0.9 = 77.4, so five cards span 387 and (width - 387) / 2
		// centres the row; the tail row spans three steps, 232.2.
		for (int i = 0; i < 5; i++) {
			bankerX[i] = ((ScreenSize.width - 387.0F) / 2.0F + i * 86 * 0.9F);
			bankerX[(i + 5)] = bankerX[i];
		}
		for (int i = 0; i < 3; i++) {
			bankerX[(i + 10)] = ((ScreenSize.width - 232.2F) / 2 + i * 86 * 0.9F);
		}
		bankerY[0] = 320.0F;
		bankerY[1] = bankerY[0];
		bankerY[2] = bankerY[0];
		bankerY[3] = bankerY[0];
		bankerY[4] = bankerY[0];
		bankerY[5] = 210.0F;
		bankerY[6] = bankerY[5];
		bankerY[7] = bankerY[5];
		bankerY[8] = bankerY[5];
		bankerY[9] = bankerY[5];
		bankerY[10] = 100.0F;
		bankerY[11] = bankerY[10];
		bankerY[12] = bankerY[11];
		this.betStateA = 230;
		this.betStateB = 500;
		this.betStateE = 400;
		this.betStateC = 710;
		this.baseY = 388;
		this.betStateF = 610;
		this.betStateG = 375;
		this.betStateH = 265;
		this.betStateI = 155;
		this.betStateJ = 610;
		this.betStateK = 185;
		this.betStateL = 400;
		this.betStateM = 280;
		this.betStateP = 170;
		this.betStateQ = 185;
		this.betStateN = 400;
		this.betStateO = 166;

		// Evaluator used by updateResultLabels.
		this.cardSorter = new HandEvaluator();
		// Fetched only once, even if this method runs again.
		if (backgroundRegion == null)
			backgroundRegion = gameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
	}
    Button chatOpenButton;
    Table chatBoardTable;
    /**
     * Further names for the hand labels: the four hint labels are winLabel, handLabel0, handLabel3
     * and handLabel2, and the three chi labels are bankerWinLabel, drawLabel and bonusLabel, all
     * set in buildPopupDialog.
     */
    private Label firstHintLabel;
    private Label secondHintLabel;
    private Label thirdHintLabel;
    private Label fourthHintLabel;
    private Label firstChiLabel;
    private Label secondChiLabel;
    private Label thirdChiLabel;
    private Table seatLabelTable;
    int activeSeat1;
    private int firstChiX;
    private int secondChiX;
    private int thirdChiX;
    private int chiLabelY;
    private int binhLungX;
    private int secondHintX;
    private int secondHintY;
    private int firstHintX;
    private int firstHintY;
    private int thirdHintX;
    private int thirdHintY;
    private int fourthHintX;
    private int fourthHintY;
    private float[] timeArrange = new float[13];
    boolean burstState = false;
    boolean autoSort = false;
    private Entity[] activeCards = new Entity[13];
    private List<Integer> cardOrder = new ArrayList<Integer>();
    List<Integer> clientOrder = new ArrayList<Integer>();
    private String currentHintCards = "";
    private String myUserId = "";
    private String myAvatarUrl = "";
    Comparator<Integer> rankComparator;
    Comparator<Integer> suitComparator;

    // Index before idx, wrapping around the 13 cards of a hand.
    private int prevIndex(int idx) {
        // For card ids from 0 up this is (id - 1) mod 13, the same rank findCardsByRank computes:
        // 0 gives 12, 13 gives 12 and 14 gives 0.
        return (idx - 1 + 13) % 13;
    }

    /**
     * Fetches the nine sounds queued in loadAssets; AssetManager.get throws for an asset that has
     * not finished loading.
     */
    private void buildSmsTabs() {
        AssetManager am = GameAssets.getAssetManager();
        this.binhLungSound = am.get("data/sound/maubinh/BinhLung.mp3", Sound.class);
        this.chiaBaiSound = am.get("data/sound/tala/ChiaBai.mp3", Sound.class);
        this.buzzerSound = am.get("data/sound/maubinh/Start.mp3", Sound.class);
        this.chipSoundB = am.get("data/sound/maubinh/DemGio.mp3", Sound.class);
        this.cardSound = am.get("data/sound/maubinh/SoBai.mp3", Sound.class);
        this.chipSoundD = am.get("data/sound/maubinh/XepBai.mp3", Sound.class);
        this.chipSoundE = am.get("data/sound/maubinh/MauBinh.mp3", Sound.class);
        this.chipSoundF = am.get("data/sound/tala/Nhat.mp3", Sound.class);
        this.betSound = am.get("data/sound/tala/Bet.mp3", Sound.class);

    }

    /**
     * Builds the arrange countdown overlay at alpha 0: backdrop, time text and a bar whose range 0
     * to 316 matches tickTimer.
     */
    private void buildPasswordDialog() {
        this.centerTable = new Table();
        this.centerTable.setSize(ScreenSize.width, ScreenSize.height);
        this.centerTable.setTransform(true);
        this.centerTable.setPosition(0f, -40f);
        this.uiStage.addActor(this.centerTable);

        AtlasRegion bgRegion = this.assetAtlas.getRegion("background_choose_card");
        this.flashImage = new Image(new TextureRegionDrawable(bgRegion));
        this.flashImage.setPosition(200f, 240f);
        this.flashImage.setScale(1.667f, 0.65f);

        Color flashColor = this.flashImage.getColor();
        this.flashImage.setColor(flashColor.r, flashColor.g, flashColor.b, 0.8f);
        this.centerTable.addActor(this.flashImage);

        LabelStyle timerStyle = new LabelStyle(Fonts.getButtonFont(), new Color(1f, 1f, 1f, 1f));
        this.timerLabel = new Label("Thời gian còn " + 60 + " giây", timerStyle);
        this.timerLabel.setPosition(290f, 255f);
        this.centerTable.addActor(this.timerLabel);

        TextureRegion nentimeRegion = this.assetAtlas.getRegion("nentime");
        // Flips the bar's background region vertically before it becomes the bar's background.
        nentimeRegion.flip(false, true);
        NinePatch timePatch = this.assetAtlas.getPatch("time_patch");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(nentimeRegion),
                new NinePatchDrawable(timePatch));
        this.countdownBar = new SliderWidget(0f, 316f, 0.001f, false, sliderSkin);
        this.countdownBar.setWidth(316f);
        this.countdownBar.setHeight(24f);
        this.countdownBar.setPosition(242f, 293.5f);
        this.countdownBar.setValue(316f);
        this.centerTable.addActor(this.countdownBar);

        this.centerTable.setColor(this.centerTable.getColor().r, this.centerTable.getColor().g,
                this.centerTable.getColor().b, 0f);
        this.centerTable.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }

    /**
     * Creates the four seat hand labels on dialogStage, the four message bubbles, and the three
     * part labels plus the single message label on uiStage; each label is stored under several
     * field names.
     */
    private void buildPopupDialog() {

        NinePatch whitePatch = this.assetAtlas.getPatch("label_hint");
        whitePatch.setTopHeight(8f);
        whitePatch.setBottomHeight(6f);

        LabelStyle whiteStyle = new LabelStyle();
        whiteStyle.background = new NinePatchDrawable(whitePatch);
        whiteStyle.font = Fonts.getButtonFont();
        whiteStyle.fontColor = new Color(1f, 1f, 1f, 1f);

        this.firstHintLabel = this.myHandLabel = this.winLabel = new Label("   ", whiteStyle);
        this.firstHintLabel.setVisible(false);
        this.firstHintLabel.setAlignment(0);
        this.firstHintLabel.pack();
        this.firstHintLabel.setPosition(firstHintX, firstHintY);
        this.dialogStage.addActor(this.firstHintLabel);

        this.secondHintLabel = this.rightHandLabel = this.handLabel0 = new Label("   ", whiteStyle);
        this.secondHintLabel.setVisible(false);
        this.secondHintLabel.setAlignment(0);
        this.secondHintLabel.pack();
        this.secondHintLabel.setPosition(secondHintX, secondHintY);
        this.dialogStage.addActor(this.secondHintLabel);

        this.thirdHintLabel = this.oppositeHandLabel = this.handLabel3 = new Label("   ", whiteStyle);
        this.thirdHintLabel.setVisible(false);
        this.thirdHintLabel.setAlignment(0);
        this.thirdHintLabel.pack();
        this.thirdHintLabel.setPosition(thirdHintX, thirdHintY);
        this.dialogStage.addActor(this.thirdHintLabel);

        this.fourthHintLabel = this.leftHandLabel = this.handLabel2 = new Label("   ", whiteStyle);
        this.fourthHintLabel.setVisible(false);
        this.fourthHintLabel.setAlignment(0);
        this.fourthHintLabel.pack();
        this.fourthHintLabel.setPosition(fourthHintX, fourthHintY);
        this.dialogStage.addActor(this.fourthHintLabel);

        this.scoreTable3 = new Table();
        this.scoreTable3.setTransform(true);
        this.scoreTable3.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        // Scale 0 hides the bubble until showMessage scales it to 1.
        this.scoreTable3.setScale(0f);
        this.dialogStage.addActor(this.scoreTable3);

        this.rightTable = new Table();
        this.rightTable.setTransform(true);
        this.rightTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.rightTable.setScale(0f);
        this.dialogStage.addActor(this.rightTable);

        this.bottomTable = new Table();
        this.bottomTable.setTransform(true);
        this.bottomTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.bottomTable.setScale(0f);
        this.dialogStage.addActor(this.bottomTable);

        this.leftTable = new Table();
        this.leftTable.setTransform(true);
        this.leftTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.leftTable.setScale(0f);
        this.dialogStage.addActor(this.leftTable);

        NinePatch infoPatch = this.assetAtlas.getPatch("white_patch");
        whitePatch.setTopHeight(4f);
        whitePatch.setBottomHeight(4f);

        LabelStyle infoStyle = new LabelStyle();
        infoStyle.background = new NinePatchDrawable(infoPatch);
        infoStyle.font = Fonts.getButtonFont();
        infoStyle.fontColor = new Color(25 / 255f, 25 / 255f, 25 / 255f, 1f);

        this.bottomText = new Label("   ", infoStyle);
        this.bottomText.setAlignment(0);
        this.bottomText.pack();
        this.bottomTable.addActor(this.bottomText);

        this.rightText = new Label("   ", infoStyle);
        this.rightText.setAlignment(0);
        this.rightText.pack();
        this.rightTable.addActor(this.rightText);

        this.seatBottomLabel = new Label("   ", infoStyle);
        this.seatBottomLabel.setAlignment(0);
        this.seatBottomLabel.pack();
        this.scoreTable3.addActor(this.seatBottomLabel);

        this.leftText = new Label("   ", infoStyle);
        this.leftText.setAlignment(0);
        this.leftText.pack();
        this.leftTable.addActor(this.leftText);

        this.firstChiLabel = this.bankerWinLabel = new Label("   ", whiteStyle);
        this.firstChiLabel.setVisible(false);
        this.firstChiLabel.setAlignment(0);
        this.firstChiLabel.pack();
        this.firstChiLabel.setPosition(firstChiX, chiLabelY - this.firstChiLabel.getHeight());
        this.uiStage.addActor(this.firstChiLabel);

        this.secondChiLabel = this.drawLabel = new Label("   ", whiteStyle);
        this.secondChiLabel.setVisible(false);
        this.secondChiLabel.setAlignment(0);
        this.secondChiLabel.pack();
        this.secondChiLabel.setPosition(secondChiX, chiLabelY - this.secondChiLabel.getHeight());
        this.uiStage.addActor(this.secondChiLabel);

        this.thirdChiLabel = this.bonusLabel = new Label("   ", whiteStyle);
        this.thirdChiLabel.setVisible(false);
        this.thirdChiLabel.setAlignment(0);
        this.thirdChiLabel.pack();
        this.thirdChiLabel.setPosition(thirdChiX, chiLabelY - this.thirdChiLabel.getHeight());
        this.uiStage.addActor(this.thirdChiLabel);

        this.binhLungLabel = new Label(" Binh lủng ", whiteStyle);
        this.binhLungLabel.setVisible(false);
        this.binhLungLabel.setAlignment(0);
        this.binhLungLabel.pack();
        this.binhLungLabel.setPosition(binhLungX, chiLabelY - this.binhLungLabel.getHeight());
        this.uiStage.addActor(this.binhLungLabel);
    }

    /**
     * Builds the title, board, arranging buttons, sit buttons, start and quit buttons, options
     * panel and chat, then runs buildConfirmDialog and finishSetup; finishSetup hides bet1Button,
     * so it must come after the button exists.
     */
    private void buildAskResetDialog() {

        this.uiStage.addListener(new StageInputListener(this));

        this.buildInviteDialog();

        TextButtonStyle smallBtnStyle = new TextButtonStyle();

        LabelStyle labelStyle = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label labelMainLabel = new Label("MẬU BINH", labelStyle);

        labelMainLabel.setPosition(40f, 55f);

        this.uiStage.addActor(labelMainLabel);

        LabelStyle balanceTitleStyle = new LabelStyle(Fonts.getButtonFont(), new Color(1f, 1f, 1f, 0.3f));
        this.balanceLabel = new Label("Đang xem...", balanceTitleStyle);
        this.balanceLabel.setPosition(10f, 450f);

        this.uiStage.addActor(this.balanceLabel);

        // betTable and boardTable are one Table.
        this.betTable = this.boardTable = new Table();
        this.betTable.setSize(ScreenSize.width, ScreenSize.height);
        this.betTable.setTransform(true);

        this.uiStage.addActor(this.betTable);

        this.lightImage = new Marquee(this.assetAtlas.getPatch("marquee"));
        this.lightImage.addListener(new MarqueeListener(this));

        this.lightImage.setWidth(ScreenSize.width);
        this.lightImage.setHeight(ScreenSize.height);

        AtlasRegion highlightRegion = this.assetAtlas.getRegion("board_maubinh");
        Image highlightImage = new Image(new TextureRegionDrawable(highlightRegion));
        highlightImage.setScaleY(0.95454544f);
        highlightImage.setScaleX(0.975f);
        highlightImage.setPosition(
                ScreenSize.width / 2 - 0.98f * highlightImage.getWidth() / 2f + 4f, 321f);
        this.betTable.addActor(highlightImage);

        Image highlightImage2 = new Image(new TextureRegionDrawable(highlightRegion));
        highlightImage2.setScaleY(0.95454544f);
        highlightImage2.setScaleX(0.975f);
        highlightImage2.setPosition(
                ScreenSize.width / 2 - 0.98f * highlightImage2.getWidth() / 2f + 4f, 213f);
        this.betTable.addActor(highlightImage2);

        Image bottomImage = new Image(new TextureRegionDrawable(highlightRegion));
        bottomImage.setScaleX(0.62f);
        bottomImage.setScaleY(0.95454544f);
        bottomImage.setPosition(
                ScreenSize.width / 2 - bottomImage.getWidth() * 0.6f / 2f, 101f);
        this.betTable.addActor(bottomImage);

        this.betTable.setVisible(false);
        this.betTable.addActor(this.lightImage);

        this.buildPasswordDialog();
        this.buildPopupDialog();
        AtlasRegion bgControlRegion = this.assetAtlas.getRegion("background_control");
        this.backgroundControlImage = new Image(new TextureRegionDrawable(bgControlRegion));
        this.backgroundControlImage.setOriginX(0f);
        this.backgroundControlImage.setScaleX(1.25f);
        this.backgroundControlImage.setPosition(0f,
                ScreenSize.height - this.backgroundControlImage.getHeight());

        this.uiStage.addActor(this.backgroundControlImage);

        TextButtonStyle normalBtnStyle = new TextButtonStyle();
        normalBtnStyle.font = Fonts.getButtonFont();
        normalBtnStyle.fontColor = new Color(1f, 1f, 1f, 1f);

        this.chip50Button = new TextButton("Đổi chi", normalBtnStyle);
        this.chip50Button.setBounds(0f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f, 60f);
        this.chip50Button.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.chip50Button);

        this.chip50Button.addListener(new SwapChiListener(this));

        this.bulkSortButton = new TextButton("Xong", normalBtnStyle);
        this.bulkSortButton.setBounds(400f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f,
                60f);
        this.bulkSortButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.bulkSortButton);

        this.bulkSortButton.addListener(new DoneListener(this));

        this.baoButton = new Button(
                new TextureRegionDrawable(this.assetAtlas.getRegion("BTN_Bao_MB")));
        this.baoButton.setPosition(620f, ScreenSize.height - 80);

        this.uiStage.addActor(this.baoButton);

        this.baoButton.addListener(new BaoListener(this));

        this.arrangeButton = new TextButton("Tự động binh", normalBtnStyle);
        this.arrangeButton.setBounds(200f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f,
                60f);
        this.arrangeButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.arrangeButton);

        this.arrangeButton.addListener(new AutoArrangeListener(this));

        this.addClickEffect(this.arrangeButton);
        this.addClickEffect(this.bulkSortButton);
        this.addClickEffect(this.chip50Button);
        this.addClickEffect(this.baoButton);

        this.backgroundControlImage.setVisible(false);

        AtlasRegion cellControlRegion = this.assetAtlas.getRegion("cell_control");
        this.cellControlImage = new Image(new TextureRegionDrawable(cellControlRegion));
        this.cellControlImage.setOriginX(0f);
        this.cellControlImage.setScaleX(1.1f);
        this.cellControlImage.setPosition(0f,
                ScreenSize.height - this.cellControlImage.getHeight());
        this.cellControlImage.setVisible(false);

        this.uiStage.addActor(this.cellControlImage);

        this.bonusButton = new TextButton("Binh lại", normalBtnStyle);
        this.bonusButton.setBounds(0f, ScreenSize.height - this.cellControlImage.getHeight(), 90f, 60f);
        this.bonusButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.bonusButton);

        this.bonusButton.addListener(new RearrangeListener(this));

        this.addClickEffect(this.bonusButton);

        AtlasRegion seatDownRegion = this.assetAtlas.getRegion("seatdown");
        this.seat2Button = new Button(new TextureRegionDrawable(seatDownRegion), null);
        this.seat2Button.setPosition(372f, 14f);
        this.seat2Button.setVisible(false);
        this.seat2Button.addListener(new BottomSeatListener(this));

        this.uiStage.addActor(this.seat2Button);

        this.seat1Button = new Button(new TextureRegionDrawable(seatDownRegion), null);
        this.seat1Button.setPosition(705f, 220f);
        this.seat1Button.setVisible(false);

        this.seat1Button.addListener(new RightSeatListener(this));

        this.uiStage.addActor(this.seat1Button);

        this.bottomButton = new Button(
                new TextureRegionDrawable(seatDownRegion), null);
        this.bottomButton.setPosition(372f, 405f);
        this.bottomButton.setVisible(false);

        this.bottomButton.addListener(new TopSeatListener(this));

        this.uiStage.addActor(this.bottomButton);

        this.hitButton = new Button(
                new TextureRegionDrawable(seatDownRegion), null);
        this.hitButton.setPosition(33f, 220f);
        this.hitButton.setVisible(false);

        this.hitButton.addListener(new LeftSeatListener(this));

        this.uiStage.addActor(this.hitButton);

        AtlasRegion startUpRegion = this.assetAtlas
                .getRegion("button_start_up");
        // The start button is on dialogStage, which drawContent draws after uiStage.
        this.confirmButton = new Button(
                new TextureRegionDrawable(startUpRegion), null);
        this.confirmButton.setPosition(
                ScreenSize.width / 2 - this.confirmButton.getWidth() / 2f, 150f);

        this.confirmButton.addListener(new StartListener(this));

        this.confirmButton.setVisible(false);

        this.dialogStage.addActor(this.confirmButton);

        AtlasRegion quitUpRegion = this.assetAtlas.getRegion("button_quit_up");
        Button quitButton = new Button(new TextureRegionDrawable(quitUpRegion), null);
        quitButton.setPosition(5f, 2f);

        quitButton.addListener(new QuitListener(this));

        this.uiStage.addActor(quitButton);

        LabelStyle tableNumberStyle = new LabelStyle(Fonts.getChatFont(), Color.WHITE);
        this.tableLabel = new Label("Bàn " + UserSession.roomName + ":", tableNumberStyle);
        this.tableLabel.setPosition(60f, 10f);
        this.uiStage.addActor(this.tableLabel);

        TextureRegion waitingRegion = this.assetAtlas.getRegion("watting_text");
        // background and waitingImage are one Image.
        this.background = this.waitingImage = new Image(waitingRegion);
        this.background.setPosition(
                (ScreenSize.width - waitingRegion.getRegionWidth()) / 2, 300f);
        this.background.setVisible(false);
        this.uiStage.addActor(this.background);

        TextureRegion beginTextRegion = this.assetAtlas.getRegion("begin_text");
        this.loseImage = new Image(beginTextRegion);
        this.loseImage.setPosition(
                (ScreenSize.width - beginTextRegion.getRegionWidth()) / 2, 300f);
        this.loseImage.setVisible(false);
        this.uiStage.addActor(this.loseImage);

        // infoPanel and betPanel are one Table; it starts at scale 0 and onReady scales it open or
        // shut.
        this.infoPanel = this.betPanel = new Table();
        this.infoPanel.addListener(new OptionsPanelListener(this));

        this.infoPanel.setTransform(true);
        this.infoPanel.setPosition(5f, 55f);
        Image backOptionsImage = new Image(
                this.assetAtlas.getRegion("back_options"));
        this.infoPanel.addActor(backOptionsImage);

        TextButtonStyle infoBtnStyle = new TextButtonStyle();
        infoBtnStyle.font = Fonts.getButtonFont();
        infoBtnStyle.fontColor = Color.WHITE;

        this.bet1Button = new TextButton("Đứng lên", infoBtnStyle);
        this.bet1Button.setBounds(0f, 0f, 184f, 64f);
        this.addClickEffect(this.bet1Button);

        this.bet1Button.addListener(new StandUpListener(this));

        this.infoPanel.addActor(this.bet1Button);

        this.bet2Button = new TextButton("Ra chọn bàn", infoBtnStyle);
        this.bet2Button.setBounds(0f, 64f, 184f, 64f);

        this.bet2Button.addListener(new LeaveTableListener(this));

        this.infoPanel.addActor(this.bet2Button);

        TextButton closeBtn = new TextButton("Đóng", infoBtnStyle);
        closeBtn.setBounds(0f, 128f, 184f, 64f);

        closeBtn.addListener(new CloseOptionsListener(this));

        this.infoPanel.addActor(closeBtn);

        this.infoPanel.setScale(0f);

        this.dialogStage.addActor(this.infoPanel);

        Image chatBoxImage = new Image(
                this.assetAtlas.getRegion("chat_box"));
        chatBoxImage.setPosition(570f, 2f);

        this.uiStage.addActor(chatBoxImage);

        AtlasRegion chatUpRegion = this.assetAtlas.getRegion("button_chat_up");
        this.chatOpenButton =
                new Button(new TextureRegionDrawable(chatUpRegion), null);
        this.chatOpenButton.setPosition(742f, 2f);
        this.chatOpenButton.addListener(new OpenChatListener(this));

        this.uiStage.addActor(this.chatOpenButton);

        // Reads numbers.pack straight from the asset manager rather than through assetAtlas.
        Array<AtlasRegion> bigNumbersRegions = ((TextureAtlas) GameAssets
                .getAssetManager().get("data/casino/numbers.pack")).findRegions("big_numbers");
        this.animator = new BigNumbers(400f, 226f, bigNumbersRegions);

        this.buildConfirmDialog();
        this.finishSetup();
    }

    /**
     * Builds the chat board at scale 0 on dialogStage, with close and send buttons, the input
     * field and the scrolled history.
     */
    private void buildConfirmDialog() {

        this.chatBoardTable = new Table();
        this.chatBoardTable.addListener(new ChatPanelListener(this));

        this.chatBoardTable.setTransform(true);
        this.chatBoardTable.setPosition(
                ScreenSize.width - 600 - 5, 5f);

        Image chatBoardImage = new Image(this.assetAtlas.getRegion("chat_board"));
        this.chatBoardTable.addActor(chatBoardImage);

        AtlasRegion xBtnRegion = this.assetAtlas.getRegion("x_button_up");
        this.chatCloseButton =
                new Button(new TextureRegionDrawable(xBtnRegion), null);
        this.chatCloseButton.setPosition(
                585f - this.chatCloseButton.getWidth() - 5f, 5f);

        this.chatCloseButton.addListener(new CloseChatListener(this));

        this.chatBoardTable.addActor(this.chatCloseButton);

        AtlasRegion sendUpRegion = this.assetAtlas.getRegion("button_send_up");
        this.chatSendButton =
                new Button(new TextureRegionDrawable(sendUpRegion), null);
        this.chatSendButton.setPosition(
                585f - this.chatSendButton.getWidth() - 5f,
                342f - this.chatSendButton.getHeight() - 5f);

        this.chatSendButton.addListener(new SendChatListener(this));

        this.chatBoardTable.addActor(this.chatSendButton);

        TextFieldStyle textFieldStyle1 = new TextFieldStyle();
        textFieldStyle1.font = Fonts.getButtonFont();
        textFieldStyle1.fontColor = Color.WHITE;

        this.betInput = new TextField("", textFieldStyle1);
        this.betInput.setBounds(25f, 288f, 420f, 40f);
        // The input field is handed to the network object, and ChatEnterListener becomes its
        // listener.
        gameAssets.getNetwork().registerTextField(this.betInput, 0, 0);
        gameAssets.getNetwork().setListener(new ChatEnterListener(this));

        this.chatBoardTable.addActor(this.betInput);

        this.chatContentTable = new Table();
        this.chatScrollPane = new ScrollPane(this.chatContentTable);
        this.chatBoardTable.addActor(this.chatScrollPane);

        this.chatBoardTable.setOrigin(560f, 10f);
        this.chatBoardTable.setScale(0f);

        this.dialogStage.addActor(this.chatBoardTable);
    }

    /**
     * Creates one ready label per seat inside seatLabelTable.
     */
    private void buildInviteDialog() {
        this.seatLabelTable = new Table();
        this.uiStage.addActor(this.seatLabelTable);
        NinePatch inviteNp = this.assetAtlas.getPatch("white_patch");
        inviteNp.setTopHeight(5f);
        inviteNp.setBottomHeight(5f);
        inviteNp.setLeftWidth(5f);
        inviteNp.setRightWidth(5f);
        LabelStyle inviteLabelStyle = new LabelStyle(Fonts.getButtonFont(), Color.BLACK);
        inviteLabelStyle.background = new NinePatchDrawable(inviteNp);

        this.seatLabels = new Label[4];
        for (int i = 0; i < this.seatLabels.length; i++) {
            this.seatLabels[i] = new Label("Sẵn sàng", inviteLabelStyle);
            this.seatLabels[i].setVisible(false);
            this.seatLabelTable.addActor(this.seatLabels[i]);
        }
        this.seatLabelTable.setVisible(false);
    }
	private Vector<LogEntry> logEntries;
	int selectedSeat;
	private AvatarRenderer stateFrameActor;
	private int[][] branchTypes = tempBranches;
	private float accumulatedBet;
	private boolean resultsShowing;

	/**
	 * Registers the engine systems, initialises the engine, gives the drawing systems their
	 * atlases and adds the table and info sprites. The six systems added with true are the ones
	 * drawContent processes itself with a batch.
	 */
	private void buildMessageBoard() {
		engineContext.addSystem(new FadeSystem());
		engineContext.addSystem(new TableFrame());
		engineContext.addSystem(new TableHeader());
		this.controlsActor = engineContext.addSystem(new ControlsActor());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new ExpirySystem());
		// chipsActor and actor are one HandSource.
		this.chipsActor = this.actor = engineContext.addSystem(new HandSource(gameAssets.getCamera(), gameAssets.getViewport()));
		engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));

		this.cardActor = engineContext.addSystem(new CardModule(), true);
		cardBackActor = engineContext.addSystem(new CardFaceLayer(), true);
		sceneActor = engineContext.addSystem(new BackgroundRenderer(), true);
		stateFrameActor = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
		gameModel = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));

		animationActor = engineContext.addSystem(new ActionLayer(), true);
		numbersActor = engineContext.addSystem(new NumberRenderer(), true);
		// Atlases are handed over only after initialize.
		engineContext.initialize();
		AssetManager manager = gameAssets.getAssetManager();
		this.cardActor.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
		cardBackActor.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
		sceneActor.setAtlas(manager.get("data/casino/scene.pack", TextureAtlas.class));
		stateFrameActor.loadRegions(manager.get("data/casino/user.pack", TextureAtlas.class));
		animationActor.setAtlas(manager.get("data/casino/animation.pack", TextureAtlas.class));
		numbersActor.setAtlas(manager.get("data/casino/numbers.pack", TextureAtlas.class));
		// VIP users get a different table sprite.
		if (UserSession.vip) {
			CardFactory.createSprite(engineContext, 100.0f, 80.0f, "table1_vip", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		} else {
			CardFactory.createSprite(engineContext, 100.0f, 80.0f, "table1", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		}
		CardFactory.createSprite(engineContext, 25.0f, 5.0f, "info_back", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		buildTopRichBoard();
	}

	// Places the four empty chairs around the table.
	private void buildTopRichBoard() {
		this.cardSlots[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
		this.cardSlots[0].addToWorld();
		this.cardSlots[1] = CardFactory.createSprite(engineContext, 700.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, -90.0f);
		this.cardSlots[1].addToWorld();
		this.cardSlots[2] = CardFactory.createSprite(engineContext, 370.0f, 8.0f, "ghe", ActorGroup.ACTORS_1, 180.0f);
		this.cardSlots[2].addToWorld();
		this.cardSlots[3] = CardFactory.createSprite(engineContext, 28.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, 90.0f);
		this.cardSlots[3].addToWorld();
	}

	/**
	 * Input order is network, dialogStage, gameModel, the hand system and then uiStage; libGDX's
	 * InputMultiplexer offers each event in that order and stops at the first processor that
	 * handles it.
	 */
	private void buildTopResetBoard() {
		InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, gameModel, this.chipsActor, this.uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	// Shows the result of each branch in turn while the results are on screen.
	private void buildPaymentBoard() {
		// accumulatedBet counts seconds since finish_match. Branch 0 is named from 0.2 to 4
		// seconds, branch 1 from 5 to 9 and branch 2 from 10 to 14; all four seat labels are
		// hidden in the gaps and afterwards.
		if (this.flagF) {
			this.accumulatedBet += engineContext.getDelta();
			int i;
			if (this.accumulatedBet >= 0.2d && this.accumulatedBet <= 4.0f) {
				for (i = 0; i < 4; i++) {
					// Seats without a special hand are always passed on, others only when the type
					// is not -1. Rows not filled this round keep type -2, which updateCardLabel
					// ignores.
					if (this.resultStates[i] == 0 || this.branchTypes[i][0] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][0], 2);
					}
				}
			} else if (this.accumulatedBet < 5.0f || this.accumulatedBet > 9.0f) {
				if (this.accumulatedBet < 10.0f || this.accumulatedBet > 14.0f) {
					this.handLabel0.setVisible(false);
					this.winLabel.setVisible(false);
					this.handLabel2.setVisible(false);
					this.handLabel3.setVisible(false);
					return;
				}
				for (i = 0; i < 4; i++) {
					if (this.resultStates[i] == 0 || this.branchTypes[i][2] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][2], 0);
					}
				}
			} else {
				for (i = 0; i < 4; i++) {
					if (this.resultStates[i] == 0 || this.branchTypes[i][1] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][1], 1);
					}
				}
			}
		} else {
			this.handLabel0.setVisible(false);
			this.winLabel.setVisible(false);
			this.handLabel2.setVisible(false);
			this.handLabel3.setVisible(false);
		}
	}

	/**
	 * Once finishTimer reaches resultAnimFrame, writes each resulted seat's total_money into its
	 * player, once; without ace money in the branch-by-branch path that is 16 seconds after
	 * finish_match.
	 */
	private void buildExchangeBoard() {
		if (this.finishTimer < this.resultAnimFrame) {
			this.finishTimer += engineContext.getDelta();
		} else if (this.finishPending) {
			this.finishPending = false;
			for (int i = 0; i < 4; i++) {
				if (this.seatIndexes[i] >= 0 && this.seats[i] != null) {
					this.seats[i].getComponent(PlayerComponent.class).money = this.seatMoney[i];
				}
			}
		}
	}

	/**
	 * Deletes the cards_6h group and the three-row hand.
	 */
	private void disposeDealtCards() {
		for (Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards_6h").iterator(); iterator.hasNext();) {
			Entity entity = (Entity) iterator.next();
			entity.deleteFromWorld();
		}
		for (int i = 0; i < 13; i++) {
			if (this.bankerHand[i] != null) {
				this.bankerHand[i].deleteFromWorld();
				this.bankerHand[i] = null;
			}
		}
	}

	// Places the players relative to the local seat; empty seats get a chair back.
	private void updateSeats() {
		// Both callers set mySeat to a seat before calling, since the slot formula here uses
		// mySeat only.
		int i;
		PositionComponent position;
		PlayerComponent player;
		for (i = 0; i < 4; i++) {
			// All card backs and chairs are removed first; chairs are rebuilt below for empty
			// slots only.
			if (this.branchViews[i] != null) {
				this.branchViews[i].deleteFromWorld();
				this.branchViews[i] = null;
			}

            if (cardSlots[i] != null) {
                cardSlots[i].deleteFromWorld();
                cardSlots[i] = null;
            }
		}
		for (i = 0; i < this.seats.length; i++) {
			if (this.seats[i] != null) {
				position = this.seats[i].getComponent(PositionComponent.class);
				player = this.seats[i].getComponent(PlayerComponent.class);

				int l = (i - mySeat + 4) % 4;
				if (l == 0) {
					position.x = ScreenLayout.topSeatX;
					position.y = 385.0f;

					// The ready label is centred on the 72-wide avatar and offset from its y by
					// the label height plus 5.
					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				} else if (l == 1) {
					position.x = 703.0f;
					position.y = 195.0f;
					// During a match a playing seat in slots 1 to 3 takes its playing position
					// instead.
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = ScreenLayout.RIGHT_PLAYING_X;
						position.y = 195.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				} else if (l == 2) {
					position.x = ScreenLayout.bottomSeatX;
					position.y = 0.0f;
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = 430.0f;
						position.y = 0.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y + 90.0f + 5.0f);
				} else if (l == 3) {
					position.x = 25.0f;
					position.y = 195.0f;
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = 10.0f;
						position.y = 195.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				}
			} else {
				int l = (i - mySeat + 4) % 4;
				if (l == 0 && cardSlots[0] == null) {
					this.cardSlots[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
					this.cardSlots[0].addToWorld();
					// A sit button is shown only for a watcher with no selected seat.
					if (mySeat < 0 && selectedSeat < 0) {
						bottomButton.setVisible(true);
					}
				} else if (l == 1 && cardSlots[1] == null) {
					this.cardSlots[1] = CardFactory.createSprite(engineContext, 700.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, -90.0f);
					this.cardSlots[1].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						seat1Button.setVisible(true);
					}
				} else if (l == 2 && cardSlots[2] == null) {
					this.cardSlots[2] = CardFactory.createSprite(engineContext, 370.0f, 8.0f, "ghe", ActorGroup.ACTORS_1, 180.0f);
					this.cardSlots[2].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						seat2Button.setVisible(true);
					}
				} else if (l == 3 && cardSlots[3] == null) {
					this.cardSlots[3] = CardFactory.createSprite(engineContext, 28.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, 90.0f);
					this.cardSlots[3].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						hitButton.setVisible(true);
					}
				}
			}
		}
	}

	// Classifies a whole 3/5/5 arrangement of 13 cards; 0 means no special hand.
	public int evaluateHand(List<Integer> list, List<Integer> list2, List<Integer> list3) {
		// Returns a special-hand code for a whole hand: list is the three-card tail, list2 and
		// list3 the fives. Checks run in a fixed order: 13 ranks in a row (1 one suit, 2 mixed),
		// suit totals (8, 10, 7, 9), a lone triple (11), six pairs (4), five pairs and one triple
		// (3), five pairs in a row (12), splitHandAndCheck (5), SpecialHandArranger (6), else 0.
		int i;
		int i3;
		int i4 = 0;
		int[] iArr = new int[13];
		int[] iArr2 = new int[3];
		int[] iArr3 = new int[5];
		int[] iArr4 = new int[5];
		for (i = 0; i < 5; i++) {
			if (i < 3) {
				iArr2[i] = list.get(i).intValue();
			}
			iArr3[i] = list2.get(i).intValue();
			iArr4[i] = list3.get(i).intValue();
		}
		for (i = 0; i < 13; i++) {
			if (i < 3) {
				iArr[i] = iArr2[i];
			} else if (i < 8) {
				iArr[i] = iArr3[i - 3];
			} else {
				iArr[i] = iArr4[i - 8];
			}
		}
		// Sorts the 13 ids by rank, prevIndex(id), lowest first.
		for (i = 0; i < 12; i++) {
			for (int i5 = i + 1; i5 < 13; i5++) {
				if (prevIndex(iArr[i]) > prevIndex(iArr[i5])) {
					int i6 = iArr[i];
					iArr[i] = iArr[i5];
					iArr[i5] = i6;
				}
			}
		}
		i = iArr[0];
		int i7 = 0;
		boolean z = true;
		// Counts cards whose rank is the first rank plus the count so far; all 13 match only with
		// one card of each rank. Any card whose id / 13 differs from the first card's clears z.
		for (int i8 = 0; i8 < 13; i8++) {
			if (prevIndex(i) == prevIndex(iArr[i8]) - i7) {
				if (((double) (i / 13)) != ((double) (iArr[i8] / 13))) {
					z = false;
				}
				i7++;
			}
		}
		if (i7 == 13) {
			if (z) {
				return 1;
			}
			return 2;
		}
		i3 = 0;
		i7 = 0;
		ArrayList<Integer> arrayList = new ArrayList<>();
		// For each group of equal ranks: a pair adds 1 to i7 and its rank to arrayList, three of a
		// kind adds 1 to i3, four adds 2 to i7. i then skips past the group.
		for (i = 0; i < 13; i++) {
			int i9 = 1;
			int i10 = iArr[i];
			for (int i11 = i + 1; i11 < 13; i11++) {
				if (i10 % 13 == iArr[i11] % 13) {
					if (i11 < 12 && i10 % 13 == iArr[i11 + 1] % 13) {
						if (i11 < 11 && i10 % 13 == iArr[i11 + 2] % 13) {
							i9 = 3;
						} else {
							i9 = 2;
						}
					}
					if (i9 >= 1) {
						if (i9 == 1) {
							arrayList.add(Integer.valueOf(prevIndex(i10)));
							i7++;
						} else if (i9 == 2) {
							i3++;
						} else if (i9 == 3) {
							i7 += 2;
						}
					}
					i += i9;
					i11 = 13;
				}
			}
		}
		int i12 = 0;
		int i13 = i12;
		int i14 = 0;
		int i15 = 0;
		// i15, i14, i13 and i12 count the cards with id / 13 equal to 0, 1, 2 and 3.
		for (i = 0; i < 13; i++) {
			int i16 = iArr[i] / 13;
			if (i16 == 0) {
				i15++;
			} else if (i16 == 1) {
				i14++;
			} else if (i16 == 2) {
				i13++;
			} else {
				i12++;
			}
		}
		// Groups 2 and 3 together holding 12 cards give 8 and all 13 give 10; groups 0 and 1 give
		// 7 and 9 the same way.
		if (i12 + i13 == 12) {
			return 8;
		}
		if (i12 + i13 == 13) {
			return 10;
		}
		if (i15 + i14 == 12) {
			return 7;
		}
		if (i15 + i14 == 13) {
			return 9;
		}
		// One triple, no pair, fewer than 5 cards in every group, and no id with id mod 13 equal
		// to 4 or 9 gives 11.
		if (i3 == 1 && i7 == 0 && i14 < 5 && i15 < 5 && i12 < 5 && i13 < 5) {
			int i17 = 0;
			boolean z3 = true;
			while (i17 < 13) {
				if (iArr[i17] % 13 == 4 || iArr[i17] % 13 == 9) {
					z3 = false;
				}
				i17++;
			}
			if (z3) {
				return 11;
			}
		}
		// Six pairs, with four of a kind counting as two, gives 4.
		if (i7 == 6) {
			return 4;
		}
		if (i7 != 5 || i3 != 1) {
			// Five pairs and not exactly one triple give 12 when the pair ranks run five in a row,
			// or four in a row from rank 0 with the last at rank 12.
			if (i7 == 5) {
				int intValue = ((Integer) arrayList.get(0)).intValue();
				for (Integer num : arrayList) {
					if (num.intValue() == intValue + i4) {
						i4++;
					}
				}
				if (i4 == 5) {
					return 12;
				}
				if (i4 == 4) {
					int intValue2 = ((Integer) arrayList.get(arrayList.size() - 1)).intValue();
					if (intValue == 0 && intValue2 == 12) {
						return 12;
					}
				}
			}
			// splitHandAndCheck rewrites the three argument lists before returning.
			if (splitHandAndCheck(list, list2, list3)) {
				return 5;
			}
			if (SpecialHandArranger.arrange(iArr) != null) {
				return 6;
			}
			return 0;
		}
		// Five pairs with exactly one triple give 3.
		return 3;
	}

    // Ranks the hand and picks the cards that make up the ranked combination.
    public HandRank analyzeHand(int[] iArr) {
        // Ranks 2, 5, 6 or 7 cards with HandUtils and returns a HandRank: score is the code, kind
        // comes from bits 24 to 27, order holds five indices into iArr (not ids) of the cards
        // forming the combination, and count says how many form it. Other lengths throw.
        int i = 0;
        int i2 = 0;
        HandRank HandRank = new HandRank();
        int[] iArr2 = new int[5];
        int fiveCardCode;
        if (iArr.length == 2) {
            fiveCardCode = HandUtils.twoCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 5) {
            fiveCardCode = HandUtils.fiveCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 6) {
            fiveCardCode = HandUtils.sixCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 7) {
            fiveCardCode = HandUtils.sevenCardCode(HandUtils.encode(iArr));
        } else {
            throw new IllegalArgumentException("Length of hand is not valid: " + iArr.length);
        }
        int i3 = (0xf000000 & fiveCardCode) >> 24;
        int[] iArr3 = new int[5];
        for (int i4 = 0; i4 < 5; i4++) {
            iArr3[i4] = (((15 << ((4 - i4) * 4)) & fiveCardCode) >> ((4 - i4) * 4));
        }
        switch (i3) {
            case 0:
                while (i < 5) {
                    iArr2[i] = findCardsByRank(iArr3[i], iArr)[0];
                    i++;
                }
                i2 = 1;
                break;
            case 1:
                int[] findCardsByRank = findCardsByRank(iArr3[0], iArr);
                iArr2[0] = findCardsByRank[0];
                iArr2[1] = findCardsByRank[1];
                for (i = 1; i < 4; i++) {
                    iArr2[i + 1] = findCardsByRank(iArr3[i], iArr)[0];
                }
                i2 = 2;
                break;
            case 2:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                iArr2[0] = findCardsByRank[0];
                iArr2[1] = findCardsByRank[1];
                findCardsByRank = findCardsByRank(iArr3[1], iArr);
                iArr2[2] = findCardsByRank[0];
                iArr2[3] = findCardsByRank[1];
                iArr2[4] = findCardsByRank(iArr3[2], iArr)[0];
                i2 = 4;
                break;
            case 3:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 3; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                iArr2[3] = findCardsByRank(iArr3[1], iArr)[0];
                iArr2[4] = findCardsByRank(iArr3[2], iArr)[0];
                i2 = 3;
                break;
            case 4:
            case 8:
                while (i < 5) {
                    iArr2[i] = findCardsByRank((iArr3[0] - i + 13) % 13, iArr)[0];
                    i++;
                }
                i2 = 5;
                break;
            case 5:
                int i5 = 0;
                for (i = 0; i < iArr3.length; i++) {
                    findCardsByRank = findCardsByRank(iArr3[i], iArr);
                    if (findCardsByRank.length == 1) {
                        i5 = iArr[findCardsByRank[0]] / 13;
                        break;
                    }
                }
                for (i = 0; i < 5; i++) {
                    iArr2[i] = findCardsByRankAndSuit(iArr3[i], iArr, i5)[0];
                }
                i2 = 5;
                break;
            case 6:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 3; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                findCardsByRank = findCardsByRank(iArr3[1], iArr);
                iArr2[3] = findCardsByRank[0];
                iArr2[4] = findCardsByRank[1];
                i2 = 5;
                break;
            case 7:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 4; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                iArr2[4] = findCardsByRank(iArr3[1], iArr)[0];
                i2 = 4;
                break;
        }
        HandRank.score = fiveCardCode;
        HandRank.order = iArr2;
        HandRank.kind = i3;
        HandRank.count = i2;
        HandRank.hand = iArr;
        return HandRank;
    }

	@Override
	public void onSeatMoney(int idx, long money) {
		if (idx >= 0 && seats[idx] != null) {
			PlayerComponent player = seats[idx].getComponent(PlayerComponent.class);
			if (player != null) {
				player.money += money;
			}
		}
	}

	@Override
	public void onMoneyChanged(long newMoney) {
		if (mySeat >= 0 && seats[mySeat] != null) {
			PlayerComponent player = seats[mySeat].getComponent(PlayerComponent.class);
			if (player != null) {
				player.money = newMoney;
			}
		}
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		updateAnimations();
		engineContext.process();
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.disableBlending();
		batch.draw(this.backgroundRegion, 0.0f, 0.0f);
		batch.enableBlending();
		batch.flush();
		Gdx.gl.glViewport((int) gameAssets.getViewport().x, (int) gameAssets.getViewport().y, (int) gameAssets.getViewport().width, (int) gameAssets.getViewport().height);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.sceneActor.setBatch(batch);
		this.sceneActor.process();
		this.animator.draw(batch);
		this.stateFrameActor.setBatches(batch, gameAssets.getUiBatch());
		this.stateFrameActor.process();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		cardBackActor.setBatch(batch);
		cardBackActor.process();
		batch.end();
		this.uiStage.draw();
		batch.begin();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.cardActor.setBatch(batch);
		this.cardActor.process();
		this.numbersActor.setBatch(batch);
		this.numbersActor.process();
		this.animationActor.setBatch(batch);
		this.animationActor.process();
		drawScores(batch);
		batch.end();
		this.dialogStage.draw();
		batch.begin();
	}
    private List<Integer> aceCards;
    private Image waitingImage;
    private float summaryTimer;
    private float summaryDelay;
    private float[] cardOffsets = new float[13];
    private float summaryElapsed;
    private float resultDelay;

    @Override
    protected void onServerEvent(String eventName, ISFSObject data) {
        if (eventName.equals("table_info")) {
            dealerWarned = data.getBool("is_playing");
            activeSeat = data.getInt("host_id");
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
                dealCard(nick, uid, avatar, balance, seat, state, false);
                if (state == 3) {
                    layoutSeat(seat, 1);
                }
            }
            infoPanel.setVisible(!dealerWarned);
            if (players.size() < 4) {
                showToast("Bạn hãy ngồi xuống để bắt đầu chơi game");
            }else {
                showToast("Bàn chơi đã đầy!");
            }
            if (activeSeat >= 0 && seats[activeSeat] != null) {
                seats[activeSeat].getComponent(PlayerComponent.class).isHost = true;
            }
            if (matchInfo != null) {
                int gameState = matchInfo.getInt("game_state");
                long totalTime = matchInfo.getLong("time_wait");
                animator.setVisible(true);
                animator.setSeconds((int) (totalTime / 1000));
                animator.start();
                ISFSArray state = matchInfo.getSFSArray("state_info");
                for (int i = 0; i < state.size(); i++) {
                    ISFSObject sObj = state.getSFSObject(i);
                    int seat = sObj.getInt("seat");
                    int playState = sObj.getInt("play_state");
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
            if (canSit == 1) {
                ISFSObject request = new SFSObject();
                request.putInt("seat", seatIndex);
                socketClient.send("game.player_seat", request, false);
            } else {
                String reason = data.getUtfString("des");
                if (cardSlots[0] != null) {
                    bottomButton.setVisible(true);
                }
                if (cardSlots[1] != null) {
                    seat1Button.setVisible(true);
                }
                if (cardSlots[2] != null) {
                    seat2Button.setVisible(true);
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
            this.alphaTimer = data.getInt("sort_time") / 1000;
           List<Integer> dealtCards = reverseList(allCards);
            this.bankerIds = dealtCards;
            this.roundCount = 0;
            layOutCards(this.bankerIds);
            for (int i = 0; i < 4; i++) {
                if (seats[i] != null && seats[i].getComponent(PlayerComponent.class) != null) {
                    seats[i].getComponent(PlayerComponent.class).sortState = SortState.SORTING;
                }
            }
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
                centerTable.addAction(Actions.sequence(Actions.delay(1.0F),
                        Actions.alpha(1.0F, 1.0F, Interpolation.fade)));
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
                    this.cardSlotCounts[i][j]=0;
                }
            }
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
                this.hasAceBonus = true;
            }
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
                    this.showScoreDelta(seat, moneyAce, 16, 20);
                    this.highlightTimer = 16;
                    this.branchTimer3 = 16;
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
                    if (moneyAce > 0) {
                        for (int n = 0; n < cards.size(); n++) {
                            if (cards.get(n) % 13 == 0) {
                                this.aceCards.add(cards.get(n));
                            }
                        }
                    }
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

                    this.soundTimerI = 0;
                    this.soundTimerJ = 0;
                    this.soundTimerK = 0;
                    this.resultDelay = 0;
                    this.alphaTimer = 0;
                    if (aceCount > 0) {
                        showSeatResultAlt(remain, seat, totalMoney, special, myBatSap, myBiSap, 21, 30);
                        if (this.mySeat >= 0 && this.seats[this.mySeat] != null
                                && this.seats[this.mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
                            showPlayerAvatars(allsapinfo, 1, 30);
                        }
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
            this.canWarn = true;
            for (int i = 0; i < 4; i++) {
                if (seats[i] != null) {
                    seats[i].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;
                }
            }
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
            updateSeatButtons(seat);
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
                    showEffectAt(pos.x + 36, pos.y + 45, level);
                }
            }

        } else if (eventName.equals("show_bao")) {
            this.baoCards.clear();
            this.baoType = data.getInt("type");
            if (this.arrangeLocked == true){
                enableButton(baoButton);
            }
            this.baoCards = (List<Integer>) data.getIntArray("card");

        }
    }
    private static final float ENTRY_ROW_FADING_DELAY = 3.0f;

    private static final Color COLOR_LOCAL = new Color(0.007843138f, 0.7921569f, 0.6901961f, 1);
    private static final Color COLOR_STRANGER = Color.WHITE;
    private static final float ZOOM_DURATION = 0.4f;
    private static final float ZOOM_ALPHA_DURATION = 0.6f;
    private GameModel tableController;
    private float soundTimerI;
    private float soundTimerJ;
    private float soundTimerK;
    int active;

    @Override
    protected void onChatMessage(String sender, String message) {
        if (pendingActions.size() > 0) {
            pendingActions.add(new LogEntry(sender, message, 580f, pendingActions.lastElement().y + lineSpacing));
        } else {
            pendingActions.add(new LogEntry(sender, message, 580f, 23f));
        }

        float availableWidth = 490f - Fonts.getChatFont().getBounds(sender).width;
        String wrapped = TextWrapper.wrap(message, availableWidth, Fonts.getChatFont());
        pendingEntries.add(new LogEntry(sender, wrapped, 0, 0));
    }

    public int[] findCardsByRank(int rank, int[] cards) {
        int size = 0;
        int[] indices = new int[5];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = -1;
        }
        for (int i = 0; i < cards.length; i++) {
            // cards are 1-based; the rank is (card - 1) mod 13
            int r = (cards[i] - 1 + 13) % 13;
            if (r == rank) {
                indices[size] = i;
                size++;
            }
        }
        int[] findCards = new int[size];
        for (int i = 0; i < size; i++) {
            findCards[i] = indices[i];
        }
        return findCards;
    }

    public int[] findCardsByRankAndSuit(int rank, int[] cards, int suit) {
        int size = 0;
        int[] indices = new int[5];

        for (int i = 0; i < indices.length; i++) {
            indices[i] = -1;
        }
        for (int i = 0; i < cards.length; i++) {
            int value = (cards[i] - 1 + 13) % 13;
            int kind = (cards[i]) / 13;
            if (value == rank && kind == suit) {
                indices[size] = i;
                size++;
            }

        }
        int[] findCards = new int[size];
        for (int i = 0; i < size; i++) {
            findCards[i] = indices[i];
        }
        return findCards;
    }

    @Override
    protected void onReady() {
        if (betPanel.getScaleX() == 0) {
            if (dealerWarned && canWarn && mySeat >= 0) {
                showToast("Bạn sẽ bị tính sập hầm khi đứng lên\nhoặc thoát ra vào thời điểm này.");
            }
            betPanel.clearActions();
            betPanel.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, ZOOM_DURATION, Interpolation.swingOut), Actions
                    .alpha(1f, ZOOM_ALPHA_DURATION, Interpolation.fade)));
        } else {
            betPanel.clearActions();
            betPanel.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, ZOOM_DURATION, Interpolation.swingIn), Actions
                    .alpha(0f, ZOOM_ALPHA_DURATION, Interpolation.fade)));
        }

    }

    @Override
    protected void onUpdate(float delta) {
        // scroll floating chat entries up, one row every half second, then hold
        if (pendingActions.size() > 1) {
            if (dealDelay <= 0f) {
                float vel = lineSpacing / 0.5f;
                entryElapsed += delta;
                if (entryElapsed >= 0.5f) {
                    delta += 0.5f - entryElapsed;
                    dealDelay = ENTRY_ROW_FADING_DELAY;
                    pendingActions.remove(0);
                    entryElapsed = 0f;
                }
                for (int i = 0; i < pendingActions.size(); i++) {
                    pendingActions.get(i).y -= vel * delta;
                }
            } else {
                dealDelay -= delta;
            }
        } else {
            dealDelay = 0f;
        }


        if (pendingEntries.size() > 0 && betTable.getColor().a == 1f) {
            completedActions.insertElementAt(pendingEntries.remove(0), 0);

            chatContentTable.clearChildren();

            LabelStyle style1 = new LabelStyle(Fonts.getChatFont(), COLOR_LOCAL);
            LabelStyle style2 = new LabelStyle(Fonts.getChatFont(), COLOR_STRANGER);


            chatContentTable.add(new Label("    ", style2));

            chatContentTable.row();
            for (LogEntry entry : completedActions) {
                Label l1 = new Label(entry.sender + ":", style1);
                Label l2 = new Label(entry.message, style2);

                chatContentTable.add(l1).left().padBottom(5);
                chatContentTable.add(l2).padLeft(5).left().padBottom(5);
                chatContentTable.row();
            }

            chatContentTable.pack();
            chatScrollPane.setWidth(Math.min(510f, chatContentTable.getWidth()));
            chatScrollPane.setHeight(Math.min(260f, chatContentTable.getHeight()));
            chatScrollPane.setPosition(20f, 320f - chatScrollPane.getHeight() - 50f);
        }

        if (countdownTimer >= 0) {
            float last = countdownTimer;
            countdownTimer += delta;
            if ((int) (last * 10) != (int) (countdownTimer * 10)) {
                if (GameConfig.soundEnabled) {
                    chiaBaiSound.play();
                }
            }
        }

        if (countdownTimer > 1) {
            countdownTimer += delta;
            chiaBaiSound.stop();
        }

        if (countdownTimer > 1.6f) {
            if (GameConfig.soundEnabled) {
                buzzerSound.play();
            }
            countdownTimer = -1;
        }

        if (soundTimerI >= 0)
            soundTimerI += delta;
        if (soundTimerI > 0.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerI = -1;
        }

        if (soundTimerJ >= 0)
            soundTimerJ += delta;
        if (soundTimerJ > 5.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerJ = -1;
        }

        if (soundTimerK >= 0)
            soundTimerK += delta;
        if (soundTimerK > 10.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerK = -1;
        }

        if (resultDelay >= 0)
            resultDelay += delta;

        if (hasAceBonus) {
            if (resultDelay > 20.5f) {
                resultDelay = -1f;
                if (myResultType == 1) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                } else if (myResultType == 2) {
                    if (GameConfig.soundEnabled) {
                        chipSoundF.play();
                    }
                } else if (myResultType == 3) {
                    if (GameConfig.soundEnabled) {
                        binhLungSound.play();
                    }
                } else if (myResultType == 4) {
                    if (GameConfig.soundEnabled) {
                        chipSoundE.play();
                    }
                }
            }
        } else {
            if (resultDelay > 15.5f) {
                resultDelay = -1f;
                if (myResultType == 1) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                } else if (myResultType == 2) {
                    if (GameConfig.soundEnabled) {
                        chipSoundF.play();
                    }
                } else if (myResultType == 3) {
                    if (GameConfig.soundEnabled) {
                        binhLungSound.play();
                    }
                } else if (myResultType == 4) {
                    if (GameConfig.soundEnabled) {
                        chipSoundE.play();
                    }
                }
            }
        }

        animator.update(delta);
    }

    @Override
    protected void onBuild() {

        seats = new Entity[4];
        cardSlots = new Entity[4];

        mySeat = -1;
        otherSeat = -1;
        activeSeat2 = -1;

        pendingActions = new Vector<>();
        completedActions = new Vector<>();
        pendingEntries = new Vector<>();

        cardActors = new WeakHashMap<>();
        pendingIds = aceCards = new ArrayList<>();
        baoCards = new ArrayList<>();

        loadLoadingAssets();
        buildMessageBoard();
        buildAskResetDialog();
        buildSmsTabs();
        buildTopResetBoard();
        resetRound();
    }

    @Override
    public void onRoomEvent(String message) {
        if (mySeat >= 0 && seats[mySeat] != null) {
            SpeechBubble arrangeCard = seats[mySeat].getComponent(SpeechBubble.class);
            if (arrangeCard != null) {
                arrangeCard.text = message;
            }
        }
    }

    @Override
    protected void onEnter() {
    }

    @Override
    public void loadAssets() {
        AssetManager m = game.getAssetManager();
        m.load("data/casino/cards.pack", TextureAtlas.class);
        m.load("data/casino/scene.pack", TextureAtlas.class);
        m.load("data/casino/numbers.pack", TextureAtlas.class);

        m.load("data/sound/tala/Bet.mp3", Sound.class);
        m.load("data/sound/tala/Nhat.mp3", Sound.class);
        m.load("data/sound/tala/ChiaBai.mp3", Sound.class);

        m.load("data/sound/maubinh/BinhLung.mp3", Sound.class);
        m.load("data/sound/maubinh/DemGio.mp3", Sound.class);
        m.load("data/sound/maubinh/MauBinh.mp3", Sound.class);
        m.load("data/sound/maubinh/SoBai.mp3", Sound.class);
        m.load("data/sound/maubinh/Start.mp3", Sound.class);
        m.load("data/sound/maubinh/XepBai.mp3", Sound.class);

        assetAtlas.load();
    }

    @Override
    public void unloadAssets() {
        AssetManager m = game.getAssetManager();
        m.unload("data/casino/cards.pack");
        m.unload("data/casino/scene.pack");
        m.unload("data/casino/numbers.pack");

        m.unload("data/sound/tala/Bet.mp3");
        m.unload("data/sound/tala/Nhat.mp3");
        m.unload("data/sound/tala/ChiaBai.mp3");

        m.unload("data/sound/maubinh/BinhLung.mp3");
        m.unload("data/sound/maubinh/DemGio.mp3");
        m.unload("data/sound/maubinh/MauBinh.mp3");
        m.unload("data/sound/maubinh/SoBai.mp3");
        m.unload("data/sound/maubinh/Start.mp3");
        m.unload("data/sound/maubinh/XepBai.mp3");
    }

    @Override
    protected void onLeave() {

    }

    @Override
    public int getLocalSeat() {
        return mySeat;
    }

    private void disableButton(Button button) {
        hideButton(button);
    }

    private void setSeatsEnabled(boolean enabled) {
        bottomButton.setDisabled(!enabled);
        seat1Button.setDisabled(!enabled);
        seat2Button.setDisabled(!enabled);
        hitButton.setDisabled(!enabled);
    }

    private void setSortEnabled(boolean enabled) {
        arrangeLocked = enabled;
    }

    private void addClickEffect(Button button) {
        button.addListener(new ClickEffectListener());
    }

    private void finishSetup() {
        disableButton(bet1Button);
        buildLobbyUi();
    }

    void chooseSeat(int displaySeat) {
        bottomButton.setVisible(false);
        seat1Button.setVisible(false);
        seat2Button.setVisible(false);
        hitButton.setVisible(false);
        if (otherSeat >= 0) {
            sendChooseSeat((displaySeat + otherSeat) % 4);
        } else {
            sendChooseSeat(displaySeat);
        }
    }

    void swapChi() {
        List<Integer> cards = chipsActor.getCards();
        if (cards.size() == 13) {
            List<Integer> swapped = new ArrayList<Integer>(cards.subList(5, 10));
            swapped.addAll(cards.subList(0, 5));
            swapped.addAll(cards.subList(10, 13));
            returnCardsToHand(swapped);
            sendSortedHand(swapped);
        }
    }

    void autoArrange() {
        List<Integer> cards = chipsActor.getCards();
        if (cards.size() == 13) {
            int[] values = new int[13];
            for (int i = 0; i < 13; i++) {
                values[i] = cards.get(i).intValue();
            }
            List<Integer> arranged = decodeHand(values);
            returnCardsToHand(arranged);
            sendSortedHand(arranged);
        }
    }

    void finishArranging() {
        arrangeLocked = false;
        sendShowCards(0);
        arrangeCards(0);
        backgroundControlImage.setVisible(false);
        disableButton(bulkSortButton);
        disableButton(chip50Button);
        disableButton(arrangeButton);
        disableButton(baoButton);
        cellControlImage.setVisible(true);
        enableButton(bonusButton);
    }

    void declareSpecialHand() {
        arrangeLocked = false;
        sendShowCards(1);
        rebuildPlayerCards();
        backgroundControlImage.setVisible(false);
        disableButton(bulkSortButton);
        disableButton(chip50Button);
        disableButton(arrangeButton);
        disableButton(baoButton);
    }

    void rearrange() {
        ISFSObject request = new SFSObject();
        request.putInt("seat", mySeat);
        socketClient.sendRequest("game.sort_again", request, false);
        rebuildBankerCards();
        cellControlImage.setVisible(false);
        disableButton(bonusButton);
        backgroundControlImage.setVisible(true);
        enableButton(bulkSortButton);
        enableButton(chip50Button);
        enableButton(arrangeButton);
        arrangeLocked = true;
    }

    void sendChat(String message) {
        sendPublicMessage(message);
        betInput.setText("");
    }


}

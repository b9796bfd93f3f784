/*
 * Drives the client screen of a six-seat Ba Cay table. onBuild allocates the per-seat arrays,
 * engine systems and stage widgets, and onServerEvent then turns each named server event into
 * seat, card, coin, timer and score changes. seatPlayers, seatRevealed and seatButtons are indexed
 * by absolute server seat. coinImages, coinLabels, chairImages, seatPopupTables and cardActors are
 * indexed by the rotated slot (seat - viewerSeat + 6) % 6, which puts viewerSeat at slot 0.
 * mySeat, viewerSeat and hostSeat are the context every handler reads, with -1 meaning spectator
 * or no bank; each frame onUpdate advances the chat ticker, raise slider and result popups, and
 * drawContent draws all layers in a fixed order.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.display.ScreenSize;
import com.game.ui.avatar.BoardListener;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.game.client.ui.table.BaCayCountdownTask;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.CoinRenderer;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.Board;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.text.TextWrapper;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import com.valtavik.core.Layout;

/**
 * Ba Cay table presentation screen.
 */
public class BaCayTableScreen extends LobbyScreen {
	
	// Chat buttons
	Button chatButton;
	Button chatCloseButton;
	Button chatSendButton;
	
	// popup chat dialog
	Table chatPanel;
	private Table chatTable;
	private ScrollPane chatScrollPane; // chat dialog controls
	TextField chatInput;
	/**
	 * Seconds left in the pause between two ticker scrolls; onUpdate sets it to 3 after each
	 * one-line step and counts it down by the frame delta before the next step may begin.
	 */
	private float chatScrollOffset;
	/**
	 * Time already spent in the current ticker step; once it reaches 0.5 s, onUpdate drops the
	 * first ticker line and sets this back to 0.
	 */
	private float chatScrollTimer;
	
	/**
	 * Fee read from table_info and shown in the room label built by buildTopResetBoard, formatted
	 * with formatMoney.
	 */
	private int tableFee;
	
	
	// Chat dialogs
	private BitmapFont chatFont;
	/**
	 * Lines currently in the one-line chat ticker that drawScores paints; each entry carries its
	 * own y, which onUpdate lowers while a scroll step runs.
	 */
	private Vector<LogEntry> chatLinesShown;
	/**
	 * Wrapped messages waiting to enter the full chat panel; onUpdate moves at most one per frame
	 * into chatLinesArchive, and only while the panel is fully opaque.
	 */
	private Vector<LogEntry> chatLinesPending;
	/**
	 * Every message already moved into the chat panel, newest first, from which onUpdate rebuilds
	 * chatTable each time a pending message arrives.
	 */
	private Vector<LogEntry> chatLinesArchive;
	
	
	// Menu buttons
	TextButton standUpButton;
	TextButton leaveTableButton;
	TextButton logoutButton;
	TextButton closeMenuButton;
	Table menuPanel;
	
	
	private Image menuBackground;
	Button quitButton;
	private Table messageTable;

	private Table timerPanel;

	private Image timerBackground;
	private Image timerFrame;

	private Image timerIcon;
	Label timerLabel;

	// Various context variables
	int mySeat;
	/**
	 * Absolute seat drawn at relative slot 0. It starts at 0, becomes mySeat when the player sits
	 * down outside a match, and is re-synced to mySeat by new_match.
	 */
	private int viewerSeat;
	private int maxSeatIndex;
	/**
	 * The local hand from deal_card, read only when the player is seated and viewing the own seat;
	 * dealCards takes its first three entries for slot 0.
	 */
	List<Integer> myCards;

	// Current state variables
	private boolean seatSelectionBusy;
	private boolean matchStarted;


	// Sounds
	private Sound chiaBaiSound, danhBaiSound, batDauSound, xepBaiSound, anBaiSound, betSound;
	private Sound winSound, loseSound;
	
	public Sound demGioSound;
	private Sound uSound;

	// UI visuals
	private Image rightBacayButtonImage;
	private Image leftBacayButtonImage;
	TextButton betButton;
	TextButton openCardsButton;
		
	private int hostSeat; // the current bank player
	int pendingSeat; // the seat requested by the local player
	private boolean isPlaying; // if a match is running on the table
	/**
	 * Card entities per relative slot, three per seat: slot s owns entries 3*s to 3*s+2, so 18
	 * entries cover all six seats.
	 */
	private Entity[] cardActors;
	
	// Raise panel
	Table raisePanel;

	Slider raiseSlider;
	/**
	 * Display-only fill bar beside raiseSlider; updateRaiseSlider writes its value, from a floor
	 * of 0.05 up to 1.
	 */
	private SliderWidget raiseBar;
	
	private Image raiseBackground;
	private Label raiseValueLabel, raiseMinLabel, raiseMaxLabel;
	/**
	 * Bet limits from start_bet_money; showRaiseSetup turns them into the slider range and step,
	 * and updateRaiseSlider inverts the slider between them.
	 */
	long betMax, betMin;
	/**
	 * While true, onUpdate calls updateRaiseSlider every frame; resetTable sets it back to false.
	 */
	boolean raiseActive;

	/**
	 * Resting coin image per relative slot, created lazily by showCoinFly and nulled by
	 * removePlayer so the next bet recreates it.
	 */
	private Image[] coinImages;
	
	/**
	 * Coin atlas regions keyed as name_index by loadAtlasRegions, so region coin with index 1 is
	 * found as coin_1 by showCoinFly.
	 */
	private HashMap<String, AtlasRegion> atlasRegions;

	// Score table labels
	Table scorePanel;
	private Label scoreName0, scoreName1, scoreName2, scoreName3, scoreName4, scoreName5; // 6 seats name
	private Label scoreResult0, scoreResult1, scoreResult2, scoreResult3, scoreResult4, scoreResult5; // 6 seats points
	private Label scoreBet0, scoreBet1, scoreBet2, scoreBet3, scoreBet4, scoreBet5; // 6 seats money result
	private Label scoreRow0Detail, scoreRow1Detail, scoreRow2Detail, scoreRow3Detail, scoreRow4Detail, scoreRow5Detail; // 6 seats match result
	Button closeScoreButton; // close the score table button

	// seat state labels
	private Table[] seatPopupTables;
	
	private long resultTimeMillis; // match result time to hide

	// bet amount labels
	private Label[] coinLabels;
	/**
	 * Transform-enabled parent that holds the six coin labels on uiStage.
	 */
	private Table coinLabelTable;

	// BaCay seat chairs
	private Image[] chairImages;

	// Seat buttons
	Button[] seatButtons;

	// Spectator label
	private Label viewingLabel;
	
	// Startup & wait countdown
	public int countdownSeconds;
	public Image beginTextImage;
	private Image arrowImage;
	private Label countdownLabel;
	Button startButton;

	// result row index
	private int resultIndex;
	

	// temporary indicator
	private List<Entity> transientActors;
	
	private Entity[] seatActorsA;
	private Entity[] seatActorsB;
	private Entity[] seatActorsC;
	private Entity[] seatActorsD;
	private Entity[] seatActorsE;
	private Entity[] seatActorsF;
	
	/**
	 * Per absolute seat, whether its cards are already face up this round; show_cards and
	 * finish_match skip seats already true, and resetTable puts all six back to false.
	 */
	Boolean[] seatRevealed;
	private BoardListener cardsListener;
	private TextureRegion backgroundRegion;
	/**
	 * Bet-phase length in seconds, from bet_time in milliseconds divided by 1000; -1 while no
	 * round is running.
	 */
	int betSeconds;
	/**
	 * Card-showing length in seconds, from time_show_card divided by 1000; -1 while no round is
	 * running.
	 */
	int showCardSeconds;
	private BackgroundRenderer sceneRenderer;
	private AvatarRenderer userRenderer;
	private GameModel inputHandler;
	private Board tableInputHandler;
	private CardLayer cardRenderer;
	private ActionLayer animationRenderer;
	private NumberRenderer numberRenderer;
	private CoinRenderer coinRenderer;
	/**
	 * Avatar entity per absolute seat, null when empty; most handlers test this array to decide
	 * which seats are occupied and count players.
	 */
	private Entity[] seatPlayers;
	private ISFSArray seatList;
	/**
	 * Vertical gap between ticker lines; each scroll step in onUpdate moves the lines by exactly
	 * this amount.
	 */
	private int chatLineSpacing = 30;
	/**
	 * Own profile taken from player_info in table_info and used to create the local avatar when
	 * player_seat accepts the seat.
	 */
	private String ownNickname = "", ownUserId = "", ownAvatar = "";
	/**
	 * Region and nine-patch source for most widgets, built over the ui and lobby packs.
	 */
	private AssetLoader uiPack = new AssetLoader(GameAssets,
			new String[]{"data/casino/ui.pack", "data/casino/lobby.pack"});
	/**
	 * Source of the chairs and the table background region.
	 */
	private AssetLoader scenePack = new AssetLoader(GameAssets,
			new String[]{"data/casino/scene.pack"});
	private AssetLoader coinPack = new AssetLoader(GameAssets,
			new String[]{"data/casino/coin.pack"});

	public BaCayTableScreen(BaseGame sizeContext) {
		super(sizeContext);
	}

	/*
	 * Collapse the raise panel vertically
	 */
	final void showRaisePanel() {
		// Scaling y to 0 with swingIn folds the panel shut while alpha is driven to 1, so only the
		// scale decides whether it is seen; hideRoundUi and deal_card call this, and
		// showRaiseSetup opens it again.
		raisePanel.addAction(Actions.parallel(Actions.scaleTo(1.0F, 0.0F, 0.4F, Interpolation.swingIn),
				Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
	}

	/**
	 * Clear cards, animations and round state
	 */
	private void resetTable() {
		// Remove card actors from engine
		for (Iterator iterator = EngineContext.getManager(EntityGroup.class).getEntities("cards").iterator(); iterator.hasNext();) {
			// Removal goes by group membership, so every entity in the cards group is deleted
			// whether or not a cardActors slot refers to it.
			Entity entity = (Entity) iterator.next();
			entity.deleteFromWorld();
		}
		// The animation group is emptied the same way before the next round begins.
		for (Iterator iterator = EngineContext.getManager(EntityGroup.class).getEntities("animation").iterator(); iterator.hasNext();) {
			Entity entity = (Entity) iterator.next();
			entity.deleteFromWorld();
		}
		
		// Reset all game states
		for (int i = 0; i < 6; i++)
			if (seatPlayers[i] != null)
				seatPlayers[i].getComponent(PlayerComponent.class).status = PlayerStatus.PLAYING;
		// Clearing seatRevealed lets show_cards and finish_match reveal each seat again in the
		// next round.
		for (int i = 0; i < 6; i++)
			seatRevealed[i] = false;
		
		// cardActors slots are deleted and nulled so dealCards and showPlayerCards start the next
		// round from empty slots.
		for (int i = 0; i < cardActors.length; i++) {
			if (cardActors[i] != null) {
				cardActors[i].deleteFromWorld();
				cardActors[i] = null;
			}
		}
		
		// Reset various game flags
		raiseActive = false;
		seatSelectionBusy = false;
		matchStarted = false;
		// resultIndex -1 makes the next updateScoreRow write row 0; -1 in the result time and the
		// two second counters marks them unset.
		resultIndex = -1;
		resultTimeMillis = -1L;
		betSeconds = -1;
		showCardSeconds = -1;
	}

	/*
	 * Hide round elements like buttons, coins and timers.
	 */
	private void hideRoundUi() {
		arrowImage.setVisible(false);
		// Alpha 0.2 is the dimmed look of an inactive button; start_bet_money and deal_card raise
		// the right one back to 1.
		betButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		openCardsButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		// Hide labels and reset opacity for players
		for (int i = 0; i < 6; i++) {
			// Restores full opacity to losers that showSeatResult dimmed to 0.3.
			if (seatPlayers[i] != null)
				seatPlayers[i].getComponent(AlphaComponent.class).alpha = 1.0F;
			coinLabels[i].setVisible(false);
		}
		// Hide money images and various game panels
		setCoinsVisible(false);
		setBetButtonsVisible(false);
		// Folds the raise panel and stops the timer before the seat bubbles are hidden.
		showRaisePanel();
		hideTimer();
		hideSeatPopups();
	}

	/* hoặc hiện start button nếu là chủ, hoặc là bắt đầu hiên thị countdown */
	private void showStartOrWait() {
		// Nếu là chủ bàn thì hiện nút start game, ngược lại thì show chữ và count down
		if (mySeat == hostSeat && mySeat != -1)
			startButton.setVisible(true);
		else {
			// Show countdown
			countdownSeconds = 15;
			// The mySeat != -1 test above stops a spectator from matching a table with no host
			// (both -1). The 15-second wait is stepped by BaCayCountdownTask once per second.
			beginTextImage.setVisible(true);
			// Clearing first keeps a single ticker on countdownLabel, since the forever action
			// never ends by itself; start_bet_money, reset_match and changeHostSeat clear it the
			// same way.
			countdownLabel.clearActions();

			countdownLabel.addAction(Actions.forever(Actions.sequence(
					Actions.run(new BaCayCountdownTask(this)),
					Actions.delay(1.0F))));
		}
	}

	/**
	 * Khởi tạo Đồng hồ đếm ngược
	 */
	private void initTimerPanel() {
		timerPanel = new Table();
		timerPanel.setTransform(true);

		timerBackground = new Image(uiPack
				.getRegion("background_choose_card"));
		// The background is stretched 1.667 wide and 0.65 high to sit behind the icon frame and
		// label.
		timerBackground.setScale(1.667F, 0.65F);
		timerFrame = new Image(uiPack.getRegion("nentime"));
		timerIcon = new Image(uiPack.getRegion("time"));
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getButtonFont();
		timerLabel = new Label("", labelStyle);
		timerPanel.addActor(timerBackground);
		timerPanel.addActor(timerFrame);
		timerPanel.addActor(timerIcon);
		timerPanel.addActor(timerLabel);
		
		timerLabel.setPosition(45.0F, 25.0F);
		timerFrame.setPosition(40.0F, 45.0F);
		timerIcon.setPosition(42.0F, 47.0F);
		timerPanel.setOrigin(ScreenSize.width / 2,
				ScreenSize.height / 2);
		// Centres a 400 by 98 box on screen; on an 800 by 480 screen, for example, it lands at
		// (200, 191).
		timerPanel.setPosition(ScreenSize.width / 2-400/2, ScreenSize.height / 2-98/2);
		
		uiStage.addActor(timerPanel);
		// Stays hidden until startBetTimer or startDealTimer makes it visible.
		timerPanel.setVisible(false);
	}

	/**
	 * Hiện Countdown
	 */
	private void startBetTimer() {
		// Forcing visibility and clearing old actions stops a fade left from an earlier phase from
		// hiding this one.
		timerPanel.setVisible(true);
		timerPanel.clearActions();
		
		// Fade in over 0.5 s, hold betSeconds, fade out over 0.3 s. start_bet_money sets
		// betSeconds before calling this.
		timerPanel.addAction(
				Actions.sequence(
						Actions.alpha(1.0F, 0.5F, Interpolation.fade), 
						Actions.delay(betSeconds),
						Actions.alpha(0.0F, 0.3F, Interpolation.fade)
				));
		
		// TimerTickTask runs once a second until hideTimer clears the label's actions; the fade
		// sequence on timerPanel does not stop it.
		timerLabel.clearActions();
		timerLabel.addAction(Actions.forever(Actions.sequence(
				Actions.run(new TimerTickTask(this)),
				Actions.delay(1.0F))));
		
		timerIcon.clearActions();
		// The icon's x scale drains from 1 to 0 across the same betSeconds, so it works as a
		// progress bar.
		timerIcon.addAction(Actions.sequence(
				Actions.scaleTo(1.0F, 1.0F, 0.0F),
				Actions.scaleTo(0.0F, 1.0F, betSeconds)));
	}

	/**
	 * Hiện thời gian chờ xếp bài
	 */
	private void startDealTimer() {
		// Same layout as startBetTimer but timed by showCardSeconds and ticked by CardTimerTask;
		// deal_card sets showCardSeconds before calling this.
		timerPanel.setVisible(true);
		timerPanel.clearActions();
		timerPanel.addAction(
				Actions.sequence(
						Actions.alpha(1.0F, 0.5F, Interpolation.fade), 
						Actions.delay(showCardSeconds),
						Actions.alpha(0.0F, 0.3F, Interpolation.fade)
				));
		
		// The icon drains over showCardSeconds, for example 10 s when time_show_card is 10000.
		timerIcon.clearActions();
		timerIcon.addAction(Actions.sequence(
				Actions.scaleTo(1.0F, 1.0F, 0.0F),
				Actions.scaleTo(0.0F, 1.0F, showCardSeconds)));
		timerLabel.clearActions();
		timerLabel.addAction(Actions.forever(Actions.sequence(
				Actions.run(new CardTimerTask(this)),
				Actions.delay(1.0F))));
	}

	/** Hide timer */
	final void hideTimer() {
		// The icon's scale action is left alone; both timer starts reset it by snapping the scale
		// back to 1 before the drain.
		timerLabel.clearActions();
		timerPanel.clearActions();
		timerPanel.setVisible(false);
	}

	/**
	 * Initialize bet buttons
	 */
	private void initBetButtons() {
		// Each text button lies over a button_bacay image with the same bounds: open-cards at the
		// top-left corner and bet at the top-right, both at ScreenSize.height minus the image
		// height.
		leftBacayButtonImage = new Image(uiPack.getRegion("button_bacay"));
		leftBacayButtonImage.setVisible(false);
		leftBacayButtonImage.setPosition(0.0F, ScreenSize.height
				- leftBacayButtonImage.getHeight());
		uiStage.addActor(leftBacayButtonImage);

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Fonts.getButtonFont();
		
		openCardsButton = new TextButton("Mở bài", textButtonStyle);
		openCardsButton.getLabelCell();
		openCardsButton.setBounds(0.0F, ScreenSize.height
				- leftBacayButtonImage.getHeight(),
				leftBacayButtonImage.getWidth(),
				leftBacayButtonImage.getHeight());
		// The buttons start hidden and dimmed; setBetButtonsVisible shows or hides each together
		// with its background image.
		openCardsButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		openCardsButton.setVisible(false);
		openCardsButton.addListener(new OpenCardsListener(this));
		
		// Add to ui stage
		uiStage.addActor(openCardsButton);
		rightBacayButtonImage = new Image(uiPack.getRegion("button_bacay"));
		rightBacayButtonImage.setVisible(false);
		rightBacayButtonImage.setPosition(ScreenSize.width
				- rightBacayButtonImage.getWidth(), ScreenSize.height
				- rightBacayButtonImage.getHeight());
		uiStage.addActor(rightBacayButtonImage);
		
		betButton = new TextButton("Đặt cược", textButtonStyle);
		betButton.getLabelCell();
		// x is ScreenSize.width minus the image width, so the right edge meets the screen edge;
		// for a 120-wide image on an 800-wide screen that is 680.
		betButton.setBounds(ScreenSize.width
				- rightBacayButtonImage.getWidth(), ScreenSize.height
				- rightBacayButtonImage.getHeight(),
				rightBacayButtonImage.getWidth(),
				rightBacayButtonImage.getHeight());
		betButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		betButton.setVisible(false);
		betButton.addListener(new BetListener(this));
		// Add to ui stage
		uiStage.addActor(betButton);
	}

	/**
	 * Deal the cards to the playing seats
	 */
	private void dealCards() {
		// Only seats holding an avatar in PLAYING status get cards; resetTable and start_bet_money
		// set that status.
		for (int i = 0; i < 6; i++) {
			if (seatPlayers[i] != null
					&& seatPlayers[i].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
				// Relative slot: with viewerSeat 4, absolute seat 1 gives (1 - 4 + 6) % 6 = 3, so
				// its cards go to the slot 3 target.
				int relSeat = (i - viewerSeat + 6) % 6;
				int targetY;
				int targetX;

				// Targets per slot match the spots showMoneyChange and showPlayerCards use for the
				// same slot, except slot 0, where showPlayerCards lays cards from x 340.
				switch (relSeat) {
				case 0:
					targetY = 260;
					targetX = 360;
					break;
				case 1:
					targetY = 270;
					targetX = 530;
					break;
				case 2:
					targetY = 110;
					targetX = 530;
					break;
				case 3:
					targetY = 90;
					targetX = 350;
					break;
				case 4:
					targetY = 110;
					targetX = 160;
					break;
				case 5:
					targetY = 270;
					targetX = 160;
					break;
				default:
					targetY = 0;
					targetX = 0;
					break;
				}
				// Face-up cards go only to slot 0 and only when the local player is seated and
				// viewing the own seat; a spectator's mySeat of -1 differs from viewerSeat, which
				// holds a seat index.
				if (relSeat == 0 && mySeat == viewerSeat) {
					// Display own Ba Cay hand
					for (int j = 0; j < 3; j++) {
						// Every card starts at the deck point (362, 172) and flies to its seat,
						// staggered by j * 0.05 s so the three arrive one after another.
						Entity entity = CardFactory.createCard(
								EngineContext, 362.0F, 172.0F, 
								myCards.get(j).intValue(), true, -1.0F, 
								0.7F, CardAnimation.BAI_NGUOI_CHOI
						);
						
						// Face-down card on top of the own card
						Entity hiddenEntity = CardFactory.createCard(
								EngineContext, 362.0F, 172.0F, 
								52, false, 0.08F + 0.05F * j, 0.7F,
								CardAnimation.BAI_NGUOI_CHOI
						);
						
						PositionComponent positionComponent1 = entity.getComponent(PositionComponent.class);
						PositionComponent positionComponent2 = hiddenEntity
								.getComponent(PositionComponent.class);
						
						Alpha cardAlpha = entity.getComponent(Alpha.class);
						Alpha hiddenAlpha = hiddenEntity.getComponent(Alpha.class);
						positionComponent2.z = 700.0F;

						Tweens.move(entity, positionComponent1.x,
								positionComponent1.y, targetX
										- positionComponent1.x, targetY
										- positionComponent1.y, j * 0.05F, j
										* 0.05F, 0.08F, 0.5F, Easing.EaseOutCubic,
								Easing.EaseOutCubic);
						Tweens.fade(entity, cardAlpha.value, 0.8F - cardAlpha.value, j
								* 0.05F, 0.5F, Easing.Linear);
						// The overlay gets the same move tween as the card under it, so the two
						// stay aligned for the whole flight.
						Tweens.move(hiddenEntity, positionComponent2.x,
								positionComponent2.y, targetX
										- positionComponent2.x, targetY
										- positionComponent2.y, j * 0.05F, j
										* 0.05F, 0.08F, 0.5F, Easing.EaseOutCubic,
								Easing.EaseOutCubic);
						Tweens.fade(hiddenEntity, hiddenAlpha.value, 0.8F - hiddenAlpha.value, j
								* 0.05F, 0.5F, Easing.EaseOutCubic);
						
						entity.addToWorld();
						hiddenEntity.addToWorld();
						// Only the face-up card is stored in its slot; the overlay is kept in no
						// field of this class.
						cardActors[3 * relSeat + j] = entity;
					}
					// The listener is created on the first own deal and reused, and it is added to
					// tableInputHandler each time the own hand is dealt.
					if (cardsListener == null) {
						cardsListener = new CardsListener(this);
					}
					tableInputHandler.addListener(cardsListener);
				} else {
					// Display hidden cards
					for (int j = 0; j < 3; j++) {
						// Other seats, and every seat for a spectator, get three face-down cards
						// spread 20 units apart along x with a 0.08 s stagger.
						Entity cardActor = CardFactory.createCard(
								EngineContext, 362.0F, 172.0F, 52,
								false, -1.0F, 0.7F, CardAnimation.BAI_DANH);
						PositionComponent positionComponent = cardActor
								.getComponent(PositionComponent.class);
						Tweens.move(cardActor, positionComponent.x,
								positionComponent.y, j * 20 + targetX
										- positionComponent.x, targetY
										- positionComponent.y, 0.08F * j, 0.08F
										* j, 0.08F, 0.5F, Easing.EaseOutCubic,
								Easing.EaseOutCubic);

						Alpha alpha = cardActor.getComponent(Alpha.class);
						Tweens.fade(cardActor, alpha.value, 0.5F - alpha.value, 0.05F
								* j, 0.5F, Easing.Linear);
						
						cardActor.addToWorld();
						cardActors[3 * relSeat + j] = cardActor;
					}
				}
			}
		}

	}

	/**
	Initialize score labels table
	 */
	private void initScorePanel() {
		// Builds a hidden result board on dialogStage: four column tables for name, money, points
		// and notes, each holding six labels that updateScoreRow fills plus a heading label.
		scorePanel = new Table();
		Image image = new Image(uiPack.getRegion("board"));
		scorePanel.addActor(image);
		Image tableImage = new Image(uiPack.getRegion("tablenew3"));
		tableImage.setPosition(28.0F, 80.0F);
		scorePanel.addActor(tableImage);

		// Close area
		AtlasRegion region = uiPack.getRegion("close_messenger");
		// The close button sits on the board's top-right corner, 10 units past its width and 5
		// below its bottom edge; CloseMessengerListener handles the click.
		closeScoreButton = new Button(new TextureRegionDrawable(region), null);
		closeScoreButton.setPosition(image.getWidth() - closeScoreButton.getWidth() + 10.0F, -5.0F);
		closeScoreButton.addListener(new CloseMessengerListener(this));
		scorePanel.addActor(closeScoreButton);

		// Names labels
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getBodyFont();
		// Half of what is left of 52 after the body font's cap height; a cap height of 12, for
		// example, gives (52 - 12) / 2 = 20, added to every column's y.
		float capHeight = (52.0F - Fonts.getBodyFont().getCapHeight()) / 2.0F;
		Table nameTable = new Table();
		nameTable.align(5);
		nameTable.setBounds(35.0F, 77.0F + capHeight, 144.0F, 212.0F);
		// Labels are added from index 5 down to 0 and then the heading, so each column lists its
		// rows in reverse index order, each padded 17 units from the one before.
		scoreName5 = new Label("", labelStyle);
		nameTable.add(scoreName5).padTop(17.0F);
		nameTable.row();
		scoreName4 = new Label("", labelStyle);
		nameTable.add(scoreName4).padTop(17.0F);
		nameTable.row();
		scoreName3 = new Label("", labelStyle);
		nameTable.add(scoreName3).padTop(17.0F);
		nameTable.row();
		scoreName2 = new Label("", labelStyle);
		nameTable.add(scoreName2).padTop(17.0F);
		nameTable.row();
		scoreName1 = new Label("", labelStyle);
		nameTable.add(scoreName1).padTop(17.0F);
		nameTable.row();
		scoreName0 = new Label("", labelStyle);
		nameTable.add(scoreName0).padTop(17.0F);
		nameTable.row();
		nameTable.add(new Label("Người chơi", labelStyle))
				.padTop(17.0F);

		// Money labels
		Table moneyResultTable = new Table();
		moneyResultTable.align(5);
		moneyResultTable.setBounds(195.0F, 77.0F + capHeight, 114.0F, 212.0F);
		scoreBet5 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet5).padTop(17.0F);
		moneyResultTable.row();
		scoreBet4 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet4).padTop(17.0F);
		moneyResultTable.row();
		scoreBet3 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet3).padTop(17.0F);
		moneyResultTable.row();
		scoreBet2 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet2).padTop(17.0F);
		moneyResultTable.row();
		scoreBet1 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet1).padTop(17.0F);
		moneyResultTable.row();
		scoreBet0 = new Label("", labelStyle);
		moneyResultTable.add(scoreBet0).padTop(17.0F);
		moneyResultTable.row();
		moneyResultTable.add(new Label("Tiền", labelStyle)).padTop(17.0F);

		// Points labels
		Table resultTable = new Table();
		resultTable.align(5);
		resultTable.setBounds(315.0F, 77.0F + capHeight, 52.0F, 212.0F);
		scoreResult5 = new Label("", labelStyle);
		resultTable.add(scoreResult5).padTop(17.0F);
		resultTable.row();
		scoreResult4 = new Label("", labelStyle);
		resultTable.add(scoreResult4).padTop(17.0F);
		resultTable.row();
		scoreResult3 = new Label("", labelStyle);
		resultTable.add(scoreResult3).padTop(17.0F);
		resultTable.row();
		scoreResult2 = new Label("", labelStyle);
		resultTable.add(scoreResult2).padTop(17.0F);
		resultTable.row();
		scoreResult1 = new Label("", labelStyle);
		resultTable.add(scoreResult1).padTop(17.0F);
		resultTable.row();
		scoreResult0 = new Label("", labelStyle);
		resultTable.add(scoreResult0).padTop(17.0F);
		resultTable.row();
		resultTable.add(new Label("Điểm", labelStyle)).padTop(17.0F);

		// Details labels
		Table detailTable = new Table();
		detailTable.align(5);
		detailTable.setBounds(380.0F, capHeight + 77.0F, 162.0F, 212.0F);
		scoreRow5Detail = new Label("", labelStyle);
		detailTable.add(scoreRow5Detail).padTop(17.0F);
		detailTable.row();
		scoreRow4Detail = new Label("", labelStyle);
		detailTable.add(scoreRow4Detail).padTop(17.0F);
		detailTable.row();
		scoreRow3Detail = new Label("", labelStyle);
		detailTable.add(scoreRow3Detail).padTop(17.0F);
		detailTable.row();
		scoreRow2Detail = new Label("", labelStyle);
		detailTable.add(scoreRow2Detail).padTop(17.0F);
		detailTable.row();
		scoreRow1Detail = new Label("", labelStyle);
		detailTable.add(scoreRow1Detail).padTop(17.0F);
		detailTable.row();
		scoreRow0Detail = new Label("", labelStyle);
		detailTable.add(scoreRow0Detail).padTop(17.0F);
		detailTable.row();

		detailTable.add(new Label("Ghi chú", labelStyle)).padTop(17.0F);
		scorePanel.addActor(nameTable);
		scorePanel.addActor(resultTable);
		scorePanel.addActor(moneyResultTable);
		scorePanel.addActor(detailTable);
		dialogStage.addActor(scorePanel);
		// Centres a 500 by 332 board on screen; the scale of 0 set below keeps it invisible until
		// hideScorePanel grows it around the origin (220, 166).
		scorePanel.setPosition((ScreenSize.width-500) / 2, (ScreenSize.height-332) / 2);
		scorePanel.setTransform(true);
		scorePanel.setScale(0.0F);
		scorePanel.setOrigin(220.0F, 166.0F);
	}

	/**
	 * Clear all labels
	 */
	private void clearScoreLabels() {
		// finish_match calls this first, so rows that updateScoreRow does not reach this round
		// show nothing.
		scoreName0.setText("");
		scoreName1.setText("");
		scoreName2.setText("");
		scoreName3.setText("");
		scoreName4.setText("");
		scoreName5.setText("");
		scoreRow0Detail.setText("");
		scoreRow1Detail.setText("");
		scoreRow2Detail.setText("");
		scoreRow3Detail.setText("");
		scoreRow4Detail.setText("");
		scoreRow5Detail.setText("");
		scoreBet0.setText("");
		scoreBet1.setText("");
		scoreBet2.setText("");
		scoreBet3.setText("");
		scoreBet4.setText("");
		scoreBet5.setText("");
		scoreResult0.setText("");
		scoreResult1.setText("");
		scoreResult2.setText("");
		scoreResult3.setText("");
		scoreResult4.setText("");
		scoreResult5.setText("");
	}

	/**
	 * Show the score table after 3 sec, then hide it after 4 more sec
	 */
	private void hideScorePanel() {
		// Clearing first restarts the schedule: the board appears at 3 s, is fully shown by 3.6 s,
		// starts closing at 7.6 s and is gone by 8.2 s.
		scorePanel.clearActions();
		scorePanel.addAction(Actions
				.sequence(
						Actions.delay(3.0F),
						Actions.parallel(
								Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
								Actions.alpha(1.0F, 0.6F, Interpolation.fade)
						),
						Actions.delay(4.0F),
						Actions.parallel(
								Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn),
								Actions.alpha(0.0F, 0.6F, Interpolation.fade)
						)
				));
	}

	/**
	 * Hide the point popups of all seats
	 */
	private void hideSeatPopups() {
		// Tables are created lazily by showBetBubble, so slots that never showed a bubble are null
		// and skipped.
		for (int i = 0; i < 6; i++)
			if (seatPopupTables[i] != null)
				seatPopupTables[i].setVisible(false);
	}

	/**
	 * Init the bet amount labels
	 */
	private void initCoinLabels() {
		// Top and bottom heights of 2 give each coin label's background 2 units of padding above
		// and below its text.
		NinePatch ninePatch = uiPack.getPatch("nine_patch");
		ninePatch.setTopHeight(2.0F);
		ninePatch.setBottomHeight(2.0F);

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.background = new NinePatchDrawable(ninePatch);
		labelStyle.font = Fonts.getBodyFont();
		labelStyle.fontColor = Color.WHITE;

		coinLabelTable = new Table();
		coinLabelTable.setTransform(true);
		for (int i = 0; i < coinLabels.length; i++) {
			// Three spaces give pack a nonzero size before any amount is set; showCoinFly replaces
			// the text and packs again.
			coinLabels[i] = new Label("   ", labelStyle);
			coinLabels[i].setVisible(false);
			coinLabels[i].setAlignment(0);
			coinLabels[i].pack();
			coinLabelTable.addActor(coinLabels[i]);
		}
		uiStage.addActor(coinLabelTable);
	}

	/**
	 * Initialize the banner shown when the bank changes hands
	 */
	private void initWinBanner() {
		new LabelStyle();
		messageTable = new Table();
		messageTable.setTransform(true);

		LabelStyle labelStyle = new LabelStyle(chatFont, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(uiPack.getPatch("white_patch"));
		// One banner is reused for every change of bank; showDealerLabel only moves it and replays
		// its animation.
		Label label = new Label("Cướp chương", labelStyle);
		messageTable.addActor(label);
		messageTable.setScale(0.0F);
		// With the origin at the label centre, the banner's scale animation grows and shrinks
		// around its middle.
		messageTable.setOrigin(label.getWidth() / 2.0F, label.getHeight() / 2.0F);
		uiStage.addActor(messageTable);
	}

	/**
	 * Stops sound
	 */
	private void stopSounds() {
		// buildAskResetDialog calls this so no effect keeps playing across a round reset; all ten
		// sounds loaded in loadLoadingAssets are stopped.
		xepBaiSound.stop();
		chiaBaiSound.stop();
		danhBaiSound.stop();
		batDauSound.stop();
		betSound.stop();
		winSound.stop();
		loseSound.stop();
		anBaiSound.stop();
		demGioSound.stop();
		uSound.stop();
	}

	/**
	 * Creates an effect centered on a seat
	 */
	private Entity createSeatEffect(int seatIndex, int width, int height,
			String name) {
		int x, y;
		
		// Determine position based on seat index and effect size
		if (seatIndex == 0) {
			// seatIndex is a relative slot, and each branch centres the effect on that slot's
			// anchor; for slot 1 and a 120 by 48 effect, x = 736 - 60 = 676 and y = 340 - 24 =
			// 316.
			x = Layout.leftEdge + 36 - width / 2;
			y = 430 - height / 2;
		} else if (seatIndex == 1) {
			x = 736 - width / 2;
			y = 340 - height / 2;
		} else if (seatIndex == 2) {
			x = 736 - width / 2;
			y = 150 - height / 2;
		} else if (seatIndex == 3) {
			x = Layout.rightEdge + 36 - width / 2;
			y = 45 - height / 2;
		} else if (seatIndex == 4) {
			x = 56 - width / 2;
			y = 150 - height / 2;
		} else if (seatIndex == 5) {
			x = 56 - width / 2;
			y = 340 - height / 2;
		} else {
			// Default position
			y = 0;
			x = 0;
		}
		
		// Create effect entity
		return CardFactory.createAnimation(engineContext, x, y, name, 1, ActorMode.NORMAL,
				Layer.ACTOR_3, 1.0F, 5.0F);
	}

	
	/** Trim text and append ellipsis if needed */
	private String truncateText(String text, BitmapFont font, float width) {
		// Convert text to character array
		char[] chars = text.toCharArray();
		// If every character fits, truncated equals text and is returned unchanged, and an empty
		// text comes back empty; a name that fits the width but not the width minus the ellipsis
		// is still cut and marked.
		String truncated = "";
		String partial = "";
		
		// Calculate width of ellipsis
		float ellipsisWidth = font.getBounds("...").width;
		
		// Build truncated text character by character
		for (int i = 0; i < chars.length; i++) {
			// A character is kept only while the prefix fits in width minus the ellipsis; with
			// width 130 and an ellipsis 15 wide, prefixes up to 115 units survive.
			partial = partial + chars[i];
			
			// Stop once the text no longer fits next to the ellipsis
			if (font.getBounds(partial).width > width - ellipsisWidth) {
				break;
			}
			
			// Add current character to truncated result
			truncated = truncated + chars[i];
		}
		
		// Append ellipsis if text was truncated
		return truncated.length() != text.length() ? truncated + "..." : truncated;
	}

	
	/** Handle player leaving the table */
	private void handleSeatLeave(int seat, int reason) {
		// removePlayer runs first, so the occupied-seat count below already excludes the player
		// who left.
		removePlayer(seat);
		
		// Another player left: hide the start controls if nobody else is left
		if (seat != mySeat) {
			// One or no remaining players hides the waiting text, countdown and start button, in
			// line with changeHostSeat, which shows start only when more than one seat is filled.
			int occupiedSeats = 0;
			for (int i = 0; i < seatPlayers.length; i++)
				if (seatPlayers[i] != null)
					occupiedSeats++;
			if (occupiedSeats <= 1) {
				beginTextImage.setVisible(false);
				countdownLabel.clearActions();
				startButton.setVisible(false);
			}
			return;
		}
		
		// Reasons 3 and 4 keep the local player at the table as a spectator
		if (reason != 3 && reason != 4) {
			// Any other reason moves the app to ChoiceRoomState; the switch below still runs, so a
			// reason 0 or 6 message is still issued.
			GameAssets.changeState("ChoiceRoomState");
		} else {
			// With mySeat at -1 every own-seat check fails, while viewerSeat keeps the current
			// rotation of the table.
			mySeat = -1;
			viewingLabel.setVisible(true);
			
			// Hide game UI elements
			beginTextImage.setVisible(false);
			countdownLabel.clear();
			setBetButtonsVisible(false);
			startButton.setVisible(false);
			setLockVisible(false);
			setInviteVisible(false);
		}
		
		// Show appropriate message based on leave reason
		switch (reason) {
		// Only reasons 0, 4 and 6 carry a message; reason 6 goes through CasinoGame's
		// pending-message queue instead of a toast.
		case 0:
			showToast("Bạn rời bàn do không thao tác");
			break;
		case 4:
			showToast("Bạn không đủ tiền để tiếp tục chơi");
			break;
		case 6:
			((CasinoGame)GameAssets)
					.addPendingMessage("Bạn bị đẩy ra khỏi bàn chơi vì kết nối mạng không ổn định!");
			break;
		default:
			break;
		}
	}

	
	/** Show the points (or "Sáp") bubble of a seat */
	private void showBetBubble(int seat, int points, boolean speak, boolean sap) {
		// seat here is a relative slot, since showPlayerCards passes the rotated index; speak only
		// matters for slot 0, moving the bubble from (385, 250) to (390, 300).
		int x;
		int y = 0;
		// Calculate position based on player seat position
		switch (seat) {
		case 0:
			if (speak) {
				x = 390;
				y = 300;
			} else {
				x = 385;
				y = 250;
			}
			break;
		case 1:
			x = 555;
			y = 270;
			break;
		case 2:
			x = 555;
			y = 110;
			break;
		case 3:
			x = 470;
			y = 125;
			break;
		case 4:
			x = 185;
			y = 110;
			break;
		case 5:
			x = 185;
			y = 270;
			break;
		default:
			x = 0;
			break;
		}
		
		// Create label with white patch background
		LabelStyle labelStyle = new LabelStyle(chatFont, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(uiPack.getPatch("white_patch"));
		
		// Create or reuse popup table for this seat
		if (seatPopupTables[seat] == null) {
			seatPopupTables[seat] = new Table();
			seatPopupTables[seat].setTransform(true);
			seatPopupTables[seat].setScale(0.0F);
			uiStage.addActor(seatPopupTables[seat]);
		}
		
		// Clear and reset popup
		seatPopupTables[seat].clear();
		seatPopupTables[seat].setVisible(true);
		
		Label label;
		// Show "Sáp" or points depending on sap flag
		if (sap) {
			label = new Label("Sáp", labelStyle);
			// The three-of-a-kind text is placed 15 units right of the points position.
			seatPopupTables[seat].setPosition(x + 15, y);
		} else {
			// Number and word are joined with no space, so 7 points gives 7điểm.
			label = new Label(points + "điểm", labelStyle);
			seatPopupTables[seat].setPosition(x, y);
		}
		
		// Add label to popup table
		seatPopupTables[seat].addActor(label);
		seatPopupTables[seat].setOrigin(label.getWidth() / 2.0F, label.getHeight() / 2.0F);
		
		// Animate popup with fade-in and scale-out
		seatPopupTables[seat].clearActions();
		// Alpha is zeroed first so the bubble fades in over 0.2 s, and then its scale springs to 1
		// over another 0.2 s.
		seatPopupTables[seat].addAction(Actions.sequence(
				Actions.alpha(0.0F), 
				Actions.alpha(1.0F, 0.2F, Interpolation.fade),
				Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut)
		));
	}

	
	/** Hiển thị kết quả */
	private void showSeatResult(int seat, long delta, long total) {
		// Money and dimming use the absolute seat; effects and the money text use the rotated
		// slot.
		int relativeSeat = (seat - viewerSeat + 6) % 6;
		
		// Update player money display
		setPlayerMoney(seat, total);
		
		// Dim losers
		if (seatPlayers[seat] != null && delta < 0L) {
			// Losers stay at alpha 0.3 until hideRoundUi restores full opacity.
			seatPlayers[seat].getComponent(AlphaComponent.class).alpha = 0.3F;
		}
		
		// Show winning/loss amount
		showMoneyChange(relativeSeat, delta,
						delta > 0L ? "+" + String.valueOf(delta) : String.valueOf(delta));
		
		// A win or loss uses a 120 by 48 small effect; a draw creates an effect of zero size with
		// an empty name.
		int height;
		int width;
		String effectName;
		if (delta > 0L) {
			height = 48;
			width = 120;
			effectName = "thang_small";
		} else if (delta < 0L) {
			height = 48;
			width = 120;
			effectName = "thua_small";
		} else {
			height = 0;
			width = 0;
			effectName = "";
		}
		
		// Create and animate effect
		Entity effectEntity = createSeatEffect(relativeSeat, width, height, effectName);
		ScaleComponent scaleComp = effectEntity.getComponent(ScaleComponent.class);
		scaleComp.scale = 0.0F;
		Tweens.scale(effectEntity, scaleComp.scale, 1.0F, 0.0F, 1.0F, Easing.EaseOutElastic);
		effectEntity.addToWorld();
		// Seat effects are recorded in transientActors.
		transientActors.add(effectEntity);
		
		// Local player won or lost
		if (relativeSeat == 0 && delta != 0L && mySeat == viewerSeat) {
			if (delta > 0L) {
				if (GameConfig.soundEnabled) {
					winSound.play();
				}
				// Banner sizes are 231 by 92 for a win and 236 by 94 for a loss, centred by
				// subtracting half of each from the screen centre.
				effectName = "thang";
				width = 231;
				height = 92;
			} else if (delta < 0L) {
				if (GameConfig.soundEnabled) {
					loseSound.play();
				}
				effectName = "thua";
				width = 236;
				height = 94;
			}
			
			// Show effect at screen center
			Entity bannerEntity = CardFactory
					.createAnimation(engineContext, 
							ScreenSize.width / 2 - width / 2, 
							ScreenSize.height / 2 - height / 2,
							effectName, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0F, 3.0F);
			ScaleComponent scaleCompMain = bannerEntity.getComponent(ScaleComponent.class);
			scaleCompMain.scale = 0.0F;
			Tweens.scale(bannerEntity, scaleCompMain.scale, 1.0F, 0.0F, 1.0F,
					Easing.EaseOutElastic);
			bannerEntity.addToWorld();
			transientActors.add(bannerEntity);
			
			// Background effect
			Entity backEntity = CardFactory
					.createAnimation(engineContext,
							ScreenSize.width / 2 - 88,
							ScreenSize.height / 2 - 88,
							delta > 0L ? "light_back" : "dark_back", 1,
							ActorMode.NORMAL, Layer.ACTOR_1, 1.0F, 3.0F);
			// A light or dark back effect, chosen by the sign of delta, is placed 88 units left of
			// and below centre on layer ACTOR_1 and springs in the same way.
			ScaleComponent scaleCompBack = backEntity.getComponent(ScaleComponent.class);
			scaleCompBack.scale = 0.0F;
			Tweens.scale(backEntity, scaleCompBack.scale, 1.0F, 0.0F, 1.0F,
					Easing.EaseOutElastic);
			backEntity.addToWorld();
		}
	}

	/** Hiển thị Tiền bị trừ hoặc kết quả win */
	private void showMoneyChange(int relativeSeat, long delta, String text) {
		// relativeSeat picks the anchor; text already carries the sign, such as +500 or -500, and
		// delta only chooses the number style and the offsets.
		int x = 0, y;
		
		// Calculate position for money change text
		switch (relativeSeat) {
		case 0:
			x = 390;
			y = 260;
			break;
		case 1:
			x = 530;
			y = 270;
			break;
		case 2:
			x = 530;
			y = 110;
			break;
		case 3:
			x = 350;
			y = 90;
			break;
		case 4:
			x = 160;
			y = 110;
			break;
		case 5:
			x = 160;
			y = 270;
			break;
		default:
			y = 0;
			break;
		}
		
		// Determine number style based on delta sign
		if (delta != 0L) {
			String numberStyle;
			if (delta > 0L) {
				numberStyle = "yellow_number";
			} else {
				numberStyle = "dark_number";
			}
			
			// Position and animate text depending on player location
			if (relativeSeat == 0) {
				// Slot 0 text starts at y 420 rather than its anchor y, moves by -75 on y in 0.2
				// s, then bounces.
				Entity textEntity = CardFactory.createNumber(EngineContext, x, 420.0F, 
						3.0F, text, numberStyle, Align.CENTER);
				
				PositionComponent positionComp = textEntity.getComponent(PositionComponent.class);
				if (positionComp != null && textEntity != null) {
					Tweens.move(textEntity, positionComp.x, positionComp.y, 0.0F, -75.0F, 0.0F, 0.0F, 0.2F, 0.2F,
							Easing.Linear, Easing.Linear);
					Tweens.bounce(textEntity, 1.0F, -1.0F, 2.0F, 0.5F, Easing.Linear);
					textEntity.addToWorld();
				}
			} else if (relativeSeat != 1 && relativeSeat != 2) {
				if (relativeSeat == 3) {
					// Slot 3 text is placed at x 480 and moves by +65 on y.
					Entity textEntity = CardFactory.createNumber(EngineContext, 480.0F, y, 
							3.0F, text, numberStyle, Align.CENTER);
					
					PositionComponent positionComp = textEntity.getComponent(PositionComponent.class);
					Tweens.move(textEntity, positionComp.x, positionComp.y, 0.0F, 65.0F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear,
							Easing.Linear);
					Tweens.bounce(textEntity, 1.0F, -1.0F, 2.0F, 0.5F, Easing.Linear);
					textEntity.addToWorld();
				} else {
					// left seats
					Entity textEntity;
					// For left slots 4 and 5, values under 1000 in size are centred at x 56;
					// larger ones are left-aligned at x 10, so -2500 starts 10 units from the left
					// edge.
					if (Math.abs(delta) < 1000L) {
						textEntity = CardFactory.createNumber(EngineContext, 56.0F, y, 
								3.0F, text, numberStyle, Align.CENTER);
					} else {
						textEntity = CardFactory.createNumber(EngineContext, 10.0F, y, 
								3.0F, text, numberStyle, Align.LEFT);
					}
					
					PositionComponent positionComp = textEntity.getComponent(PositionComponent.class);
					Tweens.move(textEntity, positionComp.x, positionComp.y, 0.0F, -35.0F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear,
							Easing.Linear);
					Tweens.bounce(textEntity, 1.0F, -1.0F, 2.0F, 0.5F, Easing.Linear);
					textEntity.addToWorld();
				}
			} else {
				// right seats
				Entity textEntity;
				// Right slots 1 and 2 mirror this: centred at x 746, or right-aligned 10 units
				// inside ScreenSize.width for values of 1000 or more.
				if (Math.abs(delta) < 1000L) {
					textEntity = CardFactory.createNumber(EngineContext, 746.0F, y, 
							3.0F, text, numberStyle, Align.CENTER);
				} else {
					textEntity = CardFactory.createNumber(engineContext, ScreenSize.width - 10, y, 
							3.0F, text, numberStyle, Align.RIGHT);
				}
				
				PositionComponent positionComp = textEntity.getComponent(PositionComponent.class);
				Tweens.move(textEntity, positionComp.x, positionComp.y, 0.0F, -35.0F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear,
						Easing.Linear);
				Tweens.bounce(textEntity, 1.0F, -1.0F, 2.0F, 0.5F, Easing.Linear);
				textEntity.addToWorld();
			}
		}
	}

	/** Đồng tiền đặt cược di chuyển từ chỗ người chơi vào bàn */
	private void showCoinFly(int seat, long amount, boolean isBetPhase) {
		// isBetPhase only decides whether the coin sound plays; table_info replays existing bets
		// silently and plays one shared sound instead.
		int relativeSeat = (seat - viewerSeat + 6) % 6;
		
		// Play coin sound if requested
		if (isBetPhase && GameConfig.soundEnabled) {
			anBaiSound.play();
		}
		
		// Create temporary coin image for animation
		Image tempCoin = new Image(atlasRegions.get("coin_1"));
		int sourceX = 0, sourceY;
		int targetX, targetY;
		
		// Calculate start and end position based on seat position
		switch (relativeSeat) {
		case 0:
			sourceX = Layout.leftEdge + 15;
			sourceY = 400;
			targetX = 380;
			targetY = 355;
			break;
		case 1:
			sourceX = 715;
			sourceY = 310;
			targetX = 642;
			targetY = 305;
			break;
		case 2:
			sourceX = 715;
			sourceY = 120;
			targetX = 642;
			targetY = 165;
			break;
		case 3:
			sourceX = Layout.rightEdge + 15;
			targetX = ScreenLayout.TOP_SEAT_X;
			sourceY = 15;
			targetY = 95;
			break;
		case 4:
			sourceX = 35;
			sourceY = 120;
			targetX = 140;
			targetY = 150;
			break;
		case 5:
			sourceX = 35;
			sourceY = 310;
			targetX = 135;
			targetY = 305;
			break;
		default:
			sourceY = 0;
			targetX = 0;
			targetY = 0;
			break;
		}
		
		tempCoin.setPosition(sourceX, sourceY);
		
		// Animate coin flying to the bet area
		tempCoin.addAction(Actions.parallel(
				Actions.scaleTo(0.7F, 0.7F, 0.2F, Interpolation.swingIn), 
				Actions.alpha(0.0F, 0.6F, Interpolation.fade),
				Actions.moveTo(targetX, targetY, 0.1F)
		));
		
		uiStage.addActor(tempCoin);
		
		// Create permanent coin image if doesn't exist
		if (coinImages[relativeSeat] == null) {
			coinImages[relativeSeat] = new Image(atlasRegions.get("coin_1"));
			coinImages[relativeSeat].setPosition(targetX, targetY);
			coinImages[relativeSeat].setScale(0.7F);
			uiStage.addActor(coinImages[relativeSeat]);
		}
		
		// Show coin and update label
		coinImages[relativeSeat].setVisible(true);
		coinLabels[relativeSeat].setVisible(true);
		// The label shows the latest amount rather than a running sum, formatted by formatMoney,
		// so 1500 shows as 1.5K.
		coinLabels[relativeSeat].setText(formatMoney(amount));
		coinLabels[relativeSeat].pack();
		
		// Position label based on seat location
		if (relativeSeat != 0 && relativeSeat != 3) {
			// Side slots 1, 2, 4 and 5 put the label above the coin; slots 0 and 3 put it to the
			// right.
			coinLabels[relativeSeat].setPosition(targetX - 2, targetY + 20);
		} else {
			coinLabels[relativeSeat].setPosition(targetX + 20, targetY + 2);
		}
	}

	
	/**
	 * i is a relative slot; a visible chair marks an empty seat position.
	 */
	private void setSeatVisible(int i, boolean b) {
		chairImages[i].setVisible(b);
	}

	/**
	 * resultIndex is pre-incremented, so after resetTable's -1 the first result goes to row 0 and
	 * any call past row 5 writes nothing; the local player's row is yellow, the bank's seat and
	 * the other seats get different status words, names are cut to 130 units and money shows the
	 * signed delta plus the currency.
	 */
	private void updateScoreRow(PlayerComponent player, int seat, long delta, int points) {
		++resultIndex;
		String status = new String();
		Color color = Color.WHITE;
		BitmapFont font = Fonts.getBodyFont();
		
		// If this is my entry then display a special color
		if (seat == mySeat && mySeat != -1) {
			color = Color.YELLOW;
		}
		
		// Determine result status based on seat and delta
		if (seat == hostSeat) {
			// Bank player results
			if (delta > 0L) {
				status = "Thắng";
			} else if (delta == 0L) {
				status = "Hòa";
			} else {
				status = "Thua";
			}
		} else {
			// Regular player results
			if (delta > 0L) {
				status = "Thắng chương";
			} else if (delta == 0L) {
				status = "Hòa";
			} else {
				status = "Thua chương";
			}
		}
		
		// Fill the next result row
		if (resultIndex == 0) {
			scoreName0.setText(truncateText(player.name, font, 130.0F));
			scoreBet0.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow0Detail.setText(status);
			scoreResult0.setText("" + points);
			scoreName0.pack();
			scoreBet0.pack();
			scoreRow0Detail.pack();
			scoreResult0.pack();
			scoreName0.setColor(color);
			scoreBet0.setColor(color);
			scoreRow0Detail.setColor(color);
			scoreResult0.setColor(color);
		} else if (resultIndex == 1) {
			scoreName1.setText(truncateText(player.name, font, 130.0F));
			scoreBet1.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow1Detail.setText(status);
			scoreResult1.setText("" + points);
			scoreName1.pack();
			scoreBet1.pack();
			scoreRow1Detail.pack();
			scoreResult1.pack();
			scoreName1.setColor(color);
			scoreBet1.setColor(color);
			scoreRow1Detail.setColor(color);
			scoreResult1.setColor(color);
		} else if (resultIndex == 2) {
			scoreName2.setText(truncateText(player.name, font, 130.0F));
			scoreBet2.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow2Detail.setText(status);
			scoreResult2.setText("" + points);
			scoreName2.pack();
			scoreBet2.pack();
			scoreRow2Detail.pack();
			scoreResult2.pack();
			scoreName2.setColor(color);
			scoreBet2.setColor(color);
			scoreRow2Detail.setColor(color);
			scoreResult2.setColor(color);
		} else if (resultIndex == 3) {
			scoreName3.setText(truncateText(player.name, font, 130.0F));
			scoreBet3.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow3Detail.setText(status);
			scoreResult3.setText("" + points);
			scoreName3.pack();
			scoreBet3.pack();
			scoreRow3Detail.pack();
			scoreResult3.pack();
			scoreName3.setColor(color);
			scoreBet3.setColor(color);
			scoreRow3Detail.setColor(color);
			scoreResult3.setColor(color);
		} else if (resultIndex == 4) {
			scoreName4.setText(truncateText(player.name, font, 130.0F));
			scoreBet4.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow4Detail.setText(status);
			scoreResult4.setText("" + points);
			scoreName4.pack();
			scoreBet4.pack();
			scoreRow4Detail.pack();
			scoreResult4.pack();
			scoreName4.setColor(color);
			scoreBet4.setColor(color);
			scoreRow4Detail.setColor(color);
			scoreResult4.setColor(color);
		} else if (resultIndex == 5) {
			scoreName5.setText(truncateText(player.name, font, 130.0F));
			scoreBet5.setText(String.valueOf(delta) + GameConfig.currency);
			scoreRow5Detail.setText(status);
			scoreResult5.setText("" + points);
			scoreName5.pack();
			scoreBet5.pack();
			scoreRow5Detail.pack();
			scoreResult5.pack();
			scoreName5.setColor(color);
			scoreBet5.setColor(color);
			scoreRow5Detail.setColor(color);
			scoreResult5.setColor(color);
		}
	}

	private void hideButton(Button button) {
		if (button != null) {
			button.setVisible(false);
		}
	}

	/** Places a player avatar on a seat */
	private void seatPlayer(String nickname, String userId, String avatar, long money, int seat, int state,
			boolean vip) {
		// Any entity already on the absolute seat is deleted first, so a repeated event for a seat
		// replaces the avatar instead of adding a second one.
		int relativeSeat = (seat - viewerSeat + 6) % 6;
		if (seatPlayers[seat] != null) {
			seatPlayers[seat].deleteFromWorld();
			seatPlayers[seat] = null;
		}
		// The chair at the relative slot is hidden under the avatar; removePlayer shows it again
		// when the seat empties.
		setSeatVisible(relativeSeat, false);
		if (relativeSeat == 0) {
			// Avatar anchors per slot are the same ones buildExchangeBoard uses when the view
			// rotates.
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, Layout.leftEdge, 385.0F, nickname, userId,
					money, state, vip, avatar);
			seatPlayers[seat].addToWorld();
		} else if (relativeSeat == 1) {
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, 700.0F, 295.0F, nickname, userId, money,
					state, vip, avatar);
			seatPlayers[seat].addToWorld();
		} else if (relativeSeat == 2) {
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, 700.0F, 105.0F, nickname, userId, money,
					state, vip, avatar);
			seatPlayers[seat].addToWorld();
		} else if (relativeSeat == 3) {
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, Layout.rightEdge, 0.0F, nickname, userId,
					money, state, vip, avatar);
			seatPlayers[seat].addToWorld();
		} else if (relativeSeat == 4) {
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, 20.0F, 105.0F, nickname, userId, money,
					state, vip, avatar);
			seatPlayers[seat].addToWorld();
		} else if (relativeSeat == 5) {
			seatPlayers[seat] = CardFactory.createPlayer(EngineContext, 20.0F, 295.0F, nickname, userId, money,
					state, vip, avatar);
			seatPlayers[seat].addToWorld();
		}
	}

	/** Shows the revealed cards and points of a seat */
	private void showPlayerCards(List<Integer> cards, int seat, int points) {
		int relativeSeat = (seat - viewerSeat + 6) % 6;
		// The bubble is keyed by rotated slot while seatRevealed uses the absolute seat.
		showBetBubble(relativeSeat, points, false, isThreeOfAKind(cards));
		seatRevealed[seat] = true;
		int cardY;
		int cardX;
		switch (relativeSeat) {
		case 0:
			cardY = 260;
			cardX = 340;
			break;
		case 1:
			cardY = 270;
			cardX = 530;
			break;
		case 2:
			cardY = 110;
			cardX = 530;
			break;
		case 3:
			cardY = 90;
			cardX = 350;
			break;
		case 4:
			cardY = 110;
			cardX = 160;
			break;
		case 5:
			cardY = 270;
			cardX = 160;
			break;
		default:
			cardY = 0;
			cardX = 0;
			break;
		}
		// Each face-down placeholder in the slot is deleted and a face-up card created; the own
		// hand is spread 40 apart with 0.7 passed to createCard, other seats 25 apart with 0.5.
		for (int j = 0; j < cards.size(); j++) {
			if (cardActors[relativeSeat * 3 + j] != null) {
				cardActors[relativeSeat * 3 + j].deleteFromWorld();
				cardActors[relativeSeat * 3 + j] = null;
			}
			if (relativeSeat == 0 && viewerSeat == mySeat) {
				CardFactory.createCard(EngineContext, j * 40 + cardX, cardY, cards.get(j).intValue(), false, -1.0F,
						0.7F, CardAnimation.BAI_DANH).addToWorld();
			} else {
				CardFactory.createCard(EngineContext, j * 25 + cardX, cardY, cards.get(j).intValue(), false, -1.0F,
						0.5F, CardAnimation.BAI_DANH).addToWorld();
			}
		}
	}

	/** Three cards of the same rank ("Sáp") */
	private boolean isThreeOfAKind(List<Integer> cards) {
		// Cards compare by value modulo 13, so 5, 18 and 31 all give 5 and count as one rank; any
		// hand that is not exactly three cards returns false.
		return cards.size() == 3 && cards.get(0).intValue() % 13 == cards.get(1).intValue() % 13
				&& cards.get(2).intValue() % 13 == cards.get(1).intValue() % 13;
	}

	/** Formats money with K/M/B suffixes */
	private String formatMoney(long amount) {
		// Amounts under 1000 are returned as plain digits, so 950 stays 950.
		String result;
		if (amount >= 1000L) {
			String suffix = null;
			double value = amount;
			// Each division by 1000 moves the suffix one step through K, M and B: 1234567 becomes
			// 1234.567 with K, then 1.234567 with M.
			do {
				value /= 1000.0;
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (value >= 1000.0);
			// Two decimals are formatted, then trailing zeros are trimmed: 1.50 becomes 1.5K, 2.00
			// becomes 2K, and 1.23M stays as it is.
			String text = String.format("%.2f", Double.valueOf(value));
			if (text.endsWith("00")) {
				text = text.substring(0, text.length() - 3);
			} else if (text.endsWith("0")) {
				text = text.substring(0, text.length() - 1);
			}
			result = text + suffix;
		} else {
			result = Long.toString(amount);
		}
		return result;
	}

	/**
	 * Sets the absolute total, unlike onSeatMoney, which adds a change.
	 */
	private void setPlayerMoney(int seat, long money) {
		if (seatPlayers[seat] != null) {
			PlayerComponent playerComp = seatPlayers[seat].getComponent(PlayerComponent.class);
			if (playerComp != null) {
				playerComp.money = money;
			}
		}
	}

	/** Moves the bank to another seat and updates the start controls */
	private void changeHostSeat(int newHostSeat, boolean playing) {
		// Beyond moving the isHost flag as updateHostSeat does, this also adjusts round and start
		// controls; newHostSeat indexes seatPlayers, so it must be a seat from 0 to 5.
		int occupiedSeats = 0;
		if (hostSeat != -1 && seatPlayers[hostSeat] != null
				&& seatPlayers[hostSeat].getComponent(PlayerComponent.class) != null) {
			seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = false;
		}
		hostSeat = newHostSeat;
		if (seatPlayers[hostSeat] != null && seatPlayers[hostSeat].getComponent(PlayerComponent.class) != null) {
			seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = true;
		}
		// Becoming the bank outside a match runs the full round reset and stops the waiting
		// countdown.
		if (!playing && mySeat == hostSeat) {
			buildAskResetDialog();
			beginTextImage.setVisible(false);
			countdownLabel.clearActions();
		}
		// The lock control follows the invite button and is shown only when invite is visible and
		// the local player is the seated bank.
		if (inviteButton.isVisible() && mySeat >= 0 && mySeat == hostSeat) {
			setLockVisible(true);
		} else {
			setLockVisible(false);
		}
		for (int i = 0; i < seatPlayers.length; i++) {
			if (seatPlayers[i] != null) {
				occupiedSeats++;
			}
		}
		// The start button needs more than one occupied seat, for example the bank plus one other
		// player.
		if (!playing && hostSeat >= 0 && mySeat == hostSeat && occupiedSeats > 1) {
			startButton.setVisible(true);
		}
	}

	/** Draws the scrolling chat lines clipped to the chat box */
	private void drawScores(SpriteBatch batch) {
		// Flushing draws pending sprites before the scissor is pushed, so only the ticker lines
		// are clipped to the 165 by 35 box at (575, 10).
		batch.flush();
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(575.0F, 10.0F, 165.0F, 35.0F);
		ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x,
				GameAssets.getViewport().y, GameAssets.getViewport().width, GameAssets.getViewport().height,
				batch.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);
		for (int i = 0; i < chatLinesShown.size(); i++) {
			chatFont.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);
			// Each line is the sender name with a colon in the teal colour, then the white message
			// placed 5 units after the name's measured width.
			TextBounds bounds = chatFont.getBounds(chatLinesShown.get(i).sender);
			chatFont.draw(batch, chatLinesShown.get(i).sender + ":", chatLinesShown.get(i).x,
					chatLinesShown.get(i).y);
			chatFont.setColor(Color.WHITE);
			chatFont.draw(batch, chatLinesShown.get(i).message, 5.0F + (chatLinesShown.get(i).x + bounds.width),
					chatLinesShown.get(i).y);
		}
		// Flushing again before the pop makes the clipped lines render while the scissor is still
		// active.
		batch.flush();
		ScissorStack.popScissors();
	}

	private void showButton(Button button) {
		if (button != null) {
			button.setVisible(true);
		}
	}

	/**
	 * Chairs are created per relative slot, rotated in 60-degree steps around the table, and each
	 * call adds the chair to uiStage.
	 */
	private void createChair(int index) {
		if (index == 0 && chairImages[0] == null) {
			chairImages[0] = new Image(scenePack.getRegion("ghe"));
			chairImages[0].setPosition(Layout.topSeatX, 405.0F);
		} else if (index == 1 && chairImages[1] == null) {
			chairImages[1] = new Image(scenePack.getRegion("ghe"));
			chairImages[1].setRotation(-60.0F);
			chairImages[1].setPosition(660.0F, 375.0F);
		} else if (index == 2 && chairImages[2] == null) {
			chairImages[2] = new Image(scenePack.getRegion("ghe"));
			chairImages[2].setRotation(-120.0F);
			chairImages[2].setPosition(700.0F, 185.0F);
		} else if (index == 3 && chairImages[3] == null) {
			chairImages[3] = new Image(scenePack.getRegion("ghe"));
			chairImages[3].setRotation(-180.0F);
			chairImages[3].setPosition(Layout.bottomSeatX, 75.0F);
		} else if (index == 4 && chairImages[4] == null) {
			chairImages[4] = new Image(scenePack.getRegion("ghe"));
			chairImages[4].setRotation(120.0F);
			chairImages[4].setPosition(140.0F, 115.0F);
		} else if (index == 5 && chairImages[5] == null) {
			chairImages[5] = new Image(scenePack.getRegion("ghe"));
			chairImages[5].setRotation(60.0F);
			chairImages[5].setPosition(95.0F, 315.0F);
		}
		uiStage.addActor(chairImages[index]);
	}

	/** Moves the bank marker to another seat */
	private void updateHostSeat(int newHostSeat, boolean playing) {
		// Moves only the isHost flag; update_master calls this and then shows the bank banner.
		// newHostSeat must be a seat from 0 to 5.
		if (hostSeat != -1 && seatPlayers[hostSeat] != null
				&& seatPlayers[hostSeat].getComponent(PlayerComponent.class) != null) {
			seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = false;
		}
		hostSeat = newHostSeat;
		if (seatPlayers[hostSeat] != null && seatPlayers[hostSeat].getComponent(PlayerComponent.class) != null) {
			seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = true;
		}
	}

	/**
	 * Each button changes together with its background image.
	 */
	private void setBetButtonsVisible(boolean visible) {
		betButton.setVisible(visible);
		openCardsButton.setVisible(visible);
		rightBacayButtonImage.setVisible(visible);
		leftBacayButtonImage.setVisible(visible);
	}

	/** Xóa Player */
	private void removePlayer(int index) {
		// index is absolute; the chair, coin and label lookups use its rotated slot.
		int relativeSeat = (index - viewerSeat + 6) % 6;
		
		// Hide buttons if this is my seat
		if (index == mySeat) {
			// The bet controls go as soon as the local player's own seat is removed.
			setBetButtonsVisible(false);
		}
		
		// Remove player from seat
		if (seatPlayers[index] != null) {
			seatPlayers[index].deleteFromWorld();
			seatPlayers[index] = null;
			
			// Show the empty chair again
			setSeatVisible(relativeSeat, true);
			
			// Hide coin image if exists
			if (coinImages[relativeSeat] != null) {
				// Nulling the coin makes showCoinFly create a fresh one at the slot's position
				// next time.
				coinImages[relativeSeat].setVisible(false);
				coinImages[relativeSeat] = null;
			}
			
			// Hide coin label
			if (coinLabels[relativeSeat].isVisible()) {
				coinLabels[relativeSeat].setVisible(false);
			}
		}
	}

	/**
	 * Only coins created so far are touched; empty slots stay null.
	 */
	private void setCoinsVisible(boolean b) {
		for (int i = 0; i < 6; i++)
			if (coinImages[i] != null)
				coinImages[i].setVisible(b);
	}

	private void showDealerLabel(int seat) {
		int relativeSeat = (seat - viewerSeat + 6) % 6;
		
		// Return if the new bank player does not exist
		if (seat < 0 || seatPlayers[seat] == null
				|| seatPlayers[seat].getComponent(PositionComponent.class) == null) {
			return;
		}
		
		// Calculate position to display message
		float x, y;
		// Slot 3 puts the banner 100 above the avatar anchor; every other slot puts it 20 below,
		// and all are 8 units to the left.
		if (relativeSeat == 3) {
			x = seatPlayers[seat].getComponent(PositionComponent.class).x - 8.0F;
			y = seatPlayers[seat].getComponent(PositionComponent.class).y + 100.0F;
		} else {
			x = seatPlayers[seat].getComponent(PositionComponent.class).x - 8.0F;
			y = seatPlayers[seat].getComponent(PositionComponent.class).y - 20.0F;
		}
		
		// Setup message table
		messageTable.setPosition(x, y);
		messageTable.clearActions();
		// The banner fades in, springs to scale 1, holds 4 s, fades out in 0.3 s, then scaleBy(-1,
		// -1) takes the scale from 1 back to 0 so it stays hidden until the next change of bank.
		messageTable.addAction(Actions.sequence(
				Actions.alpha(0.0F),
				Actions.alpha(1.0F, 0.2F, Interpolation.fade),
				Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut),
				Actions.delay(4.0F),
				Actions.alpha(1.0F),
				Actions.alpha(0.0F, 0.3F, Interpolation.fade),
				Actions.scaleBy(-1.0F, -1.0F)
		));
	}

	/**
	 * The ten sounds must already be loaded in the AssetManager, since get only looks them up;
	 * stopSounds and the event handlers use them afterwards.
	 */
	private void loadLoadingAssets() {
		AssetManager manager = GameAssets.getAssetManager();
		
		// Load game sound effects
		chiaBaiSound = manager.get("data/sound/tala/ChiaBai.mp3", Sound.class);
		danhBaiSound = manager.get("data/sound/tala/DanhBai.mp3",
				Sound.class);
		batDauSound = manager.get("data/sound/tala/BatDauGame.mp3",
				Sound.class);
		betSound = manager.get("data/sound/tala/Bet.mp3", Sound.class);
		winSound = manager.get("data/sound/tala/Nhat.mp3", Sound.class);
		xepBaiSound = manager.get("data/sound/tala/XepBai.mp3", Sound.class);
		loseSound = manager.get("data/sound/tala/Mom.mp3", Sound.class);
		anBaiSound = manager.get("data/sound/tala/AnBaiRac.mp3", Sound.class);
		demGioSound = manager.get("data/sound/tala/DemGio.mp3", Sound.class);
		uSound = manager.get("data/sound/tala/U.mp3", Sound.class);
	}

	/**
	 * Update systems are registered first, then renderer systems added with true, which
	 * drawContent processes itself after giving each a batch; initialize runs once all systems are
	 * in, and atlases are attached after that.
	 */
	private void buildSmsTabs() {
		// Initialize systems
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new FadeSystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new ExpirySystem());
		engineContext.addSystem(new TweenSystem(gameAssets
				.getPlatformInfo()));
		animationRenderer = EngineContext.addSystem(new ActionLayer(), true);
		tableInputHandler = engineContext.addSystem(new Board(gameAssets
				.getCamera(), GameAssets.getViewport()));
		sceneRenderer = EngineContext.addSystem(new BackgroundRenderer(), true);
		userRenderer = EngineContext.addSystem(new AvatarRenderer(
				((CasinoGame) GameAssets).getShaderManager(), GameAssets
						.getViewport()), true);
		// GameModel and Board also serve as input processors in the multiplexer that onBuild
		// installs.
		inputHandler = EngineContext.addSystem(new GameModel(GameAssets
				.getCamera(), GameAssets.getViewport(), this));
		cardRenderer = EngineContext.addSystem(new CardLayer(), true);
		numberRenderer = engineContext.addSystem(new NumberRenderer(), true);
		coinRenderer = EngineContext.addSystem(new CoinRenderer(), true);
		engineContext.initialize();
		AssetManager manager = GameAssets.getAssetManager();
		sceneRenderer.setAtlas(manager
				.get("data/casino/scene.pack",
						TextureAtlas.class));
		userRenderer.loadRegions(manager
				.get("data/casino/user.pack",
						TextureAtlas.class));
		cardRenderer.setAtlas(manager
				.get("data/casino/cards.pack",
						TextureAtlas.class));
		animationRenderer.setAtlas(manager
				.get("data/casino/animation.pack",
						TextureAtlas.class));
		numberRenderer.setAtlas(manager
				.get("data/casino/numbers.pack",
						TextureAtlas.class));
		coinRenderer.setAtlas(manager.get(
				"data/casino/coin.pack",
				TextureAtlas.class));
		// VIP rooms get a different table sprite at the same position.
		if (UserSession.vipRoom) {
			CardFactory.createSprite(EngineContext, 100.0F, 80.0F, "table1_vip",
					ActorGroup.ACTORS_1, 0.0F).addToWorld();
		} else {
			CardFactory.createSprite(EngineContext, 100.0F, 80.0F, "table1",
					ActorGroup.ACTORS_1, 0.0F).addToWorld();
		}
		CardFactory.createSprite(EngineContext, 25.0F, 5.0F, "info_back",
				ActorGroup.ACTORS_1, 0.0F).addToWorld();
		// Fills atlasRegions, which showCoinFly reads for coin_1.
		loadAtlasRegions(manager
				.get("data/casino/coin.pack", TextureAtlas.class));
	}

	/**
	 * Builds the static table UI; chatFont must already be set because initWinBanner uses it, and
	 * actors are drawn in the order they are added to each stage.
	 */
	private void buildPasswordDialog() {
		initWinBanner();
		initRaisePanel();
		buildTopRichBoard();
		initBetButtons();
		initScorePanel();
		initCoinLabels();
		LabelStyle labelStyle = new LabelStyle(Fonts.getTitleFont(),
				Colors.titleColor);
		Label baCayNameLabel = new Label("BA CÂY", labelStyle);
		baCayNameLabel.setPosition(GameConfig.sessionTimeout, 60.0F);
		uiStage.addActor(baCayNameLabel);
		// chairImages is allocated here, just before createChair fills it by relative slot.
		chairImages = new Image[6];

		for (int i = 0; i < 6; i++)
			createChair(i);

		labelStyle = new LabelStyle(Fonts.getButtonFont(), new Color(1.0F,
				1.0F, 1.0F, 0.3F));
		viewingLabel = new Label("Đang xem...", labelStyle);
		viewingLabel.setPosition(10.0F, 450.0F);
		uiStage.addActor(viewingLabel);

		
		beginTextImage = new Image(uiPack.getRegion("begin_text"));
		beginTextImage.setVisible(false);
		beginTextImage.setPosition(ScreenSize.width / 2 - 153, 
				ScreenSize.height / 2 - 17 + 80);
		dialogStage.addActor(beginTextImage);
		AtlasRegion region = uiPack.getRegion("button_start_up");
		startButton = new Button(new TextureRegionDrawable(region), null);
		startButton.setPosition(ScreenSize.width / 2 - startButton.getWidth() / 2.0F,
				ScreenSize.height / 2 - startButton.getHeight() / 2.0F - 20.0F);
		startButton.addListener(new StartButtonListener(this));
		startButton.setVisible(false);
		uiStage.addActor(startButton);
		labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getNumberFont();
		countdownLabel = new Label("", labelStyle);
		countdownLabel.setScale(4.0F);
		countdownLabel.setVisible(false);
		countdownLabel.setPosition(385.0F, 205.0F);
		dialogStage.addActor(countdownLabel);
		arrowImage = new Image(uiPack.getRegion("arrow"));
		arrowImage.setVisible(false);
		dialogStage.addActor(arrowImage);
		region = uiPack.getRegion("button_quit_up");
		quitButton = new Button(new TextureRegionDrawable(region), null);
		quitButton.setPosition(5.0F, 2.0F);
		quitButton.addListener(new QuitListener(this));
		uiStage.addActor(quitButton);
		initTimerPanel();
		buildMessageBoard();
		buildLobbyUi();
		// Round counters start unset, matching the values resetTable restores.
		resultIndex = -1;
		resultTimeMillis = -1L;
		betSeconds = -1;
		showCardSeconds = -1;
	}

	/**
	 * Starts as a spectator, viewing the table with seat 0 at slot 0.
	 */
	private void buildPopupDialog() {
		mySeat = -1;
		viewerSeat = 0;
		maxSeatIndex = 20;
	}

	/**
	 * Full reset between rounds: hides round widgets, clears cards and flags, then stops sounds;
	 * changeHostSeat, new_match and reset_match use it.
	 */
	private void buildAskResetDialog() {
		hideRoundUi();
		resetTable();
		stopSounds();
	}

	/**
	 * Builds the ticker box with its toggle button, and the full chat panel on dialogStage, hidden
	 * at scale 0 with its origin at (560, 10) so it grows from that point.
	 */
	private void buildMessageBoard() {
		Image image = new Image(uiPack.getRegion("chat_box"));
		image.setPosition(570.0F, 2.0F);
		uiStage.addActor(image);
		AtlasRegion region = uiPack.getRegion("button_chat_up");
		chatButton = new Button(new TextureRegionDrawable(region), null);
		chatButton.setPosition(742.0F, 2.0F);
		chatButton.addListener(new ChatToggleListener(this));
		uiStage.addActor(chatButton);
		chatPanel = new Table();
		chatPanel.setTransform(true);
		chatPanel.setPosition(ScreenSize.width - 600 - 5, 5.0F);
		Image chatBoard = new Image(uiPack.getRegion("chat_board"));
		chatPanel.addActor(chatBoard);
		region = uiPack.getRegion("x_button_up");
		chatCloseButton = new Button(new TextureRegionDrawable(region), null);
		chatCloseButton.setPosition(585.0F - chatCloseButton.getWidth() - 5.0F, 5.0F);
		chatCloseButton.addListener(new ChatCloseListener(this));
		chatPanel.addActor(chatCloseButton);
		region = uiPack.getRegion("button_send_up");
		chatSendButton = new Button(new TextureRegionDrawable(region), null);
		chatSendButton.setPosition(585.0F - chatSendButton.getWidth() - 5.0F, 342.0F - chatSendButton.getHeight() - 5.0F);
		chatSendButton.addListener(new ChatSendListener(this));
		chatPanel.addActor(chatSendButton);
		TextFieldStyle textFieldStyle = new TextFieldStyle();
		textFieldStyle.font = Fonts.getButtonFont();
		textFieldStyle.fontColor = Color.WHITE;
		chatInput = new TextField("", textFieldStyle);
		chatInput.setBounds(25.0F, 288.0F, 420.0F, 40.0F);
		// The text field is registered with the getNetwork object, which also gets input first in
		// onBuild's multiplexer; ChatInputListener becomes that object's listener.
		GameAssets.getNetwork().registerTextField(chatInput, 0, 0);
		gameAssets.getNetwork().setListener(new ChatInputListener(this));
		chatPanel.addActor(chatInput);
		chatTable = new Table();
		chatScrollPane = new ScrollPane(chatTable);
		// Only vertical scrolling is allowed; onUpdate sizes the pane each time it rebuilds
		// chatTable.
		chatScrollPane.setScrollingDisabled(true, false);
		chatScrollPane.setPosition(20.0F, 10.0F);
		chatPanel.addActor(chatScrollPane);
		chatPanel.setOrigin(560.0F, 10.0F);
		chatPanel.setScale(0.0F);
		dialogStage.addActor(chatPanel);
	}

	/**
	 * Four menu buttons are stacked 60 units apart from y 60, on dialogStage at scale 0 until
	 * onReady toggles the panel; stand-up starts dimmed.
	 */
	private void buildTopRichBoard() {
		// Menu buttons
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		menuPanel = new Table();
		menuBackground = new Image(uiPack.getRegion("back_options_extend"));
		menuBackground.setVisible(true);
		menuBackground.setPosition(5.0F, 55.0F);
		menuPanel.addActor(menuBackground);
		textButtonStyle.font = Fonts.getButtonFont();
		standUpButton = new TextButton("Đứng lên", textButtonStyle);
		standUpButton.setPosition(5.0F, 60.0F);
		standUpButton.setBounds(5.0F, 60.0F, 200.0F, 60.0F);
		standUpButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		standUpButton.addListener(new StandUpListener(this));
		menuPanel.addActor(standUpButton);
		leaveTableButton = new TextButton("Ra chọn bàn", textButtonStyle);
		leaveTableButton.setPosition(5.0F, 120.0F);
		leaveTableButton.setBounds(5.0F, 120.0F, 200.0F, 60.0F);
		leaveTableButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		leaveTableButton.addListener(new LeaveTableListener(this));
		menuPanel.addActor(leaveTableButton);
		logoutButton = new TextButton("Đăng xuất", textButtonStyle);
		logoutButton.setPosition(5.0F, 180.0F);
		logoutButton.setBounds(5.0F, 180.0F, 200.0F, 60.0F);
		logoutButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		logoutButton.addListener(new LogoutListener(this));
		menuPanel.addActor(logoutButton);
		closeMenuButton = new TextButton("Đóng", textButtonStyle);
		closeMenuButton.setPosition(5.0F, 240.0F);
		closeMenuButton.setBounds(5.0F, 240.0F, 200.0F, 60.0F);
		closeMenuButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		closeMenuButton.addListener(new CloseMenuListener(this));
		menuPanel.addActor(closeMenuButton);
		menuPanel.setTransform(true);
		menuPanel.setScale(0.0F);
		menuPanel.setOrigin(5.0F, 30.0F);
		dialogStage.addActor(menuPanel);
	}

	/**
	 * Text is the room name, a colon, the fee through formatMoney and the currency, so a fee of
	 * 5000 shows as 5K.
	 */
	private void buildTopResetBoard() {
		LabelStyle labelStyle = new LabelStyle(chatFont, Color.WHITE);
		Label label = new Label("Bàn " + UserSession.roomName + ": " + formatMoney((long)tableFee) + GameConfig.currency, labelStyle);
		label.setPosition(60.0F, 10.0F);
		uiStage.addActor(label);
	}

	private void buildPaymentBoard() {
		AtlasRegion region = uiPack.getRegion("seatdown");
		// Buttons are created only while slot 0 is null, so repeated table_info events reuse the
		// same six buttons.
		if (seatButtons[0] == null) {
			for (int i = 0; i < 6; i++) {
				seatButtons[i] = new Button(new TextureRegionDrawable(region),
						new TextureRegionDrawable(region));
				seatButtons[i].addListener(new SeatButtonListener(this, i));
				uiStage.addActor(seatButtons[i]);
				seatButtons[i].setVisible(true);
			}
		}
		// Positions here are by absolute index, the same as layoutSeats with viewerSeat 0;
		// player_seat and new_match re-place them through layoutSeats.
		seatButtons[0].setPosition(Layout.topSeatX, 405.0F);
		seatButtons[1].setPosition(675.0F, 330.0F);
		seatButtons[2].setPosition(685.0F, 107.0F);
		seatButtons[3].setPosition(Layout.bottomSeatX-60, 10.0F);
		seatButtons[4].setPosition(60.0F, 95.0F);
		seatButtons[5].setPosition(55.0F, 325.0F);
	}

	/* Move the seated players to their places relative to the viewer */
	private void buildExchangeBoard() {
		// All chairs are shown first, then each occupied seat's avatar moves to its rotated anchor
		// and that slot's chair is hidden, so only empty slots keep a chair.
		for (int i = 0; i < 6; i++)
			setSeatVisible(i, true);
		for (int i = 0; i < seatPlayers.length; i++) {
			if (seatPlayers[i] == null)
				continue;
			PositionComponent positionComp1 = seatPlayers[i]
					.getComponent(PositionComponent.class);
			int relSeat = (i - viewerSeat + 6) % 6;
			if (relSeat == 0) {
				positionComp1.x = Layout.leftEdge;
				positionComp1.y = 385.0F;
			} else if (relSeat == 1) {
				positionComp1.x = 700.0F;
				positionComp1.y = 295.0F;
			} else if (relSeat == 2) {
				positionComp1.x = 700.0F;
				positionComp1.y = 105.0F;
			} else if (relSeat == 3) {
				positionComp1.x = Layout.rightEdge;
				positionComp1.y = 0.0F;
			} else if (relSeat == 4) {
				positionComp1.x = 20.0F;
				positionComp1.y = 105.0F;
			} else if (relSeat == 5) {
				positionComp1.x = 20.0F;
				positionComp1.y = 295.0F;
			}
			PositionComponent positionComp2 = seatPlayers[i]
					.getComponent(PositionComponent.class);
			setSeatVisible(relSeat, false);
		}
	}

	/* Move the seat buttons to their places relative to the viewer */
	private void layoutSeats() {
		// Button i goes to the spot of its rotated slot: with viewerSeat 3, seat 3 takes slot 0 at
		// (topSeatX, 405) and seat 0 takes slot 3.
		for (int i = 0; i < 6; i++) {
			int y;
			int x;
			switch ((i - viewerSeat + 6) % 6) {
			case 0:
				x = Layout.topSeatX;
				y = 405;
				break;
			case 1:
				x = 675;
				y = 330;
				break;
			case 2:
				x = 685;
				y = 107;
				break;
			case 3:
				x = Layout.bottomSeatX - 60;
				y = 10;
				break;
			case 4:
				x = 60;
				y = 95;
				break;
			case 5:
				x = 55;
				y = 325;
				break;
			default:
				y = 0;
				x = 0;
				break;
			}
			seatButtons[i].setPosition(x, y);
		}
	}

	private void initRaisePanel() {
		raisePanel = new Table();
		TextureRegionDrawable sliderBackground = new TextureRegionDrawable(uiPack.getRegion("raise_background"));
		TextureRegionDrawable sliderKnob = new TextureRegionDrawable(uiPack.getRegion("raise_board_slider_knob"));
		sliderKnob.setTopHeight(12.0F);
		sliderKnob.setBottomHeight(12.0F);
		raiseBackground = new Image(uiPack.getRegion("raise_board_background"));
		raiseBackground.setSize(160.0F, 380.0F);
		SliderStyle sliderStyle = new SliderStyle();
		sliderStyle.background = sliderBackground;
		sliderStyle.knob = sliderKnob;
		// The slider's 0 to 1 range is replaced by betMin to betMax in showRaiseSetup.
		raiseSlider = new Slider(0.0F, 1.0F, 0.01F, true, sliderStyle);
		raiseSlider.setHeight(340.0F);
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getButtonFont();
		labelStyle.fontColor = Color.WHITE;
		raiseValueLabel = new Label("", labelStyle);
		raiseMinLabel = new Label("", labelStyle);
		raiseMaxLabel = new Label("", labelStyle);
		AtlasRegion barRegion = uiPack.getRegion("vprogressbar_background");
		NinePatch barPatch = uiPack.getPatch("vslider_knob");
		SliderSkin barSkin = new SliderSkin(new TextureRegionDrawable(barRegion), new NinePatchDrawable(barPatch));
		// raiseBar only displays progress; updateRaiseSlider writes its value.
		raiseBar = new SliderWidget(0.0F, 1.0F, 0.01F, true, barSkin);
		raiseBar.setHeight(340.0F);
		raiseBar.setX(42.0F);
		raiseBar.setY(20.0F);
		raisePanel.addActor(raiseBackground);
		raisePanel.addActor(raiseBar);
		raisePanel.addActor(raiseSlider);
		raisePanel.addActor(raiseValueLabel);
		raisePanel.addActor(raiseMinLabel);
		raisePanel.addActor(raiseMaxLabel);
		raiseSlider.setPosition(-30.0F, 20.0F);
		raiseValueLabel.setPosition(80.0F, 185.0F);
		raiseBackground.setPosition(0.0F, 0.0F);
		raisePanel.setPosition(640.0F, 50.0F);
		raisePanel.setTransform(true);
		dialogStage.addActor(raisePanel);
		// The panel starts with a y scale of 0, folded the same way showRaisePanel leaves it.
		raisePanel.setScale(1.0F, 0.0F);
		raisePanel.setOrigin(720.0F, 400.0F);
	}

	private void updateRaiseSlider() {
		// The slider is inverted: value = betMax + betMin - slider value, so with limits 100 and
		// 1000 a slider at 1000 means a bet of 100.
		long value = (int) (betMax + betMin - raiseSlider.getValue());
		raiseValueLabel.setText(formatMoney(value));
		// Progress maps the bet onto the bar with a floor of 0.05: a bet of 100 gives (900 * 0.05
		// + 0) / 900 = 0.05 and a bet of 1000 gives 900 / 900 = 1; betMax must exceed betMin
		// because their difference is the divisor.
		float progress = Math.max(((betMax - value) * 0.05F + value - betMin) * 1.0F
				/ (betMax - betMin), 0.05F);
		raiseBar.setValue(progress);
	}

	final void showRaiseSetup() {
		// The step equals betMin, so values move in multiples of it from betMin; starting at
		// betMax reads as the minimum bet after inversion.
		raiseSlider.setStepSize(betMin);
		raiseSlider.setRange(betMin, betMax);
		raiseSlider.setValue(betMax);
		raiseMinLabel.setText(formatMoney(betMin));
		raiseMaxLabel.setText(formatMoney(betMax));
		// The max label near the bottom and the min label near the top match the inverted slider.
		raiseMaxLabel.setPosition(80.0F, 42.0F);
		raiseMinLabel.setPosition(80.0F, 347.0F);
		raisePanel.addAction(Actions.parallel(
				Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
				Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
	}

	/**
	 * Adds a change to a seat's shown money; a negative seat or an empty seat is ignored.
	 */
	@Override
	public void onSeatMoney(int seat, long change) {
		if (seat < 0 || seatPlayers[seat] == null)
			return;
		PlayerComponent playerComp = seatPlayers[seat].getComponent(PlayerComponent.class);
		if (playerComp != null) {
			playerComp.money += change;
		}
	}

	/**
	 * Sets the local total; ignored for a spectator or an empty own seat.
	 */
	@Override
	public void onMoneyChanged(long money) {
		if (mySeat < 0 || seatPlayers[mySeat] == null)
			return;
		PlayerComponent playerComp = seatPlayers[mySeat]
				.getComponent(PlayerComponent.class);
		if (playerComp != null) {
			playerComp.money = money;
		}
	}

	/**
	 * The batch must be begun on entry and is left begun, since it is ended around each stage draw
	 * and begun again. Layers go background over the whole window, scene and avatars, uiStage,
	 * cards, numbers, animations, coins, the chat ticker, and dialogStage on top.
	 */
	@Override
	protected void drawContent(SpriteBatch spriteBatch) {
		// The engine processes its update systems before anything is drawn, so positions are
		// current for this frame.
		EngineContext.process();
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		Gdx.gl.glClear(16640);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		// Blending is off for the opaque background and back on for everything drawn after it.
		spriteBatch.disableBlending();
		spriteBatch.draw(backgroundRegion, 0.0F, 0.0F);
		spriteBatch.enableBlending();
		spriteBatch.flush();
		// The background uses the full window viewport; everything after it is limited to the game
		// viewport.
		Gdx.gl.glViewport((int) GameAssets.getViewport().x,
				(int) GameAssets.getViewport().y,
				(int) GameAssets.getViewport().width,
				(int) GameAssets.getViewport().height);
		spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		sceneRenderer.setBatch(spriteBatch);
		sceneRenderer.process();
		// Avatars receive the UI batch as well as the sprite batch.
		userRenderer.setBatches(spriteBatch, gameAssets.getUiBatch());
		userRenderer.process();
		spriteBatch.end();
		uiStage.draw();
		spriteBatch.begin();
		spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		cardRenderer.setBatch(spriteBatch);
		cardRenderer.process();
		numberRenderer.setBatch(spriteBatch);
		numberRenderer.process();
		animationRenderer.setBatch(spriteBatch);
		animationRenderer.process();
		coinRenderer.setBatch(spriteBatch);
		coinRenderer.process();
		drawScores(spriteBatch);
		spriteBatch.end();
		dialogStage.draw();
		spriteBatch.begin();
	}

	/**
	 * Each region gets linear filtering and is flipped in y only if not flipped already, so a
	 * repeat call leaves it alone; keys join name and index, so region coin with index 1 becomes
	 * coin_1.
	 */
	public void loadAtlasRegions(TextureAtlas atlas) {
		for (AtlasRegion atlasRegion : atlas.getRegions()) {
			atlasRegion.getTexture().setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			if (!atlasRegion.isFlipY()) {
				atlasRegion.flip(false, true);
			}

			atlasRegions.put(atlasRegion.name + "_" + atlasRegion.index,
					atlasRegion);
		}
	}

	/**
	 * Dispatches on the event name; each branch reads its own keys from data.
	 */
	@Override
	protected void onServerEvent(String event, ISFSObject data) {

		// table_info sets up a freshly entered table: bank seat, playing flag, fee label, seat
		// buttons, own profile, then every listed player.
		if (event.equals("table_info")) {
			if (seatList != null) {
				for (int i = 0; i < seatList.size(); ++i) {
					seatList.removeElementAt(i);
				}
			}
			hostSeat = data.getInt("host_id").intValue();
			isPlaying = data.getBool("is_playing").booleanValue();
			tableFee = data.getInt("table_fee").intValue();
			buildTopResetBoard();
			buildPaymentBoard();
			/* Lay thong tin cua minh */
			ISFSObject playerInfo = data.getSFSObject("player_info");
			ownNickname = playerInfo.getUtfString("nick_name");
			ownUserId = playerInfo.getUtfString("user_id");
			ownAvatar = playerInfo.getUtfString("avatar_img");
			UserSession.vip = playerInfo.getInt("is_vip").intValue() == 1;

			/* Dat nguoi choi len ban */
			ISFSArray players = data.getSFSArray("list_players");
			// Each listed player is seated at its server seat and that seat's button is hidden.
			for (int i = 0; i < players.size(); ++i) {
				ISFSObject info = players.getSFSObject(i);
				int type = info.getInt("state");
				int seat = info.getInt("seat");
				long money = info.getLong("money");
				String nickName = info.getUtfString("nick");
				String userId = info.getUtfString("user_id");
				String avatarLink = info.getUtfString("avatar");
				boolean isV = info.getInt("is_vip").intValue() == 1;
				seatPlayer(nickName, userId, avatarLink, money, seat, type, isV);
				hideButton(seatButtons[seat]);
			}
			// Six listed players means every seat is taken, so the toast changes.
			if (players.size() < 6) {
				showToast("Hãy ngồi xuống để bắt đầu chơi!");
			} else {
				showToast("Bàn chơi đã đầy!");
			}
			// When the table reports a running match, placed bets are replayed as coins with one
			// shared sound, and face-down cards are dealt if the deal already happened.
			if (isPlaying) {
				ISFSObject matchInfo = data.getSFSObject("match_info");
				ISFSArray betMoneyInfo = matchInfo.getSFSArray("bet_money_info");
				boolean dealt = matchInfo.getBool("is_deal_card");
				if (GameConfig.soundEnabled) {
					anBaiSound.play();
				}
				for (int i = 0; i < betMoneyInfo.size(); i++) {
					ISFSObject betInfo = betMoneyInfo.getSFSObject(i);
					showCoinFly(betInfo.getInt("seat").intValue(), betInfo
							.getLong("money_bet").longValue(), false);
				}
				if (dealt) {
					dealCards();
				}
			}
			// The bank flag is set only after all avatars exist.
			if (hostSeat != -1 && seatPlayers[hostSeat] != null)
				seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = true;
		} else {
			if (event.equals("choose_seat")) {
				int canSeat = data.getInt("can_seat").intValue();
				// A refused seat shows the server's des text and re-shows buttons for every empty
				// seat.
				if (canSeat == 0) {
					String text = data.getUtfString("des");
					showToast(text);
					for (int i = 0; i < 6; i++) {
						if (seatPlayers[i] == null) {
							showButton(seatButtons[i]);
						}
					}
				} else if (canSeat == 1) {
					// Seat allowed: ask the server to seat us
					ISFSObject seatRequest = new SFSObject();
					// The seat sent is pendingSeat, which must already hold the seat the player
					// picked.
					seatRequest.putInt("seat", pendingSeat);
					socketClient.send("game.player_seat", seatRequest, false);
				}
			} else if (event.equals("ask_vip")) {
				showLevelUpDialog(data.getInt("level").intValue());
			} else if (event.equals("player_seat")) {
				// viewingLabel is hidden before can_seat is checked, so it also hides on a
				// refusal.
				int canSeat = data.getInt("can_seat").intValue();
				viewingLabel.setVisible(false);
				if (canSeat == 1) {
					hostSeat = data.getInt("host_id").intValue();
					isPlaying = data.getBool("is_playing").booleanValue();
					int type = data.getInt("state").intValue();
					long totalMoney = data.getLong("total_money").longValue();
					mySeat = data.getInt("seat").intValue();
					setInviteVisible(true);
					// Outside a match the view rotates to the new seat and avatars and buttons
					// move; during a match viewerSeat stays put, and new_match rotates the view
					// later.
					if (!isPlaying) {
						viewerSeat = mySeat;
						seatPlayer(ownNickname, ownUserId, ownAvatar, totalMoney,
								mySeat, type, UserSession.vip);
						buildExchangeBoard();
						layoutSeats();
						if (mySeat >= 0 && mySeat == hostSeat) {
							setLockVisible(true);
						}
						if (GameConfig.soundEnabled)
							batDauSound.play();
					} else {
						seatPlayer(ownNickname, ownUserId, ownAvatar, totalMoney,
								mySeat, type, UserSession.vip);
					}
					if (seatPlayers[hostSeat] != null)
						seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = true;
					// After a rotation, chairs under any occupied slot are hidden again.
					for (int i = 0; i < 6; i++) {
						int seatPos = (i - viewerSeat + 6) % 6;
						if (seatPlayers[i] != null && chairImages[seatPos].isVisible()) {
							setSeatVisible(seatPos, false);
						}
					}
				}
			} else if (event.equals("new_player")) {
				int type = data.getInt("player_state").intValue();
				int seat = data.getInt("player_seat").intValue();
				long money = data.getLong("player_money").longValue();
				String avatarLink = data.getUtfString("player_avatar");
				String nickName = data.getUtfString("name");
				String userId = data.getUtfString("user_id");
				boolean isV = data.getInt("is_vip").intValue() == 1;
				// The event also carries the current bank seat, which is flagged again after the
				// new avatar is placed.
				hostSeat = data.getInt("host_id").intValue();
				int seatPos = (seat - viewerSeat + 6) % 6;
				seatPlayer(nickName, userId, avatarLink, money, seat, type,
						isV);
				if (seatPlayers[hostSeat] != null)
					seatPlayers[hostSeat].getComponent(PlayerComponent.class).isHost = true;
				/* Hien thong tin */
				ISFSObject drawRequest = new SFSObject();
				// Requests game.draw_user for the seat that was just filled.
				drawRequest.putInt("seat", seat);
				socketClient.send("game.draw_user", drawRequest, false);
				hideButton(seatButtons[seat]);
				setSeatVisible(seatPos, false);
			} else if (event.equals("player_leave")) {
				int seat = data.getInt("seat").intValue();
				int reason = data.getInt("reason").intValue();
				handleSeatLeave(seat, reason);

				// A spectator sees seat buttons for every empty seat after someone leaves.
				if (mySeat == -1) {
					for (int i = 0; i < 6; i++) {
						if (seatPlayers[i] == null) {
							showButton(seatButtons[i]);
						}
					}
				}
			} else if (event.equals("update_master")) {
				// update_master only moves the bank flag and shows the banner; update_host below
				// also resets the round and the start controls.
				int hostId = data.getInt("host_id").intValue();
				boolean playing = data.getBool("is_playing").booleanValue();
				updateHostSeat(hostId, playing);
				showDealerLabel(hostId);
			} else if (event.equals("update_host")) {
				int hostId = data.getInt("host_id").intValue();
				boolean playing = data.getBool("is_playing").booleanValue();
				changeHostSeat(hostId, playing);
			} else if (event.equals("new_match")) {
				// A seated player viewing another seat is rotated back to the own seat when a new
				// match begins.
				if (mySeat != -1 && mySeat != viewerSeat) {
					viewerSeat = mySeat;
					buildExchangeBoard();
					layoutSeats();
				}
				buildAskResetDialog();
				// The bank gets the start button and the lock; showStartOrWait then shows start
				// again or begins everyone else's 15 s wait.
				if (mySeat >= 0 && mySeat == hostSeat) {
					startButton.setVisible(true);
					setLockVisible(true);
				}
				showStartOrWait();
			} else if (event.equals("start_bet_money")) {
				// The bet phase stops the start controls and countdown; limits and seconds come
				// from data, so a bet_time of 10000 gives 10 s.
				startButton.setVisible(false);
				beginTextImage.setVisible(false);
				betButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				countdownLabel.clearActions();
				betButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				betMin = data.getLong("bet_min").longValue();
				betMax = data.getLong("bet_max").longValue();
				betSeconds = data.getInt("bet_time").intValue() / 1000;
				startBetTimer();
				if (GameConfig.soundEnabled)
					anBaiSound.play();
				setLockVisible(false);
				// Every seated player other than the bank is marked PLAYING and gets a betMin coin
				// without sound.
				for (int i = 0; i < 6; i++) {
					if (seatPlayers[i] == null)
						continue;
					if (i != hostSeat) {
						seatPlayers[i].getComponent(PlayerComponent.class).status = PlayerStatus.PLAYING;
						showCoinFly(i, betMin, false);
					}
				}
				// Bet controls show only to a seated player viewing the own seat, and the bank's
				// bet button stays dimmed.
				if (mySeat == viewerSeat) {
					setBetButtonsVisible(true);
					if (mySeat == hostSeat)
						betButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
				}
			} else if (event.equals("deal_card")) {
				showCardSeconds = data.getInt("time_show_card").intValue() / 1000;
				showRaisePanel();
				// The own cards are read only when seated and viewing the own seat; dealCards uses
				// them for slot 0.
				if (mySeat == viewerSeat && mySeat != -1) {
					myCards = (List<Integer>) data.getIntArray("cards");
				}
				// A seated player still PLAYING gets a bright open-cards button and a dimmed bet
				// button.
				if (mySeat == viewerSeat
						&& seatPlayers[mySeat] != null
						&& seatPlayers[mySeat].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
					setBetButtonsVisible(true);
					betButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
					openCardsButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				}
				dealCards();
				startDealTimer();
			} else if (event.equals("bet_master")) {
				// can_bet 1 flies a coin with sound for that seat; any other value shows the
				// invalid-bet toast.
				if (data.getInt("can_bet").intValue() == 1) {
					showCoinFly(
							data.getInt("seat").intValue(),
							data.getLong("bet_money").longValue(),
							true);
				} else {
					showToast("Bạn đặt cược không hợp lệ");
				}
			} else if (event.equals("show_cards")) {
				int seat = data.getInt("seat");
				int point = data.getInt("total_points");
				List<Integer> cards = (List<Integer>) data.getIntArray("cards");
				// A seat's cards are shown once; later show_cards events for it are ignored until
				// resetTable clears the flag.
				if (seatRevealed[seat] != null && !seatRevealed[seat]) {
					showPlayerCards(cards, seat, point);
				}
			} else if (event.equals("reset_match")) {
				// reset_match clears the round; the bank keeps the lock, and the start button and
				// countdown stop.
				buildAskResetDialog();
				if (mySeat >= 0 && mySeat == hostSeat) {
					setLockVisible(true);
				}
				startButton.setVisible(false);
				countdownLabel.clearActions();
			} else if (event.equals("update_host")) {
				int hostId = data.getInt("host_id").intValue();
				boolean playing = data.getBool("is_playing").booleanValue();
				changeHostSeat(hostId, playing);
			} else if (event.equals("finish_match")) {
				// finish_match clears last round's rows, stops the timer and bet controls, then
				// handles each result in order.
				clearScoreLabels();
				hideTimer();
				setBetButtonsVisible(false);
				ISFSArray gameResult = data.getSFSArray("game_result");
				
				// Show all results
				for (int i = 0; i < gameResult.size(); ++i) {
					ISFSObject result = gameResult.getSFSObject(i);
					long delta = result.getLong("money_change").longValue();
					long total = result.getLong("total_money").longValue();
					int seat = result.getInt("seat").intValue();
					int point = result.getInt("total_point").intValue();
					// Unrevealed cards are shown first; the seat check comes before seatRevealed
					// is indexed, so an entry with seat -1 skips the reveal and then everything
					// else.
					if (seat != -1 && seatRevealed[seat] != null && !seatRevealed[seat]) {
						showPlayerCards(
								(List<Integer>) result.getIntArray("cards"), seat, point);
					}
					setCoinsVisible(false);
					if (seat == -1)
						continue;
					showSeatResult(seat, delta, total);
					// Marks the time so onUpdate hides the point bubbles 3000 ms after the last
					// handled result.
					resultTimeMillis = System.currentTimeMillis();
					// A score row is written only for seats with an avatar, in result order.
					if (seatPlayers[seat] != null)
						updateScoreRow(
								seatPlayers[seat]
										.getComponent(PlayerComponent.class),
								seat, delta, point);
				}
				
				for (int i = 0; i < 6; i++) {
					if (coinLabels[i] != null)
						coinLabels[i].setVisible(false);
				}
				// The score panel opens after 3 s and closes 4 s after it is fully shown.
				hideScorePanel();
			} else if (event.equals("new_level")) {
				// The level effect is placed 36 and 45 units from the avatar's anchor.
				int seat = data.getInt("seat").intValue();
				int newLevel = data.getInt("new_level").intValue();
				if (seatPlayers[seat] != null) {
					PositionComponent pos = seatPlayers[seat]
							.getComponent(PositionComponent.class);
					if (pos != null) {
						showEffectAt(pos.x + 36.0F, pos.y + 45.0F,
								newLevel);
					}
				}
			}
		}
	}

	/*
	 * Receive chat content
	 */
	@Override
	protected void onChatMessage(String userName, String content) {
		// Ticker lines stack chatLineSpacing apart from the last line's y, the first one at y 23,
		// all at x 580.
		if (chatLinesShown.size() > 0) {
			chatLinesShown.add(new LogEntry(userName, content, 580.0F,
					chatLinesShown.lastElement().y + chatLineSpacing));
		} else {
			chatLinesShown.add(new LogEntry(userName, content, 580.0F, 23.0F));
		}
		// The panel copy is wrapped to 490 units minus the sender's width, so name and text share
		// one row width.
		String splitString = TextWrapper.wrap(
				content,
				490.0F - chatFont.getBounds(userName).width,
				chatFont);
		chatLinesPending.add(new LogEntry(userName, splitString, 0.0F, 0.0F));
	}

	/* Toggle the options menu */
	@Override
	protected void onReady() {
		// The menu is toggled by its x scale: 0 opens it, anything else closes it; stand-up is
		// dimmed for a spectator.
		menuPanel.clearActions();
		if (menuPanel.getScaleX() == 0.0F) {
			if (mySeat == -1)
				standUpButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
			else
				standUpButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			menuPanel.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F,
					0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
					Interpolation.fade)));
		} else {
			menuPanel.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F,
					0.4F, Interpolation.swingIn), Actions.alpha(1.0F, 0.6F,
					Interpolation.fade)));
		}
	}

	@Override
	protected void onUpdate(float delta) {
		// Scroll the chat ticker one line every 3 seconds
		if (chatLinesShown.size() > 1) {
			if (chatScrollOffset <= 0.0F) {
				// Lines move at 60 units per second (30 / 0.5), so one step takes 0.5 s.
				float speed = chatLineSpacing / 0.5F;
				chatScrollTimer += delta;
				if (chatScrollTimer >= 0.5F) {
					// The last frame's delta is trimmed so a step moves exactly one spacing: with
					// 0.2 s frames the timer reaches 0.6, delta becomes 0.1, and 0.2 + 0.2 + 0.1 =
					// 0.5 s of motion gives 30 units.
					delta += 0.5F - chatScrollTimer;
					// The first line is dropped and a 3 s pause begins before the next step.
					chatScrollOffset = 3.0F;
					chatLinesShown.remove(0);
					chatScrollTimer = 0.0F;
				}
				for (int i = 0; i < chatLinesShown.size(); i++) {
					chatLinesShown.get(i).y -= speed * delta;
				}
			} else {
				chatScrollOffset -= delta;
			}
		} else {
			// With one or no lines the pause is reset, so a second message starts scrolling at
			// once.
			chatScrollOffset = 0.0F;
		}
		// Pending messages enter the panel only while it is fully opaque, one per frame, newest at
		// the top, and the table is rebuilt from the whole archive each time.
		if (chatLinesPending.size() > 0 && chatPanel.getColor().a == 1.0F) {
			chatLinesArchive.insertElementAt(chatLinesPending.remove(0), 0);
			chatTable.clearChildren();
			LabelStyle labelStyle = new LabelStyle(chatFont, new Color(
					0.007843138F, 0.7921569F, 0.6901961F, 1.0F));
			LabelStyle labelStyle2 = new LabelStyle(chatFont, Color.WHITE);
			chatTable.add(new Label("    ", labelStyle2));
			chatTable.row();
			for (LogEntry logEntry : chatLinesArchive) {
				Label userLabel = new Label(logEntry.sender + ":", labelStyle);
				Label contentLabel = new Label(logEntry.message, labelStyle2);
				chatTable.add(userLabel).left().padBottom(5.0F);
				chatTable.add(contentLabel).padLeft(5.0F).left()
						.padBottom(5.0F);
				chatTable.row();
			}
			chatTable.pack();
			// The pane is capped at 510 by 260 and its top kept at y 270, since its y is 320 minus
			// its height minus 50.
			chatScrollPane.setWidth(Math.min(510.0F, chatTable.getWidth()));
			chatScrollPane.setHeight(Math.min(260.0F, chatTable.getHeight()));
			chatScrollPane.setPosition(20.0F, 320.0F
					- chatScrollPane.getHeight() - 50.0F);
		}
		if (raiseActive)
			updateRaiseSlider();
		// Point bubbles hide 3 s after the last finish_match result, then the mark is cleared so
		// this runs once.
		if (resultTimeMillis > -1L
				&& System.currentTimeMillis() - resultTimeMillis >= 3000L) {
			hideSeatPopups();
			resultTimeMillis = -1L;
		}
		// The invite button drops to y 385 while the bet button's image is shown and sits at 428
		// otherwise.
		if (rightBacayButtonImage.isVisible()) {
			inviteButton.setY(385.0F);
		} else {
			inviteButton.setY(428.0F);
		}
	}

	@Override
	protected void onBuild() {
		// Arrays come first because the build steps index them: initCoinLabels loops over
		// coinLabels and buildPaymentBoard fills seatButtons.
		seatPlayers = new Entity[6];
		seatButtons = new Button[6];
		coinImages = new Image[6];
		coinLabels = new Label[6];
		cardActors = new Entity[18];
		chatLinesShown = new Vector<LogEntry>();
		chatLinesPending = new Vector<LogEntry>();
		chatLinesArchive = new Vector<LogEntry>();
		atlasRegions = new HashMap<String, AtlasRegion>();
		transientActors = new ArrayList<Entity>();
		seatActorsA = new Entity[3];
		seatActorsB = new Entity[3];
		seatActorsC = new Entity[3];
		seatActorsD = new Entity[3];
		seatActorsE = new Entity[3];
		seatActorsF = new Entity[3];
		// seatRevealed holds Boolean objects, so each entry is set to false rather than left null.
		seatRevealed = new Boolean[6];
		for (int i = 0; i < 6; i++) {
			seatRevealed[i] = false;
		}
		seatPopupTables = new Table[6];
		// chatFont must be set before buildPasswordDialog, whose banner and labels use it.
		chatFont = Fonts.getChatFont();
		if (backgroundRegion == null)
			backgroundRegion = scenePack.getRegion("background");
		// Engine systems and coin regions come first, then widgets, sounds and the starting seat
		// values.
		buildSmsTabs();
		buildPasswordDialog();
		loadLoadingAssets();
		buildPopupDialog();
		mySeat = -1;
		viewerSeat = 0;
		hostSeat = -1;
		resultIndex = -1;
		betSeconds = -1;
		showCardSeconds = -1;
		// InputMultiplexer offers each event in this order and stops at the first processor that
		// handles it, so dialogs get input before the table and uiStage.
		InputMultiplexer multiplexer = new InputMultiplexer(GameAssets.getNetwork(),
				dialogStage, tableInputHandler, inputHandler, uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	/**
	 * Shows the text in the local avatar's speech bubble; ignored for a spectator or an empty own
	 * seat.
	 */
	@Override
	public void onRoomEvent(String text) {
		if (mySeat < 0 || seatPlayers[mySeat] == null) {
			return;
		}
		SpeechBubble handLabel = seatPlayers[mySeat].getComponent(SpeechBubble.class);
		if (handLabel != null) {
			handLabel.text = text;
		}
	}

	@Override
	protected void onEnter() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	protected void onLeave() {
	}

	/**
	 * Returns -1 while the local player is only watching.
	 */
	@Override
	public int getLocalSeat() {
		return mySeat;
	}
}

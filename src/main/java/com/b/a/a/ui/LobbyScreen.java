/*
 * Base class for a libGDX card-game lobby or table screen. It draws a loading spinner until the
 * asset manager finishes, then builds dialogs and boards on a dialog stage and HUD widgets on a UI
 * stage, creating each one only once. Every frame, update advances the toast, signal-blink and
 * level-up timers and handles one queued server reply; commands it does not know go to
 * onServerEvent. Dialogs stay at scale zero until a shared scale-and-fade action opens them.
 * Subclasses supply table drawing, the seat lookup and the onBuild, onUpdate and event hooks, and
 * update relies on fields that onShow assigns.
 */
package com.b.a.a.ui;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ConnectionType;
import com.valtavik.core.TextureCache;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.game.data.EffectRequest;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.core.widget.LevelUpEffect;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.game.data.SmsInfo;
import com.valtavik.app.core.widget.TopRankRow;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.game.platform.QueuedMessage;
import com.valtavik.core.BaseScreen2;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.InputHandler;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.app.text.TextWrapper;
import com.ecs.SpriteStage;
import com.ecs.managers.EntityGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds every lobby widget as a field so each builder can create its actor once, and initScreen
 * can re-add the same actors after clearing both stages.
 */
public abstract class LobbyScreen extends BaseScreen2 {

	/**
	 * Code and serial inputs of the card form; showCardInput hides the serial field for card type
	 * 6.
	 */
	TextField cardCodeField;
	TextField cardSerialField;
	private Label toastLabel;
	Label confirmLabel;
	private Label notifyLabel;
	Label giftCodeLabel;
	private Table toastTable;
	Table messageBoard;
	private Table systemMessageTable;
	private Table personalMessageTable;
	Table mailTable;
	private Table contentTable;
	Table confirmDialog;
	Table paymentBoard;
	private Table transactionHeader;
	private Table transactionTable;
	Table popupDialog;
	Table exchangeBoard;
	Table cardInputContainer;
	Table askResetDialog;
	private Button notifyOkButton;
	Button closeButton;
	Button topRichButton;
	Button topResetButton;
	Button mailButton;
	Button historyButton;
	/**
	 * Loading until the asset manager finishes in update. render and update branch on it, and only
	 * Running lets queued toasts show.
	 */
	protected ScreenState screenState;
	/**
	 * All SMS option buttons from the last buildSmsTabs run; a recharge_sms reply resets each one
	 * to opaque white.
	 */
	List<Button> smsButtons;
	TextButton personalTab;
	TextButton systemTab;
	private TextButton paymentTab;
	private Label playerNameLabel;
	private Label idLabel;
	private Label resetLabel;
	private Label notifyDialogLabel;
	private Label vipLabel;
	Table notifyDialog;
	Table userInfoTable;
	Table passwordDialog;
	Table openPlayDialog;
	Table inviteTable;
	Table topRichDialog;
	Table topResetDialog;
	private Table topRichTable;
	private Table topResetTable;
	Table inviteDialog;
	Table cardInputTable;
	Table exchangeCardsTable;
	Table cardListTable;
	Table denominationTable;
	Table denominationListTable;
	Label inviteStatusLabel;
	private Label clockLabel;
	Button messageCloseButton;
	Button mailTableCloseButton;
	Button passwordOkButton;
	Button passwordCloseButton;
	Button openPlayCloseButton;
	Button confirmOkButton;
	Button confirmNoButton;
	Button paymentCloseButton;
	Button popupOkButton;
	Button topRichCloseButton;
	Button topResetCloseButton;
	Button vipYesButton;
	Button vipNoButton;
	Button viettelButton;
	Button vinaphoneButton;
	Button mobifoneButton;
	Button giftcodeButton;
	Button exchangeCloseButton;
	Button cardOkButton;
	Button cardNoButton;
	Button askResetNoButton;
	Button askResetYesButton;
	Button addFriendButton;
	/**
	 * Row buttons of the two message lists, index-aligned with userContents and adminContents.
	 */
	List<Button> userButtons;
	List<Button> adminButtons;
	/**
	 * Subset of the SMS buttons whose SmsInfo status is 0.
	 */
	private List<Button> smsPrimaryButtons;
	/**
	 * initScreen points all four names at one new SpriteStage, which update advances each frame.
	 */
	public SpriteStage engineContext, EngineContext, world, engine;
	ScrollPanel personalMessageScroll;
	private ScrollPanel contentScrollPanel;
	ScrollPanel topRichScroll;
	ScrollPanel topResetScroll;
	private LevelUpEffect levelUpEffect;
	private TextButton cardTab;
	private TextButton smsTab;
	TextButton rateTab;
	AvatarLoader avatarLoader;
	/**
	 * Shared reply queue taken from CasinoGame in onShow; update handles at most one message from
	 * it per frame.
	 */
	private MessageQueue responseQueue;
	/**
	 * Shared list of toast texts waiting their turn, taken from CasinoGame in onShow and drained
	 * head first by update.
	 */
	private Vector<String> pendingToasts;
	/**
	 * Width of the shared dialog image, set once in initScreen; wrap widths subtract 20 to 60 from
	 * it as side margins.
	 */
	float dialogWidth;
	private float dialogHeight;
	private SimpleDateFormat clockFormat;
	/**
	 * Four drawables per connection type, loaded once in initScreen from regions at indexes 0 to
	 * 3; updateSignal picks one by signal level.
	 */
	private TextureRegionDrawable[] mobiSignalRegions;
	private TextureRegionDrawable[] wifiSignalRegions;
	/**
	 * Drawable that the blink in update puts back after clearing the icon; only levels 0 and 3 set
	 * it.
	 */
	private TextureRegionDrawable currentSignalDrawable;
	/**
	 * Card type chosen in showCardInput; 6 selects the gift code form.
	 */
	int cardType;
	/**
	 * Only ever increases, so each message row button gets a fresh name such as button7 across
	 * rebuilds.
	 */
	private int buttonCounter;
	int roomPassword;
	private float rBoardWidth;
	private float rBoardHeight;
	private Label loadingLabel;
	private Label userMoneyLabel;
	Label contentLabel;
	Label emptyLabel;
	Label messageLoadingLabel;
	private Label popupLabel;
	Label topRichLoadingLabel;
	Label topResetLoadingLabel;
	private Label topRichCaption;
	private Label topResetCaption;
	private Label mailCaption;
	private Label historyCaption;
	Label viettelLabel;
	Label vinaphoneLabel;
	Label mobifoneLabel;
	Label serialLabel;
	Marquee waitMarquee;
	Marquee marquee;
	private Image signalImage;
	Image avatarImage;
	Image cardImage;
	private Image seriImageLow;
	Image seriImageHigh;
	private Image vipImage;
	private ChatBox statisticView;
	ScrollPanel systemMessageScroll;
	/**
	 * Set by a successful non-empty set_room_pass reply, cleared by an empty pass and on every
	 * onShow.
	 */
	boolean roomHasPassword;
	/**
	 * Wrapped message bodies, parallel by index to userButtons and adminButtons.
	 */
	List<String> userContents;
	List<String> adminContents;
	private BitmapFont bodyFont;
	private BitmapFont titleFont;
	private BitmapFont boldFont;
	Table creditTable;
	private TextButton creditTab;
	protected Button lockButton;
	protected Button inviteButton;
	public GameConnection socketClient;
	protected FxLayer lobbyHandler;
	protected ScreenStateManager gameHandler;
	private TextureRegion loadingRegion;
	private TextureRegion rotatingRegion;
	TextureRegion exchangeRow1;
	TextureRegion exchangeRow2;
	private TextureRegionDrawable avatarDrawable;
	private TextureRegionDrawable lockDrawable;
	private TextureRegionDrawable unlockDrawable;
	TextureRegionDrawable viettelDrawable;
	TextureRegionDrawable vinaphoneDrawable;
	TextureRegionDrawable mobifoneDrawable;
	TextureRegionDrawable giftcodeDrawable;
	private NinePatch toastPatch;
	private Vector2 loadingPos;
	private Sprite rotatingSprite;
	TextField passwordField;
	// timers are negative while inactive
	private float marqueeTimer = -1.0F;
	/**
	 * Counts only while the signal icon blinks; every 0.5 seconds update toggles the icon.
	 */
	private float signalTimer = -1.0F;
	/**
	 * Time the current level-up effect has played; at 6 seconds update frees the slot and starts
	 * the next queued request.
	 */
	private float effectTimer = -1.0F;
	/**
	 * Set after the first top_rich or top_reset reply so later replies do not rebuild the lists;
	 * onShow clears both.
	 */
	private boolean topRichLoaded = false;
	private boolean topResetLoaded = false;
	/**
	 * Level-up requests that arrived while another effect was playing, kept in arrival order.
	 */
	private Vector<EffectRequest> effectQueue = new Vector<>();
	/**
	 * Account or user name the SMS buttons were last built for, compared on each buildSmsTabs
	 * call.
	 */
	private String smsListKey = "";
	/**
	 * Player id of the profile last opened by showUserInfo.
	 */
	String currentPlayerName = "";
	/**
	 * Input handler bound to this screen; onShow hands it to the game listener.
	 */
	InputHandler inputHandler = new LobbyInputHandler(this);
	/**
	 * Fit viewport of the ScreenSize dimensions on the game camera; both stages share it, so the
	 * UI and the dialogs scale the same way.
	 */
	protected Viewport viewport = new FitViewport(ScreenSize.width, ScreenSize.height, gameAssets.getCamera());
	/**
	 * HUD stage for the clock, signal icon, lock and invite buttons.
	 */
	protected Stage uiStage;
	/**
	 * Stage for boards, dialogs, the toast, both marquees and the level-up effect; update acts it
	 * before uiStage.
	 */
	protected Stage dialogStage;
	/**
	 * Resolves the regions and nine-patches that the builders use.
	 */
	private AssetLoader assetLoader;

	/**
	 * Refits the viewport to the window before the stages are built on it. The spinner art is then
	 * loaded at once, so the first Loading frame has something to draw.
	 */
	public LobbyScreen(BaseGame screenSize) {
		super(screenSize);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		uiStage = new Stage(viewport, gameAssets.getGameBatch());
		dialogStage = new Stage(viewport, gameAssets.getGameBatch());

		assetLoader = new AssetLoader(gameAssets, new String[] {
				"data/casino/lobby.pack",
				"data/casino/ui.pack",
				"data/casino/user.pack" });

		// Must run here because render draws loadingRegion and rotatingSprite as soon as
		// screenState is Loading.
		loadLoadingAssets();
	}

	/**
	 * Returns the longest prefix whose width, measured with getBounds, fits in maxWidth minus the
	 * width of three dots, and adds the dots if anything was cut. With maxWidth 300 and dots 12
	 * wide, characters are kept while the prefix is at most 288 wide. A text that fits in 300 but
	 * not in 288 is still shortened, and an empty text comes back unchanged.
	 */
	private String truncateText(String orginalText, BitmapFont font,
			float maxWidth) {
		char[] array = orginalText.toCharArray();
		String tempResult = "";
		String builder = "";
		float dotWidth = font.getBounds("...").width;
		// Stops at the first character that pushes the prefix past the limit; later, narrower
		// characters are not tried.
		for (int i = 0; i < array.length; i++) {
			builder += array[i];

			if (font.getBounds(builder).width > maxWidth - dotWidth)
				break;
			tempResult += array[i];
		}

		// Equal lengths mean the loop never broke, so no dots are added.
		if (tempResult.length() == orginalText.length()) {
			return tempResult;
		} else {
			return tempResult + "...";
		}
	}

	/**
	 * Fills the profile board from a get_user_statistic reply. Money, id and reset count go at the
	 * top, then one Group per game statistic is built for statisticView, and the page whose
	 * game_id matches UserSession.gameId is selected.
	 */
	private void showUserStatistics(ISFSObject response) {

		long money = response.getLong("money");
		boolean isFriend = response.getBool("is_friend");

		// Money uses the default locale's grouping and is followed by GameConfig.lastMessage.
		userMoneyLabel.setText(NumberFormat.getInstance().format(money) + GameConfig.lastMessage);
		userMoneyLabel.pack();
		// Centres the label on x = 170; a label 100 wide lands at x = 120.
		userMoneyLabel.setPosition(170 - userMoneyLabel.getWidth() / 2f, 145);

		int userId = response.getInt("user_id");
		idLabel.setText("(ID: " + userId + ")");
		idLabel.pack();
		idLabel.setPosition(170 - idLabel.getWidth() / 2f, 125);

		// Only the text is set here; showUserInfo hides this label and nothing in this method
		// shows it.
		int reset = response.getInt("reset");
		if (reset > 0) {
			resetLabel.setText("(reset " + reset + " lần)");
		} else {
			resetLabel.setText("(chưa reset)");
		}

		// Can only hide the button. It stays visible when the player is not yet a friend and it
		// was already visible, which showUserInfo does for other players' profiles.
		addFriendButton.setVisible(!isFriend && addFriendButton.isVisible());

		ISFSArray statisticArray = response.getSFSArray("statistic");
		Group[] statisticItems = new Group[statisticArray.size()];

		// Stays 0 when no entry matches the current game; when several match, the last one wins.
		int selectedIndex = 0;
		for (int i = 0; i < statisticArray.size(); i++) {
			ISFSObject statisticObject = statisticArray.getSFSObject(i);
			int gameId = statisticObject.getInt("game_id");
			int numberOfMatches = statisticObject.getInt("number_matchs");
			int win = statisticObject.getInt("win");
			int lose = statisticObject.getInt("lose");
			int draw = statisticObject.getInt("draw");
			int maxLevel = statisticObject.getInt("level");
			int maxWin = statisticObject.getInt("best_hand");
			int percent = statisticObject.getInt("level_percent");
			long luckyMoney = statisticObject.getLong("money_change");

			// Looked up for every entry; AssetManager.get requires lobby.pack to be loaded
			// already.
			TextureAtlas atlas = gameAssets.getAssetManager().get(
					"data/casino/lobby.pack", TextureAtlas.class);

			// Starts with the icon-bacay region, which the switch replaces for known ids.
			Image icon = new Image(new TextureRegionDrawable(atlas
					.findRegion("icon-bacay")));
			String gameName = "";

			// game_id values 0 to 10 choose an icon region and a title, and ids 1 and 10 share the
			// icon-tlmn region. Any other id keeps the default icon and an empty title.
			switch (gameId) {
			case 0:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-tala")));
				gameName = "TÁ LẢ";
				break;
			case 1:
				gameName = "TIẾN LÊN MIỀN BẮC";
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-tlmn")));
				break;
			case 2:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-tldl")));
				gameName = "TIẾN LÊN ĐẾM LÁ";
				break;
			case 3:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-bacay")));
				gameName = "BA CÂY";
				break;
			case 4:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-poker")));
				gameName = "POKER";
				break;
			case 5:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-xito")));
				gameName = "XÌ TỐ";
				break;
			case 6:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-lieng")));
				gameName = "LIÊNG";
				break;
			case 7:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-sam")));
				gameName = "SÂM";
				break;
			case 8:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-maubinh")));
				gameName = "MẬU BINH";
				break;
			case 9:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-chan")));
				gameName = "CHẮN";
				break;
			case 10:
				icon.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("icon-tlmn")));
				gameName = "TIẾN LÊN MIỀN NAM";
				break;
			default:
				break;
			}

			if (gameId == UserSession.gameId) {
				selectedIndex = i;
			}

			// Each page is a 380 by 280 group with children placed at fixed coordinates.
			Group group = new Group();
			group.setWidth(380);
			group.setHeight(280);

			Label label = new Label(gameName, new Label.LabelStyle(Fonts.getTabFont(),
					Colors.accent));
			icon.setSize(110, 86);
			icon.setPosition(0, -40f);
			group.addActor(icon);
			// The title starts 20 past the icon's right edge, at the icon's vertical middle.
			label.setPosition(
					icon.getX() + icon.getWidth() + 20,
					icon.getY() + icon.getHeight() / 2f);
			group.addActor(label);

			TextureAtlas uiAtlas = gameAssets.getAssetManager().get(
					"data/casino/ui.pack", TextureAtlas.class);
			TextureRegion progressForegroundRegion = uiAtlas
					.findRegion("level_foreground");
			TextureRegion progressBackgroundRegion = uiAtlas
					.findRegion("level_background");
			// Atlas regions are shared objects, so the flip is guarded; flipping on every call
			// would undo the previous flip.
			if (!progressForegroundRegion.isFlipY()) {
				progressForegroundRegion.flip(false, true);
			}
			if (!progressBackgroundRegion.isFlipY()) {
				progressBackgroundRegion.flip(false, true);
			}
			Image progressBackground = new Image(progressBackgroundRegion);
			progressBackground.setPosition(20, 90);
			Image progressForeground = new Image(progressForegroundRegion);
			progressForeground.setPosition(20, 90);
			// Scales the foreground bar by level_percent over the full-width background; 45 gives
			// 0.45 of its width.
			progressForeground.setScaleX(percent * 1f / 100f);
			group.addActor(progressBackground);
			group.addActor(progressForeground);

			Label levelLabel = new Label("Level " + maxLevel,
					new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			levelLabel.setPosition(20, 60);
			group.addActor(levelLabel);

			Label winLabel = new Label("Thắng", new Label.LabelStyle(Fonts.getBodyFont(),
					Color.WHITE));
			winLabel.setPosition(20, 115);
			group.addActor(winLabel);

			// Integer win percentage, guarded against zero matches: 7 wins of 20 shows 7/20(35%),
			// and 0 matches shows just 0.
			Label winScoreLabel = new Label(
					(numberOfMatches > 0 ? (win + "/" + numberOfMatches + "("
							+ (win * 100 / numberOfMatches) + "%)")
							: "0"), new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			// Values are right-aligned to x = 350 by subtracting their width, and the rows step by
			// 30 from y = 115 to 235.
			winScoreLabel
					.setPosition(350 - winScoreLabel.getWidth(), 115);
			group.addActor(winScoreLabel);

			Label drawLabel = new Label("Hòa", new Label.LabelStyle(Fonts.getBodyFont(),
					Color.WHITE));
			drawLabel.setPosition(20, 145);
			group.addActor(drawLabel);

			Label drawScoreLabel = new Label("" + draw, new Label.LabelStyle(
					Fonts.getBodyFont(), Color.WHITE));
			drawScoreLabel.setPosition(350 - drawScoreLabel.getWidth(),
					145);
			group.addActor(drawScoreLabel);

			Label loseLabel = new Label("Thua",
					new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			loseLabel.setPosition(20, 175);
			group.addActor(loseLabel);

			Label loseScoreLabel = new Label("" + lose,
					new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			loseScoreLabel.setPosition(350 - loseScoreLabel.getWidth(),
					175);
			group.addActor(loseScoreLabel);

			Label maxWinLabel = new Label("Thắng nhiều nhất", new Label.LabelStyle(
					Fonts.getBodyFont(), Color.WHITE));
			maxWinLabel.setPosition(20, 205);
			group.addActor(maxWinLabel);

			// best_hand is read as an int and shown as money with GameConfig.currency.
			Label maxWinScoreLabel = new Label(NumberFormat.getInstance().format(maxWin)
					+ GameConfig.currency, new Label.LabelStyle(
					Fonts.getBodyFont(), Color.WHITE));
			maxWinScoreLabel.setPosition(
					350 - maxWinScoreLabel.getWidth(), 205);
			group.addActor(maxWinScoreLabel);

			Label profitLabel = new Label("Lời lỗ", new Label.LabelStyle(
					Fonts.getBodyFont(), Color.WHITE));
			profitLabel.setPosition(20, 235);
			group.addActor(profitLabel);

			Label profitScoreLabel = new Label(NumberFormat.getInstance().format(luckyMoney)
					+ GameConfig.currency, new Label.LabelStyle(
					Fonts.getBodyFont(), Color.WHITE));
			profitScoreLabel.setPosition(350
					- profitScoreLabel.getWidth(), 235);
			group.addActor(profitScoreLabel);
			statisticItems[i] = group;
		}

		// statisticView gets the pages only after all are built, and the loading label is hidden
		// at the same moment.
		statisticView.setItems(statisticItems);
		statisticView.setSelectedIndex(selectedIndex);
		statisticView.setVisible(true);
		loadingLabel.setVisible(false);
	}

	/**
	 * Rebuilds the admin list into personalMessageTable in the given order. Each row is a mail_bar
	 * button named from buttonCounter and dimmed to half alpha when read, with a truncated title
	 * and the date. The wrapped body is stored at the same index in adminContents.
	 */
	private void showAdminMessages(ItemData[] items) {
		float maxWidth = 400;
		adminContents.clear();
		personalMessageTable.clear();
		adminButtons.clear();

		// emptyLabel is shared by both lists, so it changes only when this list's tab, systemTab,
		// is the checked one.
		if (items.length > 0) {
			if (systemTab.isChecked())
				emptyLabel.setVisible(false);
		} else {
			if (systemTab.isChecked())
				emptyLabel.setVisible(true);
		}
		for (int i = 0; i < items.length; i++) {
			adminButtons.add(new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("mail_bar")), null));
			// Names stay unique across rebuilds because the counter is never reset; the listener
			// receives the same key.
			String key = "button" + (buttonCounter++);
			adminButtons.get(i).setName(key);
			if (items[i].read) {
				adminButtons.get(i).getColor().a = 0.5f;
			}

			adminButtons.get(i).addListener(
					new MessengerCloseListener2(this, key));
			// 8 is Align.left in libGDX.
			adminButtons.get(i).align(8);

			float x = 10;
			float y = 20;

			Label label = new Label(truncateText(items[i].title,
					bodyFont, 300f), new Label.LabelStyle(bodyFont,
					Color.WHITE));
			// The body is wrapped at 400 pixels when the list is built, so opening a message needs
			// no more measuring.
			adminContents.add(TextWrapper.wrap(
					items[i].content, maxWidth,
					bodyFont));
			label.setAlignment(8);
			label.setPosition(x, y);
			adminButtons.get(i).addActor(label);

			label = new Label(items[i].date, new Label.LabelStyle(
					Fonts.getTinyFont(),
					new Color(1f, 1f, 1f, 0.5f)));
			label.setPosition(360, 22);
			adminButtons.get(i).addActor(label);

			personalMessageTable.add(adminButtons.get(i)).padTop(3);
			personalMessageTable.row();
		}

		// personalTab shows systemMessageScroll and systemTab shows personalMessageScroll; this
		// crossed pairing keeps each tab on the list it owns. With neither tab checked nothing
		// changes.
		if (personalTab.isChecked()) {
			systemMessageScroll.setVisible(true);
			personalMessageScroll.setVisible(false);
		} else if (systemTab.isChecked()) {
			systemMessageScroll.setVisible(false);
			personalMessageScroll.setVisible(true);
		}
	}

	/**
	 * Same build as showAdminMessages, for the user list. Rows go into systemMessageTable and
	 * userContents, the listener also gets the message id, emptyLabel follows personalTab, and the
	 * date sits 3 pixels lower.
	 */
	private void showUserMessages(ItemData[] items) {
		float maxWidth = 400;
		userContents.clear();
		systemMessageTable.clear();
		userButtons.clear();

		if (items.length > 0) {
			if (personalTab.isChecked())
				emptyLabel.setVisible(false);
		} else {
			if (personalTab.isChecked())
				emptyLabel.setVisible(true);
		}
		for (int i = 0; i < items.length; i++) {
			userButtons.add(new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("mail_bar")), null));
			String key = "button" + (buttonCounter++);
			int id = items[i].id;
			userButtons.get(i).setName(key);

			if (items[i].read) {
				userButtons.get(i).getColor().a = 0.5f;
			}

			userButtons.get(i).addListener(
					new TopRankListener(this, key, id));
			userButtons.get(i).align(8);

			float x = 10;
			float y = 20;

			Label label = new Label(truncateText(items[i].title,
					bodyFont, 300f), new Label.LabelStyle(bodyFont,
					Color.WHITE));
			userContents.add(TextWrapper.wrap(
					items[i].content, maxWidth,
					bodyFont));
			label.setAlignment(8);
			label.setPosition(x, y);
			userButtons.get(i).addActor(label);

			label = new Label(items[i].date, new Label.LabelStyle(
					Fonts.getTinyFont(), new Color(1f, 1f,
							1f, 0.5f)));
			label.setPosition(360, 25);
			userButtons.get(i).addActor(label);

			systemMessageTable.add(userButtons.get(i)).padTop(3);
			systemMessageTable.row();
		}

		if (personalTab.isChecked()) {
			systemMessageScroll.setVisible(true);
			personalMessageScroll.setVisible(false);
		} else if (systemTab.isChecked()) {
			systemMessageScroll.setVisible(false);
			personalMessageScroll.setVisible(true);
		}
	}

	/**
	 * Loads loading.pack at once if needed, flips its loading and rotating regions, centres them
	 * with ScreenSize and builds the toast nine-patch, all before any other asset is ready.
	 */
	private void loadLoadingAssets() {
		AssetManager manager = gameAssets.getAssetManager();
		if (!manager.isLoaded("data/casino/loading.pack", TextureAtlas.class)) {
			manager.load("data/casino/loading.pack", TextureAtlas.class);
			// finishLoading blocks until the whole manager queue is done, so any other asset
			// already queued is loaded here too.
			manager.finishLoading();
		}
		TextureAtlas atlas = manager.get("data/casino/loading.pack", TextureAtlas.class);
		loadingRegion = atlas.findRegion("loading");
		rotatingRegion = atlas.findRegion("rotating");
		// Linear filtering smooths the spinner while it is drawn at rotated angles.
		loadingRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		rotatingRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		if (!loadingRegion.isFlipY()) {
			loadingRegion.flip(false, true);
		}
		if (!rotatingRegion.isFlipY()) {
			rotatingRegion.flip(false, true);
		}
		loadingPos = new Vector2();
		// Centres the loading image: a region 200 wide on a screen 800 wide gets x = 300.
		loadingPos.x = (ScreenSize.width - Math.abs(loadingRegion.getRegionWidth())) / 2;
		loadingPos.y = (ScreenSize.height - Math.abs(loadingRegion.getRegionHeight())) / 2;
		rotatingSprite = new Sprite(rotatingRegion);
		rotatingSprite.flip(false, true);
		// Origin at the sprite's centre so the rotate call in update spins it in place; it sits 28
		// pixels left of the screen centre.
		rotatingSprite.setOrigin(rotatingSprite.getWidth() / 2f, rotatingSprite.getHeight() / 2f);
		rotatingSprite.setPosition((ScreenSize.width - Math.abs(rotatingSprite.getWidth())) / 2f - 28,
				(ScreenSize.height - Math.abs(rotatingSprite.getHeight())) / 2f);
		toastPatch = atlas.createPatch("toast");
	}

	/**
	 * Builds one two-line button per SmsInfo from CasinoGame, keyed to the logged-in player so
	 * repeat calls for the same player keep the lists. Buttons whose status is 0 also go into
	 * smsPrimaryButtons.
	 */
	private void buildSmsTabs() {
		SmsInfo[] smsInfos = ((CasinoGame) gameAssets).getPlayers();
		if (smsInfos == null)
			return;

		// loginType 1 names the player by accountName and any other type by userName, the same
		// rule showUserInfo uses.
		String mode = UserSession.loginType == 1 ? UserSession.accountName
				: UserSession.userName;
		// the list is rebuilt only when the player changes
		if (smsListKey.equals(mode))
			return;

		// New lists replace the old ones, so earlier buttons are dropped rather than updated.
		smsPrimaryButtons = new ArrayList<Button>();

		smsButtons = new ArrayList<Button>();

		smsListKey = UserSession.loginType == 1 ? UserSession.accountName
				: UserSession.userName;

		for (int i = 0; i < smsInfos.length; i++) {
			TextureRegion smsUp = assetLoader.getRegion("tab_sms_on");
			TextureRegion smsDown = assetLoader.getRegion("tab_sms_down");
			// The keyword and syntax fields reach the listener as syntax and des, together with
			// the price.
			String syntax = smsInfos[i].keyword;
			String des = smsInfos[i].syntax;
			long price = smsInfos[i].amount;

			Button button = new Button(new TextureRegionDrawable(smsUp),
					new TextureRegionDrawable(smsDown));

			button.addListener(new SmsButtonListener(this, price, button, syntax, des));
			Table table = new Table();
			table.align(8);

			Label.LabelStyle labelStyle = new Label.LabelStyle(boldFont, Color.WHITE);
			table.add(new Label("SMS", labelStyle));

			// First line: the amount followed by Đ:, then GameConfig.currency and the price in
			// orange.
			Label label = new Label(smsInfos[i].amount + "Đ:", labelStyle);
			table.add(label).padLeft(10);

			Label.LabelStyle moneyStyle = new Label.LabelStyle(boldFont, Color.ORANGE);
			label = new Label(GameConfig.currency + smsInfos[i].price, moneyStyle);
			table.add(label).padLeft(10);

			table.setPosition(20, 20);
			button.addActor(table);

			// Second line, at y = 50, shows the syntax text and the keyword between dimmed
			// connector words.
			table = new Table();
			table.align(8);
			labelStyle = new Label.LabelStyle(bodyFont, new Color(1f, 1f, 1f, 0.5f));
			table.add(new Label("Soạn tin: ", labelStyle));
			labelStyle = new Label.LabelStyle(bodyFont, Color.WHITE);
			label = new Label(des, labelStyle);
			table.add(label).padLeft(10);

			labelStyle = new Label.LabelStyle(bodyFont, new Color(1f, 1f, 1f, 0.5f));
			table.add(new Label("gửi", labelStyle)).padLeft(5);
			labelStyle = new Label.LabelStyle(bodyFont, Color.WHITE);
			label = new Label(smsInfos[i].keyword, labelStyle);
			table.add(label).padLeft(5);

			table.setPosition(20, 50);
			button.addActor(table);

			// Status 0 marks a button for the primary list as well as the full one.
			if (smsInfos[i].status == 0) {
				smsPrimaryButtons.add(button);
			}

			smsButtons.add(button);
		}
	}

	/**
	 * Creates the room-password dialog once, with a wrapped rule text, a text field and OK and
	 * close buttons. Every call resets it to scale 0 and re-adds it to dialogStage, which
	 * initScreen clears.
	 */
	private void buildPasswordDialog() {
		if (passwordDialog == null) {
			passwordDialog = new Table();
			// A Table applies scale to itself and its children only with transform on, so the open
			// and close actions depend on this.
			passwordDialog.setTransform(true);
			passwordDialog.addListener(new PasswordDialogListener(this));

			Image dialogImage = new Image(assetLoader.getRegion("dialog"));

			passwordDialog.addActor(dialogImage);

			passwordDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2f,
					(ScreenSize.height - dialogImage.getHeight()) / 2f);
			// Origin at the dialog centre so the scale actions grow and shrink it around its
			// middle.
			passwordDialog.setOrigin(dialogImage.getWidth() / 2f,
					dialogImage.getHeight() / 2f);

			String text = "Mật khẩu bàn chơi cần có ít nhất 3 ký tự và không được chứa ký tự đặc biệt.";
			// Wrapped 40 pixels narrower than the dialog, leaving 20 on each side.
			text = TextWrapper.wrap(text, dialogImage.getWidth() - 40,
					titleFont);
			Label label = new Label(text, new Label.LabelStyle(
					titleFont, Color.WHITE));
			label.setPosition((dialogImage.getWidth() - label.getWidth()) / 2f, 40f);
			passwordDialog.addActor(label);

			Image phoneImage = new Image(assetLoader.getRegion("phone_number"));
			phoneImage.setPosition(38, 133);
			passwordDialog.addActor(phoneImage);

			TextField.TextFieldStyle style = new TextField.TextFieldStyle();
			style.font = titleFont;
			style.fontColor = Color.WHITE;
			style.messageFontColor = new Color(1f, 1f, 1f, 0.3f);

			passwordField = new TextField("", style);
			passwordField.setBounds(45, 140, 283, 30);
			passwordField.setMessageText("Mật khẩu bàn chơi");
			passwordField.setOnscreenKeyboard(gameAssets.getNetwork());
			passwordField.addListener(new PasswordFieldListener(this));
			passwordDialog.addActor(passwordField);

			passwordOkButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_ok_up")), null);
			passwordOkButton.setPosition((dialogImage.getWidth() - passwordOkButton.getWidth()) / 2f, 180);
			passwordOkButton.addListener(new PasswordOkListener(this));
			passwordDialog.addActor(passwordOkButton);

			passwordCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_messenger")), null);
			passwordCloseButton.setPosition(dialogImage.getWidth() - passwordCloseButton.getWidth() + 15f, -10f);
			passwordCloseButton.addListener(new PasswordCloseListener(this));
			passwordDialog.addActor(passwordCloseButton);
		}

		// clearActions stops any half-run open or close action, so a rebuilt dialog always starts
		// hidden at scale 0.
		passwordDialog.clearActions();
		passwordDialog.setScale(0);
		dialogStage.addActor(passwordDialog);
	}

	/**
	 * Builds, once, the popup used by pop_up and bonus_money replies: an empty label placed when
	 * text arrives, and an OK button 10 pixels inside the far edge.
	 */
	private void buildPopupDialog() {
		if (popupDialog == null) {
			popupDialog = new Table();
			popupDialog.setTransform(true);
			popupDialog.addListener(new PopupDialogListener(this));

			Image dialogImage = new Image(assetLoader.getRegion("dialog"));

			popupDialog.addActor(dialogImage);

			popupDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2f,
					(ScreenSize.height - dialogImage.getHeight()) / 2f);
			popupDialog.setOrigin(dialogImage.getWidth() / 2f, dialogImage.getHeight() / 2f);

			popupLabel = new Label("", new Label.LabelStyle(
					titleFont, Color.WHITE));
			popupDialog.addActor(popupLabel);

			popupOkButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_ok_up")), null);

			popupOkButton.setPosition((dialogImage.getWidth() - popupOkButton.getWidth()) / 2f, dialogImage.getHeight() - popupOkButton.getHeight() - 10);
			popupOkButton.addListener(new PopupOkListener(this));
			popupDialog.addActor(popupOkButton);
		}

		popupDialog.clearActions();
		popupDialog.setScale(0);
		dialogStage.addActor(popupDialog);
	}

	/**
	 * Builds the fixed-text dialog opened by an ask_reset reply, with yes placed 40 pixels from
	 * the right edge and no at x = 40, both at y = 200.
	 */
	private void buildAskResetDialog() {
		if (askResetDialog == null) {
			askResetDialog = new Table();
			askResetDialog.setTransform(true);

			Image dialogImage = new Image(assetLoader.getRegion("dialog"));
			askResetDialog.addActor(dialogImage);
			askResetDialog.setOrigin(dialogImage.getWidth() / 2f, dialogImage.getHeight() / 2f);
			askResetDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2f,
					(ScreenSize.height - dialogImage.getHeight()) / 2f);

			String text = "Bạn không còn đủ tiền để tiếp tục chơi, hệ thống sẽ cộng tiền và reset tài khoản của bạn. Bạn có muốn nạp tiền để tiếp tục là VIP?";
			text = TextWrapper.wrap(text, dialogImage.getWidth() - 40,
					titleFont);
			Label label = new Label(text, new Label.LabelStyle(
					titleFont, Color.WHITE));
			label.setPosition((dialogImage.getWidth() - label.getWidth()) / 2f, 40f);
			askResetDialog.addActor(label);

			askResetYesButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_yes_up")), null);
			askResetYesButton.setPosition(dialogImage.getWidth() - askResetYesButton.getWidth() - 40f, 200);
			askResetYesButton.addListener(new AskResetYesListener(this));
			askResetDialog.addActor(askResetYesButton);

			askResetNoButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_no_up")), null);
			askResetNoButton.setPosition(40, 200);
			askResetNoButton.addListener(new AskResetNoListener(this));
			askResetDialog.addActor(askResetNoButton);
		}
		askResetDialog.clearActions();
		askResetDialog.setScale(0);
		dialogStage.addActor(askResetDialog);
	}

	/**
	 * Builds inviteDialog, the yes/no dialog whose vipLabel text showLevelUpDialog fills in.
	 */
	private void buildConfirmDialog() {
		if (inviteDialog == null) {
			inviteDialog = new Table();
			inviteDialog.setTransform(true);

			Image dialogImage = new Image(assetLoader.getRegion("dialog"));

			inviteDialog.addActor(dialogImage);
			inviteDialog.setOrigin(dialogImage.getWidth() / 2f, dialogImage.getHeight() / 2f);
			inviteDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2f,
					(ScreenSize.height - dialogImage.getHeight()) / 2f);

			vipLabel = new Label("", new Label.LabelStyle(
					titleFont, Color.WHITE));
			inviteDialog.addActor(vipLabel);
			vipYesButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_yes_up")), null);
			vipYesButton.setPosition(dialogImage.getWidth() - vipYesButton.getWidth() - 40, 200);
			vipYesButton.addListener(new VipYesListener(this));
			inviteDialog.addActor(vipYesButton);

			vipNoButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_no_up")), null);
			vipNoButton.setPosition(40, 200);
			vipNoButton.addListener(new VipNoListener(this));
			inviteDialog.addActor(vipNoButton);
		}

		inviteDialog.clearActions();
		inviteDialog.setScale(0);
		dialogStage.addActor(inviteDialog);
	}

	/**
	 * Builds openPlayDialog on the exchange_board image: a title, a status label shown while
	 * loading or when nobody can be invited, and a vertical-only scroll over inviteTable, which
	 * get_list_invite refills.
	 */
	private void buildInviteDialog() {
		if (openPlayDialog == null) {
			openPlayDialog = new Table();
			openPlayDialog.setTransform(true);
			openPlayDialog.addListener(new OpenPlayDialogListener(this));

			Image inviteBoardImage = new Image(assetLoader.getRegion("exchange_board"));
			openPlayDialog.addActor(inviteBoardImage);
			openPlayDialog.setPosition((ScreenSize.width - inviteBoardImage.getWidth()) / 2f,
					(ScreenSize.height - inviteBoardImage.getHeight()) / 2f);
			openPlayDialog.setOrigin(inviteBoardImage.getWidth() / 2f, inviteBoardImage.getHeight() / 2f);

			openPlayCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			openPlayCloseButton.setPosition(inviteBoardImage.getWidth() - openPlayCloseButton.getWidth() + 10, -5f);
			openPlayCloseButton.addListener(new OpenPlayCloseListener(this));
			openPlayDialog.addActor(openPlayCloseButton);

			Label dialogTitle = new Label("MỜI CHƠI", new Label.LabelStyle(Fonts.getHeadingFont(),
					Colors.accent));

			dialogTitle.setPosition(
					(inviteBoardImage.getWidth() - dialogTitle.getWidth()) / 2f, 25f);
			openPlayDialog.addActor(dialogTitle);

			inviteStatusLabel = new Label("Đang tải dữ liệu...",
					new Label.LabelStyle(bodyFont, Color.WHITE));
			inviteStatusLabel.setPosition((inviteBoardImage.getWidth() - inviteStatusLabel
					.getWidth()) / 2f, 100f);
			openPlayDialog.addActor(inviteStatusLabel);

			inviteTable = new Table();
			// 4 is Align.bottom in libGDX.
			inviteTable.align(4);

			ScrollPanel inviteScroll = new ScrollPanel(inviteTable);
			inviteScroll.setBounds(30, 75, 500, 260);
			inviteScroll.setScrollingDisabled(true, false);

			openPlayDialog.addActor(inviteScroll);
		}

		openPlayDialog.clearActions();
		openPlayDialog.setScale(0);
		dialogStage.addActor(openPlayDialog);
	}

	/**
	 * Builds the mail board: two tabs in a ButtonGroup, two message scroll lists with the same
	 * bounds, shared empty and loading labels, and mailTable. mailTable is a nested panel that
	 * starts at scale 0 and shows an opened message body in contentScrollPanel.
	 */
	private void buildMessageBoard() {
		if (messageBoard == null) {
			messageBoard = new Table();
			messageBoard.setTransform(true);
			messageBoard.addListener(new MessageBoardListener(this));
			Image baseImage = new Image(assetLoader.getRegion("board_background"));
			messageBoard.addActor(baseImage);

			messageBoard.setPosition((ScreenSize.width - baseImage.getWidth()) / 2f, (ScreenSize.height - baseImage.getHeight()) / 2f + 5);
			messageBoard.setOrigin(baseImage.getWidth() / 2f, baseImage.getHeight() / 2f);

			messageCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			messageCloseButton.setPosition(530, -5);
			messageCloseButton.addListener(new MessageCloseListener(this));
			messageBoard.addActor(messageCloseButton);

			Label.LabelStyle style = new Label.LabelStyle(titleFont, new Color(1f, 1f, 1f, 0.5f));

			emptyLabel = new Label("Không có thư", style);
			emptyLabel.setPosition(240, 165);
			emptyLabel.setVisible(false);
			messageBoard.addActor(emptyLabel);

			messageLoadingLabel = new Label("Đang tải dữ liệu...", style);
			messageLoadingLabel.setPosition(230, 165);
			messageLoadingLabel.setVisible(false);
			messageBoard.addActor(messageLoadingLabel);

			TextButton.TextButtonStyle tabStyle = new TextButton.TextButtonStyle();
			tabStyle.font = Fonts.getTabFont();
			tabStyle.fontColor = new Color(1f, 1f, 1f, 0.3f);
			tabStyle.checked = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			tabStyle.down = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			tabStyle.up = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_unselect"));
			tabStyle.checkedFontColor = Colors.accent;

			personalTab = new TextButton("TIN NHẮN", tabStyle);
			personalTab.addListener(new PersonalTabListener(this));
			personalTab.setPosition(190, 0);
			messageBoard.addActor(personalTab);

			tabStyle = new TextButton.TextButtonStyle();
			tabStyle.font = Fonts.getTabFont();
			tabStyle.fontColor = new Color(1f, 1f, 1f, 0.3f);
			tabStyle.checked = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			tabStyle.down = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			tabStyle.up = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_unselect"));
			tabStyle.checkedFontColor = Colors.accent;

			systemTab = new TextButton("TIN HỆ THỐNG", tabStyle);
			systemTab.addListener(new SystemTabClickListener(this));
			systemTab.setPosition(30, 0);
			systemTab.setChecked(true);
			messageBoard.addActor(systemTab);

			// The buttons keep the group referenced; it makes the two tabs exclusive, with one
			// always checked.
			new ButtonGroup<TextButton>(personalTab, systemTab);

			mailTable = new Table();
			mailTable.setTransform(true);

			Image mailImage = new Image(assetLoader.getRegion("content_mail"));
			mailImage.setPosition(0, 2);
			mailTable.addActor(mailImage);

			mailTable.setPosition((baseImage.getWidth() - mailImage.getWidth())
					/ 2f, 70f);

			// Hidden by scale rather than visibility, so it opens with the same scale action the
			// boards use.
			mailTable.setScale(0);
			mailTable.setOrigin(mailImage.getWidth() / 2f, mailImage.getHeight() / 2f);

			mailTableCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_messenger")), null);
			mailTableCloseButton.setPosition(mailImage.getWidth() - mailTableCloseButton.getWidth() + 10, -10f);
			mailTableCloseButton.addListener(new MailCloseListener(this));
			mailTable.addActor(mailTableCloseButton);

			style = new Label.LabelStyle(bodyFont, Color.WHITE);
			contentLabel = new Label("", style);

			contentTable = new Table();
			// 12 is Align.bottom combined with Align.left.
			contentTable.align(12);
			contentTable.add(contentLabel);

			contentScrollPanel = new ScrollPanel(contentTable);

			contentScrollPanel.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			contentScrollPanel.getStyle().hScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			// Fixed 500 by 235 viewport inside mailTable for long bodies.
			contentScrollPanel.setBounds(20, 40, 500, 235);

			mailTable.addActor(contentScrollPanel);
			personalMessageTable = new Table();
			personalMessageTable.align(4);

			personalMessageScroll = new ScrollPanel(personalMessageTable);
			personalMessageScroll.setScrollingDisabled(true, false);
			personalMessageScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			// Both lists use the same 550 by 270 bounds; only the visibility set by the show
			// methods decides which one is seen.
			personalMessageScroll.setBounds(10, 75, 550, 270);

			adminButtons = new ArrayList<Button>();
			adminContents = new ArrayList<String>();
			messageBoard.addActor(personalMessageScroll);
			systemMessageTable = new Table();
			systemMessageTable.align(4);

			systemMessageScroll = new ScrollPanel(systemMessageTable);
			systemMessageScroll.setScrollingDisabled(true, false);

			systemMessageScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			systemMessageScroll.setBounds(10, 75, 550, 270);

			userButtons = new ArrayList<Button>();
			userContents = new ArrayList<String>();

			// systemTab starts checked, so its list, personalMessageScroll, starts visible and
			// this one hidden.
			systemMessageScroll.setVisible(false);
			messageBoard.addActor(systemMessageScroll);

			// Added last so an opened message draws over both lists and the tabs.
			messageBoard.addActor(mailTable);
		}

		messageBoard.clearActions();
		messageBoard.setScale(0);
		dialogStage.addActor(messageBoard);
	}

	/**
	 * Builds the top-rich board on the bigbg image, with three column titles on the toptab image
	 * and a scroll just past it that the top_rich reply fills.
	 */
	private void buildTopRichBoard() {
		if (topRichDialog == null) {
			topRichDialog = new Table();
			topRichDialog.setTransform(true);
			topRichDialog.addListener(new TopRichBoardListener(this));
			Image baseImage = new Image(assetLoader.getRegion("bigbg"));

			topRichDialog.addActor(baseImage);
			topRichDialog.setPosition((ScreenSize.width - baseImage.getWidth()) / 2f, (ScreenSize.height - baseImage.getHeight()) / 2f + 10);
			topRichDialog.setOrigin(baseImage.getWidth() / 2f, baseImage.getHeight() / 2f);

			topRichCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			topRichCloseButton.setPosition(baseImage.getWidth() - topRichCloseButton.getWidth() + 10, -5);
			topRichCloseButton.addListener(new TopRichCloseButtonListener(this));
			topRichDialog.addActor(topRichCloseButton);

			Image tabBack = new Image(assetLoader.getRegion("bigInnerbg"));
			tabBack.setPosition(baseImage.getWidth() - tabBack.getWidth() - 30,
					baseImage.getHeight() - tabBack.getHeight() - 30);

			topRichDialog.addActor(tabBack);

			Image topTabImage = new Image(assetLoader.getRegion("toptab"));
			topTabImage.setPosition(baseImage.getWidth() / 2f - topTabImage.getWidth() / 2f,
					90);

			topRichDialog.addActor(topTabImage);

			Image moneyImage = new Image(assetLoader.getRegion("top_money"));
			moneyImage.setPosition((baseImage.getWidth() - moneyImage.getWidth()) / 2f, 25);

			topRichDialog.addActor(moneyImage);

			Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getTitleFont(), Color.ORANGE);
			Label topLabel = new Label("Top", labelStyle);
			Label userNameLabel = new Label("Tên đại gia", labelStyle);
			Label moneyLabel = new Label("Số xu", labelStyle);

			// Column titles sit 20, 150 and 500 pixels from the tab image's left edge, each
			// centred on it vertically.
			topLabel.setPosition(topTabImage.getX() + 20, topTabImage.getY() + topTabImage.getHeight() / 2 - topLabel.getHeight() / 2);
			topRichDialog.addActor(topLabel);

			userNameLabel.setPosition(topTabImage.getX() + 150, topTabImage.getY() +
					topTabImage.getHeight() / 2 - userNameLabel.getHeight() / 2);
			topRichDialog.addActor(userNameLabel);

			moneyLabel.setPosition(topTabImage.getX() + 500, topTabImage.getY() + topTabImage.getHeight() / 2 - moneyLabel.getHeight() / 2);
			topRichDialog.addActor(moneyLabel);

			topRichTable = new Table();
			topRichTable.align(4);

			topRichScroll = new ScrollPanel(topRichTable);

			topRichScroll.setScrollingDisabled(true, false);
			topRichScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			// The scroll starts 1 pixel past the header and reaches 10 pixels beyond it on each
			// side.
			topRichScroll.setBounds(topTabImage.getX() - 10, topTabImage.getY() + topTabImage.getHeight() + 1,
					topTabImage.getWidth() + 20, 270);

			topRichDialog.addActor(topRichScroll);
			topRichLoadingLabel = new Label("Đang tải dữ liệu...",
					new Label.LabelStyle(bodyFont,
							Color.WHITE));
			topRichLoadingLabel.setPosition((baseImage.getWidth() - topRichLoadingLabel.getWidth()) / 2f, 200);

			topRichDialog.addActor(topRichLoadingLabel);
		}

		topRichDialog.clearActions();
		topRichDialog.setScale(0);
		dialogStage.addActor(topRichDialog);
	}

	/**
	 * Builds the reset-ranking board: a dimmed title, a scroll over topResetTable that the
	 * top_reset reply fills, and a loading label.
	 */
	private void buildTopResetBoard() {
		if (topResetDialog == null) {
			topResetDialog = new Table();
			topResetDialog.setTransform(true);
			topResetDialog.addListener(new TopResetBoardListener(this));
			Image baseImage = new Image(assetLoader.getRegion("board_background"));
			topResetDialog.addActor(baseImage);
			topResetDialog.setPosition((ScreenSize.width - baseImage.getWidth()) / 2f, (ScreenSize.height - baseImage.getHeight()) / 2f + 5);
			topResetDialog.setOrigin(baseImage.getWidth() / 2f, baseImage.getHeight() / 2f);

			topResetCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			topResetCloseButton.setPosition(540, 0);
			topResetCloseButton.addListener(new TopResetCloseListener(this));
			topResetDialog.addActor(topResetCloseButton);

			Label topLabel = new Label("TOP PHÁ SẢN", new Label.LabelStyle(
					boldFont, new Color(1f, 1f, 1f, 0.5f)));
			topLabel.setPosition((baseImage.getWidth() - topLabel.getWidth()) / 2f, 25);
			topResetDialog.addActor(topLabel);

			topResetTable = new Table();
			topResetTable.align(4);

			topResetScroll = new ScrollPanel(topResetTable);
			topResetScroll.setScrollingDisabled(true, false);
			topResetScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));
			topResetScroll.setBounds(10, 75, 550, 270);
			topResetDialog.addActor(topResetScroll);

			topResetLoadingLabel = new Label("Đang tải dữ liệu...",
					new Label.LabelStyle(bodyFont, Color.WHITE));
			topResetLoadingLabel.setPosition((baseImage.getWidth() - topResetLoadingLabel.getWidth()) / 2f, 180);
			topResetDialog.addActor(topResetLoadingLabel);
		}

		topResetDialog.clearActions();
		topResetDialog.setScale(0);
		dialogStage.addActor(topResetDialog);
	}

	/**
	 * Builds the payment history board: a single tab that is always checked, three column titles
	 * in transactionHeader, and a scroll over transactionTable that get_transaction_log fills.
	 */
	private void buildPaymentBoard() {
		if (paymentBoard == null) {
			paymentBoard = new Table();
			paymentBoard.setTransform(true);
			paymentBoard.addListener(new PaymentBoardListener(this));
			Image baseImage = new Image(assetLoader.getRegion("board_background"));

			paymentBoard.addActor(baseImage);

			paymentBoard.setPosition((ScreenSize.width - baseImage.getWidth()) / 2f, (ScreenSize.height - baseImage.getHeight()) / 2f + 5);
			paymentBoard.setOrigin(baseImage.getWidth() / 2f, baseImage.getHeight() / 2f);

			paymentCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			paymentCloseButton.setPosition(540, 0);
			paymentCloseButton.addListener(new PaymentCloseListener(this));
			paymentBoard.addActor(paymentCloseButton);

			TextButton.TextButtonStyle tabStyle = new TextButton.TextButtonStyle();
			tabStyle.font = Fonts.getLargeTabFont();
			tabStyle.fontColor = Colors.accent;
			tabStyle.up = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));

			paymentTab = new TextButton("NẠP TIỀN", tabStyle);
			paymentTab.setPosition(30, 0);
			paymentTab.setChecked(true);
			paymentBoard.addActor(paymentTab);

			transactionHeader = new Table();
			transactionHeader.setPosition(0, 55);

			paymentBoard.addActor(transactionHeader);

			Label label = new Label("Thời gian", new Label.LabelStyle(
					titleFont, Color.WHITE));
			label.setPosition(30, 15);
			transactionHeader.addActor(label);

			label = new Label("Loại", new Label.LabelStyle(
					titleFont, Color.WHITE));
			label.setPosition(200, 15);
			transactionHeader.addActor(label);

			label = new Label("Chi tiết", new Label.LabelStyle(
					titleFont, Color.WHITE));
			label.setPosition(320, 15);
			transactionHeader.addActor(label);

			transactionTable = new Table();
			transactionTable.align(12);

			ScrollPanel scrollPanel = new ScrollPanel(transactionTable);
			scrollPanel.setBounds(35, 75, 520, 270);
			scrollPanel.getStyle().vScroll = new NinePatchDrawable(assetLoader
					.getPatch("scroll_bar"));

			// The scroll is a child of transactionHeader, so its bounds are offset by the header's
			// y of 55.
			transactionHeader.addActor(scrollPanel);
		}

		paymentBoard.clearActions();
		paymentBoard.setScale(0);
		dialogStage.addActor(paymentBoard);
	}

	/**
	 * Builds the exchange board once. Four tabs in a ButtonGroup sit over four panels with
	 * identical bounds: a card-type picker with three card buttons and a gift code button, a card
	 * code and serial form, a card list and a rate list. Every call then resets the board to the
	 * card tab with the picker showing.
	 */
	private void buildExchangeBoard() {
		if (exchangeBoard == null) {
			exchangeBoard = new Table();
			exchangeBoard.addListener(new ExchangeBoardListener(this));
			exchangeBoard.setTransform(true);

			Image baseImage = new Image(assetLoader.getRegion("board_background"));
			exchangeBoard.addActor(baseImage);
			exchangeBoard.setPosition((ScreenSize.width - baseImage.getWidth()) / 2f, (ScreenSize.height - baseImage.getHeight()) / 2f + 5);
			exchangeBoard.setOrigin(baseImage.getWidth() / 2f, baseImage.getHeight() / 2f);

			exchangeRow1 = assetLoader.getRegion("exchange_row1");
			exchangeRow2 = assetLoader.getRegion("exchange_row2");

			rBoardWidth = baseImage.getWidth();
			rBoardHeight = baseImage.getHeight();

			exchangeCloseButton = new Button(new TextureRegionDrawable(assetLoader
					.getRegion("close_board")), null);
			exchangeCloseButton.setPosition(540, 0);
			exchangeCloseButton.addListener(new ExchangeCloseListener(this));
			exchangeBoard.addActor(exchangeCloseButton);

			TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
			style.font = Fonts.getTabFont();
			style.fontColor = new Color(1f, 1f, 1f, 0.3f);
			style.checked = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			style.down = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_select"));
			style.up = new TextureRegionDrawable(assetLoader
					.getRegion("small_tab_unselect"));
			style.checkedFontColor = Colors.accent;

			cardTab = new TextButton("THẺ CÀO", style);
			cardTab.addListener(new CardTabListener(this));
			cardTab.setPosition(30, 0);
			cardTab.setChecked(true);
			exchangeBoard.addActor(cardTab);

			smsTab = new TextButton("SMS", style);
			smsTab.addListener(new SmsTabListener(this));
			smsTab.setPosition(190, 0);
			exchangeBoard.addActor(smsTab);

			creditTab = new TextButton("TÍN DỤNG", style);
			creditTab.setPosition(350, 0);
			creditTab.addListener(new CreditTabListener(this));
			exchangeBoard.addActor(creditTab);

			rateTab = new TextButton("TỶ GIÁ", style);
			rateTab.setPosition(350, 13f);
			rateTab.addListener(new RateTabListener(this));
			exchangeBoard.addActor(rateTab);

			// Makes the four tabs exclusive, with one checked at a time.
			new ButtonGroup<TextButton>(cardTab, smsTab, creditTab, rateTab);

			cardInputTable = new Table();
			// The four panels overlap exactly; only visibility decides which one shows.
			cardInputTable.setBounds(0, 13f, 590, 344);
			exchangeBoard.addActor(cardInputTable);

			exchangeCardsTable = new Table();
			exchangeCardsTable.setBounds(0, 13f, 590, 344);
			exchangeCardsTable.setVisible(false);
			exchangeBoard.addActor(exchangeCardsTable);

			creditTable = new Table();
			creditTable.setBounds(0, 13f, 590, 344);
			creditTable.setVisible(false);
			exchangeBoard.addActor(creditTable);

			denominationTable = new Table();
			denominationTable.setBounds(0, 13f, 590, 344);
			denominationTable.setVisible(false);
			exchangeBoard.addActor(denominationTable);

			Image board = new Image(assetLoader.getRegion("exchange_title"));
			board.setPosition((590 - board.getWidth()) / 2f, 50f);
			denominationTable.addActor(board);

			Label denominationLabel = new Label("Mệnh giá",
					new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			denominationLabel.setPosition(board.getX() + 20,
					board.getY() + (board.getHeight() - denominationLabel.getHeight()) / 2f);
			denominationTable.addActor(denominationLabel);

			Label moneyLabel = new Label("Tiền quy đổi",
					new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			moneyLabel.setPosition(board.getX() + 200,
					board.getY() + (board.getHeight() - moneyLabel.getHeight()) / 2f);
			denominationTable.addActor(moneyLabel);

			denominationListTable = new Table();

			ScrollPanel denominationListScrollPanel = new ScrollPanel(denominationListTable);
			denominationListScrollPanel.setBounds(board.getX(), board.getY() + board.getHeight(), board.getWidth(), 250);
			denominationListScrollPanel.setScrollingDisabled(true, false);
			denominationTable.addActor(denominationListScrollPanel);
			// toBack puts the list behind the title image and its labels inside denominationTable.
			denominationListScrollPanel.toBack();

			viettelDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_viettel"));

			viettelButton = new Button(viettelDrawable, null);

			viettelButton.setSize(125.6f, 98.4f);
			// The three card buttons are spaced 30 apart around the board centre. On a board 590
			// wide, with buttons 125.6 wide, they start at 76.6, 232.2 and 387.8.
			viettelButton.setPosition(baseImage.getWidth() / 2f - viettelButton.getWidth() * 3f / 2f - 30, 70f);
			viettelButton.addListener(new ViettelListener(this));
			cardInputTable.addActor(viettelButton);

			Label.LabelStyle labelStyle = new Label.LabelStyle(bodyFont, Color.WHITE);

			viettelLabel = new Label("Viettel", labelStyle);
			// 1 is Align.center; each label spans its button's width at y = button y plus button
			// height.
			viettelLabel.setAlignment(1);
			viettelLabel.setBounds(
					viettelButton.getX(), viettelButton.getY() + viettelButton.getHeight(),
					viettelButton.getWidth(), 20f);
			cardInputTable.addActor(viettelLabel);

			vinaphoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_vinaphone"));

			vinaphoneButton = new Button(vinaphoneDrawable, null);
			vinaphoneButton.setSize(125.6f, 98.4f);
			vinaphoneButton.setPosition(baseImage.getWidth() / 2f - vinaphoneButton.getWidth() / 2f, 70f);
			vinaphoneButton.addListener(new VinaphoneListener(this));
			cardInputTable.addActor(vinaphoneButton);

			vinaphoneLabel = new Label("Vinaphone", labelStyle);
			vinaphoneLabel.setAlignment(1);
			vinaphoneLabel.setBounds(
					vinaphoneButton.getX(), vinaphoneButton.getY() + vinaphoneButton.getHeight(),
					vinaphoneButton.getWidth(), 20f);
			cardInputTable.addActor(vinaphoneLabel);

			mobifoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_mobifone"));

			mobifoneButton = new Button(mobifoneDrawable, null);
			mobifoneButton.setSize(125.6f, 98.4f);
			mobifoneButton.setPosition(baseImage.getWidth() / 2f + mobifoneButton.getWidth() / 2f + 30, 70f);
			mobifoneButton.addListener(new MobifoneListener(this));
			cardInputTable.addActor(mobifoneButton);

			mobifoneLabel = new Label("Mobifone", labelStyle);
			mobifoneLabel.setAlignment(1);
			mobifoneLabel.setBounds(
					mobifoneButton.getX(), mobifoneButton.getY() + mobifoneButton.getHeight(),
					mobifoneButton.getWidth(), 20f);
			cardInputTable.addActor(mobifoneLabel);

			giftcodeDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_giftcode"));

			giftcodeButton = new Button(giftcodeDrawable, null);
			giftcodeButton.setSize(125.6f, 98.4f);
			// The gift code button is centred on a second row at y = 30 + 80 + 98.4 = 208.4.
			giftcodeButton.setPosition(baseImage.getWidth() / 2f - giftcodeButton.getWidth() / 2f,
					30 + (80f + giftcodeButton.getHeight()));
			giftcodeButton.addListener(new GiftcodeListener(this));
			cardInputTable.addActor(giftcodeButton);

			giftCodeLabel = new Label("Gift code", labelStyle);
			giftCodeLabel.setAlignment(1);
			giftCodeLabel.setBounds(
					giftcodeButton.getX(), giftcodeButton.getY() + giftcodeButton.getHeight(),
					giftcodeButton.getWidth(), 20f);
			cardInputTable.addActor(giftCodeLabel);

			cardInputContainer = new Table();
			cardInputContainer
					.setBounds(0, 30f, 588, 348);
			// Origin at the centre of the 588 by 348 container.
			cardInputContainer.setOrigin(294, 174);
			cardInputContainer.setVisible(false);

			cardInputTable.addActor(cardInputContainer);

			cardImage = new Image(viettelDrawable);
			cardImage.setScale(0.5f);
			cardImage.setPosition(33, 67);

			cardInputContainer.addActor(cardImage);

			serialLabel = new Label("Viettel", labelStyle);
			serialLabel.setAlignment(1);
			// setScale leaves getWidth and getHeight unscaled, so the label multiplies them by 0.5
			// to match the drawn card.
			serialLabel.setBounds(cardImage.getX(),
					cardImage.getY() + 0.5f * cardImage.getHeight() + 5,
					0.5f * cardImage.getWidth(), 20f);
			cardInputContainer.addActor(serialLabel);

			seriImageLow = new Image(assetLoader.getRegion("number_seri"));

			seriImageLow.setPosition(144, 67);
			cardInputContainer.addActor(seriImageLow);

			seriImageHigh = new Image(assetLoader.getRegion("number_seri"));

			seriImageHigh.setPosition(144, 149);
			cardInputContainer.addActor(seriImageHigh);

			TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
			textFieldStyle.font = titleFont;
			textFieldStyle.fontColor = new Color(1f, 1f, 1f, 0.3f);
			textFieldStyle.messageFontColor = new Color(1f, 1f, 1f, 0.3f);

			cardCodeField = new TextField("", textFieldStyle);

			cardCodeField.setMessageText("Mã số thẻ");

			cardCodeField.setBounds(160, 68f, 320, 50);

			cardCodeField.setOnscreenKeyboard(gameAssets.getNetwork());
			cardCodeField.addListener(new CardCodeListener(this));

			cardInputContainer.addActor(cardCodeField);

			cardSerialField = new TextField("", textFieldStyle);

			cardSerialField.setMessageText("Số seri");
			cardSerialField.setBounds(160, 150f, 320, 50);
			cardSerialField.setOnscreenKeyboard(gameAssets.getNetwork());
			cardSerialField.addListener(new SystemTabListener(this));
			cardInputContainer.addActor(cardSerialField);

			cardOkButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_ok_up")), null);
			cardOkButton.setPosition(370, 250);
			cardOkButton.addListener(new MessengerCloseListener(this));
			cardInputContainer.addActor(cardOkButton);

			cardNoButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_no_up")), null);
			cardNoButton.setPosition(144, 250);
			cardNoButton.addListener(new MailTabListener(this));
			cardInputContainer.addActor(cardNoButton);

			cardListTable = new Table();
			cardListTable.align(4);

			ScrollPanel cardListScrollPanel = new ScrollPanel(cardListTable);
			cardListScrollPanel.setBounds((exchangeCardsTable.getWidth() - 540) / 2f, 70, 520, 260);
			cardListScrollPanel.setScrollingDisabled(true, false);
			exchangeCardsTable.addActor(cardListScrollPanel);
		}

		// Runs on every call: back to the card tab with the picker visible and the form, card list
		// and rate panels hidden.
		cardInputContainer.setVisible(false);
		exchangeCardsTable.setVisible(false);
		denominationTable.setVisible(false);
		cardInputTable.setVisible(true);

		cardTab.setChecked(true);
		viettelButton.setVisible(true);
		vinaphoneButton.setVisible(true);
		mobifoneButton.setVisible(true);
		giftcodeButton.setVisible(true);
		viettelLabel.setVisible(true);
		vinaphoneLabel.setVisible(true);
		mobifoneLabel.setVisible(true);
		giftCodeLabel.setVisible(true);
		// rateTab is shown again because showCardInput hides it.
		rateTab.setVisible(true);
		exchangeBoard.clearActions();
		exchangeBoard.setScale(0);
		// Without effectsEnabled the SMS tab is hidden and rateTab moves from x = 350 to x = 200.
		smsTab.setVisible(GameConfig.effectsEnabled);
		if (GameConfig.effectsEnabled) {
			rateTab.setPosition(350, 13f);
		} else {
			rateTab.setPosition(200, 13f);
		}
		dialogStage.addActor(exchangeBoard);
	}

	/**
	 * Runs once loading finishes. It gives the screen a new SpriteStage, clears both stages,
	 * caches fonts and calls onBuild. It then re-adds, or creates on first use, the level-up
	 * effect, the marquee, the confirm, popup, ask-reset and notify dialogs, the toast, the clock,
	 * the lock and invite buttons and the signal icon. Later additions draw over earlier ones.
	 */
	public final void initScreen() {
		engineContext = EngineContext = world = engine = new SpriteStage();
		// Clearing drops every actor, which is why each builder re-adds its cached widget.
		dialogStage.clear();
		uiStage.clear();
		// Fonts are cached before onBuild because the builder methods read bodyFont, titleFont and
		// boldFont.
		bodyFont = Fonts.getBodyFont();
		titleFont = Fonts.getTitleFont();
		boldFont = Fonts.getBoldFont();

		engineContext.setManager(new EntityGroup());

		dialogStage.addListener(new StageListener(this));

		// Subclass hook; it runs before the shared dialogs below are added, so they draw above
		// what it adds.
		onBuild();

		if (levelUpEffect == null) {
			TextureAtlas.AtlasRegion baseRegion = assetLoader.getRegion("level_up");

			// numbers.pack is read with AssetManager.get, which requires it to be loaded already.
			Array<TextureAtlas.AtlasRegion> array = gameAssets.getAssetManager().get("data/casino/numbers.pack", TextureAtlas.class).findRegions("yellow_number");
			// Copies the yellow_number regions into a plain array, in atlas order, for the effect.
			TextureRegion[] regions = new TextureRegion[array.size];
			int i = 0;
			for (TextureAtlas.AtlasRegion region : array) {
				regions[i] = region;
				i++;
			}

			levelUpEffect = new LevelUpEffect(
					baseRegion,
					Gdx.files.internal("effect/star.p"),
					Gdx.files.internal("effect"),
					regions);
		}

		// Reset to hidden with no pending action each time the screen is rebuilt.
		levelUpEffect.clearActions();
		levelUpEffect.setVisible(false);
		dialogStage.addActor(levelUpEffect);

		if (marquee == null) {
			marquee = new Marquee(assetLoader.getPatch("marquee"));
			marquee.addListener(new MarqueeListener(this));
			// The marquee covers the whole screen and is added before the dialogs, so it lies
			// beneath them.
			marquee.setWidth(ScreenSize.width);
			marquee.setHeight(ScreenSize.height);
			marquee.setVisible(false);
		}

		dialogStage.addActor(marquee);

		if (confirmDialog == null) {
			confirmDialog = new Table();
			confirmDialog.setTransform(true);
			// A capture listener receives events before the dialog's children do.
			confirmDialog.addCaptureListener(new ConfirmCaptureListener(this));

			Image dialogImage = new Image(assetLoader.getRegion("dialog"));
			confirmDialog.addActor(dialogImage);
			confirmDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2f,
					(ScreenSize.height - dialogImage.getHeight()) / 2f);
			confirmDialog.setOrigin(dialogImage.getWidth() / 2f, dialogImage.getHeight() / 2f);

			confirmLabel = new Label("", new Label.LabelStyle(titleFont, Color.WHITE));
			confirmDialog.addActor(confirmLabel);

			confirmOkButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_yes_up")), null);
			confirmOkButton.setPosition(212, 186);
			confirmDialog.addActor(confirmOkButton);

			confirmNoButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("button_no_up")), null);
			confirmNoButton.setPosition(40, 186);
			confirmNoButton.addListener(new ConfirmNoListener(this));
			confirmDialog.addActor(confirmNoButton);
		}
		confirmDialog.setScale(0);
		dialogStage.addActor(confirmDialog);

		buildPopupDialog();
		buildAskResetDialog();

		if (notifyLabel == null) {
			notifyLabel = new Label("", new Label.LabelStyle(
					boldFont, new Color(1f, 1f, 0f, 0.7f)));
		}
		notifyLabel.setVisible(false);
		dialogStage.addActor(notifyLabel);

		if (toastTable == null) {
			// The toast label draws toastPatch behind its text; the table starts at scale 0 and
			// showToast animates it.
			Label.LabelStyle style = new Label.LabelStyle();
			style.background = new NinePatchDrawable(toastPatch);
			style.font = Fonts.getBodyFont();
			style.fontColor = Color.WHITE;
			toastLabel = new Label("", style);
			toastLabel.setAlignment(0);

			toastTable = new Table();
			toastTable.setTransform(true);
			toastTable.addActor(toastLabel);
		}
		toastTable.setScale(0);
		dialogStage.addActor(toastTable);

		if (notifyDialog == null) {
			notifyDialog = new Table();
			notifyDialog.setTransform(true);

			notifyDialog.addCaptureListener(new SystemTabSelectListener(this));

			TextureAtlas.AtlasRegion dialogRegion = assetLoader.getRegion("dialog");
			Image dialogImage = new Image(dialogRegion);
			// dialogWidth and dialogHeight come from the shared dialog image. showError,
			// showLevelUpDialog and every notify or popup layout use them, so all of these need
			// initScreen to have run first.
			dialogWidth = dialogImage.getWidth();
			dialogHeight = dialogImage.getHeight();

			notifyDialog.addActor(dialogImage);

			notifyDialog.setPosition((ScreenSize.width - dialogWidth) / 2f,
					(ScreenSize.height - dialogHeight) / 2f);
			notifyDialog.setOrigin(dialogWidth / 2f, dialogHeight / 2f);

			TextureAtlas.AtlasRegion okRegion = assetLoader.getRegion("button_ok_up");
			notifyOkButton = new Button(
					new TextureRegionDrawable(okRegion), null);
			// The OK button is centred horizontally at y = dialogHeight minus its own height minus
			// 20.
			notifyOkButton.setPosition((dialogWidth - notifyOkButton.getWidth()) / 2f,
					(dialogHeight - notifyOkButton.getHeight() - 20));
			notifyDialog.addActor(notifyOkButton);

			Label.LabelStyle style = new Label.LabelStyle();
			style.font = Fonts.getTitleFont();
			style.fontColor = Color.WHITE;

			notifyDialogLabel = new Label("", style);
			notifyDialogLabel.setAlignment(0);
			notifyDialog.addActor(notifyDialogLabel);
		}

		notifyDialog.setScale(0);
		dialogStage.addActor(notifyDialog);

		if (clockLabel == null) {
			// The clock formats the time in the Asia/Ho_Chi_Minh zone as HH:mm aa, such as 14:05
			// PM, and update rewrites it every frame.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
			clockFormat = new SimpleDateFormat("HH:mm aa");
			clockFormat.setTimeZone(calendar.getTimeZone());

			Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getSmallFont(),
					new Color(1f, 1f, 1f, 0.3f));
			clockLabel = new Label("", labelStyle);
			clockLabel.setPosition(60, 40);
		}
		uiStage.addActor(clockLabel);

		if (lockDrawable == null) {
			lockDrawable = new TextureRegionDrawable(assetLoader
					.getRegion("lock_button"));
		}

		if (unlockDrawable == null) {
			unlockDrawable = new TextureRegionDrawable(assetLoader
					.getRegion("unlock_button"));
		}

		if (lockButton == null) {
			lockButton = new Button(lockDrawable, null);
			lockButton.addListener(new TopRankCloseListener(this));
		}

		// Each rebuild starts the lock button on lockDrawable, the same icon set_room_pass uses
		// when the password is cleared.
		lockButton.getStyle().up = lockDrawable;
		lockButton.setPosition(690, 422);
		lockButton.setVisible(false);
		uiStage.addActor(lockButton);

		if (inviteButton == null) {
			inviteButton = new Button(
					new TextureRegionDrawable(assetLoader
							.getRegion("invite_button")), null);
			inviteButton.addListener(new TopWealthListener(this));
		}

		inviteButton.setPosition(748, 428);
		inviteButton.setVisible(false);
		uiStage.addActor(inviteButton);

		// Loaded once: index i is fetched with findRegion(name, i) and flipped only if it is not
		// already flipped.
		if (mobiSignalRegions == null) {
			mobiSignalRegions = new TextureRegionDrawable[4];
			TextureAtlas atlas = gameAssets.getAssetManager().get("data/casino/ui.pack", TextureAtlas.class);

			for (int i = 0; i < mobiSignalRegions.length; i++) {
				TextureRegion region = atlas.findRegion("mobi_signal", i);
				if (!region.isFlipY()) {
					region.flip(false, true);
				}
				mobiSignalRegions[i] = new TextureRegionDrawable(region);
			}
		}

		if (wifiSignalRegions == null) {
			wifiSignalRegions = new TextureRegionDrawable[4];
			TextureAtlas atlas = gameAssets.getAssetManager().get("data/casino/ui.pack", TextureAtlas.class);

			for (int i = 0; i < wifiSignalRegions.length; i++) {
				TextureRegion region = atlas.findRegion("wifi_signal", i);
				if (!region.isFlipY()) {
					region.flip(false, true);
				}
				wifiSignalRegions[i] = new TextureRegionDrawable(region);
			}
		}

		// The first build starts on the index 3 drawable, the one updateSignal uses for level 1.
		if (signalImage == null) {
			if (CasinoGame.connection == ConnectionType.MobiData) {
				signalImage = new Image(mobiSignalRegions[3]);
			} else {
				signalImage = new Image(wifiSignalRegions[3]);
			}
			signalImage.setPosition(140, 25);
		}

		uiStage.addActor(signalImage);
	}

	@Override
	public void resize(float x, float y, float width, float height) {
		// Ignores the passed bounds and refits the viewport to the window size.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * Starts the level-up effect centred on (x, y) when the slot is free. Otherwise the request
	 * waits until update sees the running effect reach 6 seconds.
	 */
	protected void showEffectAt(float x, float y, int level) {
		// effects play one at a time, the rest wait in the queue
		if (effectQueue.size() <= 0 && !(effectTimer >= 0)) {
			// A timer of 0 or more marks the slot as busy, so later calls queue until update
			// frees it.
			effectTimer = 0;
			levelUpEffect.setLevel(level);
			levelUpEffect.setPosition(x - levelUpEffect.getWidth() / 2f, y - levelUpEffect.getHeight() / 2f);
			levelUpEffect.play();
		} else {
			effectQueue.add(new EffectRequest(x, y, level));
		}
	}

	/**
	 * Opens inviteDialog with a wrapped level-requirement text, showing waitMarquee unless the
	 * marquee already covers the screen. It needs initScreen and buildConfirmDialog to have run so
	 * that dialogWidth, vipLabel and inviteDialog exist.
	 */
	protected void showLevelUpDialog(int level) {
		if (!marquee.isVisible()) {
			waitMarquee.setVisible(true);
		}
		String text = "Để chơi ở bàn này bạn cần đạt level " + level + " hoặc là VIP. Bạn có muốn trở thành VIP?";
		text = TextWrapper.wrap(text, dialogWidth - 40,
				titleFont);
		vipLabel.setText(text);
		vipLabel.pack();
		// Centred horizontally at y = 60; a label 300 wide in a dialog 400 wide starts at x = 50.
		vipLabel.setPosition((dialogWidth - vipLabel.getWidth()) / 2f, 60f);
		inviteDialog.clearActions();
		inviteDialog.addAction(Actions.parallel(Actions.scaleTo(1f, 1f,
				0.4f, Interpolation.swingOut), Actions.alpha(1f, 0.6f,
				Interpolation.fade)));
	}

	public abstract void onSeatMoney(int seat, long money);

	public abstract void onMoneyChanged(long money);

	protected abstract void drawContent(SpriteBatch batch);

	/**
	 * Shows the message in the notify dialog with a fresh AlertOkListener, swaps waitMarquee for
	 * the marquee and opens the dialog with the shared scale-and-fade action.
	 */
	@Override
	public void showError(String message) {
		String text = TextWrapper.wrap(message, dialogWidth - 40, Fonts.getTitleFont());
		notifyDialogLabel.setText(text);
		notifyDialogLabel.pack();
		// Centres the label in the space before the OK button: a dialog 250 high, a button 50 high
		// and a label 60 high give y = (250 - 50 - 10 - 60) / 2 = 65.
		notifyDialogLabel.setPosition((dialogWidth - notifyDialogLabel.getWidth()) / 2f,
				(dialogHeight - notifyOkButton.getHeight() - 10 - notifyDialogLabel.getHeight()) / 2f);
		// Clearing first keeps exactly one handler on the shared OK button; other replies rebind
		// it to their own listeners.
		notifyOkButton.clearListeners();
		notifyOkButton.addListener(new AlertOkListener(this));
		notifyDialog.clearActions();
		notifyDialog.addAction(Actions.parallel(Actions.scaleTo(1f,
				1f, 0.4f, Interpolation.swingOut), Actions.alpha(
				1f, 0.6f, Interpolation.fade)));
		if (waitMarquee.isVisible()) {
			waitMarquee.setVisible(false);
		}
		marquee.setVisible(true);
	}

	protected abstract void onServerEvent(String command, ISFSObject response);

	protected abstract void onChatMessage(String chatPlayerName, String chatMessage);

	/**
	 * Opens the profile board with the default avatar until avatarLoader replaces it, picks the
	 * buttons for an own or other profile, and shows the loading label. Statistics appear later,
	 * when a get_user_statistic reply reaches showUserStatistics.
	 */
	public void showUserInfo(String userName, String playerId, String avatarUrl, boolean isVip) {
		// Resetting to the default first keeps the previous player's picture from showing while
		// the new one loads.
		avatarImage.setDrawable(avatarDrawable);
		avatarLoader.load(avatarUrl, avatarImage);
		vipImage.setVisible(isVip);
		this.currentPlayerName = playerId;
		// own profile shows the personal buttons, other players get an add friend button
		if (UserSession.loginType == 1 && playerId.equals(UserSession.accountName)
				|| UserSession.loginType != 1 && userName.equals(UserSession.userName)) {
			topRichButton.setVisible(true);
			mailButton.setVisible(true);
			// The history button needs both debugMode and debugOverlay.
			if (GameConfig.debugMode && GameConfig.debugOverlay) {
				historyButton.setVisible(true);
				historyCaption.setVisible(true);
			} else {
				historyButton.setVisible(false);
				historyCaption.setVisible(false);
			}
			topRichCaption.setVisible(true);
			mailCaption.setVisible(true);
			addFriendButton.setVisible(false);
		} else {
			topRichButton.setVisible(false);
			mailButton.setVisible(false);
			historyButton.setVisible(false);
			topRichCaption.setVisible(false);
			mailCaption.setVisible(false);
			historyCaption.setVisible(false);
			addFriendButton.setVisible(true);
		}
		playerNameLabel.setText(userName);
		resetLabel.setVisible(false);
		userInfoTable.setVisible(true);
		userInfoTable.clearActions();
		userInfoTable.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
				Actions.alpha(1f, 0.6f, Interpolation.fade)));
		if (!marquee.isVisible()) {
			waitMarquee.setVisible(true);
		}
		loadingLabel.setVisible(true);
		statisticView.setVisible(false);
	}

	public void setLockVisible(boolean visible) {
		lockButton.setVisible(visible);
	}

	/**
	 * While loading only the spinner is drawn; otherwise the subclass draws through drawContent.
	 */
	@Override
	public final void render() {
		SpriteBatch spriteBatch = gameAssets.getGameBatch();

		if (screenState == ScreenState.Loading) {
			spriteBatch.draw(loadingRegion, loadingPos.x, loadingPos.y);
			rotatingSprite.draw(spriteBatch);
		} else {
			drawContent(spriteBatch);
		}
	}

	/**
	 * While Loading, spins the sprite at 500 degrees per second and polls the asset manager. Once
	 * it reports done, initScreen runs and the state becomes Running. After that, each frame
	 * advances the timers, handles one queued reply, updates the clock, acts the engine and both
	 * stages, and calls onUpdate.
	 */
	@Override
	public final void update(float deltaTime) {
		if (screenState == ScreenState.Loading) {
			rotatingSprite.rotate(500 * deltaTime);
			// AssetManager.update loads a slice of the queue and returns true once the queue is
			// empty.
			if (gameAssets.getAssetManager().update()) {
				initScreen();
				// Switched only after initScreen, so no Running branch touches widgets before they
				// exist.
				screenState = ScreenState.Running;
			}
		} else {

			if (marqueeTimer >= 0) {
				marqueeTimer += deltaTime;
			}

			// queued toasts are shown at least 5 seconds apart
			if (screenState == ScreenState.Running && pendingToasts.size() > 0
					&& (marqueeTimer < 0 || marqueeTimer > 5)) {
				// Two pending toasts with the timer idle: the first shows and the timer restarts
				// at 0. More than 5 seconds later the second shows, and with the list now empty
				// the timer goes back to -1.
				showToast(pendingToasts.remove(0));
				if (pendingToasts.size() == 0)
					marqueeTimer = -1;
				else
					marqueeTimer = 0;
			}

			if (signalTimer >= 0) {
				signalTimer += deltaTime;
			}

			// blink the signal icon
			if (signalTimer >= 0.5f) {
				// Resetting to 0 instead of subtracting 0.5 drops any overshoot, so the phase
				// restarts from each toggle.
				signalTimer = 0;
				if (signalImage.getDrawable() != null) {
					signalImage.setDrawable(null);
				} else {
					signalImage.setDrawable(currentSignalDrawable);
				}
			}

			if (effectTimer >= 0) {
				effectTimer += deltaTime;
			}

			// At 6 seconds the slot is freed; a waiting request starts at once with the timer back
			// at 0, so queued effects play back to back.
			if (effectTimer >= 6) {
				effectTimer = -1;
				if (effectQueue.size() > 0) {
					EffectRequest request = effectQueue.remove(0);
					effectTimer = 0;
					levelUpEffect.setLevel(request.level);
					levelUpEffect.setPosition(request.x - levelUpEffect.getWidth() / 2f, request.y - levelUpEffect.getHeight() / 2f);
					levelUpEffect.play();
				}
			}

			avatarLoader.update();
			// Only one reply is handled per frame, so a burst of replies drains over several
			// frames.
			if (responseQueue.hasMessages()) {
				QueuedMessage queuedMessage = responseQueue.peek();
				String command = queuedMessage.type;
				ISFSObject response = queuedMessage.data;
				responseQueue.remove();

				if (command.equals("get_user_statistic")) {
					showUserStatistics(response);
				} else if (command.equals("get_user_message")) {
					messageLoadingLabel.setVisible(false);
					ISFSArray arr = response.getSFSArray("user_message");
					ItemData[] items = new ItemData[arr.size()];
					// Walks the reply array from its end, so the last server entry becomes
					// items[0]: with 3 entries, i = 2 fills index 0 and i = 0 fills index 2.
					for (int i = arr.size() - 1; i >= 0; i--) {
						ISFSObject item = arr.getSFSObject(i);
						int id = item.getInt("id");
						String title = item.getUtfString("title");
						String content = item.getUtfString("content");
						long genDate = item.getLong("gen_date");
						int isRead = item.getInt("is_read");
						// Only an is_read value of exactly 1 counts as read.
						items[arr.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
					}
					showUserMessages(items);
				} else if (command.equals("get_admin_message")) {
					messageLoadingLabel.setVisible(false);
					ISFSArray arr = response.getSFSArray("admin_message");
					ItemData[] items = new ItemData[arr.size()];
					for (int i = arr.size() - 1; i >= 0; i--) {
						ISFSObject item = arr.getSFSObject(i);
						int id = item.getInt("id");
						String title = item.getUtfString("title");
						String content = item.getUtfString("content");
						long genDate = item.getLong("gen_date");
						int isRead = item.getInt("is_read");
						items[arr.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
					}
					showAdminMessages(items);
				} else if (command.equals("recharge_card")) {
					String reason;

					if (response.getBool("is_success")) {
						long moneyRecharge = response.getLong("money_recharge");
						long newMoney = response.getLong("new_money");
						int isVip = 0;
						// If reading is_vip throws, the exception is swallowed and isVip stays 0.
						try {
							isVip = response.getInt("is_vip");
						} catch (Exception e) {
						}
						reason = "Nạp tiền thành công,"
								+ (isVip == 1 ? " bạn đã trở thành VIP và được cộng "
										: " bạn đã được cộng ")
								+ NumberFormat.getInstance().format(
										moneyRecharge)
								+ "$ vào tài khoản. Số tiền hiện tại của bạn là "
								+ NumberFormat.getInstance().format(newMoney)
								+ "$.";
						// Success text wraps at dialogWidth - 20 and failure text at dialogWidth -
						// 30.
						reason = TextWrapper.wrap(reason, dialogWidth - 20,
								Fonts.getTitleFont());
						UserSession.money = newMoney;
						UserSession.vip = isVip == 1;
						onMoneyChanged(newMoney);
					} else {
						reason = TextWrapper.wrap(response.getUtfString("reason"), dialogWidth - 30,
								Fonts.getTitleFont());
					}
					notifyDialogLabel.setText(reason);
					notifyDialogLabel.pack();
					notifyDialogLabel.setPosition(
							(dialogWidth - notifyDialogLabel.getWidth()) / 2f,
							(dialogHeight - notifyOkButton.getHeight() - 10 - notifyDialogLabel
									.getHeight()) / 2f);
					notifyOkButton.clearListeners();
					notifyOkButton.addListener(new RechargeCardOkListener(
							this));
					notifyDialog.clearActions();
					notifyDialog.addAction(Actions.parallel(Actions.scaleTo(1f,
							1f, 0.4f, Interpolation.swingOut), Actions.alpha(
							1f, 0.6f, Interpolation.fade)));
					if (waitMarquee.isVisible()) {
						waitMarquee.setVisible(false);
					}

					marquee.setVisible(true);
				} else if (command.equals("recharge_sms")) {
					long moneyRecharge = response.getLong("money_recharge");
					long newMoney = response.getLong("new_money");
					int isVip = 0;
					try {
						isVip = response.getInt("is_vip");
					} catch (Exception e) {
					}
					String reason = "Nạp tiền thành công,"
							+ (isVip == 1 ? " bạn đã trở thành VIP và được cộng "
									: " bạn đã được cộng ")
							+ NumberFormat.getInstance().format(
									moneyRecharge)
							+ "$ vào tài khoản. Số tiền hiện tại của bạn là "
							+ NumberFormat.getInstance().format(newMoney)
							+ "$.";
					reason = TextWrapper.wrap(reason, dialogWidth - 20,
							Fonts.getTitleFont());
					onMoneyChanged(newMoney);
					for (int i = 0; i < smsButtons.size(); i++) {
						smsButtons.get(i).setColor(1f, 1f, 1f, 1f);
					}
					UserSession.money = newMoney;
					UserSession.vip = isVip == 1;

					notifyDialogLabel.setText(reason);
					notifyDialogLabel.pack();
					notifyDialogLabel.setPosition(
							(dialogWidth - notifyDialogLabel.getWidth()) / 2f,
							(dialogHeight - notifyOkButton.getHeight() - 10 - notifyDialogLabel
									.getHeight()) / 2f);
					notifyOkButton.clearListeners();
					notifyOkButton.addListener(new RechargeSmsOkListener(this));

					notifyDialog.clearActions();
					notifyDialog.addAction(Actions.parallel(Actions.scaleTo(1f,
							1f, 0.4f, Interpolation.swingOut), Actions.alpha(
							1f, 0.6f, Interpolation.fade)));
					if (waitMarquee.isVisible()) {
						waitMarquee.setVisible(false);
					}

					marquee.setVisible(true);
				} else if (command.equals("set_room_pass")) {
					boolean b = response.getBool("is_success");
					if (response.getUtfString("pass").length() <= 0) {
						roomHasPassword = false;
						lockButton.getStyle().up = lockDrawable;
						showToast("Hủy mật khẩu bàn chơi!");
					} else if (b) {
						roomHasPassword = true;
						lockButton.getStyle().up = unlockDrawable;
						showToast("Đặt mật khẩu bàn chơi thành công!");
					} else {
						showToast("Mật khẩu không hợp lệ!");
					}
				} else if (command.equals("get_list_invite")) {
					inviteStatusLabel.setVisible(false);
					ISFSArray inviteList = response.getSFSArray("list_invite");
					inviteTable.clear();

					if (inviteList.size() == 0) {
						inviteStatusLabel.setText("Không có ai để mời!");
						inviteStatusLabel.pack();
						inviteStatusLabel.setVisible(true);
					}
					for (int i = 0; i < inviteList.size(); i++) {
						ISFSObject inviteItem = inviteList.getSFSObject(i);
						String user = inviteItem.getUtfString("name");
						String userNick = inviteItem.getUtfString("user_nick");
						long money = inviteItem.getLong("money");
						Button button = new Button(new TextureRegionDrawable(
								assetLoader.getRegion("invite_back")),
								null);

						Image okImage = new Image(assetLoader
								.getRegion("ok_invite_button"));
						// OK image at x = 315, centred vertically on the row button.
						okImage.setPosition(315,
								(button.getHeight() - okImage.getHeight()) / 2f);
						button.addActor(okImage);
						button.addListener(new InviteItemListener(this, button,
								okImage, user));

						Label nameLabel = new Label(truncateText(userNick,
								bodyFont, 120f), new Label.LabelStyle(bodyFont,
								Color.WHITE));
						nameLabel.setPosition(25,
								(button.getHeight() - nameLabel.getHeight()) / 2f);
						button.addActor(nameLabel);

						Label moneyLabel = new Label(
								NumberFormat.getInstance().format(money)
										+ GameConfig.currency,
								new Label.LabelStyle(bodyFont,
										Colors.highlight));
						moneyLabel.setPosition(175, (button.getHeight() - moneyLabel
								.getHeight()) / 2f);
						button.addActor(moneyLabel);
						inviteTable.add(button);
						inviteTable.row();
					}
				} else if (command.equals("change_pass")) {
					if (response.getBool("is_success")) {
						showToast("Đổi mật khẩu thành công!");
					} else {
						showToast(response.getUtfString("reason"));
					}
				} else if (command.equals("new_message")) {
					showToast("Bạn có tin nhắn mới!");
				} else if (command.equals("exchange_gift")) {
					boolean b = response.getBool("is_success");
					long moneyNeed = response.getLong("money_need");
					String reason;
					if (b) {
						UserSession.money = response.getLong("new_money");
						onMoneyChanged(UserSession.money);
						reason = TextWrapper.wrap("Chúng tôi đã nhận được yêu cầu đổi thưởng của bạn. Yêu cầu sẽ được duyệt và trả lời trong thời gian sớm nhất!",
								dialogWidth - 30, Fonts.getTitleFont());
					} else {
						reason = TextWrapper.wrap("Số dư trong tài khoản cần tối thiểu "
								+ NumberFormat.getInstance().format(
										moneyNeed) + GameConfig.currency,
								dialogWidth - 30, Fonts.getTitleFont());
					}

					notifyDialogLabel.setText(reason);
					notifyDialogLabel.pack();
					notifyDialogLabel.setPosition(
							(dialogWidth - notifyDialogLabel.getWidth()) / 2f,
							(dialogHeight - notifyOkButton.getHeight() - 10 - notifyDialogLabel
									.getHeight()) / 2f);
					notifyOkButton.clearListeners();
					notifyOkButton
							.addListener(new ExchangeOkListener(this));

					notifyDialog.clearActions();
					notifyDialog.addAction(Actions.parallel(Actions.scaleTo(1f,
							1f, 0.4f, Interpolation.swingOut), Actions.alpha(
							1f, 0.6f, Interpolation.fade)));
					if (waitMarquee.isVisible()) {
						waitMarquee.setVisible(false);
					}

					marquee.setVisible(true);
				} else if (command.equals("get_transaction_log")) {
					ISFSArray arr = response.getSFSArray("recharge_money");
					// A new formatter per reply, in the default time zone, unlike the clock, which
					// uses Asia/Ho_Chi_Minh.
					SimpleDateFormat format = new SimpleDateFormat(
							"dd/MM/yy HH:mm");
					transactionTable.clear();
					for (int i = arr.size() - 1; i >= 0; i--) {
						ISFSObject transLog = arr.getSFSObject(i);
						int type = transLog.getInt("type");
						String des = transLog.getUtfString("des");
						long genDate = transLog.getLong("gen_date");
						Table row = new Table();
						Label label = new Label(format.format(genDate),
								new Label.LabelStyle(bodyFont,
										Color.WHITE));
						label.setPosition(0, 5);
						row.addActor(label);
						// Type 0 gets one label and any other type gets the other.
						label = new Label(type == 0 ? "Tin nhắn" : "Thẻ cào",
								new Label.LabelStyle(bodyFont,
										Color.WHITE));
						label.setPosition(170, 5);
						row.addActor(label);
						label = new Label(des, new Label.LabelStyle(bodyFont,
								Color.WHITE));
						label.setPosition(290, 5);
						row.addActor(label);
						transactionTable.add(row).height(30);
						transactionTable.row();
					}
				} else if (command.equals("notify_all_server")) {
					String content = TextWrapper.wrap(response.getUtfString("content"),
							ScreenSize.width - 300, boldFont);
					notifyLabel.setText(content);
					notifyLabel.pack();
					notifyLabel.setPosition(
							(ScreenSize.width - notifyLabel.getWidth()) / 2f,
							(ScreenSize.height - notifyLabel.getHeight()) / 2f);
					notifyLabel.clearActions();
					notifyLabel.getColor().a = 1f;
					notifyLabel.setVisible(true);
					notifyLabel.addAction(Actions.sequence(Actions.delay(5f),
							Actions.alpha(0f, 0.7f, Interpolation.fade)));
				} else if (command.equals("pop_up")) {
					UserSession.money = response.getLong("new_money");
					// Money and VIP state are updated for every pop_up. The dialog itself opens
					// only when GameConfig.zeroLevel is 0 or debugMode is set.
					UserSession.vip = response.getInt("is_vip").intValue() == 1;
					if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
						String reason = TextWrapper.wrap(response.getUtfString("content"), dialogWidth - 60,
								titleFont);
						popupLabel.setText(reason);
						popupLabel.pack();
						popupLabel.setPosition(
								(dialogWidth - popupLabel.getWidth()) / 2f, 50f);
						popupDialog.clearActions();
						popupDialog
								.addAction(Actions.parallel(Actions.scaleTo(1f,
										1f, 0.4f, Interpolation.swingOut),
										Actions.alpha(1f, 0.6f,
												Interpolation.fade)));
						marquee.setVisible(true);
					}
				} else if (command.equals("top_rich")) {
					if (!topRichLoaded) {
						ISFSArray top = response.getSFSArray("top");
						Label.LabelStyle labelStyle = new Label.LabelStyle(bodyFont, Color.WHITE);
						Label.LabelStyle moneyStyle = new Label.LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);

						topRichTable.clear();
						// Walks backwards, so the last array entry is the first row. The rank
						// image follows the array index: index 0, the last row, gets top1, and
						// indexes 3 and up get top4.
						for (int i = top.size() - 1; i >= 0; i--) {
							ISFSObject item = top.getSFSObject(i);

							Image topTab = new Image(assetLoader.getRegion("toptab2"));
							Image rankImage = i == 0 ? new Image(assetLoader
									.getRegion("top1")) : (i == 1 ? new Image(
									assetLoader.getRegion("top2")) : (i == 2 ? new Image(
									assetLoader.getRegion("top3")) : new Image(assetLoader
									.getRegion("top4"))));

							Image avatar = new Image(avatarDrawable);
							String userName = item.getUtfString("fb_name");
							// Names longer than 28 characters are cut to 25 plus three dots, 28 in
							// total.
							if (userName.length() > 28) {
								userName = userName.substring(0, 25) + "...";
							}
							Label nameLabel = new Label(userName, labelStyle);
							Label moneyLabel = new Label(NumberFormat.getInstance().format(item.getLong("money"))
									+ GameConfig.currency, moneyStyle);

							avatar.setSize(50, 50);
							// avatarLoader fills each avatar later; update calls
							// avatarLoader.update every frame.
							avatarLoader.load(item.getUtfString("avatar"), avatar);

							topRichTable.add(new TopRankRow(topTab, rankImage, avatar,
									nameLabel, moneyLabel))
									.size(topTab.getWidth(), topTab.getHeight())
									.padTop(2);
							topRichTable.row();
						}
					}

					topRichLoaded = true;
					topRichLoadingLabel.setVisible(false);
					topRichScroll.setVisible(true);

				} else if (command.equals("top_reset")) {

					// Same once-per-show build as top_rich, but every row uses the mail_bar
					// background and the top1 image and shows the reset count.
					if (!topResetLoaded) {
						ISFSArray top = response.getSFSArray("top");
						Label.LabelStyle labelStyle = new Label.LabelStyle(
								bodyFont, Color.WHITE);
						Label.LabelStyle resetStyle = new Label.LabelStyle(
								bodyFont, Color.DARK_GRAY);

						topResetTable.clear();

						for (int i = top.size() - 1; i >= 0; i--) {
							ISFSObject item = top.getSFSObject(i);
							Image rankImage = new Image(assetLoader.getRegion("mail_bar"));
							Image rankIndex = new Image(assetLoader.getRegion("top1"));
							Image avatar = new Image(avatarDrawable);
							Label nameLabel = new Label(item.getUtfString("fb_name"), labelStyle);
							Label resetCountLabel = new Label("Phá sản "
									+ NumberFormat.getInstance().format(item.getInt("reset")) + " lần", resetStyle);

							avatar.setSize(50, 50);
							avatarLoader.load(item.getUtfString("avatar"), avatar);

							topResetTable.add(new TopRankRow(rankImage, rankIndex, avatar,
									nameLabel, resetCountLabel))
									.size(rankImage.getWidth(), rankImage.getHeight())
									.padTop(2);
							topResetTable.row();
						}
					}

					topResetLoaded = true;
					topResetLoadingLabel.setVisible(false);
					topResetScroll.setVisible(true);

				} else if (command.equals("ask_reset")) {
					askResetDialog.clearActions();
					askResetDialog.addAction(Actions.parallel(Actions.scaleTo(
							1f, 1f, 0.4f, Interpolation.swingOut),
							Actions.alpha(1f, 0.6f, Interpolation.fade)));
					if (!marquee.isVisible()) {
						waitMarquee.setVisible(true);
					}
				} else if (command.equals("bonus_money")) {
					int bonus = response.getInt("bonus");
					int seat = response.getInt("seat");
					// The int bonus widens to the long parameter.
					onSeatMoney(seat, bonus);
					if (seat == getLocalSeat()) {
						UserSession.money = response.getLong("new_money");
						String reason = TextWrapper.wrap(response.getUtfString("reason"), dialogWidth - 60, titleFont);
						popupLabel.setText(reason);
						popupLabel.pack();
						popupLabel.setPosition((dialogWidth - popupLabel.getWidth()) / 2f, 50f);
						popupDialog.clearActions();
						popupDialog.addAction(Actions.parallel(Actions.scaleTo(1f, 1f,
								0.4f, Interpolation.swingOut), Actions.alpha(1f, 0.6f, Interpolation.fade)));
						marquee.setVisible(true);
					}
				} else {
					// Any command not handled above goes to the subclass.
					onServerEvent(command, response);
				}
			}

			// The clock text is rebuilt every frame with the format set up in initScreen.
			clockLabel.setText(clockFormat
					.format(Calendar.getInstance().getTime()));

			// The engine acts first, then dialogStage, then uiStage, and the subclass hook runs
			// last.
			engineContext.act(deltaTime);
			dialogStage.act(deltaTime);
			uiStage.act(deltaTime);
			onUpdate(deltaTime);
		}
	}

	/**
	 * Hook called from onShow after the table info request is sent; empty by default.
	 */
	protected void onEnter() {
	}

	protected abstract void onUpdate(float deltaTime);

	/**
	 * Every call first stops any blinking. For the current connection type, level 0 blinks index 0
	 * and shows a lost-connection toast, 3 blinks index 1, 2 shows index 2 and 1 shows index 3.
	 * Other levels, or arrays not yet loaded, change no drawable.
	 */
	public void updateSignal(int level) {
		signalTimer = -1f;
		// level 0 and 3 make the icon blink
		if (CasinoGame.connection == ConnectionType.Wireless && wifiSignalRegions != null) {
			if (level == 0) {
				signalTimer = 0;
				currentSignalDrawable = wifiSignalRegions[0];
				signalImage.setDrawable(currentSignalDrawable);
				showToast("Kết nối mạng vừa mất!");
			} else if (level == 3) {
				signalTimer = 0;
				currentSignalDrawable = wifiSignalRegions[1];
				signalImage.setDrawable(currentSignalDrawable);
			} else if (level == 2) {
				signalImage.setDrawable(wifiSignalRegions[2]);
			} else if (level == 1) {
				signalImage.setDrawable(wifiSignalRegions[3]);
			}
		} else if (CasinoGame.connection == ConnectionType.MobiData && mobiSignalRegions != null) {
			if (level == 0) {
				signalTimer = 0;
				currentSignalDrawable = mobiSignalRegions[0];
				signalImage.setDrawable(currentSignalDrawable);
				showToast("Kết nối mạng vừa mất!");
			} else if (level == 3) {
				signalTimer = 0;
				currentSignalDrawable = mobiSignalRegions[1];
				signalImage.setDrawable(currentSignalDrawable);
			} else if (level == 2) {
				signalImage.setDrawable(mobiSignalRegions[2]);
			} else if (level == 1) {
				signalImage.setDrawable(mobiSignalRegions[3]);
			}
		}
	}

	/**
	 * Sends lobby.get_user_statistic for the name; a get_user_statistic reply in the response
	 * queue is handled by showUserStatistics.
	 */
	public void requestUserStatistic(String name) {
		ISFSObject params = new SFSObject();
		params.putUtfString("user_name", name);
		socketClient.sendRequest("lobby.get_user_statistic", params, true);
	}

	public void setInviteVisible(boolean visible) {
		inviteButton.setVisible(visible);
	}

	/**
	 * Same as showEffectAt, exposed under this name.
	 */
	protected void showLevelUpEffect(float x, float y, int level) {
		showEffectAt(x, y, level);
	}

	/**
	 * Opens the table menu when it is closed and closes it when it is open.
	 */
	public void toggleMenu() {
		onReady();
	}

	/**
	 * The player stays at the table as a spectator; the seat is freed by player_leave (reason 3).
	 */
	public void standUp() {
		// A negative seat means no seat, and then nothing is sent.
		if (getLocalSeat() >= 0) {
			ISFSObject params = new SFSObject();
			params.putInt("seat", getLocalSeat());
			socketClient.sendRequest("game.stand_up", params, false);
		}
	}

	/**
	 * A seated player asks to leave: player_leave takes the screen back to the room choice, or
	 * request_leave tells that it happens after the match. A spectator goes back at once.
	 */
	public void leaveTable() {
		if (getLocalSeat() >= 0) {
			ISFSObject params = new SFSObject();
			params.putInt("seat", getLocalSeat());
			socketClient.sendRequest("game.request_leave", params, false);
		} else {
			gameAssets.changeState("ChoiceRoomState");
		}
	}

	/**
	 * Logs out on the connection before switching to LoginState.
	 */
	public void logout() {
		socketClient.logout();
		gameAssets.changeState("LoginState");
	}

	/**
	 * Sends a chat line to the table room and shows it in the local player's bubble. The room
	 * relays it back to everyone, so it reaches the chat lines through onChatMessage.
	 */
	public void sendPublicMessage(String message) {
		socketClient.sendPublicMessage(message, UserSession.userName);
		onRoomEvent(message);
	}

	/**
	 * Shared opening animation: scale to 1 over 0.4 seconds with swingOut and fade to full alpha
	 * over 0.6 seconds, after showing waitMarquee unless the marquee already is.
	 */
	void openBoard(Table board) {
		if (!marquee.isVisible()) {
			waitMarquee.setVisible(true);
		}
		board.clearActions();
		board.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
				Actions.alpha(1f, 0.6f, Interpolation.fade)));
	}

	/**
	 * Reverse of openBoard: waitMarquee is hidden at once, then the board scales to 0 with swingIn
	 * and fades out; it stays on the stage, only shrunk.
	 */
	void closeBoard(Table board) {
		waitMarquee.setVisible(false);
		board.clearActions();
		board.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn),
				Actions.alpha(0f, 0.6f, Interpolation.fade)));
	}

	/**
	 * Shows the code and serial form of the exchange board for one card type; the gift code (type
	 * 6) needs no serial.
	 */
	void showCardInput(int type, TextureRegionDrawable drawable, String name) {
		cardType = type;
		cardImage.setDrawable(drawable);
		serialLabel.setText(name);
		// The picker and rateTab are hidden while the form shows; buildExchangeBoard restores
		// them.
		viettelButton.setVisible(false);
		vinaphoneButton.setVisible(false);
		mobifoneButton.setVisible(false);
		giftcodeButton.setVisible(false);
		viettelLabel.setVisible(false);
		vinaphoneLabel.setVisible(false);
		mobifoneLabel.setVisible(false);
		giftCodeLabel.setVisible(false);
		rateTab.setVisible(false);
		seriImageHigh.setVisible(type != 6);
		cardSerialField.setVisible(type != 6);
		cardCodeField.setMessageText(type == 6 ? "Gift code" : "Mã số thẻ");
		cardInputContainer.setVisible(true);
	}

	@Override
	public final void onShow() {
		// Loading is set first, so update and render leave the lobby widgets alone
		// until initScreen rebuilds them. Both top-list flags are cleared further down, so those
		// boards fetch and build again on this show.
		screenState = ScreenState.Loading;
		marqueeTimer = -1f;
		roomHasPassword = false;

		// The connection, handlers, queues and avatar loader come from CasinoGame on every show,
		// so update works with whatever instances the game holds now.
		socketClient = ((CasinoGame) gameAssets).getServer();
		lobbyHandler = ((CasinoGame) gameAssets).getMessageHandler();
		gameHandler = ((CasinoGame) gameAssets).getGameListener();
		gameHandler.handleInput(inputHandler);
		// Replaces the connection's message handler with one bound to this screen.
		socketClient.setMessageHandler(new ChangePasswordListener(this));
		responseQueue = ((CasinoGame) gameAssets).getSceneManager();
		pendingToasts = ((CasinoGame) gameAssets).getPendingMessages();
		avatarLoader = ((CasinoGame) gameAssets).getEventHandler();
		socketClient.pause();
		topResetLoaded = false;
		topRichLoaded = false;

		// The table info request goes out before the subclass's onEnter runs.
		socketClient.sendRequest("game.get_table_info", new SFSObject(), false);

		onEnter();

		// keep only the current user's cached texture
		Pixmap pixmap = TextureCache.pixmaps.get(UserSession.avatar);
		Texture texture = TextureCache.textures.get(UserSession.avatar);

		// disposeAllBut gets the pair to keep; both maps are then emptied and that pair is put
		// back under the same avatar key.
		TextureCache.disposeAllBut(pixmap, texture);
		TextureCache.pixmaps.clear();
		TextureCache.textures.clear();

		TextureCache.pixmaps.put(UserSession.avatar, pixmap);
		TextureCache.textures.put(UserSession.avatar, texture);
	}

	protected abstract void onBuild();

	public abstract void onRoomEvent(String id);

	protected abstract void onReady();

	/**
	 * Replaces any toast in progress. The sequence fades in over 0.2 seconds, scales up over 0.2,
	 * holds 3, fades out over 0.3 and scales back to 0, about 3.7 seconds in all, within the 5
	 * second gap update keeps between queued toasts. Null or empty text is ignored.
	 */
	public synchronized void showToast(String message) {
		if (message != null && message.length() > 0) {
			toastLabel.setText(message);
			toastLabel.pack();
			// Centred horizontally at y = 300, with the origin at the label's middle so it scales
			// around it.
			toastTable.setPosition((ScreenSize.width - toastLabel.getWidth()) / 2f, 300);
			toastTable.setOrigin(toastLabel.getWidth() / 2f, toastLabel.getHeight() / 2f);
			toastTable.clearActions();
			toastTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f, Interpolation.fade),
					Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut), Actions.delay(3f), Actions.alpha(1f),
					Actions.alpha(0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1f, -1f)));
		}
	}

	@Override
	public final void onHide() {
		onLeave();
	}

	/**
	 * Hook called from onHide; empty by default.
	 */
	protected void onLeave() {
	}

	/**
	 * For a subclass to call: builds or re-adds waitMarquee, every board and dialog, and the
	 * profile board. The profile board is created once, and every call then resets its button
	 * layout. waitMarquee is added first, so all boards draw above it.
	 */
	protected void buildLobbyUi() {

		if (waitMarquee == null) {
			waitMarquee = new Marquee(assetLoader.getPatch("marquee"));
			waitMarquee.addListener(new WaitMarqueeListener(this));
			waitMarquee.setWidth(ScreenSize.width);
			waitMarquee.setHeight(ScreenSize.height);
		}
		waitMarquee.setVisible(false);
		dialogStage.addActor(waitMarquee);

		buildMessageBoard();
		// Returns early when CasinoGame has no SMS list or when the player is unchanged.
		buildSmsTabs();
		buildPaymentBoard();
		buildPasswordDialog();
		buildInviteDialog();
		buildTopResetBoard();
		buildTopRichBoard();
		buildConfirmDialog();
		buildExchangeBoard();

		if (userInfoTable == null) {
			userInfoTable = new Table();
			userInfoTable.addListener(new UserInfoListener(this));
			userInfoTable.setTransform(true);

			TextureAtlas.AtlasRegion userInfoRegion = assetLoader.getRegion("user_info_back");
			Image userInfoImage = new Image(userInfoRegion);

			userInfoTable.addActor(userInfoImage);
			userInfoTable.setPosition((ScreenSize.width - userInfoImage.getWidth()) / 2f,
					(ScreenSize.height - userInfoImage.getHeight()) / 2f);
			userInfoTable.setOrigin(userInfoImage.getWidth() / 2f, userInfoImage.getHeight() / 2f);

			TextureAtlas.AtlasRegion closeRegion = assetLoader.getRegion("close_board");
			closeButton = new Button(new TextureRegionDrawable(closeRegion), null);
			closeButton.setPosition(715, -5);
			closeButton.addListener(new UserInfoCloseListener(this));
			userInfoTable.addActor(closeButton);

			// statisticView pages through the groups that showUserStatistics builds.
			statisticView = new ChatBox();
			statisticView.setBounds(330, 80, 380, 350);
			userInfoTable.addActor(statisticView);

			loadingLabel = new Label("Đang tải dữ liệu...",
					new Label.LabelStyle(Fonts.getBodyFont(),
							Color.WHITE));
			loadingLabel.setPosition(420 - loadingLabel.getWidth() / 2f, 210);
			userInfoTable.addActor(loadingLabel);

			idLabel = new Label("", new Label.LabelStyle(Fonts.getSmallFont(),
					Colors.accent));
			idLabel.setPosition(130, 130);
			userInfoTable.addActor(idLabel);

			playerNameLabel = new Label("", new Label.LabelStyle(Fonts.getBodyFont(),
					Colors.accent));
			playerNameLabel.setPosition(130, 110);
			userInfoTable.addActor(playerNameLabel);

			addFriendButton = new Button(new TextureRegionDrawable(
					assetLoader.getRegion("add_friend_button")), null);
			addFriendButton.setPosition(65, 265);
			addFriendButton.addListener(new AddFriendListener(this));
			userInfoTable.addActor(addFriendButton);

			resetLabel = new Label("()", new Label.LabelStyle(Fonts.getSmallFont(),
					new Color(1f, 1f, 1f, 0.5f)));
			resetLabel.setPosition(130, 120);
			resetLabel.setVisible(false);
			userInfoTable.addActor(resetLabel);

			userMoneyLabel = new Label("", new Label.LabelStyle(Fonts.getMoneyFont(),
					Colors.muted));
			userMoneyLabel.setPosition(160, 140);
			userInfoTable.addActor(userMoneyLabel);

			TextureAtlas.AtlasRegion richRegion = assetLoader.getRegion("top_daigia");
			topRichButton = new Button(new TextureRegionDrawable(richRegion), null);
			topRichButton.setPosition(20, 210);
			topRichButton.addListener(new TopRichTabListener(this));
			userInfoTable.addActor(topRichButton);

			topRichCaption = new Label("Top đại gia", new Label.LabelStyle(Fonts.getCaptionFont(),
					Colors.muted));
			topRichCaption.setPosition(topRichButton.getX() + topRichButton.getWidth() / 2f - topRichCaption.getWidth() / 2f,
					topRichButton.getY() + topRichButton.getHeight() + 2f);
			userInfoTable.addActor(topRichCaption);

			TextureAtlas.AtlasRegion resetRegion = assetLoader.getRegion("top_phasan");
			topResetButton = new Button(new TextureRegionDrawable(resetRegion), null);
			topResetButton.setPosition(95, 210);
			topResetButton.addListener(new TopResetTabListener(this));
			userInfoTable.addActor(topResetButton);

			topResetCaption = new Label("Top phá sản", new Label.LabelStyle(Fonts.getCaptionFont(),
					Colors.muted));
			topResetCaption.setPosition(topResetButton.getX() + topResetButton.getWidth() / 2f - topResetCaption.getWidth() / 2f,
					topResetButton.getY() + topResetButton.getHeight() + 2f);
			userInfoTable.addActor(topResetCaption);

			TextureAtlas.AtlasRegion mailRegion = assetLoader.getRegion("mail");
			mailButton = new Button(new TextureRegionDrawable(mailRegion), null);
			mailButton.setPosition(45, 295);
			mailButton.addListener(new MailButtonListener(this));
			userInfoTable.addActor(mailButton);

			mailCaption = new Label("Hộp thư", new Label.LabelStyle(Fonts.getCaptionFont(),
					Colors.muted));
			mailCaption.setPosition(mailButton.getX() + mailButton.getWidth() / 2f - mailCaption.getWidth() / 2f,
					mailButton.getY() + mailButton.getHeight() + 2f);
			userInfoTable.addActor(mailCaption);

			TextureAtlas.AtlasRegion historyRegion = assetLoader.getRegion("icon_history_deal");
			historyButton = new Button(new TextureRegionDrawable(historyRegion), null);
			historyButton.setPosition(145, 295);
			historyButton.addListener(new HistoryButtonListener(this));
			userInfoTable.addActor(historyButton);

			historyCaption = new Label("Lịch sử GD", new Label.LabelStyle(Fonts.getCaptionFont(),
					Colors.muted));
			historyCaption.setPosition(historyButton.getX() + historyButton.getWidth() / 2f - historyCaption.getWidth() / 2f,
					historyButton.getY() + historyButton.getHeight() + 2f);
			userInfoTable.addActor(historyCaption);

			avatarDrawable = new TextureRegionDrawable(assetLoader
					.getRegion("avatar_default"));
			avatarImage = new Image(avatarDrawable);
			avatarImage.setPosition(40, 97);
			userInfoTable.addActor(avatarImage);

			vipImage = new Image(assetLoader
					.getRegion("vip"));
			vipImage.setPosition(avatarImage.getX() + avatarImage.getWidth() - vipImage.getWidth() + 5, avatarImage.getY() - 10);
			userInfoTable.addActor(vipImage);
		}

		// These positions override the ones set at creation on every call: top-rich at (45, 210),
		// mail at (145, 210), history at (45, 310), and the reset-ranking button hidden.
		// showUserInfo later toggles visibility but never moves them.
		topRichButton.setPosition(45, 210);
		topRichButton.setVisible(true);
		topRichCaption.setPosition(topRichButton.getX() + topRichButton.getWidth() / 2f - topRichCaption.getWidth() / 2f,
				topRichButton.getY() + topRichButton.getHeight() + 2f);
		topRichCaption.setVisible(true);

		topResetButton.setPosition(145, 210);
		topResetButton.setVisible(false);
		topResetCaption.setPosition(topResetButton.getX() + topResetButton.getWidth() / 2f - topResetCaption.getWidth() / 2f,
				topResetButton.getY() + topResetButton.getHeight() + 2f);
		topResetCaption.setVisible(false);

		mailButton.setPosition(145, 210);
		mailButton.setVisible(true);
		mailCaption.setPosition(mailButton.getX() + mailButton.getWidth() / 2f - mailCaption.getWidth() / 2f,
				mailButton.getY() + mailButton.getHeight() + 2f);
		mailCaption.setVisible(true);

		historyButton.setPosition(45, 310);
		historyButton.setVisible(true);
		historyCaption.setPosition(historyButton.getX() + historyButton.getWidth() / 2f - historyCaption.getWidth() / 2f,
				historyButton.getY() + historyButton.getHeight() + 2f);
		historyCaption.setVisible(true);

		userInfoTable.clearActions();
		userInfoTable.setScale(0);
		dialogStage.addActor(userInfoTable);
	}

	/**
	 * standUp and leaveTable treat a negative value as no seat.
	 */
	public abstract int getLocalSeat();
}

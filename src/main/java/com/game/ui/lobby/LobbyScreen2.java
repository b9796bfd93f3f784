/*
 * Runs the casino lobby screen. While the lobby texture packs load, it draws a spinning icon over
 * a loading frame. Once they have loaded, it builds the HUD, the game-icon carousel and its boards
 * and dialogs, then draws them together with a circle-clipped avatar and a scrolling admin line.
 * Server responses reach update through a message queue at a rate of one per frame;
 * handleServerMessage writes each into the shared UserSession, GameConfig and GameSession values
 * and redraws the matching widgets. Most boards stay in the stage at scale 0 and open or close
 * through scale-and-fade actions, so a scale above 0 is how update and the handlers tell that one
 * is open. Many fields are second names for the same object (stage and uiStage, helpButton and
 * glowLayer), so a change through one name shows through the other.
 */
package com.game.ui.lobby;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.game.data.ListItem;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.core.widget.SliderWidget;
import com.game.client.effects.EffectRenderer;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.InputHandler;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.session.GameSession;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.List;
import java.util.Vector;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.valtavik.core.Colors;
import com.valtavik.core.Platform;
import com.valtavik.core.Strings;
import com.valtavik.app.core.widget.SliderSkin;
import java.util.ArrayList;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valtavik.core.GameConfig;
import com.valtavik.app.game.data.SmsInfo;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import java.text.NumberFormat;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.core.widget.TopRankRow;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.ButtonMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.valtavik.core.Config;
import com.game.client.input.InputMode;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.valtavik.game.platform.QueuedMessage;
import com.valtavik.core.TextureCache;

/**
 * Main lobby screen of the casino client: loads the lobby UI packs and builds its popup dialogs.
 * <p>
 * Lobby screen that builds the friends/messages, coin transfer and change-password boards. Each
 * board is created once, kept in fields and reused on every later opening.
 * <p>
 * Lobby screen that turns server responses into widget state. Most responses both update the
 * shared UserSession or GameConfig values and redraw the matching labels, so the two stay in step.
 * <p>
 * Lobby screen: this class builds the HUD buttons, the two mail-style lists, the notify and
 * mini-game popups, the toast, and the scrolling admin marquee.
 * <p>
 * Lobby screen holding three pop-up boards: user info, history, and rules/terms/feedback. Each
 * board is built the first time it is shown and then reused.
 */
public class LobbyScreen2 extends BaseScreen {

	TextureRegionDrawable firstCardDrawable;
	TextureRegionDrawable secondCardDrawable;
	TextureRegionDrawable thirdCardDrawable;
	/**
	 * Default avatar drawable, created once in buildUI. Every avatar Image here (HUD, user board,
	 * friend rows, top lists) is built with it and then handed to avatarLoader.load with a URL, so
	 * this picture is what shows until or unless a loaded one replaces it.
	 */
	private TextureRegionDrawable avatarDrawable;
	/**
	 * Presence icons for friend rows, created with the friends board: get_list_friend picks
	 * onlineIcon when is_online is 1 and offlineIcon for any other value.
	 */
	private TextureRegionDrawable onlineIcon;
	private TextureRegionDrawable offlineIcon;
	// 9-patch background of the title label
	private NinePatch backgroundPatch;
	private Vector2 anchorPoint;
	/**
	 * Loading spinner built in buildDialogs. update rotates it and render draws it only while the
	 * screen state is Loading.
	 */
	private Sprite spinnerSprite;
	/**
	 * Game-icon carousel, the same object as effectRenderer (both assigned in buildIconMenu).
	 * game_view sets its count and adds one icon per offered game, and drawContent renders it
	 * inside its own GL viewport.
	 */
	private EffectRenderer gameBoard;
	/**
	 * Server connection fetched from the game in onShow. Requests such as lobby.user_info,
	 * lobby.get_admin_message and extra.play_mini_game go through it, so onShow must run before
	 * any of those are sent.
	 */
	GameConnection gameConnection;
	AppServices gameSession;
	FxLayer fxLayer;
	private HudButton firstHudButton;
	private HudButton secondHudButton;
	private HudButton thirdHudButton;
	private HudButton exitButton;
	private HudButton addCoinsButton;
	private HudButton sixthHudButton;
	/**
	 * OK button of the single-button message dialog (messageTable). Every response that reuses
	 * this dialog first calls clearListeners and then adds its own close listener, so only the
	 * listener of the latest message runs when the button is pressed.
	 */
	private Button closeButton;
	Button lobbyButton1;
	Button lobbyButton2;
	Button lobbyButton3;
	Button lobbyButton4;
	Button lobbyButton5;
	/**
	 * Yes and no buttons of the exit confirmation, built once in buildExitDialog together with
	 * their listeners.
	 */
	Button exitYesButton;
	Button exitNoButton;
	Button messageCloseButton;
	Button lobbyButton6;
	Button lobbyButton7;
	Button shareCloseButton;
	/**
	 * Reward buttons of the bonus board. free_chip_info dims a button to alpha 0.2 when its config
	 * reports no reward left, and get_bonus sets alpha 1 or 0.5 after a claim depending on
	 * can_bonus_next; visibility is not used for this.
	 */
	Button shareBonusButton;
	Button likeBonusButton;
	Button inviteBonusButton;
	Button rateBonusButton;
	Button downBonusButton;
	/**
	 * Yes and no buttons of the top-up prompt that buildPurchaseDialog stores in mailPanel.
	 */
	Button purchaseYesButton;
	Button purchaseNoButton;
	Button lobbyButton8;
	Button lobbyButton9;
	Button lobbyButton10;
	Button lobbyButton11;
	Button lobbyButton12;
	Button lobbyButton13;
	Button lobbyButton14;
	Button lobbyButton15;
	Button lobbyButton16;
	Button lobbyButton17;
	Button lobbyButton18;
	Button lobbyButton19;
	Button lobbyButton20;
	Button lobbyButton21;
	Button lobbyButton22;
	Button lobbyButton23;
	Button lobbyButton24;
	Button lobbyButton25;
	Button lobbyButton26;
	Button lobbyButton27;
	Button lobbyButton28;
	Button lobbyButton29;
	Button lobbyButton30;
	Button lobbyButton31;
	Button lobbyButton32;
	Button lobbyButton33;
	Button lobbyButton34;
	Button lobbyButton35;
	Button lobbyButton36;
	Button lobbyButton37;
	Button noticeYesButton;
	Button noticeNoButton;
	Button lobbyButton38;
	Button lobbyButton39;
	/**
	 * Mini-game chooser popup built in initMiniGamePopup. showMiniGamePopup opens it and refreshes
	 * its two turn counters.
	 */
	Table contentTable;
	private TextButton logoutButton;
	private TextButton quitGameButton;
	TextButton rulesTab;
	private TextButton termsTab;
	private TextButton feedbackTab;
	private TextButton optionButton1;
	List<Button> firstTabButtons;
	/**
	 * SMS top-up buttons built by buildSmsButtons; after a recharge_sms response each of them is
	 * set back to full opacity.
	 */
	List<Button> tabButtons;
	/**
	 * Row buttons of the system-message tab, kept parallel to inboxNames: index i of both lists
	 * refers to the same message, because populateSecondTab fills them together in one loop.
	 */
	List<Button> inboxButtons;
	private List<Button> fixedButtons;
	/**
	 * Friend-message rows from get_friend_message, kept parallel to friendNames, which holds each
	 * row's wrapped full text at the same index.
	 */
	List<Button> mailButtons;
	List<Button> otherButtons;
	/**
	 * Toast text. showToast sets it and animates titleTable, the transformable Table that holds
	 * it.
	 */
	private Label titleLabel;
    /**
     * Text of the message dialog; it is the same Label as popupMessageLabel, so the response
     * handlers and showError write to one widget.
     */
    Label messageLabel;
	private Label infoLabel1;
	private Label infoLabel2;
	private Label infoLabel3;
	Label infoLabel4;
	Label infoLabel5;
	Label infoLabel6;
	Label infoLabel7;
	Label infoLabel8;
	Label infoLabel9;
	Button lobbyButton40;
	Button lobbyButton41;
	Button lobbyButton42;
	Button lobbyButton43;
	Button lobbyButton44;
	Button lobbyButton45;
	TextButton firstTab;
	TextButton secondTab;
	private TextButton optionButton2;
	private TextButton optionButton3;
	private TextButton optionButton4;
	Button lobbyButton46;
	Button lobbyButton47;
	Button lobbyButton48;
	Button lobbyButton49;
	Button lobbyButton50;
	Button lobbyButton51;
	Button lobbyButton52;
	Button lobbyButton53;
	Button lobbyButton54;
	Image lobbyImage;
	private TextButton optionButton5;
	private TextButton optionButton6;
	private TextButton optionButton7;
	TextButton depositTab;
	private TextButton optionButton8;
	Button lobbyButton55;
	private Table titleTable;
	Table messageTable;
	Table panel1;
	Table panel2;
	Table panel3;
	Table panel4;
	Table panel5;
	private Table panel6;
	Table panel7;
	Table panel8;
	Table panel9;
	Table panel10;
	Table panel11;
	Table panel12;
	Table panel13;
	Table panel14;
	Table panel15;
	Table panel16;
	Table panel17;
	Table panel18;
	Table panel19;
	Table panel20;
	Table noticeDialog;
	Table panel21;
	private Table panel22;
	private Table panel23;
	Label infoLabel10;
	Label infoLabel11;
	Label infoLabel12;
	private Label infoLabel13;
	private Label infoLabel14;
	Label noticeLabel;
	private Label infoLabel15;
	private Label infoLabel16;
	private Label infoLabel17;
	/**
	 * Heading of the bonus board; free_chip_info sets its text and centers it on a width of 540.
	 */
	private Label freeChipLabel;
	TextField inputField1;
	TextField inputField2;
	TextField inputField3;
	TextField inputField4;
	TextField inputField5;
	TextField inputField6;
	TextField inputField7;
	TextField inputField8;
	TextField inputField9;
	TextField inputField10;
	TextField inputField11;
	/**
	 * Two full-screen patches built from the same marquee nine-patch. Popups and most responses
	 * raise marqueeAlert and hide marqueeMain, while boards show marqueeMain only when
	 * marqueeAlert is hidden.
	 */
	Marquee marqueeMain;
	Marquee marqueeSecondary;
	/**
	 * Two-part transfer amount control: amountBar is a SliderWidget used as a fill display, and
	 * amountSlider is the draggable Slider laid over it. amountSlider stays untouchable until
	 * get_transfer_coin_info allows transfers; after that, updateAmountSlider keeps the bar, the
	 * slider and amountField in step.
	 */
	SliderWidget amountBar;
	Slider amountSlider;
	Button lobbyButton56;
	Table panel45;
	Table panel46;
	private Label infoLabel18;
	private Label infoLabel19;
	private Label infoLabel20;
	private Label infoLabel21;
	private Label infoLabel22;
	Label infoLabel23;
	private Label errorLabel;
	Label infoLabel24;
	Label infoLabel25;
	private Label infoLabel26;
	private Label infoLabel27;
	Label infoLabel28;
	private Label infoLabel29;
	private Label infoLabel30;
	private Label infoLabel31;
	private Label infoLabel32;
	private Label infoLabel33;
	private Label infoLabel34;
	private Label infoLabel35;
	Label infoLabel36;
	Label infoLabel37;
	Label infoLabel38;
	Label infoLabel39;
	/**
	 * Statistics list on the user-info board, the same object as infoPanel. showStatistics fills
	 * it with one Group per game and makes it visible.
	 */
	private ChatBox chatBox;
	Table panel24;
	Table exitDialog;
	/**
	 * Popup for queued items that have no link. update checks its visibility, not its scale,
	 * before it takes the next item from listItems.
	 */
	Table messageDialog;
	Table panel25;
	Table panel26;
	Table panel27;
	private Table panel28;
	private Table panel29;
	/**
	 * The bonus board built in buildShareDialog; it holds the like, share and invite rows, not a
	 * message list.
	 */
	Table messagesListPanel;
	Table panel30;
	private Table panel31;
	/**
	 * Top-up prompt built by buildPurchaseDialog. update reads its scale and holds back the
	 * mini-game popup while that scale is above 0.
	 */
	Table mailPanel;
	/**
	 * Logout, quit and close menu. togglePanelVisibility opens it when its x scale is exactly 0
	 * and closes it in any other case.
	 */
	Table accountMenu;
	Table panel32;
	private Table panel33;
	Table panel34;
	Table panel35;
	Table panel36;
	Table panel37;
	Table panel38;
	Table panel39;
	Table panel40;
	Table panel41;
	private Table panel42;
	Table panel43;
	private Table panel44;
	Button lobbyButton57;
	private Image adImage;
	/**
	 * Fonts assigned at the start of buildUI: labelFont and mediumFont both hold the body font,
	 * tabFont holds the tab font, and buttonFont and noticeFont hold the button font. The builders
	 * read them, so they are set before any builder runs.
	 */
	private BitmapFont labelFont;
	private BitmapFont buttonFont;
	private BitmapFont tabFont;
	private BitmapFont smallFont;
	int screenIndex;
	/**
	 * Counter behind the mail-row names ("button" plus the count). It is never reset, so names
	 * stay unique across refreshes and across both mail tabs, and a tab listener can find its row
	 * by name.
	 */
	private int buttonCounter;
	int selectedIndex;
	/**
	 * These hold the size of the dialog background, not the screen; buildOkDialog sets them. Popup
	 * texts throughout the class are wrapped to widths derived from screenWidth (screenWidth - 20,
	 * - 30 or - 60) and centered on it, so they must be set before the first response is handled.
	 */
	float screenWidth;
	private float screenHeight;
	/**
	 * Set first in buildShareDialog and then overwritten in buildBoard, which buildUI calls later;
	 * after the first buildUI they hold the size of the bigbg board background.
	 */
	private float boardWidth;
	private float boardHeight;
	private float layoutValue1;
	private float layoutValue2;
	private float layoutValue3;
	private float layoutValue4;
	private float layoutValue5;
	private float layoutValue6;
	List<String> stringList1;
	List<String> stringList2;
	List<String> stringList3;
	/**
	 * Queue of pending popups. verify_purchase and pop_up append to it, and update takes one item
	 * from the front per frame when no notify board, phone dialog or visible message dialog is in
	 * the way. buildMessageDialog empties it each time it runs.
	 */
	private Vector<ListItem> listItems;
	ScrollPanel scrollPanel1;
	ScrollPanel scrollPanel2;
	private ScrollPanel scrollPanel3;
	ScrollPanel scrollPanel4;
	ScrollPanel scrollPanel5;
	ScrollPanel scrollPanel6;
	MultilineTextField firstMultilineField;
	MultilineTextField secondMultilineField;
	private Image image1;
	Image image2;
	Image image3;
	private Image image4;
	private Image image5;
	private Image image6;
	private Image image7;
	private Image image8;
	Image image9;
	private Image image10;
	private Image image11;
	List<Image> imageList;
	CheckBox checkBox1;
	CheckBox checkBox2;
	CheckBox checkBox3;
	/**
	 * Queue of server responses, fetched in onShow. update removes at most one message per frame
	 * and passes it to handleServerMessage, so a burst of responses is spread over several frames.
	 */
	private MessageQueue messageQueue;
	/**
	 * Avatar downloader, fetched in onShow. update calls its update every Running frame, and load
	 * takes a URL and the Image to fill.
	 */
	AvatarLoader avatarLoader;
	Image image12;
	Label infoLabel40;
	/**
	 * Reward lines of the bonus board: levelLabel belongs to the like row, rankLabel to the share
	 * row and goldLabel to the invite row. free_chip_info replaces their text with the reward from
	 * field 2 of the matching '#'-separated config, or with a no-reward message.
	 */
	private Label levelLabel;
	private Label rankLabel;
	private Label goldLabel;
	/**
	 * Results of splitting the bonus_* strings on '#'. A field 0 of "0" marks a bonus as used up
	 * and field 2 is the reward shown; the rate config instead compares its whole string with "0".
	 */
	String[] bonusRateParts;
	String[] bonusLikeParts;
	String[] bonusDownParts;
	String[] bonusShareParts;
	private String[] bonusInviteParts;
	private GameTypeInfo gameTypeInfo1;
	private GameTypeInfo gameTypeInfo2;
	private GameTypeInfo gameTypeInfo3;
	private GameTypeInfo gameTypeInfo4;
	private GameTypeInfo gameTypeInfo5;
	private GameTypeInfo gameTypeInfo6;
	private GameTypeInfo gameTypeInfo7;
	private GameTypeInfo gameTypeInfo8;
	private GameTypeInfo gameTypeInfo9;
	private GameTypeInfo gameTypeInfo10;
	private GameTypeInfo gameTypeInfo11;
	Label infoLabel41;
	Table panel47;
	Table panel48;
	Label infoLabel42;
	TextButton optionButton9;
	Button lobbyButton58;
	/**
	 * Button group for the title buttons of the notify board. It is created once in
	 * initNotifyPopup, and each dialog response adds one button to it.
	 */
	ButtonGroup<TextButton> buttonGroup;
	/**
	 * Ring drawn around the HUD avatar in drawContent, centered on avatarImage2 using frameX and
	 * frameY.
	 */
	TextureRegion avatarBoundRegion;
	/**
	 * HUD avatar position in whole units, written by drawFrame. drawContent draws the ring before
	 * calling drawFrame, so the ring uses the previous frame's values; both are 0 until the first
	 * drawFrame.
	 */
	int frameX;
	int frameY;
	private TextureRegion cardRegion;
	private TextureRegion backgroundRegion;
	private TextureRegion frameRegion;
	/**
	 * Animated and static looks of the add-coins HUD button. user_info switches the button between
	 * them: dynamic with a click callback when both debug flags are on, static with no callback
	 * otherwise.
	 */
	private TextureRegion addCoinsRegion;
	private TextureRegion bgRegion;
	private TextureRegion addCoinsStaticRegion;
	TextureRegionDrawable viettelIcon;
	/**
	 * True once updateAmountSlider has loaded the session's transfer limits into amountSlider.
	 * get_transfer_coin_info clears it, and so does any frame where the slider is untouchable, so
	 * the next usable frame reloads the range and the start value.
	 */
	private boolean sliderSynced = false;
	/**
	 * Card type last passed to showCardInput.
	 */
	int tabIndex = 0;
	/**
	 * Text scrolled by drawMarquee; message_title replaces it with the server's admin message. It
	 * stays empty until then.
	 */
	private String adminMessage = "";
	/**
	 * Copy of UserSession.userName taken in the constructor.
	 */
	String taiKhoan = "";
	/**
	 * Login name the SMS list was last built for. While it matches the current user,
	 * buildSmsButtons returns without rebuilding.
	 */
	String pendingText = "";
	/**
	 * Raw bonus strings from free_chip_info. Each is set to null and read again; a null read skips
	 * that bonus's update.
	 */
	private String bonusRateConfig = "";
	private String bonusLikeConfig = "";
	private String bonusDownConfig = "";
	private String bonusShareConfig = "";
	private String bonusInviteConfig = "";
	String selectedText = "";
	/**
	 * Link of the queued item update showed last. A non-empty link makes update open the yes/no
	 * alert dialog instead of the plain message dialog.
	 */
	String pendingDetail = "";
	String inputText = "";
	/**
	 * Guards for the two top lists. Once top_rich (cachesCleared) or top_reset (initialized) has
	 * filled its table, later responses of that type only toggle the loading label and the panel.
	 * onShow resets both to false, so each showing of the lobby rebuilds each list once.
	 */
	private boolean cachesCleared = false;
	private boolean initialized = false;
	/**
	 * Callback registered with gameListener in onShow.
	 */
	InputHandler screenCallback = new LobbyScreenCallback(this);
	/**
	 * Screen state: Loading while the lobby packs load, Running afterwards. The constructor and
	 * onShow both set it to Loading, and update and render pick their branch from it.
	 */
	private ScreenState mailService;
	AssetManager assetManager;
	private Viewport viewport;
	private Stage uiStage;
	private Stage effectStage;
	/**
	 * Listener registry read from the game in the constructor; onShow registers screenCallback
	 * with it through handleInput.
	 */
	ScreenStateManager gameListener;
	/**
	 * Shape renderer from the game, used by drawCircleMask to write the avatar's circular clip.
	 */
	private ShapeRenderer shapeRenderer;
	/**
	 * Top-left corner of the loading frame, computed in buildDialogs so the frame is centered on
	 * the virtual screen.
	 */
	private Vector2 offset;
	Button passwordCloseButton;
	Button passwordOkButton;
	Button transferCloseButton;
	Button friendCloseButton;
	Button mailCloseButton;
	Button sendMessageButton;
	Button removeFriendButton;
	TextButton friendsTab;
	private TextButton messagesTab;
	private TextButton transferTab;
	private TextButton guideTab;
	List<Button> friendButtons;
	Button noButton;
	Button okButton3;
	Button deleteButton;
	Button replyButton;
	Button sendButton;
	Table cardPanel;
	TextField oldPasswordField;
	TextField newPasswordField;
	TextField confirmPasswordField;
	TextField friendSearchField;
	TextField recipientField;
	TextField amountField;
	TextField transferContentField;
	MultilineTextField mailContentField;
	Table friendContainer;
	Table mailComposePanel;
	private Label loadingLabel2;
	private Label moneyLabel;
	private Label loadingLabel3;
	/** Mã người chơi */
	private Label balanceLabel2;
	Label hintLabel2;
	Label infoLabel;
	Label resetTopLabel;
	Label transferHintLabel;
	private Label transferNoticeLabel;
	private Label tipLabel;
	Label mailBodyLabel;
	Label friendEmptyLabel;
	Label mailEmptyLabel;
	Label friendNameLabel;
	Table alertDialog;
	Table friendsSearchPanel;
	Table friendsListPanel;
	private Table messagesHeaderPanel;
  Table cardTable;
	Table passwordBoard;
	Table transferBoard;
	Table transferContainer;
	Table transferBody;
	Table transferForm;
	Table composePanel;
	Table friendListTable;
	Table friendsContainer;
	Table messageContainer;
	private Table mailTable2;
	Table mailDetailPanel;
	private Table mailBodyTable;
	private BitmapFont mediumFont;
	/**
	 * Wrapped full text of each friend message ("sender:" and the content), at the same index as
	 * its row in mailButtons.
	 */
	List<String> friendNames;
	ScrollPanel mailPanel2;
	/**
	 * One avatar Image per friend, all added to friendContainer, with only the selected friend's
	 * avatar visible. get_list_friend removes the old ones from their parent before clearing the
	 * list.
	 */
	List<Image> friendAvatars;
	/**
	 * The same AssetLoader as assetLoader, set in the constructor; builders use either name.
	 */
	private AssetLoader assets;
	private Stage stage;
	private Stage overlayStage;
	Table menuTable;

	/**
	 * Each HUD button created in initButtons is stored under three names: help is helpButton,
	 * glowLayer and fadeTimerT; mail is mailButton, shadowLayer and fadeTimerU; setting is
	 * settingButton, sparkLayer and fadeTimerW; free coin is freeCoinButton, overlayLayer and
	 * fadeTimerV; exit is exitButton, flashLayer and fadeTimerY. drawContent draws them through
	 * the fadeTimer names and update updates them through the layer names.
	 */
	private HudButton fadeTimerT;
	private HudButton fadeTimerU;
	private HudButton fadeTimerW;
	private HudButton fadeTimerV;
	private HudButton fadeTimerY;

	Button closeTopButton;
	Button closeBankruptButton;
	Button historyButton;
	/**
	 * SMS buttons whose option had status 0, collected by buildSmsButtons.
	 */
	private List<Button> unreadSmsButtons;
	Button talaButton;
	Button pokerButton;
	Button tldlButton;
	Button baCayButton;
	Button xitoButton;
	Button liengButton;
	Button samButton;
	Button mauBinhButton;
	Button tlmnButton;
	Button chooseTableButton;
	/**
	 * User-info board built in showUserInfoBoard and opened by refreshBoard.
	 */
	Table userInfoBoard;
	Label rulesTitleLabel;
	Label rulesTextLabel;
	
	private Label topRichLabel;
	private Label topProductionLabel;
	private Label mailLabel;
	private Label historyLabel;
	private ChatBox infoPanel;
	private Table richListTable;
	/**
	 * Row of game icons on the rules board, filled by buildGameTypeTabs from the list that
	 * game_view stores.
	 */
	private Table listTable2;
	/**
	 * Scroll panel of the top-rich list, also named richPanel; top_rich makes it visible.
	 */
	ScrollPanel listPanel;
	ScrollPanel resetTopPanel;
	Marquee marqueeAlert;
	/**
	 * avatarImage sits on the user-info board; avatarImage2 is the HUD avatar that drawFrame draws
	 * through the circle mask.
	 */
	Image avatarImage;
	Image avatarImage2;

	ScreenStateManager screenStateManager;
    Label hintLabel;
  private Label mailTextLabel;
  Table rootTable;
  private Label gamePanelLabel;
    private HudButton shadowLayer;
    private HudButton sparkLayer;
    private HudButton borderLayer;
    private HudButton overlayLayer;
    /**
     * Buttons of the version dialog. version_info shows yes and no for an optional update, and
     * only OK for a required one.
     */
    Button confirmYesButton;
    Button confirmNoButton;
    Button transferButton;
    Button confirmOkButton;
    Table mainTable;
    private Label popupMessageLabel;
    private Label userLoadingLabel;
    /**
     * The message dialog Table, the same object as messageTable.
     */
    Table popupTable;
    /**
     * IAP tab panel. The purchase response fills it with one card per offer and keeps it hidden;
     * only the tab logic shows it.
     */
    Table iapPanel;
    /**
     * Phone-number prompt. user_info opens it when the stored phone has 3 characters or fewer and
     * zeroLevel is 0. update reads its scale and holds back queued popups while it is above 0.
     */
    Table phoneDialog;
    /**
     * Unread-mail badge beside the mail HUD button. message_title and new_message show it with the
     * count when that count is above 0 and hide it otherwise.
     */
    Table mailTable;
    private Table historyListTable;
    private Label mailCountLabel;
    private Label extraLabel;
    private Label confirmLabel;
    Table sendMessagePanel;
    Label messageLoadingLabel;
    Label richLoadingLabel;
    private Label transferLabel;
    Table confirmDialog;
    Table friendDialog;
    Table editPreviewContainer;
    private BitmapFont noticeFont;
    /**
     * Width and height of the first game icon's region, set in buildIconMenu. game_view subtracts
     * them to center every carousel icon.
     */
    private float boardOffsetX;
    private float boardOffsetY;
    ScrollPanel codeResultPanel;
    ScrollPanel firstPlayPanel;
    private ScrollPanel dialogPanel;
    ScrollPanel richPanel;
    private Image badgeBackground;
    private Image liengImage;
    private Image samImage;
    String[] bonusSharePartsFields;
    /**
     * Carousel icons, each stored under two names in buildIconMenu: itemZero/talaInfo,
     * itemTwo/tldlInfo, itemFour/pokerInfo, baCayInfo/bacayInfo, itemFive/xitoInfo,
     * itemSix/liengInfo, itemSeven/samInfo, itemEight/maubinhInfo, itemTen/tlmnInfo,
     * caroInfo/xengInfo and itemEleven/slotInfo. game_view places them through the first name of
     * each pair.
     */
    private GameTypeInfo itemZero;
    private GameTypeInfo itemFour;
    private GameTypeInfo itemTwo;
    private GameTypeInfo baCayInfo;
    private GameTypeInfo itemFive;
    private GameTypeInfo itemSix;
    private GameTypeInfo itemSeven;
    private GameTypeInfo itemEight;
    private GameTypeInfo itemTen;
    private GameTypeInfo caroInfo;
    private GameTypeInfo itemEleven;
    /**
     * Column of title buttons on the notify board; each dialog response adds one row to it.
     */
    Table dialogTable;
    Label dialogContentLabel;
    TextButton dialogLinkButton;
    /**
     * Alternating row backgrounds for the card price list that user_info fills; even indexes use
     * cardRowEven.
     */
    private TextureRegion cardRowEven;
    private TextureRegion cardRowOdd;
    /**
     * Avatar URL last loaded into the HUD and board avatars. buildUI compares it with
     * UserSession.avatar so that it reloads only when the URL changed.
     */
    String avatarUrl = "";
    /**
     * Update link stored by version_info when it opens the confirm dialog.
     */
    String displayName = "";
    /**
     * Id of the friend selected in the friends list; get_list_friend sets it to the last friend in
     * the response.
     */
    String selectedFriendId = "";
    private HudButton mailButton;
    private HudButton helpButton;
    private HudButton settingButton;
    private HudButton freeCoinButton;
    private Label balanceLabel;
    /**
     * "No mail" label on the mail board. The populate methods show or hide it only while their own
     * tab is checked.
     */
    Label emptyListLabel;
    Button closeButton3;
    Table firstTabList;
    private Table contentTable2;
    Table listTable;
    Button xengButton;
    private Label changePasswordLabel;
    Button slotMachineButton;
    /**
     * Where drawMarquee draws the first copy of the admin text in the current frame.
     */
    private float marqueeX;
    private float marqueeY;
    List<String> inboxNames;
    Image cardImage;
    /**
     * Turn counters on the mini-game popup: xengCountLabel shows game 12's remaining turns,
     * slotCountLabel shows game 11's turns plus free spins.
     */
    Label xengCountLabel;
    Label slotCountLabel;
    /**
     * Notify board built by initNotifyPopup. update reads its scale and holds back queued popups
     * while it is open.
     */
    Table boardTable;
    Button notifyCloseButton;

    List<String> cardAmounts;
    private EffectRenderer effectRenderer;
    Button settingsCloseButton;
    Button boardCloseButton;
    Button messengerCloseButton;
    List<Button> chatButtons;
    TextButton boardTab1;
    TextButton boardTab2;
    Button menuButton;
    Table settingsDialog;
    /**
     * Mail board built by showBoard, with a user-message tab and a system-message tab;
     * showGameBoard opens it.
     */
    Table boardDialog;
    Table chatTable;
    Table messengerDialog;
    private Table inboxList;
    Label mailContentLabel;
    private Image loadingImage;
    private BitmapFont tabHintFont;
    int currentTab;
    List<String> chatEntries;
    List<String> inboxEntries;
    ScrollPanel boardScroll;
    ScrollPanel chatScroll;
    private ScrollPanel messageScroll;
    private Image backgroundImage;
    private Image logoImage;
    private Image avatarFrameImage;
    Image vipImage;
    private Image coinImage;
    private Image mailIconImage;
    List<Image> gameIconImages;
    CheckBox soundCheckBox;
    CheckBox vibrateCheckBox;
    CheckBox notificationCheckBox;
    Image newMailImage;
    private GameTypeInfo talaInfo;
    private GameTypeInfo pokerInfo;
    private GameTypeInfo tldlInfo;
    private GameTypeInfo bacayInfo;
    private GameTypeInfo xitoInfo;
    private GameTypeInfo liengInfo;
    private GameTypeInfo samInfo;
    private GameTypeInfo maubinhInfo;
    private GameTypeInfo tlmnInfo;
    private GameTypeInfo xengInfo;
    private GameTypeInfo slotInfo;
    Table infoTable;
    int pageIndex = 0;
    InputHandler backListener = new LobbyInputHandler(this);
	TextureRegionDrawable cardDrawableA;
	TextureRegionDrawable cardDrawableB;
	TextureRegionDrawable cardDrawableC;
	Button viettelButton;
	Button vinaphoneButton;
	Button mobifoneButton;
	Button giftcodeButton;
	Button closeButton2;
	Button okButton;
	Button cancelButton;
	Label viettelLabel;
	Label vinaphoneLabel;
	Label mobifoneLabel;
	Label giftcodeLabel;
	private TextButton cardTab;
	private TextButton smsTab;
	TextButton rateTab;
	private TextButton iapTab;
	Table detailTable;
	Table boardRoot;
	Table cardEntryPanel;
	Table cardTypePanel;
	Table smsPanel;
	Label viettelDetailLabel;
	TextField cardCodeField;
	TextField serialField;
	Table exchangePanel;
	/**
	 * Marquee timers in seconds: columnSpacing counts the pause before a scroll and rowSpacing the
	 * time spent scrolling, and a negative value means that timer is stopped. update advances
	 * them, and drawMarquee turns rowSpacing into a distance.
	 */
	private float rowSpacing;
	private float itemPadding;
	private float columnSpacing;
	private float itemWidth;
	private Image pokerImage;
	Image serialBoxLower;

	private TextButton depositTabButton;
	private Table historyHeaderTable;
	Button closeHistoryButton;
	Button topRichButton;
	Button topProductionButton;
	Button infoMailButton;
	Button changePasswordButton;
	Button friendButton;
	private Label friendLabel;
	Button okButton2;
	Button closeUserInfoButton;
	private TextButton rulesTabButton;
	private TextButton termsTabButton;
	private TextButton feedbackTabButton;
	Button closeRulesButton;
	String[] itemNames;
	String[] itemIds;
	String[] itemValues;
	String[] itemTitles;
	private String[] itemDetails;
	Table rulesTable;
	Table rulesInnerPanel;
	Table termsPanel;
	private Label termsTextLabel;
	Table feedbackPanel;
	Table historyBoard;
	TextField titleField;
	MultilineTextField contentArea;
	Table rulesBoard;
	Image arrowImage;
	Button infoSettingButton;
    FxLayer messageHandler;
    private HudButton glowLayer;
    private HudButton flashLayer;
    Button alertOkButton;
    Button alertYesButton;
    Button alertNoButton;
    Button hotlineButton;
    Button infoButton;
    Button phoneOkButton;
    private Label loadingLabel;
    private Label noticeLabel2;
    private Label alertLabel;
    TextField phoneField;
    private Image avatarBackground;

    private Image boardNameLeft;

    private Image bacayImage;
    Button toggleButton;
    ButtonGroup<TextButton> tabButtonGroup;
    int pageCount;
    private TextureRegion panelRegion;
    private TextureRegion rowRegion;
    private TextureRegion iconRegion;
    private TextureRegion highlightRegion;
    TextureRegionDrawable cardDrawableBack;

    /**
     * Copy of UserSession.sessionKey taken in onShow.
     */
    private String sessionKey = "";

	/**
	 * Sets up the screen shell: viewport, two stages, input routing and the loading-screen assets.
	 * The lobby widgets themselves are built later in buildUI.
	 */
	public LobbyScreen2(BaseGame screenSize) {
		super(screenSize);
		// Marks the shared game session as ready for other parts of the program.
		GameSession.sessionReady = true;
		// Starts in Loading, so update polls the asset manager and render draws the spinner.
		mailService = ScreenState.Loading;
		// The three lobby packs are given to the AssetLoader; update then calls
		// game.getAssetManager().update() every frame until it returns true. The loader is stored
		// under both assets and assetLoader.
		assets = assetLoader = new AssetLoader(GameAssets,
				new String[]{"data/casino/lobby.pack", "data/casino/ui.pack", "data/casino/user.pack"});
		assetManager = screenSize.getAssetManager();
		// FitViewport keeps the virtual ScreenSize aspect ratio inside the real window; the update
		// call applies the current window size immediately.
		viewport = new FitViewport(ScreenSize.width, ScreenSize.height, gameAssets.getCamera());
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Both stages share this viewport and the game's sprite batch; stage and overlayStage are
		// the same objects as uiStage and effectStage.
		stage = uiStage = new Stage(viewport, GameAssets.getGameBatch());
		overlayStage = effectStage = new Stage(viewport, GameAssets.getGameBatch());
		// uiStage goes in at index 1, after whatever the base screen put at index 0. effectStage
		// and HudTouchListener are appended later, so uiStage gets each touch before them.
		inputMultiplexer.getProcessors().insert(1, uiStage);
		inputMultiplexer.getProcessors().add(effectStage);
		inputMultiplexer.addProcessor(new HudTouchListener(this));
		taiKhoan = new String(UserSession.userName);
		gameListener = ((CasinoGame) GameAssets).getGameListener();
		// Despite its name, this call loads the loading.pack atlas synchronously and prepares the
		// loading frame, the spinner and the toast patch. render needs these from the very first
		// Loading frame.
		buildDialogs();
		shapeRenderer = GameAssets.getShapeRenderer();
	}

	// Title label on a 9-patch background, added hidden (scale 0)
	private void buildTitleLabel() {
		LabelStyle titleLabelStyle = new LabelStyle();
		// backgroundPatch comes from buildDialogs, which the constructor runs, so it is ready
		// before buildUI calls this method.
		titleLabelStyle.background = new NinePatchDrawable(backgroundPatch);
		titleLabelStyle.font = Fonts.getTitleFont();
		titleLabelStyle.fontColor = Color.WHITE;
		titleLabel = new Label("", titleLabelStyle);
		titleLabel.setAlignment(0);
		titleTable = new Table();
		// Transform is enabled so that the scale animation in showToast applies to the label as
		// well.
		titleTable.setTransform(true);
		titleTable.addActor(titleLabel);
		titleTable.setScale(0.0f);
		uiStage.addActor(titleTable);
	}

	// Message dialog with a single OK button
	private void buildOkDialog() {
		// Built only on the first call. Later calls only reset the dialog's animation and scale
		// and add it to the stage again.
		if (messageTable == null) {
			popupTable = messageTable = new Table();
			messageTable.setTransform(true);
			// A capture listener sees touch events before the dialog's children do.
			messageTable.addCaptureListener(new OkDialogCaptureListener(this));

			Image okDialogBg = new Image(assetLoader.findRegion("dialog"));
			// Every wrapped popup text in the class uses these values, so this builder must have
			// run before any response is handled; buildUI calls it.
			screenWidth = okDialogBg.getWidth();
			screenHeight = okDialogBg.getHeight();
			messageTable.addActor(okDialogBg);
			// Centered on the virtual screen. The origin at the middle makes the scale animation
			// grow from the center.
			messageTable.setPosition((ScreenSize.width - screenWidth) / 2.0f, (ScreenSize.height - screenHeight) / 2.0f);
			messageTable.setOrigin(screenWidth / 2.0f, screenHeight / 2.0f);

			AtlasRegion okButtonRegion = assetLoader.findRegion("button_ok_up");
			closeButton = new Button(new TextureRegionDrawable(okButtonRegion), null);
			// Centered horizontally, with its far edge 20 units inside the bottom of the
			// background.
			closeButton.setPosition((screenWidth - closeButton.getWidth()) / 2.0f, screenHeight - closeButton.getHeight() - 20.0f);
			messageTable.addActor(closeButton);

			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = Fonts.getTitleFont();
			labelStyle.fontColor = Color.WHITE;
			popupMessageLabel = messageLabel = new Label("", labelStyle);
			messageLabel.setAlignment(0);
			messageTable.addActor(messageLabel);
		}
		// Every builder ends the same way: cancel running actions, collapse to scale 0 (hidden but
		// still in the stage) and add to uiStage. buildUI clears both stages first, so re-adding
		// is what brings the widget back, and the order of the builder calls decides which widget
		// draws on top.
		messageTable.clearActions();
		messageTable.setScale(0.0f);
		uiStage.addActor(messageTable);
	}

	// Message list dialog, added hidden
	private void buildMessageDialog() {
		if (messageDialog == null) {
			// The popup queue is created with this dialog, so listItems is null until this builder
			// first runs; buildUI calls it before update can read the queue.
			listItems = new Vector<>();
			messageDialog = new Table();
			messageDialog.setTransform(true);
			messageDialog.addListener(new MessageDialogListener(this));

			Image dialogBg = new Image(assetLoader.findRegion("dialog"));
			messageDialog.addActor(dialogBg);
			messageDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0f, (ScreenSize.height - dialogBg.getHeight()) / 2.0f);
			messageDialog.setOrigin(dialogBg.getWidth() / 2.0f, dialogBg.getHeight() / 2.0f);

			errorLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
			messageDialog.addActor(errorLabel);

			messageCloseButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_ok_up")), null);
			messageCloseButton.setPosition((dialogBg.getWidth() - messageCloseButton.getWidth()) / 2.0f, dialogBg.getHeight() - messageCloseButton.getHeight() - 10.0f);
			messageCloseButton.addListener(new MessageOkListener(this));
			messageDialog.addActor(messageCloseButton);
		}
		// Each rebuild drops any popups still queued.
		listItems.clear();
		messageDialog.clearActions();
		messageDialog.setScale(0.0f);
		// Kept invisible as well as at scale 0, because update uses isVisible to decide whether it
		// may show the next queued item.
		messageDialog.setVisible(false);
		uiStage.addActor(messageDialog);
	}

	// Prompt to top up when the balance is too low to keep playing
	private void buildPurchaseDialog() {
		if (mailPanel == null) {
			mailPanel = new Table();
			mailPanel.setTransform(true);

			Image dialogBg = new Image(assetLoader.findRegion("dialog"));
			mailPanel.addActor(dialogBg);
			mailPanel.setOrigin(dialogBg.getWidth() / 2.0f, dialogBg.getHeight() / 2.0f);
			mailPanel.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0f, (ScreenSize.height - dialogBg.getHeight()) / 2.0f);

			// The prompt is wrapped to the background width minus 40, which leaves 20 units on
			// each side.
			String wrapped = TextWrapper.wrap(
					"Bạn không còn đủ tiền để tiếp tục chơi, bạn có muốn nạp thêm tiền?", dialogBg.getWidth() - 40.0f, tabFont);
			Label promptLabel = new Label(wrapped, new LabelStyle(tabFont, Color.WHITE));
			promptLabel.setPosition((dialogBg.getWidth() - promptLabel.getWidth()) / 2.0f, 40.0f);
			mailPanel.addActor(promptLabel);

			purchaseYesButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_yes_up")), null);
			// Yes sits 40 units in from the right edge and no 40 units in from the left, on the
			// same row.
			purchaseYesButton.setPosition(dialogBg.getWidth() - purchaseYesButton.getWidth() - 40.0f, 180.0f);
			purchaseYesButton.addListener(new PurchaseYesListener(this));
			mailPanel.addActor(purchaseYesButton);

			purchaseNoButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_no_up")), null);
			purchaseNoButton.setPosition(40.0f, 180.0f);
			purchaseNoButton.addListener(new PurchaseNoListener(this));
			mailPanel.addActor(purchaseNoButton);
		}
		mailPanel.clearActions();
		mailPanel.setScale(0.0f);
		uiStage.addActor(mailPanel);
	}

	// Exit confirmation dialog
	private void buildExitDialog() {
		if (exitDialog == null) {
			exitDialog = new Table();
			exitDialog.setTransform(true);
			exitDialog.addListener(new ExitDialogListener(this));

			Image dialogBg = new Image(assetLoader.findRegion("dialog"));
			exitDialog.addActor(dialogBg);
			exitDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0f, (ScreenSize.height - dialogBg.getHeight()) / 2.0f);
			exitDialog.setOrigin(dialogBg.getWidth() / 2.0f, dialogBg.getHeight() / 2.0f);

			Label exitPrompt = new Label("Bạn muốn thoát game?", new LabelStyle(tabFont, Color.WHITE));
			exitPrompt.setPosition((dialogBg.getWidth() - exitPrompt.getWidth()) / 2.0f, 70.0f);
			exitDialog.addActor(exitPrompt);

			exitYesButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_yes_up")), null);
			// Fixed positions: no at x 40 and yes at x 212, both at y 186.
			exitYesButton.setPosition(212.0f, 186.0f);
			exitYesButton.addListener(new ExitYesListener(this));
			exitDialog.addActor(exitYesButton);

			exitNoButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_no_up")), null);
			exitNoButton.setPosition(40.0f, 186.0f);
			exitNoButton.addListener(new ExitNoListener(this));
			exitDialog.addActor(exitNoButton);
		}
		exitDialog.clearActions();
		exitDialog.setScale(0.0f);
		uiStage.addActor(exitDialog);
	}

	// Account menu: logout / quit / close
	private void buildAccountMenu() {
		if (accountMenu == null) {
			accountMenu = new Table();
			accountMenu.setTransform(true);
			// Placed near the top-left corner, beside the exit HUD button at 15, 15.
			accountMenu.setPosition(15.0f, 60.0f);

			Image optionsBg = new Image(assetLoader.findRegion("back_options"));
			accountMenu.addActor(optionsBg);

			TextButtonStyle smallTextStyle = new TextButtonStyle();
			smallTextStyle.font = Fonts.getTitleFont();
			smallTextStyle.fontColor = Color.WHITE;

			logoutButton = new TextButton("Đăng xuất", smallTextStyle);
			// Three 65-unit rows starting at y 10, 65 and 130, each 200 wide.
			logoutButton.setBounds(0.0f, 10.0f, 200.0f, 65.0f);
			logoutButton.addListener(new LogoutListener(this));
			accountMenu.addActor(logoutButton);

			quitGameButton = new TextButton("Thoát game", smallTextStyle);
			quitGameButton.setBounds(0.0f, 65.0f, 200.0f, 65.0f);
			quitGameButton.addListener(new QuitGameListener(this));
			accountMenu.addActor(quitGameButton);

			TextButton closeMenuButton = new TextButton("Đóng", smallTextStyle);
			closeMenuButton.setBounds(0.0f, 130.0f, 200.0f, 65.0f);
			closeMenuButton.addListener(new CloseMenuListener(this));
			accountMenu.addActor(closeMenuButton);
		}
		accountMenu.clearActions();
		accountMenu.setScale(0.0f);
		uiStage.addActor(accountMenu);
	}

	// Bonus board: like / share / invite rows with their reward labels
	private void buildShareDialog() {
		if (messagesListPanel == null) {
			messagesListPanel = new Table();
			messagesListPanel.setTransform(true);
			messagesListPanel.addCaptureListener(new ShareDialogCaptureListener(this));

			Image boardBg = new Image(assetLoader.findRegion("board_background"));
			messagesListPanel.addActor(boardBg);
			messagesListPanel.setPosition((ScreenSize.width - boardBg.getWidth()) / 2.0f, (ScreenSize.height - boardBg.getHeight()) / 2.0f);
			messagesListPanel.setOrigin(boardBg.getWidth() / 2.0f, boardBg.getHeight() / 2.0f);
			// These values are overwritten by buildBoard later in buildUI.
			boardWidth = boardBg.getWidth();
			boardHeight = boardBg.getHeight();

			shareCloseButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("close_messenger")), null);
			// The close button overhangs the board's right edge by 10 units and sits 5 units above
			// its top.
			shareCloseButton.setPosition(boardBg.getWidth() - shareCloseButton.getWidth() + 10.0f, -5.0f);
			shareCloseButton.addListener(new CloseMessengerListener(this));
			messagesListPanel.addActor(shareCloseButton);

			freeChipLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
			messagesListPanel.addActor(freeChipLabel);

			shareBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("share_button")), null);
			// The share button's position is only a reference: like, invite and rate are placed
			// beside it and down below it. The row code further down then moves like, share and
			// invite into their rows.
			shareBonusButton.setPosition((boardBg.getWidth() - shareBonusButton.getWidth()) / 2.0f, 150.0f);
			shareBonusButton.addListener(new ShareListener(this));

			likeBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("like_button")), null);
			likeBonusButton.setPosition(shareBonusButton.getX() - 10.0f - likeBonusButton.getWidth(), shareBonusButton.getY());
			likeBonusButton.addListener(new LikeListener(this));

			inviteBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("invite_fb_button")), null);
			inviteBonusButton.setPosition(shareBonusButton.getX() - 10.0f - inviteBonusButton.getWidth(), shareBonusButton.getY());
			inviteBonusButton.addListener(new InviteListener(this));

			rateBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("rate_button")), null);
			rateBonusButton.setPosition(shareBonusButton.getX() + shareBonusButton.getWidth() + 10.0f, shareBonusButton.getY());
			rateBonusButton.addListener(new RateListener(this));

			downBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("down_button")), null);
			downBonusButton.setPosition(shareBonusButton.getX(), shareBonusButton.getY() + shareBonusButton.getHeight() + 5.0f);
			downBonusButton.addListener(new DownListener(this));

			// The three reward rows live in a scroll panel that scrolls vertically only.
			Table shareList = new Table();
			shareList.align(12);
			ScrollPanel shareScroll = new ScrollPanel(shareList);
			shareScroll.setBounds(30.0f, 75.0f, 520.0f, 280.0f);
			shareScroll.setScrollingDisabled(true, false);
			messagesListPanel.addActor(shareScroll);

			LabelStyle boldStyle = new LabelStyle(Fonts.getTitleFont(), Color.WHITE);
			LabelStyle coinStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);

			// Each row is a Group made of the tab_sms_on background, one reward button centered
			// vertically 20 units from the right, a numbered title and a reward label.
			Group rateRow = new Group();
			Image rateRowBg = new Image(new TextureRegionDrawable(assetLoader.findRegion("tab_sms_on")));
			rateRow.addActor(rateRowBg);
			// The like button goes into this first row, together with levelLabel.
			rateRow.addActor(likeBonusButton);
			likeBonusButton.setPosition(rateRowBg.getWidth() - likeBonusButton.getWidth() - 20.0f, rateRowBg.getHeight() / 2.0f - likeBonusButton.getHeight() / 2.0f);
			Label rateTitle = new Label("1. Like Fanpage", boldStyle);
			rateTitle.setPosition(10.0f, 10.0f);
			rateRow.addActor(rateTitle);
			levelLabel = new Label("Mức thưởng: <coi> Xu", coinStyle);
			levelLabel.setPosition(10.0f, 40.0f);
			rateRow.addActor(levelLabel);

			Group likeRow = new Group();
			Image likeRowBg = new Image(new TextureRegionDrawable(assetLoader.findRegion("tab_sms_on")));
			likeRow.addActor(likeRowBg);
			likeRow.addActor(shareBonusButton);
			shareBonusButton.setPosition(likeRowBg.getWidth() - shareBonusButton.getWidth() - 20.0f, likeRowBg.getHeight() / 2.0f - shareBonusButton.getHeight() / 2.0f);
			Label likeTitle = new Label("2. Chia sẻ bài VIP trên Facebook", boldStyle);
			likeTitle.setPosition(10.0f, 10.0f);
			likeRow.addActor(likeTitle);
			rankLabel = new Label("Mức thưởng: <coin> Xu", coinStyle);
			rankLabel.setPosition(10.0f, 40.0f);
			likeRow.addActor(rankLabel);

			Group inviteRow = new Group();
			Image inviteRowBg = new Image(new TextureRegionDrawable(assetLoader.findRegion("tab_sms_on")));
			inviteRow.addActor(inviteRowBg);
			inviteRow.addActor(inviteBonusButton);
			inviteBonusButton.setPosition(inviteRowBg.getWidth() - inviteBonusButton.getWidth() - 20.0f, inviteRowBg.getHeight() / 2.0f - inviteBonusButton.getHeight() / 2.0f);
			Label inviteTitle = new Label("3. Mời bạn bè tham gia", boldStyle);
			inviteTitle.setPosition(10.0f, 10.0f);
			inviteRow.addActor(inviteTitle);
			goldLabel = new Label("Mức thưởng: <coin> Xu", coinStyle);
			goldLabel.setPosition(10.0f, 40.0f);
			inviteRow.addActor(goldLabel);

			// A Group has no preferred size of its own, so each row is given its background's
			// size; the Table cell then sizes itself from that.
			rateRow.setSize(rateRowBg.getWidth(), rateRowBg.getHeight());
			likeRow.setSize(likeRowBg.getWidth(), likeRowBg.getHeight());
			inviteRow.setSize(inviteRowBg.getWidth(), inviteRowBg.getHeight());
			// Rows are added in the order invite, share, like, each with 5 units of top padding.
			shareList.add(inviteRow).padTop(5.0f);
			shareList.row();
			shareList.add(likeRow).padTop(5.0f);
			shareList.row();
			shareList.add(rateRow).padTop(5.0f);
		}
		int level = UserSession.userLevel;
		// Every opening makes all five reward buttons visible again. Their dimming comes from
		// color alpha, set by free_chip_info and get_bonus, not from visibility.
		shareBonusButton.setVisible(true);
		likeBonusButton.setVisible(true);
		rateBonusButton.setVisible(true);
		inviteBonusButton.setVisible(true);
		downBonusButton.setVisible(true);
		messagesListPanel.clearActions();
		messagesListPanel.setScale(0.0f);
		uiStage.addActor(messagesListPanel);
	}

	// Yes/no notice dialog; the yes button's listener is attached elsewhere
	private void buildNoticeDialog() {
		if (noticeDialog == null) {
			noticeDialog = new Table();
			noticeDialog.setTransform(true);
			noticeDialog.addCaptureListener(new NoticeDialogCaptureListener(this));

			Image dialogBg = new Image(assetLoader.findRegion("dialog"));
			noticeDialog.addActor(dialogBg);
			noticeDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0f, (ScreenSize.height - dialogBg.getHeight()) / 2.0f);
			noticeDialog.setOrigin(dialogBg.getWidth() / 2.0f, dialogBg.getHeight() / 2.0f);

			// The notice text is set by the code that opens this dialog.
			noticeLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
			noticeDialog.addActor(noticeLabel);

			noticeYesButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_yes_up")), null);
			noticeYesButton.setPosition(212.0f, 186.0f);
			noticeDialog.addActor(noticeYesButton);

			noticeNoButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_no_up")), null);
			noticeNoButton.setPosition(40.0f, 186.0f);
			noticeNoButton.addListener(new NoticeNoListener(this));
			noticeDialog.addActor(noticeNoButton);
		}
		noticeDialog.clearActions();
		noticeDialog.setScale(0.0f);
		uiStage.addActor(noticeDialog);
	}

	/**
	 * Builds the friends board on first use. The friends tab has a search field, a scrolling
	 * friend list and a detail pane for the selected friend. The messages tab has a message list,
	 * a message detail view and a compose panel. Later calls only reset the board and add it to
	 * the stage again.
	 */
	private void buildFriendBoard() {
		if (composePanel == null) {
			// composePanel is the whole board and friendDialog is the same Table; send_message
			// checks its scale to tell whether the board is open.
			friendDialog = composePanel = new Table();
			composePanel.setTransform(true);
			composePanel.addListener(new FriendBoardTouchListener(this));
			Image backg = new Image(assets.findRegion("board_background"));
			composePanel.addActor(backg);
			composePanel.setPosition(
					(ScreenSize.width - backg.getWidth()) / 2f, 
					(ScreenSize.height - backg.getHeight()) / 2f + 5);
			composePanel.setOrigin(backg.getWidth() / 2, backg.getHeight() / 2);
			// The heading is drawn in white at half opacity.
			Label headingLabel = new Label("BẠN BÈ", new LabelStyle(buttonFont, 
					new Color(1, 1, 1, 0.5f)));
			headingLabel.setPosition(
					(backg.getWidth() - headingLabel.getWidth()) / 2, 15);
			composePanel.addActor(headingLabel);
			friendCloseButton = new Button(new TextureRegionDrawable(
					assets.findRegion("close_board")), null);
			friendCloseButton.setPosition(540, 0);
			friendCloseButton.addListener(new FriendCloseListener(this));
			composePanel.addActor(friendCloseButton);
			TextButtonStyle style = new TextButtonStyle();
			style.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
			style.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
			style.font = tabFont;
			style.fontColor = Color.WHITE;
			friendsTab = new TextButton("Bạn bè", style);
			friendsTab.setChecked(true);
			friendsTab.setPosition(10, 65);
			friendsTab.addListener(new FriendsTabListener(this));
			composePanel.addActor(friendsTab);
			messagesTab = new TextButton("Tin nhắn", style);
			messagesTab.setPosition(160, 65);
			messagesTab.addListener(new MessagesTabListener(this));
			composePanel.addActor(messagesTab);
			// The group makes the two tabs mutually exclusive. It is not stored in a field; each
			// tab keeps a reference to it.
			new ButtonGroup<>(friendsTab, messagesTab);
			Image edit = new Image(assets.findRegion("friend_search_edit"));
			edit.setPosition(345, 65);
			composePanel.addActor(edit);
			Image magn = new Image(assets.findRegion("friend_search_icon"));
			magn.setPosition(350, 70);
			composePanel.addActor(magn);
			TextFieldStyle style3 = new TextFieldStyle();
			style3.font = tabFont;
			style3.fontColor = new Color(1, 1, 1, 1);
			style3.messageFontColor = new Color(1, 1, 1, 0.3f);
			friendSearchField = new TextField("", style3);
			friendSearchField.setMessageText("Tìm kiếm bạn bè");
			// The search field starts 40 units into the edit background, past the magnifier icon,
			// and is 40 units narrower than it.
			friendSearchField.setBounds(385, 65, edit.getWidth() - 40,
					edit.getHeight());
			friendSearchField.setOnscreenKeyboard(gameAssets.getNetwork());
			friendSearchField.addListener(new FriendSearchListener(this));
			composePanel.addActor(friendSearchField);
			// friendsContainer holds the friends tab. editPreviewContainer is the same Table, and
			// send_message hides it when it switches back to the message list.
			editPreviewContainer = friendsContainer = new Table();
			friendsContainer.setPosition(5, 108);
			composePanel.addActor(friendsContainer);
			// Hidden until get_list_friend receives an empty list; it then shows the no-data text.
			friendEmptyLabel = new Label("Đang tải dữ liệu...", new 
					LabelStyle(labelFont, Color.WHITE));
			friendEmptyLabel.setPosition(
					(backg.getWidth() - friendEmptyLabel.getWidth()) / 2, 
					130);
			friendEmptyLabel.setVisible(false);
			friendsContainer.addActor(friendEmptyLabel);
			friendListTable = new Table();
			friendListTable.align(Align.bottom);
			// The friend list is 270 wide on the left; friendContainer, from x 270, shows the
			// selected friend's avatar, name and actions.
			ScrollPanel friendsPanel = new ScrollPanel(friendListTable);
			friendsPanel.setBounds(2, 2, 270, 280);
			friendsContainer.addActor(friendsPanel);
			friendContainer = new Table();
			friendContainer.setPosition(270, 1);
			friendContainer.setVisible(false);
			friendsContainer.addActor(friendContainer);
			Image friendContentBkg = new Image(assets.findRegion("friend_content"));
			friendContainer.addActor(friendContentBkg);
			onlineIcon = new TextureRegionDrawable(assets.findRegion("online"));
			offlineIcon = new TextureRegionDrawable(assets.findRegion("offline"));
			friendAvatars = new ArrayList<Image>();
			friendButtons = new ArrayList<Button>();
			friendNameLabel = new Label("Name", new LabelStyle(mediumFont, 
					Color.BLACK));
			friendNameLabel.setAlignment(Align.left);
			friendNameLabel.setPosition(130, 50);
			friendContainer.addActor(friendNameLabel);
			sendMessageButton = new Button(new TextureRegionDrawable(
					assets.findRegion("send_massage")), null);
			sendMessageButton.setPosition(30, 160);
			sendMessageButton.addListener(new SendMessageListener(this));
			friendContainer.addActor(sendMessageButton);
			removeFriendButton = new Button(new TextureRegionDrawable(
					assets.findRegion("remove_friend")), null);
			removeFriendButton.setPosition(170, 160);
			removeFriendButton.addListener(new RemoveFriendListener(this));
			friendContainer.addActor(removeFriendButton);
			// The messages tab content starts hidden; the tab listeners decide when it shows.
			messageContainer = new Table();
			messageContainer.setPosition(5, 100);
			messageContainer.setVisible(false);
			composePanel.addActor(messageContainer);
			mailButtons = new ArrayList<Button>();
			friendNames = new ArrayList<String>();
			mailEmptyLabel = new Label("Đang tải dữ liệu...", new 
					LabelStyle(labelFont, Color.WHITE));
			mailEmptyLabel.setPosition(
					(backg.getWidth() - mailEmptyLabel.getWidth()) / 2, 
					138);
			mailEmptyLabel.setVisible(false);
			messageContainer.addActor(mailEmptyLabel);
			mailTable2 = new Table();
			mailTable2.align(Align.bottom);
			// The message list scrolls vertically only and is filled by get_friend_message.
			mailPanel2 = new ScrollPanel(mailTable2);
			mailPanel2.setBounds(55, 10, 470, 250);
			mailPanel2.setScrollingDisabled(true, false);
			messageContainer.addActor(mailPanel2);
			// Detail view of one message, laid over the list and hidden until a row is picked.
			mailDetailPanel = new Table();
			mailDetailPanel.setPosition(10, 0);
			mailDetailPanel.setVisible(false);
			Image mailDetailBkg = new Image(assets.findRegion("content_mail"));
			mailDetailBkg.setPosition(0, 8);
			mailDetailPanel.addActor(mailDetailBkg);
			messageContainer.addActor(mailDetailPanel);
			mailCloseButton = new Button(new TextureRegionDrawable(
					assets.findRegion("close_messenger")), null);
			mailCloseButton.setPosition(425, 0);
			mailCloseButton.addListener(new MessengerCloseListener(this));
			mailDetailPanel.addActor(mailCloseButton);
			deleteButton = new Button(new TextureRegionDrawable(
					assets.findRegion("button_delete_up")), null);
			// Delete and reply sit just right of the detail background, at y 200 and 250.
			deleteButton.setPosition(mailDetailBkg.getWidth() + 5, 200);
			deleteButton.addListener(new DeleteMessageListener(this));
			mailDetailPanel.addActor(deleteButton);
			replyButton = new Button(new TextureRegionDrawable(
					assets.findRegion("button_reply_up")), null);
			replyButton.setPosition(mailDetailBkg.getWidth() + 5, 250);
			replyButton.addListener(new ReplyMessageListener(this));
			mailDetailPanel.addActor(replyButton);
			mailBodyTable = new Table();
			mailBodyTable.align(Align.bottomLeft);
			ScrollPanel bodyPanel = new ScrollPanel(mailBodyTable);
			bodyPanel.setBounds(20, 40, 420, 250);
			bodyPanel.setScrollingDisabled(true, false);
			mailDetailPanel.addActor(bodyPanel);
			mailBodyLabel = new Label("", new LabelStyle(mediumFont, 
					Color.WHITE));
			mailBodyTable.add(mailBodyLabel);
			// The compose panel is also sendMessagePanel; after a send, send_message checks it to
			// return to the list.
			sendMessagePanel = mailComposePanel = new Table();
			mailComposePanel.setPosition(5, 100);
			mailComposePanel.setVisible(false);
			composePanel.addActor(mailComposePanel);
			Image mailBkg = new Image(assets.findRegion("background_friend_mail"));
			mailBkg.setPosition(45, 10);
			mailComposePanel.addActor(mailBkg);
			TextFieldStyle style4 = new TextFieldStyle();
			style4.font = Fonts.getInputFont();
			style4.fontColor = Color.WHITE;
			style4.messageFont = Fonts.getInputFont();
			style4.messageFontColor = new Color(1, 1, 1, 0.3f);
			mailContentField = new MultilineTextField("", style4);
			mailContentField.setBounds(50, 10, 485, 220);
			mailContentField.addListener(new MailComposeListener(this));
			mailComposePanel.addActor(mailContentField);
			noButton = new Button(new TextureRegionDrawable(
					assets.findRegion("button_no_up")), null);
			// No and OK sit 5 units below the compose background, at x 100 and 340.
			noButton.setPosition(100, mailBkg.getY() + mailBkg.getHeight() + 5);
			noButton.addListener(new NoButtonListener(this));
			mailComposePanel.addActor(noButton);
			okButton3 = new Button(new TextureRegionDrawable(
					assets.findRegion("button_ok_up")), null);
			okButton3.setPosition(340, mailBkg.getY() + mailBkg.getHeight() + 5);
			okButton3.addListener(new OkButtonListener(this));
			mailComposePanel.addActor(okButton3);
		}
		composePanel.clearActions();
		composePanel.setScale(0);
		// stage is the same Stage as uiStage.
		stage.addActor(composePanel);
	}

	/**
	 * Builds the coin-transfer board on first use, with a send tab (recipient, amount slider,
	 * amount, message and send button) and a guide tab with the transfer rules. Later calls only
	 * reset it and add it to the stage again.
	 */
	private void buildTransferBoard() {
		if (transferBoard == null) {
			transferBoard = new Table();
			transferBoard.addListener(new TransferBoardTouchListener(this));
			transferBoard.setTransform(true);
			Image backg = new Image(assets.findRegion("board_background"));
			transferBoard.addActor(backg);
			transferBoard.setPosition(
					(ScreenSize.width - backg.getWidth()) / 2f, 
					(ScreenSize.height - backg.getHeight()) / 2f + 5);
			transferBoard.setOrigin(backg.getWidth() / 2, backg.getHeight() / 2);
			transferCloseButton = new Button(new TextureRegionDrawable(
					assets.findRegion("close_board")), null);
			transferCloseButton.setPosition(540, 0);
			transferCloseButton.addListener(new TransferCloseListener(
					this));
			transferBoard.addActor(transferCloseButton);
			TextButtonStyle style = new TextButtonStyle();
			style.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
			style.down = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
			style.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
			style.font = tabFont;
			style.fontColor = Color.WHITE;
			transferTab = new TextButton("Chuyển xu", style);
			transferTab.setChecked(true);
			transferTab.setPosition(30, 0);
			transferTab.addListener(new TransferTabListener(this));
			transferBoard.addActor(transferTab);
			guideTab = new TextButton("Hướng dẫn", style);
			guideTab.setPosition(190, 0);
			guideTab.addListener(new GuideTabListener(this));
			transferBoard.addActor(guideTab);
			// Makes the send and guide tabs mutually exclusive.
			new ButtonGroup<>(transferTab, guideTab);
			// transferContainer holds the send tab; transferBody, built further down, holds the
			// guide.
			transferContainer = new Table();
			transferContainer.setPosition(5, 60);
			transferBoard.addActor(transferContainer);
			// Shown when transfers are refused; get_transfer_coin_info replaces its text.
			transferHintLabel = new Label("Đang tải dữ liệu...", new LabelStyle(labelFont,
					Color.WHITE));
			transferHintLabel.setWidth(300);
			transferHintLabel.setWrap(true);
			transferHintLabel.setPosition((backg.getWidth() - transferHintLabel.getWidth())/2, 100);
			transferHintLabel.setVisible(false);
			transferContainer.addActor(transferHintLabel);
			transferForm = new Table();
			TextureRegion background = assets.findRegion("edittext");
			TextFieldStyle tfstyle = new TextFieldStyle();
			tfstyle.font = labelFont;
			tfstyle.fontColor = Color.WHITE;
			tfstyle.background = new TextureRegionDrawable(background);
			tfstyle.background.setLeftWidth(10);
			// The text cursor image is set only on desktop.
			if (CasinoGame.platform == Platform.Desktop) {
				tfstyle.cursor = new TextureRegionDrawable(assets.findRegion("cursor"));
			}
			// The "use ID" check box is handed to the send listener further down so that the
			// listener can read it when sending.
			CheckBoxStyle cStyle = new CheckBoxStyle(new TextureRegionDrawable(assets.getRegion("remember password_up")), new TextureRegionDrawable(assets.getRegion("remember password_down")), Fonts.getBodyFont(), Color.WHITE);
			CheckBox checkBox = new CheckBox(" Sử dụng ID", cStyle);
			checkBox.setPosition(112, 10);
			transferForm.addActor(checkBox);
			recipientField = new TextField("", tfstyle);
			// Each field is centered: x is half the board width minus half the edittext region
			// width.
			recipientField.setPosition(backg.getWidth() / 2 - background.getRegionWidth() / 2, 60);
			recipientField.setWidth(background.getRegionWidth());
			recipientField.setHeight(background.getRegionHeight());
			recipientField.setMessageText("Người nhận");
			recipientField.setOnscreenKeyboard(gameAssets.getNetwork());
			recipientField.addListener(new RecipientListener(this));
			transferForm.addActor(recipientField);
			AtlasRegion progressBarBg = assets.findRegion("hprogressbar_background");
			NinePatch progressBarFg = assets.getPatch("hslider_knob");
			SliderSkin sliderBackground = new SliderSkin(
					new TextureRegionDrawable(progressBarBg), 
					new NinePatchDrawable(progressBarFg));
			// The fill bar runs from 0 to 1 in steps of 0.01 and starts at half;
			// updateAmountSlider later sets it to the chosen amount's share of the range.
			amountBar = new SliderWidget(
					0, 1, 0.01f, false, sliderBackground);
			amountBar.setWidth(300);
			amountBar.setHeight(16);
			amountBar.setPosition(backg.getWidth() / 2 - amountBar.getWidth() / 2, 165);
			amountBar.setValue(0.5f);
			transferForm.addActor(amountBar);
			AtlasRegion amountBarBkg = assets.findRegion("join_background");
			AtlasRegion knob = assets.findRegion("coin_transfer_knob");
			SliderStyle style3 = new SliderStyle();
			style3.background = new TextureRegionDrawable(amountBarBkg);
			style3.knob = new TextureRegionDrawable(knob);
			// Starts with a 0 to 1 range and no touch input; updateAmountSlider replaces the range
			// with the session's transfer limits once the slider is enabled.
			amountSlider = new Slider(0, 1, 0.01f, false, style3);
			amountSlider.setTouchable(Touchable.disabled);
			amountSlider.setWidth(300);
			amountSlider.setValue(0.5f);
			// The slider sits centred over the progress bar
			amountSlider.setPosition(amountBar.getX(), 
					amountBar.getY() + amountBar.getHeight() / 2 - amountSlider.getHeight() / 2);
			amountField = new TextField("", tfstyle);
			amountField.setPosition(backg.getWidth() / 2 - background.getRegionWidth() / 2, 110);
			amountField.setWidth(background.getRegionWidth());
			amountField.setHeight(background.getRegionHeight());
			amountField.setMessageText("Số tiền chuyển");
			amountField.setOnscreenKeyboard(gameAssets.getNetwork());
			amountField.addListener(new AmountListener(this));
			transferForm.addActor(amountField);
			transferContentField = new TextField("", tfstyle);
			transferContentField.setPosition(backg.getWidth() / 2 - background.getRegionWidth() / 2, 200);
			transferContentField.setWidth(background.getRegionWidth());
			transferContentField.setHeight(background.getRegionHeight());
			transferContentField.setMessageText("Nội dung chuyển");
			transferContentField.setOnscreenKeyboard(gameAssets.getNetwork());
			transferContentField.addListener(new TransferContentListener(this));
			transferContainer.addActor(transferForm);
			ButtonStyle style4 = new ButtonStyle();
			style4.up = new TextureRegionDrawable(assets.findRegion("button_send_up"));
			sendButton = new Button(style4);
			sendButton.setPosition(backg.getWidth() / 2 - 
					sendButton.getWidth() / 2, 240);
			sendButton.addListener(new TransferCoinClickListener(this, checkBox));
			transferForm.addActor(sendButton);
			transferForm.addActor(transferContentField);
			// The slider is added after the bar, so it draws above the bar it overlaps.
			transferForm.addActor(amountSlider);
			transferBody = new Table();
			transferBody.setPosition(5, 150);
			transferBoard.addActor(transferBody);
			LabelStyle style6  = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
			// Starts with the general tip text; get_transfer_coin_info replaces it with the limits
			// or the refusal text.
			tipLabel = new Label(Strings.tip, style6);
			tipLabel.setAlignment(Align.topLeft);
			tipLabel.setWidth(500);
			tipLabel.setWrap(true);
			ScrollPanel tipPane = new ScrollPanel(tipLabel);
			tipPane.setBounds(50, 0, 500, 240);
			tipPane.setScrollingDisabled(true, false);
			transferBody.addActor(tipPane);
			transferNoticeLabel = new Label("Đang tải dữ liệu...", new LabelStyle(labelFont,
					Color.WHITE));
			transferNoticeLabel.setWidth(300);
			transferNoticeLabel.setWrap(true);
			// Uses transferHintLabel's width for centering; both labels are 300 wide, so they
			// share the same x.
			transferNoticeLabel.setPosition((backg.getWidth() - transferHintLabel.getWidth())/2, 100);
			transferNoticeLabel.setVisible(false);
			transferBody.addActor(transferNoticeLabel);
		}
		transferBoard.clearActions();
		transferBoard.setScale(0);
		// The guide body is hidden on every opening; the tabs' checked states are left as they
		// were.
		transferBody.setVisible(false);
		stage.addActor(transferBoard);
	}

	/**
	 * Called every Running frame by update; keeps amountSlider, amountField and amountBar in step
	 * while the slider is touchable. Example: limits of 1,000 and 11,000 give a range of 1,000 to
	 * 11,000, a step of 100, a start value of 6,000, the field text "6000" and a bar fraction of
	 * (6000 - 1000) / 10000 = 0.5.
	 */
	private void updateAmountSlider() {
		if (amountSlider.getTouchable() == Touchable.enabled) {
			if (!sliderSynced) {
				// First update while usable: take range and start value from the session limits
				sliderSynced = true;
				amountSlider.setRange(UserSession.minTransfer, 
						UserSession.maxTransfer);
				// The step is one hundredth of the range, so a drag always moves in 100 equal
				// steps.
				amountSlider.setStepSize((UserSession.maxTransfer -
						UserSession.minTransfer) / 100f);
				// (min + max) / 2 is long division, so an odd sum drops its half: limits of 1,000
				// and 2,001 start at 1,500.
				amountSlider.setValue((UserSession.minTransfer + 
						UserSession.maxTransfer) / 2);
				long amount = (long) amountSlider.getValue();
				amountField.setText(amount + "");
				// The bar fraction is the amount's position within the range, raised to at least
				// 0.05 so the fill never disappears: at the minimum amount the raw fraction is 0
				// and the bar shows 0.05. Equal limits divide 0 by 0, which gives NaN.
				amountBar.setValue(Math.max(0.05f, (amount - UserSession.minTransfer) * 1f / (UserSession.maxTransfer - UserSession.minTransfer)));
			} else if (amountSlider.isDragging()) {
				long amount = (long) amountSlider.getValue();
				amountField.setText(amount + "");
				amountBar.setValue(Math.max(0.05f, (amount - UserSession.minTransfer) * 1f / (UserSession.maxTransfer - UserSession.minTransfer)));
			}
		} else {
			// An untouchable slider means transfers are not set up. Clearing the flag makes the
			// next enabled frame reload the limits.
			sliderSynced = false;
		}
	}

	/**
	 * Builds the change-password board on first use: old, new and repeated password fields stacked
	 * under a heading, with an OK button below them. Later calls only reset it and add it to the
	 * stage again.
	 */
	private void buildPasswordBoard() {
		if (passwordBoard == null) {
			passwordBoard = new Table();
			passwordBoard.addListener(new PasswordBoardTouchListener(this));
			passwordBoard.setTransform(true);
			Image backg = new Image(assets.findRegion("board_background"));
			passwordBoard.addActor(backg);
			passwordBoard.setPosition(
					(ScreenSize.width - backg.getWidth()) / 2f, 
					(ScreenSize.height - backg.getHeight()) / 2f + 5);
			passwordBoard.setOrigin(backg.getWidth() / 2, backg.getHeight() / 2);
			passwordCloseButton = new Button(new TextureRegionDrawable(
					assets.findRegion("close_board")), null);
			passwordCloseButton.setPosition(540, 0);
			passwordCloseButton.addListener(new PasswordCloseListener(
					this));
			passwordBoard.addActor(passwordCloseButton);
			LabelStyle headingStyle = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
			Label headingLabel = new Label("ĐỔI MẬT KHẨU", headingStyle);
			// The heading is centered horizontally at y 25 (500 - 475).
			headingLabel.setPosition(
					(backg.getWidth() - headingLabel.getWidth()) / 2, 
					500 - 475);
			passwordBoard.addActor(headingLabel);
			TextureRegion background = assets.findRegion("edittext");
			TextFieldStyle tfstyle = new TextFieldStyle();
			tfstyle.font = labelFont;
			tfstyle.fontColor = Color.WHITE;
			tfstyle.background = new TextureRegionDrawable(background);
			tfstyle.background.setLeftWidth(10);
			if (CasinoGame.platform == Platform.Desktop) {
				tfstyle.cursor = new TextureRegionDrawable(assets.findRegion("cursor"));
			}
			oldPasswordField = new TextField("", tfstyle);
			oldPasswordField.setPosition(backg.getWidth() / 2 - 
					background.getRegionWidth() / 2, 90);
			oldPasswordField.setWidth(background.getRegionWidth());
			oldPasswordField.setHeight(background.getRegionHeight());
			oldPasswordField.setMessageText("Mật khẩu cũ");
			// Each password field masks its input with '*'.
			oldPasswordField.setPasswordMode(true);
			oldPasswordField.setPasswordCharacter('*');
			oldPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			oldPasswordField.addListener(new OldPasswordListener(this));
			passwordBoard.addActor(oldPasswordField);
			newPasswordField = new TextField("", tfstyle);
			// Each field sits one field height plus 20 below the previous one. With a 50-unit
			// edittext region, the fields land at y 90, 160 and 230 and the OK button at 300.
			newPasswordField.setPosition(backg.getWidth() / 2 - 
					background.getRegionWidth() / 2, oldPasswordField.getY() + 
					background.getRegionHeight() + 20);
			newPasswordField.setWidth(background.getRegionWidth());
			newPasswordField.setHeight(background.getRegionHeight());
			newPasswordField.setMessageText("Mật khẩu mới");
			newPasswordField.setPasswordMode(true);
			newPasswordField.setPasswordCharacter('*');
			newPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			newPasswordField.addListener(new NewPasswordListener(this));
			passwordBoard.addActor(newPasswordField);
			confirmPasswordField = new TextField("", tfstyle);
			confirmPasswordField.setPosition(backg.getWidth() / 2 - 
					background.getRegionWidth() / 2, newPasswordField.getY() + 
					background.getRegionHeight() + 20);
			confirmPasswordField.setWidth(background.getRegionWidth());
			confirmPasswordField.setHeight(background.getRegionHeight());
			confirmPasswordField.setMessageText("Nhập lại mật khẩu");
			confirmPasswordField.setPasswordMode(true);
			confirmPasswordField.setPasswordCharacter('*');
			confirmPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			confirmPasswordField.addListener(new 
					ConfirmNewPasswordListener(this));
			passwordBoard.addActor(confirmPasswordField);
			passwordOkButton = new Button(new TextureRegionDrawable(
					assets.findRegion("button_ok_up")), null);
			passwordOkButton.setPosition(backg.getWidth() / 2 - 
					passwordOkButton.getWidth() / 2, 
					confirmPasswordField.getY() + background.getRegionHeight() + 20);
			passwordOkButton.addListener(new PasswordOkListener(this));
			passwordBoard.addActor(passwordOkButton);
		}
		passwordBoard.clearActions();
		passwordBoard.setScale(0);
		stage.addActor(passwordBoard);
	}

	/**
	 * Builds the top-rich board on first use: a large background, a header tab with the rank, name
	 * and coin columns, and a scroll list that top_rich fills. Later calls only reset it and add
	 * it to the stage again.
	 */
	private void buildTopBoard() {
		if (this.friendsSearchPanel == null) {
			this.friendsSearchPanel = new Table();
			this.friendsSearchPanel.setTransform(true);
			this.friendsSearchPanel
					.addListener(new TopBoardListener(this));
			Image image3 = new Image(this.assets.getRegion("bigbg"));
			this.friendsSearchPanel.addActor(image3);
			this.friendsSearchPanel
					.setPosition((ScreenSize.width - image3.getWidth()) / 2,
							(ScreenSize.height - image3.getHeight()) / 2 + 10f);
			this.friendsSearchPanel.setOrigin(image3.getWidth() / 2,
					image3.getHeight() / 2);
			Button close_board = new Button(new TextureRegionDrawable(this.assets.getRegion("close_board")),null);
			this.closeTopButton = close_board;
			this.closeTopButton.setPosition(
					image3.getWidth() - this.closeTopButton.getWidth() + 10f,
					-5f);
			this.closeTopButton
					.addListener(new TopCloseListener(this));
			this.friendsSearchPanel.addActor(this.closeTopButton);
			Image image5 = new Image(this.assets.getRegion("bigInnerbg"));
			// The inner background is inset 30 units from the board's right and bottom edges.
			image5.setPosition(image3.getWidth() - image5.getWidth() - 30f,
					image3.getHeight() - image5.getHeight() - 30f);
			this.friendsSearchPanel.addActor(image5);
			Image image6 = new Image(this.assets.getRegion("toptab"));
			image6.setPosition(image3.getWidth() / 2 - image6.getWidth() / 2,
					90f);
			this.friendsSearchPanel.addActor(image6);

			Image top_money = new Image(this.assets.getRegion("top_money"));
			top_money.setPosition(
					(image3.getWidth() - top_money.getWidth()) / 2, 25f);
			this.friendsSearchPanel.addActor(top_money);

			LabelStyle labelStyle20 = new LabelStyle(Fonts.getTitleFont(),
					Color.ORANGE);
			Label label49 = new Label("Top", labelStyle20);
			Label label50 = new Label("Tên đại gia", labelStyle20);
			Label label51 = new Label("Số xu", labelStyle20);
			// Column headers sit 20, 150 and 500 units from the header tab's left edge, each
			// centered vertically on the tab.
			label49.setPosition(image6.getX() + 20f, image6.getY()
					+ image6.getHeight() / 2 - label49.getHeight() / 2);
			this.friendsSearchPanel.addActor(label49);

			label50.setPosition(image6.getX() + 150f, image6.getY()
					+ image6.getHeight() / 2 - label50.getHeight() / 2);
			this.friendsSearchPanel.addActor(label50);
			label51.setPosition(image6.getX() + 500f, image6.getY()
					+ image6.getHeight() / 2 - label51.getHeight() / 2);
			this.friendsSearchPanel.addActor(label51);
			this.richListTable = new Table();
			// 4 = bottom alignment
			this.richListTable.align(4);
			this.richPanel = this.listPanel = new ScrollPanel(this.richListTable);
			this.listPanel.setScrollingDisabled(true, false);
			this.listPanel.getStyle().vScrollKnob = new NinePatchDrawable(this.assets
					.getPatch("scroll_bar"));
			// The list is 10 units wider than the header tab on each side, starts just below it
			// and is 270 tall.
			this.listPanel.setBounds(image6.getX() - 10,
					image6.getY() + image6.getHeight() + 1f,
					image6.getWidth() + 20f, 270f);
			this.friendsSearchPanel.addActor(this.listPanel);

			// The loading text is also richLoadingLabel; top_rich hides it once the list is
			// filled.
			this.richLoadingLabel = this.infoLabel = new Label("Đang tải dữ liệu...",
					new LabelStyle(this.labelFont, Color.WHITE));
			this.infoLabel.setPosition(
					(image3.getWidth() - this.infoLabel.getWidth()) / 2, 200f);
			this.friendsSearchPanel.addActor(this.infoLabel);
		}

		this.friendsSearchPanel.clearActions();
		this.friendsSearchPanel.setScale(0f);
		this.stage.addActor(this.friendsSearchPanel);
	}

	private void buildBankruptBoard() {
		if (this.friendsListPanel == null) {
			this.friendsListPanel = new Table();
			this.friendsListPanel.setTransform(true);
			this.friendsListPanel
					.addListener(new BankruptBoardListener(this));
			Image image3 = new Image(this.assets.getRegion("board_background"));
			this.friendsListPanel.addActor(image3);
			this.friendsListPanel
					.setPosition((ScreenSize.width - image3.getWidth()) / 2,
							(ScreenSize.height - image3.getHeight()) / 2 + 5f);
			this.friendsListPanel.setOrigin(image3.getWidth() / 2,
					image3.getHeight() / 2);
			this.closeBankruptButton = new Button(new TextureRegionDrawable(this.assets.getRegion("close_board")),null);
			this.closeBankruptButton.setPosition(540, 0);
			this.closeBankruptButton
					.addListener(new BankruptCloseListener(this));
			this.friendsListPanel.addActor(this.closeBankruptButton);
			Label label3 = new Label("TOP PHÁ SẢN", new LabelStyle(
					this.buttonFont, new Color(1f, 1f, 1f, 0.5f)));
			label3.setPosition((image3.getWidth() - label3.getWidth()) / 2, 25f);
			this.friendsListPanel.addActor(label3);
			this.messagesHeaderPanel = new Table();
			// 4 = bottom alignment
			this.messagesHeaderPanel.align(4);
			// Scroll list for the bankrupt top list; top_reset fills messagesHeaderPanel and makes
			// this panel visible.
			this.resetTopPanel = new ScrollPanel(this.messagesHeaderPanel);
			this.resetTopPanel.setScrollingDisabled(true, false);
			this.resetTopPanel.getStyle().vScrollKnob = new NinePatchDrawable(
					this.assets.getPatch("scroll_bar"));
			this.resetTopPanel.setBounds(10f, 75f, 550f, 270f);
			this.friendsListPanel.addActor(this.resetTopPanel);
			// The loading text here is hidden by top_reset.
			this.resetTopLabel = new Label("Đang tải dữ liệu...",
					new LabelStyle(this.labelFont, Color.WHITE));
			this.resetTopLabel.setPosition(
					(image3.getWidth() - this.resetTopLabel.getWidth()) / 2,
					180f);
			this.friendsListPanel.addActor(this.resetTopLabel);
		}

		this.friendsListPanel.clearActions();
		this.friendsListPanel.setScale(0f);
		this.stage.addActor(this.friendsListPanel);
	}

	/**
	 * Rebuilds the rules board's icon row from UserSession.gameTypes and runs at the end of
	 * game_view. It walks the list from last to first, so icons appear in reverse list order. Only
	 * index 0, the first game in the list and therefore the last cell, gets the rules title, the
	 * rules text and the checked icon. Types with no case (1, 9, 11, 12) add nothing. Example:
	 * types [0, 4, 3] add the icons for 3, 4 and then 0, and show the rules of type 0.
	 */
	private void buildGameTypeTabs() {
		// Clearing first keeps repeated game_view responses from doubling the row. The method
		// needs listTable2 and the game buttons that showRulesBoard creates.
		this.listTable2.clear();
		for (int i = UserSession.gameTypes.size() - 1; i >= 0; i--) {
			int localGame = UserSession.gameTypes.get(i).intValue();
			switch (localGame) {
			case 0:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI TÁ LẢ");
					this.rulesTextLabel
							.setText(Strings.getGameRules(0));
					this.talaButton.setChecked(true);
				}
				// Every cell is 102 by 80 with 2 units of left padding.
				this.listTable2.add(this.talaButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 2:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI TLĐL");
					this.rulesTextLabel
							.setText(Strings.getGameRules(2));
					this.tldlButton.setChecked(true);
				}
				this.listTable2.add(this.tldlButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 3:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI BA CÂY");
					this.rulesTextLabel
							.setText(Strings.getGameRules(3));
					this.baCayButton.setChecked(true);
				}
				this.listTable2.add(this.baCayButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 4:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI POKER");
					this.rulesTextLabel
							.setText(Strings.getGameRules(4));
					this.pokerButton.setChecked(true);
				}
				this.listTable2.add(this.pokerButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 5:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI XÌ TỐ");
					this.rulesTextLabel
							.setText(Strings.getGameRules(5));
					this.xitoButton.setChecked(true);
				}
				this.listTable2.add(this.xitoButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 6:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI LIÊNG");
					this.rulesTextLabel
							.setText(Strings.getGameRules(6));
					this.liengButton.setChecked(true);
				}
				this.listTable2.add(this.liengButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 7:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI SÂM");
					this.rulesTextLabel
							.setText(Strings.getGameRules(7));
					this.samButton.setChecked(true);
				}
				this.listTable2.add(this.samButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 8:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI MẬU BINH");
					this.rulesTextLabel
							.setText(Strings.getGameRules(8));
					this.mauBinhButton.setChecked(true);
				}
				this.listTable2.add(this.mauBinhButton).height(80).width(102)
						.padLeft(2f);
				break;
			case 10:
				if (i == 0) {
					this.rulesTitleLabel.setText("LUẬT CHƠI TLMN");
					this.rulesTextLabel
							.setText(Strings.getGameRules(10));
					this.tlmnButton.setChecked(true);
				}
				this.listTable2.add(this.tlmnButton).height(80).width(102)
						.padLeft(2f);
			}

		}

	}

	/**
	 * Builds one button per SMS top-up option into listTable on the SMS tab. The options come from
	 * the game object, which sms_info fills. The list is built once per login name: pendingText
	 * remembers the user, so a later call for the same user keeps the old buttons. It returns
	 * early while no options have been stored.
	 */
	private void buildSmsButtons() {
		SmsInfo[] smsInfoList = ((CasinoGame) gameAssets).getPlayers();
		if (smsInfoList == null) {
			return;
		}
		// The current user is the account name for loginType 1 and the user name otherwise.
		String currentUser = UserSession.loginType == 1 ? UserSession.accountName
				: UserSession.userName;
		if (this.pendingText.equals(currentUser))
			return;
		// Fresh lists replace the old ones, so any list reference taken from an earlier build goes
		// stale.
		this.unreadSmsButtons = new ArrayList<Button>();
		this.tabButtons = new ArrayList<Button>();
		this.listTable.clear();
		this.pendingText = ((UserSession.loginType == 1) ? UserSession.accountName
				: UserSession.userName);

		int i = 0;
		while (i < smsInfoList.length) {
			AtlasRegion smsButtonRegion = this.assets
					.getRegion("tab_sms_on");
			AtlasRegion smsButtonDownRegion = this.assets
					.getRegion("tab_sms_down");
			String smsNumber = smsInfoList[i].keyword;
			String smsContent = smsInfoList[i].syntax;
			long smsPrice = smsInfoList[i].amount;
			Button smsButton = new Button(
					new TextureRegionDrawable(smsButtonRegion),
					new TextureRegionDrawable(smsButtonDownRegion));
			// The listener captures the option's amount, the button itself, the keyword and the
			// syntax text.
			smsButton.addListener(new SmsButtonListener(this, smsPrice,
					smsButton, smsNumber, smsContent));

			// SMS 标题和提示
			Table smsMainTable = new Table();
			// 8 = left alignment
			smsMainTable.align(8);
			LabelStyle labelStyle = new LabelStyle(Fonts.getTitleFont(),
					Color.WHITE);
			// First line of the button: "SMS", then the option amount with "Đ:" in red, then the
			// currency and price in orange.
			Label smsLabel2 = new Label("SMS", labelStyle);
			smsMainTable.add(smsLabel2);
			LabelStyle labelStyle2 = new LabelStyle(Fonts.getTitleFont(),
					Color.RED);
			Label smsLabel3 = new Label(String.valueOf(smsInfoList[i].amount)
					+ "Đ:", labelStyle2);
			smsMainTable.add(smsLabel3).padLeft(10f);

			LabelStyle labelStyle3 = new LabelStyle(Fonts.getTitleFont(),
					Color.ORANGE);
			Label smsLabel4 = new Label(String.valueOf(GameConfig.currency)
					+ smsInfoList[i].price, labelStyle3);
			smsMainTable.add(smsLabel4).padLeft(10f);
			smsMainTable.setPosition(20f, 20f);
			smsButton.addActor(smsMainTable);

			// 第二个表格
			Table smsDetailTable = new Table();
			// 8 = left alignment
			smsDetailTable.align(8);
			// Second line: the instruction text, the syntax to type, "gửi" and the keyword, with
			// the fixed words at half opacity.
			LabelStyle labelStyle21 = new LabelStyle(this.labelFont,
					new Color(1f, 1f, 1f, 0.5f));
			Label smsLabel21 = new Label("Soạn tin: ", labelStyle21);
			smsDetailTable.add(smsLabel21);
			LabelStyle labelStyle22 = new LabelStyle(this.labelFont,
					Color.WHITE);
			Label smsLabel22 = new Label(smsContent, labelStyle22);
			smsDetailTable.add(smsLabel22).padLeft(10f);
			LabelStyle labelStyle23 = new LabelStyle(this.labelFont,
					new Color(1f, 1f, 1f, 0.5f));
			Label smsLabel23 = new Label("gửi", labelStyle23);
			smsDetailTable.add(smsLabel23).padLeft(5f);
			LabelStyle labelStyle24 = new LabelStyle(this.labelFont,
					Color.WHITE);
			Label smsLabel24 = new Label(smsInfoList[i].keyword, labelStyle24);
			smsDetailTable.add(smsLabel24).padLeft(5f);
			smsDetailTable.setPosition(20f, 50f);
			smsButton.addActor(smsDetailTable);
			this.tabButtons.add(smsButton);
			this.listTable.add(smsButton).padTop(5f);
			this.listTable.row();
			// Options with status 0 are also collected in unreadSmsButtons.
			if (smsInfoList[i].status == 0) {
				this.unreadSmsButtons.add(smsButton);
			}
			i++;

		}
	}

	private void showMenu() {
		this.menuTable.clearActions();
		// The opening animation used throughout the class: scale to 1 over 0.4 s with swingOut,
		// which overshoots slightly before settling, while alpha goes to 1 over 0.6 s.
		this.menuTable
				.addAction(Actions
						.parallel(Actions.scaleTo(1F, 1F, 0.4F,
								Interpolation.swingOut), Actions.alpha(1F, 0.6F,
								Interpolation.fade)));
		// marqueeMain is shown behind the menu only when marqueeAlert is not already up.
		if (!this.marqueeAlert.isVisible()) {
			this.marqueeMain.setVisible(true);
		}

	}

	/**
	 * Marks an automatic login as ready once the network is up, the config is loaded, an account
	 * or guest login exists, a login was requested and autoLogin is on.
	 */
	private void updateSessionFlags() {
		if ((UserSession.networkReady) && (UserSession.configLoaded)
				&& ((UserSession.accountLogin) || (UserSession.guestLogin))
				&& (UserSession.loginRequested) && (UserSession.autoLogin)) {
			UserSession.autoLoginReady = true;
			// Clearing autoLogin and loginRequested makes this fire only once per request.
			UserSession.autoLogin = false;
			UserSession.loginRequested = false;
		}
	}

	/**
	 * Opens the user-info board for the current user: it loads the avatar, sets the name and shows
	 * the loading text in place of the statistics.
	 */
	final void refreshBoard() {
		this.avatarLoader.load(UserSession.avatar,
                this.avatarImage);
		this.loadingLabel3.setText(UserSession.userName);

		// The history button and its label are shown only when both debug flags are on; this
		// overrides the visibility that showUserInfoBoard set.
		if (GameConfig.debugMode && GameConfig.debugOverlay) {
			this.historyButton.setVisible(true);
			this.historyLabel.setVisible(true);
		} else {
			this.historyButton.setVisible(false);
			this.historyLabel.setVisible(false);
		}
		this.userInfoBoard.setVisible(true);
		this.userInfoBoard.clearActions();
		this.userInfoBoard
				.addAction(Actions
						.parallel(Actions.scaleTo(1F, 1F, 0.4F,
								Interpolation.swingOut), Actions.alpha(1F, 0.6F,
								Interpolation.fade)));
		// The statistics list stays hidden until get_user_statistic arrives. showStatistics
		// reverses both lines, because gamePanelLabel and chatBox are the same widgets as
		// loadingLabel2 and infoPanel.
		this.loadingLabel2.setVisible(true);
		this.infoPanel.setVisible(false);
	}

	/**
	 * Returns the longest prefix of inputText that fits in labelWidth minus the width of "...",
	 * with "..." appended when anything was cut. Example: with 10-unit characters, a 12-unit
	 * ellipsis and labelWidth 50, prefixes up to 38 units fit, so "abcdef" becomes "abc...". Text
	 * that fits is returned unchanged, and an empty string returns empty.
	 */
	private String truncateText(String inputText, BitmapFont bitmapFont,
			float labelWidth) {
		char[] textCharArray = inputText.toCharArray();
		String displayText = "";
		String currentText = "";
		float dotsWidth = bitmapFont.getBounds("...").width;
		for (int i = 0; i < textCharArray.length; i++) {
			currentText = currentText + textCharArray[i];
			float textWidth = bitmapFont.getBounds(currentText).width;
			// The prefix is measured with the new character included, and the loop stops at the
			// first character that passes the limit, so narrower characters after it are not
			// tried.
			if (textWidth > labelWidth - dotsWidth) {
				break;
			}

			displayText = displayText + textCharArray[i];
		}
		// Equal lengths mean the loop ran through the whole text without cutting.
		return displayText.length() == inputText.length() ? displayText
				: (displayText + "...");
	}

	private void buildDialogs() {

		AssetManager am = GameAssets.getAssetManager();

		// Loads the atlas synchronously when it is not in the manager yet. finishLoading blocks
		// until everything queued in the manager has loaded.
		if (!am.isLoaded("data/casino/loading.pack", TextureAtlas.class)) {
			am.load("data/casino/loading.pack", TextureAtlas.class);
			am.finishLoading();
		}

		TextureAtlas localTextureAtlas = am.get("data/casino/loading.pack",
				TextureAtlas.class);

		this.frameRegion = localTextureAtlas.findRegion("loading");
		TextureRegion rotatingIcon = localTextureAtlas.findRegion("rotating");

		// Linear filtering smooths the frame and the spinner when they are scaled or rotated.
		this.frameRegion.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		rotatingIcon.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		// The regions are flipped vertically to match this screen's downward y axis. Since the
		// manager shares the atlas, the isFlipY checks keep a later build from flipping them back.
		if (!this.frameRegion.isFlipY()) {
			this.frameRegion.flip(false, true);
		}
		if (!rotatingIcon.isFlipY()) {
			rotatingIcon.flip(false, true);
		}

		this.offset = new Vector2();

		// Centers the loading frame. With an 800 by 480 screen and a 400 by 200 frame, the offset
		// is 200, 140.
		this.offset.x = (ScreenSize.width - Math.abs(this.frameRegion
				.getRegionWidth())) / 2;
		this.offset.y = (ScreenSize.height - Math.abs(this.frameRegion
				.getRegionHeight())) / 2;
		this.spinnerSprite = new Sprite(rotatingIcon);
		this.spinnerSprite.flip(false, true);
		this.spinnerSprite.setOrigin(this.spinnerSprite.getWidth() / 2,
				this.spinnerSprite.getHeight() / 2);
		// The spinner is centered and then moved 28 units left.
		this.spinnerSprite.setPosition(
				(ScreenSize.width - this.spinnerSprite.getWidth()) / 2 - 28f,
				(ScreenSize.height - this.spinnerSprite.getHeight()) / 2);
		// Nine-patch background for the toast label built in buildTitleLabel.
		this.backgroundPatch = localTextureAtlas.createPatch("toast");
	};

	/**
	 * Draws one Running frame. It expects the batch to have begun on entry and leaves it begun on
	 * exit, switching between the batch, the stages, the carousel and raw GL calls in between. The
	 * order is: opaque background over the whole window, overlayStage, HUD buttons, carousel,
	 * avatar ring, masked avatar, uiStage, then the admin marquee when allowed.
	 */
	protected void drawContent(SpriteBatch spriteBatch) {
		// The blend functions are saved because drawFrame changes them; they are restored before
		// stage.draw.
		int dstFuncValue = spriteBatch.getBlendDstFunc();
		int srcFuncValue = spriteBatch.getBlendSrcFunc();

		// The background is drawn with the GL viewport covering the whole window, so it also fills
		// any bars the FitViewport leaves.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		// Blending is turned off because the background is opaque.
		spriteBatch.disableBlending();
		spriteBatch.draw(this.backgroundRegion, 0f, 0f);

		spriteBatch.enableBlending();
		// Flushing sends the queued background before the viewport changes.
		spriteBatch.flush();

		// The viewport goes back to the FitViewport area for everything else.
		Gdx.gl.glViewport((int) GameAssets.getViewport().x, (int) GameAssets.getViewport().y,
				(int) GameAssets.getViewport().width, (int) GameAssets.getViewport().height);

		// The batch is ended because overlayStage runs its own begin and end on the same shared
		// batch.
		spriteBatch.end();

		this.overlayStage.draw();

		spriteBatch.begin();

		// The HUD buttons are drawn by hand; they are not stage actors.
		this.fadeTimerT.draw(spriteBatch);
		this.fadeTimerU.draw(spriteBatch);
		this.fadeTimerW.draw(spriteBatch);
		this.fadeTimerV.draw(spriteBatch);
		this.fadeTimerY.draw(spriteBatch);
		this.addCoinsButton.draw(spriteBatch);

		spriteBatch.flush();

		// The carousel gets a viewport as wide as the window, with the virtual aspect ratio,
		// centered vertically. Example: a virtual 800 by 480 screen in a 1600 by 1200 window gives
		// a height of round(480 * 1600 / 800) = 960 and a y of (1200 - 960) / 2 = 120.
		int viewportWidth = Gdx.graphics.getWidth();
		int viewportHeight = (int) Math.round(ScreenSize.height
				* viewportWidth * 1F / ScreenSize.width);
		int viewportX = 0;
		int viewportY = (Gdx.graphics.getHeight() - viewportHeight) / 2;

		Gdx.gl.glViewport(viewportX, viewportY, viewportWidth,
				viewportHeight);

		this.gameBoard.render(spriteBatch);
		spriteBatch.flush();

		Gdx.gl.glViewport((int) GameAssets.getViewport().x, (int) GameAssets.getViewport().y,
				(int) GameAssets.getViewport().width, (int) GameAssets.getViewport().height);

		// The avatar ring is centered on avatarImage2 using frameX and frameY from the previous
		// frame's drawFrame call.
		spriteBatch.draw(this.avatarBoundRegion, this.frameX
				+ this.avatarImage2.getWidth() / 2f
				- this.avatarBoundRegion.getRegionWidth() / 2, this.frameY
				+ this.avatarImage2.getHeight() / 2f
				- this.avatarBoundRegion.getRegionHeight() / 2);
		spriteBatch.end();
		// drawFrame begins and ends the batch itself, which is why the batch was ended just above.
		drawFrame(spriteBatch);
		// Restores the blend functions changed by drawFrame before the stage draws.
		spriteBatch.setBlendFunction(srcFuncValue, dstFuncValue);
		this.stage.draw();
		spriteBatch.begin();

		// The scrolling admin text is drawn only when zeroLevel is 0 or debug mode is on.
		if ((GameConfig.zeroLevel == 0) || (GameConfig.debugMode)) {
			drawMarquee(spriteBatch);
		}
	}

	/**
	 * First half of the circular avatar clip. It ends the batch and writes a filled circle, whose
	 * diameter is the given width and which is centered in the given box, into the depth buffer
	 * only. drawMaskedImage must follow, because this leaves depth testing on and color writes
	 * off.
	 */
	private void drawCircleMask(SpriteBatch batch, float x, float y, float width, float height) {
		batch.end();
		
		// The batch's matrices are copied so the circle lines up with the sprites drawn
		// afterwards.
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		
		// Write a circle into the depth buffer only, with color output masked off
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearDepthf(1.0f);
		Gdx.gl.glDepthFunc(GL20.GL_LESS);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(true);
		Gdx.gl.glColorMask(false, false, false, false);

		shapeRenderer.begin(ShapeType.Filled);
		
		// The circle uses 40 segments. Its radius is half the width, so a box that is not square
		// is clipped to the circle of its width.
		shapeRenderer.circle(width / 2 + x, height / 2 + y, width / 2, 40);
		
		
		shapeRenderer.end();
	}

	/**
	 * Second half of the clip. It turns color writes back on and draws avatarImage2 with GL_EQUAL,
	 * so its pixels pass only where the circle wrote depth; elsewhere the cleared depth rejects
	 * them. It then turns depth testing off and leaves the batch begun for drawFrame to end.
	 */
	private void drawMaskedImage(final SpriteBatch batch, int x, int y, int width, int height) {
		batch.begin();

		// Draw the image only where its depth matches the circle mask
		Gdx.gl.glColorMask(true, true, true, true);
		Gdx.gl.glDepthFunc(GL20.GL_EQUAL);

		avatarImage2.draw(batch, 1);
		// The flush draws the avatar while the GL_EQUAL test is still active.
		batch.flush();

		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	}

  /**
   * Fills the user-info board from a get_user_statistic profile: money, ID and reset count go into
   * the header labels, and each entry of the statistic array becomes a Group that is handed to
   * chatBox.
   */
  private void showStatistics(ISFSObject profile) {
    long money = profile.getLong("money");
    this.mailTextLabel.setText(NumberFormat.getInstance().format(money) + GameConfig.lastMessage);
    this.mailTextLabel.pack();
    // pack gives the label its text size, so centering it on x 170 works; the ID label below uses
    // the same center.
    this.mailTextLabel.setPosition(170.0F - this.mailTextLabel.getWidth() / 2.0F, 145.0F);
    // The shared user id is updated from the profile.
    UserSession.userId = profile.getInt("user_id");
    this.balanceLabel2.setText("(ID: " + UserSession.userId + ")");
    this.balanceLabel2.pack();
    this.balanceLabel2.setPosition(170.0F - this.balanceLabel2.getWidth() / 2.0F, 125.0F);
    int resetCount = profile.getInt("reset");
    // A reset count of 0 or less shows the "not reset" text instead of a count.
    if (resetCount > 0) {
      this.hintLabel.setText("(reset " + resetCount + " lần)");
    } else {
      this.hintLabel.setText("(chưa reset)");
    }
    ISFSArray statistics = profile.getSFSArray("statistic");
    Group[] groups = new Group[statistics.size()];
    for (int i = 0; i < statistics.size(); i++) {
      ISFSObject stat = statistics.getSFSObject(i);
      int gameId = stat.getInt("game_id");
      int matchCount = stat.getInt("number_matchs");
      int winCount = stat.getInt("win");
      int loseCount = stat.getInt("lose");
      int drawCount = stat.getInt("draw");
      int level = stat.getInt("level");
      int bestHand = stat.getInt("best_hand");
      int levelPercent = stat.getInt("level_percent");
      long moneyChange = stat.getLong("money_change");
      // Each row starts with the bacay icon. Game ids 0 to 10 replace it and set a name; any other
      // id keeps that icon with an empty name.
      Image icon = new Image(new TextureRegionDrawable(this.assetLoader.getRegion("icon-bacay")));
      String gameName = "";
      // Tên và biểu tượng theo mã game
      switch (gameId) {
      case 0:
        gameName = "TÁ LẢ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tala")));
        break;
      case 1:
        gameName = "TIẾN LÊN MIỀN BẮC";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tlmn")));
        break;
      case 2:
        gameName = "TIẾN LÊN ĐẾM LÁ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tldl")));
        break;
      case 3:
        gameName = "BA CÂY";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-bacay")));
        break;
      case 4:
        gameName = "POKER";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-poker")));
        break;
      case 5:
        gameName = "XÌ TỐ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-xito")));
        break;
      case 6:
        gameName = "LIÊNG";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-lieng")));
        break;
      case 7:
        gameName = "SÂM";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-sam")));
        break;
      case 8:
        gameName = "MẬU BINH";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-maubinh")));
        break;
      case 9:
        gameName = "CHẮN";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-chan")));
        break;
      case 10:
        gameName = "TIẾN LÊN MIỀN NAM";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tlmn")));
        break;
      default:
        break;
      }
      Group group = new Group();
      group.setWidth(380.0F);
      group.setHeight(280.0F);
      Label nameLabel = new Label(gameName, new Label.LabelStyle(Fonts.getTabFont(), Colors.titleColor));
      icon.setSize(110.0F, 86.0F);
      icon.setPosition(0.0F, -40.0F);
      group.addActor(icon);
      float nameX = icon.getX() + icon.getWidth() + 20.0F;
      float iconY = icon.getY();
      nameLabel.setPosition(nameX, icon.getHeight() / 2.0F + iconY);
      group.addActor(nameLabel);
      // The level bar regions are fetched for each row from ui.pack; the isFlipY checks make sure
      // the shared regions are flipped only once.
      TextureAtlas atlas = gameAssets.getAssetManager().get("data/casino/ui.pack", TextureAtlas.class);
      TextureRegion foregroundRegion = atlas.findRegion("level_foreground");
      TextureRegion backgroundRegion = atlas.findRegion("level_background");
      if (!foregroundRegion.isFlipY()) {
        foregroundRegion.flip(false, true);
      }
      if (!backgroundRegion.isFlipY()) {
        backgroundRegion.flip(false, true);
      }
      Image levelBackground = new Image(backgroundRegion);
      levelBackground.setPosition(20.0F, 90.0F);
      Image levelForeground = new Image(foregroundRegion);
      levelForeground.setPosition(20.0F, 90.0F);
      // The foreground is scaled horizontally by the level percent, from its left edge: 45 gives
      // 0.45 of the background width.
      levelForeground.setScaleX(levelPercent * 1.0F / 100.0F);
      group.addActor(levelBackground);
      group.addActor(levelForeground);
      Label levelLabel = new Label("Level " + level, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      levelLabel.setPosition(20.0F, 60.0F);
      group.addActor(levelLabel);
      Label winTitleLabel = new Label("Thắng", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      winTitleLabel.setPosition(20.0F, 115.0F);
      group.addActor(winTitleLabel);
      // The win line shows an integer percentage: 7 wins in 9 matches shows "7/9(77%)". With no
      // matches it shows "0", which also avoids dividing by zero.
      Label winValueLabel = new Label(matchCount > 0
          ? String.valueOf(winCount) + "/" + matchCount + "(" + winCount * 100 / matchCount + "%)" : "0",
          new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      // Values are right-aligned against x 350, while the titles start at x 20.
      winValueLabel.setPosition(350.0F - winValueLabel.getWidth(), 115.0F);
      group.addActor(winValueLabel);
      Label drawTitleLabel = new Label("Hòa", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      drawTitleLabel.setPosition(20.0F, 145.0F);
      group.addActor(drawTitleLabel);
      Label drawValueLabel = new Label("" + drawCount, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      drawValueLabel.setPosition(350.0F - drawValueLabel.getWidth(), 145.0F);
      group.addActor(drawValueLabel);
      Label loseTitleLabel = new Label("Thua", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      loseTitleLabel.setPosition(20.0F, 175.0F);
      group.addActor(loseTitleLabel);
      Label loseValueLabel = new Label("" + loseCount, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      loseValueLabel.setPosition(350.0F - loseValueLabel.getWidth(), 175.0F);
      group.addActor(loseValueLabel);
      Label bestHandTitleLabel = new Label("Thắng nhiều nhất", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      bestHandTitleLabel.setPosition(20.0F, 205.0F);
      group.addActor(bestHandTitleLabel);
      Label bestHandValueLabel = new Label(
          NumberFormat.getInstance().format(bestHand) + GameConfig.currency, new Label.LabelStyle(Fonts.getBodyFont(),
              Color.WHITE));
      bestHandValueLabel.setPosition(350.0F - bestHandValueLabel.getWidth(), 205.0F);
      group.addActor(bestHandValueLabel);
      Label moneyChangeTitleLabel = new Label("Lời lỗ", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      moneyChangeTitleLabel.setPosition(20.0F, 235.0F);
      group.addActor(moneyChangeTitleLabel);
      Label moneyChangeValueLabel = new Label(
          NumberFormat.getInstance().format(moneyChange) + GameConfig.currency, new Label.LabelStyle(Fonts.getBodyFont(),
              Color.WHITE));
      moneyChangeValueLabel.setPosition(350.0F - moneyChangeValueLabel.getWidth(), 235.0F);
      group.addActor(moneyChangeValueLabel);
      groups[i] = group;
    }
    // The full set of groups replaces the list's items, and the list replaces the loading text.
    this.chatBox.setItems(groups);
    this.chatBox.setVisible(true);
    this.gamePanelLabel.setVisible(false);
  }

    /**
     * Applies one server response, chosen by type, to shared state and widgets; unknown types are
     * ignored. update calls it for at most one queued message per frame, in the Running state
     * only, and the widgets it touches come from buildUI. Several branches reuse the message
     * dialog (popupTable): they set its text, swap the close listener, open it with the opening
     * animation, raise marqueeAlert and hide marqueeMain.
     */
    private void handleServerMessage(String type, ISFSObject data) {
        if (type.equals("user_info")) {
            // user_info: hides the lobby loading text and loads the profile into UserSession and
            // GameConfig.
            userLoadingLabel.setVisible(false);
            data.getUtfString("nick_name");
            UserSession.avatar = data.getUtfString("avatar");
            UserSession.money = data.getLong("money");
            UserSession.vip = data.getInt("is_vip").intValue() == 1;
            UserSession.phone = data.getUtfString("phone");
            // debugMode comes from open_money and is then overwritten by app_store_open when that
            // key is present.
            GameConfig.debugMode = data.getInt("open_money").intValue() == 1;
            GameConfig.loggedIn = data.getBool("is_refcode").booleanValue();
            if (data.containsKey("app_store_open")) {
                GameConfig.debugMode = data.getInt("app_store_open").intValue() == 1;
            }
            // Without use_transfer_coin, the transfer button keeps its current visibility.
            if (data.containsKey("use_transfer_coin")) {
                GameConfig.offlineMode = data.getInt("use_transfer_coin").intValue() == 1;
                if (GameConfig.offlineMode) {
                    transferButton.setVisible(true);
                    transferLabel.setVisible(true);
                } else {
                    transferButton.setVisible(false);
                    transferLabel.setVisible(false);
                }
            }
            // The VIP badges on the HUD avatar and on the user-info avatar follow the new VIP
            // flag.
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            // card_types and card_value are comma lists read in step: index i of each describes
            // one card price.
            String coinValues = data.getUtfString("card_types");
            String nickname = data.getUtfString("card_value");
            UserSession.cardTypes = coinValues.split(",");
            UserSession.cardValues = nickname.split(",");
            if (GameConfig.debugMode && GameConfig.debugOverlay) {
                borderLayer.setCallback(new BorderClickListener(this));
                borderLayer.setMode(ButtonMode.DYNAMIC);
                borderLayer.setRegion(addCoinsRegion);
                borderLayer.setPressedRegion(null);
                // Clearing both the table and UserSession.priceItems keeps them the same length when
                // user_info arrives more than once.
                cardTable.clear();
                UserSession.priceItems.clear();
                // count is taken from the shorter list, so extra entries in the longer one are
                // ignored.
                int count = Math.min(UserSession.cardTypes.length,
                        UserSession.cardValues.length);
                LabelStyle labelStyle = new LabelStyle(mediumFont, Color.WHITE);
                // The loop walks from the last entry down, and rows alternate backgrounds by index
                // parity. Example: "10000,20000" and "12,25" add the index-1 row first
                // ("20,000VNĐ" and 25 with the currency) and then index 0, both grouped by
                // NumberFormat's default locale. A non-numeric entry makes Integer.valueOf throw.
                for (int i = count - 1; i >= 0; i--) {
                    Image cardImage;
                    Table row = new Table();
                    if (i % 2 == 0) {
                        cardImage = new Image(cardRowEven);
                    } else {
                        cardImage = new Image(cardRowOdd);
                    }
                    row.setSize(cardImage.getWidth(), cardImage.getHeight());
                    row.addActor(cardImage);
                    Label valueLabel = new Label(
                            (new StringBuilder(String.valueOf(NumberFormat
                                    .getInstance().format(Integer
                                    .valueOf(UserSession.cardTypes[i])))))
                                    .append("VNĐ").toString(), labelStyle);
                    valueLabel.setPosition(20.0F,
                            (cardImage.getHeight() - valueLabel.getHeight()) / 2.0F);
                    row.addActor(valueLabel);
                    Label countLabel = new Label(
                            (new StringBuilder(String.valueOf(NumberFormat
                                    .getInstance()
                                    .format(Integer.valueOf(UserSession.cardValues[i])))))
                                    .append(GameConfig.currency).toString(),
                            labelStyle);
                    countLabel.setPosition(200.0F,
                            (cardImage.getHeight() - countLabel.getHeight()) / 2.0F);
                    row.addActor(countLabel);
                    UserSession.priceItems.add(row);
                    cardTable.add(row)
                            .size(cardImage.getWidth(), cardImage.getHeight());
                    cardTable.row();
                }
            } else {
                // Outside the debug combination, the add-coins button is static with no callback,
                // and its pressed look equals its normal look.
                borderLayer.setCallback((ButtonCallback) null);
                borderLayer.setMode(ButtonMode.STATIC);
                borderLayer.setRegion(addCoinsStaticRegion);
                borderLayer.setPressedRegion(addCoinsStaticRegion);
            }
            // A stored phone of 3 characters or fewer counts as missing, and the phone prompt
            // opens with marqueeMain behind it unless marqueeAlert is up.
            if (UserSession.phone.length() <= 3
                    && GameConfig.zeroLevel == 0) {
                if (!marqueeAlert.isVisible())
                    marqueeMain.setVisible(true);
                phoneDialog.clearActions();
                phoneDialog.addAction(Actions.parallel(
                        Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut)
                        , Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
            }
            // avatarUrl records the loaded URL, so buildUI reloads only when it changes.
            avatarUrl = new String(UserSession.avatar);
            avatarLoader.load(UserSession.avatar, avatarImage2);
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .toString());
            // The money label sits in a fixed 120 by 35 box at 610, 427, centered.
            moneyLabel.setBounds(610.0F, 427.0F, 120.0F, 35.0F);
            moneyLabel.setAlignment(1);
            // Mini-game state is requested after every user_info; the answers come back as
            // play_mini_game.
            requestMiniGames();
        } else if (type.equals("game_view")) {
            List<Integer> gameIds = (List<Integer>) data.getIntArray("game");
            // UserSession.gameTypes is replaced with the server's list, which buildGameTypeTabs
            // reads at the end of this branch.
            UserSession.gameTypes.clear();
            UserSession.gameTypes.addAll(gameIds);
            gameBoard.setCount(gameIds.size());
            int selected = 0;
            int gameType;
            for (int i = 0; i < gameIds.size(); i++) {
                gameType = gameIds.get(i).intValue();
                switch (gameType) {
                    // Each offered type places its icon on a page: x = (ScreenSize.width -
                    // boardOffsetX) / 2 + 0.25 * i * ScreenSize.width, so the list index i, not
                    // the type, picks the page. With an 800-wide screen and a 100-wide icon, index
                    // 2 lands at 350 + 400 = 750. Unknown types add no icon but still use up an
                    // index.
                    case 0:
                        itemZero.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemZero);
                        break;
                    case 2:
                        itemTwo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemTwo);
                        // The default selection is the index of type 2, or 0 when type 2 is not
                        // offered.
                        selected = i;
                        break;
                    case 3:
                        baCayInfo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(baCayInfo);
                        break;
                    case 4:
                        itemFour.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemFour);
                        break;
                    case 5:
                        itemFive.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemFive);
                        break;
                    case 6:
                        itemSix.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemSix);
                        break;
                    case 7:
                        itemSeven.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemSeven);
                        break;
                    case 8:
                        itemEight.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemEight);
                        break;
                    case 10:
                        itemTen.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemTen);
                        break;
                    case 11:
                        itemEleven.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemEleven);
                        break;
                    case 12:
                        caroInfo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(caroInfo);
                        break;
                    default:
                        break;
                }
            }
            gameBoard.setSelectedIndex(selected);
            gameBoard.setEnabled(true);
            buildGameTypeTabs();
        } else if (type.equals("get_user_statistic")) {
            showStatistics(data);
        } else if (type.equals("recharge_card")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                long amount = data.getLong("money_recharge");
                long balance = data.getLong("new_money");
                boolean isVip;
                // is_vip may be missing; any exception while reading it counts as not VIP.
                try {
                    isVip = data.getInt("is_vip").intValue() == 1;
                } catch (Exception e) {
                    isVip = false;
                }
                // Wrapped to screenWidth - 20, which is the dialog width minus a margin.
                ranking = TextWrapper.wrap(
                        (new StringBuilder("Nạp tiền thành công,"))
                                .append(isVip ? " bạn đã trở thành VIP và được cộng "
                                        : " bạn đã được cộng ")
                                .append(NumberFormat.getInstance().format(amount))
                                .append("$ vào tài khoản. Số tiền hiện tại của bạn là ")
                                .append(NumberFormat.getInstance().format(balance))
                                .append("$.").toString(), screenWidth - 20.0F, Fonts.getTitleFont());
                UserSession.money = balance;
                UserSession.vip = isVip;
                liengImage.setVisible(UserSession.vip);
                samImage.setVisible(UserSession.vip);
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.currency).toString());
            } else {
                ranking = TextWrapper.wrap(data.getUtfString("reason"),
                        screenWidth - 30.0F, Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            // Centered horizontally, and vertically centered in the space above the close button
            // and its 10-unit gap.
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            // The previous close listener is dropped before this response's listener is added.
            closeButton.clearListeners();
            closeButton.addListener(new RechargeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("recharge_sms")) {
            long amount = data.getLong("money_recharge");
            long balance = data.getLong("new_money");
            boolean isVip;
            try {
                isVip = data.getInt("is_vip").intValue() == 1;
            } catch (Exception e) {
                isVip = false;
            }
            String ranking = TextWrapper.wrap(
                    new StringBuilder("Nạp tiền thành công,")
                            .append(isVip ? " bạn đã trở thành VIP và được cộng "
                                    : " bạn đã được cộng ")
                            .append(NumberFormat.getInstance().format(amount))
                            .append("$ vào tài khoản. Số tiền hiện tại của bạn là ")
                            .append(NumberFormat.getInstance().format(balance))
                            .append("$.").toString(), screenWidth - 20.0F, Fonts.getTitleFont());
            UserSession.money = balance;
            UserSession.vip = isVip;
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            for (int i = 0; i < tabButtons.size(); i++) {
                tabButtons.get(i).setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.currency).toString());
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new RechargeSmsCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("message_title")) {
            UserSession.adminMessage = data.getUtfString("admin_mesage");
            adminMessage = UserSession.adminMessage;
            UserSession.adLink = data.getUtfString("link_ad");
            // Listeners are cleared first so repeated responses do not stack ad-link listeners; a
            // new one is added only for a non-empty link.
            adImage.clearListeners();
            if (UserSession.adLink != null && UserSession.adLink.length() > 0) {
                adImage.addListener(new AdLinkListener(this));
            }
            // GameConfig.startTime holds the unread mail count in this class.
            GameConfig.startTime = data.getLong("number_message_not_read");
            if (GameConfig.startTime > 0L) {
                mailCountLabel.setText((new StringBuilder())
                        .append(GameConfig.startTime).toString());
                mailCountLabel.pack();
                // The count is centered on the badge background after pack gives it its size.
                mailCountLabel.setPosition(
                        (badgeBackground.getWidth() - mailCountLabel.getWidth()) / 2.0F,
                        (badgeBackground.getHeight() - mailCountLabel.getHeight()) / 2.0F);
                mailTable.setVisible(true);
            } else {
                mailTable.setVisible(false);
            }
        } else if (type.equals("sms_info")) {
            ISFSArray smsInfoArray = data.getSFSArray("sms_info");
            List<Integer> highValueIds = (List<Integer>) data
                    .getIntArray("high_value_telco");
            // An empty array keeps the options stored before, and buildSmsButtons runs in either
            // case.
            if (smsInfoArray.size() > 0) {
                SmsInfo[] smsInfoArray_2 = new SmsInfo[smsInfoArray
                        .size()];
                for (int i = 0; i < smsInfoArray.size(); i++) {
                    ISFSObject smsInfo = smsInfoArray
                            .getSFSObject(i);
                    int networkType = smsInfo.getInt("type").intValue();
                    String smsNumber = smsInfo.getUtfString("sms_number");
                    int exchangeRate = smsInfo.getInt("money_exchange")
                            .intValue();
                    int smsValue = smsInfo.getInt("fee").intValue();
                    String syntax = smsInfo.getUtfString("syntax");
                    smsInfoArray_2[i] = new SmsInfo(networkType, smsNumber,
                            smsValue, exchangeRate, syntax);
                }
                ((CasinoGame) GameAssets).setPlayers(smsInfoArray_2, highValueIds);
            }
            buildSmsButtons();
        } else if (type.equals("get_user_message")) {
            messageLoadingLabel.setVisible(false);
            ISFSArray adminMessages = data.getSFSArray("user_message");
            ItemData[] messages = new ItemData[adminMessages.size()];

            // Reverses the server order: entry i goes to slot size - 1 - i. With three messages,
            // server entry 2 becomes messages[0].
            for (int i = adminMessages.size() - 1; i >= 0; i--) {
                ISFSObject adminData = adminMessages.getSFSObject(i);
                int id = adminData.getInt("id").intValue();
                String title = adminData.getUtfString("title");
                String content = adminData.getUtfString("content");
                long date = adminData.getLong("gen_date");
                int read = adminData.getInt("is_read").intValue();
                messages[adminMessages.size() - 1 - i] = new ItemData(
                        id, title, content, date, read == 1);
            }
            populateFirstTab(messages);
        } else if (type.equals("get_admin_message")) {
            messageLoadingLabel.setVisible(false);
            ISFSArray adminMessages = data.getSFSArray("admin_message");
            ItemData[] messages = new ItemData[adminMessages.size()];

            for (int i = adminMessages.size() - 1; i >= 0; i--) {
                ISFSObject adminData = adminMessages.getSFSObject(i);
                int id = adminData.getInt("id").intValue();
                String title = adminData.getUtfString("title");
                String content = adminData.getUtfString("content");
                long date = adminData.getLong("gen_date");
                int read = adminData.getInt("is_read").intValue();
                messages[adminMessages.size() - 1 - i] = new ItemData(
                        id, title, content, date, read == 1);
            }
            populateSecondTab(messages);
        } else if (type.equals("change_pass")) {
            if (data.getBool("is_success").booleanValue()) {
                showToast("Đổi mật khẩu thành công!");
            } else {
                showToast(data.getUtfString("reason"));
            }
        } else if (type.equals("new_message")) {
            GameConfig.startTime = data.getInt("number_not_read").intValue();
            if (GameConfig.startTime > 0L) {
                mailCountLabel.setText((new StringBuilder())
                        .append(GameConfig.startTime).toString());
                mailCountLabel.pack();
                mailCountLabel.setPosition(
                        (badgeBackground.getWidth() - mailCountLabel.getWidth()) / 2.0F,
                        (badgeBackground.getHeight() - mailCountLabel.getHeight()) / 2.0F);
                mailTable.clearActions();
                // The badge pulses to 1.5 and back over 0.2 s; it is a transform Table with its
                // origin at the badge center, so it grows in place.
                mailTable.addAction(Actions.sequence(
                        Actions.scaleTo(1.5F, 1.5F, 0.1F, Interpolation.fade)
                        , Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.fade)));
                mailTable.setVisible(true);
            } else {
                mailTable.setVisible(false);
            }
        } else if (type.equals("exchange_gift")) {
            boolean success = data.getBool("is_success");
            long moneyNeed = data.getLong("money_need");
            String ranking;
            if (success) {
                UserSession.money = data.getLong("new_money");
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.currency).toString());
                ranking = TextWrapper
                        .wrap("Chúng tôi đã nhận được yêu cầu đổi thưởng của bạn. Yêu cầu sẽ được duyệt và trả lời trong thời gian sớm nhất!",
                                screenWidth - 30.0F
                                , Fonts.getTitleFont());
            } else {
                ranking = TextWrapper
                        .wrap("Số dư trong tài khoản cần tối thiểu "
                                + NumberFormat.getInstance()
                                .format(moneyNeed) + GameConfig.currency, screenWidth - 30.0F,
                                Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new ExchangeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("purchase")) {
            String fees = data.getUtfString("fee");
            String exchanges = data.getUtfString("exchange");
            String productIds = data.getUtfString("id");
            String publicKey = data.getUtfString("google_key");
            // The three lists are read together by index: fee, exchange and id for offer i. The
            // loop runs over the id list, so the other two need at least as many entries.
            String[] feeParts = fees.split(",");
            String[] productParts = exchanges.split(",");
            String[] exchangeParts = productIds.split(",");
            // The existing comment below explains why UserSession.cardItems is cleared together
            // with the panel.
            iapPanel.clear();
            // Clearing both the panel and UserSession.cardItems keeps them matched when the offer
            // list is resent.
            UserSession.cardItems.clear();

            for (int i = 0; i < exchangeParts.length; i++) {
                // An empty fee entry is skipped, but its index still counts when later cards are
                // placed.
                if (feeParts[i].length() > 0) {
                    Image cardBg = new Image(assets.findRegion("card_iap"));
                    IapCard card = new IapCard(exchangeParts[i],
                            cardBg, Long.parseLong(feeParts[i]), Long.parseLong(productParts[i]));
                    // Three cards per row, 200 apart starting at x 100, with rows 165 apart: offer
                    // 0 lands at (100, 75) and offer 4 at (300, 240).
                    card.setPosition(i % 3 * 200 + 100, (i / 3 + 1) * 165 - 90);
                    card.addListener(new IapCardListener(this, card));
                    UserSession.cardItems.add(card);
                    iapPanel.addActor(card);
                    // The panel stays hidden; only the tab logic in buildBoard and the tab
                    // listeners show it.
                    iapPanel.setVisible(false);
                }
            }
            ((CasinoGame) GameAssets).requestPurchaseOffers(publicKey, exchangeParts);
        } else if (type.equals("verify_purchase")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                int exchange = data.getInt("money_exchange").intValue();
                long balance = data.getLong("new_money");
                ranking = "Bạn đã nạp tiền thành công: " + exchange
                        + ".\n Tổng tiền hiện tại của bạn là: "
                        + NumberFormat.getInstance().format(balance);
                // An item with no link, which update later shows in the message dialog.
                listItems.add(new ListItem(ranking, ""));
                UserSession.money = balance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastMessage).toString());
            } else {
                listItems.add(new ListItem(data.getUtfString("message"), ""));
            }
        } else if (type.equals("get_transaction_log")) {
            ISFSArray transactions = data.getSFSArray("recharge_money");
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd/MM/yy HH:mm");
            historyListTable.clear();

            // Rows are added from the last array entry to the first.
            for (int i = transactions.size() - 1; i >= 0; i--) {
                ISFSObject transaction = transactions.getSFSObject(i);
                int time = transaction.getInt("type").intValue();
                String value = transaction.getUtfString("des");
                long money = transaction.getLong("gen_date");
                Table record = new Table();
                Label timeLabel = new Label(dateFormat.format(Long.valueOf(money)),
                        new LabelStyle(labelFont, Color.WHITE));
                timeLabel.setPosition(0.0F, 5.0F);
                record.addActor(timeLabel);
                // Type 0 is labeled as an SMS top-up and any other type as a scratch card.
                Label typeLabel = new Label((time == 0 ? "Tin nhắn" : "Thẻ cào"),
                        new LabelStyle(labelFont, Color.WHITE));
                typeLabel.setPosition(170.0F, 5.0F);
                record.addActor(typeLabel);
                Label valueLabel = new Label(value,
                        new LabelStyle(labelFont, Color.WHITE));
                valueLabel.setPosition(290.0F, 5.0F);
                record.addActor(valueLabel);
                historyListTable.add(record).height(30.0F);
                historyListTable.row();
            }
        } else if (type.equals("notify_all_server")) {
            String ranking = TextWrapper.wrap(data.getUtfString("content"), ScreenSize.width - 300,
                    noticeFont);
            extraLabel.setText(ranking);
            extraLabel.pack();
            extraLabel.setPosition((ScreenSize.width - extraLabel.getWidth()) / 2.0F,
                    (ScreenSize.height - extraLabel.getHeight()) / 2.0F);
            extraLabel.clearActions();
            // Alpha is reset to 1 so that an earlier fade cannot leave the notice invisible; it
            // then stays for 5 s and fades over 0.7 s.
            extraLabel.getColor().a = 1.0F;
            extraLabel.setVisible(true);
            extraLabel.addAction(Actions.sequence(Actions.delay(5.0F),
                    Actions.alpha(0.0F, 0.7F, Interpolation.fade)));
        } else if (type.equals("version_info")) {
            String ranking;
            // must_update 0 means an optional update (yes and no); any other value means a
            // required one (OK only).
            if (data.getInt("must_update").intValue() == 0) {
                ranking = TextWrapper.wrap("Game có phiên bản mới, bạn có muốn cập nhật không?",
                        screenWidth - 30.0F, buttonFont);
                confirmLabel.setText(ranking);
                confirmLabel.pack();
                confirmLabel.setPosition((screenWidth - confirmLabel.getWidth()) / 2.0F, 60.0F);
                confirmYesButton.setVisible(true);
                confirmNoButton.setVisible(true);
                confirmOkButton.setVisible(false);
            } else {
                ranking = TextWrapper
                        .wrap("Game có phiên bản mới, bạn cần cập nhật để tiếp tục chơi.",
                                screenWidth - 30.0F, buttonFont);
                confirmLabel.setText(ranking);
                confirmLabel.pack();
                confirmLabel.setPosition((screenWidth - confirmLabel.getWidth()) / 2.0F, 60.0F);
                confirmYesButton.setVisible(false);
                confirmNoButton.setVisible(false);
                confirmOkButton.setVisible(true);
            }
            String currentVersion = data.getUtfString("current_version");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                // Versions are dates; the update dialog shows only for versions after this build's date
                Date currentDate = dateFormat.parse(currentVersion);
                Date limitDate = dateFormat.parse("15/5/2015");
                // Only a strictly later version stores the update link in displayName and opens
                // the dialog.
                if (currentDate.compareTo(limitDate) > 0) {
                    displayName = data.getUtfString("link_update");
                    confirmDialog.clearActions();
                    confirmDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                                    Interpolation.swingOut),
                            Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
                    marqueeAlert.setVisible(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type.equals("pop_up")) {
            UserSession.money = data.getLong("new_money");
            UserSession.vip = data.getInt("is_vip").intValue() == 1;
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.currency).toString());
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            // Queued only when zeroLevel is 0 or debug mode is on. A non-empty link makes update
            // show the item in the yes/no alert dialog.
            if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                listItems.add(new ListItem(data.getUtfString("content"), data.getUtfString("link")));
            }
        } else if (type.equals("top_rich")) {
            if (!cachesCleared) {
                ISFSArray topRich = data.getSFSArray("top");
                LabelStyle nameStyle = new LabelStyle(labelFont, Color.WHITE);
                LabelStyle coinStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
                richListTable.clear();

                // Rows are added from the last entry to the first. Entries 0, 1 and 2 get the
                // top1, top2 and top3 badges; all others get top4.
                for (int i = topRich.size() - 1; i >= 0; i--) {
                    ISFSObject user = topRich.getSFSObject(i);
                    Image background = new Image(assets.findRegion("toptab2"));
                    Image badge;
                    if (i == 0) {
                        badge = new Image(assets.findRegion("top1"));
                    } else if (i == 1) {
                        badge = new Image(assets.findRegion("top2"));
                    } else if (i == 2) {
                        badge = new Image(assets.findRegion("top3"));
                    } else {
                        badge = new Image(assets.findRegion("top4"));
                    }

                    Image avatar = new Image(avatarDrawable);
                    String fbName = user.getUtfString("fb_name");
                    // Names longer than 28 characters are cut to 25 plus "...", so a 30-character
                    // name shows 28 characters.
                    if (fbName.length() > 28) {
                        fbName = (new StringBuilder(String.valueOf(fbName.substring(0, 25))))
                                .append("...").toString();
                    }

                    Label nameLabel = new Label(fbName, nameStyle);
                    Label coinLabel = new Label(
                            (new StringBuilder(String.valueOf(
                                    NumberFormat.getInstance()
                                            .format(user.getLong("money")))))
                                    .append(GameConfig.currency).toString(),
                            coinStyle);
                    avatar.setSize(50.0F, 50.0F);
                    avatarLoader.load(user.getUtfString("avatar"), avatar);
                    richListTable
                            .add(new TopRankRow(background, badge,
                                    avatar, nameLabel,
                                    coinLabel))
                            .size(background.getWidth(),
                                    background
                                            .getHeight());
                    richListTable.row();
                }
            }
            // The guard is set even when the list was already filled, so later top_rich responses
            // only toggle visibility.
            cachesCleared = true;
            richLoadingLabel.setVisible(false);
            richPanel.setVisible(true);
        } else if (type.equals("top_reset")) {
            if (!initialized) {
                ISFSArray topReset = data.getSFSArray("top");
                LabelStyle nameStyle = new LabelStyle(labelFont, Color.WHITE);
                LabelStyle countStyle = new LabelStyle(labelFont, Color.DARK_GRAY);
                messagesHeaderPanel.clear();

                for (int i = topReset.size() - 1; i >= 0; i--) {
                    ISFSObject user = topReset.getSFSObject(i);
                    Image background = new Image(assets.findRegion("mail_bar"));
                    Image badge = new Image(assets.findRegion("top1"));
                    Image avatar = new Image(avatarDrawable);
                    Label nameLabel = new Label(user.getUtfString("fb_name"), nameStyle);
                    Label countLabel = new Label(
                            ("Phá sản "
                                    + NumberFormat.getInstance().format(
                                    user.getInt("reset").intValue())
                                    + " lần"),
                            countStyle);
                    avatar.setSize(50.0F, 50.0F);
                    avatarLoader.load(user.getUtfString("avatar"), avatar);
                    messagesHeaderPanel.add(new TopRankRow(background, badge, avatar, nameLabel,
                            countLabel)).size(
                            background.getWidth(), background.getHeight()).padTop(2.0F);
                    messagesHeaderPanel.row();
                }
            }
            initialized = true;
            resetTopLabel.setVisible(false);
            resetTopPanel.setVisible(true);
        } else if (type.equals("free_chip_info")) {
            // Enabling the free-coin button moves the setting button to its left and the mail
            // button to its right, each 20 units away, and the mail badge follows the mail button.
            // With an 800-wide screen and a 100-wide free-coin button, the mail button moves to x
            // 470.
            overlayLayer.setEnabled(true);
            sparkLayer.setX((ScreenSize.width - overlayLayer.getWidth())
                    / 2.0F - 20.0F - sparkLayer.getWidth());
            shadowLayer
                    .setX((ScreenSize.width + overlayLayer.getWidth()) / 2.0F + 20.0F);
            mailTable.setX(shadowLayer.getX()
                    + shadowLayer.getWidth() / 2.0F + 5.0F);
            freeChipLabel.setText("Nhận ngay xu miễn phí thông qua");
            freeChipLabel.pack();
            // Centered on the bonus board's 540-unit width, 20 units from the top.
            freeChipLabel.setPosition(
                    (540.0F - freeChipLabel.getWidth()) / 2.0F, 20.0F);
            bonusRateConfig = null;
            bonusLikeConfig = null;
            bonusDownConfig = null;
            bonusShareConfig = null;
            bonusInviteConfig = null;
            bonusRateConfig = data.getUtfString("bonus_rate");
            bonusLikeConfig = data.getUtfString("bonus_like");
            bonusDownConfig = data.getUtfString("bonus_down");
            bonusShareConfig = data.getUtfString("bonus_share");
            bonusInviteConfig = data.getUtfString("bonus_invite");
            // The rate bonus is dimmed only when its whole string is "0"; the other bonuses test
            // field 0 of the split string.
            if (bonusRateConfig != null) {
                bonusRateParts = bonusRateConfig.split("#");
                if (bonusRateConfig.equals("0")) {
                    rateBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                } else {
                    rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }

            if (bonusInviteConfig != null) {
                bonusInviteParts = bonusInviteConfig.split("#");
                if (bonusInviteConfig.equals("0")) {
                    inviteBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    goldLabel
                            .setText("Bạn không thể tiếp tục mời để nhận thưởng");
                } else {
                    inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    // Field 2 is the reward: "1#x#500" shows "Mức thưởng: 500 Xu". A string with
                    // fewer than three fields makes this index throw.
                    goldLabel
                            .setText("Mức thưởng: " + bonusInviteParts[2] + " Xu");
                }
            }

            if (bonusLikeConfig != null) {
                bonusLikeParts = bonusLikeConfig.split("#");
                if (bonusLikeParts[0].equals("0")) {
                    likeBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    levelLabel
                            .setText("Bạn không còn lượt like để nhận thưởng");
                } else {
                    likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    levelLabel.setText("Mức thưởng: " + bonusLikeParts[2] + " Xu");
                }
            }
            if (bonusDownConfig != null) {
                bonusDownParts = bonusDownConfig.split("#");
                if (bonusDownParts[0].equals("0")) {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
                } else {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
            if (bonusShareConfig != null) {
                bonusSharePartsFields = bonusShareConfig.split("#");
                if (bonusSharePartsFields[0].equals("0")) {
                    shareBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    rankLabel.setText("Bạn không còn lượt share để nhận thưởng");
                } else {
                    shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    rankLabel.setText("Mức thưởng: " + bonusSharePartsFields[2] + " Xu");
                }
            }
        } else if (type.equals("get_bonus")) {
            int bonus = data.getInt("bonus_money").intValue();
            // A bonus of 0 or less shows nothing and changes nothing.
            if (bonus > 0) {
                long newBalance = data.getLong("new_money");
                String ranking = TextWrapper
                        .wrap("Bạn đã được cộng "
                                + NumberFormat.getInstance().format(bonus)
                                + "$ vào tài khoản. Số tiền hiện tại của bạn là "
                                + NumberFormat.getInstance().format(newBalance) + "$.",
                                screenWidth - 20.0F, Fonts.getTitleFont());
                UserSession.money = newBalance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastMessage).toString());
                popupMessageLabel.setText(ranking);
                popupMessageLabel.pack();
                popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                        (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                                .getHeight()) / 2.0F);
                // bonus_type picks the button: 0 like, 1 rate, 2 down, 3 share. It goes back to
                // full opacity when can_bonus_next is true and to 0.5 otherwise.
                int bonusType = data.getInt("bonus_type").intValue();
                if (data.getBool("can_bonus_next").booleanValue()) {
                    if (bonusType == 2) {
                        downBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 0) {
                        likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 1) {
                        rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 3) {
                        shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                } else if (bonusType == 2) {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 0) {
                    likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 1) {
                    rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 3) {
                    shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                }

                closeButton.clearListeners();
                closeButton.addListener(new BonusCloseListener(this));
                popupTable.clearActions();
                popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                        Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                        Interpolation.fade)));

                if (marqueeMain.isVisible())
                    marqueeMain.setVisible(false);
                marqueeAlert.setVisible(true);
            }
        } else if (type.equals("recharge_code")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                long value = data.getLong("value");
                long balance = data.getLong("new_money");
                ranking = TextWrapper.wrap("Gift code hợp lệ, bạn đã được cộng "
                                + NumberFormat.getInstance().format(value)
                                + "$ vào tài khoản. Số tiền hiện tại của bạn là "
                                + NumberFormat.getInstance().format(balance) + "$.",
                        screenWidth - 20.0F, Fonts.getTitleFont());
                UserSession.money = balance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.currency).toString());
            } else {
                ranking = TextWrapper.wrap("Code không sử dụng được", screenWidth - 30.0F,
                        Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new RechargeCodeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("ask_reset")) {
            UserSession.promptPending = true;
        } else if (type.equals("ask_recharge")) {
            UserSession.promptPending = true;
        } else if (type.equals("bonus_first_play")) {
            String message = data.getUtfString("content");
            long newMoney = data.getLong("new_money");
            String ranking = TextWrapper.wrap(
                    (new StringBuilder(String.valueOf(message)))
                            .append(" Số tiền hiện tại của bạn là ")
                            .append(NumberFormat.getInstance().format(newMoney))
                            .append("$.").toString(), screenWidth - 20.0F
                    , Fonts.getTitleFont());
            UserSession.money = newMoney;
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.lastMessage).toString());
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new BonusFirstPlayListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("dialog")) {
            String ranking = data.getUtfString("title");
            // Literal backslash-n pairs in the content become real line breaks.
            String amount = data.getUtfString("content").replace("\\n", "\n");
            String balance = data.getUtfString("link");
            TextButtonStyle dialogButtonStyle = new TextButtonStyle();
            dialogButtonStyle.font = Fonts.getTitleFont();
            dialogButtonStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
            dialogButtonStyle.checked = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_up"));
            dialogButtonStyle.down = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_up"));
            dialogButtonStyle.up = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_down"));
            dialogButtonStyle.checkedFontColor = Colors.accent;
            // Each entry is a title button whose listener keeps the content and the link to show
            // when it is picked.
            TextButton dialogButton = new TextButton(ranking,
                    dialogButtonStyle);
            dialogButton.setSize(244.0F, 79.0F);
            dialogButton.getLabel().setWidth(244.0F);
            dialogButton.getLabel().setWrap(true);
            dialogButton.addListener(new DialogButtonListener(this,
                    amount, balance));
            buttonGroup.add(dialogButton);
            // When a new entry arrives, every button after the first in the group is toggled.
            if (buttonGroup.getButtons().size > 1) {
                for (int i = 1; i < buttonGroup.getButtons().size; i++) {
                    ((TextButton) buttonGroup.getButtons().get(i))
                            .toggle();
                }
            }
            dialogTable.add(dialogButton).width(244.0F)
                    .height(79.0F).padTop(5.0F);
            // The newest content and link are shown immediately, without waiting for a pick.
            dialogContentLabel.setText(amount);
            if (balance != null && !balance.equals("")) {
                dialogLinkButton.setText(balance);
            } else {
                dialogLinkButton.setText("");
            }
            dialogTable.row();
            // Asks update to open the notify board on its next frame.
            UserSession.notifyRequested = true;
        } else if (type.equals("get_list_friend")) {
            ButtonStyle friendButtonStyle = new ButtonStyle();
            friendButtonStyle.up = new TextureRegionDrawable(
                    assets.findRegion("friend_item_up"));
            friendButtonStyle.checked = new TextureRegionDrawable(
                    assets.findRegion("friend_item_checked"));
            // A new group for each response makes the new rows mutually exclusive; the old rows
            // were cleared.
            ButtonGroup<Button> friendButtonGroup = new ButtonGroup<Button>();
            friendEmptyLabel.setVisible(false);
            ISFSArray friendArray = data.getSFSArray("friend");
            friendListTable.clear();

            // The old avatars are removed from friendContainer before the list forgets them.
            for (Image avatar : friendAvatars) {
                avatar.remove();
            }

            friendAvatars.clear();
            friendButtons.clear();

            for (int i = 0; i < friendArray.size(); i++) {
                ISFSObject friendData = friendArray.getSFSObject(i);
                String ranking = friendData.getUtfString("user_id");
                String amount = friendData.getUtfString("nick_name");
                String balance = friendData.getUtfString("avatar");
                int isOnline = friendData.getInt("is_online").intValue();
                Button friendButton = new Button(friendButtonStyle);
                friendButton.addListener(new FriendButtonListener(this, i, amount, ranking));
                friendButton.setName(amount);
                Image onlineIndicator;
                if (isOnline == 1) {
                    onlineIndicator = new Image(onlineIcon);
                } else {
                    onlineIndicator = new Image(offlineIcon);
                }
                onlineIndicator.setPosition(10.0F, (friendButton.getHeight() - onlineIndicator
                        .getHeight()) / 2.0F);
                friendButton.addActor(onlineIndicator);
                // Friend names are cut to fit 200 units.
                Label nameLabel2 = new Label(truncateText(amount, labelFont, 200.0F),
                        new LabelStyle(labelFont, Color.BLACK));
                nameLabel2.setPosition(30.0F, (friendButton.getHeight() - nameLabel2
                        .getHeight()) / 2.0F);
                friendButton.addActor(nameLabel2);
                friendListTable.add(friendButton).padTop(2.0F);
                friendListTable.row();

                Image friendAvatar = new Image(avatarDrawable);
                avatarLoader.load(balance, friendAvatar);
                friendAvatar.setPosition(50.0F, 40.0F);
                friendAvatar.setVisible(false);
                friendAvatars.add(friendAvatar);
                friendContainer.addActor(friendAvatar);

                // The last friend in the response starts selected: its row is checked, its avatar
                // shown, its name placed in the detail pane and its id stored in selectedFriendId.
                if (i == friendArray.size() - 1) {
                    friendButton.setChecked(true);
                    friendAvatar.setVisible(true);
                    friendNameLabel.setText(amount);
                    selectedFriendId = ranking;
                }

                friendButtonGroup.add(friendButton);
                friendButtons.add(friendButton);
            }
            // An empty list shows the no-data text and hides the detail pane.
            if (friendArray.size() > 0) {
                friendContainer.setVisible(true);
            } else {
                friendEmptyLabel.setText("Không có dữ liệu");
                friendEmptyLabel.setVisible(true);
                friendContainer.setVisible(false);
            }
        } else if (type.equals("get_transfer_coin_info")) {
            UserSession.canTransfer = data.getBool("can_transfer")
                    .booleanValue();
            if (UserSession.canTransfer) {
                UserSession.minTransfer = data.getLong("min_money");
                UserSession.maxTransfer = data.getLong("max_money");
                // The templates get their <minXu> and <maxXu> placeholders replaced with the
                // formatted limits.
                String ranking = Strings.transferMinTemplate.replace("<minXu>",
                        TextWrapper.formatMoney(UserSession.minTransfer));
                String amount = Strings.transferMaxTemplate.replace("<maxXu>",
                        TextWrapper.formatMoney(UserSession.maxTransfer));
                tipLabel.setText((new StringBuilder(String.valueOf(ranking)))
                        .append(amount).toString());
                transferHintLabel.setVisible(false);
                transferForm.setVisible(true);
                // Making the slider touchable and clearing sliderSynced lets updateAmountSlider
                // load the new limits on the next frame.
                amountSlider.setTouchable(Touchable.enabled);
                sliderSynced = false;
            } else {
                transferHintLabel.setText("Bạn không thể chuyển tiền cho người khác");
                tipLabel.setText(Strings.transferDeniedText);
            }
        } else if (type.equals("transfer_coin")) {
            long ranking = data.getLong("new_money");
            boolean amount = data.getBool("is_success").booleanValue();
            showToast(TextWrapper.wrap(data.getUtfString("message"), 500.0F,
                    Fonts.getBodyFont()));
            if (amount) {
                UserSession.money = ranking;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.currency).toString());
            }
        } else if (type.equals("get_friend_message")) {
            ISFSArray friendMessages = data.getSFSArray("friend_message");
            mailButtons.clear();
            friendNames.clear();
            mailTable2.clear();
            mailEmptyLabel.setVisible(false);

            for (int i = 0; i < friendMessages.size(); i++) {
                ISFSObject messageData = friendMessages.getSFSObject(i);
                String ranking = messageData.getUtfString("sender");
                String amount = messageData.getUtfString("content");
                long balance = messageData.getLong("gen_date");
                // Each row is named "mail" plus the message id, and MailButtonListener receives
                // the same name.
                String timestamp = "mail"
                        + messageData.getInt("id").intValue();
                Date date = new Date(balance);
                String formattedDate = new SimpleDateFormat("dd/MM/yy HH:mm")
                        .format(date);
                Button mailButton = new Button(new TextureRegionDrawable(assets
                        .findRegion("mail_bar")), null);
                mailButton.setName(timestamp);
                mailButtons.add(mailButton);
                mailButton.addListener(new MailButtonListener(this,
                        timestamp));
                mailButton.align(8);

                Label senderLabel = new Label(truncateText(ranking, labelFont, 90.0F),
                        new LabelStyle(labelFont, Color.WHITE));
                senderLabel.setAlignment(8);
                senderLabel.setPosition(5.0F, (mailButton.getHeight() - senderLabel.getHeight()) / 2.0F);
                mailButton.addActor(senderLabel);
                // friendNames keeps the wrapped full text at the same index as this row in
                // mailButtons.
                friendNames.add(
                        TextWrapper.wrap(ranking + ":\n" + amount, 400.0F, mediumFont));
                Label contentLabel = new Label(truncateText(amount, labelFont, 200.0F),
                        new LabelStyle(labelFont, Color.WHITE));
                contentLabel.setPosition(100.0F, (mailButton.getHeight() - contentLabel
                        .getHeight()) / 2.0F);
                contentLabel.setAlignment(8);
                mailButton.addActor(contentLabel);
                Label timeLabel = new Label(formattedDate,
                        new LabelStyle(Fonts.getSmallFont(), new Color(1.0F,
                                1.0F, 1.0F, 0.5F)));
                timeLabel.setPosition(360.0F, (mailButton.getHeight() - timeLabel
                        .getHeight()) / 2.0F);
                mailButton.addActor(timeLabel);

                mailTable2.add(mailButton).padTop(2.0F);
                mailTable2.row();
            }

            // An empty response shows the no-data text over the emptied list.
            if (friendMessages.size() <= 0) {
                mailEmptyLabel.setText("Không có dữ liệu");
                mailEmptyLabel.setVisible(true);
            }
        } else if (type.equals("send_message")) {
            showToast(TextWrapper.wrap(data.getUtfString("reason"), ScreenSize.width / 2,
                    buttonFont));
            mailContentField.setText("");
            // Only when the friend board is open and the compose panel is showing does it switch
            // to the message list, hide the friends content and check the friends tab.
            if (friendDialog.getScaleX() > 0.0F && sendMessagePanel.isVisible()) {
                messageContainer.setVisible(true);
                editPreviewContainer.setVisible(false);
                sendMessagePanel.setVisible(false);
                friendsTab.setChecked(true);
            }
        } else if (type.equals("play_mini_game")) {
            int gameId = data.getInt("game_id");
            switch (gameId) {
                case 11:
                    GameSession.turnsRemaining = data.getInt("turn_remain");
                    GameSession.freeSpins = data.getInt("number_free_spin");
                    GameSession.spinFee = data.getInt("spin_fee");
                    GameSession.matchId11 = data.getUtfString("match_id");
                    // Game 11 counts as playing when its paid turns plus free spins are above 0.
                    if (GameSession.turnsRemaining + GameSession.freeSpins > 0) {
                        GameSession.playing = true;
                    }
                    GameSession.ready11 = true;

                    boolean showPopup = false;
                    if (data.containsKey("show_popup_minigame")) {
                        showPopup = data.getInt("show_popup_minigame").intValue() == 1;
                    }

                    if (showPopup) {
                        GameSession.showPopupMiniGame = true;
                    }
                    break;
                case 12:
                    GameSession.turnRemain = data.getInt("turn_remain");
                    GameSession.matchId12 = data.getUtfString("match_id");
                    // The same showPopup variable is reused for game 12; only a value of 1
                    // requests the popup.
                    showPopup = false;
                    if (data.containsKey("show_popup_minigame")) {
                        showPopup = data.getInt("show_popup_minigame").intValue() == 1;
                    }

                    if (showPopup) {
                        GameSession.showPopupMiniGame = true;
                    }
                    if (GameSession.turnRemain > 0) {
                        GameSession.gameRunning = true;
                    }

                    GameSession.ready12 = true;
                    break;
                default:
                    break;
            }
            // refreshMiniGames converts showPopupMiniGame into UserSession.miniGameRequested,
            // which update serves later.
            refreshMiniGames();
        } else if (type.equals("list_facebook_invite")) {
            data.getBool("is_success");
            if (data.getBool("can_bonus_next").booleanValue()) {
                inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
            }
        }
    }

    /**
     * Rebuilds cardPanel, the list shown in firstPlayPanel, from system messages. Each item gets a
     * mail_bar button with its title cut to 350 units and its date; read items are at half
     * opacity. The content, wrapped to 400 units, goes into inboxNames at the same index. The
     * empty label and the panel choice follow whichever tab is checked.
     */
    private void populateSecondTab(ItemData[] items) {
        inboxNames.clear();
        cardPanel.clear();
        inboxButtons.clear();
        if (items.length <= 0) {
            if (secondTab.isChecked()) {
                emptyListLabel.setVisible(true);
            }
        } else {
            if (secondTab.isChecked()) {
                emptyListLabel.setVisible(false);
            }

            int i1 = 0;
            while (i1 < items.length) {
                inboxButtons.add(new Button(new TextureRegionDrawable(assets.getRegion("mail_bar")), null));
                // The name comes from the shared counter, so it never repeats a name from an
                // earlier refresh or from the other tab.
                String buttonName = "button" + buttonCounter++;
                inboxButtons.get(i1).setName(buttonName);
                if (items[i1].read) {
                    inboxButtons.get(i1).getColor().a = 0.5f;
                }
                inboxButtons.get(i1).addListener(new TabClickListener(this, buttonName));
                inboxButtons.get(i1).align(8);
                Label label = new Label(truncateText(items[i1].title, labelFont, 350), new LabelStyle(labelFont, Color.WHITE));
                inboxNames.add(TextWrapper.wrap(items[i1].content, 400, labelFont));
                label.setAlignment(8);
                label.setPosition(10, 20);
                inboxButtons.get(i1).addActor(label);
                Label label1 = new Label(items[i1].date, new LabelStyle(Fonts.getTinyFont(), new Color(1.0f, 1.0f, 1.0f, 0.5f)));
                label1.setPosition(360, 22);
                inboxButtons.get(i1).addActor(label1);
                cardPanel.add((Button) inboxButtons.get(i1)).padTop(3.0f);
                cardPanel.row();
                i1++;
            }
        }
        // Whichever tab is checked decides which of the two scroll panels shows, so a refresh of
        // one tab keeps the other tab's panel on screen when that tab is active.
        if (firstTab.isChecked()) {
            codeResultPanel.setVisible(true);
            firstPlayPanel.setVisible(false);
        } else if (secondTab.isChecked()) {
            codeResultPanel.setVisible(false);
            firstPlayPanel.setVisible(true);
        }
    }

    /**
     * Resets GameSession and asks the server for the state of mini-games 11 and 12. Each request
     * is a separate object, and the answers arrive as play_mini_game responses.
     */
    private void requestMiniGames() {
        GameSession.reset();
        SFSObject miniGame = new SFSObject();
        miniGame.putInt("game_id", 11);
        gameConnection.send("extra.play_mini_game", miniGame, true);
        SFSObject miniGame2 = new SFSObject();
        miniGame2.putInt("game_id", 12);
        gameConnection.send("extra.play_mini_game", miniGame2, true);
    }

    /**
     * Draws the HUD avatar clipped to a circle. It records the avatar's position for the ring that
     * drawContent draws, sets a destination-alpha blend, then runs drawCircleMask and
     * drawMaskedImage in that order. It begins and ends the batch itself, so the caller must have
     * ended it.
     */
    private void drawFrame(SpriteBatch batch) {
        batch.begin();
        frameX = (int) avatarImage2.getX();
        frameY = (int) avatarImage2.getY();
        int width = (int) avatarImage2.getWidth();
        int height = (int) avatarImage2.getHeight();

        batch.enableBlending();
        // This blend function stays set after the method returns; drawContent restores the saved
        // one afterwards.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

        drawCircleMask(batch, frameX, frameY, width, height);
        drawMaskedImage(batch, frameX, frameY, width, height);

        batch.end();
    }

    /**
     * Shows a short message near the top of the lobby. The sequence: alpha to 0, fade in over 0.2
     * s, scale to 1 with a swing over 0.2 s, wait 3 s, fade out over 0.3 s, then scaleBy(-1, -1)
     * takes the scale from 1 back to 0. One toast takes about 3.7 s, and a new call cancels the
     * running one.
     */
    private void showToast(String message) {
        titleLabel.setText(message);
        titleLabel.pack();
        // Centered horizontally at y 300, with the origin at the label's middle so the scale grows
        // from the center.
        titleTable.setPosition((ScreenSize.width - titleLabel.getWidth()) / 2.0f, 300);
        titleTable.setOrigin(titleLabel.getWidth() / 2.0f, titleLabel.getHeight() / 2.0f);
        titleTable.clearActions();
        titleTable.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade)
                , Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(3), Actions.alpha(1),
                Actions.alpha(0, 0.3f, Interpolation.fade),Actions.scaleBy(-1,-1)));
    }

    /**
     * Rebuilds firstTabList, the list shown in codeResultPanel, from the user's own messages, the
     * same way populateSecondTab builds its list. It differs in passing each item's id to the row
     * listener and in storing the wrapped content in cardAmounts.
     */
    private void populateFirstTab(ItemData[] items) {
        cardAmounts.clear();
        firstTabList.clear();
        firstTabButtons.clear();
        if (items.length <= 0) {
            if (firstTab.isChecked()) {
                emptyListLabel.setVisible(true);
            }
        } else {
            if (firstTab.isChecked()) {
                emptyListLabel.setVisible(false);
            }

            int i1 = 0;
            while (i1 < items.length) {
                firstTabButtons.add(new Button(new TextureRegionDrawable(assets.getRegion("mail_bar")), null));
                String buttonName = "button" + buttonCounter++;
                int itemId = items[i1].id;
                firstTabButtons.get(i1).setName(buttonName);
                if (items[i1].read) {
                    firstTabButtons.get(i1).getColor().a = 0.5f;
                }
                // The listener gets the row name and the message id, so a tap can refer to the
                // message on the server.
                firstTabButtons.get(i1).addListener(new MailClickListener2(this, buttonName, itemId));
                firstTabButtons.get(i1).align(8);
                Label label = new Label(truncateText(items[i1].title, labelFont, 350), new LabelStyle(labelFont, Color.WHITE));
                cardAmounts.add(TextWrapper.wrap(items[i1].content, 400, labelFont));
                label.setAlignment(8);
                label.setPosition(10, 20);
                firstTabButtons.get(i1).addActor(label);
                Label label1 = new Label(items[i1].date, new LabelStyle(Fonts.getTinyFont(), new Color(1.0f, 1.0f, 1.0f, 0.5f)));
                label1.setPosition(360, 25);
                firstTabButtons.get(i1).addActor(label1);
                firstTabList.add((Button) firstTabButtons.get(i1)).padTop(3.0f);
                firstTabList.row();
                i1++;
            }
        }
        // As in populateSecondTab, the checked tab picks which scroll panel shows.
        if (firstTab.isChecked()) {
            codeResultPanel.setVisible(true);
            firstPlayPanel.setVisible(false);
        } else if (secondTab.isChecked()) {
            codeResultPanel.setVisible(false);
            firstPlayPanel.setVisible(true);
        }
    }

    /**
     * Opens the mini-game chooser and refreshes its counters. The xeng counter shows game 12's
     * turnRemain; the slot counter shows game 11's turnsRemaining plus freeSpins, so 3 and 2 show
     * "X5".
     */
    private void showMiniGamePopup() {
        if (!marqueeAlert.isVisible()) {
            marqueeMain.setVisible(true);
        }

        contentTable.setVisible(true);
        contentTable.clearActions();
        contentTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
        xengCountLabel.setText("X" + GameSession.turnRemain);
        slotCountLabel.setText("X" + (GameSession.turnsRemaining + GameSession.freeSpins));
    }

    /**
     * Draws adminMessage scrolling inside the ad image, clipped to it with a scissor rectangle.
     * Two copies 80 units apart let the text wrap around. Example: 320-unit text at marqueeSpeed
     * 100 gives a 400-unit cycle. After 4 s, marqueeX moves back one cycle, which puts the second
     * copy where the first began, and rowSpacing stops so columnSpacing counts the next pause.
     */
    private void drawMarquee(SpriteBatch batch) {
        TextBounds adminMessageBounds = mediumFont.getBounds(adminMessage);
        marqueeX = adImage.getX() + 5.0f;
        // The text is centered vertically in the ad image and nudged up by 2 units.
        marqueeY = adImage.getY() + (adImage.getHeight() - adminMessageBounds.height) / 2.0f - 2.0f;

        // scroll left; once a full copy plus the gap has passed, stop scrolling
        if (rowSpacing >= 0.0f) {
            if (Config.marqueeSpeed * rowSpacing > adminMessageBounds.width + 80.0f) {
                marqueeX -= adminMessageBounds.width + 80.0f;
                rowSpacing = -1.0f;
                columnSpacing = 0.0f;
            } else {
                marqueeX -= Config.marqueeSpeed * rowSpacing;
            }
        }

        // Flushes sprites drawn earlier so the scissor does not clip them.
        batch.flush();
        Rectangle rectangle2 = new Rectangle();
        Rectangle rectangle3 = new Rectangle(adImage.getX() + 5.0f, adImage.getY(), adImage.getWidth() - 10.0f,
                adImage.getHeight());
        // calculateScissors turns the ad-image rectangle into window pixels for the current
        // viewport.
        ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y,
                GameAssets.getViewport().width, GameAssets.getViewport().height, batch.getTransformMatrix(),
                rectangle3, rectangle2);
        ScissorStack.pushScissors(rectangle2);
        mediumFont.setColor(Color.WHITE);
        mediumFont.draw(batch, adminMessage, marqueeX, marqueeY);
        mediumFont.draw(batch, adminMessage, marqueeX + adminMessageBounds.width + 80.0f, marqueeY);
        // Flushes before popping the scissor so the text is drawn while the clip is still active.
        batch.flush();
        ScissorStack.popScissors();
    }

    /**
     * Opens the notify board with the opening animation, with marqueeMain behind it unless
     * marqueeAlert is up.
     */
    private void showNotifyPopup() {
        if (!marqueeAlert.isVisible()) {
            marqueeMain.setVisible(true);
        }
        boardTable.setVisible(true);
        boardTable.clearActions();
        boardTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
    }

    /**
     * Builds the notify board on first use: a column of title buttons on the left, a content area
     * with a scrolling text label and an orange link button. Later calls empty the title column,
     * hide the board and add it to the stage again.
     */
    private void initNotifyPopup() {
        if (boardTable == null) {
            boardTable = new Table();
            boardTable.addListener(new NotifyListener(this));
            boardTable.setTransform(true);
            Image bgImage = new Image(assets.getRegion("bigbg"));
            // The background image is used both as the table background and as an actor, so the
            // board keeps its size.
            boardTable.background(bgImage.getDrawable());
            boardTable.addActor(bgImage);
            boardTable.setPosition((ScreenSize.width - bgImage.getWidth()) / 2.0f,
                    (ScreenSize.height - bgImage.getHeight()) / 2.0f + 5.0f);
            boardTable.setOrigin(bgImage.getWidth() / 2.0f, bgImage.getHeight() / 2.0f);

            notifyCloseButton = new Button(new TextureRegionDrawable(assets.getRegion("x_button_up")), null);
            // The close button is placed using closeButton3's width, and closeButton3 is created
            // in initMiniGamePopup. buildUI calls initMiniGamePopup first, and that order must
            // stay.
            notifyCloseButton.setPosition(bgImage.getWidth() - closeButton3.getWidth() + 15, -10);
            notifyCloseButton.addListener(new NotifyCloseListener(this));
            boardTable.addActor(notifyCloseButton);

            Image innerImage = new Image(assets.getRegion("bgInnerNotify"));
            innerImage.setPosition(bgImage.getWidth() - innerImage.getWidth() - 30,
                    bgImage.getHeight() - innerImage.getHeight() - 30);
            boardTable.addActor(innerImage);

            // The title column is 244 wide and sits directly left of the inner background,
            // scrolling vertically only.
            dialogTable = new Table();
            dialogTable.align(4);
            ScrollPanel popupPanel = new ScrollPanel(dialogTable);
            popupPanel.setBounds(innerImage.getX() - 244, innerImage.getY(), 244,
                    innerImage.getHeight());
            popupPanel.setScrollingDisabled(true, false);
            boardTable.addActor(popupPanel);

            Label titleLabel = new Label("THÔNG BÁO", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
            titleLabel.setPosition(bgImage.getWidth() / 2 - titleLabel.getWidth() / 2, 35);
            boardTable.addActor(titleLabel);

            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            dialogContentLabel = new Label("", labelStyle);
            dialogContentLabel.setWidth(innerImage.getWidth() - 20);
            // Alignment 10 is top-left in libGDX's Align flags, so wrapped text starts at the
            // top-left corner.
            dialogContentLabel.setAlignment(10);
            dialogContentLabel.setWrap(true);
            ScrollPanel notifyPopupPanel = new ScrollPanel(dialogContentLabel);
            notifyPopupPanel.setBounds(innerImage.getX() + 10, innerImage.getY() + 20,
                    innerImage.getWidth() - 20, innerImage.getHeight() - 20);

            // The link button has no backgrounds; it shows wrapped, centered, orange text 50 units
            // narrower than the content area.
            dialogLinkButton = new TextButton("", new TextButtonStyle(null, null, null, Fonts.getBodyFont()));
            dialogLinkButton.getLabel().getStyle().fontColor = Color.ORANGE;
            dialogLinkButton.setWidth(innerImage.getWidth() - 50);
            dialogLinkButton.getLabel().setAlignment(1);
            dialogLinkButton.getLabel().setWrap(true);
            dialogLinkButton.setPosition(
                    innerImage.getX() + innerImage.getWidth() / 2 - dialogLinkButton.getWidth() / 2,
                    innerImage.getHeight() + 30);
            dialogLinkButton.addListener(new NotifyOkListener(this));

            boardTable.addActor(notifyPopupPanel);
            boardTable.addActor(dialogLinkButton);
            // The group is created once, and every dialog response adds to it.
            buttonGroup = new ButtonGroup<>();
        }

        // Each rebuild empties the title column.
        dialogTable.clear();
        boardTable.clearActions();
        boardTable.setScale(0.0f);
        boardTable.setVisible(false);
        stage.addActor(boardTable);
    }

    /**
     * Builds the mini-game chooser on first use: two game buttons with turn counters and a close
     * button. Later calls only reset it, hide it and add it to the stage again.
     */
    private void initMiniGamePopup() {
        if (contentTable == null) {
            contentTable = new Table();
            contentTable.addListener(new MiniGamePopupListener(this));
            contentTable.setTransform(true);
            Image popupImage = new Image(assets.getRegion("popMiniGame"));
            contentTable.background(popupImage.getDrawable());
            contentTable.addActor(popupImage);
            contentTable.setPosition((ScreenSize.width - popupImage.getWidth()) / 2.0f,
                    (ScreenSize.height - popupImage.getHeight()) / 2.0f + 5.0f);
            contentTable.setOrigin(popupImage.getWidth() / 2.0f, popupImage.getHeight() / 2.0f);
            slotMachineButton = new Button(new TextureRegionDrawable(assets.getRegion("icon-slotmachine")), null);
            xengButton = new Button(new TextureRegionDrawable(assets.getRegion("icon-xeng")), null);
            // Both game buttons are scaled to a height of 150, keeping their aspect: a 200 by 100
            // region becomes 300 by 150.
            slotMachineButton.setSize(slotMachineButton.getWidth() * 150f / slotMachineButton.getHeight(), 150);
            xengButton.setSize(xengButton.getWidth() * 150f / xengButton.getHeight(), 150);
            // The buttons are centered on the popup's quarter points, moved 20 units toward the
            // middle, and 125 units above its vertical center.
            slotMachineButton.setPosition(popupImage.getWidth() / 2.0f - popupImage.getWidth() / 4.0f - slotMachineButton.getWidth() / 2.0f + 20, popupImage.getHeight() / 2.0f - 75 - 50);
            xengButton.setPosition(popupImage.getWidth() / 2.0f + popupImage.getWidth() / 4.0f - xengButton.getWidth() / 2.0f - 20, popupImage.getHeight() / 2.0f - 75 - 50);

            contentTable.addActor(slotMachineButton);
            contentTable.addActor(xengButton);
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            Label infoLabel = new Label("Chọn 1 trong 2 game để nhận được 5 lượt quay và XU miễn phí", labelStyle);
            infoLabel.setWidth(450);
            infoLabel.setAlignment(1);
            infoLabel.setWrap(true);
            infoLabel.setPosition(popupImage.getWidth() / 2.0f - infoLabel.getWidth() / 2.0f, popupImage.getHeight() - infoLabel.getHeight() - 45);

            contentTable.addActor(infoLabel);
            LabelStyle counterStyle = new LabelStyle(Fonts.getNumberFont(), Colors.accent);
            // The counters start as "000" plus the current count; showMiniGamePopup replaces them
            // with "X" plus the count.
            slotCountLabel = new Label("000" + GameSession.turnsRemaining, counterStyle);
            xengCountLabel = new Label("000" + GameSession.turnRemain, counterStyle);
            xengCountLabel.setPosition(xengButton.getX() + xengButton.getWidth() / 2 - xengCountLabel.getWidth() / 2, popupImage.getHeight() - 115);
            slotCountLabel.setPosition(slotMachineButton.getX() + slotMachineButton.getWidth() / 2 - slotCountLabel.getWidth() / 2, popupImage.getHeight() - 115);
            contentTable.addActor(slotCountLabel);
            contentTable.addActor(xengCountLabel);
            slotMachineButton.addListener(new SlotMachineListener(this));
            xengButton.addListener(new XengListener(this));
            // closeButton3 is also read by initNotifyPopup, which must run after this method.
            closeButton3 = new Button(new TextureRegionDrawable(assets.getRegion("x_button_up")), null);
            closeButton3.setPosition(popupImage.getWidth() - closeButton3.getWidth() + 15, -10);
            closeButton3.addListener(new CloseListener(this));
            contentTable.addActor(closeButton3);
        }

        contentTable.clearActions();
        contentTable.setScale(0.0f);
        contentTable.setVisible(false);
        stage.addActor(contentTable);
    }

    /**
     * Creates the HUD buttons on the first call. On every call it resets their pressed state,
     * their x where other code can move them, and their input mode. The free-coin button is
     * disabled until free_chip_info enables it, and the add-coins button is static until user_info
     * makes it dynamic.
     */
    private void initButtons() {
        if (helpButton == null) {
            TextureRegion helpRegion = assets.getRegion("help_button_up");
            // Help sits 10 units in from the right edge at y 15.
            glowLayer = fadeTimerT = helpButton = new HudButton(ScreenSize.width - Math.abs(helpRegion.getRegionWidth()) - 10, 15);
            helpButton.setRegion(helpRegion);
            helpButton.setCallback(new HelpListener(this));
        }
        helpButton.setPressed(false);
        setInputMode(helpButton, InputMode.MOTION);

        if (mailButton == null) {
            AtlasRegion mailRegion = assets.getRegion("mail_button_up");
            shadowLayer = fadeTimerU = mailButton = new HudButton(ScreenSize.width / 2 + 20, 420);
            mailButton.setRegion(mailRegion);
            mailButton.setCallback(new MailListener(this));
        }
        // The x is reset on each build because free_chip_info moves the mail and setting buttons.
        mailButton.setX(ScreenSize.width / 2 + 20);
        mailButton.setPressed(false);
        setInputMode(mailButton, InputMode.MOTION);

        if (settingButton == null) {
            TextureRegion settingRegion = assets.getRegion("setting_button_up");
            sparkLayer = fadeTimerW = settingButton = new HudButton(ScreenSize.width / 2 - Math.abs(settingRegion.getRegionWidth()) - 20, 420);
            settingButton.setRegion(settingRegion);
            settingButton.setCallback(new SettingListener(this));
        }
        settingButton.setX(ScreenSize.width / 2 - settingButton.getWidth() - 20);
        settingButton.setPressed(false);
        setInputMode(settingButton, InputMode.MOTION);

        if (freeCoinButton == null) {
            TextureRegion freeCoinRegion = assets.getRegion("freecoin_button_up");
            overlayLayer = fadeTimerV = freeCoinButton = new HudButton(ScreenSize.width / 2 - freeCoinRegion.getRegionWidth() / 2, 420);
            freeCoinButton.setRegion(freeCoinRegion);
            freeCoinButton.setCallback(new FreeCoinListener(this));
        }
        freeCoinButton.setPressed(false);
        freeCoinButton.setEnabled(false);
        setInputMode(freeCoinButton, InputMode.MOTION);

        if (exitButton == null) {
            AtlasRegion exitRegion = assets.getRegion("exit_button_up");
            flashLayer = fadeTimerY = exitButton = new HudButton(15, 15);
            exitButton.setRegion(exitRegion);
            exitButton.setCallback(new ExitListener(this));
        }
        exitButton.setPressed(false);
        setInputMode(exitButton, InputMode.MOTION);

        if (addCoinsButton == null) {
            addCoinsRegion = assets.getRegion("add_coins");
            addCoinsStaticRegion = assets.getRegion("add_coins_static");
            // Add-coins is created without a callback; user_info sets one only in the debug case.
            borderLayer = addCoinsButton = new HudButton(710, 415);
            addCoinsButton.setRegion(addCoinsRegion);
        }
        addCoinsButton.setPressed(false);
        addCoinsButton.setMode(ButtonMode.STATIC);
        setInputMode(addCoinsButton, InputMode.MOTION);

        if (balanceLabel == null) {
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Colors.accent);
            balanceLabel = new Label("", labelStyle);
            balanceLabel.setBounds(82, 427, 120, 35);
            balanceLabel.setAlignment(1);
        }
        // The name label shows the user name cut to fit 120 units.
        balanceLabel.setText(truncateText(UserSession.userName, Fonts.getBodyFont(), 120));
        stage.addActor(balanceLabel);

        if (moneyLabel == null) {
            LabelStyle extraStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
            moneyLabel = new Label("", extraStyle);
        }
        stage.addActor(moneyLabel);

        if (adImage == null) {
            adImage = new Image(assets.getRegion("advertisment"));
            adImage.setWidth(adImage.getWidth() - 40);
            // The ad image is 40 units narrower than its region, centered and then shifted 20
            // left; drawMarquee scrolls the admin text inside it.
            adImage.setPosition((ScreenSize.width - adImage.getWidth()) / 2.0f - 20, 20.0f);
        }
        stage.addActor(adImage);
    }


    /**
     * Builds the game-icon carousel on the first call: one GameTypeInfo per game with its own
     * listener, laid out half a screen apart. Every call then sets it inactive and attaches it to
     * gesture input; game_view later places the icons and enables it.
     */
    private void buildIconMenu() {

        if (effectRenderer == null) {
            TextureRegion talaIcon = assets.findRegion("icon-tala");
            TextureRegion pokerIcon = assets.findRegion("icon-poker");
            TextureRegion tldlIcon = assets.findRegion("icon-tldl");
            TextureRegion bacayIcon = assets.findRegion("icon-bacay");
            TextureRegion xitoIcon = assets.findRegion("icon-xito");
            TextureRegion liengIcon = assets.findRegion("icon-lieng");
            TextureRegion samIcon = assets.findRegion("icon-sam");
            TextureRegion maubinhIcon = assets.findRegion("icon-maubinh");
            AtlasRegion tlmnIcon = assets.findRegion("icon-tlmn");
            TextureRegion slotMachineIcon = assets.findRegion("icon-slotmachine");
            TextureRegion xengIcon = assets.findRegion("icon-xeng");

            // The first icon's size is reused by game_view to center every icon.
            boardOffsetX = Math.abs(talaIcon.getRegionWidth());
            boardOffsetY = Math.abs(talaIcon.getRegionHeight());

            effectRenderer = gameBoard = new EffectRenderer();
            effectRenderer.setIntensity(0.8f);
            // The carousel takes a 290-unit-high band of the virtual screen starting at y 90.
            effectRenderer.setArea(0, 90, ScreenSize.width, 290);

            // screen area with the virtual aspect ratio, centred vertically
            int screenWidth = Gdx.graphics.getWidth();
            int areaHeight = Math.round(ScreenSize.height * screenWidth * 1f / ScreenSize.width);
            int startY1 = (Gdx.graphics.getHeight() - areaHeight) / 2;

            effectRenderer.setViewportArea(0, startY1, screenWidth, areaHeight);

            // each icon is centred on its own page, pages are half a screen apart
            talaInfo = itemZero = new GameTypeInfo(talaIcon, (ScreenSize.width - Math.abs(talaIcon.getRegionWidth())) / 2, (ScreenSize.height - Math.abs(talaIcon.getRegionHeight())) / 2);

            pokerInfo = itemFour = new GameTypeInfo(pokerIcon, ((ScreenSize.width - Math.abs(pokerIcon.getRegionWidth())) / 2) + (0.5f * ScreenSize.width), (ScreenSize.height - Math.abs(pokerIcon.getRegionHeight())) / 2);

            tldlInfo = itemTwo = new GameTypeInfo(tldlIcon, ((ScreenSize.width - Math.abs(tldlIcon.getRegionWidth())) / 2) + (1f * ScreenSize.width), (ScreenSize.height - Math.abs(tldlIcon.getRegionHeight())) / 2);

            bacayInfo = baCayInfo = new GameTypeInfo(bacayIcon, ((ScreenSize.width - Math.abs(bacayIcon.getRegionWidth())) / 2) + (1.5f * ScreenSize.width), (ScreenSize.height - Math.abs(bacayIcon.getRegionHeight())) / 2);

            xitoInfo = itemFive = new GameTypeInfo(xitoIcon, ((ScreenSize.width - Math.abs(xitoIcon.getRegionWidth())) / 2) + (2f * ScreenSize.width), (ScreenSize.height - Math.abs(xitoIcon.getRegionHeight())) / 2);

            liengInfo = itemSix = new GameTypeInfo(liengIcon, ((ScreenSize.width - Math.abs(liengIcon.getRegionWidth())) / 2) + (2.5f * ScreenSize.width), (ScreenSize.height - Math.abs(liengIcon.getRegionHeight())) / 2);

            samInfo = itemSeven = new GameTypeInfo(samIcon, ((ScreenSize.width - Math.abs(samIcon.getRegionWidth())) / 2) + (3f * ScreenSize.width), (ScreenSize.height - Math.abs(samIcon.getRegionHeight())) / 2);

            maubinhInfo = itemEight = new GameTypeInfo(maubinhIcon, ((ScreenSize.width - Math.abs(maubinhIcon.getRegionWidth())) / 2) + (3.5f * ScreenSize.width), (ScreenSize.height - Math.abs(maubinhIcon.getRegionHeight())) / 2);

            tlmnInfo = itemTen = new GameTypeInfo(tlmnIcon, ((ScreenSize.width - Math.abs(tlmnIcon.getRegionWidth())) / 2) + (4f * ScreenSize.width), (ScreenSize.height - Math.abs(tlmnIcon.getRegionHeight())) / 2);

            xengInfo = caroInfo = new GameTypeInfo(xengIcon, ((ScreenSize.width - Math.abs(xengIcon.getRegionWidth())) / 2) + (4.5f * ScreenSize.width), (ScreenSize.height - Math.abs(xengIcon.getRegionHeight())) / 2);

            slotInfo = itemEleven = new GameTypeInfo(slotMachineIcon, ((ScreenSize.width - Math.abs(slotMachineIcon.getRegionWidth())) / 2) + (5f * ScreenSize.width), (ScreenSize.height - Math.abs(slotMachineIcon.getRegionHeight())) / 2);

            // These start positions are replaced once game_view places the icons it receives.
            talaInfo.setListener(new TalaIconListener(this));
            tldlInfo.setListener(new TldlIconListener(this));
            bacayInfo.setListener(new BacayIconListener(this));
            pokerInfo.setListener(new PokerIconListener(this));
            xitoInfo.setListener(new XitoIconListener(this));
            liengInfo.setListener(new LiengIconListener(this));
            samInfo.setListener(new SamIconListener(this));
            maubinhInfo.setListener(new MaubinhIconListener(this));
            tlmnInfo.setListener(new TlmnIconListener(this));
            xengInfo.setListener(new XengIconListener(this));
            slotInfo.setListener(new SlotMachineIconListener(this));
        }

        // Starts inactive on each build; game_view calls setEnabled(true) after filling it.
        effectRenderer.setActive(false);
        attachInput(effectRenderer, InputMode.GESTURE);
    }

    /**
     * Builds the settings dialog on first use, with vibration, sound and notification switches.
     * Later calls only reset it and add it to the stage again.
     */
    private void showSettings() {
        if (settingsDialog == null) {
            settingsDialog = new Table();
            settingsDialog.addListener(new InputOpenListener(this));
            settingsDialog.setTransform(true);

            Image dialogBg = new Image(assets.findRegion("setting_background"));
            settingsDialog.addActor(dialogBg);
            settingsDialog.setPosition(ScreenSize.width / 2 - dialogBg.getWidth() / 2, ScreenSize.height / 2 - dialogBg.getHeight() / 2 + 5);
            settingsDialog.setOrigin(dialogBg.getWidth() / 2, dialogBg.getHeight() / 2);

            settingsCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            settingsCloseButton.setPosition((dialogBg.getWidth() - settingsCloseButton.getWidth()) + 10, -5);
            settingsCloseButton.addListener(new SettingsCloseButtonListener(this));
            settingsDialog.addActor(settingsCloseButton);

            LabelStyle titleStyle = new LabelStyle(Fonts.getTitleFont(), Colors.highlight);
            Label titleLabel = new Label("CÀI ĐẶT", titleStyle);
            titleLabel.setPosition((dialogBg.getWidth() - titleLabel.getWidth()) / 2, 30);
            settingsDialog.addActor(titleLabel);

            LabelStyle labelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);

            Label rungLabel = new Label("Rung", labelStyle);
            rungLabel.setPosition(dialogBg.getWidth() / 2 - 140, 115);
            settingsDialog.addActor(rungLabel);

            CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(
                    new TextureRegionDrawable(assets.findRegion("button_off")),
                    new TextureRegionDrawable(assets.findRegion("button_on")),
                    labelFont, Color.WHITE);

            vibrateCheckBox = new CheckBox("", checkBoxStyle);
            vibrateCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 100);
            // Each switch is set from its GameConfig flag only when first built; later openings
            // keep what the box shows.
            vibrateCheckBox.setChecked(GameConfig.vibrateEnabled);
            vibrateCheckBox.addListener(new MusicToggleListener2(this));
            settingsDialog.addActor(vibrateCheckBox);

            Label amThanhLabel = new Label("Âm thanh", labelStyle);
            amThanhLabel.setPosition(dialogBg.getWidth() / 2 - 140, 195);
            settingsDialog.addActor(amThanhLabel);

            soundCheckBox = new CheckBox("", checkBoxStyle);
            soundCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 180);
            soundCheckBox.setChecked(GameConfig.soundEnabled);
            soundCheckBox.addListener(new SoundToggleListener2(this));
            settingsDialog.addActor(soundCheckBox);

            Label thongBaoLabel = new Label("Thông báo", labelStyle);
            thongBaoLabel.setPosition(dialogBg.getWidth() / 2 - 140, 275);
            settingsDialog.addActor(thongBaoLabel);

            notificationCheckBox = new CheckBox("", checkBoxStyle);
            notificationCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 260);
            notificationCheckBox.setChecked(GameConfig.notificationsEnabled);
            notificationCheckBox.addListener(new NotificationToggleListener(this));
            settingsDialog.addActor(notificationCheckBox);
        }

        settingsDialog.clearActions();
        settingsDialog.setScale(0.0f);
        stage.addActor(settingsDialog);
    }

    /**
     * Builds the mail board on first use: two tabs, two scrolling message lists and a detail view
     * that starts at scale 0. Later calls only reset it and add it to the stage again.
     */
    private void showBoard() {
        if (boardDialog == null) {
            boardDialog = new Table();
            boardDialog.setTransform(true);
            boardDialog.addListener(new BoardInputListener(this));

            Image dialogBg = new Image(assets.findRegion("board_background"));
            boardDialog.addActor(dialogBg);
            boardDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2, (ScreenSize.height - dialogBg.getHeight()) / 2 + 5);
            boardDialog.setOrigin(dialogBg.getWidth() / 2, dialogBg.getHeight() / 2);

            boardCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            boardCloseButton.setPosition(530, -5);
            boardCloseButton.addListener(new BoardCloseButtonListener(this));
            boardDialog.addActor(boardCloseButton);

            LabelStyle hintLabelStyle = new LabelStyle(tabFont, new Color(1, 1, 1, 0.5f));

            emptyListLabel = new Label("Không có thư", hintLabelStyle);
            emptyListLabel.setPosition(240, 165);
            emptyListLabel.setVisible(false);
            boardDialog.addActor(emptyListLabel);

            messageLoadingLabel = hintLabel2 = new Label("Đang tải dữ liệu...", hintLabelStyle);
            hintLabel2.setPosition(230, 165);
            hintLabel2.setVisible(false);
            boardDialog.addActor(hintLabel2);

            TextButton.TextButtonStyle tabStyle = new TextButton.TextButtonStyle();
            tabStyle.font = Fonts.getTabFont();
            tabStyle.fontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
            tabStyle.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle.down = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
            tabStyle.checkedFontColor = Colors.highlight;

            // firstTab is the user-message tab at x 190, and its list is codeResultPanel.
            // secondTab is the system tab at x 30, checked by default, and its list is
            // firstPlayPanel.
            firstTab = boardTab1 = new TextButton("TIN NHẮN", tabStyle);
            boardTab1.addListener(new BoardTab1Listener(this));
            boardTab1.setPosition(190, 0);
            boardDialog.addActor(boardTab1);

            TextButton.TextButtonStyle tabStyle2 = new TextButton.TextButtonStyle();
            tabStyle2.font = Fonts.getTabFont();
            tabStyle2.fontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
            tabStyle2.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle2.down = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle2.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
            tabStyle2.checkedFontColor = Colors.highlight;

            secondTab = boardTab2 = new TextButton("TIN HỆ THỐNG", tabStyle2);
            boardTab2.addListener(new BoardTab2Listener(this));
            boardTab2.setPosition(30, 0);
            boardTab2.setChecked(true);
            boardDialog.addActor(boardTab2);

            // keeps only one of the two tabs checked
            new ButtonGroup<TextButton>(boardTab1, boardTab2);

            // mail
            messengerDialog = new Table();
            messengerDialog.setTransform(true);

            Image mailBg = new Image(assets.findRegion("content_mail"));
            mailBg.setPosition(0, 2);
            messengerDialog.addActor(mailBg);

            messengerDialog.setPosition((dialogBg.getWidth() - mailBg.getWidth()) / 2, 70);
            messengerDialog.setScale(0.0f);
            messengerDialog.setOrigin(mailBg.getWidth() / 2, mailBg.getHeight() / 2);

            messengerCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_messenger")), null);
            messengerCloseButton.setPosition((mailBg.getWidth() - messengerCloseButton.getWidth()) + 10, -10);
            messengerCloseButton.addListener(new MessengerCloseButtonListener(this));
            messengerDialog.addActor(messengerCloseButton);

            LabelStyle labelStyle0 = new LabelStyle(labelFont, Color.WHITE);
            mailContentLabel = new Label("", labelStyle0);

            inboxList = new Table();
            inboxList.align(Align.bottomLeft);
            inboxList.add(mailContentLabel);

            messageScroll = new ScrollPanel(inboxList);
            // The vertical track and the knob use the same scroll_bar patch.
            messageScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            messageScroll.getStyle().vScrollKnob = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            messageScroll.setBounds(20, 40, 500, 235);
            messengerDialog.addActor(messageScroll);

            cardPanel = new Table();
            cardPanel.align(Align.bottom);
            // cardPanel holds the system messages. Its scroll panel is firstPlayPanel, with
            // inboxButtons and inboxNames as its parallel lists.
            firstPlayPanel = chatScroll = new ScrollPanel(cardPanel);
            chatScroll.setScrollingDisabled(true, false);
            chatScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            chatScroll.setBounds(10, 75, 550, 270);

            inboxButtons = new ArrayList<Button>();
            inboxNames = inboxEntries = new ArrayList<String>();

            boardDialog.addActor(chatScroll);

            // news
            firstTabList = chatTable = new Table();
            chatTable.align(Align.bottom);
            codeResultPanel = boardScroll = new ScrollPanel(chatTable);
            boardScroll.setScrollingDisabled(true, false);
            boardScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            boardScroll.setBounds(10, 75, 550, 270);

            firstTabButtons = chatButtons = new ArrayList<Button>();
            cardAmounts = chatEntries = new ArrayList<String>();
            boardScroll.setVisible(false);
            boardDialog.addActor(boardScroll);
            boardDialog.addActor(messengerDialog);
        }

        boardDialog.clearActions();
        boardDialog.setScale(0.0f);
        stage.addActor(boardDialog);
    }

	/*
	 * Builds the card purchase board on first use (tab buttons, card type
	 * panel, card entry fields and the exchange list), then resets it and
	 * lines up the visible tabs, showing the panel of the first one.
	 */
	private void buildBoard() {
		if (boardRoot == null) {
			boardRoot = new Table();
			boardRoot.addListener(new BoardDismissListener(this));
			boardRoot.setTransform(true);
			Image boardImage = new Image(assets.getRegion("bigbg"));
			boardRoot.addActor(boardImage);
			boardRoot.setPosition(
					(ScreenSize.width - boardImage.getWidth()) / 2.0F,
					(ScreenSize.height - boardImage.getHeight()) / 2.0F
							+ 25.0F);
			boardRoot.setOrigin(boardImage.getWidth() / 2.0F,
					boardImage.getHeight() / 2.0F);
			// Exchange row backgrounds, each stored under two names; user_info alternates them in
			// the price list.
			cardRowEven = bgRegion = assets.getRegion("exchange_row1");
			cardRowOdd = cardRegion = assets.getRegion("exchange_row2");
			boardWidth = boardImage.getWidth();
			boardHeight = boardImage.getHeight();
			closeButton2 = new Button(new TextureRegionDrawable(
					assets.getRegion("close_board")), null);
			closeButton2.setPosition(
					boardImage.getWidth() - closeButton2.getWidth() + 10.0F,
					0.0F);
			closeButton2.addListener(new CloseListener(this));
			boardRoot.addActor(closeButton2);
			TextButtonStyle tabStyle = new TextButtonStyle();
			tabStyle.font = Fonts.getTabFont();
			tabStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
			tabStyle.checked = new TextureRegionDrawable(
					assets.getRegion("small_tab_select"));
			tabStyle.down = new TextureRegionDrawable(
					assets.getRegion("small_tab_select"));
			tabStyle.up = new TextureRegionDrawable(
					assets.getRegion("small_tab_unselect"));
			tabStyle.checkedFontColor = Colors.highlight;
			cardTab = new TextButton("TH\u1eba C\u00c0O", tabStyle);
			cardTab.addListener(new CardTabListener(this));
			cardTab.setPosition(30.0F, 8.0F);
			cardTab.setChecked(true);
			boardRoot.addActor(cardTab);
			smsTab = new TextButton("SMS", tabStyle);
			smsTab.addListener(new SmsTabListener(this));
			smsTab.setPosition(190.0F, 8.0F);
			boardRoot.addActor(smsTab);
			iapTab = new TextButton("IAP", tabStyle);
			iapTab.setPosition(350.0F, 8.0F);
			iapTab.addListener(new IapTabListener(this));
			boardRoot.addActor(iapTab);
			rateTab = new TextButton("T\u1ef6 GI\u00c1", tabStyle);
			rateTab.setPosition(510.0F, 8.0F);
			rateTab.addListener(new RateTabListener(this));
			boardRoot.addActor(rateTab);
			// The four tabs are mutually exclusive.
			new ButtonGroup<>(cardTab, smsTab, iapTab,
					rateTab);
			// The four panels share the same bounds; the tab logic shows one at a time.
			cardTypePanel = new Table();
			cardTypePanel.setBounds(0.0F, 13.0F, 590.0F, 344.0F);
			boardRoot.addActor(cardTypePanel);
			smsPanel = new Table();
			smsPanel.setBounds(0.0F, 13.0F, 590.0F, 344.0F);
			smsPanel.setVisible(false);
			boardRoot.addActor(smsPanel);
			iapPanel = new Table();
			iapPanel.setBounds(0.0F, 13.0F, 590.0F, 344.0F);
			iapPanel.setVisible(false);
			boardRoot.addActor(iapPanel);
			exchangePanel = new Table();
			exchangePanel.setBounds(0.0F, 13.0F, 590.0F, 344.0F);
			exchangePanel.setVisible(false);
			boardRoot.addActor(exchangePanel);
			Image titleImage = new Image(assets.getRegion("exchange_title"));
			titleImage.setPosition(
					(590.0F - titleImage.getWidth()) / 2.0F
							+ 100,
					80);
			exchangePanel.addActor(titleImage);
			Label priceLabel = new Label("M\u1ec7nh gi\u00e1",
					new LabelStyle(mediumFont, Color.WHITE));
			priceLabel.setPosition(
					titleImage.getX() + 20.0F,
					titleImage.getY()
							+ (titleImage.getHeight() - priceLabel
									.getHeight()) / 2.0F);
			exchangePanel.addActor(priceLabel);
			Label amountLabel = new Label("Ti\u1ec1n quy \u0111\u1ed5i",
					new LabelStyle(mediumFont, Color.WHITE));
			amountLabel.setPosition(
					100
							+ titleImage.getX()
							+ 100.0F,
					titleImage.getY()
							+ (titleImage.getHeight() - amountLabel
									.getHeight()) / 2.0F);
			exchangePanel.addActor(amountLabel);
			cardTable = new Table();
			ScrollPanel cardScroll = new ScrollPanel(cardTable);
			cardScroll.setBounds(titleImage.getX(),
					titleImage.getY() + titleImage.getHeight(),
					titleImage.getWidth(), 250.0F);
			cardScroll.setScrollingDisabled(true, false);
			exchangePanel.addActor(cardScroll);
			// The price list is moved behind the title image so the title draws over it.
			cardScroll.toBack();
			viettelIcon = new TextureRegionDrawable(
					assets.getRegion("card_viettel"));
			viettelButton = new Button(viettelIcon, null);
			// The three card-type buttons sit on one row with 50-unit gaps: the first centered one
			// and a half widths plus 50 left of the middle, the second centered, the third half a
			// width plus 50 right. The gift-code button is centered below at y 100 plus its own
			// height.
			viettelButton.setPosition(
					boardImage.getWidth() / 2.0F
							- viettelButton.getWidth() * 3.0F / 2.0F
							- 50,
					70);
			viettelButton.addListener(new ViettelListener(this));
			cardTypePanel.addActor(viettelButton);
			LabelStyle labelStyle = new LabelStyle(
					Fonts.getLabelFont(), Color.WHITE);
			viettelLabel = new Label("Viettel", labelStyle);
			viettelLabel.setAlignment(1);
			viettelLabel.setBounds(viettelButton.getX(),
					viettelButton.getY() + viettelButton.getHeight(),
					viettelButton.getWidth(), 20.0F);
			cardTypePanel.addActor(viettelLabel);
			cardDrawableA = new TextureRegionDrawable(
					assets.getRegion("card_vinaphone"));
			vinaphoneButton = new Button(cardDrawableA, null);
			vinaphoneButton.setPosition(
					boardImage.getWidth() / 2.0F
							- vinaphoneButton.getWidth() / 2.0F,
					70);
			vinaphoneButton.addListener(new VinaphoneListener(this));
			cardTypePanel.addActor(vinaphoneButton);
			vinaphoneLabel = new Label("Vinaphone", labelStyle);
			vinaphoneLabel.setAlignment(1);
			vinaphoneLabel.setBounds(vinaphoneButton.getX(),
					vinaphoneButton.getY() + vinaphoneButton.getHeight(),
					vinaphoneButton.getWidth(), 20.0F);
			cardTypePanel.addActor(vinaphoneLabel);
			cardDrawableB = new TextureRegionDrawable(
					assets.getRegion("card_mobifone"));
			mobifoneButton = new Button(cardDrawableB, null);
			mobifoneButton.setPosition(
					boardImage.getWidth() / 2.0F
							+ mobifoneButton.getWidth() / 2.0F
							+ 50,
					70);
			mobifoneButton.addListener(new MobifoneListener(this));
			cardTypePanel.addActor(mobifoneButton);
			mobifoneLabel = new Label("Mobifone", labelStyle);
			mobifoneLabel.setAlignment(1);
			mobifoneLabel.setBounds(mobifoneButton.getX(),
					mobifoneButton.getY() + mobifoneButton.getHeight(),
					mobifoneButton.getWidth(), 20.0F);
			cardTypePanel.addActor(mobifoneLabel);
			cardDrawableC = new TextureRegionDrawable(
					assets.getRegion("card_giftcode"));
			giftcodeButton = new Button(cardDrawableC, null);
			giftcodeButton.setPosition(
					boardImage.getWidth() / 2.0F
							- giftcodeButton.getWidth() / 2.0F,
					50
							+ (50.0F + giftcodeButton.getHeight())
							+ 0);
			giftcodeButton.addListener(new GiftcodeListener(this));
			cardTypePanel.addActor(giftcodeButton);
			giftcodeLabel = new Label("Gift code", labelStyle);
			giftcodeLabel.setAlignment(1);
			giftcodeLabel.setBounds(giftcodeButton.getX(),
					giftcodeButton.getY() + giftcodeButton.getHeight(),
					giftcodeButton.getWidth(), 20.0F);
			cardTypePanel.addActor(giftcodeLabel);
			Label noticeLabel = new Label(
					"N\u1ea1p ti\u1ec1n b\u1eb1ng th\u1ebb c\u00e0o \u0111\u1ec3 nh\u1eadn nhi\u1ec1u xu h\u01a1n",
					new LabelStyle(Fonts.getLabelFont(),
							Color.ORANGE));
			noticeLabel.setAlignment(1);
			noticeLabel.setPosition(
					(boardImage.getWidth() - noticeLabel.getWidth()) / 2.0F,
					giftcodeLabel.getY() + 30.0F);
			cardTypePanel.addActor(noticeLabel);
			cardEntryPanel = new Table();
			cardEntryPanel.setBounds(100.0F, 30.0F, 588.0F,
					348.0F);
			cardEntryPanel.setOrigin(294.0F, 174.0F);
			cardEntryPanel.setVisible(false);
			cardTypePanel.addActor(cardEntryPanel);
			// The chosen card's picture is shown at half scale in the entry form; showCardInput
			// swaps its drawable.
			cardImage = new Image(viettelIcon);
			cardImage.setScale(0.5F);
			cardImage.setPosition(33.0F, 67.0F);
			cardEntryPanel.addActor(cardImage);
			viettelDetailLabel = new Label("Viettel", labelStyle);
			viettelDetailLabel.setAlignment(1);
			viettelDetailLabel.setBounds(cardImage.getX(), cardImage.getY()
					+ 0.5F * cardImage.getHeight()
					+ 5.0F,
					0.5F * cardImage.getWidth(), 20.0F);
			cardEntryPanel.addActor(viettelDetailLabel);
			pokerImage = new Image(assets.getRegion("number_seri"));
			pokerImage.setPosition(144.0F, 67.0F);
			cardEntryPanel.addActor(pokerImage);
			serialBoxLower = new Image(assets.getRegion("number_seri"));
			serialBoxLower.setPosition(144.0F, 149.0F);
			cardEntryPanel.addActor(serialBoxLower);
			TextFieldStyle fieldStyle = new TextFieldStyle();
			fieldStyle.font = tabFont;
			fieldStyle.fontColor = new Color(1.0F, 1.0F, 1.0F,
					0.3F);
			fieldStyle.messageFontColor = new Color(1.0F,
					1.0F, 1.0F, 0.3F);
			// The typed text uses the same faint color as the hint.
			cardCodeField = new TextField("", fieldStyle);
			cardCodeField.setMessageText("M\u00e3 s\u1ed1 th\u1ebb");
			cardCodeField.setBounds(160.0F, 68.0F, 320.0F,
					50.0F);
			cardCodeField.setOnscreenKeyboard(gameAssets.getNetwork());
			cardCodeField.addListener(new CardCodeListener(this));
			cardEntryPanel.addActor(cardCodeField);
			serialField = new TextField("", fieldStyle);
			serialField.setMessageText("S\u1ed1 seri");
			serialField.setBounds(160.0F, 150.0F, 320.0F,
					50.0F);
			serialField.setOnscreenKeyboard(gameAssets.getNetwork());
			serialField.addListener(new SerialListener(this));
			cardEntryPanel.addActor(serialField);
			okButton = new Button(
					new TextureRegionDrawable(
							assets.getRegion("button_ok_up")),
					null);
			okButton.setPosition(365.0F, 250.0F);
			okButton.addListener(new OkListener(this));
			cardEntryPanel.addActor(okButton);
			cancelButton = new Button(
					new TextureRegionDrawable(
							assets.getRegion("button_no_up")),
					null);
			cancelButton.setPosition(140.0F, 250.0F);
			cancelButton.addListener(new CancelListener(this));
			cardEntryPanel.addActor(cancelButton);
			// listTable holds the SMS buttons that buildSmsButtons adds.
			listTable = new Table();
			listTable.align(4);
			ScrollPanel listScroll = new ScrollPanel(listTable);
			listScroll.setBounds(
					(smsPanel.getWidth() - 540.0F) / 2.0F
							+ 100.0F,
					70.0F, 520.0F, 260.0F);
			listScroll.setScrollingDisabled(true, false);
			smsPanel.addActor(listScroll);
		}
		// Each opening returns to the card-type chooser with the entry form closed.
		cardEntryPanel.setVisible(false);
		smsPanel.setVisible(false);
		exchangePanel.setVisible(false);
		cardTypePanel.setVisible(true);
		cardTab.setChecked(true);
		viettelButton.setVisible(true);
		vinaphoneButton.setVisible(true);
		mobifoneButton.setVisible(true);
		giftcodeButton.setVisible(true);
		viettelLabel.setVisible(true);
		vinaphoneLabel.setVisible(true);
		mobifoneLabel.setVisible(true);
		giftcodeLabel.setVisible(true);
		rateTab.setVisible(true);
		boardRoot.clearActions();
		boardRoot.setScale(0.0F);
		// Tab visibility comes from GameConfig flags: SMS needs effectsEnabled and paused, card
		// and rate need fullscreen, and IAP needs resetRequested.
		smsTab.setVisible(GameConfig.effectsEnabled && GameConfig.paused);
		cardTab.setVisible(GameConfig.fullscreen);
		iapTab.setVisible(GameConfig.resetRequested);
		rateTab.setVisible(GameConfig.fullscreen);
		// Visible tabs are packed from x 30 in steps of 160, and the first visible tab chooses the
		// panel. Example: with card hidden and SMS and rate shown, SMS sits at 30 with its panel
		// showing and rate sits at 190. When every tab is hidden, cardTypePanel stays visible as
		// set above.
		int nextTabX;
		int firstShown;
		if (cardTab.isVisible()) {
			cardTab.setPosition(30, 8.0F);
			cardTypePanel.setVisible(true);
			smsPanel.setVisible(false);
			exchangePanel.setVisible(false);
			iapPanel.setVisible(false);
			nextTabX = 190;
			firstShown = 1;
		} else {
			nextTabX = 30;
			firstShown = 0;
		}
		if (smsTab.isVisible()) {
			smsTab.setPosition(nextTabX, 8.0F);
			nextTabX += 160;
			if (firstShown == 0) {
				cardTypePanel.setVisible(false);
				smsPanel.setVisible(true);
				exchangePanel.setVisible(false);
				iapPanel.setVisible(false);
				firstShown = 1;
			}
		}
		if (iapTab.isVisible()) {
			iapTab.setPosition(nextTabX, 8.0F);
			nextTabX += 160;
			if (firstShown == 0) {
				cardTypePanel.setVisible(false);
				smsPanel.setVisible(false);
				exchangePanel.setVisible(false);
				iapPanel.setVisible(true);
				firstShown = 1;
			}
		}
		if (rateTab.isVisible()) {
			rateTab.setPosition(nextTabX, 8.0F);
			if (firstShown == 0) {
				cardTypePanel.setVisible(false);
				smsPanel.setVisible(false);
				exchangePanel.setVisible(true);
				iapPanel.setVisible(false);
			}
		}
		stage.addActor(boardRoot);
	}

	/**
	 * Builds the user-info board on first use: avatar, name, ID, money, reset count, the
	 * statistics list and the icon buttons. Every call lays out the icons for the current login
	 * type, hides the board and adds it to the stage again.
	 */
	private void showUserInfoBoard() {
		boolean isVisible = true;
		if (this.userInfoBoard == null) {
            this.userInfoBoard = new Table();
            this.userInfoBoard.addListener(new UserInfoBoardListener(this));
            this.userInfoBoard.setTransform(true);
            AtlasRegion bgAtlasRegion = this.assets.findRegion("user_info_back");
            Image boardBg = new Image(bgAtlasRegion);
            this.userInfoBoard.addActor(boardBg);
            this.userInfoBoard.setPosition((ScreenSize.width - boardBg.getWidth()) / 2.0F, (ScreenSize.height - boardBg.getHeight()) / 2.0F + 15.0F);
            this.userInfoBoard.setOrigin(boardBg.getWidth() / 2.0F, boardBg.getHeight() / 2.0F);
            AtlasRegion atlasRegion = this.assets.findRegion("close_board");
            this.closeUserInfoButton = new Button(new TextureRegionDrawable(atlasRegion), null);
            this.closeUserInfoButton.setPosition(715.0F, -5.0F);
            this.closeUserInfoButton.addListener(new CloseUserInfoButtonListener(this));
            this.userInfoBoard.addActor(this.closeUserInfoButton);
            // chatBox and infoPanel are the same statistics list.
            this.chatBox = this.infoPanel = new ChatBox();
            this.infoPanel.setBounds(330.0F, 80.0F, 380.0F, 350.0F);
            this.userInfoBoard.addActor(this.infoPanel);
            // gamePanelLabel and loadingLabel2 are the same loading text; showStatistics hides it
            // and refreshBoard shows it.
            this.gamePanelLabel = this.loadingLabel2 = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(Fonts.getBodyFont(), Color.WHITE));
            this.loadingLabel2.setPosition(420.0F - this.loadingLabel2.getWidth() / 2.0F, 210.0F);
            this.userInfoBoard.addActor(this.loadingLabel2);
            this.balanceLabel2 = new Label("", new LabelStyle(Fonts.getSmallFont(), Colors.accent));
            this.balanceLabel2.setPosition(130.0F, 130.0F);
            this.userInfoBoard.addActor(this.balanceLabel2);
            this.loadingLabel3 = new Label("", new LabelStyle(Fonts.getBodyFont(), Colors.accent));
            this.loadingLabel3.setPosition(130.0F, 110.0F);
            this.userInfoBoard.addActor(this.loadingLabel3);
            this.hintLabel = new Label("()", new LabelStyle(Fonts.getSmallFont(), new Color(1.0F, 1.0F, 1.0F, 0.5F)));
            this.hintLabel.setPosition(130.0F, 120.0F);
            this.hintLabel.setVisible(false);
            this.userInfoBoard.addActor(this.hintLabel);
            this.mailTextLabel = new Label("", new LabelStyle(Fonts.getMoneyFont(), Colors.muted));
            this.mailTextLabel.setPosition(160.0F, 140.0F);
            this.userInfoBoard.addActor(this.mailTextLabel);
            AtlasRegion topRichIcon = this.assets.findRegion("top_daigia");
            this.topRichButton = new Button(new TextureRegionDrawable(topRichIcon), null);
            this.topRichButton.setPosition(20.0F, 210.0F);
            this.topRichButton.addListener(new TopRichButtonListener(this));
            this.userInfoBoard.addActor(this.topRichButton);
            this.topRichLabel = new Label("Top \u0111\u1ea1i gia", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.topRichLabel.setPosition(this.topRichButton.getX() + this.topRichButton.getWidth() / 2.0F - this.topRichLabel.getWidth() / 2.0F, this.topRichButton.getY() + this.topRichButton.getHeight() + 2.0F);
            this.userInfoBoard.addActor(this.topRichLabel);
            AtlasRegion topProdIcon = this.assets.findRegion("top_phasan");
            this.topProductionButton = new Button(new TextureRegionDrawable(topProdIcon), null);
            this.topProductionButton.setPosition(95.0F, 210.0F);
            this.topProductionButton.addListener(new TopProductionButtonListener(this));
            this.userInfoBoard.addActor(this.topProductionButton);
            this.topProductionLabel = new Label("Top ph\u00e1 s\u1ea3n", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.topProductionLabel.setPosition(this.topProductionButton.getX() + this.topProductionButton.getWidth() / 2.0F - this.topProductionLabel.getWidth() / 2.0F, this.topProductionButton.getY() + this.topProductionButton.getHeight() + 2.0F);
            this.userInfoBoard.addActor(this.topProductionLabel);
            AtlasRegion mailIcon = this.assets.findRegion("mail");
            this.infoMailButton = new Button(new TextureRegionDrawable(mailIcon), null);
            this.infoMailButton.setPosition(170.0F, 210.0F);
            this.infoMailButton.addListener(new MailButtonListener(this));
            this.userInfoBoard.addActor(this.infoMailButton);
            this.mailLabel = new Label("H\u1ed9p th\u01b0", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.mailLabel.setPosition(this.infoMailButton.getX() + this.infoMailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.infoMailButton.getY() + this.infoMailButton.getHeight() + 2.0F);
            this.userInfoBoard.addActor(this.mailLabel);
            AtlasRegion history_deal = this.assets.findRegion("icon_history_deal");
            this.historyButton = new Button(new TextureRegionDrawable(history_deal), null);
            this.historyButton.setPosition(20.0F, 295.0F);
            this.historyButton.addListener(new HistoryButtonListener(this));
            this.userInfoBoard.addActor(this.historyButton);
            this.historyLabel = new Label("L\u1ecbch s\u1eed GD", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.historyLabel.setPosition(this.historyButton.getX() + this.historyButton.getWidth() / 2.0F - this.historyLabel.getWidth() / 2.0F, this.historyButton.getY() + this.historyButton.getHeight() + 2.0F);
            this.userInfoBoard.addActor(this.historyLabel);
            AtlasRegion changePassword = this.assets.findRegion("icon_change_password");
            this.changePasswordButton = new Button(new TextureRegionDrawable(changePassword), null);
            this.changePasswordButton.setPosition(95.0F, 295.0F);
            this.changePasswordButton.addListener(new ChangePasswordButtonListener(this));
            this.userInfoBoard.addActor(this.changePasswordButton);
            this.changePasswordLabel = new Label("\u0110\u1ed5i MK", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.changePasswordLabel.setPosition(this.changePasswordButton.getX() + this.changePasswordButton.getWidth() / 2.0F - this.changePasswordLabel.getWidth() / 2.0F, this.changePasswordButton.getY() + this.changePasswordButton.getHeight() + 2.0F);
            this.userInfoBoard.addActor(this.changePasswordLabel);
            AtlasRegion icon_friend = this.assets.findRegion("icon_friend");
            this.friendButton = new Button(new TextureRegionDrawable(icon_friend), null);
            this.friendButton.addListener(new FriendButtonListener(this));
            this.friendLabel = new Label("B\u1ea1n b\u00e8", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            AtlasRegion icon_transfer_coin = this.assets.findRegion("icon_transfer_coin");
            this.transferButton = new Button(new TextureRegionDrawable(icon_transfer_coin), null);
            this.transferButton.addListener(new TransferButtonListener(this));
            this.transferLabel = new Label("Chuy\u1ec3n xu", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.userInfoBoard.addActor(this.transferButton);
            this.userInfoBoard.addActor(this.transferLabel);
            this.userInfoBoard.addActor(this.friendButton);
            this.userInfoBoard.addActor(this.friendLabel);
            this.transferButton.setVisible(false);
            this.transferLabel.setVisible(false);
            this.avatarImage = new Image(this.avatarDrawable);
            this.avatarImage.setPosition(40.0F, 97.0F);
            this.avatarImage.addListener(new AvatarImageListener(this));
            this.userInfoBoard.addActor(this.avatarImage);
            // VIP badge at the avatar's bottom-right corner; showUserInfoBoard sets its visibility
            // from the VIP flag.
            this.samImage = new Image(this.assets.findRegion("vip"));
            this.samImage.setPosition((this.avatarImage.getX() + this.avatarImage.getWidth()) - this.samImage.getWidth() + 5.0F, this.avatarImage.getY() - 10.0F);
            this.userInfoBoard.addActor(this.samImage);
            this.infoSettingButton = new Button(new TextureRegionDrawable(this.assets.findRegion("setting_ava")), null);
            this.infoSettingButton.setPosition(80.0F, 85.0F);
            this.infoSettingButton.addListener(new SettingButtonListener(this));
            this.userInfoBoard.addActor(this.infoSettingButton);
        }
        // The icon layout depends on the login type of the current user
        if (UserSession.loginType == 0) {
            // For loginType 0, six icons but not the bankrupt list are shown, three per row at x
            // 45, 140 and 230. Other login types also hide change password and move history to the
            // second row.
            this.topRichButton.setPosition(45.0F, 210.0F);
            this.topRichButton.setVisible(true);
            this.topRichLabel.setPosition(this.topRichButton.getX() + this.topRichButton.getWidth() / 2.0F - this.topRichLabel.getWidth() / 2.0F, this.topRichButton.getY() + this.topRichButton.getHeight() + 5.0F);
            this.topRichLabel.setVisible(true);
            this.topProductionButton.setPosition(145.0F, 210.0F);
            this.topProductionButton.setVisible(false);
            this.topProductionLabel.setPosition(this.topProductionButton.getX() + this.topProductionButton.getWidth() / 2.0F - this.topProductionLabel.getWidth() / 2.0F, this.topProductionButton.getY() + this.topProductionButton.getHeight() + 5.0F);
            this.topProductionLabel.setVisible(false);
            this.infoMailButton.setPosition(140.0F, 210.0F);
            this.infoMailButton.setVisible(true);
            this.mailLabel.setPosition(this.infoMailButton.getX() + this.infoMailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.infoMailButton.getY() + this.infoMailButton.getHeight() + 5.0F);
            this.mailLabel.setVisible(true);
            this.historyButton.setPosition(230.0F, 210.0F);
            this.historyButton.setVisible(true);
            this.historyLabel.setPosition(this.historyButton.getX() + this.historyButton.getWidth() / 2.0F - this.historyLabel.getWidth() / 2.0F, this.historyButton.getY() + this.historyButton.getHeight() + 5.0F);
            this.historyLabel.setVisible(true);
            this.changePasswordButton.setPosition(45.0F, 310.0F);
            this.changePasswordButton.setVisible(true);
            this.changePasswordLabel.setPosition(this.changePasswordButton.getX() + this.changePasswordButton.getWidth() / 2.0F - this.changePasswordLabel.getWidth() / 2.0F, this.changePasswordButton.getY() + this.changePasswordButton.getHeight() + 5.0F);
            this.changePasswordLabel.setVisible(true);
            this.transferButton.setPosition(140.0F, 310.0F);
            this.transferButton.setVisible(true);
            this.transferLabel.setPosition(this.transferButton.getX() + this.transferButton.getWidth() / 2.0F - this.transferLabel.getWidth() / 2.0F, this.transferButton.getY() + this.transferButton.getHeight() + 5.0F);
            this.transferLabel.setVisible(true);
            this.friendButton.setPosition(230.0F, 310.0F);
            this.friendButton.setVisible(true);
            this.friendLabel.setPosition(this.friendButton.getX() + this.friendButton.getWidth() / 2.0F - this.friendLabel.getWidth() / 2.0F, this.friendButton.getY() + this.friendButton.getHeight() + 5.0F);
            this.friendLabel.setVisible(true);
        } else {
            this.topRichButton.setPosition(45.0F, 210.0F);
            this.topRichButton.setVisible(true);
            this.topRichLabel.setPosition(this.topRichButton.getX() + this.topRichButton.getWidth() / 2.0F - this.topRichLabel.getWidth() / 2.0F, this.topRichButton.getY() + this.topRichButton.getHeight() + 5.0F);
            this.topRichLabel.setVisible(true);
            this.topProductionButton.setPosition(145.0F, 210.0F);
            this.topProductionButton.setVisible(false);
            this.topProductionLabel.setPosition(this.topProductionButton.getX() + this.topProductionButton.getWidth() / 2.0F - this.topProductionLabel.getWidth() / 2.0F, this.topProductionButton.getY() + this.topProductionButton.getHeight() + 2.0F);
            this.topProductionLabel.setVisible(false);
            this.infoMailButton.setPosition(145.0F, 210.0F);
            this.infoMailButton.setVisible(true);
            this.mailLabel.setPosition(this.infoMailButton.getX() + this.infoMailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.infoMailButton.getY() + this.infoMailButton.getHeight() + 5.0F);
            this.mailLabel.setVisible(true);
            this.historyButton.setPosition(45.0F, 310.0F);
            this.historyButton.setVisible(true);
            this.historyLabel.setPosition(this.historyButton.getX() + this.historyButton.getWidth() / 2.0F - this.historyLabel.getWidth() / 2.0F, this.historyButton.getY() + this.historyButton.getHeight() + 5.0F);
            this.historyLabel.setVisible(true);
            this.changePasswordButton.setVisible(false);
            this.changePasswordLabel.setVisible(false);
            this.transferButton.setPosition(145.0F, 310.0F);
            this.transferButton.setVisible(true);
            this.transferLabel.setPosition(this.transferButton.getX() + this.transferButton.getWidth() / 2.0F - this.transferLabel.getWidth() / 2.0F, this.transferButton.getY() + this.transferButton.getHeight() + 5.0F);
            this.transferLabel.setVisible(true);
            this.friendButton.setPosition(230.0F, 310.0F);
            this.friendButton.setVisible(true);
            this.friendLabel.setPosition(this.friendButton.getX() + this.friendButton.getWidth() / 2.0F - this.friendLabel.getWidth() / 2.0F, this.friendButton.getY() + this.friendButton.getHeight() + 5.0F);
            this.friendLabel.setVisible(true);
        }
        // The avatar setting button is hidden for loginType 1 and shown for other login types.
        this.infoSettingButton.setVisible(UserSession.loginType == 1 ? false : isVisible);
        this.samImage.setVisible(UserSession.vip);
        this.userInfoBoard.clearActions();
        this.userInfoBoard.setScale(0.0F);
        this.stage.addActor(this.userInfoBoard);
	}
	/**
	 * Builds the top-up history board on first use: one tab, column headers and a scroll list that
	 * get_transaction_log fills. Later calls only reset it and add it to the stage again.
	 */
	private void showHistoryBoard() {
		if (this.historyBoard == null) {
            this.historyBoard = new Table();
            this.historyBoard.setTransform(true);
            this.historyBoard.addListener(new HistoryBoardListener(this));
            Image boardBg = new Image(assets.findRegion("board_background"));
            this.historyBoard.addActor(boardBg);
            this.historyBoard.setPosition((ScreenSize.width - boardBg.getWidth()) / 2.0F, (ScreenSize.height - boardBg.getHeight()) / 2.0F + 5.0F);
            this.historyBoard.setOrigin(boardBg.getWidth() / 2.0F, boardBg.getHeight() / 2.0F);
            this.closeHistoryButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            this.closeHistoryButton.setPosition(540.0F, 0.0F);
            this.closeHistoryButton.addListener(new HistoryCloseListener(this));
            this.historyBoard.addActor(this.closeHistoryButton);
            TextButtonStyle textButtonStyle = new TextButtonStyle();
            textButtonStyle.font = Fonts.getLargeTabFont();
            textButtonStyle.fontColor = Colors.accent;
            textButtonStyle.up = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            this.depositTabButton = new TextButton("N\u1ea0P TI\u1ec0N", textButtonStyle);
            this.depositTabButton.setPosition(30.0F, 0.0F);
            this.depositTabButton.setChecked(true);
            this.historyBoard.addActor(this.depositTabButton);
            this.historyHeaderTable = new Table();
            this.historyHeaderTable.setPosition(0.0F, 55.0F);
            this.historyBoard.addActor(this.historyHeaderTable);
            Label headerTime = new Label("Th\u1eddi gian", new LabelStyle(this.tabFont, Color.WHITE));
            headerTime.setPosition(30.0F, 15.0F);
            this.historyHeaderTable.addActor(headerTime);
            Label headerType = new Label("Lo\u1ea1i", new LabelStyle(this.tabFont, Color.WHITE));
            headerType.setPosition(200.0F, 15.0F);
            this.historyHeaderTable.addActor(headerType);
            Label headerDetail = new Label("Chi ti\u1ebft", new LabelStyle(this.tabFont, Color.WHITE));
            headerDetail.setPosition(320.0F, 15.0F);
            this.historyHeaderTable.addActor(headerDetail);
            this.historyListTable = new Table();
            this.historyListTable.align(12);
            ScrollPanel historyScrollPane = new ScrollPanel(this.historyListTable);
            historyScrollPane.setBounds(35.0F, 75.0F, 520.0F, 270.0F);
            historyScrollPane.getStyle().vScrollKnob = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            // The scroll list is placed inside the header table, so its position is relative to
            // the header.
            this.historyHeaderTable.addActor(historyScrollPane);
        }

        this.historyBoard.clearActions();
        this.historyBoard.setScale(0.0F);
        this.stage.addActor(this.historyBoard);
	}
	/**
	 * Builds the rules board on first use, with three tabs: game rules with a scrolling row of
	 * game icons, terms of use, and a feedback form. Later calls only reset it and add it to the
	 * stage again.
	 */
	private void showRulesBoard() {
		if (this.rulesBoard == null) {
            this.rulesBoard = new Table();
            this.rulesBoard.addListener(new RulesBoardListener(this));
            this.rulesBoard.setTransform(true);
            Image bigBg = new Image(assets.findRegion("bigbg"));
            this.rulesBoard.addActor(bigBg);
            this.rulesBoard.setPosition((ScreenSize.width - bigBg.getWidth()) / 2.0F, (ScreenSize.height - bigBg.getHeight()) / 2.0F + 20.0F);
            this.rulesBoard.setOrigin(bigBg.getWidth() / 2.0F, bigBg.getHeight() / 2.0F);
            this.closeRulesButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            this.closeRulesButton.setPosition(bigBg.getWidth() - this.closeRulesButton.getWidth() + 10.0F, -5.0F);
            this.closeRulesButton.addListener(new RulesCloseListener(this));
            this.rulesBoard.addActor(this.closeRulesButton);
            TextButtonStyle textButtonStyle = new TextButtonStyle();
            textButtonStyle.font = Fonts.getInputFont();
            textButtonStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
            textButtonStyle.checkedFontColor = Colors.accent;
            textButtonStyle.up = new TextureRegionDrawable(assets.findRegion("large_tab_unselect"));
            textButtonStyle.down = new TextureRegionDrawable(assets.findRegion("large_tab_select"));
            textButtonStyle.checked = new TextureRegionDrawable(assets.findRegion("large_tab_select"));
            this.rulesTabButton = new TextButton("LU\u1eacT CH\u01a0I", textButtonStyle);
            this.rulesTabButton.addListener(new RulesTabListener(this));
            this.rulesTabButton.setPosition(30, 8);
            this.rulesTabButton.setChecked(true);
            this.rulesBoard.addActor(this.rulesTabButton);
            this.termsTabButton = new TextButton("\u0110I\u1ec0U KHO\u1ea2N SD", textButtonStyle);
            this.termsTabButton.addListener(new TermsTabListener(this));
            this.termsTabButton.setPosition(230, 8);
            this.rulesBoard.addActor(this.termsTabButton);
            this.feedbackTabButton = new TextButton("G\u00d3P \u00dd", textButtonStyle);
            this.feedbackTabButton.addListener(new FeedbackTabListener(this));
            this.feedbackTabButton.setPosition(430, 8);
            this.rulesBoard.addActor(this.feedbackTabButton);
            new ButtonGroup<>(this.rulesTabButton, this.termsTabButton, this.feedbackTabButton);
            this.rulesTable = new Table();
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            this.rulesInnerPanel = new Table();
            Image innerBg = new Image(assets.findRegion("bigInnerbg2"));
            this.rulesInnerPanel.addActor(innerBg);
            this.rulesInnerPanel.setPosition((bigBg.getWidth() - innerBg.getWidth()) / 2.0F, bigBg.getHeight() - innerBg.getHeight() - 35.0F);
            this.arrowImage = new Image(assets.findRegion("arrowRule"));
            Image rightArrow = new Image(assets.findRegion("next_btn"));
            Image leftArrow = new Image(assets.findRegion("next_btn"));
            // The left arrow is the same image mirrored by a negative x scale.
            leftArrow.setScaleX(-1.0F);
            this.rulesInnerPanel.addActor(rightArrow);
            this.rulesInnerPanel.addActor(leftArrow);
            leftArrow.setPosition(20.0F, -70.0F);
            rightArrow.setPosition(680.0F, -70.0F);
            this.rulesBoard.addActor(this.rulesInnerPanel);
            this.listTable2 = new Table();
            this.listTable2.align(4);
            ScrollPanel gameTypeScrollPane = new ScrollPanel(this.listTable2);
            gameTypeScrollPane.setBounds(30.0F, -100.0F, 640.0F, 200.0F);
            // The icon row scrolls only horizontally; CarouselListener gets the pane and both
            // arrows.
            gameTypeScrollPane.setScrollingDisabled(false, true);
            gameTypeScrollPane.addListener(new CarouselListener(this, gameTypeScrollPane, leftArrow, rightArrow));
            this.rulesInnerPanel.addActor(gameTypeScrollPane);
            this.mauBinhButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-maubinh")));
            this.mauBinhButton.addListener(new MauBinhButtonListener(this));
            this.samButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-sam")));
            this.samButton.addListener(new SamButtonListener(this));
            this.liengButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-lieng")));
            this.liengButton.addListener(new LiengButtonListener(this));
            this.xitoButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-xito")));
            this.xitoButton.addListener(new XitoButtonListener(this));
            this.baCayButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-bacay")));
            this.baCayButton.addListener(new BaCayButtonListener(this));
            this.tldlButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-tldl")));
            this.tldlButton.addListener(new TlDlButtonListener(this));
            this.pokerButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-poker")));
            this.pokerButton.addListener(new PokerButtonListener(this));
            this.talaButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-tala")));
            this.talaButton.addListener(new TalaButtonListener(this));
            this.tlmnButton = new Button(new TextureRegionDrawable(assets.findRegion("icon-tlmn")));
            this.tlmnButton.addListener(new TlmnButtonListener(this));
            // Only one game icon can be checked at a time.
            new ButtonGroup<>(this.talaButton, this.pokerButton, this.tldlButton, this.baCayButton, this.xitoButton, this.liengButton, this.samButton, this.mauBinhButton, this.tlmnButton);
            this.rulesTitleLabel = new Label("LU\u1eacT CH\u01a0I T\u00c1 L\u1ea2", labelStyle);
            // The rules start on game type 0, until buildGameTypeTabs picks the first offered
            // game.
            this.rulesTextLabel = new Label(Strings.getGameRules(0), labelStyle);
            this.rulesTextLabel.setAlignment(10);
            this.rulesTextLabel.setWidth(660.0F);
            this.rulesTextLabel.setWrap(true);
            ScrollPanel rulesScrollPane = new ScrollPanel(this.rulesTextLabel);
            rulesScrollPane.setBounds(20.0F, 5.0F, 660.0F, 230.0F);
            rulesScrollPane.setScrollingDisabled(true, false);
            this.rulesInnerPanel.addActor(rulesScrollPane);
            this.termsPanel = new Table();
            Image termsBg = new Image(assets.findRegion("bigInnerbg"));
            this.termsPanel.addActor(termsBg);
            this.termsPanel.setPosition((bigBg.getWidth() - termsBg.getWidth()) / 2.0F, bigBg.getHeight() - termsBg.getHeight() - 35.0F);
            this.termsTextLabel = new Label(Strings.getTerms(), labelStyle);
            this.termsTextLabel.setAlignment(10);
            this.termsTextLabel.setWidth(660.0F);
            this.termsTextLabel.setWrap(true);
            ScrollPanel termsScrollPane = new ScrollPanel(this.termsTextLabel);
            termsScrollPane.setBounds(20.0F, 5.0F, 660.0F, 320.0F);
            termsScrollPane.setScrollingDisabled(true, false);
            this.termsPanel.addActor(termsScrollPane);
            // The terms and feedback panels stay hidden until their tabs are picked.
            this.termsPanel.setVisible(false);
            this.rulesBoard.addActor(this.termsPanel);
            this.feedbackPanel = new Table();
            Image feedbackBg = new Image(assets.findRegion("background_comments"));
            this.feedbackPanel.addActor(feedbackBg);
            this.feedbackPanel.setPosition((bigBg.getWidth() - feedbackBg.getWidth()) / 2.0F, bigBg.getHeight() - feedbackBg.getHeight() - 35.0F);
            TextFieldStyle textFieldStyle = new TextFieldStyle();
            textFieldStyle.font = Fonts.getInputFont();
            textFieldStyle.fontColor = Color.WHITE;
            textFieldStyle.messageFont = Fonts.getInputFont();
            textFieldStyle.messageFontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
            this.titleField = new TextField("", textFieldStyle);
            this.titleField.setMessageText("Ch\u1ee7 \u0111\u1ec1");
            this.titleField.setBounds(23.0F, 0.0F, 640.0F, 48.0F);
            this.titleField.setOnscreenKeyboard(gameAssets.getNetwork());
            this.titleField.addListener(new TitleFieldListener(this));
            this.feedbackPanel.addActor(this.titleField);
            this.contentArea = new MultilineTextField("", textFieldStyle);
            this.contentArea.setMessageText("N\u1ed9i dung");
            this.contentArea.setBounds(23.0F, 65.0F, 640.0F, 200.0F);
            this.contentArea.setOnscreenKeyboard(gameAssets.getNetwork());
            this.contentArea.addListener(new ContentFieldListener(this));
            this.feedbackPanel.addActor(this.contentArea);
            this.okButton2 = new Button(new TextureRegionDrawable(assets.findRegion("button_ok_up")), null);
            this.okButton2.setPosition(bigBg.getWidth() / 2.0F - this.okButton2.getWidth() / 2.0F, 270.0F);
            this.okButton2.addListener(new OkButtonListener(this));
            this.feedbackPanel.addActor(this.okButton2);
            this.feedbackPanel.setVisible(false);
            this.rulesBoard.addActor(this.feedbackPanel);
        }

        this.rulesBoard.clearActions();
        this.rulesBoard.setScale(0.0F);
        this.stage.addActor(this.rulesBoard);
	}

    /**
     * Builds the version dialog used by version_info. Yes and no start hidden; version_info
     * chooses which buttons show.
     */
    private void buildConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new Table();
            confirmDialog.setTransform(true);
            confirmDialog.addListener(new ConfirmDialogTouchListener(this));
            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            confirmDialog.addActor(dialogBg);
            confirmDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            confirmDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);
            confirmLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
            confirmDialog.addActor(confirmLabel);

            confirmOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            confirmOkButton.setPosition((dialogBg.getWidth() - confirmOkButton.getWidth()) / 2.0F, 195.0F);
            confirmOkButton.addListener(new ConfirmOkListener(this));
            confirmDialog.addActor(confirmOkButton);

            confirmYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
            confirmYesButton.setPosition(dialogBg.getWidth() - confirmYesButton.getWidth() - 40.0F, 195.0F);
            confirmYesButton.addListener(new ConfirmYesListener(this));
            confirmYesButton.setVisible(false);
            confirmDialog.addActor(confirmYesButton);

            confirmNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            confirmNoButton.setPosition(40.0F, 195.0F);
            confirmNoButton.addListener(new ConfirmNoListener(this));
            confirmNoButton.setVisible(false);
            confirmDialog.addActor(confirmNoButton);
        }

        confirmDialog.clearActions();
        confirmDialog.setScale(0.0f);
        stage.addActor(confirmDialog);
    }

    /**
     * Builds the yes/no alert used by update for queued items that carry a link; the OK button
     * stays hidden.
     */
    private void buildAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new Table();
            alertDialog.setTransform(true);
            alertDialog.addListener(new AlertDialogListener(this));
            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            alertDialog.addActor(dialogBg);
            alertDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            alertDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);
            alertLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
            alertDialog.addActor(alertLabel);

            alertOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            alertOkButton.setPosition((dialogBg.getWidth() - alertOkButton.getWidth()) / 2.0F, 195.0F);
            alertOkButton.addListener(new AlertOkListener(this));
            alertOkButton.setVisible(false);
            alertDialog.addActor(alertOkButton);

            alertYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
            alertYesButton.setPosition(dialogBg.getWidth() - alertYesButton.getWidth() - 40.0F, 195.0F);
            alertYesButton.addListener(new AlertYesListener(this));
            alertYesButton.setVisible(true);
            alertDialog.addActor(alertYesButton);

            alertNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            alertNoButton.setPosition(40.0F, 195.0F);
            alertNoButton.addListener(new AlertNoListener(this));
            alertNoButton.setVisible(true);
            alertDialog.addActor(alertNoButton);
        }

        alertDialog.clearActions();
        alertDialog.setScale(0.0f);
        stage.addActor(alertDialog);
    }

    /**
     * Builds the phone-number prompt that user_info opens when no usable phone is stored.
     */
    private void buildPhoneDialog() {
        if (phoneDialog == null) {
            phoneDialog = new Table();
            phoneDialog.addListener(new PhoneDialogTouchListener(this));
            phoneDialog.setTransform(true);

            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            phoneDialog.addActor(dialogBg);
            phoneDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            phoneDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);

            // The description is wrapped to the dialog width minus 30.
            String wrappedText = TextWrapper.wrap("Bạn vui lòng nhập số điện thoại di động đang sử dụng. Số điện thoại dùng trong trường hợp quên mật khẩu.", dialogBg.getWidth() - 30.0F, tabFont);
            Label descLabel = new Label(wrappedText, new LabelStyle(tabFont, Color.WHITE));
            descLabel.setPosition((dialogBg.getWidth() - descLabel.getWidth()) / 2.0F, 20.0F);
            phoneDialog.addActor(descLabel);

            Image phoneIcon = new Image(assetLoader.getRegion("phone_number"));
            phoneIcon.setPosition(38.0F, 143.0F);
            phoneDialog.addActor(phoneIcon);

            TextFieldStyle fieldStyle = new TextFieldStyle();
            fieldStyle.font = Fonts.getTabFont();
            fieldStyle.fontColor = Color.WHITE;
            fieldStyle.messageFont = Fonts.getTabFont();
            fieldStyle.messageFontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);

            phoneField = new TextField("", fieldStyle);
            phoneField.setMessageText("Số điện thoại");
            phoneField.setBounds(45.0F, 150.0F, 283.0F, 30.0F);
            phoneField.setOnscreenKeyboard(gameAssets.getNetwork());
            phoneField.addListener(new PhoneInputListener(this));
            phoneDialog.addActor(phoneField);

            phoneOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            phoneOkButton.setPosition(dialogBg.getWidth() / 2.0F - phoneOkButton.getWidth() / 2.0F, 188.0F);
            phoneOkButton.addListener(new PhoneOkListener(this));
            phoneDialog.addActor(phoneOkButton);
        }

        phoneDialog.clearActions();
        phoneDialog.setScale(0.0f);
        stage.addActor(phoneDialog);
    }

    @Override
    protected void update(float delta) {
        // The state flips to Running only after onAssetsLoaded returns, so the Running branch never
        // sees half-built widgets. The spinner turns 500 degrees per second.
        if (mailService == ScreenState.Loading) {
            spinnerSprite.rotate(500.0F * delta);
            if (game.getAssetManager().update()) {
                onAssetsLoaded();
                mailService = ScreenState.Running;
            }
        } else {
            // These HUD buttons are updated through their layer names; they are the same objects
            // drawContent draws through the fadeTimer names.
            overlayLayer.update(delta);
            shadowLayer.update(delta);
            glowLayer.update(delta);
            sparkLayer.update(delta);
            flashLayer.update(delta);
            borderLayer.update(delta);
            gameBoard.update(delta);
            updateAmountSlider();
            avatarLoader.update();

            // A negative value means the timer is stopped. onShow starts columnSpacing at 0 and
            // rowSpacing at -1.
            if (rowSpacing >= 0.0F) {
                rowSpacing += delta;
            }

            if (columnSpacing >= 0.0F) {
                columnSpacing += delta;
            }

            // When the pause reaches Config.cycleInterval, the pause timer stops and the scroll
            // timer starts at 0.
            if (columnSpacing >= Config.cycleInterval) {
                columnSpacing = -1.0F;
                rowSpacing = 0.0F;
            }

            if (messageQueue.hasMessages()) {
                QueuedMessage qMsg = messageQueue.peek();
                String messageType = qMsg.type;
                ISFSObject params = qMsg.data;
                // The message is removed before it is handled, so a handler that throws does not
                // leave it at the front of the queue to fail again.
                messageQueue.remove();
                handleServerMessage(messageType, params);
            }

            // Queued list items and pending popups are shown one at a time, only while no dialog covers them.
            if (UserSession.notifyRequested) {
                showNotifyPopup();
                UserSession.notifyRequested = false;
            } else if (!(phoneDialog.getScaleX() > 0.0F) && !(boardTable.getScaleX() > 0.0F)) {
                if (listItems.size() > 0) {
                    // Only messageDialog's visibility holds back the queue. An item with a link
                    // opens alertDialog and leaves messageDialog hidden.
                    if (!messageDialog.isVisible()) {
                        ListItem item = listItems.remove(0);
                        String text = item.message;
                        pendingDetail = item.detail;
                        text = TextWrapper.wrap(text, screenWidth - 60.0F, tabFont);
                        if (pendingDetail != null && !pendingDetail.equals("")) {
                            alertLabel.setText(text);
                            alertLabel.pack();
                            alertLabel.setPosition((screenWidth - alertLabel.getWidth()) / 2.0F, 50.0F);
                            alertDialog.clearActions();
                            alertDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
                            marqueeAlert.setVisible(true);
                        } else {
                            errorLabel.setText(text);
                            errorLabel.pack();
                            errorLabel.setPosition((screenWidth - errorLabel.getWidth()) / 2.0F, 50.0F);
                            messageDialog.clearActions();
                            messageDialog.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade))));
                            messageDialog.setVisible(true);
                            marqueeAlert.setVisible(true);
                        }
                    }
                } else if (!UserSession.boardRequested || messageDialog.isVisible() || !(phoneDialog.getScaleX() <= 0.0F)) {
                    if (UserSession.miniGameRequested && !messageDialog.isVisible() && mailPanel.getScaleX() <= 0.0F && phoneDialog.getScaleX() <= 0.0F) {
                        showMiniGamePopup();
                        UserSession.miniGameRequested = false;
                    }
                } else {
                    showGameBoard();
                    UserSession.boardRequested = false;
                }
            }

            // The stages advance their actions only in the Running state.
            stage.act(delta);
            overlayStage.act(delta);
        }
    }

    @Override
    public void resize(float viewX, float viewY, float viewWidth, float viewHeight) {
        // The viewport always follows the window; the carousel area is updated only once the
        // carousel exists.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        if (gameBoard != null) {
            // Keeps the effect area at the virtual aspect ratio, centred vertically.
            int width = Gdx.graphics.getWidth();
            int height = Math.round(ScreenSize.height * width * 1.0F / ScreenSize.width);
            int offsetY = (Gdx.graphics.getHeight() - height) / 2;
            gameBoard.setViewport(0, offsetY, width, height);
        }

    }

    @Override
    public Viewport getViewport() {
        return viewport;
    }

    /**
     * Shows message in the message dialog, wrapped to screenWidth - 40, with MessageCloseListener
     * on the OK button and marqueeAlert raised.
     */
    @Override
    public void showError(String message) {
        String wrappedMessage = TextWrapper.wrap(message, screenWidth - 40.0F, Fonts.getTabFont());
        messageLabel.setText(wrappedMessage);
        messageLabel.pack();
        messageLabel.setPosition((screenWidth - messageLabel.getWidth()) / 2.0F, (screenHeight - closeButton.getHeight() - 10.0F - messageLabel.getHeight()) / 2.0F);
        closeButton.clearListeners();
        closeButton.addListener(new MessageCloseListener(this));
        messageTable.clearActions();
        messageTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));

        if (marqueeMain.isVisible()) {
            marqueeMain.setVisible(false);
        }

        marqueeAlert.setVisible(true);
    }

    /**
     * Draws the loading frame and spinner while loading, and the full lobby afterwards. The batch
     * color is reset to opaque white first.
     */
    @Override
    protected void render() {
        SpriteBatch gameBatch = game.getGameBatch();
        gameBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        if (mailService == ScreenState.Loading) {
            gameBatch.draw(frameRegion, offset.x, offset.y);
            spinnerSprite.draw(gameBatch);
        } else {
            drawContent(gameBatch);
        }
    }

    @Override
    protected void onHide() {
    }

    /**
     * Runs each time the lobby is shown. It returns to Loading, fetches services from the game,
     * resets the marquee timers and the top-list guards, prunes the avatar caches, then joins the
     * lobby room or sends lobby.user_info.
     */
    @Override
    protected void onShow() {
        mailService = ScreenState.Loading;
        gameConnection = ((CasinoGame) game).getServer();
        gameSession = ((CasinoGame) game).getAnalyticsTracker();
        messageHandler = ((CasinoGame) game).getMessageHandler();
        gameListener.handleInput(screenCallback);
        messageQueue = ((CasinoGame) game).getSceneManager();
        avatarLoader = ((CasinoGame) game).getEventHandler();
        // The pause timer starts counting and the scroll timer is stopped, so the admin text first
        // waits Config.cycleInterval.
        columnSpacing = 0.0F;
        rowSpacing = -1.0F;
        sessionKey = UserSession.sessionKey;
        initialized = false;
        cachesCleared = false;
        // Keep only the current user's avatar in the texture caches.
        Pixmap pixmapData = TextureCache.pixmaps.get(UserSession.avatar);
        Texture textureData = TextureCache.textures.get(UserSession.avatar);
        // disposeAllBut keeps the current avatar's pixmap and texture. Both maps are then cleared
        // and those two entries put back under the same key.
        TextureCache.disposeAllBut(pixmapData, textureData);
        TextureCache.pixmaps.clear();
        TextureCache.textures.clear();
        TextureCache.pixmaps.put(UserSession.avatar, pixmapData);
        TextureCache.textures.put(UserSession.avatar, textureData);

        // When the current room is not the lobby, it joins the lobby and LobbyUserInfoCallback
        // takes over; otherwise it sends lobby.user_info directly.
        if (!UserSession.lobbyName.equals("The Lobby")) {
            gameConnection.joinRoom("The Lobby", "", null, false, new LobbyUserInfoCallback(this));
        } else {
            SFSObject userInfo = new SFSObject();
            userInfo.putUtfString("nick_name", UserSession.nickName);
            userInfo.putUtfString("avatar", UserSession.avatar);
            // The protocol is tcp when the connection status is 0 and udp otherwise.
            userInfo.putUtfString("protocol", gameConnection.getStatus() == 0 ? "tcp" : "udp");
            userInfo.putUtfString("platform", CasinoGame.platform + " - " + ((CasinoGame) gameAssets).getPlatformInfo().getPlatformName());
            userInfo.putUtfString("version", "15/5/2015");
            userInfo.putInt("partner_id", GameConfig.configVersion);
            // The type is 3 for iOS and 2 for Android and any other platform.
            userInfo.putInt("type", CasinoGame.platform == Platform.Android ? 2 : (CasinoGame.platform == Platform.iOS ? 3 : 2));
            userInfo.putUtfString("package_game", "com.example.cardgame");
            gameConnection.sendRequest("lobby.user_info", userInfo, true);
        }
    }

    @Override
    public void onPause() {
        // The loader's textures are released while paused and reloaded in onResume.
        assetLoader.release();
    }

    @Override
    public void onResume() {
        assetLoader.reload();
    }

    @Override
    public void togglePanelVisibility() {
        // Only an x scale of exactly 0 counts as closed, so a menu caught in the middle of an
        // animation is closed.
        if (accountMenu.getScaleX() == 0.0F) {
            accountMenu.clearActions();
            accountMenu.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        } else {
            accountMenu.clearActions();
            accountMenu.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade)));
        }
    }

    /**
     * Builds or re-adds every lobby widget after clearing both stages. The call order matters in
     * two ways: later actors draw above earlier ones, and some builders read what earlier ones
     * made. initNotifyPopup reads closeButton3 from initMiniGamePopup, mailTable is placed by
     * shadowLayer from initButtons, and the fonts are set first.
     */
    @Override
    protected void buildUI() {
        stage.clear();
        overlayStage.clear();
        // The stage listener is added again after each clear.
        stage.addListener(new LobbyStageListener(this));
        labelFont = Fonts.getBodyFont();
        mediumFont = Fonts.getBodyFont();
        tabFont = Fonts.getTabFont();
        // noticeFont and buttonFont hold the same button font.
        noticeFont = buttonFont = Fonts.getButtonFont();
        if (backgroundRegion == null) {
            backgroundRegion = assetLoader.getRegion("background");
        }

        if (boardNameLeft == null) {
            boardNameLeft = new Image(assetLoader.getRegion("board_name"));
            boardNameLeft.setPosition(40.0F, 420.0F);
        }

        overlayStage.addActor(boardNameLeft);

        if (logoImage == null) {
            logoImage = new Image(assetLoader.getRegion("logo"));
            logoImage.setSize(logoImage.getWidth() / 2.0F, logoImage.getHeight() / 2.0F);
            logoImage.setPosition((ScreenSize.width - logoImage.getWidth()) / 2.0F, 70.0F);
        }

        overlayStage.addActor(logoImage);
        if (bacayImage == null) {
            bacayImage = new Image(assetLoader.getRegion("board_name"));
            bacayImage.setPosition(580.0F, 420.0F);
        }

        overlayStage.addActor(bacayImage);

        if (hotlineButton == null) {
            hotlineButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_hotline")), null);
            hotlineButton.addListener(new ConfirmClickListener(this));
            hotlineButton.setPosition(680.0F, 15.0F);
        }

        stage.addActor(hotlineButton);
        if (loadingLabel == null) {
            LabelStyle style = new LabelStyle(tabFont, new Color(1.0F, 1.0F, 1.0F, 0.5F));
            userLoadingLabel = loadingLabel = new Label("Đang tải dữ liệu...", style);
            loadingLabel.setPosition((ScreenSize.width - loadingLabel.getWidth()) / 2.0F,
                    (ScreenSize.height - loadingLabel.getHeight()) / 2.0F);
        }

        loadingLabel.setVisible(true);
        stage.addActor(loadingLabel);
        if (avatarDrawable == null) {
            avatarDrawable = new TextureRegionDrawable(assetLoader.getRegion("avatar_default"));
        }

        if (avatarImage2 == null) {
            avatarImage2 = new Image(avatarDrawable);
            avatarImage2.addListener(new AvatarClickListener(this));
            avatarImage2.setPosition(12.0F, 400.0F);
        }

        avatarBackground = new Image(assetLoader.getRegion("avatar_background"));
        avatarBackground.setPosition(12.0F, 400.0F);
        avatarBoundRegion = assetLoader.getRegion("avatar_background_bound");

        if (liengImage == null) {
            liengImage = new Image(assetLoader.getRegion("vip"));
            liengImage.setPosition(avatarImage2.getX() + avatarImage2.getWidth() - liengImage.getWidth() + 5.0F, avatarImage2.getY() - 10.0F);
        }

        liengImage.setVisible(UserSession.vip);
        stage.addActor(liengImage);
        if (infoButton == null) {
            infoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("info_ava")), null);
            infoButton.setPosition(0.0F, 387.0F);
            infoButton.addListener(new UserInfoListener(this));
        }

        stage.addActor(infoButton);
        initButtons();
        if (mailTable == null) {
            mailTable = new Table();
            mailTable.setTransform(true);
            // The mail badge sits 5 units right of the mail button's center.
            mailTable.setPosition(shadowLayer.getX() + shadowLayer.getWidth() / 2.0F + 5.0F, 415.0F);
            badgeBackground = new Image(assetLoader.getRegion("numbermail"));
            mailTable.addActor(badgeBackground);
            mailTable.setOrigin(badgeBackground.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F);
            mailCountLabel = new Label("", new LabelStyle(Fonts.getSmallFont(), Color.RED));
            mailCountLabel.setPosition(badgeBackground.getWidth() / 2.0F - mailCountLabel.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F - mailCountLabel.getHeight() / 2.0F);
            mailTable.addActor(mailCountLabel);
        }

        mailTable.setVisible(false);
        stage.addActor(mailTable);
        buildIconMenu();
        if (marqueeMain == null) {
            marqueeMain = new Marquee(assetLoader.getPatch("marquee"));
            marqueeMain.addListener(new MarqueeMainListener(this));
            marqueeMain.setWidth(ScreenSize.width);
            marqueeMain.setHeight(ScreenSize.height);
        }

        marqueeMain.setVisible(false);
        stage.addActor(marqueeMain);
        buildAccountMenu();
        showSettings();
        showBoard();
        buildShareDialog();
        buildBoard();
        showRulesBoard();
        showHistoryBoard();
        showUserInfoBoard();
        buildTopBoard();
        buildBankruptBoard();
        buildPasswordBoard();
        buildTransferBoard();
        buildFriendBoard();
        initMiniGamePopup();
        buildPhoneDialog();
        buildTitleLabel();
        if (noticeLabel2 == null) {
            extraLabel = noticeLabel2 = new Label("", new LabelStyle(buttonFont, new Color(1.0F, 1.0F, 0.0F, 0.7F)));
        }

        noticeLabel2.setVisible(false);
        stage.addActor(noticeLabel2);
        if (marqueeAlert == null) {
            marqueeAlert = new Marquee(assetLoader.getPatch("marquee"));
            marqueeAlert.addListener(new MarqueeAlertListener(this));
            marqueeAlert.setWidth(ScreenSize.width);
            marqueeAlert.setHeight(ScreenSize.height);
        }

        marqueeAlert.setVisible(false);
        stage.addActor(marqueeAlert);
        buildNoticeDialog();
        buildPurchaseDialog();
        buildExitDialog();
        buildConfirmDialog();
        buildAlertDialog();
        buildOkDialog();
        buildMessageDialog();
        initNotifyPopup();
        // The avatars are reset and reloaded only when the avatar URL has changed since the last
        // load.
        if (!avatarUrl.equals(UserSession.avatar)) {
            avatarUrl = new String(UserSession.avatar);
            avatarImage2.setDrawable(avatarDrawable);
            avatarImage.setDrawable(avatarDrawable);
            avatarLoader.load(UserSession.avatar, avatarImage2);
            avatarLoader.load(UserSession.avatar, avatarImage);
        }

        // Popup requests left over from before this build are dropped.
        UserSession.miniGameRequested = false;
        UserSession.boardRequested = false;
        UserSession.notifyRequested = false;
    }

    /**
     * Shows the code form of the card type the top-up board picked (1 Viettel, 2 Vinaphone, 3 Mobifone,
     * 6 gift code, which has no serial).
     */
    void showCardInput(int type, TextureRegionDrawable drawable, String name) {
        tabIndex = type;
        // Hides the card chooser, its labels and the rate tab while the entry form is shown.
        viettelButton.setVisible(false);
        vinaphoneButton.setVisible(false);
        mobifoneButton.setVisible(false);
        giftcodeButton.setVisible(false);
        viettelLabel.setVisible(false);
        vinaphoneLabel.setVisible(false);
        mobifoneLabel.setVisible(false);
        giftcodeLabel.setVisible(false);
        rateTab.setVisible(false);
        cardImage.setDrawable(drawable);
        viettelDetailLabel.setText(name);
        // The serial field and its box are hidden for type 6 and shown for every other type.
        serialField.setVisible(type != 6);
        serialBoxLower.setVisible(type != 6);
        // Only type 6 changes the code field's hint.
        if (type == 6) {
            cardCodeField.setMessageText("Gift code");
        }
        cardEntryPanel.setVisible(true);
    }

    /**
     * Opens a board with the opening animation and moves it just below marqueeAlert in the root's
     * child order, so marqueeAlert and everything after it stay above the board. marqueeMain is
     * shown behind it unless marqueeAlert is already up.
     */
    void openBoard(Actor board) {
        board.setVisible(true);
        stage.getRoot().addActorBefore(marqueeAlert, board);
        board.clearActions();
        board.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        if (!marqueeAlert.isVisible()) {
            marqueeMain.setVisible(true);
        }
    }

    /**
     * Closes with the reverse animation (scale to 0 with swingIn, alpha to 0 over 0.6 s) and hides
     * marqueeMain.
     */
    void closeBoard(Actor board) {
        board.clearActions();
        board.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade)));
        marqueeMain.setVisible(false);
    }

    /**
     * Popups raise marqueeAlert, whereas boards show marqueeMain.
     */
    void openPopup(Actor popup) {
        popup.setVisible(true);
        popup.clearActions();
        popup.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        marqueeAlert.setVisible(true);
    }

    /**
     * Closing a popup hides marqueeAlert.
     */
    void closePopup(Actor popup) {
        popup.clearActions();
        popup.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade)));
        marqueeAlert.setVisible(false);
    }

    /**
     * Opens the mail board on the system tab with its loading text showing and requests the system
     * messages; get_admin_message later fills the list and hides the text.
     */
    void showGameBoard() {
        secondTab.setChecked(true);
        messageLoadingLabel.setVisible(true);
        gameConnection.sendRequest("lobby.get_admin_message", new SFSObject(), true);
        openBoard(boardDialog);
    }

    /**
     * Turns the one-shot flag set by play_mini_game into a request that update serves when no
     * dialog is in the way. The flag is cleared, so the popup is requested once per response.
     */
    private void refreshMiniGames() {
        if (GameSession.showPopupMiniGame) {
            GameSession.showPopupMiniGame = false;
            UserSession.miniGameRequested = true;
        }
    }
}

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

/**
 * Main lobby screen of the casino client: loads the lobby UI packs and builds its popup dialogs.
 */
public class LobbyScreen2 extends BaseScreen {

	TextureRegionDrawable firstCardDrawable;
	TextureRegionDrawable secondCardDrawable;
	TextureRegionDrawable thirdCardDrawable;
	private TextureRegionDrawable avatarDrawable;
	private TextureRegionDrawable onlineIcon;
	private TextureRegionDrawable offlineIcon;
	// 9-patch background of the title label
	private NinePatch backgroundPatch;
	private Vector2 anchorPoint;
	private Sprite spinnerSprite;
	private EffectRenderer gameBoard;
	GameConnection gameConnection;
	AppServices gameSession;
	FxLayer fxLayer;
	private HudButton firstHudButton;
	private HudButton secondHudButton;
	private HudButton thirdHudButton;
	private HudButton exitButton;
	private HudButton addCoinsButton;
	private HudButton sixthHudButton;
	private Button closeButton;
	Button lobbyButton1;
	Button lobbyButton2;
	Button lobbyButton3;
	Button lobbyButton4;
	Button lobbyButton5;
	Button exitYesButton;
	Button exitNoButton;
	Button messageCloseButton;
	Button lobbyButton6;
	Button lobbyButton7;
	Button shareCloseButton;
	Button shareBonusButton;
	Button likeBonusButton;
	Button inviteBonusButton;
	Button rateBonusButton;
	Button downBonusButton;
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
	Table contentTable;
	private TextButton logoutButton;
	private TextButton quitGameButton;
	TextButton rulesTab;
	private TextButton termsTab;
	private TextButton feedbackTab;
	private TextButton optionButton1;
	List<Button> firstTabButtons;
	List<Button> tabButtons;
	List<Button> inboxButtons;
	private List<Button> fixedButtons;
	List<Button> mailButtons;
	List<Button> otherButtons;
	private Label titleLabel;
	private Label messageLabel;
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
	Marquee marqueeMain;
	Marquee marqueeSecondary;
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
	private ChatBox chatBox;
	Table panel24;
	Table exitDialog;
	Table messageDialog;
	Table panel25;
	Table panel26;
	Table panel27;
	private Table panel28;
	private Table panel29;
	Table messagesListPanel;
	Table panel30;
	private Table panel31;
	Table mailPanel;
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
	private BitmapFont labelFont;
	private BitmapFont buttonFont;
	private BitmapFont tabFont;
	private BitmapFont smallFont;
	int screenIndex;
	private int buttonCounter;
	int selectedIndex;
	float screenWidth;
	private float screenHeight;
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
	private MessageQueue messageQueue;
	AvatarLoader avatarLoader;
	Image image12;
	Label infoLabel40;
	private Label levelLabel;
	private Label rankLabel;
	private Label goldLabel;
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
	ButtonGroup<TextButton> buttonGroup;
	TextureRegion avatarBoundRegion;
	int frameX;
	int frameY;
	private TextureRegion cardRegion;
	private TextureRegion backgroundRegion;
	private TextureRegion frameRegion;
	private TextureRegion addCoinsRegion;
	private TextureRegion bgRegion;
	private TextureRegion addCoinsStaticRegion;
	TextureRegionDrawable viettelIcon;
	private boolean sliderSynced = false;
	int tabIndex = 0;
	private String adminMessage = "";
	String taiKhoan = "";
	String pendingText = "";
	private String bonusRateConfig = "";
	private String bonusLikeConfig = "";
	private String bonusDownConfig = "";
	private String bonusShareConfig = "";
	private String bonusInviteConfig = "";
	String selectedText = "";
	private String pendingDetail = "";
	String inputText = "";
	private boolean cachesCleared = false;
	private boolean initialized = false;
	InputHandler screenCallback = new LobbyScreenCallback(this);
	private ScreenState mailService;
	private AssetLoader assetLoader;
	AssetManager assetManager;
	private Viewport viewport;
	private Stage uiStage;
	private Stage effectStage;
	ScreenStateManager gameListener;
	private ShapeRenderer shapeRenderer;

	public LobbyScreen2(BaseGame screenSize) {
		super(screenSize);
		// Set before any asset or stage work, so the flag is already true while initUi runs.
		GameSession.sessionReady = true;
		mailService = ScreenState.Loading;
		assetLoader = new AssetLoader(GameAssets,
				new String[]{"data/casino/lobby.pack", "data/casino/ui.pack", "data/casino/user.pack"});
		assetManager = screenSize.getAssetManager();
		// Fixed virtual size, fitted to the window. Updating with the real window size right away
		// means the stages' first layout and first hit tests use the correct letterbox instead of
		// a zero-size screen.
		viewport = new FitViewport(ScreenSize.width, ScreenSize.height, gameAssets.getCamera());
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Both stages share this viewport and the game's batch, so their coordinates line up and
		// one projection serves both.
		uiStage = new Stage(viewport, GameAssets.getGameBatch());
		effectStage = new Stage(viewport, GameAssets.getGameBatch());
		// The input multiplexer asks its processors in list order. Inserting at index 1 keeps
		// whatever sits at index 0 first and puts the UI stage ahead of processors added later.
		// The effect stage is appended, so it only sees input that nothing before it handled.
		inputMultiplexer.getProcessors().insert(1, uiStage);
		inputMultiplexer.getProcessors().add(effectStage);
		// Holds its own String copy of the session user name, taken once at construction.
		taiKhoan = new String(UserSession.userName);
		// The shared game object must be a CasinoGame, or this cast throws ClassCastException.
		gameListener = ((CasinoGame) GameAssets).getGameListener();
		// shapeRenderer is still null while initUi runs, so nothing reached from initUi may draw
		// with it.
		initUi();
		shapeRenderer = GameAssets.getShapeRenderer();
	}

	// Title label on a 9-patch background, added hidden (scale 0)
	private void buildTitleLabel() {
		// backgroundPatch must be assigned before this runs, because the style wraps whatever the
		// field holds at this moment.
		LabelStyle titleLabelStyle = new LabelStyle();
		titleLabelStyle.background = new NinePatchDrawable(backgroundPatch);
		titleLabelStyle.font = Fonts.getTitleFont();
		titleLabelStyle.fontColor = Color.WHITE;
		titleLabel = new Label("", titleLabelStyle);
		// 0 sets no edge bit in libGDX Align, so the text is centered both horizontally and
		// vertically.
		titleLabel.setAlignment(0);
		titleTable = new Table();
		// Transform must be on for the group's scale to affect its children. Without it, the scale
		// of 0 below would hide nothing.
		titleTable.setTransform(true);
		titleTable.addActor(titleLabel);
		// No origin is set, so a later scale-up grows from the table's bottom-left corner, not its
		// center.
		titleTable.setScale(0.0f);
		uiStage.addActor(titleTable);
	}

	// Message dialog with a single OK button
	private void buildOkDialog() {
		// Built once and reused. Later calls only reset and re-show it.
		if (messageTable == null) {
			messageTable = new Table();
			messageTable.setTransform(true);
			// A capture listener runs before the dialog's own children see the event, so it can
			// act on touches aimed at the OK button too.
			messageTable.addCaptureListener(new OkDialogCaptureListener(this));

			Image okDialogBg = new Image(assetLoader.findRegion("dialog"));
			// From here on, screenWidth and screenHeight hold the dialog background's size, not
			// the screen's.
			screenWidth = okDialogBg.getWidth();
			screenHeight = okDialogBg.getHeight();
			messageTable.addActor(okDialogBg);
			// Centers the dialog on the virtual screen. For example, a width of 800 and a
			// background 500 wide give x = 150.
			messageTable.setPosition((ScreenSize.width - screenWidth) / 2.0f, (ScreenSize.height - screenHeight) / 2.0f);
			// A centered origin makes scale animations grow and shrink from the dialog's middle.
			messageTable.setOrigin(screenWidth / 2.0f, screenHeight / 2.0f);

			AtlasRegion okButtonRegion = assetLoader.findRegion("button_ok_up");
			closeButton = new Button(new TextureRegionDrawable(okButtonRegion), null);
			// Horizontally centered, with its far edge 20 units in from the background's height
			// edge.
			closeButton.setPosition((screenWidth - closeButton.getWidth()) / 2.0f, screenHeight - closeButton.getHeight() - 20.0f);
			messageTable.addActor(closeButton);

			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = Fonts.getTitleFont();
			labelStyle.fontColor = Color.WHITE;
			messageLabel = new Label("", labelStyle);
			messageLabel.setAlignment(0);
			messageTable.addActor(messageLabel);
		}
		// Runs on every call: pending show or hide animations are dropped, and the dialog starts
		// hidden at scale 0.
		messageTable.clearActions();
		messageTable.setScale(0.0f);
		// addActor first detaches the actor from its current parent. Re-adding it therefore moves
		// it to the end of the stage's list, so it draws above the other actors and is hit first.
		uiStage.addActor(messageTable);
	}

	// Message list dialog, added hidden
	private void buildMessageDialog() {
		if (messageDialog == null) {
			// listItems is created only on the first build. Every later call clears it instead.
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
		listItems.clear();
		messageDialog.clearActions();
		messageDialog.setScale(0.0f);
		// Hidden by both scale and visibility, unlike the other dialogs. Showing it needs
		// setVisible(true) as well as a scale change.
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

			String wrapped = TextWrapper.wrap(
					"Bạn không còn đủ tiền để tiếp tục chơi, bạn có muốn nạp thêm tiền?", dialogBg.getWidth() - 40.0f, tabFont);
			Label promptLabel = new Label(wrapped, new LabelStyle(tabFont, Color.WHITE));
			// Centered using the wrapped text's width, at a fixed offset of 40.
			promptLabel.setPosition((dialogBg.getWidth() - promptLabel.getWidth()) / 2.0f, 40.0f);
			mailPanel.addActor(promptLabel);

			purchaseYesButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_yes_up")), null);
			// Yes sits 40 units in from the right edge, and No (below) sits 40 from the left, both
			// at 180.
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
			// Fixed positions, the same ones the notice dialog uses for its yes and no buttons.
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
			// Fixed screen position, and no origin is set, so scaling happens around the menu's
			// bottom-left corner.
			accountMenu.setPosition(15.0f, 60.0f);

			Image optionsBg = new Image(assetLoader.findRegion("back_options"));
			accountMenu.addActor(optionsBg);

			TextButtonStyle smallTextStyle = new TextButtonStyle();
			smallTextStyle.font = Fonts.getTitleFont();
			smallTextStyle.fontColor = Color.WHITE;

			logoutButton = new TextButton("Đăng xuất", smallTextStyle);
			// Each entry is 200 wide and 65 high, placed at offsets 10, 65 and 130.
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
			// Capture listener, so it sees touches before the close and bonus buttons inside the
			// board do.
			messagesListPanel.addCaptureListener(new ShareDialogCaptureListener(this));

			Image boardBg = new Image(assetLoader.findRegion("board_background"));
			messagesListPanel.addActor(boardBg);
			messagesListPanel.setPosition((ScreenSize.width - boardBg.getWidth()) / 2.0f, (ScreenSize.height - boardBg.getHeight()) / 2.0f);
			messagesListPanel.setOrigin(boardBg.getWidth() / 2.0f, boardBg.getHeight() / 2.0f);
			// Board size is kept in fields for use outside this builder.
			boardWidth = boardBg.getWidth();
			boardHeight = boardBg.getHeight();

			shareCloseButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("close_messenger")), null);
			// Hangs 10 units past the right edge and 5 past the near edge of the board.
			shareCloseButton.setPosition(boardBg.getWidth() - shareCloseButton.getWidth() + 10.0f, -5.0f);
			shareCloseButton.addListener(new CloseMessengerListener(this));
			messagesListPanel.addActor(shareCloseButton);

			freeChipLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
			messagesListPanel.addActor(freeChipLabel);

			shareBonusButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("share_button")), null);
			// This centered position at 150 is only a first placement. The like, invite and rate
			// positions below are computed from it before this button is moved into its row.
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

			Table shareList = new Table();
			// In libGDX Align, 12 is bottom | left, so the list content is anchored to the table's
			// bottom-left corner.
			shareList.align(12);
			ScrollPanel shareScroll = new ScrollPanel(shareList);
			shareScroll.setBounds(30.0f, 75.0f, 520.0f, 280.0f);
			shareScroll.setScrollingDisabled(true, false);
			messagesListPanel.addActor(shareScroll);

			LabelStyle boldStyle = new LabelStyle(Fonts.getTitleFont(), Color.WHITE);
			LabelStyle coinStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);

			// This group is the "Like Fanpage" row, and it carries likeBonusButton and levelLabel.
			Group rateRow = new Group();
			Image rateRowBg = new Image(new TextureRegionDrawable(assetLoader.findRegion("tab_sms_on")));
			rateRow.addActor(rateRowBg);
			rateRow.addActor(likeBonusButton);
			// Re-positioned relative to its row: 20 units from the row's right edge and vertically
			// centered. This replaces the placement made above.
			likeBonusButton.setPosition(rateRowBg.getWidth() - likeBonusButton.getWidth() - 20.0f, rateRowBg.getHeight() / 2.0f - likeBonusButton.getHeight() / 2.0f);
			Label rateTitle = new Label("1. Like Fanpage", boldStyle);
			rateTitle.setPosition(10.0f, 10.0f);
			rateRow.addActor(rateTitle);
			levelLabel = new Label("Mức thưởng: <coi> Xu", coinStyle);
			levelLabel.setPosition(10.0f, 40.0f);
			rateRow.addActor(levelLabel);

			// This group is the Facebook share row, and it carries shareBonusButton and rankLabel.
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

			// This group is the invite row, and it carries inviteBonusButton and goldLabel.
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

			// Plain Groups report no preferred size, so Table sizes each cell from the actor's own
			// width and height. These must be set before the rows are added, or the cells collapse
			// to zero.
			rateRow.setSize(rateRowBg.getWidth(), rateRowBg.getHeight());
			likeRow.setSize(likeRowBg.getWidth(), likeRowBg.getHeight());
			inviteRow.setSize(inviteRowBg.getWidth(), inviteRowBg.getHeight());
			// Rows are added invite, share, like, so the list shows entry 3 first and entry 1
			// last.
			shareList.add(inviteRow).padTop(5.0f);
			shareList.row();
			shareList.add(likeRow).padTop(5.0f);
			shareList.row();
			shareList.add(rateRow).padTop(5.0f);
		}
		int level = UserSession.userLevel;
		// Reset on every open, so any button hidden during a previous showing appears again.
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
			// Capture listener, so it sees touches before the yes and no buttons do.
			noticeDialog.addCaptureListener(new NoticeDialogCaptureListener(this));

			Image dialogBg = new Image(assetLoader.findRegion("dialog"));
			noticeDialog.addActor(dialogBg);
			noticeDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0f, (ScreenSize.height - dialogBg.getHeight()) / 2.0f);
			noticeDialog.setOrigin(dialogBg.getWidth() / 2.0f, dialogBg.getHeight() / 2.0f);

			noticeLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
			noticeDialog.addActor(noticeLabel);

			noticeYesButton = new Button(new TextureRegionDrawable(assetLoader.findRegion("button_yes_up")), null);
			// Same coordinates as the exit dialog's yes and no buttons.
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
}

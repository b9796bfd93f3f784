/*
 * Runs the lobby screen of a card game on libGDX scene2d. It builds a HUD, a filtered room list
 * and many pop-up boards, sends table-list requests over a SmartFox socket client, and turns each
 * server reply into changes to UserSession and to those widgets. buildUI creates each board on
 * first use, and on every call re-adds it hidden at scale 0; openBoard or a reply branch later
 * scales it to 1 while a full-screen dim layer shows behind it. Many widgets are reached through a
 * second field name that aliases the same object, and some later steps read shared fields set by
 * earlier builders, such as the dialog width used to centre message text. drawContent paints the
 * background, the HUD buttons, a circular depth-masked avatar and a clipped scrolling banner
 * around the two stages.
 */
package com.game.ui.lobby;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.game.device.InputHandler;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.List;
import com.valtavik.core.Config;
import com.valtavik.core.GameConfig;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.game.data.SmsInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import java.text.NumberFormat;
import java.util.ArrayList;
import com.game.client.input.InputMode;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.ButtonMode;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.valtavik.core.Platform;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.app.core.widget.TopRankRow;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.core.TextureCache;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * State is kept in fields because the listener objects, each built with this screen as argument,
 * work through it. Those listener classes are named here without imports, so they live in this
 * package and can reach the package-private fields and the helper methods near the end, such as
 * formatMoney, joinTable, enterTable and filterRooms.
 */
public class LobbyScreen extends BaseScreen {

	/**
	 * Extra vertical offset, in pixels, added to the centred position of the transaction-history
	 * board.
	 */
	private static final int BG_PAD_Y = 5;
	private static final int PAGE_BTN_RIGHT_X = 680;
	private static final int PAGE_BTN_LEFT_X = 20;
	private static final int HISTORY_LIST_WIDTH = 520;
	private static final int HISTORY_LIST_X = 35;
	private static final int HISTORY_LIST_Y = 75;
	private static final int HISTORY_LIST_HEIGHT = 270;
	private static final int HISTORY_PANEL_X = 30;
	private static final int HISTORY_PANEL_Y = 55;
	private static final int CLOSE_BTN_X = 540;
	private static final int RULES_TAB_X = 230;
	private static final int RULE_GRID_X = 30;
	/**
	 * Places the horizontally scrolling game-icon strip at y −100 relative to the rules page,
	 * while the rules text scroll area starts at y 5 on the same page.
	 */
	private static final int RULE_GRID_Y = -100;
	private static final int RULE_GRID_HEIGHT = 200;
	private static final int RULE_CONTENT_X = 20;
	private static final int RULES_PANEL_Y = 20;
	private static final int DIALOG_INNER_PAD_X = 23;
	/**
	 * Left padding before each game icon in the rules strip. Each icon cell is 102 × 80, so the
	 * icons land 104 px apart.
	 */
	private static final int TAB_SPACING = 2;

	TextureRegion region1;
	int value1;
	int value2;
	private TextureRegion region2;
	private TextureRegion region3;
	private TextureRegion region4;
	private TextureRegion region5;
	private TextureRegion region6;
	TextureRegionDrawable drawable1;
	TextureRegionDrawable drawable2;
	TextureRegionDrawable drawable3;
	TextureRegionDrawable drawable4;
	private TextureRegionDrawable drawable5;
	private TextureRegionDrawable drawable6;
	private TextureRegionDrawable drawable7;
	private TextureRegion[] regions;
	private HudButton hudButton1;
	private HudButton hudButton2;
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button closeHistoryButton;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button button10;
	Button button11;
	Button button12;
	Button button13;
	Button button14;
	Button button15;
	Button button16;
	Button button17;
	Button button18;
	Button button19;
	Button button20;
	Button button21;
	CheckBox checkBox1;
	private Table table1;
	private Table table2;
	private Table table3;
	private HudButton hudButton3;
	private HudButton hudButton4;
	private HudButton hudButton5;
	private HudButton hudButton6;
	Button button22;
	Button button23;
	TextButton textButton1;
	TextButton textButton2;
	Button button24;
	Button button25;
	Button button26;
	Button button27;
	Button button28;
	Button button29;
	Button button30;
	Button button31;
	Button closeRulesButton;
	Button submitFeedbackButton;
	Button button32;
	Button button33;
	Button button34;
	Button button35;
	Button button36;
	Button button37;
	Button button38;
	Button button39;
	private Label label1;
	private Label label2;
	private Label label3;
	private Label label4;
	private Label label5;
	Image image1;
	List<Image> imageList1;
	private ScrollPanel scrollPanel1;
	private TextButton rulesTab;
	private TextButton termsTab2;
	private TextButton tab2;
	Button talaButton;
	Button pokerButton;
	Button tldlButton;
	Button baCayButton;
	Button xiToButton;
	Button liengButton;
	Button samButton;
	Button mauBinhButton;
	Button tlmnButton;
	Image arrowRule;
	private TextButton textButton3;
	private TextButton textButton4;
	private TextButton historyTab;
	TextButton textButton5;
	private Table table4;
	Table table5;
	Table table6;
	private Table table7;
	Table table8;
	Table table9;
	private Table table10;
	private Table table11;
	Table table12;
	private Table table13;
	Table table14;
	private Table gameTypeTable;
	Table table15;
	Table table16;
	Table table17;
	Table table18;
	Table table19;
	private Table table20;
	Table table21;
	private Table table22;
	Table table23;
	Table table24;
	Label label6;
	Label label7;
	private Label label8;
	Label label9;
	Table rulesGamePage;
	Table termsPage;
	Table feedbackPanel;
	Table table25;
	Table table26;
	Table table27;
	private Table table28;
	private Table table29;
	Table table30;
	Table table31;
	Table table32;
	Table table33;
	Table table34;
	Table table35;
	Table table36;
	Table historyPanel;
	private Table historyHeader;
	private Table historyList;
	Table table37;
	Table table38;
	private Label label10;
	private Label label11;
	private Label label12;
	private Label label13;
	private Label label14;
	Label label15;
	private TextButton textButton6;
	TextButton textButton7;
	private TextButton textButton8;
	List<Button> buttonList1;
	List<Button> buttonList2;
	List<Button> buttonList3;
	List<Button> buttonList4;
	private List<Button> buttonList5;
	List<Button> buttonList6;
	List<Button> buttonList7;
	private List<Label> labelList;
	List<Image> imageList2;
	private List<Image> imageList3;
	private Label label16;
	private Label label17;
	Label label18;
	Table table39;
	Table table40;
	Table table41;
	Table table42;
	Table table43;
	private Table table44;
	Table table45;
	Table table46;
	Table rulesPanel;
	Table termsPanel;
	Image image2;
	private Image image3;
	private Image image4;
	Label label19;
	Label label20;
	Label label21;
	Label label22;
	Label label23;
	Label label24;
	Label rulesTitle;
	Label rulesBody;
	private Label termsBody;
	private Label label25;
	private Label label26;
	Label label27;
	Label label28;
	Label label29;
	Label label30;
	TextField textField1;
	TextField textField2;
	TextField topicField;
	TextField textField3;
	TextField textField4;
	TextField textField5;
	TextField textField6;
	TextField textField7;
	private Label label31;
	Label label32;
	Label label33;
	private Label label34;
	private Label label35;
	Label label36;
	private Label label37;
	private Label label38;
	private ChatBox chatBox;
	private ScrollPanel scrollPanel2;
	ScrollPanel scrollPanel3;
	ScrollPanel scrollPanel4;
	private ScrollPanel scrollPanel5;
	ScrollPanel scrollPanel6;
	ScrollPanel scrollPanel7;
	ScrollPanel scrollPanel8;
	private Image image5;
	Image image6;
	private Image image7;
	Image image8;
	Image image9;
	private Image image10;
	private Image image11;
	private Image image12;
	private Image image13;
	private Image image14;
	List<String> stringList1;
	List<String> stringList2;
	List<String> stringList3;
	int value3;
	boolean flag1;
	boolean flag2;
	MultilineTextField contentField;
	MultilineTextField multilineField;
	CheckBox checkBox2;
	CheckBox checkBox3;
	CheckBox checkBox4;
	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont fieldFont;
	private BitmapFont font3;
	private BitmapFont font4;
	int value4;
	int value5;
	private int value6;
	private int value7;
	int value8;
	int value9;
	int value10;
	private float floatValue1;
	private float floatValue2;
	private float floatValue3;
	private float floatValue4;
	private float floatValue5;
	private float floatValue6;
	boolean flag3;
	boolean flag4;
	private String text1 = "";
	String text2 = "";
	String text3 = "";
	private String text4 = "";
	String text5 = "";
	private boolean flag5 = false;
	private boolean flag6 = false;
	/**
	 * Handed to the game listener in onShow on every show, not at construction.
	 */
	InputHandler inputHandler = new LobbyInputHandler(this);
	/**
	 * Taken from the game object at construction and fetched again in onShow. Its load calls fill
	 * image actors with avatars, and update pumps it every frame.
	 */
	AvatarLoader avatarLoader;
	/**
	 * A separate String copy of UserSession.sessionData, taken when the screen is constructed.
	 */
	String sessionText;
	private ShapeRenderer shapeRenderer;
	/**
	 * Three names for the one uiStage assigned in the constructor. Boards are added through
	 * offsetY, the root listener and title label through mainGroup, and openBoard, the friends
	 * board and the exchange board through stage. Any of the three reaches the same actors.
	 */
	Stage offsetY, mainGroup, stage;
	/**
	 * Two names for a second Stage that shares the screen viewport and the game batch. buildUI
	 * puts the three board-name images on it, and drawContent draws it before the HUD buttons, so
	 * those images sit underneath them.
	 */
	Stage hudStage, topGroup;
	/**
	 * Full-screen nine-patch layers created in buildUI. mailMarquee is also dialogOverlay, the dim
	 * layer behind ordinary boards. titleMarquee is also inviteBackdrop, shown behind the invite
	 * and top-up prompts only when dialogOverlay is not already visible. Both stay null until
	 * buildUI has run.
	 */
	Marquee mailMarquee, titleMarquee, dialogOverlay, inviteBackdrop;
	Table resultPanel;
	Label messageLabel;
	Button okButton;
	Button inviteYesButton, inviteNoButton;
	/**
	 * These hold the width and height of the shared dialog background, not panel state.
	 * initCardDialog sets them. handleResponse, showError and joinTable centre message text with
	 * them, so they read 0 until that method has run.
	 */
	float showHistoryPanel, showRulesPanel;
	/**
	 * Set by requestTableList when it sends the request, and cleared when the get_full_list_table
	 * reply is handled.
	 */
	boolean waitForResponse;
	/**
	 * Set in onShow right after the first table-list request of the show is sent.
	 */
	boolean fullListRequested;
	/**
	 * Set by onPause and cleared by onResume. While it is set, drawContent tints every sprite to
	 * 40 % grey and paints the marquee patch over the whole screen.
	 */
	boolean paused;
	/**
	 * Last card type passed to showCardInput. Type 6 is the only value for which the serial field
	 * and its background are hidden.
	 */
	int cardType;
	/**
	 * The table picked by joinTable is held in these five fields while the VIP notice or the
	 * password prompt is open. enterTable later joins it from these values, whichever path reached
	 * it.
	 */
	String pendingRoomName = "";
	int pendingRoomType;
	String pendingRoomTitle = "";
	boolean pendingRoomVip;
	boolean pendingRoomLocked;
	String selectedMailKey = "";
	/**
	 * A second name for the reset-count label (blindText) created in initUserInfoPanel.
	 */
	Label hintLabel;
	/**
	 * Current filters of filterRooms. −1 means all. Any other value must appear between the
	 * delimiters in a room button's name. requestTableList sets both back to −1, and the filter
	 * captions back to all.
	 */
	int selectedFee = -1;
	int selectedRoomType = -1;

	/**
	 * Loads the lobby, UI and user atlases through one AssetLoader and copies the avatar key into
	 * currentTheme, so buildUI can tell when the avatar changed. It also gives uiStage its three
	 * aliases, creates the HUD stage, and adds a HUD touch listener to the input multiplexer.
	 */
	public LobbyScreen(BaseGame screenSize) {
		super(screenSize);
		assetLoader = new AssetLoader(gameAssets, new String[] {
				"data/casino/lobby.pack", "data/casino/ui.pack", "data/casino/user.pack" });
		avatarLoader = ((CasinoGame) gameAssets).getEventHandler();
		sessionText = new String(UserSession.sessionData);
		// A new String rather than the same reference, so the later equals check in buildUI
		// compares content with whatever UserSession.avatar holds then.
		currentTheme = new String(UserSession.avatar);
		shapeRenderer = gameAssets.getShapeRenderer();
		offsetY = mainGroup = stage = uiStage;
		hudStage = topGroup = new Stage(viewport, gameAssets.getGameBatch());
		// The HUD touch listener gets the screen itself, so it works on the same fields the rest
		// of this class uses.
		inputMultiplexer.addProcessor(new HudTouchListener(this));
	}

	/**
	 * Builds the transaction-history board on the first call. Every call then resets it to scale 0
	 * and adds it back to uiStage, which buildUI has just cleared. It stays invisible until
	 * something scales it up. Its rows are filled later by the get_transaction_log reply into
	 * historyList.
	 */
	private void showHistoryPanel() {
		if (historyPanel == null) {
			historyPanel = new Table();
			// Transform is on so the scale actions used to open and close the board also scale its
			// children, not just the table itself.
			historyPanel.setTransform(true);
			historyPanel.addListener(new HistoryPanelListener(this));

			Image background = new Image(assetLoader.getRegion("board_background"));
			historyPanel.addActor(background);
			// Centres the board on the screen from its background size: x = (screen width −
			// background width) / 2, and y the same with BG_PAD_Y added.
			historyPanel.setPosition(
					(ScreenSize.width - background.getWidth()) / 2.0F,
					(ScreenSize.height - background.getHeight()) / 2.0F + BG_PAD_Y);
			// Scaling pivots on the background's centre, so the open animation grows from the
			// middle of the board.
			historyPanel.setOrigin(background.getWidth() / 2.0F,
					background.getHeight() / 2.0F);
			closeHistoryButton = new Button(new TextureRegionDrawable(
					assetLoader.getRegion("close_board")), null);
			closeHistoryButton.setPosition(CLOSE_BTN_X, 0.0F);
			closeHistoryButton.addListener(new HistoryCloseListener(this));
			historyPanel.addActor(closeHistoryButton);
			TextButtonStyle tabStyle = new TextButtonStyle();
			tabStyle.font = Fonts.getLargeTabFont();
			tabStyle.fontColor = Colors.highlight;
			tabStyle.up = new TextureRegionDrawable(
					assetLoader.getRegion("small_tab_select"));
			// The only tab on this board, set checked. Its style has just an up drawable, so being
			// checked does not change how it looks.
			historyTab = new TextButton("NẠP TIỀN", tabStyle);
			historyTab.setPosition(HISTORY_PANEL_X, 0.0F);
			historyTab.setChecked(true);
			historyPanel.addActor(historyTab);
			// The header table holds both the column titles and the scrolling list, all placed
			// relative to y 55 on the board.
			historyHeader = new Table();
			historyHeader.setPosition(0.0F, HISTORY_PANEL_Y);
			historyPanel.addActor(historyHeader);
			// Column titles sit at x 30, 200 and 320. Rows built by get_transaction_log put their
			// labels at 0, 170 and 290 inside a list that starts at x 35, so each row value lands
			// 5 px to the right of its title.
			Label timeLabel = new Label("Thời gian",
					new LabelStyle(fieldFont, Color.WHITE));
			timeLabel.setPosition(HISTORY_PANEL_X, 15.0F);
			historyHeader.addActor(timeLabel);
			Label typeLabel = new Label("Loại",
					new LabelStyle(fieldFont, Color.WHITE));
			typeLabel.setPosition(200.0F, 15.0F);
			historyHeader.addActor(typeLabel);
			Label detailLabel = new Label("Chi tiết",
					new LabelStyle(fieldFont, Color.WHITE));
			detailLabel.setPosition(320.0F, 15.0F);
			historyHeader.addActor(detailLabel);
			historyList = new Table();
			historyList.align(12); // bottom | left
			// Rows scroll inside a 520 × 270 area whose corner is at (35, 75) in header
			// coordinates.
			ScrollPanel scrollPanel = new ScrollPanel(historyList);
			scrollPanel.setBounds(HISTORY_LIST_X, HISTORY_LIST_Y,
					HISTORY_LIST_WIDTH, HISTORY_LIST_HEIGHT);

			// Gives the vertical scroll knob the shared scroll_bar nine-patch by setting it on the
			// panel's style.
			scrollPanel.getStyle().vScrollKnob = new NinePatchDrawable(
					assetLoader.getPatch("scroll_bar"));
			historyHeader.addActor(scrollPanel);
		}
		// Any open or close animation still pending is dropped and the scale is forced to 0. The
		// board therefore starts hidden until openBoard or a reply branch scales it to 1.
		historyPanel.clearActions();
		historyPanel.setScale(0.0F);
		uiStage.addActor(historyPanel);
	}

	/**
	 * Builds the help board once. It has three tabs (rules, terms, feedback) over three pages; the
	 * rules page starts visible and the other two are created hidden. Every call then refreshes
	 * the game-icon strip from UserSession.gameTypes, hides the board at scale 0 and adds it back
	 * to uiStage.
	 */
	private void showRulesPanel() {
		if (rulesPanel == null) {
			rulesPanel = new Table();
			rulesPanel.addListener(new RulesPanelListener(this));
			rulesPanel.setTransform(true);

			Image background = new Image(assetLoader.getRegion("bigbg"));
			rulesPanel.addActor(background);
			rulesPanel.setPosition(
					(ScreenSize.width - background.getWidth()) / 2.0F,
					(ScreenSize.height - background.getHeight()) / 2.0F + RULES_PANEL_Y);

			rulesPanel.setOrigin(background.getWidth() / 2.0F,
					background.getHeight() / 2.0F);

			closeRulesButton = new Button(new TextureRegionDrawable(
					assetLoader.getRegion("close_board")), null);
			// The close button overhangs the board's right edge by 10 px and sits 5 px beyond its
			// top edge: x = background width − button width + 10.
			closeRulesButton.setPosition(background.getWidth()
					- closeRulesButton.getWidth() + 10.0F, -5.0F);
			closeRulesButton.addListener(new RulesCloseListener(this));
			rulesPanel.addActor(closeRulesButton);
			// One style is shared by the three tabs. Unchecked text is 30 % white on the
			// unselected tab image; a pressed or checked tab shows the select image, and a checked
			// tab shows its text in the highlight colour.
			TextButtonStyle textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			textButtonStyle.fontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
			textButtonStyle.checkedFontColor = Colors.highlight;
			textButtonStyle.up = new TextureRegionDrawable(
					assetLoader.getRegion("large_tab_unselect"));
			textButtonStyle.down = new TextureRegionDrawable(
					assetLoader.getRegion("large_tab_select"));
			textButtonStyle.checked = new TextureRegionDrawable(
					assetLoader.getRegion("large_tab_select"));
			rulesTab = new TextButton("LUẬT CHƠI", textButtonStyle);
			rulesTab.addListener(new RulesTabListener(this));
			rulesTab.setPosition(30, 8);
			rulesTab.setChecked(true);
			rulesPanel.addActor(rulesTab);
			termsTab2 = new TextButton("ĐIỀU KHOẢN SD", textButtonStyle);
			termsTab2.addListener(new TermsTabListener(this));
			termsTab2.setPosition(RULES_TAB_X, 8);
			rulesPanel.addActor(termsTab2);
			tab2 = new TextButton("GÓP Ý", textButtonStyle);
			tab2.addListener(new FeedbackTabListener(this));
			tab2.setPosition(430, 8);
			rulesPanel.addActor(tab2);
			// Groups the three tabs so that checking one unchecks the others. The group is not
			// kept in a field; only the buttons refer to it.
			new ButtonGroup<>(rulesTab, termsTab2, tab2);
			termsPanel = new Table();
			LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);

			rulesGamePage = new Table();
			Image bgImg = new Image(assetLoader.getRegion("bigInnerbg2"));
			rulesGamePage.addActor(bgImg);
			// Centres the inner rules page horizontally on the board, with y = board height − page
			// height − 35.
			rulesGamePage.setPosition((background.getWidth() - bgImg.getWidth()) / 2f, background.getHeight() - bgImg.getHeight() - 35);
			arrowRule = new Image(assetLoader.getRegion("arrowRule"));

			Image btnRight = new Image(assetLoader.getRegion("next_btn"));

			// mirrored copy of the arrow, shown on the left side
			Image btnLeft = new Image(assetLoader.getRegion("next_btn"));
			btnLeft.setScaleX(-1);
			rulesGamePage.addActor(btnRight);
			rulesGamePage.addActor(btnLeft);
			// Both page arrows sit at y −70: the mirrored one at x 20 and the other at x 680, on
			// either side of the icon strip.
			btnLeft.setPosition(PAGE_BTN_LEFT_X, -70);
			btnRight.setPosition(PAGE_BTN_RIGHT_X, -70);
			rulesPanel.addActor(rulesGamePage);
			gameTypeTable = new Table();
			gameTypeTable.align(4); // bottom
			// The strip of game icons scrolls inside a 640 × 200 panel. Its listener gets the
			// panel and both arrow images.
			ScrollPanel ruleCardList = new ScrollPanel(gameTypeTable);
			ruleCardList.setBounds(RULE_GRID_X, RULE_GRID_Y, 640.0F, RULE_GRID_HEIGHT);
			// The first argument leaves x scrolling enabled and the second disables y scrolling,
			// so the strip only moves sideways.
			ruleCardList.setScrollingDisabled(false, true);
			ruleCardList.addListener(new GameTypeScrollListener(this, ruleCardList, btnLeft, btnRight));
			rulesGamePage.addActor(ruleCardList);

			// The nine game-icon buttons are created only once here. refreshGameRules decides on
			// every call which of them appear in the strip and in what order.
			mauBinhButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-maubinh")));
			mauBinhButton.addListener(new MaubinhIconListener(this));
			samButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-sam")));
			samButton.addListener(new SamIconListener(this));
			liengButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-lieng")));
			liengButton.addListener(new LiengIconListener(this));
			xiToButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-xito")));
			xiToButton.addListener(new XitoIconListener(this));
			baCayButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-bacay")));
			baCayButton.addListener(new BacayIconListener(this));
			tldlButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-tldl")));
			tldlButton.addListener(new TldlIconListener(this));
			pokerButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-poker")));
			pokerButton.addListener(new PokerIconListener(this));
			talaButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-tala")));
			talaButton.addListener(new TalaIconListener(this));
			tlmnButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("icon-tlmn")));
			tlmnButton.addListener(new TlmnIconListener(this));
			// Grouping the icons keeps at most one game checked. A setChecked(true) in
			// refreshGameRules therefore unchecks the previous choice.
			new ButtonGroup<>(talaButton, pokerButton, tldlButton, baCayButton, xiToButton, liengButton, samButton, mauBinhButton, tlmnButton);

			// Title and body start with the rules of game 0. refreshGameRules overwrites them with
			// the first entry of UserSession.gameTypes when that entry has a case there.
			this.rulesTitle = new Label("LUẬT CHƠI TÁ LẢ", labelStyle);
			this.rulesBody = new Label(Strings.getGameRules(0), labelStyle);
			this.rulesBody.setAlignment(10); // top | left
			// With a fixed 660 px width and wrapping on, the label computes a wrapped height,
			// which the 660 × 230 scroll panel below then scrolls vertically only.
			this.rulesBody.setWidth(660);
			this.rulesBody.setWrap(true);
			ScrollPanel bodyScroll = new ScrollPanel(rulesBody);
			bodyScroll.setBounds(RULE_CONTENT_X, 5, 660, 230);
			bodyScroll.setScrollingDisabled(true, false);
			rulesGamePage.addActor(bodyScroll);

			// The terms page uses the same layout as the rules page on a different inner image,
			// with a taller 320 px text area. It is created hidden.
			termsPage = new Table();
			Image termsInner = new Image(assetLoader.getRegion("bigInnerbg"));
			termsPage.addActor(termsInner);
			termsPage.setPosition((background.getWidth() - termsInner.getWidth()) / 2f, background.getHeight() - termsInner.getHeight() - 35);

			this.termsBody = new Label(Strings.getTerms(), labelStyle);
			this.termsBody.setAlignment(10); // top | left
			this.termsBody.setWidth(660);
			this.termsBody.setWrap(true);
			ScrollPanel termsScroll = new ScrollPanel(termsBody);
			termsScroll.setBounds(RULE_CONTENT_X, 5, 660, 320);
			termsScroll.setScrollingDisabled(true, false);
			termsPage.addActor(termsScroll);
			termsPage.setVisible(false);
			rulesPanel.addActor(termsPage);

			// The feedback page holds a topic field, a multi-line content field and a submit
			// button, and is also created hidden.
			feedbackPanel = new Table();
			Image feedbackInner = new Image(assetLoader.getRegion("background_comments"));
			feedbackPanel.addActor(feedbackInner);
			feedbackPanel.setPosition((background.getWidth() - feedbackInner.getWidth()) / 2f, background.getHeight() - feedbackInner.getHeight() - 35);

			// Style shared by both feedback fields: typed text is white, and the hint text is 30 %
			// white in the same input font.
			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = Fonts.getInputFont();
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.messageFont = Fonts.getInputFont();
			textFieldStyle.messageFontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
			this.topicField = new TextField("", textFieldStyle);
			this.topicField.setMessageText("Chủ đề");
			this.topicField.setBounds(DIALOG_INNER_PAD_X, 0.0f, 640.0f, 48.0f);
			this.topicField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.topicField.addListener(new TopicFieldListener(this));
			feedbackPanel.addActor(topicField);
			// The content box sits 65 px below the topic field's origin and is 640 × 200, the same
			// width as the topic field.
			this.contentField = new MultilineTextField("", textFieldStyle);

			this.contentField.setMessageText("Nội dung");
			this.contentField.setBounds(DIALOG_INNER_PAD_X, 65, 640, 200);

			this.contentField.setOnscreenKeyboard(this.gameAssets.getNetwork());

			contentField.addListener(new ContentFieldListener(this));

			feedbackPanel.addActor(contentField);
			this.submitFeedbackButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			// The submit button is centred on the outer board's width rather than the feedback
			// page's: x = board width / 2 − button width / 2, at y 270.
			this.submitFeedbackButton.setPosition((background.getWidth() / 2) - (this.submitFeedbackButton.getWidth() / 2), 270);
			submitFeedbackButton.addListener(new SubmitFeedbackListener(this));

			feedbackPanel.addActor(this.submitFeedbackButton);

			feedbackPanel.setVisible(false);
			rulesPanel.addActor(feedbackPanel);
		}
		// Runs on every call, not only the first, so the strip and the shown rules follow the
		// current UserSession.gameTypes each time the board is set up.
		refreshGameRules();
		rulesPanel.clearActions();
		rulesPanel.setScale(0.0F);
		uiStage.addActor(rulesPanel);
	}

	// Lists the icons of the available games; the game at index 0 gets its rules shown and its icon checked.
	private void refreshGameRules() {

		// Emptying the table first keeps an icon from being added twice. Each icon is then put
		// back in a cell 102 wide and 80 high with TAB_SPACING on its left.
		gameTypeTable.clear();

		// The list is walked from its last entry to its first, so the game at index 0 is added
		// last and ends up at the right end of the row. Example: gameTypes [4, 0, 10] adds the
		// icons for 10, then 0, then 4, and shows the rules of game 4 with its icon checked. Ids
		// with no case here, such as 1 or 9, add no icon; if index 0 holds one of them, the title
		// and body keep their previous text.
		for (int index = UserSession.gameTypes.size() - 1; index >= 0; index--) {
			switch (UserSession.gameTypes.get(index)) {
			case 0:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI TÁ LẢ");
					rulesBody.setText(Strings.getGameRules(0));
					talaButton.setChecked(true);
				}
				gameTypeTable.add(talaButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 2:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI TLĐL");
					rulesBody.setText(Strings.getGameRules(2));
					tldlButton.setChecked(true);
				}

				gameTypeTable.add(tldlButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 3:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI BA CÂY");
					rulesBody.setText(Strings.getGameRules(3));
					baCayButton.setChecked(true);
				}

				gameTypeTable.add(baCayButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 4:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI POKER");
					rulesBody.setText(Strings.getGameRules(4));
					pokerButton.setChecked(true);
				}

				gameTypeTable.add(pokerButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 5:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI XÌ TỐ");
					rulesBody.setText(Strings.getGameRules(5));
					xiToButton.setChecked(true);
				}

				gameTypeTable.add(xiToButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 6:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI LIÊNG");
					rulesBody.setText(Strings.getGameRules(6));
					liengButton.setChecked(true);
				}

				gameTypeTable.add(liengButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 7:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI SÂM");
					rulesBody.setText(Strings.getGameRules(7));
					samButton.setChecked(true);
				}

				gameTypeTable.add(samButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 8:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI MẬU BINH");
					rulesBody.setText(Strings.getGameRules(8));
					mauBinhButton.setChecked(true);
				}

				gameTypeTable.add(mauBinhButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			case 10:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI TLMN");
					rulesBody.setText(Strings.getGameRules(10));
					tlmnButton.setChecked(true);
				}

				gameTypeTable.add(tlmnButton).height(80).width(102f).padLeft(TAB_SPACING);
				break;
			default:
				break;
			}
		}
	}
	 TextureRegion panelRegion;
	 /**
	  * Set from the avatar position by drawShadow. drawContent reads shadowY to place the avatar
	  * ring before drawShadow runs in the same frame, so that read uses the value stored during
	  * the previous frame.
	  */
	 int shadowX;
	 int shadowY;
	 private TextureRegion backgroundRegion;
	 private TextureRegion exchangeRow1Region;
	 TextButton mailTab;
	 TextButton smsTab;
	 Button actionButton2;
	 /**
	  * A second name for userInfoPanel, set at the end of its first build. showPanel animates it
	  * through this name.
	  */
	 Table panel;
	 /**
	  * Names for labels created in initUserInfoPanel: loadingLabel is loadingText, moneyLabel is
	  * balanceText, nameLabel is nameText, idLabel is idText and resetLabel is blindText.
	  */
	 private Label loadingLabel, moneyLabel, nameLabel, idLabel,
	 resetLabel;
	 /**
	  * Each button list runs in step with a text list: entry i of mailTexts or smsTexts is the
	  * wrapped body of the message whose row is entry i of mailButtons or smsButtons.
	  */
	 List<Button> mailButtons;
	 List<Button> smsButtons;
	 /**
	  * Filled by buildSmsList. unreadSmsButtons gets only offers whose status is 0; allSmsButtons
	  * gets every offer and is what initSmsPanel lists in the SMS tab.
	  */
	 private List<Button> unreadSmsButtons;
	 List<Button> allSmsButtons;
	 /**
	  * Aliases set in buildMailPanel: mailTable3 is the system-message list table and smsTable is
	  * the user-message list table.
	  */
	 Table mailTable3;
	 Table smsTable;
	 /**
	  * A second name for the mail board's empty-list label, shared by both message lists.
	  */
	 Label emptyLabel;
	 private Label infoLabel;
	 /**
	  * A second name for the ChatBox that shows one statistics group per game in the user-info
	  * panel.
	  */
	 private ChatBox statisticsList;
	 /**
	  * The scroll panels of the system list (mailList) and the user list (smsList). Only the one
	  * matching the checked tab is made visible.
	  */
	 ScrollPanel mailList;
	 ScrollPanel smsList;
	 private Image adImage;
	 Image avatarImage;
	 Image avatarImage2;
	 List<String> mailTexts;
	 List<String> smsTexts;
	 private BitmapFont smallFont;
	 private BitmapFont contentFont;
	 private int buttonCounter;
	 /**
	  * A negative scrollSpeed means the banner text stands still. While it is 0 or more,
	  * drawScrollingText shifts the text left by Config.scaleFactor × scrollSpeed.
	  */
	 private float scrollSpeed;
	 private float elapsedTime;
	 private float scrollX;
	 private float scrollY;
	 /**
	  * Banner text, copied from UserSession.marqueeText in onShow.
	  */
	 private String scrollText = "";
	 /**
	  * Account key the SMS offers were last built for. buildSmsList rebuilds only when the current
	  * key differs from this one.
	  */
	 private String currentKey = "";
	 
	 // ham update Sms
	 private void  buildSmsList(){
		
		 // Takes the SMS offers from the game object. A null array returns at once and leaves both
		 // button lists as they were; initSmsPanel checks allSmsButtons for null for that case.
		 SmsInfo[] players = ((CasinoGame)GameAssets).getPlayers();
		 if (players == null)
		 	return;
		 // Login type 1 keys the list by account name, every other login type by user name.
		 String newKey = (UserSession.loginType == 1) ? UserSession.accountName : UserSession.userName;
		 // Because the buttons are rebuilt only on a key change, the offers are read once per
		 // logged-in account. Later calls with the same account change nothing, even if the offers
		 // array changed.
		 if (!currentKey.equals(newKey)) {
			 unreadSmsButtons = new ArrayList<>();
			 allSmsButtons = new ArrayList<>();
			 currentKey = (UserSession.loginType == 1) ? UserSession.accountName : UserSession.userName;
			 for (int i = 0; i < players.length; i++) {
				 TextureAtlas.AtlasRegion region = assetLoader.getRegion("tab_sms_on");
				 TextureAtlas.AtlasRegion pressedRegion = assetLoader.getRegion("tab_sms_down");
				 String number = players[i].keyword;
				 String message = players[i].syntax;
				 long money = players[i].amount;
				 // Each offer becomes a button with the on and down tab images. Its listener gets
				 // the amount, the button itself, the keyword and the syntax text.
				 Button smsButton = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(pressedRegion));
				 smsButton.addListener(new SmsItemListener(this, money, smsButton, number, message));
				 // First row at (20, 20): the word SMS, then the amount in red followed by a fixed
				 // suffix, then the price in orange after the configured currency prefix.
				 Table table = new Table();
				 table.align(Align.left);
				 Label.LabelStyle style = new Label.LabelStyle(Fonts.getTitleFont(), Color.WHITE);
				 table.add(new Label("SMS", style));
				 style = new Label.LabelStyle(Fonts.getTitleFont(), Color.RED);
				 table.add(new Label(players[i].amount + "Đ:",style)).padLeft(10f);
				 style = new Label.LabelStyle(Fonts.getTitleFont(), Color.ORANGE);
				 table.add(new Label(GameConfig.currency + players[i].price, style)).padLeft(10);
				 table.setPosition(20, 20);
				 smsButton.addActor(table);
				 
				 // Second row at (20, 50): the composing instruction built from the syntax text
				 // and the keyword, with the fixed words drawn at half alpha and the values in
				 // white.
				 table = new Table();
				 table.align(Align.left);
				 style = new Label.LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
				 table.add(new Label("Soạn tin: ", style));
				 style = new Label.LabelStyle(smallFont, Color.WHITE);
				 table.add(new Label(message, style)).padLeft(10);
				 style = new Label.LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
				 table.add(new Label("gửi",style)).padLeft(5);
				 style = new Label.LabelStyle(smallFont, Color.WHITE);
				 table.add(new Label(players[i].keyword,style)).padLeft(5);
				 table.setPosition(20, 50);
				 smsButton.addActor(table);
				 // Status 0 puts the button in the unread list as well; every button goes into
				 // allSmsButtons either way.
				 if (players[i].status == 0) {
					 unreadSmsButtons.add(smsButton);
				 }
				 allSmsButtons.add(smsButton);
			 }
		 }
	 }
	 
	 /**
	  * Opens the user-info panel. It loads the avatar into the panel image and shows the user
	  * name. The history button and its caption are shown only when both debug flags are set. The
	  * panel then scales to 1 over 0.4 s with a swing-out curve while alpha fades to 1 over 0.6 s.
	  * The statistics list stays hidden behind the loading text until updateStatistics handles the
	  * get_user_statistic reply. Every field it touches is set in initUserInfoPanel, so that
	  * method has to have run first.
	  */
	 final void showPanel() {
		 
		 avatarLoader.load(UserSession.avatar,avatarImage2);
		 nameLabel.setText(UserSession.userName);
		 if (GameConfig.debugMode && GameConfig.debugOverlay) {
			 actionButton2.setVisible(true);
			 infoLabel.setVisible(true);
		 } else {
			 actionButton2.setVisible(false);
			 infoLabel.setVisible(false);
		 }
		
		 panel.clearActions();
		 panel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
		    
		    loadingLabel.setVisible(true);
		    statisticsList.setVisible(false);
	    }
	 
	 /**
	  * Shortens an amount to at most two decimals with a K, M or B suffix, dividing by 1000 until
	  * the value is under 1000. Traces: 999 stays "999". 1500 gives 1.5 → "1.50", and the trailing
	  * 0 is cut → "1.5K". 2000 gives "2.00", and the ".00" is cut → "2K". 2 500 000 loops twice →
	  * "2.5M". 1999 rounds to "2.00" → "2K". Values below 1000, negatives included, come back
	  * unchanged. Once the suffix is B it stays B on further divisions.
	  */
	 private String formatCompact(long money){
		 if (money < 1000)
			 return Long.toString(money);
		 String unit = null;
		 double num = money;
		 do {
			 num /= 1000;
			 if (unit == null)
				 unit = "K";
			 else if (unit.equals("K"))
				 unit = "M";
			 else if (unit.equals("M"))
				 unit = "B";
		 } while (num >= 1000);
		 // String.format uses the default locale, so the separator may be a comma. The trimming
		 // only tests trailing zeros and cuts three characters, so "2,00" still becomes "2".
		 String str = String.format("%.2f", num);
		 if (str.endsWith("00"))
			 str = str.substring(0, str.length() - 3);
		 else if (str.endsWith("0"))
			 str = str.substring(0, str.length() - 1);
		 return str + unit;
	 }

	 /**
	  * Cuts text to the longest prefix that fits maxWidth while leaving room for "...", and adds
	  * the ellipsis only when something was cut. Example: with maxWidth 350 and "..." 12 px wide,
	  * characters are kept while the growing prefix measures at most 338 px. A text between 338
	  * and 350 px wide is therefore still cut. Each step measures the whole prefix again. An empty
	  * text returns empty.
	  */
	 private String truncateText(String text, BitmapFont font, float maxWidth){
		 char[] chars = text.toCharArray();
		 String content = "";
		 String tmp = "";
		 float etc = font.getBounds("...").width;
		 for (int i = 0; i < chars.length; i++){
			 tmp += chars[i];
			 if (font.getBounds(tmp).width > maxWidth - etc)
				 break;
			 content += chars[i];
		 }
		 if (content.length() != text.length())
			 content += "...";
		 return content;
	 }
	 
	 // Writes a filled circle into the depth buffer only, to serve as a mask
	 private void drawCircleMask(SpriteBatch batch, float x, float y, float w, float h){
		 // The sprite batch has to end before the shape renderer draws; drawMaskedImage begins it
		 // again. The renderer takes the batch's matrices, so the circle lands in the same
		 // coordinates as the avatar.
		 batch.end();
		 shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		 shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		 // The depth buffer is cleared so it holds only this frame's circle. With colour writes
		 // off, the filled circle changes depth values but no visible pixels.
		 Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		 Gdx.gl.glClearDepthf(1.0f);
		 //Enable the Depth Buffer
		 Gdx.gl.glDepthFunc(GL20.GL_LESS);
		 Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		 Gdx.gl.glDepthMask(true);
		 Gdx.gl.glColorMask(false, false, false, false);
		 shapeRenderer.begin(ShapeType.Filled);
		 // The centre is the middle of the avatar box and the radius half its width, drawn with 40
		 // segments. For a box that is not square, the circle follows the width.
		 shapeRenderer.circle(x + w / 2, y + h / 2, w / 2, 40);
		 shapeRenderer.end();
	 }
	 
	 // Draws the avatar only where the circle mask was written
	 private void drawMaskedImage(SpriteBatch batch, int x, int y, int w, int h){
		 // The EQUAL depth test passes only where the circle wrote its depth; everywhere else the
		 // buffer holds the cleared value. The avatar therefore appears cut to a disc. Colour
		 // writes are turned back on first, and the flush draws the avatar while that depth state
		 // is still set.
		 batch.begin();
		 Gdx.gl.glColorMask(true, true, true, true);
		 Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		 avatarImage.draw(batch, 1);
		 batch.flush();
		 // Depth testing is switched off again so nothing drawn afterwards is masked.
		 Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	 }

    /**
     * Fills the user-info panel from the get_user_statistic reply: money, id and reset count at
     * the top, then one 380 × 280 group per entry of the statistic array. The groups are handed to
     * the ChatBox list, which replaces the loading text. It also writes the reply's user_id into
     * UserSession.userId, which other code reads.
     */
    private void updateStatistics(ISFSObject data){
		
		 long money = data.getLong("money");
		 moneyLabel.setText(NumberFormat.getInstance().format(money) + GameConfig.lastMessage);
		 moneyLabel.pack();
		 // pack resizes the label to its new text; setText alone keeps the old size. The label is
		 // then centred on x 170: a 90 px label starts at 125.
		 moneyLabel.setPosition(170 - moneyLabel.getWidth() / 2, 145);
		 UserSession.userId = data.getInt("user_id");
		 idLabel.setText("(ID: " + UserSession.userId + ")");
		 idLabel.pack();
		 idLabel.setPosition(170 - idLabel.getWidth() / 2, 125);
		 // A positive count shows how many resets there were; zero or a negative count shows the
		 // no-reset text.
		 int resetCount = data.getInt("reset");
		 if (resetCount > 0) {
			 resetLabel.setText("(reset " + resetCount + " lần)");
		 } else {
			 resetLabel.setText("(chưa reset)");
		 }
		 ISFSArray players = data.getSFSArray("statistic");
		 // One group per statistic entry, in reply order. The array is sized up front so setItems
		 // receives every entry at once.
		 Group[] items = new Group[players.size()];
		 for (int i = 0; i < players.size(); i++){
			 ISFSObject player = players.getSFSObject(i);
			 int gameId = player.getInt("game_id");
			 int matchCount = player.getInt("number_matchs");
			 int wins = player.getInt("win");
			 int loses = player.getInt("lose");
			 int draws = player.getInt("draw");
			 int level = player.getInt("level");
			 int bestWin = player.getInt("best_hand");
			 int percent = player.getInt("level_percent");
			 long difference = player.getLong("money_change");
			 // The icon starts as the three-card image, and each known game id replaces it. An id
			 // outside 0–10 keeps that image and gets an empty title. Ids 1 and 10 share one icon.
			 Image icon = new Image(new TextureRegionDrawable(assetLoader.getRegion("icon-bacay")));
			 String title = "";
			 switch (gameId){
			 case 0:
				 title = "TÁ LẢ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tala")));
				 break;
			 case 1:
				 title = "TIẾN LÊN MIỀN BẮC";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tlmn")));
				 break;
			 case 2:
				 title = "TIẾN LÊN ĐẾM LÁ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tldl")));
				 break;
			 case 3:
				 title = "BA CÂY";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-bacay")));
				 break;
			 case 4:
				 title = "POKER";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-poker")));
				 break;
			 case 5:
				 title = "XÌ TỐ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-xito")));
				 break;
			 case 6:
				 title = "LIÊNG";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-lieng")));
				 break;
			 case 7:
				 title = "SÂM";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-sam")));
				 break;
			 case 8:
				 title = "MẬU BINH";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-maubinh")));
				 break;
			 case 9:
				 title = "CHẮN";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-chan")));
				 break;
			 case 10:
				 title = "TIẾN LÊN MIỀN NAM";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tlmn")));
				 break;
			 }
			 
			 Label lbtitle = new Label(title, new Label.LabelStyle(Fonts.getNumberFont(), Colors.highlight));
			
			 Group avatarGroup = new Group();
			 avatarGroup.setWidth(380);
			 avatarGroup.setHeight(280);
	
			 icon.setSize(110,86);
			 icon.setPosition(0, -40);
			 avatarGroup.addActor(icon);
			
			 // The title sits 20 px right of the 110 × 86 icon, at the icon's vertical middle.
			 lbtitle.setPosition(icon.getX() + icon.getWidth() +20, icon.getY() + icon.getHeight()/2);
			  avatarGroup.addActor(lbtitle);
			
			 // The atlas is fetched directly from the asset manager. Both regions are copied
			 // before flipping, so the atlas's own regions are never flipped.
			 TextureAtlas atlas =  GameAssets.getAssetManager().get("data/casino/ui.pack",TextureAtlas.class);
			 TextureRegion regionBar = new TextureRegion(atlas.findRegion("level_foreground"));
			 TextureRegion regionBar2 = new TextureRegion(atlas.findRegion("level_background"));
			 
			 // Each copy is flipped on y only if it is not flipped already, so both end up flipped
			 // exactly once.
			 if (!regionBar.isFlipY()) {
			 	regionBar.flip(false, true);
			 }
			 if (!regionBar2.isFlipY()) {
			 	regionBar2.flip(false, true);
			 }
			
			 Image imageBar2 = new Image(regionBar2);
			 imageBar2.setPosition(20, 90);
			
			 Image imageBar1 = new Image(regionBar);
			
			 // The foreground bar lies on top of the background bar at (20, 90) and is scaled on x
			 // from its left edge, because its origin stays at 0. For example, a level percent of
			 // 45 gives scale 0.45.
			 imageBar1.setPosition(imageBar2.getX() , imageBar2.getY());
			 imageBar1.setScaleX(percent * 1f / 100);
			
			 avatarGroup.addActor(imageBar2);
			 avatarGroup.addActor(imageBar1);
			
			 Label font = new Label("Level " + level, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,60);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thắng", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,115);
			 avatarGroup.addActor(font);
			 int wintab = wins;
			 // Win line: wins over matches and an integer percent. For example, 7 wins in 20
			 // matches gives 7 × 100 / 20 = 35, shown as "7/20(35%)". With no matches it prints
			 // "0" and never divides. Each value on the right is right-aligned at x 350 by
			 // subtracting its own width, which the Label sets from its text when it is created.
			 font = new Label(matchCount>0?wintab + "/" + matchCount + "(" + wintab *100 / matchCount + "%)":"0",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(),115);
			 avatarGroup.addActor(font);
	
			 // The rows for wins, draws, losses, best hand and money change sit at y 115, 145,
			 // 175, 205 and 235, 30 px apart.
			 font = new Label("Hòa",new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,145);
			 avatarGroup.addActor(font);
			 font = new Label(draws + "",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(),145);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thua", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 175);
			 avatarGroup.addActor(font);
			 font = new Label(loses + "",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 175);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thắng nhiều nhất",new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 205);
			 avatarGroup.addActor(font);
			 // Large numbers are grouped with the default locale's NumberFormat and followed by
			 // the configured currency text.
			 font = new Label(NumberFormat.getInstance().format(bestWin) + GameConfig.currency, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 205);
			 avatarGroup.addActor(font);
			 
			 font = new Label("Lời lỗ",   new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 235);
			 avatarGroup.addActor(font);
			
			 font = new Label(NumberFormat.getInstance().format(difference) + GameConfig.currency,  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 235);
			 avatarGroup.addActor(font);
			
			 items[i] = avatarGroup;
		 }
		
		 // The list becomes visible only after it has been filled, and the loading label is hidden
		 // last.
		 statisticsList.setItems(items);
		 statisticsList.setVisible(true);
		 loadingLabel.setVisible(false);
	 }
	
	 /**
	  * Rebuilds the user-message list (the smsTab side) from items. It clears the texts, the table
	  * and the buttons, then shows the empty label when there are no items and that tab is
	  * checked, or adds one row per item otherwise. The last block shows the list that belongs to
	  * whichever tab is checked.
	  */
	 private void showSmsList(ItemData[] result)
	 {
		
		 	smsTexts.clear();
		 	smsTable.clear();
		 	smsButtons.clear();
		 	
		 	// The empty label is shared with the system list, so it is only changed when this
		 	// list's tab is the checked one.
		 	if (result.length <= 0)
		 	{
		 		if (smsTab.isChecked())
		 		{
		 			emptyLabel.setVisible(true);
		 		}
		 	}else{
		 		
		 		if (smsTab.isChecked())
		 				emptyLabel.setVisible(false);
		 		
			 	for(int i = 0; i < result.length; i++)
			 	{
			 		smsButtons.add(new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null));
			 		// buttonCounter keeps growing across calls and across both list builders, so
			 		// every message row gets a name not used before on this screen. The row's
			 		// listener is given that name.
			 		String buttonName = "button" + buttonCounter++;
			 		
			 		smsButtons.get(i).setName(buttonName);
			 		
			 		// Messages already read are drawn at half alpha.
			 		if (result[i].read)
			 			smsButtons.get(i).getColor().a = 0.5f;
			 		
				 	smsButtons.get(i).addListener(new SystemMailListener(this, buttonName));
				 	smsButtons.get(i).align(Align.left);
				 	
				 	// The title is cut to 350 px. The full body, wrapped to 400 px, goes into
				 	// smsTexts at the same index as this button.
				 	Label lb = new Label(truncateText(result[i].title, smallFont, 350), new Label.LabelStyle(smallFont, Color.WHITE));
				 	smsTexts.add(TextWrapper.wrap(result[i].content, 400, smallFont));
				 	
				 	lb.setAlignment(Align.left);
				 	lb.setPosition(10, 20);	 	
				 	smsButtons.get(i).addActor(lb);
				 	
				 	// The date sits at x 360 in the tiny font at half alpha.
				 	lb = new Label(result[i].date, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1,1,1,0.5f)));
				 	lb.setPosition(360, 22);
				 	smsButtons.get(i).addActor(lb);
				 	
				 	// Rows stack in one column with 3 px padding above each.
				 	smsTable.add(smsButtons.get(i)).padTop(3);
				 	smsTable.row();
			 	
			 	}
		 	}	 
		 	
		 	// If neither tab is checked, neither list's visibility changes.
		 	if (mailTab.isChecked())
		 	{
		 		mailList.setVisible(true);
		 		smsList.setVisible(false);
		 	}
		 	else if (smsTab.isChecked())
		 	{
		 		mailList.setVisible(false);
		 		smsList.setVisible(true);
		 	}
	 }
	 
	 /**
	  * Does the same as showSmsList for the system-message list (mailTab, mailTable3, mailButtons,
	  * mailTexts). The differences are that each row's listener also gets the message id, and the
	  * date sits 3 px higher.
	  */
	 private void showMailList(ItemData[] result){
		 
		 mailTexts.clear();
		 mailTable3.clear();
		 mailButtons.clear();
		 
		 if (result.length <= 0)
		 {
			 if (mailTab.isChecked())
			 {
				 emptyLabel.setVisible(true);
			 }
		 }else{

			 if (mailTab.isChecked())
				 emptyLabel.setVisible(false);
		 	for(int i = 0; i < result.length; i++)
		 	{
		 		mailButtons.add(new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null));
		 		String buttonName = "button" + buttonCounter++;
		 		
		 		int mailId = result[i].id;
		 		mailButtons.get(i).setName(buttonName);
		 		
		 		if (result[i].read)
		 			mailButtons.get(i).getColor().a = 0.5f;
		 		
			 	mailButtons.get(i).addListener(new MailItemListener(this, buttonName, mailId));
			 	mailButtons.get(i).align(Align.left);
			 	
			 	Label lb = new Label(truncateText(result[i].title, smallFont, 350), new Label.LabelStyle(smallFont, Color.WHITE));
			 	mailTexts.add(TextWrapper.wrap(result[i].content, 400, smallFont));
			 	
			 	lb.setAlignment(Align.left);
			 	lb.setPosition(10, 20);	 	
			 	mailButtons.get(i).addActor(lb);
			 	
			 	lb = new Label(result[i].date, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1,1,1,0.5f)));
			 	lb.setPosition(360, 25);
			 	mailButtons.get(i).addActor(lb);
			 	
			 	mailTable3.add(mailButtons.get(i)).padTop(3);
			 	mailTable3.row();
		 	
		 	}
	 	}	 
	 	
	 	if (mailTab.isChecked())
	 	{
	 		mailList.setVisible(true);
	 		smsList.setVisible(false);
	 	}
	 	else if (smsTab.isChecked())
	 	{
	 		mailList.setVisible(false);
	 		smsList.setVisible(true);
	 	}
	 	
	 }
	 /**
	  * Draws the circular avatar. It begins the batch, because drawCircleMask starts by ending it,
	  * and records the avatar position in shadowX and shadowY. It then sets a destination-alpha
	  * blend, writes the circle mask and draws the avatar through it, and ends the batch.
	  * drawContent restores the blend functions afterwards.
	  */
	 private void drawShadow(SpriteBatch batch){
		 batch.begin();
		 shadowX  = (int) avatarImage.getX();
		 shadowY = (int) avatarImage.getY();
		 int w = (int) avatarImage.getWidth();
		 int h = (int) avatarImage.getHeight();
		 batch.enableBlending();
		 // The source is weighted by the alpha already in the framebuffer and the destination by
		 // its inverse, so the avatar shows in proportion to that alpha.
		 batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		 drawCircleMask(batch, shadowX, shadowY, w, h);
		 drawMaskedImage(batch, shadowX, shadowY, w, h);
		 batch.end();
	 }
	 // Scrolls the text across the ad banner, clipped to its bounds
	 private void drawScrollingText(SpriteBatch batch){
		 BitmapFont.TextBounds bounds = contentFont.getBounds(scrollText);
		 // Each frame the text starts 5 px inside the banner's left edge, vertically centred and 2
		 // px lower.
		 scrollX = adImage.getX() + 5;
		 scrollY = adImage.getY() + (adImage.getHeight() - bounds.height) / 2 - 2;
		 // While scrollSpeed is 0 or more, the text moves left by scaleFactor × scrollSpeed. Once
		 // that offset passes the text width plus the 80 px gap, the position moves back by one
		 // full period and scrollSpeed resets to −1 with elapsedTime 0. Example: a 300 px text
		 // with offset 150 draws at x − 150, and its second copy at x − 150 + 380 = x + 230.
		 if (scrollSpeed >= 0) {
				 if (Config.scaleFactor * scrollSpeed > bounds.width + 80) {
					 scrollX -= bounds.width + 80;
					 scrollSpeed = -1;
					 elapsedTime = 0;
				 } else
					 scrollX -= Config.scaleFactor * scrollSpeed;
		 }
		 // Flushing before the scissor is pushed keeps sprites drawn earlier outside the clip.
		 batch.flush();
		 Rectangle scissors = new Rectangle();
		 // The clip is the banner minus 5 px on each side. calculateScissors turns it into window
		 // pixels using the camera, the viewport rectangle and the batch transform.
		 Rectangle clipBounds = new Rectangle(adImage.getX() + 5, adImage.getY(), adImage.getWidth() - 10, adImage.getHeight());
		 ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y, GameAssets.getViewport().width, GameAssets.getViewport().height, batch.getTransformMatrix(), clipBounds, scissors);
		 ScissorStack.pushScissors(scissors);
		 contentFont.setColor(Color.WHITE);
		 contentFont.draw(batch, scrollText, scrollX, scrollY);
		 // The second copy follows one text width plus 80 px later, so the next copy is already
		 // entering while the first leaves.
		 contentFont.draw(batch, scrollText, scrollX + bounds.width + 80, scrollY);
		 // The text is flushed while the scissor is still active, then the scissor is popped so
		 // later drawing is not clipped.
		 batch.flush();
		 ScissorStack.popScissors();
	 }

	/**
	 * Ring image that drawContent centres on the avatar box.
	 */
	TextureRegion avatarBoundRegion;

	private TextureRegion auxiliaryRegion;

	private TextureRegion addCoinsRegion;

	private TextureRegion addCoinsStaticRegion;

	TextureRegionDrawable cardViettelDrawable;

	TextureRegionDrawable readyDrawable;

	TextureRegionDrawable offDrawable;

	private TextureRegionDrawable activeDrawable;

	private TextureRegionDrawable arrowDrawable;

	private TextureRegionDrawable currentActiveDrawable;

	private TextureRegion[] regionFrames;

	/**
	 * The mail HUD button (mail_button_up region). The unread badge in buildUI is placed from its
	 * position.
	 */
	private HudButton layoutBounds;

	private HudButton helpButton;

	Button infoButton;

	Button inviteButton;

	Button searchButton;

	Button noButton;

	Button rechargeButton;

	private Table betTable;

	private Table friendMessageTable;

	private Table roomTypeTable;

	private HudButton settingButton;

	private HudButton exitButton;

	private HudButton quickPlayButton;

	private HudButton addCoinsButton;

	Button actionButton;

	Button spareButton;

	/**
	 * Refresh icon. requestTableList spins it, and the table-list reply stops it and resets its
	 * rotation.
	 */
	Image loadingSpinner;

	private ScrollPanel betListView;

	private Table friendSearchTable;

	/**
	 * Fee drop-down. It is folded by setting its y scale to 0.
	 */
	Table betDropdown;

	/**
	 * Room-type drop-down with four choices, folded the same way as betDropdown.
	 */
	Table chatTable;

	private Table betList;

	Table headerExtraTable;

	Table cardTypeTable;

	Label betLabel;

	Label limitLabel;

	private Label limitValueLabel;

	Label roomTypeLabel;

	private Table roomPanel;

	private Table headerTable;

	Table roomTable;

	Table infoDialog;

	Table askResetDialog;

	/**
	 * One button per room from the last table-list reply. filterRooms picks rows from this list,
	 * so it keeps every room even while roomTable shows only some of them.
	 */
	List<Button> buttonList;

	/**
	 * imageList holds each room's occupancy bar and imageBuffer each room's lock image, in the
	 * same order as buttonList.
	 */
	List<Image> imageList;

	private List<Image> imageBuffer;

	/**
	 * Shows the user name truncated to 120 px, not an amount.
	 */
	private Label balanceLabel;

	/**
	 * Shows UserSession.money. Each reply that changes the money writes it again.
	 */
	private Label coinCountLabel;

	Table settingsDialog;

	/**
	 * VIP badge next to the HUD avatar. The table-list, recharge and pop-up replies toggle it
	 * together with vipIconRight.
	 */
	private Image vipIconLeft;

	private Label dialogLabel;

	private ScrollPanel playerListView;

	private Image avatarBackgroundImage;

	CheckBox soundCheckBox;

	CheckBox vibrateCheckBox;

	CheckBox notifyCheckBox;

	/**
	 * Builds the room panel once, then resets its filters and lays them out for the current game type.
	 */
	private void initRoomPanel() {
		// Everything inside this block is built once. The code after it applies the per-game
		// layout and resets the filters on every call.
		if (roomPanel == null) {
			roomPanel = new Table();

			headerTable = new Table();
			roomPanel.addActor(headerTable);
			// The room panel covers 720 × 350 with its corner at (40, 70).
			roomPanel.setBounds(40, 70, 720, 350);

			TextureAtlas.AtlasRegion roomPanelBgRegion = assetLoader.getRegion("top_room_bar");

			Image headerBar = new Image(roomPanelBgRegion);
			headerTable.addActor(headerBar);

			Label chipLabel = new Label("BÀN", new LabelStyle(Fonts.getHeadingFont(), Colors.labelPrimary));
			chipLabel.setPosition(30, 15);
			headerTable.addActor(chipLabel);

			betTable = new Table();
			// Align value 5 is center (1) plus bottom (4) in scene2d's Align bits.
			betTable.align(5);
			betTable.addListener(new BetFilterListener(this));
			headerTable.addActor(betTable);

			Label z = new Label("Tiền cược", new LabelStyle(smallFont, Color.ORANGE));
			betTable.add(z);

			betTable.row();

			betLabel = new Label("TẤT CẢ", new LabelStyle(Fonts.getBodyFont(), Colors.labelPrimary));
			betTable.add(betLabel).padTop(5).padBottom(5);
			Image image = new Image(assetLoader.getRegion("arrow"));
			betTable.add(image).size(22, 22).padLeft(5);

			// Fee drop-down: a background image plus a 135 × 160 scrolling list, starting folded
			// with y scale 0.
			betDropdown = new Table();
			betDropdown.setTransform(true);

			Image img1 = new Image(assetLoader.getRegion("room_top_up"));
			betDropdown.addActor(img1);

			betDropdown.setScaleX(1);
			betDropdown.setScaleY(0);

			betList = new Table();
			betList.align(4);

			betListView = new ScrollPanel(betList);
			betListView.setBounds(0, 10, 135, 160);

			betDropdown.addActor(betListView);

			// The room row lists are created here, so they are null until this block first runs.
			// onShow checks each one for null before clearing it for that reason.
			buttonList = new ArrayList<>();
			labelList = new ArrayList<>();
			imageList = new ArrayList<>();
			imageBuffer = new ArrayList<>();

			// Second filter (table fee limit). Its small caption is set per game below, and its
			// main caption starts as all.
			friendMessageTable = new Table();
			friendMessageTable.align(5);
			friendMessageTable.addListener(new LimitFilterListener(this));
			headerTable.addActor(friendMessageTable);

			limitValueLabel = new Label("", new LabelStyle(smallFont, Color.ORANGE));
			friendMessageTable.add(limitValueLabel);

			friendMessageTable.row();

			limitLabel = new Label("TẤT CẢ", new LabelStyle(Fonts.getBodyFont(), Colors.labelPrimary));
			friendMessageTable.add(limitLabel).padTop(5).padBottom(5);

			Image image2 = new Image(assetLoader.getRegion("arrow"));
			friendMessageTable.add(image2).size(22, 22).padLeft(5);

			// The room-type filter is built for every game but made visible only for game 9,
			// further down.
			roomTypeTable = new Table();
			roomTypeTable.setPosition(350, 5);
			roomTypeTable.align(12);
			roomTypeTable.addListener(new RoomTypeFilterListener(this));

			headerTable.addActor(roomTypeTable);

			Label roomTypeDescription = new Label("Loại phòng", new LabelStyle(smallFont, Color.BLACK));
			roomTypeTable.add(roomTypeDescription);
			roomTypeTable.row();

			roomTypeLabel = new Label("TẤT CẢ", new LabelStyle(fieldFont, Color.WHITE));
			roomTypeTable.add(roomTypeLabel).padTop(5);

			Image image3 = new Image(assetLoader.getRegion("arrow"));
			roomTypeTable.add(image3).size(22, 22).padLeft(5);

			// Room-type drop-down: each choice is a text button 45 px above the previous one, at y
			// 0, 45, 90 and 135.
			chatTable = new Table();
			chatTable.setTransform(true);
			chatTable.setPosition(335, 50);

			Image img = new Image(assetLoader.getRegion("room_type_top_up"));
			chatTable.addActor(img);

			TextButtonStyle textStyle = new TextButtonStyle();
			textStyle.font = fieldFont;
			textStyle.fontColor = Color.WHITE;
			textStyle.down = new TextureRegionDrawable(assetLoader.getRegion("room_type_choice"));

			TextButton textButton2 = new TextButton("TẤT CẢ", textStyle);
			textButton2.setPosition(0, 0);
			textButton2.addListener(new RoomTypeAllListener(this));
			chatTable.addActor(textButton2);

			TextButton textButton3 = new TextButton("TẬP SỰ", textStyle);
			textButton3.setPosition(0, 1 * 45);
			textButton3.addListener(new RoomTypeTraineeListener(this));
			chatTable.addActor(textButton3);

			TextButton textButton4 = new TextButton("TỰ DO", textStyle);
			textButton4.setPosition(0, 2 * 45);
			textButton4.addListener(new RoomTypeFreeListener(this));
			chatTable.addActor(textButton4);

			TextButton textButton5 = new TextButton("4 ĐIỂM", textStyle);
			textButton5.setPosition(0, 3 * 45);
			textButton5.addListener(new RoomTypeFourPointListener(this));
			chatTable.addActor(textButton5);

			chatTable.setScaleX(1);
			chatTable.setScaleY(0);

			// The refresh control pairs a two-line caption with the spinner. The spinner's origin
			// is centred so the rotation started by requestTableList turns it in place.
			friendSearchTable = new Table();
			friendSearchTable.align(12);
			friendSearchTable.addListener(new RefreshListener(this));
			headerTable.addActor(friendSearchTable);

			loadingSpinner = new Image(assetLoader.getRegion("refresh"));
			loadingSpinner.setOrigin(loadingSpinner.getWidth() / 2.0f, loadingSpinner.getHeight() / 2.0f);

			Table refreshTextTable = new Table();

			refreshTextTable.add((new Label("Số người chơi", new LabelStyle(smallFont, Color.ORANGE))));
			refreshTextTable.row();
			refreshTextTable.add(new Label("CẬP NHẬT", new LabelStyle(Fonts.getBodyFont(), Colors.labelPrimary)))
					.padTop(5)
					.padBottom(5);

			friendSearchTable.add(refreshTextTable).padLeft(5);
			friendSearchTable.add(loadingSpinner).size(39, 39).padLeft(10);

			roomTable = new Table();
			roomTable.align(4);

			// Rows scroll inside a 720 × 260 area starting 52 px into the panel.
			playerListView = new ScrollPanel(roomTable);
			playerListView.setBounds(0, 52, 720, 260);
			roomPanel.addActor(playerListView);

			// The two drop-downs are added after the list, so they draw over the rows when they
			// unfold.
			roomPanel.addActor(betDropdown);
			roomPanel.addActor(chatTable);

		}

		// These game types filter by both a minimum and a maximum bet
		if (UserSession.gameId == 4 || UserSession.gameId == 3 || UserSession.gameId == 6
				|| UserSession.gameId == 5) {
			limitValueLabel.setText("Min/Max");
		} else {
			limitValueLabel.setText("Min");
		}

		// Only game type 9 shows the room type filter
		if (UserSession.gameId == 9) {
			// With the room-type filter shown, the bet filter and its drop-down move 30 px left,
			// the limit filter 65 px left, and the refresh control 15 px right.
			betTable.setPosition(150, 5);

			betDropdown.setPosition(80, 50);
			friendMessageTable.setPosition(275, 5);
			roomTypeTable.setVisible(true);
			friendSearchTable.setPosition(480, 5);
		} else {
			betTable.setPosition(180, 5);

			betDropdown.setPosition(110, 50);

			roomTypeTable.setVisible(false);
			friendMessageTable.setPosition(340, 5);
			friendSearchTable.setPosition(465, 5);
		}

		// On every call both drop-downs fold and every filter caption goes back to all. The stored
		// filter values are left as they are.
		chatTable.setScaleY(0);
		betDropdown.setScaleY(0);

		betLabel.setText("TẤT CẢ");
		limitLabel.setText("TẤT CẢ");
		roomTypeLabel.setText("TẤT CẢ");

		offsetY.addActor(roomPanel);
	}

	/**
	 * Ensures the Main Menu buttons are initialized.
	 */
	private void initMainMenu() {
		// Each HUD button is built once, with its position taken from its region. Every call then
		// clears its pressed state and registers it again through addHudButton with motion input.
		if (helpButton == null) {
			TextureRegion backDrawable = assetLoader.getRegion("help_button_up");

			// Help sits 15 px from the right edge: x = screen width − region width − 15. The abs
			// covers a region flipped on x, which reports a negative width.
			helpButton = new HudButton(ScreenSize.width - Math.abs(backDrawable.getRegionWidth()) - 15, 15);

			helpButton.setRegion(backDrawable);

			helpButton.setCallback(new HelpButtonListener(this));
		}
		helpButton.setPressed(false);
		addHudButton(helpButton, InputMode.MOTION);

		if (exitButton == null) {
			TextureAtlas.AtlasRegion backDrawable = assetLoader.getRegion("exit_button_up");
			exitButton = new HudButton(15, 15);
			exitButton.setRegion(backDrawable);

			exitButton.setCallback(new ExitButtonListener(this));
		}
		exitButton.setPressed(false);
		addHudButton(exitButton, InputMode.MOTION);

		if (quickPlayButton == null) {
			TextureRegion backstackBtnRegion = assetLoader.getRegion("quik_play_game");
			// Quick play is centred horizontally at y 420, and the settings and mail buttons sit
			// on either side with 10 px gaps computed from its width. Example: with a 200 px
			// quick-play button on an 800 px screen and a 60 px settings region, quick play is at
			// 300, settings at 400 − 100 − 70 = 230 and mail at 400 + 100 + 10 = 510.
			quickPlayButton = new HudButton(ScreenSize.width / 2 - backstackBtnRegion.getRegionWidth() / 2, 420);
			quickPlayButton.setRegion(backstackBtnRegion);
			quickPlayButton.setCallback(new QuickPlayListener(this));
		}

		quickPlayButton.setPressed(false);
		addHudButton(quickPlayButton, InputMode.MOTION);

		if (settingButton == null) {
			TextureRegion settingButtonRegion = assetLoader.getRegion("setting_button_up");
			settingButton = new HudButton(
					(ScreenSize.width / 2 - quickPlayButton.getWidth() / 2
							- (settingButtonRegion.getRegionWidth() + 10)),
					420);
			settingButton.setRegion(settingButtonRegion);
			settingButton.setCallback(new SettingsButtonListener(this));
		}
		settingButton.setPressed(false);
		addHudButton(settingButton, InputMode.MOTION);

		if (layoutBounds == null) {
			TextureAtlas.AtlasRegion layoutBoundsRegion = assetLoader.getRegion("mail_button_up");
			layoutBounds = new HudButton(
					(ScreenSize.width / 2 + quickPlayButton.getWidth() / 2 + 10),
					420);
			layoutBounds.setRegion(layoutBoundsRegion);
			layoutBounds.setCallback(new MailButtonListener(this));
		}

		layoutBounds.setPressed(false);
		addHudButton(layoutBounds, InputMode.MOTION);

		// The button's behaviour is decided only when it is first built. With both debug flags it
		// gets a callback, dynamic mode and no pressed image. Otherwise it has no callback and
		// uses the static image for both states. Changing the flags later does not rebuild it.
		if (addCoinsButton == null) {
			addCoinsRegion = assetLoader.getRegion("add_coins");
			addCoinsStaticRegion = assetLoader.getRegion("add_coins_static");

			addCoinsButton = new HudButton(710, 415);
			addCoinsButton.setRegion(addCoinsRegion);

			if (GameConfig.debugMode && GameConfig.debugOverlay) {
				addCoinsButton.setCallback(new AddCoinsListener(this));
				addCoinsButton.setMode(ButtonMode.DYNAMIC);
				addCoinsButton.setRegion(addCoinsRegion);
				addCoinsButton.setPressedRegion(null);
			} else {
				addCoinsButton.setCallback((ButtonCallback) null);
				addCoinsButton.setMode(ButtonMode.STATIC);

				addCoinsButton.setRegion(addCoinsStaticRegion);
				addCoinsButton.setPressedRegion(addCoinsStaticRegion);
			}
		}
		addCoinsButton.setPressed(false);

		addHudButton(addCoinsButton, InputMode.MOTION);

		if (balanceLabel == null) {
			LabelStyle balanceLabelStyle = new LabelStyle(Fonts.getMoneyFont(), Colors.accent);
			balanceLabel = new Label("", balanceLabelStyle);
			balanceLabel.setBounds(82, 427, 120, 35);
			balanceLabel.setAlignment(1);
		}
		// The name is cut to the label's 120 px width with an ellipsis.
		balanceLabel.setText(truncateText(UserSession.userName, Fonts.getMoneyFont(), 120));
		offsetY.addActor(balanceLabel);

		if (coinCountLabel == null) {
			LabelStyle coinLabelStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
			coinCountLabel = new Label("", coinLabelStyle);
			coinCountLabel.setBounds(610, 427, 120, 35);
			coinCountLabel.setAlignment(1);
		}
		// Money formatted with the default locale's grouping.
		coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money));
		offsetY.addActor(coinCountLabel);

		if (activeDrawable == null) {
			activeDrawable = new TextureRegionDrawable(assetLoader.getRegion("avatar_default"));
		}
		// These assignments feed later steps. regionDrawable becomes the first drawable of the
		// user-info avatar, and overlayLayer and sparkLayer are the names update and drawContent
		// use for the help and mail buttons. This method therefore has to run before
		// initUserInfoPanel and before the first update.
		regionDrawable = activeDrawable;
		overlayLayer = helpButton;
		sparkLayer = layoutBounds;

		// The HUD avatar is created once, and the loader replaces the default image when the
		// user's avatar arrives.
		if (avatarImage == null) {
			avatarImage = new Image(assetLoader.getRegion("avatar_default"));
			avatarImage.addListener(new AvatarListener(this));
			avatarImage.setPosition(12, 400);

			avatarLoader.load(UserSession.avatar, avatarImage);
		}

		// A new background image is created on every call and placed at the avatar's position.
		avatarBackgroundImage = new Image(assetLoader.getRegion("avatar_background"));
		avatarBackgroundImage.setPosition(12, 400);
		avatarBoundRegion = assetLoader.getRegion("avatar_background_bound");
		// drawContent centres the avatar ring using countAvatarImage for the size and selectedTab,
		// the avatar's x truncated to an int.
		countAvatarImage = avatarImage;
		selectedTab = (int) avatarImage.getX();

		if (vipIconLeft == null) {
			vipIconLeft = new Image(assetLoader.getRegion("vip"));
			// The VIP badge overlaps the avatar's right edge by 5 px and sits 10 px below the
			// avatar's y.
			vipIconLeft.setPosition(avatarImage.getX() + avatarImage.getWidth() - vipIconLeft.getWidth() + 5f,
					avatarImage.getY() - 10f);
		}

		vipIconLeft.setVisible(UserSession.vip);
		offsetY.addActor(vipIconLeft);

		if (infoButton == null) {
			TextureRegionDrawable infoDrawable = new TextureRegionDrawable(assetLoader.getRegion("info_ava"));
			infoButton = new Button(infoDrawable, null);
			infoButton.setPosition(0, 387);
			infoButton.addListener(new InfoButtonListener(this));
		}
		offsetY.addActor(infoButton);

		// The banner is made 40 px narrower and centred 65 px right of the screen centre. Its
		// click listener is added only if UserSession.adLink is non-empty when the banner is first
		// built.
		if (adImage == null) {
			adImage = new Image(assetLoader.getRegion("advertisment"));
			adImage.setWidth(adImage.getWidth() - 40f);
			adImage.setPosition((ScreenSize.width - adImage.getWidth()) / 2.0f + 65.0f, 20.0f);

			if (!(UserSession.adLink == null || UserSession.adLink.length() <= 0)) {

				adImage.addListener(new AdListener(this));
			}
		}

		offsetY.addActor(adImage);

	}

	/**
	 * Builds the info dialog once and adds it hidden (scale 0).
	 */
	private void initInfoDialog() {
		// Only the OK button, kept in inviteButton, is laid out here: centred, at y = background
		// height − button height − 10. The label's text and position are set by whoever uses the
		// dialog, such as showError, verify_purchase and pop_up.
		if (infoDialog == null) {
			infoDialog = new Table();
			infoDialog.setTransform(true);
			infoDialog.addListener(new InfoDialogListener(this));

			Image bg = new Image(assetLoader.getRegion("dialog"));
			infoDialog.addActor(bg);
			infoDialog.setPosition((ScreenSize.width - bg.getWidth()) / 2.0f,
					(ScreenSize.height - bg.getHeight()) / 2.0f);
			infoDialog.setOrigin(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f);

			dialogLabel = new Label("", new LabelStyle(fieldFont, Color.WHITE));
			infoDialog.addActor(dialogLabel);

			TextureRegionDrawable okDrawable = new TextureRegionDrawable(assetLoader.getRegion("button_ok_up"));
			inviteButton = new Button(okDrawable, null);
			inviteButton.setPosition((bg.getWidth() - inviteButton.getWidth()) / 2.0f,
					bg.getHeight() - inviteButton.getHeight() - 10);
			inviteButton.addListener(new OkButtonListener(this));
			infoDialog.addActor(inviteButton);
		}

		// Re-hidden at scale 0 on every build, like the other boards.
		infoDialog.clearActions();
		infoDialog.setScale(0);

		offsetY.addActor(infoDialog);
	}

	/**
	 * Builds the top-up prompt dialog once and adds it hidden (scale 0).
	 */
	private void initTopUpDialog() {
		// Top-up prompt opened by the ask_reset and ask_recharge replies. Yes sits 40 px from the
		// right edge and no 40 px from the left, both at y 180.
		if (askResetDialog == null) {
			askResetDialog = new Table();
			askResetDialog.setTransform(true);
			askResetDialog.addListener(new TopUpDialogListener(this));

			Image bg = new Image(assetLoader.getRegion("dialog"));
			askResetDialog.addActor(bg);
			askResetDialog.setPosition((ScreenSize.width - bg.getWidth()) / 2.0f,
					((ScreenSize.height - bg.getHeight()) / 2.0f + 5f));
			askResetDialog.setOrigin(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f);

			String str = "Bạn không còn đủ tiền để tiếp tục chơi, bạn có muốn nạp thêm tiền?";
			// The fixed prompt is wrapped to the background width minus 40 and then centred at y
			// 60 from the label's size.
			str = TextWrapper.wrap(str, bg.getWidth() - 40, fieldFont);

			Label l = new Label(str, new LabelStyle(fieldFont, Color.WHITE));
			l.setPosition((bg.getWidth() - l.getWidth()) / 2.0f, 60f);
			askResetDialog.addActor(l);

			TextureRegionDrawable yesDrawable = new TextureRegionDrawable(assetLoader.getRegion("button_yes_up"));
			searchButton = new Button(yesDrawable, null);
			searchButton.setPosition(bg.getWidth() - searchButton.getWidth() - 40f, 180f);
			searchButton.addListener(new TopUpYesListener(this));
			askResetDialog.addActor(searchButton);

			TextureRegionDrawable noDrawable = new TextureRegionDrawable(assetLoader.getRegion("button_no_up"));
			noButton = new Button(noDrawable, null);
			noButton.setPosition(40f, 180f);
			noButton.addListener(new TopUpNoListener(this));
			askResetDialog.addActor(noButton);
		}

		askResetDialog.clearActions();
		askResetDialog.setScale(0);

		offsetY.addActor(askResetDialog);
	}

	/**
	 * Builds the settings dialog once and adds it hidden (scale 0).
	 */
	private void initSettingsDialog() {
		// Each toggle uses the off and on images for its unchecked and checked states. Its initial
		// state is read from GameConfig only here, when the dialog is first built.
		if (settingsDialog == null) {
			settingsDialog = new Table();
			settingsDialog.addListener(new SettingsDialogListener(this));
			settingsDialog.setTransform(true);

			Image bg = new Image(assetLoader.getRegion("setting_background"));
			settingsDialog.addActor(bg);
			settingsDialog.setPosition((ScreenSize.width / 2 - bg.getWidth() / 2f),
					(ScreenSize.height / 2 - bg.getHeight() / 2f + 5f));
			settingsDialog.setOrigin(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f);

			TextureRegionDrawable closeDrawable = new TextureRegionDrawable(assetLoader.getRegion("close_board"));
			actionButton = new Button(closeDrawable, null);
			// The close button overhangs the right edge by 10 px and the top by 5 px.
			actionButton.setPosition(bg.getWidth() - actionButton.getWidth() + 10f, -5f);
			actionButton.addListener(new SettingsCloseListener(this));
			settingsDialog.addActor(actionButton);

			LabelStyle titleLabelStyle = new LabelStyle(Fonts.getTitleFont(), Colors.accent);
			Label titleLabel = new Label("CÀI ĐẶT", titleLabelStyle);
			titleLabel.setPosition((bg.getWidth() - titleLabel.getWidth()) / 2f, 30f);
			settingsDialog.addActor(titleLabel);

			LabelStyle optionLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);

			Label vibrateLabel = new Label("Rung", optionLabelStyle);
			// Each option row has its label at x = width / 2 − 140 and its toggle at width / 2 −
			// 10. Toggles sit at y 100, 180 and 260, 80 px apart, with each label 15 px further
			// along y.
			vibrateLabel.setPosition(bg.getWidth() / 2f - 140f, 115f);
			settingsDialog.addActor(vibrateLabel);

			CheckBoxStyle toggleStyle = new CheckBoxStyle(new TextureRegionDrawable(assetLoader.getRegion("button_off")),
					new TextureRegionDrawable(assetLoader.getRegion("button_on")), smallFont, Color.WHITE);

			vibrateCheckBox = new CheckBox("", toggleStyle);
			vibrateCheckBox.setPosition(bg.getWidth() / 2f - 10f, 100f);
			vibrateCheckBox.setChecked(GameConfig.vibrateEnabled);
			vibrateCheckBox.addListener(new SoundToggleListener(this));
			settingsDialog.addActor(vibrateCheckBox);

			Label soundLabel = new Label("Âm thanh", optionLabelStyle);
			soundLabel.setPosition(bg.getWidth() / 2f - 140f, 195f);
			settingsDialog.addActor(soundLabel);

			soundCheckBox = new CheckBox("", toggleStyle);
			soundCheckBox.setPosition(bg.getWidth() / 2f - 10f, 180f);
			soundCheckBox.setChecked(GameConfig.soundEnabled);
			soundCheckBox.addListener(new MusicToggleListener(this));
			settingsDialog.addActor(soundCheckBox);

			Label notificationLabel = new Label("Thông báo", optionLabelStyle);
			notificationLabel.setPosition(bg.getWidth() / 2f - 140f, 275f);
			settingsDialog.addActor(notificationLabel);

			notifyCheckBox = new CheckBox("", toggleStyle);
			notifyCheckBox.setPosition(bg.getWidth() / 2f - 10f, 260f);
			notifyCheckBox.setChecked(GameConfig.notificationsEnabled);
			notifyCheckBox.addListener(new EffectToggleListener(this));
			settingsDialog.addActor(notifyCheckBox);
		}

		settingsDialog.clearActions();
		settingsDialog.setScale(0);

		offsetY.addActor(settingsDialog);
	}
	Table mailPanel;
	ScrollPanel topResetPanel;
	private Table wealthListTable;
	Table topWealthPanel;
	ScrollPanel topScroll;
	private Table topListTable;
	Table topRankPanel;
	Table mailListTable;
	ScrollPanel mailScroll;
	ScrollPanel menuTable;
	Table systemListTable;
	private ScrollPanel messageScroll;
	Table messengerPanel;

	Label mailLoadingLabel;

	Label topLoadingLabel2;

	Label wealthLoadingLabel;
	/**
	 * User changes password
	 */
	Table changePasswordPanel;
	TextField oldPasswordField;
	TextField newPasswordField;
	TextField confirmPasswordField;
	/**
	 * Table password
	 */
	Table tablePasswordPanel;
	TextField tablePasswordField;

	Table noticePanel;
	private Label bankruptTitleLabel;

	CheckBox noNotifyCheckBox;
	/**
	 * Mail List
	 */
	List<String> fontBody;
	TextButton mailTabButton;
	TextButton systemTabButton;
	private Table mailTextTable;

	List<Button> systemButtons;

	Button mailCloseButton;
	Button messengerCloseButton;
	private BitmapFont titleFont;

	private BitmapFont menuContent;
	Button closeTopButton;
	Button topRankCloseButton;
	Label mailTextLabel;
	Label emptyMailLabel;
	Button mailTabListener, systemTabSelectListener;
	Button messengerCloseListener2, topRankListener, topRankCloseListener;
	Button topWealthListener, topWealthCloseListener, changePasswordListener;
	Button changePasswordOkButton;
	Button changePasswordCloseListener;
	Button oldPasswordListener, newPasswordListener, confirmPasswordListener;
	Button changePasswordOkListener, tablePasswordListener, tablePasswordFieldListener;
	Button tablePasswordOkListener, tablePasswordOkButton, tablePasswordCloseButton, changePasswordCloseButton;
	Button noticeYesButton, noticeNoButton;

	private void buildMailPanel() {
		// Built once: board, close button, empty and loading labels, two tabs with the system tab
		// checked first, the message popup and two scrolling lists. Only the system list starts
		// visible.
		if (mailPanel == null) {
			mailPanel = new Table();
			mailPanel.setTransform(true);
			mailPanel.addListener(new SystemTabListener(this));
			Image board = new Image(assetLoader.getRegion("board_background"));
			mailPanel.addActor(board);
			mailPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			mailPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			mailCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			mailCloseButton.setPosition(530, -5);
			mailCloseButton.addListener(new MessengerCloseListener(this));
			mailPanel.addActor(mailCloseButton);

			LabelStyle labelStyle = new LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
			emptyMailLabel = new Label("Không có thư", labelStyle);
			emptyMailLabel.setPosition(240, 165);
			emptyMailLabel.setVisible(false);
			mailPanel.addActor(emptyMailLabel);

			mailLoadingLabel = new Label("Đang tải dữ liệu...", labelStyle);
			mailLoadingLabel.setPosition(230, 165);
			mailLoadingLabel.setVisible(false);
			mailPanel.addActor(mailLoadingLabel);

			TextButtonStyle textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			textButtonStyle.fontColor = new Color(1, 1, 1, 0.3f);
			textButtonStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
			textButtonStyle.checkedFontColor = Colors.accent;
			// The user-message tab at x 190 and the system tab at x 30 look the same, but each has
			// its own style object.
			mailTabButton = new TextButton("TIN NHẮN", textButtonStyle);
			mailTabButton.addListener(new MailTabListener(this));

			mailTabButton.setPosition(190, 0);
			mailPanel.addActor(mailTabButton);

			textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			textButtonStyle.fontColor = new Color(1, 1, 1, 0.3f);
			textButtonStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
			textButtonStyle.checkedFontColor = Colors.accent;
			systemTabButton = new TextButton("TIN HỆ THỐNG", textButtonStyle);
			systemTabButton.addListener(new SystemTabSelectListener(this));

			systemTabButton.setPosition(30, 0);
			systemTabButton.setChecked(true);
			mailPanel.addActor(systemTabButton);

			// Grouping the two tabs keeps at most one of them checked.
			new ButtonGroup<>(mailTabButton, systemTabButton);

			/**
			 * Inbox
			 */
			messengerPanel = new Table();
			// Message popup inside the board. It starts at scale 0 and pivots on its own image's
			// centre. mailTextLabel sits in a 500 × 235 scroll area on it.
			messengerPanel.setTransform(true);
			Image messageBoard = new Image(assetLoader.getRegion("content_mail"));
			messageBoard.setPosition(0, 2);
			messengerPanel.addActor(messageBoard);
			messengerPanel.setPosition((board.getWidth() - messageBoard.getWidth()) / 2, 70);

			messengerPanel.setScale(0);
			messengerPanel.setOrigin(messageBoard.getWidth() / 2, messageBoard.getHeight() / 2);

			messengerCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
			messengerCloseButton.setPosition(messageBoard.getWidth() - messengerCloseButton.getWidth() + 10, -10);
			messengerCloseButton.addListener(new MessengerCloseListener2(this));
			messengerPanel.addActor(messengerCloseButton);

			LabelStyle labelStyle1 = new LabelStyle(menuContent, Color.WHITE);
			mailTextLabel = new Label("", labelStyle1);
			mailTextTable = new Table();
			// Align.bottom | Align.left
			mailTextTable.align(12);
			mailTextTable.add(mailTextLabel);

			// Both scroll bars of the popup get the shared scroll_bar patch.
			messageScroll = new ScrollPanel(mailTextTable);
			messageScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			messageScroll.getStyle().hScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			messageScroll.setBounds(20, 40, 500, 235);
			messengerPanel.addActor(messageScroll);

			// Mail List - System
			systemListTable = new Table();
			// Align.bottom
			systemListTable.align(4);
			// The system list and the user list share the same 560 × 270 area at (10, 75).
			// showMailList and showSmsList show only the one whose tab is checked.
			menuTable = new ScrollPanel(systemListTable);
			menuTable.setScrollingDisabled(true, false);
			menuTable.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			menuTable.setBounds(10, 75, 560, 270);
			systemButtons = new ArrayList<Button>();
			fontBody = new ArrayList<String>();
			mailPanel.addActor(menuTable);

			mailListTable = new Table();
			mailListTable.align(4);
			mailScroll = new ScrollPanel(mailListTable);
			mailScroll.setScrollingDisabled(true, false);
			mailScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			mailScroll.setBounds(10, 75, 560, 270);
			mailButtons = new ArrayList<Button>();
			mailTexts = new ArrayList<String>();
			mailScroll.setVisible(false);
			mailPanel.addActor(mailScroll);

			mailPanel.addActor(messengerPanel);
			// showMailList, showSmsList and handleResponse work through these aliases. mailTab is
			// the system tab and smsTab the user-message tab, so admin messages fill the system
			// list and user messages the other list. smsTable keeps this table even after
			// buildFriendsPanel assigns a new table to mailListTable.
			mailTab = systemTabButton;
			smsTab = mailTabButton;
			mailTable3 = systemListTable;
			smsTable = mailListTable;
			mailList = menuTable;
			smsList = mailScroll;
			smsButtons = systemButtons;
			smsTexts = fontBody;
			emptyLabel = emptyMailLabel;
			// messageEmptyLabel is the loading label, so the two message replies hide it when they
			// arrive.
			messageEmptyLabel = mailLoadingLabel;
		}
		mailPanel.clearActions();
		mailPanel.setScale(0);
		offsetY.addActor(mailPanel);
	}

	private void buildTopRankPanel() {
		// Builds the top-money board once: an inner board, a tab strip with three column headings,
		// a scrolling list and a loading label. Every call hides it at scale 0 and adds it back.
		if (topRankPanel == null) {
			topRankPanel = new Table();
			topRankPanel.setTransform(true);
			topRankPanel.addListener(new TopRankListener(this));
			Image board = new Image(assetLoader.getRegion("bigbg"));
			topRankPanel.addActor(board);
			topRankPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 10);
			topRankPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			topRankCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			topRankCloseButton.setPosition(board.getWidth() - topRankCloseButton.getWidth() + 10, -5);
			topRankCloseButton.addListener(new TopRankCloseListener(this));
			topRankPanel.addActor(topRankCloseButton);

			Image innerBoard = new Image(assetLoader.getRegion("bigInnerbg"));
			// The inner board is inset 30 px from the right edge and 30 px from the far edge of
			// the board.
			innerBoard.setPosition(board.getWidth() - innerBoard.getWidth() - 30, board.getHeight() - innerBoard.getHeight() - 30);
			topRankPanel.addActor(innerBoard);

			Image tabBoard = new Image(assetLoader.getRegion("toptab"));
			tabBoard.setPosition(board.getWidth() / 2 - tabBoard.getWidth() / 2, 90);
			topRankPanel.addActor(tabBoard);

			Image img = new Image(assetLoader.getRegion("top_money"));
			img.setPosition((board.getWidth() - img.getWidth()) / 2, 25);
			topRankPanel.addActor(img);

			LabelStyle lbSty = new LabelStyle(Fonts.getTitleFont(), Color.ORANGE);
			Label topLabel = new Label("Top", lbSty);
			Label nameLabel = new Label("Tên đại gia", lbSty);
			Label moneyLabel = new Label("Số xu", lbSty);

			// Column headings sit 20, 150 and 500 px from the tab strip's left edge, each
			// vertically centred on it.
			topLabel.setPosition(tabBoard.getX() + 20, tabBoard.getY() + tabBoard.getHeight() / 2 - topLabel.getHeight() / 2);
			topRankPanel.addActor(topLabel);

			nameLabel.setPosition(tabBoard.getX() + 150, tabBoard.getY() + tabBoard.getHeight() / 2 - nameLabel.getHeight() / 2);
			topRankPanel.addActor(nameLabel);

			moneyLabel.setPosition(tabBoard.getX() + 500, tabBoard.getY() + tabBoard.getHeight() / 2 - moneyLabel.getHeight() / 2);
			topRankPanel.addActor(moneyLabel);

			topListTable = new Table();
			topListTable.align(4);
			topScroll = new ScrollPanel(topListTable);
			topScroll.setScrollingDisabled(true, false);
			topScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			// The list starts 1 px past the strip's far edge, is 20 px wider than the strip (10 px
			// on each side) and 270 tall.
			topScroll.setBounds(tabBoard.getX() - 10, tabBoard.getY() + tabBoard.getHeight() + 1, tabBoard.getWidth() + 20, 270);

			topRankPanel.addActor(topScroll);

			topLoadingLabel2 = new Label("Đang tải dữ liệu...", new LabelStyle(menuContent, Color.WHITE));
			topLoadingLabel2.setPosition((board.getWidth() - topLoadingLabel2.getWidth()) / 2, 200);
			topRankPanel.addActor(topLoadingLabel2);
			// topRichPanel and topRichLoadingLabel are the names the top_rich reply uses to swap
			// the loading text for the list.
			topRichPanel = topScroll;
			topRichLoadingLabel = topLoadingLabel2;

		}
		topRankPanel.clearActions();
		topRankPanel.setScale(0);
		offsetY.addActor(topRankPanel);
	}

	private void buildTopWealthPanel() {

		// Builds the top-reset board on the same pattern. Its title is centred at y 25, and a 550
		// × 270 list sits at (10, 75).
		if (topWealthPanel == null) {
			topWealthPanel = new Table();
			topWealthPanel.setTransform(true);
			topWealthPanel.addListener(new TopWealthListener(this));
			Image board = new Image(assetLoader.getRegion("board_background"));
			topWealthPanel.addActor(board);
			topWealthPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			topWealthPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			closeTopButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			closeTopButton.setPosition(540, 0);
			closeTopButton.addListener(new TopWealthCloseListener(this));
			topWealthPanel.addActor(closeTopButton);

			LabelStyle labelStyle = new LabelStyle(titleFont, new Color(1, 1, 1, 0.5f));
			Label titleLabel = new Label("TOP PHÁ SẢN", labelStyle);
			titleLabel.setPosition((board.getWidth() - titleLabel.getWidth()) / 2, 25);
			topWealthPanel.addActor(titleLabel);

			wealthListTable = new Table();
			wealthListTable.align(4);
			topResetPanel = new ScrollPanel(wealthListTable);
			topResetPanel.setScrollingDisabled(true, false);
			topResetPanel.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			topResetPanel.setBounds(10, 75, 550, 270);
			topWealthPanel.addActor(topResetPanel);

			wealthLoadingLabel = new Label("Đang tải dữ liệu...", new LabelStyle(menuContent, Color.WHITE));
			wealthLoadingLabel.setPosition((board.getWidth() - wealthLoadingLabel.getWidth()) / 2, 180);
			topWealthPanel.addActor(wealthLoadingLabel);
			// topResetLoadingLabel is the name the top_reset reply uses to hide this label.
			topResetLoadingLabel = wealthLoadingLabel;

		}
		topWealthPanel.clearActions();
		topWealthPanel.setScale(0);
		offsetY.addActor(topWealthPanel);
	}

	/**
	 * Change password panel
	 */
	private void buildChangePasswordPanel() {
		// Builds the change-password form once: three masked fields and an OK button. Every call
		// hides it at scale 0 and adds it back.
		if (changePasswordPanel == null) {
			changePasswordPanel = new Table();
			changePasswordPanel.addListener(new ChangePasswordListener(this));
			changePasswordPanel.setTransform(true);
			Image board = new Image(assetLoader.getRegion("board_background"));
			changePasswordPanel.addActor(board);
			changePasswordPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			changePasswordPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			changePasswordCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			changePasswordCloseButton.setPosition(540, 0);
			changePasswordCloseButton.addListener(new ChangePasswordCloseListener(this));
			changePasswordPanel.addActor(changePasswordCloseButton);

			LabelStyle lbSty = new LabelStyle(Fonts.getTitleFont(), Colors.accent);
			Label changePasswordTitleLabel = new Label("ĐỔI MẬT KHẨU", lbSty);
			changePasswordTitleLabel.setPosition((board.getWidth() - changePasswordTitleLabel.getWidth()) / 2, 25);
			changePasswordPanel.addActor(changePasswordTitleLabel);

			TextureRegion fieldTR = assetLoader.getRegion("edittext");
			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = menuContent;
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.background = new TextureRegionDrawable(fieldTR);
			// The 10 px left width on the background keeps typed text off the field's left edge.
			textFieldStyle.background.setLeftWidth(10);
			// A cursor drawable is set only on the desktop platform; other platforms keep the
			// style's default.
			if (CasinoGame.platform == Platform.Desktop) {
				textFieldStyle.cursor = new TextureRegionDrawable(assetLoader.getRegion("cursor"));
			}
			oldPasswordField = new TextField("", textFieldStyle);
			// Fields are centred on the board and stacked with 20 px gaps starting at y 90. With a
			// 50 px field region they sit at 90, 160 and 230, and the OK button at 300.
			oldPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2, 90);
			oldPasswordField.setWidth(fieldTR.getRegionWidth());
			oldPasswordField.setHeight(fieldTR.getRegionHeight());
			oldPasswordField.setMessageText("Mật khẩu cũ");
			// Each field shows '*' in place of every typed character.
			oldPasswordField.setPasswordMode(true);
			oldPasswordField.setPasswordCharacter('*');
			oldPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			oldPasswordField.addListener(new OldPasswordListener(this));

			changePasswordPanel.addActor(oldPasswordField);

			newPasswordField = new TextField("", textFieldStyle);
			newPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2, oldPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			newPasswordField.setWidth(fieldTR.getRegionWidth());
			newPasswordField.setHeight(fieldTR.getRegionHeight());
			newPasswordField.setMessageText("Mật khẩu mới");
			newPasswordField.setPasswordMode(true);
			newPasswordField.setPasswordCharacter('*');
			newPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			newPasswordField.addListener(new NewPasswordListener(this));
			changePasswordPanel.addActor(newPasswordField);

			confirmPasswordField = new TextField("", textFieldStyle);
			confirmPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2,
					newPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			confirmPasswordField.setWidth(fieldTR.getRegionWidth());
			confirmPasswordField.setHeight(fieldTR.getRegionHeight());
			confirmPasswordField.setMessageText("Nhập lại mật khẩu");
			confirmPasswordField.setPasswordMode(true);
			confirmPasswordField.setPasswordCharacter('*');
			confirmPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			confirmPasswordField.addListener(new ConfirmPasswordListener(this));
			changePasswordPanel.addActor(confirmPasswordField);

			changePasswordOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			changePasswordOkButton.setPosition(board.getWidth() / 2 - changePasswordOkButton.getWidth() / 2,
					confirmPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			changePasswordOkButton.addListener(new ChangePasswordOkListener(this));
			changePasswordPanel.addActor(changePasswordOkButton);
		}
		changePasswordPanel.clearActions();
		changePasswordPanel.setScale(0);

		offsetY.addActor(changePasswordPanel);
	}

	/**
	 * Table password prompt
	 */
	private void buildTablePasswordPanel() {
		// Password prompt for locked tables. joinTable clears its field and opens it.
		if (tablePasswordPanel == null) {
			tablePasswordPanel = new Table();
			tablePasswordPanel.setTransform(true);
			tablePasswordPanel.addListener(new TablePasswordListener(this));
			Image board = new Image(assetLoader.getRegion("dialog"));
			tablePasswordPanel.addActor(board);
			tablePasswordPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2);
			tablePasswordPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			Label titleLabel = new Label("Mật khẩu bàn chơi:", new LabelStyle(smallFont, Color.WHITE));
			titleLabel.setPosition((board.getWidth() - titleLabel.getWidth()) / 2, 60);
			tablePasswordPanel.addActor(titleLabel);

			Image inputField = new Image(assetLoader.getRegion("phone_number"));
			inputField.setPosition(38, 113);
			tablePasswordPanel.addActor(inputField);

			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = smallFont;
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);
			tablePasswordField = new TextField("", textFieldStyle);
			tablePasswordField = new TextField("", textFieldStyle);
			// The field sits at (45, 120), inside the input image placed at (38, 113).
			tablePasswordField.setBounds(45, 120, 283, 30);
			tablePasswordField.setMessageText("Mậu khẩu bàn chơi");
			tablePasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			tablePasswordField.addListener(new TablePasswordFieldListener(this));

			tablePasswordPanel.addActor(tablePasswordField);

			tablePasswordOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			// OK is centred at y 180. The close button overhangs the right edge by 10 px and the
			// top by 5 px.
			tablePasswordOkButton.setPosition((board.getWidth() - tablePasswordOkButton.getWidth()) / 2, 180);
			tablePasswordOkButton.addListener(new TablePasswordOkListener(this));
			tablePasswordPanel.addActor(tablePasswordOkButton);

			tablePasswordCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
			tablePasswordCloseButton.setPosition(board.getWidth() - tablePasswordCloseButton.getWidth() + 10, -5);
			tablePasswordCloseButton.addListener(new TablePasswordCloseListener(this));
			tablePasswordPanel.addActor(tablePasswordCloseButton);
		}
		tablePasswordPanel.clearActions();
		tablePasswordPanel.setScale(0);
		offsetY.addActor(tablePasswordPanel);
	}

	/**
	 * Notice dialog with a "do not show again" option
	 */
	private void buildNoticePanel() {
		// Yes/no prompt that joinTable opens for VIP tables. When its check box is checked,
		// joinTable skips this prompt.
		if (noticePanel == null) {
			noticePanel = new Table();
			noticePanel.setTransform(true);
			noticePanel.addListener(new NoticeListener(this));
			Image board = new Image(assetLoader.getRegion("dialog"));
			noticePanel.addActor(board);
			noticePanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2);
			noticePanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			bankruptTitleLabel = new Label("", new LabelStyle(smallFont, Color.WHITE));
			// The title is centred from its empty size here. joinTable centres it again after
			// setting the text.
			bankruptTitleLabel.setPosition(board.getWidth() / 2 - bankruptTitleLabel.getWidth() / 2, 50);
			noticePanel.addActor(bankruptTitleLabel);

			CheckBoxStyle checkBoxStyle = new CheckBoxStyle();
			checkBoxStyle.checkboxOn = new TextureRegionDrawable(assetLoader.getRegion("checkbox_down"));
			checkBoxStyle.checkboxOff = new TextureRegionDrawable(assetLoader.getRegion("checkbox_up"));
			checkBoxStyle.font = menuContent;
			noNotifyCheckBox = new CheckBox("", checkBoxStyle);
			// The check box sits at (65, 145), with its caption 25 px to its right.
			noNotifyCheckBox.setPosition(65, 145);
			noticePanel.addActor(noNotifyCheckBox);

			Label noLabel = new Label("Không hiện thông báo này nữa", new LabelStyle(menuContent, Color.WHITE));
			noLabel.setPosition(90, 145);
			noticePanel.addActor(noLabel);

			noticeYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
			noticeYesButton.setPosition(212, 180);
			noticeYesButton.addListener(new NoticeYesListener(this));
			noticePanel.addActor(noticeYesButton);

			noticeNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
			noticeNoButton.setPosition(40, 180);
			noticeNoButton.addListener(new NoticeNoListener(this));
			noticePanel.addActor(noticeNoButton);
		}
		noticePanel.clearActions();
		noticePanel.setScale(0);
		offsetY.addActor(noticePanel);
	}

    /**
     * 大厅界面
     *
     * <ul>
     *   <li>好友/消息 - 好友列表、消息列表、消息编辑</li>
     *   <li>充值/兑换 - 充值卡、SMS、IAP、汇率</li>
     * </ul>
     */
    // ==================== 好友面板控件 ====================
    /** 好友面板容器 */
    Table friendsPanel;
    /** 切换到好友Tab的按钮 */
    TextButton friendTabButton;
    /** 切换到消息Tab的按钮 */
    private TextButton messagesTabButton;
    /** 在线状态图标 */
    private TextureRegionDrawable onlineDrawable;
    /** 离线状态图标 */
    private TextureRegionDrawable offlineDrawable;
    /** 好友名称按钮列表 */
    List<Button> friendButtons2;
    /** 消息按钮列表 */
    List<Button> friendButtons;
    /** 搜索好友输入框 */
    TextField friendSearchField;
    /** 好友头像图标列表 */
    List<Image> friendAvatarImages;
    /** 消息发送者名称列表 */
    List<String> friendNames;
    /** 当前查看的好友名称 */
    Label friendNameLabel;
    /** 消息列表滚动容器 */
    ScrollPanel friendsScroll;
    /** 好友内容面板容器 */
    Table friendsContentTable;
    /** 好友列表内部表格 */
    Table friendListInnerTable;
    /** 好友详情面板 */
    Table chatRowTable;
    /** 消息界面容器 */
    Table messengerContentTable;
    /** 消息列表表格 */
    private Table mailTable;
    /** 消息详情面板 */
    /** 消息详情内部表格 */
    private Table mailMessageTable;
    Table mailViewTable;
    /** 好友列表加载提示 */
    Label friendEmptyLabel;
    /** 消息列表加载提示 */
    Label mailEmptyLabel;
    /** 消息正文标签 */
    Label mailBodyLabel;
    /** 消息正文编辑框 */
    MultilineTextField mailBodyField;
    /** 消息编辑面板容器 */
    Table mailComposeTable;
    Table mailBodyTable;
    private Table mailInputTable;
    /** 关闭面板按钮 */
    Button closeBoardButton;
    /** 关闭消息详情按钮 */
    Button closeMessengerButton;
    /** 发送消息按钮 */
    Button sendMessageButton;
    /** 移除好友按钮 */
    Button removeFriendButton;
    /** 消息编辑取消按钮 */
    Button mailNoButton;
    /** 消息编辑确认按钮 */
    Button mailOkButton;
    /** 删除消息按钮 */
    Button deleteMailButton;
    /** 回复消息按钮 */
    Button replyMailButton;
    Button mailSendButton;
    Button friendMenuButton;
    Button friendsHeaderButton;
    Button chatHeaderButton;
    CheckBox inviteMuteCheck;

    // ==================== 充值/兑换面板控件 ====================
    /** 充值面板容器 */
    Table exchangePanel;
    /** 关闭按钮 */
    Button closeExchangeButton;
    /** 切换到充值卡Tab的按钮 */
    private TextButton cardTabButton;
    /** 切换到SMS Tab的按钮 */
    private TextButton smsTabButton;
    /** 切换到IAP Tab的按钮 */
    private TextButton iapTabButton;
    /** 切换到汇率Tab的按钮 */
    TextButton rateTabButton;
    /** 充值卡Tab内容 */
    Table cardGridTable;
    /** SMS Tab内容 */
    Table smsGridTable;
    /** IAP Tab内容 */
    Table cardListTable;
    /** 汇率Tab内容 */
    Table priceTable;
    /** 汇率列表表格 */
    private Table priceListTable;
    /** SMS 列表表格 */
    Table telcoTable;
    /** 卡号/序列号输入面板 */
    Table cardFormTable;
    private Table exchangeRow1Table;
    private Table exchangeRow2Table;
    private Table networkGameTypeTable;
    private Table historyTable;
    private TextureRegion exchangeRow2Region;
    /** 面板宽度 */
    private float panelWidth;
    /** 面板高度 */
    private float panelHeight;
    // ==================== 卡片相关控件 ====================
    TextureRegionDrawable cardVinaphoneDrawable;
    TextureRegionDrawable cardMobifoneDrawable;
    TextureRegionDrawable cardGiftcodeDrawable;
    /** Viettel 卡片按钮 */
    Button cardViettelButton;
    /** Vinaphone 卡片按钮 */
    Button cardVinaphoneButton;
    /** Mobifone 卡片按钮 */
    Button cardMobifoneButton;
    /** 礼品码卡片按钮 */
    Button cardGiftcodeButton;
    /** 充值确认按钮 */
    Button cardConfirmButton;
    /** 充值取消按钮 */
    Button cardCancelButton;
    /** 输入面板中的卡片图标 */
    Image viettelImage;
    /** 卡号输入框背景 */
    private Image seriImage1;
    /** 序列号输入框背景 */
    Image seriImage2;
    /** Viettel 标签 */
    Label viettelLabel;
    /** Vinaphone 标签 */
    Label vinaphoneLabel;
    /** Mobifone 标签 */
    Label mobifoneLabel;
    /** 礼品码标签 */
    Label giftCodeLabel;
    /** 输入面板中的卡片标签 */
    Label viettelSmallLabel;
    /** 卡号输入框 */
    TextField cardCodeField;
    /** 卡片序列号输入框 */
    TextField cardSeriField;
    // ==================== 字体 ====================
    private BitmapFont boardFont;

    /**
     * 构建好友面板
     * 面板包含好友列表、消息列表、消息详情和消息编辑区域
     */
    private void buildFriendsPanel() {
        // Built once. Three views share the board below the tabs: the friend list with its detail
        // pane, the message list with its detail popup, and the compose form. Only the friend view
        // starts visible. Every call hides the board at scale 0 and adds it back.
        if (friendsPanel == null) {
            // 创建面板容器
            friendsPanel = new Table();
            friendsPanel.setTransform(true);
            friendsPanel.addListener(new BoardClickListener(this));
            Image bg = new Image(assetLoader.getRegion("board_background"));
            friendsPanel.addActor(bg);
            // Same centring as the other boards, written with negated terms: −(bg − screen) / 2
            // equals (screen − bg) / 2, plus 5.
            friendsPanel.setPosition(-(bg.getWidth() - ScreenSize.width) / 2, -(bg.getHeight() - ScreenSize.height) / 2 + 5);
            friendsPanel.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);

            // 创建标题
            Label lb = new Label("B\u1ea0N B\u00c8", new LabelStyle(boardFont, new Color(1, 1, 1, 0.5f)));
            lb.setPosition((bg.getWidth() - lb.getWidth()) / 2, 15);
            friendsPanel.addActor(lb);

            // 关闭面板按钮
            closeBoardButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
            closeBoardButton.setPosition(540, 0);
            closeBoardButton.addListener(new BoardCloseListener(this));
            friendsPanel.addActor(closeBoardButton);

            // 好友与消息 tabs
            TextButton.TextButtonStyle buttonstyle = new TextButton.TextButtonStyle();
            buttonstyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
            buttonstyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            buttonstyle.font = fieldFont;
            buttonstyle.fontColor = Color.WHITE;
            friendTabButton = new TextButton("B\u1ea1n b\u00e8", buttonstyle);
            // The friends tab starts checked, and the two tabs are grouped below so only one is
            // checked at a time.
            friendTabButton.setChecked(true);
            friendTabButton.setPosition(10, 65);
            friendTabButton.addListener(new FriendsTabListener(this));
            friendsPanel.addActor(friendTabButton);

            messagesTabButton = new TextButton("Tin nh\u1eafn", buttonstyle);
            messagesTabButton.setPosition(160, 65);
            messagesTabButton.addListener(new MessagesTabListener(this));
            friendsPanel.addActor(messagesTabButton);

            // tabs group
            new ButtonGroup<>(friendTabButton, messagesTabButton);

            // 搜索框背景
            Image searchBg = new Image(assetLoader.getRegion("friend_search_edit"));
            searchBg.setPosition(345, 65);
            friendsPanel.addActor(searchBg);

            // 搜索图标
            Image searchIcon = new Image(assetLoader.getRegion("friend_search_icon"));
            searchIcon.setPosition(350, 70);
            friendsPanel.addActor(searchIcon);

            // 搜索好友输入框
            TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
            textFieldStyle.font = fieldFont;
            textFieldStyle.fontColor = new Color(1, 1, 1, 1);
            textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);

            friendSearchField = new TextField("", textFieldStyle);
            friendSearchField.setMessageText("T\u00ecm ki\u1ebfm b\u1ea1n b\u00e8");
            // The search field fills the search image from x 385, 40 px narrower than the image,
            // leaving room for the icon.
            friendSearchField.setBounds(385, 65, searchBg.getWidth() - 40, searchBg.getHeight());
            friendSearchField.setOnscreenKeyboard(gameAssets.getNetwork());
            friendSearchField.addListener(new SearchFieldListener(this));
            friendsPanel.addActor(friendSearchField);

            // 创建好友列表表格
            friendsContentTable = new Table();
            // The friend view's scroll list is 270 × 280, and the detail pane starts at x 270,
            // right after it.
            friendsContentTable.setPosition(5, 108);
            friendsPanel.addActor(friendsContentTable);
            
            // 加载中提示
            friendEmptyLabel = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(smallFont, Color.WHITE));
            friendEmptyLabel.setPosition((bg.getWidth() - friendEmptyLabel.getWidth()) / 2, 130);
            friendEmptyLabel.setVisible(false);
            friendsContentTable.addActor(friendEmptyLabel);

            // 好友列表（通过 ScrollPanel 实现滚动功能）
            friendListInnerTable = new Table();
            friendListInnerTable.align(Align.bottom);

            ScrollPanel scroll = new ScrollPanel(friendListInnerTable);
            scroll.setBounds(2, 2, 270, 280);
            friendsContentTable.addActor(scroll);

            // 好友详情面板（包含发送消息/移除好友按钮）
            chatRowTable = new Table();
            chatRowTable.setPosition(270, 1);
            chatRowTable.setVisible(false);
            // friendsRowTable is the name the get_list_friend reply uses to add each friend's
            // avatar to this pane.
            friendsRowTable = chatRowTable;
            friendsContentTable.addActor(chatRowTable);
            
            // 好友详情的背景图片
            Image bgFriend = new Image(assetLoader.getRegion("friend_content"));
            chatRowTable.addActor(bgFriend);
            // 在线/离线状态图标资源
            onlineDrawable = new TextureRegionDrawable(assetLoader.getRegion("online"));
            offlineDrawable = new TextureRegionDrawable(assetLoader.getRegion("offline"));
            // 好友头像图标列表
            friendAvatarImages = new ArrayList<>();
            // 好友名称按钮列表
            friendButtons2 = new ArrayList<>();
            // 当前查看的好友名称标签
            friendNameLabel = new Label("Name", new LabelStyle(contentFont, Color.BLACK));
            friendNameLabel.setAlignment(Align.left);
            friendNameLabel.setPosition(130, 50);
            chatRowTable.addActor(friendNameLabel);
            
            // 发送消息按钮
            sendMessageButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("send_massage")), null);
            sendMessageButton.setPosition(30, 160);
            sendMessageButton.addListener(new FriendMenuListener(this));
            chatRowTable.addActor(sendMessageButton);
            
            // 移除好友按钮
            removeFriendButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("remove_friend")), null);
            removeFriendButton.setPosition(170, 160);
            removeFriendButton.addListener(new RemoveFriendListener(this));
            chatRowTable.addActor(removeFriendButton);
            
            // 创建消息界面容器（包含消息列表和消息详情）
            messengerContentTable = new Table();
            messengerContentTable.setPosition(5, 100);
            messengerContentTable.setVisible(false);
            friendsPanel.addActor(messengerContentTable);
            
            // 消息按钮列表
            friendButtons = new ArrayList<>();
            // 消息发送者名称列表
            friendNames = new ArrayList<>();
            // 加载中提示
            mailEmptyLabel = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(smallFont, Color.WHITE));
            mailEmptyLabel.setPosition((bg.getWidth() - mailEmptyLabel.getWidth()) / 2, 138);
            mailEmptyLabel.setVisible(false);
            messengerContentTable.addActor(mailEmptyLabel);
            
            // 主消息列表
            mailTable = new Table();
            mailTable.align(Align.bottom);
            friendsScroll = new ScrollPanel(mailTable);
            friendsScroll.setBounds(55, 10, 470, 250);
            friendsScroll.setScrollingDisabled(true, false);
            messengerContentTable.addActor(friendsScroll);
            
            // 消息详情面板
            mailListTable = new Table();
            // This replaces the table buildMailPanel stored in mailListTable. From here on the
            // field means the message detail popup. smsTable, aliased earlier, still refers to the
            // mail board's list.
            mailListTable.setPosition(10, 0);
            mailListTable.setVisible(false);
            
            // 消息详情背景
            Image bgMessage = new Image(assetLoader.getRegion("content_mail"));
            bgMessage.setPosition(0, 8);
            mailListTable.addActor(bgMessage);
            messengerContentTable.addActor(mailListTable);
            
            // 关闭消息详情按钮
            closeMessengerButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
            closeMessengerButton.setPosition(425, 0);
            closeMessengerButton.addListener(new CloseMessengerListener(this));
            mailListTable.addActor(closeMessengerButton);
            
            // 删除消息按钮
            deleteMailButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_delete_up")), null);
            deleteMailButton.setPosition(bgMessage.getWidth() + 5, 200);
            deleteMailButton.addListener(new DeleteMailListener(this));
            mailListTable.addActor(deleteMailButton);
            
            // 回复消息按钮
            replyMailButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_reply_up")), null);
            replyMailButton.setPosition(bgMessage.getWidth() + 5, 250);
            replyMailButton.addListener(new ReplyMailListener(this));
            mailListTable.addActor(replyMailButton);
            
            // 消息内容列表
            mailMessageTable = new Table();
            // Text starts from the bottom-left of the 420 × 250 scroll area.
            mailMessageTable.align(Align.bottomLeft);
            ScrollPanel mailpnl = new ScrollPanel(mailMessageTable);
            mailpnl.setBounds(20, 40, 420, 250);
            mailpnl.setScrollingDisabled(true, false);
            mailListTable.addActor(mailpnl);
            
            // 消息正文标签
            mailBodyLabel = new Label("", new LabelStyle(contentFont, Color.WHITE));
            mailMessageTable.add(mailBodyLabel);
            
            // 消息编辑面板
            mailComposeTable = new Table();
            mailComposeTable.setPosition(5, 100);
            mailComposeTable.setVisible(false);
            friendsPanel.addActor(mailComposeTable);
            
            Image mailPadBg = new Image(assetLoader.getRegion("background_friend_mail"));
            mailPadBg.setPosition(45, 10);
            mailComposeTable.addActor(mailPadBg);
            TextField.TextFieldStyle txtBodyStyle = new TextField.TextFieldStyle();
            txtBodyStyle.font = Fonts.getInputFont();
            txtBodyStyle.fontColor = Color.WHITE;
            txtBodyStyle.messageFont = Fonts.getInputFont();
            txtBodyStyle.messageFontColor = new Color(1, 1, 1, 0.3f);
            // The compose field. The send_message reply clears it.
            mailBodyField = new MultilineTextField("", txtBodyStyle);
            mailBodyField.setBounds(50, 10, 485, 220);
            mailBodyField.addListener(new MailBodyListener(this));
            mailComposeTable.addActor(mailBodyField);
            
            mailNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            // No and OK sit 5 px past the compose background, at x 100 and 340.
            mailNoButton.setPosition(100, mailPadBg.getY() + mailPadBg.getHeight() + 5);
            mailNoButton.addListener(new MailNoListener(this));
            mailComposeTable.addActor(mailNoButton);
            
            mailOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            mailOkButton.setPosition(340, mailPadBg.getY() + mailPadBg.getHeight() + 5);
            mailOkButton.addListener(new MailOkListener(this));
            mailComposeTable.addActor(mailOkButton);
            
        }
        friendsPanel.clearActions();
        friendsPanel.setScale(0);
        
        // Added through stage, which is the same uiStage that offsetY names.
        stage.addActor(friendsPanel);
    }



    /**
     * 构建充值/兑换面板
     * 只显示配置中启用的 Tab，并按顺序排列，第一个可见的 Tab 的内容默认显示
     */
    private void buildExchangePanel() {
        // Builds the top-up board once: four tabs, four content areas, the card grid with its
        // entry form, the SMS list and the price list. Every call then resets the visible tab and
        // refills the IAP and price lists.
        if (exchangePanel == null) {
            exchangePanel = new Table();
            exchangePanel.addListener(new ExchangeCloseListener(this));
            exchangePanel.setTransform(true);
            Image bg = new Image(assetLoader.getRegion("bigbg"));
            exchangePanel.addActor(bg);
            exchangePanel.setPosition((ScreenSize.width - bg.getWidth()) / 2, (ScreenSize.height - bg.getHeight()) / 2 + 25);
            exchangePanel.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);
            // Row images and the board's size are kept in fields for use outside this method.
            exchangeRow1Region = assetLoader.getRegion("exchange_row1");
            exchangeRow2Region = assetLoader.getRegion("exchange_row2");
            panelWidth = bg.getWidth();
            panelHeight = bg.getHeight();
            closeExchangeButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
            closeExchangeButton.setPosition(bg.getWidth() - closeExchangeButton.getWidth() + 10, 0);
            closeExchangeButton.addListener(new CardCloseListener(this));
            exchangePanel.addActor(closeExchangeButton);

            TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
            btnStyle.font = Fonts.getButtonFont();
            btnStyle.fontColor = new Color(1, 1, 1, 0.3f);
            btnStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            btnStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            btnStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
            btnStyle.checkedFontColor = Colors.accent;

            // Tabs are 160 px apart from x 30. The tab layout further down replaces these
            // positions, skipping hidden tabs.
            cardTabButton = new TextButton("TH\u1eba C\u00c0O", btnStyle);
            cardTabButton.addListener(new CardTabListener(this));
            cardTabButton.setPosition(30, 8);
            cardTabButton.setChecked(true);
            exchangePanel.addActor(cardTabButton);
            smsTabButton = new TextButton("SMS", btnStyle);
            smsTabButton.addListener(new SmsTabListener(this));
            smsTabButton.setPosition(30 + 160, 8);

            exchangePanel.addActor(smsTabButton);
            iapTabButton = new TextButton("IAP", btnStyle);
            iapTabButton.setPosition(30 + 160 + 160, 8);
            iapTabButton.addListener(new IapTabListener(this));

            exchangePanel.addActor(iapTabButton);
            rateTabButton = new TextButton("T\u1ef6 GI\u00c1", btnStyle);
            rateTabButton.setPosition(30 + 160 + 160 + 160, 8);
            rateTabButton.addListener(new RateTabListener(this));

            exchangePanel.addActor(rateTabButton);
            new ButtonGroup<>(cardTabButton, smsTabButton, iapTabButton, rateTabButton);

            // 各 Tab 的内容容器
            cardGridTable = new Table();
            // All four tab contents share the 590 × 344 area at (0, 13); their visibility decides
            // which one shows.
            cardGridTable.setBounds(0, 13, 590, 344);
            exchangePanel.addActor(cardGridTable);
            smsGridTable = new Table();
            smsGridTable.setBounds(0, 13, 590, 344);
            smsGridTable.setVisible(false);
            exchangePanel.addActor(smsGridTable);

            cardListTable = new Table();
            cardListTable.setBounds(0, 13, 590, 344);
            cardListTable.setVisible(false);
            exchangePanel.addActor(cardListTable);

            priceTable = new Table();
            priceTable.setBounds(0, 13, 590, 344);
            priceTable.setVisible(false);
            exchangePanel.addActor(priceTable);

            // 汇率表头
            Image imgTitleRate = new Image(assetLoader.getRegion("exchange_title"));
            // The rate header is centred on the 590 px content width and then moved 100 px right.
            imgTitleRate.setPosition((590 - imgTitleRate.getWidth()) / 2 + 100, 80);
            priceTable.addActor(imgTitleRate);
            
            Label lblTitleRate = new Label("M\u1ec7nh gi\u00e1", new LabelStyle(contentFont, Color.WHITE));
            lblTitleRate.setPosition(imgTitleRate.getX() + 20, imgTitleRate.getY() + (imgTitleRate.getHeight() - lblTitleRate.getHeight()) / 2);
            priceTable.addActor(lblTitleRate);
            
            Label lblTitleRate2 = new Label("Ti\u1ec1n quy \u0111\u1ed5i", new LabelStyle(contentFont, Color.WHITE));
            lblTitleRate2.setPosition(imgTitleRate.getX() + 100 + 100, imgTitleRate.getY() + (imgTitleRate.getHeight() - lblTitleRate2.getHeight()) / 2);
            priceTable.addActor(lblTitleRate2);
            priceListTable = new Table();
            ScrollPanel text = new ScrollPanel(priceListTable);
            // The price list scrolls directly below the header, with the header's width and 250 px
            // of height.
            text.setBounds(imgTitleRate.getX(), imgTitleRate.getY() + imgTitleRate.getHeight(), imgTitleRate.getWidth(), 250);
            text.setScrollingDisabled(true, false);
            priceTable.addActor(text);
            // Sent to the back so the header image and its two captions draw over the list.
            text.toBack();

            // 充值卡类型按钮
            cardViettelDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_viettel"));
            cardViettelButton = new Button(cardViettelDrawable, null);
            // Three card buttons of equal width on one row with 50 px gaps. Example: on a 700 px
            // board with 100 px buttons, they span 150–250, 300–400 and 450–550. Each caption is a
            // 20 px strip just past its button.
            cardViettelButton.setPosition(bg.getWidth() / 2 - cardViettelButton.getWidth() * 3 / 2 - 50, 70);
            cardViettelButton.addListener(new CardViettelListener(this));

            cardGridTable.addActor(cardViettelButton);
            LabelStyle labelLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);
            viettelLabel = new Label("Viettel", labelLabelStyle);
            viettelLabel.setAlignment(Align.center);
            viettelLabel.setBounds(cardViettelButton.getX(), cardViettelButton.getY() + cardViettelButton.getHeight(),
                cardViettelButton.getWidth(), 20);
            cardGridTable.addActor(viettelLabel);

            cardVinaphoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_vinaphone"));
            cardVinaphoneButton = new Button(cardVinaphoneDrawable, null);
            cardVinaphoneButton.setPosition(bg.getWidth() / 2 - cardVinaphoneButton.getWidth() / 2, 70);
            cardVinaphoneButton.addListener(new CardVinaphoneListener(this));

            cardGridTable.addActor(cardVinaphoneButton);
            vinaphoneLabel = new Label("Vinaphone", labelLabelStyle);
            vinaphoneLabel.setAlignment(Align.center);
            vinaphoneLabel.setBounds(cardVinaphoneButton.getX(), cardVinaphoneButton.getY() + cardVinaphoneButton.getHeight(),
                cardVinaphoneButton.getWidth(), 20);
            cardGridTable.addActor(vinaphoneLabel);

            cardMobifoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_mobifone"));
            cardMobifoneButton = new Button(cardMobifoneDrawable, null);
            cardMobifoneButton.setPosition(bg.getWidth() / 2 + cardMobifoneButton.getWidth() / 2 + 50, 70);
            cardMobifoneButton.addListener(new CardMobifoneListener(this));

            cardGridTable.addActor(cardMobifoneButton);
            mobifoneLabel = new Label("Mobifone", labelLabelStyle);
            mobifoneLabel.setAlignment(Align.center);
            mobifoneLabel.setBounds(cardMobifoneButton.getX(), cardMobifoneButton.getY() + cardMobifoneButton.getHeight(),
                cardMobifoneButton.getWidth(), 20);
            cardGridTable.addActor(mobifoneLabel);

            cardGiftcodeDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_giftcode"));
            cardGiftcodeButton = new Button(cardGiftcodeDrawable, null);
            cardGiftcodeButton.setPosition(bg.getWidth() / 2 - cardGiftcodeButton.getWidth() / 2,
                50 + (50 + cardGiftcodeButton.getHeight()));
            cardGiftcodeButton.addListener(new CardGiftcodeListener(this));

            cardGridTable.addActor(cardGiftcodeButton);
            giftCodeLabel = new Label("Gift code", labelLabelStyle);
            giftCodeLabel.setAlignment(Align.center);
            giftCodeLabel.setBounds(cardGiftcodeButton.getX(),
                cardGiftcodeButton.getY() + cardGiftcodeButton.getHeight(), cardGiftcodeButton.getWidth(), 20);
            cardGridTable.addActor(giftCodeLabel);
            LabelStyle orangeLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.ORANGE);
            Label topRateLabel = new Label("N\u1ea1p ti\u1ec1n b\u1eb1ng th\u1ebb c\u00e0o \u0111\u1ec3 nh\u1eadn nhi\u1ec1u xu h\u01a1n", orangeLabelStyle);
            topRateLabel.setAlignment(Align.center);
            // The hint line is centred 30 px past the gift-code caption.
            topRateLabel.setPosition((bg.getWidth() - topRateLabel.getWidth()) / 2, giftCodeLabel.getY() + 30);
            cardGridTable.addActor(topRateLabel);

            // 卡号/序列号输入面板
            cardFormTable = new Table();
            // Entry form shown by showCardInput. It covers most of the grid and pivots on its
            // centre (294, 174).
            cardFormTable.setBounds(100, 30, 588, 348);
            cardFormTable.setOrigin(294, 174);
            cardFormTable.setVisible(false);
            cardGridTable.addActor(cardFormTable);

            viettelImage = new Image(cardViettelDrawable);
            viettelImage.setScale(0.5f);
            viettelImage.setPosition(33, 67);
            cardFormTable.addActor(viettelImage);
            viettelSmallLabel = new Label("Viettel", labelLabelStyle);
            viettelSmallLabel.setAlignment(Align.center);
            // The image is scaled by 0.5 but keeps its unscaled size, so the caption's width and
            // offset use half the image's width and height.
            viettelSmallLabel.setBounds(viettelImage.getX(),
                viettelImage.getY() + 0.5f * viettelImage.getHeight() + 5, 0.5f * viettelImage.getWidth(), 20);
            cardFormTable.addActor(viettelSmallLabel);
            seriImage1 = new Image(assetLoader.getRegion("number_seri"));
            seriImage1.setPosition(144, 67);
            cardFormTable.addActor(seriImage1);

            seriImage2 = new Image(assetLoader.getRegion("number_seri"));
            seriImage2.setPosition(144, 149);
            cardFormTable.addActor(seriImage2);
            TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
            textFieldStyle.font = fieldFont;
            // Both the typed text and the hint are 30 % white.
            textFieldStyle.fontColor = new Color(1, 1, 1, 0.3f);
            textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);

            cardCodeField = new TextField("", textFieldStyle);
            cardCodeField.setMessageText("M\u00e3 s\u1ed1 th\u1ebb");
            cardCodeField.setBounds(160, 68, 320, 50);
            cardCodeField.setOnscreenKeyboard(gameAssets.getNetwork());
            cardCodeField.addListener(new CardNumberListener(this));

            cardFormTable.addActor(cardCodeField);

            cardSeriField = new TextField("", textFieldStyle);
            cardSeriField.setMessageText("S\u1ed1 seri");
            cardSeriField.setBounds(160, 150, 320, 50);
            cardSeriField.setOnscreenKeyboard(gameAssets.getNetwork());
            cardSeriField.addListener(new CardSeriListener(this));

            cardFormTable.addActor(cardSeriField);

            cardConfirmButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            cardConfirmButton.setPosition(365, 250);
            cardConfirmButton.addListener(new CardRechargeListener(this));

            cardFormTable.addActor(cardConfirmButton);
            cardCancelButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            cardCancelButton.setPosition(140, 250);
            cardCancelButton.addListener(new CardNoListener(this));

            cardFormTable.addActor(cardCancelButton);

            // SMS 列表
            telcoTable = new Table();
            telcoTable.align(Align.bottom);
            ScrollPanel text2 = new ScrollPanel(telcoTable);
            // The SMS list is centred on 540 px and moved 100 px right: (590 − 540) / 2 + 100 =
            // 125.
            text2.setBounds((smsGridTable.getWidth() - 540) / 2 + 100, 70, 520, 260);
            text2.setScrollingDisabled(true, false);
            smsGridTable.addActor(text2);
        }

        {
            // Runs on every call. It returns the board to the card grid with every card button and
            // caption showing and the form hidden, before the configured tabs are applied.
            cardFormTable.setVisible(false);
            smsGridTable.setVisible(false);
            priceTable.setVisible(false);
            cardGridTable.setVisible(true);
            cardTabButton.setChecked(true);

            cardViettelButton.setVisible(true);
            cardVinaphoneButton.setVisible(true);
            cardMobifoneButton.setVisible(true);
            cardGiftcodeButton.setVisible(true);
            viettelLabel.setVisible(true);
            vinaphoneLabel.setVisible(true);
            mobifoneLabel.setVisible(true);
            giftCodeLabel.setVisible(true);
            rateTabButton.setVisible(true);

            // Hidden at scale 0 until openBoard scales it up.
            exchangePanel.clearActions();
            exchangePanel.setScale(0);

            // 按配置显示各 Tab
            smsTabButton.setVisible(GameConfig.effectsEnabled);
            smsTabButton.setVisible(GameConfig.effectsEnabled && GameConfig.paused);
            // Each tab's visibility comes from a GameConfig flag; the card tab and the rate tab
            // share one flag.
            cardTabButton.setVisible(GameConfig.fullscreen);
            iapTabButton.setVisible(GameConfig.resetRequested);
            rateTabButton.setVisible(GameConfig.fullscreen);

            // 依次排列可见的 Tab，并显示第一个可见 Tab 的内容
            boolean tabAvailable = false;
            // Visible tabs are packed left to right 160 px apart from x 30, and the first visible
            // one in the order card, SMS, IAP, rate gets its content shown. Example: with card and
            // rate hidden and SMS and IAP shown, SMS goes to x 30, IAP to 190, and the SMS grid is
            // shown. If no tab is visible, the card grid stays as set above.
            int tabCount = 0;
            if (cardTabButton.isVisible()) {
                cardTabButton.setPosition(tabCount * 160 + 30, 8);
                cardGridTable.setVisible(true);

                smsGridTable.setVisible(false);
                priceTable.setVisible(false);
                cardListTable.setVisible(false);

                tabAvailable = true;
                tabCount++;
            }
            if (smsTabButton.isVisible()) {
                smsTabButton.setPosition(tabCount * 160 + 30, 8);

                tabCount++;
                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(true);
                    priceTable.setVisible(false);
                    cardListTable.setVisible(false);

                    tabAvailable = true;
                }
            }
            if (iapTabButton.isVisible()) {
                iapTabButton.setPosition(tabCount * 160 + 30, 8);

                tabCount++;
                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(false);

                    priceTable.setVisible(false);

                    cardListTable.setVisible(true);
                    tabAvailable = true;
                }
            }
            if (rateTabButton.isVisible()) {
                rateTabButton.setPosition(tabCount * 160 + 30, 8);

                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(false);
                    priceTable.setVisible(true);

                    cardListTable.setVisible(false);
                }

            }

            // 填充 IAP 与汇率列表
            cardListTable.clear();
            // IAP cards come from UserSession.cardItems and replace whatever the purchase reply
            // put in this table.
            for (int i = 0; i < UserSession.cardItems.size(); i++) {
                cardListTable.addActor(UserSession.cardItems.get(i));
            }

            priceListTable.clear();
            for (int i = 0; i < UserSession.priceItems.size(); i++) {
                // remove() detaches each price row from any previous parent before it is put into
                // a cell sized to its own width and height.
                UserSession.priceItems.get(i).remove();
                priceListTable.add((Table) UserSession.priceItems.get(i)).size(UserSession.priceItems.get(i).getWidth(),
                    UserSession.priceItems.get(i).getHeight());
                priceListTable.row();
            }

            // The IAP content ends hidden here, whichever tab was picked above.
            cardListTable.setVisible(false);

            // Added through stage, the same uiStage as offsetY.
            stage.addActor(exchangePanel);
        }

    }
    /*----------------------------
          GAME OBJECTS / SPRITES
    ----------------------------*/
    private TextureRegion backgroundSprite;

    /**
     * The names update and drawContent use for the help and mail HUD buttons, set in initMainMenu.
     */
    private HudButton overlayLayer, sparkLayer;

    /**
     * The HUD avatar and its x position truncated to an int, set in initMainMenu. drawContent
     * centres the avatar ring from them.
     */
    Image countAvatarImage;
    int selectedTab;



    /*----------------------------
          USER INFO PANEL UI
    ----------------------------*/
    Table userInfoPanel;               // panel info người chơi
    Table friendPanel;
    Table listFriendTable, listFriendTable2;
    private Table innerStartOverlayTable;

    Table chatBoxTable;
    /**
     * Default avatar drawable copied from activeDrawable in initMainMenu. It is the first drawable
     * of the user-info avatar.
     */
    private TextureRegionDrawable regionDrawable;

    Button friendButton;
    private Label listFriendLabel;

    Table contentCreateTable, contentJoinTable;
    private Table chatBoxTable2;

    // Các nút khi mở rộng user info
    Button closeButton, topDaigiaButton, topPhasanButton, mailButton, infoButton2, changePasswordButton, transferButton;
    Label confirmLabel, chatLabel;

    private Label loadingText;
    private Label balanceText, nameText, idText, blindText, limitText, minMaxBetText, keyboardText, roomInfoText, settingText;
    private Image vipIcon;
    private Label descriptionText;

    /**
     * Both timers count up in update while they are 0 or more; maskLabelTimer at −1 means stopped.
     */
    private float maskLabelTimer;
    private float chatDisplayTimer;

    /*----------------------------
             USER INFO PANEL
    ----------------------------*/

    private void initUserInfoPanel() {
        // Tạo panel lần đầu, sau đó sắp xếp các nút theo loại tài khoản
        if (userInfoPanel == null) {
            // Built once: background, close button, statistics list (a ChatBox) with its loading
            // text, the name, id and money labels, and six feature buttons with captions. The code
            // after this block lays the buttons out on every call according to the login type.
            userInfoPanel = new Table();
            userInfoPanel.addListener(new PanelTouchListener(this));
            userInfoPanel.setTransform(true);

            TextureAtlas.AtlasRegion panelBgRegion = assetLoader.getRegion("user_info_back");
            Image panelBgImage = new Image(panelBgRegion);
            userInfoPanel.addActor(panelBgImage);
            userInfoPanel.setPosition((ScreenSize.width - panelBgImage.getWidth()) / 2, (ScreenSize.height - panelBgImage.getHeight()) / 2 + 15);
            userInfoPanel.setOrigin(panelBgImage.getWidth() / 2, panelBgImage.getHeight() / 2);

            TextureAtlas.AtlasRegion closeBtnRegion = assetLoader.getRegion("close_board");
            closeButton = new Button(new TextureRegionDrawable(closeBtnRegion), null);
            closeButton.setPosition(715, -5);
            closeButton.addListener(new CloseListener(this));
            userInfoPanel.addActor(closeButton);

            // chatbox table
            chatBox = new ChatBox();
            // The statistics list takes 380 × 350 at (330, 80), the right part of the panel.
            chatBox.setBounds(330, 80, 380, 350);
            userInfoPanel.addActor(chatBox);

            // Loading Text
            loadingText = new Label("Đang tải dữ liệu...", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
            // The loading text is centred on x 420 at y 210, over the statistics area.
            loadingText.setPosition(420 - loadingText.getWidth()/2, 210);
            userInfoPanel.addActor(loadingText);

            idText = new Label("", new Label.LabelStyle(Fonts.getSmallFont(), Colors.accent));
            idText.setPosition(130, 130);
            userInfoPanel.addActor(idText);

            nameText = new Label("", new Label.LabelStyle(Fonts.getBodyFont(), Colors.accent));
            nameText.setPosition(130, 110);
            userInfoPanel.addActor(nameText);

            // Reset-count label, hidden here. updateStatistics sets its text but does not change
            // its visibility.
            blindText = new Label("()", new Label.LabelStyle(Fonts.getSmallFont(), new Color(1, 1, 1, 0.5f)));
            blindText.setPosition(130, 120);
            blindText.setVisible(false);
            userInfoPanel.addActor(blindText);

            balanceText = new Label("", new Label.LabelStyle(Fonts.getMoneyFont(), Colors.muted));
            balanceText.setPosition(160, 140);
            userInfoPanel.addActor(balanceText);

            // Nút top đại gia
            TextureAtlas.AtlasRegion daigiaRegion = assetLoader.getRegion("top_daigia");
            // These first positions are replaced by the per-login-type layout further down.
            topDaigiaButton = new Button(new TextureRegionDrawable(daigiaRegion), null);
            topDaigiaButton.setPosition(20, 210);
            topDaigiaButton.addListener(new TopDaiGiaListener(this));
            userInfoPanel.addActor(topDaigiaButton);

            minMaxBetText = new Label("Top đại gia", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 2);

            userInfoPanel.addActor(minMaxBetText);

            // Nút top phá sản
            TextureAtlas.AtlasRegion phasanRegion = assetLoader.getRegion("top_phasan");
            topPhasanButton = new Button(new TextureRegionDrawable(phasanRegion), null);
            topPhasanButton.setPosition(95, 210);
            topPhasanButton.addListener(new TopPhaSanListener(this));
            userInfoPanel.addActor(topPhasanButton);

            keyboardText = new Label("Top phá sản",
                new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 2);

            userInfoPanel.addActor(keyboardText);

            // Nút hộp thư
            TextureAtlas.AtlasRegion mailRegion = assetLoader.getRegion("mail");
            mailButton = new Button(new TextureRegionDrawable(mailRegion), null);
            mailButton.setPosition(170, 210);
            mailButton.addListener(new MailListener(this));
            userInfoPanel.addActor(mailButton);

            limitText = new Label("Hộp thư", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 2);
            userInfoPanel.addActor(limitText);

            // Nút lịch sử giao dịch
            TextureAtlas.AtlasRegion historyRegion = assetLoader.getRegion("icon_history_deal");
            infoButton2 = new Button(new TextureRegionDrawable(historyRegion), null);
            infoButton2.setPosition(20, 295);
            infoButton2.addListener(new HistoryListener(this));
            userInfoPanel.addActor(infoButton2);

            roomInfoText = new Label("Lịch sử GD", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 2);
            userInfoPanel.addActor(roomInfoText);

            // Nút đổi mật khẩu
            TextureAtlas.AtlasRegion changePwdRegion = assetLoader.getRegion("icon_change_password");
            changePasswordButton = new Button(new TextureRegionDrawable(changePwdRegion), null);
            changePasswordButton.setPosition(95, 295);
            changePasswordButton.addListener(new ChangePasswordListener(this));
            userInfoPanel.addActor(changePasswordButton);

            settingText = new Label("Đổi MK", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            settingText.setPosition(changePasswordButton.getX() + changePasswordButton.getWidth() / 2 - settingText.getWidth() / 2,
                changePasswordButton.getY() + changePasswordButton.getHeight() + 2);
            userInfoPanel.addActor(settingText);

            // Nút bạn bè
            TextureAtlas.AtlasRegion friendRegion = assetLoader.getRegion("icon_friend");
            // The friend and transfer buttons get no position here; only the layout below places
            // them.
            friendButton = new Button(new TextureRegionDrawable(friendRegion), null);
            friendButton.addListener(new FriendListener(this));

            listFriendLabel = new Label("Bạn bè", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            userInfoPanel.addActor(friendButton);
            userInfoPanel.addActor(listFriendLabel);

            // Nút chuyển xu
            TextureAtlas.AtlasRegion transferRegion = assetLoader.getRegion("icon_transfer_coin");
            transferButton = new Button(new TextureRegionDrawable(transferRegion), null);
            transferButton.addListener(new TransferListener(this));

            descriptionText = new Label("Chuyển xu", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            userInfoPanel.addActor(transferButton);
            userInfoPanel.addActor(descriptionText);

            // avatar image
            avatarImage2 = new Image(regionDrawable);
            avatarImage2.setPosition(40, 97);
            avatarImage2.addListener(new AvatarListener(this));
            userInfoPanel.addActor(avatarImage2);

            vipIcon = new Image(assetLoader.getRegion("vip"));
            vipIcon.setPosition(avatarImage2.getX() + avatarImage2.getWidth() - vipIcon.getWidth() + 5, avatarImage2.getY() - 10);
            userInfoPanel.addActor(vipIcon);

            mailSendButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("setting_ava")), null);
            mailSendButton.setPosition(80, 85);
            mailSendButton.addListener(new SettingListener(this));
            userInfoPanel.addActor(mailSendButton);
            // These aliases connect the panel to showPanel, updateStatistics and handleResponse.
            // actionButton2 and infoLabel are the history button and its caption, which showPanel
            // shows only when both debug flags are set.
            panel = userInfoPanel;
            loadingLabel = loadingText;
            moneyLabel = balanceText;
            nameLabel = nameText;
            idLabel = idText;
            resetLabel = blindText;
            statisticsList = chatBox;
            vipIconRight = vipIcon;
            actionButton2 = infoButton2;
            hintLabel = blindText;
            infoLabel = roomInfoText;
        }

        // Login type 0 uses two rows of three buttons at x 45, 140 and 230: top list, mail and
        // history at y 210, and change password, transfer and friends at y 310. Each caption is
        // centred on its button, x = button x + width / 2 − caption width / 2, 5 px past the
        // button's far edge.
        if (UserSession.loginType == 0) {
            topDaigiaButton.setPosition(45, 210);
            topDaigiaButton.setVisible(true);
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 5);

            minMaxBetText.setVisible(true);

            // The second top-list button is hidden in both layouts; only its position and caption
            // are kept in step.
            topPhasanButton.setPosition(145, 210);
            topPhasanButton.setVisible(false);
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 5);

            keyboardText.setVisible(false);

            mailButton.setPosition(140, 210);
            mailButton.setVisible(true);
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 5);
            limitText.setVisible(true);

            infoButton2.setPosition(230, 210);
            infoButton2.setVisible(true);
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 5);
            roomInfoText.setVisible(true);

            changePasswordButton.setPosition(45, 310);
            changePasswordButton.setVisible(true);
            settingText.setPosition(
                changePasswordButton.getX() + changePasswordButton.getWidth() / 2 - settingText.getWidth() / 2,
                changePasswordButton.getY() + changePasswordButton.getHeight() + 5);
            settingText.setVisible(true);

            transferButton.setPosition(140, 310);
            transferButton.setVisible(true);
            descriptionText.setPosition(
                transferButton.getX() + transferButton.getWidth() / 2 - descriptionText.getWidth() / 2,
                transferButton.getY() + transferButton.getHeight() + 5);
            descriptionText.setVisible(true);

            friendButton.setPosition(230, 310);
            friendButton.setVisible(true);
            listFriendLabel.setPosition(
                friendButton.getX() + friendButton.getWidth() / 2 - listFriendLabel.getWidth() / 2,
                friendButton.getY() + friendButton.getHeight() + 5);
            listFriendLabel.setVisible(true);
        } else {
            // Other login types drop the change-password button and use x 45 and 145. Top list and
            // mail are on the first row; history, transfer and friends on the second, with friends
            // one step further at 145 + (145 − 45) = 245.
            topDaigiaButton.setPosition(45, 210);
            topDaigiaButton.setVisible(true);
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 5);

            minMaxBetText.setVisible(true);

            topPhasanButton.setPosition(145, 210);
            topPhasanButton.setVisible(false);
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 2);

            keyboardText.setVisible(false);

            mailButton.setPosition(145, 210);
            mailButton.setVisible(true);
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 5);
            limitText.setVisible(true);

            infoButton2.setPosition(45, 310);
            infoButton2.setVisible(true);
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 5);
            roomInfoText.setVisible(true);

            changePasswordButton.setVisible(false);
            settingText.setVisible(false);


            transferButton.setPosition(145, 310);
            transferButton.setVisible(true);
            descriptionText.setPosition(
                transferButton.getX() + transferButton.getWidth() / 2 - descriptionText.getWidth() / 2,
                transferButton.getY() + transferButton.getHeight() + 5);
            descriptionText.setVisible(true);

            friendButton.setPosition(transferButton.getX() + (transferButton.getX() - infoButton2.getX()), 310);
            friendButton.setVisible(true);
            listFriendLabel.setPosition(
                friendButton.getX() + friendButton.getWidth() / 2 - listFriendLabel.getWidth() / 2,
                friendButton.getY() + friendButton.getHeight() + 5);
            listFriendLabel.setVisible(true);
        }

        // The settings button on the avatar is hidden for login type 1. The VIP badge follows
        // UserSession.vip.
        mailSendButton.setVisible(UserSession.loginType != 1);
        vipIcon.setVisible(UserSession.vip);

        userInfoPanel.clearActions();
        userInfoPanel.setScale(0f);
        offsetY.addActor(userInfoPanel);
    }

    /*----------------------------
               UPDATE
    ----------------------------*/

    @Override
    protected void update(final float delta) {
        // The base update runs first. While the base screen reports Loading, nothing else here
        // runs.
        super.update(delta);
        if (screenState == ScreenState.Loading) {
            return;
        }
        // The HUD buttons are updated by hand because they are not stage actors.
        overlayLayer.update(delta);
        sparkLayer.update(delta);
        settingButton.update(delta);
        exitButton.update(delta);
        quickPlayButton.update(delta);
        addCoinsButton.update(delta);

        // Pumps the avatar loader so pending avatar images get filled.
        avatarLoader.update();

        // The timers advance only while they are 0 or more. maskLabelTimer starts at 0; when it
        // reaches Config.cycleTime it is parked at −1 and chatDisplayTimer restarts from 0. With a
        // cycleTime of 5 this happens after 5 s of updates, and nothing in this method restarts
        // the mask timer.
        if (chatDisplayTimer >= 0) {
            chatDisplayTimer += delta;
        }

        if (maskLabelTimer >= 0) {
            maskLabelTimer += delta;
        }

        if (maskLabelTimer >= Config.cycleTime) {
            maskLabelTimer = -1;
            chatDisplayTimer = 0;
        }
    }

    /*----------------------------
                DRAW
    ----------------------------*/

    @Override
    protected void drawContent(final SpriteBatch batch) {
        // While paused, every sprite in this pass is tinted to 40 % grey.
        if (paused) {
            batch.setColor(0.4f, 0.4f, 0.4f, 1f);
        } else {
            batch.setColor(Color.WHITE);
        }

        // Remember the blend functions to restore them afterwards
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();

        // The background covers the whole window with blending off, so it is drawn opaque. The GL
        // viewport then goes back to the game viewport for everything else.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        batch.disableBlending();

        // Draw background square covering raw device screen.
        batch.draw(backgroundSprite, 0, 0);
        batch.enableBlending();
        batch.flush();

        Gdx.gl.glViewport((int) gameAssets.getViewport().x, (int) gameAssets.getViewport().y, (int) gameAssets.getViewport().width, (int) gameAssets.getViewport().height);
        batch.end();

        // The HUD stage is drawn between ending and beginning the batch, because a stage begins
        // and ends its own batch when it draws.
        hudStage.draw();

        batch.begin();

        // The HUD buttons draw over the board-name images on the HUD stage.
        overlayLayer.draw(batch);
        sparkLayer.draw(batch);
        settingButton.draw(batch);
        exitButton.draw(batch);
        quickPlayButton.draw(batch);
        addCoinsButton.draw(batch);

        // The ring is centred on the avatar using its x from initMainMenu and the y that
        // drawShadow stored on the previous frame.
        batch.draw(avatarBoundRegion,
            selectedTab + countAvatarImage.getWidth() / 2 - avatarBoundRegion.getRegionWidth() / 2,
            shadowY + countAvatarImage.getHeight() / 2 - avatarBoundRegion.getRegionHeight() / 2);

        batch.end();

        // drawShadow begins and ends the batch itself and leaves a destination-alpha blend, so the
        // saved blend functions are restored before the main stage draws.
        drawShadow(batch);
        batch.setBlendFunction(blendSrc, blendDst);
        // The main stage draws after the HUD buttons, so open boards and the dim layers cover
        // them.
        offsetY.draw();
        batch.begin();

        // The banner text scrolls only when GameConfig.zeroLevel is 0 or debug mode is on.
        if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
            drawScrollingText(batch);
        }

        // The pause overlay is the last thing drawn, covering the whole screen.
        if (paused) {
            drawOverlay(batch);
        }
    }
        /*
         * Lobby screen. Handles the replies that come back from the server and fills
         * the lobby's lists, panels and dialogs with the results.
         */
        private Label statusLabel;
        /**
         * Centre-screen notice for notify_all_server replies. It fades out after showing and stays
         * visible at alpha 0 until the next notice resets it.
         */
        private Label serverNoticeLabel;
        Table mailTable2;
        /**
         * A second name for the friend detail pane, set in buildFriendsPanel.
         */
        Table friendsRowTable;
        /**
         * Invitation dialog built in buildRoomList. Its x scale tells the game_invite branch
         * whether it is already open.
         */
        Table inviteDialog;
        /**
         * A second name for mailTable2, the unread-mail badge built in buildUI.
         */
        Table unreadBadgeTable;
        /**
         * A second name for the mail board's loading label.
         */
        Label messageEmptyLabel;
        private Image vipIconRight;
        private Label inviteTextLabel;
        private Label badgeLabel;
        Label topRichLoadingLabel;
        Label topResetLoadingLabel;
        ScrollPanel topRichPanel;
        private Image badgeBackground;
        /**
         * Room name, title, type and lock flag of the last invitation shown, written by the
         * game_invite branch.
         */
        int inviteType;
        boolean inviteLocked;
        private BitmapFont messageFont;
        private BitmapFont numberFont;
        private int maxPlayers;
        /**
         * True while the refresh spinner turns after requestTableList. The table-list reply stops
         * the spinner and clears this flag.
         */
        boolean isLoading;
        String inviteRoomName = "";
        String inviteTitle = "";
        String selectedFriendId = "";
        /**
         * Each flag makes its top list build only from the first reply after onShow, which sets
         * both back to false.
         */
        private boolean topRichLoaded = false;
        private boolean pendingRefresh = false;

        /**
         * Dispatches on the reply's command name. Each branch reads the fields it expects and
         * updates UserSession and the widgets built in buildUI. Commands with no branch are
         * ignored. Several branches centre text with showHistoryPanel and showRulesPanel, the
         * dialog size set by initCardDialog.
         */
        @Override
        protected void handleResponse(String command, ISFSObject response) {
            // Table-list reply: refreshes money and VIP state, rebuilds every room row and the fee
            // drop-down, and stops the refresh spinner.
            if (command.equals("get_full_list_table")) {
                waitForResponse = false;
                UserSession.money = response.getLong("money");
                UserSession.vip = response.getInt("is_vip") == 1;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                ISFSArray list_rooms = response.getSFSArray("list_rooms");
                List<Integer> list_table_fee = (List<Integer>) response.getIntArray("list_table_fee");
                maxPlayers = response.getInt("max_player");

                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);

                // The spinner is stopped only when requestTableList started it; the first request
                // sent from onShow leaves isLoading false.
                if (isLoading) {
                    isLoading = false;
                    loadingSpinner.clearActions();
                    loadingSpinner.setRotation(0);
                }
                // All four row lists are cleared together, so index i in buttonList, labelList,
                // imageList and imageBuffer always belongs to the same room.
                roomTable.clear();
                buttonList.clear();
                labelList.clear();
                imageList.clear();
                imageBuffer.clear();

                // Rooms are added from the last array entry to the first.
                for (int i = list_rooms.size() - 1; i >= 0; i--) {
                    ISFSObject r = list_rooms.getSFSObject(i);
                    int zone_id = r.getInt("title");
                    int money = r.getInt("table_fee");
                    int min_money = r.getInt("min_join_money");
                    String room_name = r.getUtfString("room_name");
                    int number_people = r.getInt("number_players");
                    int type = r.getInt("type");
                    boolean is_vip = r.getBool("is_vip");
                    boolean is_lock = r.getBool("is_lock");

                    Button button = new Button(new TextureRegionDrawable(assetLoader.getRegion("content_room_bar_down")), new TextureRegionDrawable(assetLoader.getRegion("content_room_bar_up")));
                    // The name encodes fee and type between fixed delimiters for filterRooms to
                    // search. Fee 500 with type 3 gives "level500level/type3type". For game 9,
                    // types 1 and 2 are stored as 1 and types 3 and 4 as 2, so type 4 gives
                    // "type2type".
                    if (UserSession.gameId == 9) {
                        // types 1-2 and 3-4 share one group name
                        button.setName("level" + money + "level/type" + ((type==1 || type==2) ? 1 : ((type==3 || type==4) ? 2 : type)) + "type");
                    } else {
                        button.setName("level" + money + "level/type" + type + "type");
                    }

                    // VIP rooms get the badge at 2/3 size, at x 5, centred vertically on the row.
                    if (is_vip) {
                        Image vip = new Image(new TextureRegionDrawable(assetLoader.getRegion("vip")));
                        vip.setSize(vip.getWidth() * 2 / 3, vip.getHeight() * 2 / 3);
                        vip.setPosition(5, button.getHeight() / 2 - vip.getHeight() / 2);
                        button.addActor(vip);
                    }
                    buttonList.add(button);


                    button.addListener(new RoomClickListener(this, room_name, type, zone_id, is_vip, is_lock));

                    // The table number is centred on x 50.
                    Label roomLabel = new Label(zone_id + "", new Label.LabelStyle(numberFont, Color.WHITE));
                    roomLabel.setPosition(50 - roomLabel.getWidth() / 2, 18);
                    button.addActor(roomLabel);

                    // Every row gets a lock image named after the room, visible only for locked
                    // rooms, and kept in imageBuffer.
                    Image lockImage = new Image(assetLoader.getRegion("lockroom"));
                    lockImage.setPosition(70, 15);
                    lockImage.setName(room_name);
                    if (is_lock) {
                        lockImage.setVisible(true);
                    } else {
                        lockImage.setVisible(false);
                    }
                    button.addActor(lockImage);
                    imageBuffer.add(lockImage);

                    // multipliers shown after the table fee and after the minimum join money
                    Label fee;
                    int max_fee;
                    int min_fee;
                    // Game 4 shows the fee and 2 × fee, and the minimum join and 10 × minimum.
                    // Games 5 and 6 show only the minimum and 10 × minimum, game 3 the minimum and
                    // 5 × minimum, and other games plain values. Example for game 4 with fee 1000
                    // and minimum 20000: "1K / 2K" and "20K / 200K".
                    if (UserSession.gameId == 4) {
                        max_fee = 10;
                        min_fee = 2;
                    } else if (UserSession.gameId == 5 || UserSession.gameId == 6) {
                        max_fee = 10;
                        min_fee = 0;
                    } else if (UserSession.gameId == 3) {
                        max_fee = 5;
                        min_fee = 0;
                    } else {
                        max_fee = min_fee = 0;
                    }
                    if (min_fee > 0) {
                        fee = new Label(formatCompact(money) + " / " + formatCompact(min_fee * money), new Label.LabelStyle(numberFont, Colors.highlight));
                    } else {
                        fee = new Label(formatCompact(money), new Label.LabelStyle(numberFont, Colors.highlight));
                    }
                    // Game 9 moves the fee and minimum columns left to make room for the room-type
                    // column at 385.
                    if (UserSession.gameId == 9) {
                        fee.setPosition(142 - fee.getWidth() / 2, 18);
                    } else {
                        fee.setPosition(172 - fee.getWidth() / 2, 18);
                    }
                    button.addActor(fee);

                    Label minMoney;
                    if (max_fee > 0) {
                        minMoney = new Label(formatCompact(min_money) + " / " + formatCompact(max_fee * min_money), new Label.LabelStyle(numberFont, Color.WHITE));
                    } else {
                        minMoney = new Label(formatCompact(min_money), new Label.LabelStyle(numberFont, Color.WHITE));
                    }
                    if (UserSession.gameId == 9) {
                        minMoney.setPosition(265 - minMoney.getWidth() / 2, 18);
                    } else {
                        minMoney.setPosition(330 - minMoney.getWidth() / 2, 18);
                    }
                    button.addActor(minMoney);

                    // Game 9 rows show the room-type caption, matching the three choices of the
                    // room-type drop-down.
                    if (UserSession.gameId == 9) {
                        if (type == 0) {
                            Label kind = new Label("Tập sự", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        } else if (type == 1 || type == 2) {
                            Label kind = new Label("Tự do", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        } else if (type == 3 || type == 4) {
                            Label kind = new Label("4 điểm", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        }

                        // Types 2 and 4 get an extra icon at x 415.
                        if (type == 2 || type == 4) {
                            Image icon = new Image(assetLoader.getRegion("chicken_icon"));
                            icon.setPosition(415, 10);
                            button.addActor(icon);
                        }
                    }

                    // Occupancy text such as "3 / 4", with the foreground bar scaled on x by the
                    // same ratio, 0.75.
                    Label roomState = new Label(number_people + " / " + maxPlayers, new Label.LabelStyle(numberFont, Colors.highlight));
                    roomState.setAlignment(Align.left);
                    // The occupancy label and bar are named after the room, like the lock image.
                    roomState.setName(room_name);
                    Image backgroundState = new Image(assetLoader.getRegion("background_room_state"));
                    button.addActor(backgroundState);
                    Image foregroundState = new Image(assetLoader.getRegion("foreground_room_state"));
                    foregroundState.setName(room_name);
                    foregroundState.setScaleX(number_people * 1.0f / maxPlayers);
                    if (UserSession.gameId == 9) {
                        roomState.setPosition(465, 18);
                        backgroundState.setPosition(510, 22);
                        foregroundState.setPosition(510, 22);
                    } else {
                        roomState.setPosition(455, 18);
                        backgroundState.setPosition(500, 22);
                        foregroundState.setPosition(500, 22);
                    }
                    button.addActor(foregroundState);
                    button.addActor(roomState);
                    labelList.add(roomState);
                    imageList.add(foregroundState);

                    // Padding of −1 on every side makes neighbouring rows overlap by a pixel so
                    // the bars touch.
                    roomTable.add(button).pad(-1);
                    roomTable.row();
                }
                // The fee drop-down lists the fees from last to first, each shown compact with its
                // own listener, and ends with an all entry.
                betList.clear();
                TextButton.TextButtonStyle boardStyle = new TextButton.TextButtonStyle();
                boardStyle.font = smallFont;
                boardStyle.fontColor = Color.WHITE;
                boardStyle.down = new TextureRegionDrawable(assetLoader.getRegion("room_choice"));
                for (int i = list_table_fee.size() - 1; i >= 0; i--) {
                    int money = list_table_fee.get(i);
                    TextButton buttonT = new TextButton(formatCompact(money), boardStyle);
                    buttonT.addListener(new TableFeeListener(this, money));
                    betList.add(buttonT).padTop(5);
                    betList.row();
                }
                TextButton buttonT = new TextButton("TẤT CẢ", boardStyle);
                buttonT.addListener(new TableCreateListener(this));
                betList.add(buttonT).padTop(5);
                betTable.row();
            } else if (command.equals("get_user_statistic")) {
                updateStatistics(response);
            } else if (command.equals("get_user_message")) {
                messageEmptyLabel.setVisible(false);
                ISFSArray arrNews = response.getSFSArray("user_message");
                ItemData[] items = new ItemData[arrNews.size()];
                for (int i = arrNews.size() - 1; i >= 0; i--) {
                    ISFSObject obj = arrNews.getSFSObject(i);
                    int id = obj.getInt("id");
                    String title = obj.getUtfString("title");
                    String content = obj.getUtfString("content");
                    long genDate = obj.getLong("gen_date");
                    int isRead = obj.getInt("is_read");
                    items[arrNews.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
                }
                showSmsList(items);
            } else if (command.equals("purchase")) {
                String feeVNDs = response.getUtfString("fee");
                String monies = response.getUtfString("exchange");
                String ids = response.getUtfString("id");
                String googleKey = response.getUtfString("google_key");
                String[] feeVND = feeVNDs.split(",");
                String[] money = monies.split(",");
                String[] id = ids.split(",");
                cardListTable.clear();
                for (int i = 0; i < id.length; i++) {
                    Image iapBoard = new Image(assetLoader.getRegion("card_iap"));
                    iapBoard.setSize(iapBoard.getWidth() * 4 / 5, iapBoard.getHeight() * 4 / 5);
                    IapCard card = new IapCard(
                            id[i],
                            iapBoard,
                            Long.parseLong(feeVND[i]),
                            Long.parseLong(money[i])
                    );

                    // Three cards per row, 170 px apart from x 60, with rows 130 px apart from y
                    // 80. For example, card 4 goes to x 230, y 210.
                    card.setPosition((i % 3) * 170 + 60, (i / 3 + 1) * 130 - 50);
                    card.addListener(new IapItemListener(this, card));
                    cardListTable.addActor(card);
                    cardListTable.setVisible(false);
                }
                ((CasinoGame) GameAssets).requestPurchaseOffers(googleKey, id);
            } else if (command.equals("verify_purchase")) {
                boolean success = response.getBool("is_success");
                if (success) {
                    int moneyNew = response.getInt("money_exchange");
                    long money = response.getLong("new_money");
                    dialogLabel.setText("Bạn đã nạp tiền thành công: " + moneyNew + ".\n Tổng tiền hiện tại của bạn là: " + NumberFormat.getInstance().format(money));
                    dialogLabel.pack();
                    // Centred on the dialog width at y 50, after pack has sized the label to the
                    // new text.
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);

                    UserSession.money = money;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastMessage);
                } else {
                    String msg = response.getUtfString("message");
                    dialogLabel.setText(msg);
                    dialogLabel.pack();
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);
                }
            } else if (command.equals("get_admin_message")) {
                messageEmptyLabel.setVisible(false);
                ISFSArray arrNews = response.getSFSArray("admin_message");
                ItemData[] items = new ItemData[arrNews.size()];
                for (int i = arrNews.size() - 1; i >= 0; i--) {
                    ISFSObject obj = arrNews.getSFSObject(i);
                    int id = obj.getInt("id");
                    String title = obj.getUtfString("title");
                    String content = obj.getUtfString("content");
                    long genDate = obj.getLong("gen_date");
                    int isRead = obj.getInt("is_read");
                    items[arrNews.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
                }
                showMailList(items);
            } else if (command.equals("quick_play")) {
                boolean is_found = response.getBool("is_found");
                if (is_found) {
                    String room_name = response.getUtfString("room_name");
                    int title = response.getInt("title");
                    int type = response.getInt("type");

                    // The current room name is kept as previousRoomName before it is overwritten.
                    UserSession.previousRoomName = UserSession.roomName;
                    UserSession.roomName = room_name;
                    UserSession.roomType = type;
                    UserSession.roomTitle = title + "";

                    socketClient.joinRoom(UserSession.roomName, "", null, false, new QuickPlayListener2(this));
                } else {
                    showError("Không tìm thấy bàn phù hợp!");
                }
            } else if (command.equals("recharge_sms")) {
                long money = response.getLong("money_recharge");
                long new_money = response.getLong("new_money");
                int is_vip = 0;
                // is_vip may be absent. Any exception while reading it leaves 0, which counts as
                // not VIP.
                try {
                    is_vip = response.getInt("is_vip");
                } catch (Exception e) {
                    // is_vip may be missing from the reply
                }
                String str = "Nạp tiền thành công," + (is_vip == 1 ? " bạn đã trở thành VIP và được cộng " : " bạn đã được cộng ") + NumberFormat.getInstance().format(money) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                UserSession.money = new_money;
                UserSession.vip = is_vip == 1;
                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);
                // Every SMS offer button goes back to full opacity.
                for (int i = 0; i < allSmsButtons.size(); i++) {
                    Button b = allSmsButtons.get(i);
                    b.setColor(1, 1, 1, 1);
                }
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                messageLabel.setText(str);
                messageLabel.pack();
                // The label is centred in the part of the dialog above the OK button, which sits
                // at height − button height − 10. Example: height 250, button 50 and label 60 give
                // y = (250 − 50 − 10 − 60) / 2 = 65.
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                // The OK button's listeners are replaced, so only this reply's handler runs when
                // it is pressed.
                okButton.clearListeners();
                okButton.addListener(new RechargeSmsListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                // Only one dim layer shows at a time: the invite backdrop is hidden before the
                // main overlay is shown.
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("recharge_card")) {
                String str;
                boolean success = response.getBool("is_success");
                if (success) {
                    long money = response.getLong("money_recharge");
                    long new_money = response.getLong("new_money");
                    int is_vip = 0;
                    try {
                        is_vip = response.getInt("is_vip");
                    } catch (Exception e) {
                        // is_vip may be missing from the reply
                    }
                    str = "Nạp tiền thành công," + (is_vip == 1 ? " bạn đã trở thành VIP và được cộng " : " bạn đã được cộng ") + NumberFormat.getInstance().format(money) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                    str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                    UserSession.money = new_money;
                    UserSession.vip = is_vip == 1;
                    vipIconLeft.setVisible(UserSession.vip);
                    vipIconRight.setVisible(UserSession.vip);
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                } else {
                    String reason = response.getUtfString("reason");
                    str = TextWrapper.wrap(reason, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new RechargeCardListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("game_invite")) {
                if (!inviteMuteCheck.isChecked() && inviteDialog.getScaleX() <= 0) {
                    int gameId = response.getInt("game_id");
                    if (gameId == UserSession.gameId) {
                        String sGame = "";
                        String typeRoom = "";
                        if (gameId == 3) {
                            sGame = "BA CÂY";
                        } else if (gameId == 9) {
                            sGame = "CHĂN";
                        } else if (gameId == 6) {
                            sGame = "LIÊNG";
                        } else if (gameId == 8) {
                            sGame = "MẬU BINH";
                        } else if (gameId == 4) {
                            sGame = "POKER";
                        } else if (gameId == 7) {
                            sGame = "SÂM";
                        } else if (gameId == 0) {
                            sGame = "TÁ LẢ";
                        } else if (gameId == 2) {
                            sGame = "TLDL";
                        } else if (gameId == 1) {
                            sGame = "TLMB";
                        } else if (gameId == 5) {
                            sGame = "XÌ TỐ";
                        } else if (gameId == 10) {
                            sGame = "TLMN";
                        }
                        String nick = response.getUtfString("user_invite");
                        int money = response.getInt("table_fee");
                        int title = response.getInt("title");
                        int type = response.getInt("type");
                        if (gameId == 9) {
                            if (type == 0) {
                                typeRoom = "tập sự ";
                            } else if (type == 1 || type == 2) {
                                typeRoom = "tự do ";
                            } else if (type == 3 || type == 4) {
                                typeRoom = "4 điểm ";
                            }
                        }
                        boolean is_lock = response.getBool("is_lock");
                        // The message names the inviting player, the game, the room type for game
                        // 9, the table number and the compact fee, and is wrapped to the dialog
                        // width minus 40.
                        String s = "Người chơi " + nick + " mời bạn chơi " + sGame + " (Bàn " + typeRoom + title + ": " + formatCompact(money) + "$)";
                        s = TextWrapper.wrap(s, showHistoryPanel - 40, smallFont);
                        inviteTextLabel.setText(s);
                        inviteTextLabel.pack();
                        inviteTextLabel.setPosition((showHistoryPanel - inviteTextLabel.getWidth()) / 2, 50);
                        // The invite backdrop is shown only when the main overlay is not already
                        // visible.
                        if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
                        inviteDialog.clearActions();
                        inviteDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                        // Stored so the invite can be acted on after the dialog opens.
                        inviteRoomName = response.getUtfString("room_name");
                        inviteTitle = title + "";
                        inviteType = type;
                        inviteLocked = is_lock;
                    }
                }
            } else if (command.equals("change_pass")) {
                boolean success = response.getBool("is_success");
                if (success) {
                    showError("Đổi mật khẩu thành công!");
                } else {
                    String reason = response.getUtfString("reason");
                    showError(reason);
                }
            } else if (command.equals("new_message")) {
                GameConfig.startTime = response.getInt("number_not_read");
                if (GameConfig.startTime > 0) {
                    badgeLabel.setText("" + GameConfig.startTime);
                    badgeLabel.pack();
                    badgeLabel.setPosition((badgeBackground.getWidth() - badgeLabel.getWidth()) / 2, (badgeBackground.getHeight() - badgeLabel.getHeight()) / 2);
                    unreadBadgeTable.clearActions();
                    // The badge pulses to 1.5× over 0.1 s and back over 0.1 s.
                    unreadBadgeTable.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.fade), Actions.scaleTo(1, 1, 0.1f, Interpolation.fade)));
                    unreadBadgeTable.setVisible(true);
                } else {
                    unreadBadgeTable.setVisible(false);
                }
            } else if (command.equals("exchange_gift")) {
                boolean success = response.getBool("is_success");
                long moneyNeed = response.getLong("money_need");
                String str;
                if (success) {
                    long newMoney = response.getLong("new_money");
                    UserSession.money = newMoney;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.currency);
                    str = "Chúng tôi đã nhận được yêu cầu đổi thưởng của bạn. Yêu cầu sẽ được duyệt và trả lời trong thời gian sớm nhất!";
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                } else {
                    str = "Số dư trong tài khoản cần tối thiểu " + NumberFormat.getInstance().format(moneyNeed) + GameConfig.currency;
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new ExchangeGiftListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("get_transaction_log")) {
                ISFSArray log = response.getSFSArray("recharge_money");
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
                historyList.clear();
                for (int i = log.size() - 1; i >= 0; i--) {
                    ISFSObject l = log.getSFSObject(i);
                    int type = l.getInt("type");
                    String des = l.getUtfString("des");
                    long gen_date = l.getLong("gen_date");

                    Table rowTable = new Table();
                    // gen_date is a Long of epoch milliseconds, which DateFormat accepts as a
                    // Number.
                    Label timeLabel = new Label(sdf.format(gen_date), new Label.LabelStyle(contentFont, Color.WHITE));
                    timeLabel.setPosition(0, 5);
                    rowTable.addActor(timeLabel);
                    // Type 0 gets one caption and every other type the other.
                    Label typeLabel = new Label((type == 0 ? "Tin nhắn" : "Thẻ cào"), new Label.LabelStyle(contentFont, Color.WHITE));
                    typeLabel.setPosition(170, 5);
                    rowTable.addActor(typeLabel);
                    Label contentLabel = new Label(des, new Label.LabelStyle(contentFont, Color.WHITE));
                    contentLabel.setPosition(290, 5);
                    rowTable.addActor(contentLabel);

                    historyList.add(rowTable).height(30);
                    historyList.row();
                }
            } else if (command.equals("notify_all_server")) {
                String str = response.getUtfString("content");
                str = TextWrapper.wrap(str, ScreenSize.width - 300, fieldFont);
                serverNoticeLabel.setText(str);
                serverNoticeLabel.pack();
                serverNoticeLabel.setPosition((ScreenSize.width - serverNoticeLabel.getWidth()) / 2, (ScreenSize.height - serverNoticeLabel.getHeight()) / 2);
                serverNoticeLabel.clearActions();
                // Alpha is reset to 1 because the previous notice's fade left it at 0.
                serverNoticeLabel.getColor().a = 1;
                serverNoticeLabel.setVisible(true);
                // The notice stays for 5 s, then fades out over 0.7 s. It remains visible at alpha
                // 0 afterwards.
                serverNoticeLabel.addAction(Actions.sequence(Actions.delay(5), Actions.alpha(0, 0.7f, Interpolation.fade)));
            } else if (command.equals("pop_up")) {
                UserSession.money = response.getLong("new_money");
                UserSession.vip = response.getInt("is_vip") == 1;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.currency);
                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);
                if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                    String str = response.getUtfString("content");
                    str = TextWrapper.wrap(str, showHistoryPanel - 60, smallFont);
                    dialogLabel.setText(str);
                    dialogLabel.pack();
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);
                }
            } else if (command.equals("top_rich")) {
                // Rows are added from the last entry to the first.
                if (!topRichLoaded) {
                    ISFSArray top = response.getSFSArray("top");
                    Label.LabelStyle addressStyle = new Label.LabelStyle(contentFont, Color.WHITE);
                    Label.LabelStyle moneyStyle = new Label.LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
                    topListTable.clear();
                    for (int i = top.size() - 1; i >= 0; i--) {
                        ISFSObject obj = top.getSFSObject(i);
                        Image rowImage = new Image(assetLoader.getRegion("toptab2"));
                        Image rankImage;
                        // The rank image follows the entry's index in the reply: entries 0, 1 and
                        // 2 get the first three images and all others the fourth.
                        if (i == 0) {
                            rankImage = new Image(assetLoader.getRegion("top1"));
                        } else if (i == 1) {
                            rankImage = new Image(assetLoader.getRegion("top2"));
                        } else if (i == 2) {
                            rankImage = new Image(assetLoader.getRegion("top3"));
                        } else {
                            rankImage = new Image(assetLoader.getRegion("top4"));
                        }
                        Image aAvatar = new Image(activeDrawable);
                        String nameStr = obj.getUtfString("fb_name");
                        // Names longer than 28 characters keep their first 25 plus "...", so a
                        // 30-character name comes out 28 long.
                        if (nameStr.length() > 28) {
                            nameStr = nameStr.substring(0, 25) + "...";
                        }
                        Label name = new Label(nameStr, addressStyle);
                        Label money = new Label(NumberFormat.getInstance().format(obj.getLong("money")) + GameConfig.currency, moneyStyle);
                        aAvatar.setSize(50, 50);
                        // Each row starts with the default avatar at 50 × 50, and the loader
                        // replaces it when the image arrives.
                        avatarLoader.load(obj.getUtfString("avatar"), aAvatar);
                        TopRankRow row = new TopRankRow(rowImage, rankImage, aAvatar, name, money);
                        topListTable.add(row).size(rowImage.getWidth(), rowImage.getHeight()).padTop(2);
                        topListTable.row();
                    }
                }
                // Set even when the build was skipped, so the loading label always gives way to
                // the list.
                topRichLoaded = true;
                topRichLoadingLabel.setVisible(false);
                topRichPanel.setVisible(true);
            } else if (command.equals("top_reset")) {
                if (!pendingRefresh) {
                    ISFSArray top = response.getSFSArray("top");
                    Label.LabelStyle addressStyle = new Label.LabelStyle(contentFont, Color.WHITE);
                    Label.LabelStyle resetStyle = new Label.LabelStyle(contentFont, Color.DARK_GRAY);
                    wealthListTable.clear();
                    for (int i = top.size() - 1; i >= 0; i--) {
                        ISFSObject obj = top.getSFSObject(i);
                        Image rowImage = new Image(assetLoader.getRegion("mail_bar"));
                        Image rankImage = new Image(assetLoader.getRegion("top1"));
                        Image aAvatar = new Image(activeDrawable);
                        Label name = new Label(obj.getUtfString("fb_name"), addressStyle);
                        Label money = new Label("Phá sản " + NumberFormat.getInstance().format(obj.getInt("reset")) + " lần", resetStyle);
                        aAvatar.setSize(50, 50);
                        avatarLoader.load(obj.getUtfString("avatar"), aAvatar);
                        TopRankRow row = new TopRankRow(rowImage, rankImage, aAvatar, name, money);
                        wealthListTable.add(row).size(rowImage.getWidth(), rowImage.getHeight()).padTop(2);
                        wealthListTable.row();
                    }
                }
                pendingRefresh = true;
                topResetLoadingLabel.setVisible(false);
                topResetPanel.setVisible(true);
            } else if (command.equals("recharge_code")) {
                String str;
                boolean success = response.getBool("is_success");
                if (success) {
                    long value = response.getLong("value");
                    long new_money = response.getLong("new_money");
                    str = "Gift code hợp lệ, bạn đã được cộng " + NumberFormat.getInstance().format(value) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                    str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                    UserSession.money = new_money;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.currency);
                } else {
                    str = "Code không sử dụng được";
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new RechargeCodeListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("ask_reset")) {
                askResetDialog.clearActions();
                askResetDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
            } else if (command.equals("ask_recharge")) {
                if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                    askResetDialog.clearActions();
                    askResetDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
                }
            } else if (command.equals("bonus_first_play")) {
                String str = response.getUtfString("content");
                long new_money = response.getLong("new_money");
                str += " Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                UserSession.money = new_money;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastMessage);
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new BonusListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("get_list_friend")) {
                Button.ButtonStyle style = new Button.ButtonStyle();
                style.up = new TextureRegionDrawable(assetLoader.getRegion("friend_item_up"));
                style.checked = new TextureRegionDrawable(assetLoader.getRegion("friend_item_checked"));
                // A new group for this reply's buttons keeps at most one friend checked.
                ButtonGroup bug = new ButtonGroup();
                friendEmptyLabel.setVisible(false);
                ISFSArray friends = response.getSFSArray("friend");
                friendListInnerTable.clear();
                // Old avatars are removed from the detail pane before the list that held them is
                // cleared.
                for (Image img : friendAvatarImages) {
                    img.remove();
                }
                friendAvatarImages.clear();
                friendButtons2.clear();
                for (int i = 0; i < friends.size(); i++) {
                    ISFSObject friend = friends.getSFSObject(i);
                    String friendId = friend.getUtfString("user_id");
                    String friendNick = friend.getUtfString("nick_name");
                    String avata = friend.getUtfString("avatar");
                    int is_online = friend.getInt("is_online");

                    Button btn = new Button(style);
                    // The index passed to the listener matches this friend's position in
                    // friendAvatarImages.
                    btn.addListener(new FriendClickListener(this, i, friendNick, friendId));
                    btn.setName(friendNick);
                    Image status = new Image(is_online == 1 ? onlineDrawable : offlineDrawable);
                    status.setPosition(10, (btn.getHeight() - status.getHeight()) / 2);
                    btn.addActor(status);
                    Label userName = new Label(truncateText(friendNick, contentFont, 200), new Label.LabelStyle(contentFont, Color.BLACK));
                    userName.setPosition(30, (btn.getHeight() - userName.getHeight()) / 2);
                    btn.addActor(userName);
                    friendListInnerTable.add(btn).padTop(2);
                    friendListInnerTable.row();
                    Image avatar = new Image(activeDrawable);
                    avatarLoader.load(avata, avatar);
                    avatar.setPosition(50, 40);
                    avatar.setVisible(false);
                    friendAvatarImages.add(avatar);
                    friendsRowTable.addActor(avatar);
                    // The last friend in the reply starts checked, with its avatar, name and id
                    // shown in the detail pane.
                    if (i == friends.size() - 1) {
                        btn.setChecked(true);
                        avatar.setVisible(true);
                        friendNameLabel.setText(friendNick);
                        selectedFriendId = friendId;
                    }
                    bug.add(btn);
                    friendButtons2.add(btn);
                }
                // The detail pane shows only when there is at least one friend; otherwise the
                // no-data text replaces the loading text.
                if (friends.size() > 0) {
                    friendsRowTable.setVisible(true);
                } else {
                    friendEmptyLabel.setText("Không có dữ liệu");
                    friendEmptyLabel.setVisible(true);
                    friendsRowTable.setVisible(false);
                }
            } else if (command.equals("get_friend_message")) {
                ISFSArray messages = response.getSFSArray("friend_message");
                friendButtons.clear();
                friendNames.clear();

                mailTable.clear();
                mailEmptyLabel.setVisible(false);
                for (int i = 0; i < messages.size(); i++) {
                    ISFSObject message = messages.getSFSObject(i);
                    String sender = message.getUtfString("sender");
                    String content = message.getUtfString("content");
                    long genDate = message.getLong("gen_date");
                    // Rows are named "mail" plus the message id, for example "mail42" for id 42,
                    // and the listener gets that name.
                    String index = "mail" + message.getInt("id");

                    Date date = new Date(genDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
                    String strDate = sdf.format(date);

                    Button mail = new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null);
                    mail.setName(index);
                    friendButtons.add(mail);
                    mail.addListener(new MailClickListener(this, index));
                    mail.align(Align.left);
                    Label mailSender = new Label(truncateText(sender, contentFont, 90), new Label.LabelStyle(contentFont, Color.WHITE));
                    mailSender.setAlignment(Align.left);
                    mailSender.setPosition(5, (mail.getHeight() - mailSender.getHeight()) / 2);
                    mail.addActor(mailSender);
                    // The full text, sender and body wrapped to 400 px, goes into friendNames at
                    // the same index as the row.
                    friendNames.add(TextWrapper.wrap(sender + ":\n" + content, 400, messageFont));
                    Label mailContent = new Label(truncateText(content, contentFont, 200), new Label.LabelStyle(contentFont, Color.WHITE));
                    mailContent.setPosition(100, (mail.getHeight() - mailContent.getHeight()) / 2);
                    mailContent.setAlignment(Align.left);
                    mail.addActor(mailContent);
                    Label mailDate = new Label(strDate, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1, 1, 1, 0.5f)));
                    mailDate.setPosition(360, (mail.getHeight() - mailDate.getHeight()) / 2);
                    mail.addActor(mailDate);
                    mailTable.add(mail).padTop(2);
                    mailTable.row();
                }
                // An empty reply shows the no-data text in place of the list.
                if (messages.size() <= 0) {
                    mailEmptyLabel.setText("Không có dữ liệu");
                    mailEmptyLabel.setVisible(true);
                }
            } else if (command.equals("send_message")) {
                String reason = response.getUtfString("reason");
                reason = TextWrapper.wrap(reason, ScreenSize.width / 2, smallFont);
                showError(reason);
                mailBodyField.setText("");
                // If the friends board is open on the compose form, it returns to the friend list
                // with the friends tab checked.
                if (friendsPanel.getScaleX() > 0 && mailComposeTable.isVisible()) {
                    friendsContentTable.setVisible(true);
                    messengerContentTable.setVisible(false);
                    mailComposeTable.setVisible(false);
                    friendTabButton.setChecked(true);
                }
            }
        }
    Button optionButton;
    private Label bottomLabel;
    
    boolean isClosing;
    
    private Image boardNameImage;
    private Image boardNameImageTop;
    private Image boardNameImageRight;
    
    /**
     * Both are set to −1 in onShow.
     */
    int selectedIndex;
    int pendingIndex;
    
    boolean isReady;
    
    /**
     * Avatar key the avatars were last loaded for. buildUI compares it with UserSession.avatar to
     * decide whether to reload.
     */
    String currentTheme;
    
    /**
     * Clears paused, so drawContent stops dimming and drops the overlay.
     */
    @Override
	protected void onResume() {
		super.onResume();		
		paused = false;
	}

    /**
     * On each show it asks for the current game's table list, resets the per-show flags so both
     * top lists rebuild from their next reply, hands the input handler to the game listener, stops
     * the banner at the start of UserSession.marqueeText, empties the room row lists and trims the
     * texture cache.
     */
    @Override
    protected void onShow() {
        super.onShow();
        
        // Ask the server for the full table list of the current game
        ISFSObject params = new SFSObject();
        params.putInt("game_id", UserSession.gameId);
        socketClient.sendRequest("lobby.get_full_list_table", params, true);
        
        // Marks that the table list was requested for this show; isLoading stays false, so the
        // spinner does not turn for this request.
        fullListRequested = true;
                
        isLoading = false;
        isClosing = false;
        
        isReady = false;
	
		// Both top lists will build again from their next reply.
		pendingRefresh = false;
	
        topRichLoaded = false;
		avatarLoader = ((CasinoGame)gameAssets).getEventHandler();
		((CasinoGame)gameAssets).getGameListener().handleInput(inputHandler);
		
		elapsedTime = 0.0f;
				
        // −1 keeps the banner text still, with elapsedTime back at 0.
        scrollSpeed = -1.0f;
        scrollText = UserSession.marqueeText;
		
    	selectedIndex = -1;
    	pendingIndex = -1;
    	
    	// Each list may still be null before initRoomPanel has first built it, hence the checks.
    	if (roomTable != null)
			roomTable.clear();

		if (buttonList != null)
			buttonList.clear();

		if (labelList != null)
			labelList.clear();

		if (imageList != null)
			imageList.clear();
			
		if (imageBuffer != null)
			imageBuffer.clear();

		if (betList != null)
			betList.clear();
		
    	// Keep only the lobby background in the texture cache
        Pixmap pm = TextureCache.pixmaps.get(UserSession.avatar);

        Texture t = TextureCache.textures.get(UserSession.avatar);

        // Disposes every cached texture except the two entries keyed by UserSession.avatar,
        // empties both maps, and puts those two entries back, so only the user's avatar survives
        // from earlier screens.
        TextureCache.disposeAllBut(pm, t);
        TextureCache.pixmaps.clear();

        TextureCache.textures.clear();
        
		TextureCache.pixmaps.put(UserSession.avatar, pm);

		TextureCache.textures.put(UserSession.avatar, t);    	
    }

    /**
     * Back goes to the state named LobbyState through the game object.
     */
    @Override
    public void onBack() {
        gameAssets.changeState("LobbyState");
    }

    /**
     * Rebuilds the actors on both stages. It clears them, sets the fonts, adds the HUD images and
     * the game title, then runs each builder in an order that later steps rely on. Builders reuse
     * widgets made by an earlier call and only add them back, hidden. It ends by reloading the
     * avatars when the avatar key changed since the last build.
     */
    @Override
    protected void buildUI() {
    	
    	// Clearing a stage also drops the root's listeners, so the click listener added next is
    	// attached once per build.
    	mainGroup.clear();
    	
    	topGroup.clear();

        mainGroup.addListener(new TableClickListener(this));
        	
        // contentFont, boardFont and messageFont all resolve to the title font, and menuContent to
        // the small font.
        smallFont = Fonts.getSmallFont();
        contentFont = Fonts.getTitleFont();
        fieldFont = Fonts.getInputFont();
        boardFont = Fonts.getTitleFont();
        numberFont = Fonts.getNumberFont();
        titleFont = boardFont;
        menuContent = smallFont;
        messageFont = contentFont;
    	    	
    	if (backgroundRegion == null)
		  backgroundRegion = assetLoader.getRegion("background");
    	backgroundSprite = backgroundRegion;
    	
    	
    	// The three board-name images are made once and put on the HUD stage at (18, 15), (40,
    	// 420) and (580, 420).
    	if (boardNameImage == null) {

      	  boardNameImage = new Image (assetLoader.getRegion("board_name"));
      	  
   		  boardNameImage.setPosition(18.0F, 15.0F);
   	  
    	}	  
        
    	topGroup.addActor(boardNameImage);
    	
    	if (boardNameImageTop == null) {

        	boardNameImageTop = new Image (assetLoader.getRegion("board_name"));
        	
     		  boardNameImageTop.setPosition(40.0F, 420.0F);
     	  
      	}	  
          
      	topGroup.addActor(boardNameImageTop);
    	
    	if (boardNameImageRight == null) {

        	boardNameImageRight = new Image (assetLoader.getRegion("board_name"));
        	
     		  boardNameImageRight.setPosition(580.0F, 420.0F);
     	  
      	}	  
          
      	topGroup.addActor(boardNameImageRight);
      	
        if (bottomLabel == null) {
      	  
      	  bottomLabel = new Label("", new Label.LabelStyle(Fonts.getTitleFont(), Color.ORANGE));
      	  
        }
    	
        // Title of the current game
        if (UserSession.gameId == 3) {
                 
            bottomLabel.setText("Ba Cây");
            
        } else if (UserSession.gameId == 9) {
                 
            bottomLabel.setText("Chắn");
            
        } else if (UserSession.gameId == 6) {
                 
            bottomLabel.setText("Liêng");
            
        } else if (UserSession.gameId == 8) {
            
            bottomLabel.setText("Mậu Binh");
            
        } else if (UserSession.gameId == 4) {
          
          bottomLabel.setText("Poker");
        
        } else if (UserSession.gameId == 7) {
          
          bottomLabel.setText("Sâm");
        
        } else if (UserSession.gameId == 0) {
            
          bottomLabel.setText("Tá Lả");
          
        } else if (UserSession.gameId == 2) {
            
          bottomLabel.setText("TLĐL");
          
        } else if (UserSession.gameId == 5) {
            
          bottomLabel.setText("Xì Tố");
          
        }  else if (UserSession.gameId == 10) {
            
            bottomLabel.setText("TLMN");
            
          }
        
  		// pack sizes the title label to its text before it is placed at (75, 32). A game id with
  		// no case keeps the previous text.
  		bottomLabel.pack();
  		  
        bottomLabel.setPosition(75.0F, 32.0F);
        
        mainGroup.addActor(bottomLabel);    	

    	// Frames room_0_number to room_9_number are loaded into a ten-slot array.
    	regionFrames = new TextureRegion[10];
    		
    	for (int i = 0; i < 10; ++i) {
    			
    		regionFrames[i] = assetLoader.getRegion("room_" + i + "_number");
    			
    	}
    	
    	// initMainMenu comes first: the mail badge below is placed from the mail button, and
    	// initUserInfoPanel later takes its default avatar from regionDrawable set there.
    	initMainMenu();
    	
        // Unread mail badge
        if (mailTable2 == null) {
     
        	mailTable2 = new Table();
        	
        	mailTable2.setTransform(true);
            
            // The badge sits 5 px right of the mail button's centre, at y 415, and pivots on its
            // own centre for the pulse in the new_message branch.
            mailTable2.setPosition(layoutBounds.getX() + layoutBounds.getWidth() / 2.0F + 5.0F, 415.0F);
        
            badgeBackground = new Image(assetLoader.getRegion("numbermail"));
            
            mailTable2.addActor(badgeBackground);
            
            mailTable2.setOrigin(badgeBackground.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F);
        
            badgeLabel = new Label("", new Label.LabelStyle(Fonts.getSmallFont(), Color.RED));
            
            mailTable2.addActor(badgeLabel);
            unreadBadgeTable = mailTable2;
        
        }
        
        mailTable2.setVisible(false);
        
        // The badge is restored from the stored unread count; a count of zero leaves it hidden.
        if (GameConfig.startTime > 0L) {
      
        	badgeLabel.setText(String.valueOf(GameConfig.startTime));
        	badgeLabel.pack();
          
        	badgeLabel.setPosition((badgeBackground.getWidth() - badgeLabel.getWidth()) / 2.0F, (badgeBackground.getHeight() - badgeLabel.getHeight()) / 2.0F);
        
        	mailTable2.setVisible(true);
        
        }          

        mainGroup.addActor(mailTable2);
    	
    	// The room panel is added before the dim layer, so it stays beneath it.
    	initRoomPanel();
    	
        // mailMarquee is added before the boards that follow, so they draw above the dim layer
        // when opened.
        if (mailMarquee == null) {
          
            mailMarquee = new Marquee(assetLoader.getPatch("marquee"));
        	
            mailMarquee.addListener(new MailMarqueeListener(this));
            mailMarquee.setWidth(ScreenSize.width);
            mailMarquee.setHeight(ScreenSize.height);
            dialogOverlay = mailMarquee;
        
        }
        mailMarquee.setVisible(false);
        mainGroup.addActor(mailMarquee);
        
        initTopPanel();
        
        initAvatarPanel();
        
        initSettingsDialog();
        
        initBetPanel();        
        
        // buildExchangePanel creates telcoTable and buildSmsList creates the offer buttons, so
        // both have to run before initSmsPanel.
        buildExchangePanel();
        
        buildSmsList();
        
        // Both help boards are rebuilt hidden. The rules board refreshes its game strip on every
        // call.
        showRulesPanel();
        
        showHistoryPanel();
 
        // initCardDialog sets showHistoryPanel and showRulesPanel, the dialog size that reply
        // branches and showError use to centre text.
        initCardDialog();
        
        initSmsPanel();
        
        initMailPanel();

        buildFriendsPanel();
        
        buildTabs();
        
    	
	    	// The server notice label is made once and re-added hidden on each build.
	    	if (serverNoticeLabel == null) {
					
				serverNoticeLabel = new Label("", new Label.LabelStyle(this.boardFont, new Color(1, 1, 0, 0.7f)));
			
	    	}
	    	serverNoticeLabel.setVisible(false);
	    	mainGroup.addActor(serverNoticeLabel);
	     
	        // Title marquee
	        if (titleMarquee == null) {
	          
	            // titleMarquee, the invite backdrop, goes on after most boards. openBoard inserts
	            // a board just below it, and the boards built after it (notice, top-up, info and
	            // invite) start above it.
	            titleMarquee = new Marquee(assetLoader.getPatch("marquee"));
	        	
	        	titleMarquee.addListener(new TitleMarqueeListener(this));
	        	titleMarquee.setWidth(ScreenSize.width);
	        	titleMarquee.setHeight(ScreenSize.height);
	        	inviteBackdrop = titleMarquee;
	        
	        }
	        titleMarquee.setVisible(false);
	        mainGroup.addActor(titleMarquee);
        
        
        // These last builders add their dialogs above the invite backdrop.
        buildNotices();
        
        initTopUpDialog();
        
        initInfoDialog();
        
        buildRoomList();
		
		// Reload the avatars when the theme has changed
		if (!currentTheme.equals(UserSession.avatar)) {
		  
			// The key is copied so later changes to UserSession.avatar can be detected. Both
			// avatars show the default drawable until the loader fills the new image.
			currentTheme = new String(UserSession.avatar);			
						
			avatarImage.setDrawable(activeDrawable);						
			avatarImage2.setDrawable(activeDrawable);						
			
			avatarLoader.load(UserSession.avatar, avatarImage);
			avatarLoader.load(UserSession.avatar, avatarImage2);
			
		}	
    
    }

	/**
	 * These small wrappers only forward to the real builders under the names buildUI calls.
	 */
	private void initTopPanel() {
		buildTopRankPanel();
		buildTopWealthPanel();
	}

	private void initAvatarPanel() {
		initUserInfoPanel();
	}

	private void initBetPanel() {
		buildTablePasswordPanel();
	}

	private void initMailPanel() {
		buildMailPanel();
	}

	private void buildTabs() {
		buildChangePasswordPanel();
	}

	private void buildNotices() {
		buildNoticePanel();
	}

	/**
	 * Gives the listener classes of this package the compact money format.
	 */
	String formatMoney(long money) {
		return formatCompact(money);
	}

	/**
	 * Give the listener classes of this package access to the two private filter tables.
	 */
	Table getBetTable() {
		return betTable;
	}

	Table getRoomTypeTable() {
		return roomTypeTable;
	}

	/**
	 * Only sets paused; drawContent then dims the screen and paints the overlay.
	 */
	@Override
	protected void onPause() {
		paused = true;
	}

	/**
	 * Shows a message in the info dialog. The text is wrapped to the dialog width minus 40 and
	 * centred at y 50, then the dialog is opened with openBoard. It does nothing before
	 * initInfoDialog has run. The label is shared, so a later message replaces one still on
	 * screen.
	 */
	@Override
	public void showError(String message) {
		if (infoDialog == null) {
			return;
		}
		dialogLabel.setText(TextWrapper.wrap(message, showHistoryPanel - 40, fieldFont));
		dialogLabel.pack();
		dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
		openBoard(infoDialog);
	}

	/**
	 * Same as showError.
	 */
	void showToast(String message) {
		showError(message);
	}

	/**
	 * Hands the button to the base screen's input handling with the given mode.
	 */
	private void addHudButton(HudButton button, InputMode mode) {
		setInputMode(button, mode);
	}

	/**
	 * Covers the whole screen with the marquee patch while paused.
	 */
	private void drawOverlay(SpriteBatch batch) {
		assetLoader.getPatch("marquee").draw(batch, 0, 0, ScreenSize.width, ScreenSize.height);
	}

	/**
	 * Shows the code form of the card type the top-up board picked (1 Viettel, 2 Vinaphone, 3 Mobifone,
	 * 6 gift code, which has no serial).
	 */
	void showCardInput(int type, TextureRegionDrawable drawable, String name) {
		cardType = type;
		// Hides the card picker, its captions and the rate tab while the form is open.
		cardViettelButton.setVisible(false);
		cardVinaphoneButton.setVisible(false);
		cardMobifoneButton.setVisible(false);
		cardGiftcodeButton.setVisible(false);
		viettelLabel.setVisible(false);
		vinaphoneLabel.setVisible(false);
		mobifoneLabel.setVisible(false);
		giftCodeLabel.setVisible(false);
		rateTabButton.setVisible(false);
		viettelImage.setDrawable(drawable);
		viettelSmallLabel.setText(name);
		// A gift code has no serial, so type 6 hides the serial field and its background.
		cardSeriField.setVisible(type != 6);
		seriImage2.setVisible(type != 6);
		// The code hint is written only for type 6; other types keep whatever hint the field
		// already shows.
		if (type == 6) {
			cardCodeField.setMessageText("Gift code");
		}
		cardFormTable.setVisible(true);
	}

	/**
	 * Opens a board. It drops the board's pending actions and moves it in the root just below
	 * titleMarquee. It then scales the board to 1 over 0.4 s with swing-out, fades alpha to 1 over
	 * 0.6 s, and shows the dim overlay.
	 */
	void openBoard(Table board) {
		board.clearActions();
		// addActorBefore puts the board at the marquee's index, so it draws under the invite
		// backdrop and over everything added before the marquee.
		stage.getRoot().addActorBefore(titleMarquee, board);
		board.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
		dialogOverlay.setVisible(true);
	}

	/**
	 * Reverse of openBoard: scales to 0 with swing-in and fades out over 0.6 s.
	 */
	void closeBoard(Table board) {
		board.clearActions();
		board.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f, Interpolation.fade)));
		// The overlay is hidden at once, even if another board is still open.
		dialogOverlay.setVisible(false);
	}

	/**
	 * Result dialog of the top-up, gift and bonus replies: a message and an OK button whose
	 * listener each reply sets.
	 */
	private void initCardDialog() {
		// Result dialog for top-up, gift and bonus replies: a message label and an OK button whose
		// listener each reply sets.
		if (resultPanel == null) {
			resultPanel = new Table();
			resultPanel.setTransform(true);
			resultPanel.addListener(new InfoDialogListener(this));

			Image bg = new Image(assetLoader.getRegion("dialog"));
			resultPanel.addActor(bg);
			// The dialog background size is shared through these two fields, which is why so many
			// message layouts depend on this method having run.
			showHistoryPanel = bg.getWidth();
			showRulesPanel = bg.getHeight();
			resultPanel.setPosition((ScreenSize.width - bg.getWidth()) / 2.0f,
					(ScreenSize.height - bg.getHeight()) / 2.0f);
			resultPanel.setOrigin(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f);

			messageLabel = new Label("", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
			resultPanel.addActor(messageLabel);

			okButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			// OK is centred at y = height − button height − 10; reply branches centre the message
			// in the space above it.
			okButton.setPosition((bg.getWidth() - okButton.getWidth()) / 2.0f,
					bg.getHeight() - okButton.getHeight() - 10);
			resultPanel.addActor(okButton);
		}
		resultPanel.clearActions();
		resultPanel.setScale(0);
		// Hidden at scale 0 and re-added on every build.
		offsetY.addActor(resultPanel);
	}

	/**
	 * Puts the SMS offers built by buildSmsList into the SMS tab of the top-up panel.
	 */
	private void initSmsPanel() {
		// Refills the SMS tab on every build. If buildSmsList never received offers, the list
		// stays empty.
		telcoTable.clear();
		if (allSmsButtons != null) {
			for (Button smsButton : allSmsButtons) {
				telcoTable.add(smsButton).padTop(5);
				telcoTable.row();
			}
		}
	}

	/**
	 * Invitation dialog: the text of the game_invite reply, a box that mutes further invitations,
	 * and the buttons to join the table or refuse.
	 */
	private void buildRoomList() {
		// Invitation dialog built once: text label, mute check box, and yes and no buttons at y
		// 180, 40 px from each side.
		if (inviteDialog == null) {
			inviteDialog = new Table();
			inviteDialog.setTransform(true);
			inviteDialog.addListener(new InfoDialogListener(this));

			Image bg = new Image(assetLoader.getRegion("dialog"));
			inviteDialog.addActor(bg);
			inviteDialog.setPosition((ScreenSize.width - bg.getWidth()) / 2.0f,
					(ScreenSize.height - bg.getHeight()) / 2.0f);
			inviteDialog.setOrigin(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f);

			inviteTextLabel = new Label("", new LabelStyle(smallFont, Color.WHITE));
			inviteDialog.addActor(inviteTextLabel);

			CheckBoxStyle checkBoxStyle = new CheckBoxStyle();
			checkBoxStyle.checkboxOn = new TextureRegionDrawable(assetLoader.getRegion("checkbox_down"));
			checkBoxStyle.checkboxOff = new TextureRegionDrawable(assetLoader.getRegion("checkbox_up"));
			checkBoxStyle.font = smallFont;
			// The game_invite branch reads this box and drops invitations while it is checked.
			inviteMuteCheck = new CheckBox("", checkBoxStyle);
			inviteMuteCheck.setPosition(65, 145);
			inviteDialog.addActor(inviteMuteCheck);

			Label muteLabel = new Label("Không nhận lời mời", new LabelStyle(smallFont, Color.WHITE));
			muteLabel.setPosition(90, 145);
			inviteDialog.addActor(muteLabel);

			inviteYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
			inviteYesButton.setPosition(bg.getWidth() - inviteYesButton.getWidth() - 40, 180);
			inviteYesButton.addListener(new InviteYesListener(this));
			inviteDialog.addActor(inviteYesButton);

			inviteNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
			inviteNoButton.setPosition(40, 180);
			inviteNoButton.addListener(new InviteNoListener(this));
			inviteDialog.addActor(inviteNoButton);
		}
		inviteDialog.clearActions();
		inviteDialog.setScale(0);
		offsetY.addActor(inviteDialog);
	}

	/**
	 * Asks the server again for the tables of the current game; the filters go back to all.
	 */
	void requestTableList() {
		// The spinner turns 360° per second without end, until the table-list reply clears its
		// actions and resets its rotation.
		isLoading = true;
		loadingSpinner.clearActions();
		loadingSpinner.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		// Filters return to all, so the new list shows every room.
		selectedFee = -1;
		selectedRoomType = -1;
		betLabel.setText("TẤT CẢ");
		limitLabel.setText("TẤT CẢ");
		roomTypeLabel.setText("TẤT CẢ");
		ISFSObject params = new SFSObject();
		params.putInt("game_id", UserSession.gameId);
		socketClient.sendRequest("lobby.get_full_list_table", params, true);
		// Set after the request is sent; the reply clears it.
		waitForResponse = true;
	}

	/**
	 * Lists again the rows of the last table list whose names match the fee and room type chosen
	 * (-1: all), and folds both drop-down lists.
	 */
	void filterRooms() {
		// Rebuilds roomTable from buttonList in the original order. Example: selectedFee 500 with
		// selectedRoomType −1 keeps every button whose name contains "level500level". A fee of
		// 5000 ("level5000level") does not match, thanks to the closing delimiter.
		roomTable.clear();
		for (Button button : buttonList) {
			String name = button.getName();
			if ((selectedFee < 0 || name.contains("level" + selectedFee + "level"))
					&& (selectedRoomType < 0 || name.contains("type" + selectedRoomType + "type"))) {
				roomTable.add(button).pad(-1);
				roomTable.row();
			}
		}
		// Both drop-downs fold after a choice.
		betDropdown.setScaleY(0);
		chatTable.setScaleY(0);
	}

	/**
	 * A table was chosen: a VIP table asks a player who is not VIP first (unless muted), a locked
	 * table asks its password, any other is joined.
	 */
	void joinTable(String roomName, int type, String title, boolean isVip, boolean isLock) {
		// Kept in fields so enterTable, called directly or after a prompt, joins this same table.
		pendingRoomName = roomName;
		pendingRoomType = type;
		pendingRoomTitle = title;
		pendingRoomVip = isVip;
		pendingRoomLocked = isLock;
		// The VIP check comes first. A VIP table, a player who is not VIP and an unmuted notice
		// open the notice without looking at the lock. When the notice is muted, a locked table
		// still asks for its password.
		if (isVip && !UserSession.vip && !noNotifyCheckBox.isChecked()) {
			String text = TextWrapper.wrap("Để chơi ở bàn này bạn cần là VIP. Bạn có muốn trở thành VIP?", showHistoryPanel - 40, smallFont);
			bankruptTitleLabel.setText(text);
			bankruptTitleLabel.pack();
			bankruptTitleLabel.setPosition((showHistoryPanel - bankruptTitleLabel.getWidth()) / 2, 50);
			openBoard(noticePanel);
		} else if (isLock) {
			// The password field is emptied each time the prompt opens.
			tablePasswordField.setText("");
			openBoard(tablePasswordPanel);
		} else {
			// A table that is neither gated nor locked is joined at once with an empty password.
			enterTable("");
		}
	}

	/**
	 * Joins the table chosen last; the join callback opens the screen of the current game.
	 */
	void enterTable(String password) {
		// The current room becomes previousRoomName before the pending table's details replace it.
		UserSession.previousRoomName = UserSession.roomName;
		UserSession.roomName = pendingRoomName;
		UserSession.roomType = pendingRoomType;
		UserSession.roomTitle = pendingRoomTitle;
		// Only this path sets the VIP-room flag; the quick_play branch leaves it unchanged.
		UserSession.vipRoom = pendingRoomVip;
		// The join callback is QuickPlayListener2, the same one the quick_play branch uses.
		socketClient.joinRoom(UserSession.roomName, password, null, false, new QuickPlayListener2(this));
	}

	/**
	 * Name of the screen state of the current game.
	 */
	String getGameState() {
		// Game ids without a case, such as 1 and 9, map to LobbyState.
		switch (UserSession.gameId) {
		case 0:
			return "TalaState";
		case 2:
			return "TLDLState";
		case 3:
			return "BacayState";
		case 4:
			return "PokerState";
		case 5:
			return "XitoState";
		case 6:
			return "LiengState";
		case 7:
			return "SamState";
		case 8:
			return "MaubinhState";
		case 10:
			return "TLMNState";
		default:
			return "LobbyState";
		}
	}
}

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

public class LobbyScreen extends BaseScreen {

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
	private static final int RULE_GRID_Y = -100;
	private static final int RULE_GRID_HEIGHT = 200;
	private static final int RULE_CONTENT_X = 20;
	private static final int RULES_PANEL_Y = 20;
	private static final int DIALOG_INNER_PAD_X = 23;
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
	InputHandler inputHandler = new LobbyInputHandler(this);
	AvatarLoader avatarLoader;
	String sessionText;
	private ShapeRenderer shapeRenderer;

	public LobbyScreen(BaseGame screenSize) {
		super(screenSize);
		assetLoader = new AssetLoader(gameAssets, new String[] {
				"data/casino/lobby.pack", "data/casino/ui.pack", "data/casino/user.pack" });
		// gameAssets must be a CasinoGame, or this cast throws ClassCastException during
		// construction.
		avatarLoader = ((CasinoGame) gameAssets).getEventHandler();
		sessionText = new String(UserSession.sessionData);
		shapeRenderer = gameAssets.getShapeRenderer();
	}

	/**
	 * Builds the history panel on the first call only; later calls reuse it. Every call resets it
	 * to zero scale and puts it on top of uiStage.
	 */
	private void showHistoryPanel() {
		if (historyPanel == null) {
			historyPanel = new Table();
			// Without transform enabled, the group's scale and origin are not applied to its
			// children, so setScale(0) would leave the contents at full size.
			historyPanel.setTransform(true);
			historyPanel.addListener(new HistoryPanelListener(this));

			Image background = new Image(assetLoader.getRegion("board_background"));
			historyPanel.addActor(background);
			// Centres the background on screen and lifts it BG_PAD_Y higher. For example, a
			// 600×400 background on an 800×480 screen lands at (100, 45).
			historyPanel.setPosition(
					(ScreenSize.width - background.getWidth()) / 2.0F,
					(ScreenSize.height - background.getHeight()) / 2.0F + BG_PAD_Y);
			// Scaling pivots on the background's centre, so growing from scale 0 expands outward
			// from the middle.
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
			historyTab = new TextButton("NẠP TIỀN", tabStyle);
			historyTab.setPosition(HISTORY_PANEL_X, 0.0F);
			historyTab.setChecked(true);
			historyPanel.addActor(historyTab);
			historyHeader = new Table();
			historyHeader.setPosition(0.0F, HISTORY_PANEL_Y);
			historyPanel.addActor(historyHeader);
			Label timeLabel = new Label("Thời gian",
					new LabelStyle(fieldFont, Color.WHITE));
			// The three header labels at x = 30, 200 and 320 mark the columns for time, type and
			// detail.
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
			ScrollPanel scrollPanel = new ScrollPanel(historyList);
			// These bounds are in historyHeader coordinates. With the header at y = 55, the list's
			// bottom sits at y = 130 inside the panel.
			scrollPanel.setBounds(HISTORY_LIST_X, HISTORY_LIST_Y,
					HISTORY_LIST_WIDTH, HISTORY_LIST_HEIGHT);

			scrollPanel.getStyle().vScrollKnob = new NinePatchDrawable(
					assetLoader.getPatch("scroll_bar"));
			historyHeader.addActor(scrollPanel);
		}
		// Removes any action still running from an earlier show or hide, so it cannot keep
		// changing the scale after the reset below.
		historyPanel.clearActions();
		// Zero scale leaves the panel invisible until something scales it back up.
		historyPanel.setScale(0.0F);
		// Adding an actor that is already on the stage moves it to the end of the child list. It
		// is then drawn last and receives touches first.
		uiStage.addActor(historyPanel);
	}

	/**
	 * Builds the rules, terms and feedback panel on the first call only. Every call refreshes the
	 * game list, resets the scale to zero and brings the panel to the top.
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
			// Aligns the close button's right edge 10 px past the background's right edge and 5 px
			// below its bottom. For example, a 760-wide background and a 50-wide button give x =
			// 720.
			closeRulesButton.setPosition(background.getWidth()
					- closeRulesButton.getWidth() + 10.0F, -5.0F);
			closeRulesButton.addListener(new RulesCloseListener(this));
			rulesPanel.addActor(closeRulesButton);
			TextButtonStyle textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			// Unchecked tabs draw their text at 30% opacity; the checked tab uses the highlight
			// colour.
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
			// Keeps exactly one of the three tabs checked at a time. The group is not stored; the
			// buttons keep their link to it.
			new ButtonGroup<>(rulesTab, termsTab2, tab2);
			termsPanel = new Table();
			LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);

			rulesGamePage = new Table();
			Image bgImg = new Image(assetLoader.getRegion("bigInnerbg2"));
			rulesGamePage.addActor(bgImg);
			// Centres the inner page horizontally and puts its top edge 35 px below the
			// background's top. For example, a 760×500 background with a 720×400 page gives (20,
			// 65).
			rulesGamePage.setPosition((background.getWidth() - bgImg.getWidth()) / 2f, background.getHeight() - bgImg.getHeight() - 35);
			arrowRule = new Image(assetLoader.getRegion("arrowRule"));

			Image btnRight = new Image(assetLoader.getRegion("next_btn"));

			// mirrored copy of the arrow, shown on the left side
			Image btnLeft = new Image(assetLoader.getRegion("next_btn"));
			// The flip runs about the actor's origin, which by default is its lower-left corner.
			// The mirrored arrow is therefore drawn to the left of x = 20, not to the right.
			btnLeft.setScaleX(-1);
			rulesGamePage.addActor(btnRight);
			rulesGamePage.addActor(btnLeft);
			btnLeft.setPosition(PAGE_BTN_LEFT_X, -70);
			btnRight.setPosition(PAGE_BTN_RIGHT_X, -70);
			rulesPanel.addActor(rulesGamePage);
			gameTypeTable = new Table();
			gameTypeTable.align(4); // bottom
			ScrollPanel ruleCardList = new ScrollPanel(gameTypeTable);
			// The negative y places the icon strip below the inner page's origin.
			ruleCardList.setBounds(RULE_GRID_X, RULE_GRID_Y, 640.0F, RULE_GRID_HEIGHT);
			// Only horizontal scrolling is allowed for the icon row.
			ruleCardList.setScrollingDisabled(false, true);
			ruleCardList.addListener(new GameTypeScrollListener(this, ruleCardList, btnLeft, btnRight));
			rulesGamePage.addActor(ruleCardList);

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
			// Only one game icon can be checked at a time, so checking one unchecks the previously
			// checked icon.
			new ButtonGroup<>(talaButton, pokerButton, tldlButton, baCayButton, xiToButton, liengButton, samButton, mauBinhButton, tlmnButton);

			this.rulesTitle = new Label("LUẬT CHƠI TÁ LẢ", labelStyle);
			// Starts on the rules for type 0; refreshGameRules overwrites this with the game at
			// index 0 of the session list.
			this.rulesBody = new Label(Strings.getGameRules(0), labelStyle);
			this.rulesBody.setAlignment(10); // top | left
			// Wrapping needs a fixed width. 660 matches the scroll pane width, so lines break at
			// the pane's edge.
			this.rulesBody.setWidth(660);
			this.rulesBody.setWrap(true);
			ScrollPanel bodyScroll = new ScrollPanel(rulesBody);
			bodyScroll.setBounds(RULE_CONTENT_X, 5, 660, 230);
			// Only vertical scrolling is allowed, so long text wraps instead of extending
			// sideways.
			bodyScroll.setScrollingDisabled(true, false);
			rulesGamePage.addActor(bodyScroll);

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
			// Starts hidden because the rules tab is the one checked first; only the rules page
			// shows on the first open.
			termsPage.setVisible(false);
			rulesPanel.addActor(termsPage);

			feedbackPanel = new Table();
			Image feedbackInner = new Image(assetLoader.getRegion("background_comments"));
			feedbackPanel.addActor(feedbackInner);
			feedbackPanel.setPosition((background.getWidth() - feedbackInner.getWidth()) / 2f, background.getHeight() - feedbackInner.getHeight() - 35);

			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = Fonts.getInputFont();
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.messageFont = Fonts.getInputFont();
			// The placeholder text uses the same 30% white as the unselected tabs.
			textFieldStyle.messageFontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
			this.topicField = new TextField("", textFieldStyle);
			this.topicField.setMessageText("Chủ đề");
			this.topicField.setBounds(DIALOG_INNER_PAD_X, 0.0f, 640.0f, 48.0f);
			this.topicField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.topicField.addListener(new TopicFieldListener(this));
			feedbackPanel.addActor(topicField);
			this.contentField = new MultilineTextField("", textFieldStyle);

			this.contentField.setMessageText("Nội dung");
			this.contentField.setBounds(DIALOG_INNER_PAD_X, 65, 640, 200);

			this.contentField.setOnscreenKeyboard(this.gameAssets.getNetwork());

			contentField.addListener(new ContentFieldListener(this));

			feedbackPanel.addActor(contentField);
			this.submitFeedbackButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			// Centred on the outer background's width. y = 270 is just above the content field,
			// which ends at 65 + 200 = 265.
			this.submitFeedbackButton.setPosition((background.getWidth() / 2) - (this.submitFeedbackButton.getWidth() / 2), 270);
			submitFeedbackButton.addListener(new SubmitFeedbackListener(this));

			feedbackPanel.addActor(this.submitFeedbackButton);

			feedbackPanel.setVisible(false);
			rulesPanel.addActor(feedbackPanel);
		}
		// Runs on every show, not only on first build, so the icon row and the default rules
		// follow the current UserSession.gameTypes.
		refreshGameRules();
		rulesPanel.clearActions();
		rulesPanel.setScale(0.0F);
		uiStage.addActor(rulesPanel);
	}

	// Lists the icons of the available games; the game at index 0 gets its rules shown and its icon checked.
	private void refreshGameRules() {

		// Drops the cells from the previous call so reopening the panel does not append the same
		// icons again; the buttons themselves are reused across calls.
		gameTypeTable.clear();

		// Walking the list backwards handles index 0 last, so its icon's setChecked is the final
		// one and wins inside the icon ButtonGroup. Cells are appended left to right, so icons
		// appear in reverse list order. For example, gameTypes [0, 4, 10] shows TLMN, Poker, Tá Lả
		// from left to right, and Tá Lả ends checked with its rules shown.
		for (int index = UserSession.gameTypes.size() - 1; index >= 0; index--) {
			switch (UserSession.gameTypes.get(index)) {
			case 0:
				if (index == 0) {
					rulesTitle.setText("LUẬT CHƠI TÁ LẢ");
					rulesBody.setText(Strings.getGameRules(0));
					talaButton.setChecked(true);
				}
				talaButton.setChecked(true);
				// Each icon takes 102 px plus 2 px of left padding, 104 px in all. The 640-wide
				// grid fits six fully (624 px), so seven or more must be scrolled sideways.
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
			// Codes with no case (such as 1 or 9) get no icon. If one of them sits at index 0, the
			// title and body keep whatever they showed before. An empty list likewise leaves them
			// unchanged and the grid empty.
			default:
				break;
			}
		}
	}
}

package com.game.ui.lobby;

import com.valtavik.core.Colors;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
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

/**
 * Lobby screen holding three pop-up boards: user info, history, and rules/terms/feedback. Each
 * board is built the first time it is shown and then reused.
 */
public class LobbyScreen2 extends BaseScreen {

	private TextButton depositTabButton;
	private Table historyHeaderTable;
	private Table historyListTable;
	Button closeHistoryButton;

	private ChatBox infoPanel;
	private Label loadingLabel2;
	private Label balanceLabel2;
	private Label loadingLabel3;
	private Label hintLabel;
	private Label moneyLabel;
	Button topRichButton;
	private Label topRichLabel;
	Button topProductionButton;
	private Label topProductionLabel;
	Button mailButton;
	private Label mailLabel;
	Button historyButton;
	private Label historyLabel;
	Button changePasswordButton;
	private Label changePasswordLabel;
	Button friendButton;
	private Label friendLabel;
	Button transferButton;
	private Label transferLabel;
	Button okButton2;
	Button closeUserInfoButton;
	private Label levelLabel;
	private Label rankLabel;
	private Label goldLabel;
	private TextButton rulesTabButton;
	private TextButton termsTabButton;
	private TextButton feedbackTabButton;
	Button mauBinhButton;
	Button samButton;
	Button liengButton;
	Button xitoButton;
	Button baCayButton;
	Button tldlButton;
	Button pokerButton;
	Button talaButton;
	Button tlmnButton;
	Button closeRulesButton;

	private Table listTable2;
	Table mainTable;
	Table cardPanel;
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
	Table userInfoBoard;
	Label rulesTitleLabel;
	TextField titleField;
	MultilineTextField contentArea;
	Table rulesBoard;
	Label rulesTextLabel;
	Image arrowImage;
	String selectedFriendId = "";
	private ShapeRenderer shapeRenderer;
	private GameTypeInfo baCayInfo;
	private GameTypeInfo talaInfo;
	private GameTypeInfo tlmnInfo;
	private GameTypeInfo liengInfo;
	private GameTypeInfo itemFour;
	private GameTypeInfo itemFive;
	private GameTypeInfo itemSix;
	private GameTypeInfo itemSeven;
	private GameTypeInfo itemTen;
	private GameTypeInfo itemEight;
	private String pendingText = "";
	String pendingDetail = "";
	private BitmapFont tabFont;
	private String bonusRateConfig = "";
	private String bonusLikeConfig = "";
	private String bonusDownConfig = "";
	private String bonusInviteConfig = "";
	private TextureRegion frameRegion;
	private TextureRegion bgRegion;
	private TextureRegion cardRegion;
	private AssetLoader assets;
	private Stage stage;
	String avatarUrl = "";
	private TextureRegionDrawable avatarDrawable;
	Image avatarImage;
	private Image samImage;
	String displayName = "";
	Button settingButton;

	private boolean cachesCleared = false;

	private void showUserInfoBoard() {
		boolean isVisible = true;
		// Built only once. Everything after this block runs on every show, so the login-type
		// layout and the setting and VIP visibility are reapplied each time.
		if (this.userInfoBoard == null) {
            this.userInfoBoard = new Table();
            this.userInfoBoard.addListener(new UserInfoBoardListener(this));
            // Without transform the table ignores its own scale when drawing its children, so the
            // board could not grow from scale 0.
            this.userInfoBoard.setTransform(true);
            AtlasRegion bgAtlasRegion = this.assets.findRegion("user_info_back");
            Image boardBg = new Image(bgAtlasRegion);
            this.userInfoBoard.addActor(boardBg);
            // Centres the background on screen and lifts it 15 up. For example, a 1280-wide screen
            // with a 760-wide background gives x = 260.
            this.userInfoBoard.setPosition((ScreenSize.width - boardBg.getWidth()) / 2.0F, (ScreenSize.height - boardBg.getHeight()) / 2.0F + 15.0F);
            // Scale around the background's centre, so the board grows out of its middle rather
            // than from the bottom-left corner.
            this.userInfoBoard.setOrigin(boardBg.getWidth() / 2.0F, boardBg.getHeight() / 2.0F);
            AtlasRegion atlasRegion = this.assets.findRegion("close_board");
            this.closeUserInfoButton = new Button(new TextureRegionDrawable(atlasRegion), null);
            this.closeUserInfoButton.setPosition(715.0F, -5.0F);
            this.closeUserInfoButton.addListener(new CloseUserInfoButtonListener(this));
            this.userInfoBoard.addActor(this.closeUserInfoButton);
            this.infoPanel = new ChatBox();
            this.infoPanel.setBounds(330.0F, 80.0F, 380.0F, 350.0F);
            this.userInfoBoard.addActor(this.infoPanel);
            this.loadingLabel2 = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(Fonts.getBodyFont(), Color.WHITE));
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
            // Starts hidden, and nothing in this method shows it.
            this.hintLabel.setVisible(false);
            this.userInfoBoard.addActor(this.hintLabel);
            this.moneyLabel = new Label("", new LabelStyle(Fonts.getMoneyFont(), Colors.muted));
            this.moneyLabel.setPosition(160.0F, 140.0F);
            this.userInfoBoard.addActor(this.moneyLabel);
            AtlasRegion topRichIcon = this.assets.findRegion("top_daigia");
            this.topRichButton = new Button(new TextureRegionDrawable(topRichIcon), null);
            this.topRichButton.setPosition(20.0F, 210.0F);
            this.topRichButton.addListener(new TopRichButtonListener(this));
            this.userInfoBoard.addActor(this.topRichButton);
            this.topRichLabel = new Label("Top \u0111\u1ea1i gia", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            // Centres the caption over the icon and puts it 2 above the icon's top edge, since y
            // grows upwards. For example, an icon at x 20 that is 60 wide, with a 50-wide caption,
            // gives x 25.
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
            this.mailButton = new Button(new TextureRegionDrawable(mailIcon), null);
            this.mailButton.setPosition(170.0F, 210.0F);
            this.mailButton.addListener(new MailButtonListener(this));
            this.userInfoBoard.addActor(this.mailButton);
            this.mailLabel = new Label("H\u1ed9p th\u01b0", new LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            this.mailLabel.setPosition(this.mailButton.getX() + this.mailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.mailButton.getY() + this.mailButton.getHeight() + 2.0F);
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
            // Hidden here. The login-type layout below positions them and makes them visible.
            this.transferButton.setVisible(false);
            this.transferLabel.setVisible(false);
            this.avatarImage = new Image(this.avatarDrawable);
            this.avatarImage.setPosition(40.0F, 97.0F);
            this.avatarImage.addListener(new AvatarImageListener(this));
            this.userInfoBoard.addActor(this.avatarImage);
            this.samImage = new Image(this.assets.findRegion("vip"));
            // Pins the VIP badge to the avatar's lower right. The right edges are aligned, then
            // the badge is shifted 5 further right and 10 below the avatar.
            this.samImage.setPosition((this.avatarImage.getX() + this.avatarImage.getWidth()) - this.samImage.getWidth() + 5.0F, this.avatarImage.getY() - 10.0F);
            this.userInfoBoard.addActor(this.samImage);
            this.settingButton = new Button(new TextureRegionDrawable(this.assets.findRegion("setting_ava")), null);
            this.settingButton.setPosition(80.0F, 85.0F);
            this.settingButton.addListener(new SettingButtonListener(this));
            this.userInfoBoard.addActor(this.settingButton);
        }
        // The icon layout depends on the login type of the current user
        if (UserSession.loginType == 0) {
            // Login type 0 gets two rows: top rich, mail and history at y 210, then change
            // password, transfer and friend at y 310, in columns 45, 140 and 230.
            this.topRichButton.setPosition(45.0F, 210.0F);
            this.topRichButton.setVisible(true);
            this.topRichLabel.setPosition(this.topRichButton.getX() + this.topRichButton.getWidth() / 2.0F - this.topRichLabel.getWidth() / 2.0F, this.topRichButton.getY() + this.topRichButton.getHeight() + 5.0F);
            this.topRichLabel.setVisible(true);
            this.topProductionButton.setPosition(145.0F, 210.0F);
            this.topProductionButton.setVisible(false);
            this.topProductionLabel.setPosition(this.topProductionButton.getX() + this.topProductionButton.getWidth() / 2.0F - this.topProductionLabel.getWidth() / 2.0F, this.topProductionButton.getY() + this.topProductionButton.getHeight() + 5.0F);
            this.topProductionLabel.setVisible(false);
            this.mailButton.setPosition(140.0F, 210.0F);
            this.mailButton.setVisible(true);
            this.mailLabel.setPosition(this.mailButton.getX() + this.mailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.mailButton.getY() + this.mailButton.getHeight() + 5.0F);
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
            // Any other login type hides change password and moves history down to the second row.
            this.topRichButton.setPosition(45.0F, 210.0F);
            this.topRichButton.setVisible(true);
            this.topRichLabel.setPosition(this.topRichButton.getX() + this.topRichButton.getWidth() / 2.0F - this.topRichLabel.getWidth() / 2.0F, this.topRichButton.getY() + this.topRichButton.getHeight() + 5.0F);
            this.topRichLabel.setVisible(true);
            this.topProductionButton.setPosition(145.0F, 210.0F);
            this.topProductionButton.setVisible(false);
            this.topProductionLabel.setPosition(this.topProductionButton.getX() + this.topProductionButton.getWidth() / 2.0F - this.topProductionLabel.getWidth() / 2.0F, this.topProductionButton.getY() + this.topProductionButton.getHeight() + 2.0F);
            this.topProductionLabel.setVisible(false);
            this.mailButton.setPosition(145.0F, 210.0F);
            this.mailButton.setVisible(true);
            this.mailLabel.setPosition(this.mailButton.getX() + this.mailButton.getWidth() / 2.0F - this.mailLabel.getWidth() / 2.0F, this.mailButton.getY() + this.mailButton.getHeight() + 5.0F);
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
            this.friendButton.setPosition(145.0F, 310.0F);
            this.friendButton.setVisible(true);
            this.friendLabel.setPosition(this.friendButton.getX() + this.friendButton.getWidth() / 2.0F - this.friendLabel.getWidth() / 2.0F, this.friendButton.getY() + this.friendButton.getHeight() + 5.0F);
            this.friendLabel.setVisible(true);
        }
        // isVisible is always true here, so the setting button is hidden only for login type 1.
        this.settingButton.setVisible(UserSession.loginType == 1 ? false : isVisible);
        // The VIP badge follows the session flag on every show.
        this.samImage.setVisible(UserSession.vip);
        // Drop any action left over from an earlier show or close so it cannot act on the freshly
        // opened board.
        this.userInfoBoard.clearActions();
        // The board starts collapsed to scale 0 and only becomes visible once something scales it
        // up.
        this.userInfoBoard.setScale(0.0F);
        // Adding an actor that is already on the stage moves it rather than duplicating it, which
        // also draws it on top of everything else.
        this.stage.addActor(this.userInfoBoard);
	}
	private void showHistoryBoard() {
		// Built on first show only. Later calls just reset the scale and re-add the board.
		if (this.historyBoard == null) {
            this.historyBoard = new Table();
            this.historyBoard.setTransform(true);
            this.historyBoard.addListener(new HistoryBoardListener(this));
            Image boardBg = new Image(assets.findRegion("board_background"));
            this.historyBoard.addActor(boardBg);
            // Same centring as the other boards, lifted 5.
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
            // Align 12 is bottom | left in libGDX's Align bits (bottom 4, left 8).
            this.historyListTable.align(12);
            ScrollPanel historyScrollPane = new ScrollPanel(this.historyListTable);
            historyScrollPane.setBounds(35.0F, 75.0F, 520.0F, 270.0F);
            historyScrollPane.getStyle().vScrollKnob = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            // The pane is a child of historyHeaderTable, so its bounds are offset by the header's
            // y of 55. On the board it starts at y 130, not 75.
            this.historyHeaderTable.addActor(historyScrollPane);
        }

        this.historyBoard.clearActions();
        this.historyBoard.setScale(0.0F);
        this.stage.addActor(this.historyBoard);
	}
	private void showRulesBoard() {
		// Built on first show only. Later calls just reset the scale and re-add the board.
		if (this.rulesBoard == null) {
            this.rulesBoard = new Table();
            this.rulesBoard.addListener(new RulesBoardListener(this));
            this.rulesBoard.setTransform(true);
            Image bigBg = new Image(assets.findRegion("bigbg"));
            this.rulesBoard.addActor(bigBg);
            this.rulesBoard.setPosition((ScreenSize.width - bigBg.getWidth()) / 2.0F, (ScreenSize.height - bigBg.getHeight()) / 2.0F + 20.0F);
            this.rulesBoard.setOrigin(bigBg.getWidth() / 2.0F, bigBg.getHeight() / 2.0F);
            this.closeRulesButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            // The close button's right edge ends 10 past the background's right edge, and it sits
            // 5 below the bottom.
            this.closeRulesButton.setPosition(bigBg.getWidth() - this.closeRulesButton.getWidth() + 10.0F, -5.0F);
            this.closeRulesButton.addListener(new RulesCloseListener(this));
            this.rulesBoard.addActor(this.closeRulesButton);
            TextButtonStyle textButtonStyle = new TextButtonStyle();
            textButtonStyle.font = Fonts.getInputFont();
            // All three tabs share this style. Unchecked tabs draw white text at 30% alpha; the
            // checked tab switches to the highlight colour and the selected tab image.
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
            // The group is not kept in a field. It registers itself on each tab, so it lives as
            // long as the tabs and keeps exactly one of them checked. rulesTabButton was checked
            // before joining, so it stays the selected tab.
            new ButtonGroup<>(this.rulesTabButton, this.termsTabButton, this.feedbackTabButton);
            this.rulesTable = new Table();
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            this.rulesInnerPanel = new Table();
            Image innerBg = new Image(assets.findRegion("bigInnerbg2"));
            this.rulesInnerPanel.addActor(innerBg);
            // Centres the inner panel horizontally and leaves 35 between its top and the top of
            // the big background.
            this.rulesInnerPanel.setPosition((bigBg.getWidth() - innerBg.getWidth()) / 2.0F, bigBg.getHeight() - innerBg.getHeight() - 35.0F);
            this.arrowImage = new Image(assets.findRegion("arrowRule"));
            Image rightArrow = new Image(assets.findRegion("next_btn"));
            Image leftArrow = new Image(assets.findRegion("next_btn"));
            // Mirrors the same next_btn region for the left arrow. With the origin at 0,0 the flip
            // happens around its left edge, so the image draws to the left of x 20.
            leftArrow.setScaleX(-1.0F);
            this.rulesInnerPanel.addActor(rightArrow);
            this.rulesInnerPanel.addActor(leftArrow);
            leftArrow.setPosition(20.0F, -70.0F);
            rightArrow.setPosition(680.0F, -70.0F);
            this.rulesBoard.addActor(this.rulesInnerPanel);
            this.listTable2 = new Table();
            // Align 4 is bottom in libGDX's Align bits.
            this.listTable2.align(4);
            ScrollPanel gameTypeScrollPane = new ScrollPanel(this.listTable2);
            // The negative y places the carousel below the inner panel's origin, level with the
            // arrows at y -70.
            gameTypeScrollPane.setBounds(30.0F, -100.0F, 640.0F, 200.0F);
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
            // No button here is checked yet, so the group checks the first one added (talaButton)
            // to meet its default minimum of one. Reordering this list changes the initial
            // selection.
            new ButtonGroup<>(this.talaButton, this.pokerButton, this.tldlButton, this.baCayButton, this.xitoButton, this.liengButton, this.samButton, this.mauBinhButton, this.tlmnButton);
            this.rulesTitleLabel = new Label("LU\u1eacT CH\u01a0I T\u00c1 L\u1ea2", labelStyle);
            // Starts on the rules text at index 0 before any game button is pressed.
            this.rulesTextLabel = new Label(Strings.getGameRules(0), labelStyle);
            // Align 10 is top | left (top 2, left 8). With wrap on and a fixed width of 660, long
            // text flows downward inside the scroll pane.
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
            // Only the rules content is visible at first, matching rulesTabButton being checked.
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
            // Placeholder text uses the same font at 30% alpha so it reads as a hint next to typed
            // text.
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
}

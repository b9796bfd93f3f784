package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.game.data.SmsInfo;
import com.game.core.fx.EffectRenderer;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.FxLayer;
import com.valtavik.session.GameSession;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.game.platform.AppServices;
import java.util.ArrayList;
import java.util.List;

public class LobbyScreen2 extends BaseScreen {
	private Stage stage;
	private Stage overlayStage;
	private ShapeRenderer shapeRenderer;
	Table menuTable;

	private HudButton fadeTimerT;
	private HudButton fadeTimerU;
	private HudButton fadeTimerW;
	private HudButton fadeTimerV;

	private HudButton addCoinsButton;
	private HudButton fadeTimerY;

	Button closeTopButton;
	Button closeBankruptButton;
	Button historyButton;
	Table contentTable;
	private List<Button> unreadSmsButtons;
	List<Button> tabButtons;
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
	Table cardPanel;
	Table userInfoBoard;
	Label rulesTitleLabel;
	Label rulesTextLabel;
	TextField recipientField;
	private Label loadingLabel2;
	private Label loadingLabel3;
	Label infoLabel;
	Label resetTopLabel;
	
	private Label topRichLabel;
	private Label topProductionLabel;
	Label transferHintLabel;
	private Label transferNoticeLabel;
	private Label mailLabel;
	private Label historyLabel;
	private ChatBox infoPanel;
	Table friendsSearchPanel;
	Table friendsListPanel;
	private Table richListTable;
	private Table messagesHeaderPanel;
	private Table listTable2;
	private BitmapFont labelFont;
	private BitmapFont buttonFont;
	ScrollPanel listPanel;
	ScrollPanel resetTopPanel;
	Marquee marqueeMain;
	Marquee marqueeAlert;
	Image avatarImage;
	AvatarLoader avatarLoader;
	Image avatarImage2;
	TextureRegion avatarBoundRegion;
	int frameX;
	int frameY;
	private TextureRegion backgroundRegion;

	private NinePatch backgroundPatch;
	private TextureRegion frameRegion;

	private Vector2 offset;

	private Sprite spinnerSprite;

	private String pendingText = "";
	private AssetLoader assets;

	ScreenStateManager screenStateManager;

	GameConnection gameConnection;
	GameSession gameSession;

	FxLayer fxLayer;

	private EffectRenderer gameBoard;

	/**
	 * The panel is built once and then reused. Each call stops any running animation, collapses
	 * the panel to scale 0 and adds it to the stage again, ready to be animated open.
	 */
	private void buildTopBoard() {
		if (this.friendsSearchPanel == null) {
			this.friendsSearchPanel = new Table();
			// Transform must be on so that scaling applies to the children. The origin set below
			// makes the panel scale around its center.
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
			// The close button sits 10 past the background's right edge and 5 below its bottom, so
			// it overhangs the corner.
			this.closeTopButton.setPosition(
					image3.getWidth() - this.closeTopButton.getWidth() + 10f,
					-5f);
			this.closeTopButton
					.addListener(new TopCloseListener(this));
			this.friendsSearchPanel.addActor(this.closeTopButton);
			Image image5 = new Image(this.assets.getRegion("bigInnerbg"));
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
			this.listPanel = new ScrollPanel(this.richListTable);
			this.listPanel.setScrollingDisabled(true, false);
			this.listPanel.getStyle().vScrollKnob = new NinePatchDrawable(this.assets
					.getPatch("scroll_bar"));
			// The list starts 1 above the header strip, is 10 wider on each side and is 270 tall.
			this.listPanel.setBounds(image6.getX() - 10,
					image6.getY() + image6.getHeight() + 1f,
					image6.getWidth() + 20f, 270f);
			this.friendsSearchPanel.addActor(this.listPanel);

			this.infoLabel = new Label("Đang tải dữ liệu...",
					new LabelStyle(this.labelFont, Color.WHITE));
			this.infoLabel.setPosition(
					(image3.getWidth() - this.infoLabel.getWidth()) / 2, 200f);
			this.friendsSearchPanel.addActor(this.infoLabel);
		}

		this.friendsSearchPanel.clearActions();
		this.friendsSearchPanel.setScale(0f);
		this.stage.addActor(this.friendsSearchPanel);
	}

	/**
	 * Same lifecycle as buildTopBoard: built on the first call, then reset to scale 0 and re-added
	 * on each call.
	 */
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
			this.resetTopPanel = new ScrollPanel(this.messagesHeaderPanel);
			this.resetTopPanel.setScrollingDisabled(true, false);
			this.resetTopPanel.getStyle().vScrollKnob = new NinePatchDrawable(
					this.assets.getPatch("scroll_bar"));
			this.resetTopPanel.setBounds(10f, 75f, 550f, 270f);
			this.friendsListPanel.addActor(this.resetTopPanel);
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
	 * Walks gameTypes from last to first, so entry 0 is added as the final cell. Only that entry
	 * sets the rules title and text. Game type values with no case add no button.
	 */
	private void buildGameTypeTabs() {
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
				this.talaButton.setChecked(true);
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
	 * The SMS buttons are rebuilt only when the login name differs from pendingText, so repeated
	 * calls for the same user keep the existing lists. When getSmsInfos returns null, both lists
	 * and pendingText stay unchanged.
	 */
	private void buildSmsButtons() {
		SmsInfo[] smsInfoList = ((CasinoGame) gameAssets).getPlayers();
		if (smsInfoList == null) {
			return;
		}
		// loginType 1 identifies the user by account name; any other value uses the display name.
		String currentUser = UserSession.loginType == 1 ? UserSession.accountName
				: UserSession.userName;
		if (this.pendingText.equals(currentUser))
			return;
		this.unreadSmsButtons = new ArrayList<Button>();
		this.tabButtons = new ArrayList<Button>();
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
			smsButton.addListener(new SmsButtonListener(this, smsPrice,
					smsButton, smsNumber, smsContent));

			// SMS 标题和提示
			Table smsMainTable = new Table();
			// 8 = left alignment
			smsMainTable.align(8);
			LabelStyle labelStyle = new LabelStyle(Fonts.getTitleFont(),
					Color.WHITE);
			Label smsLabel2 = new Label("SMS", labelStyle);
			smsMainTable.add(smsLabel2);
			LabelStyle labelStyle2 = new LabelStyle(Fonts.getTitleFont(),
					Color.RED);
			Label smsLabel3 = new Label(String.valueOf(smsInfoList[i].amount)
					+ "Đ:", labelStyle2);
			smsMainTable.add(smsLabel3).padLeft(10f);

			LabelStyle labelStyle3 = new LabelStyle(Fonts.getTitleFont(),
					Color.ORANGE);
			Label smsLabel4 = new Label(String.valueOf(GameConfig.lastError)
					+ smsInfoList[i].price, labelStyle3);
			smsMainTable.add(smsLabel4).padLeft(10f);
			smsMainTable.setPosition(20f, 20f);
			smsButton.addActor(smsMainTable);

			// 第二个表格
			Table smsDetailTable = new Table();
			// 8 = left alignment
			smsDetailTable.align(8);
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
			// Every SMS button goes into tabButtons; only entries of kind 0 are also kept in
			// unreadSmsButtons.
			this.tabButtons.add(smsButton);
			if (smsInfoList[i].status == 0) {
				this.unreadSmsButtons.add(smsButton);
			}
			i++;

		}
	}

	/**
	 * The main marquee is turned on only while the alert marquee is hidden.
	 */
	private void showMenu() {
		this.menuTable.clearActions();
		this.menuTable
				.addAction(Actions
						.parallel(Actions.scaleTo(1F, 1F, 0.4F,
								Interpolation.swingOut), Actions.alpha(1F, 0.6F,
								Interpolation.fade)));
		if (!this.marqueeAlert.isVisible()) {
			this.marqueeMain.setVisible(true);
		}

	}

	/**
	 * Auto login is marked ready only when every flag holds. Clearing autoLogin and loginRequested
	 * makes it fire once per request.
	 */
	private void updateSessionFlags() {
		if ((AppServices.networkReady) && (AppServices.configLoaded)
				&& ((AppServices.accountLogin) || (AppServices.guestLogin))
				&& (AppServices.loginRequested) && (AppServices.autoLogin)) {
			UserSession.autoLoginReady = true;
			AppServices.autoLogin = false;
			AppServices.loginRequested = false;
		}
	}

	final void refreshBoard() {
		this.avatarLoader.load(UserSession.avatar,
                this.avatarImage);
		this.loadingLabel3.setText(UserSession.userName);

		// The history button and label show only when both config flags are set.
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
		this.loadingLabel2.setVisible(true);
		this.infoPanel.setVisible(false);
	}

	/**
	 * Keeps the longest prefix whose width fits within labelWidth minus the width of "...", and
	 * adds "..." only when a character was dropped. For example, with labelWidth 100 and "..." 12
	 * wide, the prefix may be at most 88 wide. A text wider than 88 but no wider than 100 is still
	 * cut. Empty input returns empty. If even the first character is too wide, only "..." is
	 * returned.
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
			if (textWidth > labelWidth - dotsWidth) {
				break;
			}

			displayText = displayText + textCharArray[i];
		}
		// Comparing lengths tells whether the loop kept every character or stopped early.
		return displayText.length() == inputText.length() ? displayText
				: (displayText + "...");
	}

	/**
	 * If the loading atlas is not loaded yet, it is loaded synchronously, and finishLoading blocks
	 * until it is ready.
	 */
	private void buildDialogs() {

		AssetManager am = GameAssets.getAssetManager();

		if (!am.isLoaded("data/casino/loading.pack", TextureAtlas.class)) {
			am.load("data/casino/loading.pack", TextureAtlas.class);
			am.finishLoading();
		}

		TextureAtlas localTextureAtlas = am.get("data/casino/loading.pack",
				TextureAtlas.class);

		this.frameRegion = localTextureAtlas.findRegion("loading");
		TextureRegion rotatingIcon = localTextureAtlas.findRegion("rotating");

		this.frameRegion.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		rotatingIcon.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		// Flipping only when not already flipped keeps repeated calls from toggling regions shared
		// through the atlas.
		if (!this.frameRegion.isFlipY()) {
			this.frameRegion.flip(false, true);
		}
		if (!rotatingIcon.isFlipY()) {
			rotatingIcon.flip(false, true);
		}

		this.offset = new Vector2();

		// This offset centers the frame region on the screen.
		this.offset.x = (ScreenSize.width - Math.abs(this.frameRegion
				.getRegionWidth())) / 2;
		this.offset.y = (ScreenSize.height - Math.abs(this.frameRegion
				.getRegionHeight())) / 2;
		this.spinnerSprite = new Sprite(rotatingIcon);
		this.spinnerSprite.flip(false, true);
		this.spinnerSprite.setOrigin(this.spinnerSprite.getWidth() / 2,
				this.spinnerSprite.getHeight() / 2);
		// The spinner is centered on the screen and then shifted 28 to the left.
		this.spinnerSprite.setPosition(
				(ScreenSize.width - this.spinnerSprite.getWidth()) / 2 - 28f,
				(ScreenSize.height - this.spinnerSprite.getHeight()) / 2);
		this.backgroundPatch = localTextureAtlas.createPatch("toast");
	};

	/**
	 * Expects the batch to be begun on entry and leaves it begun on exit. The blend functions read
	 * here are restored before the stage draws.
	 */
	protected void drawContent(SpriteBatch spriteBatch) {
		int dstFuncValue = spriteBatch.getBlendDstFunc();
		int srcFuncValue = spriteBatch.getBlendSrcFunc();

		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		// The background is opaque, so it is drawn without blending across the whole window. Flush
		// before every viewport change, because queued sprites use the viewport that is active
		// when they flush.
		spriteBatch.disableBlending();
		spriteBatch.draw(this.backgroundRegion, 0f, 0f);

		spriteBatch.enableBlending();
		spriteBatch.flush();

		Gdx.gl.glViewport((int) GameAssets.getViewport().x, (int) GameAssets.getViewport().y,
				(int) GameAssets.getViewport().width, (int) GameAssets.getViewport().height);

		// The overlay stage drives its own batch, so this one must be ended around it.
		spriteBatch.end();

		this.overlayStage.draw();

		spriteBatch.begin();

		this.fadeTimerT.draw(spriteBatch);
		this.fadeTimerU.draw(spriteBatch);
		this.fadeTimerW.draw(spriteBatch);
		this.fadeTimerV.draw(spriteBatch);
		this.fadeTimerY.draw(spriteBatch);
		this.addCoinsButton.draw(spriteBatch);

		spriteBatch.flush();

		// The board fills the window width at the ScreenSize aspect ratio and is centered
		// vertically. For example, with ScreenSize 800x480 and a 1280x800 window, the height is
		// 768 and y is 16.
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

		spriteBatch.draw(this.avatarBoundRegion, this.frameX
				+ this.avatarImage2.getWidth() / 2f
				- this.avatarBoundRegion.getRegionWidth() / 2, this.frameY
				+ this.avatarImage2.getHeight() / 2f
				- this.avatarBoundRegion.getRegionHeight() / 2);
		// drawFrame and stage.draw run with the batch ended; it is begun again for the marquee and
		// for the caller.
		spriteBatch.end();
		drawFrame(spriteBatch);
		spriteBatch.setBlendFunction(srcFuncValue, dstFuncValue);
		this.stage.draw();
		spriteBatch.begin();

		if ((GameConfig.zeroLevel == 0) || (GameConfig.debugMode)) {
			drawMarquee(spriteBatch);
		}
	}

	/**
	 * Ends the batch and writes a filled circle into the depth buffer with color writes turned
	 * off. It leaves depth testing enabled and colors masked, so the caller must follow with
	 * drawMaskedImage. The radius is width / 2; height moves only the center.
	 */
	private void drawCircleMask(SpriteBatch batch, float x, float y, float width, float height) {
		batch.end();
		
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		// The circle must share the batch's matrices so its depth lines up with the image drawn
		// later.
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		
		// Write a circle into the depth buffer only, with color output masked off
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearDepthf(1.0f);
		Gdx.gl.glDepthFunc(GL20.GL_LESS);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(true);
		Gdx.gl.glColorMask(false, false, false, false);

		shapeRenderer.begin(ShapeType.Filled);
		
		shapeRenderer.circle(width / 2 + x, height / 2 + y, width / 2, 40);
		
		
		shapeRenderer.end();
	}

	/**
	 * Must run right after drawCircleMask, because it relies on the depth contents, depth test and
	 * color mask that method leaves behind. It leaves the batch begun. The x, y, width and height
	 * arguments are not read.
	 */
	private void drawMaskedImage(final SpriteBatch batch, int x, int y, int width, int height) {
		batch.begin();

		// Draw the image only where its depth matches the circle mask
		Gdx.gl.glColorMask(true, true, true, true);
		// EQUAL passes only where the fragment depth matches what the circle wrote. Outside the
		// circle the depth is still the cleared value, so the image is clipped to the circle. Both
		// passes must use the same projection and z.
		Gdx.gl.glDepthFunc(GL20.GL_EQUAL);

		avatarImage2.draw(batch, 1);
		// Flush while the depth test is still enabled; batched sprites are only tested when they
		// reach GL.
		batch.flush();

		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	}
}

package com.game.ui.lobby;

import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.app.game.data.ListItem;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.List;
import java.util.Vector;

public class LobbyScreen2 extends BaseScreen {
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
	Table contentTable;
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
	Table iapPanel;
	Table listTable;
	Label viettelDetailLabel;
	TextField cardCodeField;
	TextField serialField;
	Table exchangePanel;
	private Table cardTable;
	private BitmapFont mediumFont;
	private BitmapFont tabFont;
	float screenWidth;
	private float screenHeight;
	private float boardWidth;
	private float boardHeight;
	private float rowSpacing;
	private float itemPadding;
	private float columnSpacing;
	private float itemWidth;
	private float boardOffsetX;
	List<String> cardAmounts;
	List<String> inboxNames;
	List<String> friendNames;
	private Vector<ListItem> listItems;
	Image cardImage;
	private Image pokerImage;
	Image serialBoxLower;
	private TextureRegion backgroundRegion;
	private TextureRegion bgRegion;
	private TextureRegion cardRegion;
	TextureRegionDrawable viettelIcon;
	private String adminMessage = "";
	private AssetLoader assets;
	private Stage stage;

	/*
	 * Builds the card purchase board on first use (tab buttons, card type
	 * panel, card entry fields and the exchange list), then resets it and
	 * lines up the visible tabs, showing the panel of the first one.
	 */
	private void buildBoard() {
		if (boardRoot == null) {
			boardRoot = new Table();
			boardRoot.addListener(new BoardDismissListener(this));
			// Transform must be on for the group's scale and origin to affect its children.
			// Without it the zero scale set on each open and any later scaling would not shrink
			// the board.
			boardRoot.setTransform(true);
			Image boardImage = new Image(assets.getRegion("bigbg"));
			boardRoot.addActor(boardImage);
			// Centres the board image on screen, then raises it 25 px (scene2d y grows upward).
			boardRoot.setPosition(
					(ScreenSize.width - boardImage.getWidth()) / 2.0F,
					(ScreenSize.height - boardImage.getHeight()) / 2.0F
							+ 25.0F);
			// The origin is the image centre, so any scaling of the board grows and shrinks about
			// its middle.
			boardRoot.setOrigin(boardImage.getWidth() / 2.0F,
					boardImage.getHeight() / 2.0F);
			bgRegion = assets.getRegion("exchange_row1");
			cardRegion = assets.getRegion("exchange_row2");
			boardWidth = boardImage.getWidth();
			boardHeight = boardImage.getHeight();
			closeButton2 = new Button(new TextureRegionDrawable(
					assets.getRegion("close_board")), null);
			// Places the close button at the bottom-right corner, sticking out 10 px past the
			// board's right edge.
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
			// Tab buttons keep a reference to this group, so it needs no field. Only one tab can
			// be checked at a time.
			new ButtonGroup<>(cardTab, smsTab, iapTab,
					rateTab);
			cardTypePanel = new Table();
			// All four tab panels share the same bounds. The tab logic below keeps just one of
			// them visible.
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
			// Centres the title within the 590 px panel width, then shifts it 100 px right, at y =
			// 80.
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
			// The second column header sits 200 px right of the title's left edge. The first
			// header sits 20 px in.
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
			// The scroll list is sent behind the title and headers, since it was added after them.
			cardScroll.toBack();
			viettelIcon = new TextureRegionDrawable(
					assets.getRegion("card_viettel"));
			viettelButton = new Button(viettelIcon, null);
			// The three carrier buttons form a row at y = 70 with 50 px gaps, assuming equal
			// widths. For a 700 px board and 150 px buttons: x = 75, 275 and 475.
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
			// Alignment 1 is centre. Each label spans its button's width just above it.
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
			// The gift code button sits at y = 100 + height. This is 10 px above the carrier
			// labels, which end at 70 + height + 20.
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
			// The entry panel lives inside the card type panel and starts hidden. Its origin is
			// its own centre (half of 588 × 348).
			cardEntryPanel.setBounds(100.0F, 30.0F, 588.0F,
					348.0F);
			cardEntryPanel.setOrigin(294.0F, 174.0F);
			cardEntryPanel.setVisible(false);
			cardTypePanel.addActor(cardEntryPanel);
			cardImage = new Image(viettelIcon);
			// getWidth/getHeight ignore scale, so the label below halves them itself to match the
			// drawn card.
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
			// The two seri box images sit 1 px below the text fields they frame (67/68 and
			// 149/150).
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
			listTable = new Table();
			// Align 4 is bottom, so short lists sit at the bottom of the scroll area.
			listTable.align(4);
			ScrollPanel listScroll = new ScrollPanel(listTable);
			// x = (590 - 540) / 2 + 100 = 125, width 520.
			listScroll.setBounds(
					(smsPanel.getWidth() - 540.0F) / 2.0F
							+ 100.0F,
					70.0F, 520.0F, 260.0F);
			listScroll.setScrollingDisabled(true, false);
			smsPanel.addActor(listScroll);
		}
		// Runs on every call, so reopening always starts from the card type view with all four
		// card buttons shown.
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
		// Drops any action still running on the board and collapses it to zero scale. It stays
		// invisible until something scales it back up.
		boardRoot.clearActions();
		boardRoot.setScale(0.0F);
		// Each tab's visibility comes from GameConfig flags. The card and rate tabs share one
		// flag, so they are shown or hidden together.
		smsTab.setVisible(GameConfig.effectsEnabled && GameConfig.paused);
		cardTab.setVisible(GameConfig.fullscreen);
		iapTab.setVisible(GameConfig.resetRequested);
		rateTab.setVisible(GameConfig.fullscreen);
		// Visible tabs are packed left to right from x = 30 in 160 px steps, and hidden tabs leave
		// no gap. firstShown turns 1 once a panel has been chosen, so only the leftmost visible
		// tab's panel is shown. With the card tab hidden and the others shown, they sit at 30, 190
		// and 350 and the SMS panel is shown. If no tab is visible, the card type panel stays
		// shown from the reset above.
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
				// The rate tab's content is the exchange panel.
				exchangePanel.setVisible(true);
				iapPanel.setVisible(false);
			}
		}
		// Adding an actor that already has a parent moves it instead of duplicating it. Each open
		// therefore puts the board on top of the stage.
		stage.addActor(boardRoot);
	}

}

package com.game.ui.lobby;

import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.display.ScreenSize;
import com.game.engine.input.InputMode;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.ButtonMode;
import com.valtavik.app.core.widget.HudButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LobbyScreen extends BaseScreen {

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

	TextButton actionButton2;

	Image loadingSpinner;

	private ScrollPanel betListView;

	private Table friendSearchTable;

	Table betDropdown;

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

	List<Button> buttonList;

	private List<Label> labelList;

	List<Image> imageList;

	private List<Image> imageBuffer;

	private Label balanceLabel;

	private Label coinCountLabel;

	Table settingsDialog;

	private Image vipIconLeft;

	private Label dialogLabel;

	private ScrollPanel playerListView;

	private Image adImage;

	Image avatarImage;

	private Image avatarBackgroundImage;

	CheckBox soundCheckBox;

	CheckBox vibrateCheckBox;

	CheckBox notifyCheckBox;

	private BitmapFont smallFont;

	private BitmapFont fieldFont;

	AvatarLoader avatarLoader;

	/**
	 * Builds the room panel once, then resets its filters and lays them out for the current game type.
	 */
	private void initRoomPanel() {
		// The panel, its filter tables and the four lists are created only on the first call.
		// Later calls only reposition the filters and reset their state for the current game type.
		if (roomPanel == null) {
			roomPanel = new Table();

			headerTable = new Table();
			roomPanel.addActor(headerTable);
			roomPanel.setBounds(40, 70, 720, 350);

			TextureAtlas.AtlasRegion roomPanelBgRegion = assetLoader.getRegion("top_room_bar");

			Image headerBar = new Image(roomPanelBgRegion);
			headerTable.addActor(headerBar);

			Label chipLabel = new Label("BÀN", new LabelStyle(Fonts.getHeadingFont(), Colors.labelPrimary));
			chipLabel.setPosition(30, 15);
			headerTable.addActor(chipLabel);

			betTable = new Table();
			// Uses libGDX Align bits: 5 is center|bottom, 4 is bottom and 12 is bottom|left.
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

			betDropdown = new Table();
			// Transform must be on for the scale set below to apply to the children. ScaleY 0
			// collapses the dropdown to nothing, which is how it stays hidden until opened.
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

			buttonList = new ArrayList<>();
			labelList = new ArrayList<>();
			imageList = new ArrayList<>();
			imageBuffer = new ArrayList<>();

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
			// The room type choices stack 45 px apart, at y 0, 45, 90 and 135.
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

			friendSearchTable = new Table();
			friendSearchTable.align(12);
			friendSearchTable.addListener(new RefreshListener(this));
			headerTable.addActor(friendSearchTable);

			loadingSpinner = new Image(assetLoader.getRegion("refresh"));
			// The origin is centred so the refresh icon spins in place when rotated.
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

			playerListView = new ScrollPanel(roomTable);
			playerListView.setBounds(0, 52, 720, 260);
			roomPanel.addActor(playerListView);

			// The two dropdowns are added after playerListView so they draw above the room list
			// when expanded; scene2d draws later children on top.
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

		// Every call collapses both dropdowns and puts the three filter labels back to their
		// initial text, so a reopened panel never shows a stale filter.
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
		if (helpButton == null) {
			TextureRegion backDrawable = assetLoader.getRegion("help_button_up");

			// Sits 15 px in from the right edge. For example, a width of 800 and a 60 px region
			// give x = 725.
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
			// Centred horizontally. For example, a width of 800 and a 200 px region give x = 300.
			quickPlayButton = new HudButton(ScreenSize.width / 2 - backstackBtnRegion.getRegionWidth() / 2, 420);
			quickPlayButton.setRegion(backstackBtnRegion);
			quickPlayButton.setCallback(new QuickPlayListener(this));
		}

		quickPlayButton.setPressed(false);
		addHudButton(quickPlayButton, InputMode.MOTION);

		if (settingButton == null) {
			TextureRegion settingButtonRegion = assetLoader.getRegion("setting_button_up");
			// Depends on quickPlayButton having been built above, since this x is taken from its
			// width: the settings button sits left of it with a 10 px gap. Moving
			// quickPlayButton's creation below this would throw on the null field.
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
			// Mirrors the settings button: the mail button starts 10 px right of quickPlayButton's
			// right edge, so quickPlayButton must already exist here.
			layoutBounds = new HudButton(
					(ScreenSize.width / 2 + quickPlayButton.getWidth() / 2 + 10),
					420);
			layoutBounds.setRegion(layoutBoundsRegion);
			layoutBounds.setCallback(new MailButtonListener(this));
		}

		layoutBounds.setPressed(false);
		addHudButton(layoutBounds, InputMode.MOTION);

		if (addCoinsButton == null) {
			addCoinsRegion = assetLoader.getRegion("add_coins");
			addCoinsStaticRegion = assetLoader.getRegion("add_coins_static");

			addCoinsButton = new HudButton(710, 415);
			addCoinsButton.setRegion(addCoinsRegion);

			// The add-coins button is only tappable when both debug flags are set. Otherwise it
			// has no callback and shows the static region for both the up and pressed states.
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
		addCoinsButton.setMode(ButtonMode.STATIC);

		addHudButton(addCoinsButton, InputMode.MOTION);

		if (balanceLabel == null) {
			LabelStyle balanceLabelStyle = new LabelStyle(Fonts.getMoneyFont(), Colors.accent);
			balanceLabel = new Label("", balanceLabelStyle);
			balanceLabel.setBounds(82, 427, 120, 35);
			balanceLabel.setAlignment(1);
		}
		// The name is cut to 120 px to fit the 120 px wide label above.
		balanceLabel.setText(truncateText(UserSession.userName, Fonts.getMoneyFont(), 120));
		offsetY.addActor(balanceLabel);

		if (coinCountLabel == null) {
			LabelStyle coinLabelStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
			coinCountLabel = new Label("", coinLabelStyle);
			coinCountLabel.setBounds(610, 427, 120, 35);
			coinCountLabel.setAlignment(1);
		}
		// Grouped with the default locale's separators.
		coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money));
		offsetY.addActor(coinCountLabel);

		if (activeDrawable == null) {
			activeDrawable = new TextureRegionDrawable(assetLoader.getRegion("avatar_default"));
		}

		if (avatarImage == null) {
			avatarImage = new Image(assetLoader.getRegion("avatar_default"));
			avatarImage.addListener(new AvatarListener(this));
			avatarImage.setPosition(12, 400);

			// Runs only when avatarImage is first built, so the avatar is fetched once per screen
			// instance.
			avatarLoader.load(UserSession.avatar, avatarImage);
		}

		avatarBackgroundImage = new Image(assetLoader.getRegion("avatar_background"));
		avatarBackgroundImage.setPosition(12, 400);
		avatarBoundRegion = assetLoader.getRegion("avatar_background_bound");

		if (vipIconLeft == null) {
			vipIconLeft = new Image(assetLoader.getRegion("vip"));
			// Needs avatarImage positioned first. The VIP badge overhangs the avatar's right edge
			// by 5 px and sits 10 px below its y.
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

		if (adImage == null) {
			adImage = new Image(assetLoader.getRegion("advertisment"));
			// The ad is 40 px narrower than its region and placed 65 px right of centre.
			adImage.setWidth(adImage.getWidth() - 40f);
			adImage.setPosition((ScreenSize.width - adImage.getWidth()) / 2.0f + 65.0f, 20.0f);

			// The tap listener is only attached when an ad URL is present at first build. A URL
			// set afterwards gets no listener.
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
		// Built once, hidden by scale 0. The origin at the background centre makes scaling grow
		// from the middle.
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
			// Centred horizontally. Its y is the background height minus the button height minus
			// 10.
			inviteButton.setPosition((bg.getWidth() - inviteButton.getWidth()) / 2.0f,
					bg.getHeight() - inviteButton.getHeight() - 10);
			inviteButton.addListener(new OkButtonListener(this));
			infoDialog.addActor(inviteButton);
		}

		// Clearing actions first stops a running show or hide animation from re-scaling the dialog
		// after it is reset to hidden.
		infoDialog.clearActions();
		infoDialog.setScale(0);

		offsetY.addActor(infoDialog);
	}

	/**
	 * Builds the top-up prompt dialog once and adds it hidden (scale 0).
	 */
	private void initTopUpDialog() {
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
			// Wrapped to the background width minus 40 before the Label is made, so the label's
			// width, and thus its centring, matches the wrapped text.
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

		// Same reset as the info dialog: stop animations, then hide at scale 0.
		askResetDialog.clearActions();
		askResetDialog.setScale(0);

		offsetY.addActor(askResetDialog);
	}

	/**
	 * Builds the settings dialog once and adds it hidden (scale 0).
	 */
	private void initSettingsDialog() {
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
			// The close button overhangs the background's right edge by 10 px.
			actionButton.setPosition(bg.getWidth() - actionButton.getWidth() + 10f, -5f);
			actionButton.addListener(new SettingsCloseListener(this));
			settingsDialog.addActor(actionButton);

			LabelStyle titleLabelStyle = new LabelStyle(Fonts.getTitleFont(), Colors.accent);
			Label titleLabel = new Label("CÀI ĐẶT", titleLabelStyle);
			titleLabel.setPosition((bg.getWidth() - titleLabel.getWidth()) / 2f, 30f);
			settingsDialog.addActor(titleLabel);

			LabelStyle optionLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);

			Label vibrateLabel = new Label("Rung", optionLabelStyle);
			vibrateLabel.setPosition(bg.getWidth() / 2f - 140f, 115f);
			settingsDialog.addActor(vibrateLabel);

			// One style serves all three toggles: the "button_off" image when unchecked and
			// "button_on" when checked.
			CheckBoxStyle toggleStyle = new CheckBoxStyle(new TextureRegionDrawable(assetLoader.getRegion("button_off")),
					new TextureRegionDrawable(assetLoader.getRegion("button_on")), smallFont, Color.WHITE);

			vibrateCheckBox = new CheckBox("", toggleStyle);
			// Each toggle sits 130 px right of its label and 15 px lower in y.
			vibrateCheckBox.setPosition(bg.getWidth() / 2f - 10f, 100f);
			// Initial states come from GameConfig only when the dialog is first built. Later calls
			// keep whatever the checkboxes already show.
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

		// Same reset as the other dialogs: stop animations, then hide at scale 0.
		settingsDialog.clearActions();
		settingsDialog.setScale(0);

		offsetY.addActor(settingsDialog);
	}

}

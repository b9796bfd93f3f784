package com.game.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.Platform;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.display.ScreenSize;
import java.util.ArrayList;
import java.util.List;

/**
 * Lobby screen that builds the friends/messages, coin transfer and change-password boards. Each
 * board is created once, kept in fields and reused on every later opening.
 */
public class LobbyScreen2 extends BaseScreen {
	private TextureRegionDrawable onlineIcon;
	private TextureRegionDrawable offlineIcon;
	private Vector2 offset;
	Button passwordCloseButton;
	Button passwordOkButton;
	Button transferCloseButton;
	Button friendCloseButton;
	Button mailCloseButton;
	Button sendMessageButton;
	Button removeFriendButton;
	Table contentTable;
	TextButton friendsTab;
	private TextButton messagesTab;
	private TextButton transferTab;
	private TextButton guideTab;
	List<Button> mailButtons;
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
	SliderWidget amountBar;
	Slider amountSlider;
	Table friendContainer;
	Table mailComposePanel;
	private Label loadingLabel2;
	private Label moneyLabel;
	private Label loadingLabel3;
	private Label balanceLabel2;
	Label hintLabel2;
	private Label errorLabel;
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
	Table messagesListPanel;
	private Table cardTable;
	Table mailPanel;
	Table accountMenu;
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
	private BitmapFont labelFont;
	private BitmapFont mediumFont;
	private BitmapFont tabFont;
	private BitmapFont buttonFont;
	List<String> friendNames;
	ScrollPanel mailPanel2;
	List<Image> friendAvatars;
	private boolean sliderSynced = false;
	private AssetLoader assets;
	private Stage stage;

	/**
	 * Builds the friends/messages board only on first use. Later calls only reset its scale and
	 * put it back on the stage.
	 */
	private void buildFriendBoard() {
		if (composePanel == null) {
			composePanel = new Table();
			// Without transform a Table ignores its own scale, so the setScale(0) below would not
			// shrink the board's children.
			composePanel.setTransform(true);
			composePanel.addListener(new FriendBoardTouchListener(this));
			Image backg = new Image(assets.findRegion("board_background"));
			composePanel.addActor(backg);
			// Centres the board on screen and raises it 5 px. For an 800x480 screen and a 580x400
			// background this gives x 110, y 45.
			composePanel.setPosition(
					(ScreenSize.width - backg.getWidth()) / 2f, 
					(ScreenSize.height - backg.getHeight()) / 2f + 5);
			// The origin at the centre of the background makes any scale change grow or shrink the
			// board from its middle.
			composePanel.setOrigin(backg.getWidth() / 2, backg.getHeight() / 2);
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
			// Checked before the tabs are grouped, so the friends tab is the one selected when the
			// group is created.
			friendsTab.setChecked(true);
			friendsTab.setPosition(10, 65);
			friendsTab.addListener(new FriendsTabListener(this));
			composePanel.addActor(friendsTab);
			messagesTab = new TextButton("Tin nhắn", style);
			messagesTab.setPosition(160, 65);
			messagesTab.addListener(new MessagesTabListener(this));
			composePanel.addActor(messagesTab);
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
			// The field starts 40 px to the right of the edit image (385 against 345) and is 40 px
			// narrower, so both end at the same right edge.
			friendSearchField.setBounds(385, 65, edit.getWidth() - 40,
					edit.getHeight());
			friendSearchField.setOnscreenKeyboard(gameAssets.getNetwork());
			friendSearchField.addListener(new FriendSearchListener(this));
			composePanel.addActor(friendSearchField);
			friendsContainer = new Table();
			friendsContainer.setPosition(5, 108);
			composePanel.addActor(friendsContainer);
			friendEmptyLabel = new Label("Đang tải dữ liệu...", new 
					LabelStyle(labelFont, Color.WHITE));
			friendEmptyLabel.setPosition(
					(backg.getWidth() - friendEmptyLabel.getWidth()) / 2, 
					130);
			friendEmptyLabel.setVisible(false);
			// Added to the container before the list panel, so the loading label is drawn
			// underneath the list.
			friendsContainer.addActor(friendEmptyLabel);
			friendListTable = new Table();
			friendListTable.align(Align.bottom);
			ScrollPanel friendsPanel = new ScrollPanel(friendListTable);
			friendsPanel.setBounds(2, 2, 270, 280);
			friendsContainer.addActor(friendsPanel);
			friendContainer = new Table();
			// Placed at x 270, next to the 270-wide friend list panel, so the details pane sits to
			// the right of it.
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
			mailPanel2 = new ScrollPanel(mailTable2);
			mailPanel2.setBounds(55, 10, 470, 250);
			mailPanel2.setScrollingDisabled(true, false);
			messageContainer.addActor(mailPanel2);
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
			// The delete and reply buttons sit 5 px to the right of the mail background, outside
			// its edge.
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
			mailComposePanel = new Table();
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
			// The no and ok buttons sit 5 px past the far edge of the mail background, whatever
			// its size.
			noButton.setPosition(100, mailBkg.getY() + mailBkg.getHeight() + 5);
			noButton.addListener(new NoButtonListener(this));
			mailComposePanel.addActor(noButton);
			okButton3 = new Button(new TextureRegionDrawable(
					assets.findRegion("button_ok_up")), null);
			okButton3.setPosition(340, mailBkg.getY() + mailBkg.getHeight() + 5);
			okButton3.addListener(new OkButtonListener(this));
			mailComposePanel.addActor(okButton3);
		}
		// Drops any actions left from the previous opening or closing, so they cannot change the
		// scale after it is reset.
		composePanel.clearActions();
		// The board always starts at scale 0 when opened, so it is not visible until something
		// scales it up.
		composePanel.setScale(0);
		// stage.addActor first removes the actor from its current parent, so a board that is still
		// attached moves to the top of the draw order instead of being added twice.
		stage.addActor(composePanel);
	}

	/**
	 * Builds the transfer board only on first use; each later call reopens the same widgets with
	 * their contents kept.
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
			// The group is not stored. Adding the tabs links it to them, and it keeps exactly one
			// of the two tabs checked.
			new ButtonGroup<>(transferTab, guideTab);
			transferContainer = new Table();
			transferContainer.setPosition(5, 60);
			transferBoard.addActor(transferContainer);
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
			// Indents the text 10 px from the left edge of the edittext image. The style is shared
			// by all three transfer fields, so the indent applies to each of them.
			tfstyle.background.setLeftWidth(10);
			// Only desktop gets a cursor drawable. On other platforms the style has none, so the
			// fields draw no cursor.
			if (CasinoGame.platform == Platform.Desktop) {
				tfstyle.cursor = new TextureRegionDrawable(assets.findRegion("cursor"));
			}
			CheckBoxStyle cStyle = new CheckBoxStyle(new TextureRegionDrawable(assets.getRegion("remember password_up")), new TextureRegionDrawable(assets.getRegion("remember password_down")), Fonts.getBodyFont(), Color.WHITE);
			CheckBox checkBox = new CheckBox(" Sử dụng ID", cStyle);
			checkBox.setPosition(112, 10);
			transferForm.addActor(checkBox);
			recipientField = new TextField("", tfstyle);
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
			amountBar = new SliderWidget(
					0, 1, 0.01f, false, sliderBackground);
			amountBar.setWidth(300);
			amountBar.setHeight(16);
			amountBar.setPosition(backg.getWidth() / 2 - amountBar.getWidth() / 2, 165);
			// A placeholder value inside the 0..1 range; updateAmountSlider replaces it with
			// session-based values once the slider is touchable.
			amountBar.setValue(0.5f);
			transferForm.addActor(amountBar);
			AtlasRegion amountBarBkg = assets.findRegion("join_background");
			AtlasRegion knob = assets.findRegion("coin_transfer_knob");
			SliderStyle style3 = new SliderStyle();
			style3.background = new TextureRegionDrawable(amountBarBkg);
			style3.knob = new TextureRegionDrawable(knob);
			// Created with a 0..1 range so it is valid before updateAmountSlider applies minAmount
			// and maxAmount.
			amountSlider = new Slider(0, 1, 0.01f, false, style3);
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
			// The listener gets the "use ID" checkbox so it can see its state when the send button
			// is clicked.
			sendButton.addListener(new TransferCoinClickListener(this, checkBox));
			transferForm.addActor(sendButton);
			transferForm.addActor(transferContentField);
			// Added after sendButton and the other form widgets, so the slider draws on top of
			// amountBar and gets touches before it.
			transferForm.addActor(amountSlider);
			transferBody = new Table();
			transferBody.setPosition(5, 150);
			transferBoard.addActor(transferBody);
			LabelStyle style6  = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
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
			transferNoticeLabel.setPosition((backg.getWidth() - transferHintLabel.getWidth())/2, 100);
			transferNoticeLabel.setVisible(false);
			transferBody.addActor(transferNoticeLabel);
		}
		transferBoard.clearActions();
		transferBoard.setScale(0);
		// Each opening hides the guide body, so the transfer form shows first.
		transferBody.setVisible(false);
		stage.addActor(transferBoard);
	}

	/**
	 * Keeps the transfer slider in step with the session coin limits; runs each update while the
	 * transfer board is open.
	 */
	private void updateAmountSlider() {
		// A non-touchable slider clears sliderSynced, so the next time it becomes touchable the
		// range and start value are read again from UserSession.
		if (amountSlider.getTouchable() == Touchable.enabled) {
			if (!sliderSynced) {
				// First update while usable: take range and start value from the session limits
				sliderSynced = true;
				amountSlider.setRange(UserSession.minTransfer, 
						UserSession.maxTransfer);
				// One step is a hundredth of the range. With minAmount 1000 and maxAmount 11000 a
				// step is 100, so dragging walks the amount in hundreds.
				amountSlider.setStepSize((UserSession.maxTransfer -
						UserSession.minTransfer) / 100f);
				// Starts at the middle of the range: 1000 and 11000 give 6000, which the next
				// lines show as "6000" and a progress of 0.5.
				amountSlider.setValue((UserSession.minTransfer + 
						UserSession.maxTransfer) / 2);
				long amount = (long) amountSlider.getValue();
				amountField.setText(amount + "");
				// The amount is truncated to a whole number before it is shown and before progress
				// is worked out. Progress never drops below 0.05, so at minAmount the bar still
				// shows a sliver instead of going empty.
				amountBar.setValue(Math.max(0.05f, (amount - UserSession.minTransfer) * 1f / (UserSession.maxTransfer - UserSession.minTransfer)));
			} else if (amountSlider.isDragging()) {
				long amount = (long) amountSlider.getValue();
				amountField.setText(amount + "");
				amountBar.setValue(Math.max(0.05f, (amount - UserSession.minTransfer) * 1f / (UserSession.maxTransfer - UserSession.minTransfer)));
			}
		} else {
			sliderSynced = false;
		}
	}

	/**
	 * Builds the change-password board only on first use. Each later call clears its actions, sets
	 * its scale to 0 and puts it back on the stage, keeping any text already typed into the
	 * fields.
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
			oldPasswordField.setPasswordMode(true);
			oldPasswordField.setPasswordCharacter('*');
			oldPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			oldPasswordField.addListener(new OldPasswordListener(this));
			passwordBoard.addActor(oldPasswordField);
			newPasswordField = new TextField("", tfstyle);
			// Each field is placed one field height plus 20 px past the one before it. With a 50
			// px edittext image the fields land at y 90, 160 and 230, and the OK button at 300.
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
			// The OK button is centred on the board and follows the last field, so moving
			// oldPasswordField moves the whole column.
			passwordOkButton.setPosition(backg.getWidth() / 2 - 
					passwordOkButton.getWidth() / 2, 
					confirmPasswordField.getY() + background.getRegionHeight() + 20);
			passwordOkButton.addListener(new PasswordOkListener(this));
			passwordBoard.addActor(passwordOkButton);
		}
		// Same reset as the other boards: old actions are removed and the board starts at scale 0
		// when opened.
		passwordBoard.clearActions();
		passwordBoard.setScale(0);
		stage.addActor(passwordBoard);
	}

}

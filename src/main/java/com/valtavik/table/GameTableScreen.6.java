package com.valtavik.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

// Table screen of the five-seat game.
public class GameTableScreen extends LobbyScreen
{
    public static float chipDelayStep = 0.075f;
    public static int maxChatLines = 5;
    public static float STEP = 0.25f, END_SCALE = 0.7f;
    public static float bottomRowY = 490.0f, holdTime = 1.5f;
    private long moneyJoin;
    private Table actionPanel;
    Button exchangeButton;
    private Table betPanel, joinPanel, joinOverlay;
    private long betMin;
    TextButton buttonLeft, buttonLeftMid, buttonCenter, followButton, buttonRight, buttonEnd, buttonMid;
    CheckBox autoFoldBox, autoCheckFoldBox, autoCheckBox, autoCallBox, autoCallAnyBox;
    private Image cardRevealImage;
    private Slider betSlider;
    private SliderWidget betBar;
    private Slider.SliderStyle sliderStyle;
    private Label betLowLabel, betHighLabel, betValueLabel, betMinLabel;
    private Stack rootStack;
    Table logPanel;
    TextButton readyButton, chooseTableButton, logoutButton;
    private Label chatLabel;
    private ScrollPane chatScrollPane;
    TextField chatField;
    Button chatToggleButton;
    Table chatTable;
    private Table chatContent;
    private Table chatRoot;
    Table cardTable;
    private int chosenSeat =0;
    private String cachedTextB="", cachedTextC="";
    Button[] seatButtons;
    private AssetLoader atlas;

    private void buildPopupDialog()
    {
        Table infoTable = buildControlPanel();
        Table gameTableContainer = buildSeatButtons();
        createActionPanel();
        showActionPanel(false, false);
        buildJoinPanel();
        createJoinOverlay();
        showJoinPanel(false, false);
        showJoinOverlay(false, false);
        buildExchangePanel();
        showExchangePanel(false, false);
        createCardTable();
        createChatRoot();
        // Stack draws children in the order added, so joinOverlay is painted over joinPanel,
        // betPanel, actionPanel, the seats and the control row, and takes touches first where they
        // overlap.
        rootStack=new Stack();
        dialogStage.addActor(rootStack);
        rootStack.add(infoTable);
        rootStack.add(gameTableContainer);
        rootStack.add(actionPanel);
        rootStack.add(betPanel);
        rootStack.add(joinPanel);
        rootStack.add(joinOverlay);
        // The card table goes straight on dialogStage, outside rootStack, and the chat root goes
        // on uiStage.
        dialogStage.addActor(cardTable);
        uiStage.addActor(chatRoot);
        // Actions queued on these panels by the show calls above are dropped before scaling to
        // zero, so no pending action can later rescale them; all four start collapsed and
        // invisible.
        actionPanel.clearActions();
        actionPanel.setScale(0.0f);
        betPanel.clearActions();
        betPanel.setScale(0.0f);
        joinPanel.clearActions();
        joinPanel.setScale(0.0f);
        joinOverlay.clearActions();
        joinOverlay.setScale(0.0f);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label infoLabel = new Label("XÌ TỐ", labelStyle);
        infoLabel.setPosition(GameConfig.sessionTimeout, 60);
        uiStage.addActor(infoLabel);

        TextureAtlas.AtlasRegion buttonBackgroundRegion = atlas.getRegion("info_back");
        Image infoBack = new Image(new TextureRegionDrawable(buttonBackgroundRegion));
        infoBack.setPosition(24, 6);
        uiStage.addActor(infoBack);
        labelStyle = new Label.LabelStyle(Fonts.getChatFont(), Color.WHITE);
        chatLabel = new Label("Bàn " + UserSession.roomName + ":", labelStyle);
        chatLabel.setPosition(60, 10);
        uiStage.addActor(chatLabel);
        Image chatBar = new Image(atlas.getRegion("chat_box"));
        chatBar.setPosition(570, 2);
        uiStage.addActor(chatBar);

        TextureAtlas.AtlasRegion toggleRegion = atlas.getRegion("button_chat_up");
        chatToggleButton = new Button(new TextureRegionDrawable(toggleRegion));
        chatToggleButton.setPosition(570 + 172, 2); // to the right of the chat box at x 570
        chatToggleButton.addListener(new ChatToggleListener(this));
        uiStage.addActor(chatToggleButton);

        // Setup hidden chat pop-up
        chatTable = new Table();
        // Scene2D applies a group's scale only when transform is enabled; without it the
        // setScale(0) below would not hide the chat pop-up. The same holds for logPanel, betPanel
        // and joinPanel.
        chatTable.setTransform(true);
        // The board is 600 wide, so this keeps its right edge 5 px from the screen edge; the close
        // and send buttons below are placed from that 600 width and a 342 height.
        chatTable.setPosition(ScreenSize.width - 600 - 5, 5);
        Image chatBoard = new Image(atlas.getRegion("chat_board"));
        chatTable.addActor(chatBoard);

        TextureAtlas.AtlasRegion closeChatButtonRegion = atlas.getRegion("x_button_up");
        Button closeChatButton = new Button(new TextureRegionDrawable(closeChatButtonRegion));
        closeChatButton.setPosition(600 - 15 - closeChatButton.getWidth() - 5, 5);
        closeChatButton.addListener(new ChatCloseListener(this, closeChatButton));
        chatTable.addActor(closeChatButton);

        TextureAtlas.AtlasRegion sendRegion = atlas.getRegion("button_send_up");
        Button sendChatButton = new Button(new TextureRegionDrawable(sendRegion));
        sendChatButton.setPosition(600 - 15 - sendChatButton.getWidth() - 5, 342 - sendChatButton.getHeight() - 5);
        sendChatButton.addListener(new ChatSendListener(this, sendChatButton));
        chatTable.addActor(sendChatButton);

        TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle();
        textStyle.font = Fonts.getDefaultFont();
        textStyle.fontColor = Color.WHITE;
        chatField = new TextField("", textStyle);
        chatField.setBounds(25, 288, 420, 40);
        // Text entry goes through the platform keyboard, and its events are sent to this screen's
        // listener.
        gameAssets.getNetwork().registerTextField(chatField, 0, 0);
        gameAssets.getNetwork().setListener(new ChatKeyboardListener(this));
        chatTable.addActor(chatField);
        chatContent = new Table();
        chatScrollPane = new ScrollPane(chatContent);
        chatTable.addActor(chatScrollPane);
        // Scaling grows from near the board's lower-right corner, next to the chat toggle button.
        chatTable.setOrigin(560, 10);
        chatTable.setScale(0.0f);
        dialogStage.addActor(chatTable);

        logPanel= new Table();
        logPanel.setTransform(true);
        logPanel.setPosition(5, 55);
        Image logPanelBack = new Image(atlas.getRegion("back_options_extend"));
        logPanel.addActor(logPanelBack);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = Color.WHITE;
        readyButton= new TextButton("Đứng lên", buttonStyle);
        // The four menu buttons stack in 64 px rows from y 0 to 192, so the column is 256 px tall
        // with "Đóng" on top.
        readyButton.setBounds(0, 0, 184, 64);
        // Standing up is disabled until enabled elsewhere.
        disableButton(readyButton);
        readyButton.addListener(new StandUpListener(this));
        logPanel.addActor(readyButton);

        chooseTableButton= new TextButton("Ra chọn bàn", buttonStyle);
        chooseTableButton.setBounds(0, 64, 184, 64);
        chooseTableButton.addListener(new ChooseTableListener(this));
        logPanel.addActor(chooseTableButton);

        logoutButton= new TextButton("Đăng xuất", buttonStyle);
        logoutButton.setBounds(0, 128, 184, 64);
        logoutButton.addListener(new LogoutListener(this));
        logPanel.addActor(logoutButton);

        TextButton closeButton = new TextButton("Đóng", buttonStyle);
        closeButton.setBounds(0, 192, 184, 64);
        closeButton.addListener(new CloseMenuListener(this));
        logPanel.addActor(closeButton);
        // The menu starts collapsed at scale 0, like the chat pop-up.
        logPanel.setScale(0.0f);
        dialogStage.addActor(logPanel);
        // Runs last, after every actor above exists and is on a stage.
        afterBuild();
    }

    /**
     * Callers must allocate seatButtons with at least five slots first; this method only fills
     * indices 0 to 4.
     */
    private Table buildSeatButtons() {
        Table table = new Table();

        // Both the up and down drawables use the same region, so a pressed seat looks the same as
        // an idle one.
        TextureAtlas.AtlasRegion xRegion1 = atlas.getRegion("seatdown");
        TextureAtlas.AtlasRegion xRegion2 = atlas.getRegion("seatdown");
        seatButtons[0] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        // Indices run clockwise from the top seat: 0 top, 1 upper right, 2 lower right, 3 lower
        // left, 4 upper left.
        seatButtons[0].setPosition(332.5f, 363);
        seatButtons[0].addListener(new TopSeatListener(this));

        seatButtons[1] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[1].setPosition(677.5f, 288);
        seatButtons[1].addListener(new UpperRightSeatListener(this));

        seatButtons[2] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[2].setPosition(670, 88);
        seatButtons[2].addListener(new LowerRightSeatListener(this));

        seatButtons[3] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[3].setPosition(65, 85);
        seatButtons[3].addListener(new LowerLeftSeatListener(this));

        seatButtons[4] = new Button(new TextureRegionDrawable(xRegion1), new TextureRegionDrawable(xRegion2));
        seatButtons[4].setPosition(62.5f, 285);
        seatButtons[4].addListener(new UpperLeftSeatListener(this));

        // All seats are hidden at build time.
        setSeatButtonsVisible(false);

        for (int n = 0; n < seatButtons.length; n++) {
            table.addActor(seatButtons[n]);
        }

        return table;
    }

    private void buildExchangePanel() {
        betPanel = new Table();
        // The panel fills the screen so its centre origin, set at the end, makes the zoom grow
        // from the middle of the screen.
        betPanel.setSize(ScreenSize.width, ScreenSize.height);

        TextureAtlas.AtlasRegion buttonBackgroundRegion1 = atlas.getRegion("exchange_board");
        Image buttonBackground = new Image(new TextureRegionDrawable(buttonBackgroundRegion1));
        buttonBackground.setPosition(ScreenSize.width / 2f - buttonBackground.getWidth() / 2, ScreenSize.height / 2f - buttonBackground.getHeight() / 2);
        betPanel.addActor(buttonBackground);

        TextureAtlas.AtlasRegion buttonBackgroundRegion2 = atlas.getRegion("exchange_money");
        Image buttonBackground2 = new Image(new TextureRegionDrawable(buttonBackgroundRegion2));
        buttonBackground2.setPosition(ScreenSize.width / 2f - buttonBackground2.getWidth() / 2, 85);
        betPanel.addActor(buttonBackground2);

        TextureAtlas.AtlasRegion buttonUpRegion = atlas.getRegion("button_yes_up");
        Button yesButton = new Button(new TextureRegionDrawable(buttonUpRegion));
        yesButton.setPosition(ScreenSize.width /2f +50, 320);
        yesButton.addListener(new ExchangeYesListener(this, yesButton));

        TextureAtlas.AtlasRegion b = atlas.getRegion("button_no_up");
        Button noButton = new Button(new TextureRegionDrawable(b));
        noButton.setPosition(ScreenSize.width /2f - noButton.getWidth() - 50, 320);
        noButton.addListener(new ExchangeNoListener(this, noButton));

        TextureAtlas.AtlasRegion background = atlas.getRegion("hprogressbar_background");
        NinePatch knob = atlas.getPatch("hslider_knob");
        SliderSkin skin = new SliderSkin(new TextureRegionDrawable(background), new NinePatchDrawable(knob));
        // Both bars span 0 to 1 in steps of 0.01 and start at 0.5, the midpoint. x = width/2 - 135
        // centres the 270-wide bar, matching the slider's centring below.
        betBar = new SliderWidget(0.0f, 1.0f, 0.01f, false, skin);
        betBar.setWidth(270);
        betBar.setHeight(160);
        betBar.setPosition(ScreenSize.width / 2f - 135, 180);
        betBar.setValue(0.5f);
        betPanel.addActor(betBar);

        TextureAtlas.AtlasRegion betBackgroundRegion = atlas.getRegion("join_background");
        TextureAtlas.AtlasRegion betKnobRegion = atlas.getRegion("join_board_slider_knob");
        sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = new TextureRegionDrawable(betBackgroundRegion);
        sliderStyle.knob = new TextureRegionDrawable(betKnobRegion);
        // This slider sits at the same place as betBar, so the two overlap and the one added later
        // is drawn on top.
        betSlider = new Slider(0.0f, 1.0f, 0.01f, false, sliderStyle);
        betSlider.setWidth(270);
        betSlider.setValue(0.5f);
        betSlider.setPosition(ScreenSize.width / 2f - betSlider.getWidth() / 2, 180);
        betPanel.addActor(betSlider);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Fonts.getDefaultFont();

        betLowLabel = new Label("40", style);
        betLowLabel.setPosition(200, 250);
        betLowLabel.setColor(1, 1, 0, 1);

        betHighLabel = new Label("2K", style);
        betHighLabel.setPosition(560, 250);
        betHighLabel.setColor(1, 1, 0, 1);

        betValueLabel = new Label("1K", style);
        betValueLabel.setPosition(ScreenSize.width / 2f - 20, 220);
        betValueLabel.setColor(1, 1, 0.5f, 1);

        betPanel.addActor(betLowLabel);
        betPanel.addActor(betHighLabel);
        betPanel.addActor(betValueLabel);
        betPanel.addActor(yesButton);
        betPanel.addActor(noButton);

        // Added after the labels and buttons, so this image is drawn over any of them it overlaps.
        TextureAtlas.AtlasRegion buttonBackgroundRegion3 = atlas.getRegion("money_total_exchange");
        Image buttonBackground3 = new Image(new TextureRegionDrawable(buttonBackgroundRegion3));
        buttonBackground3.setPosition(ScreenSize.width /2f - 120, 170);
        betPanel.addActor(buttonBackground3);

        // Shows betMin as it is when the panel is built; it is added last so it draws above the
        // total image.
        betMinLabel = new Label(formatMoney(betMin), style);
        betMinLabel.setPosition(ScreenSize.width /2f + 10, 170);
        betMinLabel.setColor(0, 1, 1, 1);
        betPanel.addActor(betMinLabel);

        betPanel.setTransform(true);
        betPanel.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }

    private Table buildControlPanel() {
        Table table = new Table();

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Fonts.getDefaultFont();
        textButtonStyle.fontColor = new Color(1, 1, 1, 1);
        textButtonStyle.downFontColor = new Color(1, 1, 1, 1);
        buttonLeft = new TextButton("Úp bài", textButtonStyle);
        // The 10 px bottom pad lifts the label inside the 60-high button.
        buttonLeft.getLabelCell().padBottom(10);
        // The row uses five 160-wide slots at x 0, 160, 320, 480 and 640, all at bottomRowY.
        buttonLeft.setBounds(0, bottomRowY, 160, 60);
        buttonLeft.addListener(new FoldListener(this));
        buttonLeftMid = new TextButton("Xem/Úp", textButtonStyle);
        buttonLeftMid.setBounds(160, bottomRowY, 160, 60);
        buttonLeftMid.getLabelCell().padBottom(10);
        buttonCenter = new TextButton("Xem", textButtonStyle);
        buttonCenter.setBounds(320, bottomRowY, 160, 60);
        buttonCenter.getLabelCell().padBottom(10);
        buttonCenter.addListener(new CheckListener(this));
        followButton = new TextButton("Theo", textButtonStyle);
        followButton.setBounds(480, bottomRowY, 160, 60);
        followButton.getLabelCell().padBottom(10);
        followButton.addListener(new CallListener(this));
        // buttonEnd and buttonRight share the 640 slot, and followButton and buttonMid share 480,
        // so each pair overlaps if both are visible.
        buttonEnd = new TextButton("Xả láng", textButtonStyle);
        buttonEnd.setBounds(640, bottomRowY, 160, 60);
        buttonEnd.getLabelCell().padBottom(10);
        buttonEnd.addListener(new AllInListener(this));
        buttonRight = new TextButton("Tố", textButtonStyle);
        buttonRight.setBounds(640, bottomRowY, 160, 60);
        buttonRight.getLabelCell().padBottom(10);
        buttonRight.addListener(new RaiseListener(this));
        buttonMid = new TextButton("Tố", textButtonStyle);
        buttonMid.setBounds(480, bottomRowY, 160, 60);
        buttonMid.getLabelCell().padBottom(10);
        buttonMid.addListener(new MidRaiseListener(this));

        TextureAtlas.AtlasRegion checkRegion = atlas.getRegion("checkbox_button_on");
        TextureAtlas.AtlasRegion unCheckRegion = atlas.getRegion("checkbox_button_off");
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.checkboxOn = new TextureRegionDrawable(checkRegion);
        style.checkboxOff = new TextureRegionDrawable(unCheckRegion);
        style.font = Fonts.getDefaultFont();
        style.fontColor = new Color(1, 1, 1, 1);

        // Each check box takes the same slot as the action button with the matching label, so
        // boxes and buttons overlap if both are visible.
        autoFoldBox = new CheckBox("  Úp bài    ", style);
        autoFoldBox.setBounds(0, bottomRowY, 160, 60);
        autoFoldBox.getLabelCell().padBottom(10);
        autoFoldBox.getImageCell().padBottom(10);
        autoFoldBox.addListener(new AutoFoldListener(this));

        autoCheckFoldBox = new CheckBox("  Xem/Úp  ", style);
        autoCheckFoldBox.setBounds(160, bottomRowY, 160, 60);
        autoCheckFoldBox.getLabelCell().padBottom(10);
        autoCheckFoldBox.getImageCell().padBottom(10);
        autoCheckFoldBox.addListener(new AutoCheckFoldListener(this));

        autoCheckBox = new CheckBox("  Xem     ", style);
        autoCheckBox.setBounds(320, bottomRowY, 160, 60);
        autoCheckBox.getLabelCell().padBottom(10);
        autoCheckBox.getImageCell().padBottom(10);
        autoCheckBox.addListener(new AutoCheckListener(this));

        autoCallBox = new CheckBox("  Theo      ",  style);
        autoCallBox.setBounds(480, bottomRowY, 160, 60);
        autoCallBox.getLabelCell().padBottom(10);
        autoCallBox.getImageCell().padBottom(10);
        autoCallBox.addListener(new AutoCallListener(this));
        autoCallAnyBox = new CheckBox("  Theo tất ", style);
        autoCallAnyBox.setBounds(640, bottomRowY, 160, 60);
        autoCallAnyBox.getLabelCell().padBottom(10);
        autoCallAnyBox.getImageCell().padBottom(10);
        autoCallAnyBox.addListener(new AutoCallAnyListener(this));

        TextureAtlas.AtlasRegion backgroundRegion = atlas.getRegion("background_control");
        cardRevealImage = new Image(new TextureRegionDrawable(backgroundRegion));
        cardRevealImage.setVisible(false);
        // Aligns the image's top edge with the top of the screen; it is added first so every
        // button draws above it.
        cardRevealImage.setPosition(0, ScreenSize.height - cardRevealImage.getHeight());
        table.addActor(cardRevealImage);
        table.addActor(buttonLeft);
        table.addActor(buttonLeftMid);
        table.addActor(buttonCenter);
        table.addActor(followButton);
        table.addActor(buttonRight);
        table.addActor(buttonMid);
        table.addActor(buttonEnd);
        table.addActor(autoFoldBox);
        table.addActor(autoCheckFoldBox);
        table.addActor(autoCheckBox);
        table.addActor(autoCallBox);
        table.addActor(autoCallAnyBox);

        // Runs only after every button and box above has been created and added.
        cacheText();
        dimCheckBoxes();

        TextureAtlas.AtlasRegion buttonRegion = atlas.getRegion("exchange_button_up");
        TextureAtlas.AtlasRegion buttonRegion2 = atlas.getRegion("exchange_button_down");
        exchangeButton = new Button(new TextureRegionDrawable(buttonRegion), new TextureRegionDrawable(buttonRegion2));
        exchangeButton.setPosition(280, 394);
        exchangeButton.addListener(new ExchangeButtonListener(this));
        // The exchange button starts hidden.
        exchangeButton.setVisible(false);

        TextureAtlas.AtlasRegion buttonLeaveRoomUpRegion = atlas.getRegion("button_quit_up");
        Button leaveRoomButton = new Button(new TextureRegionDrawable(buttonLeaveRoomUpRegion));
        leaveRoomButton.setPosition(5, 2);
        leaveRoomButton.addListener(new QuitListener(this));

        table.addActor(leaveRoomButton);

        table.addActor(exchangeButton);
        table.setTransform(true);
        return table;
    }

    // Asks the server to seat the player at the chosen seat with the chosen buy-in.
    final void sendSeatRequest() {
        ISFSObject f = new SFSObject();
        // The seat is given explicitly, so the server is not asked to pick one.
        f.putBool("auto_seat", false);
        // The cast to int keeps only the low 32 bits of moneyJoin, so a buy-in above
        // Integer.MAX_VALUE wraps; for example 2147483648 is sent as -2147483648.
        f.putInt("money_join", (int)moneyJoin);
        // chosenSeat starts at 0, so this sends 0 if no seat was chosen beforehand.
        f.putInt("seat", (chosenSeat));
        socketClient.sendRequest("game.player_seat", f, false);
    }

    private void buildJoinPanel() {
        joinPanel = new Table();
        joinPanel.setSize(ScreenSize.width, ScreenSize.height);

        TextureRegion buttonBackgroundRegion1 = atlas.getRegion("join_board");
        Image buttonBackground = new Image(new TextureRegionDrawable(buttonBackgroundRegion1));
        // Centred from the region's own size, which equals the image's size at this point.
        buttonBackground.setPosition(ScreenSize.width / 2f - buttonBackgroundRegion1.getRegionWidth()/2f, ScreenSize.height / 2f - buttonBackgroundRegion1.getRegionHeight()/2f);
        joinPanel.addActor(buttonBackground);

        joinPanel.setTransform(true);
        // Scaling is about the screen centre because the panel fills the screen.
        joinPanel.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }
}

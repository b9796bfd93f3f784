package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.core.ActorFactory;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Poker table screen. It builds the table, chairs, seat buttons, action row, chat panel and
 * options menu. The panels start at scale 0 so they can be opened later.
 */
public class PokerTableScreen extends LobbyScreen {
    public static float animationSpeed = 0.075f;
    public static float flyScale = 1.2f;
    public static float disabledAlpha = 0.2f;
    public static float topRowY = 490.0f;
    /**
     * These are public static, so a change made through one screen applies to every screen.
     * topRowY is the y of the whole action row.
     */
    public static float cardScale = 0.88f;

    private long secondBetAmount;
    long elapsedTime;
    private int currentDealer;
    private int smallBlind;
    private int bigBlind;
    private long bigBlindAmount;
    private long lastActionTime;
    private long bettingEndTime;
    private int actionCount;
    private Stack betStack;
    Button bettingButton;
    TextButton foldButton;
    private TextButton callButton;
    TextButton checkButton;
    TextButton callButton2;
    TextButton raiseButton;
    TextButton allInButton;
    TextButton betButton;
    CheckBox autoFoldBox;
    CheckBox autoCheckBox;
    CheckBox autoCallBox;
    CheckBox autoRaiseBox;
    CheckBox callAnyCheckBox;
    private Image backgroundImage;
    Table infoTable;
    TextButton confirmButton;
    TextButton leaveTableButton;
    private TextButton leaveButton;
    private Table bettingTable;
    private Table chipTable;
    Button chatButton;
    Table actionTable;
    private Table balanceTable;
    private Table actionTable2;
    private Table actionTable3;
    private Table chatMessages;
    private ScrollPane chatScroll;
    TextField chatInput;
    private BitmapFont font;
    private Label tableInfoLabel;
    /**
     * One slot per seat. Nine matches the nine chairs and the nine seat buttons.
     */
    private long[] seatChips = new long[9];
    private boolean[] seatOccupied = new boolean[9];
    private int[][] betTypeTable;
    private int[][] betCountTable;
    private int[] seatHandRanks;
    private int[] seatCardCounts;
    private Entity[][] holeCardSprites;
    private boolean dirty;
    private int betTime;
    private long pot;
    private long endTime;
    private long[] potHistory;
    private int chipUnit;
    private int activeSeat2;
    private int lastActiveSeat;
    private boolean isAllIn;
    private float seatScale;
    private long betMoney;
    private boolean isShowingChat;
    private float chatAlpha;
    private float chatOffsetX;
    private float chatOffsetY;
    private Entity[] chairImages;
    private Entity[] communityCardSprites;
    Button[] seatButtons;
    private AssetLoader assetLoader;

    // Places the table and its nine chairs in the scene.
    private void buildPopupDialog() {
        // Only the table asset differs for VIP; its position stays the same.
        if (UserSession.vip) {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table_vip", DecorType.TABLE).addToWorld();
        } else {
            ActorFactory.createDecor(engineContext, 78.5f, 5.0f, 0.0f, "table", DecorType.TABLE).addToWorld();
        }
        // Chairs are made in the same index order as seatButtons, and seat button i sits 7.5 to 18
        // units right of and above chair i. Reorder or move both together, or the buttons drift
        // off their chairs.
        ActorFactory.createDecor(engineContext, 360.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 200.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 30.0f, 250.0f, 70.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 35.0f, 100.0f, 118.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 200.0f, 0.0f, 180.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 520.0f, 0.0f, 180.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 680.0f, 100.0f, -120.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 690.0f, 250.0f, -68.0f, "chair", DecorType.CHAIR).addToWorld();
        ActorFactory.createDecor(engineContext, 530.0f, 345.0f, 0.0f, "chair", DecorType.CHAIR).addToWorld();
    }
    /**
     * Builds the whole screen UI. The panel builders run first, then betStack gathers them, then
     * the chat panel and options menu are added.
     */
    private void buildAskResetDialog() {
        Table table = buildConfirmDialog();
        Table table2 = buildInviteDialog();
        buildPaymentBoard();
        animateActionPanel(false, false);
        // buildMessageBoard creates balanceTable, which is added and scaled below, so these
        // builder calls must stay ahead of the stack setup.
        buildMessageBoard();
        buildTopRichBoard();
        animateInfoPanel(false, false);
        animateActionTable(false, false);
        buildExchangeBoard();
        animateOptionsPanel(false, false);
        buildTopResetBoard();
        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label label = new Label("POKER", labelStyle);
        label.setPosition(GameConfig.sessionTimeout, 60.0f);
        uiStage.addActor(label);
        betStack = new Stack();
        dialogStage.addActor(betStack);
        // A Stack sizes every child to itself and draws later children over earlier ones. The
        // action row is at the bottom, the seat buttons are over it, and the four panels are on
        // top.
        betStack.add(table);
        betStack.add(table2);
        betStack.add(actionTable3);
        betStack.add(bettingTable);
        betStack.add(balanceTable);
        betStack.add(actionTable2);
        // Each panel starts collapsed at scale 0. Clearing its actions first keeps a pending
        // animation from setting the scale back. Scale only shows on tables with transform
        // enabled, as balanceTable has.
        actionTable3.clearActions();
        actionTable3.setScale(0.0f);
        bettingTable.clearActions();
        bettingTable.setScale(0.0f);
        balanceTable.clearActions();
        balanceTable.setScale(0.0f);
        actionTable2.clearActions();
        actionTable2.setScale(0.0f);
        uiStage.addActor(chipTable);
        // This local shadows the field of the same name. The field keeps the control background
        // made in buildConfirmDialog.
        Image backgroundImage = new Image(assetLoader.findRegion("chat_box"));
        backgroundImage.setPosition(620.0f, 2.0f);
        backgroundImage.setWidth(170.0f);
        uiStage.addActor(backgroundImage);
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("button_chat_up");
        chatButton = new Button(new TextureRegionDrawable(region));
        chatButton.setPosition(742.0f, 2.0f);
        chatButton.addListener(new OpenChatListener(this));
        uiStage.addActor(chatButton);
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("info_back");
        Image image = new Image(new TextureRegionDrawable(region2));
        image.setPosition(24.0f, 6.0f);
        uiStage.addActor(image);
        Label.LabelStyle labelStyle_2 = new Label.LabelStyle(this.font, Color.WHITE);
        tableInfoLabel = new Label("Bàn " + UserSession.roomName + ":", labelStyle_2);
        tableInfoLabel.setPosition(60.0f, 10.0f);
        uiStage.addActor(tableInfoLabel);
        actionTable = new Table();
        actionTable.setTransform(true);
        // Places the chat board 605 units left of the right screen edge; on an 800-wide screen x
        // is 195.
        actionTable.setPosition(ScreenSize.width - 600 - 5, 5.0f);
        Image image2 = new Image(assetLoader.findRegion("chat_board"));
        actionTable.addActor(image2);
        TextureAtlas.AtlasRegion region4 = assetLoader.findRegion("x_button_up");
        Button button = new Button(new TextureRegionDrawable(region4));
        // The close button's right edge ends 5 units left of x 585 within the board, so a 40-wide
        // button lands at x 540.
        button.setPosition(585 - button.getWidth() - 5, 5.0f);
        button.addListener(new CloseChatListener(this, button));
        actionTable.addActor(button);
        TextureAtlas.AtlasRegion region5 = assetLoader.findRegion("button_send_up");
        Button button2 = new Button(new TextureRegionDrawable(region5));
        // The send button takes the same right margin and its top edge sits 5 units below y 342,
        // so a 40-high button lands at y 297.
        button2.setPosition(585 - button2.getWidth() - 5, 342 - button2.getHeight() - 5);
        button2.addListener(new SendChatListener(this, button2));
        actionTable.addActor(button2);
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = Fonts.getDefaultFont();
        textFieldStyle.fontColor = Color.WHITE;
        chatInput = new TextField("", textFieldStyle);
        chatInput.setBounds(25.0f, 288.0f, 420.0f, 40.0f);
        // The chat field gets keyboard focus at build time, while the chat panel is still at scale
        // 0.
        gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
        gameAssets.getNetwork().setListener(new ChatInputListener(this));
        actionTable.addActor(chatInput);
        chatMessages = new Table();
        chatScroll = new ScrollPane(chatMessages);
        actionTable.addActor(chatScroll);
        // Scaling grows from this origin. On an 800-wide screen it maps to x 755, beside the chat
        // button at 742, so the board opens out of that button.
        actionTable.setOrigin(560.0f, 10.0f);
        actionTable.setScale(0.0f);
        dialogStage.addActor(actionTable);
        infoTable = new Table();
        infoTable.setTransform(true);
        infoTable.setPosition(5.0f, 55.0f);
        Image image3 = new Image(assetLoader.findRegion("back_options_extend"));
        infoTable.addActor(image3);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = Color.WHITE;
        confirmButton = new TextButton("Đứng lên", buttonStyle);
        // The four menu buttons stack 64 units apart (y 0, 64, 128, 192). Keep the step equal to
        // the button height or they overlap.
        confirmButton.setBounds(0.0f, 0.0f, 184.0f, 64.0f);
        // This one starts disabled and hidden; the other three menu entries are usable from the
        // start.
        disableAndHide(confirmButton);
        confirmButton.addListener(new StandUpListener(this));
        infoTable.addActor(confirmButton);
        leaveTableButton = new TextButton("Ra chọn bàn", buttonStyle);
        leaveTableButton.setBounds(0.0f, 64.0f, 184.0f, 64.0f);
        leaveTableButton.addListener(new ChooseTableListener(this));
        infoTable.addActor(leaveTableButton);
        leaveButton = new TextButton("Đăng xuất", buttonStyle);
        leaveButton.setBounds(0.0f, 128.0f, 184.0f, 64.0f);
        leaveButton.addListener(new LogoutListener(this));
        infoTable.addActor(leaveButton);
        TextButton button5 = new TextButton("Đóng", buttonStyle);
        button5.setBounds(0.0f, 192.0f, 184.0f, 64.0f);
        button5.addListener(new CloseMenuListener(this));
        infoTable.addActor(button5);
        infoTable.setScale(0.0f);
        dialogStage.addActor(infoTable);
        buildLobbyUi();
    }
    private Table buildConfirmDialog() {
        Table table = new Table();
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Fonts.getDefaultFont();
        buttonStyle.fontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        buttonStyle.downFontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        foldButton = new TextButton("Fold", buttonStyle);
        foldButton.getLabelCell().padBottom(10.0f);
        // The action row uses five 160-wide columns at x 0 to 640, 800 units in all. Some slots
        // are shared: betButton with callButton2 at 480, raiseButton with allInButton at 640, and
        // each checkbox with the button in its column.
        foldButton.setBounds(0.0f, topRowY, 160.0f, 60.0f);
        foldButton.addListener(new FoldListener(this));
        callButton = new TextButton("Check/Fold", buttonStyle);
        callButton.setBounds(160.0f, topRowY, 160.0f, 60.0f);
        callButton.getLabelCell().padBottom(10.0f);
        checkButton = new TextButton("Check", buttonStyle);
        checkButton.setBounds(320.0f, topRowY, 160.0f, 60.0f);
        checkButton.getLabelCell().padBottom(10.0f);
        checkButton.addListener(new CheckListener(this));
        callButton2 = new TextButton("Call ", buttonStyle);
        callButton2.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        callButton2.getLabelCell().padBottom(10.0f);
        callButton2.addListener(new CallListener(this));
        allInButton = new TextButton("All in", buttonStyle);
        allInButton.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        allInButton.getLabelCell().padBottom(10.0f);
        allInButton.addListener(new AllInListener(this));
        raiseButton = new TextButton("Raise", buttonStyle);
        raiseButton.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        raiseButton.getLabelCell().padBottom(10.0f);
        raiseButton.addListener(new RaiseListener(this));
        betButton = new TextButton("Raise", buttonStyle);
        betButton.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        betButton.getLabelCell().padBottom(10.0f);
        betButton.addListener(new RaiseOnlyListener(this));
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("checkbox_button_on");
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("checkbox_button_off");
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.checkboxOn = new TextureRegionDrawable(region);
        style.checkboxOff = new TextureRegionDrawable(region2);
        style.font = Fonts.getDefaultFont();
        style.fontColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        autoFoldBox = new CheckBox("  Fold      ", style);
        autoFoldBox.setBounds(0.0f, topRowY, 160.0f, 60.0f);
        autoFoldBox.getLabelCell().padBottom(10.0f);
        autoFoldBox.getImageCell().padBottom(10.0f);
        autoFoldBox.addListener(new FoldBoxListener(this));
        autoCheckBox = new CheckBox("Check/Fold", style);
        autoCheckBox.setBounds(160.0f, topRowY, 160.0f, 60.0f);
        autoCheckBox.getLabelCell().padBottom(10.0f);
        autoCheckBox.getImageCell().padBottom(10.0f);
        autoCheckBox.addListener(new CheckBoxListener(this));
        autoCallBox = new CheckBox("  Check     ", style);
        autoCallBox.setBounds(320.0f, topRowY, 160.0f, 60.0f);
        autoCallBox.getLabelCell().padBottom(10.0f);
        autoCallBox.getImageCell().padBottom(10.0f);
        autoCallBox.addListener(new AutoCheckListener(this));
        autoRaiseBox = new CheckBox("  Call        ", style);
        autoRaiseBox.setBounds(480.0f, topRowY, 160.0f, 60.0f);
        autoRaiseBox.getLabelCell().padBottom(10.0f);
        autoRaiseBox.getImageCell().padBottom(10.0f);
        autoRaiseBox.addListener(new CallBoxListener(this));
        callAnyCheckBox = new CheckBox("  Call Any   ", style);
        callAnyCheckBox.setBounds(640.0f, topRowY, 160.0f, 60.0f);
        callAnyCheckBox.getLabelCell().padBottom(10.0f);
        callAnyCheckBox.getImageCell().padBottom(10.0f);
        callAnyCheckBox.addListener(new CallAnyListener(this));
        TextureAtlas.AtlasRegion region3 = assetLoader.findRegion("background_control");
        backgroundImage = new Image(new TextureRegionDrawable(region3));
        backgroundImage.setVisible(false);
        // Pins the control background to the top of the screen: y is the screen height minus the
        // image height, so 480 - 100 gives 380.
        backgroundImage.setPosition(0.0f, ScreenSize.height - backgroundImage.getHeight());
        table.addActor(backgroundImage);
        table.addActor(foldButton);
        table.addActor(callButton);
        table.addActor(checkButton);
        table.addActor(callButton2);
        // Where actors overlap, the one added later draws on top and receives touches first. This
        // order decides which one wins when both are visible.
        table.addActor(raiseButton);
        table.addActor(betButton);
        table.addActor(allInButton);
        table.addActor(autoFoldBox);
        table.addActor(autoCheckBox);
        table.addActor(autoCallBox);
        table.addActor(autoRaiseBox);
        table.addActor(callAnyCheckBox);
        // Called after every button and checkbox is added, so the whole row starts in the dimmed
        // state.
        dimAllActionButtons();
        dimCheckboxes();
        TextureAtlas.AtlasRegion region5 = assetLoader.findRegion("exchange_button_up");
        TextureAtlas.AtlasRegion region6 = assetLoader.findRegion("exchange_button_down");
        bettingButton = new Button(new TextureRegionDrawable(region5), new TextureRegionDrawable(region6));
        bettingButton.setPosition(320.0f, 388.0f);
        bettingButton.addListener(new ExchangeListener(this));
        bettingButton.setVisible(false);
        TextureAtlas.AtlasRegion region7 = assetLoader.findRegion("button_quit_up");
        Button button = new Button(new TextureRegionDrawable(region7));
        button.setPosition(5.0f, 2.0f);
        button.addListener(new QuitListener(this));
        table.addActor(button);
        table.addActor(bettingButton);
        // Transform lets this table be scaled as a whole inside betStack.
        table.setTransform(true);
        return table;
    }
    private Table buildInviteDialog() {
        int i = 0;
        Table table = new Table();
        TextureAtlas.AtlasRegion region = assetLoader.findRegion("seatdown");
        TextureAtlas.AtlasRegion region2 = assetLoader.findRegion("seatdown");
        // seatButtons must already hold at least nine slots. This method only fills indexes 0 to
        // 8, and the loop below adds every entry, so a shorter array throws and a null entry fails
        // in addActor.
        seatButtons[0] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[0].setPosition(372.5f, 363.0f);
        seatButtons[0].addListener(new SeatClickListener0(this));
        seatButtons[1] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[1].setPosition(212.5f, 363.0f);
        seatButtons[1].addListener(new SeatClickListener1(this));
        seatButtons[2] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[2].setPosition(40.0f, 268.0f);
        seatButtons[2].addListener(new SeatClickListener2(this));
        seatButtons[3] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[3].setPosition(45.0f, 115.0f);
        seatButtons[3].addListener(new SeatClickListener3(this));
        seatButtons[4] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[4].setPosition(212.5f, 15.0f);
        seatButtons[4].addListener(new SeatClickListener4(this));
        seatButtons[5] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[5].setPosition(532.5f, 15.0f);
        seatButtons[5].addListener(new SeatClickListener5(this));
        seatButtons[6] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[6].setPosition(690.0f, 118.0f);
        seatButtons[6].addListener(new SeatClickListener6(this));
        seatButtons[7] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[7].setPosition(698.0f, 265.0f);
        seatButtons[7].addListener(new SeatClickListener7(this));
        seatButtons[8] = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(region2));
        seatButtons[8].setPosition(542.5f, 363.0f);
        seatButtons[8].addListener(new SeatClickListener8(this));
        // Seat buttons are set inactive before they are added.
        setSeatButtonsActive(false);
        while (i < seatButtons.length) {
            table.addActor(seatButtons[i]);
            i++;
        }
        return table;
    }
    private void buildMessageBoard() {
        balanceTable = new Table();
        balanceTable.setSize(ScreenSize.width, ScreenSize.height);
        TextureRegion region = assetLoader.findRegion("join_board");
        Image backgroundImage = new Image(new TextureRegionDrawable(region));
        // Centres the board: x = screenWidth/2 - regionWidth/2. An 800x480 screen with a 400x200
        // region gives (200, 140).
        backgroundImage.setPosition((float) ScreenSize.width / 2.0f - (float) region.getRegionWidth() / 2.0f, (float) ScreenSize.height / 2.0f - (float) region.getRegionHeight() / 2.0f);
        balanceTable.addActor(backgroundImage);
        balanceTable.setTransform(true);
        // With the origin at screen centre, a scale animation grows the board from the middle.
        balanceTable.setOrigin((float) ScreenSize.width / 2.0f, (float) ScreenSize.height / 2.0f);
    }

}

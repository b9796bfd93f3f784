package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.InputHandler;
import com.valtavik.app.display.ScreenSize;
import com.game.client.carousel.EffectRenderer;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.services.MessageQueue;
import com.game.client.input.InputMode;
import java.util.ArrayList;
import java.util.List;

public class LobbyScreen2 extends BaseScreen {
    private EffectRenderer effectRenderer;
    Button settingsCloseButton;
    Button boardCloseButton;
    Button messengerCloseButton;
    Table contentTable;
    List<Button> chatButtons;
    List<Button> inboxButtons;
    Label messageLabel;
    Label hintLabel;
    TextButton boardTab1;
    TextButton boardTab2;
    Button menuButton;
    Table settingsDialog;
    Table boardDialog;
    Table chatTable;
    Table boardTable;
    Table messengerDialog;
    private Table inboxList;
    Label hintLabel2;
    private Image loadingImage;
    private BitmapFont labelFont;
    private BitmapFont tabHintFont;
    private BitmapFont tabFont;
    private BitmapFont smallFont;
    int currentTab;
    private int buttonCounter;
    private float boardOffsetX;
    private float boardOffsetY;
    List<String> chatEntries;
    List<String> inboxEntries;
    ScrollPanel boardScroll;
    ScrollPanel chatScroll;
    private ScrollPanel messageScroll;
    private Image backgroundImage;
    private Image logoImage;
    private Image avatarImage;
    private Image avatarFrameImage;
    Image vipImage;
    private Image coinImage;
    private Image mailIconImage;
    List<Image> gameIconImages;
    CheckBox soundCheckBox;
    CheckBox vibrateCheckBox;
    CheckBox notificationCheckBox;
    private MessageQueue messageQueue;
    AvatarLoader avatarLoader;
    Image newMailImage;
    private GameTypeInfo talaInfo;
    private GameTypeInfo pokerInfo;
    private GameTypeInfo tldlInfo;
    private GameTypeInfo bacayInfo;
    private GameTypeInfo xitoInfo;
    private GameTypeInfo liengInfo;
    private GameTypeInfo samInfo;
    private GameTypeInfo maubinhInfo;
    private GameTypeInfo tlmnInfo;
    private GameTypeInfo xengInfo;
    private GameTypeInfo slotInfo;
    Table infoTable;
    private TextureRegion backgroundRegion;
    int pageIndex = 0;
    InputHandler backListener = new LobbyInputHandler(this);
    private GameServiceClient mailService;
    private AssetLoader assets;
    private Viewport viewport;
    private Stage stage;


    /**
     * Builds the game-icon carousel only once, guarded by effectRenderer being null. Later calls
     * reuse the same icons and listeners and only reset the renderer's state and input.
     */
    private void buildIconMenu() {

        if (effectRenderer == null) {
            TextureRegion talaIcon = assets.findRegion("icon-tala");
            TextureRegion pokerIcon = assets.findRegion("icon-poker");
            TextureRegion tldlIcon = assets.findRegion("icon-tldl");
            TextureRegion bacayIcon = assets.findRegion("icon-bacay");
            TextureRegion xitoIcon = assets.findRegion("icon-xito");
            TextureRegion liengIcon = assets.findRegion("icon-lieng");
            TextureRegion samIcon = assets.findRegion("icon-sam");
            TextureRegion maubinhIcon = assets.findRegion("icon-maubinh");
            AtlasRegion tlmnIcon = assets.findRegion("icon-tlmn");
            TextureRegion slotMachineIcon = assets.findRegion("icon-slotmachine");
            TextureRegion xengIcon = assets.findRegion("icon-xeng");

            // The board offsets are taken from the tala icon alone, so every icon is assumed to
            // have the same size.
            boardOffsetX = Math.abs(talaIcon.getRegionWidth());
            boardOffsetY = Math.abs(talaIcon.getRegionHeight());

            effectRenderer = new EffectRenderer();
            effectRenderer.setIntensity(0.8f);
            effectRenderer.setArea(0, 90, ScreenSize.width, 290);

            // screen area with the virtual aspect ratio, centred vertically
            int screenWidth = Gdx.graphics.getWidth();
            // Example with a virtual size of 800x480 on a 1280x800 display: 480 * 1280 / 800 = 768
            // px high, so startY1 = (800 - 768) / 2 = 16. On a display wider than the virtual
            // ratio the area is taller than the screen and startY1 goes negative. The 1f makes the
            // division floating point, so the result is rounded once instead of truncated.
            int areaHeight = Math.round(ScreenSize.height * screenWidth * 1f / ScreenSize.width);
            int startY1 = (Gdx.graphics.getHeight() - areaHeight) / 2;

            effectRenderer.setViewportArea(0, startY1, screenWidth, areaHeight);

            // each icon is centred on its own page, pages are half a screen apart
            talaInfo = new GameTypeInfo(talaIcon, (ScreenSize.width - Math.abs(talaIcon.getRegionWidth())) / 2, (ScreenSize.height - Math.abs(talaIcon.getRegionHeight())) / 2);

            pokerInfo = new GameTypeInfo(pokerIcon, ((ScreenSize.width - Math.abs(pokerIcon.getRegionWidth())) / 2) + (0.5f * ScreenSize.width), (ScreenSize.height - Math.abs(pokerIcon.getRegionHeight())) / 2);

            tldlInfo = new GameTypeInfo(tldlIcon, ((ScreenSize.width - Math.abs(tldlIcon.getRegionWidth())) / 2) + (1f * ScreenSize.width), (ScreenSize.height - Math.abs(tldlIcon.getRegionHeight())) / 2);

            bacayInfo = new GameTypeInfo(bacayIcon, ((ScreenSize.width - Math.abs(bacayIcon.getRegionWidth())) / 2) + (1.5f * ScreenSize.width), (ScreenSize.height - Math.abs(bacayIcon.getRegionHeight())) / 2);

            xitoInfo = new GameTypeInfo(xitoIcon, ((ScreenSize.width - Math.abs(xitoIcon.getRegionWidth())) / 2) + (2f * ScreenSize.width), (ScreenSize.height - Math.abs(xitoIcon.getRegionHeight())) / 2);

            liengInfo = new GameTypeInfo(liengIcon, ((ScreenSize.width - Math.abs(liengIcon.getRegionWidth())) / 2) + (2.5f * ScreenSize.width), (ScreenSize.height - Math.abs(liengIcon.getRegionHeight())) / 2);

            samInfo = new GameTypeInfo(samIcon, ((ScreenSize.width - Math.abs(samIcon.getRegionWidth())) / 2) + (3f * ScreenSize.width), (ScreenSize.height - Math.abs(samIcon.getRegionHeight())) / 2);

            maubinhInfo = new GameTypeInfo(maubinhIcon, ((ScreenSize.width - Math.abs(maubinhIcon.getRegionWidth())) / 2) + (3.5f * ScreenSize.width), (ScreenSize.height - Math.abs(maubinhIcon.getRegionHeight())) / 2);

            tlmnInfo = new GameTypeInfo(tlmnIcon, ((ScreenSize.width - Math.abs(tlmnIcon.getRegionWidth())) / 2) + (4f * ScreenSize.width), (ScreenSize.height - Math.abs(tlmnIcon.getRegionHeight())) / 2);

            xengInfo = new GameTypeInfo(xengIcon, ((ScreenSize.width - Math.abs(xengIcon.getRegionWidth())) / 2) + (4.5f * ScreenSize.width), (ScreenSize.height - Math.abs(xengIcon.getRegionHeight())) / 2);

            slotInfo = new GameTypeInfo(slotMachineIcon, ((ScreenSize.width - Math.abs(slotMachineIcon.getRegionWidth())) / 2) + (5f * ScreenSize.width), (ScreenSize.height - Math.abs(slotMachineIcon.getRegionHeight())) / 2);

            talaInfo.setListener(new TalaIconListener(this));
            tldlInfo.setListener(new TldlIconListener(this));
            bacayInfo.setListener(new BacayIconListener(this));
            pokerInfo.setListener(new PokerIconListener(this));
            xitoInfo.setListener(new XitoIconListener(this));
            liengInfo.setListener(new LiengIconListener(this));
            samInfo.setListener(new SamIconListener(this));
            maubinhInfo.setListener(new MaubinhIconListener(this));
            tlmnInfo.setListener(new TlmnIconListener(this));
            xengInfo.setListener(new XengIconListener(this));
            slotInfo.setListener(new SlotMachineIconListener(this));
        }

        // This runs on every call, the first one included. The renderer is left inactive and
        // registered for gesture input each time the menu is built or shown again.
        effectRenderer.setActive(false);
        attachInput(effectRenderer, InputMode.GESTURE);
    }

    /**
     * Builds the settings dialog on the first call and reuses it afterwards. The checkbox states
     * are read from GameConfig only at that first build.
     */
    private void showSettings() {
        if (settingsDialog == null) {
            settingsDialog = new Table();
            settingsDialog.addListener(new InputOpenListener(this));
            // A Table only applies scale and origin when it draws with a transform. Without this
            // line the setScale(0) below would have no effect and the dialog would appear at full
            // size at once.
            settingsDialog.setTransform(true);

            Image dialogBg = new Image(assets.findRegion("setting_background"));
            settingsDialog.addActor(dialogBg);
            settingsDialog.setPosition(ScreenSize.width / 2 - dialogBg.getWidth() / 2, ScreenSize.height / 2 - dialogBg.getHeight() / 2 + 5);
            // The origin is set at the centre of the background so that scaling grows and shrinks
            // the dialog around its middle.
            settingsDialog.setOrigin(dialogBg.getWidth() / 2, dialogBg.getHeight() / 2);

            settingsCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            // The close button is placed 10 px past the right edge and 5 px below the bottom, so
            // it overhangs the dialog's corner.
            settingsCloseButton.setPosition((dialogBg.getWidth() - settingsCloseButton.getWidth()) + 10, -5);
            settingsCloseButton.addListener(new SettingsCloseButtonListener(this));
            settingsDialog.addActor(settingsCloseButton);

            LabelStyle titleStyle = new LabelStyle(Fonts.getTitleFont(), Colors.highlight);
            Label titleLabel = new Label("CÀI ĐẶT", titleStyle);
            titleLabel.setPosition((dialogBg.getWidth() - titleLabel.getWidth()) / 2, 30);
            settingsDialog.addActor(titleLabel);

            LabelStyle labelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);

            Label rungLabel = new Label("Rung", labelStyle);
            rungLabel.setPosition(dialogBg.getWidth() / 2 - 140, 115);
            settingsDialog.addActor(rungLabel);

            // All three checkboxes share this one style instance, so changing it affects every
            // toggle in the dialog.
            CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(
                    new TextureRegionDrawable(assets.findRegion("button_off")),
                    new TextureRegionDrawable(assets.findRegion("button_on")),
                    labelFont, Color.WHITE);

            vibrateCheckBox = new CheckBox("", checkBoxStyle);
            vibrateCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 100);
            vibrateCheckBox.setChecked(GameConfig.vibrateEnabled);
            vibrateCheckBox.addListener(new VibrateCheckBoxListener(this));
            settingsDialog.addActor(vibrateCheckBox);

            Label amThanhLabel = new Label("Âm thanh", labelStyle);
            amThanhLabel.setPosition(dialogBg.getWidth() / 2 - 140, 195);
            settingsDialog.addActor(amThanhLabel);

            soundCheckBox = new CheckBox("", checkBoxStyle);
            soundCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 180);
            soundCheckBox.setChecked(GameConfig.soundEnabled);
            soundCheckBox.addListener(new SoundCheckBoxListener(this));
            settingsDialog.addActor(soundCheckBox);

            Label thongBaoLabel = new Label("Thông báo", labelStyle);
            thongBaoLabel.setPosition(dialogBg.getWidth() / 2 - 140, 275);
            settingsDialog.addActor(thongBaoLabel);

            notificationCheckBox = new CheckBox("", checkBoxStyle);
            notificationCheckBox.setPosition(dialogBg.getWidth() / 2 - 10, 260);
            notificationCheckBox.setChecked(GameConfig.notificationsEnabled);
            notificationCheckBox.addListener(new NotificationCheckBoxListener(this));
            settingsDialog.addActor(notificationCheckBox);
        }

        // Clearing actions first stops any scale action still running from an earlier open or
        // close. Otherwise it could override the scale reset that follows.
        settingsDialog.clearActions();
        settingsDialog.setScale(0.0f);
        stage.addActor(settingsDialog);
    }

    /**
     * Builds the board dialog on the first call: the two tabs, the two scroll panes and the mail
     * panel. Every call then resets it to scale 0 and adds it to the stage.
     */
    private void showBoard() {
        if (boardDialog == null) {
            boardDialog = new Table();
            boardDialog.setTransform(true);
            boardDialog.addListener(new BoardInputListener(this));

            Image dialogBg = new Image(assets.findRegion("board_background"));
            boardDialog.addActor(dialogBg);
            boardDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2, (ScreenSize.height - dialogBg.getHeight()) / 2 + 5);
            boardDialog.setOrigin(dialogBg.getWidth() / 2, dialogBg.getHeight() / 2);

            boardCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_board")), null);
            boardCloseButton.setPosition(530, -5);
            boardCloseButton.addListener(new BoardCloseButtonListener(this));
            boardDialog.addActor(boardCloseButton);

            // Both hint labels use a half-transparent style and sit at almost the same spot. They
            // start hidden, and showing both at once would overlap the text.
            LabelStyle hintLabelStyle = new LabelStyle(tabFont, new Color(1, 1, 1, 0.5f));

            hintLabel = new Label("Không có thư", hintLabelStyle);
            hintLabel.setPosition(240, 165);
            hintLabel.setVisible(false);
            boardDialog.addActor(hintLabel);

            hintLabel2 = new Label("Đang tải dữ liệu...", hintLabelStyle);
            hintLabel2.setPosition(230, 165);
            hintLabel2.setVisible(false);
            boardDialog.addActor(hintLabel2);

            // Each tab gets its own style object, so editing one tab's style leaves the other tab
            // unchanged.
            TextButton.TextButtonStyle tabStyle = new TextButton.TextButtonStyle();
            tabStyle.font = Fonts.getTabFont();
            tabStyle.fontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
            tabStyle.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle.down = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
            tabStyle.checkedFontColor = Colors.highlight;

            boardTab1 = new TextButton("TIN NHẮN", tabStyle);
            boardTab1.addListener(new BoardTab1Listener(this));
            boardTab1.setPosition(190, 0);
            boardDialog.addActor(boardTab1);

            TextButton.TextButtonStyle tabStyle2 = new TextButton.TextButtonStyle();
            tabStyle2.font = Fonts.getTabFont();
            tabStyle2.fontColor = new Color(1.0f, 1.0f, 1.0f, 0.3f);
            tabStyle2.checked = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle2.down = new TextureRegionDrawable(assets.findRegion("small_tab_select"));
            tabStyle2.up = new TextureRegionDrawable(assets.findRegion("small_tab_unselect"));
            tabStyle2.checkedFontColor = Colors.highlight;

            boardTab2 = new TextButton("TIN HỆ THỐNG", tabStyle2);
            boardTab2.addListener(new BoardTab2Listener(this));
            boardTab2.setPosition(30, 0);
            // boardTab2 is checked before the ButtonGroup below is built, so the group keeps it as
            // the selected tab and boardTab1 starts unchecked.
            boardTab2.setChecked(true);
            boardDialog.addActor(boardTab2);

            // keeps only one of the two tabs checked
            new ButtonGroup<TextButton>(boardTab1, boardTab2);

            // mail
            messengerDialog = new Table();
            // Transform is needed for the same reason as the outer dialogs. The mail panel is
            // built at scale 0, so it draws nothing until its scale is raised.
            messengerDialog.setTransform(true);

            Image mailBg = new Image(assets.findRegion("content_mail"));
            mailBg.setPosition(0, 2);
            messengerDialog.addActor(mailBg);

            messengerDialog.setPosition((dialogBg.getWidth() - mailBg.getWidth()) / 2, 70);
            messengerDialog.setScale(0.0f);
            messengerDialog.setOrigin(mailBg.getWidth() / 2, mailBg.getHeight() / 2);

            messengerCloseButton = new Button(new TextureRegionDrawable(assets.findRegion("close_messenger")), null);
            messengerCloseButton.setPosition((mailBg.getWidth() - messengerCloseButton.getWidth()) + 10, -10);
            messengerCloseButton.addListener(new MessengerCloseButtonListener(this));
            messengerDialog.addActor(messengerCloseButton);

            LabelStyle labelStyle0 = new LabelStyle(labelFont, Color.WHITE);
            // The label starts empty, and it is the only cell in inboxList.
            messageLabel = new Label("", labelStyle0);

            inboxList = new Table();
            inboxList.align(Align.bottomLeft);
            inboxList.add(messageLabel);

            messageScroll = new ScrollPanel(inboxList);
            messageScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            messageScroll.getStyle().vScrollKnob = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            messageScroll.setBounds(20, 40, 500, 235);
            messengerDialog.addActor(messageScroll);

            boardTable = new Table();
            boardTable.align(Align.bottom);
            // chatScroll wraps boardTable and sits in the mail part, next to inboxButtons and
            // inboxEntries. It is the pane that is visible when the board first opens.
            chatScroll = new ScrollPanel(boardTable);
            chatScroll.setScrollingDisabled(true, false);
            chatScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            chatScroll.setBounds(10, 75, 550, 270);

            inboxButtons = new ArrayList<Button>();
            inboxEntries = new ArrayList<String>();

            boardDialog.addActor(chatScroll);

            // news
            chatTable = new Table();
            chatTable.align(Align.bottom);
            // boardScroll wraps chatTable and goes with chatButtons and chatEntries. Both panes
            // share the bounds 10, 75, 550, 270, so only one may be visible at a time. That is why
            // this one starts hidden.
            boardScroll = new ScrollPanel(chatTable);
            boardScroll.setScrollingDisabled(true, false);
            boardScroll.getStyle().vScroll = new NinePatchDrawable(assets.getPatch("scroll_bar"));
            boardScroll.setBounds(10, 75, 550, 270);

            chatButtons = new ArrayList<Button>();
            chatEntries = new ArrayList<String>();
            boardScroll.setVisible(false);
            boardDialog.addActor(boardScroll);
            // The mail panel is added last so it draws above both scroll panes and the tabs.
            boardDialog.addActor(messengerDialog);
        }

        boardDialog.clearActions();
        boardDialog.setScale(0.0f);
        stage.addActor(boardDialog);
    }


}

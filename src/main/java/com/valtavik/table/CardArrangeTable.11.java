package com.valtavik.table;

import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.UserSession;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.net.protocol.model.room.RoomState;
import com.ecs.Entity;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Table screen for a 13-card arrangement game. It builds the arrange countdown, the chi and hint
 * labels, the seat buttons, the options panel and the chat board on uiStage and dialogStage.
 * Within one stage, actors added later draw on top.
 */
public class CardArrangeTable extends LobbyScreen {

    Button confirmButton;
    Button chatOpenButton;
    Table chatBoardTable;
    private Table chatContentTable;
    private ScrollPane chatScrollPane;
    TextField betInput;
    Button bottomButton;
    Button seat1Button;
    Button seat2Button;
    Button hitButton;
    TextButton bet1Button;
    TextButton bet2Button;
    Button chatCloseButton;
    Button chatSendButton;
    private Label balanceLabel;
    private Label[] seatLabels;
    private SliderWidget countdownBar;
    Image cellControlImage;
    Image backgroundControlImage;
    TextButton bulkSortButton;
    TextButton arrangeButton;
    TextButton chip50Button;
    TextButton bonusButton;
    Button baoButton;
    private Label firstHintLabel;
    private Label secondHintLabel;
    private Label thirdHintLabel;
    private Label fourthHintLabel;
    private Label firstChiLabel;
    private Label secondChiLabel;
    private Label thirdChiLabel;
    Table infoPanel;
    private BigNumbers animator;
    private Label tableLabel;
    private Image background;
    private Image loseImage;
    Table betTable;
    private Table seatLabelTable;
    private Image lightImage;
    int mySeat;
    int activeSeat1;
    int activeSeat2;
    Table centerTable;
    private Image flashImage;
    private Label timerLabel;
    private int firstChiX;
    private int secondChiX;
    private int thirdChiX;
    private int chiLabelY;
    private int binhLungX;
    private int secondHintX;
    private int secondHintY;
    private int firstHintX;
    private int firstHintY;
    private int thirdHintX;
    private int thirdHintY;
    private int fourthHintX;
    private int fourthHintY;
    private Sound binhLungSound;
    private Sound chiaBaiSound;
    private Sound buzzerSound;
    private Sound chipSoundB;
    private Sound cardSound;
    private Sound chipSoundD;
    private Sound chipSoundE;
    private Sound chipSoundF;
    private Sound betSound;
    private Label binhLungLabel;
    private Table bottomTable;
    private Table leftTable;
    private Table scoreTable3;
    private Table rightTable;
    private Label bottomText;
    private Label leftText;
    private Label seatBottomLabel;
    private Label rightText;
    protected RoomState roomState;
    /**
     * Sized 13 to match the hand size that prevIndex wraps on. The same holds for handCards and
     * activeCards.
     */
    private float[] timeArrange = new float[13];
    int lineSpacing = 30;
    boolean burstState = false;
    boolean autoSort = false;
    private Entity[] handCards = new Entity[13];
    private Entity[] activeCards = new Entity[13];
    private List<Integer> cardOrder = new ArrayList<Integer>();
    List<Integer> clientOrder = new ArrayList<Integer>();
    int roundCount = 0;
    private String currentHintCards = "";
    private String myUserId = "";
    private String myAvatarUrl = "";
    private float countdownTimer = 0;
    Comparator<Integer> rankComparator;
    Comparator<Integer> suitComparator;
    protected AssetLoader assetAtlas;

    // Index before idx, wrapping around the 13 cards of a hand.
    private int prevIndex(int idx) {
        // Adding 13 before the modulo keeps the left side non-negative, because Java's % keeps the
        // dividend's sign. For idx 0 this gives 12 where (0 - 1) % 13 would give -1. Only idx from
        // 0 to 13 maps into 0..12.
        return (idx - 1 + 13) % 13;
    }

    /**
     * Fetches this table's sounds from the shared AssetManager. Each file must already be loaded,
     * since get throws for an unloaded asset.
     */
    private void buildSmsTabs() {
        AssetManager am = GameAssets.getAssetManager();
        this.binhLungSound = am.get("data/sound/maubinh/BinhLung.mp3", Sound.class);
        this.chiaBaiSound = am.get("data/sound/tala/ChiaBai.mp3", Sound.class);
        this.buzzerSound = am.get("data/sound/maubinh/Start.mp3", Sound.class);
        this.chipSoundB = am.get("data/sound/maubinh/DemGio.mp3", Sound.class);
        this.cardSound = am.get("data/sound/maubinh/SoBai.mp3", Sound.class);
        this.chipSoundD = am.get("data/sound/maubinh/XepBai.mp3", Sound.class);
        this.chipSoundE = am.get("data/sound/maubinh/MauBinh.mp3", Sound.class);
        this.chipSoundF = am.get("data/sound/tala/Nhat.mp3", Sound.class);
        this.betSound = am.get("data/sound/tala/Bet.mp3", Sound.class);

    }

    private void buildPasswordDialog() {
        this.centerTable = new Table();
        this.centerTable.setSize(ScreenSize.width, ScreenSize.height);
        this.centerTable.setTransform(true);
        // The whole overlay sits 40 pixels below its children's own coordinates.
        this.centerTable.setPosition(0f, -40f);
        this.uiStage.addActor(this.centerTable);

        AtlasRegion bgRegion = this.assetAtlas.getRegion("background_choose_card");
        this.flashImage = new Image(new TextureRegionDrawable(bgRegion));
        this.flashImage.setPosition(200f, 240f);
        this.flashImage.setScale(1.667f, 0.65f);

        Color flashColor = this.flashImage.getColor();
        // Only alpha changes (to 0.8); the image keeps its own tint.
        this.flashImage.setColor(flashColor.r, flashColor.g, flashColor.b, 0.8f);
        this.centerTable.addActor(this.flashImage);

        LabelStyle timerStyle = new LabelStyle(Fonts.getButtonFont(), new Color(1f, 1f, 1f, 1f));
        this.timerLabel = new Label("Thời gian còn " + 60 + " giây", timerStyle);
        this.timerLabel.setPosition(290f, 255f);
        this.centerTable.addActor(this.timerLabel);

        TextureRegion nentimeRegion = this.assetAtlas.getRegion("nentime");
        // flip works in place on this region object, so running this again on the same object
        // would turn it back upright.
        nentimeRegion.flip(false, true);
        NinePatch timePatch = this.assetAtlas.getPatch("time_patch");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(nentimeRegion),
                new NinePatchDrawable(timePatch));
        // The range runs from 0 to 316 and the bar is 316 pixels wide, so one unit of progress
        // equals one pixel. Setting progress to 316 starts the bar full.
        this.countdownBar = new SliderWidget(0f, 316f, 0.001f, false, sliderSkin);
        this.countdownBar.setWidth(316f);
        this.countdownBar.setHeight(24f);
        this.countdownBar.setPosition(242f, 293.5f);
        this.countdownBar.setValue(316f);
        this.centerTable.addActor(this.countdownBar);

        // The overlay starts fully transparent but stays on the stage. It shows only once its
        // alpha is raised.
        this.centerTable.setColor(this.centerTable.getColor().r, this.centerTable.getColor().g,
                this.centerTable.getColor().b, 0f);
        // Origin at the screen centre, so any scaling of the overlay grows and shrinks about the
        // middle of the screen.
        this.centerTable.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }

    private void buildPopupDialog() {

        NinePatch whitePatch = this.assetAtlas.getPatch("label_hint");
        // These border sizes are written into the patch object, so the nine-patch drawables
        // wrapping it use them.
        whitePatch.setTopHeight(8f);
        whitePatch.setBottomHeight(6f);

        LabelStyle whiteStyle = new LabelStyle();
        whiteStyle.background = new NinePatchDrawable(whitePatch);
        whiteStyle.font = Fonts.getButtonFont();
        whiteStyle.fontColor = new Color(1f, 1f, 1f, 1f);

        // A few spaces give pack() a non-empty text to size the label and its nine-patch
        // background against.
        this.firstHintLabel = new Label("   ", whiteStyle);
        this.firstHintLabel.setVisible(false);
        this.firstHintLabel.setAlignment(0);
        this.firstHintLabel.pack();
        // The hint positions are read once, here. Setting firstHintX or the other hint fields
        // after this method runs does not move the labels. Before they are set, the fields are 0.
        this.firstHintLabel.setPosition(firstHintX, firstHintY);
        this.dialogStage.addActor(this.firstHintLabel);

        this.secondHintLabel = new Label("   ", whiteStyle);
        this.secondHintLabel.setVisible(false);
        this.secondHintLabel.setAlignment(0);
        this.secondHintLabel.pack();
        this.secondHintLabel.setPosition(secondHintX, secondHintY);
        this.dialogStage.addActor(this.secondHintLabel);

        this.thirdHintLabel = new Label("   ", whiteStyle);
        this.thirdHintLabel.setVisible(false);
        this.thirdHintLabel.setAlignment(0);
        this.thirdHintLabel.pack();
        this.thirdHintLabel.setPosition(thirdHintX, thirdHintY);
        this.dialogStage.addActor(this.thirdHintLabel);

        this.fourthHintLabel = new Label("   ", whiteStyle);
        this.fourthHintLabel.setVisible(false);
        this.fourthHintLabel.setAlignment(0);
        this.fourthHintLabel.pack();
        this.fourthHintLabel.setPosition(fourthHintX, fourthHintY);
        this.dialogStage.addActor(this.fourthHintLabel);

        // The four score tables are hidden by scale 0, not by setVisible. setTransform(true) is
        // what lets scale reach their children. The origin at screen centre makes them grow from
        // the middle.
        this.scoreTable3 = new Table();
        this.scoreTable3.setTransform(true);
        this.scoreTable3.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.scoreTable3.setScale(0f);
        this.dialogStage.addActor(this.scoreTable3);

        this.rightTable = new Table();
        this.rightTable.setTransform(true);
        this.rightTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.rightTable.setScale(0f);
        this.dialogStage.addActor(this.rightTable);

        this.bottomTable = new Table();
        this.bottomTable.setTransform(true);
        this.bottomTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.bottomTable.setScale(0f);
        this.dialogStage.addActor(this.bottomTable);

        this.leftTable = new Table();
        this.leftTable.setTransform(true);
        this.leftTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
        this.leftTable.setScale(0f);
        this.dialogStage.addActor(this.leftTable);

        NinePatch infoPatch = this.assetAtlas.getPatch("white_patch");
        whitePatch.setTopHeight(4f);
        whitePatch.setBottomHeight(4f);

        LabelStyle infoStyle = new LabelStyle();
        infoStyle.background = new NinePatchDrawable(infoPatch);
        infoStyle.font = Fonts.getButtonFont();
        // The float literal makes this a float division. 25 / 255 in ints would be 0.
        infoStyle.fontColor = new Color(25 / 255f, 25 / 255f, 25 / 255f, 1f);

        this.bottomText = new Label("   ", infoStyle);
        this.bottomText.setAlignment(0);
        this.bottomText.pack();
        this.bottomTable.addActor(this.bottomText);

        this.rightText = new Label("   ", infoStyle);
        this.rightText.setAlignment(0);
        this.rightText.pack();
        this.rightTable.addActor(this.rightText);

        this.seatBottomLabel = new Label("   ", infoStyle);
        this.seatBottomLabel.setAlignment(0);
        this.seatBottomLabel.pack();
        this.scoreTable3.addActor(this.seatBottomLabel);

        this.leftText = new Label("   ", infoStyle);
        this.leftText.setAlignment(0);
        this.leftText.pack();
        this.leftTable.addActor(this.leftText);

        this.firstChiLabel = new Label("   ", whiteStyle);
        this.firstChiLabel.setVisible(false);
        this.firstChiLabel.setAlignment(0);
        this.firstChiLabel.pack();
        // chiLabelY acts as the labels' top edge, so the label height is subtracted. pack() has to
        // run first, or the height is still 0.
        this.firstChiLabel.setPosition(firstChiX, chiLabelY - this.firstChiLabel.getHeight());
        this.uiStage.addActor(this.firstChiLabel);

        this.secondChiLabel = new Label("   ", whiteStyle);
        this.secondChiLabel.setVisible(false);
        this.secondChiLabel.setAlignment(0);
        this.secondChiLabel.pack();
        this.secondChiLabel.setPosition(secondChiX, chiLabelY - this.secondChiLabel.getHeight());
        this.uiStage.addActor(this.secondChiLabel);

        this.thirdChiLabel = new Label("   ", whiteStyle);
        this.thirdChiLabel.setVisible(false);
        this.thirdChiLabel.setAlignment(0);
        this.thirdChiLabel.pack();
        this.thirdChiLabel.setPosition(thirdChiX, chiLabelY - this.thirdChiLabel.getHeight());
        this.uiStage.addActor(this.thirdChiLabel);

        this.binhLungLabel = new Label(" Binh lủng ", whiteStyle);
        this.binhLungLabel.setVisible(false);
        this.binhLungLabel.setAlignment(0);
        this.binhLungLabel.pack();
        this.binhLungLabel.setPosition(binhLungX, chiLabelY - this.binhLungLabel.getHeight());
        this.uiStage.addActor(this.binhLungLabel);
    }

    /**
     * Main UI builder. Call order sets draw order, so each helper's actors land above those added
     * before it.
     */
    private void buildAskResetDialog() {

        this.uiStage.addListener(new StageInputListener(this));

        // Runs before any other actor is added, so the seat "Sẵn sàng" labels draw beneath
        // everything added later on uiStage.
        this.buildInviteDialog();

        TextButtonStyle smallBtnStyle = new TextButtonStyle();

        LabelStyle labelStyle = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label labelMainLabel = new Label("MẬU BINH", labelStyle);

        labelMainLabel.setPosition(40f, 55f);

        this.uiStage.addActor(labelMainLabel);

        LabelStyle balanceTitleStyle = new LabelStyle(Fonts.getButtonFont(), new Color(1f, 1f, 1f, 0.3f));
        this.balanceLabel = new Label("Đang xem...", balanceTitleStyle);
        this.balanceLabel.setPosition(10f, 450f);

        this.uiStage.addActor(this.balanceLabel);

        this.betTable = new Table();
        this.betTable.setSize(ScreenSize.width, ScreenSize.height);
        this.betTable.setTransform(true);

        this.uiStage.addActor(this.betTable);

        this.lightImage = new Marquee(this.assetAtlas.getPatch("marquee"));
        this.lightImage.addListener(new MarqueeListener(this));

        this.lightImage.setWidth(ScreenSize.width);
        this.lightImage.setHeight(ScreenSize.height);

        AtlasRegion highlightRegion = this.assetAtlas.getRegion("board_maubinh");
        Image highlightImage = new Image(new TextureRegionDrawable(highlightRegion));
        highlightImage.setScaleY(0.95454544f);
        highlightImage.setScaleX(0.975f);
        highlightImage.setPosition(
                ScreenSize.width / 2 - 0.98f * highlightImage.getWidth() / 2f + 4f, 321f);
        this.betTable.addActor(highlightImage);

        Image highlightImage2 = new Image(new TextureRegionDrawable(highlightRegion));
        highlightImage2.setScaleY(0.95454544f);
        highlightImage2.setScaleX(0.975f);
        highlightImage2.setPosition(
                ScreenSize.width / 2 - 0.98f * highlightImage2.getWidth() / 2f + 4f, 213f);
        this.betTable.addActor(highlightImage2);

        Image bottomImage = new Image(new TextureRegionDrawable(highlightRegion));
        bottomImage.setScaleX(0.62f);
        bottomImage.setScaleY(0.95454544f);
        bottomImage.setPosition(
                ScreenSize.width / 2 - bottomImage.getWidth() * 0.6f / 2f, 101f);
        this.betTable.addActor(bottomImage);

        this.betTable.setVisible(false);
        // The marquee is added after the three boards, so it draws over them. Because it belongs
        // to betTable, hiding betTable hides it too.
        this.betTable.addActor(this.lightImage);

        // The overlay and chi labels are built after betTable is added, so they draw over the
        // boards.
        this.buildPasswordDialog();
        this.buildPopupDialog();
        AtlasRegion bgControlRegion = this.assetAtlas.getRegion("background_control");
        this.backgroundControlImage = new Image(new TextureRegionDrawable(bgControlRegion));
        // Origin X at 0 makes the 1.25 horizontal scale stretch the strip rightward from the left
        // edge of the screen.
        this.backgroundControlImage.setOriginX(0f);
        this.backgroundControlImage.setScaleX(1.25f);
        this.backgroundControlImage.setPosition(0f,
                ScreenSize.height - this.backgroundControlImage.getHeight());

        this.uiStage.addActor(this.backgroundControlImage);

        TextButtonStyle normalBtnStyle = new TextButtonStyle();
        normalBtnStyle.font = Fonts.getButtonFont();
        normalBtnStyle.fontColor = new Color(1f, 1f, 1f, 1f);

        this.chip50Button = new TextButton("Đổi chi", normalBtnStyle);
        // The three action buttons sit on the control strip's top edge, side by side at x 0, 200
        // and 400, each 200 wide.
        this.chip50Button.setBounds(0f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f, 60f);
        this.chip50Button.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.chip50Button);

        this.chip50Button.addListener(new SwapChiListener(this));

        this.bulkSortButton = new TextButton("Xong", normalBtnStyle);
        this.bulkSortButton.setBounds(400f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f,
                60f);
        this.bulkSortButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.bulkSortButton);

        this.bulkSortButton.addListener(new DoneListener(this));

        // Placed 80 pixels below the top of the screen, to the right of the three action buttons.
        this.baoButton = new Button(
                new TextureRegionDrawable(this.assetAtlas.getRegion("BTN_Bao_MB")));
        this.baoButton.setPosition(620f, ScreenSize.height - 80);

        this.uiStage.addActor(this.baoButton);

        this.baoButton.addListener(new BaoListener(this));

        this.arrangeButton = new TextButton("Tự động binh", normalBtnStyle);
        this.arrangeButton.setBounds(200f, ScreenSize.height - this.backgroundControlImage.getHeight(), 200f,
                60f);
        this.arrangeButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.arrangeButton);

        this.arrangeButton.addListener(new AutoArrangeListener(this));

        this.addClickEffect(this.arrangeButton);
        this.addClickEffect(this.bulkSortButton);
        this.addClickEffect(this.chip50Button);
        this.addClickEffect(this.baoButton);

        this.backgroundControlImage.setVisible(false);

        AtlasRegion cellControlRegion = this.assetAtlas.getRegion("cell_control");
        this.cellControlImage = new Image(new TextureRegionDrawable(cellControlRegion));
        this.cellControlImage.setOriginX(0f);
        this.cellControlImage.setScaleX(1.1f);
        this.cellControlImage.setPosition(0f,
                ScreenSize.height - this.cellControlImage.getHeight());
        this.cellControlImage.setVisible(false);

        this.uiStage.addActor(this.cellControlImage);

        this.bonusButton = new TextButton("Binh lại", normalBtnStyle);
        // Lined up with cellControlImage rather than backgroundControlImage, so a change to either
        // image's height moves only its own buttons.
        this.bonusButton.setBounds(0f, ScreenSize.height - this.cellControlImage.getHeight(), 90f, 60f);
        this.bonusButton.getLabelCell().padBottom(10f);

        this.uiStage.addActor(this.bonusButton);

        this.bonusButton.addListener(new RearrangeListener(this));

        this.addClickEffect(this.bonusButton);

        AtlasRegion seatDownRegion = this.assetAtlas.getRegion("seatdown");
        // The seat buttons sit bottom (372,14), right (705,220), top (372,405) and left (33,220).
        // They share one drawable with no pressed state, and all start hidden.
        this.seat2Button = new Button(new TextureRegionDrawable(seatDownRegion), null);
        this.seat2Button.setPosition(372f, 14f);
        this.seat2Button.setVisible(false);
        this.seat2Button.addListener(new BottomSeatListener(this));

        this.uiStage.addActor(this.seat2Button);

        this.seat1Button = new Button(new TextureRegionDrawable(seatDownRegion), null);
        this.seat1Button.setPosition(705f, 220f);
        this.seat1Button.setVisible(false);

        this.seat1Button.addListener(new RightSeatListener(this));

        this.uiStage.addActor(this.seat1Button);

        this.bottomButton = new Button(
                new TextureRegionDrawable(seatDownRegion), null);
        this.bottomButton.setPosition(372f, 405f);
        this.bottomButton.setVisible(false);

        this.bottomButton.addListener(new TopSeatListener(this));

        this.uiStage.addActor(this.bottomButton);

        this.hitButton = new Button(
                new TextureRegionDrawable(seatDownRegion), null);
        this.hitButton.setPosition(33f, 220f);
        this.hitButton.setVisible(false);

        this.hitButton.addListener(new LeftSeatListener(this));

        this.uiStage.addActor(this.hitButton);

        AtlasRegion startUpRegion = this.assetAtlas
                .getRegion("button_start_up");
        this.confirmButton = new Button(
                new TextureRegionDrawable(startUpRegion), null);
        // Centred horizontally using the button's own width, which comes from its drawable's size.
        this.confirmButton.setPosition(
                ScreenSize.width / 2 - this.confirmButton.getWidth() / 2f, 150f);

        this.confirmButton.addListener(new StartListener(this));

        this.confirmButton.setVisible(false);

        // Goes on dialogStage, unlike the other table buttons on uiStage.
        this.dialogStage.addActor(this.confirmButton);

        AtlasRegion quitUpRegion = this.assetAtlas.getRegion("button_quit_up");
        Button quitButton = new Button(new TextureRegionDrawable(quitUpRegion), null);
        quitButton.setPosition(5f, 2f);

        quitButton.addListener(new QuitListener(this));

        this.uiStage.addActor(quitButton);

        LabelStyle tableNumberStyle = new LabelStyle(Fonts.getChatFont(), Color.WHITE);
        this.tableLabel = new Label("Bàn " + UserSession.roomName + ":", tableNumberStyle);
        this.tableLabel.setPosition(60f, 10f);
        this.uiStage.addActor(this.tableLabel);

        TextureRegion waitingRegion = this.assetAtlas.getRegion("watting_text");
        this.background = new Image(waitingRegion);
        // Centres the region horizontally. For example, a 300-pixel region on an 800-pixel screen
        // starts at x 250.
        this.background.setPosition(
                (ScreenSize.width - waitingRegion.getRegionWidth()) / 2, 300f);
        this.background.setVisible(false);
        this.uiStage.addActor(this.background);

        TextureRegion beginTextRegion = this.assetAtlas.getRegion("begin_text");
        this.loseImage = new Image(beginTextRegion);
        this.loseImage.setPosition(
                (ScreenSize.width - beginTextRegion.getRegionWidth()) / 2, 300f);
        this.loseImage.setVisible(false);
        this.uiStage.addActor(this.loseImage);

        this.infoPanel = new Table();
        this.infoPanel.addListener(new OptionsPanelListener(this));

        this.infoPanel.setTransform(true);
        this.infoPanel.setPosition(5f, 55f);
        Image backOptionsImage = new Image(
                this.assetAtlas.getRegion("back_options"));
        this.infoPanel.addActor(backOptionsImage);

        TextButtonStyle infoBtnStyle = new TextButtonStyle();
        infoBtnStyle.font = Fonts.getButtonFont();
        infoBtnStyle.fontColor = Color.WHITE;

        // The three option buttons stack 64 pixels apart at y 0, 64 and 128, each 184 by 64.
        this.bet1Button = new TextButton("Đứng lên", infoBtnStyle);
        this.bet1Button.setBounds(0f, 0f, 184f, 64f);
        this.addClickEffect(this.bet1Button);

        this.bet1Button.addListener(new StandUpListener(this));

        this.infoPanel.addActor(this.bet1Button);

        this.bet2Button = new TextButton("Ra chọn bàn", infoBtnStyle);
        this.bet2Button.setBounds(0f, 64f, 184f, 64f);

        this.bet2Button.addListener(new LeaveTableListener(this));

        this.infoPanel.addActor(this.bet2Button);

        TextButton closeBtn = new TextButton("Đóng", infoBtnStyle);
        closeBtn.setBounds(0f, 128f, 184f, 64f);

        closeBtn.addListener(new CloseOptionsListener(this));

        this.infoPanel.addActor(closeBtn);

        // The panel is hidden by scale 0. It relies on setTransform(true) above for the scale to
        // apply to its children.
        this.infoPanel.setScale(0f);

        this.dialogStage.addActor(this.infoPanel);

        Image chatBoxImage = new Image(
                this.assetAtlas.getRegion("chat_box"));
        chatBoxImage.setPosition(570f, 2f);

        this.uiStage.addActor(chatBoxImage);

        AtlasRegion chatUpRegion = this.assetAtlas.getRegion("button_chat_up");
        this.chatOpenButton =
                new Button(new TextureRegionDrawable(chatUpRegion), null);
        this.chatOpenButton.setPosition(742f, 2f);
        this.chatOpenButton.addListener(new OpenChatListener(this));

        this.uiStage.addActor(this.chatOpenButton);

        // The atlas is fetched straight from the AssetManager. It must be loaded already, because
        // get throws for assets that are not loaded.
        Array<AtlasRegion> bigNumbersRegions = ((TextureAtlas) GameAssets
                .getAssetManager().get("data/casino/numbers.pack")).findRegions("big_numbers");
        this.animator = new BigNumbers(400f, 226f, bigNumbersRegions);

        this.buildConfirmDialog();
        this.finishSetup();
    }

    private void buildConfirmDialog() {

        this.chatBoardTable = new Table();
        this.chatBoardTable.addListener(new ChatPanelListener(this));

        this.chatBoardTable.setTransform(true);
        // Puts the board's left edge 605 pixels in from the right, leaving a 5-pixel margin for a
        // 600-wide board.
        this.chatBoardTable.setPosition(
                ScreenSize.width - 600 - 5, 5f);

        Image chatBoardImage = new Image(this.assetAtlas.getRegion("chat_board"));
        this.chatBoardTable.addActor(chatBoardImage);

        AtlasRegion xBtnRegion = this.assetAtlas.getRegion("x_button_up");
        this.chatCloseButton =
                new Button(new TextureRegionDrawable(xBtnRegion), null);
        // The close and send buttons are inset 5 pixels from x 585. The send button is also inset
        // 5 pixels from y 342.
        this.chatCloseButton.setPosition(
                585f - this.chatCloseButton.getWidth() - 5f, 5f);

        this.chatCloseButton.addListener(new CloseChatListener(this));

        this.chatBoardTable.addActor(this.chatCloseButton);

        AtlasRegion sendUpRegion = this.assetAtlas.getRegion("button_send_up");
        this.chatSendButton =
                new Button(new TextureRegionDrawable(sendUpRegion), null);
        this.chatSendButton.setPosition(
                585f - this.chatSendButton.getWidth() - 5f,
                342f - this.chatSendButton.getHeight() - 5f);

        this.chatSendButton.addListener(new SendChatListener(this));

        this.chatBoardTable.addActor(this.chatSendButton);

        TextFieldStyle textFieldStyle1 = new TextFieldStyle();
        textFieldStyle1.font = Fonts.getButtonFont();
        textFieldStyle1.fontColor = Color.WHITE;

        this.betInput = new TextField("", textFieldStyle1);
        this.betInput.setBounds(25f, 288f, 420f, 40f);
        // The chat field is registered with the shared text input, and the Enter listener is
        // installed on that same input.
        gameAssets.getNetwork().registerTextField(this.betInput, 0, 0);
        gameAssets.getNetwork().setListener(new ChatEnterListener(this));

        this.chatBoardTable.addActor(this.betInput);

        this.chatContentTable = new Table();
        this.chatScrollPane = new ScrollPane(this.chatContentTable);
        this.chatBoardTable.addActor(this.chatScrollPane);

        // Scaling starts from (560, 10), near the board's lower right, so opening and closing
        // grows and shrinks toward that corner. Scale 0 keeps the board hidden until then.
        this.chatBoardTable.setOrigin(560f, 10f);
        this.chatBoardTable.setScale(0f);

        this.dialogStage.addActor(this.chatBoardTable);
    }

    private void buildInviteDialog() {
        this.seatLabelTable = new Table();
        this.uiStage.addActor(this.seatLabelTable);
        NinePatch inviteNp = this.assetAtlas.getPatch("white_patch");
        inviteNp.setTopHeight(5f);
        inviteNp.setBottomHeight(5f);
        inviteNp.setLeftWidth(5f);
        inviteNp.setRightWidth(5f);
        LabelStyle inviteLabelStyle = new LabelStyle(Fonts.getButtonFont(), Color.BLACK);
        inviteLabelStyle.background = new NinePatchDrawable(inviteNp);

        // One label per seat, four in all. Both a label and seatLabelTable must be visible for
        // that label to show.
        this.seatLabels = new Label[4];
        for (int i = 0; i < this.seatLabels.length; i++) {
            this.seatLabels[i] = new Label("Sẵn sàng", inviteLabelStyle);
            this.seatLabels[i].setVisible(false);
            this.seatLabelTable.addActor(this.seatLabels[i]);
        }
        // Starts hidden along with each label inside it.
        this.seatLabelTable.setVisible(false);
    }

}

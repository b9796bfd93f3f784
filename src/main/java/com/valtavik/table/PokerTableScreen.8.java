package com.valtavik.table;

import com.ecs.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.client.game.component.SeatComponent;
import com.melsaro.ui.seat.AnimationLayerA;
import com.melsaro.ui.seat.AnimationLayerB;
import com.melsaro.ui.seat.ButtonRenderer;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.CardFaceLayer;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.PlayerSeat;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.melsaro.ui.seat.StatusRenderer;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public class PokerTableScreen extends LobbyScreen {
    
    private GameModel seatLayer;
    private ButtonRenderer buttonGroup;
    private CardModule chipCounter;
    private BackgroundRenderer potView;
    private CardFaceLayer cardFaceLayer;
    private CoinLayerA coinLayerA;
    private ChipModule chipStackView;
    private AnimationLayerA animationLayerA;
    private AnimationLayerB actionView;
    private StatusRenderer hud;
    private NumberRenderer chatView;
    Entity[] seats;
    private float baseY;
    int activeSeat3;
    private int selectedLevel;
    private Image backgroundImage;
    private Label raise1kLabel;
    private long betTimerStart;
    private Label exchange40Label;
    private Label exchange2KLabel;
    private Label exchange1KLabel;
    private Label exchangeTotalLabel;
    Button okButton;
    Button cancelButton;
    private long lastChipTime3;
    private Label chipLabelA;
    private Label chipLabelB;
    private NinePatch backgroundPatch;
    private TextureRegion backgroundRegion;
    private PlayerSeat playerSeat;
    private int lastSeatOffset = 0;
    private int chipUnit;
    private long callTarget;
    private int[] betAmounts;
    private int[] levelAmounts;
    private float[] betX2;
    private float[] betY2;
    private float[] centerX;
    
    /**
     * Builds the join dialog. It holds OK and cancel buttons, a horizontal amount slider and fixed
     * amount labels, all in actionTable2.
     */
    private void buildTopRichBoard() {
        actionTable2 = new Table();
        actionTable2.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion okRegion = assetLoader.findRegion("button_ok_up");
        okButton = new Button(new TextureRegionDrawable(okRegion));
        // OK sits 50 px right of centre, and cancel mirrors it by subtracting its own width plus
        // 50, so the pair stays symmetric for any button size.
        okButton.setPosition(ScreenSize.width / 2f + 50f, 320f);
        okButton.addListener(new OkClickListener(this));
        TextureAtlas.AtlasRegion cancelRegion = assetLoader.findRegion("button_no_up");
        cancelButton = new Button(new TextureRegionDrawable(cancelRegion));
        cancelButton.setPosition(ScreenSize.width / 2f - cancelButton.getWidth() - 50f, 320f);
        cancelButton.addListener(new CancelClickListener(this));
        actionTable2.addActor(okButton);
        actionTable2.addActor(cancelButton);
        TextureAtlas.AtlasRegion bgRegion = assetLoader.findRegion("hprogressbar_background");
        NinePatch knobPatch = assetLoader.getPatch("hslider_knob");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(bgRegion), new NinePatchDrawable(knobPatch));
        // The progress widget and the Slider share one spot and one 0..1 range with a 0.01 step.
        // The widget is added first, so it draws under the slider's knob and the slider takes
        // touches first.
        joinRaiseSlider = new SliderWidget(0f, 1f, 0.01f, false, sliderSkin);
        joinRaiseSlider.setWidth(300f);
        joinRaiseSlider.setHeight(160f);
        joinRaiseSlider.setPosition(ScreenSize.width / 2f - 150f, 155f);
        joinRaiseSlider.setValue(0.5f);
        actionTable2.addActor(joinRaiseSlider);
        TextureAtlas.AtlasRegion sliderBgRegion = assetLoader.findRegion("join_background");
        TextureAtlas.AtlasRegion sliderKnobRegion = assetLoader.findRegion("join_board_slider_knob");
        joinSliderStyle = new Slider.SliderStyle();
        joinSliderStyle.background = new TextureRegionDrawable(sliderBgRegion);
        joinSliderStyle.knob = new TextureRegionDrawable(sliderKnobRegion);
        joinSlider = new Slider(0f, 1f, 0.01f, false, joinSliderStyle);
        joinSlider.setWidth(300f);
        joinSlider.setValue(0.5f);
        joinSlider.setPosition(ScreenSize.width / 2f - joinSlider.getWidth() / 2f, 155f);
        actionTable2.addActor(joinSlider);
        joinLabelStyle = new Label.LabelStyle();
        joinLabelStyle.font = Fonts.getButtonFont();
        join200Label = new Label("200", joinLabelStyle);
        join200Label.setPosition(185f, 225f);
        join200Label.setColor(1f, 1f, 0f, 1f);
        join4KLabel = new Label("4K", joinLabelStyle);
        join4KLabel.setPosition(565f, 225f);
        join4KLabel.setColor(1f, 1f, 0f, 1f);
        join10KLabel = new Label("10K", joinLabelStyle);
        join10KLabel.setPosition(ScreenSize.width / 2f - 20f, 180f);
        join10KLabel.setColor(1f, 1f, 0.5f, 1f);
        TextureAtlas.AtlasRegion moneyUserRegion = assetLoader.findRegion("image_money_user");
        Image moneyUserImage = new Image(new TextureRegionDrawable(moneyUserRegion));
        moneyUserImage.setPosition(ScreenSize.width / 2f - 90f, 140f);
        TextureAtlas.AtlasRegion jointGameRegion = assetLoader.findRegion("joint_game");
        Image jointGameImage = new Image(new TextureRegionDrawable(jointGameRegion));
        jointGameImage.setPosition(ScreenSize.width / 2f - 75f, 55f);
        joinMoneyLabel = new Label("10.27K ", joinLabelStyle);
        joinMoneyLabel.setPosition(ScreenSize.width / 2f + 20f, 140f);
        joinMoneyLabel.setColor(0f, 1f, 1f, 1f);
        actionTable2.addActor(moneyUserImage);
        actionTable2.addActor(jointGameImage);
        actionTable2.addActor(joinMoneyLabel);
        actionTable2.addActor(join200Label);
        actionTable2.addActor(join4KLabel);
        actionTable2.addActor(join10KLabel);
        // Transform is on with the origin at screen centre, so scaling or rotating the table acts
        // on all children around the middle of the screen.
        actionTable2.setTransform(true);
        actionTable2.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }
    private Slider.SliderStyle betSliderStyle;
    private Table bettingTable;
    private Slider betSlider;
    private SliderWidget betSliderSkin;
    private Image chipSliderImage;
    
    int activeSeat = 0;
    int tableMode;
    /**
     * Builds one hidden label per seat plus the amount label and a centre hint in chipTable.
     * seatLabels, centerX and betY2 must already hold at least seatLabels.length entries, and
     * betX2 at least three.
     */
    private void buildTopResetBoard() {
        chipTable = new Table();
        chipTable.setTransform(true);
        labelBackground = assetLoader.getPatch("lable");
        labelBackground.setTopHeight(5f);
        labelBackground.setBottomHeight(2f);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.background = new NinePatchDrawable(labelBackground);
        labelStyle.font = Fonts.getDefaultFont();
        labelStyle.fontColor = Color.WHITE;
        for (int i = 0; i < seatLabels.length; i++) {
            seatLabels[i] = new Label("   ", labelStyle);
            // Seat labels start hidden and are shown once they have text.
            seatLabels[i].setVisible(false);
            seatLabels[i].setAlignment(0);
            // pack() runs before setPosition so getWidth() gives the packed width used to centre
            // the label on centerX[i], shifted 12 px left.
            seatLabels[i].pack();
            seatLabels[i].setPosition(
                centerX[i] - seatLabels[i].getWidth() / 2f - 12f,
                betY2[i] + 28f);
            chipTable.addActor(seatLabels[i]);
        }
        amountLabel = new Label("   ", labelStyle);
        amountLabel.setVisible(false);
        amountLabel.setAlignment(0);
        amountLabel.pack();
        amountLabel.setPosition(
            betX2[2] - amountLabel.getWidth() / 2f - 12f,
            baseY + 28f);
        chipTable.addActor(amountLabel);
        NinePatch hintPatch = assetLoader.getPatch("label_hint");
        hintPatch.setTopHeight(5f);
        hintPatch.setBottomHeight(2f);
        Label.LabelStyle hintLabelStyle = new Label.LabelStyle();
        hintLabelStyle.background = new NinePatchDrawable(hintPatch);
        hintLabelStyle.font = Fonts.getSmallFont();
        hintLabelStyle.fontColor = Color.WHITE;
        centerHint = new Label("   ", hintLabelStyle);
        centerHint.setVisible(false);
        centerHint.setAlignment(0);
        centerHint.pack();
        centerHint.setPosition(ScreenSize.width / 2 - centerHint.getWidth() / 2f, 264f);
        chipTable.addActor(centerHint);
    }
    private Table chipTable;
    private NinePatch labelBackground;
    private Label centerHint;
    
    /**
     * Builds the vertical raise board on the right edge in actionTable3, with the same
     * widget-under-slider pairing as the join board.
     */
    private void buildPaymentBoard() {
        actionTable3 = new Table();
        actionTable3.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion boardBgRegion = assetLoader.findRegion("raise_board_background");
        chipSliderImage = new Image(new TextureRegionDrawable(boardBgRegion));
        // Keeps the region's own tint and only lowers alpha to 0.9, so the table shows slightly
        // through the board.
        chipSliderImage.setColor(chipSliderImage.getColor().r, chipSliderImage.getColor().g, chipSliderImage.getColor().b, 0.9f);
        chipSliderImage.setSize(160f, 380f);
        // Flush with the right screen edge: a 160 px wide board starts at width - 160.
        chipSliderImage.setPosition(ScreenSize.width - chipSliderImage.getWidth(), 40f);
        chipSliderImage.addListener(new RaiseImageClickListener(this));
        actionTable3.addActor(chipSliderImage);
        TextureAtlas.AtlasRegion vbgRegion = assetLoader.findRegion("vprogressbar_background");
        NinePatch vknobPatch = assetLoader.getPatch("vslider_knob");
        SliderSkin vsliderSkin = new SliderSkin(new TextureRegionDrawable(vbgRegion), new NinePatchDrawable(vknobPatch));
        chipSliderSkin = new SliderWidget(0f, 1f, 0.01f, true, vsliderSkin);
        chipSliderSkin.setHeight(340f);
        chipSliderSkin.setWidth(160f);
        chipSliderSkin.setPosition(ScreenSize.width - 140f, 60f);
        chipSliderSkin.setValue(0.5f);
        actionTable3.addActor(chipSliderSkin);
        TextureAtlas.AtlasRegion vbgRegion2 = assetLoader.findRegion("raise_background");
        TextureAtlas.AtlasRegion vknobRegion = assetLoader.findRegion("raise_board_slider_knob");
        chipSliderStyle = new Slider.SliderStyle();
        chipSliderStyle.background = new TextureRegionDrawable(vbgRegion2);
        chipSliderStyle.knob = new TextureRegionDrawable(vknobRegion);
        chipSlider = new Slider(0f, 1f, 0.01f, true, chipSliderStyle);
        chipSlider.setHeight(340f);
        // The vertical slider starts at its maximum, while the horizontal sliders start at the
        // midpoint.
        chipSlider.setValue(1f);
        chipSlider.setStepSize(chipUnit);
        chipSlider.setPosition(ScreenSize.width - 140f, 60f);
        actionTable3.addActor(chipSlider);
        chipLabelStyle = new Label.LabelStyle();
        chipLabelStyle.font = Fonts.getButtonFont();
        chipLabelA = new Label(" 40 ", chipLabelStyle);
        chipLabelA.setAlignment(0);
        chipLabelA.pack();
        chipLabelA.setPosition(ScreenSize.width - 130f, 375f);
        chipLabelA.setColor(1f, 1f, 0f, 1f);
        chipLabelB = new Label(" 2K ", chipLabelStyle);
        chipLabelB.setAlignment(0);
        chipLabelB.setPosition(ScreenSize.width - 130f, 70f);
        chipLabelB.setColor(1f, 1f, 0f, 1f);
        chipLabelStyle.font = Fonts.getButtonFont();
        raise1kLabel = new Label(" 1K ", chipLabelStyle);
        raise1kLabel.setAlignment(0);
        raise1kLabel.setPosition(ScreenSize.width - 130f, 217f);
        raise1kLabel.setColor(1f, 1f, 0.5f, 1f);
        actionTable3.addActor(chipLabelA);
        actionTable3.addActor(chipLabelB);
        actionTable3.addActor(raise1kLabel);
        actionTable3.setTransform(true);
        // The origin's x of width - 80 is the centre of the 160 px board, so transforms pivot on
        // the board rather than on the screen.
        actionTable3.setOrigin(ScreenSize.width - 80f, ScreenSize.height / 2f);
    }
    private Table actionTable3;
    private Slider chipSlider;
    private Slider.SliderStyle chipSliderStyle;
    private SliderWidget chipSliderSkin;
    private Label.LabelStyle chipLabelStyle;
    
    /**
     * Builds the exchange dialog in bettingTable, with a centred board, a horizontal amount
     * slider, yes and no buttons and a total label.
     */
    private void buildExchangeBoard() {
        bettingTable = new Table();
        bettingTable.setSize(ScreenSize.width, ScreenSize.height);
        TextureAtlas.AtlasRegion boardRegion = assetLoader.findRegion("exchange_board");
        Image boardImage = new Image(new TextureRegionDrawable(boardRegion));
        // Centred on both axes using the image's own size, so a different board region needs no
        // new offsets.
        boardImage.setPosition(ScreenSize.width / 2f - boardImage.getWidth() / 2f,
                ScreenSize.height / 2f - boardImage.getHeight() / 2f);
        bettingTable.addActor(boardImage);
        TextureAtlas.AtlasRegion moneyRegion = assetLoader.findRegion("exchange_money");
        Image moneyImage = new Image(new TextureRegionDrawable(moneyRegion));
        moneyImage.setPosition(ScreenSize.width / 2f - moneyImage.getWidth() / 2f, 85f);
        bettingTable.addActor(moneyImage);
        TextureAtlas.AtlasRegion yesRegion = assetLoader.findRegion("button_yes_up");
        Button yesButton = new Button(new TextureRegionDrawable(yesRegion));
        yesButton.setPosition(ScreenSize.width / 2f + 50f, 320f);
        // Each listener gets its own button as well as the screen.
        yesButton.addListener(new ExchangeYesClickListener(this, yesButton));
        TextureAtlas.AtlasRegion noRegion = assetLoader.findRegion("button_no_up");
        Button noButton = new Button(new TextureRegionDrawable(noRegion));
        noButton.setPosition(ScreenSize.width / 2f - noButton.getWidth() - 50f, 320f);
        noButton.addListener(new ExchangeNoClickListener(this, noButton));
        TextureAtlas.AtlasRegion bgRegion = assetLoader.findRegion("hprogressbar_background");
        NinePatch knobPatch = assetLoader.getPatch("hslider_knob");
        SliderSkin sliderSkin = new SliderSkin(new TextureRegionDrawable(bgRegion), new NinePatchDrawable(knobPatch));
        betSliderSkin = new SliderWidget(0f, 1f, 0.01f, false, sliderSkin);
        betSliderSkin.setWidth(270f);
        betSliderSkin.setHeight(160f);
        betSliderSkin.setPosition(ScreenSize.width / 2f - 135f, 180f);
        betSliderSkin.setValue(0.5f);
        bettingTable.addActor(betSliderSkin);
        TextureAtlas.AtlasRegion sliderBgRegion = assetLoader.findRegion("join_background");
        TextureAtlas.AtlasRegion sliderKnobRegion = assetLoader.findRegion("join_board_slider_knob");
        betSliderStyle = new Slider.SliderStyle();
        betSliderStyle.background = new TextureRegionDrawable(sliderBgRegion);
        betSliderStyle.knob = new TextureRegionDrawable(sliderKnobRegion);
        betSlider = new Slider(0f, 1f, 0.01f, false, betSliderStyle);
        betSlider.setWidth(270f);
        betSlider.setValue(0.5f);
        betSlider.setPosition(ScreenSize.width / 2f - betSlider.getWidth() / 2f, 180f);
        bettingTable.addActor(betSlider);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Fonts.getButtonFont();
        exchange40Label = new Label("40", labelStyle);
        exchange40Label.setPosition(200f, 250f);
        exchange40Label.setColor(1f, 1f, 0f, 1f);
        exchange2KLabel = new Label("2K", labelStyle);
        exchange2KLabel.setPosition(560f, 250f);
        exchange2KLabel.setColor(1f, 1f, 0f, 1f);
        exchange1KLabel = new Label("1K", labelStyle);
        exchange1KLabel.setPosition(ScreenSize.width / 2f - 20f, 220f);
        exchange1KLabel.setColor(1f, 1f, 0.5f, 1f);
        bettingTable.addActor(exchange40Label);
        bettingTable.addActor(exchange2KLabel);
        bettingTable.addActor(exchange1KLabel);
        TextureAtlas.AtlasRegion totalRegion = assetLoader.findRegion("money_total_exchange");
        Image totalLabelImage = new Image(new TextureRegionDrawable(totalRegion));
        totalLabelImage.setPosition(ScreenSize.width / 2f - 120f, 170f);
        bettingTable.addActor(totalLabelImage);
        // The buttons are added after the board, slider and labels, so they draw on top and
        // receive touches before anything under them.
        bettingTable.addActor(yesButton);
        bettingTable.addActor(noButton);
        // The total label starts with betTimerStart formatted, so that field must be set before
        // this board is built.
        exchangeTotalLabel = new Label(formatAmount(betTimerStart), labelStyle);
        exchangeTotalLabel.setPosition(ScreenSize.width / 2f + 10f, 170f);
        exchangeTotalLabel.setColor(0f, 1f, 1f, 1f);
        bettingTable.addActor(exchangeTotalLabel);
        bettingTable.setTransform(true);
        bettingTable.setOrigin(ScreenSize.width / 2f, ScreenSize.height / 2f);
    }
    private Table actionTable2;
    
    private Label join200Label;
    private Label join4KLabel;
    private Label join10KLabel;
    private Label joinMoneyLabel;
    private Slider joinSlider;
    private Slider.SliderStyle joinSliderStyle;
    private SliderWidget joinRaiseSlider;
    private Label.LabelStyle joinLabelStyle;
    
    private void setupInput() {
        // Dialogs get input before the seat layer and the table stage
        InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, seatLayer, uiStage);
        Gdx.input.setInputProcessor(multiplexer);
    }
    
    /**
     * Asks the server for the seat at lastSeatOffset, with auto seating off. The join amount is
     * narrowed from long to int, so it must fit in an int or it wraps.
     */
    final void sendSeatRequest() {
        ISFSObject params = new SFSObject();
        params.putBool("auto_seat", false);
        params.putInt("money_join", (int) lastChipTime3);
        params.putInt("seat", lastSeatOffset);
        socketClient.sendRequest("game.player_seat", params, false);
    }
    
    /**
     * One chip amount for each of 9 seat slots.
     */
    private long[] seatChips = new long[9];
    public static float topRowY = 490f;
    public static float cardScale = 0.88F;
    private AssetLoader assetLoader;
    private Label[] seatLabels;
    private Label amountLabel;
    
    /**
     * Adds money as a delta to that seat's state. A negative seatId, an empty seat or a seat
     * without a state is ignored, and seatId must be below seats.length.
     */
    @Override
    public void onSeatMoney(int seatId, long money) {
        if (seatId >= 0 && seats[seatId] != null) {
            SeatComponent state = seats[seatId].getComponent(SeatComponent.class);
            if (state != null) {
                state.money += money;
            }
        }
    }
    
    /**
     * Unlike onSeatMoney, this replaces the money on the active seat instead of adding to it.
     */
    @Override
    public void onMoneyChanged(long newMoney) {
        if (activeSeat >= 0 && seats[activeSeat] != null) {
            SeatComponent state = seats[activeSeat].getComponent(SeatComponent.class);
            if (state != null) {
                state.money = newMoney;
            }
        }
    }
    
    @Override
    protected void drawContent(SpriteBatch batch) {
        updateRound();
        gameManager.update();
        // The background fills the whole window, including any letterbox bars, so it is drawn with
        // a full-window viewport before switching to the game viewport.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The background is opaque, so blending is switched off for it and back on before any
        // layer that uses alpha.
        batch.disableBlending();
        batch.draw(backgroundRegion, 0f, 0f);
        // The patch is only needed when the game viewport is offset vertically, that is when there
        // are bars above and below it to fill.
        if (backgroundImage.isVisible() && game.getViewport().y > 0f) {
            backgroundPatch.draw(batch, backgroundImage.getX(), backgroundImage.getY(),
                    backgroundImage.getWidth(), backgroundImage.getHeight());
        }
        batch.enableBlending();
        // Flushes queued background draws while the full-window viewport is still set; without
        // this they would be rendered with the game viewport set next.
        batch.flush();
        Gdx.gl.glViewport((int) game.getViewport().x, (int) game.getViewport().y,
                (int) game.getViewport().width, (int) game.getViewport().height);
        batch.setColor(1, 1, 1, 1);
        // Each layer renders and then processes, and the call order is the stacking order. Pot,
        // buttons and cards go under the stage, while coins, seats, HUD and bets go over it.
        potView.setBatch(batch);
        potView.process();
        buttonGroup.setBatch(batch);
        buttonGroup.process();
        cardFaceLayer.setBatch(batch);
        cardFaceLayer.process();
        batch.setColor(1, 1, 1, 1);
        // The stage draws with its own batch, so this batch must be drawing on entry and is ended
        // here; the begin below reopens it so the pass ends the same way it started.
        batch.end();
        uiStage.draw();
        batch.begin();
        coinLayerA.setBatch(batch);
        coinLayerA.process();
        animationLayerA.setBatch(batch);
        animationLayerA.process();
        playerSeat.setBatches(batch, gameAssets.getUiBatch());
        playerSeat.process();
        chipCounter.setBatch(batch);
        chipCounter.process();
        batch.setColor(1, 1, 1, 1);
        chipStackView.setBatch(batch);
        chipStackView.process();
        hud.setBatch(batch);
        hud.process();
        actionView.setBatch(batch);
        actionView.process();
        chatView.setBatch(batch);
        chatView.process();
        drawBets(batch);
        batch.setColor(1, 1, 1, 1);
        batch.end();
        // Drawn last so dialogs sit on top of every table layer and seat overlay.
        dialogStage.draw();
        // Leaves the batch drawing, matching its state on entry, so the caller's own end() stays
        // balanced.
        batch.begin();
    }
}

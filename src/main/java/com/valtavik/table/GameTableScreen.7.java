package com.valtavik.table;

import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.SliderSkin;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.SeatComponent;
import com.game.ui.avatar.BackgroundRenderer;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.cymetec.games.poker.table.systems.SeatRenderer;
import com.ecs.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameTableScreen extends LobbyScreen {
	public static float END_SCALE = 0.7F;
	public static float defaultDelay = 0.2F;
	public static float bottomRowY = 490.0F;
	public static float holdTime = 1.5F;
	private SeatRenderer tableRenderer;
	private CardModule cardModule;
	private BackgroundRenderer actionQueue;
	private CoinLayerA coinModule;
	private ChipModule chipModule;
	private com.game.ui.avatar.NumberRenderer numberModule;
	private com.melsaro.ui.seat.AnimationLayerA animationModule;
	private com.melsaro.ui.seat.AnimationLayerB actionTimer;
	Entity[] seats;
	private SliderWidget stakeBar;
	private SliderStyle betSliderStyle;
	private LabelStyle labelStyle;
	private Label stakeMinLabel;
	private Label stakeMaxLabel;
	private Label stakeValueLabel;
	private Label stakeLimitLabel;
	private Table actionPanel;
	private Slider rangeSlider;
	private SliderStyle rangeSliderStyle;
	private Image rangeBoard;
	private SliderWidget rangeBar;
	private LabelStyle rangeLabelStyle;
	private Label rangeMinLabel;
	private Label rangeMaxLabel;
	private Label rangeValueLabel;
	private float centerX;
	private float centerY;
	private Label resultLabel;
	private Table joinOverlay;
	Button okButton;
	Button noButton;
	private Slider stakeSlider;
	private Image cardRevealImage;
	private TextureRegion backgroundRegion;
	private NinePatch backgroundPatch;
	private Label potLabel;
	private Table chatRoot;
	private NinePatch labelPatch;
	Table cardTable;
	private Image cardBackground;
	Image firstCardImage;
	Image rightImage;
	int currentSeat = 0;
	private float[] cardX;
	private float[] cardY;
	private Label[] chipLabels;
	private TextureRegion[] cardRegions;
	private long tableFee;
	private AssetLoader atlas;

	private void buildBetPanel() {
		joinOverlay = new Table();
		// The overlay covers the whole screen, so its children use screen coordinates.
		joinOverlay.setSize(ScreenSize.width, ScreenSize.height);
		AtlasRegion okRegion = atlas.getRegion("button_ok_up");
		okButton = new Button(new TextureRegionDrawable(okRegion));
		okButton.setPosition(ScreenSize.width / 2.0F + 50.0F, 320.0F);
		okButton.addListener(new OkClickListener(this));
		AtlasRegion noRegion = atlas.getRegion("button_no_up");
		noButton = new Button(new TextureRegionDrawable(noRegion));
		// The buttons mirror each other about the centre. The no button's right edge is 50 px left
		// of centre, and the ok button's left edge is 50 px right of centre.
		noButton.setPosition(ScreenSize.width / 2.0F - noButton.getWidth() - 50.0F, 320.0F);
		noButton.addListener(new NoClickListener(this));
		joinOverlay.addActor(okButton);
		joinOverlay.addActor(noButton);
		AtlasRegion hprogressRegion = atlas.getRegion("hprogressbar_background");
		NinePatch patch = atlas.getPatch("hslider_knob");
		SliderSkin sliderSkin = new SliderSkin(
				new TextureRegionDrawable(hprogressRegion),
				new NinePatchDrawable(patch));
		stakeBar = new SliderWidget(0.0F, 1.0F, 0.01F, false, sliderSkin);
		stakeBar.setWidth(300.0F);
		stakeBar.setHeight(160.0F);
		stakeBar.setPosition(ScreenSize.width / 2.0F - 150.0F, 155.0F);
		stakeBar.setValue(0.5F);
		joinOverlay.addActor(stakeBar);
		AtlasRegion joinBgRegion = atlas.getRegion("join_background");
		AtlasRegion joinKnobRegion = atlas.getRegion("join_board_slider_knob");
		betSliderStyle = new SliderStyle();
		betSliderStyle.background = new TextureRegionDrawable(joinBgRegion);
		betSliderStyle.knob = new TextureRegionDrawable(joinKnobRegion);
		// This knob slider sits exactly over stakeBar. Its x is width/2 - 300/2, the same as
		// stakeBar's width/2 - 150, so the knob and the track line up.
		stakeSlider = new Slider(0.0F, 1.0F, 0.01F, false, betSliderStyle);
		stakeSlider.setWidth(300.0F);
		stakeSlider.setValue(0.5F);
		stakeSlider.setPosition(
				ScreenSize.width / 2.0F - stakeSlider.getWidth() / 2.0F, 155.0F);
		joinOverlay.addActor(stakeSlider);
		labelStyle = new LabelStyle();
		labelStyle.font = Fonts.getButtonFont();
		stakeMinLabel = new Label("200", labelStyle);
		stakeMinLabel.setPosition(200.0F, 225.0F);
		stakeMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		stakeMaxLabel = new Label("4K", labelStyle);
		stakeMaxLabel.setPosition(570.0F, 225.0F);
		stakeMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		stakeValueLabel = new Label("10K", labelStyle);
		stakeValueLabel.setPosition(ScreenSize.width / 2.0F - 20.0F, 180.0F);
		stakeValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
		AtlasRegion moneyRegion = atlas.getRegion("image_money_user");
		Image image = new Image(new TextureRegionDrawable(moneyRegion));
		image.setPosition(ScreenSize.width / 2.0F - 90.0F, 140.0F);
		AtlasRegion jointRegion = atlas.getRegion("joint_game");
		Image jointImage = new Image(new TextureRegionDrawable(jointRegion));
		jointImage.setPosition(ScreenSize.width / 2.0F - 75.0F, 55.0F);
		stakeLimitLabel = new Label("10.27K ", labelStyle);
		stakeLimitLabel.setPosition(ScreenSize.width / 2.0F + 20.0F, 140.0F);
		stakeLimitLabel.setColor(0.0F, 1.0F, 1.0F, 1.0F);
		joinOverlay.addActor(image);
		joinOverlay.addActor(jointImage);
		joinOverlay.addActor(stakeLimitLabel);
		joinOverlay.addActor(stakeMinLabel);
		joinOverlay.addActor(stakeMaxLabel);
		joinOverlay.addActor(stakeValueLabel);
		// Transform must be on for scale or rotation to reach the children. The origin at screen
		// centre makes scaling happen around the middle.
		joinOverlay.setTransform(true);
		joinOverlay.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
	}

	private void resetPanels() {
		setBetPanelShown(true, true);
		setOptionsPanelShown(true, true);
		setSeatButtonsDisabled(true);
	}

	private void buildRangePanel() {
		actionPanel = new Table();
		actionPanel.setSize(ScreenSize.width, ScreenSize.height);
		AtlasRegion raiseBoardRegion = atlas.getRegion("raise_board_background");
		rangeBoard = new Image(new TextureRegionDrawable(raiseBoardRegion));
		// Keeps the board's tint and makes it slightly see-through.
		rangeBoard.setColor(
				rangeBoard.getColor().r,
				rangeBoard.getColor().g,
				rangeBoard.getColor().b,
				0.9F);
		rangeBoard.setSize(160.0F, 380.0F);
		// The board sits flush with the right edge, is 160 px wide and spans y 40 to 420.
		rangeBoard.setPosition(ScreenSize.width - rangeBoard.getWidth(), 40.0F);
		rangeBoard.addListener(new RangeBoardListener(this));
		actionPanel.addActor(rangeBoard);
		AtlasRegion vprogressRegion = atlas.getRegion("vprogressbar_background");
		NinePatch patch = atlas.getPatch("vslider_knob");
		SliderSkin skin = new SliderSkin(
				new TextureRegionDrawable(vprogressRegion),
				new NinePatchDrawable(patch));
		rangeBar = new SliderWidget(0.0F, 1.0F, 0.01F, true, skin);
		// The bar is 340 px tall from y 60, leaving a 20 px margin at the top and bottom inside
		// the board (60 + 340 = 400 = 420 - 20).
		rangeBar.setHeight(340.0F);
		rangeBar.setWidth(160.0F);
		rangeBar.setPosition(ScreenSize.width - 140.0F, 60.0F);
		rangeBar.setValue(0.5F);
		actionPanel.addActor(rangeBar);
		AtlasRegion raiseBgRegion = atlas.getRegion("raise_background");
		AtlasRegion raiseKnobRegion = atlas.getRegion("raise_board_slider_knob");
		rangeSliderStyle = new SliderStyle();
		rangeSliderStyle.background = new TextureRegionDrawable(raiseBgRegion);
		rangeSliderStyle.knob = new TextureRegionDrawable(raiseKnobRegion);
		// The knob slider shares rangeBar's position and height so both line up on the board.
		rangeSlider = new Slider(0.0F, 1.0F, 0.01F, true, rangeSliderStyle);
		rangeSlider.setHeight(340.0F);
		rangeSlider.setValue(0.5F);
		rangeSlider.setStepSize(tableFee);
		rangeSlider.setPosition(ScreenSize.width - 140.0F, 60.0F);
		actionPanel.addActor(rangeSlider);
		rangeLabelStyle = new LabelStyle();
		rangeLabelStyle.font = Fonts.getButtonFont();
		rangeMinLabel = new Label(" 40 ", rangeLabelStyle);
		rangeMinLabel.setAlignment(0);
		rangeMinLabel.pack();
		rangeMinLabel.setPosition(ScreenSize.width - 130.0F, 375.0F);
		rangeMinLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		rangeMaxLabel = new Label(" 2K ", rangeLabelStyle);
		rangeMaxLabel.setAlignment(0);
		rangeMaxLabel.setPosition(ScreenSize.width - 130.0F, 70.0F);
		rangeMaxLabel.setColor(1.0F, 1.0F, 0.0F, 1.0F);
		rangeLabelStyle.font = Fonts.getButtonFont();
		rangeValueLabel = new Label(" 1K ", rangeLabelStyle);
		rangeValueLabel.setAlignment(0);
		rangeValueLabel.setPosition(ScreenSize.width - 130.0F, 217.0F);
		rangeValueLabel.setColor(1.0F, 1.0F, 0.5F, 1.0F);
		actionPanel.addActor(rangeMinLabel);
		actionPanel.addActor(rangeMaxLabel);
		actionPanel.addActor(rangeValueLabel);
		actionPanel.setTransform(true);
		// The origin at width - 80 is the horizontal centre of the 160 px board, so the panel
		// scales around the board.
		actionPanel.setOrigin(ScreenSize.width - 80.0F, ScreenSize.height / 2.0F);
	}

	private void buildCardChoosePanel() {
		cardTable = new Table();
		AtlasRegion chooseRegion = atlas.getRegion("background_choose_card");
		cardBackground = new Image(new TextureRegionDrawable(chooseRegion));
		cardBackground.setPosition(280.0F, 200.0F);
		LabelStyle style = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
		Label label = new Label(" Chọn một quân bài để mở ", style);
		label.setAlignment(0);
		label.setPosition(300.0F, 210.0F);
		// cardRegions[0] must be loaded before this runs. Both cards start with the same image.
		firstCardImage = new Image(new TextureRegionDrawable(cardRegions[0]));
		rightImage = new Image(new TextureRegionDrawable(cardRegions[0]));
		firstCardImage.setPosition(300.0F, 235.0F);
		rightImage.setPosition(423.0F, 235.0F);
		// Only alpha changes here: the existing tint is kept and the card is made fully opaque.
		firstCardImage.setColor(
				firstCardImage.getColor().r,
				firstCardImage.getColor().g,
				firstCardImage.getColor().b,
				1.0F);
		rightImage.setColor(
				rightImage.getColor().r,
				rightImage.getColor().g,
				rightImage.getColor().b,
				1.0F);
		firstCardImage.addListener(new CardOneClickListener(this));
		rightImage.addListener(new CardTwoClickListener(this));
		cardTable.addActor(cardBackground);
		cardTable.addActor(label);
		cardTable.addActor(firstCardImage);
		cardTable.addActor(rightImage);
		cardTable.setTransform(true);
		cardTable.setSize(ScreenSize.width, ScreenSize.height);
		cardTable.setPosition(0.0F, 500.0F);
		cardTable.setOrigin(ScreenSize.width / 2.0F, ScreenSize.height / 2.0F);
	}

	private void buildResultLabels() {
		chatRoot = new Table();
		chatRoot.setTransform(true);
		labelPatch = atlas.getPatch("lable");
		labelPatch.setTopHeight(5.0F);
		labelPatch.setBottomHeight(2.0F);
		LabelStyle style = new LabelStyle();
		style.background = new NinePatchDrawable(labelPatch);
		style.font = Fonts.getBodyFont();
		style.fontColor = Color.WHITE;
		// chipLabels, cardX and cardY must already be allocated, and cardX and cardY need at least
		// chipLabels.length entries.
		for (int i = 0; i < chipLabels.length; i++) {
			chipLabels[i] = new Label("   ", style);
			chipLabels[i].setVisible(false);
			chipLabels[i].setAlignment(0);
			// The label is packed around blank text, so the centring below uses that placeholder
			// width. Longer text set later is not re-centred here.
			chipLabels[i].pack();
			chipLabels[i].setPosition(
					cardX[i] - chipLabels[i].getWidth() / 2.0F + 12.0F,
					cardY[i] + 28.0F);
			chatRoot.addActor(chipLabels[i]);
		}
		potLabel = new Label("   ", style);
		potLabel.setVisible(false);
		potLabel.setAlignment(0);
		potLabel.pack();
		potLabel.setPosition(centerX - potLabel.getWidth() / 2.0F + 12.0F, centerY + 28.0F);
		chatRoot.addActor(potLabel);
		NinePatch hintPatch = atlas.getPatch("label_hint");
		hintPatch.setTopHeight(5.0F);
		hintPatch.setBottomHeight(2.0F);
		LabelStyle hintStyle = new LabelStyle();
		hintStyle.background = new NinePatchDrawable(hintPatch);
		hintStyle.font = Fonts.getSmallFont();
		hintStyle.fontColor = Color.WHITE;
		resultLabel = new Label("   ", hintStyle);
		resultLabel.setVisible(false);
		resultLabel.setAlignment(0);
		resultLabel.pack();
		resultLabel.setPosition(ScreenSize.width / 2 - 45.0F, 322.0F);
		chatRoot.addActor(resultLabel);
	}

	@Override
	public void onSeatMoney(int seat, long amount) {
		// Here amount is a delta added to the seat's money. A negative seat, an empty seat or a
		// seat without SeatComponent is ignored.
		if (seat >= 0 && seats[seat] != null) {
			SeatComponent seatState = seats[seat].getComponent(SeatComponent.class);
			if (seatState != null) {
				seatState.money += amount;
			}
		}
	}

	@Override
	public void onMoneyChanged(long amount) {
		// Unlike onSeatMoney, this replaces the local seat's money with an absolute value.
		if (currentSeat >= 0 && seats[currentSeat] != null) {
			SeatComponent seatState = seats[currentSeat].getComponent(SeatComponent.class);
			if (seatState != null) {
				seatState.money = amount;
			}
		}
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		updateAll();
		engineContext.process();
		// The background fills the whole screen; everything else is drawn inside the game viewport.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The background is drawn with blending off, so its alpha is ignored. Blending must be
		// back on before any sprite with transparency is drawn.
		batch.disableBlending();
		batch.draw(backgroundRegion, 0.0F, 0.0F);
		// The patch behind the card reveal image is drawn only when the game viewport is raised
		// above the bottom of the window, which leaves a band outside the game area.
		if (cardRevealImage.isVisible() && gameAssets.getViewport().y > 0.0F) {
			backgroundPatch.draw(
					batch,
					cardRevealImage.getX(),
					cardRevealImage.getY(),
					cardRevealImage.getWidth(),
					cardRevealImage.getHeight());
		}
		batch.enableBlending();
		// Flush before changing the viewport so sprites already queued are drawn with the
		// full-window viewport, not the game viewport.
		batch.flush();
		Gdx.gl.glViewport(
				(int) gameAssets.getViewport().x,
				(int) gameAssets.getViewport().y,
				(int) gameAssets.getViewport().width,
				(int) gameAssets.getViewport().height);
		// Reset the tint to opaque white before each group so a colour set by the previous
		// renderer does not carry over.
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		actionQueue.setBatch(batch);
		actionQueue.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		// The batch is ended around each stage draw so the stage can begin its own drawing. The
		// method expects the batch to be begun on entry and leaves it begun on exit.
		batch.end();
		uiStage.draw();
		batch.begin();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		cardModule.setBatch(batch);
		cardModule.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		coinModule.setBatch(batch);
		coinModule.process();
		animationModule.setBatch(batch);
		animationModule.process();
		tableRenderer.setBatches(batch, gameAssets.getUiBatch());
		tableRenderer.process();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		chipModule.setBatch(batch);
		chipModule.process();
		actionTimer.setBatch(batch);
		actionTimer.process();
		numberModule.setBatch(batch);
		numberModule.process();
		drawPlayerNames(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		batch.end();
		// Dialogs are drawn last so they appear above the table and the UI stage.
		dialogStage.draw();
		batch.begin();
	}
}

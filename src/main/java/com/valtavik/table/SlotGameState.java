/*
 * Runs a slot-ring minigame: the player spends local credits on eight symbol bets and two bonus
 * bets, presses start, and a highlight steps around a ring of reels until it lands on the reel
 * that matches the server's spin result. onBuild loads atlases and sounds and builds the widgets
 * in a fixed order, because later builders use groups, styles and atlases made by earlier ones.
 * onUpdate runs every frame: it polls the checked state of buttons, advances the stepping,
 * blinking and hold timers, and refreshes labels. onServerEvent fills the result fields that
 * onUpdate compares against when the step count runs out, and the two share state only through
 * these fields.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.session.GameSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Xeng slot machine minigame screen.
 */
public class SlotGameState extends LobbyScreen {
	public final int stateId = 1;
	/**
	 * Credits the home button restores; set to 100 in loadLoadingAssets and to the current credits
	 * each time a spin starts, after bets have already been taken out of credits.
	 */
	long sessionStartCredits = 10;
	long lastCredits = 0;
	/**
	 * Local credits, spent one per bet click; collectBets never takes them below zero because
	 * every deduction is guarded by credits > 0.
	 */
	long credits = 10;
	/**
	 * Win shown in the win label; applyWin copies winMoney here when the ring stops, and the stop
	 * hold clears it after 4 seconds.
	 */
	long lastWin = 0;

	// spin result from the server
	boolean hasResult;
	/**
	 * isBig and resultType must both match the stopping reel's big flag and symbolId before
	 * stepping ends; the bonus re-spin overwrites them with its own local target.
	 */
	boolean isBig;
	int resultType;
	/**
	 * A color of 10 lights rightBadge, which is built with id 10; any other value lights
	 * leftBadge.
	 */
	int resultColor;
	long winMoney;

	// bets
	int countBar;
	int countBay;
	int countSao;
	int countDua;
	int countChuong;
	int countBong;
	int countCam;
	int countTao;

	// bonus
	boolean bonusHeld;
	float bonusTimer;
	int bonusCountA;
	int bonusCountB;
	/**
	 * Counts 0.4 s flashes of a reel holding the bonus symbol; the re-spin fires once it passes 5,
	 * so on the sixth flash, about 2.4 s after the hold begins.
	 */
	int bonusFrames = 0;

	// control
	boolean justStarted;
	/**
	 * Gates the start button; cleared when a spin starts and set again once the ring stops or the
	 * server rejects the bet.
	 */
	boolean canSpin;
	/**
	 * True from the first step until the hold ends; the idle branch of onUpdate uses it to choose
	 * between the bonus hold and the normal 4 second stop hold.
	 */
	boolean stopping;
	float stopTimer;

	// user interface
	Button startButton;
	Button homeButton;
	Button backButton;
	Button infoButton;
	TextButton bonusButtonA;
	TextButton bonusButtonB;
	Reel2 leftBadge;
	Reel2 rightBadge;
	/**
	 * Alternates between 0 and 1 on each blink while spinning; copied into pendingLed during the
	 * stop hold to choose which badge is lit.
	 */
	int ledToggle;
	float blinkTimer;
	Array<Reel2> ledStrip;
	int ledIndex;
	float ledTimer;
	StringBuilder textBuilder;
	Label creditsLabel;
	Label turnLabel;
	Label winLabel;
	Label balanceLabel;
	Group controlGroup;
	Group reelGroup;
	Group helpGroup;
	/**
	 * When true and selectedReel is not -1, the selected reel is re-animated every frame; it is
	 * off during spins and the bonus hold.
	 */
	boolean highlightEnabled;
	/**
	 * When set, onUpdate restores credits to 10 after 5 seconds.
	 */
	boolean resetPending;
	float resetTimer;
	Array<Reel2> reels;

	// assets
	TextureAtlas gameAtlas;
	TextureAtlas uiAtlas;
	TextButtonStyle buttonStyle;
	private TextureRegion background;
	TextureRegion lobbyBackground;
	TextButton betBar;
	TextButton betBay;
	TextButton betSao;
	TextButton betDua;
	TextButton betChuong;
	TextButton betBong;
	TextButton betCam;
	TextButton betTao;
	private BitmapFont font;

	// timer and animation
	float reelStepTimer;
	/**
	 * Index of the next reel to step; wraps to 0 after the last reel, so it always indexes reels.
	 */
	int currentReel;
	/**
	 * Remaining steps; one step moves the highlight one reel each reelStepDelay, so 0.05 s per
	 * reel.
	 */
	int spinStepsLeft;
	int startTurns = 10;
	float reelStepDelay = 0.05f;
	/**
	 * -1 means no reel is highlighted; any other value must be a valid index into reels.
	 */
	int selectedReel = 0;
	/**
	 * -1 means none; 0 lights rightBadge and 1 lights leftBadge on the next frame, after which it
	 * goes back to -1.
	 */
	int pendingLed = -1;
	float ledFlipDelay = 0.3f;
	int stopIndex;
	float soundTimer;
	boolean spinActive;

	// sound
	Sound clickSound;
	Sound loseSound;
	Sound winSound;
	Sound spinSound;
	Sound moneySound;

	public SlotGameState(BaseGame screenSize) {
		super(screenSize);
	}

	// random symbol index, skipping the bonus symbol 8
	private int pickStopIndex() {
		// Draws 0 to 23; a draw of 8 becomes 9, so 8 never comes up and 9 has twice the chance of
		// the other values. findReelIndex uses the result as a symbol id.
		int index = MathUtils.random(0, 23);
		if (index == 8) {
			index = (index + 1) % 24;
		}
		stopIndex = index;
		return index;
	}

	private List<Integer> buildBetLine() {
		// The position of each count is the order the server reads: tao, sao, chuong, cam, bong,
		// bay, dua, bar, a fixed 0, then the two bonus counts, eleven ints in all.
		List<Integer> betLine = new ArrayList<Integer>();
		betLine.add(countTao);
		betLine.add(countSao);
		betLine.add(countChuong);
		betLine.add(countCam);
		betLine.add(countBong);
		betLine.add(countBay);
		betLine.add(countDua);
		betLine.add(countBar);
		betLine.add(0);
		betLine.add(bonusCountA);
		betLine.add(bonusCountB);
		return betLine;
	}

	private void sendSpinRequest() {
		// The answer arrives in onServerEvent as the dien_tu_xeng_spin event, which sets
		// hasResult.
		SFSObject reqObj = new SFSObject();
		List<Integer> betLine = buildBetLine();
		reqObj.putIntArray("bet_line", betLine);
		socketClient.sendRequest("extra.dien_tu_xeng_spin", reqObj, true);
	}

	private void applyWin() {
		// Called once, on the first stop-hold frame, so the server's winMoney becomes the
		// displayed win.
		lastWin = winMoney;
	}

	private boolean hasAnyBet() {
		// Only the eight symbol bets count; bonus bets alone still show the toast and block the
		// spin.
		if ((countBar <= 0) && (countBay <= 0) && (countBong <= 0) && (countCam <= 0) && (countChuong <= 0) && (countDua <= 0) && (countSao <= 0) && (countTao <= 0)) {
			showToast("Bạn chưa đặt cược ở các cửa!");
			return false;
		}
		return true;
	}

	private void collectBets() {
		// Each bet button works as a one-shot: a click leaves it checked, this poll takes one
		// credit and adds one to the count, then toggles it back. With 0 credits the click is
		// still cleared but nothing is added.
		if (betBar.isChecked()) {
			if (credits > 0) {
				countBar++;
				credits--;
				playSound(1);
			}
			betBar.toggle();
		}

		if (betBay.isChecked()) {
			if (credits > 0) {
				countBay++;
				credits--;
				playSound(1);
			}
			betBay.toggle();
		}

		if (betBong.isChecked()) {
			if (credits > 0) {
				countBong++;
				credits--;
				playSound(1);
			}
			betBong.toggle();
		}

		if (betCam.isChecked()) {
			if (credits > 0) {
				countCam++;
				credits--;
				playSound(1);
			}
			betCam.toggle();
		}

		if (betChuong.isChecked()) {
			if (credits > 0) {
				countChuong++;
				credits--;
				playSound(1);
			}
			betChuong.toggle();
		}

		if (betDua.isChecked()) {
			if (credits > 0) {
				countDua++;
				credits--;
				playSound(1);
			}
			betDua.toggle();
		}

		if (betTao.isChecked()) {
			if (credits > 0) {
				countTao++;
				credits--;
				playSound(1);
			}
			betTao.toggle();
		}

		if (betSao.isChecked()) {
			if (credits > 0) {
				countSao++;
				credits--;
				playSound(1);
			}
			betSao.toggle();
		}

		// Home clears all bets and the last win, then restores credits to sessionStartCredits.
		// Example: starting at 100 and betting 5 leaves 95; home brings back 100 before any spin,
		// but after a spin has started it restores the 95 recorded at that start.
		if (homeButton.isChecked()) {
			homeButton.toggle();
			buildTopRichBoard();
			playSound(1);
			credits = sessionStartCredits;
		}

		// Opens the help board, which also disables every button including back.
		if (infoButton.isChecked()) {
			infoButton.toggle();
			playSound(1);
			buildInviteDialog();
		}

		// Bonus buttons are toggled back before the credit check, with the same
		// one-credit-per-click rule as the symbol bets.
		if (bonusButtonA.isChecked()) {
			bonusButtonA.toggle();
			if (credits > 0) {
				credits--;
				bonusCountA++;
				playSound(1);
			}
		}

		if (bonusButtonB.isChecked()) {
			bonusButtonB.toggle();
			if (credits > 0) {
				credits--;
				bonusCountB++;
				playSound(1);
			}
		}
		// Bet labels are rewritten on every poll so they always show the current counts.
		buildTopResetBoard();
	}

	// finds a reel with the given symbol, searching from a random offset
	private int findReelIndex(int symbolId) {
		// Scans every reel once from a random offset and returns the first whose symbolId matches.
		// If none matches, the loop ends and returns the index visited last, the one just before
		// the offset, modulo the reel count.
		int n = reels.size;
		int offset = MathUtils.random(0, 23);
		int idx = 0;
		for (int i = 0; i < n; ++i) {
			idx = (i + offset) % n;
			if (reels.get(idx).symbolId == symbolId) {
				break;
			}
		}
		return idx;
	}

	@Override
	public int getLocalSeat() {
		return 0;
	}

	public void loadAssets() {
		// The font is loaded once; buildSmsTabs and the label styles read this field.
		if (font == null) {
			font = Fonts.getDefaultFont();
		}
	}

	private void playSound(int type) {
		// Returns at once when sound is off. Types 1 to 5 play click, lose, win, spin and money;
		// any other value plays nothing.
		if (!GameConfig.soundEnabled) {
			return;
		}
		switch (type) {
		case 1:
			clickSound.play();
			break;

		case 2:
			loseSound.play();
			break;

		case 3:
			winSound.play();
			break;

		case 4:
			spinSound.play();
			break;

		case 5:
			moneySound.play();
			break;

		default:
			break;
		}

	}

	private void loadLoadingAssets() {
		// Starts a fresh session of 100 credits with no bets. It also creates textBuilder, which
		// the label text builders need, so it must run before buildAskResetDialog.
		sessionStartCredits = 100l;
		lastCredits = 0;
		credits = sessionStartCredits;
		lastWin = 0;

		countTao = 0;
		countCam = 0;
		countBong = 0;
		countChuong = 0;
		countDua = 0;
		countSao = 0;
		countBay = 0;
		countBar = 0;
		bonusCountA = 0;
		bonusCountB = 0;
		highlightEnabled = true;

		textBuilder = new StringBuilder();

		// canSpin is set only when server turns remain; otherwise it stays false and start does
		// nothing.
		if (GameSession.turnRemain > 0)
			canSpin = true;

	}

	private void buildSmsTabs() {
		// Shared style for the bet and bonus buttons; it must exist before buildConfirmDialog and
		// buildAskResetDialog create those buttons.
		buttonStyle = new TextButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(gameAtlas.findRegion("textboxItemCredit2"));
		buttonStyle.down = new TextureRegionDrawable(gameAtlas.findRegion("textboxItemCredit1"));
		buttonStyle.font = font;
	}

	private void disableButtons() {
		// The back button is not touched here; buildInviteDialog disables it separately.
		startButton.setTouchable(Touchable.disabled);
		betBar.setTouchable(Touchable.disabled);
		betBay.setTouchable(Touchable.disabled);
		betBong.setTouchable(Touchable.disabled);
		betCam.setTouchable(Touchable.disabled);
		betChuong.setTouchable(Touchable.disabled);
		betDua.setTouchable(Touchable.disabled);
		betTao.setTouchable(Touchable.disabled);
		betSao.setTouchable(Touchable.disabled);
		homeButton.setTouchable(Touchable.disabled);
		infoButton.setTouchable(Touchable.disabled);
		bonusButtonA.setTouchable(Touchable.disabled);
		bonusButtonB.setTouchable(Touchable.disabled);
	}

	final void enableButtons() {
		// onUpdate calls this when the 4 second stop hold ends.
		startButton.setTouchable(Touchable.enabled);
		betBar.setTouchable(Touchable.enabled);
		betBay.setTouchable(Touchable.enabled);
		betBong.setTouchable(Touchable.enabled);
		betCam.setTouchable(Touchable.enabled);
		betChuong.setTouchable(Touchable.enabled);
		betDua.setTouchable(Touchable.enabled);
		betTao.setTouchable(Touchable.enabled);
		betSao.setTouchable(Touchable.enabled);
		homeButton.setTouchable(Touchable.enabled);
		infoButton.setTouchable(Touchable.enabled);
		bonusButtonA.setTouchable(Touchable.enabled);
		bonusButtonB.setTouchable(Touchable.enabled);
	}

	private String buildPasswordDialog() {
		// Returns the credits as text, reusing the shared textBuilder.
		String result = "";
		textBuilder.setLength(0);
		textBuilder.append(credits);
		result = textBuilder.toString();
		return result;
	}

	private String buildPopupDialog() {
		String result = "";
		textBuilder.setLength(0);
		textBuilder.append("Win: ");
		textBuilder.append(lastWin);
		result = textBuilder.toString();
		return result;
	}

	private void buildAskResetDialog() {
		// Builds the info row (win, credits, turns), the eight bet buttons with their icons and
		// payout values, and the top-right button row, then adds them to uiStage. The balance
		// label goes into controlGroup, so buildConfirmDialog must already have run.
		Table table = new Table();
		Group topGroup = new Group();
		Group midGroup = new Group();
		Group botGroup = new Group();

		LabelStyle labelStyle = new LabelStyle();
		TextureRegion bar = gameAtlas.findRegion("textboxCreditBonus");
		labelStyle.font = font;
		labelStyle.background = new TextureRegionDrawable(bar);

		winLabel = new Label(buildPopupDialog(), labelStyle);
		creditsLabel = new Label(buildPasswordDialog(), labelStyle);
		turnLabel = new Label("Turn: " + GameSession.turnRemain, labelStyle);
		balanceLabel = new Label(TextWrapper.formatMoney(UserSession.money), labelStyle);

		winLabel.setSize(bar.getRegionWidth(), bar.getRegionHeight());
		creditsLabel.setSize(bar.getRegionWidth(), bar.getRegionHeight());
		turnLabel.setSize(bar.getRegionWidth(), bar.getRegionHeight());
		balanceLabel.setSize(bar.getRegionWidth(), bar.getRegionHeight());

		winLabel.setAlignment(Align.center, Align.left);
		creditsLabel.setAlignment(Align.center, Align.left);
		turnLabel.setAlignment(Align.center, Align.left);
		balanceLabel.setAlignment(Align.center, Align.left);

		creditsLabel.setFillParent(true);
		winLabel.setFillParent(true);
		turnLabel.setFillParent(true);

		// Each holder group is half the bar width by integer division, so a 301 px bar gives 150.
		topGroup.setSize(bar.getRegionWidth() * 1 / 2, bar.getRegionHeight());
		midGroup.setSize(bar.getRegionWidth() * 1 / 2, bar.getRegionHeight());
		botGroup.setSize(bar.getRegionWidth() * 1 / 2, bar.getRegionHeight());

		topGroup.addActor(winLabel);
		midGroup.addActor(creditsLabel);
		botGroup.addActor(turnLabel);

		table.add(topGroup).padLeft(15);
		table.add(midGroup).padLeft(15);
		table.add(botGroup).padLeft(15);
		table.pack();

		Table topSmsTable = new Table();
		betBar = new TextButton("0", buttonStyle);
		betBay = new TextButton("0", buttonStyle);
		betSao = new TextButton("0", buttonStyle);
		betDua = new TextButton("0", buttonStyle);
		betChuong = new TextButton("0", buttonStyle);
		betBong = new TextButton("0", buttonStyle);
		betCam = new TextButton("0", buttonStyle);
		betTao = new TextButton("0", buttonStyle);

		Image image1 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_bar")));
		Image image2 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_bay")));
		Image image3 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_bong")));
		Image image4 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_cam")));
		Image image5 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_chuong")));
		Image image6 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_duahau")));
		Image image7 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_sao")));
		Image image8 = new Image(new TextureRegionDrawable(gameAtlas.findRegion("itemSl_tao")));

		image1.setSize(55, 55);
		image2.setSize(55, 55);
		image3.setSize(55, 55);
		image4.setSize(55, 55);
		image5.setSize(55, 55);
		image6.setSize(55, 55);
		image7.setSize(55, 55);
		image8.setSize(55, 55);

		LabelStyle slotAxisStyle = new LabelStyle();
		slotAxisStyle.font = font;

		Label slotAxis1 = new Label(SymbolType.BAR.value + "", slotAxisStyle);
		Label slotAxis2 = new Label(SymbolType.BAY.value + "", slotAxisStyle);
		Label slotAxis3 = new Label(SymbolType.SAO.value + "", slotAxisStyle);
		Label slotAxis4 = new Label(SymbolType.DUA.value + "", slotAxisStyle);
		Label slotAxis5 = new Label(SymbolType.CHUONG.value + "", slotAxisStyle);
		Label slotAxis6 = new Label(SymbolType.BONG.value + "", slotAxisStyle);
		Label slotAxis7 = new Label(SymbolType.CAM.value + "", slotAxisStyle);
		Label slotAxis8 = new Label(SymbolType.TAO.value + "", slotAxisStyle);

		betBar.setWidth(image1.getWidth());
		betBay.setWidth(image2.getWidth());
		betSao.setWidth(image7.getWidth());
		betDua.setWidth(image6.getWidth());
		betChuong.setWidth(image5.getWidth());
		betBong.setWidth(image3.getWidth());
		betCam.setWidth(image4.getWidth());
		betTao.setWidth(image8.getWidth());

		slotAxis1.setWidth(image1.getWidth());
		slotAxis2.setWidth(image2.getWidth());
		slotAxis3.setWidth(image7.getWidth());
		slotAxis4.setWidth(image6.getWidth());
		slotAxis5.setWidth(image5.getWidth());
		slotAxis6.setWidth(image3.getWidth());
		slotAxis7.setWidth(image4.getWidth());
		slotAxis8.setWidth(image8.getWidth());

		// Bet icons form a 4 by 2 grid, 80 px apart on x; each button sits 60 px further along y
		// than its icon and its payout label 105 px further, shifted 15 px on x.
		image1.setPosition(0, 0);
		betBar.setPosition(0, 60);
		slotAxis1.setPosition(15, 105);

		image2.setPosition(80, 0);
		betBay.setPosition(80, 60);
		slotAxis2.setPosition(95, 105);

		image7.setPosition(160, 0);
		betSao.setPosition(160, 60);
		slotAxis3.setPosition(175, 105);

		image6.setPosition(240, 0);
		betDua.setPosition(240, 60);
		slotAxis4.setPosition(255, 105);

		image5.setPosition(0, 160);
		betChuong.setPosition(0, 220);
		slotAxis5.setPosition(15, 265);

		image3.setPosition(80, 160);
		betBong.setPosition(80, 220);
		slotAxis6.setPosition(95, 265);

		image4.setPosition(160, 160);
		betCam.setPosition(160, 220);
		slotAxis7.setPosition(175, 265);

		image8.setPosition(240, 160);
		betTao.setPosition(240, 220);
		slotAxis8.setPosition(255, 265);

		topSmsTable.addActor(slotAxis5);
		topSmsTable.addActor(slotAxis6);
		topSmsTable.addActor(slotAxis7);
		topSmsTable.addActor(slotAxis8);

		topSmsTable.addActor(image5);
		topSmsTable.addActor(image3);
		topSmsTable.addActor(image4);
		topSmsTable.addActor(image8);

		topSmsTable.addActor(betChuong);
		topSmsTable.addActor(betBong);
		topSmsTable.addActor(betCam);
		topSmsTable.addActor(betTao);

		topSmsTable.addActor(slotAxis1);
		topSmsTable.addActor(slotAxis2);
		topSmsTable.addActor(slotAxis3);
		topSmsTable.addActor(slotAxis4);

		topSmsTable.addActor(image1);
		topSmsTable.addActor(image2);
		topSmsTable.addActor(image7);
		topSmsTable.addActor(image6);

		topSmsTable.addActor(betBar);
		topSmsTable.addActor(betBay);
		topSmsTable.addActor(betSao);
		topSmsTable.addActor(betDua);

		topSmsTable.pack();

		Table rightTopTable = new Table();

		ButtonStyle buttonStyle1 = new ButtonStyle();
		buttonStyle1.up = new TextureRegionDrawable(gameAtlas.findRegion("btn_home1"));
		buttonStyle1.down = new TextureRegionDrawable(gameAtlas.findRegion("btn_home2"));
		homeButton = new Button(buttonStyle1);

		ButtonStyle buttonStyle2 = new ButtonStyle();
		buttonStyle2.up = new TextureRegionDrawable(gameAtlas.findRegion("info"));
		buttonStyle2.down = new TextureRegionDrawable(gameAtlas.findRegion("info2"));
		infoButton = new Button(buttonStyle2);

		ButtonStyle buttonStyle3 = new ButtonStyle();
		buttonStyle3.up = new TextureRegionDrawable(gameAtlas.findRegion("back"));
		backButton = new Button(buttonStyle3);

		rightTopTable.add(backButton).pad(10);
		rightTopTable.add(homeButton).pad(10);
		rightTopTable.add(infoButton).pad(10);

		// onUpdate also polls backButton's checked state to return to the lobby.
		backButton.addListener(new BackButtonListener(this));
		rightTopTable.setPosition(615, 435);
		table.setPosition(450, 15);
		topSmsTable.setPosition(465, 80);

		uiStage.addActor(rightTopTable);
		uiStage.addActor(topSmsTable);
		uiStage.addActor(table);

		balanceLabel.setPosition(125, 100);
		controlGroup.addActor(balanceLabel);
	}

	private void buildConfirmDialog() {
		// Adds controlGroup and reelGroup to the stage; reelGroup must already exist from
		// buildPaymentBoard.
		background = gameAtlas.findRegion("background");

		controlGroup = new Group();
		uiStage.addActor(controlGroup);
		uiStage.addActor(reelGroup);

		ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(gameAtlas.findRegion("btn_start1"));
		buttonStyle.down = new TextureRegionDrawable(gameAtlas.findRegion("btn_start2"));
		startButton = new Button(buttonStyle);
		controlGroup.addActor(startButton);
		startButton.setPosition(100.0f, 410.0f);

		Table innerTable = new Table();
		bonusButtonA = new TextButton("" + bonusCountA, this.buttonStyle);
		bonusButtonB = new TextButton("" + bonusCountA, this.buttonStyle);

		// rightBadge uses id 10, the color value onUpdate checks in the server result.
		leftBadge = new Reel2(9, true, gameAtlas);
		rightBadge = new Reel2(10, true, gameAtlas);

		Table darkLedTable = new Table();
		ledStrip = new Array<Reel2>();
		// Eight small LEDs in alternating 9 and 10 pairs; onUpdate flashes them in turn while
		// spinning.
		for (int i = 0; i < 4; i++) {
			Reel2 tmpA = new Reel2(9, false, gameAtlas);
			Reel2 tmpB = new Reel2(10, false, gameAtlas);
			ledStrip.add(tmpA);
			ledStrip.add(tmpB);
			darkLedTable.add(tmpA.getActor());
			darkLedTable.add(tmpB.getActor());
		}
		darkLedTable.background(new TextureRegionDrawable(gameAtlas.findRegion("bgListSmallLed")));

		innerTable.pack();
		innerTable.add(darkLedTable).padBottom(20).colspan(2);
		innerTable.row();
		innerTable.add(leftBadge.getActor()).padRight(20);
		innerTable.add(rightBadge.getActor()).padLeft(20);
		innerTable.row();
		innerTable.add(bonusButtonA).padRight(20).padTop(10);
		innerTable.add(bonusButtonB).padLeft(20).padTop(10);
		innerTable.pack();
		innerTable.setPosition(115, 170);
		controlGroup.addActor(innerTable);
	}

	private void buildInviteDialog() {
		// Resets the color and starts a parallel scale-and-fade from the hidden state (scale 0)
		// set in buildMessageBoard.
		helpGroup.setColor(1, 1, 1, 1);
		helpGroup.clearActions();
		helpGroup.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));

		disableButtons();
		backButton.setTouchable(Touchable.disabled);
	}

	private void buildMessageBoard() {
		// Builds the help board on dialogStage, centred on the screen and scaled to 0 until
		// buildInviteDialog animates it in.
		helpGroup = new Group();
		Image board = new Image(uiAtlas.findRegion("join_board"));
		helpGroup.addActor(board);

		LabelStyle labelStyle = new LabelStyle(Fonts.getDefaultFont(), Color.WHITE);
		Label headerLabel = new Label("Hướng dẫn", labelStyle);
		headerLabel.setPosition(board.getWidth() / 2 - headerLabel.getWidth() / 2, 25);
		helpGroup.addActor(headerLabel);

		ButtonStyle closeStyle = new ButtonStyle();
		closeStyle.up = new TextureRegionDrawable(uiAtlas.findRegion("x_button_up"));
		Button closeButton = new Button(closeStyle);
		closeButton.setPosition(board.getWidth() - closeButton.getWidth() + 20, -20);
		helpGroup.addActor(closeButton);

		closeButton.addListener(new HelpCloseListener(this, closeButton));

		String txtA = "Bước 1: Nhấn các nút ở hàng dưới cùng "
				+ "để đặt cược tương ứng với các loại có tỷ lệ trúng cược giảm dần: BAR, 77, Ngôi sao, Dưa hấu, Chuông, Chanh, Cam, Táo. Hoặc chọn trực tiếp bằng cách chạm vào các icon trên màn hình.";
		String txtB = "Bước 2: Nhấn nút màu đỏ và chờ chương trình hiển thị kết quả.";

		Label labelTxtA = new Label(txtA, labelStyle);
		labelTxtA.setWidth(450);
		labelTxtA.setWrap(true);
		labelTxtA.setPosition(25, 135);

		Label labelTxtB = new Label(txtB, labelStyle);
		labelTxtB.setWidth(450);
		labelTxtB.setWrap(true);
		labelTxtB.setPosition(25, 235);

		helpGroup.addActor(labelTxtA);
		helpGroup.addActor(labelTxtB);

		helpGroup.setPosition(ScreenSize.width / 2 - board.getWidth() / 2, ScreenSize.height / 2 - board.getHeight() / 2);
		helpGroup.setScale(0.0f);

		dialogStage.addActor(helpGroup);
	}

	private void buildTopRichBoard() {
		// Zeroes every bet and the last win; credits are not returned here, so each caller decides
		// what credits become.
		countSao = 0;
		countTao = 0;
		countDua = 0;
		countChuong = 0;
		countCam = 0;
		countBong = 0;
		countBay = 0;
		countBar = 0;
		bonusCountA = 0;
		bonusCountB = 0;
		lastWin = 0;
	}

	private void buildTopResetBoard() {
		betBar.setText("" + countBar);
		betBay.setText("" + countBay);
		betBong.setText("" + countBong);
		betCam.setText("" + countCam);
		betChuong.setText("" + countChuong);
		betDua.setText("" + countDua);
		betTao.setText("" + countTao);
		betSao.setText("" + countSao);
		bonusButtonA.setText("" + bonusCountA);
		bonusButtonB.setText("" + bonusCountB);
	}

	private void buildPaymentBoard() {
		// Creates one reel per ReelLayout constant in declaration order, so reel index order is
		// the ring order.
		int newLineCount = 0, side = 1, posX = 0, posY = 0;

		reels = new Array<Reel2>();
		reelGroup = new Group();
		for (ReelLayout rl : ReelLayout.values()) {
			Reel2 tmp = new Reel2(rl.id, rl.big, gameAtlas);
			reels.add(tmp);
			reelGroup.addActor(tmp.getActor());
		}

		// lay the reels out clockwise around a rectangle, a quarter on each side
		for (int i = 0; i < reels.size; i++) {
			// Each reel is placed, then the cursor moves 1.05 times the reel size along the
			// current side, and after reels.size / 4 reels the side advances. With 24 reels that
			// is 6 per side: forward on x, forward on y, back on x, then back on y.
			reels.get(i).setPosition(posX + 64, posY + 2);
			newLineCount++;
			if (newLineCount >= reels.size / 4) {
				side++;
				newLineCount = 0;
			}

			if (side == 1) {
				posX += reels.get(i).getWidth() * 1.05f;
			} else if (side == 2) {
				posY += reels.get(i).getHeight() * 1.05f;
			} else if (side == 3) {
				posX -= reels.get(i).getWidth() * 1.05f;
			} else {
				posY -= reels.get(i).getWidth() * 1.05f;
			}
		}
	}

	private void buildExchangeBoard() {
		// The asset manager must have finished loading these paths before onBuild; get throws for
		// an asset that is not loaded.
		gameAtlas = gameAssets.getAssetManager().get("minigame/gfx/dientuxeng.pack", TextureAtlas.class);
		uiAtlas = gameAssets.getAssetManager().get("data/casino/ui.pack");
		lobbyBackground = ((TextureAtlas) gameAssets.getAssetManager().get("data/casino/lobby.pack")).findRegion("background");

		// Each region is flipped on y unless it already is, so a second call does not flip them
		// back.
		for (TextureRegion t : gameAtlas.getRegions()) {
			t.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			if (!t.isFlipY()) {
				t.flip(false, true);
			}
		}

		for (TextureRegion t : uiAtlas.getRegions()) {
			t.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			if (!t.isFlipY()) {
				t.flip(false, true);
			}
		}
	}

	private void loadSounds() {
		// These sound paths must already be loaded by the asset manager.
		AssetManager assets = gameAssets.getAssetManager();
		clickSound = assets.get("minigame/sfx/xeng_click.mp3", Sound.class);
		loseSound = assets.get("minigame/sfx/xeng_lose.mp3", Sound.class);
		moneySound = assets.get("minigame/sfx/xeng_money.mp3", Sound.class);
		spinSound = assets.get("minigame/sfx/xeng_spin.mp3", Sound.class);
		winSound = assets.get("minigame/sfx/xeng_win.mp3", Sound.class);
	}

	@Override
	protected void onEnter() {
	}

	@Override
	protected void onLeave() {

	}

	@Override
	protected void onReady() {
		// Leaves for the lobby; onUpdate calls this while backButton is checked.
		game.changeState("LobbyState");
	}

	@Override
	protected void onBuild() {
		// Order matters: atlases before any builder, buttonStyle before the buttons, reelGroup
		// before buildConfirmDialog, and controlGroup before buildAskResetDialog.
		buildLobbyUi();
		buildExchangeBoard();
		loadLoadingAssets();
		loadSounds();
		buildSmsTabs();
		buildPaymentBoard();
		buildConfirmDialog();
		buildAskResetDialog();
		buildMessageBoard();

		// The network processor gets input first, then dialogStage, so the help board takes
		// touches before the game UI beneath it.
		InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	protected void onUpdate(float delta) {
		// Checked before the gameRunning test, so the player can still leave after turns run out.
		if (backButton.isChecked()) {
			onReady();
		}
		// Once gameRunning is false nothing below runs, including label updates and bet polling.
		if (!GameSession.gameRunning) {
			return;
		}

		// update animation
		for (int i = 0; i < reels.size; i++) {
			reels.get(i).update(delta);
		}
		for (int i = 0; i < ledStrip.size; i++) {
			ledStrip.get(i).update(delta);
		}
		rightBadge.update(delta);
		leftBadge.update(delta);

		// move led strip
		ledTimer += delta;

		// press start
		if (startButton.isChecked()) {
			// Start is consumed every frame, even when the spin is refused.
			startButton.toggle();
			if (canSpin && hasAnyBet()) {
				// With a 0.5% chance the target is a reel holding the bonus symbol 8; otherwise it
				// is a reel holding a random symbol.
				int duplicate = MathUtils.randomBoolean(0.005f) ? findReelIndex(8) : findReelIndex(pickStopIndex());
				// Steps are chosen to land on the target after 4 to 7 laps of 24. Example: target
				// 10, currentReel 3 and 5 laps give 10 + 120 - 3 = 127 steps, and (3 + 127) mod 24
				// = 10. The server result still decides the final stop.
				spinStepsLeft = duplicate + MathUtils.random(4, 7) * 24 - currentReel;

				hasResult = false;
				// hasResult is cleared before the request so the stop check waits for this spin's
				// answer.
				sendSpinRequest();

				reels.get(selectedReel).startAnimation(reelStepDelay);
				selectedReel = -1;
				pendingLed = -1;
				disableButtons();
				stopping = false;
				spinActive = true;
				sessionStartCredits = credits;
				justStarted = true;
				bonusHeld = false;
				highlightEnabled = false;
				canSpin = false;
				playSound(1);
			}
		}

		// Bet polling runs after the start check, every frame and even during spins; only disabled
		// touch keeps new clicks out.
		collectBets();

		if (spinStepsLeft > 0) {
			reelStepTimer += delta;
			blinkTimer += delta;

			soundTimer += delta;
			// The spin sound repeats every 0.1 s while stepping.
			if (soundTimer > 0.1f) {
				playSound(4);
				soundTimer = 0.0f;
			}

			// update reel
			if (reelStepTimer >= reelStepDelay) {
				// One step animates the current reel, advances and wraps currentReel, and makes it
				// the selected reel.
				reelStepTimer = 0.0f;
				spinStepsLeft--;
				reels.get(currentReel).startAnimation(reelStepDelay);
				currentReel++;
				if (currentReel >= reels.size) {
					currentReel = 0;
				}

				selectedReel = currentReel;
				bonusHeld = false;
				stopping = true;
				stopTimer = 0.0f;

				// When steps run out, the ring stops only if the server result has arrived and
				// this reel's big flag and symbolId match it; otherwise one more step is added, so
				// the ring keeps moving reel by reel until the match appears.
				if (spinStepsLeft <= 0) {
					if (hasResult && (reels.get(selectedReel).big == isBig) && (reels.get(selectedReel).symbolId == resultType)) {
						if (resultColor == 10) {
							rightBadge.startAnimation(4.0f);
							leftBadge.startAnimation(0.0f);
						} else {
							leftBadge.startAnimation(4.0f);
							rightBadge.startAnimation(0.0f);
						}
					} else {
						spinStepsLeft = 1;
					}
				}
			}

			// update blinks
			if (blinkTimer >= ledFlipDelay) {
				// Every 0.3 s the two badges take turns flashing.
				blinkTimer = 0.0f;
				if (ledToggle == 1) {
					ledToggle = 0;
					rightBadge.startAnimation(ledFlipDelay);
				} else {
					ledToggle = 1;
					leftBadge.startAnimation(ledFlipDelay);
				}
			}

			// update dark leds
			if (ledTimer >= 0.08) {
				// Every 0.08 s the next LED in the strip flashes, wrapping after the last.
				ledTimer = 0;
				ledIndex++;
				if (ledIndex >= ledStrip.size) {
					ledIndex = 0;
				}
				ledStrip.get(ledIndex).startAnimation(0.08f);
			}
		} else {
			if (stopping) {
				// Landing on a reel with symbol 8 starts the bonus hold instead of the normal
				// stop.
				if (reels.get(selectedReel).symbolId == 8) {
					if (!bonusHeld) {
						bonusHeld = true;
						reels.get(selectedReel).startAnimation(0.2f);
					}
					if (bonusHeld) {
						// blink the bonus reel, then spin again
						bonusTimer += delta;
						if (bonusTimer > 0.4) {
							bonusTimer = 0.0f;
							reels.get(selectedReel).startAnimation(0.2f);
							bonusFrames++;
							if (bonusFrames > 5) {
								bonusFrames = 0;
								// Same step formula as at the start button, but the target is
								// never the bonus symbol, and the stop check below is pointed at it.
								int target = findReelIndex(pickStopIndex());
								spinStepsLeft = target + MathUtils.random(4, 7) * 24 - currentReel;
								// Overwriting resultType and isBig with the target's own values
								// makes the stop check accept the target; hasResult is still true
								// from the first answer, and no new request is sent.
								resultType = reels.get(target).symbolId;
								isBig = reels.get(target).big;
								reels.get(selectedReel).startAnimation(reelStepDelay);
								selectedReel = -1;
								pendingLed = -1;
								disableButtons();
								stopping = false;
								spinActive = true;
								sessionStartCredits = credits;
								justStarted = true;
								bonusHeld = false;
							}
						}
						highlightEnabled = false;
					}
				} else {
					// hold stop
					stopTimer += delta;
					// After 4 seconds on a normal stop: play the money sound if there was a win,
					// clear it, refresh the balance from UserSession and unlock the buttons; with
					// no turns left the game stops running.
					if (stopTimer >= 4.0f) {
						stopTimer = 0.0f;
						stopping = false;
						if (lastWin > 0) {
							playSound(5);
						}
						lastWin = 0;
						balanceLabel.setText(TextWrapper.formatMoney(UserSession.money));
						enableButtons();
						if (GameSession.turnRemain <= 0) {
							showToast("Đã hết lượt chơi miễn phí trong ngày!");
							GameSession.gameRunning = false;
							canSpin = true;
						}
					}
					// Runs on every hold frame, so a badge is re-lit each frame on the side
					// ledToggle ended on.
					pendingLed = ledToggle;

					// justStarted makes the win apply once per spin, on the first hold frame.
					if (justStarted) {
						justStarted = false;
						applyWin();
						canSpin = true;
					}

					highlightEnabled = true;
				}
			}
		}

		if (selectedReel != -1 && highlightEnabled) {
			reels.get(selectedReel).startAnimation(1.0f);
		}

		if (pendingLed == 0) {
			rightBadge.startAnimation(2.0f);
			pendingLed = -1;
		} else if (pendingLed == 1) {
			leftBadge.startAnimation(3.0f);
			pendingLed = -1;
		}

		if (resetPending) {
			resetTimer += delta;
			if (resetTimer >= 5.0f) {
				resetTimer = 0.0f;
				resetPending = false;
				// Restores 10 credits and makes them the home-button baseline.
				credits = 10;
				sessionStartCredits = credits;
			}
		}

		// Both labels are rebuilt every frame from credits and lastWin.
		creditsLabel.setText(buildPasswordDialog());
		winLabel.setText(buildPopupDialog());
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		// Clears, then draws the lobby background with blending off across the whole window.
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		batch.disableBlending();
		batch.draw(lobbyBackground, 0, 0);
		batch.enableBlending();
		// Flushed before the viewport changes so the lobby background is drawn with the
		// full-window viewport.
		batch.flush();

		// The game background and both stages use the game viewport.
		Gdx.gl.glViewport((int) game.getViewport().x, (int) game.getViewport().y, (int) game.getViewport().width,
				(int) game.getViewport().height);
		batch.setColor(1, 1, 1, 1);
		batch.draw(background, 0, 0);
		// The batch is ended before each stage draws and begun again at the end, leaving it begun
		// as on entry; the draw call at the top already needs it begun.
		batch.end();
		uiStage.draw();
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		batch.end();

		dialogStage.draw();
		batch.begin();
	}

	@Override
	public void onResume() {

	}

	@Override
	protected void onServerEvent(String event, ISFSObject paramObj) {
		if (event.equals("dien_tu_xeng_spin")) {
			// result_code 1 accepts the spin: turns, money and the result fields are stored, and
			// hasResult lets the stepping stop on the matching reel.
			int ec = paramObj.getInt("result_code");
			if (ec == 1) {
				hasResult = true;

				GameSession.turnRemain = paramObj.getInt("turn_remain");
				turnLabel.setText("Turn: " + GameSession.turnRemain);

				UserSession.money = paramObj.getLong("money");

				isBig = paramObj.getBool("isBig");
				resultColor = paramObj.getInt("color");
				resultType = paramObj.getInt("type");
				winMoney = paramObj.getLong("win_money");
			} else {
				// On rejection the ring stops where it is, bets are zeroed while the credits spent
				// on them stay spent, and start is allowed again.
				GameSession.turnRemain = paramObj.getInt("turn_remain");
				showToast("Đặt cược không hợp lệ, xin vui lòng kiểm tra và thử lại!");

				spinStepsLeft = 0;
				bonusHeld = false;
				canSpin = true;
				selectedReel = currentReel;
				stopping = true;
				justStarted = false;

				// If the ring stopped on the bonus symbol, two more steps move it on so the bonus
				// hold is not entered.
				if (reels.get(selectedReel).symbolId == 8) {
					spinStepsLeft = 2;
				}

				buildTopRichBoard();
			}
		}
	}

	@Override
	public void onSeatMoney(int seat, long money) {
	}

	@Override
	public void onMoneyChanged(long money) {
	}

	@Override
	public void onRoomEvent(String event) {
	}

	@Override
	protected void onChatMessage(String userName, String message) {
	}
}

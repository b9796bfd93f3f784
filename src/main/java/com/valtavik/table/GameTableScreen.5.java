package com.valtavik.table;

import com.valtavik.core.CasinoGame;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.melsaro.ui.seat.AnimationLayerA;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.AnimationLayerB;
import com.game.ui.avatar.FadeSystem;
import com.valtavik.core.ActorFactory;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.TweenSystem;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.GameModel;
import com.cymetec.games.poker.table.systems.SeatRenderer;
import com.game.ui.avatar.TimerSystem;
import com.ecs.Entity;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Vector;

public class GameTableScreen extends LobbyScreen {
	/**
	 * Static, so the chip cap is shared by every table screen.
	 */
	public static int maxChipsPerSeat = 12;
	private SeatRenderer tableRenderer;
	private GameModel seatModule;
	private CardModule cardModule;
	private BackgroundRenderer actionQueue;
	private CoinLayerA coinModule;
	private ChipModule chipModule;
	private NumberRenderer numberModule;
	private AnimationLayerA animationModule;
	private AnimationLayerB actionTimer;
	Entity[] seats;
	private float centerX;
	private float centerY;
	private Sound chipsSound;
	private Sound dealSound;
	private Sound foldSound;
	private Sound betSound;
	private Sound betSound2;
	private Vector<LogEntry> playerNames;
	private Vector<LogEntry> logEntries;
	private Vector<LogEntry> playerStacks;
	private BitmapFont font;
	private TextureRegion backgroundRegion;
	private NinePatch backgroundPatch;
	/**
	 * Real seat indexes 0..4 that serve as rotation anchors: currentSeat for showSeatInfoFromMark,
	 * activeSeat for showSeatInfo and chooseSeat.
	 */
	int currentSeat = 0;
	int activeSeat = 0;
	/**
	 * Fifteen denominations written largest-first in buildRoundMarks. decomposeChips returns its
	 * counts in the same order.
	 */
	public int[] chipValues = new int[15];
	private float[] seatX;
	private float[] seatY;
	private float[] cardX;
	private float[] cardY;
	private float[] betLabelX;
	private float[] betLabelY;
	private boolean isPlaying;
	private AssetLoader atlas;

	// Seat position is taken relative to currentSeat
	private void showSeatInfoFromMark(String playerName, String avatarUrl,
			String stackAmount, long wonAmount, int targetSeat,
			int actionValue, boolean needForce) {
		// Adding 5 before the modulo keeps the result in 0..4, because Java's % keeps the sign of
		// the dividend. Both seat indexes must be in 0..4. For currentSeat 3 and targetSeat 1 the
		// screen slot is 3.
		int relativeSeat = (targetSeat - this.currentSeat + 5) % 5;
		// The seats array holds at most one entity per real seat, so the old one leaves the world
		// before its replacement is added.
		if (this.seats[targetSeat] != null) {
			this.seats[targetSeat].deleteFromWorld();
			this.seats[targetSeat] = null;
		}

		this.seats[targetSeat] = ActorFactory.createSeat(this.engineContext,
				this.betLabelX[relativeSeat], this.betLabelY[relativeSeat],
				playerName, avatarUrl, wonAmount, stackAmount, targetSeat,
				actionValue, needForce);
		this.seats[targetSeat].addToWorld();
	}

	/**
	 * Hides the button as well as disabling it, unlike setButtonsDisabled, which leaves visibility
	 * as it is.
	 */
	private void disableButton(Button button) {
		button.setDisabled(true);
		button.setVisible(false);
	}

	// Shortens large amounts with a K, M or B suffix
	private String formatAmount(long amount) {
		// Amounts below 1000, negatives included, are returned unchanged.
		if (amount >= 1000L) {
			int magnitudeIndex = 0;
			double value = amount;

			// Divides by 1000 until the value is below 1000, and each division moves one step up
			// the K, M, B suffixes. For 1,250,000 that is two steps, giving 1.25 and "M".
			do {
				value /= 1000.0D;
				if (magnitudeIndex == 0) {
					magnitudeIndex = 1;
				} else if (magnitudeIndex == 1) {
					magnitudeIndex = 2;
				} else if (magnitudeIndex == 2) {
					magnitudeIndex = 3;
				}
			} while (value >= 1000.0D);

			String formatted = String.format("%.2f", new Object[] { Double
					.valueOf(value) });
			// Trailing zeros are trimmed after formatting to two decimals. Cutting three
			// characters also removes the decimal separator, so 2,000 prints as "2K" and 1,500 as
			// "1.5K".
			if (formatted.endsWith("00")) {
				formatted = formatted.substring(0, formatted.length() - 3);
			} else if (formatted.endsWith("0")) {
				formatted = formatted.substring(0, formatted.length() - 1);
			}

			String suffix = "";
			if (magnitudeIndex == 0) {
				suffix = "";
			} else if (magnitudeIndex == 1) {
				suffix = "K";
			} else if (magnitudeIndex == 2) {
				suffix = "M";
			} else if (magnitudeIndex == 3) {
				suffix = "B";
			}

			return formatted + suffix;
		}
		return Long.toString(amount);
	}

	private void resetRound(int activeSeat) {
		// Re-anchors the seat rotation used by showSeatInfo and chooseSeat on currentSeat.
		this.activeSeat = this.currentSeat;
		this.resultLabel.setVisible(false);

		this.flipPending = false;

		this.cardRevealImage.setVisible(false);
		this.cardTable.clearActions();
		this.cardTable.setPosition(0.0F, 500.0F);

		clearRound();
		dimCheckBoxes();
	}

	boolean pendingChoice1;
	boolean finished;
	boolean busy;
	boolean animating;
	boolean collectPending;
	boolean exhausted;

	private void buildRoundMarks() {
		this.currentSeat = 0;

		this.bonusMode = false;

		this.activeSeat = 0;

		this.isPlaying = false;

		this.pendingChoice1 = false;

		this.finished = false;
		this.busy = false;
		this.animating = false;
		this.collectPending = false;
		this.exhausted = false;

		// The background region and nine-patch are looked up only once and then kept across later
		// calls.
		if (this.backgroundRegion == null) {
			TextureAtlas backgroundAtlas = GameAssets.getAssetManager().get(
					"data/casino/scene.pack", TextureAtlas.class);
			this.backgroundRegion = backgroundAtlas.findRegion("background");
		}

		if (this.backgroundPatch == null) {
			this.backgroundPatch = this.atlas.getPatch("fit");
		}

		this.seats = new Entity[5];

		// Index 0..4 of the layout arrays is a screen slot, not a real seat. Slot 0 is the seat
		// the rotation is anchored on.
		this.betLabelX[0] = 320.0F;
		this.betLabelY[0] = 342.0F;

		this.betLabelX[1] = 665.0F;
		this.betLabelY[1] = 270.0F;

		this.betLabelX[2] = 660.0F;
		this.betLabelY[2] = 70.0F;

		this.betLabelX[3] = 55.0F;
		this.betLabelY[3] = 70.0F;

		this.betLabelX[4] = 50.0F;
		this.betLabelY[4] = 270.0F;

		// Every bet label is moved 7.5 units to the right of the listed X.
		for (int i = 0; i < 5; i++) {
			this.betLabelX[i] += 7.5F;
		}
		for (int i = 0; i < 5; i++) {
			this.betLabelY[i] = this.betLabelY[i];
		}

		this.centerX = 387.0F;
		this.centerY = 160.0F;

		this.seatX[0] = 350.0F;
		this.seatY[0] = 275.0F;

		this.seatX[1] = 575.0F;
		this.seatY[1] = 262.0F;

		this.seatX[2] = 570.0F;
		this.seatY[2] = 60.0F;

		this.seatX[3] = 125.0F;
		this.seatY[3] = 60.0F;

		this.seatX[4] = 120.0F;
		this.seatY[4] = 265.0F;

		this.cardX[0] = 340.0F;
		this.cardY[0] = 269.0F;

		this.cardX[1] = 585.0F;
		this.cardY[1] = 235.0F;

		this.cardX[2] = 620.0F;
		this.cardY[2] = 160.0F;

		this.cardX[3] = 155.0F;
		this.cardY[3] = 160.0F;

		this.cardX[4] = 150.0F;
		this.cardY[4] = 235.0F;

		this.chipValues[0] = 100000;
		this.chipValues[1] = 50000;
		this.chipValues[2] = 10000;
		this.chipValues[3] = 5000;
		this.chipValues[4] = 2000;
		this.chipValues[5] = 1000;
		this.chipValues[6] = 500;
		this.chipValues[7] = 200;
		this.chipValues[8] = 100;
		this.chipValues[9] = 50;
		this.chipValues[10] = 20;
		this.chipValues[11] = 10;
		this.chipValues[12] = 5;
		this.chipValues[13] = 2;
		this.chipValues[14] = 1;

		TextureAtlas deckAtlas = new TextureAtlas("data/casino/cards.pack");
		// Regions "card" 0..52 are read from the pack into cardRegions.
		for (int i = 0; i < 53; i++) {
			this.cardRegions[i] = deckAtlas.findRegion("card", i);
			this.cardRegions[i].getTexture().setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			// Each region is flipped vertically only when it is not flipped already, so running
			// this again never turns a card back upright.
			if (!this.cardRegions[i].isFlipY()) {
				this.cardRegions[i].flip(false, true);
			}
		}

		this.font = Fonts.getChatFont();

		this.playerNames = new Vector<LogEntry>();
		this.logEntries = new Vector<LogEntry>();
		this.playerStacks = new Vector<LogEntry>();
	}

	// Splits an amount into chip counts per denomination, capped at
	// maxChipsPerSeat chips in total
	private int[] decomposeChips(long amount) {
		int[] result = new int[15];

		result[0] = ((int) (amount / this.chipValues[0]));

		for (int index = 1; index < result.length; index++) {
			long remaining = amount;
			for (int j = 0; j < index; j++) {
				remaining -= result[j] * this.chipValues[j];
			}
			result[index] = ((int) (remaining / this.chipValues[index]));
		}

		// The cap runs after the full split, so the remainders above already assume the uncapped
		// counts. Larger chips keep priority, and once the running total reaches maxChipsPerSeat
		// every smaller denomination drops to zero, so the chips shown can add up to less than the
		// amount.
		if (result[0] > maxChipsPerSeat) {
			result[0] = maxChipsPerSeat;
		}

		for (int index = 1; index < result.length; index++) {
			int used = 0;

			for (int j = 0; j < index; j++) {
				used += result[j];
			}

			result[index] = Math.min(maxChipsPerSeat - used, result[index]);

			// This clamp covers the case where the chips counted so far already exceed the cap.
			if (result[index] < 0) {
				result[index] = 0;
			}
		}
		return result;
	}

	Button[] seatButtons;

	private void setSeatButtonsDisabled(boolean disabled) {
		for (int i = 0; i < 5; i++)
			this.seatButtons[i].setDisabled(disabled);
	}

	private void setButtonsDisabled(boolean disabled) {
		this.buttonLeft.setDisabled(disabled);
		this.buttonLeftMid.setDisabled(disabled);
		this.buttonCenter.setDisabled(disabled);
		this.followButton.setDisabled(disabled);
		this.buttonRight.setDisabled(disabled);
		this.buttonMid.setDisabled(disabled);
		this.buttonEnd.setDisabled(disabled);

		this.checkBox1.setDisabled(disabled);
		this.checkBox2.setDisabled(disabled);
		this.checkBox3.setDisabled(disabled);
		this.checkBox4.setDisabled(disabled);
		this.checkBox5.setDisabled(disabled);
	}

	private void enableButton(Button button) {
		button.setDisabled(false);
		button.setVisible(true);
	}

	private void setButtonsVisible(boolean visible) {
		this.buttonLeft.setVisible(visible);
		this.buttonLeftMid.setVisible(visible);
		this.buttonCenter.setVisible(visible);
		this.followButton.setVisible(visible);
		this.buttonRight.setVisible(visible);
		this.buttonMid.setVisible(visible);
		this.buttonEnd.setVisible(visible);

		this.checkBox1.setVisible(visible);
		this.checkBox2.setVisible(visible);
		this.checkBox3.setVisible(visible);
		this.checkBox4.setVisible(visible);
		this.checkBox5.setVisible(visible);
	}

	TextButton buttonLeft;
	private TextButton buttonLeftMid;
	TextButton buttonCenter;
	TextButton followButton;
	TextButton buttonRight;
	TextButton buttonEnd;
	TextButton buttonMid;
	CheckBox checkBox1;
	CheckBox checkBox2;
	CheckBox checkBox3;
	CheckBox checkBox4;
	CheckBox checkBox5;
	private Table actionPanel;

	private void buildSmsTabs() {
		AssetManager assetManager = GameAssets.getAssetManager();

		// AssetManager.get throws if the file has not finished loading, so these sounds must be
		// loaded before this runs.
		this.chipsSound = assetManager.get(
				"data/sfx/poker_move_chips.mp3", Sound.class);
		this.dealSound = assetManager.get(
				"data/sfx/poker_new_card.mp3", Sound.class);
		this.foldSound = assetManager.get(
				"data/sfx/poker_player_fold.mp3", Sound.class);
		this.betSound = assetManager.get(
				"data/sfx/poker_player_turn.mp3", Sound.class);
		this.betSound2 = assetManager.get(
				"data/sfx/poker_post_bet.mp3", Sound.class);
	}

	private Table betPanel;
	private Label resultLabel;
	private Table joinOverlay;
	public static float betHighlightTime = 10.0F;
	private Image cardRevealImage;

	private void buildPasswordDialog() {
		this.engineContext.addSystem(new MotionSystem());

		this.engineContext.addSystem(new FadeSystem());

		this.engineContext.addSystem(new ScaleSystem());

		this.engineContext.addSystem(new PlayerTimerSystem());

		this.engineContext.addSystem(new TimerSystem());

		this.EngineContext.addSystem(new ExpirySystem());

		this.engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));

		this.cardModule = this.EngineContext
				.addSystem(new CardModule(), true);
		this.actionQueue = this.engineContext.addSystem(
				new BackgroundRenderer(), true);
		this.tableRenderer = this.EngineContext
				.addSystem(new SeatRenderer(
						((CasinoGame) this.GameAssets).getShaderManager(),
						this.GameAssets.getViewport()), true);
		this.seatModule = this.EngineContext
				.addSystem(new GameModel(this.gameAssets.getCamera(), this.gameAssets.getViewport(),
						this));
		this.coinModule = this.engineContext.addSystem(
				new CoinLayerA(), true);
		this.chipModule = this.engineContext.addSystem(
				new ChipModule(), true);
		this.animationModule = this.engineContext.addSystem(
				new AnimationLayerA(), true);
		this.actionTimer = this.EngineContext
				.addSystem(new AnimationLayerB(), true);
		this.numberModule = this.EngineContext
				.addSystem(new NumberRenderer(), true);

		this.EngineContext.initialize();

		AssetManager assetManager = this.GameAssets.getAssetManager();

		// The packs come from the same AssetManager and must already be loaded. animation.pack is
		// shared by two systems, and so is coin.pack.
		this.numberModule.setAtlas(assetManager
				.get("data/casino/numbers.pack", TextureAtlas.class));

		this.animationModule.setAtlas(assetManager
				.get("data/casino/animation.pack", TextureAtlas.class));

		this.actionTimer.setAtlas(assetManager
				.get("data/casino/animation.pack", TextureAtlas.class));

		this.actionQueue.setAtlas(assetManager.get(
				"data/casino/scene.pack", TextureAtlas.class));

		this.tableRenderer.loadRegions(assetManager.get(
				"data/casino/user.pack", TextureAtlas.class));

		this.cardModule.setAtlas(assetManager.get(
				"data/casino/cards.pack", TextureAtlas.class));

		this.coinModule.setAtlas(assetManager.get(
				"data/casino/coin.pack", TextureAtlas.class));

		this.chipModule.setAtlas(assetManager.get(
				"data/casino/coin.pack", TextureAtlas.class));
	}

	private TextureRegion[] cardRegions;

	private void setOptionsPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			// Touchability changes first in the sequence, so a hidden panel stops taking input
			// before it fades, and a shown one takes input while it is still growing. swingOut
			// overshoots on show and swingIn pulls back on hide. With smooth false the duration is
			// 0, so the change takes effect at once.
			this.joinOverlay.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.joinOverlay.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	final void setActionPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.25F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			this.actionPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.actionPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	final void setSidePanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;
		Touchable touchable = shown ? Touchable.enabled : Touchable.disabled;
		if (amount == 1.0F) {
			this.betPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingOut))));
		} else {
			this.betPanel.addAction(Actions.sequence(Actions
					.touchable(touchable), Actions.parallel(Actions.alpha(
					amount, duration), Actions.scaleTo(factor, factor,
					duration, Interpolation.swingIn))));
		}
	}

	private String getHandName(int i) {
		String str = "";
		// Values outside 0..9 return an empty string. Each name is padded with a space on both
		// sides.
		switch (i) {
		case 0:
			str = " Mậu Thầu ";
			break;
		case 1:
			str = " Đôi ";
			break;
		case 2:
			str = " Thú ";
			break;
		case 3:
			str = " Xám chi ";
			break;
		case 4:
			str = " Sảnh ";
			break;
		case 5:
			str = " Thùng ";
			break;
		case 6:
			str = " Cù lũ ";
			break;
		case 7:
			str = " Tứ quý ";
			break;
		case 8:
			str = " Thùng phá sảnh ";
			break;
		case 9:
			str = " Thùng phá sảnh lớn ";
		}

		return str;
	}

	public static float chipDelay = 0.3F;

	// Draws the "name: text" lines clipped to the box at the bottom right
	private void drawPlayerNames(SpriteBatch batch) {
		// Flushing first keeps earlier batched sprites from being clipped by the scissor, and the
		// flush after the loop draws the text before the scissor is popped.
		batch.flush();
		Rectangle scissor = new Rectangle();
		// The clip box is in world units; calculateScissors converts it to screen pixels through
		// the camera and viewport.
		Rectangle clip = new Rectangle(575.0F, 10.0F, 165.0F, 35.0F);
		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.calculateScissors(
						this.GameAssets.getCamera(),
						this.GameAssets.getViewport().x,
						this.GameAssets.getViewport().y,
						this.GameAssets.getViewport().width,
						this.GameAssets.getViewport().height,
						batch.getTransformMatrix(),
						clip,
						scissor);
		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.pushScissors(scissor);

		for (int i = 0; i < this.playerNames.size(); i++) {
			// The colour is set again on every entry because the message text below leaves the
			// font white.
			this.font.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);

			BitmapFont.TextBounds tb = this.font.getBounds(this.playerNames.get(i).sender);
			this.font.draw(batch, this.playerNames.get(i).sender + ":",
					this.playerNames.get(i).x,
					this.playerNames.get(i).y);

			this.font.setColor(Color.WHITE);

			// The message starts 5 units past the sender's width. That width is measured without
			// the colon.
			this.font.draw(batch, this.playerNames.get(i).message,
					5.0F + (this.playerNames.get(i).x + tb.width),
					this.playerNames.get(i).y);
		}
		batch.flush();

		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack
				.popScissors();
	}

	final void setBetPanelShown(boolean shown, boolean smooth) {
		float amount = shown ? 1.0F : 0.0F;
		float factor = shown ? 1.0F : 0.0F;
		float duration = smooth ? 0.3F : 0.0F;

		// Only alpha and scale change here; betPanel2 keeps whatever touchability it already had.
		if (amount == 1.0F) {
			this.betPanel2.addAction(Actions.parallel(
					Actions.alpha(amount, duration), Actions.scaleTo(factor,
							factor, duration, Interpolation.swingOut)));
		} else {
			this.betPanel2.addAction(Actions.parallel(
					Actions.alpha(amount, duration), Actions.scaleTo(factor,
							factor, duration, Interpolation.swingIn)));
		}
	}

	final void setSeatButtonsActive(boolean active) {
		for (int i = 0; i < 5; i++) {
			this.seatButtons[i].setDisabled(!active);
			this.seatButtons[i].setVisible(active);
		}
	}

	private void chooseSeat(int s) {
		ISFSObject data = new SFSObject();
		// s is a screen slot and is turned back into a real seat, the inverse of the rotation in
		// showSeatInfo. For activeSeat 3 and s 4 the seat sent is 2.
		this.chosenSeat = ((this.activeSeat + s) % 5);
		data.putInt("seat", this.chosenSeat);
		this.socketClient.sendRequest("game.choose_seat", data,
				false);
	}

	private boolean flipPending;
	private int chosenSeat = 0;
	Table cardTable;
	private Table betPanel2;

	private void repositionButtons(boolean isRight) {
		this.buttonLeft.setPosition(this.buttonLeft.getX(), checkRowY);
		this.buttonLeftMid.setPosition(this.buttonLeftMid.getX(), checkRowY);
		this.buttonCenter.setPosition(this.buttonCenter.getX(), checkRowY);
		// followButton takes checkBox4's X rather than its own.
		this.followButton.setPosition(this.checkBox4.getX(), checkRowY);
		// Only one of buttonRight and buttonEnd moves, depending on isRight.
		if (isRight)
			this.buttonRight.setPosition(this.buttonRight.getX(), checkRowY);
		else {
			this.buttonEnd.setPosition(this.buttonEnd.getX(), checkRowY);
		}
		this.checkBox1.setPosition(this.checkBox1.getX(), bottomRowY);
		this.checkBox2.setPosition(this.checkBox2.getX(), bottomRowY);
		this.checkBox3.setPosition(this.checkBox3.getX(), bottomRowY);
		this.checkBox4.setPosition(this.checkBox4.getX(), bottomRowY);
		this.checkBox5.setPosition(this.checkBox5.getX(), bottomRowY);
	}
	
	// Seat position is taken relative to activeSeat
	private void showSeatInfo(String playerName, String avatarUrl,
			String stackAmount, long wonAmount, int realSeat,
			int actionValue, boolean needForce) {
		// Same rotation as showSeatInfoFromMark but anchored on activeSeat. For activeSeat 2 and
		// realSeat 0 the slot is 3.
		int relativeSeat = (realSeat - this.activeSeat + 5) % 5;
		if (this.seats[realSeat] != null) {
			this.seats[realSeat].deleteFromWorld();
			this.seats[realSeat] = null;
		}

		this.seats[realSeat] = ActorFactory.createSeat(this.engineContext,
				this.betLabelX[relativeSeat], this.betLabelY[relativeSeat],
				playerName, avatarUrl, wonAmount, stackAmount, realSeat,
				actionValue, needForce);
		this.seats[realSeat].addToWorld();
	}

	boolean bonusMode = false;

	public static float checkRowY = 420.0F;

	public static float bottomRowY = 490.0F;

	private String cachedTextC = "";

	private String pendingHint = "";
}

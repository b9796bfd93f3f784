package com.valtavik.table;

import com.valtavik.core.CasinoGame;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.ActorFactory;
import com.melsaro.ui.seat.AnimationLayerA;
import com.melsaro.ui.seat.AnimationLayerB;
import com.melsaro.ui.seat.ButtonRenderer;
import com.game.ui.avatar.NumberRenderer;
import com.melsaro.ui.seat.CardFaceLayer;
import com.game.ui.avatar.FadeSystem;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.melsaro.ui.seat.CardModule;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TimerSystem;
import com.melsaro.ui.seat.PlayerSeat;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.TweenSystem;
import com.melsaro.ui.seat.StatusRenderer;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.ecs.Entity;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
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
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Vector;

public class PokerTableScreen extends LobbyScreen
{
	/**
	 * Maximum number of chips drawn for one amount; splitIntoDenominations caps its total at this
	 * value.
	 */
	public static int coinSlotCount = 12;
	/**
	 * Row heights used by layoutButtons: bettingRowY for the action buttons, topRowY for the
	 * auto-action checkboxes.
	 */
	public static float bettingRowY = 420.0F;
	public static float topRowY = 490.0F;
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
	private long actionDeadline;
	long elapsedTime;
	private Sound chipSound;
	private Sound betSound;
	private Sound foldSound;
	private Sound clickSound;
	private Sound callSound;
	private float baseY;
	TextButton foldButton;
	private TextButton callButton;
	TextButton checkButton;
	TextButton callButton2;
	TextButton raiseButton;
	TextButton betButton;
	TextButton allInButton;
	CheckBox autoFoldBox;
	CheckBox autoCheckBox;
	CheckBox autoCallBox;
	CheckBox autoRaiseBox;
	CheckBox callAnyCheckBox;
	private Image backgroundImage;
	private float cardY;
	private Table bettingTable;
	private Label centerHint;
	private Table balanceTable;
	private Table actionTable3;
	private Vector<LogEntry> betEntries;
	private Vector<LogEntry> logEntries;
	private Vector<LogEntry> queuedEntries;
	private BitmapFont font;
	private TextureRegion backgroundRegion;
	private NinePatch backgroundPatch;
	private PlayerSeat playerSeat;
	public int[] chipValues = new int[15];
	int activeSeat = 0;
	private int lastSeatOffset = 0;
	int anchorSeat = 0;
	boolean actionPending = false;
	private boolean actionPending2 = false;
	private long[] seatChips = new long[9];
	private boolean dirty;
	private float[] cardXs;
	private float[] seatX;
	private float[] seatY;
	private float[] cardX;
	private float[] cardY2;
	private float[] betX;
	private float[] betY;
	private float[] betX2;
	private float[] betY2;
	private float[] centerX;
	Button[] seatButtons;
	private AssetLoader assetLoader;
	
	private String formatAmount(long amount)
	{
		String result;
		// Below 1000 the amount is printed as is, including zero and negatives. From 1000 up it is
		// divided by 1000 per step, moving from K to M to B. Example: 1500 gives "1.50", then
		// "1.5K"; 2000 gives "2.00", then "2K"; 1000000 takes two steps and gives "1M".
		if (amount >= 1000L)
		{
			String suffix = null;
			double d = amount;
			do 
			{
				d /= 1000.0D;
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (d >= 1000.0D);
			String str = String.format("%.2f", new Object[] { Double.valueOf(d) });
			// Stripping "00" removes three characters so the decimal separator goes with them,
			// whatever separator the default locale puts in.
			if (str.endsWith("00")) {
				str = str.substring(0, str.length() - 3);
			} else if (str.endsWith("0")) {
				str = str.substring(0, str.length() - 1);
			}
			result = str + suffix;
		}
		else
		{
			result = Long.toString(amount);
		}
		return result;
	}
	private void drawBets(SpriteBatch batch)
	{
		// Flushing first keeps sprites that are already batched from being cut by the clip
		// rectangle; the flush before the pop draws the entries while the clip is still active.
		batch.flush();
		Rectangle scissors = new Rectangle();
		Rectangle clipArea = new Rectangle(620.0F, 10.0F, 110.0F, 35.0F);
		ScissorStack.calculateScissors(gameAssets.getCamera(), gameAssets.getViewport().x, gameAssets.getViewport().y, gameAssets.getViewport().width, gameAssets.getViewport().height, batch.getTransformMatrix(), clipArea, scissors);
		ScissorStack.pushScissors(scissors);
		for (int i = 0; i < betEntries.size(); i++) {
			font.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);
			BitmapFont.TextBounds bounds = font.getBounds(betEntries.get(i).sender);
			font.draw(batch, betEntries.get(i).sender + ":", betEntries.get(i).x, betEntries.get(i).y);
			font.setColor(Color.WHITE);
			// The value starts 5 units right of the label's measured width. The width is taken
			// without the colon that is drawn after the label.
			font.draw(batch, betEntries.get(i).message, 5.0F + (betEntries.get(i).x + bounds.width), betEntries.get(i).y);
		}
		batch.flush();
		ScissorStack.popScissors();
	}
	
	private void disableAndHide(Button button)
	{
		button.setDisabled(true);
		button.setVisible(false);
	}
	
	private void createChipStack(String name, String avatar, String status, long chips, int seat, int state, boolean self)
	{
		// screen position relative to the active seat
		int i = (seat - activeSeat + 9) % 9;
		// Any entity already in this seat is removed from the world first, so a seat never holds
		// two entities.
		if (seats[seat] != null)
		{
			seats[seat].deleteFromWorld();
			seats[seat] = null;
		}
		// Example of the screen slot: seat 2 with activeSeat 5 lands in slot (2 - 5 + 9) % 9 = 6.
		// The +9 keeps the result non-negative for seats 0 to 8.
		seats[seat] = ActorFactory.createSeat(engineContext, seatX[i], seatY[i], name, avatar, chips, status, seat, state, self);
		seats[seat].addToWorld();
	}
	
	final void animateInfoPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		// A zero duration applies the alpha and scale at once; growing in uses swingOut and
		// shrinking away uses swingIn.
		float duration = animate ? 0.3F : 0.0F;
		if (alpha == 1.0F) {
			balanceTable.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut)));
		} else {
			balanceTable.addAction(Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn)));
		}
	}
	private void chooseSeat(int offset)
	{
		ISFSObject params = new SFSObject();

		// The seat is an offset from anchorSeat, wrapped over the nine seats. Example: anchor 7
		// with offset 4 sends seat 2.
		lastSeatOffset = ((anchorSeat + offset) % 9);
		params.putInt("seat", lastSeatOffset);
		socketClient.sendRequest("game.choose_seat", params, false);
	}
	
	private void setSeatsDisabled(boolean disabled)
	{
		for (int i = 0; i < 9; i++) {
			seatButtons[i].setDisabled(disabled);
		}
	}
	
	final void animateActionPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		float duration = animate ? 0.25F : 0.0F;
		Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
		if (alpha == 1.0F) {
			// The touchable change runs first in the sequence, so a hidden panel stops taking
			// input at once and a shown panel takes input while it is still growing.
			actionTable3.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
		} else {
			actionTable3.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
		}
	}
	// Splits an amount into chip counts per denomination, capped at coinSlotCount chips in total.
	private int[] splitIntoDenominations(long amount)
	{
		// Greedy split from the largest chip down, so chipValues must be filled in descending
		// order with no zero entry (as buildSmsTabs sets it) or the division fails. Each remainder
		// is recomputed from the uncapped counts, so the full amount is split before any cap is
		// applied. Example: 12350 gives one 10000, one 2000, one 200, one 100 and one 50.
		int[] counts = new int[15];
		counts[0] = ((int)(amount / chipValues[0]));
		for (int i = 1; i < counts.length; i++)
		{
			long l = amount;
			for (int j = 0; j < i; j++) {
				l -= (long)(counts[j] * chipValues[j]);
			}
			counts[i] = ((int)(l / chipValues[i]));
		}
		// The cap keeps the largest denominations first and trims the smaller ones. Example:
		// 999999 splits into nine 100000, one 50000 and four 10000 before the cap; with 12 slots
		// only two 10000 survive and every smaller count drops to 0.
		if (counts[0] > coinSlotCount) {
			counts[0] = coinSlotCount;
		}
		for (int i = 1; i < counts.length; i++)
		{
			int j = 0;
			for (int k = 0; k < i; k++) {
				j += counts[k];
			}
			counts[i] = Math.min(coinSlotCount - j, counts[i]);
			if (counts[i] < 0) {
				counts[i] = 0;
			}
		}
		return counts;
	}
	private void resetRound(int seat)
	{
		// Later chooseSeat offsets count from the seat that is active when the round resets.
		anchorSeat = activeSeat;
		actionPending2 = false;
		centerHint.setVisible(false);
		backgroundImage.setVisible(false);
		dimAllActionButtons();
		dimCheckboxes();
	}
	
	private void layoutButtons(boolean showRaise)
	{
		foldButton.setPosition(foldButton.getX(), bettingRowY);
		callButton.setPosition(callButton.getX(), bettingRowY);
		checkButton.setPosition(checkButton.getX(), bettingRowY);
		// callButton2 takes its x from autoRaiseBox, so it sits in that checkbox's column.
		callButton2.setPosition(autoRaiseBox.getX(), bettingRowY);

		// Only one of raise and bet is moved, depending on showRaise; the other keeps its current
		// position.
		if (showRaise) {
			raiseButton.setPosition(raiseButton.getX(), bettingRowY);
		} else {
			betButton.setPosition(betButton.getX(), bettingRowY);
		}
		autoFoldBox.setPosition(autoFoldBox.getX(), topRowY);
		autoCheckBox.setPosition(autoCheckBox.getX(), topRowY);
		autoCallBox.setPosition(autoCallBox.getX(), topRowY);
		autoRaiseBox.setPosition(autoRaiseBox.getX(), topRowY);
		callAnyCheckBox.setPosition(callAnyCheckBox.getX(), topRowY);
	}
	
	final void animateOptionsPanel(boolean show, boolean animate)
	{
		float alpha = show ? 1.0F : 0.0F;
		float scale = show ? 1.0F : 0.0F;
		float duration = animate ? 0.3F : 0.0F;
		Touchable touchable = show ? Touchable.enabled : Touchable.disabled;
		if (alpha == 1.0F) {
			bettingTable.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingOut))));
		} else {
			bettingTable.addAction(Actions.sequence(Actions.touchable(touchable), Actions.parallel(Actions.alpha(alpha, duration), Actions.scaleTo(scale, scale, duration, Interpolation.swingIn))));
		}
	}
	
	private String handRankName(int rank)
	{
		String str = "";
		// Ranks 0 to 9 run from high card to royal flush; any other rank gives an empty string.
		// Names carry a space on each side so they can be joined to other text directly.
		switch (rank)
		{
		case 0: 
			str = " High card ";
			break;
		case 1: 
			str = " One Pair ";
			break;
		case 2: 
			str = " Two Pair ";
			break;
		case 3: 
			str = " Three of a Kind ";
			break;
		case 4: 
			str = " Straight ";
			break;
		case 5: 
			str = " Flush ";
			break;
		case 6: 
			str = " Full House ";
			break;
		case 7: 
			str = " Four of a Kind ";
			break;
		case 8: 
			str = " Straight Flush ";
			break;
		case 9: 
			str = " Royal Flush ";
		}
		return str;
	}
	
	private void setButtonsDisabled(boolean disabled)
	{
		foldButton.setDisabled(disabled);
		callButton.setDisabled(disabled);
		checkButton.setDisabled(disabled);
		callButton2.setDisabled(disabled);
		raiseButton.setDisabled(disabled);
		betButton.setDisabled(disabled);
		allInButton.setDisabled(disabled);
		autoFoldBox.setDisabled(disabled);
		autoCheckBox.setDisabled(disabled);
		autoCallBox.setDisabled(disabled);
		autoRaiseBox.setDisabled(disabled);
		callAnyCheckBox.setDisabled(disabled);
	}
	
	private void setButtonsVisible(boolean visible)
	{
		foldButton.setVisible(visible);
		callButton.setVisible(visible);
		checkButton.setVisible(visible);
		callButton2.setVisible(visible);
		raiseButton.setVisible(visible);
		betButton.setVisible(visible);
		allInButton.setVisible(visible);
		autoFoldBox.setVisible(visible);
		autoCheckBox.setVisible(visible);
		autoCallBox.setVisible(visible);
		autoRaiseBox.setVisible(visible);
		callAnyCheckBox.setVisible(visible);
	}
	
	final void setSeatButtonsActive(boolean active)
	{
		// Seat buttons are disabled and hidden together, so a hidden seat cannot be clicked.
		for (int i = 0; i < 9; i++)
		{
			seatButtons[i].setDisabled(!active);
			seatButtons[i].setVisible(active);
		}
	}
	
	private void loadLoadingAssets()
	{
		AssetManager assetManager = gameAssets.getAssetManager();
		// AssetManager.get throws if the file is not loaded yet, so these sounds must be queued
		// and finished loading before this runs.
		chipSound = assetManager.get("data/sfx/poker_move_chips.mp3", Sound.class);
		betSound = assetManager.get("data/sfx/poker_new_card.mp3", Sound.class);
		foldSound = assetManager.get("data/sfx/poker_player_fold.mp3", Sound.class);
		clickSound = assetManager.get("data/sfx/poker_player_turn.mp3", Sound.class);
		callSound = assetManager.get("data/sfx/poker_post_bet.mp3", Sound.class);
	}
	
	private void buildSmsTabs()
	{
		activeSeat = 0;
		anchorSeat = 0;
		actionPending = false;
		dirty = false;
		// The background region and nine-patch are looked up only once and kept across later
		// calls.
		if (backgroundRegion == null) {
			backgroundRegion = gameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
		}
		if (backgroundPatch == null) {
			backgroundPatch = assetLoader.getPatch("fit");
		}
		font = Fonts.getChatFont();
		betEntries = new Vector<>();
		logEntries = new Vector<>();
		queuedEntries = new Vector<>();
		seats = new Entity[9];
		// seatX, seatY, cardX, cardY2, betX, betY, betX2 and betY2 must already hold at least 9
		// entries, cardXs 5 and centerX 3, since this method only fills them.
		seatX[0] = 360.0F;
		seatY[0] = 345.0F;
		seatX[1] = 200.0F;
		seatY[1] = 345.0F;
		seatX[2] = 30.0F;
		seatY[2] = 250.0F;
		seatX[3] = 35.0F;
		seatY[3] = 100.0F;
		seatX[4] = 200.0F;
		seatY[4] = 0.0F;
		seatX[5] = 520.0F;
		seatY[5] = 0.0F;
		seatX[6] = 680.0F;
		seatY[6] = 100.0F;
		seatX[7] = 690.0F;
		seatY[7] = 250.0F;
		seatX[8] = 530.0F;
		seatY[8] = 345.0F;
		// Every seat is shifted 7.5 right after the base positions are set.
		for (int i = 0; i < 9; i++) {
			seatX[i] += 7.5F;
		}
		for (int i = 0; i < 9; i++) {
			// Slots 4 and 5 sit at y 0 on the bottom edge, so they are not moved down by 5.
			if ((i != 4) && (i != 5)) {
				seatY[i] -= 5.0F;
			}
		}
		cardX[0] = 430.0F;
		cardY2[0] = 315.0F;
		cardX[1] = 270.0F;
		cardY2[1] = 315.0F;
		cardX[2] = 110.0F;
		cardY2[2] = 236.0F;
		cardX[3] = 135.0F;
		cardY2[3] = 135.0F;
		cardX[4] = 270.0F;
		cardY2[4] = 100.0F;
		cardX[5] = 510.0F;
		cardY2[5] = 100.0F;
		cardX[6] = 635.0F;
		cardY2[6] = 135.0F;
		cardX[7] = 660.0F;
		cardY2[7] = 236.0F;
		cardX[8] = 560.0F;
		cardY2[8] = 310.0F;
		betX[0] = 420.0F;
		betY[0] = 310.0F;
		betX[1] = 200.0F;
		betY[1] = 305.0F;
		betX[2] = 120.0F;
		betY[2] = 285.0F;
		betX[3] = 115.0F;
		betY[3] = 150.0F;
		betX[4] = 195.0F;
		betY[4] = 100.0F;
		betX[5] = 570.0F;
		betY[5] = 100.0F;
		betX[6] = 655.0F;
		betY[6] = 150.0F;
		betX[7] = 660.0F;
		betY[7] = 260.0F;
		betX[8] = 580.0F;
		betY[8] = 300.0F;
		betX2[0] = 385.0F;
		betY2[0] = 290.0F;
		betX2[1] = 250.0F;
		betY2[1] = 285.0F;
		betX2[2] = 135.0F;
		betY2[2] = 245.0F;
		betX2[3] = 150.0F;
		betY2[3] = 155.0F;
		betX2[4] = 230.0F;
		betY2[4] = 105.0F;
		betX2[5] = 540.0F;
		betY2[5] = 105.0F;
		betX2[6] = 630.0F;
		betY2[6] = 160.0F;
		betX2[7] = 630.0F;
		betY2[7] = 245.0F;
		betX2[8] = 520.0F;
		betY2[8] = 285.0F;
		cardXs[0] = 229.0F;
		cardXs[1] = 297.0F;
		cardXs[2] = 365.0F;
		cardXs[3] = 433.0F;
		cardXs[4] = 501.0F;
		cardY = 165.0F;
		centerX[0] = 390.0F;
		centerX[1] = 390.0F;
		centerX[2] = 390.0F;
		baseY = 126.0F;
		// The denominations must stay descending for splitIntoDenominations. Ending at 1 lets any
		// whole amount be split with nothing left over.
		chipValues[0] = 100000;
		chipValues[1] = 50000;
		chipValues[2] = 10000;
		chipValues[3] = 5000;
		chipValues[4] = 2000;
		chipValues[5] = 1000;
		chipValues[6] = 500;
		chipValues[7] = 200;
		chipValues[8] = 100;
		chipValues[9] = 50;
		chipValues[10] = 20;
		chipValues[11] = 10;
		chipValues[12] = 5;
		chipValues[13] = 2;
		chipValues[14] = 1;
	}
	
	private void buildPasswordDialog()
	{
		engineContext.addSystem(new ExpirySystem());
		engineContext.addSystem(new FadeSystem());
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));
		buttonGroup = engineContext.addSystem(new ButtonRenderer(), true);
		chipCounter = engineContext.addSystem(new CardModule(), true);
		potView = engineContext.addSystem(new BackgroundRenderer(), true);
		playerSeat = engineContext.addSystem(new PlayerSeat(((CasinoGame)gameAssets).getShaderManager(), gameAssets.getViewport()), true);
		seatLayer = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
		cardFaceLayer = engineContext.addSystem(new CardFaceLayer(), true);
		coinLayerA = engineContext.addSystem(new CoinLayerA(), true);
		chipStackView = engineContext.addSystem(new ChipModule(), true);
		animationLayerA = engineContext.addSystem(new AnimationLayerA(), true);
		actionView = engineContext.addSystem(new AnimationLayerB(), true);
		hud = engineContext.addSystem(new StatusRenderer(), true);
		chatView = engineContext.addSystem(new NumberRenderer(), true);
		// Systems are added before initialize, and their atlases are set only after it.
		engineContext.initialize();
		AssetManager assetManager = gameAssets.getAssetManager();
		// Every atlas must already be loaded in the AssetManager, or get throws.
		chatView.setAtlas(assetManager.get("data/casino/numbers.pack", TextureAtlas.class));
		potView.setAtlas(assetManager.get("data/casino/scene.pack", TextureAtlas.class));
		playerSeat.loadRegions(assetManager.get("data/casino/user.pack", TextureAtlas.class));
		buttonGroup.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		chipCounter.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		coinLayerA.setAtlas(assetManager.get("data/casino/coin.pack", TextureAtlas.class));
		chipStackView.setAtlas(assetManager.get("data/casino/coin.pack", TextureAtlas.class));
		cardFaceLayer.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
		animationLayerA.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
		actionView.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
	}
}

package com.valtavik.table;

import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.ChoiceMode;
import com.game.ui.avatar.NumberRenderer;
import com.b.a.a.ui.LobbyScreen;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Card table screen. It builds the chat, result board and options menu on the dialog stage, clears
 * per-round state, and draws the world, layers and stages each frame.
 */
public class CardTableScreen extends LobbyScreen {

	private int[] meldCounts5;
	private int[] meldCounts3;
	private int[] meldCounts4;
	private int[] pendingCounts;
	private List<Integer> discardCards;
	private List<Integer> pendingCards;
	private List<Integer> comboIds;
	private List<Integer> handIndices;
	private List<Integer> meldIndices;
	private List<Integer> hiddenIds;
	private List<Integer> card_count_pool;
	private List<Integer> pendingIds;
	private List<Integer> queuedIds;
	private List<Integer> chipIds;
	float ban_time;
	private float lastPlayedValue;
	private float boardWidth;
	Button startButton;
	Button hintButton;
	Button btnCheck;
	Button boardCloseButton;
	Button btnHint;
	TextButton bocBaiIconButton;
	TextButton playButton;
	TextButton autoButton;
	private float[] cardAngles;
	private int dealerSeat;
	int ownSeat;
	int turnSeat;
	int fallbackSeat;
	private int animStep;
	private int resultCode;
	int cardDraw;
	private float animTime;
	private Label group0BonusLabel, group1BonusLabel, group2BonusLabel, group3BonusLabel;
	private Label group0FirstLabel, group1SecondLabel, group2ThirdLabel, group3ExtraLabel;
	private Label group0TotalLabel, group1TotalLabel, group2TotalLabel, group3TotalLabel;
	private Table rebetTable;
	private Table seatTableB;
	private Table rightPointsTable;
	private Table bottomPointsTable;
	private Table leftPointsTable;
	Table boardTable;
	Table optionsTable;
	private BigNumbers actionPanel;
	private BitmapFont font;
	TextButton actionButton;
	TextButton bottomButton;
	TextButton clearButton;
	TextButton actionButton2;
	TextButton btnMore;
	private TextButton btnExit;
	Image arrowImage;
	Image arrowBlinkImage;
	Table dialogTable;
	private Table chatContent;
	private Table bottomBar;
	private ScrollPane chatScroll;
	TextField chatInput;
	private Image arrowGreen;
	private Image controlBg;
	private Label lblChips3;
	private Label lblChips4;
	private Label lblTimer;
	private Label lblStatus;

	private Sound dealSound;
	private Sound sndFlip;
	private Sound hoaSound;
	private Sound baSound;
	private Sound baSound2;
	private Sound betSound;
	private Sound xepSound;
	private Sound nhaySound;
	private Sound buocSound;
	private Sound rutSound;
	private Sound sndGuiBai;
	private Sound sndLayBai;
	private Sound soundEnd;
	private Sound drawCardSound;
	private Sound ambientSound;

	private TextureRegion background;
	private NinePatch frame;
	private BackgroundRenderer backgroundLayer;
	private AvatarRenderer handLayer;
	Board board;
	private CardLayer cardLayer;
	private ActionLayer actionLayer;
	private NumberRenderer numberLayer;
	private Entity[] cardActors;
	private WeakHashMap<Integer, Entity> cardSprites;
	private Entity[] effectActors;
	private int[] chipCounts;
	private boolean isPlaying = false;
	private boolean animating2 = false;

	/**
	 * Field initializers run after LobbyScreen's constructor, so this loader sees game as that
	 * constructor left it.
	 */
	private AssetLoader atlasLoader2 = new AssetLoader(game, new String[]{
			"data/casino/ui.pack",
			"data/casino/lobby.pack"
	});

	private void buildAskResetDialog() {
		dialogTable = new Table();
		// Transform must be on for setScale to affect the children. The dialog starts at scale 0,
		// hidden until it is scaled up.
		dialogTable.setTransform(true);
		// Places the 600-wide board 5 px from the right and bottom screen edges.
		dialogTable.setPosition(ScreenSize.width - 600 - 5, 5);
		Image item = new Image(atlasLoader2.findRegion("chat_board"));

		dialogTable.addActor(item);
		TextureAtlas.AtlasRegion texture = atlasLoader2.findRegion("x_button_up");

		btnCheck = new Button(new TextureRegionDrawable(texture), null);
		btnCheck.setPosition(585 - btnCheck.getWidth() - 5, 5);
		btnCheck.addListener(new ChatCloseListener(this));
		dialogTable.addActor(btnCheck);


		texture = atlasLoader2.findRegion("button_send_up");
		btnHint = new Button(new TextureRegionDrawable(texture), null);
		btnHint.setPosition(585 - btnHint.getWidth() - 5, 342 - btnHint.getHeight() - 5);
		btnHint.addListener(new ChatSendListener(this));

		dialogTable.addActor(btnHint);

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.font = Fonts.getButtonFont();
		style.fontColor = Color.WHITE;
		chatInput = new TextField("", style);
		chatInput.setBounds(25, 288, 420, 40);

		gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
		gameAssets.getNetwork().setListener(new ChatInputListener(this));
		dialogTable.addActor(chatInput);

		chatContent = new Table();
		chatScroll = new ScrollPane(chatContent);
		dialogTable.addActor(chatScroll);

		// The scale pivot sits near the lower right, so the dialog grows out of that corner.
		dialogTable.setOrigin(560, 10);
		dialogTable.setScale(0);
		dialogStage.addActor(dialogTable);
	}

	private void buildConfirmDialog() {
		boardTable = new Table();
		boardTable.setTransform(true);
		Image item = new Image(atlasLoader2.findRegion("board"));
		boardTable.addActor(item);
		boardTable.setPosition(ScreenSize.width/2 - item.getWidth()/2, ScreenSize.height/2 - item.getHeight()/2);
		Image imgTable = new Image(atlasLoader2.findRegion("tablenew"));
		imgTable.setPosition(28, 80);
		boardTable.addActor(imgTable);

		boardWidth = item.getWidth();
		Label.LabelStyle nanLabelStyle = new Label.LabelStyle(Fonts.getButtonFont(), Color.WHITE);

		float fontHeight = Fonts.getButtonFont().getCapHeight();
		// Centres cap-height text in a 60 px row; a cap height of 20 gives a padTop of 20.
		float padTop = (60 - fontHeight) / 2;

		// align 5 = bottom | center
		Table table = new Table();
		table.align(5);
		table.setBounds(35, 77+padTop, 144, 152);


		Label.LabelStyle nanLabelStyle2 = new Label.LabelStyle(font, Color.WHITE);
		lblStatus = new Label("", nanLabelStyle2);
		table.add(lblStatus).padTop(30);
		table.row();

		lblTimer = new Label("", nanLabelStyle2);
		table.add(lblTimer).padTop(30);
		table.row();

		lblChips4 = new Label("", nanLabelStyle2);
		table.add(lblChips4).padTop(30);
		table.row();

		lblChips3 = new Label("", nanLabelStyle2);
		table.add(lblChips3).padTop(30);
		table.row();
		nanLabelStyle2 = new Label.LabelStyle(font, Color.WHITE);
		table.add(new Label("Tên", nanLabelStyle2)).padTop(30);



		// Uses the same y, height and row padding as the first table so rows line up across
		// columns. Rows fill top to bottom, so group3 takes the first row and the heading the
		// last.
		Table bonusTable = new Table();
		bonusTable.align(5);
		bonusTable.setBounds(190, 77+padTop, 80, 152);
		group3BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group3BonusLabel).padTop(30);
		bonusTable.row();
		group2BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group2BonusLabel).padTop(30);
		bonusTable.row();
		group1BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group1BonusLabel).padTop(30);
		bonusTable.row();
		group0BonusLabel = new Label("", nanLabelStyle2);
		bonusTable.add(group0BonusLabel).padTop(30);
		bonusTable.row();


		Label.LabelStyle nanLabelStyle3 = new Label.LabelStyle(font, Color.WHITE);
		bonusTable.add(new Label("Ăn bài", nanLabelStyle3)).padTop(30);

		// Table Result
		Table resultTable = new Table();
		resultTable.align(5);
		resultTable.setBounds(270, 77+padTop, 144, 152);
		group3ExtraLabel = new Label("", nanLabelStyle3);
		resultTable.add(group3ExtraLabel).padTop(30);
		resultTable.row();
		group2ThirdLabel = new Label("", nanLabelStyle3);
		resultTable.add(group2ThirdLabel).padTop(30);
		resultTable.row();
		group1SecondLabel = new Label("", nanLabelStyle3);
		resultTable.add(group1SecondLabel).padTop(30);
		resultTable.row();
		group0FirstLabel = new Label("", nanLabelStyle3);
		resultTable.add(group0FirstLabel).padTop(30);
		resultTable.row();
		nanLabelStyle3 = new Label.LabelStyle(font, Color.WHITE);
		resultTable.add(new Label("Xếp hạng", nanLabelStyle3)).padTop(30);

		// Table Total
		Table totalTable = new Table();
		totalTable.align(5);
		totalTable.setBounds(435, padTop+77, 105, 152);
		group3TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group3TotalLabel).padTop(30);
		totalTable.row();
		group2TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group2TotalLabel).padTop(30);
		totalTable.row();
		group1TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group1TotalLabel).padTop(30);
		totalTable.row();
		group0TotalLabel = new Label("", nanLabelStyle3);
		totalTable.add(group0TotalLabel).padTop(30);
		totalTable.row();
		Label.LabelStyle nanLabelStyle4 = new Label.LabelStyle(font, Color.WHITE);

		totalTable.add(new Label("Tổng kết", nanLabelStyle4)).padTop(30);


		TextureAtlas.AtlasRegion texture = atlasLoader2.findRegion("close_messenger");
		boardCloseButton=new Button(new TextureRegionDrawable(texture), null);
		// The close button sticks out 10 px past the board's right edge and 5 px below its bottom.
		boardCloseButton.setPosition(boardWidth-boardCloseButton.getWidth()+10, -5);

		boardCloseButton.addListener(new BoardCloseListener(this));

		boardTable.addActor(boardCloseButton);
		boardTable.addActor(table);
		boardTable.addActor(bonusTable);
		boardTable.addActor(resultTable);
		boardTable.addActor(totalTable);

		boardTable.setScale(0);
		// A centred origin makes the board grow and shrink from its middle.
		boardTable.setOrigin(item.getWidth()/2, item.getHeight()/2);
		dialogStage.addActor(boardTable);
	}

	private void buildInviteDialog() {
		optionsTable = new Table();
		optionsTable.setTransform(true);
		optionsTable.setPosition(5, 55);
		Image item = new Image(atlasLoader2.findRegion("back_options_extend"));
		optionsTable.addActor(item);
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Fonts.getButtonFont();
		textButtonStyle.fontColor = Color.WHITE;


		actionButton2  = new TextButton("Đứng lên",textButtonStyle);
		actionButton2.setBounds(0, 0, 200,  64);
		TextButton btnSetting = actionButton2;
		// Standing up starts disabled. The menu entries are stacked 64 px apart from y 0.
		disableButton(actionButton2);
		btnSetting.addListener(new StandUpListener(this));
		optionsTable.addActor(btnSetting);



		btnMore  = new TextButton("Ra chọn bàn",textButtonStyle);
		btnMore.setBounds(0, 64, 200,  64);
		btnSetting = btnMore;
		btnSetting.addListener(new ChooseTableListener(this));
		optionsTable.addActor(btnSetting);

		btnExit  = new TextButton("Đăng xuất",textButtonStyle);
		btnExit.setBounds(0, 128, 200,  64);
		btnSetting = btnExit;
		btnSetting.addListener(new LogoutListener(this));
		optionsTable.addActor(btnSetting);




		btnSetting  = new TextButton("Đóng",textButtonStyle);
		btnSetting.setBounds(0, 192, 200,  64);
		btnSetting.addListener(new CloseMenuListener(this));
		optionsTable.addActor(btnSetting);

		// No origin is set, so this menu scales from its lower-left corner.
		optionsTable.setScale(0);
		dialogStage.addActor(optionsTable);
	}
	private void buildMessageBoard() {
		AssetManager assets = game.getAssetManager();
		// AssetManager.get throws if an asset is not loaded, so every path here must be loaded
		// before this runs.
		dealSound = assets.get("data/sound/tala/BatDauGame.mp3", Sound.class);
		sndFlip = assets.get("data/sound/tala/U.mp3", Sound.class);
		hoaSound = assets.get("data/sound/tala/Nhat.mp3", Sound.class);
		baSound = assets.get("data/sound/tala/Ba.mp3", Sound.class);
		// Same path as baSound, so the AssetManager returns the same Sound, and stopping either
		// one stops both.
		baSound2 = assets.get("data/sound/tala/Ba.mp3", Sound.class);
		betSound = assets.get("data/sound/tala/Bet.mp3", Sound.class);
		xepSound = assets.get("data/sound/tala/XepBai.mp3", Sound.class);
		nhaySound = assets.get("data/sound/tala/AnBaiRac.mp3", Sound.class);
		buocSound = assets.get("data/sound/tala/DemGio.mp3", Sound.class);
		rutSound  = assets.get("data/sound/tala/HaPhom.mp3", Sound.class);
		sndGuiBai  = assets.get("data/sound/tala/DanhBai.mp3", Sound.class);
		sndLayBai = assets.get("data/sound/tala/GuiBai.mp3", Sound.class);
		soundEnd = assets.get("data/sound/tala/Mom.mp3", Sound.class);
		drawCardSound = assets.get("data/sound/tala/BocBai.mp3", Sound.class);
		ambientSound = assets.get("data/sound/tala/ChiaBai.mp3", Sound.class);

	}

	/**
	 * Order matters here. buildTopResetBoard decides the start button from ownSeat before
	 * buildPaymentBoard may replace ownSeat with turnSeat. buildPaymentBoard then ends with
	 * showHand, which reads the new ownSeat.
	 */
	private void resetTable() {
		isPlaying = false;

		buildTopResetBoard();
		buildPaymentBoard();
		buildExchangeBoard();
	}

	private void buildTopResetBoard() {
		startButton.setVisible(false);
		bocBaiIconButton.setVisible(false);

		disableButton(actionButton);
		disableButton(playButton);
		disableButton(autoButton);
		disableButton(clearButton);
		disableButton(bottomButton);

		hintButton.setVisible(false);

		arrowImage.setVisible(false);
		arrowBlinkImage.setVisible(false);
		arrowGreen.setVisible(false);

		// Actions are cleared first so a running open animation cannot scale a table back up after
		// it is set to 0.
		rebetTable.clearActions();
		rebetTable.setScale(0);

		bottomPointsTable.clearActions();
		bottomPointsTable.setScale(0);

		rightPointsTable.clearActions();
		rightPointsTable.setScale(0);

		seatTableB.clearActions();
		seatTableB.setScale(0);

		leftPointsTable.clearActions();
		leftPointsTable.setScale(0);



		lblChips3.setText("");
		lblChips4.setText("");
		lblTimer.setText("");
		lblStatus.setText("");

		group0BonusLabel.setText("");
		group1BonusLabel.setText("");
		group2BonusLabel.setText("");
		group3BonusLabel.setText("");

		group0FirstLabel.setText("");
		group1SecondLabel.setText("");
		group2ThirdLabel.setText("");
		group3ExtraLabel.setText("");

		group0TotalLabel.setText("");
		group1TotalLabel.setText("");
		group2TotalLabel.setText("");
		group3TotalLabel.setText("");
		boardTable.clearActions();
		// The scale shrinks over 0.4 s while alpha fades over 0.6 s, so the board ends invisible
		// at scale 0, the state it was built in.
		boardTable.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f,Interpolation.fade)));


		resultCode = 0;
		animating2 = false;
		// counts the occupied seats
		int numberofCardOfPlayer = 0;
		for(int i = 0 ; i < cardActors.length; i++){
			if(cardActors[i] != null){
				numberofCardOfPlayer++;
			}
		}
		// A negative dealerSeat means no dealer. The start button shows only on the dealer's own
		// seat with at least two occupied seats; the dealer plus one opponent gives a count of 2.
		if(dealerSeat >= 0){
			if(ownSeat == dealerSeat && numberofCardOfPlayer > 1 ) {
				startButton.setVisible(true);
			}
		}
	}

	private void buildPaymentBoard() {
		Array<Entity> cardGroup = world.getManager(EntityGroup.class).getEntities("cards");
		Array<Entity> effectGroup = world.getManager(EntityGroup.class).getEntities("animation");

		for(Entity card: cardGroup) {
			card.remove();
		}
		for(Entity effect: effectGroup) {
			effect.remove();
		}
		// The cached sprites refer to the entities just removed, so the map is emptied along with
		// them.
		cardSprites.clear();


		// Fixed at four seats, so cardActors, effectActors and every per-seat array must hold at
		// least four entries. Empty seats are skipped, but their counters are still zeroed.
		for(int i = 0; i < 4; i++){
			if(cardActors[i] != null){
				PlayerComponent player =cardActors[i].getComponent(PlayerComponent.class);
				player.timerElapsed = 0f;
				player.status = PlayerStatus.PLAYING;
				cardActors[i].getComponent(AlphaComponent.class).alpha = 1f;
			}
			chipCounts[i] = 0;
			pendingCounts[i] = 0;
			meldCounts5[i] = 0;
			meldCounts3[i] = 0;
			meldCounts4[i] = 0;
			cardAngles[i] = 0;
			effectActors[i] = null;
		}
		discardCards.clear();
		comboIds.clear();
		pendingCards.clear();
		handIndices.clear();
		meldIndices.clear();
		hiddenIds.clear();
		card_count_pool.clear();
		pendingIds.clear();
		queuedIds.clear();
		chipIds.clear();
		board.setChoiceMode(ChoiceMode.SINGLE_CHOICE);
		// A non-negative turnSeat is a seat change waiting to be applied. It is copied into
		// ownSeat and fallbackSeat, then reset to -1 so it is applied only once.
		if (turnSeat >= 0) {
			ownSeat = turnSeat;
			fallbackSeat = turnSeat;
			turnSeat = -1;
			updateSeatActors();
		}
		// -1 marks each of these as unset for the next round.
		cardDraw = -1;
		animTime = -1;
		ban_time = -1;
		lastPlayedValue = -1;
		animStep = -1;
		showHand();
	}
	private void buildExchangeBoard() {
		// Sound.stop ends every playing instance of that sound, so nothing from the last round
		// keeps playing.
		dealSound.stop();
		sndFlip.stop();
		hoaSound.stop();
		baSound.stop();
		baSound2.stop();
		betSound.stop();
		ambientSound.stop();
		xepSound.stop();
		nhaySound.stop();
		buocSound.stop();
		rutSound.stop();
		sndGuiBai.stop();
		sndLayBai.stop();
		soundEnd.stop();
		drawCardSound.stop();
	}

	private void hideHand(){
		for(int i = 0; i < cardActors.length; i++){
			if(cardActors[i]!=null) {
				layoutHand(i);
			}
		}
		// Only a seated player's bar moves. It slides in 0.5 s until its top meets the top of the
		// screen.
		if(ownSeat >= 0){
			bottomBar.clearActions();
			bottomBar.addAction(Actions.moveTo(0, ScreenSize.height - controlBg.getHeight(), 0.5f,
					Interpolation.fade));
		}

		setHandVisible(false);
	}

	private void showHand(){
		for(int i = 0; i < cardActors.length; i++){
			if(cardActors[i]!=null) {
				layoutSeatHand(i);
			}
		}
		// Moves the bar to y = ScreenSize.height, just off screen, which also stops drawContent
		// from drawing the frame.
		if(ownSeat >= 0){
			bottomBar.clearActions();
			bottomBar.addAction(Actions.moveTo(0, ScreenSize.height, 0.2f,
					Interpolation.fade));
		}
		// The hand is made visible only when the own seat is the dealer seat.
		if (ownSeat >= 0 && ownSeat == dealerSeat) {
			setHandVisible(true);
		}
	}


	/**
	 * Pairs two cards. With different ranks and a link index other than -1, a card that is the
	 * only locked one goes first to resolveSplitPair. When both or neither are locked,
	 * buildSplitCombination decides. Every other case, including equal ranks, marks both cards
	 * with group type 3 and returns them as a new list in argument order.
	 */
	public List<Card> groupCards(Card first, Card second) {
		List<Card> comboCards;
		if (first.getType() != second.getType()) {
			int remainderValue = first.relativeIndex(second);

			if (remainderValue != -1) {
				if (first.overlapping && !second.overlapping) {
					comboCards = resolveSplitPair(first, second,remainderValue );
				}
				else if (!first.overlapping && second.overlapping) {
					comboCards = resolveSplitPair(second, first,remainderValue);
				}else {
					comboCards = buildSplitCombination(first, second,remainderValue);
				}
			}
			else{
				comboCards = new LinkedList<Card>();
				first.setState(3);
				second.setState(3);
				comboCards.add(first);
				comboCards.add(second);
			}
		}
		else {
			comboCards = new LinkedList<Card>();
			first.setState(3);
			second.setState(3);
			comboCards.add(first);
			comboCards.add(second);
		}
		return comboCards;
	}

	/**
	 * Adds the amount to the seat's current money. Negative seats and empty seats are ignored.
	 */
	@Override
	public void onSeatMoney(int seat, long money) {
		if (seat >= 0 && cardActors[seat] != null) {
			PlayerComponent control = cardActors[seat].getComponent(PlayerComponent.class);
			if (control != null) {
				control.money += money;
			}

		}
	}
	/**
	 * Unlike onSeatMoney, this replaces the own seat's money with the balance instead of adding to
	 * it.
	 */
	@Override
	public void onMoneyChanged(long balance) {
		if (ownSeat >= 0 && cardActors[ownSeat] != null) {
			PlayerComponent control = cardActors[ownSeat].getComponent(PlayerComponent.class);
			if (control != null) {
				control.money = balance;
			}
		}
	}

	/**
	 * Entered and left with the batch begun. The first pass draws the background and frame with
	 * the full-window viewport, and the second pass uses the game viewport. The batch is ended
	 * around each stage draw because the stages render on their own, then begun again for the next
	 * layer or for the caller.
	 */
	@Override
	protected void drawContent(SpriteBatch batch) {
		world.process();
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// The background is drawn opaque, so blending is off only for it and the frame, and back
		// on before anything that may be translucent.
		batch.disableBlending();

		batch.draw(background, 0, 0);

		// The frame is drawn only while the bottom bar is below its off-screen y of
		// ScreenSize.height and the game viewport leaves a vertical margin.
		if(bottomBar.getY() < ScreenSize.height) {
			if (game.getViewport().y > 0) {
				frame.draw(batch, bottomBar.getX(), bottomBar.getY(), controlBg.getWidth(), controlBg.getHeight());
			}
		}
		batch.enableBlending();
		// Flush so the background and frame are sent while the full-window viewport is still set;
		// otherwise they would be drawn with the game viewport set below.
		batch.flush();

		Gdx.gl.glViewport((int)game.getViewport().x, (int)game.getViewport().y, (int)game.getViewport().width, (int)game.getViewport().height);

		batch.setColor(1, 1, 1, 1);
		// Each layer is drawn before it is updated, so a frame shows the state left by the
		// previous update.
		backgroundLayer.setBatch(batch);
		backgroundLayer.process();
		actionPanel.draw(batch);
		handLayer.setBatches(batch, gameAssets.getUiBatch());
		handLayer.process();

		batch.end();

		uiStage.draw();

		batch.begin();

		batch.setColor(1, 1, 1, 1);
		cardLayer.setBatch(batch);
		cardLayer.process();
		numberLayer.setBatch(batch);
		numberLayer.process();

		actionLayer.setBatch(batch);
		actionLayer.process();

		drawScores(batch);

		batch.end();
		dialogStage.draw();
		batch.begin();

	}

}

/*
 * Runs the client side of a four-seat Sâm table. onServerEvent turns each server command into
 * changes to seat actors, card entities, scene2d widgets and the match state fields, and the
 * hand-search helpers pick card sets from handCards to suggest or auto-select. Server seat numbers
 * map to screen positions by (seat - baseSeat + 4) % 4. So seatActors and seatButtons are indexed
 * by seat, while seatChairs, seatCardActors, seatCountLabels, remainingCounts, placedCounts and
 * the notice tables are indexed by position. onBuild must run before any event: it allocates the
 * collections, starts the entity systems, builds the UI and loads sounds. Each frame, drawContent
 * draws in a fixed layer order, and onUpdate scrolls chat and sends the turn timeout once the own
 * timer runs out.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.game.ui.avatar.BoardListener;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.model.LogEntry;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.ChoiceMode;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.PlayerTimerSystem;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.game.client.ui.table.SamCountdownTask;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.core.Colors;
import com.valtavik.core.UserSession;
import com.valtavik.core.GameConfig;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.text.TextWrapper;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import com.valtavik.core.Layout;

/**
 * Màn hình bàn chơi Sâm.
 */
public class SamTableScreen extends LobbyScreen {

	/**
	 * Render systems kept in fields so drawContent can hand each one the batch and process it in
	 * its own layer.
	 */
	private ActionLayer animationSystem;
	private NumberRenderer numberSystem;
	/**
	 * Player actors; null when the seat is empty.
	 */
	private Entity[] seatActors;
	Button chatButton;
	Button closeChatButton;
	Button sendChatButton;
	Table chatTable;
	private Table chatContent;
	private ScrollPane chatScroll;
	TextField chatInput;
	/**
	 * Chat ticker state: tickerPause counts down the 3 s hold between scrolls, and tickerScroll is
	 * the time spent in the current 0.5 s scroll step.
	 */
	private float tickerPause;
	private float tickerScroll;
	/**
	 * Table stake from table_info. It feeds the leave-penalty amount in computePenaltyMoney and
	 * the table info label.
	 */
	private int tableFee;
	private BitmapFont font;
	/**
	 * tickerEntries feed the scrolling line in the corner. pendingChat queues wrapped messages
	 * until the chat panel is fully shown. chatHistory holds what the panel lists, newest first.
	 */
	private Vector<LogEntry> tickerEntries;
	private Vector<LogEntry> pendingChat;
	private Vector<LogEntry> chatHistory;
	/**
	 * turnSeat holds this client's own seat, or -1 while only watching; getLocalSeat returns it.
	 * Whose turn it is lives in fightSeat, so "turnSeat == fightSeat" means it is this client's
	 * move.
	 */
	int turnSeat;
	/**
	 * Seat drawn at screen position 0. It is set to the own seat on sitting down outside a match
	 * or at new_match, which rotates every seat-to-position mapping.
	 */
	private int baseSeat;
	/**
	 * Turn length that setSeatTurnFlag starts for the fighting seat; resetSeats sets it to 20.
	 */
	private int turnTime;
	/**
	 * Own hand, sorted by sortCardsByRank from the deal on; showPlayedCards takes played cards
	 * out. Every hand search helper reads it.
	 */
	private List<Integer> handCards;
	List<Integer> chosenCards;
	/**
	 * Card set last found by findBeatingCards, or the single card forced after a rejected play.
	 */
	List<Integer> suggestedCards;
	/**
	 * The one selection listener registered on handController; the schedule methods swap it.
	 */
	private BoardListener pendingAction;
	private Label[] seatCountLabels;
	private Label waitingLabel;
	/**
	 * Cards left per position. A deal sets it to 10 and showPlayedCards lowers it.
	 */
	private int[] remainingCounts;
	public int countdownSeconds;
	public Image beginText;
	Image arrowImage;
	private Label countdownLabel;
	Button startButton;
	/**
	 * Played cards laid down per position in the current round; each one shifts the next card 20
	 * px. Reset by new_round and clearTable.
	 */
	private int[] placedCounts;
	private Table passNoticeTable;
	private Table reportOneTable;
	/**
	 * One cancel notice per position, so several can be up at once.
	 */
	private Table[] pileCancelTables;
	private Table reportSamTable;
	/**
	 * Result tags created by the end-of-match displays.
	 */
	private List<Entity> effectActors;
	private Sound dealCardsSound;
	private Sound playSound;
	private Sound startSound;
	private Sound arrangeSound;
	private Sound moneySound;
	private Sound lostSound;
	private Sound winSound;
	private Sound penaltySound;
	public Sound countdownSound;
	private Sound dealSound;
	/**
	 * Time the deal sound started, or -1 when none is pending. onUpdate stops the sound 1.5 s
	 * after it.
	 */
	private long dealStartTime;
	/**
	 * True while the own turn timer is armed for the timeout check in onUpdate.
	 */
	private boolean flagPending;
	private boolean matchFlag;
	/**
	 * Host seat, or -1 before table_info.
	 */
	private int hostSeat;
	/**
	 * Seat whose turn it is, taken from fight_turn or finish_sam.
	 */
	private int fightSeat;
	int chosenSeat;
	private boolean tablePlaying;
	/**
	 * Seat whose cards lay on the table when this client joined a running match.
	 */
	private int lastFightSeat;
	/**
	 * Seats named by finish_match as penalty_fight_two and penalty_notify_one, or -1. They choose
	 * result tags and notes.
	 */
	private int penaltyFightSeat;
	private int penaltyNotifySeat;
	/**
	 * Seat that reported sâm in this match, or -1.
	 */
	private int samPlayerSeat;
	/**
	 * Combination this client must beat. It is filled only when another seat plays, and emptied at
	 * a new round or an own lead.
	 */
	private List<Integer> tableCards;
	private ISFSArray playerStates;
	TextButton standUpButton;
	TextButton leaveTableButton;
	TextButton logoutButton;
	TextButton closeMenuButton;
	Table menuTable;
	private Image menuBackground;
	/**
	 * Own hand card actors by card value. A played card starts its flight from where its actor
	 * lay, and the actor is then removed.
	 */
	private WeakHashMap<Integer, Entity> cardActorsByValue;
	/**
	 * Played card actors on the table by card value. They are dimmed when newer cards land and
	 * deleted on new_round.
	 */
	private WeakHashMap<Integer, Entity> playedCardActors;
	/**
	 * Empty-chair sprites; null where a player sits.
	 */
	private Entity[] seatChairs;
	/**
	 * Seat buttons. Each keeps its seat index in its listener, and positionSeatButtons moves them.
	 */
	Button[] seatButtons;
	/**
	 * Pile marker entity shown next to the count label; null when the position shows no pile.
	 */
	private Entity[] seatCardActors;
	private int minJoinMoney;
	private boolean inMatch;
	private TextureRegion backgroundRegion;
	private NinePatch controlPatch;
	private Image controlBackground;
	TextButton playButton;
	TextButton passButton;
	TextButton reportButton;
	TextButton cancelReportButton;
	private Table timerTable;
	private Image timerBackground;
	private Image timerNen;
	private Image timerImage;
	Label timerLabel;
	Table resultTable;
	private Label nameLabel1;
	private Label nameLabel2;
	private Label nameLabel3;
	private Label nameLabel4;
	private Label moneyLabel1;
	private Label moneyLabel2;
	private Label moneyLabel3;
	private Label moneyLabel4;
	private Label noteLabel1;
	private Label noteLabel2;
	private Label noteLabel3;
	private Label noteLabel4;
	Button closeResultButton;
	Button quitButton;
	private Table[] pileCountTables;
	/**
	 * Seconds the report-phase timer runs, taken from deal_card; 9 after a reset.
	 */
	int waitSeconds;
	private BackgroundRenderer sceneSystem;
	private AvatarRenderer avatarSystem;
	private GameModel tableInput;
	Board handController;
	private CardLayer cardSystem;
	private final int SEAT_NONE = 0;
	private final int SEAT_EAST = 1;
	private final int SEAT_SOUTH = 2;
	private final int SEAT_WEST = 1;
	private final int SEAT_NORTH = 2;
	private final int MAX_CARDS = 5;
	private final int SEAT_COUNT = 3;
	private final int SEATS_TOTAL = 4;
	/**
	 * Vertical gap between ticker lines, which is also the distance moved in one scroll step.
	 */
	private int tickerLineHeight = 30;
	private String ownNick = "";
	private String ownUserId = "";
	private String ownAvatar = "";
	/**
	 * Index of the last filled result row. updateResultLabels increments it before use, so -1
	 * sends the first result to row 1.
	 */
	private int resultIndex = -1;
	List<Integer> markedCards = new ArrayList<>();
	private AssetLoader atlas;

	/**
	 * Besides the base screen setup, builds the screen's own atlas over the two UI packs;
	 * loadAssets and unloadAssets load and release it.
	 */
	public SamTableScreen(BaseGame screenSize) {
		super(screenSize);
		// Atlas riêng của màn chơi
		atlas = new AssetLoader(this.GameAssets, new String[]{"data/casino/ui.pack", "data/casino/lobby.pack"});
	}

	//Hiển thị lại các vị trí ghế ngồi, mỗi khi người chơi ngồi vào ghế hoặc bắt đầu ván mới thì phải reset lại vị trí
	private void layoutSeats() {
		// All four chairs are placed first. The loop below then deletes the chair at each seated
		// player's position, so only empty positions keep one.
		for (int i = 0; i < SEATS_TOTAL; i++) {
			ensureSeatChair(i);
		}
		for (int seat = 0; seat < seatActors.length; seat++) {
			Entity seatActor = seatActors[seat];
			if (seatActor == null) continue;
			PositionComponent seatActorPosition = seatActor.getComponent(PositionComponent.class);
			// Rotated position: with baseSeat 2, seat 1 gives (1 - 2 + 4) % 4 = 3, the left
			// position at x 20.
			int i = (seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;

			if (i == 0) {
				seatActorPosition.x = Layout.topSeatX;
				seatActorPosition.y = 380;
			} else if (i == 1) {
				seatActorPosition.x = 710;
				seatActorPosition.y = 200;
			} else if (i == 2) {
				seatActorPosition.x = Layout.bottomSeatX;
				seatActorPosition.y = 0;
			} else if (i == 3) {
				seatActorPosition.x = 20;
				seatActorPosition.y = 200;
			}
			PositionComponent pos = seatActor.getComponent(PositionComponent.class);
			if (seatChairs[i] != null) {
				seatChairs[i].deleteFromWorld();
				seatChairs[i] = null;
			}
		}
	}

	//Hiển thị lại các nút bấm vào ghế ngồi, mỗi khi người chơi ngồi vào ghế hoặc bắt đầu ván mới thì phải reset lại vị trí
	private void positionSeatButtons() {
		// Uses the same rotation as the seat actors, so each button sits where its seat's chair
		// is, whichever seat is drawn at the top.
		for (int seat = 0; seat < SEATS_TOTAL; seat++) {
			int x;
			int y;
			switch ((seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL) {
				case 0:
					x = 370;
					y = 400;
					break;

				case 1:
					x = 700;
					y = 215;
					break;

				case 2:
					x = 372;
					y = 11;
					break;

				case 3:
					x = 32;
					y = 215;
					break;

				default:
					y = 0;
					x = 0;
					break;
			}
			seatButtons[seat].setPosition(x, y);
		}

	}

	//Vẽ các nút hành động (đánh bài, bỏ lượt)------------------
	private void createActionButtons() {
		// Background
		controlBackground = new Image(this.atlas.findRegion("background_control"));
		// Hidden until a hand is dealt. It sits at the top edge of the screen and gives the y used
		// by every action and report button.
		controlBackground.setVisible(false);
		controlBackground.setPosition(0, ScreenSize.height - controlBackground.getHeight());
		uiStage.addActor(this.controlBackground);


		// Action buttons
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Fonts.getButtonFont();

		this.playButton = new TextButton("Đánh", textButtonStyle);
		this.playButton.setBounds(640, controlBackground.getY(), 160, 60);
		this.playButton.getLabelCell().padBottom(10);
		// Alpha 0.2 is the dimmed look for an unavailable action. onFightTurn and the fight
		// handler raise it to 1 on this client's turn.
		this.playButton.setColor(1, 1, 1, 0.2f);
		this.playButton.setVisible(false);
		this.playButton.addListener(new PlayButtonListener(this));
		// dialogStage is drawn after uiStage and comes before it in the input multiplexer, so
		// these buttons sit above the control background and take touches first.
		dialogStage.addActor(this.playButton);

		this.passButton = new TextButton("Bỏ lượt", textButtonStyle);
		this.passButton.setBounds(0, controlBackground.getY(), 160, 60);
		this.passButton.getLabelCell().padBottom(10);
		this.passButton.setColor(1, 1, 1, 0.2f);
		this.passButton.setVisible(false);
		this.passButton.addListener(new PassButtonListener(this));
		dialogStage.addActor(this.passButton);

	}

	private void createReportButtons() {
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Fonts.getButtonFont();

		// Shown only during the report phase through setReportButtons; the cancel button reuses
		// the play button's x of 640.
		this.reportButton = new TextButton("Báo sâm", textButtonStyle);
		this.reportButton.setBounds(480, controlBackground.getY(), 160, 60);
		this.reportButton.getLabelCell().padBottom(10);
		this.reportButton.setColor(1, 1, 1, 1);
		this.reportButton.setVisible(false);
		this.reportButton.addListener(new ReportSamListener(this));
		dialogStage.addActor(this.reportButton);


		this.cancelReportButton = new TextButton("Hủy báo", textButtonStyle);
		this.cancelReportButton.setBounds(640, controlBackground.getY(), 160, 60);
		this.cancelReportButton.getLabelCell().padBottom(10);
		this.cancelReportButton.setColor(1, 1, 1, 1);
		this.cancelReportButton.setVisible(false);
		this.cancelReportButton.addListener(new CancelReportListener(this));
		dialogStage.addActor(this.cancelReportButton);
	}

	private void endTurnUi() {
		// setReportButtons(false) also hides controlBackground, which is shown again only when the
		// play button is up.
		setReportButtons(false);
		if (this.playButton.isVisible()) this.controlBackground.setVisible(true);
		this.timerTable.setVisible(false);
		// Restores the default report time, used when deal_card has not set one.
		this.waitSeconds = 9;
	}

	private void clearSeatEffects() {
		for (int b = 0; b < seatActors.length; b++) {
			if (seatActors[b] != null) {
				// Moves each seated actor to its in-play place before dealing.
				layoutSeatCards(b);
			}
		}
		setLockVisible(false);
	}

	// Đưa các ghế về vị trí ngồi
	private void refreshSeatStates() {
		for (int seat = 0; seat < seatActors.length; seat++) {
			if (seatActors[seat] != null) {
				// Only positions 0 and 2 actually move; layoutSeatActor leaves the side seats in
				// place.
				layoutSeatActor(seat);
			}
		}

		// The lock control is offered only to a seated host.
		if (this.turnSeat >= 0 && this.turnSeat == hostSeat) {
			setLockVisible(true);
		}
	}


	//Hiển thị trạng thái bỏ lượt---
	private void createPassNotice() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		// The notice starts at scale 0, which keeps it invisible until showPassNotice scales it
		// up. The origin at the label centre makes it grow from its middle.
		passNoticeTable = new Table();
		passNoticeTable.setTransform(true);
		labelStyle = new Label.LabelStyle(this.font, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(this.atlas.getPatch("white_patch"));
		Label text = new Label("Bỏ lượt", labelStyle);
		passNoticeTable.addActor(text);
		passNoticeTable.setScale(0);
		passNoticeTable.setOrigin(text.getWidth() / 2, text.getHeight() / 2);
		dialogStage.addActor(passNoticeTable);
	}


	private void createReportOneNotice() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		// Same pattern as the pass notice; showReportOneNotice shows it for 4 s.
		reportOneTable = new Table();
		reportOneTable.setTransform(true);
		labelStyle = new Label.LabelStyle(this.font, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(this.atlas.getPatch("white_patch"));
		Label text = new Label("Báo 1", labelStyle);
		reportOneTable.addActor(text);
		reportOneTable.setScale(0);
		reportOneTable.setOrigin(text.getWidth() / 2, text.getHeight() / 2);
		dialogStage.addActor(reportOneTable);
	}

	private void createCancelNotices() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle = new Label.LabelStyle(this.font, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(this.atlas.getPatch("white_patch"));

		// One table per position, matching the index that showCancelSamNotice and
		// hideCancelSamNotice use.
		for (int i = 0; i < SEATS_TOTAL; ++i) {
			Label text = new Label("Hủy sâm", labelStyle);
			this.pileCancelTables[i] = new Table();
			this.pileCancelTables[i].setTransform(true);
			this.pileCancelTables[i].addActor(text);
			this.pileCancelTables[i].setScale(0);
			this.pileCancelTables[i].setOrigin(text.getWidth() / 2, text.getHeight() / 2);
			dialogStage.addActor(this.pileCancelTables[i]);
		}
	}

	private void createPileTables() {
		// Empty tables at scale 0; showRemainingCount refills one with a label each time it is
		// used.
		for (int i = 0; i < SEATS_TOTAL; ++i) {
			this.pileCountTables[i] = new Table();
			this.pileCountTables[i].setTransform(true);
			this.pileCountTables[i].setScale(0);
			dialogStage.addActor(this.pileCountTables[i]);
		}
	}

	private void createReportSamNotice() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		// Single shared notice: a new report moves it to the new seat and restarts its animation.
		reportSamTable = new Table();
		reportSamTable.setTransform(true);
		labelStyle = new Label.LabelStyle(this.font, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(this.atlas.getPatch("white_patch"));
		Label text = new Label("Báo sâm", labelStyle);
		reportSamTable.addActor(text);
		reportSamTable.setScale(0);
		reportSamTable.setOrigin(text.getWidth() / 2, text.getHeight() / 2);
		dialogStage.addActor(reportSamTable);
	}

	private void scheduleTurnCheck() {
		// Removing the previous listener first keeps at most one selection callback on
		// handController. With an empty hand no new one is added.
		if (this.pendingAction != null) {
			this.handController.removeListener(this.pendingAction);
		}

		if (handCards.size() > 0) {
			// Turn-check callback, used when no table combination has to be beaten: after
			// finish_sam, on new_round, and when the own turn is a lead.
			this.pendingAction = new TurnSelectionCallback(this);
			this.handController.addListener(this.pendingAction);
		}
	}

	private void scheduleSuggestCheck() {
		if (this.pendingAction != null) {
			this.handController.removeListener(this.pendingAction);
		}

		if (handCards.size() > 0) {
			// Suggestion callback, installed by findBeatingCards when tableCards holds a
			// combination to beat.
			this.pendingAction = new SuggestSelectionCallback(this);
			this.handController.addListener(this.pendingAction);
		}
	}


	private void createResultTable() {
		this.resultTable = new Table();
		Image background = new Image(this.atlas.findRegion("board"));
		this.resultTable.addActor(background);

		Image containTable = new Image(this.atlas.findRegion("tablenew2"));
		containTable.setPosition(28, 80);
		this.resultTable.addActor(containTable);


		TextureAtlas.AtlasRegion closeImg = this.atlas.findRegion("close_messenger");
		this.closeResultButton = new Button(new TextureRegionDrawable(closeImg), null);
		// Close button at the board's right edge, overhanging it by 10 px and set 5 px below its
		// origin.
		this.closeResultButton.setPosition(background.getWidth() - this.closeResultButton.getWidth() + 10, -5);
		this.closeResultButton.addListener(new CloseResultListener(this));
		this.resultTable.addActor(this.closeResultButton);


		Label.LabelStyle labelStyle = new Label.LabelStyle();
		// Vertical offset that centres a cap-height line in a 60 px row.
		float offset = (60 - Fonts.getBodyFont().getCapHeight()) / 2;
		labelStyle.font = Fonts.getBodyFont();

		Table nameTable = new Table();
		// 4 | 1 is libGDX Align.bottom combined with Align.center.
		nameTable.align(4 | 1);
		nameTable.setBounds(45, 77 + offset, 144, 152);
		// Rows are added as label4, label3, label2, label1, then the heading. updateResultLabels
		// fills label1 first, the row next to the heading.
		this.nameLabel4 = new Label("", labelStyle);
		nameTable.add(this.nameLabel4).padTop(30);
		nameTable.row();
		this.nameLabel3 = new Label("", labelStyle);
		nameTable.add(this.nameLabel3).padTop(30);
		nameTable.row();
		this.nameLabel2 = new Label("", labelStyle);
		nameTable.add(this.nameLabel2).padTop(30);
		nameTable.row();
		this.nameLabel1 = new Label("", labelStyle);
		nameTable.add(this.nameLabel1).padTop(30);
		nameTable.row();
		Label label = new Label("Người chơi", labelStyle);
		nameTable.add(label).padTop(30);

		Table moneyTable = new Table();
		moneyTable.align(4 | 1);
		moneyTable.setBounds(190, 77 + offset, 80, 152);
		this.moneyLabel4 = new Label("", labelStyle);
		moneyTable.add(this.moneyLabel4).padTop(30);
		moneyTable.row();
		this.moneyLabel3 = new Label("", labelStyle);
		moneyTable.add(this.moneyLabel3).padTop(30);
		moneyTable.row();
		this.moneyLabel2 = new Label("", labelStyle);
		moneyTable.add(this.moneyLabel2).padTop(30);
		moneyTable.row();
		this.moneyLabel1 = new Label("", labelStyle);
		moneyTable.add(this.moneyLabel1).padTop(30);
		moneyTable.row();
		Label label2 = new Label("Tiền", labelStyle);
		moneyTable.add(label2).padTop(30);


		Table noteTable = new Table();
		noteTable.align(4 | 1);
		noteTable.setBounds(270, offset + 77, 247, 152);
		this.noteLabel4 = new Label("", labelStyle);
		noteTable.add(this.noteLabel4).padTop(30);
		noteTable.row();
		this.noteLabel3 = new Label("", labelStyle);
		noteTable.add(this.noteLabel3).padTop(30);
		noteTable.row();
		this.noteLabel2 = new Label("", labelStyle);
		noteTable.add(this.noteLabel2).padTop(30);
		noteTable.row();
		this.noteLabel1 = new Label("", labelStyle);
		noteTable.add(this.noteLabel1).padTop(30);
		noteTable.row();
		Label note = new Label("Ghi chú", labelStyle);
		noteTable.add(note).padTop(30);

		this.resultTable.addActor(nameTable);
		this.resultTable.addActor(moneyTable);
		this.resultTable.addActor(noteTable);

		dialogStage.addActor(this.resultTable);
		// Centres a 500 x 332 board. The table starts at scale 0, and showResultTable animates it
		// in and out.
		this.resultTable.setPosition((ScreenSize.width - 500) / 2, (ScreenSize.height - 332) / 2);
		this.resultTable.setTransform(true);
		this.resultTable.setScale(0);
		this.resultTable.setOrigin(220, 166);
	}

	private void clearResultLabels() {
		// Called before each result set, so rows that updateResultLabels does not reach stay
		// empty.
		this.nameLabel1.setText("");
		this.nameLabel2.setText("");
		this.nameLabel3.setText("");
		this.nameLabel4.setText("");

		this.noteLabel1.setText("");
		this.noteLabel2.setText("");
		this.noteLabel3.setText("");
		this.noteLabel4.setText("");

		this.moneyLabel3.setText("");
		this.moneyLabel4.setText("");
		this.moneyLabel2.setText("");
		this.moneyLabel1.setText("");

	}

	private void createTimerTable() {
		this.timerTable = new Table();
		this.timerTable.setTransform(true);

		// Background, empty bar, bar and seconds label stack in this draw order;
		// startTimerAnimation shrinks timerImage to show the time running out.
		this.timerBackground = new Image(this.atlas.findRegion("background_choose_card"));
		this.timerBackground.setScale(1.667f, 0.65f);
		this.timerNen = new Image(this.atlas.findRegion("nentime"));
		this.timerImage = new Image(this.atlas.findRegion("time"));

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Fonts.getButtonFont();
		this.timerLabel = new Label("", labelStyle);

		this.timerTable.addActor(this.timerBackground);
		this.timerTable.addActor(this.timerNen);
		this.timerTable.addActor(this.timerImage);
		this.timerTable.addActor(this.timerLabel);

		this.timerLabel.setPosition(45, 25);
		this.timerNen.setPosition(40, 45);
		this.timerImage.setPosition(42, 47);
		this.timerTable.setOrigin(ScreenSize.width / 2, ScreenSize.height / 2);
		this.timerTable.setPosition(ScreenSize.width / 2 - 200, ScreenSize.height / 2 - 49);

		uiStage.addActor(this.timerTable);
		this.timerTable.setVisible(false);
	}

	private void startTimerAnimation() {
		this.timerTable.setVisible(true);
		// Clearing first makes a new deal restart the sequence instead of stacking onto the old
		// one.
		this.timerTable.clearActions();

		this.timerTable.addAction(Actions.sequence(Actions.alpha(1, 0.5f, Interpolation.fade), Actions.delay(this.waitSeconds), Actions.alpha(0, 0.3f, Interpolation.fade)));

		this.timerImage.clearActions();
		// The time bar shrinks in width from full to zero over waitSeconds. The whole table starts
		// fading out waitSeconds + 0.5 s after it appears.
		this.timerImage.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0), Actions.scaleTo(0, 1, this.waitSeconds)));

		this.timerLabel.clearActions();
		// TimerTickRunnable runs once a second for as long as the label keeps this action; the
		// next call clears it.
		this.timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new TimerTickRunnable(this)), Actions.delay(1))));
	}

	// Số tiền sẽ mất nếu rời bàn khi đang chơi
	private long computePenaltyMoney() {
		// When this client is the seat that reported sâm, the amount is 20 stakes for each other
		// playing seat. Stake 100 with 3 seats PLAYING gives 100 * 20 * 2 = 4000.
		if (turnSeat == samPlayerSeat) {
			int playingCount = 0;
			for (int i = 0; i < seatActors.length; ++i) {
				if (seatActors[i] != null && seatActors[i].getComponent(PlayerComponent.class).status == PlayerStatus.PLAYING) {
					++playingCount;
				}
			}
			return 0L + (tableFee * 20) * (playingCount - 1);
		}

		// Otherwise a full 10-card hand costs 20 stakes and a smaller hand one stake per card, and
		// each card with residue 1 adds 15 stakes. Stake 100 and 4 cards including one such card
		// give 400 + 1500 = 1900.
		long amount = (handCards.size() == 10) ? tableFee * 20 + 0L : handCards.size() * tableFee + 0L;

		for (int i = 0; i < handCards.size(); ++i) {
			if ((handCards.get(i) % 13) == 1) {
				amount += (long) (15 * tableFee);
			}
		}
		return amount;
	}

	// Tạo nhãn kết quả (sâm/đền/thắng…) tại vị trí người chơi.
	private Entity createSeatTag(int playerPosition, int width, int height, String name, List<Integer> cardList) {
		int rx;
		int ry;
		// Position 0 is the own seat only when turnSeat equals baseSeat. That actor sits at (10,
		// 338), so its tag is centred near x 46 instead of the top middle.
		if (playerPosition == 0) {
			if (turnSeat == baseSeat) {
				rx = (46 - width / 2);
				ry = (383 - height / 2);
			} else {
				rx = 466 - width / 2;
				ry = 425 - height / 2;
			}
		} else if (playerPosition == 1) {
			rx = (746 - width / 2);
			ry = (245 - height / 2);
		} else if (playerPosition == 2) {
			// At the bottom, a seat with revealed cards has been slid to screen centre + 80 by the
			// result code, so the tag centre follows it to centre + 116.
			if (cardList.size() > 0) {
				rx = ScreenSize.width / 2 + 80 + 36 - width / 2;
			} else {
				rx = (466 - width / 2);
			}
			ry = (45 - height / 2);
		} else if (playerPosition == 3) {
			rx = (56 - width / 2);
			ry = (245 - height / 2);
		} else {
			ry = 0;
			rx = 0;
		}

		return CardFactory.createAnimation(this.engineContext, rx, ry, name, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 5);
	}

	private String truncateText(String name, BitmapFont font, float width) {
		char[] nameChar = name.toCharArray();

		String text = "";
		String temp = "";

		// Keeps the longest prefix whose width still leaves room for the "..." suffix, and adds
		// the suffix only when characters were dropped. A name that fits comes back unchanged; an
		// empty name comes back empty.
		float suffixWidth = font.getBounds("...").width;
		for (int i = 0; i < nameChar.length; i++) {
			temp = temp + nameChar[i];
			float tempWidth = font.getBounds(temp).width;

			if (tempWidth > width - suffixWidth) {
				break;
			}
			text = text + nameChar[i];
		}

		if (text.length() != name.length()) text = text + "...";

		return text;
	}

	private List<Integer> findSequence(int seqLength, int minRank, int maxRank) {
		// Looks for a run of seqLength hand cards whose residues each follow the previous one.
		// Residue 0 may follow 12, residue-1 cards are never used, and the run must start above
		// minRank. Returns null when none is found or the hand is shorter than seqLength.
		List<Integer> seq = new ArrayList<>();
		if (!(handCards.size() >= seqLength)) {
			return null;
		}

		// Each start card gets one pass over the hand in hand order. handCards is sorted ascending
		// by sortCardsByRank, so each next residue comes after the one before it. Example: minRank
		// 3 and hand residues 2, 4, 5, 6 with seqLength 3 give the cards from the start at residue
		// 4.
		for (int i = 0; i < handCards.size(); ++i) {
			if (seq != null && seq.size() > 0) seq.clear();
			if ((handCards.get(i) % 13) > minRank) {
				seq.add(handCards.get(i));
				for (int k = 0; k < handCards.size(); ++k) {
					if ((handCards.get(k) % 13) != 1) {
						if (i != k) {
							if ((handCards.get(k) % 13) == 0 && (seq.get(seq.size() - 1) % 13) == 12) {
								seq.add(handCards.get(k));
							} else if (((seq.get(seq.size() - 1) % 13) + 1) == (handCards.get(k) % 13)) {
								seq.add(handCards.get(k));
							}
						}

						if (seq.size() == seqLength) {
							return seq;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Sorts ascending by (residue - 2 + 13) % 13, so residue 2 ranks lowest, then 3 to 12, then 0,
	 * then 1; equal ranks put the larger card / 13 first. Example: cards 14, 2, 13 have residues
	 * 1, 2, 0 and ranks 12, 0, 11, and come out as 2, 13, 14. Returns a new list and leaves the
	 * input unchanged.
	 */
	private List<Integer> sortCardsByRank(List<Integer> cards) {
		List<Integer> valuesOnly = new ArrayList<Integer>();
		List<Integer> resultCards = new ArrayList<Integer>();

		for (int c = 0; c < cards.size(); ++c) {
			int card = cards.get(c);
			int value = ((card % 13) - 2 + 13) % 13;
			valuesOnly.add(value);
			resultCards.add(card);
		}

		// Exchange sort over two parallel lists, so each key moves together with its card.
		for (int i = 0; i < valuesOnly.size() - 1; ++i) {
			for (int j = i + 1; j < valuesOnly.size(); ++j) {
				if (valuesOnly.get(i) > valuesOnly.get(j) || (valuesOnly.get(i) == valuesOnly.get(j) && (resultCards.get(i) / 13) < (resultCards.get(j) / 13))) {
					Integer temp = valuesOnly.get(i);
					valuesOnly.set(i, valuesOnly.get(j));
					valuesOnly.set(j, temp);

					Integer temp2 = resultCards.get(i);
					resultCards.set(i, resultCards.get(j));
					resultCards.set(j, temp2);
				}
			}
		}

		return resultCards;
	}

	/**
	 * Checks that the selected cards form a run and, when length is given, extends the run from
	 * the hand to that length. With length -1 any run of 3 or more is accepted. Returns null when
	 * the selection has a gap or cannot be completed.
	 */
	private List<Integer> findStraightCards(List<Integer> cards, int length, int touchedCard) {
		List<Integer> seq = new ArrayList<Integer>();
		// sortByRank orders by raw residue 0 to 12, not by the play order of sortCardsByRank.
		List<Integer> sortedCards = sortByRank(cards);

		// Copy cards into seq
		for (int i = 0; i < sortedCards.size(); ++i) {
			seq.add(sortedCards.get(i));
		}

		// Any gap between neighbouring chosen cards, by raw residue, rejects the selection, except
		// the wrap between residue 0 and 12.
		for (int i = 0; i < seq.size() - 1; ++i) {
			if (Math.abs((seq.get(i) % 13) - (seq.get(i + 1) % 13)) != 1
					&& Math.abs((seq.get(i) % 13) - (seq.get(i + 1) % 13)) != 12) {
				seq = null;
				return seq;
			}
		}

		// include A
		if (Math.abs((seq.get(seq.size() - 1) % 13) - (seq.get(0) % 13)) == 12
				&& ((seq.size() >= 3 && length == -1) || seq.size() == length)) {
			return seq;
		}

		// Two selected cards with residues 0 and 12 and a target of 3 are completed with the first
		// residue-11 card in the hand.
		if (sortedCards.size() == 2 && length == 3 && Math.abs((seq.get(0) % 13) - (seq.get(1) % 13)) == 12) {
			for (int k = 0; k < handCards.size(); ++k) {
				if (handCards.get(k) % 13 == 11) {
					seq.add(handCards.get(k));
					return seq;
				}
			}
		}

		// Otherwise the hand is walked once. A card joins the top when its residue is one above
		// the run's last (0 after 12 unless the run starts at 0), or the bottom when one below the
		// first. If the touched card is at one end, only that end grows. Example: residues 5, 6
		// with 6 touched and length 3 take the first residue-7 card.
		for (int a = 0; a < handCards.size(); ++a) {
			if (!(((handCards.get(a) % 13) == (seq.get(seq.size() - 1) % 13)))) {
				if ((handCards.get(a) % 13) == 0 && (seq.get(seq.size() - 1) % 13) == 12) {
					if (seq.get(0) % 13 != 0) {
						seq.add(handCards.get(a));
					}
				} else if (touchedCard == seq.get(0) && seq.size() > 1) {
					if ((seq.get(0) % 13) - 1 == (handCards.get(a) % 13)) {
						seq.add(handCards.get(a));
					}
				} else if (touchedCard == seq.get(seq.size() - 1) && seq.size() > 1) {
					if (((seq.get(seq.size() - 1) % 13) + 1) == (handCards.get(a) % 13)) seq.add(handCards.get(a));
				} else if (((seq.get(seq.size() - 1) % 13) + 1) == (handCards.get(a) % 13) || ((seq.get(0) % 13) - 1) == (handCards.get(a) % 13)) {
					seq.add(handCards.get(a));
				}
				seq = sortByRank(seq);

				if (seq.size() == length) {
					return seq;
				}

				if ((seq.get(0) % 13) == 1) {
					for (int a1 = 0; a1 < handCards.size(); ++a1) {
						if ((handCards.get(a1) % 13) == 0) {
							seq.add(handCards.get(a1));
							break;
						}
					}
				}

				seq = sortByRank(seq);
				if (seq.size() == length) return seq;
			}
		}

		// With length -1, a run of 3 or more is accepted even if no card was added.
		if (length == -1 && seq.size() >= 3) {
			return seq;
		}

		return null;
	}

	// Người chơi rời bàn
	private void handleErrorCode(int userId, int code) {
		// Removing the seat first makes the count below treat the departed seat as empty.
		removeSeatPlayer(userId);
		// turnSeat is compared before any reset, so this branch tells whether the departing seat
		// is this client's own.
		if (userId != turnSeat) {
			int count = 0;
			for (int i = 0; i < seatActors.length; i++) {
				if (seatActors[i] != null) ++count;
			}
			//Nếu chỉ còn lại 1 người thì ẩn nút bắt đầu
			if (count <= 1) {
				beginText.setVisible(false);
				countdownLabel.clearActions();
				startButton.setVisible(false);
			}
		} else {
			inMatch = false;
			// Reasons 3 and 4 keep the client at the table as a watcher; any other reason for the
			// own seat switches to the room list state.
			if (code == 3 || code == 4) {
				// Chuyển sang trạng thái quan sát
				turnSeat = -1;
				waitingLabel.setVisible(true);
				beginText.setVisible(false);
				countdownLabel.clear();
				setActionButtonsVisible(false);
				setInviteVisible(false);
				setLockVisible(false);
				arrowImage.setVisible(false);
				for (int i = 0; i < handCards.size(); i++) {
					removePlayedCard(handCards.get(i));
				}
			} else {
				GameAssets.changeState("ChoiceRoomState");
			}

			// Only reasons 0, 4 and 6 show a message; 6 is queued on the game object rather than
			// shown as a toast.
			switch (code) {
				case 0:
					showToast("Bạn rời bàn do không thao tác");
					break;
				case 4:
					showToast("Bạn không đủ tiền để tiếp tục chơi");
					break;
				case 6:
					((CasinoGame) gameAssets).addPendingMessage("Bạn bị đẩy ra khỏi bàn chơi vì kết nối mạng không ổn định!");
					break;
				default:
					break;
			}
		}

		// A watcher, including one who has just become one, gets seat buttons back on every empty
		// seat.
		if (turnSeat == -1) {
			for (int seat = 0; seat < SEATS_TOTAL; seat++) {
				if (seatActors[seat] == null) {
					showButton(seatButtons[seat]);
				}
			}
		}
	}

	private void showMoneyChange(int userId, long money, long addMoney) {
		// Shows an update_money delta as a floating number at the seat and stores the new total.
		// Positive deltas get a + sign and the yellow number art. At the side seats, amounts of
		// 1000 or more are anchored to the screen edge.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;

		if (GameConfig.soundEnabled) {
			moneySound.play();
		}

		// Seat -1 updates no actor.
		if (userId != -1 && seatActors[userId] != null) {
			setSeatMoney(userId, money);
		}

		String text;
		if (addMoney > 0) {
			text = "+" + String.valueOf(addMoney);
		} else {
			text = String.valueOf(addMoney);
		}

		String color;
		if (addMoney > 0) {
			color = "yellow_number";
		} else {
			color = "dark_number";
		}

		// At position 0, the own seat (moved left) and another player at the top get different
		// anchors. Each number then moves by (0, -90), or (0, 55) at the bottom, while it fades
		// out.
		if (playerPosition == 0) {
			Entity moneyText;
			if (baseSeat == turnSeat) {
				moneyText = CardFactory.createNumber(this.engineContext, 46, 420, 3, text, color, Align.CENTER);
			} else {
				moneyText = CardFactory.createNumber(this.engineContext, 480, 435, 3, text, color, Align.CENTER);
			}

			PositionComponent moneyTextPosition = moneyText.getComponent(PositionComponent.class);
			Tweens.moveBy(moneyText, moneyTextPosition.x, moneyTextPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
					Easing.Linear);
			Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
			moneyText.addToWorld();
		} else if (playerPosition == 1) {
			Entity moneyText;
			if (addMoney < 1000) {
				moneyText = CardFactory.createNumber(this.engineContext, 746, 240, 3, text, color, Align.CENTER);
			} else {
				moneyText = CardFactory.createNumber(this.engineContext, ScreenSize.width - 10, 240, 3, text, color, Align.RIGHT);
			}

			PositionComponent moneyTextPosition = moneyText.getComponent(PositionComponent.class);
			Tweens.moveBy(moneyText, moneyTextPosition.x, moneyTextPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
					Easing.Linear);
			Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
			moneyText.addToWorld();
		} else if (playerPosition == 2) {
			Entity moneyText = CardFactory.createNumber(this.engineContext, 480, 43, 3, text, color, Align.CENTER);
			PositionComponent moneyTextPosition = moneyText.getComponent(PositionComponent.class);
			Tweens.moveBy(moneyText, moneyTextPosition.x, moneyTextPosition.y, 0, 55, 0, 0, 0.2f, 0.2f, Easing.Linear,
					Easing.Linear);
			Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
			moneyText.addToWorld();
		} else if (playerPosition == 3) {
			Entity moneyText;
			if (addMoney < 1000) {
				moneyText = CardFactory.createNumber(this.engineContext, 56, 240, 3, text, color, Align.CENTER);
			} else {
				moneyText = CardFactory.createNumber(this.engineContext, 10, 240, 3, text, color, Align.LEFT);
			}
			PositionComponent moneyTextPosition = moneyText.getComponent(PositionComponent.class);
			Tweens.moveBy(moneyText, moneyTextPosition.x, moneyTextPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
					Easing.Linear);
			Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
			moneyText.addToWorld();
		}
	}

	private void showWinLoss(int userId, long money, long allMoney, List<Integer> handCards) {
		// Result display for finish_match when match_type is not 0. It stops the seat's timer,
		// removes its pile and count, stores the new total, then pops a tag at the seat with an
		// elastic ease and shows the change.
		arrowImage.setVisible(false);
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		seatCountLabels[playerPosition].setVisible(false);
		if (seatCardActors[playerPosition] != null) {
			seatCardActors[playerPosition].deleteFromWorld();
			seatCardActors[playerPosition] = null;
		}
		setSeatTurnFlag(userId, 0);
		setSeatMoney(userId, allMoney);
		String tag = "";
		int w = 0;
		int h = 0;

		if (money > 0) {
			if (GameConfig.soundEnabled) {
				winSound.play();
			}
			tag = "thang_sam_small";
			w = 100;
			h = 70;
		} else if (money < 0) {
			tag = "thuasam_smallandroid";
			if (GameConfig.soundEnabled) {
				penaltySound.play();
			}
			w = 72;
			h = 48;
		}

		// Losing seats are drawn at 0.2 alpha until resetSeatUi restores 1.
		if (seatActors[userId] != null && money < 0) {
			seatActors[userId].getComponent(AlphaComponent.class).alpha = 0.2f;
		}

		Entity t = createSeatTag(playerPosition, w, h, tag, handCards);
		ScaleComponent tagScale = t.getComponent(ScaleComponent.class);
		tagScale.scale = 0;

		Tweens.scale(t, tagScale.scale, 1, 0, 1, Easing.EaseOutElastic);
		t.addToWorld();
		this.effectActors.add(t);

		showDeltaText(playerPosition, money, (money > 0) ? "+" + String.valueOf(money) : String.valueOf(money));
		// The large centre tag and its backdrop appear only for this client's own seat, which is
		// at position 0 when turnSeat equals baseSeat.
		if (playerPosition == 0 && money != 0 && turnSeat == baseSeat) {
			if (money > 0) {
				tag = "thang_sam";
				h = 70;
				w = 294;
			} else if (money < 0) {
				tag = "thuasam";
				h = 58;
				w = 329;
			}

			Entity bigTag = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - w / 2, ScreenSize.height / 2 - h / 2, tag, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 3);
			ScaleComponent bigScale = bigTag.getComponent(ScaleComponent.class);
			bigScale.scale = 0;
			Tweens.scale(bigTag, bigScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			bigTag.addToWorld();
			this.effectActors.add(bigTag);


			Entity tatlat = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - 88, ScreenSize.height / 2 - 88, (money > 0) ? "light_back" : "dark_back", 1, ActorMode.NORMAL,
					Layer.ACTOR_1, 1, 3);
			ScaleComponent backScale = tatlat.getComponent(ScaleComponent.class);
			backScale.scale = 0;
			Tweens.scale(tatlat, backScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			tatlat.addToWorld();
		}

		// Other seats' remaining cards are revealed. At positions 0 and 2 they form a row stepping
		// 20 px left from centre + 5, and the seat actor slides to centre + 80. At 1 and 3 they
		// form a column 25 px apart from y = (13 - n) * 20 / 2 + 50; for n = 4 it starts at 140.
		if (handCards.size() > 0 && userId != turnSeat) {
			// At position 0, cards are revealed only while this client is watching.
			if (playerPosition == 0 && turnSeat == -1) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 425, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (i * 20) - cardPosition.x, 425 - cardPosition.y - 37, 0, 0, 0.1f, 0.1f,
							Easing.Linear, Easing.Linear);

					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.1f, 0.1f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 1) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 650, 180, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 630 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (i) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			} else if (playerPosition == 2) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 5, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (i * 20) - cardPosition.x, -4 - cardPosition.y, 0, 0, 0.1f, 0.1f,
							Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.1f, 0.1f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 3) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 60, 180, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 90 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (i) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			}
			showRemainingCount(userId, handCards.size());
		}
	}

	private void showSpecialResult(int userId, long money, long allMoney, List<Integer> handCards, int resultId) {
		// Result display for finish_special. resultId is the finish_type and picks the winner's
		// tag for values 1 to 5; every losing seat gets the same tag. A gaining seat with resultId
		// above 3 gets its small tag at half scale.
		arrowImage.setVisible(false);
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		seatCountLabels[playerPosition].setVisible(false);
		if (seatCardActors[playerPosition] != null) {
			seatCardActors[playerPosition].deleteFromWorld();
			seatCardActors[playerPosition] = null;
		}
		setSeatTurnFlag(userId, 0);
		setSeatMoney(userId, allMoney);
		if (seatActors[userId] != null && money < 0) {
			seatActors[userId].getComponent(AlphaComponent.class).alpha = 0.2f;
		}

		float rx = 0;
		float ry = 0;

		String id = "";
		int w = 0;
		int h = 0;

		if (money > 0) {
			if (GameConfig.soundEnabled) {
				winSound.play();
			}
			if (resultId == 1) {
				id = "sanhrong_small";
				w = 100;
				h = 100;
			} else if (resultId == 2) {
				id = "tuquy_small";
				w = 100;
				h = 100;
			} else if (resultId == 3) {
				id = "5doi";
				w = 85;
				h = 29;
			} else if (resultId == 4) {
				id = "3sam";
				w = 102;
				h = 29;
			} else if (resultId == 5) {
				id = "donghoa_smallandroid";
				w = 78;
				h = 55;
			}
		} else if (money < 0) {
			if (GameConfig.soundEnabled) {
				penaltySound.play();
			}
			id = "thuatrang_small";
			w = 80;
			h = 53;
		}

		// Tag centre per position: the createSeatTag anchors without the bottom-seat shift.
		if (playerPosition == 0) {
			if (turnSeat == baseSeat) {
				rx = (46 - w / 2);
				ry = (383 - h / 2);
			} else {
				rx = (466 - w / 2);
				ry = (425 - h / 2);
			}
		} else if (playerPosition == 1) {
			rx = (746 - w / 2);
			ry = (245 - h / 2);
		} else if (playerPosition == 2) {
			rx = (466 - w / 2);
			ry = (45 - h / 2);
		} else if (playerPosition == 3) {
			rx = (56 - w / 2);
			ry = (245 - h / 2);
		}


		Entity t = CardFactory.createAnimation(this.engineContext, rx, ry, id, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 4);
		ScaleComponent tagScale = t.getComponent(ScaleComponent.class);
		tagScale.scale = 0;
		Tweens.scale(t, tagScale.scale, (money > 0 && resultId > 3) ? 0.5f : 1, 0, 1, Easing.EaseOutElastic);
		t.addToWorld();
		this.effectActors.add(t);

		showDeltaText(playerPosition, money, (money > 0) ? "+" + String.valueOf(money) : String.valueOf(money));

		if (playerPosition == 0 && turnSeat == baseSeat) {
			if (money > 0) {
				if (resultId == 1) {
					id = "sanhrong_big";
					w = 350;
				} else if (resultId == 2) {
					id = "tuquy_big";
					w = 350;
				} else if (resultId == 5) {
					id = "donghoa";
					w = 293;
				} else if (resultId == 3) {
					w = 169;
				} else if (resultId == 4) {
					id = "3sam";
					w = 205;
				}

			} else {
				id = "thuatrang_big";
				w = 356;
			}


			Entity bigTag = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - w / 2, ScreenSize.height / 2 - 100, id, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 4);
			ScaleComponent bigScale = bigTag.getComponent(ScaleComponent.class);
			bigScale.scale = 0;
			Tweens.scale(bigTag, bigScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			bigTag.addToWorld();
			this.effectActors.add(bigTag);

			Entity tatlat = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - 175 + 87, ScreenSize.height / 2 - 100 - 45, (money > 0) ? "light_back" : "dark_back", 1, ActorMode.NORMAL,
					Layer.ACTOR_1, 1, 4);
			ScaleComponent backScale = tatlat.getComponent(ScaleComponent.class);
			backScale.scale = 0;
			Tweens.scale(tatlat, backScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			tatlat.addToWorld();
		}

		// Lays the given cards in a centred row at y 220, 35 px apart, starting at centre - n *
		// 20. Each card flies from (362, 172) and fades in over 0.2 s. With 5 cards the row runs
		// from centre - 100 to centre + 40.
		for (int j = 0; j < handCards.size(); j++) {
			Entity c = CardFactory.createCard(this.engineContext, 362, 172, handCards.get(j), false, -1, 0.7f, CardAnimation.BAI_DANH);
			PositionComponent cardPosition = c.getComponent(PositionComponent.class);
			Alpha alpha = c.getComponent(Alpha.class);
			alpha.value = 0;
			Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 - handCards.size() * 20 + j * 35) - cardPosition.x, 220 - cardPosition.y, 0, 0, 0.2f, 0.2f, Easing.Linear,
					Easing.Linear);
			Tweens.fade(c, alpha.value, 1 - (alpha.value), 0, 0.2f, Layout.cardEasing);
			c.addToWorld();
		}
	}

	// Kết quả ván thường: thắng, thua, thua cóng, đền làng
	private void showResultEffects(int userId, long money, long allMoney, List<Integer> handCards, int type, int losePlayer) {
		// Result display for finish_match with match_type 0. The caller passes type 0 when 10
		// cards remain, which picks the heavier loss tag. Otherwise a loser who is losePlayer or
		// penaltyFightSeat gets its own tag and the others a plain loss tag. Losers are drawn at
		// 0.3 alpha.
		arrowImage.setVisible(false);
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		seatCountLabels[playerPosition].setVisible(false);
		if (seatCardActors[playerPosition] != null) {
			seatCardActors[playerPosition].deleteFromWorld();
			seatCardActors[playerPosition] = null;
		}
		setSeatTurnFlag(userId, 0);
		setSeatMoney(userId, allMoney);
		String id = "";
		int w = 0;
		int h = 0;
		if (money > 0) {
			if (GameConfig.soundEnabled) {
				winSound.play();
			}
			id = "thang_small";
			w = 48;
			h = 120;
		} else if (money < 0) {
			if (type == 0) {
				if (GameConfig.soundEnabled) {
					penaltySound.play();
				}

				id = "thuacong_small";
				h = 80;
				w = 53;
			} else {
				if (userId == losePlayer || penaltyFightSeat == userId) {
					id = "den_lang_small";
					h = 70;
					w = 78;
				} else {
					id = "thua_small";
					h = 120;
					w = 48;
				}

				if (GameConfig.soundEnabled) {
					lostSound.play();
				}
			}
		}

		if (seatActors[userId] != null && money < 0) {
			seatActors[userId].getComponent(AlphaComponent.class).alpha = 0.3f;
		}

		Entity t = createSeatTag(playerPosition, h, w, id, handCards);
		ScaleComponent tagScale = t.getComponent(ScaleComponent.class);
		tagScale.scale = 0;
		Tweens.scale(t, tagScale.scale, 1, 0, 1, Easing.EaseOutElastic);
		t.addToWorld();
		this.effectActors.add(t);

		showDeltaText(playerPosition, money, (money > 0) ? "+" + String.valueOf(money) : String.valueOf(money));
		// In the centring below, x holds the big tag's height and h its width.
		if (playerPosition == 0 && money != 0 && turnSeat == baseSeat) {
			int x = 0;
			if (money > 0) {
				id = "thang";
				x = 92;
				h = 231;
			} else if (money < 0) {
				if (type == 0) {
					id = "thuacong_big";
					x = 71;
					h = 356;
				} else {
					if (userId == losePlayer || penaltyFightSeat == userId) {
						id = "den_lang_big";
						x = 84;
						h = 340;
					} else {
						id = "thua";
						x = 94;
						h = 236;
					}
				}
			}

			Entity bigTag = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - h / 2, ScreenSize.height / 2 - x / 2, id, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 3);
			ScaleComponent bigScale = bigTag.getComponent(ScaleComponent.class);
			bigScale.scale = 0;
			Tweens.scale(bigTag, bigScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			bigTag.addToWorld();
			this.effectActors.add(bigTag);

			Entity tatlat = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - 88, ScreenSize.height / 2 - 88, (money > 0) ? "light_back" : "dark_back", 1, ActorMode.NORMAL,
					Layer.ACTOR_1, 1, 3);
			ScaleComponent backScale = tatlat.getComponent(ScaleComponent.class);
			backScale.scale = 0;
			Tweens.scale(tatlat, backScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			tatlat.addToWorld();
		}

		// Reveals other seats' cards as showWinLoss does; a few tweens here take 0.2 s instead of
		// 0.1 s.
		if (handCards.size() > 0 && userId != turnSeat) {
			if (playerPosition == 0) {
				for (int k = 0; k < handCards.size(); k++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 425, handCards.get(k), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (k * 20) - cardPosition.x, 425 - cardPosition.y - 37, 0, 0, 0.1f, 0.1f,
							Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 1) {
				for (int k = 0; k < handCards.size(); k++) {
					Entity c = CardFactory.createCard(this.engineContext, 650, 180, handCards.get(k), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 630 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (k) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			} else if (playerPosition == 2) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 5, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (i * 20) - cardPosition.x, -4 - cardPosition.y, 0, 0, 0.2f, 0.2f,
							Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.1f, 0.1f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 3) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 60, 180, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 90 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (i) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			}

			showRemainingCount(userId, handCards.size());
		}
	}

	private void showDeltaText(int playerPosition, long money, String moneyTextContent) {
		// Floating money change at a seat; nothing is drawn when money is 0. At the own, right and
		// left seats, amounts of 1000 or more in absolute value are aligned to the screen edge
		// instead of centred on the seat.
		if (money != 0) {
			String color;
			if (money > 0) {
				color = "yellow_number";
			} else {
				color = "dark_number";
			}

			if (playerPosition == 0) {
				Entity moneyText;
				if (turnSeat == baseSeat) {
					if (Math.abs(money) < 1000) {
						moneyText = CardFactory.createNumber(this.engineContext, 46, 420, 3, moneyTextContent, color, Align.CENTER);
					} else {
						moneyText = CardFactory.createNumber(this.engineContext, 10, 420, 3, moneyTextContent, color, Align.LEFT);
					}
				} else {
					moneyText = CardFactory.createNumber(this.engineContext, 480, 420, 3, moneyTextContent, color, Align.CENTER);
				}

				PositionComponent tdPosition = moneyText.getComponent(PositionComponent.class);

				if (tdPosition != null && moneyText != null) {
					Tweens.moveBy(moneyText, tdPosition.x, tdPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
							Easing.Linear);
					Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
					moneyText.addToWorld();
				}
			} else if (playerPosition == 1) {
				Entity moneyText;
				if (Math.abs(money) < 1000) {
					moneyText = CardFactory.createNumber(this.engineContext, 746, 240, 3, moneyTextContent, color, Align.CENTER);
				} else {
					moneyText = CardFactory.createNumber(this.engineContext, ScreenSize.width - 10, 240, 3, moneyTextContent, color, Align.RIGHT);
				}
				PositionComponent tdPosition = moneyText.getComponent(PositionComponent.class);
				Tweens.moveBy(moneyText, tdPosition.x, tdPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
						Easing.Linear);
				Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
				moneyText.addToWorld();
			} else if (playerPosition == 2) {
				Entity moneyText = CardFactory.createNumber(this.engineContext, 480, 43, 3, moneyTextContent, color, Align.CENTER);
				PositionComponent tdPosition = moneyText.getComponent(PositionComponent.class);
				Tweens.moveBy(moneyText, tdPosition.x, tdPosition.y, 0, 55, 0, 0, 0.2f, 0.2f, Easing.Linear,
						Easing.Linear);
				Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
				moneyText.addToWorld();
			} else if (playerPosition == 3) {
				Entity moneyText;
				if (Math.abs(money) < 1000) {
					moneyText = CardFactory.createNumber(this.engineContext, 56, 240, 3, moneyTextContent, color, Align.CENTER);
				} else {
					moneyText = CardFactory.createNumber(this.engineContext, 10, 240, 3, moneyTextContent, color, Align.LEFT);
				}
				PositionComponent tdPosition = moneyText.getComponent(PositionComponent.class);
				Tweens.moveBy(moneyText, tdPosition.x, tdPosition.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear,
						Easing.Linear);
				Tweens.fadeNumber(moneyText, 1, -1, 2, 0.5f, Easing.Linear);
				moneyText.addToWorld();
			}
		}
	}

	private void updateHost(int newHostSeat, boolean playing) {
		int count = 0;
		if (this.hostSeat != -1 && seatActors[this.hostSeat] != null && seatActors[this.hostSeat].getComponent(PlayerComponent.class) != null) {
			seatActors[this.hostSeat].getComponent(PlayerComponent.class).isHost = false;
		}
		this.hostSeat = newHostSeat;
		if (seatActors[this.hostSeat] != null && seatActors[this.hostSeat].getComponent(PlayerComponent.class) != null) {
			seatActors[this.hostSeat].getComponent(PlayerComponent.class).isHost = true;
		}
		// If this client becomes host between matches, the table is reset and the non-host
		// countdown is stopped.
		if (!playing && turnSeat == this.hostSeat) {
			resetMatch();
			beginText.setVisible(false);
			countdownLabel.clearActions();
		}
		if (!playing && inviteButton.isVisible() && turnSeat >= 0 && turnSeat == this.hostSeat) {
			setLockVisible(true);
		} else {
			setLockVisible(false);
		}
		for (int i = 0; i < seatActors.length; i++) {
			if (seatActors[i] != null) {
				count++;
			}
		}
		// The start button appears only for a host with at least one other seated player.
		if (!playing && this.hostSeat >= 0 && turnSeat == this.hostSeat && count > 1) {
			startButton.setVisible(true);
		}
	}

	private void updateResultLabels(PlayerComponent p, int userId, long money, int cardCount, List<Integer> sets, List<Integer> pairs, List<Integer> quads, boolean isHostInso) {
		// Each call fills one result row, rows 1 to 4 in call order; a fifth call in the same
		// match fills nothing.
		++resultIndex;

		String note = new String();
		Color color2 = Color.WHITE;
		BitmapFont rsFont = Fonts.getBodyFont();

		if (userId == turnSeat && turnSeat != -1) {
			color2 = Color.YELLOW;
		}

		// The note is chosen in priority order: the penalty_fight_two seat, a win, a draw when no
		// penalty_notify_one seat is set, then a loss. A loss note gives the cards left and adds
		// counts from the lists: sets by list size, quads by size / 4, pairs by size / 2, so 8
		// quad cards count as 2.
		if (penaltyFightSeat != -1 && userId == penaltyFightSeat) {
			note = "Thối 2 cuối";
		} else if (money > 0) {
			if (isHostInso) {
				note = "Thắng sâm";
			} else {
				note = "Thắng";
			}
		} else if (money == 0 && penaltyNotifySeat == -1) {
			note = "Hòa";
		} else {
			if (isHostInso) {
				note = "Phạt sâm";
			} else {
				note = "Còn " + cardCount + " lá";
				if (sets != null && sets.size() > 0) note += ", thối " + sets.size() + " heo";
				if (quads != null && quads.size() > 0) note += ", thối " + quads.size() / 4 + " tứ quý";
				if (pairs != null && pairs.size() > 0) note += ", thối " + pairs.size() / 2 + " đôi thông";
			}
		}

		if (resultIndex == 0) {
			// Names are cut to 130 px by truncateText; pack then resizes each label to its new
			// text.
			this.nameLabel1.setText(truncateText(p.name, rsFont, 130));
			this.moneyLabel1.setText(money + GameConfig.currency);
			this.noteLabel1.setText(note);

			this.nameLabel1.pack();
			this.moneyLabel1.pack();
			this.noteLabel1.pack();

			this.nameLabel1.setColor(color2);
			this.moneyLabel1.setColor(color2);
			this.noteLabel1.setColor(color2);
		} else if (resultIndex == 1) {
			this.nameLabel2.setText(truncateText(p.name, rsFont, 130));
			this.moneyLabel2.setText(money + GameConfig.currency);
			this.noteLabel2.setText(note);

			this.nameLabel2.pack();
			this.moneyLabel2.pack();
			this.noteLabel2.pack();

			this.nameLabel2.setColor(color2);
			this.moneyLabel2.setColor(color2);
			this.noteLabel2.setColor(color2);

		} else if (resultIndex == 2) {
			this.nameLabel3.setText(truncateText(p.name, rsFont, 130));
			this.moneyLabel3.setText(money + GameConfig.currency);
			this.noteLabel3.setText(note);

			this.nameLabel3.pack();
			this.moneyLabel3.pack();
			this.noteLabel3.pack();

			this.nameLabel3.setColor(color2);
			this.moneyLabel3.setColor(color2);
			this.noteLabel3.setColor(color2);
		} else if (resultIndex == 3) {
			this.nameLabel4.setText(truncateText(p.name, rsFont, 130));
			this.moneyLabel4.setText(money + GameConfig.currency);
			this.noteLabel4.setText(note);

			this.nameLabel4.pack();
			this.moneyLabel4.pack();
			this.noteLabel4.pack();

			this.nameLabel4.setColor(color2);
			this.moneyLabel4.setColor(color2);
			this.noteLabel4.setColor(color2);
		}
	}

	void hideButton(Button button) {
		if (button != null) {
			button.setVisible(false);
		}
	}

	private void seatPlayer(String playerName, String id, String szAvatar, long money, int userId, int state, boolean isVip) {
		// Any actor already at the seat is deleted first, so a repeated seat event replaces it
		// instead of adding a second one.
		int playerPositionPos = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;

		if (seatActors[userId] != null) {
			seatActors[userId].deleteFromWorld();
			seatActors[userId] = null;
		}

		// Starting place for each rotated position; the same coordinates that layoutSeats and
		// layoutSeatActor use.
		if (playerPositionPos == 0) {
			seatActors[userId] = CardFactory.createPlayer(this.engineContext, Layout.topSeatX, 380, playerName, id, money, state, isVip, szAvatar);
			seatActors[userId].addToWorld();
		} else if (playerPositionPos == 1) {
			seatActors[userId] = CardFactory.createPlayer(this.engineContext, 710, 200, playerName, id, money, state, isVip, szAvatar);
			seatActors[userId].addToWorld();
		} else if (playerPositionPos == 2) {
			seatActors[userId] = CardFactory.createPlayer(this.engineContext, Layout.bottomSeatX, 0, playerName, id, money, state, isVip, szAvatar);
			seatActors[userId].addToWorld();
		} else if (playerPositionPos == 3) {
			seatActors[userId] = CardFactory.createPlayer(this.engineContext, 20, 200, playerName, id, money, state, isVip, szAvatar);
			seatActors[userId].addToWorld();
		}
	}

	private void showPlayedCards(List<Integer> cardValues, int senderId) {
		// Làm mờ các lá đã đánh trước đó
		for (Map.Entry<Integer, Entity> entry : playedCardActors.entrySet()) {
			Alpha alpha = entry.getValue().getComponent(Alpha.class);
			if (alpha != null) alpha.value = 0.5f;
		}

		if (GameConfig.soundEnabled) {
			playSound.play();
		}

		// Position 0 during play is the own seat when turnSeat equals baseSeat. Each played card
		// starts from its hand actor and flies to x = 310 + 20 * placedCounts[0], y 250, at 0.6
		// alpha. It then leaves cardActorsByValue and handCards. Cards with no hand actor are
		// skipped entirely.
		int playerPositionPos = (senderId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (playerPositionPos == 0) {
			if (turnSeat != -1 && turnSeat == baseSeat) {
				this.remainingCounts[playerPositionPos] -= cardValues.size();
				for (int i = 0; i < cardValues.size(); i++) {
					Entity cardEntity = cardActorsByValue.get(cardValues.get(i));
					if (cardEntity != null) {
						PositionComponent cardEntityPosition = cardEntity.getComponent(PositionComponent.class);
						Entity playedCard = CardFactory.createCard(this.engineContext, cardEntityPosition.x, cardEntityPosition.y, cardValues.get(i), false, -1, 1, CardAnimation.BAI_DANH);
						PositionComponent playedPosition = playedCard.getComponent(PositionComponent.class);
						Alpha alpha = playedCard.getComponent(Alpha.class);
						Tweens.moveBy(playedCard, playedPosition.x, playedPosition.y, placedCounts[0] * 20 + 310 - playedPosition.x, 250 - playedPosition.y, 0, 0, 0.08f, 0.08f,
								Layout.cardEasing, Layout.cardEasing);
						Tweens.fade(playedCard, alpha.value, 0.6f - alpha.value, 0, 0.08f, Layout.cardEasing);
						removePlayedCard(cardValues.get(i));
						playedCard.addToWorld();
						playedCardActors.put(cardValues.get(i), playedCard);
						placedCounts[0]++;
						// get returns an Integer, so this is List.remove(Object) and removes the
						// card value rather than an index.
						handCards.remove(cardValues.get(i));
					}
				}
			} else {
				// A watcher sees position 0 as another player. Its count label moves 10 px right
				// once the count drops below 10.
				this.remainingCounts[playerPositionPos] -= cardValues.size();
				seatCountLabels[playerPositionPos].setText("" + this.remainingCounts[playerPositionPos]);
				if (this.remainingCounts[playerPositionPos] < 10) {
					seatCountLabels[playerPositionPos].setPosition(368, 425);
				}
				for (int i = 0; i < cardValues.size(); i++) {
					Entity playedCard = CardFactory.createCard(this.engineContext, 340, 425, cardValues.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
					PositionComponent playedPosition = playedCard.getComponent(PositionComponent.class);
					Tweens.moveBy(playedCard, playedPosition.x, playedPosition.y, placedCounts[0] * 20 + 310 - playedPosition.x, 250 - playedPosition.y, 0, 0, 0.08f, 0.08f,
							Layout.cardEasing, Layout.cardEasing);
					playedCard.addToWorld();
					playedCardActors.put(cardValues.get(i), playedCard);
					placedCounts[0]++;
				}
			}
		} else if (playerPositionPos == 1) {
			// Other positions: cards fly from the seat's pile into a row, 20 px per card already
			// placed there this round. The third card placed from the right seat in a round ends
			// at x 410 + 2 * 20 = 450.
			this.remainingCounts[playerPositionPos] -= cardValues.size();
			seatCountLabels[playerPositionPos].setText("" + this.remainingCounts[playerPositionPos]);
			if (this.remainingCounts[playerPositionPos] < 10) {
				seatCountLabels[playerPositionPos].setPosition(642, 230);
			}
			for (int i = 0; i < cardValues.size(); i++) {
				Entity playedCard = CardFactory.createCard(this.engineContext, 630, 195, cardValues.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
				PositionComponent playedPosition = playedCard.getComponent(PositionComponent.class);
				Tweens.moveBy(playedCard, playedPosition.x, playedPosition.y, placedCounts[1] * 20 + 410 - playedPosition.x, 195 - playedPosition.y, 0, 0, 0.08f, 0.08f,
						Layout.cardEasing, Layout.cardEasing);
				playedCard.addToWorld();
				playedCardActors.put(cardValues.get(i), playedCard);
				placedCounts[1]++;
			}
		} else if (playerPositionPos == 2) {
			this.remainingCounts[playerPositionPos] -= cardValues.size();
			seatCountLabels[playerPositionPos].setText("" + this.remainingCounts[playerPositionPos]);
			if (this.remainingCounts[playerPositionPos] < 10) {
				seatCountLabels[playerPositionPos].setPosition(368, 30);
			}
			for (int i = 0; i < cardValues.size(); i++) {
				Entity playedCard = CardFactory.createCard(this.engineContext, 340, 0, cardValues.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
				PositionComponent playedPosition = playedCard.getComponent(PositionComponent.class);
				Tweens.moveBy(playedCard, playedPosition.x, playedPosition.y, placedCounts[2] * 20 + 305 - playedPosition.x, 125 - playedPosition.y, 0, 0, 0.08f, 0.08f,
						Layout.cardEasing, Layout.cardEasing);
				playedCard.addToWorld();
				playedCardActors.put(cardValues.get(i), playedCard);
				placedCounts[2]++;
			}
		} else if (playerPositionPos == 3) {
			this.remainingCounts[playerPositionPos] -= cardValues.size();
			seatCountLabels[playerPositionPos].setText("" + this.remainingCounts[playerPositionPos]);
			if (this.remainingCounts[playerPositionPos] < 10) {
				seatCountLabels[playerPositionPos].setPosition(135, 230);
			}
			for (int i = 0; i < cardValues.size(); i++) {
				Entity playedCard = CardFactory.createCard(this.engineContext, 95, 195, cardValues.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
				PositionComponent playedPosition = playedCard.getComponent(PositionComponent.class);
				Tweens.moveBy(playedCard, playedPosition.x, playedPosition.y, placedCounts[3] * 20 + 180 - playedPosition.x, 195 - playedPosition.y, 0, 0, 0.08f, 0.08f,
						Layout.cardEasing, Layout.cardEasing);
				playedCard.addToWorld();
				playedCardActors.put(cardValues.get(i), playedCard);
				placedCounts[3]++;
			}
		}

		// A seat with no cards left loses its count label and pile marker.
		if (this.remainingCounts[playerPositionPos] == 0) {
			seatCountLabels[playerPositionPos].setVisible(false);
			if (seatCardActors[playerPositionPos] != null) {
				seatCardActors[playerPositionPos].deleteFromWorld();
				seatCardActors[playerPositionPos] = null;
			}
		}
	}

	private String formatMoney(long money) {
		// Values of 1000 or more are divided by 1000 until below 1000, with the unit stepping K,
		// M, B. Two decimals are kept and trailing zeros dropped: 1500 gives "1.5K", 2000 gives
		// "2K", 1250000 gives "1.25M". Smaller values, negatives included, print unchanged.
		String str;
		if (money >= 1000) {
			String unit = null;
			double d = money;

			do {
				d /= 1000;
				if (unit == null) {
					unit = "K";
				} else if (unit.equals("K")) {
					unit = "M";
				} else if (unit.equals("M")) {
					unit = "B";
				}
			} while (d >= 1000);

			// String.format uses the default locale, so the separator may be a comma; the trimming
			// below cuts by position and works with either.
			String sd = String.format("%.2f", d);
			if (sd.endsWith("00")) {
				sd = sd.substring(0, sd.length() - 3);
			} else if (sd.endsWith("0")) {
				sd = sd.substring(0, sd.length() - 1);
			}

			str = sd + unit;
		} else {
			str = Long.toString(money);
		}

		return str;
	}

	private List<Integer> findFourOfKind(int cardValue, boolean isReplay) {
		// Finds four hand cards of one residue. cardValue -1 takes the first four found.
		// Otherwise, isReplay false accepts residue 1, residue 0 or any residue above cardValue,
		// and isReplay true accepts only residue equal to cardValue. Returns the four cards or
		// null.
		List<Integer> tk = new ArrayList<>();
		if (handCards.size() >= 4) {
			for (int i = 0; i < handCards.size() - 1; i++) {
				if (tk != null && tk.size() > 0) tk.clear();
				int count = 1;
				// count reaches 4 only at the first card of a quad, because matches are counted
				// from i + 1 onwards.
				for (int j = i + 1; j < handCards.size(); j++) {
					if ((handCards.get(i) % 13) == (handCards.get(j) % 13)) {
						++count;
					}
				}

				if (count == 4) {
					if (cardValue == -1) {
						tk.add(handCards.get(i));
						for (int j = i + 1; j < handCards.size(); j++) {
							if ((handCards.get(i) % 13) == (handCards.get(j) % 13)) {
								tk.add(handCards.get(j));
							}
						}
						return tk;
					}
					if (!isReplay) {
						tk.add(handCards.get(i));
						if ((handCards.get(i) % 13) == 1 || (handCards.get(i) % 13) == 0 || ((handCards.get(i) % 13) > cardValue)) {
							for (int j = i + 1; j < handCards.size(); j++) {
								if (((handCards.get(i) % 13) == (handCards.get(j) % 13))) {
									tk.add(handCards.get(j));
								}
							}
							return tk;
						}
					} else if (isReplay) {
						tk.add(handCards.get(i));
						if ((handCards.get(i) % 13) == cardValue) {
							for (int j = i + 1; j < handCards.size(); j++) {
								if (((handCards.get(i) % 13) == (handCards.get(j) % 13))) {
									tk.add(handCards.get(j));
								}
							}
							return tk;
						}
					}
				}
			}
		}

		return null;
	}

	private List<Integer> sortByRank(List<Integer> cards) {
		// Orders by raw residue 0 to 12 with no suit tie-break; unlike sortCardsByRank, residue 0
		// comes first and residue 1 second. Returns a new list.
		List<Integer> valuesOnly = new ArrayList<Integer>();
		List<Integer> resultCards = new ArrayList<Integer>();

		for (int c = 0; c < cards.size(); ++c) {
			int card = cards.get(c);
			valuesOnly.add(card % 13);
			resultCards.add(card);
		}

		for (int i = 0; i < valuesOnly.size() - 1; ++i) {
			for (int j = i + 1; j < valuesOnly.size(); ++j) {
				if (valuesOnly.get(i) > valuesOnly.get(j)) {
					Integer temp = valuesOnly.get(i);
					valuesOnly.set(i, valuesOnly.get(j));
					valuesOnly.set(j, temp);

					Integer temp2 = resultCards.get(i);
					resultCards.set(i, resultCards.get(j));
					resultCards.set(j, temp2);
				}
			}
		}

		return resultCards;
	}

	private void setSeatTurnFlag(int userId, int t) {
		// Restarts the seat's timer at t, where 0 clears it. Only the own seat with t above 0 arms
		// the timeout in update; 0 on the own seat disarms it.
		if (seatActors[userId] != null) {
			PlayerComponent p = seatActors[userId].getComponent(PlayerComponent.class);
			if (p != null) {
				p.timerElapsed = 0;
				p.timerDuration = t;
				if (userId == turnSeat) {
					this.flagPending = t > 0;
				}
			}
		}
	}

	private void setSeatMoney(int userId, long money) {
		// Overwrites the seat's total; onSeatMoney adds a delta instead.
		if (seatActors[userId] != null) {
			PlayerComponent p = seatActors[userId].getComponent(PlayerComponent.class);
			if (p != null) {
				p.money = money;
			}
		}
	}

	private void showSamResult(int userId, long money, long allMoney, List<Integer> handCards) {
		// Result display for finish_by_penalty_sam: a win, loss or draw tag at the seat and the
		// change text. For the own seat it adds a large centre tag and backdrop. Losers are drawn
		// at 0.2 alpha.
		arrowImage.setVisible(false);
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		seatCountLabels[playerPosition].setVisible(false);
		if (seatCardActors[playerPosition] != null) {
			seatCardActors[playerPosition].deleteFromWorld();
			seatCardActors[playerPosition] = null;
		}
		setSeatTurnFlag(userId, 0);
		setSeatMoney(userId, allMoney);
		String tag;
		int w;
		int h;

		if (money > 0) {
			if (GameConfig.soundEnabled) {
				dealSound.play();
			}
			tag = "thang_sam_small";
			w = 100;
			h = 70;
		} else if (money < 0) {
			tag = "phat_sam_small";
			if (GameConfig.soundEnabled) {
				lostSound.play();
			}
			w = 75;
			h = 64;
		} else {
			tag = "hoa_small";
			w = 78;
			h = 35;
		}

		if (seatActors[userId] != null && money < 0) {
			seatActors[userId].getComponent(AlphaComponent.class).alpha = 0.2f;
		}

		Entity t = createSeatTag(playerPosition, w, h, tag, handCards);
		ScaleComponent tagScale = t.getComponent(ScaleComponent.class);
		tagScale.scale = 0;
		Tweens.scale(t, tagScale.scale, 1, 0, 1, Easing.EaseOutElastic);
		t.addToWorld();
		this.effectActors.add(t);

		showDeltaText(playerPosition, money, (money > 0) ? "+" + String.valueOf(money) : String.valueOf(money));
		if (playerPosition == 0 && turnSeat == baseSeat && turnSeat != -1) {
			String text;
			int y;
			int x;
			if (money > 0) {
				text = "thang_sam";
				y = 70;
				x = 294;
			} else if (money < 0) {
				text = "phat_sam";
				y = 57;
				x = 246;
			} else {
				text = "hoa";
				y = 67;
				x = 149;
			}

			Entity bigTag = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - x / 2, ScreenSize.height / 2 - y / 2, text, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 3);
			ScaleComponent bigScale = bigTag.getComponent(ScaleComponent.class);
			bigScale.scale = 0;
			Tweens.scale(bigTag, bigScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			bigTag.addToWorld();
			this.effectActors.add(bigTag);

			Entity tatlat = CardFactory.createAnimation(this.engineContext, ScreenSize.width / 2 - 88, ScreenSize.height / 2 - 88, (money > 0) ? "light_back" : "dark_back", 1, ActorMode.NORMAL,
					Layer.ACTOR_1, 1, 3);
			ScaleComponent backScale = tatlat.getComponent(ScaleComponent.class);
			backScale.scale = 0;
			Tweens.scale(tatlat, backScale.scale, 1, 0, 1, Easing.EaseOutElastic);
			tatlat.addToWorld();
		}


		if (handCards.size() > 0 && userId != turnSeat) {
			if (playerPosition == 0) {
				for (int k = 0; k < handCards.size(); k++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 425, handCards.get(k), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (k * 20) - cardPosition.x, 425 - cardPosition.y - 37, 0, 0, 0.1f, 0.1f,
							Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.1f, 0.1f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 1) {
				for (int k = 0; k < handCards.size(); k++) {
					Entity c = CardFactory.createCard(this.engineContext, 650, 180, handCards.get(k), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 630 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (k) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			} else if (playerPosition == 2) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 340, 5, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, (ScreenSize.width / 2 + 5) - (i * 20) - cardPosition.x, -4 - cardPosition.y, 0, 0, 0.1f, 0.1f,
							Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
				PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, (ScreenSize.width / 2 + 80) - seatPosition.x, 0, 0, 0, 0.1f, 0.1f, Easing.Linear, Easing.Linear);
			} else if (playerPosition == 3) {
				for (int i = 0; i < handCards.size(); i++) {
					Entity c = CardFactory.createCard(this.engineContext, 60, 180, handCards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
					PositionComponent cardPosition = c.getComponent(PositionComponent.class);
					Tweens.moveBy(c, cardPosition.x, cardPosition.y, 90 - cardPosition.x,
							(13 - handCards.size()) * 20 / 2 + 50 - cardPosition.y + (i) * 25, 0, 0, 0.1f,
							0.1f, Easing.Linear, Easing.Linear);
					c.addToWorld();
				}
			}
		}
	}

	// Dòng chữ chat chạy ở góc dưới màn hình
	private void drawChatTicker(SpriteBatch batch) {
		// The flush before pushing the scissor keeps earlier draws unclipped. Ticker text outside
		// the 165 x 35 box at (575, 10) is cut off.
		batch.flush();
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(575, 10, 165, 35);
		ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y, GameAssets.getViewport().width, GameAssets.getViewport().height,
				batch.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);
		// The sender is drawn in the teal name colour with a colon; the message follows in white,
		// 5 px past the sender's width.
		for (int i = 0; i < tickerEntries.size(); i++) {
			font.setColor(0.007843138f, 0.7921569f, 0.6901961f, 1);
			BitmapFont.TextBounds bounds = font.getBounds(tickerEntries.get(i).sender);
			font.draw(batch, tickerEntries.get(i).sender + ":", tickerEntries.get(i).x, tickerEntries.get(i).y);
			font.setColor(Color.WHITE);
			font.draw(batch, tickerEntries.get(i).message, 5 + (tickerEntries.get(i).x + bounds.width), tickerEntries.get(i).y);
		}
		// Flushed again so the clipped draws go out before the scissor is popped.
		batch.flush();
		ScissorStack.popScissors();
	}

	void showButton(Button button) {
		if (button != null) {
			button.setVisible(true);
		}
	}

	// Tự chọn các lá bài đi cùng lá vừa chạm để thành bộ hợp lệ
	void autoSelectCards(List<Integer> cards, int touchedCard) {
		// When tableCards holds a combination, its size decides what the selection is completed
		// into; otherwise the number of selected cards decides. Each path ends in a list, the
		// empty one, or null from a helper that found nothing. Only a non-null list is passed to
		// handController.selectCards.
		List<Integer> empty = new ArrayList<>();
		List<Integer> suggestion;
		if (tableCards.size() > 0 && cards.size() > 0) {
			switch (tableCards.size()) {
				case 1:
					// A single table card of residue 1 can only be met by a quad. The search asks
					// for a quad of the selected card's residue.
					if (tableCards.get(0) % 13 == 1) {
						suggestion = findFourOfKind(cards.get(0) % 13, true);
						break;
					}
					suggestion = empty;
					break;
				case 2:
					if (cards.size() == 1) {
						suggestion = completePair(cards);
						break;
					}
					suggestion = empty;
					break;
				case 3:
					// Three table cards: equal first two mean a triple, consecutive first two a
					// run.
					if (tableCards.get(0) % 13 == tableCards.get(1) % 13) {
						suggestion = completeTriple(cards);
						break;
					}
					if (tableCards.get(0) % 13 == tableCards.get(1) % 13 - 1) {
						suggestion = findStraightCards(cards, 3, touchedCard);
						break;
					}
					suggestion = empty;
					break;
				case 4:
					if (tableCards.get(0) % 13 == tableCards.get(1) % 13) {
						suggestion = findFourOfKind(tableCards.get(0) % 13, false);
						break;
					}
					if (tableCards.get(0) % 13 == tableCards.get(1) % 13 - 1) {
						suggestion = findStraightCards(cards, 4, touchedCard);
						break;
					}
					suggestion = empty;
					break;
				case 6:
				case 8:
					// Six or eight table cards with two selected: a selected pair leads to the
					// pair-run search, and consecutive cards to a run of the table's length.
					if (cards.size() == 2) {
						if (cards.get(0) % 13 == cards.get(1) % 13) {
							suggestion = findPairRun(cards);
							break;
						}
						if (cards.get(0) % 13 == cards.get(1) % 13 - 1) {
							suggestion = findStraightCards(cards, tableCards.size(), touchedCard);
							break;
						}
					}
					suggestion = empty;
					break;
				default:
					suggestion = findStraightCards(cards, tableCards.size(), touchedCard);
					break;
			}
		} else if (cards.size() > 1) {
			switch (cards.size()) {
				case 2:
					// With no table combination, two selected cards of one residue are completed
					// to a triple. Two adjacent ones (difference 1, or 12 across 0 and 12) are
					// completed to a run of 3.
					if (cards.get(0) % 13 == cards.get(1) % 13) {
						suggestion = completeTriple(cards);
						break;
					}
					if (Math.abs(cards.get(0) % 13 - cards.get(1) % 13) != 1
							&& Math.abs(cards.get(0) % 13 - cards.get(1) % 13) != 12) {
						suggestion = empty;
						break;
					}
					suggestion = findStraightCards(cards, 3, touchedCard);
					break;
				case 3: {
					if (cards.get(0) % 13 == cards.get(1) % 13
							&& cards.get(1) % 13 == cards.get(2) % 13 - 1) {
						suggestion = findPairRun(cards);
						break;
					}
					if (cards.get(0) % 13 == cards.get(1) % 13) {
						suggestion = findFourOfKind(cards.get(0) % 13, true);
						break;
					}
					// sortCardsByRank puts the selection in play order; consecutive second and
					// third cards lead to a run of 4.
					List<Integer> sorted = sortCardsByRank(cards);
					if (sorted.get(2) % 13 == sorted.get(1) % 13 + 1) {
						suggestion = findStraightCards(sorted, 4, touchedCard);
						break;
					}
					suggestion = empty;
					break;
				}
				case 7: {
					if (cards.get(0) % 13 == cards.get(1) % 13
							&& cards.get(1) % 13 == cards.get(2) % 13 - 1) {
						suggestion = findPairRun(cards);
						break;
					}
					List<Integer> sorted = sortCardsByRank(cards);
					if (sorted.get(2) % 13 == sorted.get(1) % 13 + 1) {
						suggestion = findStraightCards(sorted, 8, touchedCard);
						break;
					}
					suggestion = empty;
					break;
				}
				// Four or more selected cards (other than 7) are extended by one card as a run
				// when the second and third are consecutive.
				default: {
					List<Integer> sorted = sortCardsByRank(cards);
					if (sorted.get(2) % 13 == sorted.get(1) % 13 + 1 && sorted.size() > 0) {
						suggestion = findStraightCards(sorted, sorted.size() + 1, touchedCard);
						break;
					}
					suggestion = empty;
					break;
				}
			}
		} else {
			suggestion = empty;
		}
		if (suggestion != null) {
			handController.selectCards(suggestion);
		}
	}

	// Đặt ghế trống tại vị trí tương đối
	private void ensureSeatChair(int position) {
		// Creates the chair for a position only if it is missing, rotated by 0, -90, 180 or 90
		// degrees by side. position must be 0 to 3.
		if (position == 0 && seatChairs[0] == null) {
			seatChairs[0] = CardFactory.createSprite(this.engineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
		} else if (position == 1 && seatChairs[1] == null) {
			seatChairs[1] = CardFactory.createSprite(this.engineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
		} else if (position == 2 && seatChairs[2] == null) {
			seatChairs[2] = CardFactory.createSprite(this.engineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
		} else if (position == 3 && seatChairs[3] == null) {
			seatChairs[3] = CardFactory.createSprite(this.engineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
		}
		// addToWorld also runs for a chair that already existed.
		seatChairs[position].addToWorld();
	}

	private void onFightTurn(int seat, int canSkip) {
		// Play is dimmed for every turn and lit again below only on this client's turn.
		playButton.setColor(1, 1, 1, 0.2f);
		if (seatActors[seat] != null) {
			// Every seat's timer is cleared before the fighter's is armed, so only one countdown
			// runs.
			for (int i = 0; i < SEATS_TOTAL; i++) {
				setSeatTurnFlag(i, 0);
			}
			setSeatTurnFlag(seat, turnTime);
			this.fightSeat = seat;
			if (turnSeat == seat) {
				// With skipping allowed, the pass button lights and findBeatingCards searches
				// tableCards for a suggestion. Without it, tableCards is emptied, so this client's
				// play is checked as a lead.
				if (canSkip == 1) {
					passButton.setColor(1, 1, 1, 1);
					findBeatingCards(tableCards);
				} else {
					tableCards.clear();
					scheduleTurnCheck();
				}
				playButton.setColor(1, 1, 1, 1);
			}
		}
	}

	// Chia bài: bài của mình lật ngửa, các ghế khác nhận bài úp
	private void dealCards(List<Integer> cards) {
		// The deal sound loops; onUpdate stops it 1.5 s after dealStartTime.
		if (GameConfig.soundEnabled) {
			dealCardsSound.loop();
		}
		dealStartTime = System.currentTimeMillis();
		for (int seat = 0; seat < SEATS_TOTAL; seat++) {
			if (seatActors[seat] != null) {
				int pos = (seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
				// Every seated position starts at 10 cards, whatever the size of the list passed
				// in.
				remainingCounts[pos] = 10;
				seatCountLabels[pos].setText("10");
				if (pos == 0) {
					// Each own card gets a face-up actor and a card-52 actor at z 700, created
					// with delay 0.1 + 0.05 * i. Both fly from (357, 164) to x = 100 + 60 * i, y
					// 320, each card 0.05 s after the one before. Only the face-up actor goes into
					// cardActorsByValue.
					for (int i = 0; i < cards.size(); i++) {
						Entity card = CardFactory.createCard(this.engineContext, 357, 164, cards.get(i), true, -1, 0.7f,
								CardAnimation.BAI_NGUOI_CHOI);
						Entity back = CardFactory.createCard(this.engineContext, 357, 164, 52, false, 0.1f + 0.05f * i, 0.7f,
								CardAnimation.BAI_NGUOI_CHOI);
						PositionComponent cardPosition = card.getComponent(PositionComponent.class);
						PositionComponent backPosition = back.getComponent(PositionComponent.class);
						Alpha cardAlpha = card.getComponent(Alpha.class);
						Alpha backAlpha = back.getComponent(Alpha.class);
						backPosition.z = 700;
						Tweens.moveBy(card, cardPosition.x, cardPosition.y, i * 60 + 100 - cardPosition.x, 320 - cardPosition.y, i * 0.05f, i * 0.05f,
								0.1f, 0.1f, Layout.cardEasing, Layout.cardEasing);
						Tweens.fade(card, cardAlpha.value, 1 - cardAlpha.value, i * 0.05f, 0.1f, Easing.Linear);
						Tweens.moveBy(back, backPosition.x, backPosition.y, i * 60 + 100 - backPosition.x, 320 - backPosition.y, i * 0.05f, i * 0.05f,
								0.1f, 0.1f, Layout.cardEasing, Layout.cardEasing);
						Tweens.fade(back, backAlpha.value, 1 - backAlpha.value, i * 0.05f, 0.1f, Layout.cardEasing);
						card.addToWorld();
						back.addToWorld();
						cardActorsByValue.put(cards.get(i), card);
					}
					continue;
				}
				if (pos == 1) {
					// Other seats get six card-52 actors flying to the pile, 0.08 s apart. The
					// first, created with -1 instead of a positive delay, is kept as the pile
					// marker in seatCardActors.
					for (int i = 0; i < 6; i++) {
						float delay;
						if (i == 0) {
							delay = -1;
						} else {
							delay = 0.5f + 0.08f * i;
						}
						Entity back = CardFactory.createCard(this.engineContext, 357, 164, 52, false, delay, 0.7f, CardAnimation.BAI_TREN_TAY);
						PositionComponent backPosition = back.getComponent(PositionComponent.class);
						Tweens.moveBy(back, backPosition.x, backPosition.y, 605 - backPosition.x, 185 - backPosition.y, 0.08f * i, 0.08f * i, 0.1f,
								0.1f, Layout.cardEasing, Layout.cardEasing);
						back.addToWorld();
						if (delay < 0) {
							seatCardActors[pos] = back;
						}
					}
					seatCountLabels[pos].setPosition(632, 230);
					seatCountLabels[pos].setVisible(true);
					continue;
				}
				if (pos == 2) {
					for (int i = 0; i < 6; i++) {
						float delay;
						if (i == 0) {
							delay = -1;
						} else {
							delay = 0.5f + 0.08f * i;
						}
						Entity back = CardFactory.createCard(this.engineContext, 357, 164, 52, false, delay, 0.7f, CardAnimation.BAI_TREN_TAY);
						PositionComponent backPosition = back.getComponent(PositionComponent.class);
						Tweens.moveBy(back, backPosition.x, backPosition.y, 330 - backPosition.x, -10 - backPosition.y, 0.08f * i, 0.08f * i, 0.1f,
								0.1f, Layout.cardEasing, Layout.cardEasing);
						back.addToWorld();
						if (delay < 0) {
							seatCardActors[pos] = back;
						}
					}
					seatCountLabels[pos].setPosition(358, 30);
					seatCountLabels[pos].setVisible(true);
					continue;
				}
				if (pos == 3) {
					for (int i = 0; i < 6; i++) {
						float delay;
						if (i == 0) {
							delay = -1;
						} else {
							delay = 0.5f + 0.08f * i;
						}
						Entity back = CardFactory.createCard(this.engineContext, 357, 164, 52, false, delay, 0.7f, CardAnimation.BAI_TREN_TAY);
						PositionComponent backPosition = back.getComponent(PositionComponent.class);
						Tweens.moveBy(back, backPosition.x, backPosition.y, 98 - backPosition.x, 185 - backPosition.y, 0.08f * i, 0.08f * i, 0.1f, 0.1f,
								Layout.cardEasing, Layout.cardEasing);
						back.addToWorld();
						if (delay < 0) {
							seatCardActors[pos] = back;
						}
					}
					seatCountLabels[pos].setPosition(125, 230);
					seatCountLabels[pos].setVisible(true);
				}
			}
		}
	}

	private void setActionButtonsVisible(boolean visible) {
		playButton.setVisible(visible);
		passButton.setVisible(visible);
		controlBackground.setVisible(visible);
	}

	private List<Integer> findCombination(int size, int rank) {
		return null;
	}

	private void removeSeatPlayer(int seat) {
		// Clears samPlayerSeat when the reporting seat leaves.
		if (seat == samPlayerSeat) {
			samPlayerSeat = -1;
		}
		int pos = (seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (seatActors[seat] != null) {
			seatActors[seat].deleteFromWorld();
			seatActors[seat] = null;
			// An emptied seat gets its chair back and loses its pile marker and count label.
			ensureSeatChair(pos);
			if (seatCardActors[pos] != null) {
				seatCardActors[pos].deleteFromWorld();
				seatCardActors[pos] = null;
				seatCountLabels[pos].setVisible(false);
			}
		}
	}

	// Tìm bộ bài trên tay có thể chặn bài trên bàn; không có thì hiện mũi tên gợi ý bỏ lượt
	private void findBeatingCards(List<Integer> cards) {
		// Searches the hand for cards that beat the combination in cards, by its size. A non-empty
		// result becomes suggestedCards; otherwise a bouncing arrow appears at (65, 405). In
		// either case the suggestion listener is installed at the end.
		int i = 0;
		List<Integer> result = new ArrayList<>();
		switch (cards.size()) {
			case 1:
				// Single card: residue 0 is beaten by the first residue-1 card, residue 1 only by
				// a quad, anything else by the weakest higher card.
				switch (cards.get(0) % 13) {
					case 0:
						for (; i < handCards.size(); i++) {
							if (handCards.get(i) % 13 == 1) {
								result.add(handCards.get(i));
								break;
							}
						}
						break;
					case 1:
						if (findFourOfKind(-1, false) != null) {
							result = findFourOfKind(-1, false);
							break;
						}
						if (findCombination(3, 4) != null) {
							result = findCombination(3, 4);
						}
						break;
					default: {
						// 77 marks that no candidate has been found; best holds a card value.
						// Ordinary cards above the table card win over residue 0, which wins over
						// residue 1, and lower ordinary cards win over higher. Table card 5 with
						// hand 3, 7, 9, 13, 14 (residues 3, 7, 9, 0, 1) gives 7 in any order.
						int best = 77;
						for (int j = 0; j < handCards.size(); j++) {
							if (handCards.get(j) % 13 == 1) {
								if (best == 77) {
									best = handCards.get(j);
								}
							} else if (handCards.get(j) % 13 == 0) {
								if (best == 77 || best % 13 == 1) {
									best = handCards.get(j);
								}
							} else if (handCards.get(j) % 13 > cards.get(0) % 13) {
								if (best == 77) {
									best = handCards.get(j);
								} else if (best % 13 == 0 || best % 13 == 1 || best % 13 > handCards.get(j) % 13) {
									best = handCards.get(j);
								}
							}
						}
						if (best != 77) {
							result.add(Integer.valueOf(best));
						}
						break;
					}
				}
				break;
			case 2:
				switch (cards.get(0) % 13) {
					case 1:
						if (findFourOfKind(-1, false) != null) {
							result = findFourOfKind(-1, false);
							break;
						}
						if (findCombination(4, 6) != null) {
							result = findCombination(4, 6);
						}
						break;
					default:
						// A pair other than residue 1 is met by the first higher pair that
						// findPairAbove finds.
						result = findPairAbove(cards.get(0) % 13);
						break;
				}
				break;
			case 3:
				// Three cards: the first two equal means a higher triple, otherwise a run of 3
				// starting above the first card's residue.
				if (cards.get(0) % 13 == cards.get(1) % 13) {
					result = findTripleAbove(cards.get(0) % 13);
					break;
				}
				result = findSequence(3, cards.get(0) % 13, cards.get(2) % 13);
				break;
			case 4:
				// Four cards with the first two equal are met by a quad of residue 1, 0 or above;
				// otherwise by a run of 4.
				if (cards.get(0) % 13 == cards.get(1) % 13) {
					if (findFourOfKind(cards.get(0) % 13, false) != null) {
						result = findFourOfKind(cards.get(0) % 13, false);
						break;
					}
					result = findCombination(4, 5);
					break;
				}
				result = findSequence(4, cards.get(0) % 13, cards.get(3) % 13);
				break;
			case 6:
				if (cards.get(0) % 13 == cards.get(1) % 13) {
					if (findFourOfKind(-1, false) != null) {
						result = findFourOfKind(-1, false);
						break;
					}
					if (findCombination(3, cards.get(5) % 13) != null) {
						result = findCombination(3, cards.get(5) % 13);
						break;
					}
					result = findCombination(4, 5);
					break;
				}
				result = findSequence(6, cards.get(0) % 13, cards.get(5) % 13);
				break;
			case 8:
				if (cards.get(0) % 13 == cards.get(1) % 13) {
					result = findCombination(4, cards.get(7) % 13);
					break;
				}
				result = findSequence(8, cards.get(0) % 13, cards.get(7) % 13);
				break;
			default:
				if (cards.size() > 0) {
					result = findSequence(cards.size(), cards.get(0) % 13, cards.get(cards.size() - 1) % 13);
				}
				break;
		}
		if (result != null && result.size() > 0) {
			suggestedCards = result;
		} else {
			arrowImage.setVisible(true);
			arrowImage.setPosition(65, 405);
			arrowImage.clearActions();
			// The arrow bobs 10 px up and back in 0.5 s cycles until it is hidden.
			arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10, 0.15f),
					Actions.delay(0.1f), Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15f), Actions.delay(0.1f))));
		}
		scheduleSuggestCheck();
	}

	private void setReportButtons(boolean visible) {
		// controlBackground follows the report buttons; when they are shown, both buttons return
		// to full alpha.
		controlBackground.setVisible(visible);
		if (visible) {
			reportButton.setColor(1, 1, 1, 1);
			cancelReportButton.setColor(1, 1, 1, 1);
		}
		reportButton.setVisible(visible);
		cancelReportButton.setVisible(visible);
	}

	private List<Integer> findPairRun(List<Integer> cards) {
		return null;
	}

	// Dời ghế người chơi sang chỗ khi chia bài
	private void layoutSeatCards(int userId) {
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		// Moves a seat actor to its in-play place over 0.3 s. The own seat at position 0 goes to
		// (10, 338); a watched top seat and the bottom seat go to x 430, the right seat to 710 and
		// the left seat to 20.
		if (seatActors[userId] != null) {
			PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
			if (playerPosition == 0) {
				if (turnSeat != -1) {
					Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, 10 - seatPosition.x, 338 - seatPosition.y, 0, 0, 0.3f, 0.3f,
							Easing.Linear, Easing.Linear);
				} else {
					Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, 430 - seatPosition.x, 0, 0, 0, 0.3f, 0.3f,
							Easing.Linear, Easing.Linear);
				}
			} else if (playerPosition == 1) {
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, 710 - seatPosition.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear,
						Easing.Linear);
			} else if (playerPosition == 2) {
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, 430 - seatPosition.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear,
						Easing.Linear);
			} else if (playerPosition == 3) {
				Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, 20 - seatPosition.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear,
						Easing.Linear);
			}
		}
	}

	private void showRemainingCount(int userId, int count) {
		// Shows an "N lá" bubble by a seat's revealed cards: beside the column at positions 1 and
		// 3, under the row at 2. It fades in, swings to full size, holds 3 s and fades out;
		// scaleBy(-1, -1) then returns it to scale 0 for the next use.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		float x;
		float y;
		if (playerPosition == 1) {
			x = 660;
			y = (13 - count) * 20 / 2 + 50 + count * 25 + 65;
		} else if (playerPosition == 2) {
			x = ScreenSize.width / 2 + 5 - count * 10;
			y = 0;
		} else if (playerPosition == 3) {
			x = 115;
			y = (13 - count) * 20 / 2 + 50 + count * 25 + 65;
		} else {
			y = 0;
			x = 0;
		}
		Label.LabelStyle labelStyle = new Label.LabelStyle(this.font, Color.BLACK);
		labelStyle.background = new NinePatchDrawable(this.atlas.getPatch("white_patch"));
		// The table is cleared first, so a repeated call shows one label, not two.
		pileCountTables[playerPosition].clear();
		Label text = new Label(count + " lá", labelStyle);
		pileCountTables[playerPosition].setPosition(x, y);
		pileCountTables[playerPosition].addActor(text);
		pileCountTables[playerPosition].setOrigin(text.getWidth() / 2, text.getHeight() / 2);
		pileCountTables[playerPosition].clearActions();
		pileCountTables[playerPosition].addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(3), Actions.alpha(1),
				Actions.alpha(0, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
	}

	private void toggleSeatCount(boolean visible) {
		// The pile markers are always removed; only the labels follow visible.
		for (int i = 0; i < SEATS_TOTAL; i++) {
			if (seatCardActors[i] != null) {
				seatCardActors[i].deleteFromWorld();
				seatCardActors[i] = null;
			}
			seatCountLabels[i].setVisible(visible);
		}
	}

	private List<Integer> completeTriple(List<Integer> cards) {
		// Starts from the selected cards and adds hand cards of the first card's residue until
		// there are 3. For one or two selected cards it returns null when the hand has too few.
		List<Integer> triple = new ArrayList<>();
		for (int i = 0; i < cards.size(); i++) {
			triple.add(cards.get(i));
		}
		if (cards.size() == 1) {
			for (int i = 0; i < handCards.size(); i++) {
				if (handCards.get(i) % 13 == cards.get(0) % 13 && handCards.get(i) != cards.get(0)) {
					triple.add(handCards.get(i));
				}
				if (triple.size() == 3) {
					return triple;
				}
			}
		}
		if (cards.size() == 2) {
			for (int i = 0; i < handCards.size(); i++) {
				if (handCards.get(i) % 13 == cards.get(0) % 13 && handCards.get(i) != cards.get(0)
						&& handCards.get(i) != cards.get(1)) {
					triple.add(handCards.get(i));
					if (triple.size() == 3) {
						return triple;
					}
				}
			}
		}
		return null;
	}

	// Đưa ghế người chơi về chỗ ngồi
	private void layoutSeatActor(int userId) {
		// Moves positions 0 and 2 back to their seated place over 0.3 s (position 0 also to y 380)
		// and leaves the side seats unchanged. The seat must be occupied.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		PositionComponent seatPosition = seatActors[userId].getComponent(PositionComponent.class);
		if (playerPosition == 0) {
			Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, Layout.topSeatX - seatPosition.x, 380 - seatPosition.y, 0, 0, 0.3f, 0.3f,
					Easing.Linear, Easing.Linear);
		} else if (playerPosition == 2) {
			Tweens.moveBy(seatActors[userId], seatPosition.x, seatPosition.y, Layout.bottomSeatX - seatPosition.x, 0, 0, 0, 0.3f, 0.3f,
					Easing.Linear, Easing.Linear);
		}
	}

	private void setSeatCardCount(int userId, int count) {
		// Shows a seat's remaining count with a single card-52 pile; used when joining a running
		// match and for watchers at a deal. The label moves 10 px left for two digits: 10 at the
		// right seat sits at x 632, 9 at 642. A count of 0 adds no pile and does not show the
		// label.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		layoutSeatCards(userId);
		remainingCounts[playerPosition] = count;
		seatCountLabels[playerPosition].setText("" + count);
		// An occupied position has no chair.
		if (seatChairs[playerPosition] != null) {
			seatChairs[playerPosition].deleteFromWorld();
			seatChairs[playerPosition] = null;
		}
		int y;
		int x;
		switch (playerPosition) {
			case 0:
				if (count < 10) {
					seatCountLabels[playerPosition].setPosition(368, 425);
				} else {
					seatCountLabels[playerPosition].setPosition(358, 425);
				}
				x = 330;
				y = 375;
				break;
			case 1:
				if (count < 10) {
					seatCountLabels[playerPosition].setPosition(642, 230);
				} else {
					seatCountLabels[playerPosition].setPosition(632, 230);
				}
				x = 605;
				y = 185;
				break;
			case 2:
				if (count < 10) {
					seatCountLabels[playerPosition].setPosition(368, 30);
				} else {
					seatCountLabels[playerPosition].setPosition(358, 30);
				}
				x = 330;
				y = -10;
				break;
			case 3:
				if (count < 10) {
					seatCountLabels[playerPosition].setPosition(135, 230);
				} else {
					seatCountLabels[playerPosition].setPosition(125, 230);
				}
				x = 98;
				y = 185;
				break;
			default:
				y = 0;
				x = 0;
				break;
		}
		if (count > 0) {
			seatCountLabels[playerPosition].setVisible(true);
			Entity back = CardFactory.createCard(this.engineContext, x, y, 52, false, 0, 0.7f, CardAnimation.BAI_TREN_TAY);
			back.addToWorld();
			seatCardActors[playerPosition] = back;
		}
	}

	private List<Integer> completePair(List<Integer> cards) {
		// Pairs the selected card with the first hand card of the same residue and a different
		// card / 13; null when none exists.
		List<Integer> pair = new ArrayList<>();
		pair.add(cards.get(0));
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i) % 13 == cards.get(0) % 13
					&& handCards.get(i) / 13 != cards.get(0) / 13) {
				pair.add(handCards.get(i));
				return pair;
			}
		}
		pair = null;
		return pair;
	}

	private void removePlayedCard(int card) {
		// Does nothing for a value that has no hand actor.
		if (cardActorsByValue.get(card) != null) {
			cardActorsByValue.get(card).deleteFromWorld();
			cardActorsByValue.remove(Integer.valueOf(card));
		}
	}

	private void showPassNotice(int userId) {
		// Placed 8 px right of the seat actor and 20 px below it, or 100 px above it for the
		// bottom seat. The animation fades in, swings to full size, holds 2 s and fades out;
		// scaleBy(-1, -1) then returns it to scale 0.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (seatActors[userId] != null && seatActors[userId].getComponent(PositionComponent.class) != null) {
			float x;
			float y;
			if (playerPosition == 2) {
				x = seatActors[userId].getComponent(PositionComponent.class).x + 8;
				y = seatActors[userId].getComponent(PositionComponent.class).y + 100;
			} else {
				x = seatActors[userId].getComponent(PositionComponent.class).x + 8;
				y = seatActors[userId].getComponent(PositionComponent.class).y - 20;
			}
			passNoticeTable.setPosition(x, y);
			passNoticeTable.clearActions();
			passNoticeTable.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade),
					Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(2), Actions.alpha(1),
					Actions.alpha(0, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		}
	}

	private void showReportOneNotice(int userId) {
		// Same placement and animation as the pass notice, 16 px right and held 4 s.
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (seatActors[userId] != null && seatActors[userId].getComponent(PositionComponent.class) != null) {
			float x;
			float y;
			if (playerPosition == 2) {
				x = seatActors[userId].getComponent(PositionComponent.class).x + 16;
				y = seatActors[userId].getComponent(PositionComponent.class).y + 100;
			} else {
				x = seatActors[userId].getComponent(PositionComponent.class).x + 16;
				y = seatActors[userId].getComponent(PositionComponent.class).y - 20;
			}
			reportOneTable.setPosition(x, y);
			reportOneTable.clearActions();
			reportOneTable.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade),
					Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(4), Actions.alpha(1),
					Actions.alpha(0, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		}
	}

	private void showCancelSamNotice(int userId) {
		// y stays 180 for the side seats. This notice has no fade-out and stays until
		// hideCancelSamNotice, which finish_sam and resetSeatUi call for every position.
		float y = 180;
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (seatActors[userId] != null && seatActors[userId].getComponent(PositionComponent.class) != null) {
			float x;
			if (playerPosition == 0) {
				if (turnSeat == baseSeat) {
					x = 16;
					y = 318;
				} else {
					x = Layout.topSeatX + 6;
					y = 360;
				}
			} else if (playerPosition == 1) {
				x = 718;
			} else if (playerPosition == 3) {
				x = 17;
			} else if (playerPosition == 2) {
				x = Layout.bottomSeatX + 66;
				y = 100;
			} else {
				y = 0;
				x = 0;
			}
			pileCancelTables[playerPosition].setVisible(true);
			pileCancelTables[playerPosition].setPosition(x, y);
			pileCancelTables[playerPosition].clearActions();
			pileCancelTables[playerPosition].addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade),
					Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
		}
	}

	private void hideCancelSamNotice(int position) {
		pileCancelTables[position].setVisible(false);
	}

	private void showReportSamNotice(int userId) {
		// Same anchors as the cancel notice with slightly different x, on the single shared table,
		// held 2 s.
		float y = 180;
		int playerPosition = (userId - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
		if (seatActors[userId] != null && seatActors[userId].getComponent(PositionComponent.class) != null) {
			float x;
			if (playerPosition == 0) {
				if (turnSeat == baseSeat) {
					x = 16;
					y = 318;
				} else {
					x = Layout.topSeatX + 6;
					y = 360;
				}
			} else if (playerPosition == 1) {
				x = 710;
			} else if (playerPosition == 3) {
				x = 20;
			} else if (playerPosition == 2) {
				x = Layout.bottomSeatX + 6;
				y = 100;
			} else {
				y = 0;
				x = 0;
			}
			reportSamTable.setPosition(x, y);
			reportSamTable.clearActions();
			reportSamTable.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade),
					Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(2), Actions.alpha(1),
					Actions.alpha(0, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		}
	}

	private List<Integer> findTripleAbove(int rank) {
		// Returns three cards of one residue that beat a triple of rank. Nothing beats rank 1;
		// only residue 1 beats rank 0; otherwise residue 1, residue 0 or any residue above rank
		// qualifies. Returns null when there is none.
		List<Integer> triple = new ArrayList<>();
		if (handCards.size() >= 3) {
			for (int i = 0; i < handCards.size(); i++) {
				if (triple.size() > 0) {
					triple.clear();
				}
				if (rank == 1) {
					return null;
				}
				if (rank == 0) {
					if (handCards.get(i) % 13 == 1) {
						triple.add(handCards.get(i));
						for (int j = 0; j < handCards.size(); j++) {
							if (handCards.get(i) % 13 == handCards.get(j) % 13 && j != i) {
								triple.add(handCards.get(j));
							}
							if (triple.size() == 3) {
								return triple;
							}
						}
					}
				} else if (handCards.get(i) % 13 == 1 || handCards.get(i) % 13 == 0
						|| handCards.get(i) % 13 > rank) {
					triple.add(handCards.get(i));
					for (int j = 0; j < handCards.size(); j++) {
						if (handCards.get(i) % 13 == handCards.get(j) % 13 && j != i) {
							triple.add(handCards.get(j));
						}
						if (triple.size() == 3) {
							return triple;
						}
					}
				}
			}
		}
		return null;
	}

	private void stopSounds() {
		// Stops every sound fetched in loadSounds.
		arrangeSound.stop();
		dealCardsSound.stop();
		playSound.stop();
		startSound.stop();
		lostSound.stop();
		winSound.stop();
		penaltySound.stop();
		moneySound.stop();
		countdownSound.stop();
		dealSound.stop();
	}

	private List<Integer> findPairAbove(int rank) {
		// Pair version of findTripleAbove. Rank 1 gives null, and rank 0 needs two residue-1
		// cards. Otherwise it takes the first card of residue 1, 0 or above rank that has a
		// partner of the same residue. Rank 5 with hand residues 4, 7, 7 gives the two 7s.
		int i = 0;
		List<Integer> pair = new ArrayList<>();
		if (rank == 1) {
			pair = null;
		} else {
			if (rank == 0) {
				if (pair != null && pair.size() > 0) {
					pair.clear();
				}
				for (; i < handCards.size(); i++) {
					if (handCards.get(i) % 13 == 1) {
						pair.add(handCards.get(i));
						if (pair.size() == 2) {
							return pair;
						}
					}
				}
			} else if (handCards.size() >= 2) {
				for (int j = 0; j < handCards.size() - 1; j++) {
					if (handCards.get(j) % 13 == 1 || handCards.get(j) % 13 == 0
							|| handCards.get(j) % 13 > rank) {
						if (pair != null && pair.size() > 0) {
							pair.clear();
						}
						pair.add(handCards.get(j));
						for (int k = 0; k < handCards.size(); k++) {
							if (handCards.get(j) % 13 == handCards.get(k) % 13 && j != k && (handCards.get(j) % 13 == 0
									|| handCards.get(j) % 13 == 1 || handCards.get(j) % 13 > rank)) {
								pair.add(handCards.get(k));
								return pair;
							}
						}
					}
				}
			}
			pair = null;
		}
		return pair;
	}

	private void loadSounds() {
		// AssetManager.get throws for an asset that is not loaded, so these sounds must already be
		// loaded in the shared manager before onBuild.
		AssetManager manager = GameAssets.getAssetManager();
		dealCardsSound = manager.get("data/sound/tala/ChiaBai.mp3", Sound.class);
		playSound = manager.get("data/sound/tala/DanhBai.mp3", Sound.class);
		startSound = manager.get("data/sound/tala/BatDauGame.mp3", Sound.class);
		lostSound = manager.get("data/sound/tala/Bet.mp3", Sound.class);
		winSound = manager.get("data/sound/tala/Nhat.mp3", Sound.class);
		arrangeSound = manager.get("data/sound/tala/XepBai.mp3", Sound.class);
		penaltySound = manager.get("data/sound/tala/Mom.mp3", Sound.class);
		moneySound = manager.get("data/sound/tala/AnBaiRac.mp3", Sound.class);
		countdownSound = manager.get("data/sound/tala/DemGio.mp3", Sound.class);
		dealSound = manager.get("data/sound/tala/U.mp3", Sound.class);
	}

	private void initSystems() {
		// The five systems added with true are the ones drawContent processes itself with a batch.
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new FadeSystem());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new ExpirySystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new TweenSystem(gameAssets.getGameBatch()));
		animationSystem = engineContext.addSystem(new ActionLayer(), true);
		handController = engineContext.addSystem(new Board(gameAssets.getCamera(), gameAssets.getViewport()));
		sceneSystem = engineContext.addSystem(new BackgroundRenderer(), true);
		avatarSystem = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
		tableInput = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
		cardSystem = engineContext.addSystem(new CardLayer(), true);
		numberSystem = engineContext.addSystem(new NumberRenderer(), true);
		handController.setEnabled(true);
		handController.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
		// Atlases are handed over after initialize; the packs must be loaded, which loadAssets
		// queues.
		engineContext.initialize();
		AssetManager manager = GameAssets.getAssetManager();
		sceneSystem.setAtlas(manager.get("data/casino/scene.pack", TextureAtlas.class));
		avatarSystem.loadRegions(manager.get("data/casino/user.pack", TextureAtlas.class));
		cardSystem.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
		animationSystem.setAtlas(manager.get("data/casino/animation.pack", TextureAtlas.class));
		numberSystem.setAtlas(manager.get("data/casino/numbers.pack", TextureAtlas.class));
		// The table sprite depends on UserSession.vipRoom.
		if (UserSession.vipRoom) {
			CardFactory.createSprite(this.engineContext, 100, 80, "table1_vip", ActorGroup.ACTORS_1, 0).addToWorld();
		} else {
			CardFactory.createSprite(this.engineContext, 100, 80, "table1", ActorGroup.ACTORS_1, 0).addToWorld();
		}
		CardFactory.createSprite(this.engineContext, 25, 5, "info_back", ActorGroup.ACTORS_1, 0).addToWorld();
	}

	private void buildUi() {
		// Builds the widgets in stage order; onBuild has already allocated the arrays used here,
		// such as seatCountLabels and remainingCounts.
		Label.LabelStyle titleStyle = new Label.LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
		Label title = new Label("SÂM LỐC", titleStyle);
		title.setPosition(GameConfig.sessionTimeout, 60);
		uiStage.addActor(title);
		// Chairs go at all four positions; players remove theirs as they are seated.
		seatChairs = new Entity[4];
		for (int i = 0; i < SEATS_TOTAL; i++) {
			ensureSeatChair(i);
		}
		Label.LabelStyle watchStyle = new Label.LabelStyle(Fonts.getButtonFont(), new Color(1, 1, 1, 0.3f));
		waitingLabel = new Label("Đang xem...", watchStyle);
		waitingLabel.setPosition(10, 450);
		uiStage.addActor(waitingLabel);
		TextureAtlas.AtlasRegion quitRegion = atlas.findRegion("button_quit_up");
		quitButton = new Button(new TextureRegionDrawable(quitRegion), null);
		quitButton.setPosition(5, 2);
		quitButton.addListener(new QuitButtonListener(this));
		dialogStage.addActor(quitButton);
		createActionButtons();
		createReportButtons();
		beginText = new Image(atlas.findRegion("begin_text"));
		beginText.setVisible(false);
		beginText.setPosition(ScreenSize.width / 2 - 153, ScreenSize.height / 2 - 17 + 80);
		dialogStage.addActor(beginText);
		TextureAtlas.AtlasRegion startRegion = atlas.findRegion("button_start_up");
		startButton = new Button(new TextureRegionDrawable(startRegion), null);
		startButton.setPosition(ScreenSize.width / 2 - startButton.getWidth() / 2, ScreenSize.height / 2 - startButton.getHeight() / 2 - 20);
		startButton.addListener(new StartButtonListener(this));
		startButton.setVisible(false);
		uiStage.addActor(startButton);
		Label.LabelStyle countStyle = new Label.LabelStyle();
		countStyle.font = Fonts.getNumberFont();
		countdownLabel = new Label("", countStyle);
		countdownLabel.setScale(4);
		countdownLabel.setVisible(false);
		countdownLabel.setPosition(385, 205);
		dialogStage.addActor(countdownLabel);
		for (int i = 0; i < SEATS_TOTAL; i++) {
			// 13 is only a start value; a deal and setSeatCardCount overwrite it.
			remainingCounts[i] = 13;
			seatCountLabels[i] = new Label("10", countStyle);
			dialogStage.addActor(seatCountLabels[i]);
		}
		toggleSeatCount(false);
		createPassNotice();
		createReportOneNotice();
		createReportSamNotice();
		createCancelNotices();
		createTimerTable();
		arrowImage = new Image(atlas.findRegion("arrow"));
		arrowImage.setVisible(false);
		dialogStage.addActor(arrowImage);
		createResultTable();
		createMenu();
		createPileTables();
		createChat();
		buildLobbyUi();
	}

	private void resetMatch() {
		// Entity and state reset first, then the seat widgets, then the sounds.
		clearTable();
		resetSeatUi();
		stopSounds();
	}

	private void clearTable() {
		// Deletes every entity in the "cards" and "animation" groups, then resets the per-match
		// counters, lists and seat fields to their no-match values.
		for (Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards").iterator(); iterator.hasNext();) {
			Entity card = (Entity) iterator.next();
			card.deleteFromWorld();
		}
		for (Iterator iterator1 = engineContext.getManager(EntityGroup.class).getEntities("animation").iterator(); iterator1.hasNext();) {
			Entity animation = (Entity) iterator1.next();
			animation.deleteFromWorld();
		}
		for (int i = 0; i < SEATS_TOTAL; i++) {
			placedCounts[i] = 0;
		}
		for (int i = 0; i < SEATS_TOTAL; i++) {
			setSeatTurnFlag(i, 0);
			if (seatActors[i] != null) {
				// Seat statuses return to PLAYING, the status computePenaltyMoney counts.
				seatActors[i].getComponent(PlayerComponent.class).status = PlayerStatus.PLAYING;
			}
		}
		cardActorsByValue.clear();
		playedCardActors.clear();
		handCards.clear();
		chosenCards.clear();
		tableCards.clear();
		suggestedCards.clear();
		effectActors.clear();
		flagPending = false;
		matchFlag = false;
		resultIndex = -1;
		samPlayerSeat = -1;
		penaltyFightSeat = -1;
		penaltyNotifySeat = -1;
		dealStartTime = -1L;
		waitSeconds = 9;
		handController.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
		refreshSeatStates();
	}

	private void resetSeatUi() {
		// Restores full alpha on losing seats and hides all four cancel notices.
		arrowImage.setVisible(false);
		setActionButtonsVisible(false);
		toggleSeatCount(false);
		for (int i = 0; i < SEATS_TOTAL; i++) {
			if (seatActors[i] != null) {
				seatActors[i].getComponent(AlphaComponent.class).alpha = 1;
			}
			hideCancelSamNotice(i);
		}
	}

	private void showStartPrompt() {
		// The seated host gets the start button. Everyone else gets the begin text and a 15 s
		// countdown that SamCountdownTask advances once a second.
		if (turnSeat == hostSeat && turnSeat != -1) {
			startButton.setVisible(true);
		} else {
			countdownSeconds = 15;
			beginText.setVisible(true);
			countdownLabel.clearActions();
			countdownLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new SamCountdownTask(this)), Actions.delay(1))));
		}
	}

	private void resetSeats() {
		turnSeat = -1;
		baseSeat = 0;
		turnTime = 20;
	}

	private void createMenu() {
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		// The menu starts at scale 0, and onReady toggles it by checking scaleX. Its buttons stand
		// 60 px apart from y 60 upward.
		menuTable = new Table();
		menuBackground = new Image(atlas.findRegion("back_options_extend"));
		menuBackground.setVisible(true);
		menuBackground.setPosition(5, 55);
		menuTable.addActor(menuBackground);
		textButtonStyle.font = Fonts.getButtonFont();
		standUpButton = new TextButton("Đứng lên", textButtonStyle);
		standUpButton.setPosition(5, 60);
		standUpButton.setBounds(5, 60, 200, 60);
		// Stand-up starts dimmed; onReady lights it when this client is seated.
		standUpButton.setColor(1, 1, 1, 0.2f);
		standUpButton.addListener(new StandUpListener(this));
		menuTable.addActor(standUpButton);
		leaveTableButton = new TextButton("Ra chọn bàn", textButtonStyle);
		leaveTableButton.setPosition(5, 120);
		leaveTableButton.setBounds(5, 120, 200, 60);
		leaveTableButton.setColor(1, 1, 1, 1);
		leaveTableButton.addListener(new LeaveTableListener(this));
		menuTable.addActor(leaveTableButton);
		logoutButton = new TextButton("Đăng xuất", textButtonStyle);
		logoutButton.setPosition(5, 180);
		logoutButton.setBounds(5, 180, 200, 60);
		logoutButton.setColor(1, 1, 1, 1);
		logoutButton.addListener(new LogoutListener(this));
		menuTable.addActor(logoutButton);
		closeMenuButton = new TextButton("Đóng", textButtonStyle);
		closeMenuButton.setPosition(5, 240);
		closeMenuButton.setBounds(5, 240, 200, 60);
		closeMenuButton.setColor(1, 1, 1, 1);
		closeMenuButton.addListener(new CloseMenuListener(this));
		menuTable.addActor(closeMenuButton);
		menuTable.setTransform(true);
		menuTable.setScale(0);
		menuTable.setOrigin(5, 30);
		dialogStage.addActor(menuTable);
	}

	private void createChat() {
		Image chatBox = new Image(atlas.findRegion("chat_box"));
		// Chat box and button sit at the bottom right, and the ticker's clip box lies over the
		// chat box.
		chatBox.setPosition(570, 2);
		uiStage.addActor(chatBox);
		TextureAtlas.AtlasRegion chatRegion = atlas.findRegion("button_chat_up");
		chatButton = new Button(new TextureRegionDrawable(chatRegion), null);
		chatButton.setPosition(742, 2);
		chatButton.addListener(new OpenChatListener(this));
		dialogStage.addActor(chatButton);
		chatTable = new Table();
		chatTable.setTransform(true);
		chatTable.setPosition(ScreenSize.width - 600 - 5, 5);
		Image chatBoard = new Image(atlas.findRegion("chat_board"));
		chatTable.addActor(chatBoard);
		TextureAtlas.AtlasRegion closeRegion = atlas.findRegion("x_button_up");
		closeChatButton = new Button(new TextureRegionDrawable(closeRegion), null);
		closeChatButton.setPosition(585 - closeChatButton.getWidth() - 5, 5);
		closeChatButton.addListener(new CloseChatListener(this));
		chatTable.addActor(closeChatButton);
		TextureAtlas.AtlasRegion sendRegion = atlas.findRegion("button_send_up");
		sendChatButton = new Button(new TextureRegionDrawable(sendRegion), null);
		sendChatButton.setPosition(585 - sendChatButton.getWidth() - 5, 342 - sendChatButton.getHeight() - 5);
		sendChatButton.addListener(new SendChatListener(this));
		chatTable.addActor(sendChatButton);
		TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
		textFieldStyle.font = Fonts.getButtonFont();
		textFieldStyle.fontColor = Color.WHITE;
		chatInput = new TextField("", textFieldStyle);
		chatInput.setBounds(25, 288, 420, 40);
		// The input field is registered with the network object, which also comes first in the
		// input multiplexer set up in onBuild.
		gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
		gameAssets.getNetwork().setListener(new ChatInputListener(this));
		chatTable.addActor(chatInput);
		chatContent = new Table();
		chatScroll = new ScrollPane(chatContent);
		chatScroll.setScrollingDisabled(true, false);
		chatScroll.setPosition(20, 10);
		chatTable.addActor(chatScroll);
		// The panel starts at scale 0 with its origin near the chat button; onUpdate fills the
		// list only while its alpha is 1.
		chatTable.setOrigin(560, 10);
		chatTable.setScale(0);
		dialogStage.addActor(chatTable);
	}

	private void createTableInfoLabel() {
		// A stake of 5000 shows as "Bàn <room>: 5K" followed by the currency.
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label label = new Label("Bàn " + UserSession.roomName + ": " + formatMoney((long) tableFee) + GameConfig.currency, labelStyle);
		label.setPosition(60, 10);
		uiStage.addActor(label);
	}

	private void showResultTable() {
		// Waits 3 s, pops the board in over 0.4 s while fading in over 0.6 s, holds 2 s, then
		// shrinks and fades out.
		resultTable.clearActions();
		resultTable.addAction(Actions.sequence(Actions.delay(3),
				Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
						Actions.alpha(1, 0.6f, Interpolation.fade)), Actions.delay(2),
				Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
						Actions.alpha(0, 0.6f, Interpolation.fade))));
	}

	private void createSeatButtons() {
		// Buttons are created only once, guarded by seatButtons[0]. Later calls only reset them to
		// their unrotated places, which positionSeatButtons rotates when needed.
		TextureAtlas.AtlasRegion seatRegion = atlas.findRegion("seatdown");
		if (seatButtons[0] == null) {
			for (int i = 0; i < SEATS_TOTAL; i++) {
				seatButtons[i] = new Button(new TextureRegionDrawable(seatRegion), new TextureRegionDrawable(seatRegion));
				seatButtons[i].addListener(new SeatButtonListener(this, i));
				uiStage.addActor(seatButtons[i]);
				seatButtons[i].setVisible(true);
			}
		}
		seatButtons[0].setPosition(370, 400);
		seatButtons[1].setPosition(700, 215);
		seatButtons[2].setPosition(372, 11);
		seatButtons[3].setPosition(32, 215);
	}

	@Override
	public void onSeatMoney(int seat, long delta) {
		// Adds a delta to a seat's money; negative seat numbers and empty seats are ignored.
		if (seat >= 0 && seatActors[seat] != null) {
			PlayerComponent p = seatActors[seat].getComponent(PlayerComponent.class);
			if (p != null) {
				p.money += delta;
			}
		}
	}

	@Override
	public void onMoneyChanged(long money) {
		// Sets the own seat's money; ignored while watching.
		if (turnSeat >= 0 && seatActors[turnSeat] != null) {
			PlayerComponent p = seatActors[turnSeat].getComponent(PlayerComponent.class);
			if (p != null) {
				p.money = money;
			}
		}
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		// Entity systems update first, so this frame draws their new state.
		engineContext.process();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(16640);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Background and control bar are drawn over the whole window with blending off.
		batch.disableBlending();
		batch.draw(backgroundRegion, 0, 0);
		// When the game viewport starts above the window bottom (viewport y above 0), the control
		// bar patch is also drawn in window space.
		if (controlBackground.isVisible() && GameAssets.getViewport().y > 0) {
			controlPatch.draw(batch, controlBackground.getX(), controlBackground.getY(), controlBackground.getWidth(), controlBackground.getHeight());
		}
		batch.enableBlending();
		batch.flush();
		// Everything after this uses the game viewport.
		Gdx.gl.glViewport((int) GameAssets.getViewport().x, (int) GameAssets.getViewport().y, (int) GameAssets.getViewport().width, (int) GameAssets.getViewport().height);
		batch.setColor(1, 1, 1, 1);
		sceneSystem.setBatch(batch);
		sceneSystem.process();
		avatarSystem.setBatches(batch, gameAssets.getUiBatch());
		avatarSystem.process();
		// The batch is ended around each stage draw. The layers from bottom to top are scene,
		// avatars, uiStage, cards, numbers, animations, ticker and dialogStage.
		batch.end();
		uiStage.draw();
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		cardSystem.setBatch(batch);
		cardSystem.process();
		numberSystem.setBatch(batch);
		numberSystem.process();
		animationSystem.setBatch(batch);
		animationSystem.process();
		drawChatTicker(batch);
		batch.end();
		dialogStage.draw();
		// The batch is left begun, as it was on entry.
		batch.begin();
	}

	@Override
	protected void onServerEvent(String command, ISFSObject object) {
		// table_info arrives on entering the table. It sets host, playing flag, stake and join
		// minimum, builds the info label and seat buttons, and seats every listed player.
		if (command.equals("table_info")) {
			if (playerStates != null) {
				for (int i = 0; i < playerStates.size(); i++) {
					playerStates.removeElementAt(i);
				}
			}
			hostSeat = object.getInt("host_id");
			tablePlaying = object.getBool("is_playing");
			tableFee = object.getInt("table_fee");
			minJoinMoney = object.getInt("min_join_room");
			createTableInfoLabel();
			createSeatButtons();
			// The own profile is stored for use when this client sits down.
			ISFSObject playerInfo = object.getSFSObject("player_info");
			ownNick = playerInfo.getUtfString("nick_name");
			ownUserId = playerInfo.getUtfString("user_id");
			ownAvatar = playerInfo.getUtfString("avatar_img");
			UserSession.vip = playerInfo.getInt("is_vip").intValue() == 1;
			ISFSArray players = object.getSFSArray("list_players");
			for (int i = 0; i < players.size(); i++) {
				ISFSObject player = players.getSFSObject(i);
				int state = player.getInt("state");
				int seat = player.getInt("seat");
				long money = player.getLong("money");
				String nick = player.getUtfString("nick");
				String avatar = player.getUtfString("avatar");
				seatPlayer(nick, player.getUtfString("user_id"), avatar, money, seat, state,
						player.getInt("is_vip").intValue() == 1);
				// A taken seat loses its button and the chair at its position.
				hideButton(seatButtons[seat]);
				int pos = (seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
				if (seatChairs[pos] != null) {
					seatChairs[pos].deleteFromWorld();
					seatChairs[pos] = null;
				}
			}
			if (players.size() < 4) {
				showToast("Hãy ngồi xuống để bắt đầu chơi!");
			} else {
				showToast("Bàn chơi đã đầy!");
			}
			// In a running match, the cards on the table are shown under lastFightSeat and each
			// seat's remaining count is restored. tableCards is then emptied, so nothing counts as
			// a combination to beat before the next fight event.
			if (tablePlaying) {
				ISFSObject matchInfo = object.getSFSObject("match_info");
				playerStates = matchInfo.getSFSArray("list_player_state");
				fightSeat = matchInfo.getInt("fight_turn");
				lastFightSeat = matchInfo.getInt("last_fight_turn");
				tableCards.clear();
				tableCards = (List<Integer>) matchInfo.getIntArray("card_on_table");
				showPlayedCards(tableCards, lastFightSeat);
				tableCards.clear();
				for (int i = 0; i < playerStates.size(); i++) {
					ISFSObject playerState = playerStates.getSFSObject(i);
					int remains = playerState.getInt("number_remains_cards");
					setSeatCardCount(playerState.getInt("seat").intValue(), remains);
				}
			}
			if (hostSeat != -1 && seatActors[hostSeat] != null) {
				seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = true;
			}
		} else if (command.equals("choose_seat")) {
			// choose_seat answers a seat request. 0 shows the reason and re-enables the empty seat
			// buttons; 1 confirms by sending game.player_seat for chosenSeat.
			int canSeat = object.getInt("can_seat");
			if (canSeat == 0) {
				showToast(object.getUtfString("des"));
				for (int i = 0; i < SEATS_TOTAL; i++) {
					if (seatActors[i] == null) {
						showButton(seatButtons[i]);
					}
				}
			} else if (canSeat == 1) {
				ISFSObject request = new SFSObject();
				request.putInt("seat", chosenSeat);
				socketClient.sendRequest("game.player_seat", request, false);
			}
		} else if (command.equals("player_seat")) {
			// player_seat confirms this client's seat, money and state.
			int canSeat = object.getInt("can_seat");
			waitingLabel.setVisible(false);
			if (canSeat == 1) {
				hostSeat = object.getInt("host_id");
				tablePlaying = object.getBool("is_playing");
				int state = object.getInt("state");
				long money = object.getLong("total_money");
				turnSeat = object.getInt("seat");
				// Between matches the view rotates so the own seat is at position 0; during a
				// match the rotation waits for new_match.
				if (!tablePlaying) {
					baseSeat = turnSeat;
					seatPlayer(ownNick, ownUserId, ownAvatar, money, turnSeat, state, UserSession.vip);
					layoutSeats();
					positionSeatButtons();
					if (GameConfig.soundEnabled) {
						startSound.play();
					}
				} else {
					seatPlayer(ownNick, ownUserId, ownAvatar, money, turnSeat, state, UserSession.vip);
				}
				if (seatActors[hostSeat] != null) {
					seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = true;
				}
				if (!tablePlaying && turnSeat >= 0 && turnSeat == hostSeat) {
					setLockVisible(true);
				} else {
					setLockVisible(false);
				}
				setInviteVisible(true);
				// Removes the chair under every occupied position after any rotation.
				for (int i = 0; i < SEATS_TOTAL; i++) {
					int pos = (i - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
					if (seatActors[i] != null && seatChairs[pos] != null) {
						seatChairs[pos].deleteFromWorld();
						seatChairs[pos] = null;
					}
				}
			}
		} else if (command.equals("ask_vip")) {
			showLevelUpDialog(object.getInt("level").intValue());
		} else if (command.equals("new_player")) {
			// new_player seats the newcomer and sends game.draw_user with its seat.
			int state = object.getInt("player_state");
			int seat = object.getInt("player_seat");
			long money = object.getLong("player_money");
			String avatar = object.getUtfString("player_avatar");
			String name = object.getUtfString("name");
			String userId = object.getUtfString("user_id");
			boolean vip = object.getInt("is_vip").intValue() == 1;
			int pos = (seat - baseSeat + SEATS_TOTAL) % SEATS_TOTAL;
			seatPlayer(name, userId, avatar, money, seat, state, vip);
			ISFSObject request = new SFSObject();
			request.putInt("seat", seat);
			socketClient.sendRequest("game.draw_user", request, false);
			hideButton(seatButtons[seat]);
			if (seatChairs[pos] != null) {
				seatChairs[pos].deleteFromWorld();
				seatChairs[pos] = null;
			}
		} else if (command.equals("player_leave")) {
			handleErrorCode(object.getInt("seat").intValue(), object.getInt("reason").intValue());
		} else if (command.equals("new_match")) {
			// A client that sat down during the last match is rotated to position 0 now.
			if (turnSeat != -1 && turnSeat != baseSeat) {
				baseSeat = turnSeat;
				layoutSeats();
				positionSeatButtons();
			}
			resetMatch();
			showStartPrompt();
		} else if (command.equals("reset_match")) {
			// reset_match clears the table, hides the start button and stops the countdown.
			resetMatch();
			startButton.setVisible(false);
			countdownLabel.clearActions();
		} else if (command.equals("deal_card")) {
			beginText.setVisible(false);
			countdownLabel.clearActions();
			// time_wait_sam is in milliseconds and is cut to whole seconds: 9500 gives 9.
			waitSeconds = object.getInt("time_wait_sam").intValue() / 1000;
			startTimerAnimation();
			// Only a seated client whose seat is at position 0 reads its cards and deals them.
			// Others see a 10-card pile at every seated position.
			if (turnSeat == baseSeat && turnSeat != -1) {
				startButton.setVisible(false);
				inMatch = true;
				setReportButtons(true);
				List<Integer> cards = (List<Integer>) object.getIntArray("cards");
				handCards.clear();
				handCards = sortCardsByRank(cards);
				clearSeatEffects();
				dealCards(handCards);
			} else {
				for (int i = 0; i < seatActors.length; i++) {
					if (seatActors[i] != null) {
						setSeatCardCount(i, 10);
					}
				}
			}
		} else if (command.equals("finish_sam")) {
			// finish_sam ends the report phase: fight_turn is the first seat to play, and
			// player_sam_id is the reporter or -1.
			fightSeat = object.getInt("fight_turn");
			samPlayerSeat = object.getInt("player_sam_id");
			endTurnUi();
			if (turnSeat == baseSeat && turnSeat != -1 && handCards.size() > 0) {
				setActionButtonsVisible(true);
			}
			if (fightSeat == turnSeat) {
				playButton.setColor(1, 1, 1, 1);
			}
			tableCards.clear();
			// tableCards is empty, so the turn-check listener is installed.
			scheduleTurnCheck();
			setSeatTurnFlag(fightSeat, turnTime);
			for (int i = 0; i < SEATS_TOTAL; i++) {
				hideCancelSamNotice(i);
			}
			if (samPlayerSeat > -1) {
				showReportSamNotice(samPlayerSeat);
			}
		} else if (command.equals("fight_turn")) {
			int seat = object.getInt("fight_turn");
			onFightTurn(seat, object.getInt("can_skip").intValue());
			// Arms the own timeout even when setSeatTurnFlag did not.
			if (seat == turnSeat) {
				flagPending = true;
			}
		} else if (command.equals("skip")) {
			int seat = object.getInt("id");
			// can_skip 1 marks an accepted pass. The passing seat's timer stops and its notice
			// shows, and this client's selection is cleared if it passed.
			if (object.getInt("can_skip").intValue() == 1) {
				if (seat == turnSeat) {
					List<Integer> selected = handController.getSelectedCards();
					handController.deselectCards(selected);
				}
				arrowImage.setVisible(false);
				setSeatTurnFlag(seat, 0);
				showPassNotice(seat);
			}
		} else if (command.equals("new_round")) {
			// new_round deletes every played card actor through the iterator, resets the
			// per-position placement counters and empties tableCards.
			Iterator<Map.Entry<Integer, Entity>> iterator = playedCardActors.entrySet().iterator();
			while (iterator.hasNext()) {
				iterator.next().getValue().deleteFromWorld();
				iterator.remove();
			}
			for (int i = 0; i < SEATS_TOTAL; i++) {
				placedCounts[i] = 0;
			}
			tableCards.clear();
			scheduleTurnCheck();
		} else if (command.equals("fight")) {
			// An accepted play is drawn and its seat's timer stopped. Another seat's cards become
			// tableCards for this client to beat, while an own play dims the pass button.
			if (object.getInt("can_fight").intValue() == 1) {
				boolean notifyOne = object.getBool("notify_one_card");
				int seat = object.getInt("player_fight");
				List<Integer> cards = (List<Integer>) object.getIntArray("cards");
				showPlayedCards(cards, seat);
				if (seatActors[seat] != null) {
					setSeatTurnFlag(seat, 0);
				}
				tableCards.clear();
				if (seat != turnSeat && turnSeat != -1) {
					tableCards = cards;
				} else {
					passButton.setColor(1, 1, 1, 0.2f);
				}
				// notify_one_card shows the "Báo 1" notice at the playing seat.
				if (notifyOne) {
					showReportOneNotice(seat);
				}
			} else {
				showToast("Đánh bài không hợp lệ!");
				playButton.setColor(1, 1, 1, 1);
				// Reason 5 comes with card_must_fight: the selection is cleared and that single
				// card becomes suggestedCards.
				if (object.getInt("reason").intValue() == 5) {
					new ArrayList<Integer>();
					List<Integer> selected = handController.getSelectedCards();
					handController.deselectCards(selected);
					selected.clear();
					selected.add(Integer.valueOf(object.getInt("card_must_fight").intValue()));
					suggestedCards.clear();
					suggestedCards = selected;
				}
			}
		} else if (command.equals("update_money")) {
			showMoneyChange(object.getInt("seat").intValue(), object.getLong("new_money").longValue(),
					object.getLong("delta_money").longValue());
		} else if (command.equals("finish_match")) {
			endTurnUi();
			// finish_match: each result drives one seat's display and one result row. match_type 0
			// uses showResultEffects, other types use showWinLoss.
			clearResultLabels();
			inMatch = false;
			ISFSArray results = object.getSFSArray("game_result");
			// penalty_notify_one is passed as losePlayer; it also decides whether a zero change
			// counts as a draw in updateResultLabels.
			penaltyNotifySeat = object.getInt("penalty_notify_one");
			int matchType = object.getInt("match_type");
			penaltyFightSeat = object.getInt("penalty_fight_two");
			for (int i = 0; i < results.size(); i++) {
				ISFSObject result = results.getSFSObject(i);
				long moneyChange = result.getLong("money_change");
				long totalMoney = result.getLong("total_money");
				int seat = result.getInt("seat");
				int loseType = 2;
				List<Integer> remains = (List<Integer>) result.getIntArray("card_remains");
				List<Integer> twos = (List<Integer>) result.getIntArray("list_two_card");
				List<Integer> pairRuns = (List<Integer>) result.getIntArray("list_three_pair");
				List<Integer> quads = (List<Integer>) result.getIntArray("list_four_of_kind");
				// Còn nguyên 10 lá là thua cóng
				if (remains.size() == 10) {
					loseType = 0;
				}
				if (matchType == 0) {
					if (seat >= 0 && seatActors[seat] != null) {
						showResultEffects(seat, moneyChange, totalMoney, remains, loseType, penaltyNotifySeat);
					}
				} else if (seat >= 0 && seatActors[seat] != null) {
					showWinLoss(seat, moneyChange, totalMoney, remains);
				}
				toggleSeatCount(false);
				if (seat >= 0 && seatActors[seat] != null) {
					updateResultLabels(seatActors[seat].getComponent(PlayerComponent.class), seat, moneyChange, remains.size(), twos,
							pairRuns, quads, false);
				}
			}
			// After the loop the board is scheduled with its 3 s delay.
			showResultTable();
		} else if (command.equals("finish_by_penalty_sam")) {
			// finish_by_penalty_sam: every result uses showSamResult, and rows are written with
			// the sâm notes (isHostInso true).
			endTurnUi();
			clearResultLabels();
			inMatch = false;
			ISFSArray results = object.getSFSArray("game_result");
			for (int i = 0; i < results.size(); i++) {
				ISFSObject result = results.getSFSObject(i);
				long moneyChange = result.getLong("money_change");
				long totalMoney = result.getLong("total_money");
				int seat = result.getInt("seat");
				List<Integer> remains = (List<Integer>) result.getIntArray("card_remains");
				if (seat >= 0 && seatActors[seat] != null) {
					showSamResult(seat, moneyChange, totalMoney, remains);
				}
				toggleSeatCount(false);
				if (seat >= 0 && seatActors[seat] != null) {
					updateResultLabels(seatActors[seat].getComponent(PlayerComponent.class), seat, moneyChange, remains.size(), null, null,
							null, true);
				}
			}
			showResultTable();
		} else if (command.equals("update_host")) {
			updateHost(object.getInt("host_id").intValue(), object.getBool("is_playing").booleanValue());
		} else if (command.equals("finish_special")) {
			// finish_special: every seat's display gets set_special as its cards and finish_type
			// as resultId.
			endTurnUi();
			clearResultLabels();
			inMatch = false;
			ISFSArray results = object.getSFSArray("game_result");
			List<Integer> specialSet = (List<Integer>) object.getIntArray("set_special");
			int finishType = object.getInt("finish_type");
			for (int i = 0; i < results.size(); i++) {
				ISFSObject result = results.getSFSObject(i);
				List<Integer> remains = (List<Integer>) result.getIntArray("card_remains");
				long moneyChange = result.getLong("money_change");
				long totalMoney = result.getLong("total_money");
				int seat = result.getInt("seat");
				toggleSeatCount(false);
				if (seat >= 0 && seatActors[seat] != null) {
					showSpecialResult(seat, moneyChange, totalMoney, specialSet, finishType);
				}
				if (seat >= 0 && seatActors[seat] != null) {
					updateResultLabels(seatActors[seat].getComponent(PlayerComponent.class), seat, moneyChange, remains.size(), null,
							null, null, false);
				}
			}
			showResultTable();
		} else if (command.equals("sam")) {
			// sam: notify 0 shows the cancel notice for the seat; any other value shows the report
			// notice.
			int seat = object.getInt("seat");
			if (object.getInt("notify").intValue() == 0) {
				showCancelSamNotice(seat);
			} else {
				showReportSamNotice(seat);
			}
		} else if (command.equals("new_level")) {
			// new_level shows a level effect at the seat actor, offset by (36, 45) from its
			// position.
			int seat = object.getInt("seat");
			int level = object.getInt("new_level");
			if (seatActors[seat] != null) {
				PositionComponent seatPosition = seatActors[seat].getComponent(PositionComponent.class);
				if (seatPosition != null) {
					showEffectAt(seatPosition.x + 36, seatPosition.y + 45, level);
				}
			}
		}
	}

	@Override
	protected void onChatMessage(String sender, String message) {
		// A new ticker entry starts 30 px above the last one, or at y 23 when the ticker is empty,
		// and scrolls down into the clip box.
		if (tickerEntries.size() > 0) {
			tickerEntries.add(new LogEntry(sender, message, 580, tickerEntries.lastElement().y + tickerLineHeight));
		} else {
			tickerEntries.add(new LogEntry(sender, message, 580, 23));
		}
		// The panel copy is wrapped to 490 px minus the sender's width, the room left beside the
		// name.
		String wrapped = TextWrapper.wrap(message, 490 - font.getBounds(sender).width, font);
		pendingChat.add(new LogEntry(sender, wrapped, 0, 0));
	}

	@Override
	protected void onReady() {
		// During a match, a toast first shows the amount from computePenaltyMoney. The menu then
		// opens when its scale is 0 and closes otherwise.
		if (inMatch) {
			showToast("Đứng lên hoặc thoát bàn khi đang chơi\nbạn sẽ mất "
					+ NumberFormat.getInstance().format(computePenaltyMoney()) + GameConfig.currency);
		}
		menuTable.clearActions();
		if (menuTable.getScaleX() == 0) {
			if (turnSeat == -1) {
				standUpButton.setColor(1, 1, 1, 0.2f);
			} else {
				standUpButton.setColor(1, 1, 1, 1);
			}
			menuTable.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
					Actions.alpha(1, 0.6f, Interpolation.fade)));
		} else {
			menuTable.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
					Actions.alpha(1, 0.6f, Interpolation.fade)));
		}
	}

	@Override
	protected void onUpdate(float delta) {
		// Cuộn dòng chat ở góc màn hình
		if (tickerEntries.size() > 1) {
			// Scrolls only while a second line is waiting; a step moves every line down by
			// tickerLineHeight.
			if (tickerPause <= 0) {
				// 60 px per second moves one line in 0.5 s.
				float speed = tickerLineHeight / 0.5f;
				tickerScroll += delta;
				if (tickerScroll >= 0.5f) {
					// The step that passes 0.5 s is shortened so the total move is exactly one
					// line. With 0.45 s done and a 0.1 s frame, tickerScroll reaches 0.55 and
					// delta becomes 0.05, moving the last 3 px of 30.
					delta += 0.5f - tickerScroll;
					tickerPause = 3;
					// The line that scrolled out is dropped, and the next scroll waits 3 s.
					tickerEntries.remove(0);
					tickerScroll = 0;
				}
				for (int i = 0; i < tickerEntries.size(); i++) {
					tickerEntries.get(i).y -= speed * delta;
				}
			} else {
				tickerPause -= delta;
			}
		} else {
			// A single line never scrolls.
			tickerPause = 0;
		}
		// At most one queued message enters the history per frame, and only while the panel is
		// fully opaque. The whole list is rebuilt each time, newest first, under a blank top row.
		if (pendingChat.size() > 0 && chatTable.getColor().a == 1) {
			chatHistory.insertElementAt(pendingChat.remove(0), 0);
			chatContent.clearChildren();
			Label.LabelStyle nameStyle = new Label.LabelStyle(font, new Color(0.007843138f, 0.7921569f, 0.6901961f, 1));
			Label.LabelStyle textStyle = new Label.LabelStyle(font, Color.WHITE);
			chatContent.add(new Label("    ", textStyle));
			chatContent.row();
			for (LogEntry entry : chatHistory) {
				Label nameLabel = new Label(entry.sender + ":", nameStyle);
				Label textLabel = new Label(entry.message, textStyle);
				chatContent.add(nameLabel).left().padBottom(5);
				chatContent.add(textLabel).padLeft(5).left().padBottom(5);
				chatContent.row();
			}
			chatContent.pack();
			// The scroll pane is capped at 510 x 260 and placed so that its top stays at y 270.
			chatScroll.setWidth(Math.min(510, chatContent.getWidth()));
			chatScroll.setHeight(Math.min(260, chatContent.getHeight()));
			chatScroll.setPosition(20, 320 - chatScroll.getHeight() - 50);
		}
		// Hết giờ lượt của mình thì báo server
		if (turnSeat >= 0 && turnSeat == fightSeat && seatActors[turnSeat] != null) {
			PlayerComponent p = seatActors[turnSeat].getComponent(PlayerComponent.class);
			// flagPending is cleared before sending, so the timeout request goes out once per
			// armed turn.
			if (p != null && p.timerDuration <= 0 && flagPending) {
				flagPending = false;
				socketClient.sendRequest("game.turn_time_out", new SFSObject(), false);
			}
		}
		// dealStartTime -1, set by clearTable, disarms this check.
		if (dealStartTime > -1L && System.currentTimeMillis() - dealStartTime >= 1500L) {
			dealCardsSound.stop();
		}
		// inviteButton sits lower while the control bar is shown.
		if (controlBackground.isVisible()) {
			inviteButton.setY(385);
		} else {
			inviteButton.setY(428);
		}
	}

	@Override
	protected void onBuild() {
		// Allocation comes first because buildUi and the event handlers index these collections
		// directly.
		cardActorsByValue = new WeakHashMap<>();
		playedCardActors = new WeakHashMap<>();
		seatActors = new Entity[4];
		seatCardActors = new Entity[4];
		seatCountLabels = new Label[4];
		seatButtons = new Button[4];
		pileCancelTables = new Table[4];
		pileCountTables = new Table[4];
		remainingCounts = new int[4];
		placedCounts = new int[4];
		handCards = new ArrayList<>();
		chosenCards = new ArrayList<>();
		tableCards = new ArrayList<>();
		suggestedCards = new ArrayList<>();
		effectActors = new ArrayList<>();
		tickerEntries = new Vector<>();
		pendingChat = new Vector<>();
		chatHistory = new Vector<>();
		font = Fonts.getChatFont();
		// The background region and control patch persist across rebuilds; unloadAssets clears
		// backgroundRegion so it is fetched again.
		if (backgroundRegion == null) {
			backgroundRegion = GameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
		}
		if (controlPatch == null) {
			controlPatch = atlas.getPatch("fit");
		}
		// initSystems must come before buildUi, whose chairs are entities in engineContext.
		// resetSeats and the lines after it then set the seat fields to their unseated defaults.
		initSystems();
		buildUi();
		loadSounds();
		resetSeats();
		baseSeat = 0;
		hostSeat = -1;
		fightSeat = -1;
		turnSeat = -1;
		resultIndex = -1;
		waitSeconds = -1;
		inMatch = false;
		// Input goes first to the network text input, then to dialog widgets, the hand board, the
		// table model and finally uiStage. An InputMultiplexer stops at the first processor that
		// handles an event.
		InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, handController, tableInput, uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void onRoomEvent(String message) {
		// Shows the message in the own seat's speech bubble; nothing happens while watching.
		if (turnSeat >= 0 && seatActors[turnSeat] != null) {
			SpeechBubble chat = seatActors[turnSeat].getComponent(SpeechBubble.class);
			if (chat != null) {
				chat.text = message;
			}
		}
	}

	@Override
	protected void onLeave() {}

	@Override
	public void loadAssets() {
		// Queues the five packs that initSystems and onBuild read; unloadAssets releases the same
		// five.
		AssetManager manager = GameAssets.getAssetManager();
		manager.load("data/casino/cards.pack", TextureAtlas.class);
		manager.load("data/casino/user.pack", TextureAtlas.class);
		manager.load("data/casino/scene.pack", TextureAtlas.class);
		manager.load("data/casino/animation.pack", TextureAtlas.class);
		manager.load("data/casino/numbers.pack", TextureAtlas.class);
		atlas.load();
	}

	@Override
	protected void unloadAssets() {
		AssetManager manager = GameAssets.getAssetManager();
		manager.unload("data/casino/cards.pack");
		manager.unload("data/casino/user.pack");
		manager.unload("data/casino/scene.pack");
		manager.unload("data/casino/animation.pack");
		manager.unload("data/casino/numbers.pack");
		backgroundRegion = null;
		atlas.unload();
	}

	@Override
	public void onResume() {}

	@Override
	protected void onPause() {}

	@Override
	public int getLocalSeat() {
		return turnSeat;
	}
}

package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.core.GameConfig;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.NumberRenderer;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Screen for a four-seat card table; every per-seat array is sized 4 and indexed by seat. Card IDs
 * encode suit as id / 13 and rank as id % 13, so 27 is suit 2, rank 1. Each float timer uses -1
 * for stopped and counts up in onUpdate while it is zero or more.
 */
public class CardTableScreen extends LobbyScreen {
	private int[] firstMeldCounts;
	private int[] altSlotCounts;
	private int[] meldCounts3;
	private int[] pendingCounts;
	private List<Integer> discardCards;
	private List<Integer> firstPlayed;
	private List<Integer> beatenCards;
	private List<Integer> comboIds;
	private List<Integer> arrangedIds;
	private List<Card> handGroups;
	private List<Card> meldsRight;
	private List<Card> meldsLeft;
	private List<Card> meldsTop;
	private List<Card> meldsBottom;
	private LinkedList<Card> cloneGroups;
	List<Integer> choiceGroup0;
	List<Integer> choiceGroup1;
	List<Integer> choiceGroup2;
	private List<Integer> handIndices;
	private List<Integer> meldIndices;
	private List<Integer> hiddenIds;
	private List<Integer> hintCards;
	private List<Integer> bottomPileIds;
	private List<Integer> pendingIdsF;
	private List<Integer> pendingIdsG;
	private List<Integer> chipIds;
	private float delayTimer;
	private float fadeDuration;
	float actionTimer;
	private float moveElapsed;
	float lastPlayedValue;
	private float blockTimer;
	private float blinkElapsed;
	private float moveTarget;
	private float[] cardAngles;
	private ISFSArray gameResult;
	int ownSeat;
	int turnSeat;
	int fallbackSeat;
	private int activeSeat; // seat whose turn it is
	private int bankerSeat;
	private int animStep;
	int cardDraw;
	private int dealCount;
	private float deltaX;
	private float animTime;
	private float delayTimer2;
	private float offsetY;
	Table optionsTable;
	private BigNumbers actionPanel;
	private BitmapFont font;
	private BitmapFont boldFont;
	private BitmapFont fontLarge;
	TextButton actionButton;
	Table chatPanel;
	private Table chatContent;
	private Table bottomBar;
	private ScrollPane chatScroll;
	private Vector<LogEntry> chatLog;
	private Vector<LogEntry> actionLog;
	private Vector<LogEntry> chatWrapped;
	private Sound ambientSound;
	private TextureRegion background;
	private NinePatch frame;
	int betAmount;
	private GameModel handModel;
	Board board;
	private NumberRenderer numberLayer;
	private Entity[] cardActors; // player avatar entities, one per seat
	private WeakHashMap<Integer,Entity> cardSprites;
	private Entity[] effectActors;
	private Entity[] playerHands;
	private int[] chipCounts;
	private boolean isPlaying = false;
	boolean animating=false;
	boolean animating2=false;
	int chatLineSpacing=30;
	private AssetLoader assetLoader=new AssetLoader(GameAssets,new String[]{"data/casino/ui.pack","data/casino/lobby.pack"});

	/**
	 * Orders a hand of card IDs: each group found by findSameRankGroups together
	 * with its nearest neighbours of the same suit (id / 13), then the groups
	 * found by findRuns, then the remaining cards sorted by rank.
	 *
	 * @param hand list of card IDs to arrange
	 * @return reordered card list
	 */
	public List<Integer> arrangeHand(List<Integer> hand) {
		int count = hand.size();
		int[] cards = new int[count];
		for (int i = 0; i < count; i++) {
			cards[i] = hand.get(i);
		}

		// Step 1: groups from the whole hand
		List<Integer> usedCards = new LinkedList<Integer>();
		List<Card> pairedCards = findSameRankGroups(cards, 1);
		for (Card pickedIdx : pairedCards) {
			for (Integer cardId : pickedIdx.getCards()) {
				usedCards.add(cardId);
			}
		}

		// Step 2: runs from the cards not used yet
		List<Card> runCards = findRuns(excludeCards(cards, usedCards), 1);
		for (Card pickedIdx : runCards) {
			for (Integer cardId : pickedIdx.getCards()) {
				usedCards.add(cardId);
			}
		}
		int[] remaining = excludeCards(cards, usedCards);

		// Step 3: for each group, take the nearest card of the same suit
		// (within 2 ranks) on both sides of it
		List<Integer> result = new LinkedList<Integer>();
		for (Card pairGroup : pairedCards) {
			int rank = pairGroup.getCard(0) % 13;
			// Starting at 3 means only cards within 2 ranks qualify. Ties keep the first index
			// found.
			int bestDistance = 3;
			int bestIdx = -1;
			for (int j = 0; j < remaining.length; j++) {
				// A slot holding -1 has already been placed and is skipped.
				if (remaining[j] == -1 || remaining[j] / 13 != pairGroup.getCard(0) / 13) {
					continue;
				}
				int diff = Math.abs(rank - remaining[j] % 13);
				if (diff < bestDistance) {
					bestDistance = diff;
					bestIdx = j;
				}
			}

			// add left neighbor (if exists)
			int leftId;
			if (bestIdx >= 0) {
				leftId = remaining[bestIdx];
				// The card is marked -1 so a later group cannot take it again.
				remaining[bestIdx] = -1;
			} else {
				leftId = -1;
			}
			if (leftId != -1) {
				result.add(leftId);
			}

			// Only the first two cards of a group are placed here. Any further group cards fall
			// through to the leftover step.
			result.add(pairGroup.getCard(0));

			// find right neighbor
			int rank2 = pairGroup.getCard(1) % 13;
			int bestIdx2 = -1;
			for (int k = 0; k < remaining.length; k++) {
				if (remaining[k] != -1 && remaining[k] / 13 == pairGroup.getCard(1) / 13) {
					int rank3 = remaining[k] % 13;
					// Any card within 2 ranks qualifies. A later match in array order replaces an
					// earlier one.
					if (Math.abs(rank2 - rank3) < 3) {
						bestIdx2 = k;
					}
				}
			}

			int rightId;
			if (bestIdx2 >= 0) {
				rightId = remaining[bestIdx2];
				remaining[bestIdx2] = -1;
			} else {
				rightId = -1;
			}
			result.add(pairGroup.getCard(1));
			if (rightId != -1) {
				result.add(rightId);
			}
		}

		// Step 4: add the runs as they are
		for (Card pairGroup : runCards) {
			for (Integer idx : pairGroup.getCards()) {
				result.add(idx);
			}
		}

		// Step 5: add the cards left over, sorted by rank
		int[] leftover = excludeCards(cards, result);
		for (int i = 0; i < leftover.length - 1; i++) {
			for (int j = i + 1; j < leftover.length; j++) {
				// In Java -1 % 13 is -1, so empty slots sort to the front and are then skipped
				// below.
				if (leftover[i] % 13 > leftover[j] % 13) {
					int tmp = leftover[i];
					leftover[i] = leftover[j];
					leftover[j] = tmp;
				}
			}
		}
		for (int i = 0; i < leftover.length; i++) {
			if (leftover[i] != -1) {
				result.add(leftover[i]);
			}
		}

		return result;
	}

	@Override
	protected void onReady() {
		// The exact compare means only a fully closed table opens. A table caught mid-animation at
		// any nonzero scale is closed instead.
		if (optionsTable.getScaleX() == 0) {
			if (isPlaying && !animating2 && ownSeat >= 0) {
				// The warning is shown only to a seated player during a game. It quotes four times
				// the bet, grouped per the default locale, so 1000 shows as 4,000 in an English
				// locale.
				showToast("Đứng lên hoặc thoát game khi đang chơi\nbạn sẽ mất " + NumberFormat.getInstance().format(betAmount * 4) + GameConfig.lastError);
			}
			optionsTable.clearActions();
			optionsTable.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
		} else {
			optionsTable.clearActions();
			optionsTable.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn), Actions.alpha(0, 0.6f, Interpolation.fade)));
		}
	}

	@Override
	protected void onUpdate(float delta) {

		if(chatLog.size()>1) {
			if(deltaX<=0) {
				// This is 30 / 0.5 = 60 units per second, so one line scrolls away in 0.5 s.
				float luotCham=(float) (chatLineSpacing/.5f);
				fadeDuration+=delta;
				if(fadeDuration>=.5f) {
					// This trims the overshoot past 0.5 s, so the total move per cycle is exactly
					// 30 units. After each removal the scroll pauses for 3 s.
					delta+=(.5f-fadeDuration);
					deltaX=3f;
					chatLog.remove(0);
					fadeDuration=0;
				}
				for (int i = 0; i < chatLog.size(); i++) {
					chatLog.get(i).y-=luotCham*delta;	
				}
			}else {
				deltaX-=delta;	
			}
		}else {
			deltaX=0;
		}
		if(chatWrapped.size()>0) {
			// Pending lines move only while the chat panel is fully opaque, one per frame, newest
			// first.
			if(chatPanel.getColor().a==1) {
				actionLog.insertElementAt(chatWrapped.remove(0), 0);
				// rebuild the whole list from the start
				chatContent.clearChildren();
				LabelStyle style1=new LabelStyle(boldFont, new Color(0.007843138f, 0.7921569f, 0.6901961f, 1f));
				LabelStyle style2=new LabelStyle(boldFont, Color.WHITE);
				// This blank row is a spacer above the first message.
				chatContent.add(new Label("    ",style2));
				chatContent.row();
				for (LogEntry str:actionLog) {
					Label label1=new Label(str.sender+":",style1), label2=new Label(str.message,style2);
					chatContent.add(label1).left().padBottom(5);
					chatContent.add(label2).padLeft(5).left().padBottom(5);
					chatContent.row();

				}
				chatContent.pack();
				chatScroll.setWidth(Math.min(510, chatContent.getWidth()));
				chatScroll.setHeight(Math.min(260, chatContent.getHeight()));
				// The scroll pane is capped at 510 by 260, and its top edge stays at y = 270.
				chatScroll.setPosition(20, 320-chatScroll.getHeight()-50);
			}
		}

		for (int i = 0; i < cardAngles.length; i++) {
			if(cardAngles[i]>0) {
				cardAngles[i]-=delta;
			}
		}

		actionPanel.update(delta);
		if(animTime>=0) {
			animTime+=delta;
		}
		// After 1 s the sound stops. The action button is re-enabled only if animating is set.
		if(animTime>1) {
			ambientSound.stop();
			animTime=-1;
			if(animating) {
				enableButton(actionButton);
			}
		}

		if(delayTimer2>=0) {
			delayTimer2+=delta;
		}
		// After 8 s, players still PLAYING get full opacity back. Every seated actor must carry a
		// PlayerComponent and an AlphaComponent.
		if(delayTimer2>8) {
			delayTimer2=-1;
			// restore full opacity for players still playing
			for (int i = 0; i < cardActors.length; i++) {
				if (cardActors[i] != null) {
					Entity actor=cardActors[i];
					PlayerComponent player=actor.getComponent(PlayerComponent.class);
					AlphaComponent alpha=actor.getComponent(AlphaComponent.class);
					if(player.status==PlayerStatus.PLAYING){
						alpha.alpha=1;
					}
				}
			}
		}
		if(actionTimer>=0) {
			actionTimer+=delta;
		}
		// This is a 0.2 s lockout before the action button works again.
		if(actionTimer>=.2f) {
			actionTimer=-1;
			enableButton(actionButton);
		}
		if (moveElapsed >= 0) {
			moveElapsed = moveElapsed + delta;
		}
		// When the turn time runs out, only the player whose turn it is reports it to the server.
		// Others start the wait reminder, first after 5 s.
		if(moveElapsed>=moveTarget) {
			moveElapsed=-1;
			if(ownSeat==activeSeat){
				socketClient.sendRequest("game.turn_time_out", new SFSObject(), false);
			}else{
				blockTimer = 0;
				blinkElapsed = 5;
			}
		}
		if(lastPlayedValue>=0) {
			lastPlayedValue+=delta;
		}
		// This toast fires once, 5 s after the timer starts.
		if(lastPlayedValue>=5) {
			lastPlayedValue=-1;
			showToast("Đang chờ xử lý...");
		}
		if(blockTimer>=0) {
			blockTimer=blockTimer+delta;
		}
		if(blockTimer>=blinkElapsed) {
			// While the active player is still seated in a running game, the reminder repeats
			// every 10 s. Otherwise the reminder stops. activeSeat must be 0 to 3 here.
			if(cardActors[activeSeat]!=null && isPlaying) {
				blockTimer=0;
				blinkElapsed=10;
				showToast("Đang chờ người chơi: "+cardActors[activeSeat].getComponent(PlayerComponent.class).name);
			}else {
				blockTimer=-1;
			}
		}
		if(offsetY>=0) {
			offsetY+=delta;
		}
		if(offsetY>=1) {
			offsetY=-1;
			// One second after the timer starts, results are shown. gameResult must be set by
			// then, and each entry needs seat, money_change, eat_money and total_money. The
			// banker's row is flagged 1.
			for (int i = 0; i < gameResult.size(); i++) {
				ISFSObject data = gameResult.getSFSObject(i);
				long totalBet = data.getLong("money_change");
				long money = data.getLong("total_money");
				long moneyWin = data.getLong("eat_money");
				int seat =data.getInt("seat");
				showRoundResult(seat,seat==bankerSeat?1:0,totalBet, moneyWin, money, dealCount);
			}
			showPhom(handIndices, meldIndices, hiddenIds, bankerSeat);
			pulseTable();
		}

		if(delayTimer>=0) {
			delayTimer+=delta;
		}
		if(delayTimer>=.1f) {
			delayTimer=-1;
			// The hand is auto-arranged only if no lockout is already running. The button then
			// stays disabled for 0.2 s.
			if(actionTimer<0) {
				actionTimer=0;
				disableButton(actionButton);
				autoArrangeHand();
			}
		}
		if(animStep>=0) {
			animStep+=delta;
		}

		if(animStep>=.25f*60) {
			buildTopRichBoard();
		}
		if (bottomBar.getY()<ScreenSize.bottomBarY) {
			// The invite button moves down to y = 385 while the bottom bar sits below its rest
			// position, and sits at 428 otherwise.
			inviteButton.setY(685-300);
		}else {
			inviteButton.setY(685-257);
		}
	}

	@Override
	protected void onBuild() {
		cardActors=new Entity[4];
		cardSprites =new WeakHashMap<>();
		effectActors=new Entity[4];
		playerHands=new Entity[4];

		chipCounts=new int[4];
		firstMeldCounts=new int[4];
		altSlotCounts=new int[4];
		meldCounts3=new int[4];
		pendingCounts=new int[4];
		discardCards=new ArrayList<>();
		beatenCards=new ArrayList<>();
		comboIds=new ArrayList<>();
		choiceGroup0=new ArrayList<>();
		choiceGroup1=new ArrayList<>();
		choiceGroup2=new ArrayList<>();
		handIndices =new ArrayList<>();
		meldIndices =new ArrayList<>();
		hiddenIds =new ArrayList<>();
		hintCards =new ArrayList<>();
		bottomPileIds =new ArrayList<>();
		pendingIdsF =new ArrayList<>();
		pendingIdsG =new ArrayList<>();
		chipIds =new ArrayList<>();
		cardAngles=new float[4];
		chatLog =new Vector<>();
		actionLog =new Vector<>();
		chatWrapped =new Vector<>();

		arrangedIds =new LinkedList<>();
		firstPlayed =new LinkedList<>();
		meldsLeft =new LinkedList<>();
		meldsRight =new LinkedList<>();
		meldsTop =new LinkedList<>();
		handGroups =new LinkedList<>();
		meldsBottom =new LinkedList<>();
		cloneGroups =new LinkedList<>();
		
		font = Fonts.getChatFont();
		boldFont = Fonts.getBoldFont();
		fontLarge= Fonts.getTitleFont();
		
		// These are loaded once and kept across rebuilds. scene.pack must already be loaded by
		// loadAssets.
		if (background == null) {
			background = GameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
		}
		if (frame == null) {
			frame = assetLoader.getPatch("fit");
		}
		
		// -1 marks unseated seats and stopped timers.
		ownSeat = -1;
		turnSeat = -1;
		fallbackSeat = -1;
		moveElapsed = -1;
		animTime = -1;
		lastPlayedValue = -1;
		delayTimer2 = -1;
		actionTimer = -1;
		offsetY = -1;
		delayTimer = -1;
		cardDraw = -1;
		animStep = -1;

		loadLoadingAssets();
		buildSmsTabs();
		
		buildMessageBoard();

		// The multiplexer passes each event in this order until one handles it, so dialogs get
		// input before the board and hand.
		InputMultiplexer multiplexer= new InputMultiplexer(gameAssets.getNetwork(),dialogStage,board,handModel,uiStage);
		Gdx.input.setInputProcessor(multiplexer);

	}

	@Override
	public void onRoomEvent(String event) {
		// This applies only when the local player is seated and has an avatar.
		if (ownSeat >= 0 && cardActors[ownSeat] != null) {
			SpeechBubble label = cardActors[ownSeat].getComponent(SpeechBubble.class);
			if (label != null) {
				label.text = event;
			}
		}
	}


	@Override
	public void onEnter() {
	}

	@Override
	public void loadAssets() {
		// These calls only queue the assets. They are ready only after the manager finishes
		// loading.
		AssetManager assetManager = GameAssets.getAssetManager();
		assetManager.load("data/casino/cards.pack", TextureAtlas.class);
		assetManager.load("data/casino/user.pack", TextureAtlas.class);
		assetManager.load("data/casino/scene.pack", TextureAtlas.class);
		assetManager.load("data/casino/animation.pack", TextureAtlas.class);
		assetManager.load("data/casino/numbers.pack", TextureAtlas.class);
		assetManager.load("data/sound/tala/BatDauGame.mp3", Sound.class);
		assetManager.load("data/sound/tala/U.mp3", Sound.class);
		assetManager.load("data/sound/tala/Nhat.mp3", Sound.class);
		assetManager.load("data/sound/tala/Ba.mp3", Sound.class);
		assetManager.load("data/sound/tala/Bet.mp3", Sound.class);
		assetManager.load("data/sound/tala/XepBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/AnBaiRac.mp3", Sound.class);
		assetManager.load("data/sound/tala/DemGio.mp3", Sound.class);
		assetManager.load("data/sound/tala/HaPhom.mp3", Sound.class);
		assetManager.load("data/sound/tala/DanhBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/GuiBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/GuiBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/Mom.mp3", Sound.class);
		assetManager.load("data/sound/tala/BocBai.mp3", Sound.class);
		assetManager.load("data/sound/tala/ChiaBai.mp3", Sound.class);

		assetLoader.load();

	}

	@Override
	public void unloadAssets() {
		assetLoader.unload();
	}

	@Override
	public void onLeave() {
	}

	@Override
	public int getLocalSeat() {
		// This returns -1 while the local player holds no seat.
		return ownSeat;
	}
}

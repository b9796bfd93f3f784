package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.SortState;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CardFaceLayer;
import com.melsaro.ui.seat.ControlsActor;
import com.melsaro.ui.seat.HandSource;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.NumberRenderer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Table screen for a thirteen-card arranging game with up to four seats. Each seat's hand holds at
 * most 13 cards, which is the size of every per-card array below.
 */
public class CardArrangeTable extends LobbyScreen {
    private Entity cardSlots[];
    private Entity seats[];
    Button confirmButton;
    Button cancelButton;
    private float dealDelay;
    private Vector<LogEntry> pendingActions;
    private Vector<LogEntry> completedActions;
    private Vector<LogEntry> pendingEntries;
    private float entryElapsed;
    Table betTable;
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
    private Label seatLabels[];
    private SliderWidget countdownBar;
    Image cellControlImage;
    Image backgroundControlImage;
    TextButton bulkSortButton;
    TextButton arrangeButton;
    TextButton chip50Button;
    TextButton bonusButton;
    Button baoButton;
    private WeakHashMap<Integer, Entity> branchViews;
    private List<Integer> pendingIds;
    private Label winLabel;
    private Label handLabel0;
    private Label handLabel3;
    private Label handLabel2;
    private Label bankerWinLabel;
    private Label drawLabel;
    private Label bonusLabel;
    Table betPanel;
    private BigNumbers animator;
    private Label tableLabel;
    private Image background;
    private Image loseImage;
    Table boardTable;
    private Table infoPanel;
    private Image lightImage;
    private int activeSeat;
    int mySeat;
    int otherSeat;
    int activeSeat2;
    Table centerTable;
    private Image flashImage;
    private Label timerLabel;
    private float dealTimerA;
    private float dealTimerB;
    private int betStateA;
    private int betStateB;
    private int betStateC;
    private int baseY;
    private int betStateE;
    private int betStateF;
    private int betStateG;
    private int betStateH;
    private int betStateI;
    private int betStateJ;
    private int betStateK;
    private int betStateL;
    private int betStateM;
    private int betStateN;
    private int betStateO;
    private int betStateP;
    private int betStateQ;
    private Sound binhLungSound;
    private Sound chiaBaiSound;
    private Label binhLungLabel;
    private Table bottomTable;
    private Table leftTable;
    private Table scoreTable3;
    private Table rightTable;
    private Label bottomText;
    private Label leftText;
    private Label seatBottomLabel;
    private Label rightText;
    private Sound buzzerSound;
    private Sound chipSoundB;
    private Sound cardSound;
    private Sound chipSoundD;
    private Sound chipSoundE;
    private Sound chipSoundF;
    private Sound betSound;
    private int cardIndex;
    private TextureRegion backgroundRegion;
    private List<Integer> baoCards;
    protected CardModule cardActor;
    protected CardFaceLayer cardBackActor;
    protected HandSource chipsActor;
    protected ControlsActor controlsActor;
    private BackgroundRenderer sceneActor;
    private AvatarRenderer stateF;
    private GameModel gameModel;
    private ActionLayer animationActor;
    private NumberRenderer numbersActor;
    private HandEvaluator cardSorter;
    private float[] cardXPositions = new float[13];
    private float[] bankerX = new float[13];
    private float[] bankerY = new float[13];
    private boolean dealerWarned = false;
    int lineSpacing = 30;
    boolean autoSortEnabled = false;
    boolean arrangeLocked = false;
    private Entity[] handCards = new Entity[13];
    private Entity[] bankerHand = new Entity[13];
    private List<Integer> arrangedCards = new ArrayList<>();
    List<Integer> bankerIds = new ArrayList<>();
    int roundCount = 0;
    private String hintText = "";
    private String ownUserId = "";
    private String ownAvatar = "";
    private float alphaTimer = 0.0f;
    boolean flagC = false;
    private float animDelay = 0.0f;
    private boolean flagD = false;
    private Entity[] branchViewsArray = new Entity[4];
    private float highlightTimer = 0.0f;
    int baoType = 0;
    private boolean hasAceBonus = false;
    private boolean animating = false;
    private int resultAnimFrame = 0;
    /**
     * Branch slots that are not yet filled hold -2; resetTable writes -2 into every entry at the
     * start of each round.
     */
    private int tempBranches[][] = new int[4][3];
    private int resultSeats[] = new int[4];
    private int resultStates[] = new int[4];
    private int resultCards[][] = new int[4][5];
    /**
     * The branch and chi timers use -1 as "not running". Any value that is zero or below lets
     * updateChipTimers show its pending messages on the next frame.
     */
    private float branchTimer0 = -1.0f;
    private float branchTimer1 = -1.0f;
    private float branchTimer2 = -1.0f;
    private float branchTimer3 = -1.0f;
    private float chiTimerE = -1.0f;
    private float resultTimer = 0.0f;
    private boolean flagF = false;
    private boolean dealAnimating = false;
    private float dealTimer = 0.0f;
    private float finishTimer = 0.0f;
    private boolean finishPending = false;
    private int seatIndexes[] = new int[4];
    private long seatMoney[] = new long[4];
    private float countdownTimer = -1.0f;
    private float depthD = -1.0f;
    private float depthE = -1.0f;
    private int myResultType = -1;
    private boolean canWarn = false;
    Comparator<Integer> primaryComparator;
    Comparator<Integer> secondaryComparator;
    protected AssetLoader assetAtlas;

    /**
     * Both comparators receive this screen, so they can read table state. The three texture packs
     * are handed to the loader in the order listed.
     */
    public CardArrangeTable(BaseGame screenSize) {
        super(screenSize);
        primaryComparator = new PrimaryCardComparator(this);
        secondaryComparator = new SecondaryCardComparator(this);
        this.assetAtlas = new AssetLoader(gameAssets,
                new String[]{"data/casino/cards.pack",
                        "data/casino/ui.pack",
                        "data/casino/numbers.pack"});
    }

    /**
     * The three release passes below skip empty (null) seats and act once per occupied seat index.
     */
    private void releaseSeatsFirst() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                moveCardGroup(i);
            }
        }
    }

    private void releaseSeatsSecond() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                positionCard(i);
            }
        }
    }

    private void releaseSeatsThird() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                moveCardToSeat(i);
            }
        }
    }

    /**
     * The warning flags are cleared before the rest of the reset. Sounds are stopped last, after
     * the card entities have been disposed.
     */
    private void resetRound() {
        dealerWarned = false;
        canWarn = false;
        resetTable();
        resetCards();
        stopAllSounds();
    }

    private void resetTable() {
        confirmButton.setVisible(false);
        animator.reset();
        animator.setVisible(false);
        arrangedCards.clear();
        branchViews.clear();
        pendingIds.clear();
        hasAceBonus = false;
        highlightTimer = 0.0f;
        animating = false;
        branchTimer0 = -1.0f;
        branchTimer1 = -1.0f;
        branchTimer2 = -1.0f;
        branchTimer3 = -1.0f;
        chiTimerE = -1.0f;
        baoType = 0;
        baoCards.clear();
        // Only a fully opaque center table is hidden at once. If the table is part-way through a
        // fade, it keeps its current alpha. The fade action itself is cancelled on the next line
        // either way.
        if (centerTable.getColor().a == 1.0f) {
            centerTable.setColor(centerTable.getColor().r, centerTable.getColor().g,
                    centerTable.getColor().b, 0.0f);
        }
        centerTable.clearActions();
        alphaTimer = 0.0f;
        resultTimer = 0.0f;
        flagF = false;
        dealAnimating = false;
        dealTimer = 0.0f;
        countdownTimer = -1.0f;
        dealTimerA = -1.0f;
        dealTimerB = -1.0f;
        depthD = -1.0f;
        depthE = -1.0f;
        myResultType = -1;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                tempBranches[i][j] = -2;
            }
        }
        autoSortEnabled = false;
        flagC = false;
        cellControlImage.setVisible(false);
        backgroundControlImage.setVisible(false);
        disableButton(bonusButton);
        disableButton(bulkSortButton);
        disableButton(chip50Button);
        disableButton(arrangeButton);
        disableButton(baoButton);
        background.setVisible(false);
        // Counts occupied seats. The confirm button returns only when this client holds the active
        // seat and at least one other player is seated. For example, with a count of 1, it stays
        // hidden.
        int count = 0;
        for (int j = 0; j < seats.length; j++) {
            if (seats[j] != null) {
                count++;
            }
        }
        if ((activeSeat >= 0) && (mySeat == activeSeat) && (count > 1)) {
            confirmButton.setVisible(true);
        }
        finishTimer = 0.0f;
        finishPending = false;
        for (int j = 0; j < 4; j++) {
            seatIndexes[j] = -1;
        }
        bankerWinLabel.setVisible(false);
        drawLabel.setVisible(false);
        bonusLabel.setVisible(false);
        binhLungLabel.setVisible(false);
        handLabel0.setVisible(false);
        winLabel.setVisible(false);
        handLabel2.setVisible(false);
        handLabel3.setVisible(false);
        for (int j = 0; j < seatLabels.length; j++) {
            seatLabels[j].setVisible(false);
        }
    }

    /**
     * Disposes every card and animation entity in the four seat groups and the touchable group. It
     * then drops the references this screen kept to them, so no disposed entity stays reachable
     * from the arrays.
     */
    private void resetCards() {
        com.badlogic.gdx.utils.Array cards3h = engineContext.getManager(EntityGroup.class).getEntities("cards_3h");
        com.badlogic.gdx.utils.Array cards6h = engineContext.getManager(EntityGroup.class).getEntities("cards_6h");
        com.badlogic.gdx.utils.Array cards9h = engineContext.getManager(EntityGroup.class).getEntities("cards_9h");
        com.badlogic.gdx.utils.Array cards12h = engineContext.getManager(EntityGroup.class).getEntities("cards_12h");
        com.badlogic.gdx.utils.Array cardsTouchable = engineContext.getManager(EntityGroup.class).getEntities("cards_touchable");
        com.badlogic.gdx.utils.Array animation3h = engineContext.getManager(EntityGroup.class).getEntities("animation_3h");
        com.badlogic.gdx.utils.Array animation6h = engineContext.getManager(EntityGroup.class).getEntities("animation_6h");
        com.badlogic.gdx.utils.Array animation9h = engineContext.getManager(EntityGroup.class).getEntities("animation_9h");
        com.badlogic.gdx.utils.Array animation12h = engineContext.getManager(EntityGroup.class).getEntities("animation_12h");
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards3h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards6h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards9h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cards12h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) cardsTouchable) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation3h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation6h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation9h) {
            entity.dispose();
        }
        for (Entity entity : (com.badlogic.gdx.utils.Array<Entity>) animation12h) {
            entity.dispose();
        }
        for (int j = 0; j < 4; j++) {
            branchViewsArray[j] = null;
        }
        for (int j = 0; j < 13; j++) {
            bankerHand[j] = null;
            handCards[j] = null;
        }
        // Each occupied seat starts the round unshifted, playing, fully opaque and in default sort
        // order.
        for (int j = 0; j < 4; j++) {
            if (seats[j] != null) {
                PlayerComponent playerComponent = seats[j].getComponent(PlayerComponent.class);
                playerComponent.offset = 0.0f;
                playerComponent.status = PlayerStatus.PLAYING;
                seats[j].getComponent(AlphaComponent.class).alpha = 1.0f;
                seats[j].getComponent(PlayerComponent.class).sortState = SortState.DEFAULT;
            }
        }
        // A seat change that was queued during the round takes effect here. The queued seat
        // becomes both mySeat and activeSeat2, and the queue is emptied (-1), so the swap happens
        // only once.
        if (otherSeat >= 0) {
            mySeat = otherSeat;
            activeSeat2 = otherSeat;
            otherSeat = -1;
            updateSeats();
        }
    }

    private void stopAllSounds() {
        binhLungSound.stop();
        chiaBaiSound.stop();
        buzzerSound.stop();
        chipSoundB.stop();
        cardSound.stop();
        chipSoundD.stop();
        chipSoundE.stop();
        chipSoundF.stop();
        betSound.stop();
    }

    /**
     * Rebuilds the local hand from baoCards. Both the player and the banker entities are disposed
     * first, so only one layout is on screen at a time. baoCards must hold at most 13 cards, or
     * handCards overflows.
     */
    final void rebuildPlayerCards() {
        arrangedCards.clear();
        arrangedCards.addAll(baoCards);
        for (int j = 0; j < 13; j++) {
            if (bankerHand[j] != null) {
                bankerHand[j].dispose();
                bankerHand[j] = null;
            }
            if (handCards[j] != null) {
                handCards[j].dispose();
                handCards[j] = null;
            }
        }
        for (int j = 0; j < arrangedCards.size(); j++) {
            // Player cards sit in a single row at y = 380 and scale 0.7. Only x varies, and it
            // comes from cardXPositions[j].
            handCards[j] = ActorFactory.createCard(engineContext, cardXPositions[j], 380.0f,
                    arrangedCards.get(j).intValue(), false, -1.0f, 0.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
            handCards[j].activate();
        }
    }

    /**
     * Unlike rebuildPlayerCards, this method does not refill arrangedCards. It lays out whatever
     * that list already holds, using the per-card banker positions at scale 0.9.
     */
    final void rebuildBankerCards() {
        for (int j = 0; j < 13; j++) {
            if (bankerHand[j] != null) {
                bankerHand[j].dispose();
                bankerHand[j] = null;
            }
            if (handCards[j] != null) {
                handCards[j].dispose();
                handCards[j] = null;
            }
        }
        for (int j = 0; j < arrangedCards.size(); j++) {
            bankerHand[j] = ActorFactory.createCard(engineContext, bankerX[j], bankerY[j], arrangedCards.get(j).intValue(),
                    false, -1.0f, 0.0f, 0.9f, CardAnimation.BAI_NGUOI_CHOI, 0);
            bankerHand[j].activate();
        }
    }

    /**
     * Runs once per frame. The steps are called in this order each frame.
     */
    private void updateAnimations() {
        tickTimer();
        tickDelay();
        buildPaymentBoard();
        updateBetPhase();
        buildExchangeBoard();
        updateWinHighlights();
        updateChipTimers();
    }

    /**
     * Each timer counts down while it is positive. Once it reaches zero or below, every seat's
     * non-zero score for that column is shown as, say, "3 CHI" or "-2 CHI". The score is then
     * zeroed so the message appears only once. Column 4 uses message type 8; columns 0 to 3 use
     * type 3.
     */
    private void updateChipTimers() {
        if (chiTimerE > 0) {
            chiTimerE -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][4] != 0) {
                    showMessage(i, 8, new StringBuilder(String.valueOf(resultCards[i][4])).append(" CHI").toString(), 4);
                    resultCards[i][4] = 0;
                }
            }
        }
        if (branchTimer3 > 0) {
            branchTimer3 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][3] != 0) {
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][3])).append(" CHI").toString(), 3);
                    resultCards[i][3] = 0;
                }
            }
        }
        if (branchTimer0 > 0) {
            branchTimer0 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][0] != 0) {
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][0])).append(" CHI").toString(), 0);
                    resultCards[i][0] = 0;
                }
            }
        }
        if (branchTimer1 > 0) {
            branchTimer1 -= engineContext.getDelta();
        } else {
            for (int i = 0; i < 4; i++) {
                if (resultCards[i][1] != 0) {
                    showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][1])).append(" CHI").toString(), 1);
                    resultCards[i][1] = 0;
                }
            }
        }
        // This is the last column, so returning early here skips nothing else.
        if (branchTimer2 > 0) {
            branchTimer2 -= engineContext.getDelta();
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (resultCards[i][2] != 0) {
                showMessage(i, 3, new StringBuilder(String.valueOf(resultCards[i][2])).append(" CHI").toString(), 2);
                resultCards[i][2] = 0;
            }
        }
    }

    /**
     * highlightTimer first counts down to zero with no visible effect. Between 0 and -4 the
     * highlight is shown. After that, the cards are restored. Since resetTable sets the timer to
     * 0, a newly set bonus highlights from the next frame for about four seconds of frame time.
     */
    private void updateWinHighlights() {
        if (hasAceBonus) {
            if (!(highlightTimer > 0.0f)) {
                if (highlightTimer > -4.0f) {
                    highlightTimer -= engineContext.getDelta();
                    // Dim every card, then bring the pending ones to the table layer
                    for (Map.Entry<Integer, Entity> entry : branchViews.entrySet()) {
                        Entity value = entry.getValue();
                        if (value != null) {
                            Alpha sprite = value.getComponent(Alpha.class);
                            if (sprite != null) {
                                sprite.value = 0.2f;
                            }
                        }
                    }
                    for (int i = 0; i < pendingIds.size(); i++) {
                        Entity card = branchViews.get(pendingIds.get(i));
                        if (card != null) {
                            Alpha sprite = card.getComponent(Alpha.class);
                            if (sprite != null) {
                                sprite.value = 1.0f;
                                // The grow tween from 0.6 to 0.8 over 0.2 s starts only while the
                                // sprite scale is exactly 0.6. A card that has already started
                                // growing does not get a new tween.
                                if (card.getComponent(ScaleComponent.class).scale == 0.6f) {
                                    Tweens.scale(card, 0.6f, 0.19999999f, 0.0f, 0.2f, Easing.Linear);
                                }
                                sprite.type = CardAnimation.BAI_TREN_BAN;
                                controlsActor.dirty = true;
                            }
                        }
                    }
                    return;
                }
                // Highlight finished: restore all cards to the player layer
                hasAceBonus = false;
                for (Map.Entry<Integer, Entity> entry : branchViews.entrySet()) {
                    Entity value = entry.getValue();
                    if (value != null) {
                        Alpha sprite = value.getComponent(Alpha.class);
                        if (sprite != null) {
                            sprite.value = 1.0f;
                            sprite.type = CardAnimation.BAI_NGUOI_CHOI;
                        }
                    }
                }
                controlsActor.dirty = true;
                // The shrink from 0.8 back to 0.6 is applied only to pending cards that still have
                // a tween component.
                for (int i = 0; i < pendingIds.size(); i++) {
                    Entity card = branchViews.get(pendingIds.get(i));
                    if (card != null && card.getComponent(ScaleComponent.class) != null) {
                        Tweens.scale(card, 0.8f, -0.19999999f, 0.0f, 0.2f, Easing.Linear);
                    }
                }
                return;
            }
            highlightTimer -= engineContext.getDelta();
        }
    }

    /**
     * After dealing starts, results wait until at least one second of frame time has built up in
     * dealTimer. The button and label branches then run again every frame until dealAnimating is
     * cleared.
     */
    private void updateBetPhase() {
        if (dealAnimating) {
            if (dealTimer < 1.0f) {
                dealTimer += engineContext.getDelta();
            } else if (baoType == 0) {
                updateResultLabels();
                disableButton(baoButton);
            } else if (arrangeLocked) {
                enableButton(baoButton);
                updateResultLabels();
            } else if (flagC) {
                showPromptMessage();
            } else {
                updateResultLabels();
            }
        } else {
            // Outside the deal phase, all result labels are hidden every frame.
            binhLungLabel.setVisible(false);
            bankerWinLabel.setVisible(false);
            drawLabel.setVisible(false);
            bonusLabel.setVisible(false);
        }
    }
}

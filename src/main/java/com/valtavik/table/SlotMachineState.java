/*
 * Runs a five-reel, nine-payline slot machine screen. It builds reels, a control bar, paylines, a
 * pay table and a bonus pick panel from one texture atlas, sends a spin request carrying the line
 * count and bet, and copies the server's three result rows into each reel's target symbols. Each
 * frame, onUpdate advances the reels and reads the buttons; once the reels' spinState values sum
 * to zero, evaluateResults scores rows 1–3. updateSpinAnimation then walks an animState machine
 * that replays winning lines and scatter highlights, and opens the bonus pick panel for lines
 * holding three or more bonus symbols. onBuild calls the builders in a fixed order because later
 * ones read fields set by earlier ones, and every label update reuses one shared textBuilder.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.game.assets.Fonts;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.core.widget.PayTableScroll;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.session.GameSession;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Plugs into LobbyScreen through overrides: onBuild builds the scene, onUpdate runs per-frame
 * logic, drawContent renders, and onServerEvent receives spin results.
 */
public class SlotMachineState extends LobbyScreen {

    /**
     * Index k stands for payline k+1. evaluateResults sets it when evaluateLinePay returns more
     * than zero, and the animation uses it to choose which lines to show and how many markers to
     * light.
     */
    boolean[] lineWon;
    /**
     * For payline k+1, holds the count of bonus symbols (type 11) on that line when there are at
     * least 3, otherwise 0. Animation state 4 copies a non-zero value into bonusPicksLeft and
     * zeroes it, so each bonus line opens the pick panel only once.
     */
    int[] lineMultiplier;
    /**
     * Static flag. sendSpinRequest clears it, and it is set again when any slot_machine_spin event
     * arrives, whatever the result code.
     */
    public static boolean spinStarted;
    /**
     * Static flag. It is set only when a successful spin result has been copied into reelGrid.
     */
    public static boolean hasResult = false;
    public static float spinTimer;
    TextureRegionDrawable boxUpDrawable;
    TextureRegionDrawable boxDownDrawable;
    /**
     * These are static so the static getSymbolDrawable can return them. loadSymbolRegions assigns
     * them, so every instance sees whichever atlas was loaded last.
     */
    public static TextureRegionDrawable baySymbol;
    public static TextureRegionDrawable barSymbol;
    public static TextureRegionDrawable bellSymbol;
    public static TextureRegionDrawable cherrySymbol;
    public static TextureRegionDrawable grapeSymbol;
    public static TextureRegionDrawable mangoSymbol;
    public static TextureRegionDrawable melonSymbol;
    public static TextureRegionDrawable orangeSymbol;
    public static TextureRegionDrawable appleSymbol;
    public static TextureRegionDrawable wildSymbol;
    public static TextureRegionDrawable scatterSymbol;
    public static TextureRegionDrawable bonusSymbol;

    /**
     * Frames for the win markers. getMarkerDrawable maps indices 0–8 to bound1–bound9.
     */
    public static TextureRegionDrawable bound1Drawable;
    public static TextureRegionDrawable bound2Drawable;
    public static TextureRegionDrawable bound3Drawable;
    public static TextureRegionDrawable bound4Drawable;
    public static TextureRegionDrawable bound5Drawable;
    public static TextureRegionDrawable bound6Drawable;
    public static TextureRegionDrawable bound7Drawable;
    public static TextureRegionDrawable bound8Drawable;
    public static TextureRegionDrawable bound9Drawable;
    /**
     * True while the current spin is paid for by a free spin that startSpin took from
     * freeSpinsLeft.
     */
    boolean freeSpinActive;
    int freeSpinReward;
    com.badlogic.gdx.utils.StringBuilder symbolCodeBuilder;
    com.badlogic.gdx.utils.StringBuilder timeBuilder;
    DateFormat dateFormat;
    Date currentDate;
    /**
     * Whole-number sum of bonus payouts for the current spin, reset in startSpin. The int cast
     * truncates, so a bet of 0.5 with a bonus score of 5 adds 2, not 2.5.
     */
    int pendingPayout;
    boolean gameLoaded;
    boolean sessionLoaded;
    boolean resultReady;
    /**
     * betAmount is copied from currentBetLevel.value after every bet change; maxBetLevel is the
     * upper bound passed to the level's next and previous calls.
     */
    BetLevel currentBetLevel;
    BetLevel maxBetLevel;
    /**
     * Number of active paylines. It stays in 1..9 and wraps in both directions in handleButtons.
     */
    int lineCount;
    float betAmount;
    float totalBet;
    float winAmount;
    /**
     * Run lengths that evaluateLinePay writes for each payline. getLineHitCount reads them by
     * 0-based line index, and the animation lights that many markers starting from reel 0.
     */
    int line5Hits;
    int line6Hits;
    int line7Hits;
    int line8Hits;
    int line9Hits;
    /**
     * Symbol id each payline pays on. It is 9 when the wild-only run paid more than the
     * substituted symbol's run.
     */
    int line1Symbol;
    int line2Symbol;
    int line3Symbol;
    int line4Symbol;
    int line5Symbol;
    int line6Symbol;
    int line7Symbol;
    int line8Symbol;
    int line9Symbol;
    /**
     * True once the round has something to animate: a line win, a bonus line, or a scatter
     * trigger. It gates updateSpinAnimation and stops onUpdate from auto-starting a free spin.
     */
    boolean roundWon;
    boolean freeSpinsTriggered;
    boolean bonusTriggered;
    /**
     * States of updateSpinAnimation. 0 shows all lines; 1 holds them for 2 s; 2 picks the next
     * line; 3 shows it for 1 s; 4 pauses 0.5 s and checks for bonus; 5–7 highlight scatters; 8
     * opens the bonus panel.
     */
    int animState;
    float animTimer;
    /**
     * 0-based index of the next line that state 2 examines. Because state 2 has already advanced
     * it, state 4 reads animIndex - 1 for the line just shown.
     */
    int animIndex;
    /**
     * Number of scatter symbols (type 10) in rows 1–3, capped at 5 before lookup in the scatter
     * pay table.
     */
    int scatterCount;
    /**
     * Free spins left for this screen. startSpin decrements it, and checkFreeSpins reloads it from
     * GameSession.freeSpins when scatters trigger.
     */
    int freeSpinsLeft;
    int bonusPicksLeft;
    /**
     * Overwritten as a side effect by getPayout and checkFreeSpins, so it holds whichever table
     * was consulted last.
     */
    PayTable currentPayTable;
    /**
     * Fifteen images, one for each of the 5×3 visible cells, so a scatter on every cell still has
     * a marker.
     */
    Array<Image> winMarkers;
    Sound bonusSound;
    float balance;
    TextureAtlas atlas;
    Group reelGroup;
    Button spinButton;
    Button addLineButton;
    Button subtractLineButton;
    Button addBetButton;
    Button subtractBetButton;
    Button infoButton;
    Button backButton;
    Button maxBetButton;
    Button closePayTableButton;
    Label linesLabel;
    Label betLabel;
    Label totalLabel;
    Label winLabel;
    Label freeSpinLabel;
    Label balanceLabel;
    Label payTableTitleLabel;
    Label turnLabel;
    /**
     * One builder shared by every label update. Each user resets it first and sets its label
     * before calling anything else that reuses it.
     */
    com.badlogic.gdx.utils.StringBuilder textBuilder;
    int line1Hits;
    int line2Hits;
    int line3Hits;
    int line4Hits;
    /**
     * The clip rectangle (clipX, clipY, clipWidth, clipHeight) is computed in buildTopRichBoard
     * from the reel bounds and applied around uiStage.draw so symbols outside the reel window are
     * cut off.
     */
    float clipHeight;
    /**
     * True from startSpin until onUpdate sees every reel's spinState sum to zero and runs
     * evaluateResults.
     */
    boolean reelsSpinning;
    Group payTableGroup;
    /**
     * Cursor into bonusMoneyList. It is reset to 0 on each successful result and advanced once per
     * box pick, so the list needs at least as many entries as picks made in that round.
     */
    int bonusIndex;
    List<Integer> bonusMoneyList;
    Sound clickSound;
    Sound click2Sound;
    Sound loseSound;
    Sound moneySound;
    Sound scatterSound;
    Sound spinSound;
    Sound winSound;
    /**
     * One renderer per LineId in enum order; the code treats index j as payline j+1.
     */
    Array<LineRenderer> lineRenderers;
    /**
     * Counts scatter-highlight passes through state 5. On the fourth pass it exceeds 3 and
     * startSpin is called; startSpin sets it back to 0.
     */
    int cascadeCount;
    /**
     * Small line-number images on the left and right tabs. buildTopResetBoard uses their centres
     * as the end points of each payline.
     */
    Array<Image> leftLineImages;
    Array<Image> rightLineImages;
    /**
     * While true, onUpdate sends frames to updateBonusPick instead of the reels and buttons.
     */
    boolean bonusMode;
    Group bonusGroup;
    Button[] bonusButtons;
    Label[] bonusLabels;
    Label chancesLabel;
    Label bonusScoreLabel;
    /**
     * Sum of the values revealed by box picks; the payout adds betAmount times this sum.
     */
    int bonusScore;
    float bonusTimer;
    Array<Reel> reels;
    private BitmapFont font;
    private TextureRegion backgroundRegion;
    private TextureRegion headerRegion;
    private TextureRegion footerRegion;
    private TextureRegion background1Region;
    /**
     * Set after the last pick to start the 2-second wait before the panel slides away.
     */
    private boolean bonusActive;
    float clipX;
    float clipY;
    float clipWidth;
    /**
     * Indexed [row][reel]: four rows by five reels. Row 0 is random filler, and rows 1–3 come from
     * the server's line1–line3 arrays.
     */
    int[][] reelGrid;
    /**
     * Sorts each reel's symbol list before evaluation, so that indices 1–3 are the rows the
     * scoring code reads.
     */
    Comparator<ReelSymbol> symbolSorter;
    ShapeRenderer shapeRenderer;

    /**
     * Allocates the nine-entry per-line arrays and a starting reelGrid of orange (6) in row 0 and
     * bonus (11) in rows 1–3. The sorter receives this screen, and shape drawing reuses the game's
     * shared ShapeRenderer.
     */
    public SlotMachineState(BaseGame session) {
        super(session);
        lineWon = new boolean[9];
        lineMultiplier = new int[9];
        reelGrid = new int[][]{{6, 6, 6, 6, 6}, {11, 11, 11, 11, 11}, {11, 11, 11, 11, 11}, {11, 11, 11, 11, 11}};
        symbolSorter = new SymbolSorter(this);
        shapeRenderer = session.getShapeRenderer();
    }

    /**
     * Recomputes totalBet as bet times lines and shows it with two decimals only when it has a
     * fraction. For example, 0.5 × 9 = 4.5 shows "4.50", while 2 × 9 = 18 shows "18".
     */
    private void updateTotalText() {
        totalBet = betAmount * lineCount;
        textBuilder.setLength(0);
        textBuilder.append(" Total Bet: ");
        // Comparing the int cast with the float detects a fractional part. String.format uses the
        // default locale, so the decimal separator can vary.
        if ((int) totalBet != totalBet) {
            textBuilder.append(String.format("%.2f", totalBet));
        } else {
            textBuilder.append((int) totalBet);
        }
        totalLabel.setText(textBuilder);
        updateTurnText();
    }

    /**
     * Shows the formatted UserSession.money followed by GameConfig.lastMessage, then refreshes the
     * turn label.
     */
    private void updateBalanceText() {
        textBuilder.setLength(0);
        textBuilder.append(TextWrapper.formatMoney(UserSession.money));
        textBuilder.append(GameConfig.lastMessage);
        balanceLabel.setText(textBuilder);
        updateTurnText();
    }
    /**
     * Shows the turns left for the day from GameSession.turnsRemaining. The other update methods
     * call it last because it reuses textBuilder.
     */
    private void updateTurnText() {
        textBuilder.setLength(0);
        textBuilder.append("Turn: ");
        textBuilder.append(GameSession.turnsRemaining);
        turnLabel.setText(textBuilder);
    }
    /**
     * Fills the static symbol drawables, the marker and bonus box drawables, and the background
     * regions from the atlas. loadAtlas must run first, and this must run before buildTopRichBoard
     * and buildPopupDialog, which use bound1Drawable and the box drawables.
     */
    private void loadSymbolRegions() {
        barSymbol = new TextureRegionDrawable(atlas.findRegion("bar"));
        baySymbol = new TextureRegionDrawable(atlas.findRegion("bay"));
        bellSymbol = new TextureRegionDrawable(atlas.findRegion("chuong"));
        cherrySymbol = new TextureRegionDrawable(atlas.findRegion("seri"));
        melonSymbol = new TextureRegionDrawable(atlas.findRegion("dua"));
        grapeSymbol = new TextureRegionDrawable(atlas.findRegion("nho"));
        orangeSymbol = new TextureRegionDrawable(atlas.findRegion("cam"));
        mangoSymbol = new TextureRegionDrawable(atlas.findRegion("xoai"));
        appleSymbol = new TextureRegionDrawable(atlas.findRegion("tao"));
        wildSymbol = new TextureRegionDrawable(atlas.findRegion("wild"));
        scatterSymbol = new TextureRegionDrawable(atlas.findRegion("scatter"));
        bonusSymbol = new TextureRegionDrawable(atlas.findRegion("bonus"));
        bound1Drawable = new TextureRegionDrawable(atlas.findRegion("bound1"));
        bound2Drawable = new TextureRegionDrawable(atlas.findRegion("bound2"));
        bound3Drawable = new TextureRegionDrawable(atlas.findRegion("bound3"));
        bound4Drawable = new TextureRegionDrawable(atlas.findRegion("bound4"));
        bound5Drawable = new TextureRegionDrawable(atlas.findRegion("bound5"));
        bound6Drawable = new TextureRegionDrawable(atlas.findRegion("bound6"));
        bound7Drawable = new TextureRegionDrawable(atlas.findRegion("bound7"));
        bound8Drawable = new TextureRegionDrawable(atlas.findRegion("bound8"));
        bound9Drawable = new TextureRegionDrawable(atlas.findRegion("bound9"));
        boxUpDrawable = new TextureRegionDrawable(atlas.findRegion("box1"));
        boxDownDrawable = new TextureRegionDrawable(atlas.findRegion("box2"));
        backgroundRegion = atlas.findRegion("background2");
        headerRegion = atlas.findRegion("header");
        footerRegion = atlas.findRegion("footer");
        background1Region = atlas.findRegion("background1");
    }
    /**
     * Fetches the already-loaded slot atlas from the AssetManager and sets linear filtering on
     * every region texture.
     */
    private void loadAtlas() {
        atlas = gameAssets.getAssetManager().get("minigame/gfx/slotmachine.pack", TextureAtlas.class);
        for (TextureRegion region : atlas.getRegions()) {
            region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            // Leaves every region with flipY set. The check means a region that is already flipped
            // is not flipped back on a second load.
            if (!region.isFlipY()) {
                region.flip(false, true);
            }
        }
    }
    /**
     * Fetches every slot sound from the AssetManager, which must already have loaded them; get
     * fails for an asset that is not loaded.
     */
    private void loadSounds() {
        AssetManager am = gameAssets.getAssetManager();
        bonusSound = am.get("minigame/sfx/slot_bonus.mp3",Sound.class) ;
        clickSound = am.get("minigame/sfx/slot_click.mp3", Sound.class);
        click2Sound = am.get("minigame/sfx/slot_click2.mp3", Sound.class);
        loseSound = am.get("minigame/sfx/slot_lose.mp3", Sound.class);
        moneySound = am.get("minigame/sfx/slot_money.mp3", Sound.class);
        scatterSound = am.get("minigame/sfx/slot_scatter.mp3", Sound.class);
        spinSound = am.get("minigame/sfx/slot_spin.mp3", Sound.class);
        winSound = am.get("minigame/sfx/slot_win.mp3", Sound.class);
    }
    /**
     * Turns off touch on the spin, bet, line, max-bet and info buttons while reels run or a bonus
     * or free-spin sequence is active. The back button stays live.
     */
    private void disableButtons() {
        spinButton.setTouchable(Touchable.disabled);
        addBetButton.setTouchable(Touchable.disabled);
        subtractBetButton.setTouchable(Touchable.disabled);
        addLineButton.setTouchable(Touchable.disabled);
        subtractLineButton.setTouchable(Touchable.disabled);
        maxBetButton.setTouchable(Touchable.disabled);
        infoButton.setTouchable(Touchable.disabled);
    }
    /**
     * Re-enables the same seven buttons that disableButtons turns off.
     */
    private void enableButtons() {
        spinButton.setTouchable(Touchable.enabled);
        addBetButton.setTouchable(Touchable.enabled);
        subtractBetButton.setTouchable(Touchable.enabled);
        addLineButton.setTouchable(Touchable.enabled);
        subtractLineButton.setTouchable(Touchable.enabled);
        maxBetButton.setTouchable(Touchable.enabled);
        infoButton.setTouchable(Touchable.enabled);
    }
    /**
     * Scores a finished spin. It sorts each reel so rows 1–3 are the result, checks scatters
     * first, and skips payline scoring when free spins were triggered. Otherwise it accumulates
     * pay and bonus counts for each active line, updates the win text, and records a "type:"
     * string for the 15 visible cells plus a timestamp.
     */
    private void evaluateResults() {
        resultReady = true;
        winAmount = 0;
        for (int i = 0; i < reels.size; ++i) {
            reels.get(i).symbols.sort(symbolSorter);
        }
        // Cleared here so picks are only granted later by animation state 4 from lineMultiplier.
        bonusPicksLeft = 0;
        checkFreeSpins();
        if (!freeSpinsTriggered) {
            // Lines are 1-based here and stored 0-based. Only the first lineCount lines are
            // scored, so with 5 lines, paylines 6–9 keep the false and 0 values that resetRound
            // set.
            for (int i = 1; i <= lineCount; ++i) {
                float pay = evaluateLinePay(i);
                if (pay>0) {lineWon[i-1] = true;}
                else {lineWon[i-1] = false;}
                addWinAmount(pay);
                lineMultiplier[i-1] = countBonusOnLine(i);
                if (lineMultiplier[i-1] > 0) {
                    bonusTriggered = true;
                }
            }
            // Both calls only set roundWon and restart the animation if nothing has set it yet, so
            // a scatter trigger or an earlier win is not restarted.
            markRoundWon();
            markLineWin();
        }else
           playSound(SoundType.SCATTER);
        updateWinText();
        symbolCodeBuilder.setLength(0);
        for (int i = 0; i < reels.size; ++i) {
            // Reads rows 1–3 only, because row 0 of each reel is filler. This gives 5 × 3 = 15
            // entries.
            for (int j = 1; j < 4; ++j) {
                symbolCodeBuilder.append(reels.get(i).symbols.get(j).type);
                symbolCodeBuilder.append(":");
            }
        }
        timeBuilder.setLength(0);
        // currentDate is created once in buildPaymentBoard, so each spin records that same moment,
        // not the time of the spin.
        timeBuilder.append(dateFormat.format(currentDate));
        if (winAmount > 0) {playSound(SoundType.WIN);}
        // A spin that triggered free spins has roundWon set, so it plays only the scatter sound
        // and never the lose sound.
        if (!roundWon) {playSound(SoundType.LOSE);}
    }
    /**
     * Clears the result flags and sends the line count and bet to the server. The bet is truncated
     * to an int, so a bet of 0.5 is sent as 0.
     */
    private void sendSpinRequest() {
        spinStarted = false;
        spinTimer = 0;
        SFSObject obj = new SFSObject();
        obj.putInt("number_lines",lineCount);
        obj.putInt("number_bet", (int) betAmount);
        socketClient.send("extra.slot_machine_spin",obj,true);
    }
    /**
     * Counts type-10 symbols in rows 1–3 and looks the count up in PayTable.SCATTER. A match sets
     * freeSpinsTriggered and takes the remaining free spins from the server value in
     * GameSession.freeSpins, not from the table.
     */
    private void checkFreeSpins() {
        scatterCount = 0;
        for (int i = 0; i < reels.size; ++i) {
            for (int j = 1; j < 4; ++j) {
                if (reels.get(i).symbols.get(j).type == 10) {
                    ++scatterCount;
                }
            }
        }
        currentPayTable = PayTable.SCATTER;
        // Capped at 5 so six or more scatters still match the table's highest count. For example,
        // 7 scatters become 5.
        if (scatterCount > 5) {scatterCount = 5;}
        for (int i = 0; i < currentPayTable.counts.length; ++i) {
            if (scatterCount == currentPayTable.counts[i]) {
                freeSpinsTriggered = true;
               freeSpinReward = currentPayTable.payouts[i];
                freeSpinsLeft = GameSession.freeSpins;
                break;
            }
        }
        // A scatter trigger counts as a round win so the animation runs and ends in the scatter
        // states. The free-spin label is slid in only if it is not already visible.
        if (freeSpinsTriggered) {
            if (!roundWon) {
                roundWon = true;
                animState = 0;
            }
            updateFreeSpinText();
            if (!freeSpinLabel.isVisible()) {showFreeSpinLabel();}
        }
    }
    private void updateFreeSpinText() {
        textBuilder.setLength(0);
        textBuilder.append(freeSpinsLeft);
        textBuilder.append(" free spins");
        freeSpinLabel.setText(textBuilder);
    }
    private void hideFreeSpinLabel() {freeSpinLabel.setVisible(false);}
    /**
     * Centres the label horizontally at y 0 and eases it to y 50 over half a second.
     */
    private void showFreeSpinLabel() {
        freeSpinLabel.setVisible(true);
        freeSpinLabel.setPosition(ScreenSize.width / 2 - freeSpinLabel.getWidth() / 2.0f, 0.0f);
        freeSpinLabel.addAction(Actions.moveTo(ScreenSize.width / 2 - freeSpinLabel.getWidth() / 2.0f, 50.0f, 0.5f, Interpolation.pow2In));
    }
    /**
     * Marks the round won only on a positive win that nothing has flagged yet. Setting animState
     * to 0 starts the line replay from the beginning.
     */
    private void markRoundWon() {
        if (winAmount > 0.0f && !roundWon) {
            roundWon = true;
            animState = 0;
        }
    }
    /**
     * Handles a round whose only result is a bonus line: it is marked won so the animation reaches
     * state 4 and opens the pick panel.
     */
    private void markLineWin() {
        if (bonusTriggered && !roundWon) {
            roundWon = true;
            animState = 0;
        }
    }
    /**
     * Starts a round. It sends the request, resets per-spin counters, uses up a free spin if any
     * remain (otherwise it refreshes the balance), then starts all five reels and locks the
     * controls. resetRound runs last so the previous round's lines and markers are cleared before
     * the new spin shows.
     */
    private void startSpin() {
        sendSpinRequest();
        cascadeCount = 0;
        freeSpinReward = 0;
        symbolCodeBuilder.setLength(0);
        pendingPayout = 0;
        if (freeSpinsLeft > 0) {
            --freeSpinsLeft;
            updateFreeSpinText();
            freeSpinActive = true;
        }
        else {
            updateBalanceText();
            freeSpinActive = false;
        }
        resultReady = false;
        for (int i = 0; i < reels.size; ++i) {
            // Staggers the reels by index. Reel 0 gets (6, 10, 0.3, 15) and reel 4 gets (2, 10,
            // 0.7, 15).
            reels.get(i).spin(6.0f - i * 1.0f, 10.0f, 0.3f + i * 0.1f, 15.0f);
        }
        disableButtons();
        reelsSpinning = true;
        resetRound();
    }
    /**
     * Polls the toggle-style buttons once per frame. Each pressed button is toggled back so it
     * fires only once. A back press skips every other button for that frame.
     */
    private void handleButtons() {
        if (infoButton.isChecked()) {
            playSound(SoundType.CLICK);
            infoButton.toggle();
            // Shows the pay table centred. onUpdate then stops reel updates until the close button
            // hides it.
            payTableGroup.setVisible(true);
            payTableGroup.setPosition(ScreenSize.width / 2 - payTableGroup.getWidth() / 2.0f, ScreenSize.height / 2 - payTableGroup.getHeight() / 2.0f);
        }
        if (backButton.isChecked()) {
            playSound(SoundType.CLICK);
            backButton.toggle();
                onReady();
        } else {
            if (maxBetButton.isChecked()) {
                playSound(SoundType.CLICK);
                maxBetButton.toggle();
                currentBetLevel = maxBetLevel.next(maxBetLevel.index - 1);
                betAmount = currentBetLevel.value;
                subtractBetButton.toggle();
                updateBetText();
                // Changing the bet clears any win display, because the shown amounts no longer
                // match the new bet.
                if (roundWon) {resetRound();}
            }
            if (subtractBetButton.isChecked()) {
                playSound(SoundType.CLICK);
                currentBetLevel = currentBetLevel.previous(maxBetLevel.index - 1);
                betAmount = currentBetLevel.value;
                subtractBetButton.toggle();
                updateBetText();
                if (roundWon) {resetRound();}
            }
            if (addBetButton.isChecked()) {
                playSound(SoundType.CLICK);
                currentBetLevel = currentBetLevel.next(maxBetLevel.index - 1);
                betAmount = currentBetLevel.value;
                addBetButton.toggle();
                updateBetText();
                if (roundWon) {resetRound();}
            }
            if (subtractLineButton.isChecked()) {
                playSound(SoundType.CLICK);
                // Wraps below 1 to 9, so pressing minus at 1 line gives 9. The first lineCount
                // payline renderers are shown as a preview of the active lines.
                --lineCount;
                if (lineCount <= 0) {lineCount = 9;}
                for (int j = 0; j < lineRenderers.size; ++j) {
                    if (j < lineCount) {lineRenderers.get(j).setVisible(true);}
                    else {lineRenderers.get(j).setVisible(false);}
                }
                subtractLineButton.toggle();
                buildExchangeBoard();
                if (roundWon) {resetRound();}
            }
            if (addLineButton.isChecked()) {
                playSound(SoundType.CLICK);
                ++lineCount;
                // Wraps above 9 back to 1, and the preview shows the first lineCount paylines.
                if (lineCount > 9) {lineCount = 1;}
                for (int j = 0; j < lineRenderers.size; ++j) {
                    if (j < lineCount) {lineRenderers.get(j).setVisible(true);}
                    else {lineRenderers.get(j).setVisible(false);}
                }
                addLineButton.toggle();
                buildExchangeBoard();
                if (roundWon) {resetRound();}
            }
        }
    }
    /**
     * Clears every per-round flag, line result and marker, and hides all payline renderers. It
     * does not touch winAmount, animState or animIndex; startSpin, evaluateResults and the
     * animation reset those.
     */
    private void resetRound() {
        roundWon = false;
        freeSpinsTriggered = false;
        bonusTriggered = false;
        line9Hits = 0;
        line8Hits = 0;
        line7Hits = 0;
        line6Hits = 0;
        line5Hits = 0;
        line4Hits = 0;
        line3Hits = 0;
        line2Hits = 0;
        line1Hits = 0;
        line9Symbol = 0;
        line8Symbol = 0;
        line7Symbol = 0;
        line6Symbol = 0;
        line5Symbol = 0;
        line4Symbol = 0;
        line3Symbol = 0;
        line2Symbol = 0;
        line1Symbol = 0;
        bonusMode = false;
        for (int j = 0; j < lineRenderers.size; ++j) {lineRenderers.get(j).setVisible(false);}
        for (int k = 0; k < lineWon.length; ++k) {lineWon[k] = false;}
        for (int k = 0; k < lineMultiplier.length; ++k) {lineMultiplier[k] = 0;}
        for (int k = 0; k < winMarkers.size; ++k) {winMarkers.get(k).setVisible(false);}
    }
    private int getReelIndex(int line, boolean leftSide) {
        int reelIndex = 0;
        switch (line) {
            case 1: {reelIndex = 4;break;}
            case 2: {reelIndex = 1;break;}
            case 3: {reelIndex = 7;break;}
            case 4: {break;}
            case 5: {reelIndex = 8;break;}
            case 6: {reelIndex = 3;break;}
            case 7: {reelIndex = 5;break;}
            case 8: {reelIndex = leftSide ? 2 : 6;break;}
            case 9: {reelIndex = leftSide ? 6 : 2;break;}
        }
        return reelIndex;
    }
    /**
     * Builds a 180×300 pay card. A null card means the bonus card, which shows symbol 11 and only
     * a description. The wild and scatter cards also list their count and payout rows, with the
     * scatter rows marked as free spins.
     */
    private Group createPayCard(final PayTable card) {
        Group table = new Group();
        Image header = new Image(new TextureRegionDrawable(atlas.findRegion("backgroundpack")));
        header.setSize(180.0f, 300.0f);
        table.addActor(header);
        table.setSize(header.getWidth(), header.getHeight());
        Image symbol;
        if (card == null) {symbol = new Image(getSymbolDrawable(11));} // bonus
        else {symbol = new Image(getSymbolDrawable(card.symbol));}
        symbol.setSize(60.0f, 60.0f);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        String text;
        if (card == PayTable.WILD) {
            // Rows are laid out from the last table entry down, stepping 17 each time. With three
            // entries, k = 2 sits at y 80 (60 + 20), k = 1 at 97 and k = 0 at 114.
            for (int k = card.counts.length - 1; k >= 0; --k) {
                Label lineLabel = new Label(card.counts[k] + ". " + card.payouts[k], style);
                lineLabel.setSize(30.0f, 20.0f);
                lineLabel.setPosition(20.0f, (card.counts.length - 1 - k) * 17 + symbol.getHeight() + 20.0f);
                lineLabel.setAlignment(Align.left);
                table.addActor(lineLabel);
            }
            text = "Biểu tượng WILD có thể thay thế trừ biểu tượng BONUS hoặc SCATTER";
        } else if (card == PayTable.SCATTER) {
            for (int k = card.counts.length - 1; k >= 0; --k) {
                Label lineLabel = new Label(card.counts[k] + ". " + card.payouts[k] + " Free Spins", style);
                lineLabel.setSize(30.0f, 20.0f);
                lineLabel.setPosition(20.0f, (card.counts.length - 1 - k) * 17 + symbol.getHeight() + 20.0f);
                lineLabel.setAlignment(Align.left);
                table.addActor(lineLabel);
            }
            text = "Từ 3 biểu tượng SCATTER trở lên xuất hiện ở bất kì vị trí nào, người chơi sẽ được thưởng thêm lượt quay miễn phí.";
        } else {
            text = "Nếu có nhiều hơn hoặc 3 biểu tượng BONUS xuất hiện trên 1 dòng, người chơi sẽ được thưởng một phần chơi game đặc biệt";
        }
        symbol.setPosition(table.getWidth() / 2.0f - symbol.getWidth() / 2.0f, 10.0f);
        table.addActor(symbol);
        Label description = new Label(text, style);
        description.setWrap(true);
        description.setWidth(150.0f);
        description.setHeight(150.0f);
        description.setAlignment(Align.center);
        // Anchors the 150-high wrapped description to the card's far edge: y 300 − 150 = 150.
        description.setPosition(table.getWidth() / 2.0f - description.getWidth() / 2.0f, table.getHeight() - description.getHeight());
        table.addActor(description);
        return table;
    }
    /**
     * Shows a pick's revealed value as "x" plus the value just above the chosen box, shifting it
     * 10 down on y while fading it in.
     */
    private void showBonusMultiplier(final int index, final int multiplier) {
        bonusLabels[index].setVisible(true);
        bonusLabels[index].setPosition(bonusButtons[index].getX() + 30.0f, bonusButtons[index].getY() + 50.0f);
        bonusLabels[index].addAction(Actions.sequence(Actions.moveBy(0.0f, -10.0f, 0.2f), Actions.fadeIn(0.2f)));
        textBuilder.setLength(0);
        bonusLabels[index].setText(textBuilder.append("x").append(multiplier));
    }
    /**
     * Looks up the pay table for the symbol and returns betAmount times the payout for an exact
     * count match, or 0. For example, symbol 3 with hitCount 4 and bet 2 returns 2 × the cherry
     * table's payout for 4. Symbols 10 and 11 have no table and return 0. This also overwrites
     * currentPayTable.
     */
    private float getPayout(final int lineSymbol, final int hitCount) {
        currentPayTable = getPayTable(lineSymbol);
        if (currentPayTable != null) {
            for (int i = 0; i < currentPayTable.counts.length; ++i) {
                if (hitCount == currentPayTable.counts[i]) {return betAmount * currentPayTable.payouts[i];}
            }
        }
        return 0.0f;
    }
    /**
     * Builds a symbol card at the natural size of its background image, with count and payout rows
     * stacked like createPayCard but indented 10.
     */
    private Group createSymbolCard(final PayTable card) {
        Group table = new Group();
        Image header = new Image(new TextureRegionDrawable(atlas.findRegion("backgroundpack")));
        table.addActor(header);
        table.setSize(header.getWidth(), header.getHeight());
        Image symbol = new Image(getSymbolDrawable(card.symbol));
        symbol.setSize(60.0f, 60.0f);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        for (int k = card.counts.length - 1; k >= 0; --k) {
            Label lineLabel = new Label(card.counts[k] + ". " + card.payouts[k], style);
            lineLabel.setSize(30.0f, 20.0f);
            lineLabel.setPosition(10.0f, (card.counts.length - 1 - k) * 17 + symbol.getHeight() + 20.0f);
            lineLabel.setAlignment(Align.left);
            table.addActor(lineLabel);
        }
        symbol.setPosition(table.getWidth() / 2.0f - symbol.getWidth() / 2.0f, 10.0f);
        table.addActor(symbol);
        return table;
    }
    /**
     * Maps symbol ids 0–11 to the static drawables and returns null for any other id. It only
     * works after loadSymbolRegions has run.
     */
    public static Drawable getSymbolDrawable(int symbol) {
        TextureRegionDrawable d = null;
        switch (symbol) {
            case 0: d = barSymbol;break;
            case 1: d = baySymbol;break;
            case 2: d = bellSymbol;break;
            case 3: d = cherrySymbol;break;
            case 4: d = melonSymbol;break;
            case 5: d = grapeSymbol;break;
            case 6: d = orangeSymbol;break;
            case 7: d = mangoSymbol;break;
            case 8: d = appleSymbol;break;
            case 9: d = wildSymbol;break;
            case 10: d = scatterSymbol;break;
            case 11: d = bonusSymbol;break;
        }
        return d;
    }
    /**
     * Advances the win presentation one frame; onUpdate only calls it while roundWon is true. If
     * no bonus or scatter ended the round, state 2 returns to state 0 after the last line, so the
     * win display loops until a spin or a bet or line change resets the round.
     */
    private void updateSpinAnimation(float dt) {
        boolean hasLines = false;
        switch (animState) {
            case 0: {
               // hasLines stays true once any line qualifies, so after the loop animState is 1 if
               // some line won or holds bonus symbols, and 2 otherwise.
               for (int j = 0; j < lineWon.length; ++j) {
                   if (lineWon[j] || lineMultiplier[j] > 0) {
                       hasLines = true;
                       lineRenderers.get(j).setVisible(true);
                   }
                   else {lineRenderers.get(j).setVisible(false);}
                   if (hasLines) {animState = 1;}
                   else {animState = 2;}
                   animTimer = 0.0f;
               }
               for (int i = 0; i < winMarkers.size; ++i) {winMarkers.get(i).setVisible(false);}
                break;
            }
            case 1: {
                animTimer += dt;
                // Holds the all-lines view for 2 seconds, then hides it and restarts the line walk
                // at index 0.
                if (animTimer >= 2.0f) {
                    animTimer = 0.0f;
                    for (int j = 0; j < lineRenderers.size; ++j) {lineRenderers.get(j).setVisible(false);}
                    animState = 2;
                    animIndex = 0;
                }
                break;
            }
            case 2: {
                // All nine lines are done. A bonus round clears itself here and re-enables the
                // controls only when no free spins remain; the next free spin starts only when all
                // readiness flags allow it. A scatter trigger instead goes on to the scatter
                // highlight in state 5.
                if (animIndex >= lineWon.length) {
                    if (!freeSpinsTriggered) {
                        animState = 0;
                        if (bonusTriggered) {
                            bonusTriggered = false;
                            resetRound();
                            if (freeSpinsLeft <= 0) {enableButtons();}
                        }
                        if (freeSpinsLeft > 0 && gameLoaded && sessionLoaded && resultReady) {
                            startSpin();
                        }
                        break;
                    }
                    animState = 5;
                    break;
                } else {
                    // Skips lines with neither a pay nor a bonus without spending a frame on the
                    // timer.
                    if (!lineWon[animIndex] && lineMultiplier[animIndex] <= 0) {
                        ++animIndex;
                        break;
                    }
                    lineRenderers.get(animIndex).setVisible(true);
                    // Each renderer holds 7 points: the left tab, five reel centres and the right
                    // tab, so size − 2 = 5 and point j+1 is the centre on reel j.
                    for (int j = 0; j < lineRenderers.get(animIndex).points.size - 2; ++j) {
                        winMarkers.get(j).setPosition(lineRenderers.get(animIndex).points.get(j + 1).x - winMarkers.get(j).getWidth() / 2.0f,
                                lineRenderers.get(animIndex).points.get(j + 1).y - winMarkers.get(j).getHeight() / 2.0f);
                        winMarkers.get(j).setDrawable(getMarkerDrawable(animIndex));
                        // Paying lines light only their run: a run of 3 lights reels 0–2.
                        // Bonus-only lines light each cell on the line whose symbol is type 11.
                        if (lineWon[animIndex]) {
                            if (j < getLineHitCount(animIndex)) {winMarkers.get(j).setVisible(true);}
                            else {winMarkers.get(j).setVisible(false);}
                        } else if (reels.get(j).symbols.get(getLine(animIndex+1).row(j)).type == 11) {winMarkers.get(j).setVisible(true);}
                        else {winMarkers.get(j).setVisible(false);}
                    }
                }
                animState = 3;
                animTimer = 0.0f;
                ++animIndex;
                break;
            }
            case 3: {
                animTimer += dt;
                // Shows the current line for 1 second, then hides everything for the 0.5-second
                // gap handled in state 4.
                if (animTimer >= 1.0f) {
                    animTimer = 0.0f;
                    animState = 4;
                    for (int j = 0; j < winMarkers.size; ++j) {winMarkers.get(j).setVisible(false);}
                    for (int j = 0; j < lineRenderers.size; ++j) {lineRenderers.get(j).setVisible(false);}
                }
                break;
            }
            case 4: {
                animTimer += dt;
                if (animTimer >= 0.5) {
                    // If the line just shown held bonus symbols, its count becomes the number of
                    // picks; for example, 4 bonus symbols give 4 picks. The multiplier is zeroed
                    // so revisiting the line does not reopen the panel.
                    if (lineMultiplier[animIndex - 1] > 0) {
                        bonusPicksLeft = lineMultiplier[animIndex - 1];
                        lineMultiplier[animIndex - 1] = 0;
                        animState = 8;
                        playSound(SoundType.BONUS);
                        break;
                    }
                    animState = 2;
                    break;
                }
                break;
            }
            case 5: {
                for (int j = 0; j < winMarkers.size; ++j) {winMarkers.get(j).setVisible(false);}
                int index = 0;
                // Scans rows 1–3 across the five reels and puts a marker on each scatter. index
                // can reach at most 15, which matches the marker count.
                for (int m = 1; m < 4; ++m) {
                    for (int k = 0; k < 5; ++k) {
                        if (reels.get(k).symbols.get(m).type == 10) {
                            winMarkers.get(index).setPosition(reels.get(k).symbols.get(m).image.getX() + reels.get(k).symbols.get(m).image.getWidth() / 2.0f - winMarkers.get(m).getWidth() / 2.0f,
                                    reels.get(k).symbols.get(m).image.getY() + reels.get(k).symbols.get(m).image.getHeight() / 2.0f - winMarkers.get(m).getHeight() / 2.0f);
                            winMarkers.get(index).setDrawable(getMarkerDrawable(1));
                            winMarkers.get(index).setVisible(true);
                            ++index;

                        }
                    }

                }
                animState = 6;
                animTimer = 0.0f;
                ++cascadeCount;
                // On the fourth pass through this state the next spin starts automatically, which
                // normally uses up one of the free spins just awarded.
                if (cascadeCount > 3) {startSpin();}
                break;
            }
            case 6: {
                animTimer += dt;
                // Shows the scatter markers for 1 second, then hides them for the 0.5-second pause
                // in state 7 before returning to state 0.
                if (animTimer >= 1.0f) {
                    animTimer = 0.0f;
                    animState = 7;
                    for (int j = 0; j < winMarkers.size; ++j) {winMarkers.get(j).setVisible(false);}
                    for (int j = 0; j < lineRenderers.size; ++j) {lineRenderers.get(j).setVisible(false);}
                    break;
                }
                break;
            }
            case 7: {
                animTimer += dt;
                if (animTimer >= 0.5) {animState = 0;}
                break;
            }
            case 8: {
                // Switches onUpdate to the pick panel. animState is set to 2 now so the line walk
                // resumes where it stopped once bonusMode is cleared.
                bonusMode = true;
                bonusActive = false;
                animState = 2;
                buildAskResetDialog();
                break;
            }
        }
    }
    /**
     * Maps a 0–8 line index to its marker frame; any other value falls back to bound1.
     */
    private Drawable getMarkerDrawable(int k) {
        TextureRegionDrawable d = null;
        switch (k) {
            case 0: d = bound1Drawable; break;
            case 1: d = bound2Drawable; break;
            case 2: d = bound3Drawable; break;
            case 3: d = bound4Drawable; break;
            case 4: d = bound5Drawable;break;
            case 5: d = bound6Drawable;break;
            case 6: d = bound7Drawable;break;
            case 7: d = bound8Drawable;break;
            case 8: d = bound9Drawable;break;
            default: d = bound1Drawable;
        }
        return d;
    }
    /**
     * Adds to the round's win and refreshes the win and balance labels immediately.
     */
    private void addWinAmount(float add) {
        winAmount += add;
        updateWinText();
        updateBalanceText();
    }
    /**
     * Takes a 0-based line index (payline minus 1) and returns that line's run length, or 0 for
     * any other index.
     */
    private int getLineHitCount(int lineIndex) {
        int hitCount = 0;
        switch (lineIndex) {
            case 0: {hitCount = line1Hits;break;}
            case 1: {hitCount = line2Hits;break;}
            case 2: {hitCount = line3Hits;break;}
            case 3: {hitCount = line4Hits;break;}
            case 4: {hitCount = line5Hits;break;}
            case 5: {hitCount = line6Hits;break;}
            case 6: {hitCount = line7Hits;break;}
            case 7: {hitCount = line8Hits;break;}
            case 8: {hitCount = line9Hits;break;}
        }
        return hitCount;
    }
    /**
     * Handles one frame of the pick panel. Each newly checked, still-enabled box is locked, takes
     * the next server value, and adds it to the score. After the last pick the win is paid as
     * betAmount × score; for example, a bet of 2 and values 5, 10 and 3 pay 36. Two seconds later
     * the panel closes.
     */
    private void updateBonusPick(float delta) {
        for (int i = 0; i < bonusButtons.length; ++i) {
            // Checking touchability as well means a box already picked, which stays checked, is
            // not counted again on later frames.
            if (bonusButtons[i].isChecked() && bonusButtons[i].getTouchable() == Touchable.enabled) {
                bonusButtons[i].setBackground(boxDownDrawable);
                bonusButtons[i].setTouchable(Touchable.disabled);
               playSound(SoundType.CLICK2);
                int money = bonusMoneyList.get(bonusIndex);
                ++bonusIndex;
                --bonusPicksLeft;
               bonusScore += money;
                showBonusMultiplier(i, money);
                if (bonusPicksLeft <= 0) {
                    for (int j = 0; j < bonusButtons.length; ++j) {bonusButtons[j].setTouchable(Touchable.disabled);}
                    bonusActive = true;
                    addWinAmount(betAmount * bonusScore);
                    pendingPayout = (int)(pendingPayout +betAmount * bonusScore);
                    bonusTimer = 0.0f;
                }
                buildInviteDialog();
            }
        }
        if (bonusActive) {
            bonusTimer += delta;
            // Waits 2 seconds after the last pick, then leaves bonus mode and slides the panel
            // away. Clearing bonusMode here lets the line animation resume.
            if (bonusTimer > 2.0f) {
                bonusTimer = 0.0f;
                bonusMode = false;
                buildConfirmDialog();
            }
        }
    }
    /**
     * Maps symbol ids 0–9 to their pay tables. Scatter (10), bonus (11) and any other id give
     * null, which getPayout treats as paying 0.
     */
    private PayTable getPayTable(final int line) {
        PayTable pt = null;
        switch (line) {
            case 0: {pt = PayTable.BAR;break;}
            case 1: {pt = PayTable.SEVEN;break;}
            case 2: {pt = PayTable.BELL;break;}
            case 3: {pt = PayTable.CHERRY;break;}
            case 4: {pt = PayTable.MELON;break;}
            case 5: {pt = PayTable.GRAPE;break;}
            case 6: {pt = PayTable.ORANGE;break;}
            case 7: {pt = PayTable.MANGO;break;}
            case 8: {pt = PayTable.APPLE;break;}
            case 9: {pt = PayTable.WILD;break;}
        }
        return pt;
    }
    /**
     * Maps a 1-based payline number to its LineId, or null outside 1–9.
     */
    private LineId getLine(final int id) {
        LineId pt = null;
        switch (id) {
            case 1: {pt = LineId.LINE1;break;}
            case 2: {pt = LineId.LINE2;break;}
            case 3: {pt = LineId.LINE3;break;}
            case 4: {pt = LineId.LINE4;break;}
            case 5: {pt = LineId.LINE5;break;}
            case 6: {pt = LineId.LINE6;break;}
            case 7: {pt = LineId.LINE7;break;}
            case 8: {pt = LineId.LINE8;break;}
            case 9: {pt = LineId.LINE9;break;}
        }
        return pt;
    }
    /**
     * Counts bonus symbols on the line's five cells, whether or not they are next to each other.
     * It returns the count when it is 3 or more, otherwise 0; for example, bonus on reels 0, 2 and
     * 4 returns 3.
     */
    private int countBonusOnLine(int lineIndex) {
        LineId line = getLine(lineIndex);
        if (line != null) {
            int bonusCount = 0;
            for (int k = 0; k < 5; ++k) {
                bonusCount = (reels.get(k).symbols.get(line.row(k)).type == 11) ? ++bonusCount : bonusCount;
            }
            if (bonusCount >= 3) {return bonusCount;}
        }
        return 0;
    }
    /**
     * Scores one payline. A run starting on a wild takes on the first other symbol it meets, and
     * the result is whichever pays more: the wild-only prefix or the full run. For example, W W C
     * C X gives cherry with 4 hits against wild with 2; the bigger payout is kept and payAmount is
     * that payout.
     */
    private float evaluateLinePay(int lineIndex) {
        float payAmount = 0;
        boolean wildSubstituted = false;
        // Counts matching symbols from the left; wild (9) substitutes, scatter (10) and bonus (11) end the run.
        switch (lineIndex) {
            case 1: {
                line1Symbol = reels.get(0).symbols.get(LineId.LINE1.row(0)).type;
                line1Hits = 1;
                int wildSubCount = 0;
                for (int i = 1; i < 5; ++i) {
                    if (reels.get(i).symbols.get(LineId.LINE1.row(i)).type == 10 || reels.get(i).symbols.get(LineId.LINE1.row(i)).type == 11) {
                        // Scatter and bonus never join or extend a line run.
                        break;
                    }
                    if (reels.get(i).symbols.get(LineId.LINE1.row(i)).type != line1Symbol && reels.get(i).symbols.get(LineId.LINE1.row(i)).type != 9) {
                        // A different symbol ends the run unless the run so far is all wilds; in
                        // that case the run adopts the symbol and remembers the wild-only length.
                        if (line1Symbol != 9) {
                            break;
                        }
                        line1Symbol = reels.get(i).symbols.get(LineId.LINE1.row(i)).type;
                        wildSubCount = line1Hits;
                        ++line1Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line1Hits;
                    }
                }
                // Both runs are priced through getPayout, so the choice follows the current bet
                // and tables. The stored symbol and hits then drive the marker count in the
                // animation.
                if (wildSubstituted && getPayout(9, wildSubCount) > getPayout(line1Symbol, line1Hits)) {
                    line1Symbol = 9;
                    line1Hits = wildSubCount;
                }
                payAmount = getPayout(line1Symbol, line1Hits);
                break;
            }
            case 2: {
                line2Symbol = reels.get(0).symbols.get(LineId.LINE2.row(0)).type;
                line2Hits = 1;
                int wildSubCount2 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE2.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE2.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE2.row(k)).type != line2Symbol && reels.get(k).symbols.get(LineId.LINE2.row(k)).type != 9) {
                        if (line2Symbol != 9) {
                            break;
                        }
                        line2Symbol = reels.get(k).symbols.get(LineId.LINE2.row(k)).type;
                        wildSubCount2 = line2Hits;
                        ++line2Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line2Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount2) > getPayout(line2Symbol, line2Hits)) {
                    line2Symbol = 9;
                    line2Hits = wildSubCount2;
                }
                payAmount = getPayout(line2Symbol, line2Hits);
                break;
            }
            case 3: {
                line3Symbol = reels.get(0).symbols.get(LineId.LINE3.row(0)).type;
                line3Hits = 1;
                int wildSubCount3 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE3.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE3.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE3.row(k)).type != line3Symbol && reels.get(k).symbols.get(LineId.LINE3.row(k)).type != 9) {
                        if (line3Symbol != 9) {
                            break;
                        }
                        line3Symbol = reels.get(k).symbols.get(LineId.LINE3.row(k)).type;
                        wildSubCount3 = line3Hits;
                        ++line3Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line3Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount3) > getPayout(line3Symbol, line3Hits)) {
                    line3Symbol = 9;
                    line3Hits = wildSubCount3;
                }
                payAmount = getPayout(line3Symbol, line3Hits);
                break;
            }
            case 4: {
                line4Symbol = reels.get(0).symbols.get(LineId.LINE4.row(0)).type;
                line4Hits = 1;
                int wildSubCount4 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE4.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE4.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE4.row(k)).type != line4Symbol && reels.get(k).symbols.get(LineId.LINE4.row(k)).type != 9) {
                        if (line4Symbol != 9) {
                            break;
                        }
                        line4Symbol = reels.get(k).symbols.get(LineId.LINE4.row(k)).type;
                        wildSubCount4 = line4Hits;
                        ++line4Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line4Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount4) > getPayout(line4Symbol, line4Hits)) {
                    line4Symbol = 9;
                    line4Hits = wildSubCount4;
                }
                payAmount = getPayout(line4Symbol, line4Hits);
                break;
            }
            case 5: {
                line5Symbol = reels.get(0).symbols.get(LineId.LINE5.row(0)).type;
                line5Hits = 1;
                int wildSubCount5 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE5.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE5.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE5.row(k)).type != line5Symbol && reels.get(k).symbols.get(LineId.LINE5.row(k)).type != 9) {
                        if (line5Symbol != 9) {
                            break;
                        }
                        line5Symbol = reels.get(k).symbols.get(LineId.LINE5.row(k)).type;
                        wildSubCount5 = line5Hits;
                        ++line5Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line5Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount5) > getPayout(line5Symbol, line5Hits)) {
                    line5Symbol = 9;
                    line5Hits = wildSubCount5;
                }
                payAmount = getPayout(line5Symbol, line5Hits);
                break;
            }
            case 6: {
                line6Symbol = reels.get(0).symbols.get(LineId.LINE6.row(0)).type;
                line6Hits = 1;
                int wildSubCount6 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE6.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE6.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE6.row(k)).type != line6Symbol && reels.get(k).symbols.get(LineId.LINE6.row(k)).type != 9) {
                        if (line6Symbol != 9) {
                            break;
                        }
                        line6Symbol = reels.get(k).symbols.get(LineId.LINE6.row(k)).type;
                        wildSubCount6 = line6Hits;
                        ++line6Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line6Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount6) > getPayout(line6Symbol, line6Hits)) {
                    line6Symbol = 9;
                    line6Hits = wildSubCount6;
                }
                payAmount = getPayout(line6Symbol, line6Hits);
                break;
            }
            case 7: {
                line7Symbol = reels.get(0).symbols.get(LineId.LINE7.row(0)).type;
                line7Hits = 1;
                int wildSubCount7 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE7.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE7.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE7.row(k)).type != line7Symbol && reels.get(k).symbols.get(LineId.LINE7.row(k)).type != 9) {
                        if (line7Symbol != 9) {
                            break;
                        }
                        line7Symbol = reels.get(k).symbols.get(LineId.LINE7.row(k)).type;
                        wildSubCount7 = line7Hits;
                        ++line7Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line7Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount7) > getPayout(line7Symbol, line7Hits)) {
                    line7Symbol = 9;
                    line7Hits = wildSubCount7;
                }
                payAmount = getPayout(line7Symbol, line7Hits);
                break;
            }
            case 8: {
                line8Symbol = reels.get(0).symbols.get(LineId.LINE8.row(0)).type;
                line8Hits = 1;
                int wildSubCount8 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE8.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE8.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE8.row(k)).type != line8Symbol && reels.get(k).symbols.get(LineId.LINE8.row(k)).type != 9) {
                        if (line8Symbol != 9) {
                            break;
                        }
                        line8Symbol = reels.get(k).symbols.get(LineId.LINE8.row(k)).type;
                        wildSubCount8 = line8Hits;
                        ++line8Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line8Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount8) > getPayout(line8Symbol, line8Hits)) {
                    line8Symbol = 9;
                    line8Hits = wildSubCount8;
                }
                payAmount = getPayout(line8Symbol, line8Hits);
                break;
            }
            case 9: {
                line9Symbol = reels.get(0).symbols.get(LineId.LINE9.row(0)).type;
                line9Hits = 1;
                int wildSubCount9 = 0;
                for (int k = 1; k < 5; ++k) {
                    if (reels.get(k).symbols.get(LineId.LINE9.row(k)).type == 10 || reels.get(k).symbols.get(LineId.LINE9.row(k)).type == 11) {
                        break;
                    }
                    if (reels.get(k).symbols.get(LineId.LINE9.row(k)).type != line9Symbol && reels.get(k).symbols.get(LineId.LINE9.row(k)).type != 9) {
                        if (line9Symbol != 9) {
                            break;
                        }
                        line9Symbol = reels.get(k).symbols.get(LineId.LINE9.row(k)).type;
                        wildSubCount9 = line9Hits;
                        ++line9Hits;
                        wildSubstituted = true;
                    }
                    else {
                        ++line9Hits;
                    }
                }
                if (wildSubstituted && getPayout(9, wildSubCount9) > getPayout(line9Symbol, line9Hits)) {
                    line9Symbol = 9;
                    line9Hits = wildSubCount9;
                }
                payAmount = getPayout(line9Symbol, line9Hits);
                break;
            }
        }
        return payAmount;
    }
    /**
     * Places the left and right line-number tabs 355 units either side of the screen centre, level
     * with the reel middle. It then puts the nine number images on each tab using getReelIndex, so
     * buildTopResetBoard can use their centres.
     */
    private void buildSmsTabs() {
        Image leftTab = new Image(new TextureRegionDrawable(atlas.findRegion("leftLine")));
        Image rightTab = new Image(new TextureRegionDrawable(atlas.findRegion("rightLine")));
        float x1 = ScreenSize.width / 2 - 355 - leftTab.getWidth() / 2.0f;
        float y1 = reels.get(0).getHeight() / 2.0f;
        leftTab.setPosition(x1, reels.get(0).getY() + y1 - leftTab.getHeight() / 2.0f);
        float x2 = ScreenSize.width / 2 + 355 - rightTab.getWidth() / 2.0f;
        float y2 = reels.get(0).getHeight() / 2.0f;
        rightTab.setPosition(x2, reels.get(0).getY() + y2 - rightTab.getHeight() / 2.0f);
        dialogStage.addActor(rightTab);
        dialogStage.addActor(leftTab);
        leftLineImages = new Array<Image>();
        rightLineImages = new Array<Image>();
        for (int i = 0; i < 9; ++i) {
            Image l = new Image(new TextureRegionDrawable(atlas.findRegion("l" + (i + 1))));
            Image r = new Image(new TextureRegionDrawable(atlas.findRegion("l" + (i + 1))));
            leftLineImages.add(l);
            rightLineImages.add(r);
            l.setPosition(leftTab.getX() + leftTab.getWidth() / 2.0f - l.getWidth() / 2.0f + Math.abs(getReelIndex(i + 1, true) - 4) * 3 - 6.0f,
                    leftTab.getY() + leftTab.getHeight() / 2.0f + (getReelIndex(i + 1, true) - 4.0f) * 35.0f - l.getHeight() / 2.0f);
            r.setPosition(rightTab.getX() + rightTab.getWidth() / 2.0f - r.getWidth() / 2.0f - Math.abs(getReelIndex(i + 1, false) - 4) * 3 + 6.0f,
                    rightTab.getY() + rightTab.getHeight() / 2.0f + (getReelIndex(i + 1, false) - 4.0f) * 35.0f - r.getHeight() / 2.0f);
            dialogStage.addActor(l);
            dialogStage.addActor(r);
        }
    }
    /**
     * Builds the hidden pay table as a horizontally paged scroll with four pages: symbol payouts,
     * wild/scatter/bonus cards, nine payline diagrams in a 3×3 grid, and four rule rows. A title
     * and a close button sit on a framed group.
     */
    private void buildPasswordDialog() {
        payTableGroup = new Group();
        PayTableScroll scroll = new PayTableScroll();
        scroll.setFlingTime(0.1f);
        Table symbolTab = new Table();
        symbolTab.setSize(565.0f, 338.0f);
        symbolTab.add(createSymbolCard(PayTable.GRAPE)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.ORANGE)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.MANGO)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.APPLE)).pad(5.0f);
        symbolTab.row();
        symbolTab.add(createSymbolCard(PayTable.BAR)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.SEVEN)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.BELL)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.CHERRY)).pad(5.0f);
        symbolTab.add(createSymbolCard(PayTable.MELON)).pad(5.0f);
        scroll.addPage(symbolTab);
        Table bonusTab = new Table();
        bonusTab.setSize(565.0f, 338.0f);
        bonusTab.add(createPayCard(PayTable.WILD)).pad(5.0f);
        bonusTab.add(createPayCard(PayTable.SCATTER)).pad(5.0f);
        bonusTab.add(createPayCard((PayTable)null)).pad(5.0f);
        scroll.addPage(bonusTab);
        Table lineTab = new Table();
        lineTab.setSize(565.0f, 338.0f);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        Label titleLabel = new Label("Kết quả sẽ được tính liên tiếp từ trái qua phải.\n Hệ số tiền thắng nhân lên dựa vào bảng payment",
                style);
        lineTab.add(titleLabel).colspan(3);
        titleLabel.setSize(450.0f, 100.0f);
        lineTab.row();
        for (int i = 0; i < 9; ++i) {
            Table l = new Table();
            l.add(new Image(new TextureRegionDrawable(atlas.findRegion("l" + (i + 1))))).pad(7.0f);
            l.add(new Image(new TextureRegionDrawable(atlas.findRegion("line" + (i + 1))))).pad(7.0f);
            lineTab.add(l).pad(10.0f);
            // Starts a new row after every third payline, giving a 3×3 grid.
            if ((i + 1) % 3 == 0) {lineTab.row();}
        }
        scroll.addPage(lineTab);
        Table infoTab = new Table();
        Image infoImage1 = new Image(new TextureRegionDrawable(atlas.findRegion("rule1")));
        Image desFrame1 = new Image(new TextureRegionDrawable(atlas.findRegion("lineRule")));
        Label infoText1 = new Label("Người chơi chọn lines/ Bet/max bet. Những ô này quyết định mức tiền mà bạn có thể giành được ",
                style);
        Image infoImage2 = new Image(new TextureRegionDrawable(atlas.findRegion("rule2")));
        Image desFrame2 = new Image(new TextureRegionDrawable(atlas.findRegion("lineRule")));
        Label infoText2 = new Label("Sau khi chọn mức cược , chọn nút SPIN để quay.",
                style);
        Image infoImage3 = new Image(new TextureRegionDrawable(atlas.findRegion("rule3")));
        Image desFrame3 = new Image(new TextureRegionDrawable(atlas.findRegion("lineRule")));
        Label infoText3 = new Label("Vòng quay dừng lại và kết quả thắng/thua sẽ được quyết định bởi các kí tự được hiển thị trên máy.",
                style);
        Image infoImage4 = new Image(new TextureRegionDrawable(atlas.findRegion("rule4")));
        Image desFrame4 = new Image(new TextureRegionDrawable(atlas.findRegion("lineRule")));
        Label infoText4 = new Label("Xem mức giá trị thắng tương ứng ở các bảng payment.",
                style);
        Group body1 = new Group();
        body1.addActor(desFrame1);
        body1.setSize(desFrame1.getWidth(), desFrame1.getHeight());
        body1.addActor(infoImage1);
        infoImage1.setPosition(5.0f, desFrame1.getHeight() / 2.0f - infoImage1.getHeight() / 2.0f);
        body1.addActor(infoText1);
        infoText1.setSize(desFrame1.getWidth() - infoImage1.getX() - infoImage1.getWidth() - 20.0f, desFrame1.getHeight() - 5.0f);
        infoText1.setPosition(infoImage1.getX() + infoImage1.getWidth() + 10.0f, desFrame1.getHeight() / 2.0f - infoText1.getHeight() / 2.0f);
        infoText1.setWrap(true);
        infoText1.setAlignment(Align.left);
        Group body2 = new Group();
        body2.addActor(desFrame2);
        body2.setSize(desFrame2.getWidth(), desFrame2.getHeight());
        body2.addActor(infoImage2);
        infoImage2.setPosition(5.0f, desFrame2.getHeight() / 2.0f - infoImage2.getHeight() / 2.0f);
        body2.addActor(infoText2);
        infoText2.setSize(desFrame2.getWidth() - infoImage2.getX() - infoImage2.getWidth() - 20.0f, desFrame2.getHeight() - 5.0f);
        infoText2.setPosition(infoImage2.getX() + infoImage2.getWidth() + 10.0f, desFrame2.getHeight() / 2.0f - infoText2.getHeight() / 2.0f);
        infoText2.setWrap(true);
        infoText2.setAlignment(Align.left);
        Group body3 = new Group();
        body3.addActor(desFrame3);
        body3.setSize(desFrame3.getWidth(), desFrame3.getHeight());
        body3.addActor(infoImage3);
        infoImage3.setPosition(5.0f, desFrame3.getHeight() / 2.0f - infoImage3.getHeight() / 2.0f);
        body3.addActor(infoText3);
        infoText3.setSize(desFrame3.getWidth() - infoImage3.getX() - infoImage3.getWidth() - 20.0f, desFrame3.getHeight() - 5.0f);
        infoText3.setPosition(infoImage3.getX() + infoImage3.getWidth() + 10.0f, desFrame3.getHeight() / 2.0f - infoText3.getHeight() / 2.0f);
        infoText3.setWrap(true);
        infoText3.setAlignment(Align.left);
        Group body4 = new Group();
        body4.addActor(desFrame4);
        body4.setSize(desFrame4.getWidth(), desFrame4.getHeight());
        body4.addActor(infoImage4);
        infoImage4.setPosition(5.0f, desFrame4.getHeight() / 2.0f - infoImage4.getHeight() / 2.0f);
        body4.addActor(infoText4);
        infoText4.setSize(desFrame4.getWidth() - infoImage4.getX() - infoImage4.getWidth() - 20.0f, desFrame4.getHeight() - 5.0f);
        infoText4.setPosition(infoImage4.getX() + infoImage4.getWidth() + 10.0f, desFrame4.getHeight() / 2.0f - infoText4.getHeight() / 2.0f);
        infoText4.setWrap(true);
        infoText4.setAlignment(Align.left);
        // Rule rows are added from 4 down to 1.
        infoTab.add(body4).pad(10.0f);
        infoTab.row();
        infoTab.add(body3).pad(10.0f);
        infoTab.row();
        infoTab.add(body2).pad(10.0f);
        infoTab.row();
        infoTab.add(body1).pad(10.0f);
        scroll.addPage(infoTab);
        // Allows horizontal scrolling and disables vertical scrolling, so the pages scroll
        // sideways.
        scroll.setScrollingDisabled(false, true);
        scroll.setSize(565.0f, 338.0f);
        scroll.setPosition(37.5f, 49.0f);
        Button.ButtonStyle closeStyle = new Button.ButtonStyle();
        closeStyle.up = new TextureRegionDrawable(atlas.findRegion("close1"));
        closeStyle.down = new TextureRegionDrawable(atlas.findRegion("close2"));
        closePayTableButton = new Button(closeStyle);
        Image desFrame = new Image(new TextureRegionDrawable(atlas.findRegion("payTable")));
        payTableGroup.addActor(desFrame);
        payTableGroup.addActor(scroll);
        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = font;
        style2.background = new TextureRegionDrawable(atlas.findRegion("payTitle"));
        payTableTitleLabel = new Label("Pay Table", style2);
        payTableTitleLabel.setSize(288.0f, 44.0f);
        payTableTitleLabel.setAlignment(Align.center);
        payTableGroup.addActor(payTableTitleLabel);
        payTableTitleLabel.setPosition(desFrame.getWidth() / 2.0f - payTableTitleLabel.getWidth() / 2.0f, -22.0f);
        dialogStage.addActor(payTableGroup);
        payTableGroup.addActor(closePayTableButton);
        closePayTableButton.setPosition(610.0f, 0.0f);
        payTableGroup.setVisible(false);
        // The group's size is set explicitly because handleButtons centres the pay table using its
        // width and height.
        payTableGroup.setSize(648.0f, 431.0f);
    }
    /**
     * Builds the hidden bonus panel: nine box buttons in a 3×3 grid, a value label for each box,
     * and the chances-left and score counters.
     */
    private void buildPopupDialog() {
        Label.LabelStyle smallLabelStyle;
        bonusGroup = new Group();
        Image desFrame = new Image(new TextureRegionDrawable(atlas.findRegion("backgroundBonus")));
        bonusGroup.addActor(desFrame);
        bonusGroup.setSize(desFrame.getWidth(), desFrame.getHeight());
        bonusButtons = new Button[9];
        Button.ButtonStyle boxStyle = new Button.ButtonStyle();
        boxStyle.up = boxUpDrawable;
        boxStyle.down = boxDownDrawable;
        // A checked box draws as pressed, so picked boxes stay visibly open until
        // buildAskResetDialog unchecks them.
        boxStyle.checked = boxDownDrawable;
        for (int i = 0; i < bonusButtons.length; ++i) {
            bonusButtons[i] = new Button(boxStyle);
            // Column is i / 3 and row is i % 3, 100 apart. i = 0 sits at (80, 40), i = 4 at (180,
            // 140) and i = 8 at (280, 240).
            bonusButtons[i].setPosition(i / 3 * 100 + 80, i % 3 * 100 + 40);
            bonusGroup.addActor(bonusButtons[i]);
        }
        smallLabelStyle = new Label.LabelStyle();
        smallLabelStyle.font = font;
        smallLabelStyle.background = new TextureRegionDrawable(atlas.findRegion("chanceleft"));
        chancesLabel = new Label("0", smallLabelStyle);
        bonusScoreLabel = new Label("0", smallLabelStyle);
        bonusScore = 0;
        bonusLabels = new Label[9];
        for (int i = 0; i < 9; ++i) {
            bonusLabels[i] = new Label("0", smallLabelStyle);
            bonusLabels[i].setVisible(false);
            bonusGroup.addActor(bonusLabels[i]);
        }
        Label.LabelStyle text1 = new Label.LabelStyle();
        text1.font = font;
        Label text1label = new Label("Chances Left", text1);
        Label text2label = new Label("Score", text1);
        text1label.setSize(148.0f, 60.0f);
        text1label.setPosition(450.0f, 80.0f);
        text2label.setSize(148.0f, 60.0f);
        text2label.setPosition(450.0f, 200.0f);
        text1label.setAlignment(Align.center);
        text2label.setAlignment(Align.center);
        chancesLabel.setAlignment(Align.center);
        bonusScoreLabel.setAlignment(Align.center);
        chancesLabel.setSize(148.0f, 60.0f);
        bonusScoreLabel.setSize(148.0f, 60.0f);
        chancesLabel.setPosition(450.0f, 140.0f);
        bonusScoreLabel.setPosition(450.0f, 260.0f);
        bonusGroup.addActor(chancesLabel);
        bonusGroup.addActor(bonusScoreLabel);
        bonusGroup.addActor(text1label);
        bonusGroup.addActor(text2label);
        bonusGroup.setPosition(ScreenSize.width / 2 - bonusGroup.getWidth() / 2.0f, 0.0f);
        bonusGroup.setVisible(false);
        dialogStage.addActor(bonusGroup);
    }
    /**
     * Opens the bonus panel for a new set of picks. It zeroes the score, unchecks and re-enables
     * every box, hides old values, and eases the panel from y −400 to the screen centre.
     * buildInviteDialog then shows the picks available and a score of 0.
     */
    private void buildAskResetDialog() {
        bonusScore = 0;
        bonusGroup.toFront();
        bonusGroup.setVisible(true);
        for (int i = 0; i < bonusButtons.length; ++i) {
            if (bonusButtons[i].isChecked()) {bonusButtons[i].toggle();}
            bonusButtons[i].setTouchable(Touchable.enabled);
        }
        for (int i = 0; i < bonusLabels.length; ++i) {bonusLabels[i].setVisible(false);}
        bonusGroup.setPosition(ScreenSize.width / 2 - bonusGroup.getWidth() / 2.0f, -400.0f);
        bonusGroup.addAction(Actions.moveTo(ScreenSize.width / 2 - bonusGroup.getWidth() / 2.0f, ScreenSize.height / 2 - bonusGroup.getHeight() / 2.0f, 0.5f, Interpolation.exp10In));
        buildInviteDialog();
    }
    /**
     * Slides the panel 600 down over half a second, then runs AfterBonusAction with this screen
     * once the move finishes.
     */
    private void buildConfirmDialog() {
        SequenceAction seq = Actions.sequence(Actions.moveBy(0.0f, -600.0f, 0.5f, Interpolation.exp10Out), new AfterBonusAction(this));
        bonusGroup.addAction(seq);
    }
    /**
     * Refreshes the chances-left and score counters from bonusPicksLeft and bonusScore.
     */
    private void buildInviteDialog() {
        textBuilder.setLength(0);
        textBuilder.append(bonusPicksLeft);
        chancesLabel.setText(textBuilder);
        textBuilder.setLength(0);
        textBuilder.append(bonusScore);
        bonusScoreLabel.setText(textBuilder);
    }
    /**
     * Builds the control bar. The two minus buttons share one style object, as do the two plus
     * buttons. The final updates need textBuilder, lineCount and betAmount from buildPaymentBoard,
     * which onBuild runs first.
     */
    private void buildMessageBoard() {
        Button.ButtonStyle spinStyle = new Button.ButtonStyle();
        spinStyle.up = new TextureRegionDrawable(atlas.findRegion("spin"));
        spinStyle.down = new TextureRegionDrawable(atlas.findRegion("spin2"));
        spinButton = new Button(spinStyle);
        spinButton.setPosition(ScreenSize.width - 180, ScreenSize.height - 110);
        dialogStage.addActor(spinButton);
        Button.ButtonStyle smallBtnStyle = new Button.ButtonStyle();
        smallBtnStyle.up = new TextureRegionDrawable(atlas.findRegion("minus1"));
        smallBtnStyle.down = new TextureRegionDrawable(atlas.findRegion("minus2"));
        subtractBetButton = new Button(smallBtnStyle);
        subtractLineButton = new Button(smallBtnStyle);
        Button.ButtonStyle styleMaxbet = new Button.ButtonStyle();
        styleMaxbet.up = new TextureRegionDrawable(atlas.findRegion("maxbet1"));
        styleMaxbet.down = new TextureRegionDrawable(atlas.findRegion("maxbet2"));
        maxBetButton = new Button(styleMaxbet);
        Button.ButtonStyle addBtnStyle = new Button.ButtonStyle();
        addBtnStyle.up = new TextureRegionDrawable(atlas.findRegion("add1"));
        addBtnStyle.down = new TextureRegionDrawable(atlas.findRegion("add2"));
        addBetButton = new Button(addBtnStyle);
        addLineButton = new Button(addBtnStyle);
        Label.LabelStyle exchangeLabelStyle = new Label.LabelStyle();
        exchangeLabelStyle.background = new TextureRegionDrawable(atlas.findRegion("betlabel"));
        exchangeLabelStyle.font = font;
        linesLabel = new Label(" LINES: 0", exchangeLabelStyle);
        betLabel = new Label(" BET: 0", exchangeLabelStyle);
        totalLabel = new Label(" TOTAL: 0", exchangeLabelStyle);
        winLabel = new Label(" WIN: 0", exchangeLabelStyle);
        balanceLabel = new Label("0", exchangeLabelStyle);
        turnLabel = new Label(""+GameSession.turnsRemaining, exchangeLabelStyle);
        linesLabel.setSize(145.0f, 40.0f);
        betLabel.setSize(145.0f, 40.0f);
        totalLabel.setSize(145.0f, 40.0f);
        winLabel.setSize(145.0f, 40.0f);
        balanceLabel.setSize(150.0f, 40.0f);
        turnLabel.setSize(150.0f, 40.0f);
        linesLabel.setPosition(20.0f, ScreenSize.height - 100 + 8);
        subtractLineButton.setPosition(20.0f, ScreenSize.height - 50 + 4);
        addLineButton.setPosition(93.0f, ScreenSize.height - 50 + 4);
        betLabel.setPosition(170.0f, ScreenSize.height - 100 + 8);
        subtractBetButton.setPosition(170.0f, ScreenSize.height - 50 + 4);
        addBetButton.setPosition(243.0f, ScreenSize.height - 50 + 4);
        totalLabel.setPosition(320.0f, ScreenSize.height - 100 + 8);
        winLabel.setPosition(470.0f, ScreenSize.height - 100 + 8);
        maxBetButton.setPosition(470.0f, ScreenSize.height - 50 + 4);
        balanceLabel.setAlignment(Align.center, Align.center);
        balanceLabel.setPosition(ScreenSize.width / 2 - balanceLabel.getWidth() - 10.0f, 10.0f);
        turnLabel.setAlignment(Align.center, Align.center);
        turnLabel.setPosition(ScreenSize.width / 2 + 10, 10.0f);
        Label.LabelStyle freeStyle = new Label.LabelStyle();
        freeStyle.background = new TextureRegionDrawable(atlas.findRegion("freespin"));
        freeStyle.font = font;
        freeSpinLabel = new Label("0 free spins", freeStyle);
        freeSpinLabel.setSize(150.0f, 25.0f);
        freeSpinLabel.setAlignment(Align.center, Align.center);
        Button.ButtonStyle styleBack = new Button.ButtonStyle();
        styleBack.up = new TextureRegionDrawable(atlas.findRegion("back1"));
        styleBack.down = new TextureRegionDrawable(atlas.findRegion("back2"));
        backButton = new Button(styleBack);
        backButton.setPosition(10.0f, 5.0f);
        Button.ButtonStyle infoStype = new Button.ButtonStyle();
        infoStype.up = new TextureRegionDrawable(atlas.findRegion("infobutton"));
        infoStype.down = new TextureRegionDrawable(atlas.findRegion("infobutton2"));
        infoButton = new Button(infoStype);
        infoButton.setPosition(360.0f, ScreenSize.height - 50 + 4);
        dialogStage.addActor(backButton);
        dialogStage.addActor(subtractBetButton);
        dialogStage.addActor(subtractLineButton);
        dialogStage.addActor(addBetButton);
        dialogStage.addActor(addLineButton);
        dialogStage.addActor(linesLabel);
        dialogStage.addActor(betLabel);
        dialogStage.addActor(totalLabel);
        dialogStage.addActor(winLabel);
        dialogStage.addActor(freeSpinLabel);
        dialogStage.addActor(balanceLabel);
        dialogStage.addActor(infoButton);
        dialogStage.addActor(maxBetButton);
        dialogStage.addActor(turnLabel);
        freeSpinLabel.setVisible(false);
        updateBetText();
        buildExchangeBoard();
        updateWinText();
        updateBalanceText();
    }
    /**
     * Creates five reels 135 apart, centred so reel 2 starts at width/2 − 65, and sets the reel
     * clip rectangle inset 5 at each vertical edge. It also creates the 15 hidden win markers on
     * dialogStage so they draw above the reels.
     */
    private void buildTopRichBoard() {
        reelGroup = new Group();
        reels = new Array<Reel>();
        lineRenderers = new Array<LineRenderer>();
        for (int i = 0; i < 5; ++i) {
            reels.add(new Reel(i, atlas, ScreenSize.width / 2 + (i - 2) * 135 - 65, 62.0f));
        }
        for (int i = 0; i < reels.size; ++i) {reels.get(i).addTo(reelGroup);}
        reelGroup.setBounds(0.0f, 0.0f, ScreenSize.width, ScreenSize.height);
        clipX = reels.get(0).getX();
        clipY = reels.get(0).getY() + 5.0f;
        clipWidth = reels.get(reels.size - 1).getX() + reels.get(reels.size - 1).getWidth() - reels.get(0).getX();
        clipHeight = reels.get(0).getHeight() - 10.0f;
        uiStage.addActor(reelGroup);
        winMarkers = new Array<Image>();
        for (int i = 0; i < 15; ++i) {
            Image lineImg = new Image(bound1Drawable);
            winMarkers.add(lineImg);
            lineImg.setVisible(false);
            dialogStage.addActor(lineImg);
        }
    }
    /**
     * Builds one payline renderer per LineId from 7 points: the left tab number, the centre of the
     * line's row on each reel, and the right tab number. buildSmsTabs and buildTopRichBoard must
     * already have run.
     */
    private void buildTopResetBoard() {
        for (LineId line : LineId.values()) {
            Vector2 v1 = reels.get(0).symbols.get(line.row1).position;
            // Each centre is offset on a copy, so the symbol's own position vector is not moved.
            // Every reel uses the size of reel 0's symbol 0.
            Vector2 v2 = new Vector2(v1);
            Vector2 v3 = reels.get(1).symbols.get(line.row2).position;
            Vector2 v4 = new Vector2(v3);
            Vector2 v5 = reels.get(2).symbols.get(line.row3).position;
            Vector2 v6 = new Vector2(v5);
            Vector2 v7 = reels.get(3).symbols.get(line.row4).position;
            Vector2 v8 = new Vector2(v7);
            Vector2 v9 = reels.get(4).symbols.get(line.row5).position;
            Vector2 v10 = new Vector2(v9);
            v2.add(reels.get(0).symbols.get(0).getWidth() / 2.0f, reels.get(0).symbols.get(0).getHeight() / 2.0f);
            v4.add(reels.get(0).symbols.get(0).getWidth() / 2.0f, reels.get(0).symbols.get(0).getHeight() / 2.0f);
            v6.add(reels.get(0).symbols.get(0).getWidth() / 2.0f, reels.get(0).symbols.get(0).getHeight() / 2.0f);
            v8.add(reels.get(0).symbols.get(0).getWidth() / 2.0f, reels.get(0).symbols.get(0).getHeight() / 2.0f);
            v10.add(reels.get(0).symbols.get(0).getWidth() / 2.0f, reels.get(0).symbols.get(0).getHeight() / 2.0f);
            float l1x = leftLineImages.get(line.ordinal()).getX() + leftLineImages.get(line.ordinal()).getWidth() / 2.0f;
            float l1y = leftLineImages.get(line.ordinal()).getY() + leftLineImages.get(line.ordinal()).getHeight() / 2.0f;
            Vector2 left = new Vector2(l1x, l1y);
            float r1x = rightLineImages.get(line.ordinal()).getX() + rightLineImages.get(line.ordinal()).getWidth() / 2.0f;
            float r1y = rightLineImages.get(line.ordinal()).getY() + rightLineImages.get(line.ordinal()).getHeight() / 2.0f;
            Vector2 right = new Vector2(r1x, r1y);
            LineRenderer renderer = new LineRenderer(shapeRenderer, line.color, line.ordinal(), new Vector2[] {left, v2, v4, v6, v8, v10, right});
            lineRenderers.add(renderer);
        }
    }
    /**
     * Sets the starting round state: 9 lines, the lowest bet level, maximum level N7, and free
     * spins taken from the session. The three readiness flags become true only if a session is
     * already playing; otherwise they stay false and startSpin is never reached.
     */
    private void buildPaymentBoard() {
        roundWon = false;
        freeSpinsTriggered = false;
        bonusTriggered = false;
        animTimer = 0.0f;
        animIndex = 0;
        scatterCount = 0;
        bonusPicksLeft = 0;
        animState = 0;
        lineCount = 9;
        totalBet = lineCount * betAmount;
        textBuilder = new com.badlogic.gdx.utils.StringBuilder();
        currentBetLevel = BetLevel.N1;
        maxBetLevel = BetLevel.N7;
        betAmount = currentBetLevel.value;
        freeSpinsLeft = GameSession.freeSpins;
        scatterCount = 0;
        bonusPicksLeft = 0;
        balance = UserSession.money;
        symbolCodeBuilder = new com.badlogic.gdx.utils.StringBuilder();
        timeBuilder = new com.badlogic.gdx.utils.StringBuilder();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        currentDate = new Date();
        if (GameSession.playing) {
            sessionLoaded = true;
            resultReady = true;
            gameLoaded = true;
        }
    }
    /**
     * Shows the line count and then recomputes the total, since the total depends on the line
     * count.
     */
    private void buildExchangeBoard() {
        textBuilder.setLength(0);
        textBuilder.append(" Lines: ");
        textBuilder.append(lineCount);
        linesLabel.setText(textBuilder);
        updateTotalText();
    }
    /**
     * Shows the bet with two decimals only when it has a fraction, then recomputes the total.
     */
    private void updateBetText() {
        textBuilder.setLength(0);
        textBuilder.append(" Bet: ");
        if ((int) betAmount != betAmount) {
            textBuilder.append(String.format("%.2f", betAmount));
        } else {
            textBuilder.append((int)betAmount);
        }
        betLabel.setText(textBuilder.toString());
        updateTotalText();
    }
    /**
     * Shows the round's win, formatted like the bet.
     */
    private void updateWinText() {
        textBuilder.setLength(0);
        textBuilder.append(" Win: ");
        if ((int)winAmount != winAmount) {
            textBuilder.append(String.format("%.2f", winAmount));
        } else {
            textBuilder.append((int)winAmount);
        }
        winLabel.setText(textBuilder);
        updateTurnText();
    }
    /**
     * Plays the sound loaded for the given type once; types without a case play nothing.
     */
    public void playSound(SoundType soundType) {
        switch (soundType) {
            case BONUS: {
                bonusSound.play();
                break;
            }
            case CLICK: {
                clickSound.play();
                break;
            }
            case CLICK2: {
                click2Sound.play();
                break;
            }
            case LOSE: {
                loseSound.play();
                break;
            }
            case MONEY: {
                moneySound.play();
                break;
            }
            case SCATTER: {
                scatterSound.play();
                break;
            }
            case SPIN: {
                spinSound.play();
                break;
            }
            case WIN: {
                winSound.play();
                break;
            }
        }
    }
    @Override
    protected void drawContent(final SpriteBatch batch) {
        // 16384 and 256 are the GL color and depth buffer bits. The background is drawn with the
        // full-window viewport and no blending, then flushed so that it is rendered before the
        // viewport switches to the game area.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(16384 | 256);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.disableBlending();
        batch.draw(this.backgroundRegion, 0, 0);
        batch.enableBlending();
        batch.flush();
        Gdx.gl.glViewport((int) gameAssets.getViewport().x, (int) gameAssets.getViewport().y, (int) gameAssets.getViewport().width, (int) gameAssets.getViewport().height);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.draw(background1Region, ScreenSize.width / 2 - background1Region.getRegionWidth() / 2,
                ScreenSize.height / 2 - background1Region.getRegionHeight() / 2 - 20);

        for (int i = 0; i < reels.size; ++i) {
            reels.get(i).draw(batch);
        }
        batch.draw(headerRegion, 0, 0);
        batch.draw(footerRegion, 0, ScreenSize.height - footerRegion.getRegionHeight());
        // The batch is ended because uiStage draws itself, and clipping that draw keeps reel
        // symbols inside the reel window.
        batch.end();
        reelGroup.clipBegin(clipX, clipY, clipWidth, clipHeight);
        uiStage.draw();
        reelGroup.clipEnd();
        batch.begin();
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.end();
        // Paylines are drawn as line shapes with the game camera's projection, after the reels and
        // before dialogStage, so controls and markers appear above them.
        shapeRenderer.setProjectionMatrix(gameAssets.getCamera().combined);
        shapeRenderer.begin(ShapeType.Line);
        for (int j = 0; j < lineRenderers.size; ++j) {
            lineRenderers.get(j).draw();
        }
        shapeRenderer.end();
        dialogStage.draw();
        // Re-begins the batch so it is left in the begun state it was in on entry; the start of
        // this method draws with it without calling begin.
        batch.begin();
    }
    @Override
    protected void onServerEvent(String event, ISFSObject response) {
        // A zero result_code changes only the turn and free-spin counters. Any other code also
        // updates the money, the bonus values and the three result rows, and loads each reel's
        // target symbols.
        if (event.equals("slot_machine_spin")) {
            int win = response.getInt("result_code");
            spinStarted = true;
            if (win!=0) {
               UserSession.money = response.getLong("money");
                long win_money = response.getLong("win_money");
                GameSession.turnsRemaining = response.getInt("turn_remain");
               GameSession.freeSpins  = response.getInt("number_free_spin");
                bonusMoneyList = (List<Integer>) response.getIntArray("bonus_money");
                bonusIndex = 0;
                List<Integer> line1 = (List<Integer>) response.getIntArray("line1");
                List<Integer> line2 = (List<Integer>) response.getIntArray("line2");
                List<Integer> line3 = (List<Integer>) response.getIntArray("line3");
                hasResult = true;
                for (int j = 0; j < 5; ++j) {
                    reelGrid[1][j] = line1.get(j);
                }
                for (int j = 0; j < 5; ++j) {
                    reelGrid[2][j] = line2.get(j);
                }
                for (int j = 0; j < 5; ++j) {
                    reelGrid[3][j] = line3.get(j);
                }
                // row 0 is not part of the result, so it gets random symbols
                for (int j = 0; j < 5; ++j) {
                    // MathUtils.random(11) is inclusive, so filler ids range from 0 to 11.
                    reelGrid[0][j] = MathUtils.random(11);
                }
                if (hasResult) {
                    for (int i = 0; i < reelGrid.length; ++i) {
                        for (int j = 0; j < reelGrid[0].length; ++j) {
                            // reelGrid is [row][reel] while targetSymbols is per reel, so row i of
                            // reel j goes into targetSymbols[i] of reel j.
                            reels.get(j).targetSymbols[i] = reelGrid[i][j];
                        }
                    }
                }
            }
            else {
               GameSession.turnsRemaining = response.getInt("turn_remain");
               GameSession.freeSpins = response.getInt("number_free_spin");
            }
        }
    }
    @Override
    protected void onChatMessage(String message, String senderName) {}
    @Override
    protected void onReady() {
        gameAssets.changeState("LobbyState");
    }
    @Override
    protected void onUpdate(float delay) {
        // The back button is checked here as well as in handleButtons, so leaving still works when
        // no session is playing or a panel is open.
        if (backButton.isChecked()) {
            backButton.toggle();
            onReady();
        }
        if (spinButton.isChecked()) {
            playSound(SoundType.CLICK);
            spinButton.toggle();
            // Refuses to spin once turns and free spins together are used up. Otherwise it spins
            // only when all three readiness flags are true.
            if (GameSession.turnsRemaining + GameSession.freeSpins <= 0) {
                showToast("Đã hết lượt quay miễn phí trong ngày!");
            }
            else {
                if (resultReady && gameLoaded && sessionLoaded) {
                    startSpin();
                }
            }
        }
        // Ends play once when the counters run out after a result is in. Since playing is then
        // false, the branch below stops running reels, buttons and animations.
        if (GameSession.freeSpins + GameSession.turnsRemaining <= 0 && GameSession.playing && resultReady) {
            GameSession.playing = false;
            showToast("Đã hết lượt quay miễn phí trong ngày!");
        }
        else if (GameSession.playing) {
            // While the pay table is open, the reels and controls are frozen; only its close
            // button is handled.
            if (payTableGroup.isVisible()) {
                if (closePayTableButton.isChecked()) {
                    closePayTableButton.toggle();
                    payTableGroup.setVisible(false);
                }
            }
            else {
                if (!bonusMode) {
                    for (int i = 0; i < reels.size; ++i) {
                        reels.get(i).update(delay);
                    }
                    handleButtons();
                    if (reelsSpinning) {
                        int count = 0;
                        for (int j = 0; j < reels.size; ++j) {
                            count += reels.get(j).spinState;
                        }

                        // The reels are treated as stopped when their spinState values sum to
                        // zero. Controls come back right away only when there is no free spin or
                        // bonus sequence to play first.
                        if (count == 0) {
                            reelsSpinning = false;
                            evaluateResults();
                            if (freeSpinsLeft <= 0 && !bonusTriggered) {
                                enableButtons();
                                hideFreeSpinLabel();
                            }
                            if (freeSpinsLeft <= 0) {
                                hideFreeSpinLabel();
                            }
                        }
                    }
                    else if (!roundWon && freeSpinsLeft > 0 && gameLoaded && sessionLoaded && resultReady) {
                        startSpin();
                    }
                    if (roundWon) {
                        updateSpinAnimation(delay);
                    }
                } else {
                    updateBonusPick(delay);
                }
            }
        }
    }
    /**
     * Builds the screen in dependency order: the atlas before regions, round state before labels,
     * regions before reels, and reels and tabs before paylines. Input goes to the network
     * processor first, then dialogs, then reels.
     */
    @Override
    protected void onBuild() {
        buildLobbyUi();
        loadAtlas();
        buildPaymentBoard();
        loadSounds();
        loadSymbolRegions();
        buildTopRichBoard();
        buildSmsTabs();
        buildMessageBoard();
        buildTopResetBoard();
        buildPopupDialog();
        buildPasswordDialog();
        freeSpinsLeft = GameSession.freeSpins;
        // A session that starts with free spins shows the counter at once.
        if (GameSession.freeSpins  > 0) {
            showFreeSpinLabel();
        }
        InputMultiplexer m = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, uiStage);
        Gdx.input.setInputProcessor(m);
    }
    @Override
    protected void onEnter() {}
    @Override
    public void loadAssets() {
        // Fetches the shared default font once; it must be set before onBuild creates any label
        // style.
        if(font==null) {
            font = Fonts.getDefaultFont();
        }
    }
    @Override
    public void onResume() {}
    @Override
    protected void onLeave() {}
    @Override
    public void onRoomEvent(String action) {}
    @Override
    public int getLocalSeat() {return 0;}
    @Override
    public void onSeatMoney(int seat, long money) {}
    @Override
    public void onMoneyChanged(long amount) {}
}

package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.app.core.widget.SliderWidget;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.GameConfig;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.game.ui.avatar.BackgroundRenderer;
import com.melsaro.ui.seat.CoinLayerA;
import com.melsaro.ui.seat.ChipModule;
import com.game.ui.avatar.GameModel;
import com.melsaro.ui.seat.AnimationLayerB;
import com.melsaro.ui.seat.AnimationLayerA;
import com.game.ui.avatar.NumberRenderer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Gameplay screen for the card table.
 * Handles card dealing, the slider panels, turn timeouts and the hand reveal.
 */
public class GameTableScreen extends LobbyScreen {

    /**
     * Horizontal gap in pixels between a seat's two cards in the standard deal. The bonus deal
     * places its cards at 400 and 440 instead.
     */
    public static int CARD_SPACING = 22;
    /**
     * Seconds between a seat's first and second card. It is also the interval of the deal sound,
     * and the active deal phase lasts 2 * STEP.
     */
    public static float STEP = 0.25F;
    /**
     * Seconds the first card waits before moving. With STEP = 0.25 the whole deal timeline is 0.6
     * + 0.5 = 1.1 seconds.
     */
    public static float BASE_DELAY = 0.6F;
    public static float CARD_SCALE = 0.6F;
    public static float END_SCALE = 0.7F;

    // Managers / modules
    private GameModel seatModule;
    private BackgroundRenderer actionQueue;
    private CoinLayerA coinModule;
    private ChipModule chipModule;
    private NumberRenderer numberModule;
    private AnimationLayerA animationModule;
    private AnimationLayerB actionTimer;

    // Seat data
    Entity[] seats;
    /**
     * Server seat index of the local player. dealCards rotates every seat by it so the local
     * player lands at visual seat 0.
     */
    int currentSeat = 0;
    private int chosenSeat = 0;
    int activeSeat = 0;
    boolean bonusMode = false;

    private long lastTimestamp;

    // Range / stake
    long minValue;
    int selectedIndex;
    private SliderWidget stakeBar;
    private Label stakeMinLabel;
    private Label stakeMaxLabel;
    private Label stakeValueLabel;
    private Label stakeLimitLabel;
    private long moneyJoinMin;
    private long moneyJoinMax;
    private long stakeLimit;
    private long moneyJoin;

    // UI
    private Table actionPanel;
    private Slider rangeSlider;
    private SliderWidget rangeBar;
    private Label rangeMinLabel;
    private Label rangeMaxLabel;
    private Label rangeValueLabel;
    private Table betPanel;
    private long betMin;
    private long betLow;
    private Label resultLabel;
    private Table joinOverlay;
    private Slider stakeSlider;
    private long exchangeMax;
    long betValue;
    private Slider betSlider;
    private SliderWidget betBar;
    private Label betLowLabel;
    private Label betHighLabel;
    private Label betValueLabel;
    private Label betMinLabel;

    private Sound dealSound;

    // Gameplay state
    private boolean betTurnActive = false;
    private float resultTimer = 0.0F;
    private boolean holdPending = false;

    // Seat positions
    private float[] seatX;
    private float[] seatY;

    // Card sprites
    private Entity[][] cardSprites;
    int[][] cardIds;

    // Reveal / flip
    private float flipDelay;
    private boolean flipPending;
    private int handType;

    /**
     * Each flag marks that its panel was set up for the current opening. It is cleared whenever
     * the panel stops being touchable, so reopening sets the slider up again.
     */
    private boolean stakePanelShown;
    private boolean rangePanelShown;
    private boolean betPanelShown;

    // Deal animation
    private boolean dealing;
    private float dealTime;
    private float lastDealTime;
    private float dealTimeLimit;

    // Table variables
    private long elapsedTime;
    private long lastElapsed;
    private long tableFee;
    private int activeSeatIndex;
    private int lastHover;
    private float timeoutDelay;

    /**
     * Deals two cards to every seat that is playing.
     * Cards start at the deck position and move to each seat; the local player is seat 0.
     */
    private void dealCards() {
        // Reset the round totals
        lastElapsed = 0L;
        // Reset before the loop because the loop adds tableFee once per playing seat; three
        // playing seats at a fee of 100 give 300.
        elapsedTime = 0L;

        // Start animated deal
        dealing = true;

        // Total timing of deal animation
        dealTime = BASE_DELAY + 2.0F * STEP;
        // lastDealTime is only refreshed in the active phase. On the first active frame it still
        // holds 1.1, so the comparison always differs and the first card's sound plays. The second
        // sound plays when dealTime crosses 0.25.
        lastDealTime = dealTime;
        // The last 2 * STEP seconds are the active phase, one STEP per card. Time above this limit
        // is the startup wait.
        dealTimeLimit = 2.0F * STEP;

        // Five seats are assumed here, so seats and cardSprites need at least five entries. Adding
        // 5 before % keeps the visual index in 0..4, since Java's % keeps the sign of a negative
        // left side; server seat 1 with currentSeat 3 gives (1 - 3 + 5) % 5 = 3.
        for (int i = 0; i < 5; i++) {

            // Skip empty seat
            if (seats[i] == null)
                continue;

            // A seat that is not PLAYING gets no cards and adds nothing to elapsedTime.
            SeatComponent seatState = seats[i].getComponent(SeatComponent.class);

            // Only players currently in the playing state receive cards
            if (seatState.status != PlayerStatus.PLAYING)
                continue;

            // Add the per-seat amount to the round total
            elapsedTime += tableFee;

            // Convert server seat index into local visual seat index
            // The local player is always rendered as seat 0
            int seatIdx = (seatState.seatIndex - currentSeat + 5) % 5;

            // Special dealing logic for the local player's cards
            if (seatIdx == 0) {

                // Deck cards fly to the local player's spot; face cards are created there as well.
                if (bonusMode) {

                    // Deck cards that travel to the local player's spot
                    Entity card1 = ActorFactory.createCard(
                            EngineContext,
                            380.0F, 80.0F,
                            52,
                            false,
                            BASE_DELAY + 2.0F * STEP + 0.1F,
                            BASE_DELAY,
                            CARD_SCALE,
                            CARD_SCALE,
                            CardFace.CARD_1);

                    // These deck cards are not kept in cardSprites. The 1.2 and 1.4 second values
                    // passed to them equal the delays of the face cards created below at the same
                    // spots, so change them together.
                    Entity card2 = ActorFactory.createCard(
                            EngineContext,
                            380.0F, 80.0F,
                            52,
                            false,
                            BASE_DELAY + 2.0F * STEP + 0.3F,
                            BASE_DELAY + STEP,
                            CARD_SCALE,
                            CARD_SCALE,
                            CardFace.CARD_2);

                    // Activate cards so animations will work
                    card1.activate();
                    card2.activate();

                    // Load card starting positions
                    PositionComponent pos1 = card1.getComponent(PositionComponent.class);
                    // moveTo takes offsets, not a target, so 400 - pos1.x lands the card at x =
                    // 400 wherever it started.
                    PositionComponent pos2 = card2.getComponent(PositionComponent.class);

                    // Animate card movement toward player's seat
                    Tweens.move(
                            card1,
                            pos1.x,
                            pos1.y,
                            400.0F - pos1.x,
                            336.0F - pos1.y,
                            BASE_DELAY,
                            BASE_DELAY,
                            STEP,
                            STEP,
                            Easing.EaseOutCubic,
                            Easing.EaseOutCubic);

                    // Second visible card target position
                    Tweens.move(
                            card2,
                            pos2.x,
                            pos2.y,
                            440.0F - pos2.x,
                            336.0F - pos2.y,
                            BASE_DELAY + STEP,
                            BASE_DELAY + STEP,
                            STEP,
                            STEP,
                            Easing.EaseOutCubic,
                            Easing.EaseOutCubic);

                    // Local player's cards created at the seat spot
                    cardSprites[seatIdx][0] = ActorFactory
                            .createCard(EngineContext, 400.0F, 336.0F,
                                    cardIds[0][0], false, -1.0F,
                                    BASE_DELAY + 2.0F * STEP + 0.1F,
                                    END_SCALE, 0.0F, CardFace.CARD_1);

                    // The face cards read cardIds[0] directly because this branch only runs for
                    // visual seat 0.
                    cardSprites[seatIdx][1] = ActorFactory
                            .createCard(EngineContext, 440.0F, 336.0F,
                                    cardIds[0][1], false, -1.0F,
                                    BASE_DELAY + 2.0F * STEP + 0.3F,
                                    END_SCALE, 0.0F, CardFace.CARD_2);

                    // Activate final seat sprites
                    cardSprites[seatIdx][0].activate();
                    cardSprites[seatIdx][1].activate();

                }
                // Standard dealing animation mode.
                else {
                    // Create deck cards
                    cardSprites[seatIdx][0] = ActorFactory
                            .createCard(EngineContext, 380.0F, 80.0F,
                                    52, false, -1.0F,
                                    BASE_DELAY,
                                    CARD_SCALE, CARD_SCALE,
                                    CardFace.CARD_1);

                    cardSprites[seatIdx][1] = ActorFactory
                            .createCard(EngineContext, 380.0F, 80.0F,
                                    52, false, -1.0F,
                                    BASE_DELAY + STEP,
                                    CARD_SCALE, CARD_SCALE,
                                    CardFace.CARD_2);

                    // Activate cards
                    cardSprites[seatIdx][0].activate();
                    cardSprites[seatIdx][1].activate();

                    // Load starting and target positions
                    PositionComponent pos1 = cardSprites[seatIdx][0]
                            .getComponent(PositionComponent.class);

                    PositionComponent pos2 = cardSprites[seatIdx][1]
                            .getComponent(PositionComponent.class);

                    // Animate first card
                    Tweens.move(
                            cardSprites[seatIdx][0],
                            pos1.x,
                            pos1.y,
                            seatX[seatIdx] - pos1.x,
                            seatY[seatIdx] - pos1.y,
                            BASE_DELAY,
                            BASE_DELAY,
                            STEP, STEP,
                            Easing.EaseOutCubic,
                            Easing.EaseOutCubic);

                    // Animate second card with horizontal spread
                    Tweens.move(
                            cardSprites[seatIdx][1],
                            pos2.x,
                            pos2.y,
                            seatX[seatIdx] - pos2.x + CARD_SPACING,
                            seatY[seatIdx] - pos2.y,
                            BASE_DELAY + STEP,
                            BASE_DELAY + STEP,
                            STEP, STEP,
                            Easing.EaseOutCubic,
                            Easing.EaseOutCubic);
                }

            }
            // Other seats get face-down cards
            else {

                // Create cards
                cardSprites[seatIdx][0] = ActorFactory
                        .createCard(EngineContext, 380.0F, 80.0F,
                                52, false, -1.0F,
                                BASE_DELAY,
                                CARD_SCALE, CARD_SCALE,
                                CardFace.CARD_1);

                cardSprites[seatIdx][1] = ActorFactory
                        .createCard(EngineContext, 380.0F, 80.0F,
                                52, false, -1.0F,
                                BASE_DELAY + STEP,
                                CARD_SCALE, CARD_SCALE,
                                CardFace.CARD_2);

                // Activate sprites
                cardSprites[seatIdx][0].activate();
                cardSprites[seatIdx][1].activate();

                // Load positions
                PositionComponent pos1 = cardSprites[seatIdx][0]
                        .getComponent(PositionComponent.class);

                PositionComponent pos2 = cardSprites[seatIdx][1]
                        .getComponent(PositionComponent.class);

                // Animate dealing to player's chair
                Tweens.move(
                        cardSprites[seatIdx][0],
                        pos1.x, pos1.y,
                        seatX[seatIdx] - pos1.x,
                        seatY[seatIdx] - pos1.y,
                        BASE_DELAY,
                        BASE_DELAY,
                        STEP, STEP,
                        Easing.EaseOutCubic,
                        Easing.EaseOutCubic);

                // The second card lands CARD_SPACING pixels right of the first and starts one STEP
                // later.
                Tweens.move(
                        cardSprites[seatIdx][1],
                        pos2.x, pos2.y,
                        seatX[seatIdx] - pos2.x + CARD_SPACING,
                        seatY[seatIdx] - pos2.y,
                        BASE_DELAY + STEP,
                        BASE_DELAY + STEP,
                        STEP, STEP,
                        Easing.EaseOutCubic,
                        Easing.EaseOutCubic);
            }

        }
    }

    /**
     * Calls screen specific update methods.
     */
    private void updateAll() {

        updateStakeSlider();
        updateRangeSlider();
        updateTurnTimeout();
        updateCardReveal();
        updateSeatTimers();
        updateDealAnimation();

        updateAnimations();
        animatePayout();

        updateBetSlider();
    }

    /**
     * Advances the round deal animation timeline.
     */
    private void updateDealAnimation() {

        if (!dealing)
            return;

        // There are three phases. Above dealTimeLimit only time passes, down to zero the sounds
        // play, and the frame after that ends dealing.
        if (dealTime > dealTimeLimit) {
            // Initial startup delay
            dealTime -= engineContext.getDelta();
        } else if (dealTime > 0.0F) {
            // Active dealing
            dealTime -= engineContext.getDelta();

            // Play deal sound once per STEP interval
            if ((int) (dealTime / STEP) != (int) (lastDealTime / STEP)) {
                // The int cast truncates toward zero, so values between -0.25 and 0 still give 0
                // and no third sound plays. A frame that crosses several steps plays just one
                // sound.
                if (GameConfig.soundEnabled) {
                    dealSound.play();
                }
            }

            lastDealTime = dealTime;
        } else {
            // Animation complete
            dealing = false;
        }
    }

    /**
     * Updates the betting slider visuals displayed during bet phase.
     */
    private void updateBetSlider() {

        if (betPanel.getTouchable() == Touchable.enabled) {
            // On the first touchable frame only the range and start value are set; labels,
            // betValue and the bar update from the next frame on.
            if (!betPanelShown) {
                // Initialize panel once when first displayed
                betPanelShown = true;

                // Configure slider range and precision
                betSlider.setRange((float) betLow, (float) exchangeMax);
                // libGDX rejects a step size of zero or less and a min above max. So tableFee must
                // be positive and betLow must not exceed exchangeMax when the panel opens. With
                // betLow 100 and exchangeMax 500 the slider starts at 300; long division truncates
                // odd sums.
                betSlider.setStepSize(tableFee);

                // Default centered value
                betSlider.setValue((float) ((exchangeMax + betLow) / 2L));

            } else {
                // Update text labels using formatted values
                betMinLabel.setText(formatAmount(betMin));
                betLowLabel.setText(formatAmount(betLow));
                betHighLabel.setText(formatAmount(exchangeMax));

                // Read selected bet from slider and update value label
                betValue = (int) betSlider.getValue();
                // The bar is floored at 0.05 so it never vanishes; betValue 300 between 100 and
                // 500 gives (300 - 100) / 400 = 0.5.
                betValueLabel.setText(formatAmount(betValue));

                // Update the custom progress bar to match selected bet
                betBar.setValue(Math.max(0.05F, (float) 1.0F * (float) (betValue - betLow) / (float) (exchangeMax - betLow)));

            }
        } else {
            // Reset once the panel is closed
            betPanelShown = false;
        }
    }

    /**
     * Updates the stake slider display.
     */
    private void updateStakeSlider() {

        if (joinOverlay.getTouchable() == Touchable.enabled) {

            // This slider is read as a 0..1 fraction, not an amount, so 0.5 starts it halfway.
            if (!stakePanelShown) {
                stakePanelShown = true;

                // Start slider in middle
                stakeSlider.setValue(0.5F);
            } else {
                // Show allowed minimum and maximum amounts
                stakeMinLabel.setText(formatAmount(moneyJoinMin));
                // With min 1000 and max 5000, a slider value of 0.25 gives a stake of 2000. The
                // bar shows the raw fraction floored at 0.05.
                stakeMaxLabel.setText(formatAmount(moneyJoinMax));

                // Show stake limit
                stakeLimitLabel.setText(formatAmount(stakeLimit));

                // Interpolate the amount from the slider value
                moneyJoin = (long) ((long) moneyJoinMin + stakeSlider.getValue() * (moneyJoinMax - moneyJoinMin)
                );

                // Update selected stake label
                stakeValueLabel.setText(formatAmount(moneyJoin));

                // Sync progress bar to slider
                stakeBar.setValue(Math.max(0.05F, stakeSlider.getValue()));

            }
        } else {
            stakePanelShown = false;
        }
    }

    /**
     * Updates range slider display during range selection state.
     */
    private void updateRangeSlider() {

        if (actionPanel.getTouchable() == Touchable.enabled) {

            // Starting the slider at the maximum selects minValue, because the selection below
            // mirrors the slider.
            if (!rangePanelShown) {
                rangePanelShown = true;

                // Configure range and step increment
                rangeSlider.setRange((float) minValue, (float) lastTimestamp);
                // The same positive step size rule as the bet slider applies to tableFee here.
                rangeSlider.setStepSize(tableFee);

                // Start at the maximum
                rangeSlider.setValue(lastTimestamp);

            } else {
                // Min and max range labels
                rangeMinLabel.setText(formatAmount(minValue));
                // The selection runs opposite to the slider. Min 100, max 500 and slider 400 give
                // 100 + 500 - 400 = 200, and a bar fraction of (200 - 100) / 400 = 0.25.
                rangeMaxLabel.setText(formatAmount(lastTimestamp));

                // Convert slider position into actual selected number
                selectedIndex = (int) (lastTimestamp + minValue - rangeSlider.getValue());

                // Updated selected value label
                rangeValueLabel.setText(formatAmount(selectedIndex));

                // Update progress bar position
                rangeBar.setValue(
                        Math.max(0.05F, 1.0F * (float) (selectedIndex - minValue) / (float) (lastTimestamp - minValue)));
            }
        } else {
            rangePanelShown = false;
        }
    }

    /**
     * Manages turn countdown behavior
     */
    private void updateTurnTimeout() {

        if (betTurnActive) {
            // holdPending is set on every counting frame. Once resultTimer reaches zero,
            // betTurnActive is cleared before endBetTurn, so endBetTurn runs once per turn.
            if (resultTimer > 0.0F) {
                // Wait until the timer runs out
                resultTimer -= engineContext.getDelta();
                holdPending = true;

            } else {
                betTurnActive = false;
                endBetTurn();
            }
        } else if (activeSeatIndex >= 0 && seats[activeSeatIndex] != null) {

            // A negative activeSeatIndex means no seat is acting. The branch only acts for a seat
            // other than lastHover whose turnTimer is exactly zero.
            if (activeSeatIndex != lastHover
                    && seats[activeSeatIndex].getComponent(SeatComponent.class).timerDuration == 0.0F) {
                // timeoutTimer is zeroed in the same step that sends the message, so the timeout
                // goes to the server once per expiry. A one second wait follows.
                if (seats[activeSeatIndex].getComponent(SeatComponent.class).timerElapsed != 0.0F) {
                    // Clear the timer and start a short delay
                    seats[activeSeatIndex].getComponent(SeatComponent.class).timerElapsed = 0.0F;
                    timeoutDelay = 1.0F;

                    // Notify the server that the turn expired
                    SFSObject object = new SFSObject();
                    socketClient.sendRequest("game.turn_time_out", object, false);
                } else {
                    if (timeoutDelay > 0.0F) {
                        timeoutDelay -= engineContext.getDelta();
                    } else {
                        seats[activeSeatIndex].getComponent(SeatComponent.class).timerDuration = 0.0F;
                    }
                }
            }
        }
    }

    /**
     * After the delay, sets the local player's cards back to normal and shows the hand label.
     */
    private void updateCardReveal() {

        // While the delay runs nothing else happens. Even the frame that takes it to zero returns,
        // so the reveal comes one frame later.
        if (flipDelay > 0.0F) {
            flipDelay -= engineContext.getDelta();
            return;
        }

        if (!flipPending)
            return;

        // Cleared first so the reveal runs once per request.
        flipPending = false;

        // Reset card highlight
        for (int i = 0; i < 5; i++) {
            // Row 0 is the local seat. dealCards fills only slots 0 and 1, and the null check
            // skips the rest.
            if (cardSprites[0][i] != null) {
                cardSprites[0][i].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
        }

        // Update result label
        resultLabel.setVisible(true);
        resultLabel.setText(getHandName(handType));
        // pack sizes the label to the new text so getWidth is current. With screenWidth 800 and
        // width 100 the label sits at x = 400 - 37 - 50 = 313, centred 37 pixels left of the
        // middle.
        resultLabel.pack();
        resultLabel.setPosition(
                ScreenSize.width / 2 - 37.0F - resultLabel.getWidth() / 2.0F,
                322.0F);
    }
}

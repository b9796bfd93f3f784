package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.Align;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.game.ui.avatar.GameModel;
import com.melsaro.ui.seat.AnimationLayerB;
import com.melsaro.ui.seat.StatusRenderer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The table has nine seats. Layout arrays, cellGrid columns and seatLabels are indexed by display
 * position (seat - activeSeat + 9) % 9, so the seat equal to activeSeat maps to 0.
 */
public class PokerTableScreen extends LobbyScreen {

    // ── 칩 스택 설정 ──
    public static int MAX_STACK = 12;
    /**
     * Row r of a stack is placed at base - r × CHIP_Y_OFFSET.
     */
    public static float CHIP_Y_OFFSET = 3.0F;
    /**
     * This is the per-chip stagger. A full stack of 12 spreads its starts over 11 × 0.075 = 0.825
     * s.
     */
    public static float DELAY_FACTOR = 0.075F;
    public static float BASE_DURATION = 0.25F;

    // ── 시스템 ──
    private GameModel operationManager;
    private StatusRenderer playerHud;
    private AnimationLayerB actionPanel;

    // ── 좌석/엔티티 ──
    Entity[] seats;
    private Entity actionView;
    private int dealerSeat;
    private Sound chipSound;
    public int[] chipValues = new int[15];
    int activeSeat = 0;
    int anchorSeat = 0;
    boolean showDownResult = false;
    private long[] seatValues = new long[9];
    /**
     * This is the divisor for chip counts and the slider step size, so it must be nonzero.
     */
    private int chipUnit;
    /**
     * Indexed as [display column][row], with rows 0..MAX_STACK-1.
     */
    private Entity[][] cellGrid;
    /**
     * The pot pile at the table centre, with at most MAX_STACK chips.
     */
    private Entity[] loseChips;
    private Entity[][] pairGrid;
    private Label[] seatLabels;

    // ── 정산 애니메이션 ──
    private int currentIndex;
    private long foldMoneyFinish;
    private int foldMoneyWin;
    private long foldUpdateMoney;
    private float foldTimer = 0.0F;
    private boolean allInPending = false;
    private Label amountLabel;
    private Label centerHint;

    // ── 배치 좌표 ──
    private float baseY;
    private float[] seatX;
    private float[] seatY;
    private float[] cardX;
    private float[] cardY2;
    private float[] betX;
    private float[] betY;
    private float[] betX2;
    private float[] betY2;
    private float[] centerX;
    private int[] columnCounts;

    // ── 참가 슬라이더 ──
    private Table joinTable;
    private Slider joinSlider;
    private SliderWidget joinRaiseSlider;
    private Label join200Label;
    private Label join4KLabel;
    private Label join10KLabel;
    private Label joinMoneyLabel;
    private long joinMinMoney;
    private long joinMaxMoney;
    private long lastChipTime2;
    private long lastChipTime3;
    private boolean locked;

    // ── 레이즈 슬라이더 ──
    private Table actionTable3;
    private Slider chipSlider;
    private SliderWidget chipSliderSkin;
    private Label chipLabelA;
    private Label chipLabelB;
    private Label raise1kLabel;
    private long actionDeadline;
    long rangeValue;
    int currentSeat;
    private boolean isSeated;

    // ── 베팅 슬라이더 ──
    private Table bettingTable;
    private Slider betSlider;
    private SliderWidget betSliderSkin;
    private Label exchange40Label;
    private Label exchange2KLabel;
    private Label exchange1KLabel;
    private Label exchangeTotalLabel;
    private long betTimerStart;
    private long betTimerEnd;
    private long betTimerPrev;
    long exchangeAmount;
    private boolean hasWinner;

    // ═══════════════════════════════════════════════════════════════
    //  chip stack animation
    // ═══════════════════════════════════════════════════════════════

    /**
     * 팟 정산 애니메이션: 베팅 칩을 중앙으로 모은 뒤 승자 좌석으로 보낸다.
     */
    private void updateAnimation() {

        if (this.allInPending) {

            // Turns the winner's absolute seat into a display position relative to activeSeat.
            // Adding 9 keeps Java's % non-negative: currentIndex 2 with activeSeat 5 gives (2 - 5
            // + 9) % 9 = 6.
            int idx = (this.currentIndex - this.activeSeat + 9) % 9;

            // foldTimer drives the phases. Exactly 3 gathers the bets into the pot, above 1.1 it
            // waits, exactly 1 pays the winner, and at 0 or below the animation ends. The caller
            // must set exactly 3f or the gather never runs.
            if (this.foldTimer == 3f) {

                // Decrementing first means the next frame no longer sees 3, so this gather block
                // runs only once.
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();

                for (int seat = 0; seat < 9; ++seat) {
                    // Folded seats keep their state, and every other occupied seat has its action
                    // reset.
                    if (this.seats[seat] != null && this.seats[seat].getComponent(SeatComponent.class).action != ActionType.FOLD) {
                        this.seats[seat].getComponent(SeatComponent.class).actionTimer = 0.0F;
                        this.seats[seat].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
                        this.seats[seat].getComponent(SeatComponent.class).timerDuration = 0.0F;
                    }
                }

                Entity light = ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 52.0F, this.seatY[idx] - 43.0F, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, true, 0);
                light.start();

                for (int column = 0; column < 9; ++column) {
                    this.columnCounts[column] = 0;
                }

                for (int column = 0; column < 9; ++column) {
                    for (int row = 0; row < MAX_STACK; ++row) {
                        if (this.cellGrid[column][row] != null) {
                            this.columnCounts[column]++;
                        }
                    }
                }

                int maxCount = 0;

                for (int column = 0; column < 9; ++column) {
                    maxCount = Math.max(maxCount, this.columnCounts[column]);
                }

                int minCount = MAX_STACK;

                for (int column = 0; column < 9; ++column) {
                    if (this.columnCounts[column] != 0) {
                        minCount = Math.min(minCount, this.columnCounts[column]);
                    }
                }

                for (int column = 0; column < 9; ++column) {
                    int stackIndex = 0;

                    // Rows are walked from the top index down, so stackIndex 0 leaves first. Each
                    // later chip waits one more DELAY_FACTOR and lands CHIP_Y_OFFSET lower at the
                    // pot.
                    for (int row = MAX_STACK - 1; row >= 0; --row) {
                        if (this.cellGrid[column][row] != null) {
                            PositionComponent position = this.cellGrid[column][row].getComponent(PositionComponent.class);
                            CardState sprite = this.cellGrid[column][row].getComponent(CardState.class);
                            // This value grows with the column size. Four chips give 4 × 0.075 +
                            // 0.25 = 0.55, which covers the last chip's 3 × 0.075 delay plus its
                            // 0.25 tween.
                            Entity chip = ActorFactory.createChip(this.engineContext, position.x, position.y, sprite.value, (float) this.columnCounts[column] * DELAY_FACTOR + BASE_DURATION, 0.0F, CardMotion.FLY);
                            chip.start();
                            Tweens.move(chip, position.x, position.y, this.centerX[2] - position.x, this.baseY - position.y - (float) stackIndex * CHIP_Y_OFFSET, (float) stackIndex * DELAY_FACTOR, (float) stackIndex * DELAY_FACTOR, BASE_DURATION, BASE_DURATION, Easing.EaseOutCubic, Easing.EaseOutCubic);
                            ++stackIndex;
                            // The cell is cleared once its flying copy exists, so every bet column
                            // is empty after this loop.
                            this.cellGrid[column][row].remove();
                            this.cellGrid[column][row] = null;
                        }
                    }
                }

                // This is skipped when no bet chips were on the table, and the pot pile is then
                // left untouched.
                if (maxCount != 0) {
                    for (int chipIndex = 0; chipIndex < MAX_STACK; ++chipIndex) {
                        if (this.loseChips[chipIndex] != null) {
                            PositionComponent position = this.loseChips[chipIndex].getComponent(PositionComponent.class);
                            int regionId = this.loseChips[chipIndex].getComponent(CardState.class).value;
                            // This uses the same maxCount × DELAY_FACTOR + BASE_DURATION as the
                            // new pile below. A tallest column of 5 gives 0.625.
                            Entity chip = ActorFactory.createChip(this.engineContext, position.x, position.y, regionId, (float) maxCount * DELAY_FACTOR + BASE_DURATION, 0.0F, CardMotion.STAND);
                            chip.start();
                            this.loseChips[chipIndex].remove();
                            this.loseChips[chipIndex] = null;
                        }
                    }
                    // chipUnit must be nonzero. The split must yield at most MAX_STACK chips in
                    // total, since each chip takes its own loseChips slot.
                    int[] denominations = this.splitIntoDenominations(this.foldMoneyFinish / this.chipUnit);
                    int chipIndex = 0;

                    // The highest denomination index goes first, so its chips sit from baseY and
                    // later ones stack CHIP_Y_OFFSET lower each.
                    for (int denomination = denominations.length - 1; denomination >= 0; --denomination) {
                        if (denominations[denomination] != 0) {
                            for (int count = 0; count < denominations[denomination]; ++count) {
                                this.loseChips[chipIndex] = ActorFactory.createChip(this.engineContext, this.centerX[2], this.baseY - (float) chipIndex * CHIP_Y_OFFSET, this.chipValues[denomination], -1.0F, (float) maxCount * DELAY_FACTOR + BASE_DURATION, CardMotion.STAND);
                                this.loseChips[chipIndex].start();
                                ++chipIndex;
                            }
                        }
                    }
                }

                for (int seat = 0; seat < 9; ++seat) {
                    this.seatLabels[seat].setVisible(false);
                }

                String potText = formatAmount(this.foldMoneyFinish);
                this.amountLabel.setVisible(true);
                this.amountLabel.setText("  " + potText + "  ");
                this.amountLabel.pack();
                // The +12 and +28 offsets place the pot label the same way rebuildBoard places
                // seat bet labels, here around centerX[2].
                this.amountLabel.setPosition(this.centerX[2] - this.amountLabel.getWidth() / 2.0F + 12.0F, this.baseY + 28.0F);
            } else if (this.foldTimer > 1.1f) {
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();
            } else if (this.foldTimer > 1f) {
                // Any value in (1, 1.1] snaps to exactly 1. This lets the equality test below
                // start the payout on one frame, whatever the frame delta is.
                this.foldTimer = 1f;
            } else if (this.foldTimer == 1f) {
                // This is the same one-shot decrement as the gather phase, so the payout runs on a
                // single frame.
                this.foldTimer = this.foldTimer - this.engineContext.getDelta();

                if (GameConfig.soundEnabled) {
                    this.chipSound.play();
                }

                for (int chipIndex = 0; chipIndex < MAX_STACK; ++chipIndex) {
                    if (this.loseChips[chipIndex] != null) {
                        this.loseChips[chipIndex].remove();
                        this.loseChips[chipIndex] = null;
                    }
                }

                String winText = formatAmount((long) this.foldMoneyWin);
                // An empty seat gives an empty name, so the hint reads " : amount".
                String hintText = this.seats[this.currentIndex] != null ? this.seats[this.currentIndex].getComponent(SeatComponent.class).name : "";
                hintText = hintText + " : " + winText;
                this.centerHint.setVisible(true);
                this.centerHint.setText("  " + hintText + "  ");

                this.centerHint.pack();
                this.centerHint.setPosition(ScreenSize.width / 2 - this.centerHint.getWidth() / 2.0F, 264.0F);
                int[] denominations = this.splitIntoDenominations(this.foldMoneyFinish / this.chipUnit);
                // remaining starts at the total chip count and drops by one per chip. The first
                // chip spawns highest, at baseY + total × CHIP_Y_OFFSET, and each later chip one
                // step lower.
                int remaining = 0;

                for (int denomination = 0; denomination < denominations.length; ++denomination) {
                    remaining += denominations[denomination];
                }

                int chipIndex = 0;

                for (int denomination = 0; denomination < denominations.length; ++denomination) {
                    if (denominations[denomination] != 0) {
                        for (int count = 0; count < denominations[denomination]; ++count) {
                            Entity chip = ActorFactory.createChip(this.engineContext, this.centerX[2], this.baseY + (float) remaining * CHIP_Y_OFFSET, this.chipValues[denomination], (float) chipIndex * DELAY_FACTOR + 0.8F, 0.0F, CardMotion.FLY);
                            chip.start();
                            PositionComponent position = chip.getComponent(PositionComponent.class);
                            // Each chip flies to the winner's seat position offset by (+20, +35),
                            // staggered by DELAY_FACTOR per chip.
                            Tweens.move(chip, position.x, position.y, this.seatX[idx] + 20.0F - position.x, this.seatY[idx] + 35.0F - position.y, (float) chipIndex * DELAY_FACTOR, (float) chipIndex * DELAY_FACTOR, 0.25F, 0.25F, Easing.EaseOutCubic, Easing.EaseOutCubic);
                            ++chipIndex;
                            --remaining;
                        }
                    }
                }

                String winAmountText = " + " + this.foldMoneyWin;
                // Display position 0 during a showdown uses its own board and text offsets, and
                // every other case shares the second set.
                if (idx == 0 && this.showDownResult) {
                    ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 10.0F, this.seatY[idx] + 10.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                    Entity text = ActorFactory.createText(this.engineContext, this.seatX[idx] + 85.0F, this.seatY[idx] + 65.0F, 4.0F, 0.0F, winAmountText, "yellow_number", 0.6F, Align.CENTER, 0);
                    text.start();
                    Tweens.fade(text, 1.0F, -1.0F, 3.75F, 0.25F, Easing.Linear);
                } else {
                    ActorFactory.createSprite(this.engineContext, this.seatX[idx] - 45.0F, this.seatY[idx] + 35.0F, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
                    Entity text = ActorFactory.createText(this.engineContext, this.seatX[idx] + 45.0F, this.seatY[idx] + 90.0F, 4.0F, 0.0F, winAmountText, "yellow_number", 0.6F, Align.CENTER, 0);
                    text.start();
                    Tweens.fade(text, 1.0F, -1.0F, 3.75F, 0.25F, Easing.Linear);
                }

                this.amountLabel.setVisible(false);
            } else {

                if (this.foldTimer > 0.0F) {
                    this.foldTimer = this.foldTimer - this.engineContext.getDelta();
                } else {

                    // Clearing allInPending stops the phases, so foldUpdateMoney is handed to the
                    // winner's seat once, after every phase has run.
                    this.allInPending = false;
                    if (this.seats[this.currentIndex] != null) {
                        this.seats[this.currentIndex].getComponent(SeatComponent.class).money = this.foldUpdateMoney;
                    }
                }
            }
        }
    }

    /**
     * 참가 슬라이더 비율에 따라 라벨과 게이지를 갱신한다.
     */
    private void updateRatioLabels() {

        // The first enabled frame only centres the slider and sets locked, and labels update from
        // the next frame on. Disabling the table clears locked, so each reopening starts at 0.5
        // again.
        if (this.joinTable.getTouchable() == Touchable.enabled) {
            if (!this.locked) {
               this.locked = true;
               this.joinSlider.setValue(0.5f);
            } else {
               this.join200Label.setText(formatAmount(this.joinMinMoney));
               this.join4KLabel.setText(formatAmount(this.joinMaxMoney));
               this.joinMoneyLabel.setText(formatAmount(this.lastChipTime2));
               // This maps the 0..1 slider linearly. Min 200, max 4000 and value 0.5 give 200 +
               // 0.5 × 3800 = 2100.
               this.lastChipTime3 = (long)((float)this.joinMinMoney + this.joinSlider.getValue() * (float)(this.joinMaxMoney - this.joinMinMoney));
               this.join10KLabel.setText(formatAmount(this.lastChipTime3));
               // The gauge never shows less than 0.05 of its full size.
               this.joinRaiseSlider.setValue(Math.max(0.05f, this.joinSlider.getValue()));
            }
        } else {
            this.locked = false;
        }
    }

    /**
     * 레이즈 슬라이더 값(역방향)에 따라 금액 라벨과 게이지를 갱신한다.
     */
    private void updateTimeLabels() {

        // This is the same first-frame setup, flagged by isSeated. The range is [rangeValue,
        // actionDeadline] with step chipUnit, and the knob starts at the maximum.
        if (this.actionTable3.getTouchable() == Touchable.enabled) {
            if (!this.isSeated) {
               this.isSeated = true;
               this.chipSlider.setRange(this.rangeValue, this.actionDeadline);
               this.chipSlider.setStepSize(this.chipUnit);
               this.chipSlider.setValue(this.actionDeadline);
            } else {
               this.chipLabelA.setText(formatAmount(this.rangeValue));
               this.chipLabelB.setText(formatAmount(this.actionDeadline));
               // The slider runs backwards, so amount = max + min - value. With range 100..1000,
               // the knob at 1000 shows 100 and the knob at 100 shows 1000.
               this.currentSeat = (int)(this.actionDeadline + this.rangeValue - this.chipSlider.getValue());
               this.raise1kLabel.setText(formatAmount((long)this.currentSeat));
               // This is the amount's fraction of the range, floored at 0.05. actionDeadline must
               // differ from rangeValue.
               this.chipSliderSkin.setValue(Math.max(0.05f, 1f * (float)(this.currentSeat - this.rangeValue) / (float)(this.actionDeadline - this.rangeValue)));
            }
        } else {
            this.isSeated = false;
        }
    }

    /**
     * 베팅 슬라이더 값에 따라 라벨과 게이지를 갱신한다.
     */
    private void updateRangeLabels() {

        // The first enabled frame sets the range and centres the knob, flagged by hasWinner, and
        // disabling clears the flag.
        if (this.bettingTable.getTouchable() == Touchable.enabled) {
            if (!this.hasWinner) {
               this.hasWinner = true;
               this.betSlider.setRange(this.betTimerEnd, this.betTimerPrev);
               this.betSlider.setStepSize(this.chipUnit);
               // The knob starts at the midpoint by integer division, so 100 and 1001 give 550.
               this.betSlider.setValue((this.betTimerPrev + this.betTimerEnd) / 2L);
            } else {
               this.exchangeTotalLabel.setText(formatAmount(this.betTimerStart));
               this.exchange40Label.setText(formatAmount(this.betTimerEnd));
               this.exchange2KLabel.setText(formatAmount(this.betTimerPrev));
               this.exchangeAmount = (int)this.betSlider.getValue();
               this.exchange1KLabel.setText(formatAmount(this.exchangeAmount));
               this.betSliderSkin.setValue(Math.max(0.05f, 1f * (float)(this.exchangeAmount - this.betTimerEnd) / (float)(this.betTimerPrev - this.betTimerEnd)));
            }
        } else {
            this.hasWinner = false;
        }
    }

    /**
     * 기준 좌석이 바뀌었을 때 좌석, 카드, 베팅 칩 스택, 딜러 버튼을 새 위치로 옮긴다.
     */
    private void rebuildBoard() {

        // Texts are read by old display column before hiding, because each label is shown again at
        // its seat's new column.
        String[] labelTexts = new String[9];

        for (int seat = 0; seat < 9; ++seat) {
            labelTexts[seat] = this.seatLabels[seat].getText().toString();
            this.seatLabels[seat].setVisible(false);
        }

        int[][] regionIds = new int[9][MAX_STACK];
        Entity[][] tempChips = new Entity[9][MAX_STACK];
        int column;
        int row;

        // Every chip is copied out and the grid is cleared before refilling, so writing a new
        // column cannot overwrite a column that has not moved yet. tempChips only mark occupied
        // cells and regionIds keep their sprites, both indexed by the old column.
        for (column = 0; column < 9; ++column) {
           for (row = 0; row < MAX_STACK; ++row) {
              if (this.cellGrid[column][row] != null) {
                 regionIds[column][row] = this.cellGrid[column][row].getComponent(CardState.class).value;
                 PositionComponent position = this.cellGrid[column][row].getComponent(PositionComponent.class);
                 tempChips[column][row] = ActorFactory.createChip(this.engineContext, position.x, position.y, regionIds[column][row], -1.0F, 0.0F, CardMotion.STAND);
                 this.cellGrid[column][row].remove();
                 this.cellGrid[column][row] = null;
              }
           }
        }

        for (int seatIndex = 0; seatIndex < this.seats.length; ++seatIndex) {
           if (this.seats[seatIndex] != null) {
              SeatComponent seatComponent = this.seats[seatIndex].getComponent(SeatComponent.class);
              int displaySeat = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
              PositionComponent seatPosition = this.seats[seatIndex].getComponent(PositionComponent.class);
              Tweens.move(this.seats[seatIndex], seatPosition.x, seatPosition.y, this.seatX[displaySeat] - seatPosition.x, this.seatY[displaySeat] - seatPosition.y, 0f, 0f, 0.4F, 0.4F, Easing.EaseInQuad, Easing.EaseInQuad);
              // pairGrid is indexed by the seats array index, while chip columns use display
              // positions. Both cards must exist for either card to move.
              if (this.pairGrid[seatIndex][0] != null && this.pairGrid[seatIndex][1] != null) {
                PositionComponent firstCard = this.pairGrid[seatIndex][0].getComponent(PositionComponent.class);
                PositionComponent secondCard = this.pairGrid[seatIndex][1].getComponent(PositionComponent.class);
                float targetX = this.betX[displaySeat];
                float targetY = this.betY[displaySeat];
                Tweens.move(this.pairGrid[seatIndex][0], firstCard.x, firstCard.y, targetX - firstCard.x, targetY - firstCard.y, 0f, 0f, 0.4F, 0.4F, Easing.Linear, Easing.Linear);
                Tweens.move(this.pairGrid[seatIndex][1], secondCard.x, secondCard.y, targetX - secondCard.x, targetY - secondCard.y, 0f, 0f, 0.4F, 0.4F, Easing.Linear, Easing.Linear);
              }

              int targetColumn = (seatComponent.seatIndex - this.activeSeat + 9) % 9;
              // anchorSeat must still hold the previous reference seat and activeSeat the new one,
              // because the stack moves from its old display column to its new one. For example,
              // seat 3 with anchor 0 and active 2 moves from column 3 to column 1.
              int sourceColumn = (seatComponent.seatIndex - this.anchorSeat + 9) % 9;
              boolean hasChips = false;

              for (int stackRow = 0; stackRow < MAX_STACK; ++stackRow) {
                if (tempChips[sourceColumn][stackRow] != null) {
                    // Chips are rebuilt directly at the final position with 0.4, the same value as
                    // the 0.4 s seat tweens.
                    this.cellGrid[targetColumn][stackRow] = ActorFactory.createChip(this.engineContext, this.betX2[targetColumn], this.betY2[targetColumn] - (float)stackRow * CHIP_Y_OFFSET, regionIds[sourceColumn][stackRow], -1.0F, 0.4F, CardMotion.STAND);
                    this.cellGrid[targetColumn][stackRow].start();
                    hasChips = true;
                }
              }

              // The label returns only when the seat had chips in its old column.
              if (hasChips) {
                this.seatLabels[targetColumn].setVisible(true);
                this.seatLabels[targetColumn].setText(labelTexts[sourceColumn]);
                this.seatLabels[targetColumn].pack();
                this.seatLabels[targetColumn].setPosition(this.betX2[targetColumn] - this.seatLabels[targetColumn].getWidth() / 2.0F + 12.0F, this.betY2[targetColumn] + 28.0F);
              }
           }
        }

        if (this.actionView != null) {

            PositionComponent dealerPosition = this.actionView.getComponent(PositionComponent.class);
            // The dealer button moves to the card anchor of the dealer's display seat.
            int dealerDisplaySeat = (this.dealerSeat - this.activeSeat + 9) % 9;
            Tweens.move(this.actionView, dealerPosition.x, dealerPosition.y, this.cardX[dealerDisplaySeat] - dealerPosition.x, this.cardY2[dealerDisplaySeat] - dealerPosition.y, 0f, 0f, 0.4F, 0.4F, Easing.EaseInQuad, Easing.EaseInQuad);
        }

        // The temporary copies are removed only after every seat has been rebuilt from them.
        for (column = 0; column < 9; ++column) {
           for (row = 0; row < MAX_STACK; ++row) {
              if (tempChips[column][row] != null) {
                  tempChips[column][row].remove();
                  tempChips[column][row] = null;
              }
           }
        }
    }
}

package com.valtavik.table;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.core.widget.SliderWidget;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.valtavik.cards.binh.logic.HandRank;
import com.melsaro.ui.seat.HandSource;
import com.ecs.Entity;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the 13 dealt cards are split into three hands. It labels each hand, runs the
 * arrange countdown and places the seat labels.
 */
public class CardArrangeTable extends LobbyScreen {
  Table centerTable;
  Button bottomButton;
  private HandEvaluator cardSorter;
  private Image background;
  private Entity[] seats;
  private Sound chipSoundB;
  protected HandSource actor;
  boolean autoSortEnabled = false;
  private boolean flagD = false;
  int mySeat;
  int otherSeat;
  private int betStateA;
  private int betStateB;
  private int betStateC;
  private int betStateE;
  private int betStateF;
  private int betStateG;
  private int betStateH;
  private int betStateI;
  private Label[] seatLabels;
  private Label timerLabel;
  private Label bankerWinLabel;
  private Label drawLabel;
  private Label bonusLabel;
  private Label binhLungLabel;
  private SliderWidget countdownBar;
  private int baseY;
  private float animDelay = 0.0F;
  private float[] bankerY = new float[13];
  private float alphaTimer = 0.0F;

  TextField betInput;
  int baoType = 0;
  boolean arrangeLocked = false;
  private Table chatContentTable;
  private ScrollPane chatScrollPane;

  private void updateResultLabels() {
    List<Integer> allCards = this.actor.getCards();
    // Anything but exactly 13 cards leaves every result label as it was.
    if (allCards != null && allCards.size() == 13) {
      List<Integer> headHand = new ArrayList<>();
      List<Integer> middleHand = new ArrayList<>();
      List<Integer> tailHand = new ArrayList<>();

      int i;
      // Fixed split: indices 0 to 4 form the head hand, 5 to 9 the middle, and 10 to 12 the
      // three-card tail.
      for (i = 0; i < 5; ++i) {
        headHand.add(allCards.get(i));
      }

      for (i = 5; i < 10; ++i) {
        middleHand.add(allCards.get(i));
      }

      for (i = 10; i < 13; ++i) {
        tailHand.add(allCards.get(i));
      }

      HandRank result1 = this.cardSorter.evaluate(headHand);
      HandRank result2 = this.cardSorter.evaluate(middleHand);
      HandRank result3 = this.cardSorter.evaluate(tailHand);
      // Accepted only when scores do not rise from head to middle to tail. The two excluded kind
      // pairings skip this branch even with descending scores: head kind 8 over middle kind 10
      // matches neither later branch and ends in the out-of-order message; head kind 4 over middle
      // kind 14 does too.
      if (result1.score >= result2.score && result2.score >= result3.score
          && (result1.kind != 8 || result2.kind != 10)
          && (result1.kind != 4 || result2.kind != 14)) {
        if (result3.kind == 3) {
          // The score is matched by its hex text against one fixed value. Only that exact score
          // takes the special text; any other score of kind 3 falls to text 6.
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (result2.kind == 6) {
          if (this.autoSortEnabled) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(3), 180.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(3), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result2.kind == 7) {
          int count = 0;

          for (int index = 0; index < middleHand.size(); ++index) {
            // Counts middle cards whose value mod 13 is 0. Two or more select text 13 instead of
            // 5. For example, cards 0, 13 and 26 give a count of 3.
            if (middleHand.get(index) % 13 == 0) {
              count++;
            }
          }

          if (this.autoSortEnabled) {
            if (count >= 2) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(13), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(5), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (count >= 2) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(13), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(5), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result2.kind != 8 && result2.kind != 10 && result2.kind != 11) {
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 170.0F, Fonts.getDefaultFont()));
        } else {
          String middleHandTypeName = Integer.toHexString(result2.score);
          if (this.autoSortEnabled) {
            if (middleHandTypeName.equals("8030000")) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(10), 180.0F, Fonts.getDefaultFont()));
            } else if (middleHandTypeName.equals("80c0000")) {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(9), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (middleHandTypeName.equals("8030000")) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(10), 220.0F, Fonts.getDefaultFont()));
          } else if (middleHandTypeName.equals("80c0000")) {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(9), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 220.0F, Fonts.getDefaultFont()));
          }
        }

        if (result1.kind == 7) {
          int count = 0;

          for (int index = 0; index < headHand.size(); ++index) {
            if (headHand.get(index) % 13 == 0) {
              count++;
            }
          }

          if (this.autoSortEnabled) {
            if (count >= 2) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(12), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(1), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (count >= 2) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(12), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(1), 220.0F, Fonts.getDefaultFont()));
          }
        } else if (result1.kind != 8 && result1.kind != 10 && result1.kind != 11) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 170.0F, Fonts.getDefaultFont()));
        } else {
          String headHandTypeName = Integer.toHexString(result1.score);
          if (this.autoSortEnabled) {
            if (headHandTypeName.equals("8030000")) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 180.0F, Fonts.getDefaultFont()));
            } else if (headHandTypeName.equals("80c0000")) {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(7), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(2), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (headHandTypeName.equals("8030000")) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 220.0F, Fonts.getDefaultFont()));
          } else if (headHandTypeName.equals("80c0000")) {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(7), 220.0F, Fonts.getDefaultFont()));
          } else {
            this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(2), 220.0F, Fonts.getDefaultFont()));
          }
        }

        // Labels must be packed before positioning, because the positions below use their new
        // width and height.
        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        if (this.autoSortEnabled) {
          // With auto sort on, labels share x at betStateF and are centred vertically on their own
          // row y. Otherwise each is centred horizontally on its column, with its top edge at
          // baseY.
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // Accepts one case where the head scores lower than the middle: head kind 10 with middle
      // kind 8. The head and middle labels then always get fixed texts 8 and 4, without checking
      // the exact score.
      if (result1.score < result2.score && result1.kind == 10 && result2.kind == 8) {
        if (result3.kind == 3) {
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (this.autoSortEnabled) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 180.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 180.0F, Fonts.getDefaultFont()));
        } else {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getMiddleHandText(8), 220.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getMiddleHandText(4), 220.0F, Fonts.getDefaultFont()));
        }

        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        if (this.autoSortEnabled) {
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // The second exception to descending scores: head kind 14 with middle kind 4. Both labels
      // show the plain hand name for their kind.
      if (result1.score < result2.score && result1.kind == 14 && result2.kind == 4) {
        if (result3.kind == 3) {
          String tailType = Integer.toHexString(result3.score);
          if (this.autoSortEnabled) {
            if (tailType.equals("30c0000")) {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 180.0F, Fonts.getDefaultFont()));
            } else {
              this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 180.0F, Fonts.getDefaultFont()));
            }
          } else if (tailType.equals("30c0000")) {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(11), 160.0F, Fonts.getDefaultFont()));
          } else {
            this.bonusLabel.setText(TextWrapper.wrap(this.getMiddleHandText(6), 160.0F, Fonts.getDefaultFont()));
          }
        } else {
          this.bonusLabel.setText(TextWrapper.wrap(this.getHandName(result3.kind), 160.0F, Fonts.getDefaultFont()));
        }

        if (this.autoSortEnabled) {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 180.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 180.0F, Fonts.getDefaultFont()));
        } else {
          this.bankerWinLabel.setText(TextWrapper.wrap(this.getHandName(result1.kind), 220.0F, Fonts.getDefaultFont()));
          this.drawLabel.setText(TextWrapper.wrap(this.getHandName(result2.kind), 220.0F, Fonts.getDefaultFont()));
        }

        this.bankerWinLabel.pack();
        this.drawLabel.pack();
        this.bonusLabel.pack();
        this.binhLungLabel.setVisible(false);
        this.bankerWinLabel.setVisible(true);
        this.drawLabel.setVisible(true);
        this.bonusLabel.setVisible(true);
        if (this.autoSortEnabled) {
          this.bankerWinLabel.setPosition(this.betStateF, (float) this.betStateG - this.bankerWinLabel.getHeight() / 2.0F);
          this.drawLabel.setPosition(this.betStateF, (float) this.betStateH - this.drawLabel.getHeight() / 2.0F);
          this.bonusLabel.setPosition(this.betStateF, (float) this.betStateI - this.bonusLabel.getHeight() / 2.0F);
        } else {
          this.bankerWinLabel.setPosition((float) this.betStateA - this.bankerWinLabel.getWidth() / 2.0F, (float) this.baseY - this.bankerWinLabel.getHeight());
          this.drawLabel.setPosition((float) this.betStateB - this.drawLabel.getWidth() / 2.0F, (float) this.baseY - this.drawLabel.getHeight());
          this.bonusLabel.setPosition((float) this.betStateC - this.bonusLabel.getWidth() / 2.0F, (float) this.baseY - this.bonusLabel.getHeight());
        }
        return;
      }

      // The three hands are not in descending order: show a single message instead.
      this.binhLungLabel.setText(this.getHandName(-1));
      this.binhLungLabel.pack();
      this.binhLungLabel.setVisible(true);
      if (this.autoSortEnabled) {
        this.binhLungLabel.setPosition(this.betStateF, this.betStateH);
      } else {
        this.binhLungLabel.setPosition((float) this.betStateE - this.binhLungLabel.getWidth() / 2.0F, (float) this.baseY - this.binhLungLabel.getHeight());
      }
      this.bankerWinLabel.setVisible(false);
      this.drawLabel.setVisible(false);
      this.bonusLabel.setVisible(false);
    }
  }

  private void showPromptMessage() {
    // Only the auto-sort layout wraps the text to 180 units; the other layout keeps it on one
    // line.
    if (this.autoSortEnabled) {
      this.binhLungLabel.setText(TextWrapper.wrap(this.getSpecialHandText(this.baoType), 180.0F, Fonts.getDefaultFont()));
    } else {
      this.binhLungLabel.setText(this.getSpecialHandText(this.baoType));
    }

    this.binhLungLabel.pack();
    this.binhLungLabel.setVisible(true);
    if (this.autoSortEnabled) {
      this.binhLungLabel.setPosition(this.betStateF, (float) this.betStateH - this.binhLungLabel.getHeight() / 2.0F);
    } else {
      this.binhLungLabel.setPosition((float) this.betStateE - this.binhLungLabel.getWidth() / 2.0F, (float) this.baseY - this.binhLungLabel.getHeight());
    }

    // The special-hand message replaces the three per-hand labels, so they are hidden together.
    this.bankerWinLabel.setVisible(false);
    this.drawLabel.setVisible(false);
    this.bonusLabel.setVisible(false);
  }

  private void tickDelay() {
    if (this.animDelay > 0.0F) {
      // While a delay remains, nothing else happens. After it expires, flagD triggers
      // releaseSeatsSecond once, since the flag is cleared before the call.
      this.animDelay -= this.engineContext.getDelta();
    } else if (this.flagD) {
      this.flagD = false;
      this.releaseSeatsSecond();
    }

  }

  private void tickTimer() {
    if (this.alphaTimer > 0.0F) {
      float f = this.alphaTimer;
      this.alphaTimer -= this.engineContext.getDelta();
      // Displayed seconds run 60/58 faster than the timer. For example, alphaTimer 29 shows 30
      // seconds.
      int seconds = (int) (this.alphaTimer * 60.0F / 58.0F);
      this.timerLabel.setText("Thời gian còn " + seconds + " giây");
      // The bar spans 316 units over 58 timer units and never drops below 15. For example, 29
      // gives 158, while 2 would give about 10.9 and is raised to 15.
      this.countdownBar.setValue(Math.max(15.0F, 316.0F * this.alphaTimer / 58.0F));
      if (this.alphaTimer < 15.0F) {
        // Blink the label during the last seconds
        if (this.alphaTimer * 60.0F / 58.0F - seconds > 0.5F) {
          this.timerLabel.setVisible(true);
        } else {
          this.timerLabel.setVisible(false);
        }
      } else {
        this.timerLabel.setVisible(true);
      }

      // Compares the integer part before and after this frame's decrement. The sound plays once
      // each time a whole timer unit is crossed below 16, not every frame.
      if (this.alphaTimer < 16.0F && (int) f != (int) this.alphaTimer && GameConfig.soundEnabled) {
        this.chipSoundB.play();
      }
    } else {
      this.alphaTimer = 0.0F;
      if (this.arrangeLocked) {
        // The flag is cleared before sending, so the cards are shown and arranged once. Later
        // frames with the timer at zero will not resend.
        this.arrangeLocked = false;
        this.sendShowCards(2);
        this.arrangeCards(2);
      }

      // The fade is added only while the table is fully opaque. Once the fade lowers alpha, later
      // frames at zero stop stacking new fade actions.
      if (this.centerTable.getColor().a == 1.0F) {
        this.centerTable.addAction(Actions.alpha(0.0F, 1.0F, Interpolation.fade));
      }
    }

  }

  private void layoutSeat(int seatIndex, int visibleFlag) {
    float x = 0.0F;
    float y = 0.0F;
    // An index outside 0 to 3, or an empty seat, leaves the label's position and visibility
    // unchanged.
    if (seatIndex >= 0 && seatIndex < 4 && this.seats[seatIndex] != null) {
      // Seat position relative to the local player (or the reference seat)
      int r;
      if (this.mySeat >= 0) {
        // Adding 4 before the modulo keeps the operand non-negative, because Java's % keeps the
        // sign of the dividend. For example, mySeat 2 and seatIndex 1 give (1 - 2 + 4) % 4 = 3,
        // which places the label at the x = 61 slot.
        r = (seatIndex - this.mySeat + 4) % 4;
      } else if (this.otherSeat >= 0) {
        r = (seatIndex - this.otherSeat + 4) % 4;
      } else {
        r = seatIndex;
      }

      if (r == 0) {
        // Relative slot 0 uses the bottom x only when it is the local player's own seat. When
        // rotation is based on otherSeat, the side x is used instead.
        x = this.mySeat == seatIndex
            ? ScreenLayout.BOTTOM_SEAT_X + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F
            : ScreenLayout.sideSeatX + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F;
        // The label's top edge sits 5 units below y 385. Rows 1 and 3 use the same rule with 195.
        y = 0.0F + 385.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      } else if (r == 1) {
        x = 739.0F - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 195.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      } else if (r == 2) {
        x = ScreenLayout.TOP_SEAT_X + 36 - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 95.0F;
      } else if (r == 3) {
        x = 61.0F - this.seatLabels[seatIndex].getWidth() / 2.0F;
        y = 0.0F + 195.0F - (this.seatLabels[seatIndex].getHeight() + 5.0F);
      }

      this.seatLabels[seatIndex].setPosition(x, y);
      // Any flag value other than 1 hides the label.
      this.seatLabels[seatIndex].setVisible(visibleFlag == 1);
    }
  }
}

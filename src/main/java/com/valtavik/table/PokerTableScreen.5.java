package com.valtavik.table;

import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.GameConfig;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Iterator;

public class PokerTableScreen
  extends LobbyScreen
{
  
  /**
   * Bounds both the loseChips loop and the cellGrid columns. Both arrays must have at least this
   * many slots.
   */
  public static int  coinSlotCount = 12;   
  public static float chipStackOffset = 3.0F;
  public static float animationSpeed  = 0.075F;
  public static float cardScale            = 0.88F;

 
  /**
   * Indexed by the position in splitIntoDenominations' counts, so it needs at least as many
   * entries as that result.
   */
  public int[] chipValues = new int[15];
  


  /* === 核心对象 === */
  Entity[]    seats; 


  private Entity dealerButton;  
  
  private Sound chipSound;
  private Sound betSound;

  
  private float baseY;
  private float cardY;
  private int actionCount;
  
  CheckBox autoFoldBox, autoCheckBox, autoCallBox, autoRaiseBox, callAnyCheckBox;
  
  int activeSeat = 0;
  boolean actionPending = false;
  
 
  private float chipAnimTimer = 0.0F;
  private boolean showWinner = false;
  private boolean needsRefresh = false;
  
  private boolean roundStartedFlag = false;
  private boolean betTurnFlag = false;
  private boolean finishFlag = false;
  private float actionTimer = 0.0F;
  private boolean actionTimerRunning = false;
  private float foldTimer = 0.0F;
  private boolean allInPending = false;
  private float[] seatAnimTimers = new float[9];
  private boolean[] seatAnimActive = new boolean[9];
  private int[] seatAnimSeat = new int[9];
  
  private long[] seatPotAmounts = new long[9];
  private long[] seatBetAmounts = new long[9];
  private long[] seatPotTimes = new long[9];
  
  private long[] seatChips = new long[9];
  private boolean[] seatOccupied = new boolean[9];
  
  private int[][] betTypeTable;
  
  private int[][] betCountTable;
  private int[] seatHandRanks;
  private int[] seatCardCounts; 
  private Entity[][] holeCardSprites;
  
  private long pot;
  private int chipUnit;
  private int turnSeat;
  private int lastActiveSeat;
  private boolean isAllIn;
  private long callTarget;
  private int[] betAmounts;
  private int[] cardIds;
  private Entity[] chairImages;
  private Entity[] communityCardSprites;
  private Entity[] downFlopCards;
  private Entity[][] cellGrid;
  private Entity[] loseChips;
  private Entity[][] pairGrid;
  private float[] cardXs;
  private float[] seatX;
  private float[] seatY;
  private float[] centerX;
  
  
  boolean autoFoldSelected, autoCheckSelected, autoCallSelected, autoRaiseSelected, callAnySelected, autoActionSent;
  private Label[] seatLabels;
  private Label amountLabel;
  private Label centerHint;

  /*(公共牌面)*/
  
  private void dealTurnCard()
  {
    // Slot 3 ties cardXs, cardIds and communityCardSprites together. cardIds[3] must be set before
    // this call, and the river uses slot 4 the same way.
    communityCardSprites[3] = ActorFactory.createCard(engineContext, cardXs[3], cardY, cardIds[3], -1.0F, 0.5F, cardScale, 0.4F, CardKind.TURN_CARD);
    communityCardSprites[3].activate();
  }
  
  private void dealRiverCard()
  {
    communityCardSprites[4] = ActorFactory.createCard(engineContext, cardXs[4], cardY, cardIds[4], -1.0F, 0.5F, cardScale, 0.4F, CardKind.RIVER_CARD);
    communityCardSprites[4].activate();
  }
  
  private void updateAnimations()
  {
    // Folded seats keep their action state. Only seats still in the hand get their slide, action
    // and highlight cleared.
    if (finishFlag)
    {
      finishFlag = false;
      for (int i = 0; i < 9; i++) {
        if ((seats[i] != null) && (seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD))
        {
          seats[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
          seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
          seats[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
        }
      }
    }
    // Waits out chipAnimTimer before showing the pot total and settling bets, so settleBets runs
    // once per showWinner.
    if (showWinner) {
      if (chipAnimTimer > 0.0F) {
        chipAnimTimer -= EngineContext.getDelta();
      } else {
        showWinner = false;
        String formatted = formatAmount(pot);
        amountLabel.setVisible(true);
        amountLabel.setText("  " + formatted + "  ");
        amountLabel.pack();
        // Centres the label on centerX[2], then shifts it 12 px right, 28 px above baseY. The same
        // placement is repeated wherever the pot text changes.
        amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
        settleBets();
      }
    }
    // Each entry i is one queued payout. Its timer above 4 is a wait, from 4 down to 0 it plays,
    // and at or below 0 it ends. Per-entry data (seatHandRanks, seatPotAmounts, seatBetAmounts,
    // betTypeTable, holeCardSprites) is indexed by i, while seats and pairGrid are indexed by
    // seatAnimSeat[i].
    for (int i = 0; i < 9; i++) {
      if (seatAnimActive[i])
      {
        // seat index relative to activeSeat
        int seatIndex = (seatAnimSeat[i] - activeSeat + 9) % 9;
        if (seatAnimTimers[i] > 4.0F) {
          seatAnimTimers[i] -= EngineContext.getDelta();
        } else if (seatAnimTimers[i] > 0.0F)
        {
          seatAnimTimers[i] -= EngineContext.getDelta();
          // seatOccupied acts as a one-shot latch, so the reveal below runs on only the first
          // frame of the play phase, however many frames follow.
          if (seatOccupied[i])
          {
            seatOccupied[i] = false;
            for (int k = 0; k < communityCardSprites.length; k++) {
              if (communityCardSprites[k] != null)
              {
                communityCardSprites[k].getComponent(Alpha.class).value = 0.3F;
                communityCardSprites[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
              }
            }
            for (int k = 0; k < 2; k++) {
              if (chairImages[k] != null)
              {
                chairImages[k].getComponent(Alpha.class).value = 0.3F;
                chairImages[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
              }
            }
            if (pairGrid[seatAnimSeat[i]][0] != null)
            {
              pairGrid[seatAnimSeat[i]][0].remove();
              pairGrid[seatAnimSeat[i]][0] = null;
            }
            if (pairGrid[seatAnimSeat[i]][1] != null)
            {
              pairGrid[seatAnimSeat[i]][1].remove();
              pairGrid[seatAnimSeat[i]][1] = null;
            }
            if (GameConfig.soundEnabled) {
              chipSound.play();
            }
            String handName = handRankName(seatHandRanks[i]);
            String potText = formatAmount(seatPotAmounts[i]);
            String playerName = "";
            if (seats[seatAnimSeat[i]] != null) {
              playerName = seats[seatAnimSeat[i]].getComponent(SeatComponent.class).name;
            }
            String hintText = playerName + " : " + potText + " : " + handName;
            centerHint.setVisible(true);
            centerHint.setText("  " + hintText + "  ");
            centerHint.pack();
            centerHint.setPosition(ScreenSize.width / 2 - centerHint.getWidth() / 2.0F, 264.0F);
            
            
            ActorFactory.createSprite(engineContext, seatX[seatIndex] - 52.0F, seatY[seatIndex] - 43.0F, "light_back", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, true, 0).addToWorld();
            // Bet amounts are split in chip units, so the amount must be a multiple of chipUnit or
            // the remainder is not drawn. Each count index c selects chipValues[c].
            int[] betChipCounts = splitIntoDenominations(seatBetAmounts[i] / chipUnit);
            int betTotalChips = 0;
            for (int c = 0; c < betChipCounts.length; c++) {
              betTotalChips += betChipCounts[c];
            }
            // reverseIndex counts down from the chip total, so the first chip to fly starts from
            // the top of the stack. Delays grow by animationSpeed per chip, e.g. the fourth chip
            // waits 3 * 0.075 = 0.225 s for its move and 0.225 + 0.8 s at creation.
            int reverseIndex = betTotalChips;
            int chipDelayIndex = 0;
            for (int c = 0; c < betChipCounts.length; c++) {
              if (betChipCounts[c] != 0)
              {
                for (int j = 0; j < betChipCounts[c]; j++)
                {
                  Entity chip = ActorFactory.createChip(engineContext, centerX[2], baseY + reverseIndex * chipStackOffset, chipValues[c], chipDelayIndex * animationSpeed + 0.8F, 0.0F, com.valtavik.client.game.component.CardMotion.FLY);
                  chip.activate();
                  PositionComponent pc = chip.getComponent(PositionComponent.class);
                  Tweens.move(chip, pc.x, pc.y, seatX[seatIndex] + 20.0F - pc.x, seatY[seatIndex] + 35.0F - pc.y, chipDelayIndex * animationSpeed, chipDelayIndex * animationSpeed, 0.25F, 0.25F, com.valtavik.client.game.component.Easing.EaseOutCubic, com.valtavik.client.game.component.Easing.EaseOutCubic);
                  chipDelayIndex++;
                  reverseIndex--;
                }
              }
            }
            // Only needed when something remains after this payout. The stack is grown by the
            // count difference between the chip splits of the full pot and of what remains, and
            // only when the full pot splits into more chips.
            if (pot > seatBetAmounts[i])
            {
              int[] oldPotChips = splitIntoDenominations((pot - seatBetAmounts[i]) / chipUnit);
              int oldPotTotal = 0;
              for (int c = 0; c < oldPotChips.length; c++) {
                oldPotTotal += oldPotChips[c];
              }
              int[] currentPotChips = splitIntoDenominations(pot / chipUnit);
              int currentPotTotal = 0;
              for (int c = 0; c < currentPotChips.length; c++) {
                currentPotTotal += currentPotChips[c];
              }
              int stackIndex = 0;
              int startIndex = currentPotTotal;
              if (currentPotTotal > oldPotTotal) {
                for (int c = currentPotChips.length - 1; c >= 0; c--) {
                  if (currentPotChips[c] != 0)
                  {
                    for (int j = 0; j < currentPotChips[c]; j++) {
                      if (stackIndex < currentPotTotal - oldPotTotal)
                      {
                        ActorFactory.createChip(engineContext, centerX[2], baseY - startIndex * chipStackOffset, chipValues[c], (stackIndex + 1) * animationSpeed, 0.0F, com.valtavik.client.game.component.CardMotion.STAND).addToWorld();
                        stackIndex++;
                        startIndex--;
                      }
                    }
                  }
                }
              }
            }
            // The pot must be reduced before the leftover stack and the amount label are rebuilt
            // below, because both read the reduced value.
            pot -= seatBetAmounts[i];
            // Clears the previous leftover stack before it is redrawn. The loop runs coinSlotCount
            // times, so loseChips must hold at least that many slots.
            for (int s = 0; s < coinSlotCount; s++) {
              if (loseChips[s] != null)
              {
                loseChips[s].remove();
                loseChips[s] = null;
              }
            }
            // The remaining pot is redrawn from slot 0 upward. Its chip count must fit in
            // loseChips. The start delay betTotalChips * animationSpeed holds the stack back until
            // every flying chip has launched.
            if (pot > 0L)
            {
              int[] potRemainChips = splitIntoDenominations(pot / chipUnit);
              int slotIndex = 0;
              for (int c = potRemainChips.length - 1; c >= 0; c--) {
                if (potRemainChips[c] != 0) {
                  for (int j = 0; j < potRemainChips[c]; j++)
                  {
                    loseChips[slotIndex] = ActorFactory.createChip(engineContext, centerX[2], baseY - slotIndex * chipStackOffset, chipValues[c], -1.0F, betTotalChips * animationSpeed, com.valtavik.client.game.component.CardMotion.STAND);
                    loseChips[slotIndex].activate();
                    slotIndex++;
                  }
                }
              }
            }
            String winText = " + " + seatPotAmounts[i];
            // The entry drawn at screen slot 0 while actionPending is set uses other board
            // offsets. It highlights chairImages and betAmounts instead of creating hole card
            // sprites.
            if ((seatIndex == 0) && (actionPending))
            {
              ActorFactory.createSprite(engineContext, seatX[seatIndex] - 10.0F, seatY[seatIndex] + 10.0F, "win_board", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
              Entity winLabel = ActorFactory.createText(engineContext, seatX[seatIndex] + 85.0F, seatY[seatIndex] + 65.0F, 4.0F, 0.0F, winText, "yellow_number", 0.6F, com.valtavik.client.game.component.Align.CENTER, 0);
              winLabel.activate();
              Tweens.fade(winLabel, 1.0F, -1.0F, 3.75F, 0.25F, com.valtavik.client.game.component.Easing.Linear);
            }
            else
            {
              ActorFactory.createSprite(engineContext, seatX[seatIndex] - 45.0F, seatY[seatIndex] + 35.0F, "win_board", 1, com.valtavik.client.game.component.ActorMode.NORMAL, com.valtavik.client.game.component.Layer.ACTOR_1, 4.0F, 4.0F, 0.0F, false, 0).addToWorld();
              Entity winLabel = ActorFactory.createText(engineContext, seatX[seatIndex] + 45.0F, seatY[seatIndex] + 90.0F, 4.0F, 0.0F, winText, "yellow_number", 0.6F, com.valtavik.client.game.component.Align.CENTER, 0);
              winLabel.activate();
              Tweens.fade(winLabel, 1.0F, -1.0F, 3.75F, 0.25F, com.valtavik.client.game.component.Easing.Linear);
            }
            if (pot > 0L)
            {
              String potDisplay = formatAmount(pot);
              amountLabel.setText("  " + potDisplay + "  ");
              amountLabel.pack();
              amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
            }
            else
            {
              amountLabel.setVisible(false);
            }
            if ((seatIndex != 0) || (!actionPending))
            {
              holeCardSprites[i][0] = ActorFactory.createCard(engineContext, seatX[seatIndex] - 20.0F, seatY[seatIndex] - 2.0F, betTypeTable[i][0], -1.0F, 0.0F, 0.6F, 0.3F, CardKind.HOLE_CARD1);
              holeCardSprites[i][1] = ActorFactory.createCard(engineContext, seatX[seatIndex] + 8.0F, seatY[seatIndex] - 2.0F, betTypeTable[i][1], -1.0F, 0.0F, 0.6F, 0.3F, CardKind.HOLE_CARD2);
              holeCardSprites[i][0].getComponent(Alpha.class).value = 0.3F;
              holeCardSprites[i][1].getComponent(Alpha.class).value = 0.3F;
              
              holeCardSprites[i][0].activate();
              holeCardSprites[i][1].activate();
              // Every card listed in betCountTable[i] is brightened. Only the first
              // seatCardCounts[i] entries get a mark, so seatCardCounts[i] must not exceed
              // betCountTable[i].length.
              for (int n = 0; n < betCountTable[i].length; n++)
              {
                if (betTypeTable[i][0] == betCountTable[i][n]) {
                  holeCardSprites[i][0].getComponent(Alpha.class).value = 1.0F;
                }
                if (betTypeTable[i][1] == betCountTable[i][n]) {
                  holeCardSprites[i][1].getComponent(Alpha.class).value = 1.0F;
                }
              }
              for (int n = 0; n < seatCardCounts[i]; n++)
              {
                if (betTypeTable[i][0] == betCountTable[i][n]) {
                  holeCardSprites[i][0].getComponent(Alpha.class).mark = CardMark.MARK;
                }
                if (betTypeTable[i][1] == betCountTable[i][n]) {
                  holeCardSprites[i][1].getComponent(Alpha.class).mark = CardMark.MARK;
                }
              }
            }
            else
            {
              for (int f = 0; f < chairImages.length; f++) {
                if (chairImages[f] != null) {
                  chairImages[f].getComponent(Alpha.class).value = 0.3F;
                }
              }
              for (int n = 0; n < betCountTable[i].length; n++)
              {
                if (betAmounts[0] == betCountTable[i][n]) {
                  if (chairImages[0] != null) {
                    chairImages[0].getComponent(Alpha.class).value = 1.0F;
                  }
                }
                if (betAmounts[1] == betCountTable[i][n]) {
                  if (chairImages[1] != null) {
                    chairImages[1].getComponent(Alpha.class).value = 1.0F;
                  }
                }
              }
              for (int n = 0; n < seatCardCounts[i]; n++)
              {
                if (betAmounts[0] == betCountTable[i][n]) {
                  if (chairImages[0] != null) {
                    chairImages[0].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
                if (betAmounts[1] == betCountTable[i][n]) {
                  if (chairImages[1] != null) {
                    chairImages[1].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
              }
            }
            // The same rule applies to the board. The five cardIds slots are checked against the
            // hand, and a slot with no sprite is skipped.
            for (int n = 0; n < betCountTable[i].length; n++) {
              for (int j = 0; j < 5; j++) {
                if (cardIds[j] == betCountTable[i][n]) {
                  if (communityCardSprites[j] != null) {
                    communityCardSprites[j].getComponent(Alpha.class).value = 1.0F;
                  }
                }
              }
            }
            for (int n = 0; n < seatCardCounts[i]; n++) {
              for (int j = 0; j < 5; j++) {
                if (cardIds[j] == betCountTable[i][n]) {
                  if (communityCardSprites[j] != null) {
                    communityCardSprites[j].getComponent(Alpha.class).mark = CardMark.MARK;
                  }
                }
              }
            }
          }
          // Copies the pot time to the seat once the timer drops below 3, one second into the play
          // phase. The inequality check stops the field from being rewritten every frame.
          if ((seatAnimTimers[i] < 3.0F) && 
            (seats[seatAnimSeat[i]] != null) && (seats[seatAnimSeat[i]].getComponent(SeatComponent.class).money != seatPotTimes[i])) {
            seats[seatAnimSeat[i]].getComponent(SeatComponent.class).money = seatPotTimes[i];
          }
        }
        else
        {
          // Play phase over. Restores full brightness and clears marks on this entry's hole cards
          // and the board, undoing the dimming applied when the reveal started.
          seatAnimActive[i] = false;
          for (int k = 0; k < 2; k++) {
            if (holeCardSprites[i][k] != null)
            {
              holeCardSprites[i][k].getComponent(Alpha.class).value = 1.0F;
              holeCardSprites[i][k].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
          }
          for (int k = 0; k < communityCardSprites.length; k++) {
            if (communityCardSprites[k] != null)
            {
              communityCardSprites[k].getComponent(Alpha.class).value = 1.0F;
              communityCardSprites[k].getComponent(Alpha.class).mark = CardMark.NORMAL;
            }
          }
          if (pot > 0L)
          {
            String potDisplay = formatAmount(pot);
            amountLabel.setText("  " + potDisplay + "  ");
            amountLabel.pack();
            amountLabel.setPosition(centerX[2] - amountLabel.getWidth() / 2.0F + 12.0F, baseY + 28.0F);
          }
          else
          {
            amountLabel.setVisible(false);
          }
        }
      }
    }
  }
  
  /**
   * Sprites are removed before state is reset, so no animation runs against cleared counters.
   */
  private void resetTable()
  {
    removeDealingSprites();
    resetState();
  }
  
  /**
   * Removes entities by group, then drops every cached reference. The null checks in
   * updateAnimations then skip them rather than touching removed entities.
   */
  private void removeDealingSprites()
  {
    Iterator iterator = EngineContext.getManager(EntityGroup.class).getEntities("cards_dealing").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("cards").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("coin").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    iterator = EngineContext.getManager(EntityGroup.class).getEntities("animation_6h").iterator();
    while (iterator.hasNext())
    {
      Entity sprite = (Entity)iterator.next();
      sprite.remove();
    }
    // Matches the reset done on finishFlag, but here it also clears folded seats.
    for (int i = 0; i < 9; i++) {
      if (seats[i] != null)
      {
        seats[i].getComponent(SeatComponent.class).timerDuration = 0.0F;
        seats[i].getComponent(SeatComponent.class).actionTimer = 0.0F;
        seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
      }
    }
    if (dealerButton != null)
    {
      dealerButton.remove();
      dealerButton = null;
    }
    for (int i = 0; i < chairImages.length; i++) {
      chairImages[i] = null;
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int c = 0; c < 2; c++) {
        pairGrid[seat][c] = null;
      }
    }
    for (int i = 0; i < communityCardSprites.length; i++) {
      communityCardSprites[i] = null;
    }
    for (int i = 0; i < downFlopCards.length; i++) {
      downFlopCards[i] = null;
    }
    for (int i = 0; i < loseChips.length; i++) {
      loseChips[i] = null;
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int s = 0; s < coinSlotCount; s++) {
        cellGrid[seat][s] = null;
      }
    }
    for (int seat = 0; seat < 9; seat++) {
      for (int c = 0; c < 2; c++) {
        holeCardSprites[seat][c] = null;
      }
    }
  }
  
  /**
   * Returns the hand to its starting state. Labels are hidden and all auto-action choices are
   * cleared, both the flags and their check boxes, so the two stay in step.
   */
  private void resetState()
  {
    for (int i = 0; i < 9; i++) {
      seatLabels[i].setVisible(false);
    }
    amountLabel.setVisible(false);
    for (int i = 0; i < 5; i++) {
      // A value of -1 marks a board slot with no card dealt yet.
      cardIds[i] = -1;
    }
    chipAnimTimer = 0.0F;
    showWinner = false;
    finishFlag = false;
    for (int i = 0; i < 9; i++)
    {
      seatAnimActive[i] = false;
      seatAnimTimers[i] = 0.0F;
    }
    allInPending = false;
    foldTimer = 0.0F;
    actionCount = 0;
    // The first amount to call starts at one chip unit.
    callTarget = chipUnit;
    actionTimer = 0.0F;
    actionTimerRunning = false;
    centerHint.setVisible(false);
    pot = 0L;
    // A value of -1 means no seat has the turn or last acted.
    turnSeat = -1;
    lastActiveSeat = -1;
    isAllIn = false;
    autoFoldSelected = false;
    autoCallSelected = false;
    autoCheckSelected = false;
    autoRaiseSelected = false;
    callAnySelected = false;
    autoActionSent = false;
    
    autoFoldBox.setChecked(false);
    autoCheckBox.setChecked(false);
    autoCallBox.setChecked(false);
    autoRaiseBox.setChecked(false);
    callAnyCheckBox.setChecked(false);
  }
  
  
  /**
   * Uses -1 rather than the 0 set by the resets, so the seats can tell this state apart.
   */
  final void resetSeatStates()
  {
    for (int i = 0; i < 9; i++) {
      if (seats[i] != null) {
        seats[i].getComponent(SeatComponent.class).timerDuration = -1.0F;
      }
    }
  }
}

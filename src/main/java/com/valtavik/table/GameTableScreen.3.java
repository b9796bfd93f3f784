package com.valtavik.table;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.CardState;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.ecs.Entity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Table screen for five seats. It lays out the bet buttons for the local player's turn, sends any
 * pre-selected action to the server, and animates chips into the pot and then out to the winner.
 */
public class GameTableScreen extends LobbyScreen {
	/**
	 * Upper bound for the chip loops over cardGrid columns and chipStack slots; every such loop
	 * runs from 0 to this value.
	 */
	public static int maxChipsPerSeat = 12;
	/**
	 * Each chip's start is staggered by chipDelayStep per slot, for example 0.075 s per slot, so
	 * slot 4 starts 0.3 s later. bottomRowY is always 70 units above checkRowY, giving the two
	 * button rows.
	 */
	public static float chipDelay = 0.3f, chipStackOffset = 3, chipDelayStep = 0.075f, STEP = 0.25f, checkRowY = 420f, bottomRowY = 420f + 70f, holdTime = 1.5f;

	Entity[] seats;
	private long lastTimestamp;
	long minValue;
	int selectedIndex;
	private float centerX, centerY;
	private Label resultLabel;
	TextButton buttonLeft;
	private TextButton buttonLeftMid;
	TextButton buttonCenter, followButton, buttonRight, buttonEnd, buttonMid;
	CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
	private Sound chipsSound, betSound;
	private int betOption;
	int betChoice;
	private int activeSeat2;
	private long finishMoney;
	private int moneyWin;
	private long finishUpdateMoney;
	private Label potLabel;

	int currentSeat = 0;
	private int chosenSeat = 0;
	int activeSeat = 0;
	boolean bonusMode = false;
	private String cachedTextA = "", cachedTextB = "", cachedTextC = "";
	private boolean holdPending = false;
	public int[] chipValues = new int[15];
	private Entity[][] cardGrid;
	private Entity[] chipStack;
	private int[] stackCounts;
	private float[] betLabelX, betLabelY;
	boolean pendingChoice1;
	boolean finished;
	boolean busy;
	boolean animating;
	boolean collectPending;
	private float animTimer;
	private boolean animating2;
	private Label[] chipLabels;
	private int fightTurnTime;
	private long tableFee;
	private int activeSeatIndex;
	private long followAmount;

	/**
	 * Starts the turn timer for the active seat after zeroing all five. If the local player is the
	 * one to act, it either shows the bet buttons or sends the pre-selected action.
	 */
	private void endBetTurn(){
		for (int i = 0; i < 5; i++) if (seats[i] != null) seats[i].getComponent(SeatComponent.class).timerDuration = 0;
		// A negative index means no seat is acting, so only the timers are cleared.
		if (activeSeatIndex < 0)return;
		if (seats[activeSeatIndex] != null) {
			if (seats[activeSeatIndex] != null){
				SeatComponent seatState = seats[activeSeatIndex].getComponent(SeatComponent.class);
				// fightTurnTime is in milliseconds. 15000 gives a 15 s turn, or 13.5 s when a hold
				// is pending. The hold is consumed by this one turn.
				if (holdPending) {
					seatState.timerDuration = fightTurnTime * 1f / 1000f - holdTime;
					holdPending = false;
				}else seatState.timerDuration = fightTurnTime * 1f / 1000f;
			}
			// Buttons and auto-actions apply only when the acting seat is the local player's seat
			// and bonusMode is on.
			if (seats[activeSeatIndex].getComponent(SeatComponent.class).seatIndex == currentSeat && bonusMode){
				if (GameConfig.soundEnabled) betSound.play();
				// With none of the five pre-selection flags set, the player chooses by hand.
				// betOption selects one of three button layouts.
				if (!pendingChoice1 && !finished && !busy && !animating && !collectPending) {
					// no pre-selected action: show the bet buttons for the current option
					clearBetRound();
					if (betOption == 0) {
						repositionButtons(true);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, checkRowY);
						buttonMid.setPosition(480f, checkRowY);
						buttonRight.setPosition(640f, checkRowY);
						followButton.setPosition(480f, bottomRowY);
						buttonEnd.setPosition(640f, bottomRowY);
						buttonLeft.setDisabled(false);
						buttonCenter.setDisabled(false);
						buttonMid.setDisabled(false);
						buttonRight.setDisabled(false);
						buttonLeft.setChecked(false);
						buttonCenter.setChecked(false);
						buttonRight.setChecked(false);
						buttonMid.setChecked(false);
						followButton.setText("Theo");
						buttonMid.setText("Tố " + formatAmount(minValue));
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						buttonCenter.setColor(buttonCenter.getColor().r, buttonCenter.getColor().g, buttonCenter.getColor().b, 1f);
						buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
					} else if (betOption == 1) {
						repositionButtons(true);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, bottomRowY);
						buttonMid.setPosition(480f, checkRowY);
						followButton.setPosition(320f, checkRowY);
						buttonEnd.setPosition(640f, bottomRowY);
						buttonLeft.setDisabled(false);
						followButton.setDisabled(false);
						buttonLeft.setChecked(false);
						followButton.setChecked(false);
						buttonRight.setChecked(false);
						buttonMid.setChecked(false);
						String theoText = "Theo " + formatAmount(followAmount);
						followButton.setText(theoText);
						// When minValue differs from lastTimestamp, buttonRight is enabled as
						// well. Otherwise buttonMid reads "Xả láng" once the minimum raise reaches
						// the seat's money.
						if (minValue != lastTimestamp) {
							String toText = "Tố " + formatAmount(minValue);
							buttonMid.setText(toText);
							buttonMid.setDisabled(false);
							buttonRight.setDisabled(false);
							buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
						} else {
							String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
							buttonMid.setText(toText);
							buttonMid.setDisabled(false);
						}
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
						buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
					} else if (betOption == 2) {
						repositionButtons(false);
						buttonLeft.setPosition(0f, checkRowY);
						buttonLeftMid.setPosition(160f, checkRowY);
						buttonCenter.setPosition(320f, checkRowY);
						buttonMid.setPosition(480f, bottomRowY);
						buttonRight.setPosition(640f, bottomRowY);
						followButton.setPosition(480f, checkRowY);
						buttonEnd.setPosition(640f, checkRowY);
						buttonLeft.setDisabled(false);
						buttonEnd.setDisabled(false);
						followButton.setText("Theo");
						buttonLeft.setChecked(false);
						buttonEnd.setChecked(false);
						buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
						buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
					}
				} else {
					// Each pre-selection flag maps to a fixed bet_choice, always sent with
					// bet_money 0. This flag always sends 3.
					if (pendingChoice1){
						betChoice = 3;
						clearBetRound();
						dimCheckBoxes();
						ISFSObject object = new SFSObject();
						object.putInt("bet_money", 0);
						object.putInt("bet_choice", betChoice);
						socketClient.sendRequest("game.player_bet", object, false);
						resetCardOffsets();
					}

					// Sends 1 under betOption 0 and 3 under any other option.
					if (finished){
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else {
							betChoice = 3;
							clearBetRound();
							dimCheckBoxes();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							resetCardOffsets();
						}
					}
					// Sends 1 only under betOption 0. Under options 1 and 2 it sends nothing and
					// shows the manual buttons instead.
					if (busy){
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else if (betOption == 1) {
							repositionButtons(true);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, bottomRowY);
							buttonMid.setPosition(480f, checkRowY);
							buttonRight.setPosition(640f, checkRowY);
							followButton.setPosition(320f, checkRowY);
							buttonEnd.setPosition(640f, bottomRowY);
							buttonLeft.setDisabled(false);
							followButton.setDisabled(false);
							buttonMid.setDisabled(false);
							buttonRight.setDisabled(false);
							buttonLeft.setChecked(false);
							followButton.setChecked(false);
							String theoText = "Theo " + formatAmount(followAmount);
							followButton.setText(theoText);
							if (minValue != lastTimestamp) {
								String toText = "Tố " + formatAmount(minValue);
								buttonMid.setText(toText);
								buttonRight.setChecked(false);
								buttonMid.setChecked(false);
								buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
							} else {
								String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
								buttonMid.setText(toText);
								buttonMid.setChecked(false);
							}
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
							buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						} else if (betOption == 2) {
							repositionButtons(false);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, checkRowY);
							buttonMid.setPosition(480f, bottomRowY);
							buttonRight.setPosition(640f, bottomRowY);
							followButton.setPosition(480f, checkRowY);
							buttonEnd.setPosition(640f, checkRowY);
							buttonLeft.setDisabled(false);
							buttonEnd.setDisabled(false);
							followButton.setText("Theo");
							buttonLeft.setChecked(false);
							buttonEnd.setChecked(false);
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
						}
					}
					// Same mapping as busy: 1 under betOption 0, manual buttons otherwise.
					if (animating) {
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else if (betOption == 1) {
							repositionButtons(true);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, bottomRowY);
							buttonMid.setPosition(480f, checkRowY);
							buttonRight.setPosition(640f, checkRowY);
							followButton.setPosition(320f, checkRowY);
							buttonEnd.setPosition(640f, bottomRowY);
							buttonLeft.setDisabled(false);
							followButton.setDisabled(false);
							buttonLeft.setChecked(false);
							followButton.setChecked(false);
							buttonRight.setChecked(false);
							buttonMid.setChecked(false);
								String theoText = "Theo " + formatAmount(followAmount);
								followButton.setText(theoText);
								if (minValue != lastTimestamp) {
									String toText = "Tố " + formatAmount(minValue);
									buttonMid.setText(toText);
									buttonMid.setDisabled(false);
									buttonRight.setDisabled(false);
									buttonRight.setColor(buttonRight.getColor().r, buttonRight.getColor().g, buttonRight.getColor().b, 1f);
								} else {
									String toText = minValue >= seats[activeSeatIndex].getComponent(SeatComponent.class).money ? "Xả láng" : "Tố " + formatAmount(minValue);
									buttonMid.setText(toText);
									buttonMid.setDisabled(false);
								}
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							followButton.setColor(followButton.getColor().r, followButton.getColor().g, followButton.getColor().b, 1f);
							buttonMid.setColor(buttonMid.getColor().r, buttonMid.getColor().g, buttonMid.getColor().b, 1f);
						} else if (betOption == 2) {
							repositionButtons(false);
							buttonLeft.setPosition(0f, checkRowY);
							buttonLeftMid.setPosition(160f, checkRowY);
							buttonCenter.setPosition(320f, checkRowY);
							buttonMid.setPosition(480f, bottomRowY);
							buttonRight.setPosition(640f, bottomRowY);
							followButton.setPosition(480f, checkRowY);
							buttonEnd.setPosition(640f, checkRowY);
							buttonLeft.setDisabled(false);
							buttonEnd.setDisabled(false);
							followButton.setText("Theo");
							buttonLeft.setChecked(false);
							buttonEnd.setChecked(false);
							buttonLeft.setColor(buttonLeft.getColor().r, buttonLeft.getColor().g, buttonLeft.getColor().b, 1f);
							buttonEnd.setColor(buttonEnd.getColor().r, buttonEnd.getColor().g, buttonEnd.getColor().b, 1f);
						}
					}
					// Sends 1 under betOption 0 and 2 under any other option.
					if (collectPending) {
						if (betOption == 0) {
							betChoice = 1;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						} else {
							betChoice = 2;
							clearBetRound();
							ISFSObject object = new SFSObject();
							object.putInt("bet_money", 0);
							object.putInt("bet_choice", betChoice);
							socketClient.sendRequest("game.player_bet", object, false);
							enableButtons();
							resetCardOffsets();
						}
					}
				}
				// Pre-selections last for one turn only. Flags and check boxes are cleared whether
				// or not they were used.
				pendingChoice1 = false;
				finished = false;
				busy = false;
				animating = false;
				collectPending = false;
				checkBox1.setChecked(false);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
				checkBox5.setChecked(false);
			}
		}
	}

	/**
	 * Per-frame payout sequence driven by animTimer, which must be set to exactly 3 to start. From
	 * 3 the chips fly into the pot; at 1 the pot flies to the winner; at or below 0 the winner's
	 * money is applied.
	 */
	private void animatePayout() {
		if (animating2) {
			// Converts the server seat to a screen position relative to the local player, who sits
			// at position 0. For example, activeSeat2 1 with currentSeat 3 gives (1 - 3 + 5) % 5 =
			// 3. The +5 keeps the result non-negative.
			int seatIndex = (activeSeat2 - currentSeat + 5) % 5;
			// Exact float checks are safe here because each checked value is set directly. The
			// first frame subtracts delta at once, so this branch runs only once.
			if (animTimer == 3f) {
				animTimer -= world.getDelta();
				// Folded seats keep their state; every other seat has its turn display reset.
				for (int i = 0; i < 5; i++) if (seats[i] != null && seats[i].getComponent(SeatComponent.class).action != ActionType.FOLD) {
					seats[i].getComponent(SeatComponent.class).actionTimer = 0f;
					seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
					seats[i].getComponent(SeatComponent.class).timerDuration = 0;
				}
				ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 52, betLabelY[seatIndex] -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 3f, 3f, 0f, true, 0).addToWorld();
				for (int i = 0; i < 5; i++) stackCounts[i] = 0;
				// Counts the chips left in each seat's row of cardGrid. maxCount later delays the
				// pot rebuild until the longest row has landed.
				for (int i = 0; i < 5; i++) for (int j = 0; j < maxChipsPerSeat; j++) if (cardGrid[i][j] != null) stackCounts[i]++;
				int maxCount = 0;
				for (int i = 0; i < 5; i++) maxCount = Math.max(maxCount, stackCounts[i]);
				int minStackCount = maxChipsPerSeat;
				for (int i = 0; i < 5; i++) if (stackCounts[i] != 0) minStackCount = Math.min(minStackCount, stackCounts[i]);
				// fly every seat's chips into the pot
				for (int i = 0; i < 5; i++) {
					int slot = 0;
					// Walks each row from the top slot down. The chip taken first lands highest on
					// the pot, and each later one lands chipStackOffset lower: the third chip,
					// slot 2, lands 6 units below centerY and starts 0.15 s later.
					for (int j = maxChipsPerSeat - 1; j >= 0; j--) {
						if (cardGrid[i][j] != null) {
							PositionComponent pos = cardGrid[i][j].getComponent(PositionComponent.class);
							CardState cardState = cardGrid[i][j].getComponent(CardState.class);
							Entity entity = ActorFactory.createChip(engineContext, pos.x, pos.y, cardState.value, stackCounts[i] * chipDelayStep + chipDelay, 0f, CardMotion.FLY);
							entity.addToWorld();
							Tweens.move(entity, pos.x, pos.y, centerX - pos.x, centerY - pos.y - slot * chipStackOffset, slot * chipDelayStep, slot * chipDelayStep, chipDelay, chipDelay, Easing.EaseOutCubic, Easing.EaseOutCubic);
							slot++;
							cardGrid[i][j].deleteFromWorld();
							cardGrid[i][j] = null;
						}
					}
				}
				// With no chips on the table there is nothing to merge, and the existing pot stack
				// stays as it is.
				if (maxCount != 0) {
					for (int i = 0; i < maxChipsPerSeat; i++) if (chipStack[i] != null) {
						PositionComponent pos = chipStack[i].getComponent(PositionComponent.class);
						int cardValue = chipStack[i].getComponent(CardState.class).value;
						ActorFactory.createChip(engineContext, pos.x, pos.y, cardValue, maxCount * chipDelayStep + chipDelay, 0f, CardMotion.STAND).addToWorld();
						chipStack[i].deleteFromWorld();
						chipStack[i] = null;
					}
					// rebuild the pot stack from the total amount
					int[] counts = decomposeChips(finishMoney / tableFee);
					int slot = 0;
					// Iterates from the highest index down, filling chipStack slots from 0 upward,
					// each slot chipStackOffset lower.
					for (int i = counts.length - 1; i >= 0; i--) if (counts[i] != 0) for (int j = 0; j < counts[i]; j++) {
						chipStack[slot] = ActorFactory.createChip(engineContext, centerX, centerY - slot * chipStackOffset, chipValues[i], -1f, maxCount * chipDelayStep + chipDelay, CardMotion.STAND);
						chipStack[slot].addToWorld();
						slot++;
					}
				}
				for (int i = 0; i < 5; i++)  chipLabels[i].setVisible(false);
				String amountText = formatAmount(finishMoney);
				potLabel.setVisible(true);
				potLabel.setText("  " + amountText + "  ");
				potLabel.pack();
				potLabel.setPosition(centerX - potLabel.getWidth() / 2f + 12, centerY + 28);
			} else if (animTimer > 1.1f) {
				animTimer -= world.getDelta();
			} else if (animTimer > 1f) {
				animTimer = 1f;
			} else if (animTimer == 1f) {
				animTimer -= world.getDelta();
				if (GameConfig.soundEnabled)chipsSound.play();
				for (int i = 0; i < maxChipsPerSeat; i++)if (chipStack[i] != null) {
					chipStack[i].deleteFromWorld();
					chipStack[i] = null;
				}
				// fly the pot to the winner
				int[] counts = decomposeChips(finishMoney / tableFee);
				int totalChips = 0;
				for (int i = 0; i < counts.length; i++) totalChips += counts[i];
				int slot = 0;
				for (int i = 0; i < counts.length; i++) if (counts[i] != 0) for (int j = 0; j < counts[i]; j++) {
					// Start height shrinks by one offset per chip as totalChips decrements, so
					// chips leave from the top of the stack first, each 0.075 s after the previous
					// one plus a 0.8 s lead.
					Entity entity = ActorFactory.createChip(engineContext, centerX, centerY + totalChips * chipStackOffset, chipValues[i], slot * chipDelayStep + 0.8f, 0f, CardMotion.FLY);
					entity.addToWorld();
					PositionComponent pos = entity.getComponent(PositionComponent.class);
					Tweens.move(entity, pos.x, pos.y, betLabelX[seatIndex] + 20 - pos.x, betLabelY[seatIndex] + 35 - pos.y, slot * chipDelayStep, slot * chipDelayStep, 0.25f, 0.25f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					slot++;
					totalChips--;
				}
				String winText = " + " + moneyWin;
				// The local player's position with bonusMode uses its own board and number
				// offsets.
				if (seatIndex == 0 && bonusMode) {
					ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 10, betLabelY[seatIndex] + 10, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 4f, 0f, false, 0).addToWorld();
					Entity entity = ActorFactory.createText(engineContext, betLabelX[seatIndex] + 85, betLabelY[seatIndex] + 65, 4f, 0f, winText, "yellow_number", 0.6f, Align.CENTER, 0);
					entity.addToWorld();
					Tweens.fade(entity, 1f, -1f, 3.75f, 0.25f, Easing.Linear);
				} else {
					ActorFactory.createSprite(engineContext, betLabelX[seatIndex] - 45, betLabelY[seatIndex] + 35, "win_board", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 4f, 0f, false, 0).addToWorld();
					Entity entity = ActorFactory.createText(engineContext, betLabelX[seatIndex] + 45, betLabelY[seatIndex] + 90, 4f, 0f, winText, "yellow_number", 0.6f, Align.CENTER, 0);
					entity.addToWorld();
					Tweens.fade(entity, 1f, -1f, 3.75f, 0.25f, Easing.Linear);
				}
				String amountText = formatAmount((long) moneyWin);
				// An empty seat still shows the amount, with an empty name.
				String nameText = seats[activeSeat2] != null ? seats[activeSeat2].getComponent(SeatComponent.class).name : "";
				String infoText = nameText + " : " + amountText;
				resultLabel.setVisible(true);
				resultLabel.setText("  " + infoText + "  ");
				resultLabel.pack();
				resultLabel.setPosition(ScreenSize.width / 2 - resultLabel.getWidth() / 2f, 240);
				potLabel.setVisible(false);
			} else if (animTimer > 0f) {
				animTimer -= world.getDelta();
			} else {
				animating2 = false;
				// The balance changes only after the whole sequence ends, so it matches the chips
				// arriving.
				if (seats[activeSeat2] != null)seats[activeSeat2].getComponent(SeatComponent.class).money = finishUpdateMoney;
			}
		}
	}

}

package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.ActorFactory;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public class PokerTableScreen extends LobbyScreen {
	// ================= Layout values =================
	public static float flyScale = 1.2f;

	/**
	 * Disabled buttons and checkboxes are drawn at this alpha, and re-enabled ones are set back to
	 * 1.
	 */
	public static float disabledAlpha = 0.2f;

	/**
	 * Enabled buttons sit on this lower row, and dimmed ones are parked on topRowY. Columns are at
	 * x 0, 160, 320, 480 and 640.
	 */
	public static float bettingRowY = 420f;

	public static float topRowY = 490f;

	public static float cardScale = 0.88f;

	Entity[] seats;

	private int mySeatState;

	private long actionDeadline;

	long elapsedTime;

	int myActionType;

	private int actionCount;

	private Sound betSound;

	private Sound clickSound;

	TextButton foldButton;

	private TextButton callButton;

	TextButton checkButton;

	TextButton callButton2;

	TextButton raiseButton;

	TextButton allInButton;

	TextButton betButton;

	CheckBox autoFoldBox;

	CheckBox autoCheckBox;

	CheckBox autoCallBox;

	CheckBox autoRaiseBox;

	CheckBox callAnyCheckBox;

	// ================= Community cards =================
	private float cardY;
	private Table actionTable2;

	/**
	 * Parks every action button on the top row, disabled and at disabledAlpha. callButton2 shares
	 * x 480 with betButton and allInButton shares x 640 with raiseButton, so these pairs overlap
	 * until a layout moves them.
	 */
	final void dimAllActionButtons() {
		foldButton.setPosition(0f, topRowY);
		callButton.setPosition(160f, topRowY);
		checkButton.setPosition(320f, topRowY);
		betButton.setPosition(480f, topRowY);
		raiseButton.setPosition(640f, topRowY);
		callButton2.setPosition(480f, topRowY);
		allInButton.setPosition(640f, topRowY);

		foldButton.setDisabled(true);
		callButton.setDisabled(true);
		checkButton.setDisabled(true);
		callButton2.setDisabled(true);
		raiseButton.setDisabled(true);
		betButton.setDisabled(true);
		allInButton.setDisabled(true);

		foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, disabledAlpha);
		callButton.setColor(callButton.getColor().r, callButton.getColor().g, callButton.getColor().b, disabledAlpha);
		checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, disabledAlpha);
		callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, disabledAlpha);
		raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, disabledAlpha);
		betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, disabledAlpha);
		allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, disabledAlpha);
	}

	/**
	 * Restarts the turn timers and, when the timed seat has a pending action, either lays out the
	 * manual buttons or carries out one pre-selected auto action.
	 */
	private void refreshActionButtons() {
		// Clears every seat's timer so that only the active seat counts down. seats must hold at
		// least nine entries.
		for (int i = 0; i < 9; i++) {
			if (seats[i] != null) {
				seats[i].getComponent(SeatComponent.class).timerDuration = 0f;
			}
		}

		// A negative activeSeat2 means no seat is timed, and nothing below runs.
		if (this.activeSeat2 >= 0 && seats[this.activeSeat2] != null) {
			SeatComponent component = seats[this.activeSeat2].get(SeatComponent.class);

			if (isAllIn) {
				isAllIn = false;
				// betTime is in milliseconds; for example 15000 gives 15 s, or 15 - 1.2 = 13.8 s
				// right after an all-in. isAllIn is cleared here, so the cut applies to one turn
				// only.
				component.timerDuration = this.betTime * 1f / 1000f - flyScale;
			} else {
				component.timerDuration = this.betTime * 1f / 1000f;
			}
		}

		if (this.activeSeat2 >= 0 && seats[this.activeSeat2] != null) {
			SeatComponent component = seats[this.activeSeat2].get(SeatComponent.class);
			// Buttons and auto actions are handled only when the timed seat's index equals
			// activeSeat and an action is pending.
			if (component.seatIndex == activeSeat && actionPending) {
				if (GameConfig.soundEnabled)
					clickSound.play();

				// No pre-selected action: show the buttons for the current betting state
				if (!autoFoldSelected && !autoCheckSelected && !autoCallSelected && !autoRaiseSelected && !callAnySelected) {

					// Dims every button first so each branch only has to light up its own buttons.
					// An actionCount other than 0, 1 or 2 leaves all of them dimmed on the top
					// row.
					dimAllActionButtons();

					// Enables fold, check, bet and raise on the betting row. callButton2 and
					// allInButton stay dimmed on the top row.
					if (actionCount == 0) {
						layoutButtons(true);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, bettingRowY);
						betButton.setPosition(480f, bettingRowY);
						raiseButton.setPosition(640f, bettingRowY);
						callButton2.setPosition(480f, topRowY);
						allInButton.setPosition(640f, topRowY);
						foldButton.setDisabled(false);
						checkButton.setDisabled(false);
						betButton.setDisabled(false);
						raiseButton.setDisabled(false);
						foldButton.setChecked(false);
						checkButton.setChecked(false);
						raiseButton.setChecked(false);
						betButton.setChecked(false);
						final String callButton = "Call ";
						callButton2.setText(callButton);
						final String betButton = "Raise " + formatAmount(elapsedTime);
						this.betButton.setText(betButton);
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						checkButton.setColor(checkButton.getColor().r, checkButton.getColor().g, checkButton.getColor().b, 1f);
						this.betButton.setColor(this.betButton.getColor().r, this.betButton.getColor().g, this.betButton.getColor().b, 1f);
						raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);

					} else if (actionCount == 1) {
						// callButton2 takes checkButton's slot at x 320 on the betting row, and
						// checkButton moves up. Raise is enabled only when elapsedTime differs
						// from actionDeadline.
						layoutButtons(true);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, topRowY);
						betButton.setPosition(480f, bettingRowY);
						callButton2.setPosition(320f, bettingRowY);
						allInButton.setPosition(640f, topRowY);
						foldButton.setDisabled(false);
						callButton2.setDisabled(false);

						foldButton.setChecked(false);
						callButton2.setChecked(false);
						raiseButton.setChecked(false);
						betButton.setChecked(false);

						final String callButton2Text = "Call  " + formatAmount(this.callTarget);
						callButton2.setText(callButton2Text);

						if (elapsedTime != actionDeadline) {
							final String betButton = "Raise " + formatAmount(elapsedTime);
							this.betButton.setText(betButton);
							this.betButton.setDisabled(false);
							raiseButton.setDisabled(false);
							raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
						} else {
							// For example, elapsedTime 500 with 400 chips shows "All in", and with
							// 800 chips shows "Raise 500" as formatted.
							final String betAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
									: "Raise " + formatAmount(elapsedTime);
							betButton.setText(betAllInText);
							betButton.setDisabled(false);
						}
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
						betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

					} else if (actionCount == 2) {

						// Only fold and all-in are enabled in this state.
						layoutButtons(false);
						foldButton.setPosition(0f, bettingRowY);
						callButton.setPosition(160f, bettingRowY);
						checkButton.setPosition(320f, bettingRowY);
						betButton.setPosition(480f, topRowY);
						raiseButton.setPosition(640f, topRowY);
						callButton2.setPosition(480f, bettingRowY);
						allInButton.setPosition(640f, bettingRowY);
						foldButton.setDisabled(false);
						allInButton.setDisabled(false);
						final String callButton2Text = "Call ";
						callButton2.setText(callButton2Text);
						foldButton.setChecked(false);
						allInButton.setChecked(false);
						foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
						allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);

					}
				} else {
					// These checks are not else-if chained, so every selected flag acts in turn,
					// and more than one game.player_bet request can go out for one turn. Each
					// request sends bet_money 0 and takes bet_choice from activeSeat3.
					if (autoFoldSelected) {
						// activeSeat3 keeps the last bet_choice code that was sent.
						this.activeSeat3 = 3;
						dimAllActionButtons();
						dimCheckboxes();
						final ISFSObject params = new SFSObject();
						params.putInt("bet_money", 0);
						params.putInt("bet_choice", this.activeSeat3);

						this.socketClient.sendRequest("game.player_bet", params, false);
						resetSeatStates();

					}
					if (autoCheckSelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetSeatStates();
							resetBetButtons();

						} else {
							// With actionCount not 0, auto-check sends the same bet_choice 3 as
							// auto-fold and also dims the checkboxes.
							this.activeSeat3 = 3;
							dimAllActionButtons();
							dimCheckboxes();
							ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetSeatStates();

						}
					}
					if (autoCallSelected) {

						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();

							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else if (actionCount == 1) {
							layoutButtons(true);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, topRowY);
							betButton.setPosition(480f, bettingRowY);
							raiseButton.setPosition(640f, bettingRowY);
							callButton2.setPosition(320f, bettingRowY);
							allInButton.setPosition(640f, topRowY);
							foldButton.setDisabled(false);
							callButton2.setDisabled(false);
							betButton.setDisabled(false);
							raiseButton.setDisabled(false);
							foldButton.setChecked(false);
							callButton2.setChecked(false);
							final String callButton2Text = "Call  " + formatAmount(this.callTarget);
							callButton2.setText(callButton2Text);

							if (elapsedTime != actionDeadline) {
								final String betButton = "Raise " + formatAmount(elapsedTime);
								this.betButton.setText(betButton);
								raiseButton.setChecked(false);
								this.betButton.setChecked(false);
								raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
							} else {
								final String raiseAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
										: "Raise " + formatAmount(elapsedTime);
								betButton.setText(raiseAllInText);
								betButton.setChecked(false);
							}

							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
							betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

						} else if (actionCount == 2) {

							layoutButtons(false);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, bettingRowY);
							betButton.setPosition(480f, topRowY);
							raiseButton.setPosition(640f, topRowY);
							callButton2.setPosition(480f, bettingRowY);
							allInButton.setPosition(640f, bettingRowY);
							foldButton.setDisabled(false);
							allInButton.setDisabled(false);
							final String callButton2Text = "Call ";
							callButton2.setText(callButton2Text);
							foldButton.setChecked(false);
							allInButton.setChecked(false);
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);
						}
					}
					if (autoRaiseSelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else if (actionCount == 1) {

							layoutButtons(true);
							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, topRowY);
							betButton.setPosition(480f, bettingRowY);
							raiseButton.setPosition(640f, bettingRowY);
							callButton2.setPosition(320f, bettingRowY);
							allInButton.setPosition(640f, topRowY);
							foldButton.setDisabled(false);
							callButton2.setDisabled(false);
							foldButton.setChecked(false);
							callButton2.setChecked(false);
							raiseButton.setChecked(false);
							betButton.setChecked(false);
							final String callButton2Text = "Call  " + formatAmount(this.callTarget);
							callButton2.setText(callButton2Text);

							if (elapsedTime != actionDeadline) {
								final String betButton = "Raise " + formatAmount(elapsedTime);
								this.betButton.setText(betButton);
								this.betButton.setDisabled(false);
								raiseButton.setDisabled(false);
								raiseButton.setColor(raiseButton.getColor().r, raiseButton.getColor().g, raiseButton.getColor().b, 1f);
							} else {
								final String raiseAllInText = elapsedTime >= seats[this.activeSeat2].getComponent(SeatComponent.class).money ? "All in"
										: "Raise " + formatAmount(elapsedTime);
								betButton.setText(raiseAllInText);
								betButton.setDisabled(false);
							}
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							callButton2.setColor(callButton2.getColor().r, callButton2.getColor().g, callButton2.getColor().b, 1f);
							betButton.setColor(betButton.getColor().r, betButton.getColor().g, betButton.getColor().b, 1f);

						} else if (actionCount == 2) {

							layoutButtons(false);

							foldButton.setPosition(0f, bettingRowY);
							callButton.setPosition(160f, bettingRowY);
							checkButton.setPosition(320f, bettingRowY);
							betButton.setPosition(480f, topRowY);
							raiseButton.setPosition(640f, topRowY);
							callButton2.setPosition(480f, bettingRowY);
							allInButton.setPosition(640f, bettingRowY);
							foldButton.setDisabled(false);
							allInButton.setDisabled(false);
							final String callButton2Text = "Call ";
							callButton2.setText(callButton2Text);
							foldButton.setChecked(false);
							allInButton.setChecked(false);
							foldButton.setColor(foldButton.getColor().r, foldButton.getColor().g, foldButton.getColor().b, 1f);
							allInButton.setColor(allInButton.getColor().r, allInButton.getColor().g, allInButton.getColor().b, 1f);
						}
					}

					if (callAnySelected) {
						if (actionCount == 0) {
							this.activeSeat3 = 1;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						} else {
							// When actionCount is not 0, call-any sends bet_choice 2 instead of 1.
							this.activeSeat3 = 2;
							dimAllActionButtons();
							final ISFSObject params = new SFSObject();
							params.putInt("bet_money", 0);
							params.putInt("bet_choice", this.activeSeat3);

							this.socketClient.sendRequest("game.player_bet", params, false);
							resetBetButtons();
							resetSeatStates();

						}
					}

				}
				// Every pre-selection is cleared after the turn is handled, whether or not a
				// request went out, so a pre-selection covers a single turn.
				autoFoldSelected = false;
				autoCheckSelected = false;
				autoCallSelected = false;
				autoRaiseSelected = false;
				callAnySelected = false;
				this.autoFoldBox.setChecked(false);
				this.autoCheckBox.setChecked(false);
				this.autoCallBox.setChecked(false);
				this.autoRaiseBox.setChecked(false);
				this.callAnyCheckBox.setChecked(false);
			}
		}

	}

	/**
	 * Moves the five auto-action checkboxes onto the top row at 160-unit spacing and disables them
	 * at disabledAlpha. Only the bet_choice 3 paths call this.
	 */
	private void dimCheckboxes() {

		autoFoldBox.setPosition(0f, topRowY);
		autoCheckBox.setPosition(160f, topRowY);
		autoCallBox.setPosition(320f, topRowY);
		autoRaiseBox.setPosition(480f, topRowY);
		callAnyCheckBox.setPosition(640f, topRowY);
		autoFoldBox.setDisabled(true);
		autoCheckBox.setDisabled(true);
		autoCallBox.setDisabled(true);
		autoRaiseBox.setDisabled(true);
		callAnyCheckBox.setDisabled(true);

		autoFoldBox.setColor(autoFoldBox.getColor().r, autoFoldBox.getColor().g, autoFoldBox.getColor().b, disabledAlpha);
		autoCheckBox.setColor(autoCheckBox.getColor().r, autoCheckBox.getColor().g, autoCheckBox.getColor().b, disabledAlpha);
		autoCallBox.setColor(autoCallBox.getColor().r, autoCallBox.getColor().g, autoCallBox.getColor().b, disabledAlpha);
		autoRaiseBox.setColor(autoRaiseBox.getColor().r, autoRaiseBox.getColor().g, autoRaiseBox.getColor().b, disabledAlpha);
		callAnyCheckBox.setColor(callAnyCheckBox.getColor().r, callAnyCheckBox.getColor().g, callAnyCheckBox.getColor().b, disabledAlpha);
	}

	// ================= Community cards =================

	private void showFlopCards() {

		// Disposes the old face-down and face-up flop entities before creating new ones, so
		// repeated calls leave no stale cards.
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) {
				downFlopCards[i].dispose();
				downFlopCards[i] = null;
			}
		}
		Entity fc1 = ActorFactory.createCard(engine, cardXs[0], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		Entity fc2 = ActorFactory.createCard(engine, cardXs[1], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		Entity fc3 = ActorFactory.createCard(engine, cardXs[2], cardY, 52, 0.4f, 0f, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);

		fc1.activate();
		fc2.activate();
		fc3.activate();

		for (int i = 0; i < communityCardSprites.length; i++) {
			if (communityCardSprites[i] != null) {
				communityCardSprites[i].dispose();
				communityCardSprites[i] = null;
			}
		}

		communityCardSprites[0] = ActorFactory.createCard(engine, cardXs[0], cardY, cardIds[0], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engine, cardXs[1], cardY, cardIds[1], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engine, cardXs[2], cardY, cardIds[2], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);

		communityCardSprites[0].activate();
		communityCardSprites[1].activate();
		communityCardSprites[2].activate();
	}

	/**
	 * Needs cardIds, cardXs and communityCardSprites to hold index 3. Index 4 is needed for the
	 * river.
	 */
	private void showTurnCard() {
		communityCardSprites[3] = ActorFactory.createCard(engine, cardXs[3], cardY, cardIds[3], -1f, 0.25f, cardScale, 0.4f,
				CardKind.TURN_CARD);
		communityCardSprites[3].activate();
	}

	private void showRiverCard() {

		communityCardSprites[4] = ActorFactory.createCard(engine, cardXs[4], cardY, cardIds[4], -1f, 0.25f, cardScale, 0.4f,
				CardKind.RIVER_CARD);

		communityCardSprites[4].activate();

	}

	// ================= Helpers =================

	private void enableButton(Button btn) {
		// Also makes the button visible, not only enabled.
		btn.setDisabled(false);
		btn.setVisible(true);
	}

	private void showPlayerSeat(String nickname, String avatarId, String playerName, long chips, int base, int position,
			boolean state) {
		// Screen slot of the seat, counted from the anchor seat
		int vt = (base - anchorSeat + 9) % 9;

		// Disposes the previous entity first so a seat never holds two.
		if (seats[base] != null) {
			seats[base].dispose();
			seats[base] = null;
		}
		seats[base] = ActorFactory.createSeat(engine, seatX[vt], seatY[vt], nickname, avatarId, chips, playerName, base, position, state);
		seats[base].activate();
	}

	/**
	 * Touchability is switched at the start of the sequence, so input turns on or off before the
	 * fade begins. Hidden means alpha 0 and scale 0. With animated false the duration is 0, and
	 * the change is applied on the next act.
	 */
	private void animateActionTable(boolean showTable, boolean animated) {
		float targetAlpha = showTable ? 1f : 0f;
		float targetScale = showTable ? 1f : 0f;
		float duration = animated ? 0.3f : 0f;
		Touchable touchMode = showTable ? Touchable.enabled : Touchable.disabled;
		if (targetAlpha == 1f) {
			actionTable2.addAction(Actions.sequence(Actions.touchable(touchMode), Actions.parallel(Actions.alpha(targetAlpha, duration),
					Actions.scaleTo(targetScale, targetScale, duration, Interpolation.swingOut))));
		} else {
			actionTable2.addAction(Actions.sequence(Actions.touchable(touchMode), Actions.parallel(Actions.alpha(targetAlpha, duration),
					Actions.scaleTo(targetScale, targetScale, duration, Interpolation.swingIn))));
		}

	}

	/**
	 * Clears both card arrays and creates the three flop cards directly, without the face-down
	 * stage that showFlopCards adds. Only the sixth argument differs per card here: 0, 0.5 and 1.
	 */
	private void showFlopCardsInstant() {
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) {
				downFlopCards[i].dispose();
				downFlopCards[i] = null;
			}
		}
		for (int i = 0; i < communityCardSprites.length; i++) {
			if (communityCardSprites[i] != null) {
				communityCardSprites[i].dispose();
				communityCardSprites[i] = null;
			}
		}

		communityCardSprites[0] = ActorFactory.createCard(engine, cardXs[0], cardY, cardIds[0], -1f, 0f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engine, cardXs[1], cardY, cardIds[1], -1f, 0.5f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engine, cardXs[2], cardY, cardIds[2], -1f, 1f, cardScale, 0.4f, CardKind.FLOP_CARD);
		communityCardSprites[0].activate();
		communityCardSprites[1].activate();
		communityCardSprites[2].activate();

	}

	int activeSeat3;

	int activeSeat = 0;

	int anchorSeat = 0;

	boolean actionPending = false;

	private float hintTimer = 0f;

	private float resultTimer = 0f;

	private float chipAnimTimer = 0f;

	/**
	 * One entry per seat, matching the nine seats.
	 */
	private long[] seatChips = new long[9];

	/**
	 * In milliseconds, since refreshActionButtons divides it by 1000.
	 */
	private int betTime;

	private int activeSeat2;

	/**
	 * Read and cleared by the next refreshActionButtons call.
	 */
	private boolean isAllIn;

	private long callTarget;

	// --- Community cards ---
	private int[] cardIds;

	private Entity[] communityCardSprites;

	// --- Down cards ---
	private Entity[] downFlopCards;

	private float[] cardXs;

	private float[] seatX;
	private float[] seatY;

	boolean autoFoldSelected;

	boolean autoCheckSelected;

	boolean autoCallSelected;

	boolean autoRaiseSelected;

	boolean callAnySelected;

}

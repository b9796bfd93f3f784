package com.valtavik.table;

import com.valtavik.app.core.widget.BigNumbers;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.ecs.Entity;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class CardArrangeTable extends LobbyScreen {
	Button confirmButton, bottomButton, seat1Button, seat2Button, hitButton;
	TextButton bet1Button, bulkSortButton, arrangeButton, chip50Button, bonusButton;
	Button baoButton;
	Image cellControlImage, backgroundControlImage;
	int mySeat;
	int activeSeat2;
	int otherSeat;
	private WeakHashMap<Integer, Entity> cardActors;
	private Label winLabel, bankerWinLabel, drawLabel, bonusLabel, binhLungLabel;
	private BigNumbers animator;
	private Image background, loseImage;
	Table boardTable, centerTable;
	private Table  bottomTable, leftTable, rightTable, scoreTable3;
	private Label balanceLabel;
	private Entity[] cardSlots;
	private Entity[] seats;
	private float[] cardXPositions = new float[13];
	private boolean dealerWarned = false;
	boolean autoSortEnabled = false;
	private Entity[] handCards = new Entity[13];
	private List<Integer> arrangedCards = new ArrayList<>();

	private float branchTimer0, branchTimer1, branchTimer2, branchTimer3, chiTimerE;
	private boolean flagF, dealAnimating;

	Comparator<Integer> cardComparator;



	/**
	 * Sends the local hand as three groups, but only when exactly 13 cards are arranged; any other
	 * size sends nothing. Groups come from the reversed list: reversed 0–2 (original 12..10) form
	 * branch1, 3–7 form branch2, and 8–12 form branch3.
	 */
	private void sendSortedHand(List<Integer> arrangedCards) {
		int i2 = 8;
		int i = 3;
		// Reversing turns a five-five-three order into three-five-five, so the three-card group
		// goes out as branch1.
		List<Integer> revertedList = reverseList(arrangedCards);
		if (revertedList.size() == 13) {
			List<Integer> branch1 = new ArrayList<>();
			List<Integer> branch2 = new ArrayList<>();
			List<Integer> branch3 = new ArrayList<>();
			for (int j = 0; j < 3; j++) {
				branch1.add(revertedList.get(j));
			}
			for (; i < 8; i++) {
				branch2.add(revertedList.get(i));
			}
			for (; i2 < 13; i2++) {
				branch3.add(revertedList.get(i2));
			}
			SFSObject sfsObject = new SFSObject();
			sfsObject.putInt("seat", this.mySeat);
			sfsObject.putIntArray("branch1", branch1);
			sfsObject.putIntArray("branch2", branch2);
			sfsObject.putIntArray("branch3", branch3);
			socketClient.sendRequest("game.player_sort", sfsObject, false);
		}
	}

	/**
	 * For each card of cardIds found in arrangedCards, builds a chain of card actors that travel
	 * from the hand row (y 380) into a table row and back. Their delays are multiples of 5 taken
	 * from cardTransitionSpeed.
	 */
	private void animateHandCards(List<Integer> cardIds, int cardTransitionSpeed, int delay) {
		int count = 0;
		// The index i addresses both cardXPositions and handCards, which hold 13 entries, so
		// arrangedCards must not hold more than 13 cards.
		for (int i = 0; i < this.arrangedCards.size(); i++) {
			for (int j = 0; j < cardIds.size(); j++) {
				// A card id listed twice in cardIds matches twice, creating two actor chains and
				// advancing count twice; cardActors keeps only the last actor.
				if (this.arrangedCards.get(i).intValue() == cardIds.get(j).intValue()) {
					Entity cardAAA = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, (cardTransitionSpeed + 1) * 5 - 0.6f, cardTransitionSpeed * 5, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.7f, -0.099999964f, cardTransitionSpeed * 5, 0.3f, Easing.EaseOutCubic);
					if (cardTransitionSpeed == 2) {
						Tweens.move(cardAAA, this.cardXPositions[i], 380.0f, 340.0f + count * 30.0f - this.cardXPositions[i], -90.0f, cardTransitionSpeed * 5, cardTransitionSpeed * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, this.cardXPositions[i], 380.0f, 310.0f + count * 30.0f - this.cardXPositions[i], -90.0f, cardTransitionSpeed * 5, cardTransitionSpeed * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					float posX;
					if (cardTransitionSpeed == 2) {
						posX = 340.0f;
						posX = (((float) count) * 50.0f) + posX;
					} else {
						posX = 310.0f;
						posX = (((float) count) * 50.0f) + posX;
					}
					cardAAA = ActorFactory.createCard(this.engineContext, posX, 290.0f, this.arrangedCards.get(i).intValue(), false, (cardTransitionSpeed + 1) * 5 - 0.3f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.8f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.6f, 0.099999964f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, Easing.EaseOutCubic);
					if (cardTransitionSpeed == 2) {
						Tweens.move(cardAAA, 340.0f + count * 50.0f, 290.0f, this.cardXPositions[i] - 340.0f - count * 50.0f, 90.0f, (cardTransitionSpeed + 1) * 5 - 0.6f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, 310.0f + count * 50.0f, 290.0f, this.cardXPositions[i] - 310.0f - count * 50.0f, 90.0f, (cardTransitionSpeed + 1) * 5 - 0.6f, (cardTransitionSpeed + 1) * 5 - 0.6f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					if (cardTransitionSpeed != 0) {
						ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, cardTransitionSpeed * 5, 0.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0).addToWorld();
					}
					cardAAA = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, delay, 15.0f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0);
					cardAAA.addToWorld();
					Tweens.scale(cardAAA, 0.7f, -0.099999964f, 15.0f, 0.3f, Easing.EaseOutCubic);
					PositionComponent actorPosition = cardAAA.getComponent(PositionComponent.class);
					// Final spot matches the bottom seat in showCardsOnTable. Value 2 sends the
					// card to y 230 with x from 340; otherwise y is 300 - 35 * value (0 gives 300,
					// 1 gives 265) with x from 310. For example, value 1 and count 2 end at x 370.
					if (cardTransitionSpeed == 2) {
						Tweens.move(cardAAA, actorPosition.x, actorPosition.y, 340.0f + count * 30.0f - actorPosition.x, 220.0f - actorPosition.y + 10.0f, 15.0f, 15.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					} else {
						Tweens.move(cardAAA, actorPosition.x, actorPosition.y, 310.0f + count * 30.0f - actorPosition.x, 290.0f - cardTransitionSpeed * 35.0f - actorPosition.y + 10.0f, 15.0f, 15.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
					}
					this.cardActors.put(this.arrangedCards.get(i), cardAAA);
					// The hand slot at the same index is removed so the moved card is not drawn
					// twice.
					if (this.handCards[i] != null) {
						this.handCards[i].deleteFromWorld();
						this.handCards[i] = null;
					}
					ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0f, this.arrangedCards.get(i).intValue(), false, 15.0f, (cardTransitionSpeed + 1) * 5 - 0.3f, 0.7f, CardAnimation.BAI_NGUOI_CHOI, 0).addToWorld();
					// count advances only on a match, so cards pack 30 apart in the row and 50
					// apart on the intermediate path.
					count++;
				}
			}
		}
	}

	/**
	 * Deals one group of a seat's cards to that seat's side of the table. Rows follow the same
	 * scheme as animateHandCards: group 2 sits on its own row, and the other groups are offset by
	 * 35 per group.
	 */
	private void showCardsOnTable(List<Integer> cardList, int playerSeat, int branch, int totalNumberOfCards) {
		// seat position relative to the local player (or the watched seat)
		int j2 = playerSeat;
		if (this.mySeat >= 0) {
			// Adding 4 keeps the result in 0..3 for seats 0..3. For example, mySeat 2 and
			// playerSeat 1 give 3, which is drawn on the left (x 10). With no own or watched seat,
			// the raw seat number is used.
			j2 = (playerSeat - this.mySeat + 4) % 4;
		} else if (this.otherSeat >= 0) {
			j2 = (playerSeat - this.otherSeat + 4) % 4;
		}
		int j = -1;
		for (int i = 0; i < cardList.size(); i++) {
			j++;
			Entity cardActor2;
			if (j2 == 0) {
				cardActor2 = ActorFactory.createCard(this.engineContext, ScreenLayout.BOTTOM_SEAT_X, 385.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition.x, actorPosition.y, 340.0f + 30.0f * j - actorPosition.x, 220.0f - actorPosition.y + 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition.x, actorPosition.y, 310.0f + 30.0f * j - actorPosition.x, 290.0f - branch * 35.0f - actorPosition.y + 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else if (j2 == 1) {
				cardActor2 = ActorFactory.createCard(this.engineContext, 750.0f, 195.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition2 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition2.x, actorPosition2.y, 580.0f + 30.0f * j - 30.0f - actorPosition2.x, 160.0f - actorPosition2.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition2.x, actorPosition2.y, 520.0f + 30.0f * j - actorPosition2.x, 195.0f + (1 - branch) * 35.0f - actorPosition2.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else if (j2 == 2) {
				cardActor2 = ActorFactory.createCard(this.engineContext, ScreenLayout.TOP_SEAT_X, 0.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition3 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition3.x, actorPosition3.y, 340.0f + 30.0f * j - actorPosition3.x, 140.0f - actorPosition3.y - 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition3.x, actorPosition3.y, 310.0f + 30.0f * j - actorPosition3.x, 70.0f + branch * 35.0f - actorPosition3.y - 10.0f, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			} else {
				cardActor2 = ActorFactory.createCard(this.engineContext, 10.0f, 195.0f, cardList.get(i).intValue(), false, totalNumberOfCards, 0.0f, 0.4f, CardAnimation.BAI_NGUOI_CHOI, j2);
				cardActor2.addToWorld();
				Tweens.scale(cardActor2, 0.4f, 0.20000002f, 0.0f, 0.3f, Easing.EaseOutCubic);
				PositionComponent actorPosition4 = cardActor2.getComponent(PositionComponent.class);
				if (branch == 2) {
					Tweens.move(cardActor2, actorPosition4.x, actorPosition4.y, 85.0f + 30.0f * j + 30.0f - actorPosition4.x, 160.0f - actorPosition4.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				} else {
					Tweens.move(cardActor2, actorPosition4.x, actorPosition4.y, 85.0f + 30.0f * j - actorPosition4.x, 195.0f + (1 - branch) * 35.0f - actorPosition4.y, 0.0f, 0.0f, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				}
				this.cardActors.put(cardList.get(i), cardActor2);
			}
		}
	}

	/**
	 * Regroups all cards of the three lists and writes them back into the same lists as 5, 5 and 3
	 * cards, so the caller's lists are overwritten. The lists must hold 13 cards together, or the
	 * refill runs past the end.
	 */
	private boolean splitHandAndCheck(List<Integer> firstBranch, List<Integer> secondBranch, List<Integer> thirdBranch) {
		boolean hasSpecialCombination = false;
		List<Integer> allCards = new ArrayList<>();
		allCards.addAll(firstBranch);
		allCards.addAll(secondBranch);
		allCards.addAll(thirdBranch);
		Collections.sort(allCards, this.cardComparator);
		int[] allCardsArray = new int[allCards.size()];
		for (int n = 0; n < allCardsArray.length; n++) {
			allCardsArray[n] = allCards.get(n);
		}
		List<Integer> sortedCardsList = sortCardsIntoGroups(allCardsArray);
		firstBranch.clear();
		secondBranch.clear();
		thirdBranch.clear();
		for (int i = 0; i < 5; i++) {
			firstBranch.add(sortedCardsList.get(i));
		}
		for (int i2 = 5; i2 < 10; i2++) {
			secondBranch.add(sortedCardsList.get(i2));
		}
		for (int i3 = 10; i3 < 13; i3++) {
			thirdBranch.add(sortedCardsList.get(i3));
		}
		int[] firstCards = new int[5];
		int[] secondCards = new int[5];
		for (int k = 0; k < 5; k++) {
			firstCards[k] = firstBranch.get(k).intValue();
		}
		for (int k2 = 0; k2 < 5; k2++) {
			secondCards[k2] = secondBranch.get(k2).intValue();
		}
		// Only element 1 of the evaluator result is compared.
		int rank1 = HandEvaluator.evaluate(firstCards)[1];
		int rank2 = HandEvaluator.evaluate(secondCards)[1];
		// both five-card branches rank 5 and the three-card branch is one suit
		if (rank1 == 5 && rank2 == 5 && thirdBranch.get(0).intValue() / 13 == thirdBranch.get(1).intValue() / 13
				&& thirdBranch.get(0).intValue() / 13 == thirdBranch.get(2).intValue() / 13) {
			hasSpecialCombination = true;
		}
		return hasSpecialCombination;
	}

	private List<Integer> reverseList(List<Integer> originalList) {
		List<Integer> reversedList = new ArrayList<>();
		for (int i = originalList.size() - 1; i >= 0; i--) {
			reversedList.add(originalList.get(i));
		}
		return reversedList;
	}

	/**
	 * Returns the cards as up to two best five-card picks followed by the rest ordered by suit.
	 * With no first pick, the whole hand is just ordered by suit.
	 */
	private List<Integer> sortCardsIntoGroups(int[] cards) {
		List<Integer> res = new ArrayList<>();
		for (int i2 = 0; i2 < cards.length; i2++) {
			res.add(Integer.valueOf(cards[i2]));
		}
		int[] bPhom1 = pickBestFiveCards(cards);
		if (bPhom1 != null) {
			int j;
			int[] bPhom3;
			int[] remainingAfterTwo = excludeValues(cards, bPhom1);
			int[] bPhom2 = pickBestFiveCards(remainingAfterTwo);
			// Only one five-card pick exists, so everything after it goes to the suit ordering.
			if (bPhom2 == null) {
				List<Integer> remains = new ArrayList<>();
				res.clear();
				for (j = 0; j < bPhom1.length; j++) {
					res.add(Integer.valueOf(bPhom1[j]));
				}
				for (j = 0; j < remainingAfterTwo.length; j++) {
					remains.add(Integer.valueOf(remainingAfterTwo[j]));
				}
				res.addAll(orderCardsByLargestSuit(remains));
			} else {
				res.clear();
				bPhom3 = excludeValues(remainingAfterTwo, bPhom2);
				int bPhom1Rank = HandEvaluator.evaluate(bPhom1)[1];
				int bPhom2Rank = HandEvaluator.evaluate(bPhom2)[1];
				// In this one rank pairing the second pick is placed ahead of the first; every
				// other pairing keeps pick order.
				if (bPhom1Rank == 8 && bPhom2Rank == 10) {
					for (j = 0; j < bPhom2.length; j++) {
						res.add(Integer.valueOf(bPhom2[j]));
					}
					for (j = 0; j < bPhom1.length; j++) {
						res.add(Integer.valueOf(bPhom1[j]));
					}
				} else {
					for (j = 0; j < bPhom1.length; j++) {
						res.add(Integer.valueOf(bPhom1[j]));
					}
					for (j = 0; j < bPhom2.length; j++) {
						res.add(Integer.valueOf(bPhom2[j]));
					}
				}
				List<Integer> remains2 = new ArrayList<>();
				for (j = 0; j < bPhom3.length; j++) {
					remains2.add(Integer.valueOf(bPhom3[j]));
				}
				res.addAll(orderCardsByLargestSuit(remains2));
			}
		} else {
			res = orderCardsByLargestSuit(res);
		}
		return res;
	}

	/**
	 * Clears a seat when its player leaves. The own-seat check and the activeSeat2 check must run
	 * before mySeat and activeSeat2 are set to -1 below, or both would read the cleared values.
	 */
	private void resetBoard(int seatIndex) {
		int i;
		// Round state and the branch timers are reset only when the local player leaves after
		// dealerWarned is set. The timers use -1 as their inactive value.
		if (this.mySeat == seatIndex && this.dealerWarned) {
			this.centerTable.clearActions();
			// Running actions are dropped first, and a fade is started only if the table is still
			// visible.
			if (this.centerTable.getColor().a != 0.0f) {
				this.centerTable.addAction(Actions.alpha(0.0f, 0.5f, Interpolation.fade));
			}
			disposeDealtCards();
			this.winLabel.setVisible(false);
			this.bankerWinLabel.setVisible(false);
			this.drawLabel.setVisible(false);
			this.bonusLabel.setVisible(false);
			this.binhLungLabel.setVisible(false);
			this.dealAnimating = false;
			this.autoSortEnabled = false;
			this.flagF = false;
			this.scoreTable3.clearActions();
			this.leftTable.clearActions();
			this.bottomTable.clearActions();
			this.rightTable.clearActions();
			this.bottomTable.getColor().a = 0.0f;
			this.leftTable.getColor().a = 0.0f;
			this.scoreTable3.getColor().a = 0.0f;
			this.rightTable.getColor().a = 0.0f;
			this.branchTimer0 = -1.0f;
			this.branchTimer1 = -1.0f;
			this.branchTimer2 = -1.0f;
			this.branchTimer3 = -1.0f;
			this.chiTimerE = -1.0f;
		}
		// Slots 0–3 each reveal their own button when occupied; slots beyond 3 change nothing.
		for (i = 0; i < this.cardSlots.length; i++) {
			if (i == 0 && this.cardSlots[0] != null) {
				this.bottomButton.setVisible(true);
			} else if (i == 1 && this.cardSlots[1] != null) {
				this.seat1Button.setVisible(true);
			} else if (i == 2 && this.cardSlots[2] != null) {
				this.seat2Button.setVisible(true);
			} else if (i == 3 && this.cardSlots[3] != null) {
				this.hitButton.setVisible(true);
			}
		}
		// The seat being left becomes the watched seat only when activeSeat2 was unset.
		if (this.activeSeat2 < 0) {
			this.otherSeat = seatIndex;
		}
		this.mySeat = -1;
		this.activeSeat2 = -1;
		this.balanceLabel.setVisible(true);
		this.background.setVisible(false);
		this.confirmButton.setVisible(false);
		this.cellControlImage.setVisible(false);
		this.backgroundControlImage.setVisible(false);
		this.boardTable.setVisible(false);
		hideButton(this.bonusButton);
		hideButton(this.bulkSortButton);
		hideButton(this.chip50Button);
		hideButton(this.arrangeButton);
		hideButton(this.baoButton);
		hideButton(this.bet1Button);
		setSeatsEnabled(false);
		setSortEnabled(false);
		i = 0;
		if (!this.dealerWarned) {
			for (int i2 = 0; i2 < this.seats.length; i2++) {
				if (this.seats[i2] != null) {
					i++;
				}
			}
			// With at most one occupied seat, the number animator and lose image are reset.
			if (i <= 1) {
				this.animator.reset();
				this.loseImage.setVisible(false);
			}
		}
	}
}

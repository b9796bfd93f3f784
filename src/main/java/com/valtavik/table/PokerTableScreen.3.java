package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.DecorType;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.ecs.Entity;

/**
 * Table view for nine seats. A layout position is (seat - activeSeat + 9) % 9, so activeSeat is
 * always drawn at position 0. Adding 9 keeps the result in 0..8, because Java's % keeps the sign
 * of a negative left operand.
 */
public class PokerTableScreen extends com.b.a.a.ui.LobbyScreen {
	// Animation constants
	public static float chipSpacing = 0.15F;       // delay between two dealt cards
	public static float chipOffset = 0.5F;          // delay before dealing starts
	public static float actionTimeout = 10.0F;      // action badge timeout given to the blind seats
	public static float baseDuration = 0.25F;       // flight duration of a blind chip
	public static float cardScale = 0.88F;

	// Seats
	Entity[] seats;

	// Dealer/blinds
	private Entity dealerButton;
	private int smallBlindSeat, bigBlindSeat, dealerSeat;
	private long bigBlindAmount;
	private long smallBlindAmount;
	private long bigBlindLabelAmount;
	private float communityCardY;

	// Seat shown at position 0 of the table layout
	int activeSeat = 0;
	private int lastSeatOffset = 0;
	int anchorSeat = 0;
	boolean actionPending = false;
	private String statusText = "", statusText2 = "";
	private String bigBlindText = "";
	private long[] seatChips = new long[9];
	private int chipUnit;

	// Cards
	private int[] _betAmounts;
	private int[] cardIds;
	private boolean isShowingChat;
	private float chatOffsetX;
	private float chatOffsetBase;
	private float chatOffsetY;
	private Entity[] holeCards;
	private Entity[] communityCardSprites;
	private Entity[] downFlopCards;
	/**
	 * Indexed by layout position, unlike avatarCards, which is indexed by absolute seat.
	 */
	private Entity[][] betGrid;
	private Entity[][] avatarCards;
	private float[] communityCardX;
	private float[] positions1X, positions1Y;
	private float[] dealerX, dealerY;
	private float[] positions2X, positions2Y;
	private float[] betX, betY;
	private Label[] bigBlindLabels;

	/**
	 * Deals two rounds, one card per playing seat per round, starting at the small blind. Each
	 * card lands chipSpacing after the previous one. With 4 playing seats and the defaults, the
	 * first seat's cards land at 0.65 and 1.25 s, and dealing ends at 0.5 + 8 * 0.15 = 1.7 s.
	 */
	private void layoutPlayerCards() {
		float currentTime = 0.0F;
		float ownDealTime = 0.0F;
		int playingSeatCount = 0;
		for (int i = 0; i < 9; i++) {
			if (seats[i] != null) {
				SeatComponent seatComp = seats[i].getComponent(SeatComponent.class);
				if (seatComp.status == PlayerStatus.PLAYING)
					playingSeatCount++;
			}
		}
		isShowingChat = true;
		// End of the whole deal. chatOffsetBase keeps this starting value, and chatOffsetY is the
		// same span without the initial delay.
		chatOffsetX = (2 * playingSeatCount) * chipSpacing + chipOffset;
		chatOffsetBase = chatOffsetX;
		chatOffsetY = (2 * playingSeatCount) * chipSpacing;

		// deal clockwise starting from the small blind seat
		int startOffset = (smallBlindSeat - activeSeat + 9) % 9;
		// Visits each of the nine positions once, wrapping past 8, so the small blind is served
		// first. Empty and non-PLAYING seats are skipped and take no time slot.
		for (int i = startOffset; i < startOffset + 9; i++) {
			int seatOffset = i % 9;
			for (int seat = 0; seat < 9; seat++) {
				if (seats[seat] == null)
					continue;
				SeatComponent seatComp = seats[seat].getComponent(SeatComponent.class);
				if (seatComp.status != PlayerStatus.PLAYING)
					continue;
				if ((seatComp.seatIndex - activeSeat + 9) % 9 != seatOffset)
					continue;
				currentTime += chipSpacing;
				int gridOffset = (seat - activeSeat + 9) % 9;
				if (gridOffset == 0) {
					// With actionPending, the flying cards are not kept in avatarCards and land 30
					// px right of positions1 instead of at positions2. The face-up hole cards are
					// added after the loop.
					if (actionPending) {
						Entity hand1 = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, chipOffset + currentTime, chipOffset + currentTime, CardSide.ONE);
						Entity hand2 = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, chipOffset + currentTime + playingSeatCount * chipSpacing, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
						hand1.show(); hand2.show();
						PositionComponent hand1Pos = hand1.getComponent(PositionComponent.class);
						PositionComponent hand2Pos = hand2.getComponent(PositionComponent.class);
						float targetX = positions1X[gridOffset] + 30.0F;
						float targetY = positions1Y[gridOffset];
						// The move starts one chipSpacing before the card's show delay and lasts
						// chipSpacing, so the card arrives exactly when it is due.
						Tweens.move(hand1, hand1Pos.x, hand1Pos.y,
								targetX - hand1Pos.x, targetY - hand1Pos.y,
								chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						// The second-round card arrives a full round later, playingSeatCount *
						// chipSpacing after the first one.
						Tweens.move(hand2, hand2Pos.x, hand2Pos.y,
								targetX - hand2Pos.x, targetY - hand2Pos.y,
								chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						// Times the face-up hole cards after the loop. Stays 0 when no playing
						// seat is at position 0.
						ownDealTime = currentTime;
					} else {
						avatarCards[seat][0] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime, CardSide.ONE);
						avatarCards[seat][1] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
						avatarCards[seat][0].show(); avatarCards[seat][1].show();
						PositionComponent handPos1 = avatarCards[seat][0].getComponent(PositionComponent.class);
						PositionComponent handPos2 = avatarCards[seat][1].getComponent(PositionComponent.class);
						float targetX = positions2X[gridOffset];
						float targetY = positions2Y[gridOffset];
						Tweens.move(avatarCards[seat][0], handPos1.x, handPos1.y,
								targetX - handPos1.x, targetY - handPos1.y,
								chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						Tweens.move(avatarCards[seat][1], handPos2.x, handPos2.y,
								targetX - handPos2.x, targetY - handPos2.y,
								chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
								Easing.Linear, Easing.Linear);
						ownDealTime = currentTime;
					}
				} else {
					avatarCards[seat][0] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime, CardSide.ONE);
					avatarCards[seat][1] = ActorFactory.createCardBack(engineContext, 390.0F, 120.0F, -1F, chipOffset + currentTime + playingSeatCount * chipSpacing, CardSide.TWO);
					avatarCards[seat][0].show(); avatarCards[seat][1].show();
					PositionComponent handPos1 = avatarCards[seat][0].getComponent(PositionComponent.class);
					PositionComponent handPos2 = avatarCards[seat][1].getComponent(PositionComponent.class);
					float targetX = positions2X[gridOffset];
					float targetY = positions2Y[gridOffset];
					Tweens.move(avatarCards[seat][0], handPos1.x, handPos1.y,
							targetX - handPos1.x, targetY - handPos1.y,
							chipOffset + currentTime - chipSpacing, chipOffset + currentTime - chipSpacing, chipSpacing, chipSpacing,
							Easing.Linear, Easing.Linear);
					Tweens.move(avatarCards[seat][1], handPos2.x, handPos2.y,
							targetX - handPos2.x, targetY - handPos2.y,
							chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipOffset + currentTime + (playingSeatCount - 1) * chipSpacing, chipSpacing, chipSpacing,
							Easing.Linear, Easing.Linear);
				}
			}
		}
		if (actionPending) {
			// Each face-up card appears one chipSpacing after its flying card lands and is already
			// fully flipped. _betAmounts needs at least two entries.
			holeCards[0] = ActorFactory.createCard(engineContext, 432.0F, 330.0F, _betAmounts[0], -1F, chipOffset + ownDealTime + chipSpacing, cardScale, 0.4F, CardKind.HOLE_CARD1);
			holeCards[1] = ActorFactory.createCard(engineContext, 455.0F, 330.0F, _betAmounts[1], -1F, chipOffset + ownDealTime + (playingSeatCount + 1) * chipSpacing, cardScale, 0.4F, CardKind.HOLE_CARD2);
			holeCards[0].getComponent(Alpha.class).value = 1.0F;
			holeCards[1].getComponent(Alpha.class).value = 1.0F;
			holeCards[0].show();
			holeCards[1].show();
		}
		// Three face-down flop cards, all with the same id, start 0.2 s before the deal ends and
		// follow 0.3 s apart. With 4 playing seats they appear at 1.5, 1.8 and 2.1 s.
		downFlopCards[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset - 0.2F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset + 0.1F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, 52, -1F, playingSeatCount * 2 * chipSpacing + chipOffset + 0.4F, cardScale, 0.4F, CardKind.DOWN_FLOP_CARD);
		downFlopCards[0].show(); downFlopCards[1].show(); downFlopCards[2].show();
	}

	/** 翻牌前显示背面底牌（3张） */
	private void dealDownFlop() {
		// 清除旧的公共牌
		for (int i = 0; i < downFlopCards.length; i++) {
			// Disposing and nulling first means a repeated call never leaves a second set on the
			// table.
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// Delay 0 shows the card at once, without a deal animation.
		downFlopCards[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, 52, -1F, 0F, cardScale, cardScale, CardKind.DOWN_FLOP_CARD);
		downFlopCards[0].show(); downFlopCards[1].show(); downFlopCards[2].show();
	}

	/** 发放翻牌（3张公共牌正面） */
	private void dealFlop() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			// The face-down placeholders sit on the flop spots, so they are removed before the
			// face-up cards are created. cardIds needs at least three entries.
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
	}

	/** 发放转牌（第4张公共牌） */
	private void dealTurn() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// The flop is rebuilt as well, so this works without a prior dealFlop. cardIds needs four
		// entries.
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
		communityCardSprites[3] = ActorFactory.createCard(engineContext, communityCardX[3], communityCardY, cardIds[3], -1F, 0F, cardScale, cardScale, CardKind.TURN_CARD);
		communityCardSprites[3].show();
	}

	/** 发放河牌（第5张公共牌） */
	private void dealRiver() {
		// 清除底牌
		for (int i = 0; i < downFlopCards.length; i++) {
			if (downFlopCards[i] != null) { downFlopCards[i].dispose(); downFlopCards[i] = null; }
		}
		// All five cards are rebuilt here. cardIds needs five entries.
		communityCardSprites[0] = ActorFactory.createCard(engineContext, communityCardX[0], communityCardY, cardIds[0], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[1] = ActorFactory.createCard(engineContext, communityCardX[1], communityCardY, cardIds[1], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[2] = ActorFactory.createCard(engineContext, communityCardX[2], communityCardY, cardIds[2], -1F, 0F, cardScale, cardScale, CardKind.FLOP_CARD);
		communityCardSprites[0].show();
		communityCardSprites[1].show();
		communityCardSprites[2].show();
		communityCardSprites[3] = ActorFactory.createCard(engineContext, communityCardX[3], communityCardY, cardIds[3], -1F, 0F, cardScale, cardScale, CardKind.TURN_CARD);
		communityCardSprites[3].show();
		communityCardSprites[4] = ActorFactory.createCard(engineContext, communityCardX[4], communityCardY, cardIds[4], -1F, 0F, cardScale, cardScale, CardKind.RIVER_CARD);
		communityCardSprites[4].show();
	}

	private void placeDealer() {
		// Only one dealer button exists at a time.
		if (dealerButton != null) { dealerButton.dispose(); dealerButton = null; }
		int seatOffset = (dealerSeat - activeSeat + 9) % 9;
		dealerButton = ActorFactory.createDecor(engineContext, dealerX[seatOffset], dealerY[seatOffset], 0.0F, "dealer", DecorType.DEALER);
		dealerButton.show();
	}

	/**
	 * Chips and labels are placed by layout position even when the seat holds no entity. Badges
	 * are set by absolute seat, and only on seats that hold an entity.
	 */
	private void animateBlinds() {
		int actualSbOffset = (smallBlindSeat - activeSeat + 9) % 9;
		int actualBbOffset = (bigBlindSeat - activeSeat + 9) % 9;

		// The show delays of 0.25 and 0.5 s match the tween start times below, so each chip
		// appears just as it starts flying. Each chip starts 35 px off the seat's positions1 point
		// on both axes.
		betGrid[actualSbOffset][0] = ActorFactory.createChip(engineContext, positions1X[actualSbOffset] + 35.0F, positions1Y[actualSbOffset] + 35.0F, 1, -1F, 0.25F, CardMotion.FLY);
		betGrid[actualBbOffset][0] = ActorFactory.createChip(engineContext, positions1X[actualBbOffset] + 35.0F, positions1Y[actualBbOffset] + 35.0F, 2, -1F, 0.5F, CardMotion.FLY);
		betGrid[actualSbOffset][0].show();
		betGrid[actualBbOffset][0].show();

		PositionComponent smallBlindPos = betGrid[actualSbOffset][0].getComponent(PositionComponent.class);
		PositionComponent bigBlindPos = betGrid[actualBbOffset][0].getComponent(PositionComponent.class);
		Tweens.move(betGrid[actualSbOffset][0], smallBlindPos.x, smallBlindPos.y,
				betX[actualSbOffset] - smallBlindPos.x, betY[actualSbOffset] - smallBlindPos.y,
				0.25F, 0.25F,
				baseDuration, baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);

		// Both flights last baseDuration, so the big blind chip leaves as the small blind chip
		// lands.
		Tweens.move(betGrid[actualBbOffset][0], bigBlindPos.x, bigBlindPos.y,
				betX[actualBbOffset] - bigBlindPos.x, betY[actualBbOffset] - bigBlindPos.y,
				0.5F, 0.5F,
				baseDuration, baseDuration, Easing.EaseOutCubic, Easing.EaseOutCubic);

		// 显示小盲/大盲标签
		bigBlindLabels[actualSbOffset].setVisible(true);
		// The small-blind label shows chipUnit and the big-blind label shows bigBlindLabelAmount.
		// smallBlindAmount and bigBlindAmount go to the badges instead.
		String sbText = formatAmount((long) chipUnit);
		bigBlindLabels[actualSbOffset].setText("  " + sbText + "  ");
		// pack() must run before getWidth() so the centring below uses the padded text's width.
		bigBlindLabels[actualSbOffset].pack();
		// Centred on the bet spot, shifted 12 px right and placed 28 px above it.
		bigBlindLabels[actualSbOffset].setPosition(betX[actualSbOffset] - bigBlindLabels[actualSbOffset].getWidth() / 2.0F + 12.0F, betY[actualSbOffset] + 28.0F);

		bigBlindLabels[actualBbOffset].setVisible(true);
		String bbText = formatAmount(bigBlindLabelAmount);
		bigBlindLabels[actualBbOffset].setText("  " + bbText + "  ");
		bigBlindLabels[actualBbOffset].pack();
		bigBlindLabels[actualBbOffset].setPosition(betX[actualBbOffset] - bigBlindLabels[actualBbOffset].getWidth() / 2.0F + 12.0F, betY[actualBbOffset] + 28.0F);

		// 显示 small blind / big blind action badge
		if (seats[smallBlindSeat] != null) {
			seats[smallBlindSeat].getComponent(SeatComponent.class).bet = smallBlindAmount;
			seats[smallBlindSeat].getComponent(SeatComponent.class).action = ActionType.SMALL_BLIND;
			seats[smallBlindSeat].getComponent(SeatComponent.class).actionTimer = actionTimeout;
		}
		if (seats[bigBlindSeat] != null) {
			seats[bigBlindSeat].getComponent(SeatComponent.class).bet = bigBlindAmount;
			seats[bigBlindSeat].getComponent(SeatComponent.class).action = ActionType.BIG_BLIND;
			seats[bigBlindSeat].getComponent(SeatComponent.class).actionTimer = actionTimeout;
		}
	}
}

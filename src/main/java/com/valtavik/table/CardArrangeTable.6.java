package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.ActorFactory;
import com.valtavik.cards.binh.logic.Combinations;
import com.valtavik.core.Tweens;
import com.valtavik.client.game.component.Align;
import com.valtavik.cards.binh.logic.HandRank;
import com.valtavik.core.ScreenLayout;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.ecs.Entity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class CardArrangeTable extends LobbyScreen {

	/**
	 * Maps a card value to its long-layout entity.
	 */
	private WeakHashMap<Integer, Entity> cardActors;

	private Image background;

	/**
	 * A negative value means unset, and mySeat takes precedence over otherSeat.
	 */
	int mySeat;
	int otherSeat;

	Comparator<Integer> sortComparator;

	private void animateCards(List<Integer> cards, int howDealt, int betSpot, int numGroup) {

		// count seats from the viewing player's seat
		int seat = howDealt;
		// Rotates the absolute seat so the viewer sits at 0, and counts from otherSeat the same
		// way when mySeat is unset. The +4 keeps the result non-negative for seats 0-3, e.g.
		// howDealt 1 and mySeat 3 give (1 - 3 + 4) % 4 = 2. With neither seat set, howDealt is
		// used as is, and any value other than 0, 1 or 2 takes the last branch.
		if (mySeat >= 0)
			seat = (howDealt - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			seat = (howDealt - otherSeat + 4) % 4;

		// Starts at -1 and is bumped before use, so the first card gets 0 and each next card lands
		// 30 to the right.
		int delay = -1;
		for (int count = 0; count < cards.size(); count++) {
			delay++;
			if (seat == 0) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.BOTTOM_SEAT_X, ScreenLayout.bottomY, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.scale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				// The move is passed as target minus the current position. Card n lands at x 310 +
				// 30n, or 340 + 30n on betSpot 2.
				if (betSpot == 2)
					Tweens.move(card, srcPos.x, srcPos.y, 340 + 30 * delay - srcPos.x,
							290 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(card, srcPos.x, srcPos.y, 310 + 30 * delay - srcPos.x,
							290 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);

				// This is the second entity per card, and only this one is kept in cardActors. Its
				// rows sit 35 apart by betSpot: for seat 0, betSpot 0 ends at y 300, 1 at 265 and
				// 2 at 230 (220 + 10).
				Entity cardLong = ActorFactory.createCard(engineContext, ScreenLayout.BOTTOM_SEAT_X, 385, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.scale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 340 + 30 * delay - srcPosL.x,
							220 - srcPosL.y + 10, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 310 + 30 * delay - srcPosL.x,
							290 - betSpot * 35 - srcPosL.y + 10, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				// Keyed by card value, so a repeated value replaces the earlier entity.
				cardActors.put(cards.get(count), cardLong);
				
			} else if (seat == 1) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.RIGHT_SEAT_X, 195, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.scale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(card, srcPos.x, srcPos.y, 580 + 30 * delay - srcPos.x,
							195 - srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f,
							Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(card, srcPos.x, srcPos.y, 520 + 30 * delay - srcPos.x, 195
							- srcPos.y, betSpot * 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(EngineContext, 750, 195, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.scale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				// Rows run the other way here: y 230, 195 and 160 for betSpot 0, 1 and 2. Row 2
				// also starts 30 further right (550 vs 520).
				if (betSpot == 2)
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 580 + 30 * delay - 30 - srcPosL.x,
							160 - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 520 + 30 * delay - srcPosL.x,
							195 + (1 - betSpot) * 35 - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			} else if (seat == 2) {
				Entity card = ActorFactory.createCard(engineContext, ScreenLayout.TOP_SEAT_X, 0, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.scale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(card, srcPos.x, srcPos.y, 340 + 30 * delay - srcPos.x, 70 - srcPos.y, betSpot * 5, betSpot
							* 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(card, srcPos.x, srcPos.y, 310 + 30 * delay - srcPos.x, 70 - srcPos.y, betSpot * 5, betSpot
							* 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(engineContext, ScreenLayout.TOP_SEAT_X, 0, cards.get(count), false, numGroup,
						15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.scale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 340 + 30 * delay - srcPosL.x, 140 - srcPosL.y - 10, 15, 15, 0.3f, 0.3f,
							Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 310 + 30 * delay - srcPosL.x, 70 + betSpot * 35 - srcPosL.y - 10, 15, 15,
							0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			} else {
				Entity card = ActorFactory.createCard(EngineContext, 10, 195, cards.get(count),
						false, (betSpot + 1) * 5 - 0.6f, betSpot * 5, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				card.addToWorld();
				Tweens.scale(card, 0.4f, 0.20000002f, betSpot * 5, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPos = card.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(card, srcPos.x, srcPos.y, 85 + 30 * delay - srcPos.x, 195 - srcPos.y, betSpot
							* 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(card, srcPos.x, srcPos.y, 85 + 30 * delay - srcPos.x, 195 - srcPos.y, betSpot
							* 5, betSpot * 5, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				Entity cardLong = ActorFactory.createCard(EngineContext, 10, 195, cards.get(count), false,
						numGroup, 15, 0.4f, CardAnimation.BAI_NGUOI_CHOI, seat);
				cardLong.addToWorld();
				Tweens.scale(cardLong, 0.4f, 0.20000002f, 15, 0.3f, Easing.EaseOutCubic);
				PositionComponent srcPosL = cardLong.getComponent(PositionComponent.class);
				if (betSpot == 2)
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 85 + 30 * delay + 30 - srcPosL.x, 160 - srcPosL.y, 15, 15,
							0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				else
					Tweens.move(cardLong, srcPosL.x, srcPosL.y, 85 + 30 * delay - srcPosL.x, 195 + 35
							* (1 - betSpot) - srcPosL.y, 15, 15, 0.3f, 0.3f, Easing.EaseOutCubic, Easing.EaseOutCubic);
				cardActors.put(cards.get(count), cardLong);

			}
		}

	}

	/**
	 * Keeps source order. The result is sized source.length - toExclude.length, so every excluded
	 * value must occur exactly once in source. A missing one overflows the array, and a duplicated
	 * one leaves trailing zeros.
	 */
	private static int[] excludeValues(int[] source, int[] toExclude) {
		int[] result = new int[source.length - toExclude.length];
		int resultIndex = 0;
		for (int sourceIndex = 0; sourceIndex < source.length; sourceIndex++) {
			// Check if the current element is not found in the exclusion list
			boolean found = false;
			for (int excludeIndex = 0; excludeIndex < toExclude.length; excludeIndex++) {
				if (source[sourceIndex] == toExclude[excludeIndex]) {
					found = true;
					break;
				}
			}
			// If the current element is not found in the exclusion list, add it to the
			// result array
			if (!found) {
				result[resultIndex] = source[sourceIndex];
				resultIndex++;
			}
		}

		return result;
	}

	private String formatCompact(long number) {
		String result;
		// Negative amounts skip this branch and print unchanged.
		if (number >= 1000) {
			// Determine the appropriate suffix (K, M, B)
			String suffix = null;
			double formattedNumber = number;
			// Divides by 1000 per step and moves the suffix from K to M to B. For example,
			// 1,250,000 gives 1.25M, 1,500 gives "1.50" and then 1.5K, and 2,000 gives "2.00" and
			// then 2K.
			do {
				formattedNumber /= 1000.0;
				if (suffix == null) {
					suffix = "K";
				} else if (suffix.equals("K")) {
					suffix = "M";
				} else if (suffix.equals("M")) {
					suffix = "B";
				}
			} while (formattedNumber >= 1000);

			// Format the number with two decimal places
			String strValue = String.format("%.2f", formattedNumber);
			// Trims "00" with its separator, or else a single trailing 0. Checking "00" first
			// matters since "2.00" also ends in "0".
			if (strValue.endsWith("00")) {
				strValue = strValue.substring(0, strValue.length() - 3);
			} else if (strValue.endsWith("0")) {
				strValue = strValue.substring(0, strValue.length() - 1);
			}

			result = strValue + suffix;
		} else {
			// Number is less than 1000, no need for formatting
			result = Long.toString(number);
		}

		return result;
	}

	/**
	 * Expects 13 cards: two groups of five are picked, and exactly three must remain for third.
	 */
	private List<Integer> decodeHand(int[] cards) {

		Combinations splitter = new Combinations();
		int[] group1 = splitter.select(5, 13, cards);
		int[] remain = excludeValues(cards, group1);
		int[] group2 = splitter.select(5, 8, remain);
		int[] third = excludeValues(remain, group2);
		List<Integer> arrangedHand = new ArrayList<Integer>();
		HandRank hr1 = analyzeHand(group1);
		HandRank hr2 = analyzeHand(group2);

		// For these type pairs the groups swap places and keep the order from pickGroup. Otherwise
		// each group is reordered by its cardOrder.
		if ((hr1.kind == 8 && hr2.kind == 10)
				|| (hr1.kind == 4 && hr2.kind == 14)) {
			for (int i = 0; i < group2.length; i++) {
				arrangedHand.add(group2[i]);
			}
			for (int i = 0; i < group1.length; i++) {
				arrangedHand.add(group1[i]);
			}
		} else {
			int[] cardOrder1 = hr1.order;
			int[] cardOrder2 = hr2.order;
			int[] finalGroup1 = new int[5];
			int[] finalGroup2 = new int[5];
			// A cardOrder that is not exactly 5 long leaves that group as five zeros.
			if (cardOrder1.length == 5) {
				for (int i = 0; i < 5; i++)
					finalGroup1[i] = group1[cardOrder1[i]];
			}
			if (cardOrder2.length == 5) {
				for (int i = 0; i < 5; i++)
					finalGroup2[i] = group2[cardOrder2[i]];
			}

			for (int i = 0; i < finalGroup1.length; i++) {
				arrangedHand.add(finalGroup1[i]);
			}
			for (int i = 0; i < finalGroup2.length; i++) {
				arrangedHand.add(finalGroup2[i]);
			}

		}
		// Only the leftover three are sorted, by sortComparator. Collections.sort falls back to
		// natural order if it is null.
		List<Integer> third3 = new ArrayList<Integer>(Arrays.asList(third[0], third[1], third[2]));
		Collections.sort(third3, sortComparator);
		third[0] = third3.get(0);
		third[1] = third3.get(1);
		third[2] = third3.get(2);

		for (int i = 0; i < third.length; i++) {
			arrangedHand.add(third[i]);
		}

		return arrangedHand;
	}
	
	private void showScoreDelta(int seat, int delta, int z, int totalTime) {
		int placeId = seat;
		// Uses the same seat rotation as animateCards, so labels line up with the card positions.
		if(mySeat >= 0)
			placeId = (seat - mySeat + 4) % 4;
		else if(otherSeat >= 0)
			placeId = (seat - otherSeat + 4) % 4;
		
		String isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
		
		// A zero delta shows nothing. A positive delta gets a "+" and the yellow style, and a
		// negative one keeps its "-" and gets the dark style.
		if(placeId == 0) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = ActorFactory.createText(engineContext, ScreenLayout.BOTTOM_SEAT_X + 72 + 10.0f, 497, totalTime, z,
						isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				Tweens.move(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(an, 1, -1, totalTime - 0.5f, 0.5f, Easing.Linear);
				an.addToWorld();
			}
			
		} else if(placeId == 1) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				// On the side seats, values of four or more digits are anchored at the screen edge
				// and aligned inward instead of centered.
				Entity an = Math.abs(delta) < 1000 ? ActorFactory.createText(engineContext, 739, 240, totalTime, z,
						isPlus, color, 1, Align.CENTER, seat) : ActorFactory.createText(engineContext, ScreenSize.width - 10, 240, totalTime, z,
								isPlus, color, 1, Align.RIGHT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				Tweens.move(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(an, 1, -1, totalTime - 0.5f, 0.5f, Easing.Linear);
				an.addToWorld();
			}
			
		} else if(placeId == 2) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 10.0f, 112, totalTime, z,
						isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				Tweens.move(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(an, 1, -1, totalTime - 0.5f, 0.5f, Easing.Linear);
				an.addToWorld();
			}
		} else if(placeId == 3) {
			if(delta != 0) {
				isPlus = delta > 0 ? "+" + String.valueOf(delta) : String.valueOf(delta);
				String color = delta >= 0 ? "yellow_number" : "dark_number";
				Entity an = Math.abs(delta) < 1000 ? ActorFactory.createText(engineContext, 61, 240, totalTime, z,
						isPlus, color, 1, Align.CENTER, seat) : ActorFactory.createText(engineContext, 10, 240, totalTime, z,
								isPlus, color, 1, Align.LEFT, seat);
				PositionComponent valPos = an.getComponent(PositionComponent.class);
				Tweens.move(an, valPos.x, valPos.y, 0, -80, z, z, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(an, 1, -1, totalTime - 0.5f, 0.5f, Easing.Linear);
				an.addToWorld();
			}
		}
	}
}

package com.valtavik.cards.binh.logic;

import java.util.List;

/**
 * Ranks Mau Binh rows of three or five cards.
 */
public class HandEvaluator {

	public static final int KIND_STRAIGHT = 4;
	public static final int KIND_STRAIGHT_FLUSH = 8;
	public static final int KIND_ROYAL_FLUSH = 9;
	public static final int KIND_LOW_STRAIGHT_FLUSH = 10;
	public static final int KIND_LOW_STRAIGHT = 14;
	public static final int KIND_HIGH_STRAIGHT = 15;

	/** Score and kind of a row: { score, kind }. */
	public static int[] evaluate(int[] cards) {
		int score = cards.length == 5 ? HandUtils.fiveCardCode(HandUtils.encode(cards))
				: HandUtils.smallHandCode(HandUtils.encode(cards));
		return new int[] { score, kindOf(score) };
	}

	public HandRank evaluate(List<Integer> cards) {
		int[] ids = new int[cards.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = cards.get(i).intValue();
		}
		int[] result = evaluate(ids);
		HandRank rank = new HandRank();
		rank.score = result[0];
		rank.kind = result[1];
		rank.hand = ids;
		return rank;
	}

	/**
	 * Orders scores the Mau Binh way: the five-high straight (and straight flush) ranks just
	 * below the ace-high one, above every other.
	 */
	public static int strength(int score) {
		int type = score >> 24;
		int top = (score >> 16) & 15;
		if ((type == 4 || type == 8) && top == 3) {
			return (type << 24) | (11 << 16) | 8;
		}
		return score;
	}

	private static int kindOf(int score) {
		int type = score >> 24;
		int top = (score >> 16) & 15;
		if (type == 4) {
			return top == 3 ? KIND_LOW_STRAIGHT : top == 12 ? KIND_HIGH_STRAIGHT : KIND_STRAIGHT;
		}
		if (type == 8) {
			return top == 3 ? KIND_LOW_STRAIGHT_FLUSH : top == 12 ? KIND_ROYAL_FLUSH : KIND_STRAIGHT_FLUSH;
		}
		return type;
	}
}

package com.valtavik.cards.binh.logic;

import java.util.Arrays;

/**
 * Poker-style hand codes. A card id is 0-51, suit id / 13; its rank is (id - 1 + 13) % 13, so
 * 0 is a two and 12 an ace. A code holds the hand type in bits 24-27 (0 high card, 1 pair,
 * 2 two pair, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind,
 * 8 straight flush) and up to five ranks in 4-bit groups from bit 16 down, most telling first.
 * Codes of one hand size compare as plain ints.
 */
public final class HandUtils {

	private HandUtils() {
	}

	/** Each card as rank * 4 + suit. */
	public static int[] encode(int[] cards) {
		int[] encoded = new int[cards.length];
		for (int i = 0; i < cards.length; i++) {
			encoded[i] = rankOf(cards[i]) * 4 + cards[i] / 13;
		}
		return encoded;
	}

	public static int rankOf(int card) {
		return (card - 1 + 13) % 13;
	}

	public static int twoCardCode(int[] encoded) {
		return smallHandCode(encoded);
	}

	/** Code of a hand of up to four cards: only pairs, three and four of a kind count. */
	public static int smallHandCode(int[] encoded) {
		int[] counts = rankCounts(encoded);
		int[] ranks = ranksByCount(counts);
		int type;
		int best = counts[ranks[0]];
		if (best == 4) {
			type = 7;
		} else if (best == 3) {
			type = 3;
		} else if (best == 2) {
			type = ranks.length > 1 && counts[ranks[1]] == 2 ? 2 : 1;
		} else {
			type = 0;
		}
		return pack(type, ranks);
	}

	public static int fiveCardCode(int[] encoded) {
		int[] counts = rankCounts(encoded);
		int[] ranks = ranksByCount(counts);
		boolean flush = true;
		for (int i = 1; i < encoded.length; i++) {
			if (encoded[i] % 4 != encoded[0] % 4) {
				flush = false;
			}
		}
		int straightTop = -1;
		if (ranks.length == 5) {
			if (ranks[0] - ranks[4] == 4) {
				straightTop = ranks[0];
			} else if (ranks[0] == 12 && ranks[1] == 3 && ranks[4] == 0) {
				straightTop = 3;
			}
		}
		if (straightTop >= 0) {
			return pack(flush ? 8 : 4, new int[] { straightTop });
		}
		int best = counts[ranks[0]];
		int type;
		if (best == 4) {
			type = 7;
		} else if (best == 3) {
			type = counts[ranks[1]] == 2 ? 6 : 3;
		} else if (flush) {
			type = 5;
		} else if (best == 2) {
			type = counts[ranks[1]] == 2 ? 2 : 1;
		} else {
			type = 0;
		}
		return pack(type, ranks);
	}

	public static int sixCardCode(int[] encoded) {
		return bestOfFive(encoded);
	}

	public static int sevenCardCode(int[] encoded) {
		return bestOfFive(encoded);
	}

	/** Code of the best five cards among more. */
	private static int bestOfFive(int[] encoded) {
		int best = -1;
		int n = encoded.length;
		int[] pick = new int[5];
		for (int a = 0; a < n; a++)
			for (int b = a + 1; b < n; b++)
				for (int c = b + 1; c < n; c++)
					for (int d = c + 1; d < n; d++)
						for (int e = d + 1; e < n; e++) {
							pick[0] = encoded[a];
							pick[1] = encoded[b];
							pick[2] = encoded[c];
							pick[3] = encoded[d];
							pick[4] = encoded[e];
							best = Math.max(best, fiveCardCode(pick));
						}
		return best;
	}

	private static int[] rankCounts(int[] encoded) {
		int[] counts = new int[13];
		for (int card : encoded) {
			counts[card / 4]++;
		}
		return counts;
	}

	/** Distinct ranks, the most frequent first, higher first among equals. */
	private static int[] ranksByCount(final int[] counts) {
		Integer[] ranks = new Integer[13];
		int n = 0;
		for (int r = 12; r >= 0; r--) {
			if (counts[r] > 0) {
				ranks[n++] = Integer.valueOf(r);
			}
		}
		Integer[] present = Arrays.copyOf(ranks, n);
		Arrays.sort(present, new java.util.Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int byCount = counts[b.intValue()] - counts[a.intValue()];
				return byCount != 0 ? byCount : b.intValue() - a.intValue();
			}
		});
		int[] result = new int[n];
		for (int i = 0; i < n; i++) {
			result[i] = present[i].intValue();
		}
		return result;
	}

	private static int pack(int type, int[] ranks) {
		int code = type << 24;
		for (int i = 0; i < ranks.length && i < 5; i++) {
			code |= ranks[i] << ((4 - i) * 4);
		}
		return code;
	}
}

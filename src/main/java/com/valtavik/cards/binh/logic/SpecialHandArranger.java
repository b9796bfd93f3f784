/*
 * Brute-forces the layout: each five-card pick that is a straight leaves eight cards, whose
 * five-and-three splits are tried until both parts are straights; the first such layout is
 * returned, its two five-card rows ordered by HandEvaluator.strength.
 */
package com.valtavik.cards.binh.logic;

import java.util.ArrayList;

/**
 * Lays a 13-card hand out as three straights (a three-card one and two five-card ones), the
 * Mau Binh special hand "3 sanh".
 */
public final class SpecialHandArranger {

	private SpecialHandArranger() {
	}

	/** The three straights, the weaker five-card one second, or null when the hand has none. */
	public static ArrangedHand arrange(int[] cards) {
		int n = cards.length;
		// The eight-slot rest array and the search both assume exactly 13 cards.
		if (n != 13) {
			return null;
		}
		boolean[] used = new boolean[n];
		int[] a = new int[5];
		int[] b = new int[5];
		int[] c = new int[3];
		int[] ia = new int[5];
		// Strictly rising indices try each of the 1287 five-card subsets once.
		for (ia[0] = 0; ia[0] < n; ia[0]++)
			for (ia[1] = ia[0] + 1; ia[1] < n; ia[1]++)
				for (ia[2] = ia[1] + 1; ia[2] < n; ia[2]++)
					for (ia[3] = ia[2] + 1; ia[3] < n; ia[3]++)
						for (ia[4] = ia[3] + 1; ia[4] < n; ia[4]++) {
							for (int i = 0; i < 5; i++) {
								a[i] = cards[ia[i]];
							}
							if (!isStraight(a)) {
								continue;
							}
							for (int i = 0; i < 5; i++) {
								used[ia[i]] = true;
							}
							int[] rest = new int[8];
							int r = 0;
							for (int i = 0; i < n; i++) {
								if (!used[i]) {
									rest[r++] = cards[i];
								}
							}
							// used is shared by all picks, so it is cleared before the next one.
							for (int i = 0; i < 5; i++) {
								used[ia[i]] = false;
							}
							ArrangedHand hand = splitRest(a, rest, b, c);
							if (hand != null) {
								return hand;
							}
						}
		return null;
	}

	private static ArrangedHand splitRest(int[] a, int[] rest, int[] b, int[] c) {
		// Only masks with five of their eight bits set count, giving 56 splits; bit i sends
		// rest[i] to the five-card row.
		for (int mask = 0; mask < 256; mask++) {
			if (Integer.bitCount(mask) != 5) {
				continue;
			}
			int bi = 0;
			int ci = 0;
			for (int i = 0; i < 8; i++) {
				if ((mask & (1 << i)) != 0) {
					b[bi++] = rest[i];
				} else {
					c[ci++] = rest[i];
				}
			}
			if (isStraight(b) && isStraight(c)) {
				int strengthA = HandEvaluator.strength(HandEvaluator.evaluate(a)[0]);
				int strengthB = HandEvaluator.strength(HandEvaluator.evaluate(b)[0]);
				// On equal strength weak is b, so a lands in the third row.
				int[] weak = strengthA < strengthB ? a : b;
				int[] strong = weak == a ? b : a;
				return new ArrangedHand(toList(c), toList(weak), toList(strong));
			}
		}
		return null;
	}

	/** Consecutive ranks, any suits; the ace may also sit below the two. */
	static boolean isStraight(int[] cards) {
		boolean[] ranks = new boolean[13];
		for (int card : cards) {
			int rank = HandUtils.rankOf(card);
			if (ranks[rank]) {
				return false;
			}
			ranks[rank] = true;
		}
		// low -1 stands for the ace below the two: for five cards it checks ranks 12,0,1,2,3
		// first, then each low up to 8.
		for (int low = -1; low + cards.length <= 13; low++) {
			boolean run = true;
			for (int i = 0; i < cards.length; i++) {
				int rank = low + i < 0 ? 12 : low + i;
				if (!ranks[rank]) {
					run = false;
					break;
				}
			}
			if (run) {
				return true;
			}
		}
		return false;
	}

	private static ArrayList<Integer> toList(int[] cards) {
		ArrayList<Integer> list = new ArrayList<Integer>(cards.length);
		for (int card : cards) {
			list.add(Integer.valueOf(card));
		}
		return list;
	}
}

package com.valtavik.cards.binh.logic;

/**
 * Picks the strongest row out of a set of cards.
 */
public class Combinations {

	/** The strongest {@code size} cards among the first {@code count} of cards. */
	public int[] select(int size, int count, int[] cards) {
		int[] best = null;
		int bestStrength = Integer.MIN_VALUE;
		int[] index = new int[size];
		for (int i = 0; i < size; i++) {
			index[i] = i;
		}
		int[] pick = new int[size];
		while (size <= count) {
			for (int i = 0; i < size; i++) {
				pick[i] = cards[index[i]];
			}
			int strength = HandEvaluator.strength(HandEvaluator.evaluate(pick)[0]);
			if (best == null || strength > bestStrength) {
				best = pick.clone();
				bestStrength = strength;
			}
			int i = size - 1;
			while (i >= 0 && index[i] == count - size + i) {
				i--;
			}
			if (i < 0) {
				break;
			}
			index[i]++;
			for (int j = i + 1; j < size; j++) {
				index[j] = index[j - 1] + 1;
			}
		}
		return best;
	}
}

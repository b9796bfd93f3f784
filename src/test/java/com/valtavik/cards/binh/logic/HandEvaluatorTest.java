package com.valtavik.cards.binh.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandEvaluatorTest {

	// Card ids: suit = id / 13, id % 13 == 0 is the ace, 1 the two ... 12 the king.
	private static int score(int... cards) {
		return HandEvaluator.evaluate(cards)[0];
	}

	private static int kind(int... cards) {
		return HandEvaluator.evaluate(cards)[1];
	}

	@Test
	public void threeAcesInTheFrontRowGiveTheCodeTheTableLooksFor() {
		assertEquals(0x030C0000, score(0, 13, 26));
		assertEquals(3, kind(0, 13, 26));
		assertTrue(score(0, 13, 26) > score(12, 25, 38));
		assertTrue(score(1, 14, 5) > score(0, 17, 31));
	}

	@Test
	public void straightsAreTold() {
		int wheel = score(0, 14, 28, 42, 4);
		int broadway = score(0, 12, 24, 36, 48);
		int sixHigh = score(1, 15, 29, 43, 5);
		assertEquals(HandEvaluator.KIND_LOW_STRAIGHT, kind(0, 14, 28, 42, 4));
		assertEquals(HandEvaluator.KIND_HIGH_STRAIGHT, kind(0, 12, 24, 36, 48));
		assertEquals(HandEvaluator.KIND_STRAIGHT, kind(1, 15, 29, 43, 5));
		assertEquals(HandEvaluator.KIND_LOW_STRAIGHT_FLUSH, kind(0, 1, 2, 3, 4));
		assertEquals(HandEvaluator.KIND_ROYAL_FLUSH, kind(0, 9, 10, 11, 12));
		assertTrue(HandEvaluator.strength(broadway) > HandEvaluator.strength(wheel));
		assertTrue(HandEvaluator.strength(wheel) > HandEvaluator.strength(sixHigh));
	}

	@Test
	public void fiveCardHandsRankByType() {
		int fullHouse = score(1, 14, 27, 2, 15);
		int flush = score(1, 3, 5, 7, 9);
		int twoPair = score(1, 14, 2, 15, 30);
		int pair = score(1, 14, 2, 16, 30);
		assertEquals(6, fullHouse >> 24);
		assertEquals(5, flush >> 24);
		assertTrue(fullHouse > flush && flush > twoPair && twoPair > pair);
	}
}

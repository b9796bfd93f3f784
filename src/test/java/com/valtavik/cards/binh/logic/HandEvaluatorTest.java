/*
 * Pins HandEvaluator's scores and kinds, and SpecialHandArranger's layout of a thirteen-card hand.
 * evaluate answers an array whose first entry is the score and whose second is the kind. The tests
 * read the hand type from the score's top byte (score >> 24), compare raw scores within a type,
 * and use strength across types. Three-card hands are checked on their own, since they count pairs
 * and trips but no straights or flushes.
 */
package com.valtavik.cards.binh.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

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
		// Aces (rank 0) outrank kings here: A A A beats K K K, and a pair of twos with a six beats
		// ace, five, six.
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
		// With ranks taken as id % 13, the wheel is ranks 0-4, broadway is ranks 0 and 9-12 in
		// mixed suits, and two-to-six is ranks 1-5. The strength order puts the wheel between
		// broadway and the six-high straight.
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

	@Test
	public void everyFiveCardTypeBeatsTheOneBelowIt() {
		int[][] ladder = {
				{12, 1, 16, 30, 44},   // king high
				{1, 14, 16, 30, 44},   // pair of twos
				{1, 14, 3, 16, 44},    // twos and fours
				{1, 14, 27, 16, 44},   // three twos
				{1, 15, 29, 43, 5},    // two to six
				{14, 16, 18, 20, 25},  // flush
				{1, 14, 27, 2, 15},    // full house
				{1, 14, 27, 40, 5},    // four twos
				{1, 2, 3, 4, 5}};      // straight flush
		// Starts at 1: row i must carry type i in its top byte and beat row i-1, so the king-high
		// row serves only as the baseline.
		for (int i = 1; i < ladder.length; i++) {
			assertEquals(i, score(ladder[i]) >> 24);
			assertTrue(i + " over " + (i - 1), HandEvaluator.strength(score(ladder[i])) > HandEvaluator.strength(score(ladder[i - 1])));
		}
	}

	@Test
	public void equalTypesCompareByTheirRanksThenTheKickers() {
		// Kings beat queens that hold an ace kicker. Equal kings and twos are split by the last
		// kicker, rank 4 over rank 3. Kings and twos beat queens and jacks. Ace high beats king
		// high on otherwise equal cards.
		assertTrue(score(12, 25, 1, 15, 29) > score(11, 24, 0, 14, 10));
		assertTrue(score(12, 25, 1, 15, 4) > score(12, 38, 1, 15, 3));
		assertTrue(score(12, 25, 1, 14, 3) > score(11, 24, 10, 23, 9));
		assertTrue(score(0, 14, 28, 42, 10) > score(12, 14, 28, 42, 10));
	}

	@Test
	public void theFrontRowCountsNoStraightOrFlush() {
		assertEquals(0, kind(1, 2, 3));
		assertEquals(0, kind(1, 15, 29));
		assertTrue(score(1, 14, 2) > score(0, 12, 11));
	}

	private static int[] ids(java.util.List<Integer> cards) {
		int[] out = new int[cards.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = cards.get(i);
		}
		return out;
	}

	@Test
	public void threeStraightsAreLaidOutFrontWeakerStronger() {
		// The thirteen ids hold each rank 0-12 once. The arranger must place all of them: three in
		// front, and straights in both back rows with the third stronger than the second.
		int[] hand = {25, 6, 1, 34, 15, 39, 20, 29, 48, 11, 43, 10, 5};
		ArrangedHand laid = SpecialHandArranger.arrange(hand);
		HashSet<Integer> all = new HashSet<Integer>(laid.getFirst());
		all.addAll(laid.getSecond());
		all.addAll(laid.getThird());
		assertEquals(13, all.size());
		assertTrue(all.containsAll(Arrays.asList(25, 6, 1, 34, 15, 39, 20, 29, 48, 11, 43, 10, 5)));
		assertEquals(3, laid.getFirst().size());
		assertTrue(SpecialHandArranger.isStraight(ids(laid.getFirst())));
		int weaker = score(ids(laid.getSecond()));
		int stronger = score(ids(laid.getThird()));
		assertEquals(4, weaker >> 24);
		assertEquals(4, stronger >> 24);
		assertTrue(HandEvaluator.strength(stronger) > HandEvaluator.strength(weaker));
		// Id 26 is another ace in place of the king 25, leaving two aces and no king; arrange then
		// answers null.
		hand[0] = 26;
		assertNull(SpecialHandArranger.arrange(hand));
	}
}

package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * The hand grouping of Tá lả ("Xếp bài"): complete phỏm first — three or four cards of one rank, or three or
 * more in sequence in one suit (suit = card / 13, rank = card % 13) — each card in one phỏm only, then the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TalaHandGroupingTest {

	/** The table of the last hand arranged. */
	private static CardTableDriver table;

	/** The order "Xếp bài" gives the dealt hand. */
	@SuppressWarnings("unchecked")
	private static List<Integer> arranged(Integer... hand) {
		CardTableDriver t = CardTableDriver.open("TalaState", "tala_1", 0);
		table = t;
		t.tap("seatButton1");
		t.frames(6);
		t.answering = false;
		t.receive("deal_card", "{fight_turn: 2, fight_time: 20000, draw_time: 10000, show_phom_time: 15000,"
				+ " show_deposit_time: 10000, number_card_remain: 31, cards: " + Arrays.asList(hand) + "}");
		t.frames(70);
		t.tap("actionButton");
		t.frames(10);
		t.assertNoCrash();
		List<Integer> arranged = (List<Integer>) t.get("arrangedIds");
		List<Integer> sorted = new java.util.ArrayList<Integer>(arranged);
		java.util.Collections.sort(sorted);
		List<Integer> dealt = new java.util.ArrayList<Integer>(Arrays.asList(hand));
		java.util.Collections.sort(dealt);
		assertEquals("each dealt card once", dealt, sorted);
		return arranged;
	}

	private static void assertFirst(List<Integer> arranged, Integer... cards) {
		assertEquals(arranged.toString(), new HashSet<Integer>(Arrays.asList(cards)),
				new HashSet<Integer>(arranged.subList(0, cards.length)));
	}

	@Test
	public void aRunOfFourInOneSuitComesFirst() {
		assertFirst(arranged(30, 1, 45, 3, 22, 0, 2, 11, 49, 36), 0, 1, 2, 3);
	}

	@Test
	public void aSequenceAcrossTwoSuitsIsNoPhom() {
		// Q and K of suit 0 (11, 12) and the ace of suit 1 (13); no other phỏm in the hand
		arranged(11, 12, 13, 30, 45, 22, 2, 49, 36, 7);
		assertTrue(((List<?>) table.get("meldsLeft")).isEmpty());
	}

	@Test
	public void aCardSharedByARunAndASetIsPlacedInOnePhomOnly() {
		// run 4-5-6-7 of suit 0 (3, 4, 5, 6) and the set of 7s (6, 19, 32) share the 7 (6)
		List<Integer> arranged = arranged(3, 4, 5, 6, 19, 32, 49, 36, 24, 11);
		assertFirst(arranged, 6, 19, 32);
	}

	@Test
	public void aSetOfFourComesFirst() {
		assertFirst(arranged(8, 21, 34, 47, 1, 15, 29, 43, 11, 50), 8, 21, 34, 47);
	}
}

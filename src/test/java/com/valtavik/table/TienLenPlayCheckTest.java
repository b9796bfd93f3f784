package com.valtavik.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valtavik.testing.ShadowBufferUtils;
import com.valtavik.testing.ShadowGdx2DPixmap;

/**
 * The play checks of Tiến lên (TLĐL, TLMN) and Sâm: the set the screen offers (and selects on a tap) to beat the
 * set on the table, from the hand dealt. Cards are suit * 13 + residue; residue 0 is the ace, 1 the two, 2 the
 * three … 12 the king; in Tiến lên a lower suit wins between equal ranks, in Sâm suits do not count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.badlogic.gdx"}, shadows = {ShadowBufferUtils.class, ShadowGdx2DPixmap.class})
public class TienLenPlayCheckTest {

	/** The hint the screen computes when the guest at seat 2 has played the table set and the turn is the player's. */
	@SuppressWarnings("unchecked")
	private static List<Integer> hint(String state, String room, int gameId, List<Integer> hand, List<Integer> table) {
		CardTableDriver t = CardTableDriver.open(state, room, gameId);
		t.tap(((Actor[]) t.get("seatButtons"))[1]);
		t.frames(8);
		t.answering = false;
		boolean sam = state.equals("SamState");
		if (sam) {
			t.receive("deal_card", "{time_wait_sam: 10000, cards: " + hand + "}");
			t.receive("finish_sam", "{fight_turn: 2, player_sam_id: -1}");
		} else {
			t.receive("deal_card", "{fight_turn: 2, cards: " + hand + "}");
		}
		t.receive("fight", "{can_fight: 1, notify_one_card: false, player_fight: 2, cards: " + table + "}");
		t.receive("fight_turn", "{fight_turn: 0, can_skip: 1}");
		t.assertNoCrash();
		return (List<Integer>) t.get(sam ? "suggestedCards" : state.equals("TLDLState") ? "hintCards" : "hints");
	}

	// hand: pairs of 4, 5 and 6 (suits 1 and 2), a third 4, two kings, a queen, a ten, an eight, a nine
	static final List<Integer> LOW_PAIRS = Arrays.asList(16, 29, 17, 30, 18, 31, 3, 12, 25, 37, 48, 20, 34);
	// the table: 6-6, 7-7, 8-8 (suits 0 and 3)
	static final List<Integer> THREE_PAIRS = Arrays.asList(5, 44, 6, 45, 7, 46);

	@Test
	public void tldlOffersTheWeakestSingleThatBeatsAndAnEqualRankOnlyWithALowerSuit() {
		assertEquals(Arrays.asList(33), hint("TLDLState", "tldl_1", 2,
				Arrays.asList(19, 33, 21, 13, 40, 2, 15, 28, 42, 10, 23, 36, 49), Arrays.asList(6)));
		assertEquals(Arrays.asList(6), hint("TLDLState", "tldl_1", 2,
				Arrays.asList(6, 33, 21, 13, 40, 2, 15, 28, 42, 10, 23, 36, 49), Arrays.asList(19)));
	}

	@Test
	public void tldlAnswersATwoWithThreeConsecutivePairs() {
		List<Integer> hint = hint("TLDLState", "tldl_1", 2,
				Arrays.asList(16, 29, 17, 30, 18, 31, 12, 25, 37, 48, 3, 20, 34), Arrays.asList(14));
		assertEquals(6, hint.size());
		assertTrue(hint.containsAll(Arrays.asList(16, 29, 17, 30, 18, 31)));
	}

	@Test
	public void tldlOffersNoLowerRunOfPairsAgainstThreePairs() {
		assertEquals(Arrays.asList(), hint("TLDLState", "tldl_1", 2, LOW_PAIRS, THREE_PAIRS));
	}

	@Test
	public void tlmnOffersNoLowerRunOfPairsAgainstThreePairs() {
		assertEquals(Arrays.asList(), hint("TLMNState", "tlmn_1", 10, LOW_PAIRS, THREE_PAIRS));
	}

	@Test
	public void tlmnRunsOfPairsAgainstFourOfAKindStopAtTheAce() {
		for (int card : hint("TLMNState", "tlmn_1", 10, Arrays.asList(11, 24, 12, 25, 0, 13, 1, 14, 2, 16, 6, 20, 34),
				Arrays.asList(5, 18, 31, 44))) {
			assertTrue(card % 13 != 1);
		}
	}

	@Test
	public void samBeatsASingleByRankAloneAndATwoWithFourOfAKind() {
		List<Integer> hand = Arrays.asList(19, 33, 21, 13, 40, 2, 15, 28, 41, 10);
		assertEquals(Arrays.asList(33), hint("SamState", "sam_1", 7, hand, Arrays.asList(6)));
		List<Integer> four = hint("SamState", "sam_1", 7, hand, Arrays.asList(14));
		assertEquals(4, four.size());
		assertTrue(four.containsAll(Arrays.asList(2, 15, 28, 41)));
	}
}

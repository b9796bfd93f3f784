package com.valtavik.table;

import com.valtavik.cards.binh.logic.HandUtils;

import java.util.Comparator;

/**
 * Orders Mau Binh card ids by rank (two lowest, ace highest), then by suit.
 */
public class SecondaryCardComparator implements Comparator<Integer> {

	public SecondaryCardComparator(CardArrangeTable table) {
	}

	@Override
	public int compare(Integer a, Integer b) {
		int byRank = HandUtils.rankOf(a.intValue()) - HandUtils.rankOf(b.intValue());
		if (byRank != 0) {
			return byRank;
		}
		return a.intValue() / 13 - b.intValue() / 13;
	}
}

package com.valtavik.table;

import com.valtavik.cards.binh.logic.HandUtils;

import java.util.Comparator;

/**
 * Orders Mau Binh card ids by suit, then by rank (two lowest, ace highest).
 */
public class PrimaryCardComparator implements Comparator<Integer> {

	public PrimaryCardComparator(CardArrangeTable table) {
	}

	@Override
	public int compare(Integer a, Integer b) {
		int bySuit = a.intValue() / 13 - b.intValue() / 13;
		if (bySuit != 0) {
			return bySuit;
		}
		return HandUtils.rankOf(a.intValue()) - HandUtils.rankOf(b.intValue());
	}
}

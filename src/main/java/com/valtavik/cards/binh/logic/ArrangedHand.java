package com.valtavik.cards.binh.logic;

import java.util.ArrayList;

/**
 * A 13-card hand laid out in its three rows: the three-card row, then the two five-card rows.
 */
public class ArrangedHand {

	private final ArrayList<Integer> first;
	private final ArrayList<Integer> second;
	private final ArrayList<Integer> third;

	public ArrangedHand(ArrayList<Integer> first, ArrayList<Integer> second, ArrayList<Integer> third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public ArrayList<Integer> getFirst() {
		return first;
	}

	public ArrayList<Integer> getSecond() {
		return second;
	}

	public ArrayList<Integer> getThird() {
		return third;
	}
}

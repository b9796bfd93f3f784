package com.valtavik.cards.binh.logic;

/**
 * The rank of one Mau Binh row: its kind (as named by the table: 0 high card, 1 pair, 2 two
 * pair, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight
 * flush, 9 ace-high straight flush, 10 five-high straight flush, 14 five-high straight, 15
 * ace-high straight), its score (the HandUtils code) and the cards that make it.
 */
public class HandRank {

	public int kind;
	public int score;
	/** Positions in hand of the cards, in the evaluator's order. */
	public int[] order = new int[0];
	/** How many cards make up the ranked combination. */
	public int count;
	public int[] hand;
}

package com.valtavik.client.game.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A Phom meld: a run (type 1, three or more consecutive ranks of one suit) or a set (type 2,
 * three or four cards of one rank). Card ids are 0-51, rank id % 13, suit id / 13.
 * The state is the number of other melds this one conflicts with while melds are being
 * grouped, then the arrangement it is laid in (0 both, 1 the second, 3 the first).
 */
public class Card {

	public static final int RUN = 1;
	public static final int SET = 2;

	/** Set while a shared card could not be given up; the cards are kept in the overlap list. */
	public boolean overlapping;
	public boolean selected;

	private final List<Integer> cards;
	private int type;
	private int state;
	private List<Integer> overlap = new ArrayList<Integer>();

	public Card(int[] cards, int type) {
		this.cards = new ArrayList<Integer>(cards.length);
		for (int card : cards) {
			this.cards.add(Integer.valueOf(card));
		}
		this.type = type;
		sort();
	}

	public Card(List<Integer> cards, int type) {
		this.cards = new ArrayList<Integer>(cards);
		this.type = type;
		sort();
	}

	public List<Integer> getCards() {
		return cards;
	}

	public int getCard(int index) {
		return cards.get(index).intValue();
	}

	public int getCount() {
		return cards.size();
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** Counts one more meld this one conflicts with. */
	public void markGrouped() {
		state++;
	}

	public List<Integer> getOverlap() {
		return overlap;
	}

	public void setOverlap(List<Integer> overlap) {
		this.overlap = new ArrayList<Integer>(overlap);
	}

	public boolean contains(Integer card) {
		return cards.contains(card);
	}

	public boolean containsCards(List<Integer> ids) {
		return cards.containsAll(ids);
	}

	/** True when every card of this meld is among the given ids. */
	public boolean matchesIds(List<Integer> ids) {
		return !cards.isEmpty() && ids.containsAll(cards);
	}

	/** The first card of this meld that the other meld holds too, or -1. */
	public int sharedCard(Card other) {
		for (Integer card : cards) {
			if (other.cards.contains(card)) {
				return card.intValue();
			}
		}
		return -1;
	}

	/** Position in this meld of the card it shares with the other meld, or -1 when they share none. */
	public int relativeIndex(Card other) {
		int shared = sharedCard(other);
		return shared < 0 ? -1 : cards.indexOf(Integer.valueOf(shared));
	}

	/** Appends the other meld's cards that this one lacks. */
	public void add(Card other) {
		for (Integer card : other.cards) {
			if (!cards.contains(card)) {
				cards.add(card);
			}
		}
		sort();
	}

	/**
	 * The meld left when the cards at the given positions are taken out, or null when the rest
	 * is no longer a meld of this type. This meld is not changed.
	 */
	public Card combineWith(List<Integer> positions) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Integer position : positions) {
			if (position.intValue() >= 0 && position.intValue() < cards.size()) {
				ids.add(cards.get(position.intValue()));
			}
		}
		return extract(ids);
	}

	/**
	 * The meld left when the given cards are taken out, or null when the rest is no longer a
	 * meld of this type. This meld is not changed.
	 */
	public Card extract(List<Integer> ids) {
		List<Integer> rest = new ArrayList<Integer>(cards);
		rest.removeAll(ids);
		if (rest.size() == cards.size() || !isMeld(rest, type)) {
			return null;
		}
		return new Card(rest, type);
	}

	/**
	 * Cuts a run at the card in the given position: the longer part beside that card, when it
	 * is still a run of three or more, comes back as a new meld. Sets are not cut.
	 */
	public Card splitAt(int position) {
		if (type != RUN || position < 0 || position >= cards.size()) {
			return null;
		}
		List<Integer> left = new ArrayList<Integer>(cards.subList(0, position));
		List<Integer> right = new ArrayList<Integer>(cards.subList(position + 1, cards.size()));
		List<Integer> piece = left.size() >= right.size() ? left : right;
		if (piece.size() < 3) {
			return null;
		}
		return new Card(piece, RUN);
	}

	/**
	 * Lets this meld give up the card it shares with the other one. Returns the card given up,
	 * or -1 when the meld would break without it; then the shared card is kept in the overlap
	 * list.
	 */
	public int resolveOverlap(Card other) {
		int shared = sharedCard(other);
		if (shared < 0) {
			return -1;
		}
		List<Integer> rest = new ArrayList<Integer>(cards);
		rest.remove(Integer.valueOf(shared));
		if (isMeld(rest, type)) {
			cards.remove(Integer.valueOf(shared));
			overlap.remove(Integer.valueOf(shared));
			overlapping = !overlap.isEmpty();
			return shared;
		}
		if (!overlap.contains(Integer.valueOf(shared))) {
			overlap.add(Integer.valueOf(shared));
		}
		overlapping = true;
		return -1;
	}

	private void sort() {
		Collections.sort(cards, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int byRank = a.intValue() % 13 - b.intValue() % 13;
				if (type == RUN) {
					int bySuit = a.intValue() / 13 - b.intValue() / 13;
					return bySuit != 0 ? bySuit : byRank;
				}
				return byRank != 0 ? byRank : a.intValue() / 13 - b.intValue() / 13;
			}
		});
	}

	private static boolean isMeld(List<Integer> ids, int type) {
		if (ids.size() < 3) {
			return false;
		}
		int first = ids.get(0).intValue();
		if (type == SET) {
			for (Integer id : ids) {
				if (id.intValue() % 13 != first % 13) {
					return false;
				}
			}
			return true;
		}
		List<Integer> sorted = new ArrayList<Integer>(ids);
		Collections.sort(sorted);
		for (int i = 1; i < sorted.size(); i++) {
			int prev = sorted.get(i - 1).intValue();
			int card = sorted.get(i).intValue();
			if (card / 13 != prev / 13 || card != prev + 1) {
				return false;
			}
		}
		return true;
	}
}

package com.valtavik.table;

/**
 * The 24 lamps of the Xeng board, clockwise from the top left corner: the symbol id (the
 * SymbolType ordinal, 8 for the bonus lamp) and whether it is the big or the small symbol.
 * Every symbol has a big and a small lamp, so the cursor can stop on any result.
 */
public enum ReelLayout {
	CAM_1(3, true), CHUONG_1(2, true), BAR_SMALL(7, false), BAR_1(7, true), TAO_1(0, true), TAO_SMALL(0, false),
	BONG_1(4, true), DUA_1(6, true), DUA_SMALL(6, false), BONUS_1(8, false), TAO_2(0, true), CAM_SMALL(3, false),
	CAM_2(3, true), CHUONG_2(2, true), BAY_SMALL(5, false), BAY_1(5, true), TAO_3(0, true), BONG_SMALL(4, false),
	BONG_2(4, true), SAO_1(1, true), SAO_SMALL(1, false), BONUS_2(8, false), TAO_4(0, true), CHUONG_SMALL(2, false);

	public final int id;
	public final boolean big;

	ReelLayout(int id, boolean big) {
		this.id = id;
		this.big = big;
	}
}

package com.valtavik.table;

/**
 * The eight Xeng symbols in bet_line order (ordinal = symbol id), with the multiple each pays.
 */
public enum SymbolType {
	TAO(5), SAO(30), CHUONG(20), CAM(10), BONG(15), BAY(40), DUA(20), BAR(100);

	public final int value;

	SymbolType(int value) {
		this.value = value;
	}
}

/*
 * Hand slot a Xì tố or Liêng card fills, set as its tag.
 */
package com.valtavik.client.game.component;

public enum CardFace {
	DEFAULT, CARD_1, CARD_2, CARD_3, CARD_4, CARD_5
}

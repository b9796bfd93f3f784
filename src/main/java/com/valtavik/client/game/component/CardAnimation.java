/*
 * Card pile tag; ActorFactory stores it in Alpha.type and the visual.
 */
package com.valtavik.client.game.component;

public enum CardAnimation {
	BAI_TREN_TAY, BAI_NGUOI_CHOI, BAI_DANH, BAI_AN, BAI_PHOM, BAI_TREN_BAN
}

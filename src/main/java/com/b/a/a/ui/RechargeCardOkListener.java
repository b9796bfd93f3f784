/*
 * Same as AlertOkListener: releasing hides the marquee and animates notifyDialog shut.
 */
package com.b.a.a.ui;

class RechargeCardOkListener extends AlertOkListener {

	RechargeCardOkListener(LobbyScreen screen) {
		super(screen);
	}
}

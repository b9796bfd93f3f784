/*
 * Same as AlertOkListener: releasing hides the marquee and animates notifyDialog shut.
 */
package com.b.a.a.ui;

class ExchangeOkListener extends AlertOkListener {

	ExchangeOkListener(LobbyScreen screen) {
		super(screen);
	}
}

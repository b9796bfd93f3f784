/*
 * Same as AlertOkListener: releasing hides the marquee and animates notifyDialog shut.
 */
package com.b.a.a.ui;

class RechargeSmsOkListener extends AlertOkListener {

	RechargeSmsOkListener(LobbyScreen screen) {
		super(screen);
	}
}

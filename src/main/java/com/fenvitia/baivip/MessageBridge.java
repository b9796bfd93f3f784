/*
 * Implements FxLayer by forwarding effect names, plus a command when one is given, to
 * MainActivity. The FxCallback arguments are neither passed on nor called, so callers get no
 * completion signal through them.
 */
package com.fenvitia.baivip;

import com.valtavik.game.device.FxCallback;
import com.valtavik.game.device.FxLayer;

public class MessageBridge implements FxLayer {
	MainActivity mainActivity;

	public MessageBridge(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void playEffect(String name, FxCallback callback) {
		mainActivity.playEffect(name);
	}

	@Override
	public void stopEffect(String name, FxCallback callback) {
		mainActivity.stopEffect(name);
	}

	@Override
	public void playEffect(String name, String command, FxCallback callback) {
		mainActivity.playEffect(name, command);
	}

}

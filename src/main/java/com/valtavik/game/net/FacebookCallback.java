package com.valtavik.game.net;

import java.util.Map;

/**
 * Result of a Facebook sign-in. On success the map holds the user's "id", "name" and "avatar".
 */
public interface FacebookCallback {
	void onSuccess(Map<String, String> result);

	void onError();
}

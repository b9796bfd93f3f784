package com.valtavik.game.platform;

import com.valtavik.game.net.FacebookCallback;

/**
 * The platform's dialogs and the Facebook sign-in. Each call returns at once; the callback tells
 * the result later.
 */
public interface AppServices {
	void showDialog(ResultCallback callback);

	void showFacebook(FacebookCallback callback);

	void showDialog(String type, ResultCallback callback);

	void showDialog(String title, String content, ResultCallback callback);

	void hideDialog(String title, ResultCallback callback);

	void hideDialog(String title, String content, ResultCallback callback);
}

package com.valtavik.app.core.widget;

/**
 * DYNAMIC buttons react to touches; STATIC ones show their region and ignore input.
 */
public enum ButtonMode {
	STATIC, DYNAMIC
}

/*
 * Enumerates three platforms as constants: Desktop, Android and iOS.
 */
package com.valtavik.core;

public enum Platform {
	Desktop, Android, iOS
}

/*
 * Names three kinds of network connection: Cable, Wireless and MobiData.
 */
package com.valtavik.core;

public enum ConnectionType {
	Cable, Wireless, MobiData
}

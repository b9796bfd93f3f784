/*
 * Tag of a table decoration built by ActorFactory.createDecor.
 */
package com.valtavik.client.game.component;

public enum DecorType {
	CHAIR, TABLE, DEALER
}
